/*
 * Runs the dialogue box shown over menus and gameplay. SetTalk picks a TalkData entry from the
 * tutorial, scenario or quest tables, or the built-in thief-mode entry, then pauses Menu and Game
 * and loads the speaker image; SetTerm may then append a condition line. Each frame, DrawTalk
 * grows the box into place and, once it is full size, draws and runs the buttons, while TalkTouch
 * hit-tests the same button rectangles. EndTalk either chains to the entry's nextTalk or unpauses
 * and may start a follow-up tutorial; TalkNum is -1 while no talk is shown.
 */
package com.landetix.sd3.menu;

import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.game.gamedata.TalkData;
import com.landetix.string.Messages;

public class TalkPlay {
	public static final int T_TUTORIAL = 0;	//튜토리얼
	public static final int T_SECENARIO = 1;
	public static final int T_QUEST = 2;
	public static final int T_THIEFMODE = 3;
	
	
	/**
	 * These are message keys, not display text; SetTerm case 2 indexes this array by TermIdx, so
	 * valid indexes are 0 to 9.
	 */
	public static String[] SoldierName =
		{"TalkPlay.20", "TalkPlay.21", "TalkPlay.22", "TalkPlay.23", "TalkPlay.24", "TalkPlay.25", "TalkPlay.26", "TalkPlay.27", "TalkPlay.28", "TalkPlay.29"};
	
	/**
	 * Message keys for speaker names when a character number is 1000 or more; LoadTalkChImg
	 * subtracts 1000 first, so 1000 to 1019 map here.
	 */
	private String[] TalkName = 
		{"TalkPlay.0", "TalkPlay.1", "TalkPlay.2", "TalkPlay.3", "TalkPlay.4",
		 "TalkPlay.5", "TalkPlay.6", "TalkPlay.7", "TalkPlay.8", "TalkPlay.9",
		 "TalkPlay.10", "TalkPlay.11", "TalkPlay.12", "TalkPlay.13", "TalkPlay.14",
		 "TalkPlay.15", "TalkPlay.16", "TalkPlay.17", "TalkPlay.18", "TalkPlay.19"};
		
	private String butString;
	private ImgStack ChImg;
	/**
	 * 0 while the box is still growing, when buttons are inert and touches are ignored; 1 once it
	 * has reached full size.
	 */
	private int TalkMode;
	/**
	 * Current and final box scale; DrawTalk eases TalkSize toward TalkTargetSize.
	 */
	private float TalkSize, TalkTargetSize;
	private float ChSize;
	private String ChName, TalkMent;
	private boolean isShowSkip;
	private boolean isShowClose;
	
	GameMain gMain;
	ImageProcess imageProcess;
	FontManager fontManager;
	
	TalkData NowTalk;
	private TalkData ThiefModeTalk;
	
	private int NowType;	//T_TUTORIAL, T_SECENARIO, T_QUEST, T_THIEFMODE
	private int LineCount;
	
	/**
	 * Index of the talk being shown, or -1 when none; EndTalk checks it for 12 before clearing it.
	 */
	public int TalkNum;
	/**
	 * Builds the single thief-mode entry once; it has no next talk, tutorial or popup, so EndTalk
	 * simply closes it.
	 */
	public TalkPlay(GameMain gMain){
		this.gMain = gMain;
		this.imageProcess = gMain.im;
		this.fontManager = gMain.fm;
		TalkNum=-1;
		ThiefModeTalk=new TalkData();
		ThiefModeTalk.ChPosLeft=0;
		ThiefModeTalk.ChNum=22;
		ThiefModeTalk.Ment=Messages.getString("TalkPlay.30");
		ThiefModeTalk.nextTalk=-1;
		ThiefModeTalk.tutorial=-1;
		ThiefModeTalk.popup=-1;
	}
	/**
	 * Plays the stage's scenario talk only when stage equals the highest value over the three
	 * MaxStageClear slots; for example, clears of {3,5,4} give 5, so only stage 5 triggers it.
	 * Stage 0 also plays while Tutorial is below 10.
	 */
	public void CheckSecenario(int stage)
	{
		int MaxStage;
		MaxStage=GameMain.mydata.MaxStageClear[0];
		if(MaxStage<GameMain.mydata.MaxStageClear[1])MaxStage=GameMain.mydata.MaxStageClear[1];
		if(MaxStage<GameMain.mydata.MaxStageClear[2])MaxStage=GameMain.mydata.MaxStageClear[2];
		if(MaxStage==stage)
		{
			SetTalk(StageTalkNum.Num(stage), T_SECENARIO);
		}else if(stage==0)
		{
    		if(GameMain.mydata.Tutorial<10)
    		{
    			SetTalk(StageTalkNum.Num(stage), T_SECENARIO);
    		}
		}
	}
	/**
	 * A negative TalkNum is ignored, so callers can pass -1 for no talk.
	 */
	public void SetTalk(int TalkNum, int Type)
	{
		if(TalkNum<0)
			return;
		NowType=Type;
		isShowSkip = false;
		isShowClose = false;
		butString = Messages.getString("TalkPlay.31");
		switch(Type)
		{
		case T_TUTORIAL:
			NowTalk = GameMain.TALK_TUTO[TalkNum];
			break;
		case T_SECENARIO:
			NowTalk = GameMain.TALK_SECEN[TalkNum];
			isShowSkip = true;
			auto_skiptime = 1000;
			break;
		case T_QUEST:
			NowTalk = GameMain.TALK_QUEST[TalkNum];
			break;
		case T_THIEFMODE:
			NowTalk = ThiefModeTalk;
			isShowClose = true;
			butString = Messages.getString("TalkPlay.32");
			break;
		}
		// An empty Ment skips display and goes straight to EndTalk, which may chain to nextTalk.
		TalkMent=NowTalk.Ment;
		if(NowTalk.Ment.length()>0){
			this.TalkNum=TalkNum;
			Menu.MenuPause = true;
			Game.GamePause = true;
			this.LoadTalkChImg(NowTalk.ChNum);
			LineCount=fontManager.GetLineCount(TalkMent);
		}else EndTalk();
		
		// Restarts the grow animation from 20% scale; EndTalk overrides this to 0.9 for chained
		// talks.
		TalkMode=0;
		TalkSize=0.2f;
		TalkTargetSize=1.0f;
		gMain.game.gUI.KingArrowTouched=-1;
		
		// Clears any condition from the previous talk, so SetTerm must be called after SetTalk.
		Term_Type=-1;
	}
	
	private int Term_Type;		//0:일반  1:유닛  2:보스
	private int Term_Count;
	/**
	 * Appends a condition line only when Count is positive. For type 1, TermIdx packs a GData row
	 * and column, so 2005 reads GData[2][5]. The line count is recomputed so DrawTalk's underline
	 * images match the longer text.
	 */
	public void SetTerm(int Type, int TermIdx, int Count, int term)
	{
		Term_Type=Type;
		Term_Count=Count;
		if(Term_Count>0)
		{
			TalkMent += Messages.getString("TalkPlay.35");
			switch(Term_Type)
			{
			case 0:
				TalkMent+=(TermIdx+1)+Messages.getString("TalkPlay.36")+term+Messages.getString("TalkPlay.37")+Count;
				break;
			case 1:
				TalkMent+=GameMain.GData[TermIdx/1000][TermIdx%1000].Name+Messages.getString("TalkPlay.38")+term+Messages.getString("TalkPlay.39")+Count;
				break;
			case 2:
				TalkMent+=Messages.getString(SoldierName[TermIdx])+Messages.getString("TalkPlay.40")+term+Messages.getString("TalkPlay.41")+Count;
				break;
			}
			LineCount=fontManager.GetLineCount(TalkMent);
		}
	}
	/**
	 * Closes the whole chain. nextTalk is cleared so EndTalk will not follow it, then restored
	 * because NowTalk is the table entry itself and must keep its link for later showings.
	 */
	public void SkipTalk()
	{
		int NowNext=NowTalk.nextTalk;
		NowTalk.nextTalk=-1;
		
		EndTalk();
		
		NowTalk.nextTalk=NowNext;
	}
	
	public void EndTalk()
	{
		// The old speaker image is released before SetTalk may load the next one.
		ImageLoader.DeleteImgStack(ChImg);
		if(NowTalk.nextTalk>=0){
			SetTalk(NowTalk.nextTalk, NowType);
			// This is set after SetTalk, which resets the scale to 0.2, so a chained line starts
			// near full size instead of growing in again.
			TalkSize=0.9f;
		}
		else
		{
			if(TalkNum==12)
			{
				GameMain.menu.map.SetCurTarget(GameMain.mydata.MaxStageClear[MenuUI.NowKing]);
			}
			TalkNum=-1;
			
			Menu.MenuPause = false;
			Game.GamePause = false;
			
			// Only tutorial codes 61 and 111 start a follow-up tutorial; other values do nothing.
			if(NowTalk.tutorial>=0){
				switch(NowTalk.tutorial)
				{
				case 61:
					gMain.PlayTutorial(5, -1, 2);
					break;
				case 111:
					gMain.PlayTutorial(9, -1, 2);
					break;
				}
			}
		}
	}
	/**
	 * Numbers below 1000 are unit characters, named from GData row 0 and drawn at 0.9 scale.
	 * Numbers of 1000 and up are story characters drawn at full scale; for example, 1003 uses
	 * TalkName[3].
	 */
	private void LoadTalkChImg(int Ch)
	{
		if(Ch<1000){
			ChImg=new ImgStack();
			GameMain.CN_InsertLoading(ChImg, String.format(Messages.getString("TalkPlay.42"), Ch), true);
			ChName=GameMain.GData[0][Ch].Name;
			ChSize=0.9f;
		}else{
			Ch-=1000;
			ChImg=new ImgStack();
			GameMain.CN_InsertLoading(ChImg, String.format(Messages.getString("TalkPlay.43"), Ch), true);
			ChName=Messages.getString(TalkName[Ch]);
			ChSize=1.0f;
		}
	}
	/**
	 * Milliseconds left before a scenario talk is skipped automatically; SetTalk resets it to 1000
	 * for scenario talks.
	 */
	private long auto_skiptime;
    /**
     * Draws one frame. Everything is placed relative to the box's top-left corner and scaled by
     * SmoothScale, which equals TalkSize because the target is 1.0.
     */
    public void DrawTalk()
	{
		float SmoothScale=TalkSize/TalkTargetSize;
		imageProcess.SetColor(0, 0, 0, 0.7f);
		imageProcess.FillRect(0, 0, Menu.WIDTH, Menu.HEIGHT);
		
		// Shake effect: TALK_VIB drops by 2 each frame, so TALK_VIB/2 alternates parity and the
		// offset flips side. For example, 6, 4 and 2 give +6, -4 and +2 before stopping at 0.
		if(GameMain.TALK_VIB>0){
			if(GameMain.TALK_VIB/2%2==0)
				imageProcess.SetScroll(-GameMain.TALK_VIB, -GameMain.TALK_VIB);
			else
				imageProcess.SetScroll(GameMain.TALK_VIB, GameMain.TALK_VIB);
		}
		
		// Centres the box horizontally, and vertically around y=338, at the current scale.
		float XPos=(Menu.WIDTH-GameMain.CommonImg.si[21].wid*TalkSize)/2, YPos=338-GameMain.CommonImg.si[21].hei/2*TalkSize;
		
		imageProcess.DrawImgSSizeNotCenter(GameMain.CommonImg, 21, XPos, YPos, TalkSize);
		imageProcess.DrawImgSDirCPSize(ChImg, 0, XPos+200*SmoothScale, YPos+300*SmoothScale, SmoothScale*ChSize);
		
		float ChDx;
		// The text column goes to the right (x 353) when the speaker stands on the left, otherwise
		// to x 70.
		if(NowTalk.ChPosLeft==0)
			ChDx=353;
		else 
			ChDx=70;
		
		fontManager.SetFont(1, 64, 141, 24, 24, 255);
		fontManager.DrawStrSize(ChName, (ChDx+2)*SmoothScale+XPos, 41*SmoothScale+YPos, 0, -5, SmoothScale, SmoothScale);
		
		fontManager.SetFont(2, 21, 55, 49, 31, 255);
		fontManager.SetLinegap(41);
		fontManager.SetStrokeColor(219, 205, 176, 255);
		fontManager.DrawStrSize(TalkMent, (12+ChDx)*SmoothScale+XPos, 145*SmoothScale+YPos, 40, -2, SmoothScale, SmoothScale);
		fontManager.SetLinegap(0);
		// Underline images for up to two lines of text.
		if(LineCount>0)imageProcess.DrawImgSSizeNotCenter(GameMain.CommonImg, 22, (ChDx)*SmoothScale+XPos, 150*SmoothScale+YPos, SmoothScale);
		if(LineCount>1)imageProcess.DrawImgSSizeNotCenter(GameMain.CommonImg, 22, (ChDx)*SmoothScale+XPos, 190*SmoothScale+YPos, SmoothScale);
		
		
		fontManager.SetFont(1, 40, 255, 255, 255, 255);
		fontManager.SetStrokeColor(0, 0, 0, 255);
		
		// While the box grows, the buttons are only pictures scaled with it. TalkSize closes a
		// fifth of the remaining gap each frame (0.2, 0.36, 0.488, and so on), then snaps to 1.0
		// within 0.001 and switches to mode 1.
		if(TalkMode==0){
			if(isShowSkip) imageProcess.DrawImgSSizeNotCenter(GameMain.CommonImg, 55, XPos, YPos+320*SmoothScale, SmoothScale, SmoothScale);
			else if(isShowClose) imageProcess.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, XPos, YPos+320*SmoothScale, SmoothScale, SmoothScale);
			imageProcess.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, XPos+621*SmoothScale, YPos+244*SmoothScale, SmoothScale, SmoothScale);
			fontManager.DrawStrSize(butString, XPos+745*SmoothScale, YPos+277*SmoothScale, 20, -2, SmoothScale, SmoothScale);
			TalkSize+=(TalkTargetSize-TalkSize)/5;
			if(TalkSize>=TalkTargetSize-0.001f){
				TalkSize=TalkTargetSize;
				TalkMode=1;
			}
		}else{  
			
			// While automatic stage start is on, scenario talks count down by the time since
			// GameMain.timecheck, then skip the whole chain.
			if(NowType == 1 && Menu.gMain.game.AutoNextStageStart)
			{
		    	if(auto_skiptime <= 0)
		    	{
		    		Menu.gMain.talk.SkipTalk();
		    		auto_skiptime=1000;
		    		System.err.print("SKIP");
		    	}else 
		    	{
		    		int time = (int)Math.abs(System.currentTimeMillis() - GameMain.timecheck);
		    		auto_skiptime -= time;
		    		System.err.print("auto_skiptime  = "+auto_skiptime);
		    	}
		    	
			}
			
			
			
			// Live buttons are drawn at full scale: 60001 is skip, 60000 is close or confirm, and
			// 60002 is used for thief mode. TalkTouch must use the same ids and positions.
			if(isShowSkip) GameMain.menu.mUI.DrawButton(GameMain.CommonImg, 55, XPos, YPos+320, 60001, 0);
			else if(isShowClose) GameMain.menu.mUI.DrawButton(MenuUI.MenuImg, 78, XPos, YPos+320, 60000, 0);
			
			if(NowType == 3) GameMain.menu.mUI.DrawButton(GameMain.CommonImg, 10, XPos+621, YPos+244, 60002, 0);
			else GameMain.menu.mUI.DrawButton(GameMain.CommonImg, 10, XPos+621, YPos+244, 60000, 0);
			
			// The label is centred on mUI's current button rectangle.
			fontManager.DrawStrSize(butString, GameMain.menu.mUI.btx+GameMain.menu.mUI.btw/2.0f,  GameMain.menu.mUI.bty+GameMain.menu.mUI.bth/2.0f, 20, -2, GameMain.menu.mUI.btsize, GameMain.menu.mUI.btsize);
			GameMain.menu.mUI.ButtonAction();
		}
		// The scroll is reset so later drawing is not shaken.
		if(GameMain.TALK_VIB>0){
			imageProcess.SetScroll(0,0);
			GameMain.TALK_VIB-=2;
		}
	}
	
	/**
	 * Only touches with ID 0 or below and act 0 are checked, and not while the box is growing.
	 * Positions repeat DrawTalk's formula so hit areas match the drawn buttons.
	 */
	public void TalkTouch(TouchData touch){
		if(touch.ID<=0  && touch.act==0){
			if(TalkMode==0) return;
			float XPos=(Menu.WIDTH-GameMain.CommonImg.si[21].wid*TalkSize)/2, YPos=338-GameMain.CommonImg.si[21].hei/2*TalkSize;
			if(isShowSkip) GameMain.menu.mUI.CheckButton(GameMain.CommonImg, 55, XPos, YPos+320, 60001,  touch);
			else if(isShowClose) GameMain.menu.mUI.CheckButton(MenuUI.MenuImg, 78, XPos, YPos+320, 60000, touch);
			if(NowType == 3) GameMain.menu.mUI.CheckButton(GameMain.CommonImg, 10, XPos+621, YPos+244, 60002, touch);
			else GameMain.menu.mUI.CheckButton(GameMain.CommonImg, 10, XPos+621, YPos+244, 60000, touch);
		}
	}
}
