package com.landetix.sd3.game;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.Map;
import com.landetix.sd3.menu.PRICE;
import com.landetix.string.Messages;

/**
 * Draws the in-battle HUD: the bottom command buttons, the MuSSang gauge and the countdown timer.
 */
public class GameUI
{
	int WIDTH;
 	private float D_FloorY;
 	Game game;
 	
 	public float[] MuSSang;
	public float[] Food;
	public int MuSSangState;
	public float MuSSangFrame;
	private int[] ButState;
	private float[] ButFrame;
	private int[][] ButDelay;
	private int[] GeneralButStartNum;
	private int[] ButUseFood;
	private float MuSSangTargetX;
	private float MuSSangTargetY;
	
	public int YangGangFrame;
	public float MuSSangDodge;
	private boolean[] SoldierOn;
	
	public ImgStack TimeNumber;
	
	public ImgStack[] ButImg;
	public ImgStack[] UIImg;
	public FXGStack YangGangFXG;
	
	ImageProcess im;
	FontManager fm;
	
	private void DrawDownButton(int bnum)
	{
		float BX = GameInfo.D_UI_BUTTON_POS[bnum][0], BY = GameInfo.D_UI_BUTTON_POS[bnum][1];
		float ScaleXY=1;
		int imgGen=0;
		
		if(!VER_CONFIG.STAGE_JUST_AUTO_BOT)
		{
			// Without the bot-only build setting, button 11 has no slot of its own.
			if(bnum==11)	return;
			else if(bnum==10)
			{
				// button 10 is drawn at button 11's position
				BX = GameInfo.D_UI_BUTTON_POS[bnum+1][0];
				BY = GameInfo.D_UI_BUTTON_POS[bnum+1][1];
			}
		}
		
		switch(ButState[bnum])
		{
			case 2://클릭
				// Click pulse: the scale rises 0.02 per frame to 1.10 at frame 5 and falls back to
				// 1.0 at frame 10, so frame 7 gives 1.06.
				if(ButFrame[bnum]<5)
					ScaleXY+=0.02f*ButFrame[bnum];
				else
					ScaleXY+=0.02f*(10-ButFrame[bnum]);
				break;
				
			case 1://오버
				if(bnum==0)
					ScaleXY+=ButFrame[bnum];
				break;
				
			case 0://일반
				// At rest, ButFrame is a vertical offset, not a scale.
				BY+=ButFrame[bnum];
				break;
		}
		switch(bnum)
		{
			
			case 0:
				DrawButton(ButImg[0],imgGen,bnum,BX,BY,ScaleXY,true,1.2f,0);
				break;
				
			case 1:
			case 2:
			case 3:
				if(Game.GameMode==1){
					DrawButton(ButImg[bnum],0,bnum,BX,BY,ScaleXY,true,1.0f,0);
				}else{
					int soldierIdx = bnum - 1;
					// In auto-unit mode, a soldier type that is switched off is drawn greyed
					// whatever the food.
					if(game.AutoUnit && (soldierIdx >= 0 && soldierIdx < 3) && !SoldierOn[soldierIdx])
						DrawButton(ButImg[bnum],1,bnum,BX,BY,ScaleXY,true,1.0f,0);
					else
						DrawButton(ButImg[bnum],(Food[0]<ButUseFood[bnum-1]||ButDelay[bnum][0]>0)?1:0,bnum,BX,BY,ScaleXY,true,1.0f,0);
				}
					
				if(game.AutoUnit){
					if(SoldierOn[bnum-1])
						im.DrawImgS(UIImg[0],60,BX+8,BY-8);
					else
						im.DrawImgS(UIImg[0],61,BX+8,BY-8);
				}
				break;
				
			case 4:
			case 5:
			case 6:
				// A negative slot entry means no general is assigned.
				if(GameMain.mydata.General_Slot[GameMain.mydata.KingType][bnum-4]<0){//빈분대
					DrawButton(UIImg[0],21,bnum,BX,BY,ScaleXY,false,1.0f,0);	
				}
				else
				{
					GeneralInven gi=GameMain.mydata.gInven.get(GameMain.mydata.General_Slot[GameMain.mydata.KingType][bnum-4]);
					// Num packs two indices, so 2015 reads GData[2][15]; the first index also
					// picks the grade mark.
					imgGen=GeneralButStartNum[bnum-4]+GameMain.GData[gi.Num/1000][gi.Num%1000].FDANum;
					if(Game.GameMode==1){
						DrawButton(ButImg[bnum],imgGen,bnum,BX,BY,ScaleXY,true,1.0f,0);
					}else{
						if(game.GeneralPos[bnum-4]==-100)
						{
							ImageProcess.SetGLColor(0.2f, 0.2f, 0.2f, 0.2f);
							im.DrawImgS(ButImg[bnum],imgGen,BX,BY);
							im.DrawImgSSizeNotCenter(GameMain.GradeMark, gi.Num/1000, BX+2, BY+4, 0.82f, 0.82f );
							
							fm.SetFont(2 ,25,255,255,255,255);
							fm.SetStrokeColor(0, 0, 0, 255);
							if(VER_CONFIG.GENERALICON_BUTTON_NAME_MULTILINE){
								fm.DrawStrSize(gi.NameStr_multiline, BX+72*ScaleXY,BY+100*ScaleXY, 20, -2,1f, 1f);
							}else{
								fm.DrawStrSize(gi.NameStr, BX+72*ScaleXY,BY+123*ScaleXY, 20, -2,1f, 1f);
							}
							ImageProcess.SetGLColor(1, 1, 1, 1);
							
							DrawButton(UIImg[0],4,bnum,BX+9,BY+78,ScaleXY,false,0f,0);
						}
						else if(game.GeneralPos[bnum-4]==-1)
						{
							DrawButton(ButImg[bnum],imgGen,bnum,BX,BY,ScaleXY,true,1.0f,0);
						}
						else
						{
							if(GameMain.GData[gi.Num/1000][gi.Num%1000].SkillLevel>0)
							{
								// The skill image is drawn with its brightness argument set by
								// whether the skill can be used now.
								if(game.uProc.isCanSkill(game.GeneralPos[bnum-4]))
									DrawButton(ButImg[bnum],GeneralButStartNum[bnum-4]+4,bnum,BX,BY,ScaleXY,true,1.0f,1);
								else
									DrawButton(ButImg[bnum],GeneralButStartNum[bnum-4]+4,bnum,BX,BY,ScaleXY,true,0f,1);
							}
							else
							{
								ImageProcess.SetGLColor(0.2f, 0.2f, 0.2f, 0.2f);
								im.DrawImgS(ButImg[bnum],imgGen,BX,BY);
								ImageProcess.SetGLColor(1, 1, 1, 1);
							}
						}
					}
				}
				break;	
				
			case 7:
					// Dimmed until the first stage record is nonzero. The reset below must use the
					// same test or the tint carries over to later sprites.
					if(GameMain.mydata.MaxStageClear[0] == 0)
						ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
					DrawButton(UIImg[0],7,bnum,BX,BY+D_FloorY,ScaleXY,false,0f,0);
				
					if(GameMain.mydata.MaxStageClear[0] == 0)
						ImageProcess.SetGLColor(1, 1, 1, 1);
				break;
				
			case 8:
				if(Game.GameMode == 1)
					ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
				
				if(game.AutoBot)
					DrawButton(UIImg[1],11,bnum,BX,BY,ScaleXY,false,1.0f,0);
				else
					DrawButton(UIImg[1],10,bnum,BX,BY,ScaleXY,false,1.0f,0);	
				
				if(Game.GameMode == 1)
					ImageProcess.SetGLColor(1, 1, 1, 1);
				break;
				
			case 10:
				if(Game.GameMode == 1)
					ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
				
				if(game.HaveAutoBot)
				{
					if(game.AutoUnit)
						DrawButton(UIImg[0],62,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
					else
						DrawButton(UIImg[0],63,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
				}
				else
					DrawButton(UIImg[0],64,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
				
				if(Game.GameMode == 1)
					ImageProcess.SetGLColor(1, 1, 1, 1);
				break;
				
			case 11:
				if(VER_CONFIG.AUTO_NEXT_STAGE)
				{
					boolean isCheckStar=true;
		
					// Hard modes offer auto-next only once the same stage is cleared on the
					// previous difficulty; this guard keeps HardMode-1 in range.
					if(Map.HardMode > 0)
					{ 
						if(GameMain.mydata.StageClearPoint[Map.HardMode-1][Game.NowStage]>0)
							isCheckStar=true;
						else
							isCheckStar=false;
					}
					
					// Auto-next is shown only for a stage not yet cleared at this difficulty;
					// otherwise the auto-restart button takes the slot.
					if(isCheckStar && GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage]==0)
					{
						if(Game.GameMode == 1 || GameMain.mydata.MaxStageClear[0] < Messages.getInt("AUTO_NEXT_STAGE_START_INDEX", VER_CONFIG.AUTO_NEXT_STAGE_START_INDEX))
							ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
						
						if(game.AutoNextStageStart)
							DrawButton(UIImg[1],69,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
						else
							DrawButton(UIImg[1],70,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
							
						if(Game.GameMode == 1 || GameMain.mydata.MaxStageClear[0] < Messages.getInt("AUTO_NEXT_STAGE_START_INDEX", VER_CONFIG.AUTO_NEXT_STAGE_START_INDEX))
							ImageProcess.SetGLColor(1, 1, 1, 1);
					}
					else
					{
						if(Game.GameMode == 1)
							ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
						
						if(game.HaveAutoRestart)
						{
							if(game.AutoRestart)
								DrawButton(UIImg[1],50,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
							else
								DrawButton(UIImg[1],51,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
						}
						else
							DrawButton(UIImg[1],52,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
						
						if(Game.GameMode == 1)
							ImageProcess.SetGLColor(1, 1, 1, 1);
					}
				}
				else
				{
					if(Game.GameMode == 1 || GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage]==0)
						ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
					if(game.HaveAutoRestart)
					{
						if(game.AutoRestart)
							DrawButton(UIImg[1],50,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
						else
							DrawButton(UIImg[1],51,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
					}
					else
						DrawButton(UIImg[1],52,bnum,BX,BY+D_FloorY*3,ScaleXY,false,1.0f,0);
					if(Game.GameMode == 1 || GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage]==0)
						ImageProcess.SetGLColor(1, 1, 1, 1);
				}
				break;
				
			case 12:
				if(Game.GameMode == 1)
					break;
				int u = Messages.getInt(PRICE.GAME_SPEED_UP_PRICE,VER_CONFIG.GAME_SPEED_UP_PRICE);
				// Full colour when the speed-up price is zero or less, or bot time remains; greyed
				// otherwise.
				if(u<=0 || GameMain.AutoBotTime>=GameMain.ServerTime)
				{
					if(Game.GameSpeed==Game.MaxGameSpeed())
					{
						if(GameMain.Ratio_x4_Time>GameMain.ServerTime)
							DrawButton(UIImg[1],68,bnum,BX,BY,ScaleXY,true,0.6f,0);
						else
							DrawButton(UIImg[1],58,bnum,BX,BY,ScaleXY,true,0.6f,0);
					}
					else
					{
						if(GameMain.Ratio_x4_Time>GameMain.ServerTime)
							DrawButton(UIImg[1],68,bnum,BX,BY,ScaleXY,false,1.0f,0);
						else
							DrawButton(UIImg[1],58,bnum,BX,BY,ScaleXY,false,1.0f,0);
					}
				}
				else
				{
					ImageProcess.SetGLColor(0.5f, 0.5f, 0.5f, 0.5f);
					DrawButton(UIImg[1],58,bnum,BX,BY,ScaleXY,false,1.0f,0);
					ImageProcess.SetGLColor(1, 1, 1, 1);
				}
				if(u>0)
				{
					String msg = (GameMain.AutoBotTime-GameMain.ServerTime)>0?
								Utils.GetTime_String_Simple(GameMain.AutoBotTime-GameMain.ServerTime):Messages.getString("MenuUI.115");
				
					fm.SetFont(2 ,20,255,255,255,255);
					fm.SetStrokeColor(0, 0, 0, 255);
					// Drawn at fixed screen coordinates, not relative to the button.
					fm.DrawStr(msg, 62, 435, -1, 20);
				}
				break;
		}
	}
	
	private void DrawMuSSang()
	{
		float PosX=0;
		
		if(MuSSangState!=0)
		{
			switch(MuSSangState)
			{
				case 1:
					// In state 1 the gauge slides left by MuSSangFrame.
					PosX=-MuSSangFrame;
					break;
			}
			if(game.KingChoice==3)
				im.DrawImgS(UIImg[1],54,17+PosX,10);
			else
				im.DrawImgS(UIImg[1],19+game.KingChoice,17+PosX,10);
			float len=0;
			
			if(MuSSangState==3)
			{
				len=UIImg[0].si[56].wid*MuSSang[2]/MuSSang[3];
				if(len>UIImg[0].si[56].wid)
					len=UIImg[0].si[56].wid;
				im.DrawImgS(UIImg[0],57,25+PosX,21,0,0,len,UIImg[0].si[57].hei);
			}
			else
			{
				// The fill is the MuSSang[2]/MuSSang[1] share of the full bar image, capped at its
				// width. State 3 uses MuSSang[3] and image 57 instead.
				len=UIImg[0].si[56].wid*MuSSang[2]/MuSSang[1];
				if(len>UIImg[0].si[56].wid)
					len=UIImg[0].si[56].wid;
					
				im.DrawImgS(UIImg[0],56,25+PosX,21,0,0,len,UIImg[0].si[56].hei);
			
				if(MuSSangState==2)
				{
					if(MuSSangDodge>0)
					{
						// Additive blending brightens the bar by MuSSangDodge. The standard blend
						// must be restored right after, or every later sprite is drawn additively.
						GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
						ImageProcess.SetGLColor(MuSSangDodge, MuSSangDodge, MuSSangDodge, MuSSangDodge);
						im.DrawImgS(UIImg[0],56,25+PosX,21,0,0,len,UIImg[0].si[56].hei);
						ImageProcess.SetGLColor(1, 1, 1, 1);
						GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
					}
				}
			}
			// This is the right end of the filled bar, without the PosX slide offset.
			MuSSangTargetX=len+25;
			MuSSangTargetY=21;
		}
	}

	private void DrawTimer()
	{
		
		if(!Game.isTimerMode())
			return;
		
		float CenterX=WIDTH/2;
		// While the YangGang effect plays, the digits shrink from 1.0 toward 0.8 over its fxgcount
		// frames; otherwise they stay at 0.8.
		float MaxScale = YangGangFrame<0?0.8f:1-0.2f*YangGangFrame/YangGangFXG.fxgcount;
		// Width of the parts always drawn (seconds, separator, two fraction digits). Each larger
		// unit adds the width its digits advance, so the time stays centred: 226 = 173+53, 293 =
		// 226+57+10, 346 = 293+53.
		float TotalTimerlen=173;
		
		// TimeData[0] is in milliseconds
		if(game.TimeData[0]>=600000) {
			TotalTimerlen=346;
		} else 
		if(game.TimeData[0]>=60000) {
			TotalTimerlen=293;
		}	else
		if(game.TimeData[0]>=10000) {
			TotalTimerlen=226;
		} else {
			if(YangGangFrame<0) {
				ImageProcess.SetGLColor(1, 0,0, 1);
				// The last ten seconds pulse and grow. For example, 3,600 ms gives 1 + 0.3 +
				// 7×0.05 = 1.65.
				MaxScale = 1+game.TimeData[0]%1000/2*0.001f+(10-game.TimeData[0]/1000)*0.05f;
			}
		}

		float DrawX=CenterX-(TotalTimerlen*MaxScale)/2;
		
		int tmpnum;
		float ymg=20;
		
		// For example, 75,430 ms draws 1, separator 10, 1, 5, separator 11, 4, 3. The
		// tens-of-minutes digit is skipped below 600,000 ms.
		if(game.TimeData[0]>=600000){
			tmpnum=(int)(game.TimeData[0]/600000);
			im.DrawImgSSizeNotCenter(TimeNumber, tmpnum, DrawX, ymg, MaxScale);
			DrawX+=(float)53*MaxScale;
		}
		
		if(game.TimeData[0]>=60000){
			tmpnum=(int)(game.TimeData[0]%600000)/60000;
			im.DrawImgSSizeNotCenter(TimeNumber, tmpnum, DrawX, ymg, MaxScale);
			DrawX+=(float)57*MaxScale;
			im.DrawImgSSizeNotCenter(TimeNumber, 10, DrawX, ymg, MaxScale);
			DrawX+=(float)10*MaxScale;
		}
	
		if(game.TimeData[0]>=10000){
			tmpnum=(int)(game.TimeData[0]%60000)/10000;
			im.DrawImgSSizeNotCenter(TimeNumber, tmpnum, DrawX, ymg, MaxScale);
			DrawX+=(float)53*MaxScale;
		}
		
		tmpnum=(int)(game.TimeData[0]%10000)/1000;
		im.DrawImgSSizeNotCenter(TimeNumber, tmpnum, DrawX, ymg, MaxScale);
		DrawX+=(float)57*MaxScale;
		im.DrawImgSSizeNotCenter(TimeNumber, 11, DrawX, ymg, MaxScale);
		DrawX+=(float)10*MaxScale;
		
		tmpnum=(int)(game.TimeData[0]%1000)/100;
		im.DrawImgSSizeNotCenter(TimeNumber, tmpnum, DrawX, ymg, MaxScale);
		DrawX+=(float)57*MaxScale;
		tmpnum=(int)(game.TimeData[0]%100)/10;
		im.DrawImgSSizeNotCenter(TimeNumber, tmpnum, DrawX, ymg, MaxScale);
	
		// Clears the red tint set in the last-ten-seconds branch.
		if(game.TimeData[0]<10000 || YangGangFrame>=0)
			ImageProcess.SetGLColor(1, 1, 1, 1);
	}
}
