package com.landetix.sd3.menu;
import android.opengl.GLES11;

import com.landetix.image.ImageDraw;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.string.Messages;

public class Popup {

	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;

	private int KingNum;
	public int PopMode;
	public int PopFrame;
	float[] PopAniFrame;
	protected float PopSize;		//팝업 크기
	protected float PopTargetSize;	//팝업 타겟 크기
	protected ImgStack PopupImg;	//팝업 이미지
	protected float PopAngle;		//팝업 각도
	protected float PopAngle1;		//팝업 각도
	int[][] UnitFrame;
	private float[] EffRan;
	private float[] MarkFrame;

	private void DrawUnitUpgrade(int Num) {		//유닛 업그레이드 그려주는 함수
		// Offsets below are authored for the full-size popup. TempSize rescales them while PopSize
		// grows toward PopTargetSize, e.g. PopSize 0.5 of target 1.0 puts offset 765 at 382.5.
		float TempSize = PopSize / PopTargetSize;
		
		float ox, oy;
		
		PopupBackBlack();
		
		// Centers the panel horizontally and vertically around y=338 at the current PopSize.
		ox = (Menu.WIDTH-PopupImg.si[0].wid*PopSize)/2;
		oy = 338-(PopupImg.si[0].hei/2*PopSize);
		im.DrawImgSSizeNotCenter(PopupImg, 0, ox,oy, PopSize);
		
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 97, ox+765*TempSize, oy+207*TempSize, MenuUI.MenuImg.si[97].wid/2, MenuUI.MenuImg.si[97].hei/2, PopAngle, TempSize);
		
		// Levels above King_Level[0] are tinted dark. The same test at the loop end restores
		// white, so both conditions must stay identical or later draws stay dim.
		for(int i = 0; i<5; i++) {		//유닛따라 최대 5레벨 후까지 다 그려줌(왕 레벨보다 높으면 어둡게 그려줌)
			// A negative frame marks an empty slot; that level is skipped entirely.
			if(UnitFrame[i][0] < 0) continue;
			if(GameMain.mydata.Soldier_Level[KingNum][Num] + i >GameMain.mydata.King_Level[0])
				ImageProcess.SetGLColor(0.2f, 0.2f, 0.2f, 0.5f);
			float PosX = i*106+131;
			im.DrawFXGDirScale(menu.mUI.SoldierFXG[UnitFrame[i][0]], ox+PosX*TempSize, oy+152*TempSize, 0.8f*TempSize, UnitFrame[i][1]);
			if(i==0)
				fm.SetFont(1,27, 255,255,255,255);
			else fm.SetFont(1,27, 255,255,0,255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.144")+(GameMain.mydata.Soldier_Level[KingNum][Num]+i), ox+PosX*TempSize, oy+160*TempSize, 20, -2, TempSize, TempSize);

			// Every fifth level gets a marker, except the current level in slot 0.
			if(i!=0 && (GameMain.mydata.Soldier_Level[KingNum][Num]+i)%5 == 0)
				im.DrawImgSSize(MenuUI.MenuImg, 112, ox+(PosX-66)*TempSize, oy+35*TempSize, TempSize*MarkFrame[0]);
			if(GameMain.mydata.Soldier_Level[KingNum][Num]+i >GameMain.mydata.King_Level[0])
				ImageProcess.SetGLColor(1,1,1,1);
		}

		// Arrows sit between slot i and i+1 and stop once level+i reaches SOLDIER_MAX_LEVEL.
		for(int i = 0; i<4; i++) {		//승급 > 그려줌
			if(UnitFrame[i][0] < 0) continue;
			if(GameMain.mydata.Soldier_Level[KingNum][Num] + i < GameMain.SOLDIER_MAX_LEVEL) {
				float PosX = i*106+166;
				if(i==0)
					im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 80, ox+PosX*TempSize, oy+118*TempSize, 0.7f*TempSize);
				else im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 108, ox+PosX*TempSize, oy+118*TempSize, 0.7f*TempSize);
			}
		}

		// The save mode is enabled only for these two description lines and switched off right
		// after.
		fm.isUseSave = true;
		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString(PopupInfo.UpgradeUnitMent[Num][0]), ox+342*TempSize, oy+196*TempSize, 20, -1, TempSize, TempSize);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString(PopupInfo.UpgradeUnitMent[Num][1]), ox+342*TempSize, oy+219*TempSize, 20, -1, TempSize, TempSize);
		fm.isUseSave = false;

		// At max level only the current stat box is drawn, moved to the center.
		if(GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL) DrawUnitStat(UnitFrame[0][4], UnitFrame[0][5], ox+256*TempSize, oy+TempSize*242, TempSize, 0, Num);
		else DrawUnitStat(UnitFrame[0][4], UnitFrame[0][5], ox+126*TempSize, oy+TempSize*242, TempSize, 0, Num);
		if(UnitFrame[1][0] >= 0) 
			DrawUnitStat(UnitFrame[1][4], UnitFrame[1][5], ox+378*TempSize, oy+242*TempSize, TempSize, 1, Num);
		if(GameMain.mydata.Soldier_Level[KingNum][Num] < GameMain.SOLDIER_MAX_LEVEL)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 80, ox+(319.5f+PopAniFrame[0]/2)*TempSize, oy+284*TempSize, TempSize);

		im.DrawImgSSize(MenuUI.MenuImg, 27, ox+783*TempSize, oy+235*TempSize, 0.9f*TempSize);
		im.DrawImgSRotate(MenuUI.MenuImg, 116, ox+776*TempSize, oy+141*TempSize,TempSize, TempSize, TempSize*MenuUI.MenuImg.si[116].cx, TempSize*MenuUI.MenuImg.si[116].cy, PopAngle1);
		
		// CheckImgNum is set just before this shadow draw. The talk box and level-up effect below
		// read ImageDraw.CheckX/CheckY, so they stay after it.
		ImageDraw.CheckImgNum = UnitFrame[6][9];
		menu.mUI.DrawShadowFXG(menu.mUI.SoldierFXG[UnitFrame[6][0]], ox+720*TempSize, oy+246*TempSize, UnitFrame[6][1], 1.0F*TempSize, PopAniFrame[2]*TempSize, true);

		// Additive blending for the sparkle. It must be reset to ONE, ONE_MINUS_SRC_ALPHA
		// afterwards or every later draw becomes additive.
		if(PopAngle1>2) {
			//반짝임
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 115, 866+EffRan[0], 332+EffRan[1], MenuUI.MenuImg.si[115].wid/2, MenuUI.MenuImg.si[115].hei/2, EffRan[2], EffRan[3]);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}

		if(PopMode == 2)	//말풍선 애니중이면
			menu.DrawTalkBox(12, ImageDraw.CheckX, ImageDraw.CheckY + 5*TempSize, Messages.getString(PopupInfo.UpgradeUnitTalk[Num]),TempSize);

		if(PopMode == 3) {		//레벨업 애니
			im.DrawFXGScale(MenuUI.LevelUpFXG, ImageDraw.CheckX, ImageDraw.CheckY + 5, TempSize, PopFrame);
		}

		if(GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL) {
			String QQ = String.format(Messages.getString("Popup.147"), Messages.getString(MenuInfo.SoldierJob[Num]), GameMain.mydata.Soldier_Level[KingNum][Num], GameMain.SOLDIER_MAX_LEVEL);
			fm.SetFont(2,20, 255, 211, 6, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(QQ, ox+626*TempSize,oy + 271*TempSize, 0, -2, TempSize, TempSize);
		}
		
		// Mode 0 draws the buttons as plain images with no button ids. The other modes draw live
		// buttons.
		if(PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 0, ox+20*TempSize, oy+180*TempSize, TempSize);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 61, ox+900*TempSize, oy+180*TempSize, TempSize);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, ox+-7*TempSize, oy+386*TempSize, TempSize);
			// The upgrade button is greyed out at max level or when the unit has caught up with
			// King_Level[0]. The matching reset below must use the same test.
			if(GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL || GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.mydata.King_Level[0])
				ImageProcess.SetGLColor(0.30f, 0.30f, 0.30f, 0.3f);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 114, ox + 648*TempSize, oy+305*TempSize, TempSize);

			fm.SetFont(1,29, 255,255,255,255);
			fm.SetStrokeColor(0, 0, 0, 255);
			if(GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL) {
				String Nam = Messages.getString("Popup.150");
				float w = FontManager.GetStrWidth_NoneCheck(Nam, -2);
				fm.DrawStrSize(Nam, ox+(794-w/2)*TempSize, oy+333*TempSize, 0, -2, TempSize, TempSize);
			}
			else {
				// The price table is indexed by level-1, so level 1 reads entry 0. It is only read
				// below max level.
				String Nam = Utils.GetMoneyNumber(PRICE.UnitUpgradePrice[GameMain.mydata.Soldier_Level[KingNum][Num]-1]);
				// The width includes the 37px coin icon, so icon and text center on x=794. For
				// example, text 63 gives w 100, the icon at 744 and the text at 781.
				float w = FontManager.GetStrWidth_NoneCheck(Nam, -2)+37;
				im.DrawImgS(MenuUI.MenuImg, 1, ox+(794-w/2)*TempSize, oy+326*TempSize, 37*TempSize, 39*TempSize);
				fm.DrawStrSize(Nam, ox+(794-w/2)*TempSize+37*TempSize, oy+333*TempSize, 0, -2, TempSize, TempSize);
			}
			if(GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL || GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.mydata.King_Level[0])
				ImageProcess.SetGLColor(1,1,1,1);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 0, ox+20, oy+180, 20080, 2);
			menu.mUI.DrawButton(MenuUI.MenuImg, 61, ox+900, oy+180, 20081, 3);
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, ox-7, oy+386, 20050, 0);
			// Outside mode 1 the upgrade button is also greyed.
			if(PopMode != 1 || GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL || GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.mydata.King_Level[0])
				ImageProcess.SetGLColor(0.30f, 0.30f, 0.30f, 0.3f);
			menu.mUI.DrawButton(MenuUI.MenuImg, 114, ox + 648, oy+305, 20007, 0);

			fm.SetFont(1,29, 255,255,255,255);
			fm.SetStrokeColor(0, 0, 0, 255);
			if(GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL) {
				String Nam = Messages.getString("Popup.151");
				float w = FontManager.GetStrWidth_NoneCheck(Nam, -2);
				// The label is placed from the btx/bty/btsize values read after the preceding
				// DrawButton call.
				fm.DrawStrSize(Nam, menu.mUI.btx+(146-w/2)*menu.mUI.btsize, menu.mUI.bty+28*menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
			}
			else {
				String Nam = Utils.GetMoneyNumber(PRICE.UnitUpgradePrice[GameMain.mydata.Soldier_Level[KingNum][Num]-1]);
				float w = FontManager.GetStrWidth_NoneCheck(Nam, -2)+37;
				im.DrawImgS(MenuUI.MenuImg, 1, menu.mUI.btx+(146-w/2)*menu.mUI.btsize, menu.mUI.bty+21*menu.mUI.btsize, 37*menu.mUI.btsize, 39*menu.mUI.btsize);
				fm.DrawStrSize(Nam, menu.mUI.btx+(146-w/2)*menu.mUI.btsize+37*menu.mUI.btsize, menu.mUI.bty+28*menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
			}
			if(PopMode != 1 || GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.SOLDIER_MAX_LEVEL || GameMain.mydata.Soldier_Level[KingNum][Num] >= GameMain.mydata.King_Level[0])
				ImageProcess.SetGLColor(1,1,1,1);
		}
	}

	private void DrawGameSpeedUpShop() {		//게임속도조절 구매창
		float TempSize = PopSize / PopTargetSize;
		
		float ox, oy;
		
		PopupBackBlack();
		
		ox = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2;
		oy = 338-(GameMain.CommonImg.si[1].hei/2*PopSize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, ox,oy, PopSize);

		fm.SetFont(1,44, 255,230,169,255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("GameAdd.2"), ox+296*TempSize,oy+51*TempSize, 20, -4, TempSize, TempSize);

		im.DrawImgSSizeNotCenter(Menu.gMain.game.gUI.UIImg[1], 58, ox+223*TempSize, oy+80*TempSize, 1.5f*TempSize);
		// The ad line and its button appear only when SHOW_AD is set.
		if(VER_CONFIG.SHOW_AD) {
			fm.SetFont(1,30, 255,255,255,255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("GameAdd.0"), ox+153*TempSize,oy+251*TempSize, 20, -3, TempSize, TempSize);
		}

		fm.SetFont(1,30, 79,243,222,255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("GameAdd.1"), ox+423*TempSize,oy+251*TempSize, 20, -3, TempSize, TempSize);
		
		if(PopMode == 0) {
			im.DrawImgSSizeNotCenter(Menu.gMain.game.gUI.UIImg[1], 59, ox+37*TempSize, oy+268*TempSize, 1.0f*TempSize);
			im.DrawImgSSizeNotCenter(Menu.gMain.game.gUI.UIImg[1], 60, ox+307*TempSize, oy+268*TempSize, 1.0f*TempSize);
		} else {
			if(VER_CONFIG.SHOW_AD) {
				menu.mUI.DrawButton(Menu.gMain.game.gUI.UIImg[1], 59, ox+37,oy+268, 50008, 0);
				menu.mUI.DrawButton(Menu.gMain.game.gUI.UIImg[1], 60, ox+307,oy+268, 50009, 0);
				menu.mUI.DrawButton(Menu.gMain.game.gUI.UIImg[1], 61, ox-70,oy+310, 50006, 0);
			} else {
				menu.mUI.DrawButton(Menu.gMain.game.gUI.UIImg[1], 59, ox+37,oy+268, 50008, 0);
				menu.mUI.DrawButton(Menu.gMain.game.gUI.UIImg[1], 60, ox+307,oy+268, 50009, 0);				
			}
		}
	}


}
