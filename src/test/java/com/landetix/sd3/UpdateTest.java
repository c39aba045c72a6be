package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brivano.sengoku_defence.BuildConfig;

import localserver.LocalServer;

/** The options popup's update button: with the server's version (the master DB's) above the client's, it opens the app's store page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class UpdateTest {
	@Test
	public void newerServerVersionOpensTheStorePage() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			LocalServer.setMaster("Set_MasterDB.43", "Set_MasterDB.215", BuildConfig.VERSION_CODE + 1);
			GameDriver d = GameDriver.atMenu();
			assertTrue(GameMain.VERSION_INT < GameMain.VERSION_SERVER_INT);
			d.waitFrames(100);
			d.tap(1172, 35);   // options
			d.until("Popup", 6);
			d.waitFrames(60);
			d.tap(980, 225);   // update (20023)
			assertEquals("market://details?id=" + d.activity.getPackageName(), d.browsed);
			assertEquals(6, d.state("Popup"));
		} finally {
			LocalServer.stop();
		}
	}
}
