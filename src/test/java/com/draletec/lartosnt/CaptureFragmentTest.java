/*
 * Checks the screenshot panel end to end through the launcher activity. A touch on Capture shows a
 * loading dialog and hides the button, and seven seconds later the panel sits in the sub panel
 * with the screenshot that the test wrote to external storage. From the panel it checks saving to
 * the Larto album and sharing, and what each of them does when no screenshot file exists. The
 * timings follow the activity: Start shows two seconds after launch and the controls four seconds
 * after Start is touched, so the helpers advance the main looper by those amounts before they
 * touch anything.
 */
package com.draletec.lartosnt;

import static com.draletec.lartosnt.AppTestSupport.advance;
import static com.draletec.lartosnt.AppTestSupport.launch;
import static com.draletec.lartosnt.AppTestSupport.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.draletec.lartosnt.fragment.CaptureFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaptureFragmentTest {
	/* a 1x1 PNG, as the engine writes its screenshot */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	/* the album's media provider: it answers a scan with the file's uri */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Answers every call, whatever the method, with a file uri for the path given in arg,
		 * stored under EXTRA_STREAM. The save test then expects the started view intent to carry
		 * exactly that uri for the saved file.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		/**
		 * The other provider methods do nothing: onCreate returns true so the provider can start,
		 * and the rest return null or zero.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Set by touchCapture, so it stays null in a test that fails before launch, and tearDown
	 * checks for that.
	 */
	private ActivityController<QCARJavaActivity> m_controller;
	private QCARJavaActivity m_activity;

	@After
	public void tearDown() {
		// Pauses the launched activity so that each test ends with it out of the resumed state.
		if (m_controller != null) m_controller.pause();
	}

	/**
	 * The panel reads its picture from this path, which is why writing here before capture() gives
	 * it one; the no-screenshot test skips that write.
	 */
	private static File screenshot() {
		return new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.draletec.lartosnt/files/LartoScreenshot.png");
	}

	private static void writeScreenshot() throws Exception {
		// Creates the missing parent folders first, because Files.write does not create them.
		screenshot().getParentFile().mkdirs();
		Files.write(screenshot().toPath(), PNG);
	}

	/* Start, then Capture touched on the screen */
	private View touchCapture() throws Exception {
		m_controller = launch();
		m_activity = m_controller.get();
		// Two seconds let Start appear, and four more after the Start touch let Capture appear,
		// with the same timing that QCARJavaActivityTest checks.
		advance(2000);
		touch(m_activity, m_activity.findViewById(R.id.btStart));
		advance(4000);
		View btCapture = m_activity.findViewById(R.id.btCapture);
		touch(m_activity, btCapture);
		return btCapture;
	}

	/* the panel opens seven seconds after the touch */
	private CaptureFragment capture() throws Exception {
		touchCapture();
		// Seven seconds covers the delay between the Capture touch and the panel opening, and the
		// fragment is then found by its class name used as tag.
		advance(7000);
		return (CaptureFragment) m_activity.getFragmentManager().findFragmentByTag(CaptureFragment.class.getName());
	}

	private AlertDialog askToSave(CaptureFragment capture) {
		// btAblum is the panel's save button; the helper checks the title of the dialog it raises
		// and returns that dialog so the caller can choose a button.
		capture.getView().findViewById(R.id.btAblum).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("บันทึกรูปภาพ", shadowOf(dialog).getTitle());
		return dialog;
	}

	private static File[] album() {
		// listFiles gives null while the Larto folder does not exist, so an album with nothing
		// saved counts as zero files instead of throwing.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Larto").listFiles();
		return saved == null ? new File[0] : saved;
	}

	@Test
	public void captureShowsLoadingThenOpensThePanelWithTheScreenshot() throws Exception {
		writeScreenshot();
		View btCapture = touchCapture();
		// The loading dialog is the latest dialog as soon as the touch returns, before any time
		// has been advanced.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("Loading", shadowOf(loading).getTitle());
		assertTrue(loading.isShowing());
		assertEquals(View.GONE, btCapture.getVisibility());

		advance(7000);
		assertFalse(loading.isShowing());
		assertEquals(View.VISIBLE, btCapture.getVisibility());
		Fragment capture = m_activity.getFragmentManager().findFragmentByTag(CaptureFragment.class.getName());
		// The panel's view is a child of sub_panel, and its image view holds a drawable only
		// because a screenshot file was written first.
		assertSame(m_activity.findViewById(R.id.sub_panel), capture.getView().getParent());
		assertNotNull(((ImageView) capture.getView().findViewById(R.id.img)).getDrawable());
	}

	@Test
	public void thePanelIsThereWhenTheUserComesBackDuringTheDelay() throws Exception {
		touchCapture();
		// Pausing, saving state and stopping before the delay runs out checks that the delayed
		// opening still lands once the activity is started and resumed again.
		m_controller.pause().saveInstanceState(new Bundle()).stop();
		advance(7000);
		m_controller.start().resume();
		assertNotNull(m_activity.getFragmentManager().findFragmentByTag(CaptureFragment.class.getName()));
	}

	@Test
	public void saveToAlbumAsksThenCopiesTheScreenshotAndOpensIt() throws Exception {
		// Registers MediaProvider under the media authority for this test only; the uri it returns
		// is the one the view intent must carry.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		writeScreenshot();
		CaptureFragment capture = capture();
		AlertDialog dialog = askToSave(capture);
		// The positive button only closes the dialog and nothing reaches the album; the negative
		// button below is the one that copies the file.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		advance(10);
		assertFalse(dialog.isShowing());
		assertEquals(0, album().length);

		askToSave(capture).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		advance(10);
		File[] saved = album();
		assertEquals(1, saved.length);
		// A saved name is fourteen digits followed by .png, and its bytes equal PNG, so the
		// screenshot is copied unchanged.
		assertTrue(saved[0].getName().matches("\\d{14}\\.png"));
		assertArrayEquals(PNG, Files.readAllBytes(saved[0].toPath()));
		assertEquals("Save image success.", ShadowToast.getTextOfLatestToast());

		// the media scanner reports back on its own thread, then the picture is opened
		Intent view = null;
		// Up to 100 rounds of a 20 ms sleep plus a 10 ms looper advance give the other thread
		// about two seconds; if no activity starts, view stays null and the asserts below fail.
		for (int i = 0; i < 100 && view == null; i++) {
			Thread.sleep(20);
			advance(10);
			view = shadowOf(m_activity).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(saved[0]), view.getData());
	}

	@Test
	public void shareSendsTheScreenshotAsAPngStream() throws Exception {
		writeScreenshot();
		capture().getView().findViewById(R.id.btFB).performClick();

		// Sharing goes through a chooser whose EXTRA_INTENT is the send intent, and its stream uri
		// points at the screenshot file itself, not at a copy in the album.
		Intent chooser = shadowOf(m_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/png", share.getType());
		assertEquals(Uri.fromFile(screenshot()), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void withoutScreenshotThereIsNoPictureAndNothingIsSavedOrShared() throws Exception {
		CaptureFragment capture = capture();
		// With no file written, the image view has no drawable, saving makes no file and shows no
		// toast, sharing starts nothing, and btClose still removes the panel.
		assertNull(((ImageView) capture.getView().findViewById(R.id.img)).getDrawable());

		askToSave(capture).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		advance(10);
		assertEquals(0, album().length);
		assertNull(ShadowToast.getLatestToast());

		capture.getView().findViewById(R.id.btFB).performClick();
		assertNull(shadowOf(m_activity).getNextStartedActivity());

		capture.getView().findViewById(R.id.btClose).performClick();
		advance(10);
		assertNull(m_activity.getFragmentManager().findFragmentByTag(CaptureFragment.class.getName()));
	}
}
