/*
 * Checks the second player activity. Its content view holds one child until the panel is added two
 * seconds in, and Start then hides on a plain click with no delay. Back asks to exit just as in
 * the launcher activity, and a key event of type ACTION_MULTIPLE makes dispatchKeyEvent return
 * false.
 */
package com.draletec.lartosnt;

import static com.draletec.lartosnt.AppTestSupport.advance;
import static com.draletec.lartosnt.AppTestSupport.backAsksToExit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {

	@Test
	public void showsThePanelStartHidesWhenTappedAndASecondPanelFollows() {
		UnityPlayerNativeActivity activity = Robolectric.setupActivity(UnityPlayerNativeActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		View btStart = activity.findViewById(R.id.btStart);
		assertEquals(View.GONE, btStart.getVisibility());

		advance(2000);
		assertEquals(View.VISIBLE, btStart.getVisibility());
		assertEquals(2, content.getChildCount());
		btStart.performClick();
		assertEquals(View.GONE, btStart.getVisibility());
	}

	@Test
	public void backAsksToExitAndAMultipleKeyGoesToThePlayer() {
		UnityPlayerNativeActivity activity = Robolectric.setupActivity(UnityPlayerNativeActivity.class);
		// ACTION_MULTIPLE with a repeat count of 3 is not consumed, and the activity still handles
		// Back normally afterwards.
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3)));
		backAsksToExit(activity);
	}
}
