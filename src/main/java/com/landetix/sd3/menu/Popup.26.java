package com.landetix.sd3.menu;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.string.Messages;

/**
 * Draws the modal popups (war result, war help, PvP help, relay event, new-user level up), each
 * over a darkened backdrop, using the shared font manager and image processor.
 */
public class Popup {
	
	protected FontManager fm;
	protected float PopTargetSize;
	protected float PopSize;
	private float[] warhelpScroll;
	protected Menu menu;
	protected ImageProcess im;
	ImgStack WarResult = null;
	ImgStack WarHelp = null;
	ImgStack pvpHelp = null;
	public static WarMatch resultMatch = null;
	ImgStack RellayImg = null;
	ImgStack NewUserLevelUpImg = null;

	/**
	 * Renders the result of resultMatch, which must be set first because it is read without a null
	 * check.
	 */
	private void DrawWarResult(){
		
		
		WarMatch user = resultMatch;
		int lineCount = user.roundOfCount;
		int myRank = WarMatch.GetWinCount(lineCount) ;
		PopupBackBlack();
		
		if(user.myCamp == user.whoWin){
			im.DrawImgS(WarResult, 0, 141f, 101f, 916f, 468f);
		}
		else{
			im.DrawImgS(WarResult, 1, 141f, 101f, 916f, 468f);
		}
		im.DrawImgS(WarResult, 2, 208f, 94f);
		im.DrawImgSHir(WarResult, 2, 208f, 563f);
		
		// GetWinCount's result is offset by 6 to pick the rank sprite, so it must stay within the
		// sprites that follow index 6.
		im.DrawImgS(WarResult, myRank+6, 471f, 121f);
		
		if(user.myCamp == user.whoWin){
			im.DrawImgS(WarResult, 11, 608f, 120f);
		}
		else{
			im.DrawImgS(WarResult, 12, 608f, 120f);
		}
		
		im.DrawImgS(WarResult, 16, 238f, 208f);
		// Fills the HP bar as a fraction of 14 times the default castle HP; for example, totalHP
		// equal to 7 default castles gives 0.5 and a half-width bar.
		float size = (float)user.totalHP / (GameMain.War_CastleDefaultHP*14);
		float size2 = WarResult.si[17].wid * size;
		im.DrawImgS(WarResult, 17, 238f + 5f, 211f, 
				0, 0, 
				size2, WarResult.si[17].hei, 
				size2, WarResult.si[17].hei);
		
		if(user.totalPersent[1] < 10000){
			// The marker glow is drawn additively, and the blend mode is then restored so later
			// sprites are not brightened.
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSSizeCenter(WarResult, 13, 238f + 5f + size2, 230f, 1f, 1f);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		// Only values 0 and 1 pick a marker sprite (14 or 15); 2 or more skips the marker and its
		// text.
		if(user.totalPersent[0] < 2){
			// Centres the marker over the end of the HP bar.
			float xPos = 238f + 5f + size2 - WarResult.si[14].wid / 2;
			im.DrawImgS(WarResult, 14+user.totalPersent[0], xPos, 178f);
			
			fm.SetFont(2, 13, 255, 255, 255, 255);
			if(user.totalPersent[0] == 1){
				fm.SetStrokeColor(3, 0, 116, 255);
			}
			else{
				fm.SetStrokeColor(151, 20, 0, 255);
			}
			String deeTmpStr = "";
			deeTmpStr += WarMatch.GetPersentStr(user.totalPersent[1])+Messages.getString("Popup.657");
			fm.DrawStr(deeTmpStr, xPos+WarResult.si[14].wid / 2+1, 193f, -1, 20);
			// Resets the font and stroke to the defaults that later draws expect.
			fm.SetFont(2, 16, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
		}
		
		
		//길드
		String guildName = "";
		// Both branches show guildRank[0] and guildName[0]; the camp only chooses the format
		// string.
		if(user.myCamp == 0){
			guildName = String.format(Messages.getString("Popup.658"), user.guildRank[0], user.guildName[0]);
		}
		else{
			guildName = String.format(Messages.getString("Popup.659"), user.guildRank[0], user.guildName[0]);
		}
		fm.SetFont(2, 18, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(guildName, 288, 264, -2, 40);
		
		guildName = "";
		if(user.myCamp == 1){
			guildName = String.format(Messages.getString("Popup.660"), user.guildRank[1], user.guildName[1]);
		}
		else{
			guildName = String.format(Messages.getString("Popup.661"), user.guildRank[1], user.guildName[1]);
		}
		fm.SetFont(2, 18, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(guildName, 913, 264, -2, 50);
		
		im.DrawImgS(WarResult, 3, 326, 283);
		im.DrawImgS(WarResult, 4, 497, 283);
		
		if(user.myCamp == 0){
			im.DrawImgS(WarResult, 5, 321, 278f);
		}
		else{
			im.DrawImgS(WarResult, 5, 492, 278f);
		}
		
		// Rows index WarCastleName, lineAttackCount and linePersent up to 6, so each needs at
		// least 7 entries.
		for(int i = 0; i < 7; i++){
			float yPos = 332 + i * 30f;
			
			if(i == user.myLine){
				fm.SetFont(2, 18, 255, 234, 0, 255);
			}
			else{
				fm.SetFont(2, 18, 243, 224, 166, 255);
			}			
			
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(Messages.getString(PopupInfo.WarCastleName[i]),
					243, yPos, -1, 0);
			
			
			if(i == user.myLine && user.myCamp == 0){
				fm.SetFont(2, 18, 255, 234, 0, 255);	
			}
			else{
				fm.SetFont(2, 18, 255, 255, 255, 255);
			}	
			
			fm.SetStrokeColor(0, 0, 0, 255);
			String deeTmpStr = "";
			deeTmpStr += String.format(Messages.getString("Popup.662"), user.lineAttackCount[0][i]);
			fm.DrawStr(deeTmpStr, 354, yPos + 11, -1, 20);
			
			if(i == user.myLine && user.myCamp == 1){
				fm.SetFont(2, 18, 255, 234, 0, 255);	
			}
			else{
				fm.SetFont(2, 18, 255, 255, 255, 255);
			}
			
			fm.SetStrokeColor(0, 0, 0, 255);
			deeTmpStr = "";
			deeTmpStr += String.format(Messages.getString("Popup.663"), user.lineAttackCount[1][i]);
			fm.DrawStr(deeTmpStr, 524, yPos + 11, -1, 20);
			
			deeTmpStr = "";
			// A value of 2 shows a fixed label instead of a percentage.
			if(user.linePersent[i][0] == 2){
				deeTmpStr = Messages.getString("Popup.664");
				fm.SetFont(2, 18, 243, 224, 166, 255);
			}
			else{
				deeTmpStr += WarMatch.GetPersentStr(user.linePersent[i][1])+Messages.getString("Popup.665");
				// (myCamp + 1) % 2 is the other camp, so lines it holds are drawn larger.
				if(user.linePersent[i][0] == (user.myCamp + 1) % 2){
					if(user.linePersent[i][0] == 0){
						fm.SetFont(2, 22, 255, 70, 70, 255);
					}
					else{
						fm.SetFont(2, 22, 70, 197, 255, 255);
					}
				}
				else{
					if(user.linePersent[i][0] == 0){
						fm.SetFont(2, 18, 255, 70, 70, 255);
					}
					else{
						fm.SetFont(2, 18, 70, 197, 255, 255);
					}
				}
			}
			
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(deeTmpStr, 439, yPos + 11, -1, 20);
		}
		
		
		fm.SetFont(2, 25, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.666"), 748, 310, -2, 20);
		
		fm.SetFont(2, 38, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.667"), 748, 353, -2, 20);
		
		String tmpStr = "";
		float yPos = 377;
		// The player's own camp total is drawn at size 38 and the opponent's at 27.
		if(user.myCamp == 0){
			tmpStr = "";
			tmpStr += String.format(Messages.getString("Popup.668"), user.totalAttackCount[0]);
			fm.SetFont(2, 38, 70, 179, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(tmpStr, 717, yPos, -4, 50);
			
			tmpStr = "";
			tmpStr += String.format(Messages.getString("Popup.669"), user.totalAttackCount[1]);
			fm.SetFont(2, 27, 255, 70, 70, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(tmpStr, 779, yPos-5, -2, 40);
		}
		else{
			tmpStr = "";
			tmpStr += String.format(Messages.getString("Popup.670"), user.totalAttackCount[0]);
			fm.SetFont(2, 27, 70, 179, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(tmpStr, 717, yPos-5, -2, 50);
			
			
			tmpStr = "";
			tmpStr += String.format(Messages.getString("Popup.671"), user.totalAttackCount[1]);
			fm.SetFont(2, 38, 255, 70, 70, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStr(tmpStr, 779, yPos, -4, 40);
		}
		
		
		fm.SetFont(2, 25, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.672"), 748, 412, -2, 20);
		
		for(int i = 0; i < 3; i++){
			// Negative ranker codes are empty podium slots and are skipped.
			if(user.totalDamageRanker[i] >= 0){
				// ranker code packs camp (hundreds), line (tens) and slot (ones)
				WarMatchUser rankUser = user.user[user.totalDamageRanker[i]/100][(user.totalDamageRanker[i]%100)/10][user.totalDamageRanker[i] % 10];
				float tmpX = 0; 
				float tmpY = 0;
				tmpStr = "";
				tmpStr += (i+1)+Messages.getString("Popup.673")+rankUser.nickName;
				if(i == 0){
					if(rankUser.userIdx == GameMain.mydata.userIdx){
						fm.SetFont(2, 26, 255, 234, 0, 255);			
					}
					else{
						fm.SetFont(2, 26, 255, 255, 255, 255);			
					}
					tmpX = 590;
					tmpY = 437;
				}
				else{
					if(rankUser.userIdx == GameMain.mydata.userIdx){
						fm.SetFont(2, 21, 255, 234, 0, 255);				
					}
					else{
						fm.SetFont(2, 21, 255, 255, 255, 255);	
					}					
					if(i == 1){
						tmpX = 615;
						tmpY = 472;
					}
					else{
						tmpX = 615;
						tmpY = 504;								
					}
				}
				
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(tmpStr, tmpX, tmpY, -2, 0);
				
				tmpStr = "";
				tmpStr = Utils.GetMoneyNumber(rankUser.totalDamage);
				
				
				
				if(i == 0){
					// A ranker code above 100 gets the red colour; otherwise the damage is drawn
					// in blue.
					if(user.totalDamageRanker[i] > 100){
						fm.SetFont(2, 26, 255, 70, 70, 255);			
					}
					else{
						fm.SetFont(2, 26, 70, 197, 255, 255);			
					}
					tmpX = 915;
				}
				else{
					if(user.totalDamageRanker[i] > 100){
						fm.SetFont(2, 21, 255, 70, 70, 255);		
					}		
					else{
						fm.SetFont(2, 21, 70, 197, 255, 255);			
					}
					tmpX = 889;
				}
				
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStr(tmpStr, tmpX, tmpY, -3, 10);				
			}
		}
		
		menu.mUI.DrawButton(WarResult, 18, 475f, 585f, 20050, 0);
	}
	
	private void DrawWarHelp(){

		// The scale is read once so that the frame size and its centring use the same value.
		float SizeSave = PopSize;
		float TargetSizeSave = PopTargetSize;
		PopupBackBlack();
		
		// Centres the scaled frame horizontally and vertically around y = 338.
		float xPos = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SizeSave)/2;
		float yPos = 338 - (GameMain.CommonImg.si[1].hei/2) * SizeSave;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, 
				xPos, yPos, SizeSave);
		fm.SetFont(1, 45, 234, 209, 44, 255);	
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("Popup.674"), 
				xPos + 387, 
				yPos + 50, -4, 20);
		
		// Clips the scrolled content to its 666x340 area, and FreeClip must follow so the
		// scrollbar and buttons are not clipped.
		im.SetClip((int)xPos+40, (int)yPos+80, 666, 340);
		
		im.DrawImgS(WarHelp, 0, 
				40+xPos, 
				80+yPos-warhelpScroll[0]);
		
		im.FreeClip();
		
		// warhelpScroll[1] is the scroll range; a value of 0 means no scrollbar and prevents
		// division by zero in barY.
		if(warhelpScroll[1] > 0){
			im.DrawImgS(MenuUI.MenuImg, 64, 
					728+xPos, 
					94+yPos, 
					MenuUI.MenuImg.si[64].wid, 284);
			
			float cnt = 284 - MenuUI.MenuImg.si[65].hei;
			// Maps the scroll offset onto the 284 px track minus the thumb height, so a full
			// scroll puts the thumb at the bottom of the track.
			float barY = 94 + yPos + cnt * warhelpScroll[0] / warhelpScroll[1];
			
			im.DrawImgS(MenuUI.MenuImg, 65, 
					728+xPos, 
					barY);
		}
		
		// The detail link button is shown only when a URL is configured.
		if(!MenuInfo.CAFE_WAR_DETAIL_EXPLAN_URL.isEmpty()){
			menu.mUI.DrawButton(WarHelp, 1, xPos+584, yPos+34, 20820, 0);
		}
		
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, xPos-55, yPos+408, 20050, 0);
	}
	
	private void DrawPVPHelp(){

		float SizeSave = PopSize;
		float TargetSizeSave = PopTargetSize;
		PopupBackBlack();
		
		float xPos = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * SizeSave)/2;
		float yPos = 338 - (GameMain.CommonImg.si[1].hei/2) * SizeSave;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, 
				xPos, yPos, SizeSave);
		fm.SetFont(1, 45, 234, 209, 44, 255);	
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.46"), 
				xPos + 387, 
				yPos + 50, -4, 20);
		
		im.SetClip((int)xPos+40, (int)yPos+80, 666, 340);
		
		im.DrawImgS(pvpHelp, 0, 
				40+xPos, 
				80+yPos-warhelpScroll[0]);
		
		im.FreeClip();
		
		if(warhelpScroll[1] > 0){
			im.DrawImgS(MenuUI.MenuImg, 64, 
					728+xPos, 
					94+yPos, 
					MenuUI.MenuImg.si[64].wid, 284);
			
			float cnt = 284 - MenuUI.MenuImg.si[65].hei;
			float barY = 94 + yPos + cnt * warhelpScroll[0] / warhelpScroll[1];
			
			im.DrawImgS(MenuUI.MenuImg, 65, 
					728+xPos, 
					barY);
		}
		
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, xPos-55, yPos+408, 20050, 0);
	}
	
	private void DrawRellayEvent(){
		PopupBackBlack();
		
		im.DrawImgS(RellayImg, 0, 105f, 110f);
		
		// In every call the fourth argument is twice the third plus one; columns step 182 px, with
		// row y 316 on top and 506 below.
		DrawRellayButton(174f, 316f, 0, 1);
		DrawRellayButton(174f, 506f, 1, 3);
		DrawRellayButton(356f, 506f, 2, 5);
		DrawRellayButton(356f, 316f, 3, 7);
		DrawRellayButton(538f, 316f, 4, 9);
		DrawRellayButton(538f, 506f, 5, 11);
		DrawRellayButton(720f, 316f, 7, 15);
		DrawRellayButton(720f, 506f, 6, 13);
		DrawRellayButton(902f, 316f, 8, 17);
		DrawRellayButton(902f, 506f, 9, 19);

		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 127f, 581f, 20050, 0);
	}
	
	private void DrawNewUserLevelUp(){
		
		PopupBackBlack();
		
		im.DrawImgS(NewUserLevelUpImg, 0, 240f, 177f);

		menu.mUI.DrawButton(NewUserLevelUpImg, 1, 240f+255f, 177f+254f, 20900, 0);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 200f, 509f, 20050, 0);
	}
}
