package com.landetix.sd3.menu;
import android.opengl.GLES10;
import android.opengl.GLES11;

import com.landetix.image.FXGStack;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.PetInfo;
import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.sd3.game.gamedata.PETData;
import com.landetix.string.Messages;

public class Popup 
{
	protected Menu menu;
	
	public int PopMode = 0;
	public int Choice = 0;
	public int PetTab = 0;
	public int PetNum = 0;
	public boolean[] PetExBut;
	
	
	private void DrawPetEX()
	{		
		// This is the scale of the popup relative to its final size. Every layout offset below is
		// multiplied by it, so with PopSize 0.5 and PopTargetSize 1, an offset of 234 lands at
		// 117.
		float gab = (float)PopSize / PopTargetSize;
		PETData PD = GameMain.PData[PetTab][PetNum];
		
		PopupBackBlack();
		
		// The popup is centered horizontally and around y = 338, using the unscaled image size
		// times PopSize.
		float px = (Menu.WIDTH - PopupImg.si[0].wid * PopSize) / 2.0f , py = 338 - (PopupImg.si[0].hei/2) * PopSize;
		{
			im.DrawImgSSizeNotCenter(PopupImg, 0, px, py, PopSize); 
			
			// Title Name
			{
				fm.SetFont(1, 49, 234,255,0, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStrSize( String.format(Messages.getString("Popup.257"), PD.Name) , px + 234 * gab , py + 51 * gab , 20, -4, gab, gab);
			}
			//
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 98, px + 457*gab, py + 77*gab, gab); 
			{
				fm.SetFont(2, 22, 240,232,192, 255);
				for(int i=0; i<2; i++)
				{
					fm.SetStrokeColor(0, 0, 0, 255);					
					// The explanation table holds six rows per tab, so Choice must stay within
					// 0..5.
					fm.DrawStrSize(Messages.getString(PopupInfo.PetEx_Explan[ PetTab*6 + Choice][i]), px +673*gab,py + (111+32*i)*gab,20,-2,gab,gab);
				}
			}

			{
				// Each of the two panels is dimmed when the current type belongs to the other one
				if ( GameMain.mydata.petExType[PetTab] == 4 || 
					 GameMain.mydata.petExType[PetTab] == 5 ||
				     GameMain.mydata.petExType[PetTab] == 6) ImageProcess.SetGLColor(0.1f, 0.1f, 0.1f, 0.3f);					
				// The color is reset right after each dimmed panel so that later draws are not
				// tinted.
				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 272, px + 67*gab, py + 167*gab, gab);
				if ( GameMain.mydata.petExType[PetTab] == 4 ||
					 GameMain.mydata.petExType[PetTab] == 5 ||
					 GameMain.mydata.petExType[PetTab] == 6) ImageProcess.SetGLColor(1, 1, 1, 1);

				if ( GameMain.mydata.petExType[PetTab] == 1 ||
						 GameMain.mydata.petExType[PetTab] == 2 ||
						 GameMain.mydata.petExType[PetTab] == 3) ImageProcess.SetGLColor(0.1f, 0.1f, 0.1f, 0.3f);
					im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 272, px + 277*gab, py + 167*gab, gab);
					if ( GameMain.mydata.petExType[PetTab] == 1 ||
						 GameMain.mydata.petExType[PetTab] == 2 ||
						 GameMain.mydata.petExType[PetTab] == 3) ImageProcess.SetGLColor(1, 1, 1, 1);
				
				fm.SetFont(2, 15, 240,232,192, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				fm.DrawStrSize(Messages.getString("Popup.258"), px + 241*gab,py + 334*gab, 20, -2, gab, gab);
				
				{				
					fm.SetFont(2, 15, 240,232,192, 255);
					fm.SetStrokeColor(0, 0, 0, 255);
					fm.DrawStrSize(Messages.getString("Popup.259"), px + 673*gab,py + 206*gab, 20, -2, gab, gab);
					
					fm.SetFont(2, 15, 240,232,192, 255);
					fm.SetStrokeColor(0, 0, 0, 255);
					fm.DrawStrSize(Messages.getString("Popup.260"), px + 673*gab,py + 360*gab, 20, -2, gab, gab);
				}
			}
			
			// Mode 0 only paints the scaled layout. Other modes register touchable buttons, and
			// their offsets are not multiplied by gab, so they line up with the mode 0 layout only
			// when gab is 1.
			if( PopMode == 0 )
			{
				{
					{
						im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 78, px -7*gab, py+347*gab, gab);
						
						for(int i=0; i<6; i++)
						{
							if(PetExAlpha[i]) ImageProcess.SetGLColor(0.1f, 0.1f, 0.1f, 0.3f);
							// Tab 0 uses icons 101..106 and tab 1 uses icons 95..100.
							im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 95 + (PetTab+1)%2 * 6 + i, px + PopupInfo.PetEx_ButPos[i][0]*gab, py + PopupInfo.PetEx_ButPos[i][1]*gab, gab);
							if(PetExAlpha[i]) ImageProcess.SetGLColor(1, 1, 1, 1);
							
							if(PetExBut[i]) menu.mUI.FocusMark(px + PopupInfo.PetEx_ButPos[i][0]*gab, py + PopupInfo.PetEx_ButPos[i][1]*gab, 0.9f*gab);
						}
						
						if( PetExBut[Choice])
						{
							im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 270, px + 501*gab, py+ 256*gab, gab);	

							int Price = 0;
							if( Choice == 0 || Choice == 3 )
							{
								Price = PRICE.Pet_Ex_Price[0][0];
							}
							else
							{
								Price = PRICE.Pet_Ex_Price[0][1];
							}
							// Tab 1 costs half, with integer division, so a price of 301 becomes
							// 150.
							if( PetTab == 1) Price = Price/2;
							
							String sPrice = Utils.GetMoneyNumber( Price );
							
							fm.SetFont(1, 25, 255,255,255,255);
							fm.SetStrokeColor(0, 0, 0, 255);
							fm.DrawStrSize(sPrice, px + 554*gab, py + 313*gab, 20, -2, gab, gab);

						}
						else
						{
							im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 150, px + 501*gab, py+ 256*gab, gab);	
							
							fm.SetFont(1, 35, 255,255,255,255);
							fm.SetStrokeColor(0, 0, 0, 255);
							fm.DrawStrSize(Messages.getString("Popup.261"), px + (MenuUI.MenuImg.si[150].wid/2 + 501)*gab, py + (MenuUI.MenuImg.si[150].hei/2 + 256 )*gab, 20, -2, gab, gab);
						}
						
						// The button is greyed out while the current type is 0.
						if(GameMain.mydata.petExType[PetTab] == 0) ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);		
						im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 271, px + 741*gab, py+ 256*gab, gab);
						if(GameMain.mydata.petExType[PetTab] == 0) ImageProcess.SetGLColor(1, 1, 1, 1);

					}
				}
			}
			else
			{
				// Each DrawButton call sets btx, bty, btw, bth and btsize, and the text drawn next
				// is placed with them, so the text must follow its own button call.
				menu.mUI.DrawButton(MenuUI.MenuImg, 78, px -7 , py+347 , 20050, 0);
				for(int i=0; i<6; i++)
				{
					if(PetExAlpha[i]) ImageProcess.SetGLColor(0.1f, 0.1f, 0.1f, 0.3f);
					menu.mUI.DrawButton(MenuUI.MenuImg2, 95 + (PetTab+1)%2 * 6     + i, px + PopupInfo.PetEx_ButPos[i][0], py + PopupInfo.PetEx_ButPos[i][1], 20130 + i, 0);
					if(PetExAlpha[i]) ImageProcess.SetGLColor(1, 1, 1, 1);
					
					if(PetExBut[i]) menu.mUI.FocusMark( px + PopupInfo.PetEx_ButPos[i][0], py + PopupInfo.PetEx_ButPos[i][1] , 0.9f);
				}
				
			
				
				if( PetExBut[Choice])
				{
					menu.mUI.DrawButton(MenuUI.MenuImg, 270 , px + 501 , py + 256, 20140, 0);	

					int Price = 0;
					if( Choice == 0 || Choice == 3 )
					{
						Price = PRICE.Pet_Ex_Price[0][0];
					}
					else
					{
						Price = PRICE.Pet_Ex_Price[0][1];
					}
					if( PetTab == 1) Price = Price/2; 					
					
					String sPrice = Utils.GetMoneyNumber( Price );
					
					fm.SetFont(1, 25, 255,255,255,255);
					fm.SetStrokeColor(0, 0, 0, 255);
					// The price is placed relative to the button that was just registered, at a
					// fixed offset scaled by the button's size.
					fm.DrawStrSize(sPrice, menu.mUI.btx + menu.mUI.btsize * 53, menu.mUI.bty + menu.mUI.btsize * 57, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
				}
				else
				{
					menu.mUI.DrawButton(MenuUI.MenuImg, 150 , px + 501 , py + 256, 20140, 0);	

					
					fm.SetFont(1, 35, 255,255,255,255);
					fm.SetStrokeColor(0, 0, 0, 255);
					fm.DrawStrSize(Messages.getString("Popup.262"), menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty+ menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
				}
				if(GameMain.mydata.petExType[PetTab] == 0) ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);			
				menu.mUI.DrawButton(MenuUI.MenuImg, 271 , px + 741 , py + 256, 20141, 0);	
				if(GameMain.mydata.petExType[PetTab] == 0) ImageProcess.SetGLColor(1, 1, 1, 1);
			}
			
			// Rotating additive glow over the chosen button
			float ax = px + (42 + PopupInfo.PetEx_ButPos[Choice][0])*gab;
			float ay = py + (42 + PopupInfo.PetEx_ButPos[Choice][1])*gab;
			// Additive blending makes the glow brighten what lies under it. The blend function
			// must be restored afterwards, or every later draw would also add.
			GLES11.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE);
			ImageProcess.SetGLColor(0.8f, 0.8f, 0.8f, 0.8f);
			im.DrawImgSRotateCenterSize(GameMain.CommonImg, 14 , ax, ay, GameMain.CommonImg.si[14].wid/2, GameMain.CommonImg.si[14].hei/2, PopAngle, gab*0.65f);
			ImageProcess.SetGLColor(1, 1, 1, 1);			
			// This restores the usual premultiplied-alpha blending used by the other draws.
			GLES11.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}
	
	private void DrawPetExSuccess()
	{
		float gab = (float)PopSize / PopTargetSize;
		PETData PD = GameMain.PData[PetTab][PetNum];
		
		PopupBackBlack();
		
		float px = (Menu.WIDTH - GameMain.CommonImg.si[1].wid * PopSize) / 2.0f , py = 338 - (GameMain.CommonImg.si[1].hei/2) * PopSize;
		{
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, PopSize); 
			GLES11.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE);
			im.DrawImgSRotateCenterSize(MenuUI.MenuImg, 86 , px + 300*gab, py + 174*gab, MenuUI.MenuImg.si[86].wid/2, MenuUI.MenuImg.si[86].hei/2,  PopAngle, 1.2f*gab);
			GLES11.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			
			if(PetTab == 0)
			{
				// The shadow is centered by subtracting half its size, scaled by its animation
				// frame and gab.
				float spx = (Menu.WIDTH/2 - (MenuUI.MenuImg.si[27].wid/2 * menu.mUI.shadowFrame[1][0])*gab) ;
				float spy = py + 153*gab - (MenuUI.MenuImg.si[27].hei/2 * menu.mUI.shadowFrame[1][0])*gab ;
				
				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 27, spx, spy, menu.mUI.shadowFrame[1][0] * gab);
				im.DrawFXGScale(IcnoFXG, (Menu.WIDTH/2), py + 227*gab, gab, PopFXGFrame);
			}	
			else
			{
				// Land pets are shifted by their own X offset instead of using the screen center.
				float spx =  px + (PetInfo.LandPetXPos[PetNum] + 285)*gab  - (MenuUI.MenuImg.si[27].wid/2 * menu.mUI.shadowFrame[1][0])*gab ;
				float spy = py + 153*gab  - (MenuUI.MenuImg.si[27].hei/2 * menu.mUI.shadowFrame[1][0])*gab ;			
				
				im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 27, spx, spy, menu.mUI.shadowFrame[1][0] * gab);
				im.DrawFXGScale(IcnoFXG, px + 195*gab, py + 227*gab, gab, PopFXGFrame);
			}
			{
				// This expects petExType in 1..6, which picks the same icon the chooser showed for
				// that choice.
				im.DrawImgS(MenuUI.MenuImg2, 95 + (PetTab+1)%2 * 6 + ((GameMain.mydata.petExType[PetTab]-1)) , px + 275*gab, py + 75*gab, gab*44, gab*45);					
			}
			{
				fm.SetFont(1, 40, 234,209,44, 255);
				fm.SetStrokeColor(0, 0, 0, 255);
				String title = "";
				// Types 1 and 4 share one title, and every other type uses the second title.
				if (  GameMain.mydata.petExType[PetTab] == 1 || GameMain.mydata.petExType[PetTab] == 4) 
					title = Messages.getString("Popup.263");
				else
					title = Messages.getString("Popup.264");
				
				fm.DrawStrSize(title , Menu.WIDTH/2, py + 54*gab, 20, -4, gab, gab);
				
			}
			{
				fm.SetFont(2, 20, 255,247,207,255);
				fm.SetStrokeColor(0, 0, 0, 255);
				String title = String.format(Messages.getString("Popup.265"), PD.Name);
				
				fm.DrawStrSize(title , Menu.WIDTH/2, py + 241*gab, 20, -2, gab, gab );
			}
			
			{
				fm.SetFont(1, 40, 255,255,255,255);
				fm.SetStrokeColor(0, 0, 0, 255);
				if( PopMode == 0)
				{
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px + 173*gab, py + 258*gab, gab);
					fm.DrawStrSize(Messages.getString("Popup.266"), px + (GameMain.CommonImg.si[10].wid/2 + 173)*gab , py + (GameMain.CommonImg.si[10].hei/2 + 258)*gab, 20, -2, gab, gab);
				}
				else
				{
					// As in the chooser, the button offsets here are unscaled, and the label is
					// centered on the button just registered.
					menu.mUI.DrawButton(GameMain.CommonImg, 10, px + 173 , py + 258, 20050, 0);
					fm.DrawStrSize(Messages.getString("Popup.267"), menu.mUI.btx + menu.mUI.btw / 2.0f, menu.mUI.bty + menu.mUI.bth / 2.0f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
				}
				
			}
		}
		
	}
	
	// Moves the missions whose reward is still to be claimed to the front of SortData
	public void SortMissionData(MISSION_DATA[] MD,int[]SortData, int Cnt)
	{		
		// SortData becomes a list of indices into MD, and MD and SortData must both hold at least
		// Cnt entries. With Cnt 0, SortData is left untouched.
		for(int i=0; i < Cnt; i++)
		{
			SortData[i] = i;
		}
		int count = 0;
		// This is a single swap pass, so claimable missions keep their order at the front while
		// the rest may be shuffled. For example, with only 1 and 3 claimable, [0,1,2,3] becomes
		// [1,3,2,0].
		for(int i=0; i < Cnt; i++)
		{
			if( MD[i].rewardLevel < MD[i].nowLevel )
			{
				int tmpData = SortData[count];
				SortData[count] = SortData[i];
				SortData[i] = tmpData;
				count++;
			}
		}
	}
	
	
    protected ImageProcess im;
    protected FontManager fm;
    protected float PopSize;
    protected float PopTargetSize;
    protected int PopFXGFrame;
    protected ImgStack PopupImg;
    protected float PopAngle;

	private boolean[] PetExAlpha; 

	FXGStack IcnoFXG;
}
