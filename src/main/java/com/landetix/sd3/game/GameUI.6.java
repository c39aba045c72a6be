package com.landetix.sd3.game;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;
import com.landetix.sd3.menu.MapInfo;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

/**
 * Draws and animates the pickup effects that fly to the HUD counters (food, MuSSang, candy, money,
 * ruby), and draws the mission banner.
 */
public class GameUI
{
	FontManager fm;
	ImageProcess im;
		
	public ImgStack[] UIImg;
	ImgStack NumberYellowBigImg;
	
	Game game;
	
	int WIDTH;
	
	//게임 아이템
	public float[] Food; //먹이
	
	/**
	 * [0] is the current gauge, clamped to [1]. In MuSSangState 3 each pickup is scaled by
	 * [3]/10000.
	 */
	public float[] MuSSang;//무쌍
	public int MuSSangState;
		
	/**
	 * The live effects are always the first itemcount entries. Removal shifts the later ones down,
	 * so draw order is kept.
	 */
	public EffectData[] itemdat;
	public int itemcount;
	
	private float MuSSangTargetX,MuSSangTargetY;
	
	public float MuSSangDodge;
	
	private int GetFoodFrame;
	
	static float[][] MissionPosX;
	
	
	public void InsertItemEffect(int type,float x,float y,int imgnum,int foodtype)
	{
		// The pool holds at most 100 live effects; any request beyond that is dropped silently.
		if (itemcount < 100)
		{
			EffectData idat = itemdat[itemcount];
			
			idat.type = type;
			idat.x = x;
			idat.y = y;
			idat.size = 1;
			
			switch(type)
			{
			case 0:
				{
					// The angle starts at -315 degrees (the same as 45) and spans up to 90
					// degrees. At -270 this gives x_move 0 and y_move -18, a straight upward burst
					// that gravity then pulls back down.
					double ang = (Utils.rand(900)*0.1f-315)*Math.PI/180d;
					
					idat.x_move = (float)Math.cos(ang)*15;
					idat.y_move = -((float)Math.sin(ang)*18);
					idat.FoodType = foodtype;
					idat.imgnum = imgnum;
					// Food that has a food sprite skips the fall and starts bobbing in place at
					// once.
					if (foodtype>=0)
						idat.type = 1;
				}
				break;
			case 10:
				{
					double ang = (Utils.rand(900)*0.1f-315)*Math.PI/180d;
					
					idat.x_move = (float)Math.cos(ang)*15;
					idat.y_move = -((float)Math.sin(ang)*18);
					idat.FoodType = foodtype;
					idat.imgnum = imgnum;
				}
				break;
			case 4:
			case 7:
				{
					idat.type = 4;
					
					double ang = (Utils.rand(900)*0.1f-315)*Math.PI/180d;
					idat.x_move = (float)Math.cos(ang)*15;
					idat.y_move = -((float)Math.sin(ang)*18);
					idat.imgnum = imgnum;
					if (type == 7)
						idat.size = 1.1f;
					else
						idat.size = 0.7f;
					idat.alpha = 1;
				}
				break;
			case 20:
				{
					idat.type = 20;
					
					double ang = (Utils.rand(900)*0.1f-315)*Math.PI/180d;
					idat.x_move = (float)Math.cos(ang)*15;
					idat.y_move = -((float)Math.sin(ang)*18);
					idat.imgnum = imgnum;
					idat.size = 0.7f;
					idat.alpha = 1;
				}
				break;
			case 3:
				{
					idat.size += Utils.rand(10)*0.1f+1;
					// Adding 630 is +270 mod 360 and keeps the result non-negative. For example,
					// 90 becomes 720 % 360 = 0.
					idat.angle_target = (Utils.GetAngleFloat(MuSSangTargetX, MuSSangTargetY, idat.x, idat.y)+630)%360;
					
					if (Utils.rand(100)<50)
					{
						// The starting heading is off by up to a full turn either way, so the
						// particle swirls before it homes in.
						idat.angle = idat.angle_target+Utils.rand(360);
					}
					else
					{
						idat.angle = idat.angle_target-Utils.rand(360);
					}
					idat.angle_power = 1;
					idat.ran = 300;
					idat.imgnum = imgnum;
					idat.frame = Utils.rand(100);
					idat.FoodType = foodtype;
				}
				break;
			}
			idat.frame = 0;
			itemcount++;
		}
	}
	
	public void DeleteItemEffect(int n)
	{
		// Each later entry is copied one slot lower. A caller inside a loop over itemcount must
		// decrement its index to revisit the entry now at n.
		for(int i=n;i<itemcount-1;i++)
		{
			EffectData.Copy(itemdat[i],itemdat[i+1]);
		}
		itemcount--;
	}
	
	public void DrawItemEffects()
	{
		for(int i=0;i<itemcount;i++)
		{
			EffectData idat = itemdat[i];
			
			switch(idat.type)
			{
			case 0:
			case 1:
				{
					float x = idat.x;
					float y = idat.y;
					
					if (idat.FoodType>=0)
					{
						im.DrawImgS(game.pProc.PetFXG[1].img,idat.FoodType,x,y);
					}
					else
					{
						im.DrawImgS(UIImg[0],6,x-UIImg[0].si[6].wid/2,y-UIImg[0].si[6].hei/2);
					}
				}
				break;
			case 2:
				{
					ImageProcess.SetGLColor(idat.size, idat.size, idat.size, idat.size);
					float x = idat.x;
					float y = idat.y;
					
					if (idat.FoodType>=0)
					{
						im.DrawImgS(game.pProc.PetFXG[1].img,idat.FoodType,x,y);
					}
					else
					{
						im.DrawImgS(UIImg[0],6,x-UIImg[0].si[6].wid/2,y-UIImg[0].si[6].hei/2);
					}
					ImageProcess.SetGLColor(1, 1, 1, 1);
				}
				break;
			case 3:
				if (GameMain.mydata.Opt[3]>0)
				{
					// Additive glow, drawn only when option 3 is on. The blend must be reset to
					// premultiplied alpha afterwards, or every later draw turns additive.
					GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
					int fr;
					
					if (idat.frame<50)
						fr = idat.frame;
					else
						fr = 100-idat.frame;
					
					// Triangle pulse on the 0..99 frame: alpha 0.1 at frame 0, peak 0.6 at 50,
					// back to 0.11 at 99.
					float alpha = fr*0.01f+0.1f;
					ImageProcess.SetGLColor(alpha, alpha, alpha, alpha);
					im.DrawImgSSize(UIImg[0],5,idat.x,idat.y,idat.size);
					ImageProcess.SetGLColor(1, 1, 1, 1);
					GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
				}
				break;
			case 4:
			case 5:
				if (GameMain.GameState == 50)
				{
					// In state 50 the sprite is anchored bottom-centre at the point; otherwise it
					// is centred at a fixed 0.7 scale.
					float x = idat.x-GameMain.CommonImg.si[38].wid/2*idat.size;
					float y = idat.y-GameMain.CommonImg.si[38].hei*idat.size+3*idat.size;
					
					im.DrawImgSSizeNotCenter(GameMain.CommonImg,38,x,y,idat.size);
				}
				else
				{
					float x = idat.x-GameMain.CommonImg.si[57].wid/2*0.7f;
					float y = idat.y-GameMain.CommonImg.si[57].hei/2*0.7f;
					
					im.DrawImgSSizeNotCenter(GameMain.CommonImg,57,x,y,0.7f);
					
				}
				break;
				
			case 6:
				{
					ImageProcess.SetGLColor(idat.alpha, idat.alpha, idat.alpha, idat.alpha);
					
					if (GameMain.GameState == 50)
					{
						float x = idat.x-GameMain.CommonImg.si[38].wid/2*idat.size;
						float y = idat.y-GameMain.CommonImg.si[38].hei*idat.size;
						
						im.DrawImgSSizeNotCenter(GameMain.CommonImg,38,x,y,idat.size);
					}
					else
					{
						float x = idat.x-GameMain.CommonImg.si[57].wid/2*0.7f;
						float y = idat.y-GameMain.CommonImg.si[57].hei/2*0.7f;
						
						im.DrawImgSSizeNotCenter(GameMain.CommonImg,57,x,y,0.7f);
					}
					ImageProcess.SetGLColor(1, 1, 1, 1);
				}
				break;

			case 20:
			case 21:
				if (GameMain.GameState == 50)
				{
					float x = idat.x-GameMain.CommonImg.si[39].wid/2*idat.size;
					float y = idat.y-GameMain.CommonImg.si[39].hei*idat.size+3*idat.size;
					im.DrawImgSSizeNotCenter(GameMain.CommonImg,39,x,y,idat.size);
				}
				break;
			case 22:
				{
					ImageProcess.SetGLColor(idat.alpha, idat.alpha, idat.alpha, idat.alpha);
					if (GameMain.GameState == 50)
					{
						float x = idat.x-GameMain.CommonImg.si[39].wid/2*idat.size;
						float y = idat.y-GameMain.CommonImg.si[39].hei*idat.size;
						im.DrawImgSSizeNotCenter(GameMain.CommonImg,39,x,y,idat.size);
					}
					ImageProcess.SetGLColor(1, 1, 1, 1);
				}
				break;				
			}
		}
		
	}
	
	public void ActionItemEffects()
	{
		for(int i=0;i<itemcount;i++)
		{
			EffectData idat = itemdat[i];
			
			switch(idat.type)
			{
			case 0:
				idat.x += idat.x_move;
				idat.y += idat.y_move;
				
				idat.y_move += 1;
				
				// It lands only while falling, so the upward part of the arc can pass the line.
				if (idat.y_move>0 && idat.y >=GameInfo.GAME_UI_LINE_Y-30)
				{
					idat.y = GameInfo.GAME_UI_LINE_Y-30;
					idat.type = 1;
					idat.frame = 0;
				}
				
				break;
			case 1:
				{
					// Bobs up 0.2 for 15 frames and down 0.2 for 15, so the net drift over 30
					// frames is zero.
					if ((idat.frame%30)<15)
					{
						idat.y-=0.2f;
					}
					else
					{
						idat.y+=0.2f;
					}
					
					idat.frame++;
					
					if (idat.frame>=30)
					{
						// With CheckMode set, the food keeps bobbing and is never collected.
						if (game.CheckMode<0)
						{
							idat.type = 2;
							idat.angle = Utils.GetAngleFloat(274, 539,idat.x, idat.y)-40;
						}
						idat.frame = 0;
					}
				}
				break;
				
			case 2:
				{
					float angle;
					float len;
					
					// Speed grows with frame up to 20. The 40-degree offset from the true bearing
					// shrinks by one per frame, which curves the path into the counter.
					len = idat.frame/2;
					if (len>20) len = 20;
					idat.x-=(float)Math.cos(idat.angle*Math.PI/180d)*len;
					idat.y-=(float)Math.sin(idat.angle*Math.PI/180d)*len;
					
					angle = Utils.GetAngleFloat(274,539,idat.x, idat.y);
					if (idat.frame<40)
					{
						idat.angle = angle+40-idat.frame;
						idat.frame++;
					}
					
					len = Utils.GetLengthFloat(274,539,idat.x,idat.y);
					
					if (len<120)
					{
						// The effect shrinks over the last 100 units: size 1 at distance 120, 0.5
						// at 70, 0 at 20.
						idat.size = (len-20)*0.01f;
					}
					
					if (len<=20)
					{
						if (game.CheckMode<0)
						{
							GetFoodFrame = 10;
							// The stored encoding is checked before the change and rewritten after
							// the clamp. Any other write to Food[0] must re-encode it, or the next
							// pickup raises error 700.
							if (game.checkFoodEncode!=NativeUtils.Net_Encode((int)Food[0]))
							{
								System.err.println("ERR 0");
								GameMain.SetError(700);
								game.GoMenu = true;
							}
							Food[0]+=idat.imgnum;
							
							Sound.PlayEffSnd(17);
							if (Food[0]>Food[1])
							{
								Food[0]=Food[1];
								if (Game.GameMode==1)
								{
									game.CheckClearMode(0,90);
								}
							}
							game.checkFoodEncode = NativeUtils.Net_Encode((int)Food[0]);
						}
						DeleteItemEffect(i);
						i--;
					}
					
				}
				break;
			case 3:
				{
					float ang;
					float spa;
					
					spa = idat.angle_power;
					if (idat.angle_power<10)
						idat.angle_power+=0.05f;
					
					ang = idat.angle;
					idat.x +=spa*(float)Math.sin(ang*Math.PI/180d);
					idat.y -=spa*(float)Math.cos(ang*Math.PI/180d);
					idat.frame=(idat.frame+1)%100;
					
					// Compared as ints, so headings within one degree count as aligned and trigger
					// retargeting.
					if ((int)idat.angle<(int)idat.angle_target)
					{
						idat.angle+=4;
						if (idat.angle>=idat.angle_target)
							idat.angle = idat.angle_target;
					}
					else
					if ((int)idat.angle>(int)idat.angle_target)
					{
						idat.angle-=4;
						if (idat.angle<=idat.angle_target)
							idat.angle = idat.angle_target;
					}
					else
					{
						idat.angle_target = (Utils.GetAngleFloat(MuSSangTargetX, MuSSangTargetY, idat.x, idat.y)+630)%360;
						if (idat.ran>0)
						{
							if (Utils.rand(100)<50)
							{
								idat.angle_target+=Utils.rand(idat.ran);
							}
							else
							{
								idat.angle_target-=Utils.rand(idat.ran);
							}
							// The jitter shrinks 300, 200, 100 on each realignment. After that the
							// particle makes its final fast approach.
							idat.ran-=100;
						}
						else
						{
							if (idat.angle_power<15)
								idat.angle_power+=0.1f;
							
							// The capture radius scales with the step size so a fast particle
							// cannot jump past the target. At power 10 the radius is 18.
							if (Utils.GetLengthFloat(MuSSangTargetX, MuSSangTargetY, idat.x, idat.y)<idat.angle_power*1.8f)
							{
								if (MuSSangState==3)
								{
									// For example, imgnum 50 with MuSSang[3] at 5000 adds 25.
									MuSSang[0]+=(idat.imgnum*MuSSang[3])/10000f;
								}
								else
								{
									MuSSang[0]+=idat.imgnum;
								}
								
								MuSSangDodge = 1;
								if (MuSSang[0]>MuSSang[1])
									MuSSang[0] = MuSSang[1];
								
								DeleteItemEffect(i);
								i--;

							}
						}
					}
				}
				break;
			case 4:
				
				idat.x += idat.x_move;
				idat.y += idat.y_move;
				
				idat.y_move += 1;
				
				if (GameMain.GameState == 50)
				{
					if (idat.y_move>0 && idat.y >=GameInfo.GAME_UI_LINE_Y)
					{
						idat.y = GameInfo.GAME_UI_LINE_Y;
						idat.type = 5;
						idat.frame = 0;
					}
				}
				else
				{
					if (idat.y_move>0 && idat.y >=GameInfo.GAME_UI_LINE_Y-30)
					{
						idat.y = GameInfo.GAME_UI_LINE_Y-30;
						idat.type = 5;
						idat.frame = 0;
					}
				}
				
				break;
				
			case 5:
				{
					if ((idat.frame%30)<15)
					{
						idat.y-=0.2f;
					}
					else
					{
						idat.y+=0.2f;
					}
					
					idat.frame++;
					
					if (idat.frame>=30)
					{
						idat.type = 6;
						idat.angle = Utils.GetAngleFloat(95,180,idat.x, idat.y)-40;
						idat.frame = 0;
					}
				}
				
				break;
			case 6:
				{
					float angle;
					float len;
					
					len = idat.frame/2;
					if (len>20) len = 20;
					idat.x-=(float)Math.cos(idat.angle*Math.PI/180d)*len;
					idat.y-=(float)Math.sin(idat.angle*Math.PI/180d)*len;
					
					if (GameMain.GameState == 50)
					{
						angle = Utils.GetAngleFloat(274,539,idat.x, idat.y);
						if (idat.frame<40)
						{
							idat.angle = angle+40-idat.frame;
							idat.frame++;
						}
						
						len = Utils.GetLengthFloat(274,539,idat.x,idat.y);
						
						if (len<120)
						{
							idat.alpha = (len-20)*0.01f;
						}
						
						if (len<=20)
						{
							// Same encode check as food, against the thief money counter. Note the
							// gain is imgnum/100.
							if (game.gMain.thief.checkEncode!=NativeUtils.Net_Encode((int)game.gMain.thief.ui.showMoney[1]))
							{
								GameMain.SetError(700);
								game.gMain.thief.GoMenu = true;
							}							
							game.gMain.thief.ui.showMoney[1]+=idat.imgnum/100f;
							game.gMain.thief.checkEncode = NativeUtils.Net_Encode((int)game.gMain.thief.ui.showMoney[1]);
							Sound.PlayEffSnd(17);
							DeleteItemEffect(i);
							i--;
						}
					}
					else
					{
						angle = Utils.GetAngleFloat(95,180,idat.x, idat.y);
						if (idat.frame<40)
						{
							idat.angle = angle+40-idat.frame;
							idat.frame++;
						}
						
						len = Utils.GetLengthFloat(95,180,idat.x,idat.y);
						
						if (len<120)
						{
							idat.size = (len-20)*0.01f;
						}
						
						if (len<=20)
						{
							if (game.BonusCandyEncode!=NativeUtils.Net_Encode((int)game.BonusCandy))
							{
								GameMain.SetError(700);
								game.GoMenu = true;
							}							
							game.BonusCandy+=idat.imgnum/100f;
							game.BonusCandyEncode = NativeUtils.Net_Encode((int)game.BonusCandy);
							Sound.PlayEffSnd(58);
							DeleteItemEffect(i);
							i--;
						}
					}
					
				}
				break;				
				
			case 20:
				idat.x += idat.x_move;
				idat.y += idat.y_move;
				
				idat.y_move += 1;
				
				if (GameMain.GameState == 50)
				{
					if (idat.y_move>0 && idat.y >=GameInfo.GAME_UI_LINE_Y)
					{
						idat.y = GameInfo.GAME_UI_LINE_Y;
						idat.type = 21;
						idat.frame = 0;
					}
				}
				
				break;				
			case 21:
				{
					if ((idat.frame%30)<15)
					{
						idat.y-=0.2f;
					}
					else
					{
						idat.y+=0.2f;
					}
					
					idat.frame++;
					
					if (idat.frame>=30)
					{
						idat.type = 22;
						idat.angle = Utils.GetAngleFloat(95,180,idat.x, idat.y)-40;
						idat.frame = 0;
					}
				}
				
				break;
			case 22:
				{
					float angle;
					float len;
					
					len = idat.frame/2;
					if (len>20) len = 20;
					idat.x-=(float)Math.cos(idat.angle*Math.PI/180d)*len;
					idat.y-=(float)Math.sin(idat.angle*Math.PI/180d)*len;
					
					if (GameMain.GameState == 50)
					{
						angle = Utils.GetAngleFloat(625, 539,idat.x, idat.y);
						if (idat.frame<40)
						{
							idat.angle = angle+40-idat.frame;
							idat.frame++;
						}
						
						len = Utils.GetLengthFloat(625,539,idat.x,idat.y);
						
						if (len<120)
						{
							idat.alpha = (len-20)*0.01f;
						}
						
						if (len<=20)
						{
							if (game.gMain.thief.checkRubyEncode!=NativeUtils.Net_Encode((int)game.gMain.thief.ui.showRuby[1]))
							{
								GameMain.SetError(700);
								game.gMain.thief.GoMenu = true;
							}							
							// Each ruby adds exactly 1 regardless of imgnum.
							game.gMain.thief.ui.showRuby[1]+=1f;
							game.gMain.thief.checkRubyEncode = NativeUtils.Net_Encode((int)game.gMain.thief.ui.showRuby[1]);
							Sound.PlayEffSnd(17);
							DeleteItemEffect(i);
							i--;
						}
					}
					
				}
				break;					
			}
		}
		
		
	}
	
	/**
	 * Lays out icon, text and an optional "now/max" counter. The total width goes to
	 * MissionPosX[0][1], and drawing starts at WIDTH minus MissionPosX[0][0].
	 */
	private void DrawMission(String str,int nowmax,int maxnum)
	{
		float WidLen = GameMain.CommonImg.si[28].wid*0.72f+3;
		
		fm.SetFont(2, 19, 255,255,255, 255);
		float wid = FontManager.GetStrWidth_NoneCheck(str,-2);
		
		float NumWid = 0;
		
		// Both numbers are sized by maxnum's width plus the separator. A maxnum of zero or less
		// hides the counter.
		if (maxnum>0)
		{
			NumWid = im.GetNumSizeWid(maxnum,  NumberYellowBigImg,-8, 0, 0, 0.6f);
			NumWid = NumWid*2-10+NumberYellowBigImg.si[12].wid;
		}
		
		WidLen += wid+NumWid+14+15;
		
		MissionPosX[0][1] = WidLen;
		
		
		float PosX = WIDTH-MissionPosX[0][0];
		float PosY = 88;
		
		im.DrawImgS(UIImg[1],18,PosX,PosY);
		
		
		PosX +=14; 

		
		im.DrawImgSSizeNotCenter(GameMain.CommonImg,28,PosX,PosY,0.72f);
		PosX += GameMain.CommonImg.si[28].wid*0.72f+5;
		
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStr(str,PosX,PosY+13,-2,0);
		PosX += wid-2;
		
		if (maxnum>0)
		{
			PosX+=NumWid/2;
			
			im.DrawImgSSizeNotCenter(NumberYellowBigImg, 12, PosX, PosY+6, 0.6f);
			
			im.DrawNumSize(PosX,PosY+6,nowmax, NumberYellowBigImg,-8, 0,10 , 0, 0.6f);
			
			PosX += NumberYellowBigImg.si[12].wid*0.6f-3;
			im.DrawNumSize(PosX,PosY+6, maxnum, NumberYellowBigImg,-8, 0, 0, 0, 0.6f);
						
		}
		
	}
	

	private void DrawMainMission()
	{
		switch(Game.GameMode)
		{
		case 0:
			DrawMission(Messages.getString(MapInfo.ClearModeMent[0]),(int)game.GameModeData[0],(int)game.GameModeData[1]);
			break;
		case 1:
			DrawMission(Messages.getString(MapInfo.ClearModeMent[1]),(int)Food[2],(int)Food[1]);
			break;
		case 2:
			DrawMission(Messages.getString(MapInfo.ClearModeMent[2]),0,0);
			break;
		case 3:
			DrawMission(Messages.getString(MapInfo.ClearModeMent[3]),0,0);
			break;

		}
	}
	
}
