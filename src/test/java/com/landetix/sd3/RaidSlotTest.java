package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.MenuUI;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * The guild's raid and war generals (one drawn in the shop first): the general of the list goes into the first raid slot,
 * the raid slot row is levelled up (popup 121, candy), and the general goes into the first war slot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class RaidSlotTest {
	@Test
	public void generalsInRaidAndWarSlots() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			// a general first: one gold draw in the general shop, then back to the menu
			d.drawGeneralFromMenu();
			assertEquals(1, GameMain.mydata.gInven.size());
			d.run(new BufferedReader(new StringReader(GuildTest.MAKE_GUILD)));
			long me = GameMain.mydata.userIdx;

			// the raid tab, its generals: the general chosen in the list, then the first slot
			d.tap(200, 70);
			d.waitFrames(60);
			d.tap(340, 490);
			d.waitFrames(10);
			int inv = GameMain.menu.mUI.GInven[0].Show[0];
			long general = GameMain.mydata.gInven.get(inv).idx;
			d.tap(670, 140);
			d.waitFrames(5);
			d.tap(80, 220);
			d.waitFrames(60);
			assertEquals(inv, GameMain.mydata.raidSlot[0]);
			assertTrue(GameMain.mydata.gInven.get(inv).isRaidEquip);
			assertEquals(general, ServerRecord.raidSlot(me, 0));

			// the first row's level up (popup 121), for candy
			int candy = GameMain.mydata.Candy;
			d.tap(510, 200);
			d.until("Popup", 121);
			d.waitFrames(30);
			d.tap((1200 - 583) / 2 + 299 + 10, (720 - 360) / 2 + 271 + 10);
			d.until("Popup", -1);
			d.waitFrames(60);
			assertEquals(1, GameMain.mydata.raidSlotLevel[0]);
			assertEquals(1, ServerRecord.raidSlotLevel(me, 0));
			assertEquals(candy - 100, GameMain.mydata.Candy);
			assertEquals(ServerRecord.candy(me), GameMain.mydata.Candy);

			// the war tab, its generals: the same general into the first war slot
			d.tap(390, 70);
			d.waitFrames(60);
			d.tap(610, 490);
			d.waitFrames(10);
			int pos = 0;
			while (GameMain.menu.mUI.GInven[0].Show[pos] != inv)
				pos++;
			d.tap(670 + (pos % 4) * 130, 140 + (pos / 4) * 110);
			d.waitFrames(5);
			d.tap(80, 220);
			d.waitFrames(60);
			assertEquals(inv, GameMain.mydata.warSlot[0]);
			assertEquals(general, ServerRecord.warSlot(me, 0));
			assertEquals(102, MenuUI.guildTab);
		} finally {
			LocalServer.stop();
		}
	}
}
