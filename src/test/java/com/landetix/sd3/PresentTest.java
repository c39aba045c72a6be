package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * The present box (popup 18, tab 4): a new user's welcome presents (1000 gold, 10 ruby) and his
 * first day's attendance reward (1000 gold) are all claimed; taking all from the empty box leaves it usable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class PresentTest {
	@Test
	public void welcomePresentsAreClaimed() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			// after the tutorial, as a new player: its stages (and their replies' present list) come first
			GameDriver d = new GameDriver(System.out);
			d.toMenu();
			UserData me = GameMain.mydata;
			long user = me.userIdx;
			d.waitFor(() -> KaKaoProcess.mdatcount >= 3);
			assertEquals(3, KaKaoProcess.mdatcount);
			int gold = me.Gold, ruby = me.Ruby;

			// the box opens on the present tab; take them all
			d.tap(1112, 35);
			d.until("Popup", 18);
			d.waitFrames(40);
			assertEquals(4, GameMain.menu.pop.PopTab);
			d.tap(203, 517);
			d.waitFor(() -> KaKaoProcess.mdatcount <= 0);
			d.waitFrames(10);
			assertEquals(0, KaKaoProcess.mdatcount);
			assertEquals(gold + 2000, me.Gold);
			assertEquals(ruby + 10, me.Ruby);
			assertEquals(ServerRecord.gold(user), me.Gold);
			assertEquals(ServerRecord.ruby(user), me.Ruby);
			assertEquals(0, ServerRecord.presentCount(user));

			// take all again, on the empty box: nothing to send, and the box still closes
			d.tap(203, 517);
			d.waitFrames(30);
			d.tap(50, 551);
			d.until("Popup", -1);
			assertTrue(KaKaoProcess.mdat.isEmpty());
		} finally {
			LocalServer.stop();
		}
	}
}
