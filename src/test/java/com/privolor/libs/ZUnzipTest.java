/*
 * Builds zip files in a temporary folder and checks that ZUnzip writes each entry under the save
 * folder at its relative path, keeps a parent-escaping entry out, and reports an error for a
 * missing archive. The unzip helper waits for the extraction, then drains the main looper. By then
 * the listener has recorded what it heard, and on which thread, before any assert runs.
 */
package com.privolor.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ProgressBar;

import com.privolor.libs.fn.ZUnzip;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import privolor.libs.listener.UnZipListener;

@RunWith(RobolectricTestRunner.class)
public class ZUnzipTest {
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	private String m_heard;
	private boolean m_heardOnMainThread;

	private final UnZipListener m_listener = new UnZipListener() {
		@Override
		public void onUnZipComplete(String path) {
			m_heard = "complete " + path;
			// Recorded in each callback and checked in unzip, so a listener call made off the main
			// thread fails either test.
			m_heardOnMainThread = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onUnZipError(String code) {
			m_heard = "error";
			m_heardOnMainThread = Looper.myLooper() == Looper.getMainLooper();
		}
	};

	/* unzips on the task's own thread, then hears the listener on the main thread */
	private void unzip(String zipName, File location, File save) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		new ZUnzip(context, new ProgressBar(context), m_listener)
				.execute(zipName, location.getPath(), save.getPath()).get(10, TimeUnit.SECONDS);
		// Runs the tasks posted to the main looper. Without this, the listener would not yet have
		// been called and m_heard would stay null.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(m_heardOnMainThread);
	}

	private static void put(ZipOutputStream zip, String name, String content) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		// A null content leaves the entry empty, as with the directory entry.
		if (content != null) zip.write(content.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void everyFileLandsUnderTheSaveFolderButNoneOutsideIt() throws Exception {
		File location = m_folder.newFolder("zips");
		// Not created beforehand. Its parent, out, is where ../x.txt would land if that entry's
		// path were followed.
		File save = new File(m_folder.getRoot(), "out/save");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(location, "data.zip")));
		put(zip, "docs/c.txt", "gamma");
		put(zip, "models/", null);
		put(zip, "models/a.txt", "alpha");
		put(zip, "b.txt", "beta");
		put(zip, "../x.txt", "escaped");
		zip.close();

		unzip("data.zip", location, save);

		assertEquals("complete " + save.getPath(), m_heard);
		assertEquals("alpha", read(new File(save, "models/a.txt")));
		assertEquals("beta", read(new File(save, "b.txt")));
		assertEquals("gamma", read(new File(save, "docs/c.txt")));
		assertFalse(new File(save.getParentFile(), "x.txt").exists());
	}

	@Test
	public void aMissingZipEndsInError() throws Exception {
		unzip("missing.zip", m_folder.getRoot(), m_folder.newFolder("save"));
		assertEquals("error", m_heard);
	}
}
