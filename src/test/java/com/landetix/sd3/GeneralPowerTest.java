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

import com.landetix.image.ImgStack;
import com.landetix.string.Messages;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * Generals' growth: over power with another general as material (state 5, popup 1), for no gold (the client's over-power price begins at grade 3); promotion one
 * grade up (popup 0); super power without a super stone is refused (sub popup 12) and making a
 * stone without chips is refused by the server; general slots (popup 29): a locked slot opens before its king level for
 * its ruby (sub popup 2, nothing sent, when short), and a slot's upgrade past the king's level is refused with its text.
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

			// general slots (popup 29), the king below the second slot's level: it opens early, for its ruby
			d.tap(232, 512);
			d.until("MenuState", 2);
			d.waitFrames(30);
			d.tap(1062, 592);
			d.until("Popup", 29);
			d.waitFrames(30);
			int[][] terms = com.landetix.sd3.menu.MenuInfo.GeneralSlotOpenTerms;
			assertTrue(me.King_Level[0] < terms[1][0]);
			int ruby = me.Ruby;
			tapSlot(d, 1);
			d.waitFor(() -> me.General_Slot[0][1] == -1);
			assertEquals(ruby - terms[1][2], me.Ruby);
			assertEquals(ServerRecord.ruby(user), me.Ruby);
			assertEquals(-1, ServerRecord.generalSlot(user, 1));
			// the third's ruby is more than is left: sub popup 2 (ruby), nothing sent
			assertTrue(me.King_Level[0] < terms[2][0] && me.Ruby < terms[2][2]);
			ByteArrayOutputStream sent = new ByteArrayOutputStream();
			LocalServer.log = new PrintStream(sent, true);
			tapSlot(d, 2);
			d.until("SubPopup", 2);
			d.settle();
			assertEquals(-100, me.General_Slot[0][2]);
			d.tap(641, 613);   // its cancel
			d.until("SubPopup", -1);
			d.until("Popup", 29);
			// the first slot's level is not below King_Level / 3: its upgrade is refused with what its button reads
			int level = me.General_Slot_Level[0][0];
			assertTrue(me.King_Level[0] / 3 <= level);
			String needs = String.format(Messages.getString("MenuString.49"), Messages.getString("MenuAdd.141"), (level + 1) * 3);
			tapSlot(d, 0);
			d.waitFor(() -> needs.equals(Menu.toast[0].ment));
			d.settle();
			assertFalse(sent.toString().contains("[server] 7000 ") || sent.toString().contains("[server] 7001 "));
			assertEquals(level, me.General_Slot_Level[0][0]);
			d.tap(208 + com.landetix.sd3.menu.MenuUI.MenuImg.si[78].wid / 2, 522 + com.landetix.sd3.menu.MenuUI.MenuImg.si[78].hei / 2);
			d.until("Popup", -1);
		} finally {
			LocalServer.stop();
		}
	}

	/** A slot's button of popup 29 (slots 260 px apart from x 215). */
	private static void tapSlot(GameDriver d, int slot) {
		ImgStack img = com.landetix.sd3.menu.MenuUI.MenuImg;
		d.tap(215 + slot * 260 + 31 + img.si[257].wid / 2, 423 + img.si[257].hei / 2);
	}
}
