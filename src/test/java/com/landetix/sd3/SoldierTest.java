package com.landetix.sd3;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.PRICE;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * Soldier upgrade (king screen, popup 3): each upgrade takes its level's gold and raises the
 * soldier a level; once the gold is short the upgrade is refused (sub popup 1) and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class SoldierTest {
	@Test
	public void upgradeUntilGoldIsShort() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			UserData me = GameMain.mydata;
			long user = me.userIdx;
			d.tap(200, 676);
			d.until("MenuState", 1);
			d.waitFrames(30);
			// the first soldier's upgrade button opens popup 3
			d.tap(672, 362);
			d.until("Popup", 3);
			d.waitFrames(60);
			while (me.Gold >= PRICE.UnitUpgradePrice[me.Soldier_Level[0][0] - 1]) {
				int level = me.Soldier_Level[0][0], gold = me.Gold;
				d.tap(780, 425);   // the popup's upgrade button
				d.waitFor(() -> me.Soldier_Level[0][0] == level + 1);
				assertEquals(gold - PRICE.UnitUpgradePrice[level - 1], me.Gold);
				assertEquals(ServerRecord.gold(user), me.Gold);
			}
			int level = me.Soldier_Level[0][0], gold = me.Gold;
			d.tap(780, 425);
			d.until("SubPopup", 1);
			d.waitFrames(60);
			assertEquals(level, me.Soldier_Level[0][0]);
			assertEquals(gold, me.Gold);
			assertEquals(gold, ServerRecord.gold(user));
		} finally {
			LocalServer.stop();
		}
	}
}
