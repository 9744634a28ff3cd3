package com.draletec.lartosnt;

import static com.draletec.lartosnt.AppTestSupport.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3)));

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exitDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ออกจากโปรแกรม", shadowOf(exitDialog).getTitle());
		exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		advance(10);
		assertFalse(exitDialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		advance(10);
		assertTrue(activity.isFinishing());
	}
}
