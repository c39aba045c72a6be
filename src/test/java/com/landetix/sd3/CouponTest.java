package com.landetix.sd3;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;

import localserver.LocalServer;

/** The coupon box (from the options popup): a code the server gave out brings its present; the same code again is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class CouponTest {
	static final String USE_COUPON = String.join("\n",
			"tap 1172 35", "until Popup=6", "wait 60",
			"tap 895 227",   // the coupon button: the coupon box opens
			"wait 10", "text WELCOME", "tap 379 473",   // OK: the code goes to the server
			"wait 100");

	@Test
	public void aCouponIsUsedOnce() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			// after the tutorial, as a new player: its stages (and their replies' present list) come first
			GameDriver d = new GameDriver(System.out);
			d.toMenu();
			d.waitFrames(100);
			int presents = KaKaoProcess.mdatcount;
			d.run(new BufferedReader(new StringReader(USE_COUPON)));
			assertEquals(false, GameMain.menu.isCuponPopup);
			// the coupon's present is in the box the client fetched again
			assertEquals(presents + 1, KaKaoProcess.mdatcount);
			assertEquals(2, KaKaoProcess.mdat.get(KaKaoProcess.mdatcount - 1).type);
			// the same code again: refused, nothing more
			d.run(new BufferedReader(new StringReader(USE_COUPON)));
			assertEquals(presents + 1, KaKaoProcess.mdatcount);
			assertEquals(Messages.getString("NR_MenuAndMapProcess.122"), Menu.toast[0].ment);
		} finally {
			LocalServer.stop();
		}
	}
}
