package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.MenuUI;
import com.landetix.string.Messages;

import localserver.GuildRecord;
import localserver.LocalServer;

/** A new user makes a guild from the guild screen: the name in the guild box, the gold price paid; the server holds it and the screen shows it, with its buffs and member grades. A line sent from the chat panel shows in his chat list (an empty one is not sent). He leaves it, and making another refuses an empty name as the title's name box does; the PVP guild ranking lists that one, a guild of it its members; the league's rewards and help. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class GuildTest {
	static final String MAKE_GUILD = String.join("\n",
			"wait 100", "tap 415 550", "until MenuState=25", "wait 60",
			"tap 960 210",   // make guild: the name box opens
			"wait 10", "text Samurai", "tap 960 210",   // make it
			"wait 200");

	@Test
	public void makesAGuild() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			long gold = GameMain.mydata.Gold;
			d.run(new BufferedReader(new StringReader(MAKE_GUILD)));
			GuildRecord g = GuildRecord.of(GameMain.mydata.userIdx);
			assertNotNull(g);
			assertEquals("Samurai", g.name);
			assertEquals(1, g.members);
			assertEquals(gold - com.landetix.sd3.menu.PRICE.GUILD_MAKE_PRICE, GameMain.mydata.Gold);
			// the guild screen shows the guild and its one member
			assertEquals(25, d.state("MenuState"));
			assertEquals(100, MenuUI.guildTab);
			assertEquals("Samurai", GameMain.myGuild.guildName);
			assertEquals(GameMain.mydata.NickName, GameMain.myGuild.member[GameMain.myGuild.showNum[0]].nickName);
			// the chat panel (its tab at the left edge) opens its line; the send button posts the typed line to the members (the
			// push request) and into his own chat list, and clears the box; an empty line sends nothing
			ByteArrayOutputStream sent = new ByteArrayOutputStream();
			LocalServer.log = new PrintStream(sent, true);
			int chats = GuildAction.guildChatCount;
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 30 210", "wait 60", "text Good morning", "tap 384 116"))));
			d.waitFor(() -> GuildAction.guildChatCount == chats + 1);
			assertEquals(GuildAction.GPUSH_CODE_CHAT, GuildAction.gChat[0].code);
			assertEquals("Good morning", GuildAction.gChat[0].talkMent);
			assertTrue(d.drawn("Good morning"));
			assertEquals("", Menu.chatString);
			d.settle();
			int pushes = sent.toString().split("\\[server\\] 50000 ", -1).length;
			assertTrue(pushes > 1);
			d.tap(384, 116);
			d.settle();
			assertEquals(chats + 1, GuildAction.guildChatCount);
			assertEquals(pushes, sent.toString().split("\\[server\\] 50000 ", -1).length);
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 95 210", "wait 60"))));
			// the guild message goes through the server (tab 105)
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 800 70", "wait 20", "text Hello", "tap 960 490", "wait 60",
					"tap 50 70", "wait 60"))));
			assertEquals("Hello", GameMain.myGuild.guildMessage);
			// the member tab's guild buff (popup 58): the buffs of the guild's level and of the next, from the master DB
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 902 432", "until Popup=58", "wait 60"))));
			int level = GameMain.myGuild.guildLevel;
			assertTrue(d.drawn(String.format(Messages.getString("Popup.428"), level + 1)));
			for (int l = level; l <= level + 1; l++)
				assertTrue(d.drawn(Messages.getString(GuildAction.GuildBuffName[0]) + GuildAction.guildLevelInfo[l][1]));
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 586 700", "until Popup=-1", "wait 20"))));
			// its member grades (popup 59): the master DB's grade names, his own marked, the next one's requirement
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 902 512", "until Popup=59", "wait 60"))));
			assertTrue(d.drawn(GuildAction.guildUserLevelName[0]));
			assertTrue(d.drawn(Messages.getString("Popup.83")));
			assertTrue(d.drawn(String.format(Messages.getString("Popup.81"), GuildAction.guildUserLevelInfo[0])));
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 586 700", "until Popup=-1", "wait 20"))));

			// he leaves it (popup 55): the client drops it too
			long me = GameMain.mydata.userIdx;
			d.tap(70, 490);
			d.until("Popup", 55);
			d.confirmPopup(299, 271);
			assertNull(GuildRecord.of(me));
			assertEquals(0, GameMain.myGuild.guildIdx);

			// make another: an empty name is told, nothing is sent; a name makes it
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 960 210", "wait 10", "text", "tap 960 210", "wait 30"))));
			assertEquals(Messages.getString("Menu.29"), Menu.toast[0].ment);
			assertEquals(-1, d.state("Popup"));
			assertNull(GuildRecord.of(me));
			d.run(new BufferedReader(new StringReader(String.join("\n", "text Ronin", "tap 960 210", "wait 200"))));
			assertEquals("Ronin", GuildRecord.of(me).name);
			assertEquals("Ronin", GameMain.myGuild.guildName);
			// the PVP screen's guild ranking (304, popup 203): the guilds by their members' rank points, his guild at its rank
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 39 591", "until MenuState=0", "wait 30", "tap 75 550",
					"until MenuState=20", "wait 30", "tap 362 512", "until Popup=203"))));
			// no rank points won yet: behind the stand-in's Bot Guild, made first, at the same points
			assertEquals("Ronin", MenuUI.pvpRankerGuildPrev[1].guildName);
			assertEquals(2, GuildAction.myGuildPvpRank);
			// a guild of it tapped: its members (9372) listed by popup 201 once they came, and kept there
			d.run(new BufferedReader(new StringReader(String.join("\n", "wait 30", "tap 174 255", "until Popup=201", "wait 60"))));
			assertEquals(201, d.state("Popup"));
			assertEquals(1, MenuUI.pvpRankerGuildDetailCount);
			assertEquals("GuildBot", MenuUI.pvpRankerGuildDetail[0].nickName);
			assertTrue(d.drawn("Bot Guild") && d.drawn("GuildBot"));
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 586 700", "until Popup=-1", "wait 20"))));
			// beside the ranking: the league's rewards (popup 204) and its help (205)
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 362 592", "until Popup=204", "wait 60"))));
			assertTrue(d.drawn(Messages.getString("Popup.552")) && d.drawn(Messages.getString("Popup.560")));
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 586 700", "until Popup=-1", "wait 20", "tap 482 512",
					"until Popup=205", "wait 60"))));
			assertTrue(d.drawn(Messages.getString("Popup.569")));
			d.run(new BufferedReader(new StringReader(String.join("\n", "tap 586 700", "until Popup=-1"))));
		} finally {
			LocalServer.stop();
		}
	}
}
