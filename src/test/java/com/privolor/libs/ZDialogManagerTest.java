/*
 * Checks the dialog factory. A two-button dialog shows its title, message and button texts and
 * sends each button to its own listener method, and an overload also sets a custom view. The
 * loading dialog shows fixed texts, and list dialogs built from an array or a list report the
 * index of the tapped item.
 */
package com.privolor.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.privolor.libs.views.ZDialogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ZDialogManagerTest {
	private final Activity m_activity = Robolectric.setupActivity(Activity.class);
	private final List<String> m_heard = new ArrayList<String>();

	/**
	 * Records which listener method ran; the list carries across both dialogs in the first test,
	 * so the second expected list extends the first.
	 */
	private final ZDialogManager.ZDialogClickListener m_listener = new ZDialogManager.ZDialogClickListener() {
		@Override
		public void onPositiveButtonClick(Boolean ok) {
			m_heard.add("positive");
		}

		@Override
		public void onNegativeButtonClick(Boolean ok) {
			m_heard.add("negative");
		}
	};

	/**
	 * Idles after the click so that any posted listener call has run before the check.
	 */
	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dialogShowsItsTextsAndEachButtonCallsItsListenerMethod() {
		// The fourth argument labels the negative button and the fifth the positive one.
		AlertDialog dialog = (AlertDialog) ZDialogManager.getDialog(m_activity, "Title", "Message", "No", "Yes", false, m_listener);
		dialog.show();
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Message", shadowOf(dialog).getMessage());
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());

		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("negative"), m_heard);

		TextView custom = new TextView(m_activity);
		dialog = (AlertDialog) ZDialogManager.getDialog(m_activity, "Title", "Message", "No", "Yes", false, custom, m_listener);
		dialog.show();
		assertSame(custom, shadowOf(dialog).getView());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("negative", "positive"), m_heard);
	}

	@Test
	public void loadingDialogAsksToWait() {
		Dialog loading = ZDialogManager.getDialogLoading(m_activity);
		loading.show();
		assertEquals("Loading", shadowOf(loading).getTitle());
		assertEquals("Please wait...", shadowOf((AlertDialog) loading).getMessage());
	}

	@Test
	public void listDialogsReportTheTappedPosition() {
		final List<Integer> positions = new ArrayList<Integer>();
		ZDialogManager.ZDialogListClickListener listener = new ZDialogManager.ZDialogListClickListener() {
			@Override
			public void onDialogClick(int position) {
				positions.add(position);
			}
		};
		ZDialogManager.getDialogList(m_activity, "Pick", new CharSequence[] { "a", "b", "c" }, listener).show();
		// Clicking item 2 of a, b, c reports 2, and item 1 of the list version reports 1, so
		// positions are zero-based indices in the given order.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		ZDialogManager.getDialogList(m_activity, "Pick", new ArrayList<String>(Arrays.asList("a", "b")), listener).show();
		assertEquals("b", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1]);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(Arrays.asList(2, 1), positions);
	}
}
