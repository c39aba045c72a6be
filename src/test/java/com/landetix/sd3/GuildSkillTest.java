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

import com.landetix.sd3.game.GuildSkill;

import localserver.LocalServer;
import localserver.ServerRecord;

/**
 * Guild skills (guild tab 103): the player chooses a country, makes his first skill slot ready
 * (popup 117: a ruby a minute of its wait, none with no wait), changes its skill (popup 116, candy), upgrades the castle skill (its level's candy; the next level with too little opens sub popup 3); giving
 * up the country (popup 118) costs more ruby than is left: sub popup 2 opens, nothing sent; the skills list (popup 115) shows
 * the member level each next skill level needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h720dp-land-mdpi")
public class GuildSkillTest {
	@Test
	public void countrySlotAndCastle() throws Exception {
		LocalServer.start(new File("src/main/assets"));
		try {
			GameDriver d = GameDriver.atMenu();
			d.run(new BufferedReader(new StringReader(GuildTest.MAKE_GUILD)));
			long me = GameMain.mydata.userIdx;
			d.tap(500, 70);   // the skill tab
			d.waitFrames(20);
			assertEquals(-1, GuildSkill.countryNum);
			d.tap(340, 240);   // the second country
			d.waitFrames(80);
			assertEquals(1, GuildSkill.countryNum);
			assertEquals(1, ServerRecord.guildCountry(me));

			// the first slot: made ready at once (popup 117); it has no wait, so the popup shows no price and no ruby is taken
			int ruby = GameMain.mydata.Ruby;
			d.tap(700, 148);
			d.waitFrames(5);
			d.tap(340, 410);
			d.until("Popup", 117);
			d.confirmPopup(300, 269);
			assertEquals(ruby, GameMain.mydata.Ruby);
			assertEquals(ServerRecord.ruby(me), GameMain.mydata.Ruby);

			// its skill changed (popup 116), for candy
			int candy = GameMain.mydata.Candy;
			int skill = GuildSkill.mySkillSlot[0][0];
			d.tap(70, 410);
			d.until("Popup", 116);
			d.confirmPopup(300, 269);
			assertEquals(skill + 1, GuildSkill.mySkillSlot[0][0]);
			assertEquals(skill + 1, ServerRecord.guildSkill(me, 0));
			assertEquals(ServerRecord.candy(me), GameMain.mydata.Candy);
			assertTrue(GameMain.mydata.Candy < candy);
			candy = GameMain.mydata.Candy;

			// the castle skill one level up, for candy
			d.tap(610, 490);
			d.waitFrames(80);
			assertEquals(1, GuildSkill.myDepSkillLevel[0]);
			assertEquals(1, ServerRecord.depSkill(me, 0));
			assertEquals(candy - GuildSkill.depSkillPrice[0], GameMain.mydata.Candy);
			// its next level costs more candy than is left: sub popup 3 (candy), nothing sent; its cancel
			assertTrue(GameMain.mydata.Candy < GuildSkill.depSkillPrice[1]);
			d.tap(610, 490);
			d.until("SubPopup", 3);
			d.settle();
			assertEquals(1, ServerRecord.depSkill(me, 0));
			d.tap(641, 613);
			d.until("SubPopup", -1);

			// giving up the country (popup 118) needs 300 ruby: sub popup 2 (ruby), nothing sent; its cancel, then the popup's
			d.tap(340, 490);
			d.until("Popup", 118);
			d.waitFrames(40);
			d.tap((1200 - GameMain.CommonImg.si[1].wid) / 2.0f + 310, 338 - GameMain.CommonImg.si[1].hei / 2.0f + 279);
			d.until("SubPopup", 2);
			d.settle();
			d.tap(641, 613);
			d.until("SubPopup", -1);
			d.confirmPopup(46, 269);
			assertEquals(1, GuildSkill.countryNum);
			assertEquals(1, ServerRecord.guildCountry(me));
			assertEquals(ruby, ServerRecord.ruby(me));

			// the skills list (popup 115): a skill's next level shows the member level it needs
			d.tap(70, 490);
			d.until("Popup", 115);
			d.waitFrames(30);
			assertEquals(-1, GuildSkill.nextSkillLevel[2][0]);
			assertEquals(1, GuildSkill.nextSkillLevel[2][1]);
		} finally {
			LocalServer.stop();
		}
	}
}
