package com.landetix.sd3.menu;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.string.Messages;

public class SubPopup {

	protected Menu menu;

	protected ImageProcess im;
	protected FontManager fm;
	protected float SubAngle;
	protected int SubMode;
	protected float SubSize, SubTargetSize;
	ImgStack PopHelp;

	public void LoadSubPopup() {
	}

	private void DrawGetIllustration() {
		// Ratio of the current panel scale to its target scale; the panel uses SubSize, while
		// inner offsets use this ratio. A SubTargetSize of zero gives Infinity or NaN, not an
		// exception.
		float size = SubSize / SubTargetSize;
		// The backdrop is drawn first so the panel and everything after it sit above it.
		SubPopupBackBlack();
		{
			float x_left = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SubSize) / 2;
			// The panel is centred horizontally and on y = 338 at scale SubSize. For example, a
			// 400-pixel-high panel at SubSize 1 has its top at 138.
			float y_top = (float) (338 - (GameMain.CommonImg.si[1].hei / 2) * SubSize);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x_left, y_top, SubSize);

			float add_xx = 297 * size;
			float add_yy = 173 * size;
			int getIndex = 91;

			// additive blending for the glow, then back to normal blending
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			// Drawn rotated by SubAngle about its own centre, at 1.2 times the inner scale.
			im.DrawImgSRotateCenterSize(Map.MapImg, getIndex, (x_left + add_xx), (y_top + add_yy),
					(Map.MapImg.si[getIndex].wid / 2), (Map.MapImg.si[getIndex].hei / 2), SubAngle,
					size * 1.2f);
			// Every draw after this one relies on this blend mode being restored.
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);

			fm.SetFont(1, 48, 234, 209, 44, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("MenuAdd.39"), x_left + (295) * size, y_top + (57) * size, 20,
					-4, size, size);

			im.DrawImgSSizeNotCenter(menu.mUI.MenuImg_Global, 6, x_left + (246) * size,
					y_top + (118) * size, size * 1.0f);
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("MenuAdd.40"), x_left + add_xx, y_top + (255) * size, 20, -1,
					size, size);

			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			if (SubMode == 0) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x_left + (170) * size,
						y_top + (271) * size, size);
				fm.DrawStrSize(Messages.getString("MenuAdd.41"), x_left + (294) * size,
						y_top + (304) * size, 20, -2, size, size);
			} else {
				// The label below is placed from the rectangle DrawButton leaves in mUI (btx, bty,
				// btw, bth), so it must come after this call.
				menu.mUI.DrawButton(GameMain.CommonImg, 10, x_left + (170), y_top + (271), 20050,
						0);
				fm.DrawStrSize(Messages.getString("MenuAdd.41"),
						menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f,
						20, -2, menu.mUI.btsize, menu.mUI.btsize);
			}
		}

	}

	public void DrawHelp() {
		// The help image is drawn only when GOTO_EVENT_HELP is set; otherwise the call draws
		// nothing.
		if (VER_CONFIG.GOTO_EVENT_HELP) {
			im.DrawImgSSizeCenter(PopHelp, 0, Menu.WIDTH / 2, Menu.HEIGHT / 2, 1);
		}
	}

	private void DrawGeneralBuyed() {

	}

	public void DrawBuyGold() {
		SubPopupBackBlack();
		float x_left = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * 1.0f) / 2;
		float y_top = 338 - (GameMain.CommonImg.si[1].hei * 1.0f) / 2;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x_left, y_top, 1);
		im.DrawImgS(menu.mUI.MenuImg_Global, 38, x_left + (238 - 35), y_top + (78 - 35));

		String strGoldCount = "";
		String strGoldTotal = "";
		// If GoldGambleAkind is not 0, 1 or 2, both strings stay empty and nothing visible is
		// printed.
		switch (Popup.GoldGambleAkind) {
		case 0:
			int optiongold = Messages.getInt("SAM_GOLD_COUNT_1", VER_CONFIG.BUY_TO_GET_GOLD_0);
			strGoldCount = String.format(Messages.getString("MenuAdd.67"), optiongold);
			// Shows GetGold minus the per-option count; for example, GetGold 1200 and optiongold
			// 1000 print 200.
			strGoldTotal = String.format(Messages.getString("MenuAdd.80"), Popup.GetGold - optiongold);
			break;
		case 1:
			optiongold = Messages.getInt("SAM_GOLD_COUNT_2", VER_CONFIG.BUY_TO_GET_GOLD_1);
			strGoldCount = String.format(Messages.getString("MenuAdd.67"), optiongold);
			strGoldTotal = String.format(Messages.getString("MenuAdd.80"), Popup.GetGold - optiongold);
			break;
		case 2:
			optiongold = Messages.getInt("SAM_GOLD_COUNT_3", VER_CONFIG.BUY_TO_GET_GOLD_2);
			strGoldCount = String.format(Messages.getString("MenuAdd.67"), optiongold);
			strGoldTotal = String.format(Messages.getString("MenuAdd.80"), Popup.GetGold - optiongold);
			break;
		}
		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(strGoldCount, x_left + (296), y_top + (78 + 130), -3, 20);

		fm.SetFont(1, 24, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(strGoldTotal, x_left + (296), y_top + (112 + 128), -3, 20);

		menu.mUI.DrawButton(GameMain.CommonImg, 10, (float) (x_left + (136 + 37)), (float) (y_top + (212 + 66)), 30000,
				0);
		fm.SetFont(1, 34, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("MenuAdd.41"), menu.mUI.btx + menu.mUI.btw / 2.0f,
				menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
	}

	public void DrawLevelUpTAX() {
		float x_left;
		float y_top;
		float size = SubSize;
		float t_size = SubTargetSize;
		SubPopupBackBlack();
		x_left = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * size) / 2;
		y_top = (float) (338 - (GameMain.CommonImg.si[1].hei * size) / 2);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x_left, y_top, size);

		fm.SetFont(1, 40, 235, 145, 48, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.60"), x_left + (328), y_top + (50), -3, 20);

		fm.SetFont(1, 24, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.61"), (float) (x_left + (328)), (float) (y_top + (103)), -2,
				20);

		im.DrawImgS(menu.mUI.MenuImg_Global, 20, (float) (x_left + (228)), (float) (y_top + (138)));

		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.57"), x_left + (305), y_top + (159), -2, 0);

		im.DrawImgS(menu.mUI.MenuImg_Global, 44, x_left + (313), y_top + (229));

		im.DrawImgS(menu.mUI.MenuImg_Global, 43, (float) (x_left + (157)), (float) (y_top + (206)));

		String level = "Lv." + GameMain.TAX_LEVEL;
		fm.SetFont(1, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(level, x_left + (223), y_top + (230), -2, 20);

		// Each tax level adds 10 percent; level 3 shows "+30%" here and "+40%" for the next level.
		String level_tax = "+" + (GameMain.TAX_LEVEL) * 10 + "%";
		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(level_tax, x_left + (223), y_top + (260), -2, 20);

		im.DrawImgS(menu.mUI.MenuImg_Global, 43, x_left + (367), y_top + (206));

		level = "Lv." + (GameMain.TAX_LEVEL + 1);
		fm.SetFont(1, 22, 93, 255, 249, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(level, x_left + (434), (float) (y_top + (230)), -2, 20);

		level_tax = "+" + (GameMain.TAX_LEVEL + 1) * 10 + "%";
		fm.SetFont(1, 30, 93, 255, 249, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(level_tax, x_left + (434), (float) (y_top + (260)), -2, 20);

		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		menu.mUI.DrawButton(GameMain.CommonImg, 10, (float) (x_left + (54)), (float) (y_top + (293)), 30000, 0);
		fm.DrawStrSize(Messages.getString("MenuAdd.63"), menu.mUI.btx + menu.mUI.btw / 2.0f,
				menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);

		menu.mUI.DrawButton(GameMain.CommonImg, 10, (float) (x_left + (354)), (float) (y_top + (293)), 30045, 0);
		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// Offsets are multiplied by btsize so the label, icon and price scale and move with the
		// button.
		fm.DrawStrSize(Messages.getString("Popup.360"), menu.mUI.btx + menu.mUI.btsize * 41,
				menu.mUI.bty + menu.mUI.btsize * 16, 0, -3, menu.mUI.btsize, menu.mUI.btsize);
		im.DrawImgS(menu.mUI.MenuImg_Global, 21,
				(menu.mUI.btx + (menu.mUI.btsize * 102)),
				(float) (menu.mUI.bty + (menu.mUI.btsize * 11)), (menu.mUI.btsize * 35),
				(menu.mUI.btsize * 44));

		// Indexed by the current level, so TAX_LEVELUP_PAY needs an entry for every level at which
		// this popup can open, or this throws ArrayIndexOutOfBoundsException.
		level_tax = String.format("%d", GameMain.TAX_LEVELUP_PAY[GameMain.TAX_LEVEL]);

		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(level_tax, menu.mUI.btx + menu.mUI.btsize * 172, menu.mUI.bty + menu.mUI.btsize * 33,
				20, -2, menu.mUI.btsize, menu.mUI.btsize);
	}

	protected void OnStateNONE(int keyAndAction) {

	}

}
