package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.MenuUI;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * The PVP army (PVP screen, Army): a general goes into slot 1, slot 1 is upgraded for candy (a second upgrade
 * without the candy is refused); the player's ranking row shows that army (22), and the rank battle then fights
 * with that general and slot level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class PvpSlotTest {
	@Test
	public void slotGeneralAndUpgradeGoIntoTheBattle() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			d.waitFrames(60);
			long user = GameMain.mydata.userIdx;
			// a general from the general shop's first gold draw
			d.drawGeneralFromMenu();
			assertEquals(1, GameMain.mydata.gInven.size());

			d.tap(75, 550);		// PVP
			d.until("MenuState", 20);
			d.waitFrames(60);
			d.tap(360, 430);	// Army
			d.waitFrames(10);
			d.tap(700, 160);	// the first general of the list
			d.waitFrames(10);
			int inv = GameMain.menu.mUI.GInven[0].Show[0];
			d.tap(100, 150);	// slot 1, first place
			d.waitFrames(60);
			assertEquals(inv, GameMain.mydata.pvp_slotNum[0][0]);
			assertTrue(GameMain.mydata.gInven.get(inv).isPVPEquip);
			assertEquals(GameMain.mydata.gInven.get(inv).idx, ServerRecord.pvpSlot(user, 0, 0));

			int level = GameMain.mydata.pvp_slotLevel[0];
			long candy = GameMain.mydata.Candy;
			d.tap(360, 170);	// upgrade slot 1
			d.waitFrames(60);
			assertEquals(level + 1, GameMain.mydata.pvp_slotLevel[0]);
			assertEquals(level + 1, ServerRecord.pvpSlotLevel(user, 0));
			assertEquals(ServerRecord.candy(user), GameMain.mydata.Candy);
			assertTrue(GameMain.mydata.Candy < candy);
			// not enough candy for the next level: the candy sub popup, no request
			d.tap(360, 170);
			d.waitFrames(30);
			assertEquals(3, d.state("SubPopup"));
			assertEquals(level + 1, ServerRecord.pvpSlotLevel(user, 0));
			// its close button (30000) at 41, 255 of the sub popup's board (CommonImg 1), centred at 358
			d.tap((1200 - GameMain.CommonImg.si[1].wid) / 2f + 41 + 20, 358 - GameMain.CommonImg.si[1].hei / 2 + 255 + 20);
			d.until("SubPopup", -1);

			d.tap(90, 510);		// back to the PVP screen
			d.waitFrames(30);
			// the player's own row of the ranking: his army as the server keeps it (state 22)
			int row = -1;
			for (int i = 0; i < MenuUI.pvpRankerCount && i < 7; i++)
				if (MenuUI.pvpRanker[i].nickName.equals(GameMain.mydata.NickName))
					row = i;
			assertTrue(row >= 0);
			d.tap(800, 112 + row * 34 + 17);
			d.until("MenuState", 22);
			assertEquals(GameMain.mydata.NickName, MenuUI.pvpShow_nickName);
			assertEquals(GameMain.mydata.gInven.get(inv).Num, MenuUI.pvpShow_GeneralInfo[0][0]);
			d.tap(39, 591);
			d.until("MenuState", 20);
			d.waitFrames(30);
			d.tap(92, 512);		// search
			d.until("MenuState", 21);
			d.waitFrames(30);
			d.tap(332, 512);	// start
			d.until("GameState", GameMain.PLAY_PVP_RANK);
			assertEquals(GameMain.mydata.gInven.get(inv).Num, PVP.army[0].GeneralNum[0][0]);
			assertEquals(level + 1, PVP.army[0].SlotLevel[0]);
		} finally {
			LocalServer.stop();
		}
	}
}
