package com.privolor.libs.core;

import java.io.Serializable;

/**
 * AdvanceModelBase와 임시 저장소(HashTempModel)에서 사용될 Model 입니다. 사용자에 따라 커스터마이징하여 사용합니다.
 *
 */
public class AdvanceModel implements Serializable {
	private static final long serialVersionUID = -5886449718834667195L;
	
	// Temp에 데이터 추가
	public static void addTempModel(Long id, AdvanceModel data)
	{
		// All helpers share the one HashTempModel store. A null id or data throws
		// NullPointerException because the store is a Hashtable.
		HashTempModel.getInstance().getHashTempData().put(id, data);
	}
	
	// Temp에 Key가 존재하는지 확인
	public static boolean containsTempModel(Long id)
	{
		return HashTempModel.getInstance().getHashTempData().containsKey(id);
	}
	
	// Temp에 해당하는 데이터 얻기
	public static AdvanceModel getTempModel(Long id)
	{
		// The store holds Object, so any other type saved under this id fails this cast.
		return (AdvanceModel)(HashTempModel.getInstance().getHashTempData().get(id));
	}
	
	// Temp 모든 데이터 지우기
	public static void clearAllTempModel()
	{
		HashTempModel.getInstance().getHashTempData().clear();
	}
	
	// Temp 해당 데이터 지우기.
	public static void removeTempModel(Long id)
	{
		HashTempModel.getInstance().getHashTempData().remove(id);
	}
}
