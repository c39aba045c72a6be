/*
 * Sets the local server's master data to a maintenance state with its message, boots the game from
 * scratch, and checks that it halts at the server check with error -1000 and that message; tapping
 * the screen's button then ends the game and finishes the activity.
 */
package com.landetix.sd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.image.ImgStack;

import localserver.LocalServer;

/** Maintenance: a server state other than 0 gives error 1000 and the maintenance screen, whose button ends the game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class MaintenanceTest {
	@Test
	public void serverInMaintenanceShowsItsScreen() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			// Both master values go in before the driver starts, so the server check already sees
			// them.
			LocalServer.setMaster("Set_MasterDB.42", "Set_MasterDB.210", 1);
			LocalServer.setMaster("Set_MasterDB.42", "mes", "Under maintenance");
			GameDriver d = new GameDriver(System.out);
			d.start();
			d.until("GameState", GameMain.SERVER_CHECK);
			d.waitFrames(60);
			assertEquals(-1000, GameMain.ERROR_CODE);
			assertEquals("Under maintenance", GameMain.SERVER_CHECK_STRING);
			assertEquals(GameMain.SERVER_CHECK, GameMain.GameState);
			// the screen's button (GameMain's SERVER_CHECK touch) ends the game
			ImgStack c = GameMain.CommonImg;
			// The button's centre: CommonImg 10, 232 px in and 340 down on CommonImg 1, scaled 1.2
			// and centred at x = Menu.WIDTH / 2, y = 338.
			float sx = (Menu.WIDTH - c.si[1].wid * 1.2f) / 2f;
			float sy = 338.0f - c.si[1].hei * 1.2f / 2f;
			d.tap(sx + 232 + c.si[10].wid / 2f, sy + 340 + c.si[10].hei / 2f);
			d.waitFrames(10);
			assertEquals(GameMain.PLAY_END, GameMain.GameState);
			assertTrue(d.activity.isFinishing());
		} finally {
			LocalServer.stop();
		}
	}
}
