package com.landetix.sd3;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LocalServer;

/**
 * The king's first level-up, on the map: the castles after the two the tutorial cleared are won
 * until the king levels up; its popup, then the level-up tutorial (3) starts there and points at
 * the generals button of the bottom bar, which the map takes: the step ends and the generals open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class LevelUpTutorialTest {
	@Test
	public void levelUpTutorialOnTheMap() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		LocalServer.log = System.out;
		try {
			// after the tutorial, as a new player: its two castles cleared
			GameDriver d = new GameDriver(System.out);
			d.toMenu();
			UserData me = GameMain.mydata;
			d.tap(1085, 676); // the battle button: the map
			d.until("MenuState", 101);
			d.waitFrames(30);
			for (int s = 2; me.King_Level[0] < 2; s++) {
				d.tapCastle(s);
				d.waitFrames(30);
				d.tap(1085, 676);
				d.until("GameState", 30);
				d.winStage();
				// the NPCs met on the way to the new stage talk, while the king walks to it
				for (int k = 0; k < 400 && me.King_Level[0] < 2 && (d.gMain.talk.TalkNum >= 0 || GameMain.menu.map.UnlockFrame >= 0); k++) {
					if (d.gMain.talk.TalkNum >= 0) {
						d.waitFrames(20);
						d.tapTalk();
					}
					d.waitFrames(5);
				}
			}
			d.until("Popup", 11); // the king's level-up
			d.confirmPopup(170, 271);
			d.untilTalk();
			d.readTalk();
			d.untilMapUnlocked();
			TutorialPlay tuto = d.gMain.tutorial;
			assertEquals(3, tuto.PlayingState);
			assertEquals(101, GameMain.menu.MenuState);
			d.tap(350, 676); // the generals button it points at
			d.until("MenuState", 2);
			assertEquals(-1, tuto.PlayingState);
		} finally {
			LocalServer.stop();
		}
	}
}
