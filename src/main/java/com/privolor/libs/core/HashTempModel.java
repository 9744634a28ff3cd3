/*
 * Lazily creates one shared instance whose Long-keyed Hashtable is scratch storage for
 * AdvanceModel's static temp helpers.
 */
package com.privolor.libs.core;

import java.util.Hashtable;

// Temp에 사용될 임시 MODEL
public class HashTempModel
{
	private static Hashtable<Long, Object> m_HTmpData;
	private static HashTempModel instance = null;
	
	private HashTempModel()
	{
		m_HTmpData = new Hashtable<Long, Object>();
	}
	
	public static HashTempModel getInstance()
	{
		if (instance == null)
			instance = new HashTempModel();
		return instance;
	}
	
	public Hashtable<Long, Object> getHashTempData()
	{
		return m_HTmpData;
	}
}
