/*
 * Opens the information panel with the launcher activity's Info button and checks that it sits in
 * the sub panel. It then checks that the arrow flips the view switcher to its second page and
 * back, and that the close button removes the panel. Info is clicked directly rather than through
 * a screen touch, so the test waits for no Start delay.
 */
package com.draletec.lartosnt;

import static com.draletec.lartosnt.AppTestSupport.advance;
import static com.draletec.lartosnt.AppTestSupport.launch;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Fragment;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.draletec.lartosnt.fragment.InfomationFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InfomationFragmentTest {
	private ActivityController<QCARJavaActivity> m_controller;

	@After
	public void tearDown() {
		if (m_controller != null) m_controller.pause();
	}

	@Test
	public void infoOpensThePanelTheArrowFlipsAndCloseShutsIt() throws Exception {
		m_controller = launch();
		QCARJavaActivity activity = m_controller.get();
		activity.findViewById(R.id.btInfo).performClick();
		// The ten millisecond advance runs the pending fragment transaction, so the fragment can
		// then be found by its class-name tag.
		advance(10);

		Fragment info = activity.getFragmentManager().findFragmentByTag(InfomationFragment.class.getName());
		ViewGroup subPanel = activity.findViewById(R.id.sub_panel);
		assertSame(subPanel, info.getView().getParent());

		ViewSwitcher switcher = activity.findViewById(R.id.ViewSwitcher);
		assertSame(activity.findViewById(R.id.info1), switcher.getCurrentView());
		activity.findViewById(R.id.btArrow).performClick();
		assertSame(activity.findViewById(R.id.info2), switcher.getCurrentView());
		activity.findViewById(R.id.btArrow).performClick();
		assertSame(activity.findViewById(R.id.info1), switcher.getCurrentView());

		activity.findViewById(R.id.close).performClick();
		advance(10);
		assertNull(activity.getFragmentManager().findFragmentByTag(InfomationFragment.class.getName()));
	}
}
