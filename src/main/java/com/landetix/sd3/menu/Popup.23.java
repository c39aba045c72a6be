package com.landetix.sd3.menu;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.string.Messages;

public class Popup {
	protected Menu menu;
	protected FontManager fm;
	protected ImageProcess im;
	
	protected float PopAngle, PopSize, PopTargetSize;
	public int PopMode;
	
	private float pvpGuild_ScrollY;
	private float[] pvpGuild_ScrollY_Help;
	
	public String tRankerGuildName;
	public String tRankerGuildRank;
	public String tRankerGuildRankPoint;
	private float tRankerScrollY;
	public int tRankerCount;
	
	/**
	 * Draws the guild PvP reward table. Offsets are in full-size popup units and are scaled by
	 * fRate, so the layout shrinks with the popup while it animates.
	 */
	private void DrawPvpGuildReward(){
		// This is the current size relative to the final size. For example, PopSize 0.6 with
		// PopTargetSize 1.2 gives 0.5, which halves every offset.
		float fRate = PopSize/PopTargetSize;

		PopupBackBlack();
		// Centres the scaled background horizontally. Its top edge sits half a scaled height above
		// y = 338, so 338 is the popup's vertical centre.
		float fX = (Menu.WIDTH -GameMain.CommonImg.si[1].wid *PopSize)/2f;
		float fY = 338 -(GameMain.CommonImg.si[1].hei/2) *PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fX, fY, PopSize);

		fm.SetFont(2, 30, 240, 200, 103, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.550"), fX+354*fRate, fY+43*fRate, 20, -1, fRate, fRate);
		
		// Stretches image 200 to a 325 x 325 box whatever its own size, so a differently sized
		// asset keeps the same footprint.
		float fImgSizeX = 325f/MenuUI.GuildMenuImg.si[200].wid;
		float fImgSizeY = 325f/MenuUI.GuildMenuImg.si[200].hei;
		im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 200, fX+15*fRate, fY+37*fRate, fImgSizeX*fRate, fImgSizeY*fRate);

		im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 5, fX+53*fRate, fY+98*fRate, fRate);

		im.DrawImgSSizeNotCenter(MenuUI.Pvpguild, 8, fX+80*fRate, fY+282*fRate, fRate);
	
		fImgSizeX = 312f/MenuUI.GuildMenuImg.si[110].wid;
		fImgSizeY = 300f/MenuUI.GuildMenuImg.si[110].hei;
		im.DrawImgSSizeNotCenter(MenuUI.GuildMenuImg, 110, fX+365*fRate, fY+74*fRate, fImgSizeX*fRate, fImgSizeY*fRate);

		fm.SetFont(2, 16, 235, 218, 165, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.551"), fX+355*fRate, fY+404*fRate, 20, -1, fRate, fRate);

		String[] strPvpReward = {Messages.getString("Popup.552"),Messages.getString("Popup.553"),Messages.getString("Popup.554"),Messages.getString("Popup.555"),Messages.getString("Popup.556"),Messages.getString("Popup.557"),Messages.getString("Popup.558"),Messages.getString("Popup.559")};
		String[] strPvpReward2 = {Messages.getString("Popup.560"),Messages.getString("Popup.561"),Messages.getString("Popup.562"),Messages.getString("Popup.563"),Messages.getString("Popup.564"),Messages.getString("Popup.565"),Messages.getString("Popup.566"),Messages.getString("Popup.567")};

		// Both reward arrays must hold at least 8 entries. Rows are 35 apart starting at 92, so
		// row 7 lands at 337.
		for(int i=0; i<8; i++){
			fm.SetFont(2, 20, 235, 218, 165, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(strPvpReward[i], fX+393*fRate, fY+(92+35*i)*fRate, 0, -1, fRate, fRate);

			fm.SetFont(2, 20, 255, 208, 19, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(strPvpReward2[i], fX+582*fRate, fY+(92+35*i)*fRate, 0, -1, fRate, fRate);
		}

		// In mode 0 the close image is only drawn, scaled. From mode 1 on it is a real button at
		// unscaled coordinates.
		if (PopMode == 0)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, fX-7*fRate, fY+392*fRate, fRate);
		else
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, fX-7, fY+392, 20050, 0);
	}
	
	/**
	 * Forces PopSize to the target, so the help text never animates. All offsets below are
	 * therefore unscaled.
	 */
	private void DrawPvpGuildHelp(){
		PopSize = PopTargetSize;
		PopupBackBlack();
		float fX = (Menu.WIDTH -GameMain.CommonImg.si[1].wid *PopSize)/2f;
		float fY = 338 -(GameMain.CommonImg.si[1].hei/2) *PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fX, fY, PopSize);

		fm.SetFont(2, 30, 240, 200, 103, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.568"), fX+352, fY+41, 20, -2, 1, 1);
		
		int posx = (int)fX + 49;
		int posy = (int)fY + 81;
		int width = 517;
		int height = 307;
		
		// Clipping is only active in mode 1. In mode 0 nothing hides text outside the scroll box
		// except the visibility tests below.
		if(PopMode==1)
			im.SetClip(posx, posy, width, height);
		
		// Text lines are only drawn while inside the visible scroll area
		float fClipY = posy-pvpGuild_ScrollY_Help[0];
		float	fOpeningStoryY	=	fClipY + 3;
		if((fOpeningStoryY>posy&&fOpeningStoryY<posy+height))
		{
			fm.SetFont(2, 24, 223, 112, 13, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.569"), posx+14, fOpeningStoryY, 0, -2, 1, 1);
		}
			
						
		float fDpvpY	= fClipY + 68;
		if((fDpvpY>posy&&fDpvpY<posy+height))
		{
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.570"), posx+14, fDpvpY, 0, -2, 1, 1);
		}
			
						
		fDpvpY	+= 25;
		if((fDpvpY>posy&&fDpvpY<posy+height))
		{
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.571"), posx+14, fDpvpY, 0, -2, 1, 1);
		}
			
						
		fDpvpY	+= 25;
		if((fDpvpY>posy&&fDpvpY<posy+height))
		{
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.572"), posx+14, fDpvpY, 0, -2, 1, 1);
		}
							
						
		float fBattleResultY = fClipY + 216;
		if((fBattleResultY>posy&&fBattleResultY<posy+height))
		{
			fm.SetFont(2, 24, 223, 112, 13, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.573"), posx+14, fBattleResultY, 0, -2, 1, 1);
		}
			
						
		float fBattleResultY2	= fClipY + 264;
		if((fBattleResultY2>posy&&fBattleResultY2<posy+height))
		{
			fm.SetFont(2, 20, 255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.574"), posx+14, fBattleResultY2, 0, -2, 1, 1);
		}							
					
		float fIlluY = fClipY + 378;

		if((fIlluY>posy&&fIlluY<posy+height))
		{
			fm.SetFont(2, 24, 223, 112, 13, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.575"), posx+14, fIlluY, 0, -2, 1, 1);
		}							
			
						
		float fIlluY2	= fClipY + 435;
		if((fIlluY2>posy&&fIlluY2<posy+height))
		{
			fm.SetFont(2, 20,  255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.576"), posx+14, fIlluY2, 0, -2, 1, 1);	
		}						
				
		fIlluY2 += 25;
		if((fIlluY2>posy&&fIlluY2<posy+height))
		{
			fm.SetFont(2, 20,  255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.577"), posx+14, fIlluY2, 0, -2, 1, 1);
		}


		fIlluY2 += 25;
		if((fIlluY2>posy&&fIlluY2<posy+height))
		{
			fm.SetFont(2, 20,  255, 255, 255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString("Popup.578"), posx+14, fIlluY2, 0, -2, 1, 1);
		}		
		
		if(PopMode==1)
			im.FreeClip();
		
		// Index 1 holds the maximum scroll offset. The bar is drawn only when it is positive,
		// which also keeps the marker division from dividing by zero.
		if(pvpGuild_ScrollY_Help[1]>0)
		{	
			im.DrawImgS(MenuUI.MenuImg, 64, fX+641, fY+83, MenuUI.MenuImg.si[64].wid*1f, 307);
			
			// The marker travels the 307-pixel track minus its own height. At offset == max its
			// bottom meets the bottom of the track.
			float fMarkerY = posy + (((307-MenuUI.MenuImg.si[65].hei)*pvpGuild_ScrollY_Help[0]/pvpGuild_ScrollY_Help[1]));

			im.DrawImgS(MenuUI.MenuImg, 65, fX+641, fMarkerY);
		}
		
		if (PopMode == 0)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, fX-7, fY+392, 1);
		else
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, fX-7, fY+392, 20050, 0);	
	}
	
	/**
	 * Draws the member list of the selected PvP guild. The viewport is 300 high at y = 85, with
	 * rows 60 high, so 5 rows are visible.
	 */
	private void DrawPvpGuildMember(){
		float fRate = PopSize/PopTargetSize;
		MenuUI.PVPRankingGuildDetailPopup = false;
		
		// With no members the popup closes itself and shows a toast instead of drawing an empty
		// list.
		if(MenuUI.pvpRankerGuildDetailCount == 0){
			Menu.InsertToast(Messages.getString("Popup.579"),1);
			menu.SetPopup(-1);
			return;
		}
		
		PopupBackBlack();
		float fX = (Menu.WIDTH -GameMain.CommonImg.si[1].wid *PopSize)/2f;
		float fY = 338 -(GameMain.CommonImg.si[1].hei/2) *PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fX, fY, PopSize);

		fm.SetFont(2, 25, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tRankerGuildName, fX+173*fRate, fY+51*fRate, 20, -2, fRate, fRate);
					
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tRankerGuildRank, fX+358*fRate, fY+51*fRate, 20, -2, fRate, fRate);
							
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tRankerGuildRankPoint, fX+544*fRate, fY+51*fRate, 20, -2, fRate, fRate);
		
		if(PopMode==1)
			im.SetClip((int)(fX+83), (int)(fY+85), 521, 300);
		
		for(int i=0; i<MenuUI.pvpRankerGuildDetailCount; i++){
			float fDrawX = fX+83*fRate;
			if(PopMode==1)
				fDrawX+=0.3f;
				
			float fDrawY = 85+(60)*i - pvpGuild_ScrollY;
			// Rows that are entirely above the viewport are skipped. Once a row starts at or below
			// 385, every later row is below the viewport too, so the loop stops.
			if(fDrawY+60 <= 85)
				continue;
			
			if(fDrawY >= 85+300)
				break;

			DrawPvpGuildMemberBox(i, fDrawX, fY+fDrawY*fRate, fRate);
		}
		
		if(PopMode==1)
			im.FreeClip();
		
		// A scroll bar is only needed past 5 rows. The maximum scroll is (count - 5) * 60, so 8
		// members allow 180. A scroll of 90 then puts the marker halfway down its travel.
		if(MenuUI.pvpRankerGuildDetailCount > 5){
			im.DrawImgS(MenuUI.MenuImg, 64, fX+641*fRate, fY+83*fRate, MenuUI.MenuImg.si[64].wid*fRate, 307*fRate);
			
			float fMarkerY = (307-MenuUI.MenuImg.si[65].hei)*pvpGuild_ScrollY / ((MenuUI.pvpRankerGuildDetailCount-5)*60);
			// Clamping keeps the marker inside the track even if the scroll offset leaves 0..max.
			if(fMarkerY<0)
				fMarkerY=0;
			if(fMarkerY > 307-MenuUI.MenuImg.si[65].hei)
				fMarkerY = 307-MenuUI.MenuImg.si[65].hei;			
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, fX+641*fRate, fY+(83+fMarkerY)*fRate, fRate);
		}

		if(PopMode==0)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, fX-7*fRate, fY+392*fRate, fRate);
		else
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, fX-7, fY+392, 20050, 0);
	}
	
	private void DrawPVPGuildRankReward(){
		int nPVPGuildImgListRank = 0;
		
		float fRate = PopSize/PopTargetSize;
		PopupBackBlack();
		// This converts the stored index to a 1-based rank.
		int nGuildRank = GameMain.PVPGuildRankRewardRank+1;
		
		// Maps the rank to one of 8 tiers: 1, 2, 3, 4-10, 11-50, 51-100 and 101-300. Anything
		// else, including rank 0 or below, falls into tier 7. Both string arrays below are indexed
		// by this tier and need 8 entries.
		if (nGuildRank==1)
			nPVPGuildImgListRank = 0;
		else if (nGuildRank==2)
			nPVPGuildImgListRank	= 1;
		else if (nGuildRank==3)
			nPVPGuildImgListRank	= 2;
		else if (nGuildRank>=4&&nGuildRank<=10)
			nPVPGuildImgListRank	= 3;	
		else if (nGuildRank>=11&&nGuildRank<=50)
			nPVPGuildImgListRank	= 4;
		else if (nGuildRank>=51&&nGuildRank<=100)
			nPVPGuildImgListRank	= 5;
		else if (nGuildRank>=101&&nGuildRank<=300)
			nPVPGuildImgListRank	= 6;
		else
			nPVPGuildImgListRank	= 7;

		String[] strPVPPromotion = { 
			 Messages.getString("Popup.580")
			,Messages.getString("Popup.581")		
			,Messages.getString("Popup.582")
			,Messages.getString("Popup.583")		
			,Messages.getString("Popup.584")
			,Messages.getString("Popup.585")		
			,Messages.getString("Popup.586")
			,Messages.getString("Popup.587")		
		};

		String[] strPVPNum = {
				Messages.getString("Popup.588")
				,Messages.getString("Popup.589")
				,Messages.getString("Popup.590")
				,Messages.getString("Popup.591")
				,Messages.getString("Popup.592")
				,Messages.getString("Popup.593")
				,Messages.getString("Popup.594")
				,Messages.getString("Popup.595")
		};
								
		float fAdjustX = (Menu.WIDTH -GameMain.CommonImg.si[1].wid *PopSize)/2f;
		float fAdjustY = 338 -(GameMain.CommonImg.si[1].hei/2) *PopSize;

		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fAdjustX, fAdjustY, PopSize);
		
		// Additive blending at 0.8 makes the rotating image 86 glow. Blend mode and colour must be
		// restored right after, or every later draw would also be additive and tinted.
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
		ImageProcess.SetGLColor(0.8f,0.8f,0.8f,0.8f);
		im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 86, (fAdjustX+232+60)*fRate, (fAdjustY+98+50)*fRate,
				MenuUI.MenuImg.si[86].wid/2, MenuUI.MenuImg.si[86].hei/2, PopAngle, fRate*0.8f);
		ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
			
		fm.SetFont(1, 45, 255, 195, 59, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("Popup.596"), fAdjustX+296*fRate, fAdjustY+51*fRate, 20, -4, fRate, fRate);
		
		im.DrawImgSSizeNotCenter(MenuUI.CouponImg, 25, fAdjustX+232*fRate, fAdjustY+98*fRate, fRate);
			
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(String.format(Messages.getString("Popup.597"), strPVPPromotion[nPVPGuildImgListRank]), fAdjustX+296*fRate, fAdjustY+219*fRate, 20, -2, fRate, fRate);

		fm.SetFont(2, 20, 255, 238, 171, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(String.format(Messages.getString("Popup.598"), strPVPNum[nPVPGuildImgListRank]), fAdjustX+296*fRate, fAdjustY+250*fRate, 20, -2, fRate, fRate);
		
		// This font is shared by both button labels below.
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
	
		if (PopMode==0){
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, fAdjustX+170*fRate, fAdjustY+271*fRate, fRate);	//취소
			fm.DrawStrSize(Messages.getString("Popup.600"), fAdjustX+294*fRate, fAdjustY+304*fRate, 20, -2,	fRate, fRate);		
		}else{
			// DrawButton must run first, because the label is centred on menu.mUI's
			// btx/bty/btw/bth and scaled by btsize as read afterwards.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, fAdjustX+170, fAdjustY+271, 372000, 0);// 취소
			fm.DrawStrSize(Messages.getString("Popup.601"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}
	
	/**
	 * This uses the same layout as DrawPvpGuildMember, but is driven by tRankerCount and
	 * tRankerScrollY. It has no empty check, so a count of 0 shows an empty list.
	 */
	private void DrawThiefLeagueGuildMember(){
		float fRate = PopSize/PopTargetSize;
		
		PopupBackBlack();
		float fX = (Menu.WIDTH -GameMain.CommonImg.si[1].wid *PopSize)/2f;
		float fY = 338 -(GameMain.CommonImg.si[1].hei/2) *PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, fX, fY, PopSize);

		fm.SetFont(2, 25, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tRankerGuildName, fX+173*fRate, fY+51*fRate, 20, -2, fRate, fRate);
					
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tRankerGuildRank, fX+358*fRate, fY+51*fRate, 20, -2, fRate, fRate);
										
		fm.SetFont(2, 20, 255, 255, 255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tRankerGuildRankPoint, fX+544*fRate, fY+51*fRate, 20, -2, fRate, fRate);
		
		if(PopMode==1)
			im.SetClip((int)(fX+83), (int)(fY+85), 521, 300);
		
		for(int i=0; i<tRankerCount; i++){
			float fDrawX = fX+83*fRate;
			if(PopMode==1)
				fDrawX+=0.3f;
				
			float fDrawY = 85+(60)*i - tRankerScrollY;
			if(fDrawY+60 <= 85)
				continue;
			
			if(fDrawY >= 85+300)
				break;

			DrawThiefLeagueGuildMemberBox(i, fDrawX, fY+fDrawY*fRate, fRate);
		}
		
		if(PopMode==1)
			im.FreeClip();
		
		// The maximum scroll is (tRankerCount - 5) * 60, matching the 60-pixel rows and the 5
		// visible rows.
		if(tRankerCount > 5){
			im.DrawImgS(MenuUI.MenuImg, 64, fX+641*fRate, fY+83*fRate, MenuUI.MenuImg.si[64].wid*fRate, 307*fRate);
			
			float fMarkerY = (307-MenuUI.MenuImg.si[65].hei)*tRankerScrollY / ((tRankerCount-5)*60);
			if(fMarkerY<0)
				fMarkerY=0;
			if(fMarkerY > 307-MenuUI.MenuImg.si[65].hei)
				fMarkerY = 307-MenuUI.MenuImg.si[65].hei;			
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 65, fX+641*fRate, fY+(83+fMarkerY)*fRate, fRate);
		}

		if(PopMode==0)
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, fX-7*fRate, fY+392*fRate, fRate);
		else
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, fX-7, fY+392, 20050, 0);
	}
}
