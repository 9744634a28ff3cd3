/*
 * Checks two library screens: MainActivity inflates a layout that holds main_panel and fills an
 * options menu with a Settings item, and ZWebView loads the url it is constructed with.
 */
package com.privolor.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.PopupMenu;

import com.privolor.libs.activity.MainActivity;
import com.privolor.libs.views.ZWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

	@Test
	public void mainActivityShowsItsLayoutAndMenu() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertNotNull(activity.findViewById(R.id.main_panel));
		// A PopupMenu is used only to get an empty Menu to pass to onCreateOptionsMenu, which must
		// return true.
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.main_panel)).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
	}

	@Test
	public void webViewShowsItsUrl() {
		ZWebView webView = new ZWebView(Robolectric.setupActivity(MainActivity.class), "http://localhost/larto");
		assertEquals("http://localhost/larto", shadowOf(webView).getLastLoadedUrl());
	}
}
