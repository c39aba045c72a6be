package com.landetix.sd3.menu;
import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.game.KingStat;
import com.landetix.string.Messages;

public class Popup
{
	protected ImageProcess im;
	protected FontManager fm;
	protected Menu menu;
	
	FXGStack ChapterClearFXG = null;
	FXGStack PopupEffectFXG;

	public int PopMode;
	public int Choice,KingChoice;
	public int PopFrame;
	private int KingNum;
	
	ImgStack IconImg;
	
	protected int PopEffectFrame;
	protected float PopAngle, PopSize,PopTargetSize;
	
	private void DrawGameGeneralRevival()
	{
		// Offsets below are laid out for the full-size panel and scaled by how far the pop-in has
		// grown. For example, PopSize 0.5 with target 1.0 gives 0.5, so the 234 offset becomes
		// 117. A zero PopTargetSize gives an infinite or NaN rate, not an exception.
		float sizeRate= PopSize/PopTargetSize; 
		// The slot table maps the selected king and slot to an index into gInven.
		int kNum=GameMain.mydata.General_Slot[KingChoice][Choice];
		GeneralInven gType=GameMain.mydata.gInven.get(kNum);
		
		PopupBackBlack();
		
		float sx,sy;
		
		// Centre the panel horizontally at its current size, and vertically about y=338.
		sx=(Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		sy=338 - (GameMain.CommonImg.si[1].hei/2)*PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, sx,sy, PopSize);		
		menu.mUI.DrawGeneralIconButton(gType, sx+234*sizeRate,sy+40*sizeRate, 0.83f*sizeRate, -1, false, false,false, false, false, false, false);
		
		fm.SetFont(1, 41, 255,230,169,255);
		fm.SetStrokeColor(0, 0, 0, 255);	
		fm.DrawStrSize(Messages.getString("Popup.161"), sx+296*sizeRate,sy+199*sizeRate, 20, -4,sizeRate,sizeRate);
		
		// Mode 0 draws plain images scaled with the pop-in. Other modes draw pressable buttons at
		// unscaled offsets with ids 50006 and 50007.
		if (PopMode==0)
		{
			fm.SetFont(1, 25, 255,255,255,255);
			fm.SetStrokeColor(0, 0, 0, 255);	
			fm.DrawStrSize(String.format("%s:%d",Messages.getString("MenuAdd.153"),GameMain.mydata.Ruby), sx+427*sizeRate,sy+329*sizeRate, 20, -2,sizeRate,sizeRate);
			
			fm.SetFont(1, 25, 255,255,255,255);
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, sx+46*sizeRate,sy+249*sizeRate, sizeRate);		
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.162"), sx+170*sizeRate,sy+282*sizeRate, 20, -2,sizeRate,sizeRate);
			
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, sx+300*sizeRate,sy+249*sizeRate, sizeRate);		
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.165"), sx+410*sizeRate,sy+(249+GameMain.CommonImg.si[10].hei/2)*sizeRate, 20, -2,sizeRate,sizeRate);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(String.format("%d",PRICE.GENERAL_REVIVAL_PRICE), sx+475*sizeRate,sy+(249+GameMain.CommonImg.si[10].hei/2)*sizeRate, 20, -2,sizeRate,sizeRate);
			im.DrawImgS(GameMain.CommonImg, 39, sx+431*sizeRate,sy+260*sizeRate, 35*sizeRate,40*sizeRate);		
		}
		else
		{
			fm.SetFont(1, 25, 255,255,255,255);
			fm.SetStrokeColor(0, 0, 0, 255);	
			fm.DrawStrSize(String.format("%s:%d", Messages.getString("MenuAdd.153"),GameMain.mydata.Ruby), sx+427*sizeRate,sy+329*sizeRate, 20, -2,sizeRate,sizeRate);

			fm.SetFont(1, 25, 255,255,255,255);
			// The label positions read btx, bty, btw, bth and btsize, which the preceding
			// DrawButton sets, so each button must be drawn before its text.
			menu.mUI.DrawButton(GameMain.CommonImg, 10, sx+46,sy+249, 50006, 0);		
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.164"), menu.mUI.btx+menu.mUI.btw/2,menu.mUI.bty+menu.mUI.bth/2, 20, -2,menu.mUI.btsize,menu.mUI.btsize);
			

			menu.mUI.DrawButton(GameMain.CommonImg, 10, sx+300,sy+249, 50007, 0);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.165"), menu.mUI.btx+menu.mUI.btsize*110,menu.mUI.bty+menu.mUI.bth/2, 20, -2,menu.mUI.btsize,menu.mUI.btsize);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(String.format("%d", PRICE.GENERAL_REVIVAL_PRICE), menu.mUI.btx+menu.mUI.btsize*175,menu.mUI.bty+menu.mUI.bth/2, 20, -2,menu.mUI.btsize,menu.mUI.btsize);
			im.DrawImgS(GameMain.CommonImg, 39, menu.mUI.btx+menu.mUI.btsize*131,menu.mUI.bty+menu.mUI.btsize*11,35*menu.mUI.btsize,40*menu.mUI.btsize);
		}
	}

	private void DrawKingLevelUp()
	{		
		float sizeRate = PopSize/PopTargetSize;
		
		PopupBackBlack();
		
		float sx,sy;
		sx=(Menu.WIDTH - GameMain.CommonImg.si[1].wid*PopSize)/2;
		sy=338 - (GameMain.CommonImg.si[1].hei/2)*PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, sx,sy, PopSize);		
		
		// Switch to additive blending so the rotating glow only brightens the panel. The next call
		// restores the premultiplied-alpha blend before the icon is drawn, or every later draw
		// would add its colour too.
		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
		im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, sx+157*sizeRate,sy+160*sizeRate, GameMain.CommonImg.si[16].wid/2,GameMain.CommonImg.si[16].hei/2,PopAngle,sizeRate);
		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
		im.DrawImgSDirCPSize(IconImg, 0, sx+151*sizeRate,sy+254*sizeRate, sizeRate*0.69f );
		
		// smaller title font for the Japanese build
		if(BaseActivity.THIS_COUNTRY==BaseActivity.COUNTRY.JP)
			fm.SetFont(1, 30, 255,237,83,255);
		else
			fm.SetFont(1, 35, 255,237,83,255);
		fm.SetStrokeColor(0, 0, 0, 255);	
		// The title text switches once the king's level goes above KING_LIMIT_LEVEL.
		if(GameMain.mydata.King_Level[KingNum]<=GameMain.KING_LIMIT_LEVEL)
			fm.DrawStrSize(String.format(Messages.getString("Popup.167"), GameMain.KData[GameMain.mydata.KingChoice].Name),sx+267*sizeRate,sy+66*sizeRate,0,-2,sizeRate,sizeRate);
		else
			fm.DrawStrSize(String.format(Messages.getString("Popup.169"),GameMain.KData[GameMain.mydata.KingChoice].Name),sx+252*sizeRate,sy+66*sizeRate,0,-4,sizeRate,sizeRate);
		
		fm.SetFont(2, 22, 255,255,255,255);
		fm.SetStrokeColor(0, 0, 0, 255);	
		// Each stat line shows the value at the previous level next to the value at the current
		// level.
		String temp = String.format(Messages.getString("Popup.170"), 
				KingStat.ATT(KingNum, GameMain.mydata.King_Level[KingNum]-1),
				KingStat.ATT(KingNum, GameMain.mydata.King_Level[KingNum])
				);

		fm.DrawStrSize(temp,sx+282*sizeRate,sy+132*sizeRate,0,-1,sizeRate,sizeRate);
		fm.SetStrokeColor(0, 0, 0, 255);
		temp = String.format(Messages.getString("Popup.172"), 
				KingStat.FOOD(KingNum, GameMain.mydata.King_Level[KingNum]-1),
				KingStat.FOOD(KingNum, GameMain.mydata.King_Level[KingNum])
				);

		fm.DrawStrSize(temp,sx+282*sizeRate,sy+161*sizeRate,0,-1,sizeRate,sizeRate);
		
		fm.SetStrokeColor(0, 0, 0, 255);
		temp = String.format(Messages.getString("Popup.174"), 
				KingStat.GATEHP(KingNum, GameMain.mydata.King_Level[KingNum]-1),
				KingStat.GATEHP(KingNum, GameMain.mydata.King_Level[KingNum])
				);
		
		fm.DrawStrSize(temp,sx+282*sizeRate,sy+190*sizeRate,0,-1,sizeRate,sizeRate);
		
		// The effect starts only once the panel has reached 80% of its target size, and only while
		// the frame is non-negative.
		if(sizeRate>=0.8f&&PopEffectFrame>=0)
			im.DrawFXG(PopupEffectFXG, sx+157,sy+160, PopEffectFrame);
		fm.SetFont(1, 40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		if(PopMode==0)
		{
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, sx+170*sizeRate,sy+271*sizeRate, sizeRate);
			fm.DrawStrSize(Messages.getString("Popup.176"),sx+294*sizeRate,sy+304*sizeRate,20,-2,sizeRate,sizeRate);
		}
		else
		{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, sx+170,sy+271, 20052, 0);
			fm.DrawStrSize(Messages.getString("Popup.177"),menu.mUI.btx+menu.mUI.btw/2,menu.mUI.bty+menu.mUI.bth/2,20,-2,menu.mUI.btsize,menu.mUI.btsize);
		}
	}

	private void DrawChapterClear()
	{
		PopupBackBlack();

		im.DrawFXG(ChapterClearFXG, 0,0,PopFrame);
		// The confirm button appears only after PopMode leaves 0; before that only the full-screen
		// effect plays.
		if (PopMode>0)
		{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, 471,480, 20040, 0);
			fm.SetFont(1, 40, 255, 255, 255, 255);
			fm.SetStrokeColor(0, 0, 0, 255);
			fm.DrawStrSize(Messages.getString("Popup.166"), menu.mUI.btx+menu.mUI.btw/2,menu.mUI.bty+menu.mUI.bth/2, 20, -2,menu.mUI.btsize,menu.mUI.btsize);
		}
	}

}
