package com.privolor.libs.core;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 레이아웃 ID와 스타일만으로 Dialog를 만들 수 있도록 한 DialogFragment 입니다.
 * 
 * 1. AdvanceFragmentDialog t = AdvanceFragmentDialog.newInstance(layout_id, style);
 * 2. t.show(activity.getSupportFragmentManager(), "tag_name"); 형태로 보이게 합니다.
 * 3. View가 생성된 뒤 findViewById로 View를 불러오고, 각 내용별 작업을 합니다.
 */

public class AdvanceFragmentDialog extends DialogFragment {
	/***
	 * 타이틀 바가 없는 다이얼로그(Holo_Light_Dialog)
	 */
	public static final int STYLE_NO_TITLE_HOLO_LIGHT_DIALOG = 1;
	/***
	 * 타이틀/테두리 영역이 없는 다이얼로그 (Holo_Panel)
	 */
	public static final int STYLE_NO_FRAME_HOLO_LIGHT_DIALOG = 2;
	/***
	 * 포커스를 가져가지 않는 다이얼로그(Holo_Light_Dialog)
	 */
	public static final int STYLE_NO_INPUT_HOLO_LIGHT_DIALOG = 3;
	/***
	 * 일반적인 다이얼로그(기본 테마)
	 */
	public static final int STYLE_NORMAL_HOLO_LIGHT_DIALOG = 4;

	/***
	 * 타이틀 바가 없는 다이얼로그(Holo_Light_Dialog)
	 */
	public static final int STYLE_NO_TITLE_HOLO_LIGHT = 5;
	/***
	 * 패널 형태. 테두리 영역이 없는 다이얼로그 (Holo_Panel)
	 */
	public static final int STYLE_NO_FRAME_HOLO_LIGHT_PANEL = 6;
	/***
	 * 패널 형태. 테두리 영역이 없는 다이얼로그 (Holo_Panel)
	 */
	public static final int STYLE_NO_FRAME_HOLO_LIGHT = 7;
	private View mParent;
	private int layout_id;

	public static AdvanceFragmentDialog newInstance(int layout_id, int style) {
		AdvanceFragmentDialog m_AdvFDialog = new AdvanceFragmentDialog();
		Bundle bd = new Bundle();
		bd.putInt("layout_id", layout_id);
		bd.putInt("style", style);
		m_AdvFDialog.setArguments(bd);
		return m_AdvFDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must come from newInstance. Without them getArguments() is null and this
		// throws. The Bundle is kept across fragment re-creation, so the values are read here
		// rather than stored in fields.
		int style = getArguments().getInt("style");
		layout_id = getArguments().getInt("layout_id");
		// unknown style values are passed to setStyle unchanged
		int dialog_style = style;
		// A theme of 0 lets DialogFragment choose its default theme. This is what
		// STYLE_NORMAL_HOLO_LIGHT_DIALOG gets.
		int dialog_theme = 0;
		switch (style) {
		case STYLE_NO_TITLE_HOLO_LIGHT:
			dialog_style = STYLE_NO_TITLE;
			dialog_theme = android.R.style.Theme_Holo_Light_Dialog;
			break;
		case STYLE_NO_TITLE_HOLO_LIGHT_DIALOG:
			dialog_style = STYLE_NO_TITLE;
			dialog_theme = android.R.style.Theme_Holo_Light_Dialog;
			break;
		case STYLE_NO_FRAME_HOLO_LIGHT_DIALOG:
			dialog_style = STYLE_NO_FRAME;
			dialog_theme = android.R.style.Theme_Holo_Panel;
			break;
		case STYLE_NO_INPUT_HOLO_LIGHT_DIALOG:
			dialog_style = STYLE_NO_INPUT;
			dialog_theme = android.R.style.Theme_Holo_Light_Dialog;
			break;
		case STYLE_NORMAL_HOLO_LIGHT_DIALOG:
			dialog_style = STYLE_NORMAL;
			break;
		case STYLE_NO_FRAME_HOLO_LIGHT:
			dialog_style = STYLE_NO_FRAME;
			dialog_theme = android.R.style.Theme_Holo_Panel;
			break;
		case STYLE_NO_FRAME_HOLO_LIGHT_PANEL:
			dialog_style = STYLE_NO_FRAME;
			dialog_theme = android.R.style.Theme_Holo_Panel;
			break;					
		}
		// setStyle has to run in onCreate, before the dialog is built, or it has no effect.
		setStyle(dialog_style, dialog_theme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment adds the returned view itself.
		mParent = inflater.inflate(layout_id, container, false);
		return mParent;
	}

	/**
	 * Only valid once onCreateView has run. Before that mParent is null and this throws
	 * NullPointerException.
	 */
	public View findViewById(int id) {
		return mParent.findViewById(id);
	}
}
