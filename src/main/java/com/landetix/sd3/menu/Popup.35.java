package com.landetix.sd3.menu;

import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.network.MainNetwork;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class Popup {
	// 弹出窗口模式, 1 : 扫荡敌兵
	public int PopMode;

	protected float PopSize;
	protected float PopTargetSize;
	protected ImgStack PopupImg;
	ImgStack DayDay = null;

	public int capGuildNum; // 公会占领地编号
	public static int captureGuildCount = 0; // 公会数量

	// 公会排名,最多10个公会
	public static int captureScore[] = new int[10]; // 排名分数
	/**
	 * Both ranking arrays hold 10 entries. captureGuildCount must not exceed 10, because
	 * DrawCaptureBar indexes them by row.
	 */
	public static String captureGuildName[] = new String[10]; // 排名公会昵称

	private float captureGuildScroll[]; // 用于滚动

	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;

	// 重置占领公会列表的滚动状态
	public void SetCaptureScroll() {
		captureGuildScroll[0] = 0;// 当前滚动位置
		// Maximum scroll is the list height minus the 245 px view. For example, 10 guilds give
		// 10*50-245 = 255. Slots 0 to 4 are written here, so captureGuildScroll must hold at least
		// five entries.
		captureGuildScroll[1] = (captureGuildCount * 50 - 245);// 滚动最大值
		captureGuildScroll[3] = 0;
		captureGuildScroll[2] = 0;
		captureGuildScroll[4] = 0;
	}

	private void DrawSweepEnemyInfo() {
		// This is the ratio of the current to the target size, so offsets grow with the pop-in
		// animation.
		float PopScale = (float) PopSize / (float) PopTargetSize;

		PopupBackBlack();
		// The board is drawn at 1.2 times PopSize. It is centered horizontally and around y = 338.
		float startX = ((Menu.WIDTH - (GameMain.CommonImg.si[1].wid * PopSize * 1.2f)) / 2);
		float startY = (338 - (GameMain.CommonImg.si[1].hei / 2 * PopSize * 1.2f));
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, startX, startY, PopSize * 1.2f);// 底板

		im.DrawImgS(MenuUI.Pvpguild, 4, startX + PopScale * 43, startY + PopScale * 83, PopScale * 295, PopScale
				* 309);// 底框
		im.DrawImgS(MenuUI.Pvpguild, 9, startX + PopScale * 45, startY + PopScale * 147, PopScale * 290, PopScale * 2);// 横线
		im.DrawImgS(MenuUI.Pvpguild, 9, startX + PopScale * 45, startY + PopScale * 208, PopScale * 290, PopScale * 2);// 横线
		im.DrawImgS(MenuUI.Pvpguild, 9, startX + PopScale * 45, startY + PopScale * 269, PopScale * 290, PopScale * 2);// 横线
		im.DrawImgS(MenuUI.Pvpguild, 9, startX + PopScale * 45, startY + PopScale * 330, PopScale * 290, PopScale * 2);// 横线

		im.DrawImgS(MenuUI.MenuImg, 97, startX + PopScale * 365, startY + PopScale * 89, PopScale * 306, PopScale
				* 306);// 竖框

		fm.SetFont(1, 44, 240, 200, 103, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(Messages.getString("Popup.773"), Menu.WIDTH / 2, startY + PopScale * 55, 20, -4,
				PopScale, PopScale);// 标题

		im.DrawImgS(GameMain.CommonImg, 38, startX + PopScale * 60, startY + PopScale * 92, PopScale * 62,
				PopScale * 58);// 资源图标
		im.DrawImgS(GameMain.CommonImg, 57, startX + PopScale * 61, startY + PopScale * 150, PopScale * 59,
				PopScale * 56);
		im.DrawImgS(MenuUI.Pvpguild, 26, startX + PopScale * 55, startY + PopScale * 212, PopScale * 69,
				PopScale * 55);
		im.DrawImgS(MenuUI.Pvpguild, 16, startX + PopScale * 66, startY + PopScale * 271, PopScale * 50,
				PopScale * 56);
		im.DrawImgS(GameMain.tw_Main, 1, startX + PopScale * 63, startY + PopScale * 332, PopScale * 56,
				PopScale * 54);

		fm.SetFont(1, 30, 255, 243, 1, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// 黄金
		fm.DrawStrSize(Messages.getString("Popup.774") + Menu.gMain.game.getNetGold, startX + PopScale * 315,
				startY + PopScale * 134, 50, -4, PopScale, PopScale);
		// 糖果
		fm.SetFont(1, 30, 5, 227, 230, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.775") + Game.RealGetCandy, startX + PopScale * 315,
				startY + PopScale * 197, 50, -4, PopScale, PopScale);
		// 经验值
		fm.SetFont(1, 30, 180, 225, 2, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.776") + Menu.gMain.game.getNetExp, startX + PopScale * 315,
				startY + PopScale * 253, 50, -4, PopScale, PopScale);
		// PP
		fm.SetFont(1, 30, 5, 227, 230, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.777") + Game.getPP, startX + PopScale * 315, startY
				+ PopScale * 317, 50, -2, PopScale, PopScale);
		// 扫荡次数
		fm.SetFont(1, 30, 254, 128, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.781") + Map.SweepPupupCount, startX + PopScale * 315,
				startY + PopScale * 375, 50, -2, PopScale, PopScale);

		// 武将较多时列表向上滚动一行
		if (Map.getGeneralCount >= 10) {
			// The scroll eases toward 106 by half the remaining gap each frame. It snaps once
			// within 3 so it stops instead of halving forever. For example, 0 goes to 53, then to
			// 79.5.
			if (Map.SweepEnemyScrollY != 106) {
				float hh = 106 - Map.SweepEnemyScrollY;
				if (Math.abs(hh) < 3) {
					Map.SweepEnemyScrollY = 106;
				} else {
					Map.SweepEnemyScrollY += hh / 2;
				}
			}
		}

		// The clip is set only in mode 1, and it must be freed under the same condition.
		if (PopMode == 1)
			im.SetClip(605, 210, 318, 314);

		for (int i = 0; i < Map.getGeneralCount; i++) {
			// Each entry packs grade*1000 + index. For example, 2057 gives grade 2, index 57 and
			// icon sheet 57/28 = 2.
			int type = (Map.getGenerals[i] % 1000) / 28;
			int grade = Map.getGenerals[i] / 1000;
			// The frame within the sheet is the index's position in its 28-entry block times 6,
			// plus FDANum. For 2057 that is (57-56)*6 + FDANum.
			int num = (Map.getGenerals[i] % 1000 - type * 28) * 6
					+ GameMain.GData[Map.getGenerals[i] / 1000][Map.getGenerals[i] % 1000].FDANum;
			// Icons form a 3-column grid of 106 px cells. For example, i = 4 lands at column 1,
			// row 1, shifted up by SweepEnemyScrollY.
			im.DrawImgS(GameMain.GeneralIcon[type], num, 605 + i % 3 * 106, 210 + i / 3 * 106-Map.SweepEnemyScrollY, 106,
					105);
			im.DrawImgS(GameMain.GradeMark, grade, 605 + 2 + i % 3 * 106, 210 + 1 + i / 3 * 106-Map.SweepEnemyScrollY, 44, 40);
		}
		if (PopMode == 1)
			im.FreeClip();

		// 没有小喇叭或扫荡结束时显示按钮
		if (PopMode == 1) {
			// The close button appears only when trumpets are short, or when no sweeps remain and
			// none is pending.
			if (GameMain.mydata.TrumpetCount < MenuInfo.GetStage_Use_Trumpet(menu.map.MapChoice)
					|| (Map.SweepEnemyCount == 0 && !Map.bSweepEnemyDelay))
				menu.mUI.DrawButton(MenuUI.MenuImg, 78, startX - 7, startY + 392, 20050, 0);
		}

		// 播放音效并发送扫荡请求
		if (PopMode == 1) {
			if (Map.bSweepEnemySound) {
				Map.bSweepEnemySound = false;
				Sound.PlayEffSnd(18);
			}
			if (Map.bSweepEnemyDelay || Map.SweepEnemyCount <= 0
					|| GameMain.mydata.TrumpetCount < MenuInfo.GetStage_Use_Trumpet(menu.map.MapChoice))// 没有小喇叭
				return;
			// The flag is set before the count drops and the request goes out. Later frames then
			// return early, so only one sweep request is sent each time the flag is cleared.
			Map.bSweepEnemyDelay = true;
			Map.SweepEnemyCount--;
			MainNetwork.SEND_UseSweepEnemy(menu.map.MapChoice, GameMain.mydata.KingType,
					GameMain.menu.ShowSubMissionClear);
		}

	}

	private void DrawCaptureGuild() {
		PopupBackBlack();
		im.DrawImgS(PopupImg, 0, 53, 98, 1090, 506);
		// capGuildNum is zero-based but is shown one-based. For example, 0 shows as "1." followed
		// by the chapter name.
		String gName = String.format("%d.%s", capGuildNum + 1, MenuString.MAP_CHAPTER_TEXT[capGuildNum][0]);// 占领地名称
		fm.SetFont(1, 64, 244, 144, 47, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(gName, 590, 159, -3, 20);

		im.DrawImgS(menu.mUI.MenuImg_Global, 51, 113, 204);
		fm.SetFont(2, 29, 237, 237, 237, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.84"), 835, 219, -3, 20);

		im.SetClip(0, (int) 98.0F + 147, Menu.WIDTH, 250);// 列表区域, 高250
		// Rows start at the clip's top edge (98+147 = 245) and shift by the scroll position. Each
		// row takes 50 px.
		float y = 245 - captureGuildScroll[0];// 初始y坐标
		for (int i = 0; i < captureGuildCount; i++) {
			// Rows ending above 149 are skipped but still advance y, so later rows keep their
			// slot.
			if (y + 49 < 149) {
				y += 50;
				continue;
			}

			// 495 is the clip's bottom edge (245+250). No row past it can show, so the loop stops.
			if (y >= 495)
				break;

			DrawCaptureBar(593, y, i);

			y += 50;
		}
		im.FreeClip();

		// 绘制滑动条
		if (captureGuildCount > 5) {
			im.DrawImgS(MenuUI.MenuImg, 64, 1090, 242, 10, 256);
			// The scroll track spans the rows beyond the five that fit. For example, 8 guilds give
			// 150. A scroll of 75 then puts the thumb halfway down.
			int allh = (captureGuildCount - 5) * 50;// 滑动总长
			float yy = (256 - MenuUI.MenuImg.si[65].hei) * captureGuildScroll[0]
					/ (float) allh;
			// The clamp keeps the thumb inside the 256 px track even when the scroll overshoots.
			if (yy < 0.0f)
				yy = 0;
			if (yy > (256 - MenuUI.MenuImg.si[65].hei))
				yy = (256 - MenuUI.MenuImg.si[65].hei);

			im.DrawImgS(MenuUI.MenuImg, 65, 1090, 242 + yy);
		}

		// 排行榜自己公会排名
		DrawCaptureBar(593, 495, -1);

		menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 52, 0, 298, 521, 0);
		menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 53, 1097, 298, 522, 0);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 1, 569, 20050, 0);

	}

	private void DrawCaptureBar(float x, float y, int i) {
		if (i < 0)// 自己公会
		{
			im.DrawImgS(MenuUI.MenuImg2, 59, x, y, 487, 49);
			// A rank or score of zero or less shows "???" instead of a number.
			String nn = (GameMain.Capture_myRank <= 0 || GameMain.Capture_myScore <= 0) ? "???"
					: (GameMain.Capture_myRank + "");
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(nn, x + 22, y + 13, -1, 0);

			String nn1 = GameMain.myGuild.guildName;
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(nn1, x + 74, y + 14, -1, 0);

			String nnn2 = Utils.GetMoneyNumber(GameMain.Capture_myScore);
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(nnn2, x + 460, y + 14, -1, 10);

		} else {
			// First place uses a larger cyan font. All other rows use white.
			if (i == 0) {// 第1名
				im.DrawImgS(MenuUI.MenuImg2, 53, x, y, 487, 49);
				String nn = "" + (i + 1);
				fm.SetFont(2, 22, 0, 235, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(nn, x + 22, y + 13, -1, 0);
				String nn1 = captureGuildName[i];
				fm.SetFont(2, 22, 0, 235, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(nn1, x + 74, y + 14, -1, 0);
				String nn4 = Utils.GetMoneyNumber(captureScore[i]);
				fm.SetFont(2, 22, 0, 235, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(nn4, x + 460, y + 14, -1, 10);
			} else {// 其它
				im.DrawImgS(MenuUI.MenuImg2, 53, x, y, 487, 49);
				String nn = "" + (i + 1);
				fm.SetFont(2, 20, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(nn, x + 22, y + 13, -1, 0);
				String nn1 = captureGuildName[i];
				fm.SetFont(2, 20, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(nn1, x + 74, y + 14, -1, 0);
				String nn4 = Utils.GetMoneyNumber(captureScore[i]);
				fm.SetFont(2, 20, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(nn4, x + 460, y + 14, -1, 10);
			}
		}
	}

	/**
	 * 抽奖获得的物品展示
	 */
	private void DrawBonusMessageCN() {
		// Here the scale is PopSize itself, not a ratio to PopTargetSize.
		float PopScale = (float) PopSize;
		PopupBackBlack();
		float startX = ((Menu.WIDTH - (GameMain.CommonImg.si[1].wid * PopSize)) / 2);
		float startY = (338 - (GameMain.CommonImg.si[1].hei / 2 * PopSize));
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, startX, startY, PopScale);// 底板

		// Items not listed draw no icon, and the rest of the popup still draws.
		switch (GameMain.GAMBLE_BONUS_ITEM) {
		case 53:
			im.DrawImgS(MenuUI.CouponImg, 15, 233 + startX, 99 + startY);
			break;
		case 54:
			im.DrawImgS(MenuUI.CouponImg, 16, 233 + startX, 99 + startY);
			break;
		case 55:
			im.DrawImgS(MenuUI.CouponImg, 17, 233 + startX, 99 + startY);
			break;
		case 63:
			im.DrawImgS(MenuUI.CouponImg, 13, 233 + startX, 99 + startY);
			break;
		case 64:
			im.DrawImgS(MenuUI.CouponImg, 14, 233 + startX, 99 + startY);
			break;
		case 65:
			im.DrawImgS(MenuUI.CouponImg, 18, 233 + startX, 99 + startY);
			break;
		case 66:
			im.DrawImgS(MenuUI.CouponImg, 19, 233 + startX, 99 + startY);
			break;
		}

		fm.SetFont(1, 50, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// 标题
		fm.DrawStr(Messages.getString("MenuAdd.33"), startX + 293, startY + 55, -3, 20);

		fm.SetFont(1, 28, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.34"), startX + 293, startY + 238, -3, 20);// 绘制提示信息

		menu.mUI.DrawButton(GameMain.CommonImg, 10, startX + 170, startY + 271, 20050, 0);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.514"), menu.mUI.btx + (menu.mUI.btw / 2.0F),
				menu.mUI.bty + (menu.mUI.bth / 2.0F), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
	}

	/***
	 * 获得的抽奖券展示
	 */
	private void DrawBonusMessageCN_1() {
		float PopScale = (float) PopSize;
		PopupBackBlack();
		float startX = ((Menu.WIDTH - (GameMain.CommonImg.si[1].wid * PopSize)) / 2);
		float startY = (338 - (GameMain.CommonImg.si[1].hei / 2 * PopSize));
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, startX, startY, PopScale);// 底板

		// Only these four item values have an icon. Any other value leaves the slot empty.
		switch (GameMain.ITEM_GAMBLE_BONUS_ITEM) {
		case 72:
			im.DrawImgS(MenuUI.CouponImg, 8, 233 + startX, 99 + startY);
			break;
		case 56:
			im.DrawImgS(MenuUI.CouponImg, 9, 233 + startX, 99 + startY);
			break;
		case 57:
			im.DrawImgS(MenuUI.CouponImg, 10, 233 + startX, 99 + startY);
			break;
		case 73:
			im.DrawImgS(MenuUI.CouponImg, 11, 233 + startX, 99 + startY);
			break;
		}

		fm.SetFont(1, 50, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// 标题
		fm.DrawStr(Messages.getString("MenuAdd.35"), startX + 293, startY + 55, -3, 20);
		fm.SetFont(1, 28, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.36"), startX + 293, startY + 238, -3, 20);// 绘制提示信息

		menu.mUI.DrawButton(GameMain.CommonImg, 10, startX + 170, startY + 271, 20050, 0);
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.514"), menu.mUI.btx + (menu.mUI.btw / 2.0F),
				menu.mUI.bty + (menu.mUI.bth / 2.0F), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
	}

	private void DrawDailyCoupon() {
		PopupBackBlack();
		// This popup is drawn at full size with no animation, so DayDay must be loaded before it
		// is shown.
		float startX = (Menu.WIDTH - DayDay.si[0].wid) / 2;
		float startY = (338 - DayDay.si[0].hei / 2);
		im.DrawImgSSizeNotCenter(DayDay, 0, startX, startY, 1.0F);

		menu.mUI.DrawButton(DayDay, 1, startX + 255, startY + 275, 1321, 0);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, startX + (41 - MenuUI.MenuImg.si[78].wid / 2),
				startY + (348 - MenuUI.MenuImg.si[78].hei / 2), 20050, 0);

	}
}
