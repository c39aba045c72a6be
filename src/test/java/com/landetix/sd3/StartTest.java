package com.landetix.sd3;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LocalServer;

/**
 * The start as a new user: title, terms, sign-in, name, touch to start, the event popup of the
 * menu's start closed, then the main menu keeps running; the server's one-line notice has shown and
 * the event banner's button opens its popup (49).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class StartTest {
	@Test
	public void newUserReachesTheMenu() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			d.waitFrames(300);
			assertEquals(20, GameMain.GameState);
			assertEquals(0, d.state("MenuState"));
			// the name is kept only once the server has taken it
			assertEquals("Player1", GameMain.mydata.NickName);
			assertEquals(1, Menu.ONELINE_NOTICE_IDX);
			assertEquals(1, Menu.ONELINE_NOTICE_LAST_IDX);
			d.tap(950, 80);
			d.until("Popup", 49);
		} finally {
			LocalServer.stop();
		}
	}
}
