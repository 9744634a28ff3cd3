/*
 * Round-trips data through ZKeeper under Robolectric: an AdvanceModelBase saved and loaded by
 * name, a load of a name never saved, and a Bitmap written and read back. Listener callbacks
 * append to a shared list. Each assert reads that list right after the calls, so the tests rely on
 * those callbacks having run before saveObj and loadObj return.
 */
package com.privolor.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.privolor.libs.core.AdvanceModel;
import com.privolor.libs.core.AdvanceModelBase;
import com.privolor.libs.fn.ZKeeper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZKeeperTest {
	private final Context m_context = RuntimeEnvironment.getApplication();
	/**
	 * Collects callback results in the order they arrive. JUnit builds a new test instance for
	 * each test, so the list starts empty in each one.
	 */
	private final List<Object> m_heard = new ArrayList<Object>();

	private final ZKeeper.OnLoadDataListener m_loadListener = new ZKeeper.OnLoadDataListener() {
		@Override
		public void onLoadDataError() {
			m_heard.add("error");
		}

		@Override
		public void onLoadDataSuccess(boolean isSuccess, Object read_obj) {
			m_heard.add(read_obj);
		}
	};

	@Test
	public void savedObjectLoadsBackEqual() {
		AdvanceModelBase models = new AdvanceModelBase();
		models.setModel("first", new AdvanceModel());
		models.setModel("second", new AdvanceModel());
		ZKeeper.saveObj(m_context, "models", models, new ZKeeper.OnSaveDataListener() {
			@Override
			public void onSaveDataListener(boolean issave) {
				m_heard.add(issave);
			}
		});
		ZKeeper.loadObj(m_context, "models", m_loadListener);

		// Index 0 holds the save listener's flag and index 1 the loaded object, because the save
		// callback is heard first.
		assertEquals(true, m_heard.get(0));
		AdvanceModelBase loaded = (AdvanceModelBase) m_heard.get(1);
		assertEquals(Arrays.asList("first", "second"), loaded.getAllKey());
		assertEquals(2, loaded.getModelCount());
	}

	@Test
	public void loadingAFileNeverSavedIsAnError() {
		ZKeeper.loadObj(m_context, "never-saved", m_loadListener);
		assertEquals(Arrays.asList("error"), m_heard);
	}

	@Test
	public void imageIsSavedAsPngUnderExternalStorageAndReadBack() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		String path = ZKeeper.saveImage(bitmap, "shot.png");

		// The returned path is the external storage directory joined to the given name with one
		// slash.
		assertEquals(Environment.getExternalStorageDirectory() + "/shot.png", path);
		assertTrue(new java.io.File(path).length() > 0);
		Bitmap read = ZKeeper.getImage("shot.png");
		assertEquals(3, read.getWidth());
		assertEquals(2, read.getHeight());
	}
}
