package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.menu.MenuUI;
import com.landetix.string.Messages;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * A rank battle from the PVP screen: search the server's other user, fight, the end request's rank points and gold,
 * back to the PVP screen, the ranking of every player and of the player's friends; then the battle's row there: the
 * opponent's army (22) and the replay. The PVP event (popup 120): its step's reward offered once the battles reach it, and taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class PvpTest {
	@Test
	public void rankBattleChangesRankPoints() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			d.waitFrames(60);
			int rank = GameMain.mydata.pvp_rankpoint, trumpets = GameMain.mydata.PVPTrumpetCount;
			long gold = GameMain.mydata.Gold, me = GameMain.mydata.userIdx;
			// the PVP event's battles one short of its first step (25) on the server
			ServerRecord.pvpEvent(me)[1] = 24;

			d.tap(75, 550);		// PVP
			d.until("MenuState", 20);
			d.waitFrames(60);
			// the PVP event (popup 120): its battles as the login gave them, the first step not reached: its reward is not offered
			ByteArrayOutputStream sent = new ByteArrayOutputStream();
			LocalServer.log = new PrintStream(sent, true);
			d.tap(92, 432);
			d.until("Popup", 120);
			d.waitFrames(60);
			assertTrue(d.drawn(String.format(Messages.getString("Popup.747"), 0)));
			d.tap(874, 416);
			d.settle();
			assertFalse(sent.toString().contains("[server] 13000 "));
			d.tap(137, 531);
			d.until("Popup", -1);
			d.waitFrames(30);
			d.tap(92, 512);		// search
			d.until("MenuState", 21);
			// the server's other user was found, for a PVP trumpet
			assertTrue(PVP.enemyIdx > 0 && PVP.enemyIdx != GameMain.mydata.userIdx);
			assertEquals(trumpets - 1, GameMain.mydata.PVPTrumpetCount);
			String enemy = PVP.army[1].Name;
			d.waitFrames(30);
			d.tap(332, 512);	// start
			d.until("GameState", GameMain.PLAY_PVP_RANK);
			d.tap(53, 665);		// speed
			assertTrue(PVP.PlaySpeed > 1);

			for (int i = 0; i < GameDriver.UNTIL_FRAMES && PVP.PVPState != PVP.PVP_RESULT; i++)
				d.frame();
			assertEquals(PVP.PVP_RESULT, PVP.PVPState);
			// the end reply's rank points and rewards are the player's now
			assertNotEquals(0, PVP.endGetRankPoint);
			assertEquals(rank + PVP.endGetRankPoint, GameMain.mydata.pvp_rankpoint);
			assertEquals(GameMain.mydata.pvp_rankpoint, PVP.endMyPoint);
			assertTrue(PVP.endGetGold > 0);
			assertEquals(gold + PVP.endGetGold, GameMain.mydata.Gold);

			d.waitFrames(30);
			d.tap(508, 531);	// result: OK
			d.until("GameState", GameMain.PLAY_MENU);
			assertEquals(20, d.state("MenuState"));
			// the server's ranking holds the new points (its reply, asked on the way back, is in)
			d.waitFor(() -> {
				boolean ranked = false;
				for (int i = 0; i < MenuUI.pvpRankerCount; i++)
					ranked |= MenuUI.pvpRanker[i].nickName.equals(GameMain.mydata.NickName) && MenuUI.pvpRanker[i].rankPoint == GameMain.mydata.pvp_rankpoint;
				return ranked;
			});
			assertTrue(MenuUI.pvpRankerCount > 1);
			// the ranking's friends tab: the player alone, he has no friends
			d.tap(820 + MenuUI.MenuImg.si[160].wid / 2, 60 + MenuUI.MenuImg.si[160].hei / 2);
			d.waitFor(() -> MenuUI.pvpRankerCount == 1);
			assertEquals(GameMain.mydata.NickName, MenuUI.pvpRanker[0].nickName);

			// the battle is in the list: its row shows the opponent's army, its button replays it
			d.waitFrames(30);
			d.tap(800, 420);
			d.until("MenuState", 22);
			assertEquals(enemy, MenuUI.pvpShow_nickName);
			d.tap(39, 591);
			d.until("MenuState", 20);
			d.waitFrames(30);
			int points = GameMain.mydata.pvp_rankpoint;
			d.tap(1112, 422);
			d.until("GameState", GameMain.PLAY_PVP_RANK);
			for (int i = 0; i < GameDriver.UNTIL_FRAMES && PVP.PVPState != PVP.PVP_RESULT; i++)
				d.frame();
			assertTrue(PVP.isReplay);
			assertEquals(points, GameMain.mydata.pvp_rankpoint);
			d.waitFrames(30);
			d.tap(508, 531);
			d.until("GameState", GameMain.PLAY_MENU);
			assertEquals(20, d.state("MenuState"));

			// the battle reached the event's first step (the result's count): its reward taken, a present, then not offered again
			d.waitFrames(30);
			d.tap(92, 432);
			d.until("Popup", 120);
			d.waitFrames(60);
			assertTrue(d.drawn(String.format(Messages.getString("Popup.747"), 25)));
			int presents = ServerRecord.presentCount(me);
			d.tap(874, 416);
			d.waitFor(() -> GameMain.mydata.pvpEventReward[1] == 1);
			assertEquals(presents + 1, ServerRecord.presentCount(me));
			d.waitFrames(30);
			sent.reset();
			d.tap(874, 416);
			d.settle();
			assertFalse(sent.toString().contains("[server] 13000 "));
			d.tap(137, 531);
			d.until("Popup", -1);
		} finally {
			LocalServer.stop();
		}
	}
}
