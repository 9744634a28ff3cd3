package com.privolor.libs.fn;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 단위 변환 기능을 모듈화 해 놓았습니다.
 *
 */
public class ZConversion {
	/**
	 * @uses 해당 Context와 함께 Dp 값을 Pixel 값으로 변환시킵니다.
	 * @param int dp, Context context
	 * @return int Pixel Value
	 */
	public static int convertDp2Pixel(int dp, Context context) {
		Resources resources = context.getResources(); // 어떤 Context 나 상관없음.
		// Scales by the display density, e.g. 16 dp at density 2.0 gives 32 px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
		return Math.round(px);
	}
	
	/**
	 * @uses 해당 Context와 함께 Pixel 값을 DP 값으로 변환시킵니다.
	 * @param int pixel, Context context
	 * @return int dp Value
	 */
	public static int convertPixel2Dp(int pixel, Context context) {
		// 어떤 Context 나 상관없음.
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounded to the nearest dp, so 33 px at density 2.0 gives 16.5 and then 17. Converting
		// back does not always return the original value.
		return Math.round(pixel / scale);
	}

	/**
	 * @uses 모든 점수와 해당 점수의 퍼센트 얻기
	 * @param float allpoint, float point
	 * @return 해당 점수의 퍼센트
	 */
	public float point2percent(float all, float point) {
		// An all of 0 gives Infinity, or NaN when point is also 0.
		return 100 * point / all;
	}

	/**
	 * @uses 모든 점수와 퍼센트를 이용하여 해당 점수 얻기
	 * @param float allpoint, float percent
	 * @return 해당 점수의 점수
	 */
	public float percent2point(float allpoint, float percent) {
		return allpoint * percent / 100;
	}
}
