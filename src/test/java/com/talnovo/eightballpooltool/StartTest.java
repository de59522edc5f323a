/*
 * Follows the path from the launcher into the service. The activity finishes at once after asking
 * for the service; building the service from that same intent shows the warning dialog and adds
 * the overlay windows.
 */
package com.talnovo.eightballpooltool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsTheServiceWhichShowsTheWarningAndItsWindows() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertTrue(activity.isFinishing());

		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(BallServiceDevm.class.getName(), started.getComponent().getClassName());
		// Built from the intent the activity sent, so the test uses exactly what the launcher
		// asked for.
		BallServiceDevm service = Robolectric.buildService(BallServiceDevm.class, started).create().get();

		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		assertEquals("Important changes:", shadowOf(warning).getTitle().toString());

		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
		boolean mainWindow = false, touchView = false;
		for (View v : views) {
			mainWindow |= v instanceof MainWindow;
			// The touch window is a plain View, so only an exact class match finds it and
			// subclasses like MainWindow do not count.
			touchView |= v.getClass() == View.class;
		}
		assertTrue(mainWindow);
		assertTrue(touchView);
	}
}
