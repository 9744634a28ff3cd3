/*
 * Exercises the library's activity, fragment and dialog classes inside a plain
 * AdvanceFragmentActivity, with CONTAINER as the host view for every fragment. InfoFragment
 * inflates the information layout and records the two setup hooks, so a test can see that adding
 * it ran them. OtherFragment only supplies a second class, because lookups, tags and listeners are
 * keyed by class. Fragment transactions run on the main looper, so each change is followed by
 * idle() before its result is checked.
 */
package com.privolor.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.privolor.libs.core.AdvanceFragment;
import com.privolor.libs.core.AdvanceFragmentActivity;
import com.privolor.libs.core.AdvanceFragmentDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdvanceFragmentTest {
	private static final int CONTAINER = android.R.id.content;

	/* a caller's fragment, on the information layout */
	public static class InfoFragment extends AdvanceFragment {
		/**
		 * initialize sets this flag and initFragment sets m_arrow; after added() both show that
		 * the hooks ran, and a non-null m_arrow shows that the view was inflated before
		 * initFragment.
		 */
		boolean m_initialized;
		View m_arrow;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_info, container, false);
		}

		@Override
		public void initFragment() {
			m_arrow = findViewById(R.id.btArrow);
		}

		@Override
		public void initialize(Bundle savedInstanceState) {
			m_initialized = true;
		}

		/**
		 * Passes straight to showDialog so a test can open a dialog on a fragment's behalf.
		 */
		AdvanceFragmentDialog openDialog(int layout_id, int type) {
			return showDialog(layout_id, type);
		}
	}

	/**
	 * Adds nothing; as a separate class it gets its own tag, lookup key and listener slot.
	 */
	public static class OtherFragment extends InfoFragment {
	}

	/* hears the state calls, each under the class it was registered for */
	private static class Recorder implements AdvanceFragment.OnFragmentStateChangedListener {
		/**
		 * Each entry names the call and, for class calls, the from class or the bundle value, so
		 * the expected lists fix both who heard what and in which order.
		 */
		final List<String> m_heard = new ArrayList<String>();

		public void onGlobalFragmentFinished() { m_heard.add("global finished"); }
		public void onGlobalFragmentUpdated() { m_heard.add("global updated"); }
		public void onFragmentStarted(Class<?> where_class, Class<?> from_class) { m_heard.add("started " + from_class.getSimpleName()); }
		public void onFragmentFinished(Class<?> where_class, Class<?> from_class) { m_heard.add("finished " + from_class.getSimpleName()); }
		public void onFragmentUpdated(Class<?> where_class, Class<?> from_class, Bundle m_bundle) { m_heard.add("updated " + m_bundle.getString("k")); }
	}

	/**
	 * A fresh activity for each test, since JUnit creates a new instance for every test method.
	 */
	private final AdvanceFragmentActivity m_activity = Robolectric.setupActivity(AdvanceFragmentActivity.class);

	private static void idle() {
		// Runs the main looper's pending tasks, which is where committed fragment transactions
		// take effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private InfoFragment added() {
		InfoFragment fragment = new InfoFragment();
		// Adds the fragment to the back stack and idles, so by the time it is returned it is
		// attached and its hooks have run.
		m_activity.addFragmentToBackStack(CONTAINER, fragment);
		idle();
		return fragment;
	}

	@Test
	public void backStackAddsFindsAndPops() {
		InfoFragment fragment = added();
		assertTrue(fragment.m_initialized);
		assertNotNull(fragment.m_arrow);
		assertSame(fragment, m_activity.getCurrentFragment());
		assertTrue(m_activity.hasBackStack());

		// Popping the only entry leaves no back stack and no current fragment, and takes the
		// fragment out.
		m_activity.popBackStack();
		idle();
		assertFalse(m_activity.hasBackStack());
		assertNull(m_activity.getCurrentFragment());
		assertFalse(fragment.isAdded());

		added();
		m_activity.addFragmentToBackStack(CONTAINER, new OtherFragment());
		idle();
		// With two entries on the stack, popAllBackStack empties it in one call, so even the first
		// InfoFragment can no longer be found by class.
		m_activity.popAllBackStack();
		idle();
		assertFalse(m_activity.hasBackStack());
		assertNull(m_activity.getAdvanceFragment(InfoFragment.class));
	}

	@Test
	public void replaceRemoveAndDetachDoAsNamed() {
		InfoFragment fragment = added();
		OtherFragment pushed = new OtherFragment();
		m_activity.addFragmentToBackStack(CONTAINER, pushed);
		idle();
		// The tag comes from getClassTag, the same tag the lookups use.
		m_activity.detachByTag(pushed.getClassTag());
		idle();
		assertTrue(pushed.isDetached());
		// the detached fragment stays on the back stack until it is popped
		m_activity.popBackStack();
		idle();
		assertFalse(pushed.isAdded());
		assertSame(fragment, m_activity.getCurrentFragment());

		OtherFragment other = new OtherFragment();
		// Replacing takes out the InfoFragment that was in CONTAINER, and removeFragment then
		// removes the replacement by its class.
		m_activity.replaceFragment(CONTAINER, other);
		idle();
		assertSame(other, m_activity.getAdvanceFragment(OtherFragment.class));
		assertFalse(fragment.isAdded());

		m_activity.removeFragment(OtherFragment.class);
		idle();
		assertNull(m_activity.getAdvanceFragment(OtherFragment.class));
	}

	@Test
	public void delayedRemovalOutlivesTheBackgroundAndAGoneFragment() {
		ActivityController<AdvanceFragmentActivity> controller = Robolectric.buildActivity(AdvanceFragmentActivity.class).setup();
		InfoFragment fragment = new InfoFragment();
		controller.get().addFragmentToBackStack(CONTAINER, fragment);
		idle();
		// Both removals are queued for 1000 ms, and the one for an unknown tag must not throw.
		controller.get().removeFragmentWithDelayed(fragment.getClassTag(), 1000);
		controller.get().removeFragmentWithDelayed("gone", 1000);
		// The delay runs out while the activity is stopped with its state saved, when a plain
		// commit would throw, yet the fragment is gone after resume.
		controller.pause().saveInstanceState(new Bundle()).stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		controller.start().resume();
		assertFalse(fragment.isAdded());
	}

	@Test
	public void progressDialogShowsAndIsDismissed() {
		// The dialog is shown through the fragment and dismissed through the activity, so both
		// reach the same dialog.
		added().showProgressDialog("Loading", "Please wait...");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		m_activity.dismissProgressDialog();
		assertFalse(progress.isShowing());
	}

	@Test
	public void mainBundleIsSharedUntilCleared() {
		// Values put through one fragment are read through another, even one that was never added,
		// so the main bundle belongs to neither. clearMainBundle empties it for both, and a
		// missing string then reads as null.
		added().putStringMainBundle("name", "larto");
		InfoFragment other = new OtherFragment();
		other.putIntMainBundle("count", 3);
		assertEquals("larto", other.getStringMainBundle("name"));
		assertEquals(3, added().getIntMainBundle("count"));

		other.clearMainBundle();
		assertNull(other.getStringMainBundle("name"));
		assertEquals(0, other.getMainBundle().size());
	}

	@Test
	public void stateCallsReachTheirClassGlobalCallsReachAll() {
		InfoFragment fragment = added();
		Recorder info = new Recorder();
		Recorder other = new Recorder();
		fragment.setOnFragmentStateChangedListener(InfoFragment.class, info);
		fragment.setOnFragmentStateChangedListener(OtherFragment.class, other);
		Bundle bundle = new Bundle();
		bundle.putString("k", "v");

		// Calls go to the listener registered for where_class. Start and update name InfoFragment,
		// so only info hears them; finish names OtherFragment, so only other hears it; the global
		// finish reaches both. After info's listener is removed, the global update reaches only
		// other, and the second start, aimed at InfoFragment, reaches no one.
		fragment.callFragmentStart(InfoFragment.class, OtherFragment.class);
		fragment.callFragmentFinish(OtherFragment.class, InfoFragment.class);
		fragment.callFragmentUpdate(InfoFragment.class, OtherFragment.class, bundle);
		fragment.callGlobalFragmentFinish();
		fragment.removeOnFragmentStateChangedListener(InfoFragment.class);
		fragment.callGlobalFragmentUpdate();
		fragment.callFragmentStart(InfoFragment.class, OtherFragment.class);
		fragment.removeOnFragmentStateChangedListener(OtherFragment.class);

		assertEquals(Arrays.asList("started OtherFragment", "updated v", "global finished"), info.m_heard);
		assertEquals(Arrays.asList("finished InfoFragment", "global finished", "global updated"), other.m_heard);
	}

	@Test
	public void dialogShowsItsLayoutFromAFragmentOrOnItsOwn() {
		// Both showDialog from a fragment and newInstance followed by show inflate the given
		// layout into the dialog, so that layout's views are found through the dialog.
		AdvanceFragmentDialog dialog = added().openDialog(R.layout.fragment_info, AdvanceFragmentDialog.STYLE_NO_TITLE_HOLO_LIGHT_DIALOG);
		idle();
		assertTrue(dialog.getDialog().isShowing());
		assertNotNull(dialog.findViewById(R.id.btArrow));

		AdvanceFragmentDialog own = AdvanceFragmentDialog.newInstance(R.layout.fragment_capture, AdvanceFragmentDialog.STYLE_NORMAL_HOLO_LIGHT_DIALOG);
		own.show(m_activity.getSupportFragmentManager(), "own");
		idle();
		assertTrue(own.getDialog().isShowing());
		assertNotNull(own.findViewById(R.id.btAblum));
	}

	@Test
	public void eachStyleGivesItsDialogStyleAndTheme() {
		int holoLightDialog = android.R.style.Theme_Holo_Light_Dialog;
		int holoPanel = android.R.style.Theme_Holo_Panel;
		// style constant, theme, no title, no input
		int cases[][] = {
				{ AdvanceFragmentDialog.STYLE_NO_TITLE_HOLO_LIGHT_DIALOG, holoLightDialog, 1, 0 },
				{ AdvanceFragmentDialog.STYLE_NO_FRAME_HOLO_LIGHT_DIALOG, holoPanel, 1, 0 },
				{ AdvanceFragmentDialog.STYLE_NO_INPUT_HOLO_LIGHT_DIALOG, holoLightDialog, 1, 1 },
				{ AdvanceFragmentDialog.STYLE_NORMAL_HOLO_LIGHT_DIALOG, 0, 0, 0 },
				{ AdvanceFragmentDialog.STYLE_NO_TITLE_HOLO_LIGHT, holoLightDialog, 1, 0 },
				{ AdvanceFragmentDialog.STYLE_NO_FRAME_HOLO_LIGHT_PANEL, holoPanel, 1, 0 },
				{ AdvanceFragmentDialog.STYLE_NO_FRAME_HOLO_LIGHT, holoPanel, 1, 0 } };
		// Each case gets its own tag and is shown and then idled. The normal style expects
		// getTheme to return 0 and is the only style that keeps a title, while only the no-input
		// style adds FLAG_NOT_TOUCHABLE.
		for (int[] c : cases) {
			AdvanceFragmentDialog dialog = AdvanceFragmentDialog.newInstance(R.layout.fragment_info, c[0]);
			dialog.show(m_activity.getSupportFragmentManager(), "style" + c[0]);
			idle();
			Window window = dialog.getDialog().getWindow();
			String which = "style " + c[0];
			assertEquals(which, c[1], dialog.getTheme());
			assertEquals(which, c[2] == 1, window.hasFeature(Window.FEATURE_NO_TITLE));
			assertEquals(which, c[3] == 1, (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
		}
	}
}
