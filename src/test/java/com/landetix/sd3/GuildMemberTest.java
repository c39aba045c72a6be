package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.GuildData;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;

import localserver.GuildRecord;
import localserver.LocalServer;

/**
 * The guild master and a second member: the stand-in's PVP bot, made a friend, is invited from the
 * member tab (popup 57) and joins; the guild refresh shows the new member; the master chooses him in
 * the member list, makes him the raid master (popup 61, an option change), then kicks him out
 * (popup 56); the thief league's guild tab then ranks the guild and lists the one member left (popup 93).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class GuildMemberTest {
	@Test
	public void raidMasterThenKick() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			// the bot a friend (the friend list slid in and out again to show him), then the guild made
			d.run(new BufferedReader(new StringReader(RouletteTest.FIND_AND_ASK_THE_BOT + "\ntap 860 330\nwait 20\ntap 1160 330\nwait 120\ntap 860 330\nwait 20")));
			d.run(new BufferedReader(new StringReader(GuildTest.MAKE_GUILD)));
			long me = GameMain.mydata.userIdx;
			long otherIdx = KaKaoProcess.fdat.get(0).userIdx;
			// the member tab's invite (popup 57): the bot's row
			d.tap(610, 490);
			d.until("Popup", 57);
			d.waitFrames(40);
			float x = (1200 - GameMain.CommonImg.si[1].wid) / 2f, y = 338 - GameMain.CommonImg.si[1].hei / 2f;
			d.tap(x + 517, y + 51);
			d.settle();
			assertEquals(2, GuildRecord.of(me).members);
			d.confirmPopup(-7, 392);   // its close button
			// three minutes on, the guild refresh (50100) brings the server's member count
			GuildData gd = GameMain.myGuild;
			assertEquals(1, gd.memberCount);
			TimeCheck.GuildInfoReflashTime = 180 * 1000;
			d.waitFor(() -> gd.memberCount == 2);

			// the member tab again, fresh from the server; the second member chosen in the list
			d.tap(50, 70);
			d.waitFrames(60);
			assertEquals(2, gd.memberCount);
			// the master first: the bot's higher king level is not his guild exp
			assertEquals(me, gd.member[gd.showNum[0]].userIdx);
			d.tap(700, 148 + 40 * row(gd, otherIdx));
			d.waitFrames(5);

			// raid master (popup 61)
			d.tap(340, 490);
			d.until("Popup", 61);
			d.confirmPopup(299, 271);
			assertEquals(otherIdx, gd.guildRaidMaster);
			assertEquals(otherIdx, GuildRecord.of(me).raidMaster);
			assertEquals(me, GuildRecord.of(me).master);

			// kick (popup 56)
			d.tap(70, 410);
			d.until("Popup", 56);
			d.confirmPopup(299, 271);
			assertEquals(1, gd.memberCount);
			assertEquals(me, gd.member[gd.showNum[0]].userIdx);
			assertEquals(1, GuildRecord.of(me).members);
			assertNull(GuildRecord.of(otherIdx));

			// the thief league's guild tab: the guild's members by their league score (popup 93)
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 39 591", "until MenuState=0", "wait 30", "tap 185 550",
					"until MenuState=40", "wait 30", "tap 830 70", "wait 30", "tap 610 490", "until Popup=93", "wait 60"))));
			// no league score yet: behind the stand-in's Bot Guild, made first, at the same points
			assertEquals(2, GuildAction.myGuildThiefRank);
			assertEquals(1, GameMain.menu.pop.tRankerCount);
			assertEquals("Player1", GameMain.menu.pop.tRanker[0].nickName);
		} finally {
			LocalServer.stop();
		}
	}

	/** The row of the member list that shows the user. */
	private static int row(GuildData gd, long userIdx) {
		for (int i = 0; i < 12; i++)
			if (gd.showNum[i] >= 0 && gd.member[gd.showNum[i]].userIdx == userIdx)
				return i;
		throw new AssertionError("not in the list: " + userIdx);
	}
}
