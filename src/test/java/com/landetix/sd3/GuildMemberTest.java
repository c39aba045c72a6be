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

import localserver.GuildRecord;
import localserver.LocalServer;

/**
 * The guild master and a second member: the master chooses him in the member list, makes him the
 * raid master (popup 61, an option change), then kicks him out (popup 56); the thief league's guild
 * tab then ranks the guild and lists the one member left (popup 93). The guild refresh shows a new member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class GuildMemberTest {
	@Test
	public void raidMasterThenKick() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			d.run(new BufferedReader(new StringReader(GuildTest.MAKE_GUILD)));
			long me = GameMain.mydata.userIdx;
			// another player, made and joined as his client would
			String[] user = GameDriver.makeUser("guild-member", "Member2");
			String other = user[0], token = user[1];
			GameDriver.post("MakeQueue.512", "MakeQueue.513", other, "MakeQueue.515", Long.toString(GameMain.myGuild.guildIdx), "MakeQueue.517", "-1",
					"MakeQueue.519", token);
			long otherIdx = Long.parseLong(other);
			assertEquals(2, GuildRecord.of(me).members);
			// three minutes on, the guild refresh (50100) brings the server's member count
			GuildData gd = GameMain.myGuild;
			assertEquals(1, gd.memberCount);
			TimeCheck.GuildInfoReflashTime = 180 * 1000;
			d.waitFor(() -> gd.memberCount == 2);

			// the member tab again, fresh from the server; the second member chosen in the list
			d.tap(50, 70);
			d.waitFrames(60);
			assertEquals(2, gd.memberCount);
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
			assertEquals(1, GuildAction.myGuildThiefRank);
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
