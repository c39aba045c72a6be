package com.landetix.sd3.game;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.Game;
import com.landetix.sd3.Utils;
import com.landetix.sound.Sound;

public class GameUI
{
	Game game;
	ImageProcess im;
	int WIDTH;
	
	public ImgStack[] UIImg;
	ImgStack BackImg;
	ImgStack NumberWhiteBigImg;
	FXGStack ScoutFXG;
	FXGStack KingSkillEffect;
	private int KingSkillEffectFrame;
	
	private float BackMoveX;
	
	private int[] BackAlpha;
	private float[] BackCloudAlpha;
	
	private float BackCloudX;
	private float CastleX;
	private boolean DontMoveKing;
	
	public int GateDamageFrame;
	private float GateRanX;
	private float GateRanY;
	
	private float NowPointX;
	private float RealPointX;
	static float[][] MissionPosX;
	float[] KingXMove;
	
	public int killeffectcount;
	private boolean MoveAutoBot;
	
	private float StartCloudX;
	public int[] StartEffectFrame;
	
	public int[] InsertGeneralDatCount;
	private int[][][] InsertGeneralDat;
	
	public int LastKENum;
	
	private float AutoBotChangeFrame;
	
	public int MuSSangState;
	
	float KingArrowAngle;
	float KingArrowTargetAngle;
	float KingArrowTargetX;
	public int KingArrowTouched;
	public float KingArrowMoveXPower;
	
	int KingFrame;
	int KingFrame_start;
	int KingFrame_end;
	int KingState;
	int KingFireCount;
	
	public int YangGangFrame;
	public FXGStack YangGangFXG;
	
	public static float KingPlusY;
	
	public void DrawUpLayerUI()
	{
		if(KingState==0)
		{
			im.SetClip(0,0,WIDTH,GameInfo.GAME_UI_LINE_Y);
			if(MuSSangState==3) im.DrawImgSRotate(UIImg[0], 58, 125-UIImg[0].si[22].cx, 183-UIImg[0].si[22].cy, UIImg[0].si[22].cx, UIImg[0].si[22].cy, KingArrowAngle);
			else im.DrawImgSRotate(UIImg[0], 22, 125-UIImg[0].si[22].cx, 183-UIImg[0].si[22].cy, UIImg[0].si[22].cx, UIImg[0].si[22].cy, KingArrowAngle);
			im.FreeClip();
			
			float targetX=KingArrowTargetX-UIImg[0].si[23].cx;
			float targetY=GameInfo.GAME_UI_LINE_Y-UIImg[0].si[23].cy;
			if(MuSSangState==3) im.DrawImgSRotate(UIImg[0], 59, targetX, targetY, UIImg[0].si[23].cx, UIImg[0].si[23].cy, KingArrowTargetAngle);
			else im.DrawImgSRotate(UIImg[0], 23, targetX, targetY, UIImg[0].si[23].cx, UIImg[0].si[23].cy, KingArrowTargetAngle);
		}
		
		for(int i=0;i<killeffectcount;i++) DrawKillEffect(i);
		
		// The score is right-aligned to end at x=1058. RealPointX only moves left toward it, so
		// the panel slides out as digits are added and never slides back.
		NowPointX=1058.0f-im.GetNumMoneyWid((int)game.DisplayPoint, NumberWhiteBigImg, -8, 0, 0, 11, 1.0f);
		im.DrawImgS(UIImg[0], 3, RealPointX, 22.0f);
		im.DrawNumMoney(RealPointX+130.0f, 15.0f, (int)game.DisplayPoint, NumberWhiteBigImg, -8, 0, 0, 0, 11, 1.0f, 1.0f);
		
		DrawMainMission();
		DrawQuestText();
		
		game.SetDark(0.4f);
		if(game.DarkMode)
		{
			float alpha=BackCloudAlpha[0];
			// Additive blending for the glow. Color and blend must be reset afterward (771 is
			// GL_ONE_MINUS_SRC_ALPHA).
			GLES11.glBlendFunc(1, 1);
			ImageProcess.SetGLColor(alpha,alpha,alpha,alpha);
			im.DrawImgSSizeNotCenter(UIImg[1], 22, -BackCloudX, GameInfo.GAME_UI_LINE_Y-295, 5.0f);
			// The second cloud copy sits 2010 to the right, matching the dark-mode wrap width, so
			// the loop has no seam.
			im.DrawImgSSizeNotCenter(UIImg[1], 22, -BackCloudX+2010.0f, GameInfo.GAME_UI_LINE_Y-295, 5.0f);
			ImageProcess.SetGLColor(1.0f,1.0f,1.0f,1.0f);
			GLES11.glBlendFunc(1, 771);
		}
		game.SetDark(1.0f);
		
		// 장수 등장 대기 게이지
		for(int i=0;i<2;i++)
		{
			if(InsertGeneralDatCount[i]>0)
			{
				if(i==1)
				{
					// The scout animation plays frames 0-17, holds on 18 until the timer reaches
					// 138, plays 18-33, and is not drawn from 154 on.
					if(InsertGeneralDat[i][0][2]<18) im.DrawFXG(ScoutFXG, 0.0f, 0.0f, InsertGeneralDat[i][0][2]);
					else if(InsertGeneralDat[i][0][2]<138) im.DrawFXG(ScoutFXG, 0.0f, 0.0f, 18.0f);
					else if(InsertGeneralDat[i][0][2]<154) im.DrawFXG(ScoutFXG, 0.0f, 0.0f, InsertGeneralDat[i][0][2]-138+18);
				}
				
				game.SetDark(0.4f);
				// The gauge icon counts seconds. A timer of 150 gives count 2, icon 14, and frame
				// 30 within that second.
				int count=InsertGeneralDat[i][0][2]/60;
				float x=i*947+126;
				im.DrawImgSRotate(UIImg[0], 114, x, 441.0f, UIImg[0].si[114].cx, UIImg[0].si[114].cy, InsertGeneralDat[i][0][2]*6);
				
				int frame=InsertGeneralDat[i][0][2]%60;
				float size;
				// For the first 20 frames of each second the icon fades in and shrinks: alpha goes
				// from 0.2 to 0.96 and size from 1.5 to 1.025.
				if(frame<20)
				{
					float alpha=frame*0.04f+0.2f;
					ImageProcess.SetGLColor(alpha,alpha,alpha,alpha);
					size=1.5f-0.025f*frame;
				}
				else size=1.0f;
				
				int icon=count+12;
				float iconX=x+(UIImg[0].si[114].cx-UIImg[1].si[icon].wid*size/2.0f);
				float iconY=UIImg[0].si[114].cy-UIImg[1].si[icon].hei*size/2.0f+441.0f;
				im.DrawImgSSizeNotCenter(UIImg[1], icon, iconX, iconY, size);
				game.SetDark(1.0f);
				
				if(frame<20) ImageProcess.SetGLColor(1.0f,1.0f,1.0f,1.0f);
			}
		}
		
		im.SetClip(0,0,WIDTH,GameInfo.GAME_UI_LINE_Y);
		if(StartCloudX>0)
		{
			float alpha=StartCloudX*1.0f/1500.0f;
			ImageProcess.SetGLColor(alpha,alpha,alpha,alpha);
			im.DrawImgSDirSize(UIImg[0], 27, -1463.0f-(1500.0f-StartCloudX), -11.0f+(1500.0f-StartCloudX)/5.0f, 5.14f);
			im.DrawImgSSizeNotCenter(UIImg[0], 27, 1500.0f-StartCloudX+328.0f, (1500.0f-StartCloudX)/5.0f+152.0f, 3.57f);
			ImageProcess.SetGLColor(1.0f,1.0f,1.0f,1.0f);
		}
		
		for(int i=0;i<3;i++)
		{
			if(StartEffectFrame[i]>0)
			{
				int frame=StartEffectFrame[i];
				float alpha=frame*0.027f;
				GLES11.glBlendFunc(1, 1);
				ImageProcess.SetGLColor(alpha,alpha,alpha,alpha);
				// Scale grows as the frame counts down: effect 0 at frame 29 is 1.2, and at frame
				// 1 it is 6.6.
				im.DrawImgSSize(UIImg[0], 110, WIDTH-110, GameInfo.GAME_UI_LINE_Y-120, (i*20+30-frame)*0.2f+1.0f);
				ImageProcess.SetGLColor(1.0f,1.0f,1.0f,1.0f);
				GLES11.glBlendFunc(1, 771);
			}
		}
		im.FreeClip();
		
		if(YangGangFrame>=0) im.DrawFXG(YangGangFXG, 0.0f, 0.0f, YangGangFrame);
		
		game.SetDark(1.0f);
		DrawToast();
	}
	
	private void ActionKing()
	{
		if(KingState==0)
		{
			if(++KingFrame>KingFrame_end)
			{
				KingFrame=KingFrame_end;
				
				// Once the animation holds on its last frame, KingXMove[0] sways between -1 and 1
				// in 0.5 steps, and [1] holds the direction.
				if(KingXMove[1]==0)
				{
					KingXMove[0]-=0.5f;
					if(KingXMove[0]<=-1)  KingXMove[1]=1.0f;
				}
				else
				{
					KingXMove[0]+=0.5f;
					if(KingXMove[0]>=1.0f)  KingXMove[1]=0.0f;
				}
			}
			
			if(game.DontMoveUnit<=0)
			{
				if(game.AutoBot)
				{
					if(game.uProc.GetAutoBotThereUnit(KingArrowTargetX)) SetKingState(1);
					else  //없으면 한걸음 걸어보자
					{
						KingArrowTargetX+=KingArrowMoveXPower;
						KingArrowAngle=Utils.GetAngleFloat(125,183,KingArrowTargetX,GameInfo.GAME_UI_LINE_Y);
						KingArrowTargetAngle+=10.0f;
						KingArrowTargetAngle%=360.0f;
						
						if(KingArrowTargetX>WIDTH+50)  SetKingState(1);
					}
				}
				else
				{
					if(KingArrowTouched>=0) 
					{
						KingArrowTargetX+=KingArrowMoveXPower+KingArrowMoveXPower*0.06f; //한걸음씩 전진시키기.
						KingArrowAngle=Utils.GetAngleFloat(125,183,KingArrowTargetX,GameInfo.GAME_UI_LINE_Y);
						KingArrowTargetAngle+=10.0f;
						KingArrowTargetAngle%=360.0f;
						
						if(KingArrowTargetX>WIDTH+50) SetKingState(1);
					}
					else SetKingState(1);
					
					game.uProc.GetAutoBotThereUnit(KingArrowTargetX);
				}
			}
		}
		else if(KingState==1)
		{
			if(++KingFrame>KingFrame_end)
			{
				// Each pass through the animation fires one arrow while KingFireCount runs down.
				// Refires loop frames 23-29.
				if(--KingFireCount<=0)
				{
					SetKingState(2);
					// While units are frozen, the touch is cleared so state 2 does not go straight
					// back to aiming.
					if(game.DontMoveUnit>0) KingArrowTouched=-1;
				} 
				else
				{
					FireArrow();
					KingFrame_start=23;
					KingFrame=23;
					KingFrame_end=29;
				}
			}
		}
		else if(KingState==2)
		{
			if(++KingFrame>KingFrame_end) KingFrame=KingFrame_start;
			
			if(game.AutoBot)
			{
				if(!MoveAutoBot && game.uProc.enemyCount>0) SetKingState(0);
			}
			else if(KingArrowTouched>=0) SetKingState(0);
		}
		
		if(MuSSangState==3)
		{
			KingSkillEffectFrame+=2;
			// Two frames per tick, wrapped within the effect's frame count.
			if(KingSkillEffectFrame>=KingSkillEffect.fxgcount) KingSkillEffectFrame-=KingSkillEffect.fxgcount;
		}
		
	}
	
	public void ActionGameUI()
	{
		BackAlpha[1]++;
		if(BackAlpha[1]>=300)
		{
			BackAlpha[0]=(BackAlpha[0]+1)%4;
			BackAlpha[1]=0;
		}
		
		if(GateDamageFrame>0) GateDamageFrame--;
		
		if(game.DarkMode)
		{
			BackCloudX+=1.0f;
			if(CastleX>0) BackCloudX+=CastleX/30.0f;
			if(BackCloudX>=2010.0f) BackCloudX-=2010.0f;
			
			if(BackCloudAlpha[1]==0)
			{
				BackCloudAlpha[0]-=0.002f;
				if(BackCloudAlpha[0]<=0.0f) BackCloudAlpha[1]=1.0f;
			}
			else
			{
				BackCloudAlpha[0]+=0.002f;
				if(BackCloudAlpha[0]>=0.7f) BackCloudAlpha[1]=0.0f;
			}
		}
		else
		{
			BackMoveX+=0.2f;
			if(CastleX>0) BackMoveX+=CastleX/30.0f;
			if(BackMoveX>BackImg.si[0].wid) BackMoveX-=(float)BackImg.si[0].wid;
			
			BackCloudX+=1.0f;
			if(CastleX>0) BackCloudX+=CastleX/30.0f;
			if(BackCloudX>=1042.0f) BackCloudX-=1042.0f;
			
			if(BackCloudAlpha[1]==0)
			{
				BackCloudAlpha[0]-=0.001f;
				if(BackCloudAlpha[0]<=0.5f) BackCloudAlpha[1]=1.0f;
			}
			else
			{
				BackCloudAlpha[0]+=0.001f;
				if(BackCloudAlpha[0]>=1.0f) BackCloudAlpha[1]=0.0f;
			}
		}
		
		LastKENum=-1;
		for(int i=0;i<killeffectcount;i++)
		{
			// After a deletion, step back so slot i is checked again.
			if(ActionKillEffect(i))
			{
				DeleteKillEffect(i);
				i--;
			}
		}
		
		if(StartCloudX>0)
		{
			// The start cloud moves a 300th of its offset per frame, 5 at 1500 and at least 1. It
			// is cleared at 100.
			float speed=StartCloudX/300.0f;
			if(speed<1.0f) speed=1.0f;
			StartCloudX-=speed;
			if(StartCloudX<=100.0f) StartCloudX=0;
		}
		
		if(CastleX>0)
		{
			// The castle push decays by 1.05 each frame, and while it lasts it adds CastleX/30 to
			// the scrolling.
			CastleX/=1.05f;
			if(CastleX<=1.0f) CastleX=0;
		}
		
		if(CastleX<20.0f)
		{
			if(DontMoveKing)
			{
				if(MoveAutoBot)
				{
					if(game.AutoBot)
					{
						if(KingPlusY<200.0f)
						{
							// Ease by a quarter of the remaining distance: 0, 50, 87.5 and so on,
							// snapping at 199.
							KingPlusY+=(200.0f-KingPlusY)/4.0f;
							if(KingPlusY>=199.0f) KingPlusY=200.0f;
						}
						if(KingPlusY>=100.0f)
						{
							if(AutoBotChangeFrame>0)
							{
								AutoBotChangeFrame-=AutoBotChangeFrame/4.0f;
								if(AutoBotChangeFrame<=1.0f) MoveAutoBot=false;
							}
						}
					}
					else
					{
						if(AutoBotChangeFrame<200.0f)
						{
							AutoBotChangeFrame+=(200.0f-AutoBotChangeFrame)/4.0f;
							if(AutoBotChangeFrame>=199.0f) AutoBotChangeFrame=200.0f;
						}
						if(AutoBotChangeFrame>=100.0f)
						{
							if(KingPlusY>0)
							{
								KingPlusY-=KingPlusY/4.0f;
								if(KingPlusY<=1.0f) MoveAutoBot=false;
							}
						}
					}
				}
				
				for(int i=0;i<4;i++)
				{
					if(StartEffectFrame[i]>0)
					{
						StartEffectFrame[i]--;
						// Start effects chain: effect 0 starts at 29. At 3 it starts effect 1 at
						// 49 with 15 vibration, and effect 1 at 23 starts effect 2 at 69 with 20.
						if(i<2 && StartEffectFrame[i]==i*20+3)
						{
							Game.VibPower+=(float)(i*5+15);
							StartEffectFrame[i+1]=(i+1)*20+29;
						}
						if(i==2 && StartEffectFrame[i]==0)
						{
							if(game.DarkMode)
							{
								if(Utils.rand(2)==0) Sound.PlayEffSnd(20);
								else Sound.PlayEffSnd(21);
								// Only in dark mode, effect 3 runs 60 frames and then plays a
								// second random sound.
								StartEffectFrame[3]=60;
							}
							else Sound.PlayEffSnd(4);
						}
						if(i==3 && StartEffectFrame[i]==0 && game.DarkMode)
						{
							if(Utils.rand(2)==0) Sound.PlayEffSnd(20);
							else Sound.PlayEffSnd(21);
						}
					}
				}
				
				if(game.ChangeToAutoBot)
				{
					ChangeToAutoBot();
					game.ChangeToAutoBot=false;
				}
				
				ActionKing();
			}
			else
			{
				game.WavePlay=true;
				if(KingPlusY>0)
				{
					// The intro drop-in ends here once. Setting DontMoveKing keeps this branch
					// from running again.
					KingPlusY/=1.2f;
					if(KingPlusY<=1.0f)
					{
						game.gMain.talk.CheckSecenario(Game.NowStage);
						KingPlusY=0;
						StartEffectFrame[0]=29;
						Game.VibPower+=10.0f;
						DontMoveKing=true;
						Sound.PlayEffSnd(3);
					}
				}
			}
			
			if(RealPointX>NowPointX)
			{
				if(RealPointX-NowPointX<1.0f) RealPointX=NowPointX;
				else RealPointX-=(RealPointX-NowPointX)/20.0f;
			}
			
			if(RealPointX<WIDTH-120)
			{
				for(int i=0;i<3;i++)
				{
					if(MissionPosX[i][0]<MissionPosX[i][1])
					{
						if(MissionPosX[i][0]+1>=MissionPosX[i][1]) MissionPosX[i][0]=MissionPosX[i][1];
						else MissionPosX[i][0]+=(MissionPosX[i][1]-MissionPosX[i][0])/20.0f;
					}
				}
			}
		}
		
		if(game.DontMoveUnit<=0)
		{
			for(int d=0;d<2;d++)
			{
				// Slot 0 of each side's queue is the one on its timer. Its column 2 counts frames,
				// and the general is inserted at 300, so about five seconds at 60 frames.
				if(InsertGeneralDatCount[d]>0 && ++InsertGeneralDat[d][0][2]>=300)
				{
					if(d==0)
					{
						game.uProc.InsertUnit(InsertGeneralDat[d][0][0], InsertGeneralDat[d][0][1], false, true, -1, 10000, 10000);
					}
					else
					{
						// 적 장수는 저장된 공격력/HP 비율로 잠시 바꿔서 생성
						int attPersent=game.uProc.EnemyATTPersent;
						// Both percentages must be restored right after InsertUnit, so that later
						// enemy spawns go back to the stage's own attack and HP ratios.
						int hpPersent=game.uProc.EnemyHPPersent;
						game.uProc.EnemyATTPersent=InsertGeneralDat[d][0][3];
						game.uProc.EnemyHPPersent=InsertGeneralDat[d][0][4];
						game.uProc.InsertUnit(InsertGeneralDat[d][0][0], InsertGeneralDat[d][0][1], true, true, -1, 10000, 10000);
						game.uProc.EnemyATTPersent=attPersent;
						game.uProc.EnemyHPPersent=hpPersent;
					}
					game.uProc.LastUnitStateChange(7);
					
					// Shift the queue forward one slot. The i<4 guard keeps i+1 within five slots,
					// and the count drops by one after the shift.
					for(int i=0;i<InsertGeneralDatCount[d];i++)
					{
						if(i<4)
						{
							InsertGeneralDat[d][i][0]=InsertGeneralDat[d][i+1][0];
							InsertGeneralDat[d][i][1]=InsertGeneralDat[d][i+1][1];
							InsertGeneralDat[d][i][2]=InsertGeneralDat[d][i+1][2];
						}
					}
					InsertGeneralDatCount[d]--;
				}
			}
		}
		
		if(GateDamageFrame>10)
		{
			GateRanX=Utils.rand(2)*2-2;
			GateRanY=Utils.rand(3)*2-2;
		}
		else
		{
			GateRanY=0;
			GateRanX=0;
		}
		
		if(game.DisplayPoint<game.GamePoint)
		{
			float step=1.0f;
			// Catch-up step: a gap of 5 or more closes by a fifth (100 gives 20), a gap from 1 to
			// 5 closes by 1, and a smaller gap closes at once.
			if(game.GamePoint-game.DisplayPoint<1.0f) step=game.GamePoint-game.DisplayPoint;
			else if(!(game.GamePoint-game.DisplayPoint<5.0f)) step=(game.GamePoint-game.DisplayPoint)/5.0f;
			
			game.DisplayPoint+=step;
			if(game.DisplayPoint>game.GamePoint) game.DisplayPoint=game.GamePoint;
		}
		
		ActionSlave();
		ActionToast();
	}
}
