package com.landetix.sd3.menu;

import android.opengl.GLES11;

import javax.microedition.khronos.opengles.GL10;

import com.landetix.image.ImageDraw;
import com.landetix.image.ImageProcess;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.string.Messages;

/**
 * Modal sub-popups drawn over the menu. Each Draw method grows the panel with SubSize and scales
 * its contents by SubSize / SubTargetSize, so the layout reaches its full size when SubSize
 * reaches SubTargetSize.
 */
public class SubPopup {
	public int Choice;
	protected int SubMode;
	protected float SubSize, SubTargetSize, SubAngle, SubFrame;

	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;

	private void DrawGetedAttend() {
		// SC is the open-animation progress used for every inner offset. With SubSize 0.5 and
		// SubTargetSize 1.0, an offset of 121 becomes 60.5, so the contents shrink along with the
		// panel.
		float SC = SubSize / SubTargetSize;
		String AttendStr = Messages.getString("SubPopup.140");

		SubPopupBackBlack();
		// Centers the scaled panel horizontally and vertically about y = 358. For a 600-wide panel
		// at SubSize 0.5, RefX = (Menu.WIDTH - 300) / 2.
		float RefX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
		float RefY = 358 - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, RefX, RefY, SubSize);
		// additive blending for the rotating glow behind the reward
		GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH / 2, RefY + 121 * SC, GameMain.CommonImg.si[16].wid / 2, GameMain.CommonImg.si[16].hei / 2, SubAngle, SC);
		// Restores premultiplied-alpha blending. Without it, every later draw in the frame would
		// stay additive.
		GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Draws the reward in row Choice of MenuInfo.AttendReward and returns its name. It comes
		// after the glow so the item sits on top.
		String ItemStr = RewardItem(MenuInfo.AttendReward[Choice][0], MenuInfo.AttendReward[Choice][1], RefX, RefY, SC);

		AttendStr = String.format(Messages.getString("SubPopup.141"), new Object[] { ItemStr });

		fm.SetFont(2, 25, 255, 247, 207, 0xFF);
		fm.SetStrokeColor(0x39, 0x2c, 0x1e, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.142"), Menu.WIDTH / 2, RefY + 195 * SC, 20, -2, SC, SC);
		fm.SetStrokeColor(0x39, 0x2c, 0x1e, 0xFF);
		fm.DrawStrSize(AttendStr, Menu.WIDTH / 2, RefY + 225 * SC, 20, -2, SC, SC);

		fm.SetFont(1, 40, 0xFF, 0xFF, 0xFF, 0xFF);

		// With SubMode 0 the button is only painted and its label is centered from the image size.
		// Otherwise DrawButton registers it under id 30020.
		if (SubMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 172 * SC, RefY + 255 * SC, SC);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.143"), RefX + (GameMain.CommonImg.si[10].wid / 2 + 172) * SC, RefY + (GameMain.CommonImg.si[10].hei / 2 + 255) * SC, 20,
					-2, SC, SC);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 172, RefY + 255, 30020, 0);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			// Centers the label on btx/bty/btw/bth, which DrawButton has just set. The button must
			// therefore be drawn first.
			fm.DrawStrSize(Messages.getString("SubPopup.144"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2, menu.mUI.btsize,
					menu.mUI.btsize);
		}
	}

	private void DrawBuyRuby0() {
		float SC = SubSize / SubTargetSize;
		String AttendStr = Messages.getString("SubPopup.145");

		SubPopupBackBlack();
		float RefX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
		float RefY = 358 - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, RefX, RefY, SubSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 39, RefX + 260 * SC, RefY + 66 * SC, SC * 0.6f);

		fm.SetFont(2, 25, 255, 247, 207, 0xFF);
		fm.SetStrokeColor(0x39, 0x2c, 0x1e, 0xFF);
		fm.DrawStrSize(AttendStr, Menu.WIDTH / 2, RefY + 180 * SC, 20, -2, SC, SC);
		fm.SetStrokeColor(0x39, 0x2c, 0x1e, 0xFF);
		AttendStr = String.format(Messages.getString("SubPopup.146"), Utils.GetMoneyNumber(PRICE.Shop_Ruby_Price[0][0]));
		fm.DrawStrSize(AttendStr, Menu.WIDTH / 2, RefY + 210 * SC, 20, -2, SC, SC);

		fm.SetFont(1, 40, 0xFF, 0xFF, 0xFF, 0xFF);

		// Two buttons share one row, at offsets 41 and 304. In the interactive branch each
		// DrawButton overwrites btx and the related fields, so each label must follow its own
		// button.
		if (SubMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 41 * SC, RefY + 255 * SC, SC);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.148"), RefX + (GameMain.CommonImg.si[10].wid / 2 + 41) * SC, RefY + (GameMain.CommonImg.si[10].hei / 2 + 255) * SC, 20,
					-2, SC, SC);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 304 * SC, RefY + 255 * SC, SC);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.149"), RefX + (GameMain.CommonImg.si[10].wid / 2 + 304) * SC, RefY + (GameMain.CommonImg.si[10].hei / 2 + 255) * SC, 20,
					-2, SC, SC);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 41, RefY + 255, 30000, 0);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.150"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 304, RefY + 255, 30016, 0);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.151"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	private void DrawSoldierLevelUpFail() {
		float SC = SubSize / SubTargetSize;

		SubPopupBackBlack();
		float RefX = (Menu.WIDTH - menu.pop.PopupImg.si[0].wid * SubSize) / 2;
		float RefY = 338 - menu.pop.PopupImg.si[0].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(menu.pop.PopupImg, 0, RefX, RefY, SubSize);

		// The glow turns by SubFrame and is drawn 2.5 times larger than the panel scale.
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 87, Menu.WIDTH / 2, RefY + 175 * SC, MenuUI.MenuImg.si[87].wid / 2, MenuUI.MenuImg.si[87].hei / 2, SubFrame, SC * 2.5f);

		// The talk box below is positioned from ImageDraw.CheckX/CheckY, which are read after this
		// soldier draw. Setting CheckImgNum, drawing the soldier and opening the talk box must
		// stay in this order.
		ImageDraw.CheckImgNum = menu.pop.UnitFrame[0][9];
		menu.mUI.DrawShadowFXG(menu.mUI.SoldierFXG[menu.pop.UnitFrame[0][0]], Menu.WIDTH / 2, RefY + 240 * SC, menu.pop.UnitFrame[0][1], 1.0f * SC, menu.pop.PopAniFrame[2] * SC, true);

		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 85, RefX + 191 * SC, RefY + 294 * SC, SC);
		fm.SetFont(1, 42, 219, 75, 56, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.152"), RefX + 231 * SC, RefY + 299 * SC, 0, -4, SC, SC);

		fm.SetFont(2, 20, 0xFF, 0xFF, 0xFF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.153"), RefX + 392 * SC, RefY + 308 * SC, 0, -2, SC, SC);

		// With SubMode 0 the button fields are filled by hand, so the label at the end is centered
		// the same way DrawButton would center it.
		if (SubMode == 0) {
			menu.mUI.btx = RefX + 382 * SC;
			menu.mUI.bty = RefY + 349 * SC;
			menu.mUI.btw = MenuUI.MenuImg.si[72].wid * SC;
			menu.mUI.bth = MenuUI.MenuImg.si[72].hei * SC;
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 72, menu.mUI.btx, menu.mUI.bty, SC);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 72, RefX + 382, RefY + 349, 30000, 0);
		}
		fm.SetFont(1, 37, 0xFF, 0xFF, 0xFF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.154"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, 0, menu.mUI.btsize * SC,
				menu.mUI.btsize * SC);

		menu.DrawTalkBox(12, ImageDraw.CheckX, ImageDraw.CheckY + 35 * SC,
				Messages.getString(MenuInfo.GeneralPromotionMent[1][MenuUI.UpgradeGeneralMent]), SC);
	}

	private void DrawRouletteReward() {
		float SC = SubSize / SubTargetSize;
		String AttendStr = Messages.getString("SubPopup.155");
		String ItemName = Messages.getString("SubPopup.156");

		SubPopupBackBlack();
		float RefX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
		float RefY = 338 - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, RefX, RefY, SubSize);

		String ItemAmount;
		// Amounts of 60 or more are shown in units of 60, using integer division: 150 shows as 2
		// and 59 shows as 59.
		if (GameMain.Go_RouletteAmount >= 60) {
			ItemAmount = String.format(Messages.getString("SubPopup.157"), new Object[] { GameMain.Go_RouletteAmount / 60 });
		} else {
			ItemAmount = String.format(Messages.getString("SubPopup.158"), new Object[] { GameMain.Go_RouletteAmount });
		}
		// Only types 4, 14, 15 and 16 get an icon and their own texts. Any other type keeps
		// iconNum -1, draws no icon and uses the default strings.
		int iconNum = -1;
		switch (GameMain.Go_RouletteType) {
		case 4:
			iconNum = 3;
			AttendStr = Messages.getString("SubPopup.159");
			// This type formats the raw amount instead of the unit-converted ItemAmount.
			ItemName = String.format(Messages.getString("SubPopup.160"), GameMain.Go_RouletteAmount);
			ItemAmount = Messages.getString("SubPopup.162");
			break;
		case 14:
			iconNum = 236;
			AttendStr = Messages.getString("SubPopup.163");
			ItemName = String.format(Messages.getString("SubPopup.164"), ItemAmount);
			// For boosters the amount text moves into the name, and ItemAmount becomes the
			// remaining time, booster end minus ServerTime.
			ItemAmount = Utils.GetTime_String(GameMain.GoldBoosterTime - GameMain.ServerTime);
			break;
		case 15:
			iconNum = 235;
			AttendStr = Messages.getString("SubPopup.166");
			ItemName = String.format(Messages.getString("SubPopup.167"), ItemAmount);
			ItemAmount = Utils.GetTime_String(GameMain.ExpBoosterTime - GameMain.ServerTime);
			break;
		case 16:
			iconNum = 233;
			AttendStr = Messages.getString("SubPopup.169");
			ItemName = String.format(Messages.getString("SubPopup.170"), ItemAmount);
			ItemAmount = Utils.GetTime_String(GameMain.AutoBotTime - GameMain.ServerTime);
			break;
		}

		// additive blending for the rotating glow behind the reward
		GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH / 2, RefY + 141 * SC, GameMain.CommonImg.si[16].wid / 2, GameMain.CommonImg.si[16].hei / 2, SubAngle, SC);
		GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		if (iconNum >= 0) {
			// s centers the icon across the panel in unscaled units. It is scaled by SC only at
			// draw time.
			float s = (GameMain.CommonImg.si[1].wid - MenuUI.MenuImg.si[iconNum].wid) / 2;
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, iconNum, RefX + s * SC, RefY + 98 * SC, SC);
			// An empty ItemAmount skips the caption under the icon.
			if (ItemAmount.length() > 0) {
				fm.SetFont(2, 14, 0xFF, 0xFF, 0xFF, 0xFF);
				fm.SetStrokeColor(0x00, 0x59, 0x67, 0xFF);
				fm.DrawStrSize(ItemAmount, RefX + (s + MenuUI.MenuImg.si[iconNum].wid / 2) * SC, RefY + 170 * SC, 20, -1, SC, SC);
			}
		}

		fm.SetFont(1, 48, 0xea, 0xd1, 0x2c, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(AttendStr, RefX + 296 * SC, RefY + 55 * SC, 20, -4, SC, SC);

		fm.SetFont(2, 20, 0xFF, 0xF7, 0xCF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(ItemName, RefX + 296 * SC, RefY + 239 * SC, 20, -1, SC, SC);

		fm.SetFont(1, 40, 0xFF, 0xFF, 0xFF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);

		if (SubMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 170 * SC, RefY + 271 * SC, SC);
			fm.DrawStrSize(Messages.getString("SubPopup.172"), RefX + 294 * SC, RefY + 304 * SC, 20,
					-2, SC, SC);
		} else {
			// The confirm button is registered under id 20050, unlike the 300xx ids used by the
			// other popups.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 170, RefY + 271, 20050, 0);
			fm.DrawStrSize(Messages.getString("SubPopup.173"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	private void DrawLogout() {
		float SC = SubSize / SubTargetSize;
		String AttendStr = Messages.getString("SubPopup.174");

		SubPopupBackBlack();
		float RefX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
		float RefY = 338 - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, RefX, RefY, SubSize);
		fm.SetFont(1, 40, 0xea, 0xd1, 0x2c, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.175"), Menu.WIDTH / 2, RefY + 60 * SC, 20, -4, SC, SC);

		fm.SetFont(2, 20, 0xFF, 0xF7, 0xCF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.176"), Menu.WIDTH / 2, RefY + 164 * SC, 20, -2, SC, SC);

		fm.SetFont(1, 40, 0xFF, 0xFF, 0xFF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		// The left button uses offset 44 and the right one 299. In the painted-only branch the
		// label x positions of 168 and 423 are fixed, so they must move with these offsets.
		if (SubMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 44 * SC, RefY + 271 * SC, SC);
			fm.DrawStrSize(Messages.getString("SubPopup.177"), RefX + 168 * SC, RefY + 304 * SC, 20, -2, SC, SC);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 299 * SC, RefY + 271 * SC, SC);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.178"), RefX + 423 * SC, RefY + 304 * SC, 20, -2, SC, SC);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 44, RefY + 271, 30000, 0);
			fm.DrawStrSize(Messages.getString("SubPopup.179"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
			// The right button is registered as 30030; the left one shares 30000 with the other
			// popups.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 299, RefY + 271, 30030, 0);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.180"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	private void DrawUnregister() {
		float SC = SubSize / SubTargetSize;
		String AttendStr = Messages.getString("SubPopup.181");

		SubPopupBackBlack();
		float RefX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
		float RefY = 338 - GameMain.CommonImg.si[1].hei / 2 * SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, RefX, RefY, SubSize);
		fm.SetFont(1, 40, 0xea, 0xd1, 0x2c, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.182"), Menu.WIDTH / 2, RefY + 60 * SC, 20, -4, SC, SC);
		fm.SetFont(2, 20, 0xFF, 0xF7, 0xCF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		// This body text is drawn with a width of 480, unlike the single-line strings around it.
		fm.DrawStrWidSize(Messages.getString("SubPopup.183"), Menu.WIDTH / 2, RefY + 130 * SC, 20, -2, 480, SC, SC);
		fm.SetFont(2, 20, 0xFF, 0xF7, 0xCF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		fm.DrawStrSize(Messages.getString("SubPopup.184"), Menu.WIDTH / 2, RefY + 240 * SC, 20, -2, SC, SC);

		fm.SetFont(1, 40, 0xFF, 0xFF, 0xFF, 0xFF);
		fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
		if (SubMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 44 * SC, RefY + 271 * SC, SC);
			fm.DrawStrSize(Messages.getString("SubPopup.185"), RefX + 168 * SC, RefY + 304 * SC, 20, -2, SC, SC);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, RefX + 299 * SC, RefY + 271 * SC, SC);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.186"), RefX + 423 * SC, RefY + 304 * SC, 20, -2, SC, SC);
		} else {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 44, RefY + 271, 30000, 0);
			fm.DrawStrSize(Messages.getString("SubPopup.187"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
			// The right button is registered as 30040. It must stay distinct from the logout
			// popup's 30030.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, RefX + 299, RefY + 271, 30040, 0);
			fm.SetStrokeColor(0x00, 0x00, 0x00, 0xFF);
			fm.DrawStrSize(Messages.getString("SubPopup.188"), menu.mUI.btx + menu.mUI.btw / 2, menu.mUI.bty + menu.mUI.bth / 2, 20, -2,
					menu.mUI.btsize, menu.mUI.btsize);
		}
	}
}
