package com.landetix.sd3.game;

import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.Map;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.MenuString;
import com.landetix.string.Messages;

public class GameUI
{
	public ImgStack[] UIImg;
	private float[] C_Cloud;
	public int C_Mode;
	private int C_Frame, C_DisplayPoint, C_LevelUpFrame;
	private float C_X, C_RewardAngle;
	private int C_RewardBoxFrame, C_BestScoreFrame, C_RewardItemFrame;
	Game game;
	FXGStack LevelUpFXG, RewardBox, BestScoreFXG;
	ImageProcess im;
	FontManager fm;
	ImgStack[] GeneralIcon;
	private GeneralInven C_GInven;
	
	private float endButSize;
	
	public static boolean seeEventMark=false;

	int WIDTH, HEIGHT;
	
	ImgStack NumberRedBigImg;
	
	/**
	 * Draws the results panel scaled by px/py and centred on screen. More of it appears as C_Mode
	 * rises: buttons from 5, ranking from 7, the sliding stats block from 8, gained exp from 9,
	 * the reward-box overlay at exactly 10, and reward contents and end buttons above 10.
	 */
	private void DrawWinPage(float px, float py)
	{
		final float inProjWidth = UIImg[1].si[1].wid * px;
		final float inProjHeight = UIImg[1].si[1].hei * py;
		final float sx = (Game.WIDTH - inProjWidth) / 2;
		final float sy = (Game.HEIGHT - inProjHeight) / 2;
		
		// Horizontal art offsets are multiplied by half of px. For example, with px = 1 the offset
		// 302 lands 151 pixels right of sx.
		final float hpx = px / 2;
		
		if(Map.HardMode==0)
			im.DrawImgS(UIImg[1],1,sx,sy,inProjWidth,inProjHeight);
		else if(Map.HardMode==1)
			im.DrawImgS(UIImg[1],45,sx,sy,inProjWidth,inProjHeight);
		else
			im.DrawImgS(UIImg[1],53,sx,sy,inProjWidth,inProjHeight);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 7, 302 * hpx + sx, 62 * py + sy,hpx, py);

		
		// Half of DrawNumMoney's return value is kept, so the best-score effect below can sit
		// right after the drawn number.
		float GoldNumDrawPosX = im.DrawNumMoney(405*hpx+sx, 110*py+sy, C_DisplayPoint, NumberRedBigImg, -2, 0, 20, 0, 11, hpx, py) / 2;

		fm.SetFont(2,20, 62, 49, 29, 255);
		
		String str;
		
		im.DrawImgSSizeNotCenter(UIImg[1], 3, 201 * hpx + sx, 202 * py + sy,hpx, py);
		str = String.format( Messages.getString("GameUI.5"), Utils.GetMoneyNumber(game.DisplayGold) );
		fm.DrawStrSize(str, 302.5f * hpx + sx, 221 * py + sy, 20, -2,hpx,py);
		
		im.DrawImgSSizeNotCenter(UIImg[1], 3, 408 * hpx + sx, 202 * py + sy,hpx, py);
		str = String.format( Messages.getString("GameUI.6"), Utils.GetMoneyNumber(Game.RealGetCandy) );
		fm.DrawStrSize(str, 508.5f * hpx + sx, 221 * py + sy, 20, -2,hpx,py);

		
		if(C_Mode >= 7)
		{
			float target=0.8f;
			if(Game.getPP <= 0)
			{
				GameMain.menu.map.DrawRanking(sx+263, sy+256, target, 58, Game.NowStage, 1, false);
				fm.SetFont(2, 19, 255, 255, 255, 255);
				fm.SetStrokeColor(0,0,0,255);
				
				str = String.format(Messages.getString("GameUI.7"), Utils.GetMoneyNumber(GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage]));
				fm.DrawStrSize(str, sx+inProjWidth/2, py*339+sy, 20, -1, hpx, py);
			}
			else
			{
				GameMain.menu.map.DrawRanking(sx+263, sy+256, target, 58, Game.NowStage, 1, false);
				fm.SetFont(2, 19, 255, 255, 255, 255);
				fm.SetStrokeColor(0,0,0,255);
				
				str = String.format(Messages.getString("GameUI.9"), Utils.GetMoneyNumber(GameMain.mydata.StageClearPoint[Map.HardMode][Game.NowStage]));
				fm.DrawStrSize(str, hpx*460+sx, py*329+sy, 10, -1, hpx, py);
				
				im.DrawImgS(UIImg[1], 46, sx+hpx*492, py*321+sy, hpx*33, py*38);
				
				
				fm.SetFont(2,19, 255, 255, 255, 255);
				fm.SetStrokeColor(0,0,0,255);
				
				str = 			Messages.getString("GameUI.11")+ Game.getPP;
				fm.DrawStrSize(str, sx+hpx*530, py*329+sy, 0, -1, hpx, py);
			}
		}
			
			
			
		
		
		if(C_Mode >= 8)
		{

			// The block fades as it slides left. C_X = 0 gives alpha 1, C_X = 115 gives 0.5, and
			// C_X = 230 gives 0. All four channels take the same value, which matches the ONE /
			// ONE_MINUS_SRC_ALPHA blend restored below.
			float a=1.0f-C_X*1.0f/230.0f;
			ImageProcess.SetGLColor(a, a, a, a);
			// Clips to the panel so the sliding pieces never draw outside it. It must stay paired
			// with the FreeClip further down.
			im.SetClip((int)sx,(int)sy,(int)inProjWidth,(int)inProjHeight);
			
			
			im.DrawImgS(GameMain.CommonImg, 17, sx-C_X-25, 314+sy+C_Cloud[0] / 1.5f);

			// King choice 3 uses its own image index; the other choices are offsets from a base
			// index.
			if(game.KingChoice==3) im.DrawImgS(GameMain.CommonImg, 78, sx-C_X+ 32, sy+ 226);
			else im.DrawImgS(GameMain.CommonImg, 32 + game.KingChoice, sx-C_X+ 32, sy+ 226);
			
			im.DrawImgS(GameMain.CommonImg, 18, sx-C_X + 17 - 20, sy+ 348- C_Cloud[0]);
			if(game.KingChoice==3) im.DrawImgS(GameMain.CommonImg, 77, sx-C_X+ 30, sy+ 364);
			else im.DrawImgS(GameMain.CommonImg, 23 + game.KingChoice, sx-C_X+ 30, sy+ 364);

			
			// Past KING_LIMIT_LEVEL, the level is shown as the count beyond the limit. If the
			// limit were 100, level 103 would show 3.
			if(game.DisplayLevel<=GameMain.KING_LIMIT_LEVEL)
			{
				str = Messages.getString("GameUI.12") + game.DisplayLevel;
				fm.SetFont(1, 30, 192, 226, 33, 255);
				fm.SetStrokeColor(0,0,0,255);
				fm.DrawStr(str, sx-C_X+96, sy+379,-4,0);
				
				im.DrawImgS(UIImg[1], 34, sx+24-C_X, sy+406);
				// The float cast avoids integer division. DisplayExp[1] has to be nonzero for the
				// bar width to be finite.
				im.DrawImgS(UIImg[1],35, sx+38-C_X, sy+415, 0, 0, UIImg[1].si[35].wid * ((float) game.DisplayExp[0] / game.DisplayExp[1]), UIImg[1].si[35].hei);

				
				
			}
			else
			{
				str = Messages.getString("GameUI.13") + (game.DisplayLevel-GameMain.KING_LIMIT_LEVEL);
				fm.SetFont(1, 24, 203, 0, 241, 255);
				fm.SetStrokeColor(0,0,0,255);
				fm.DrawStr(str, sx+96-C_X + 26, sy+379,-4,0);
				
				im.DrawImgS(GameMain.CommonImg, 79, sx+96-C_X + 2, sy+379-4);
				
				im.DrawImgS(UIImg[1], 55, sx+25-C_X, sy+399);
				im.DrawImgS(UIImg[1], 56, sx+41-C_X, sy+413, 0, 0, UIImg[1].si[56].wid * ((float) game.DisplayExp[0] / game.DisplayExp[1]), UIImg[1].si[56].hei);

			}
			
			if(Game.GetPlusGold>0)
			{
				fm.SetFont(2, 14, 255, 255, 255, 255);
				fm.SetStrokeColor(0,0,0,255);
				str = Messages.getString("GameUI.14") + Game.GetPlusGold;
				float strWid=FontManager.GetStrWidth_NoneCheck(str, -1);
				
				// The 26-pixel icon sits just left of the centred string, half the string width
				// from its centre.
				im.DrawImgS(GameMain.CommonImg, 38, sx+95 - strWid/2 - 26 - C_X, sy+436,26,27);

				fm.DrawStr(str, sx+95-C_X, sy+451,-1,20);
			}
			
			if(C_Mode>=9)
			{

				fm.SetFont(2, 14, 0, 252, 255, 255);
				fm.SetStrokeColor(0,0,0,255);
				str = Messages.getString("GameUI.15") + game.DisplayExp[3];
				fm.DrawStr(str, sx-C_X + 85, sy+425,-1,0);
				

				if(C_LevelUpFrame>=0)
				{
					
					im.DrawFXG(LevelUpFXG, sx+90, sy+228, C_LevelUpFrame);
				}
			}
			
			if(C_Mode>10 && seeEventMark)
			{
				// Additive blending makes the glow; the default blend must be restored right
				// after.
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
				im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, sx+181, sy+265,
						GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, C_RewardAngle, 0.84f);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
				
				im.DrawImgS(GameMain.tw_Main, 1, sx+145, sy+228+C_Cloud[0]/2);
			}

			if(Game.RewardData[0] >= 0)
			{
				// Up to C_Mode 10 the closed box slides with the block; after that, the opened
				// reward is shown in its place.
				if(C_Mode <= 10)
				im.DrawFXGScale(RewardBox, sx+710+C_X, sy+400, 0.65f, C_RewardBoxFrame);
				else
				{
					im.DrawImgS(UIImg[1], 31, sx+645, sy+285);
					
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
					im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, sx+713, sy+303,
							GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, C_RewardAngle,1.05f);
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
					
					final float sc = 0.7f;
					
					// Only reward types 1, 3 and 6 draw anything.
					switch(Game.RewardData[0])
					{
						case 1 :
							float icon2PosX = sx+713-GameMain.CommonImg.si[38].wid*sc/2;
							float icon2PosY = sy+300-GameMain.CommonImg.si[38].hei*sc/2;
							
							im.DrawImgSSizeNotCenter(GameMain.CommonImg, 38, icon2PosX, icon2PosY,sc);
							str = Messages.getString("GameUI.16") + Utils.GetMoneyNumber(Game.RewardData[1]);
							
							fm.SetFont(2, 24, 255, 210, 0, 255);
							fm.SetStrokeColor(0,0,0,255);
							fm.DrawStrSize(str, sx+713, icon2PosY+77,20,-2,sc,sc);
							break;
						case 3 :
							icon2PosX = sx+713-GameMain.CommonImg.si[57].wid*sc/2;
							icon2PosY = sy+300-GameMain.CommonImg.si[57].hei*sc/2;
							
							im.DrawImgSSizeNotCenter(GameMain.CommonImg, 57, icon2PosX, icon2PosY,sc);
							str = Messages.getString("GameUI.17") + Utils.GetMoneyNumber(Game.RewardData[1]);
							
							fm.SetFont(2, 24, 255, 210, 0, 255);
							fm.SetStrokeColor(0,0,0,255);
							fm.DrawStrSize(str, sx+713, icon2PosY+77,20,-2,sc,sc);
							break;
						case 6 :
							// C_GInven is reused as scratch, and its Num and Level are overwritten
							// on every frame.
							C_GInven.Num = Game.RewardData[1];
							C_GInven.Level = 1;
							GameMain.menu.mUI.DrawGeneralIconButton(C_GInven, sx+660, sy+253, sc, -1, false, false, false, false, false, false, false);
							break;
					}
				}
			}
			else
			{
				im.DrawImgS(UIImg[1], 5, sx+645+C_X, sy+328);
			}
			
			im.FreeClip();
			
			float DefaultPos=35;
			
			float picPosX = sx+DefaultPos;
			// Active booster icons are laid left to right, 70 pixels apart.
			if(Game.result_expbooster == 1)
			{
				im.DrawImgS(UIImg[1], 38, picPosX, sy+41);
				picPosX += 70;
			}
			if(Game.result_goldbooster == 1)
			{
				im.DrawImgS(UIImg[1], 39, picPosX, sy+41);
				picPosX += 70;
			}
			
			if(Game.result_powerbooster == 1)
			{
				im.DrawImgS(UIImg[1], 49, picPosX, sy+41);
			}
			
			if(Messages.getBoolean("BUFF_CAPTURE_GUILD", VER_CONFIG.BUFF_CAPTURE_GUILD))
			{
				// Each guild entry covers seven stages, so stage 15 reads entry 2. An empty name
				// shows no buff.
				if(MenuString.MAP_CAPTURE_GUILD[Game.NowStage/7].length()>0)
				{
					if(MenuString.MAP_CAPTURE_GUILD[Game.NowStage/7].compareTo(GameMain.myGuild.guildName)==0)
					{
						im.DrawImgS(UIImg[1], 67, picPosX, sy+41);
					}
				}
			}
			
			
			if(Messages.getBoolean("FIRST_TIME_LEVEL_BUFF_IS_ON", VER_CONFIG.FIRST_TIME_LEVEL_BUFF_IS_ON))
			{
				if(game.DisplayLevel < Messages.getInt("FIRST_TIME_BUFF_LEVEL", VER_CONFIG.FIRST_TIME_BUFF_LEVEL))
					im.DrawImgS(UIImg[1], 47, sx+DefaultPos, 112+sy);
			}
			
			GameMain.menu.DrawEventBooster(sx+670,29+sy,false);
			
			// Undoes the fade colour so later drawing is opaque.
			ImageProcess.SetGLColor(1, 1, 1, 1);

		}
		
		if(C_Mode >= 5)
		{
			// Modes 5 to 8 show a single button, 9 and 10 show none, and 11 and up show the end
			// buttons.
			if(C_Mode < 9)
			{
				GameMain.menu.mUI.DrawButton(UIImg[1], 44, sx+hpx*286, sy+366*py, 50000, 0);
			}
			else if(C_Mode >= 11)
			{
				if(game.isFirstClear)
				{
					GameMain.menu.mUI.DrawButton(UIImg[1], 42, sx+hpx*286, sy+366*py, 50000, 0);
				}
				else
				{
					GameMain.menu.mUI.DrawButton(UIImg[1], 41, sx+423, sy+366, 50000, 0);
					// In exp mode the end button is drawn dimmed.
					if(Map.isExpMode) ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
					
					// The x shift is the full shrink, which keeps the right edge fixed. The y
					// shift is half, which keeps the vertical centre. For example, a 200-wide
					// image at size 0.9 shifts 20.
					final float sx2 = UIImg[1].si[40].wid - UIImg[1].si[40].wid*endButSize;
					final float sy2 = (UIImg[1].si[40].hei - UIImg[1].si[40].hei*endButSize)/2;
					GameMain.menu.mUI.DrawButtonSize(UIImg[1], 40, sx+199 + sx2, sy+366 + sy2, 50003, 0, endButSize);
					
					if(Map.isExpMode) ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
					else
					{
						if(VER_CONFIG.MAIN_MENU_VER==1)
						{
							int hardMode = Map.HardMode;
						}
						
						im.DrawImgSSizeNotCenter(UIImg[1], 43, sx+181*hpx, sy+324*py, hpx,py);
						
						fm.SetFont(1,30, 255, 255, 255, 255);
						fm.SetStrokeColor(0,0,0,255);
						str = Messages.getString("GameUI.18") + MenuInfo.GetStage_Use_Trumpet(Game.NowStage);
						fm.DrawStr(str, sx+181+64, sy+324+35,-3,10);
						
					}
				}
			}
		}
		DrawScrollBar(sx,inProjWidth,py);
		if(C_BestScoreFrame >= 0)
		{
			im.DrawFXG(BestScoreFXG, sx+390 + GoldNumDrawPosX + 99, sy+133, C_BestScoreFrame);
		}
		if(C_Mode==10)
		{
			float alpha=0;
			// The dimming fades in over frames 89 to 99: (C_Frame - 89) * 0.06 reaches 0.6 at
			// frame 99.
			if(C_Frame<99)
			{
				alpha=(C_Frame-89)*0.06f;
			}
			else alpha=0.6f;
			im.SetColor(0,0,0,alpha);
			// The fill overshoots the screen by 10 pixels on every side so no edge is left
			// uncovered.
			im.FillRect(-10, -10, WIDTH+20, HEIGHT+20);
			im.DrawFXG(RewardBox, WIDTH/2-10, 400, C_Frame);
			if(C_RewardItemFrame>=0)
			{
				float moveY=0,scl=1.0f;
				if(C_RewardItemFrame<60)
				{
					// Integer arithmetic, so the rise moves in whole pixels. Frame 30 gives 35,
					// and over 60 frames the item reaches 70 while the scale grows from 0.7 to
					// 1.0.
					moveY=C_RewardItemFrame*70/60;
					scl=0.7f + 0.3f*C_RewardItemFrame/60;
				}
				else
				{
					moveY=70;
					scl=1;
				}
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
				im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, WIDTH/2, 276-moveY/2,
						GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, C_RewardAngle,scl*1.5f);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
				
				// Each case also leaves in str the caption drawn below. For any other type, str
				// keeps its earlier text.
				switch(Game.RewardData[0])
				{
					case 1 :
						float icon2PosX = WIDTH/2-GameMain.CommonImg.si[38].wid*scl/2;
						float icon2PosY = 315-GameMain.CommonImg.si[38].hei*scl/2-moveY;
						
						im.DrawImgSSizeNotCenter(GameMain.CommonImg, 38, icon2PosX, icon2PosY,scl);
						str = Messages.getString("GameUI.19") + Utils.GetMoneyNumber(Game.RewardData[1]);
						fm.SetFont(2, 24, 255, 210, 0, 255);
						fm.SetStrokeColor(0,0,0,255);
						fm.DrawStrSize(str, WIDTH/2, icon2PosY+110*scl,20,-2,scl,scl);
						str = String.format(Messages.getString("GameUI.20"), Utils.GetMoneyNumber(Game.RewardData[1]));
						break;
					case 3 :
						icon2PosX = WIDTH/2-GameMain.CommonImg.si[57].wid*scl/2;
						icon2PosY = 315-GameMain.CommonImg.si[57].hei*scl/2-moveY;
						
						im.DrawImgSSizeNotCenter(GameMain.CommonImg, 57, icon2PosX, icon2PosY,scl);
						str = Messages.getString("GameUI.22") + Utils.GetMoneyNumber(Game.RewardData[1]);
						fm.SetFont(2, 24, 255, 210, 0, 255);
						fm.SetStrokeColor(0,0,0,255);
						fm.DrawStrSize(str, WIDTH/2, icon2PosY+110*scl,20,-2,scl,scl);
						str = String.format(Messages.getString("GameUI.23"), Utils.GetMoneyNumber(Game.RewardData[1]));
						break;
					case 6 :
						icon2PosX = WIDTH/2-GeneralIcon[0].si[0].wid*scl/2;
						icon2PosY = 315-GeneralIcon[0].si[0].hei*scl/2-moveY;
						
						C_GInven.Num = Game.RewardData[1];
						C_GInven.Level = 1;
						GameMain.menu.mUI.DrawGeneralIconButton(C_GInven, icon2PosX, icon2PosY,scl, -1, false, false, false, false, false, false, false);

						// Num packs a group times 1000 plus an index. For example, 2015 reads
						// GData[2][15] and is shown as group 3.
						GeneralData grr = GameMain.GData[C_GInven.Num / 1000][C_GInven.Num % 1000];
						str = String.format( Messages.getString("GameUI.25"), grr.Name, (C_GInven.Num / 1000)+1 );
						
						break;
				}
				// The caption fades in and slides up over frames 55 to 65. Frame 60 gives alpha
				// 0.5 and an offset of -6.
				if(C_RewardItemFrame>=55)
				{
					float moveStrY=0;
					if(C_RewardItemFrame<65)
					{
						float a=(C_RewardItemFrame-55)*0.1f;
						ImageProcess.SetGLColor(a, a, a, a);
						moveStrY=-12+(C_RewardItemFrame-55)*1.2f;
					}
					else 
					{
						moveStrY=0;
					}
					
					im.DrawImgS(UIImg[1], 32, 410, 444+moveStrY,377,62);
					fm.SetFont(2, 21, 255, 255, 255, 255);
					fm.SetStrokeColor(0,0,0,255);
					fm.DrawStr(str, WIDTH/2, 463+moveStrY,-2,20);
					
					fm.SetStrokeColor(0,0,0,255);
					fm.DrawStr( Messages.getString("GameUI.28"), WIDTH/2, 486+moveStrY,-2,20);
					
					// The colour is reset only on the frames where the fade changed it.
					if(C_RewardItemFrame<65) ImageProcess.SetGLColor(1, 1, 1, 1);
				}
			}
		}
	}

}
