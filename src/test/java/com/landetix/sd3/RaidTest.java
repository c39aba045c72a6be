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

import localserver.GuildRecord;
import localserver.LocalServer;

/** A guild raid: opened from the guild's raid tab (popup 80, boss level 1), attacked to its end at the speed its button sets; the server keeps the damage done; the next attack keeps that speed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class RaidTest {
	@Test
	public void raidsTheBoss() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			d.run(new BufferedReader(new StringReader(String.join("\n", GuildTest.MAKE_GUILD,
					"tap 200 70", "wait 60",   // the raid tab
					"tap 70 490", "until Popup=80", "wait 30",   // raid: choose the boss
					"tap 850 350",   // level 1
					"until GameState=60"))));
			// the speed button (1009, drawn at (1024, 8)): the highest speed, kept for the next raid
			d.waitFor(() -> Game_Raid.RaidState == Game_Raid.RAID_PLAY);
			d.tap(1056, 40);
			d.waitFor(() -> Game_Raid.GameSpeed == Game.MaxGameSpeed(60));
			assertEquals(Game_Raid.GameSpeed, Game_Raid.LastGameSpeed);
			for (int i = 0; i < 40000 && Game_Raid.RaidState != Game_Raid.RAID_RESULT; i++)
				d.frame();
			assertEquals(Game_Raid.RAID_RESULT, Game_Raid.RaidState);
			GuildRecord g = GuildRecord.of(GameMain.mydata.userIdx);
			assertEquals(1, g.raidAttacks);
			assertTrue(g.raidDamage > 0);
			assertEquals(g.bossFullHp - g.raidDamage, g.bossHp);
			assertEquals(g.bossHp, GameMain.myGuild.raid_bossHP);
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 490 580", "until GameState=20", "until MenuState=25"))));
			// the next attack (its wait bought off, popup 90) starts at that speed; the button sets it back
			d.run(new BufferedReader(new StringReader(String.join("\n", "wait 60", "tap 70 490", "until Popup=90"))));
			d.confirmPopup(300, 269);
			d.tap(70, 490);
			d.until("GameState", 60);
			assertEquals(Game.MaxGameSpeed(60), Game_Raid.GameSpeed);
			d.waitFor(() -> Game_Raid.RaidState == Game_Raid.RAID_PLAY);
			d.tap(1056, 40);
			d.waitFor(() -> Game_Raid.GameSpeed == 1);
			assertEquals(1, Game_Raid.LastGameSpeed);
		} finally {
			LocalServer.stop();
		}
	}
}
