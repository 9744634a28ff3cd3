/*
 * Checks the conversion and digit helpers against fixed numbers.
 */
package com.privolor.libs;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.privolor.libs.fn.ZConversion;
import com.privolor.libs.fn.ZSplit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ZConversionZSplitTest {

	@Test
	@Config(qualifiers = "xhdpi")
	public void dpAndPixelsConvertAtTheDeviceDensity() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(20, ZConversion.convertDp2Pixel(10, context));
		assertEquals(10, ZConversion.convertPixel2Dp(20, context));
	}

	@Test
	public void pointsAndPercentsConvert() {
		ZConversion conversion = new ZConversion();
		// The first argument is the whole: 50 of 200 is 25 percent, and 25 percent of 200 is 50.
		assertEquals(25f, conversion.point2percent(200, 50), 0.001f);
		assertEquals(50f, conversion.percent2point(200, 25), 0.001f);
	}

	@Test
	public void onlyDigitsAreKept() {
		// Dashes are dropped and the leading zeros kept, so the result remains a string of digits.
		assertEquals("000312111", ZSplit.getOnlyDigit("000-312-111"));
	}
}
