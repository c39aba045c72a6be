package com.landetix.sd3.menu;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

public class Popup {
	public static int frameGoldGambleFXG = -1;

	public int PopFrame;
	public int PopMode;
	protected float PopSize;
	protected float PopTargetSize;
	public int reword_choice;

	ImgStack WarHelp = null;
	FXGStack TaxFXG = null;

	private float[] JP_GeneralhelpScroll;

	protected Menu menu;

	protected ImageProcess im;
	protected FontManager fm;

	FXGStack[] GoldGambleFXG;

	private void DrawBuyGold() {
		float DrawSize = PopSize;
		float DrawTarget = PopTargetSize;

		PopupBackBlack();
		if (Messages.getBoolean("URL_LINK_BTN", VER_CONFIG.URL_LINK_BTN)) {
			menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 46, 930f, 94f, 2200, 0);
		}

		// three gold gamble slots
		for (int i = 0; i < 3; i++) {
			int DrawPosX = 25;
			float DrawPosY = 156;
			im.DrawImgS(menu.mUI.MenuImg_Global, i + DrawPosX, 185f + i * 277f, DrawPosY);
			// idle effect, unless this slot is playing its gamble animation
			if (frameGoldGambleFXG < 0 || (frameGoldGambleFXG / 200 != i)) {
				float nx, ny;
				nx = (320.0f + 277.0f * i);
				ny = (248.0f);
				im.DrawFXG(GoldGambleFXG[i], nx, ny, 0.0f);
			}
			menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 31, 232f + i * 277f, 502f, i + 1304, 0);

			// show the coupon count on the button
			if (GameMain.mydata.goldCoupon[i] > 0) {

				im.DrawImgS(menu.mUI.MenuImg_Global, i + 32, menu.mUI.btx + menu.mUI.btsize * 7, menu.mUI.bty + menu.mUI.btsize * 10,
						menu.mUI.MenuImg_Global.si[32].wid * menu.mUI.btsize, menu.mUI.MenuImg_Global.si[32].hei * menu.mUI.btsize);

				fm.SetFont(1, 34, 255, 255, 255, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				String tmpStr = String.format("x%d", GameMain.mydata.goldCoupon[i]);
				fm.DrawStrSize(tmpStr, menu.mUI.btx + menu.mUI.btsize * 125, menu.mUI.bty + menu.mUI.btsize * 30, 20,
						-2, menu.mUI.btsize, menu.mUI.btsize);
				menu.mUI.FocusMark(menu.mUI.btx + menu.mUI.btsize * 150, menu.mUI.bty - menu.mUI.btsize * 5, 1f);
			}
			else {
				im.DrawImgS(menu.mUI.MenuImg_Global, i + 35, menu.mUI.btx + menu.mUI.btsize * 21, menu.mUI.bty + menu.mUI.btsize * 13,
						menu.mUI.MenuImg_Global.si[35].wid * menu.mUI.btsize, menu.mUI.MenuImg_Global.si[35].hei * menu.mUI.btsize);
			}

		}

		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 96f, 512f, 20050, 0);
		im.DrawImgS(menu.mUI.MenuImg_Global, 40, 381f, 576f);
		// frame / 200 picks the slot, frame % 200 is the frame within its effect
		if (frameGoldGambleFXG >= 0) {
			int frame;

			// The counter goes up by one per draw, so the sound plays once per gamble, 40 frames
			// into that slot's effect.
			if (frameGoldGambleFXG % 200 == 40)
				Sound.PlayFlashEffect("e66");

			frame = frameGoldGambleFXG;
			if (frame < 200) {
				im.DrawFXG(GoldGambleFXG[0], 320f, 248f, frame);
				frameGoldGambleFXG++;
				// Once the effect finishes, the result sub-popup opens and the counter returns to
				// -1, so the slot draws its idle effect again.
				if (frameGoldGambleFXG >= GoldGambleFXG[0].fxgcount) {
					menu.SetSubPopup(311);
					frameGoldGambleFXG = -1;
				}
			} else if (frame < 400) {
				frame -= 200;
				im.DrawFXG(GoldGambleFXG[1], 320f + 277f, 248f, frame);
			
				frameGoldGambleFXG++;
				if (frameGoldGambleFXG >= 200 + GoldGambleFXG[1].fxgcount) {
					// 결과보기
					menu.SetSubPopup(311);
					frameGoldGambleFXG = -1;
				}
			} else if (frame < 600) {
				frame -= 400;
				im.DrawFXG(GoldGambleFXG[2], 320f + 2 * 277f, 248f, frame);
		
				frameGoldGambleFXG++;
				if (frameGoldGambleFXG >= 400 + GoldGambleFXG[2].fxgcount) {
					// 결과보기
					menu.SetSubPopup(311);
					frameGoldGambleFXG = -1;
				}
			}
		}
		return;
	}

	private void DrawGet_Tax() {
		float DrawSize = PopSize;
		float DrawTarget = PopTargetSize;

		// The dark backdrop is drawn only when no sub-popup and no coupon popup is layered on top.
		if (menu.subpop.SubState == -1 && menu.isCuponPopup == false) {
			im.SetColor(0.0f, 0.0f, 0.0f, 0.8f);
			im.FillRect(0, 0, Menu.WIDTH, Menu.HEIGHT);
		}

		// minutes since the last collection, capped at the limit
		int h = (int) ((GameMain.ServerTime - GameMain.TAX_TIME) / 60000);
		if (h >= GameMain.TAX_TIME_LIMIT) {
			h = GameMain.TAX_TIME_LIMIT;
		}

		// Every 7 cleared stages in each of the three entries count as one chapter. For example,
		// clears of 15, 7 and 3 give 2+1+0 = 3.
		int chapterCount = GameMain.mydata.MaxStageClear[0] / 7 + GameMain.mydata.MaxStageClear[1] / 7 + GameMain.mydata.MaxStageClear[2] / 7;

		// base tax grows with cleared chapters, plus 10% per tax level
		int baseTax = GameMain.TAX_DEFAULT + GameMain.TAX_CHAPTER * chapterCount;

		// Integer math truncates the bonus. A base of 105 at level 1 adds 105*10/100 = 10, giving
		// 115.
		baseTax += baseTax * (GameMain.TAX_LEVEL * 10) / 100;

		int calTax = baseTax * h;

		fm.SetFont(1, 60, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.55"),613f,92f,-2,20);

		im.DrawImgS(menu.mUI.MenuImg_Global,12, 336f, 168f);

		String tmpStr = "x" + chapterCount;
		fm.SetFont(1, 39, 93, 255, 249, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(tmpStr,502f,281f,-1,20);

		tmpStr = "+"+GameMain.TAX_LEVEL*10+"%";
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(tmpStr,502f,426f,-1,20);

		tmpStr = "Lv."+GameMain.TAX_LEVEL ;
		fm.SetFont(1, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(tmpStr,404f,440f,0,20);

		float sc = 1.3f;
		im.DrawFXGScale(TaxFXG, 802, 354, sc, PopFrame);

		// progress bar: full at the limit, else the share of the current minute
		im.DrawImgS(menu.mUI.MenuImg_Global, 9, 732f, 374f);		
		if (h >= GameMain.TAX_TIME_LIMIT) {
			im.DrawImgS(menu.mUI.MenuImg_Global, 10, 732f, 374f);
		} else {
			// These are the milliseconds into the current, unfinished minute. For example, 30000
			// fills half the bar width.
			int tmpEnd = (int) (GameMain.ServerTime - GameMain.TAX_TIME) % 60000;
			float tmp = menu.mUI.MenuImg_Global.si[10].wid * tmpEnd / 60000;
			im.DrawImgS(menu.mUI.MenuImg_Global, 10, 732f, 374f,0,0,tmp, menu.mUI.MenuImg_Global.si[10].hei,tmp, menu.mUI.MenuImg_Global.si[10].hei );
		}
		
		tmpStr = "[" + h + "/" + GameMain.TAX_TIME_LIMIT + "]";
		fm.SetFont(1, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(tmpStr,807f,405f,-1,20);

		tmpStr = String.format(Messages.getString("MenuAdd.58"),baseTax);
		fm.SetFont(1, 32, 93, 255, 249, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(tmpStr,882f,366f,-4,0);
	
		tmpStr = Utils.GetMoneyNumber(calTax);

		// center the gold icon and the amount together around x 802
		float pos = (float)fm.GetFontWidGab(tmpStr,1,60, -4);
		// 68 is the space left for the gold icon before the text. With a text width of 100, the
		// icon starts at 718 and the text at 786.
		float pos_dol = 802f-(68+pos)/2;
		
		im.DrawImgS(menu.mUI.MenuImg_Global, 18, pos_dol, 424f);
		
		fm.SetFont(1, 60, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(tmpStr,pos_dol+68f,430f,-4,0);

		// upgrade button is dimmed at the maximum tax level
		if (GameMain.TAX_LEVEL >= GameMain.TAX_UPGRADE_MAX)
			ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
		// The tint applies to everything drawn until it is reset, so the reset below must stay
		// directly after this button.
		menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 14, 356f+20f, 502f, 1302, 0);
		if (GameMain.TAX_LEVEL >= GameMain.TAX_UPGRADE_MAX)
			ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 15, 706f+20f, 502f, 1301, 0);

		menu.mUI.DrawButton(menu.mUI.MenuImg_Global, 45, 13f, 550f, 20050, 0);
		fm.SetFont(1, 24, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.61"),453f,592f,-2,20);	

		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.56"),799f,592f,-2,20);	

		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.151"),645f,626f,-2,20);	

		return;
	}
	private void DrawServerCheck() {
		float DrawSize = PopSize;
		float DrawTarget = PopTargetSize;

		PopupBackBlack();

		float xx, yy;

		float s = 1.2f;
		xx = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * s) / 2;
		yy = 338.0f - GameMain.CommonImg.si[1].hei * s / 2;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, xx, yy, s);		
		String str;
		fm.SetFont(1, 50, 240, 200, 103, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("GameMain.34"), xx+65, yy+38, 0, 0);
		
		// When the maintenance message is empty, the check time is shown instead.
		if (GameMain.SERVER_CHECK_STRING.isEmpty()) {
			str = GameMain.SERVER_CHECK_TIME;
		} else {
			str = GameMain.SERVER_CHECK_STRING;
		}
		
		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(str, xx+66, yy+123, 0, 0);
		menu.mUI.DrawButton(GameMain.CommonImg, 10, xx + 232, yy + 340, 19000, 0);
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.514"), menu.mUI.btx + menu.mUI.btw / 2f, menu.mUI.bty + menu.mUI.bth / 2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

	}

	private void DrawClearAllSlot() {
		// This is the ratio of the current size to the final size. It reaches 1 when the popup is
		// fully open, and all offsets are scaled by it.
		float DrawSize = PopSize / PopTargetSize;
		PopupBackBlack();
		float x = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2;
		float y = 338 - GameMain.CommonImg.si[1].hei / 2 * PopSize;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x, y, PopSize);

		fm.SetFont(1, 49, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("MenuAdd.123"), Menu.WIDTH/2,y+55*DrawSize, 20, -4, DrawSize, DrawSize);
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("MenuAdd.124"), Menu.WIDTH/2,y+229*DrawSize, 20, -2, DrawSize, DrawSize);
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("MenuAdd.125"), Menu.WIDTH/2,y+255*DrawSize, 20, -2, DrawSize, DrawSize);

		// reword_choice must be a valid index into the general inventory before this popup is
		// drawn.
		GeneralInven gInven = GameMain.mydata.gInven.get(reword_choice);
		menu.mUI.DrawGeneralIconButton(gInven, x+231*DrawSize, y+78*DrawSize,0.8f*DrawSize, -1, false, false, false, false, false, false,false);
	
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		// while opening the buttons are drawn scaled, without touch areas
		if (PopMode == 0) {		
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 44*DrawSize, y + 271*DrawSize, DrawSize);
			fm.DrawStrSize(Messages.getString("Popup.527"), x + 168*DrawSize, y + 304*DrawSize, 20, -2, DrawSize, DrawSize);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 299*DrawSize, y + 271*DrawSize, DrawSize);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.514"), x + 423*DrawSize, y + 304*DrawSize, 20, -2, DrawSize, DrawSize);
		} else {
			// Once open, the offsets are unscaled, because PopSize has reached its target.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 44, y + 271, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.527"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

			menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 299, y + 271, 2500, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.514"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

		}
	}

	
	private void DrawHelpDogam() {
		float DrawSize = PopSize;
		float DrawTarget = PopTargetSize;

		PopupBackBlack();

		int ww = 712;
		int hh = 440;
		int x = (Menu.WIDTH - ww) / 2;
		int y = (Menu.HEIGHT - hh) / 2;

		this.im.DrawImgS(GameMain.CommonImg,1,  x, y, ww, hh);
				
		fm.SetFont(1, 28, 240, 200, 103, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.134"), Menu.WIDTH/2, y + 49, -4, 20);
		
		// help image, clipped and scrolled by JP_GeneralhelpScroll[0]
		this.im.SetClip(x + 26, y + 82, 606, 302);
		// The image is shifted up by the scroll offset. The clip hides whatever falls outside the
		// 606x302 window, and it must be freed before the scroll bar is drawn.
		this.im.DrawImgS(WarHelp, 0, x + 26, y + 82 - JP_GeneralhelpScroll[0]);
		this.im.FreeClip();
		
		// scroll bar, only when there is something to scroll
		if (JP_GeneralhelpScroll[1] > 0) {
			this.im.DrawImgS(MenuUI.MenuImg, 64, x + 641, y + 83, MenuUI.MenuImg.si[64].wid, 307);
			float ss = 307 - MenuUI.MenuImg.si[65].hei;
			// The thumb moves over the track length minus its own height. With an offset of 300
			// out of a maximum of 600, it sits halfway down.
			ss = (y + 83) + ss * JP_GeneralhelpScroll[0] / JP_GeneralhelpScroll[1];
			this.im.DrawImgS(MenuUI.MenuImg, 65, x + 641, ss);
		}
		
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, x-10, y+380, 20050, 0);
	}

}
