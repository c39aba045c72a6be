package com.landetix.sd3.menu;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.GameInfo;
import com.landetix.string.Messages;

/**
 * Draws the modal popups shown after a general is promoted, overpowered, superpowered, remade or
 * sold, and when a reward can't be received because of the inventory. PopMode 0 is the opening
 * animation; any larger value draws the settled popup with its buttons.
 */
public class Popup {
	
	protected Menu 			menu;
	protected ImageProcess 	im;
	protected FontManager	fm;
	
	public int Choice;
	public int PopMode;
	public int PopFrame;
	
	protected float PopSize;
	protected float PopTargetSize;
	
	FXGStack General_Promotion_Effect		= null;
	FXGStack General_Overpower_Effect		= null;
	FXGStack General_Superpower_Effect		= null;
	FXGStack General_Remake_Effect			= null;
	
	private void DrawGeneralPromotionSuccess() {
		PopupBackBlack();
		// The effect is drawn before the tint is set, so only the face and text fade in.
		im.DrawFXG(General_Promotion_Effect, 0, 0, PopFrame);
		
		float alpha = 1.0f;
		
		if (PopMode == 0) {
			// The fade follows the effect's frames. For example, PopFrame 5 of fxgcount 20 gives
			// alpha 0.25.
			alpha = PopFrame*1f / General_Promotion_Effect.fxgcount;
			ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
		}
		
		
		GeneralInven g = GameMain.mydata.gInven.get(Choice);
		GeneralData preData;
		GeneralData newData;
		// g.Num holds the row of GData in its thousands and the column in its remainder. The entry
		// already carries the promoted row, so the previous data is one row lower. For example,
		// Num 3012 reads GData[2][12] before and GData[3][12] after. Num must be at least 1000, or
		// the row index goes negative.
		preData = GameMain.GData[g.Num / 1000 - 1][g.Num % 1000];
		newData = GameMain.GData[g.Num / 1000][g.Num % 1000];
		
		//장수얼굴
		menu.mUI.DrawShadowFXG(menu.mUI.GeneralFXG[MenuUI.NowKing][3], Menu.WIDTH/2, 390, 
				menu.mUI.GeneralFxgData[MenuUI.NowKing][3][7], 1, 1.7f*menu.mUI.shadowFrame[7][0], true);
				
		fm.SetFont(2, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		
		String text;
		if (preData.NameType == 0) {
			text = preData.Name;
		}
		else {
			text = String.format(Messages.getString("Popup.292"), preData.Name);
		}
		String text2 = "";
		if (Utils.isJongSung(text) == true) {
			text2 = String.format(Messages.getString("Popup.293"), text);
		}
		else {
			text2 = String.format(Messages.getString("Popup.294"), text);
		}
		// The grades shown are the rows plus one. For Num 3012 the text shows 3 and 4, which are
		// rows 2 and 3.
		String text3 = String.format(Messages.getString("Popup.296"), text2, g.Num / 1000 , g.Num / 1000 + 1);
		fm.DrawStr(text3, Menu.WIDTH/2, 423, -1, 20);
		
		fm.SetFont(2, 19, 76, 240, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		
		String text4 = Messages.getString("Popup.298");
		// A skill level change takes priority. The passive level is checked only when the skill
		// level is unchanged, and Popup.298 stays when neither changes. A new level of 1 picks the
		// first-gain text over the level-up text.
		if (preData.SkillLevel != newData.SkillLevel) {
			if (newData.SkillLevel == 1) {
				text4 = Messages.getString("Popup.299");
			}
			else {
				text4 = Messages.getString("Popup.300");
			}
		}
		else
			if (preData.PassiveLevel != newData.PassiveLevel) {
				if (newData.PassiveLevel == 1) {
					text4 = Messages.getString("Popup.301");
				}
				else {
					text4 = Messages.getString("Popup.302");
				}
			}
		
		fm.DrawStr(text4, Menu.WIDTH/2, 456, -1, 20);
		
		// This resets the tint so later drawing isn't faded. In PopMode 0 the buttons aren't
		// drawn, so only the tinted case needs the reset.
		if (alpha < 1.0f) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		if (PopMode > 0) {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 476, 482, 20050, 0);
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			// The label is centred on btx, bty, btw and bth, which the preceding DrawButton sets.
			// It must stay right after that call.
			fm.DrawStrSize(Messages.getString("Popup.303"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
			
	}


	private void DrawGeneralOverPower() {
		PopupBackBlack();
		im.DrawFXG(General_Overpower_Effect, 0, 0, PopFrame);
		
		float alpha = 1.0f;
		
		if (PopMode == 0) {
			alpha = PopFrame*1f / General_Overpower_Effect.fxgcount;
			ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
		}
		
		//장수얼굴
		menu.mUI.DrawShadowFXG(menu.mUI.GeneralFXG[MenuUI.NowKing][3], Menu.WIDTH/2, 390, 
				menu.mUI.GeneralFxgData[MenuUI.NowKing][3][7], 1, menu.mUI.shadowFrame[7][0]*1.7f, true);
				
		im.DrawImgS(Map.MapImg, 101, 467, 404);
		
		// OverPowerNowType indexes both OverPowerStat and GeneralOverPowerPoint, so it must be
		// valid for both.
		String text5 = Messages.getString(MenuInfo.OverPowerStat[MenuUI.OverPowerNowType]) + Messages.getString("Popup.304") 
						+ GameInfo.GeneralOverPowerPoint[MenuUI.OverPowerNowType] + Messages.getString("Popup.305");
		fm.SetFont(2, 16, 255, 255, 255, 255);
		fm.DrawStr(text5, 599, 425, -1, 20);
		
		
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		
		fm.DrawStr(Messages.getString(MenuInfo.OverPowerExplan[MenuUI.OverPowerNowType]), Menu.WIDTH/2, 462, -2, 20);
		
		if (alpha < 1.0f) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			
		if (PopMode > 0) {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 476, 482, 20050, 0);
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.306"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);	
		}
			
	}
	
	/**
	 * 천부 팝업 그리기
	 */
	private void DrawGeneralSuperPower() {
		PopupBackBlack();
		im.DrawFXG(General_Superpower_Effect, 0, 0, PopFrame);
		
		float alpha = 1.0f;
		String text5;
		
		if (PopMode == 0) {
			alpha = PopFrame*1f / General_Superpower_Effect.fxgcount;
			ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
		}
		
		
		//장수얼굴
		menu.mUI.DrawShadowFXG(menu.mUI.GeneralFXG[MenuUI.NowKing][3], Menu.WIDTH/2, 390, 
				menu.mUI.GeneralFxgData[MenuUI.NowKing][3][7], 1, menu.mUI.shadowFrame[7][0]*1.7f, true);
				
		
		// At superCount 5 or 10, two panels are drawn side by side at 334 and 601. Otherwise one
		// panel is drawn at 467. Each text sits 132 to the right of its panel.
		if (GameMain.mydata.gInven.get(Choice).superCount == 5 || GameMain.mydata.gInven.get(Choice).superCount == 10) {
			im.DrawImgS(MenuUI.MenuImg2, 134, 334, 404);
			text5 = Messages.getString("Popup.307");
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.DrawStr(text5, 466, 425, -1, 20);
			
			if (GameMain.mydata.gInven.get(Choice).superCount == 5) {
				text5 = Messages.getString("Popup.308");
			}
			else
			if (GameMain.mydata.gInven.get(Choice).superCount == 10) {
				text5 = Messages.getString("Popup.309");
			}
			
			im.DrawImgS(MenuUI.MenuImg2, 134, 601, 404);
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.DrawStr(text5, 733, 425, -1, 20);
		}
		else {
			im.DrawImgS(MenuUI.MenuImg2, 134, 467, 404);
			text5 = Messages.getString("Popup.310");
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.DrawStr(text5, 599, 425, -1, 20);
		}
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		
		fm.DrawStr(Messages.getString("Popup.311"), Menu.WIDTH/2, 462, -2, 20);
		
		if (alpha < 1.0f) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			
		if (PopMode > 0) {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 476, 482, 20050, 0);
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.312"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
			
	}


	private void DrawGeneralRemakeEnd() {
		PopupBackBlack();
		im.DrawFXG(General_Remake_Effect, 0, 0, PopFrame);
		
		float alpha = 1.0f;
		
		if (PopMode == 0) {
			alpha = PopFrame*1f / General_Remake_Effect.fxgcount;
			ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
		}
		
		
		//장수얼굴
		menu.mUI.DrawShadowFXG(menu.mUI.GeneralFXG[MenuUI.NowKing][3], Menu.WIDTH/2, 390, 
				menu.mUI.GeneralFxgData[MenuUI.NowKing][3][7], 1, menu.mUI.shadowFrame[7][0]*1.7f, true);
		
		
		GeneralInven g = GameMain.mydata.gInven.get(Choice);
		// A remake reads the general's current row, not the row below.
		GeneralData data = GameMain.GData[g.Num / 1000][g.Num % 1000];
		fm.SetFont(2, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		
		String text;
		if (data.NameType == 0) {
			text = data.Name;
		}
		else {
			text = String.format(Messages.getString("Popup.313"), data.Name);
		}
		String text3 = String.format(Messages.getString("Popup.314"), text);
		fm.DrawStr(text3, Menu.WIDTH/2, 423, -1, 20);
		
		
		if (alpha < 1.0f) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
			
		if (PopMode > 0) {
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 476, 482, 20050, 0);
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.315"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);	
		}			
	}

	private void DrawGeneralSell() {
		// t is the popup's growth ratio, and every inner offset is scaled by it so the layout
		// grows with the frame. For example, PopSize 0.5 of target 1.0 puts the title at popY +
		// 27.5 instead of 55.
		float t = (PopSize)/PopTargetSize;
		String text = Messages.getString("Popup.316");
		
		PopupBackBlack();
		// This centres the frame horizontally and centres it vertically on y 338 at the current
		// size.
		float popX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		float popY = 338 - (GameMain.CommonImg.si[1].hei/2)*PopSize; 
		im.DrawImgSSizeNotCenter((GameMain.CommonImg), 1, popX, popY, PopSize);
		
		fm.SetFont(1, 49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.317"), Menu.WIDTH/2, popY + t*(55), 20, -4, t, t);
		
		fm.SetFont(12, 29, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(String.format(Messages.getString("Popup.318"), menu.mUI.GeneralSellCount), Menu.WIDTH/2, popY + t*(160), 20, -4, t, t);
		
		fm.SetFont(1, 29, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		text = Messages.getString("Popup.319") + menu.mUI.totalSellMoney;
		// The width is the text plus 37 for the leading icon, so icon and text are centred
		// together. The text then starts 37*t right of the icon.
		float startX = FontManager.GetStrWidth_NoneCheck(text, -1) + 37;
		startX = (Menu.WIDTH - startX*t)/2;
		im.DrawImgS(MenuUI.MenuImg, 1, startX, popY + t*(210), t*(37), t*(39));
		fm.DrawStrSize(text, startX + t*(37), popY + t*(224), 0, -1, t, t);
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, popX + t*(44), popY + t*(271), t);
			fm.DrawStrSize(Messages.getString("Popup.320"), popX + t*(168), popY + t*(304), 20, -2, t, t);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, popX + t*(299), popY + t*(271), t);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.321"), popX + t*(423), popY + t*(304), 20, -2, t, t);
		}
		else {
			// once the popup has settled, buttons are drawn at full size
			menu.mUI.DrawButton(GameMain.CommonImg, 10, popX + 44, popY + 271, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.322"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
			// The second DrawButton overwrites btx, bty, btw and bth. Its label must be drawn
			// after it, not after the first button.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, popX + 299, popY + 271, 20057, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.323"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}
	
	private void DrawCantRewardByInven() {
		float t = (PopSize)/PopTargetSize;
		
		PopupBackBlack();
		float popX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		float popY = 338 - (GameMain.CommonImg.si[1].hei/2)*PopSize; 
		im.DrawImgSSizeNotCenter((GameMain.CommonImg), 1, popX, popY, PopSize);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 43, popX + t*(227), popY + t*(41), t);
		String text = Messages.getString("Popup.324");
		
		fm.SetFont(2, 21, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(text, Menu.WIDTH/2, popY + t*(200), 20, -2, t, t);
		
		text = Messages.getString("Popup.325");
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(text, Menu.WIDTH/2, popY + t*(228), 20, -2, t, t);
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		
		if (PopMode == 0) {
			fm.SetFont(1, 40, 255, 255, 255, 255);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, popX + t*(46), popY + t*(269), t);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.326"), popX + t*(170), popY + t*(302), 20, -2, t, t);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, popX + t*(300), popY + t*(269), t);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.327"), popX + t*(424), popY + t*(302), 20, -2, t, t);
		}
		else {
			// once the popup has settled, buttons are drawn at full size
			menu.mUI.DrawButton(GameMain.CommonImg, 10, popX + 46, popY + 269, 20050, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.326"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
			menu.mUI.DrawButton(GameMain.CommonImg, 10, popX + 300, popY + 269, 20058, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.327"), menu.mUI.btx + menu.mUI.btw/2.0f, menu.mUI.bty + menu.mUI.bth/2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}	
	
	
}
