package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.game.PetInfo;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.Popup;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * Pet EX: a pet bought (popup 14) and put in its tab's slot, then its first EX kind taken in
 * popup 16 and confirmed in sub popup 16; the reply opens popup 17. Then the pet is upgraded until the candy
 * is short: sub popup 3 opens and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class PetExTest {
	/** A field the popup keeps to itself (its size, its panel image), read as its touch code reads it. */
	private static Object pop(String name) throws Exception {
		Field f = Popup.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(GameMain.menu.pop);
	}

	@Test
	public void petExTaken() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			UserData me = GameMain.mydata;
			long user = me.userIdx;
			int king = MenuUI.NowKing;

			// pets: buy the first pet of the first tab (popup 14)
			d.tap(490, 676);
			d.until("MenuState", 8);
			d.waitFrames(30);
			d.tap(60, 160);
			d.until("Popup", 14);
			d.waitFrames(60);
			float size = (Float) pop("PopSize");
			float x = (1200 - GameMain.CommonImg.si[1].wid * size) / 2.0f, y = 338 - GameMain.CommonImg.si[1].hei / 2 * size;
			d.tap(x + 189 + MenuUI.MenuImg.si[149].wid / 2, y + 243 + MenuUI.MenuImg.si[149].hei / 2);
			d.waitFor(() -> me.PetLevel[king][0][0] > 0);
			d.until("Popup", -1);

			// the bought pet into its slot (popup 15 opens; closed), then pet EX (popup 16)
			d.tap(60, 160);
			d.until("Popup", 15);
			d.waitFrames(60);
			assertEquals(0, me.PetSlot[king][0]);
			d.waitFor(() -> ServerRecord.petSlot(user, 0) == 0);
			com.landetix.image.ImgStack panel = (com.landetix.image.ImgStack) pop("PopupImg");
			size = (Float) pop("PopSize");
			x = (1200 - panel.si[0].wid * size) / 2.0f;
			y = 338 - panel.si[0].hei / 2 * size;
			d.tap(x - 7 + MenuUI.MenuImg.si[78].wid / 2, y + 347 + MenuUI.MenuImg.si[78].hei / 2);
			d.until("Popup", -1);
			d.tap(1130, 160);
			d.until("Popup", 16);
			d.waitFrames(60);
			int candy = me.Candy;
			size = (Float) pop("PopSize");
			x = (1200 - panel.si[0].wid * size) / 2.0f;
			y = 338 - panel.si[0].hei / 2 * size;
			d.tap(x + 501 + MenuUI.MenuImg.si[150].wid / 2, y + 256 + MenuUI.MenuImg.si[150].hei / 2);
			d.until("SubPopup", 16);
			d.waitFrames(60);
			x = (1200 - GameMain.CommonImg.si[1].wid) / 2;
			y = 358 - GameMain.CommonImg.si[1].hei / 2;
			d.tap(x + 304 + GameMain.CommonImg.si[10].wid / 2, y + 255 + GameMain.CommonImg.si[10].hei / 2);
			d.until("Popup", 17);
			assertEquals(1, me.petExType[0]);
			assertEquals(1, me.petExLevel[0]);
			assertTrue(me.Candy < candy);
			assertEquals(ServerRecord.candy(user), me.Candy);

			// popup 17 closed; the pet upgraded in popup 15 until the candy is short: sub popup 3 (candy) opens and nothing is sent
			d.waitFrames(60);
			d.tap(x + 173 + GameMain.CommonImg.si[10].wid / 2, 338 - GameMain.CommonImg.si[1].hei / 2 + 258 + GameMain.CommonImg.si[10].hei / 2);
			d.until("Popup", -1);
			d.tap(60, 160);
			d.until("Popup", 15);
			d.waitFrames(60);
			size = (Float) pop("PopSize");
			x = (1200 - panel.si[0].wid * size) / 2.0f + 595 + MenuUI.MenuImg.si[149].wid / 2;
			y = 338 - panel.si[0].hei / 2 * size + 256 + MenuUI.MenuImg.si[149].hei / 2;
			for (int l = me.PetLevel[king][0][0]; me.Candy >= PetInfo.PetUpgradePrice[GameMain.PData[0][0].Grade + 10][l]; l++) {
				int next = l + 1;
				d.tap(x, y);
				d.waitFor(() -> me.PetLevel[king][0][0] == next);
			}
			ByteArrayOutputStream sent = new ByteArrayOutputStream();
			LocalServer.log = new PrintStream(sent, true);
			d.tap(x, y);
			d.until("SubPopup", 3);
			d.settle();
			assertFalse(sent.toString().contains("[server] 120 "));
			assertEquals(ServerRecord.candy(user), me.Candy);
		} finally {
			LocalServer.stop();
		}
	}
}
