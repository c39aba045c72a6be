package com.landetix.sd3.menu;
import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.string.Messages;
import java.util.ArrayList;

public class Popup {
        /**
         * Static, so every Popup shares it. -100 means no remake effect is running, and only then
         * are the remake button and price drawn. A value of 0 or more is the effect frame drawn
         * over the popup. Values from -99 to -1 draw neither.
         */
        public static int GeneralRemakeFrame = -100;
        public int Choice;
        protected float PopAngle;
        public int PopMode;
        protected float PopSize;
        protected float PopTargetSize;
        protected ImgStack PopupImg;
        FXGStack General_Remake_Effect = null;
        
	ImgStack EventImg = null;
                ImgStack ThiefLeagueReward = null;
        public int remake_grade;
        public int remake_star;
        protected Menu menu;
        protected ImageProcess im;
        protected FontManager fm;
//------------------------- Thief League Reward -----------------------------------------------
        private void DrawThiefLeagueRewardInfo() {
		// This is the content scale relative to full size, reaching 1 once PopSize equals
		// PopTargetSize. The background is drawn with PopSize, everything else with this ratio.
		float fSize = (float) PopSize / PopTargetSize;
		PopupBackBlack();
		// Centres the background horizontally and vertically about y 338 at the current size.
		float startX = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2.0f;
		float startY = 338 - PopupImg.si[0].hei / 2 * PopSize;
		im.DrawImgSSizeNotCenter(PopupImg, 0, startX, startY, PopSize);

		fm.SetFont(2, 30, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.602"), startX + 356 * fSize, startY + 42 * fSize, 20, -1, fSize, fSize);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.603"), startX + 790 * fSize, startY + 42 * fSize, 20, -1, fSize, fSize);
                    
                    // two columns of three reward images
                    for(int i = 0;i < 6;i++) {
                        // i / 3 picks the column and i % 3 the row. For example, i = 4 is column
                        // 1, row 1: 275 right and 109 down from the first image.
                        float posX = startX + 97 * fSize + 275 * fSize * (i / 3);
                        float posY = startY + 70 * fSize + 109 * fSize * (i % 3);
                        im.DrawImgSSizeNotCenter(ThiefLeagueReward, i, posX, posY, fSize);
                    }
                    
                    float posX = startX + 677 * fSize;
                    // Images 6 to 10 form a third column, so ThiefLeagueReward must hold at least
                    // 11 images.
                    for(int i = 0;i < 5;i++) {
                        float posY = startY + 70 * fSize + 66 * fSize * i;
                        im.DrawImgSSizeNotCenter(ThiefLeagueReward, 6 + i, posX, posY, fSize);
                    }

		fm.SetFont(2, 17, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.604"), Menu.WIDTH / 2, startY + 413 * fSize, 20, 0, fSize, fSize);

		// PopMode 0 draws the buttons as plain images at scaled positions. Otherwise DrawButton
		// registers them with their ids, using offsets not multiplied by fSize.
		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, startX - 7 * fSize, startY + 386 * fSize, fSize);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, startX - 7, startY + 386, 20050, 0);
		}
	}
  
//------------------------- Season Event -----------------------------------------------
	private void DrawSeasonEvent() {
		float fSize = (float) PopSize / PopTargetSize;
		PopupBackBlack();
		float startX = (Menu.WIDTH - EventImg.si[0].wid * PopSize) / 2.0f;
		float startY = 338 - EventImg.si[0].hei / 2 * PopSize;
                // optional image 5 shifts the whole layout by its size
                float offsetX = 0;
                float offsetY = 0;
                // count > 5 keeps the si[5] lookup in range. An image 1 px or smaller in either
                // direction leaves the layout unshifted.
                if(EventImg.count > 5 && EventImg.si[5].wid > 1 && EventImg.si[5].hei > 1) {
                    offsetX = EventImg.si[5].wid;
                    offsetY = EventImg.si[5].hei;
                }
		im.DrawImgSSizeNotCenter(EventImg, 0, startX, startY, PopSize);
                    
                fm.SetFont(2, 26, 255, 255, 255, 255);
                fm.SetStrokeColor(0, 0, 0, 255);
		String strLevel = GameMain.mydata.eventNowCount + Messages.getString("Popup.605");
		fm.DrawStrSize(strLevel, startX + (offsetX + 190) * fSize, startY + (offsetY + 69) * fSize, 20, -2, fSize, fSize);
                
                // gauge filled from the bottom, full at 200
                float px = startX + (offsetX + 885) * fSize;
                // The cast makes the product a float before dividing, so nothing is truncated. For
                // example, a 300 px gauge with eventTotalCount 50 gives 75 px, and 250 would give
                // 375, which is clamped to 300.
                float scale = (float)EventImg.si[3].hei * GameMain.mydata.eventTotalCount / 200;
                float height = scale > EventImg.si[3].hei ? EventImg.si[3].hei : scale;
                float py = startY + (offsetY + 147 + EventImg.si[3].hei - height) * fSize;
                float sx = EventImg.si[3].wid * fSize;
                float sy = height * fSize;
                // Only the bottom height rows of image 3 are sampled, and py moves down by the
                // same amount. The bar's bottom stays at 147 + hei while its top rises.
                im.DrawImgS(EventImg, 3, px, py, 0, EventImg.si[3].hei - height, EventImg.si[3].wid, height, sx, sy);
                
                // Image 4 marks the next milestone (50, 100 or 200). It is placed at that
                // milestone's height, 26 px above the bar top there. These thresholds must match
                // the ones in the info string below.
                if(GameMain.mydata.eventTotalCount < 50) {
                    int percent = 50;
                    float height2 = (float)EventImg.si[3].hei * percent / 200;
                    py = startY + (offsetY + 121 + EventImg.si[3].hei - height2) * fSize;
                    im.DrawImgSSizeNotCenter(EventImg, 4, px, py, fSize);
                    
                    fm.SetFont(2, 16, 255, 255, 255, 255);
                    fm.SetStrokeColor(0, 0, 0, 255);
                    fm.DrawStrSize(Messages.getString("Popup.606"), px + 65 * fSize, py + 47 * fSize, 20, -2, fSize, fSize);
                } else if(GameMain.mydata.eventTotalCount < 100) {
                    int percent = 100;
                    float height_2 = (float)EventImg.si[3].hei * percent / 200;
                    py = startY + (offsetY + 121 + EventImg.si[3].hei - height_2) * fSize;
                    im.DrawImgSSizeNotCenter(EventImg, 4, px, py, fSize);
                    
                    fm.SetFont(2, 16, 255, 255, 255, 255);
                    fm.SetStrokeColor(0, 0, 0, 255);
                    fm.DrawStrSize(Messages.getString("Popup.607"), px + 65 * fSize, py + 47 * fSize, 20, -2, fSize, fSize);
                } else if(GameMain.mydata.eventTotalCount < 200) {
                    int percent = 200;
                    float height_3 = (float)EventImg.si[3].hei * percent / 200;
                    py = startY + (offsetY + 121 + EventImg.si[3].hei - height_3) * fSize;
                    im.DrawImgSSizeNotCenter(EventImg, 4, px, py, fSize);
                    
                    fm.SetFont(2, 16, 255, 255, 255, 255);
                    fm.SetStrokeColor(0, 0, 0, 255);
                    fm.DrawStrSize(Messages.getString("Popup.608"), px + 65 * fSize, py + 47 * fSize, 20, -2, fSize, fSize);
                } else {
                    // Additive blending is used for the completed glow. The next line restores
                    // premultiplied-alpha blending, which later draws rely on.
                    GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
                    im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 188, startX + (offsetX + 855) * fSize, startY + (offsetY + 42) * fSize, fSize);
                    GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
                }
                
		fm.SetFont(2, 16, 255, 255, 255, 255);
		fm.SetStrokeColor(35, 12, 0, 255);
                String info = GameMain.mydata.eventTotalCount < 50 ? GameMain.mydata.eventTotalCount + Messages.getString("Popup.609") : GameMain.mydata.eventTotalCount < 100 ? GameMain.mydata.eventTotalCount + Messages.getString("Popup.610") : GameMain.mydata.eventTotalCount < 200 ? GameMain.mydata.eventTotalCount + Messages.getString("Popup.611") : Messages.getString("Popup.612");
		fm.DrawStrSize(info, startX + (offsetX + 898) * fSize, startY + (offsetY + 405) * fSize, 20, -2, fSize, fSize);

		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, startX + (offsetX - 7) * fSize, startY + (offsetY + 386) * fSize, fSize);
                        im.DrawImgSSizeNotCenter(EventImg, 1, startX + (offsetX + 246) * fSize, startY + (offsetY + 272) * fSize, fSize);
                        im.DrawImgSSizeNotCenter(EventImg, 2, startX + (offsetX + 649) * fSize, startY + (offsetY + 272) * fSize, fSize);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, startX + (offsetX - 7), startY + (offsetY + 386), 20050, 0);
                        menu.mUI.DrawButton(EventImg, 1, startX + (offsetX + 246), startY + (offsetY + 272), 20600, 0);
                        menu.mUI.DrawButton(EventImg, 2, startX + (offsetX + 649), startY + (offsetY + 272), 20601, 0);
		}
        }

//------------------------- General Remake -----------------------------------------------
	private void DrawGeneralRemake() {
		float fSize = (float) PopSize / PopTargetSize;
		// Choice must be a valid index into gInven. The entry is used only for the price, looked
		// up by gi.Num / 1000.
		GeneralInven gi = GameMain.mydata.gInven.get(Choice);
		PopupBackBlack();
		float startX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f;
		float startY = 338 - (int) (GameMain.CommonImg.si[1].hei / 2) * PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, startX, startY, PopSize);
                
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 97, startX - 147 * fSize + 357 * fSize, startY + 226 * fSize, MenuUI.MenuImg.si[97].wid / 2, MenuUI.MenuImg.si[97].hei / 2, PopAngle, fSize);
                im.DrawFXGDirScale(menu.mUI.GeneralFXG[0][3], Menu.WIDTH / 2 - 147 * fSize, startY + 300 * fSize, 0.65f * fSize, menu.mUI.GeneralFxgData[0][3][7]);                
                
                fm.SetFont(1, 44, 255, 195, 59, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.613"), Menu.WIDTH / 2, startY + 51 * fSize, 20, -2, fSize, fSize);
                
		fm.SetFont(2, 19, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
                int tempRemakeGrade = remake_grade;
		// The format receives the current grade and the one above it.
		String s = String.format(Messages.getString("Popup.614"), tempRemakeGrade, tempRemakeGrade +1);
		fm.DrawStrSize(s, Menu.WIDTH / 2, startY + 97 * fSize, 20, -1, fSize, fSize);
		
                fm.SetFont(2, 19, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
                String s_newMaxGrade = String.format(Messages.getString("Popup.616"), (tempRemakeGrade -2));
		fm.DrawStrSize(s_newMaxGrade, Menu.WIDTH / 2, startY + 117 * fSize, 20, -1, fSize, fSize);

		String strPrice = Utils.GetMoneyNumber(PRICE.GENERAL_REMAKE_PRICE[gi.Num / 1000]);
		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		im.DrawImgSSizeNotCenter(menu.mUI.MenuImg_Global, 58, startX + 384*fSize, startY + 130*fSize, fSize, fSize);
                
		// Each entry plus remake_star is a general number. The thousands select the GData row and
		// the grade mark, and the remainder selects the general within that row.
		ArrayList<Integer> pieceList = MenuInfo.Grade_GeneralList.get(tempRemakeGrade);
		for(int i = 0; i < pieceList.size(); i++) {
                    int gNum = pieceList.get(i) + remake_star;
                    GeneralData data = GameMain.GData[gNum / 1000][gNum % 1000];
                    // Icon sheets hold 28 generals with 6 frames each, and FDANum picks the frame.
                    // For example, a remainder of 61 gives sheet 2, slot 5 and frame 30 + FDANum.
                    int iconSet = (gNum % 1000) / 28;
                    int num = ((gNum % 1000) - iconSet * 28) * 6 + data.FDANum;
                    
                    int MenuX = (int) (GameMain.GeneralIcon[iconSet].si[num].wid * 0.6f);
                    int MenuY = (int) (GameMain.GeneralIcon[iconSet].si[num].hei * 0.6f);

                    // Columns run leftwards from x 569, three per row, and rows step down by the
                    // icon height. For example, i = 4 sits at 569 - MenuX, one row down. Icons are
                    // shown at 0.6 of their size.
                    float tx = 569 + i % 3 * -MenuX;
                    float ty = 152 + MenuY * (i / 3);
                    im.DrawImgS(GameMain.GeneralIcon[iconSet], num, startX + tx * fSize, startY + ty * fSize, MenuX * fSize, MenuY * fSize);

                    tx += 1;
                    ty += 1;
                    // The grade mark scale works out to about 0.451 of fSize.
                    float HalfGradePower = 0.82f * fSize;
                    float GradePower = HalfGradePower * 0.55f;
                    im.DrawImgSSizeNotCenter(GameMain.GradeMark, gNum / 1000, startX + tx * fSize, startY + ty * fSize, GradePower, GradePower);
                    if (data.NameType == 0) {
                        fm.SetFont(2, 25, 255, 255, 255, 255);
                        fm.SetStrokeColor(0, 0, 0, 255);
                        fm.DrawStrSize(data.Name, startX + (tx + 42.2f) * fSize, startY + (ty + 72.8f) * fSize, 20, -2, fSize * 0.6f, fSize * 0.6f);
                    } else {
                        fm.SetFont(2, 25, 255, 255, 255, 255);
                        fm.SetStrokeColor(0, 0, 0, 255);
                        fm.DrawStrSize(data.Name, startX + (tx + 44.6f) * fSize, startY + (ty + 72.8f) * fSize, 20, -2, fSize * 0.6f, fSize * 0.6f);
                        // Places mark 71 just left of the name. 55 is the name's centre in
                        // unscaled icon units, and the 0.6 matches the icon scale.
                        float harf = FontManager.GetStrWidth_NoneCheck(data.Name, -2) / 2;
                        float posx = startX + (tx - 1 + (55 - harf) * 0.6f) * fSize;
                        float posy = startY + (ty + 63.2f) * fSize;
                        float markSize = 0.7f * fSize * 0.6f;
                        im.DrawImgSSizeNotCenter(GameMain.CommonImg, 71, posx, posy, markSize, markSize);
                    }
		}
		if (PopMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, startX - 7 * fSize, startY + 392 * fSize, fSize);
                        im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 118, startX + 230 * fSize, startY + 350 * fSize, fSize);
			// The coin (42 px), a 6 px gap and the text are centred as one block on x 395. The
			// text starts 48 px after the coin.
			float startPriceX = startX + (395 - (FontManager.GetStrWidth(strPrice, -1) + 42 + 6) / 2) * fSize;
			im.DrawImgS(GameMain.CommonImg, 38, startPriceX, startY + 358 * fSize, 42 * fSize, 43 * fSize);
			fm.DrawStrSize(strPrice, startPriceX + 48 * fSize, startY + 364 * fSize, 0, -2, fSize, fSize);
		} else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, startX - 7, startY + 392, 20050, 0);
                        if (GeneralRemakeFrame == -100) {
                            menu.mUI.DrawButton(MenuUI.MenuImg2, 118, startX + 230, startY + 350, 20700, 0);
                            
                            // price centred on the button just drawn
                            float sectorWidth = FontManager.GetStrWidth(strPrice, -1) + 42 + 6;
                            // btx, bty and btsize are read after DrawButton, so the price follows
                            // the button's current position and size.
                            float sectorStart = menu.mUI.btx + (165 - sectorWidth / 2) * menu.mUI.btsize;
                            im.DrawImgS(GameMain.CommonImg, 38, sectorStart, menu.mUI.bty + 8 * menu.mUI.btsize, 42 * menu.mUI.btsize, 43 * menu.mUI.btsize);
                            float strPriceX = sectorStart + 48 * menu.mUI.btsize;
                            fm.DrawStrSize(strPrice, strPriceX, menu.mUI.bty + 14 * menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
                         }
		}	

		// Drawn last so the effect covers the whole popup.
		if (GeneralRemakeFrame >= 0) {
			im.DrawFXG(General_Remake_Effect, 0, 0, GeneralRemakeFrame);
		}
	}
        
//------------------------- General Remake NEW -----------------------------------------------
        private void DrawGeneralRemakeNew() {
		float fSize = (float) PopSize / PopTargetSize;
		GeneralInven gi = GameMain.mydata.gInven.get(Choice);
		PopupBackBlack();
		float startX = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f;
		float startY = 338 - (int) (GameMain.CommonImg.si[1].hei / 2) * PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, startX, startY, PopSize);
                
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 97, startX + 357 * fSize, startY + 226 * fSize, MenuUI.MenuImg.si[97].wid / 2, MenuUI.MenuImg.si[97].hei / 2, PopAngle, fSize);
                
                fm.SetFont(1, 44, 255, 195, 59, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.778"), Menu.WIDTH / 2, startY + 51 * fSize, 20, -4, fSize, fSize);
                
		fm.SetFont(2, 19, 255, 251, 184, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		String s = Messages.getString("Popup.779");
		fm.DrawStrSize(s, Menu.WIDTH / 2, startY + 85 * fSize, 20, -2, fSize, fSize);
                
                fm.SetFont(2, 19, 255, 251, 184, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		String s2 = Messages.getString("Popup.780");
		fm.DrawStrSize(s2, Menu.WIDTH / 2, startY + 107 * fSize, 20, -2, fSize, fSize);

		String strPrice = Utils.GetMoneyNumber(PRICE.GENERAL_REMAKE_PRICE[gi.Num / 1000]);
                
		fm.SetFont(1, 30, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
                if (PopMode == 0) {
                        im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, startX - 7 * fSize, startY + 392 * fSize, fSize);
                        im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 118, startX + 230 * fSize, startY + 339 * fSize, fSize);
			float startPriceX = startX + (395 - (FontManager.GetStrWidth(strPrice, -1) + 42 + 6) / 2) * fSize;
			im.DrawImgS(GameMain.CommonImg, 38, startPriceX, startY + 347 * fSize, 42 * fSize, 43 * fSize);
			fm.DrawStrSize(strPrice, startPriceX + 48 * fSize, startY + 353 * fSize, 0, -2, fSize, fSize);
                        
                        im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 216, startX + 59 * fSize, startY + 100 * fSize, fSize);
                        im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 217, startX + 412 * fSize, startY + 100 * fSize, fSize);
                        // In PopMode 0 the frame always sits over the first option, at three times
                        // the scale.
                        im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 218, startX + 59 * fSize, startY + 100 * fSize, fSize * 3);
                } else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, startX - 7, startY + 392, 20050, 0);
                        menu.mUI.DrawButton(MenuUI.GuildMenuImg, 216, startX + 59, startY + 100, 20701, 0);
                        menu.mUI.DrawButton(MenuUI.GuildMenuImg, 217, startX + 412, startY + 100, 20702, 0);
                        // selection frame over the chosen option
                        float posX;
                        // Any other GeneralRemakeChoice puts the frame at the popup's left edge.
                        switch(MenuUI.GeneralRemakeChoice) {
                            case 0:
                                posX = startX + 59;
                                break;
                            case 1:
                                posX = startX + 412;
                                break;
                            default :
                                posX = startX;
                        }
                        im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 218, posX * fSize, startY + 100 * fSize, fSize * 3);
                        
                        if (GeneralRemakeFrame == -100) {
                            menu.mUI.DrawButton(MenuUI.MenuImg2, 118, startX + 230, startY + 350, 20703, 0);
                            
                            // This is the same coin-and-price centring as above, 165 units into
                            // the button. It must follow the DrawButton call that sets btx, bty
                            // and btsize.
                            float sectorWidth = FontManager.GetStrWidth(strPrice, -1) + 42 + 6;
                            float sectorStart = menu.mUI.btx + (165 - sectorWidth / 2) * menu.mUI.btsize;
                            im.DrawImgS(GameMain.CommonImg, 38, sectorStart, menu.mUI.bty + 8 * menu.mUI.btsize, 42 * menu.mUI.btsize, 43 * menu.mUI.btsize);
                            float strPriceX = sectorStart + 48 * menu.mUI.btsize;
                            fm.DrawStrSize(strPrice, strPriceX, menu.mUI.bty + 14 * menu.mUI.btsize, 0, -2, menu.mUI.btsize, menu.mUI.btsize);
                         }
		}	

		if (GeneralRemakeFrame >= 0) {
			im.DrawFXG(General_Remake_Effect, 0, 0, GeneralRemakeFrame);
		}
	}
}
