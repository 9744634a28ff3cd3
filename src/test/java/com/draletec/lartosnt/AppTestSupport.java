package com.draletec.lartosnt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/* Drives the app as Android would: the launcher activity on the engine stand-in, touches on the screen. */
class AppTestSupport {

	/* starts QCARJavaActivity and waits for its finder task (a real timer thread) to lay the panel */
	static ActivityController<QCARJavaActivity> launch() throws InterruptedException {
		ActivityController<QCARJavaActivity> controller = Robolectric.buildActivity(QCARJavaActivity.class).setup();
		for (int i = 0; i < 60 && controller.get().findViewById(R.id.main_panel) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return controller;
	}

	static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/* a touch at the raw screen point in the middle of the view, sent through the activity */
	static void touch(Activity activity, View view) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		touch(activity, location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
	}

	static void touch(Activity activity, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		advance(10);
	}
}
