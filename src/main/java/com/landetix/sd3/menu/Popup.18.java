package com.landetix.sd3.menu;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;

/**
 * Draws the menu popups. PopMode 0 draws buttons as plain scaled images; other modes draw them
 * through DrawButton with their ids.
 */
public class Popup {
	public int PopMode;
	
	protected ImageProcess im;
	protected FontManager fm;

	protected Menu menu;

	public int Choice;
	
	protected float PopSize, PopTargetSize, PopAngle;
	
	public EventPopup ePop;
	
	/**
	 * Both images start null and must hold a loaded image before DrawDailyRuby or DrawDailyTrumpet
	 * draws from them.
	 */
	ImgStack DailyImg = null;
	ImgStack DailyTrumpetImg = null;
	
	private float GuildInviteScrollY;
	
	private void DrawPVPSeasonReward(){
		// Ratio of the animated size to its target, 1 when fully open. All inner offsets below
		// scale by it.
		float size = PopSize/PopTargetSize;
		
		PopupBackBlack();
		
		// Centres the frame horizontally, and vertically around y 338, at the current PopSize.
		float X = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		float Y = 338 - GameMain.CommonImg.si[1].hei/2 *PopSize;
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, X, Y, PopSize);
		// additive blended rotating glow behind the tier emblem
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
		ImageProcess.SetGLColor(0.8f, 0.8f, 0.8f, 0.8f);
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg2, 43, X+297*size, Y+145*size, MenuUI.MenuImg2.si[43].wid/2, MenuUI.MenuImg2.si[43].hei/2, PopAngle, size*2.76f);
		// Resets colour and blend mode right after the glow; otherwise every later draw would be
		// tinted and added.
		ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		fm.SetFont(1, 45, 255, 195, 59, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.398"), X+296*size, Y+51*size, 20, -4, size, size);
		// PVPSeasonLastTier indexes both PVPTierImg and TierInfo, so it must be valid for both.
		im.DrawImgSSizeNotCenter(menu.mUI.PVPTierImg, GameMain.PVPSeasonLastTier, X+242*size, Y+95*size, size);
		fm.SetFont(2, 20, 255, 238, 171, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(String.format(Messages.getString("Popup.399"), GameMain.TierInfo[GameMain.PVPSeasonLastTier].Name), X+296*size, Y+219*size, 20, -2, size, size);
		String str = String.format(Messages.getString("Popup.402"), GameMain.PVPSeasonReward);
		// Centres the 40 px icon plus the text on x 296. With a 120 px string, (40+120)/2 = 80, so
		// the icon spans 216 to 256 and the text 256 to 376.
		float rewardX = X+(296 - (40+FontManager.GetStrWidth(str, -2))/2)*size;
		im.DrawImgS(GameMain.CommonImg, 39, rewardX, Y+229*size, 40*size, 40*size);
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(str, rewardX+40*size, Y+241*size, 0, -2, size, size);
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		if (PopMode == 0){
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, X+170*size, Y+271*size, size);
			fm.DrawStrSize(Messages.getString("Popup.403"), X+294*size, Y+304*size, 20, -2, size, size);
		}else{
			// These offsets are not multiplied by size. They match the PopMode 0 layout only when
			// size is 1.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, X+170, Y+271, 20022, 0);
			// btx, bty, btw, bth and btsize are read from the button just drawn. Each label must
			// follow its own DrawButton call, before the next call replaces them.
			fm.DrawStrSize(Messages.getString("Popup.404"), menu.mUI.btx+menu.mUI.btw/2.0f, menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2,menu.mUI.btsize, menu.mUI.btsize);
		}
	}
	
	private void DrawInGameNotice() {
		PopupBackBlack();
		
		EventPopup ep = ePop;
		im.DrawImgS(ep.img, 0, 114f, 75f);
		for (int i = 0; i < ep.butCount; i++) {
			// Button ids run from 20251, one per event button. butXY offsets are relative to the
			// image drawn at (114, 75).
			menu.mUI.DrawButton(ep.img, i + 1, 114f + ep.butXY[i][0],75f + ep.butXY[i][1],
					20251 + i, 0);
		}
		im.DrawImgS(MenuUI.MenuImg, 12, 114f, 575f);
		menu.mUI.DrawButton(MenuUI.MenuImg, 11, 811f, 578f, 20050, 0);
	}

	public void DrawDailyTrumpet() {
		PopupBackBlack();
		im.DrawImgS(DailyTrumpetImg, 0, 105f, 110f);
		menu.mUI.DrawButton(DailyTrumpetImg, 1, 575f, 509f, 20306, 0);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 127f, 581f, 20050, 0);
	}
	
	
	
	public void DrawDailyRuby() {
		PopupBackBlack();
		im.DrawImgS(DailyImg, 0, 105f, 110f);
		menu.mUI.DrawButton(DailyImg, 1, 575f, 509f, 20300, 0);
		menu.mUI.DrawButton(MenuUI.MenuImg, 78, 127f, 581f, 20050, 0);
	}

	/* ====== 길드 ======*/

	private void DrawGuildOut(){
		float size = PopSize/PopTargetSize;
		
		PopupBackBlack();
		
		float X = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		float Y = 338 - GameMain.CommonImg.si[1].hei/2 *PopSize;
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, X, Y, PopSize);

		fm.SetFont(1, 49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.405"), Menu.WIDTH/2, Y+55*size, 20, -4, size, size);
		
		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.406"), Menu.WIDTH/2, Y+157*size, 20, -2, size, size);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.407"), Menu.WIDTH/2, Y+183*size, 20, -2, size, size);
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		if (PopMode == 0){
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, X+44*size, Y+271*size, size);
			fm.DrawStrSize(Messages.getString("Popup.408"), X+168*size, Y+304*size, 20, -2, size, size);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, X+299*size, Y+271*size, size);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.409"), X+423*size, Y+304*size, 20, -2, size, size);
		}else{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, X+44, Y+271, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.410"), menu.mUI.btx+menu.mUI.btw/2.0f, menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2,menu.mUI.btsize, menu.mUI.btsize);
			menu.mUI.DrawButton(GameMain.CommonImg, 10, X+299, Y+271, 20066, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.409"), menu.mUI.btx+menu.mUI.btw/2.0f, menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2,menu.mUI.btsize, menu.mUI.btsize);
			
		}
	}

	private void DrawGuildKick(){
		float size = PopSize/PopTargetSize;
		
		PopupBackBlack();
		
		float X = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		float Y = 338 - GameMain.CommonImg.si[1].hei/2 *PopSize;
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, X, Y, PopSize);

		fm.SetFont(1, 49, 255, 246, 0, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.412"), Menu.WIDTH/2, Y+55*size, 20, -4, size, size);
		
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		// Choice must be a valid index into myGuild.member.
		fm.DrawStrSize(
				Messages.getString("Popup.413")+GameMain.myGuild.member[Choice].nickName+Messages.getString("Popup.414"), 
				Menu.WIDTH/2, Y+135*size, 20, -2, size, size);

		fm.SetFont(2, 20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		fm.DrawStrSize(Messages.getString("Popup.415"), Menu.WIDTH/2, Y+181*size, 20, -2, size, size);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.416"), Menu.WIDTH/2, Y+207*size, 20, -2, size, size);
		
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		if (PopMode == 0){
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, X+44*size, Y+271*size, size);
			fm.DrawStrSize(Messages.getString("Popup.417"), X+168*size, Y+304*size, 20, -2, size, size);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, X+299*size, Y+271*size, size);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.418"), X+423*size, Y+304*size, 20, -2, size, size);
		}else{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, X+44, Y+271, 20050, 0);
			fm.DrawStrSize(Messages.getString("Popup.419"), menu.mUI.btx+menu.mUI.btw/2.0f, menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2,menu.mUI.btsize, menu.mUI.btsize);
			menu.mUI.DrawButton(GameMain.CommonImg, 10, X+299, Y+271, 20067, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.420"), menu.mUI.btx+menu.mUI.btw/2.0f, menu.mUI.bty+menu.mUI.bth/2.0f, 20, -2,menu.mUI.btsize, menu.mUI.btsize);
			
		}
	}

	private void DrawGuildInvite(){
		float size = PopSize/PopTargetSize;
		
		PopupBackBlack();
		
		float X = (Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		float Y = 338 - GameMain.CommonImg.si[1].hei/2 *PopSize;
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, X, Y, PopSize);
		//길드 마크
		im.DrawImgS(MenuUI.GuildMarkImg, GameMain.myGuild.markNum, X+119*size, Y+85*size, 62*size, 72*size);
		//길드 레벨
		fm.SetFont(2, 33, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		// guildLevel is shown plus one, so level 0 reads as 1.
		fm.DrawStrSize((GameMain.myGuild.guildLevel+1)+Messages.getString("Popup.421"), X+151*size, Y+144*size, 20, -3, size, size);
		//길드 이름
		fm.SetFont(2, 22, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(GameMain.myGuild.guildName, X+151*size, Y+180*size, 20, -2, size, size);

		fm.SetFont(2, 22, 220, 230, 58, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.422"), X+151*size, Y+215*size, 20, -2, size, size);

		fm.SetFont(2, 18, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.423"), X+151*size, Y+246*size, 20, -2, size, size);
		//가입멤버
		String str = String.format(Messages.getString("Popup.424"), GameMain.myGuild.memberCount, GameMain.myGuild.memberMaxCount);
		fm.SetFont(2, 18, 243, 224, 166, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(str, X+151*size, Y+295*size, 20, -2, size, size);

		fm.SetFont(2, 16, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		fm.DrawStrSize(Messages.getString("Popup.426"), X+469*size, Y+379*size, 20, -2, size, size);
		
		if (PopMode == 1)
			im.SetClip((int)(X+284), (int)(Y+31), 365, 325);
		
		// friend rows, only those inside the visible list area
		for (int i = 0; i < KaKaoProcess.fdatcount-1; i ++){
			float x = X + size*284;
			if (PopMode == 1)
				x += 0.3f;
			// Row y is in unscaled popup units. The list area runs from 31 to 356, matching the
			// 325 px clip height, and rows are 65 high. The value is scaled by size only when
			// drawn.
			float y = 31 + i*65 - GuildInviteScrollY;
			
			// Skips rows wholly above the area and stops at the first row starting below it. Rows
			// go down in order, so no later row can be visible.
			if (y+65 <= 31) continue;
			if (y >= 356) break;
			
			DrawGuildInviteFriendBox(i, x, Y+y*size, size);
		}
		
		if (PopMode == 1)
			im.FreeClip();
		
		// scrollbar when more than five friends are listed
		if(KaKaoProcess.fdatcount-1 > 5){
			im.DrawImgS(MenuUI.MenuImg, 64, X+653*size, Y+36*size, MenuUI.MenuImg.si[64].wid*size, 321*size);

			// Maps the scroll offset onto thumb travel. There are fdatcount-1 rows and five fit,
			// so the maximum scroll is (fdatcount-6)*65. For example, fdatcount 9 gives 8 rows and
			// a maximum of 195, and a scroll of 97.5 puts the thumb halfway along 321 minus its
			// height. The branch guard keeps the divisor at 65 or more.
			float y = (321 - MenuUI.MenuImg.si[65].hei) * GuildInviteScrollY/((KaKaoProcess.fdatcount-6)*65);
			if (y < 0) y = 0;
			if (y > 321 - MenuUI.MenuImg.si[65].hei)
				y =321 - MenuUI.MenuImg.si[65].hei;
			
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, X+653*size, Y+(36+y)*size, size);
		}
			
		if (PopMode == 0){
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, X-7*size, Y+392*size, size);
		}else{
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, X-7, Y+392, 20050, 0);
		}
	}

}
