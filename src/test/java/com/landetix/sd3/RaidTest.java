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

import com.landetix.string.Messages;

import localserver.GuildRecord;
import localserver.LocalServer;

/**
 * A guild raid: opened from the guild's raid tab (popup 80, boss level 1), attacked to its end at the highest speed, which its button sets; the server keeps the damage done,
 * and the raid tab shows it with the reward expected (popup 82). Once the raid's day is over its end's result is the last raid
 * (popup 84), which the tab shows only once a raid has ended.
 */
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
					"tap 902 512", "wait 30"))));   // no raid has ended: the last raid's button opens nothing
			assertEquals(-1, d.state("Popup"));
			d.run(new BufferedReader(new StringReader(String.join("\n",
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

			// the open raid's reward (popup 82): the boss's damage, the attacks made
			int dmg = (int) ((float) (g.bossFullHp - g.bossHp) * 10000 / g.bossFullHp);
			d.run(new BufferedReader(new StringReader(String.join("\n", "wait 60", "tap 632 512", "until Popup=82", "wait 60"))));
			assertTrue(d.drawn(String.format(Messages.getString("Popup.471"), dmg / 100)
					+ (dmg % 100 > 0 ? Messages.getString("Popup.472") + String.format(Messages.getString("Popup.473"), dmg % 100) : "") + Messages.getString("Popup.474")));
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 593 636", "until Popup=-1", "wait 20"))));

			// a day on the raid is over: at the menu the client asks for its end, whose result (popup 83) is the last raid's
			// (popup 84), and the raid's reward opens no more
			d.run(new BufferedReader(new StringReader(String.join("\n", "clock 1441", "tap 39 591", "until MenuState=0",
					"until Popup=83", "wait 60", "tap 662 528", "until Popup=-1", "wait 100", "tap 415 550", "until MenuState=25", "wait 60",
					"tap 200 70", "wait 60", "tap 632 512", "wait 30"))));
			assertEquals(-1, d.state("Popup"));
			assertEquals(0, GuildRecord.of(GameMain.mydata.userIdx).raidState);
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 902 512", "until Popup=84", "wait 60"))));
			assertTrue(d.drawn(Messages.getString(com.landetix.sd3.raid.RaidData.BOSS_NAME[g.bossType]) + Messages.getString("Popup.515") + (g.bossLevel + 1)));
			assertTrue(d.drawn(GameMain.mydata.NickName));
			assertTrue(d.drawn(String.format(Messages.getString("Popup.86"), 1)));
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 586 700", "until Popup=-1"))));
		} finally {
			LocalServer.stop();
		}
	}
}
