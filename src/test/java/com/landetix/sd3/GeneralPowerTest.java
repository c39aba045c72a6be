package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * Generals' growth: over power with another general as material (state 5, popup 1), for no gold (the client's over-power price begins at grade 3); promotion one
 * grade up (popup 0); super power without a super stone is refused (sub popup 12) and making a
 * stone without chips is refused by the server; a general slot below its king level is not opened
 * (popup 29), and the first slot's upgrade with too little candy opens sub popup 3 with nothing sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class GeneralPowerTest {
	@Test
	public void overPowerAndSuperRefused() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			UserData me = GameMain.mydata;
			long user = me.userIdx;
			d.tap(350, 676);
			d.until("MenuState", 2);
			d.drawGenerals(2);
			assertEquals(2, me.gInven.size());

			// over power: the first general with the second as material
			GeneralInven target = me.gInven.get(0), material = me.gInven.get(1);
			d.tapGeneral(target);
			int gold = me.Gold;
			d.tap(372, 572);
			d.until("MenuState", 5);
			d.waitFrames(30);
			d.tapGeneral(material);
			d.tap(92, 512);
			d.until("Popup", 1);
			assertEquals(1, target.overPowerCount);
			assertEquals(1, target.overPowerAtt + target.overPowerHP + target.overPowerSkill);
			assertEquals(1, me.gInven.size());
			assertEquals(-1, me.gInven.indexOf(material));
			assertEquals(1, ServerRecord.generalCount(user));
			assertEquals(gold, me.Gold);
			assertEquals(ServerRecord.gold(user), me.Gold);
			assertTrue(GeneralInven.checkGeneralEncode(target));
			d.waitFrames(60);
			d.tap(476 + GameMain.CommonImg.si[10].wid / 2, 482 + GameMain.CommonImg.si[10].hei / 2);
			d.until("Popup", -1);

			// promotion: its request without materials takes the grade's gold; the general is one grade up (popup 0)
			d.tap(232, 512);
			d.until("MenuState", 2);
			d.waitFrames(30);
			d.tapGeneral(target);
			gold = me.Gold;
			int grade = target.Num / 1000;
			d.tap(232, 572);
			d.until("Popup", 0);
			assertEquals(grade + 1, target.Num / 1000);
			assertEquals(target.Num, ServerRecord.generalNum(user, target.idx));
			assertEquals(gold - com.landetix.sd3.menu.PRICE.General_Upgrade_Info[grade][0], me.Gold);
			assertEquals(ServerRecord.gold(user), me.Gold);
			assertTrue(GeneralInven.checkGeneralEncode(target));
			d.waitFrames(150);
			d.tap(476 + GameMain.CommonImg.si[10].wid / 2, 482 + GameMain.CommonImg.si[10].hei / 2);
			d.until("Popup", -1);

			// super power without a super stone: sub popup 12, nothing sent; no chips make no stone
			d.tap(512, 572);
			d.until("MenuState", 12);
			d.tap(92, 512);
			d.until("SubPopup", 12);
			assertEquals(0, target.superCount);
			d.waitFrames(30);
			float size = 1.0f;   // sub popup 12 at its full size
			d.tap((Menu.WIDTH - GameMain.CommonImg.si[1].wid * size) / 2 + 41 + GameMain.CommonImg.si[10].wid / 2,
					358 - GameMain.CommonImg.si[1].hei / 2 * size + 255 + GameMain.CommonImg.si[10].hei / 2);
			d.until("SubPopup", -1);
			d.tap(372, 512);
			d.waitFrames(60);
			assertEquals(0, me.SuperStone);
			assertEquals(0, me.SuperStoneChip);

			// general slots (popup 29): the second slot stays locked below the king level it opens at
			d.tap(232, 512);
			d.until("MenuState", 2);
			d.waitFrames(30);
			d.tap(1062, 592);
			d.until("Popup", 29);
			d.waitFrames(30);
			assertTrue(me.King_Level[0] < com.landetix.sd3.menu.MenuInfo.GeneralSlotOpenTerms[1][0]);
			d.tap(475 + 31 + com.landetix.sd3.menu.MenuUI.MenuImg.si[257].wid / 2, 423 + com.landetix.sd3.menu.MenuUI.MenuImg.si[257].hei / 2);
			d.waitFrames(60);
			assertEquals(-100, me.General_Slot[0][1]);
			// the first slot's upgrade costs more candy than is left: sub popup 3 (candy), nothing sent
			assertTrue(me.Candy < com.landetix.sd3.menu.PRICE.GeneralSlot_UpgradePrice[me.General_Slot_Level[0][0]]);
			ByteArrayOutputStream sent = new ByteArrayOutputStream();
			LocalServer.log = new PrintStream(sent, true);
			d.tap(215 + 31 + com.landetix.sd3.menu.MenuUI.MenuImg.si[257].wid / 2, 423 + com.landetix.sd3.menu.MenuUI.MenuImg.si[257].hei / 2);
			d.until("SubPopup", 3);
			d.settle();
			assertFalse(sent.toString().contains("[server] 7001 "));
			assertEquals(ServerRecord.candy(user), me.Candy);
			d.tap(641, 613);   // its cancel
			d.until("SubPopup", -1);
			d.until("Popup", 29);
			d.tap(208 + com.landetix.sd3.menu.MenuUI.MenuImg.si[78].wid / 2, 522 + com.landetix.sd3.menu.MenuUI.MenuImg.si[78].hei / 2);
			d.until("Popup", -1);
		} finally {
			LocalServer.stop();
		}
	}
}
