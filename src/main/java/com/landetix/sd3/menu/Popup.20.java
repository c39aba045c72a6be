package com.landetix.sd3.menu;

import com.landetix.image.ImageProcess;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.raid.RaidData;
import com.landetix.string.Messages;

/**
 * Draws the guild raid popups (boss level select, attack confirm, result rewards) into the centred
 * common frame.
 */
public class Popup {
	protected Menu menu;
	public int Choice;

	public int PopMode;
	protected ImageProcess im;
	protected FontManager fm;
	protected float PopSize;
	protected float PopTargetSize;
	/**
	 * Boss level select for boss Choice: five level rows plus a single confirm button.
	 */
	private void DrawRaidStart() {
		// Scale relative to the target size, so offsets authored at full size (e.g. 54, 180)
		// shrink together with the frame.
		float size = PopSize / PopTargetSize;

		PopupBackBlack();

		float bx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		// Centres the frame vertically on y = 338 for the current PopSize.
		float by = 338 - (GameMain.CommonImg.si[1].hei / 2 * PopSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, bx, by, PopSize);
		im.DrawImgSSizeNotCenterDir(MenuUI.GuildRaidMob, Choice, bx + PopupInfo.Boss_Pos[Choice][0] * size, by
				+ PopupInfo.Boss_Pos[Choice][1] * size, 0.73f * size);
		im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, Choice + 100, bx + 54 * size, by + 180 * size, size);

		// PopMode 0 only paints scaled images. Any other mode registers touchable buttons at
		// unscaled offsets, and the text is then placed from menu.mUI.btx/bty/btsize.
		if (PopMode == 0) {
			for (int i = 0; i < 5; i++) {
				int bw = 250;
				int bh = 50;

				float add_bx = bw * size;
				float add_by = (i * bh + 27) * size;

				// check marks a locked level. For Choice > 0 a level also needs the previous
				// boss's clear count to be at least 5, and the && keeps Choice - 1 from being read
				// when Choice is 0.
				boolean check = false;

				// Levels not yet unlocked are drawn dimmed
				if ((Choice == 0 && GameMain.myGuild.bossClearCount[Choice] >= i)
						|| (Choice > 0 && GameMain.myGuild.bossClearCount[Choice] >= i && GameMain.myGuild.bossClearCount[Choice - 1] >= 5)) {

				} else {
					ImageProcess.SetGLColor(0.2f, 0.2f, 0.2f, 0.2f);
					check = true;
				}

				im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 65, bx + add_bx, by + add_by, size, size);
				fm.SetFont(2, 17, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStrSize(Messages.getString(RaidData.BOSS_NAME[Choice]) + Messages.getString("Popup.457") + (i + 1), bx + add_bx + 46 * size,
						by + add_by + 15 * size, 0, -2, size, size);
				im.DrawImgS(MenuUI.GuildMenuImg, 23, bx + add_bx + 158 * size, by + add_by + 9 * size, 28 * size, 30 * size);
				fm.SetFont(2, 15, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				String mstr = "";

				if (check)
					mstr = Messages.getString("Popup.458");
				else
					mstr = Messages.getString("Popup.459") + Utils.GetMoneyNumber((int) RaidData.BOSS_REWARD[Choice][i][4]);

				fm.DrawStrSize(mstr, bx + add_bx + 245 * size, by + add_by + 16 * size, 10, -1, size, size);

				// The dim colour stays set until reset, so it must be restored here or the
				// following rows and buttons would also draw dimmed.
				if (check) {
					ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
				}
			}
		} else {
			for (int i = 0; i < 5; i++) {
				int bw = 250;
				int bh = 50;

				float add_bx = bw;
				float add_by = (i * bh + 27);

				boolean check = false;

				if ((Choice == 0 && GameMain.myGuild.bossClearCount[Choice] >= i)
						|| (Choice > 0 && GameMain.myGuild.bossClearCount[Choice] >= i && GameMain.myGuild.bossClearCount[Choice - 1] >= 5)) {

				} else {
					ImageProcess.SetGLColor(0.2f, 0.2f, 0.2f, 0.2f);
					check = true;
				}

				// Each row gets its own button id, 20500 + level index (20500..20504).
				menu.mUI.DrawButton(MenuUI.GuildMenuImg, 65, bx + add_bx, by + add_by, 20500 + i, 0);
				fm.SetFont(2, 17, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStrSize(Messages.getString(RaidData.BOSS_NAME[Choice]) + Messages.getString("Popup.460") + (i + 1), menu.mUI.btx + menu.mUI.btsize
						* 46, menu.mUI.bty + menu.mUI.btsize * 15, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
				im.DrawImgS(MenuUI.GuildMenuImg, 23, menu.mUI.btx + menu.mUI.btsize * 158, menu.mUI.bty + menu.mUI.btsize * 9, 28
						* menu.mUI.btsize, 30 * menu.mUI.btsize);
				fm.SetFont(2, 15, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				String mstr = "";

				if (check)
					mstr = Messages.getString("Popup.461");
				else
					mstr = Messages.getString("Popup.462") + Utils.GetMoneyNumber((int) RaidData.BOSS_REWARD[Choice][i][4]);

				fm.DrawStrSize(mstr, menu.mUI.btx + menu.mUI.btsize * 245, menu.mUI.bty + menu.mUI.btsize * 16, 10, -1, menu.mUI.btsize, menu.mUI.btsize);

				if (check) {
					ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
				}
			}
		}

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, bx + 173 * size, by + 280 * size, size);
			fm.DrawStrSize(Messages.getString("Popup.463"), bx + 297 * size, by + 313 * size, 20, -2, size, size);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, bx + 173, by + 280, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.464"), menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}

	}

	/**
	 * Two-button popup: left button id 20050, right button id 20070 in button mode.
	 */
	private void DrawRaidAttackDrop() {
		float size = PopSize / PopTargetSize;

		PopupBackBlack();

		float bx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float by = 338 - (GameMain.CommonImg.si[1].hei / 2 * PopSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, bx, by, PopSize);

		fm.SetFont(1, 49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.465"), Menu.WIDTH / 2, by + 55 * size, 20, -4, size, size);

		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(Messages.getString("Popup.466"), Menu.WIDTH / 2, by + 170 * size, 20, -2, size, size);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, bx + 44 * size, by + 271 * size, size);
			fm.DrawStrSize(Messages.getString("Popup.467"), bx + 168 * size, by + 304 * size, 20, -2, size, size);

			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, bx + 299 * size, by + 271 * size, size);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.468"), bx + 423 * size, by + 304 * size, 20, -2, size, size);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, bx + 44, by + 271, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.469"), menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

			menu.mUI.DrawButton(GameMain.CommonImg, 10, bx + 299, by + 271, 20070, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.470"), menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	/**
	 * Raid result popup: guild damage, reward tier, the user's own share, and the gold, attack,
	 * drop and item point rewards.
	 */
	private void DrawRaidReward() {
		float size = PopSize / PopTargetSize;

		// member is null when the user is not found in the guild. The personal line is then
		// skipped and the last three rewards stay 0.
		GuildMember member = GuildData.isSameMember(GameMain.myGuild, GameMain.mydata.userIdx);

		PopupBackBlack();

		float bx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float by = 338 - (GameMain.CommonImg.si[1].hei / 2 * PopSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, bx, by, PopSize);

		fm.SetFont(2, 25, 246, 124, 65, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		// Damage dealt to the boss in hundredths of a percent
		int dmg = (int) (((float) RaidData.BOSS_TOTAL_HP[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel] - GameMain.myGuild.raid_bossHP)
				* 10000 / RaidData.BOSS_TOTAL_HP[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel]);

		// Splits hundredths of a percent into whole and fraction parts. For example, 7525 shows as
		// 75 plus 25, and the fraction is appended only when it is non-zero.
		String mstr = String.format(Messages.getString("Popup.471"), dmg / 100);
		if (dmg % 100 > 0)
			mstr += Messages.getString("Popup.472") + String.format(Messages.getString("Popup.473"), dmg % 100);

		mstr += Messages.getString("Popup.474");

		fm.DrawStrSize(mstr, bx + 296 * size, by + 44 * size, 20, -2, size, size);

		int rwdlv = 0;

		// rwdlv is the first of the four tiers whose threshold (also in hundredths of a percent)
		// is above dmg. It stays 0 if none is.
		for (int i = 0; i < 4; i++) {
			if (dmg < PopupInfo.RaidReward[i][0]) {
				mstr = String.format(Messages.getString("Popup.475"), PopupInfo.RaidReward[i][0] / 100, PopupInfo.RaidReward[i][1]);
				rwdlv = i;
				break;
			}
		}

		fm.SetFont(2, 15, 240, 221, 175, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(mstr, bx + 296 * size, by + 69 * size, 20, -1, size, size);

		int myDmg = 0;
		if (member != null) {
			mstr = String.format(Messages.getString("Popup.477"), member.raid_attackCount);

			// The member's own damage as hundredths of a percent of boss HP. For example, 30000
			// damage against 200000 HP gives 1500, shown as 15.
			myDmg = (int) (((float) member.raid_totalDamage / (float) RaidData.BOSS_TOTAL_HP[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel]) * 10000);

			mstr += Messages.getString("Popup.479") + (myDmg / 100);
			if (myDmg % 100 > 0)
				mstr += Messages.getString("Popup.480") + String.format(Messages.getString("Popup.481"), myDmg % 100);

			mstr += Messages.getString("Popup.482");

			fm.SetFont(2, 22, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);

			fm.DrawStrSize(mstr, bx + 296 * size, by + 109 * size, 20, -2, size, size);
		}

		im.DrawImgS(MenuUI.GuildMenuImg, 87, bx + 80 * size, by + 134 * size, 433 * size, 179 * size);

		fm.SetFont(2, 19, 255, 228, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		mstr = String.format(Messages.getString("Popup.483"), PopupInfo.RaidReward[rwdlv][2]);
		fm.DrawStrSize(mstr, bx + 296 * size, by + 153 * size, 20, -2, size, size);

		fm.SetFont(2, 20, 219, 202, 159, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.485"), bx + 181 * size, by + 181 * size, 0, -2, size, size);

		im.DrawImgS(MenuUI.GuildMenuImg, 23, bx + 291 * size, by + 172 * size, 30 * size, 36 * size);
		// Computed in long because the reward times dmg (up to 10000) can exceed int. For example,
		// a reward of 1000 with dmg 7500 gives 750.
		int boss_reward = (int) ((long) RaidData.BOSS_REWARD[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel][4] * dmg / 10000);
		// RaidReward[rwdlv][2] is a percentage bonus on top of the base. For example, 750 with a
		// 20 bonus gives 750 + 150 = 900.
		int boss_reward2 = boss_reward + PopupInfo.RaidReward[rwdlv][2] * boss_reward / 100;

		mstr = Messages.getString("Popup.486") + Utils.GetMoneyNumber(boss_reward2);

		fm.SetFont(2, 23, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(mstr, bx + 328 * size, by + 180 * size, 0, -2, size, size);

		fm.SetFont(2, 20, 219, 202, 159, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.487"), bx + 181 * size, by + 218 * size, 0, -2, size, size);

		im.DrawImgS(GameMain.CommonImg, 38, bx + 291 * size, by + 214 * size, 30 * size, 28 * size);
		int attack_reward = 0;

		// The per-attack amount ([0]) times the attack count, plus the guild damage share of [2],
		// then the same tier percentage bonus.
		if (member != null && member.raid_attackCount > 0) {
			attack_reward = (int) ((long) RaidData.BOSS_REWARD[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel][0] * member.raid_attackCount)
					+ (int) ((long) RaidData.BOSS_REWARD[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel][2] * dmg / 10000);
			attack_reward += PopupInfo.RaidReward[rwdlv][2] * attack_reward / 100;
		}

		mstr = Messages.getString("Popup.488") + Utils.GetMoneyNumber(attack_reward);

		fm.SetFont(2, 23, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(mstr, bx + 328 * size, by + 216 * size, 0, -2, size, size);

		im.DrawImgS(GameMain.CommonImg, 57, bx + 290 * size, by + 246 * size, 31 * size, 29 * size);
		int drop_reward = 0;

		// Same shape as the attack reward, using columns [1] and [3].
		if (member != null && member.raid_attackCount > 0) {
			drop_reward = (int) ((long) RaidData.BOSS_REWARD[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel][1] * member.raid_attackCount)
					+ (int) ((long) RaidData.BOSS_REWARD[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel][3] * dmg / 10000);
			drop_reward += PopupInfo.RaidReward[rwdlv][2] * drop_reward / 100;
		}

		mstr = Messages.getString("Popup.489") + Utils.GetMoneyNumber(drop_reward);

		fm.SetFont(2, 23, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(mstr, bx + 328 * size, by + 248 * size, 0, -2, size, size);

		im.DrawImgS(MenuUI.CouponImg, 3, bx + 289 * size, by + 280 * size, 34 * size, 25 * size);

		int ip_reward = 0;
		if (member != null && member.raid_attackCount > 0) {
			// Unlike the other rewards, this one scales with the user's own damage share (myDmg),
			// not the guild's, and gets no tier bonus.
			ip_reward = RaidData.BOSS_ITEM_POINT[GameMain.myGuild.raid_bossType][GameMain.myGuild.raid_bossLevel] * myDmg / 10000;
		}

		mstr = Messages.getString("Popup.490") + Utils.GetMoneyNumber(ip_reward);

		fm.SetFont(2, 23, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(mstr, bx + 328 * size, by + 280 * size, 0, -2, size, size);

		fm.SetFont(2, 15, 240, 221, 175, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(Messages.getString("Popup.491"), bx + 296 * size, by + 330 * size, 20, -1, size, size);

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, bx - 7 * size, by + 298 * size, size);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, bx - 7, by + 298, 20050, 0);
		}
	}

}
