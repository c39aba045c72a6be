package com.landetix.sd3.menu;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.game.PetInfo;
import com.landetix.sd3.game.gamedata.PETData;
import com.landetix.string.Messages;

public class Popup
{
	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;
	protected ImgStack PopupImg;
	float[] PopAniFrame;
	
	public int PopMode;
	public int PopFrame;

	protected float PopSize,PopTargetSize,PopAngle;
	protected int PopFXGFrame;
	
	FXGStack IcnoFXG;
	public int PetTab,PetNum,PetUpgradeFrame,PetExMode;
	FXGStack PetUpgradeFXG=null;
	
	private void DrawPetBuy()
	{
		// Ratio of the current popup size to its full size, so every offset below shrinks and
		// grows with the open animation; it is 1 once the popup is fully open. PopTargetSize must
		// not be zero.
		final float SCALE=PopSize/PopTargetSize;

		PETData data=GameMain.PData[PetTab][PetNum];

		PopupBackBlack();

		float X=(Menu.WIDTH-(float)GameMain.CommonImg.si[1].wid*PopSize)/2;
		float Y=338-(float)(GameMain.CommonImg.si[1].hei/2)*PopSize;
		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg,1,X,Y,PopSize);
		if(PetTab==0)
		{
			float ShadowX=Menu.WIDTH/2-MenuUI.MenuImg.si[27].wid/2*menu.mUI.shadowFrame[1][0]*SCALE,ShadowY;
			ShadowY=Y+153*SCALE;
			ShadowY=ShadowY-MenuUI.MenuImg.si[27].hei/2*menu.mUI.shadowFrame[1][0]*SCALE;
			
			// The shadow is drawn with a darkened main colour; the colour is reset to white
			// afterwards so later draws are not tinted.
			ImageProcess.SetGLMainColor(MenuInfo.CLOSE_UNIT_DARK,MenuInfo.CLOSE_UNIT_DARK,MenuInfo.CLOSE_UNIT_DARK,1.0f);
			ImageProcess.SetGLColor(1, 1, 1, 1);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,27,ShadowX,ShadowY,menu.mUI.shadowFrame[1][0]*SCALE);

			im.DrawFXGScale(IcnoFXG,Menu.WIDTH/2,Y+153*SCALE,SCALE,PopFXGFrame);
			ImageProcess.SetGLMainColor(1.0f, 1.0f, 1.0f,1.0f);
			ImageProcess.SetGLColor(1, 1, 1, 1);
		}
		else
		{
			float ShadowX=X+(PetInfo.LandPetXPos[PetNum]+285)*SCALE-MenuUI.MenuImg.si[27].wid/2*menu.mUI.shadowFrame[1][0]*SCALE,ShadowY;
			ShadowY=Y+153*SCALE;
			ShadowY=ShadowY-MenuUI.MenuImg.si[27].hei/2*menu.mUI.shadowFrame[1][0]*SCALE;
			
			ImageProcess.SetGLMainColor(MenuInfo.CLOSE_UNIT_DARK,MenuInfo.CLOSE_UNIT_DARK,MenuInfo.CLOSE_UNIT_DARK,1.0f);
			ImageProcess.SetGLColor(1, 1, 1, 1);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,27,ShadowX,ShadowY,menu.mUI.shadowFrame[1][0]*SCALE);
			im.DrawFXGScale(IcnoFXG,X+195*SCALE,Y+153*SCALE,SCALE,PopFXGFrame);
			ImageProcess.SetGLMainColor(1.0f, 1.0f, 1.0f,1.0f);
			ImageProcess.SetGLColor(1, 1, 1, 1);
		}

		fm.SetFont(1,42,240,232,192,255);
		fm.SetStrokeColor(0, 0, 0,255);
		
		String str=Messages.getString("Popup.238");
		fm.DrawStrSize(str,Menu.WIDTH/2,Y+202*SCALE,20,-4,SCALE,SCALE);
		

		// Tab 0 uses the price row at Grade+10 and other tabs use row Grade, so grade 2 on tab 0
		// reads row 12.
		int priceIndex=0;
		if(PetTab==0)
			priceIndex=data.Grade+10;
		else
			priceIndex=data.Grade;
		
		if(PopMode==0)
		{
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,78,  X-7*SCALE,Y+298*SCALE,SCALE);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,149, X+189*SCALE,Y+243*SCALE,SCALE);

			str=PetInfo.PetUpgradePrice[priceIndex][GameMain.mydata.PetLevel[MenuUI.NowKing][PetTab][PetNum]]+Messages.getString("Popup.239");
			fm.SetFont(1,28,255,255,255,255);
			fm.SetStrokeColor(0, 0, 0,255);
			fm.DrawStrSize(str,X+273*SCALE,Y+284*SCALE,10,-3,SCALE,SCALE);
		}
		else
		{
			// Interactive mode draws real buttons with unscaled offsets; the text after each
			// button is placed from menu.mUI.btx/bty/btsize, which the preceding DrawButton call
			// sets, so keep that order.
			menu.mUI.DrawButton(MenuUI.MenuImg,78, X-7,Y+298, 20050, 0);
			
			// At max level the button image switches from 149 to 150 and a label replaces the
			// price.
			if(GameMain.mydata.PetLevel[MenuUI.NowKing][PetTab][PetNum]>=PetInfo.PET_MAX_LEVEL())
			{
				menu.mUI.DrawButton(MenuUI.MenuImg,150, X+595,Y+256, 20065, 0);
				str=Messages.getString("Popup.240");
				fm.SetFont(2,18,255,255,255,255);
				fm.SetStrokeColor(0, 0, 0,255);
				fm.DrawStrSize(str,menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f,20,-2,menu.mUI.btsize,menu.mUI.btsize);
			}
			else
			{
				menu.mUI.DrawButton(MenuUI.MenuImg,149, X+189,Y+243, 20065, 0);
				str=PetInfo.PetUpgradePrice[priceIndex][GameMain.mydata.PetLevel[MenuUI.NowKing][PetTab][PetNum]]+Messages.getString("Popup.241");
				fm.SetFont(1,28,255,255,255,255);
				fm.SetStrokeColor(0, 0, 0,255);
				fm.DrawStrSize(str,menu.mUI.btx+menu.mUI.btsize*84,menu.mUI.bty+menu.mUI.btsize*41,10,-3,menu.mUI.btsize,menu.mUI.btsize);
			}
			
		}
	}
	
	private void DrawPetUpgrade()
	{
		final float SCALE=PopSize/PopTargetSize;

		int level=GameMain.mydata.PetLevel[MenuUI.NowKing][PetTab][PetNum];
		PETData data=GameMain.PData[PetTab][PetNum];

		PopupBackBlack();

		float X=(Menu.WIDTH-(float)PopupImg.si[0].wid*PopSize)/2;
		float Y=338-(float)(PopupImg.si[0].hei/2)*PopSize;
		im.DrawImgSSizeNotCenter(PopupImg,0,X,Y,PopSize);

		String PetName=data.Name;
		fm.SetFont(1,49,234,255,0,255);
		fm.SetStrokeColor(0, 0, 0,255);
		fm.DrawStrSize(PetName,X+82*SCALE,Y+51*SCALE,0,-4,SCALE,SCALE);
		// Unscaled x just past the drawn name: the 82 left margin plus the name width plus a 10
		// gap. It is multiplied by SCALE where it is used.
		float Nameleng=82.f+FontManager.GetStrWidth_NoneCheck(PetName,-4)+10;
		
		String str;

		if(PetExMode>0)
		{
			str=String.format(Messages.getString("Popup.242"),PetExMode);
			fm.SetFont(2,18,0,255,255,255);
			fm.SetStrokeColor(0, 0, 0,255);
			fm.DrawStrSize(str,X+(Nameleng)*SCALE,Y+55*SCALE,0,-2,SCALE,SCALE);
			// Ex mode replaces the level after the ex label is drawn, so the level text, stats and
			// price below all use petExLevel for this tab.
			level=GameMain.mydata.petExLevel[PetTab];
		}
		
		str=String.format(Messages.getString("Popup.244"),level,PetInfo.PET_MAX_LEVEL());
		fm.SetFont(2,21,255,255,255,255);

		fm.SetStrokeColor(0, 0, 0,255);
		fm.DrawStrSize(str,X+(Nameleng)*SCALE,Y+75*SCALE,0,-2,SCALE,SCALE);
		
		DrawPetInfo(X+60*SCALE,Y+119*SCALE,data,level,SCALE,false);
		// The next-level preview and its arrow appear only below max, so level+1 never exceeds
		// PET_MAX_LEVEL().
		if(level<PetInfo.PET_MAX_LEVEL())
        {
			DrawPetInfo(X+60*SCALE,Y+232*SCALE,data,level+1,SCALE,true);
            // The arrow moves with PopAniFrame[0] at half its amplitude.
            im.DrawImgSSizeNotCenter(MenuUI.MenuImg,231, X+111*SCALE,Y+(PopAniFrame[0]/2.f+201.5f)*SCALE,SCALE);
        }

		im.DrawImgSRotateCenterSize(MenuUI.MenuImg,97,X+696*SCALE,Y+202*SCALE,MenuUI.MenuImg.si[97].wid/2,MenuUI.MenuImg.si[97].hei/2,PopAngle,SCALE);
		if(PetExMode>0)
		{
			int ExSkillNum=95;
			int ExSkillx=6;
			// (PetTab+1)%2 is 1 for tab 0 and 0 for tab 1, so tab 0 with ex type 1 gives icon
			// 95+6+0=101, and tab 1 gives 95.
			ExSkillNum=ExSkillNum+(PetTab+1)%2*ExSkillx+GameMain.mydata.petExType[PetTab]-1;
			
			im.DrawImgS(MenuUI.MenuImg2,ExSkillNum,X+680*SCALE,Y+50*SCALE,59*SCALE,60*SCALE);
		}
		
		if(PetTab==0)
		{
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,27,X+695*SCALE-MenuUI.MenuImg.si[27].wid/2*menu.mUI.shadowFrame[1][0]*SCALE,Y+221*SCALE-MenuUI.MenuImg.si[27].hei/2*menu.mUI.shadowFrame[1][0]*SCALE,menu.mUI.shadowFrame[1][0]*SCALE);
			im.DrawFXGScale(IcnoFXG,X+695*SCALE,Y+221*SCALE,SCALE,PopFXGFrame);
			
			// A negative PetUpgradeFrame means no upgrade effect is playing.
			if(PetUpgradeFrame>=0)
				im.DrawFXG(PetUpgradeFXG,X+695,Y+221*SCALE-MenuUI.MenuImg.si[27].hei/2*menu.mUI.shadowFrame[1][0]*SCALE-30,PetUpgradeFrame);
	
			// The level-up effect plays only while PopFrame is positive.
			if(PopFrame>0)
			{
				im.DrawFXGScale(MenuUI.LevelUpFXG, X+695+PetInfo.LandPetXPos[PetNum],Y+100,SCALE,PopFrame);
			}
		}
		else
		{
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,27,X+(PetInfo.LandPetXPos[PetNum]+690)*SCALE-MenuUI.MenuImg.si[27].wid/2*menu.mUI.shadowFrame[1][0]*SCALE,Y+221*SCALE-MenuUI.MenuImg.si[27].hei/2*menu.mUI.shadowFrame[1][0]*SCALE,menu.mUI.shadowFrame[1][0]*SCALE);
			im.DrawFXGScale(IcnoFXG,X+600*SCALE,Y+221*SCALE,SCALE,PopFXGFrame);

			if(PetUpgradeFrame>=0)
				im.DrawFXG(PetUpgradeFXG,X+695,Y+221*SCALE-MenuUI.MenuImg.si[27].hei/2*menu.mUI.shadowFrame[1][0]*SCALE-30,PetUpgradeFrame);
			
			if(PopFrame>0)
			{
				im.DrawFXGScale(MenuUI.LevelUpFXG, X+695+PetInfo.LandPetXPos[PetNum],Y+100,SCALE,PopFrame);
			}
		}
		
		int priceIndex=0;
		if(PetTab==0)
			priceIndex=data.Grade+10;
		else
			priceIndex=data.Grade;

		// Stays 0 in normal mode; the price text then reads PetUpgradePrice instead.
		int price=0;
		if(PetExMode==0)
		{
			if(level<PetInfo.PET_MAX_LEVEL())
				str=String.format(Messages.getString("Popup.246"),PetInfo.PetUpgradePrice[priceIndex][level]);
			else
				str=Messages.getString("Popup.248");
		}
		else
		{
			if(level<PetInfo.PET_MAX_LEVEL())
			{
				price=PRICE.Pet_Ex_Price[GameMain.mydata.petExLevel[PetTab]][PetExMode-1];
				if(PetTab==1)
					price=price/2;

				str=Messages.getString("Popup.249")+price+Messages.getString("Popup.250");
			}
			else
				str=Messages.getString("Popup.251");
		}

		fm.SetFont(2,20,240,232,192,255);
		fm.SetStrokeColor(0, 0, 0,255);
		fm.DrawStrSize(str,X+700*SCALE,Y+234*SCALE,20,0,SCALE,SCALE);
		
		if(PopMode==0)
		{
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,78,           X-7*SCALE,Y+347*SCALE,SCALE);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,149, X+595*SCALE,Y+256*SCALE,SCALE);
			str=PetExMode==0?PetInfo.PetUpgradePrice[priceIndex][level]+Messages.getString("Popup.252"):price+Messages.getString("Popup.253");
			fm.SetFont(1,26,255,255,255,255);
			fm.SetStrokeColor(0, 0, 0,255);
			fm.DrawStrSize(str,X+684*SCALE,Y+297*SCALE,10,0,SCALE,SCALE);
		}
		else
		{
			menu.mUI.DrawButton(MenuUI.MenuImg,78, X-7,Y+347, 20050, 0);
			
			if(level>=PetInfo.PET_MAX_LEVEL())
			{
				menu.mUI.DrawButton(MenuUI.MenuImg,150, X+595,Y+256, 20065, 0);
				str=Messages.getString("Popup.254");
				fm.SetFont(2,18,255,255,255,255);
				fm.SetStrokeColor(0, 0, 0,255);
				fm.DrawStrSize(str,menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f,20,-2,menu.mUI.btsize,menu.mUI.btsize);
			}
			else
			{
				menu.mUI.DrawButton(MenuUI.MenuImg,149, X+595,Y+256, 20065, 0);
				str=PetExMode==0?PetInfo.PetUpgradePrice[priceIndex][level]+Messages.getString("Popup.255"):price+Messages.getString("Popup.256");
				fm.SetFont(1,26,255,255,255,255);
				fm.SetStrokeColor(0, 0, 0,255);
				fm.DrawStrSize(str,menu.mUI.btx+menu.mUI.btsize*89,menu.mUI.bty+menu.mUI.btsize*41,10,0,menu.mUI.btsize,menu.mUI.btsize);
			}
		}
	}
	
}
