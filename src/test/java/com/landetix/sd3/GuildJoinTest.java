package com.landetix.sd3;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.MenuUI;

import localserver.GuildRecord;
import localserver.LocalServer;

/**
 * A guild joined: the guild screen of a player in no guild lists the guild of the stand-in's guild
 * bot; the player joins it (its join button) and the server and the screen have him in it with the
 * bot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class GuildJoinTest {
	@Test
	public void joinsTheBotsGuild() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			d.run(new BufferedReader(new StringReader(String.join("\n", "wait 100", "tap 415 550", "until MenuState=25", "wait 60"))));
			assertEquals(1, MenuUI.gListCount);
			assertEquals("Bot Guild", MenuUI.gList[0].guildName);
			d.tap(800 + MenuUI.GuildMenuImg.si[45].wid / 2, 110 + MenuUI.GuildMenuImg.si[45].hei / 2);
			d.settle();
			GuildRecord g = GuildRecord.of(GameMain.mydata.userIdx);
			assertEquals("Bot Guild", g.name);
			assertEquals(2, g.members);
			assertEquals("Bot Guild", GameMain.myGuild.guildName);
			assertEquals(2, GameMain.myGuild.memberCount);
		} finally {
			LocalServer.stop();
		}
	}
}
