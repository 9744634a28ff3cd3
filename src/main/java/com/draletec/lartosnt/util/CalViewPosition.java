package com.draletec.lartosnt.util;

import android.view.View;

public class CalViewPosition {

	/* true when the raw screen point (x, y) lies inside the shown view */
	public static boolean isPointInsideView(View view, float x, float y) {
		if (view == null || !view.isShown())
			return false;
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		int viewX = location[0];
		int viewY = location[1];
		// Bounds are half-open: a view at screen x 40 and 100 wide holds x from 40 up to, but not
		// including, 140.
		return (x >= viewX && x < viewX + view.getWidth())
				&& (y >= viewY && y < viewY + view.getHeight());
	}
}
