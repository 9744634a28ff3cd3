/*
 * Keeps AdvanceModel values in a Hashtable keyed by string, plus a list of keys in first-insertion
 * order so entries can also be read by position. Every add and remove updates both structures
 * together.
 */
package com.privolor.libs.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

/*
 * AdvanceModel 을 Hashtable 매핑한 것을 모델로 하여 생성.
 * 
 */
public class AdvanceModelBase implements Serializable {
	private static final long serialVersionUID = -1937621417332674199L;
	private Hashtable<String, AdvanceModel> hAdvanceModel;
	private ArrayList<String> allkey;

	public AdvanceModelBase() {
		hAdvanceModel = new Hashtable<String, AdvanceModel>();
		allkey = new ArrayList<String>();
	}

	public void setModel(String key, AdvanceModel model) {
		hAdvanceModel.put(key, model);
		// Replacing an existing key keeps its original position; setting "a", "b", then "a" again
		// leaves the keys as [a, b].
		if (!allkey.contains(key))
			allkey.add(key);
	}

	public AdvanceModel getModel(String key) {
		return hAdvanceModel.get(key);
	}

	/* Advanced Hashtable에서 Index로 해당 데이터를 Java Hashtable처럼 쓸 수 있도록 모듈화.. */
	public AdvanceModel getModel(int index) {
		return hAdvanceModel.get(allkey.get(index));
	}

	public ArrayList<String> getAllKey() {
		// Returns the live list, so caller changes alter the order and keys seen by getModel(int)
		// and getKey.
		return allkey;
	}

	public String getKey(int index) {
		return allkey.get(index);
	}

	public int getModelCount() {
		return hAdvanceModel.size();
	}
	/* 해당 Hashtable Data를 지우는 모듈 */
	public boolean remove(String key) {
		boolean removed = false;
		if (hAdvanceModel.containsKey(key) && allkey.contains(key)) {
			hAdvanceModel.remove(key);
			allkey.remove(key);
			removed = true;
		}
		return removed;
	}
}
