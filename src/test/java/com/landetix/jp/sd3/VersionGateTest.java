/*
 * Runs the game against a local server whose minimum version is one above the build's version
 * code, then checks that startup stops with error -1100 and shows the version dialog, that the
 * title stays closed, and that the dialog's button starts a view intent for the package's store
 * page. The server is stopped in finally, so a failing assertion leaves it stopped.
 */
package com.landetix.jp.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.brivano.sengoku_defence.BuildConfig;
import com.landetix.sd3.GameDriver;
import com.landetix.sd3.GameMain;
import com.landetix.string.Messages;

import localserver.LocalServer;

/** The version gate: a server whose minimum version is above the client's gives error 1100, whose dialog opens the store page; the title goes no further. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class VersionGateTest {
	@Test
	public void versionBelowTheServerMinimumIsStopped() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			// The third argument is the server's minimum version, which is why VERSION_INT <
			// VERSION_MIN_INT holds below.
			LocalServer.setMaster("Set_MasterDB.43", "Set_MasterDB.216", BuildConfig.VERSION_CODE + 1);
			GameDriver d = new GameDriver(System.out);
			d.start();
			// The loop ends on the error or after 3000 frames; a timeout shows up as a wrong code.
			for (int i = 0; i < 3000 && GameMain.ERROR_CODE != -1100; i++)
				d.frame();
			assertEquals(-1100, GameMain.ERROR_CODE);
			assertTrue(GameMain.VERSION_INT < GameMain.VERSION_MIN_INT);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(Messages.getString("GameMain.36"), shadowOf(dialog).getTitle().toString());
			assertEquals(Messages.getString("GameMain.37"), shadowOf(dialog).getMessage().toString());
			// These 300 frames give the title time to open, so the checks below prove it stays
			// closed.
			d.waitFrames(300);
			// the title never opens
			assertEquals(-1, GameMain.GameState);
			assertEquals(1, d.state("TitleState"));
			assertFalse(GameMain.GoTitle);
			// its button opens the store page
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Idling the main looper runs the work the click posted before the started intent is
			// read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent store = shadowOf(d.activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market://details?id=" + d.activity.getPackageName(), store.getDataString());
		} finally {
			LocalServer.stop();
		}
	}
}
