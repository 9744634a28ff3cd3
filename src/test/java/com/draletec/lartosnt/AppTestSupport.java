package com.draletec.lartosnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/* Drives the app as Android would: the launcher activity on the engine stand-in, touches on the screen. */
class AppTestSupport {

	/* starts QCARJavaActivity and waits for its finder task (a real timer thread) to lay the panel */
	static ActivityController<QCARJavaActivity> launch() throws InterruptedException {
		ActivityController<QCARJavaActivity> controller = Robolectric.buildActivity(QCARJavaActivity.class).setup();
		// Waits at most 60 times 50 ms, about three seconds. The sleep lets the timer thread run,
		// and the idle runs what it posted to the main looper.
		for (int i = 0; i < 60 && controller.get().findViewById(R.id.main_panel) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If the panel never appears, the controller is still returned and later lookups of panel
		// views give null.
		return controller;
	}

	static void advance(long millis) {
		// Moves the main looper's clock forward and runs every message that falls due within that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/* a touch at the raw screen point in the middle of the view, sent through the activity */
	static void touch(Activity activity, View view) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		// Sends screen coordinates, not view-local ones, because the activity checks touches
		// against positions on the screen.
		touch(activity, location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
	}

	static void touch(Activity activity, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Only a down event is sent; no up follows, and the tests expect the buttons to act on it.
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		activity.dispatchTouchEvent(event);
		// The event goes back to the pool once dispatched and must not be used after this.
		event.recycle();
		advance(10);
	}

	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		advance(10);
	}

	/* Back with no panel open: "ไม่" only closes the exit dialog, "ใช่" finishes the activity */
	static void backAsksToExit(Activity activity) {
		pressBack(activity);
		AlertDialog exitDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ออกจากโปรแกรม", shadowOf(exitDialog).getTitle());
		exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		advance(10);
		assertFalse(exitDialog.isShowing());
		assertFalse(activity.isFinishing());

		pressBack(activity);
		// The latest dialog is fetched again, since the first one was closed by the negative
		// button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		advance(10);
		assertTrue(activity.isFinishing());
	}
}
