/*
 * Checks the launcher activity's screen. The player view is the first child of the content view
 * and the button panel the second, and Start shows two seconds after launch. A touch on Start
 * swaps it for the Info, Capture and Close controls after four seconds, and Close swaps them back
 * at once. It also checks that touches outside any shown button change nothing, that Back closes
 * an open panel before it offers to exit, and that captureScreen renders the content view at its
 * own size.
 */
package com.draletec.lartosnt;

import static com.draletec.lartosnt.AppTestSupport.advance;
import static com.draletec.lartosnt.AppTestSupport.backAsksToExit;
import static com.draletec.lartosnt.AppTestSupport.launch;
import static com.draletec.lartosnt.AppTestSupport.pressBack;
import static com.draletec.lartosnt.AppTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.draletec.lartosnt.fragment.CaptureFragment;
import com.draletec.lartosnt.fragment.InfomationFragment;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QCARJavaActivityTest {
	private ActivityController<QCARJavaActivity> m_controller;

	@After
	public void tearDown() {
		if (m_controller != null) m_controller.pause();
	}

	@Test
	public void launchLaysThePanelOverThePlayerAndShowsStart() throws Exception {
		m_controller = launch();
		QCARJavaActivity activity = m_controller.get();

		View panel = activity.findViewById(R.id.main_panel);
		assertNotNull(panel);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(UnityPlayer.class, content.getChildAt(0).getClass());
		assertSame(panel, content.getChildAt(1));
		View btStart = activity.findViewById(R.id.btStart);
		assertEquals(View.GONE, btStart.getVisibility());

		advance(2000);
		assertEquals(View.VISIBLE, btStart.getVisibility());
	}

	@Test
	public void startShowsTheControlsAndCloseHidesThem() throws Exception {
		m_controller = launch();
		QCARJavaActivity activity = m_controller.get();
		advance(2000);
		View btStart = activity.findViewById(R.id.btStart);
		View btInfo = activity.findViewById(R.id.btInfo);
		View btCapture = activity.findViewById(R.id.btCapture);
		View btClose = activity.findViewById(R.id.btClose);

		touch(activity, btStart);
		// At 3900 ms Start is still shown; the last 100 ms reach the four-second mark, where the
		// controls replace it.
		advance(3900);
		assertEquals(View.VISIBLE, btStart.getVisibility());
		advance(100);
		assertEquals(View.GONE, btStart.getVisibility());
		assertEquals(View.VISIBLE, btInfo.getVisibility());
		assertEquals(View.VISIBLE, btCapture.getVisibility());
		assertEquals(View.VISIBLE, btClose.getVisibility());

		// Close takes effect on the touch itself, with only the helper's 10 ms advance after it.
		touch(activity, btClose);
		assertEquals(View.VISIBLE, btStart.getVisibility());
		assertEquals(View.GONE, btCapture.getVisibility());
		assertEquals(View.GONE, btInfo.getVisibility());
	}

	@Test
	public void touchBeforeThePanelOrOnNoButtonChangesNothing() throws Exception {
		// This activity is built without waiting for the panel, so the touch at (10, 10) arrives
		// before main_panel exists and must not throw.
		m_controller = Robolectric.buildActivity(QCARJavaActivity.class).setup();
		touch(m_controller.get(), 10, 10);
		m_controller.pause();

		m_controller = launch();
		QCARJavaActivity activity = m_controller.get();
		advance(2000);
		View btStart = activity.findViewById(R.id.btStart);
		int location[] = new int[2];
		btStart.getLocationOnScreen(location);
		// hidden buttons hold no point: Capture lies in the corner where it will show
		View btCapture = activity.findViewById(R.id.btCapture);
		touch(activity, btCapture);
		// One pixel up and to the left of Start's top-left corner lies just outside Start's area.
		// Eight seconds passes both the four-second controls delay and the seven-second panel
		// delay, so a touch that was wrongly taken would show by now.
		touch(activity, location[0] - 1, location[1] - 1);
		advance(8000);
		assertEquals(View.VISIBLE, btStart.getVisibility());
		assertEquals(View.GONE, btCapture.getVisibility());
		assertNull(activity.getFragmentManager().findFragmentByTag(CaptureFragment.class.getName()));
	}

	@Test
	public void backPopsAnOpenPanelElseAsksToExit() throws Exception {
		m_controller = launch();
		QCARJavaActivity activity = m_controller.get();
		String infoTag = InfomationFragment.class.getName();
		activity.findViewById(R.id.btInfo).performClick();
		advance(10);
		assertNotNull(activity.getFragmentManager().findFragmentByTag(infoTag));

		// Back with the Info panel open pops it and raises no dialog; only the next Back, with
		// nothing open, asks to exit.
		pressBack(activity);
		assertNull(activity.getFragmentManager().findFragmentByTag(infoTag));
		assertNull(ShadowDialog.getLatestDialog());

		backAsksToExit(activity);
	}

	@Test
	public void captureScreenGivesTheRootViewAsABitmap() throws Exception {
		m_controller = launch();
		QCARJavaActivity activity = m_controller.get();
		View root = activity.findViewById(android.R.id.content);

		Bitmap screen = activity.captureScreen();
		// The width check first rules out a zero-sized layout, where equal sizes would prove
		// nothing.
		assertTrue(root.getWidth() > 0);
		assertEquals(root.getWidth(), screen.getWidth());
		assertEquals(root.getHeight(), screen.getHeight());
	}
}
