package com.landetix.sd3.menu;

import android.opengl.GLES11;
import com.landetix.image.ImageProcess;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.game.GameInfo;
import com.landetix.string.Messages;

public class SubPopup {
	protected Menu menu;

	protected ImageProcess im;
	protected FontManager fm;
	
	protected float SubSize;
	protected float SubTargetSize;
	protected float SubAngle;
	
	protected int SubMode;
	
	/**
	 * Static, so whatever sets these before the popup opens is what the season gamble popup shows.
	 */
	public static int seasonGambleType;
	public static int seasonGambleAmount;
	
	private void DrawPetExEx(){
        // Ratio of current to final size, for example SubSize 0.5 against target 1.0 gives 0.5.
        // With a SubTargetSize of 0 it is not a finite number.
        float scale=SubSize/SubTargetSize;
        
        SubPopupBackBlack();
        // Centres the panel horizontally and vertically around y 358 at the current size. For
        // example, a panel 400 high at SubSize 1 gives py = 358-200 = 158.
        float px=(Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float py=358-GameMain.CommonImg.si[1].hei/2*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, SubSize);

        fm.SetFont(1,40, 234, 209, 44, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.189"), Menu.WIDTH/2, py+60*scale, 20, -4, scale, scale);
        // The image index adds 6 for even PetTab values and 0 for odd ones. For example, PetTab 0
        // with Choice 2 gives 95+2+6 = 103.
        im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 95+menu.pop.Choice + (menu.pop.PetTab+1)%2*6, px+250*scale, py+96*scale, scale);
        
        fm.SetFont(2,25, 255, 247, 207, 255);
        fm.SetStrokeColor(57, 44, 30, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.190"), Menu.WIDTH/2, py+210*scale, 20, -2, scale, scale);
        fm.SetFont(1,40, 255, 255, 255, 255);
        
        // While the popup is still growing, SubMode stays 0 and the buttons are drawn as plain
        // scaled images, so they cannot be pressed. Live buttons appear only once
        // SizeChangeSubPopup sets the mode.
        if(SubMode==0){
        	im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+41*scale,py+255*scale, scale); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.191"), px+(41+GameMain.CommonImg.si[10].wid/2)*scale, py+(255+GameMain.CommonImg.si[10].hei/2)*scale, 20, -2, scale, scale);
        	
        	im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+304*scale,py+255*scale, scale); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.192"), px+(304+GameMain.CommonImg.si[10].wid/2)*scale, py+(255+GameMain.CommonImg.si[10].hei/2)*scale, 20, -2, scale, scale);
        }
        else{
        	// In this branch SubSize already equals SubTargetSize, so scale is 1 and the offsets
        	// need no scaling.
        	menu.mUI.DrawButton(GameMain.CommonImg, 10, px+41,py+255, 30000, 0); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	// The label is centred on btx/bty/btw/bth/btsize, which the DrawButton call just
        	// before sets. Keep each label right after its own button, or it lands on the previous
        	// one.
        	fm.DrawStrSize(Messages.getString("SubPopup.193"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        	
        	menu.mUI.DrawButton(GameMain.CommonImg, 10, px+304,py+255, 30100, 0); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.194"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}

	private void DrawPetExReset(){
        float scale=SubSize/SubTargetSize;

        SubPopupBackBlack();

        float px=(Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float py=358-GameMain.CommonImg.si[1].hei/2*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, SubSize);
		
        fm.SetFont(1,40, 234, 209, 44, 255);
        fm.SetStrokeColor(0, 0, 0, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.195"), Menu.WIDTH/2, py+60*scale, 20, -4, scale, scale);
        // Same index scheme as the pet choice popup, but petExType is one-based here. Type 1 maps
        // to the image that Choice 0 uses there.
        im.DrawImgSSizeNotCenter(MenuUI.MenuImg2, 95+GameMain.mydata.petExType[menu.pop.PetTab]-1 + (menu.pop.PetTab+1)%2*6, px+250*scale, py+96*scale, scale);
		
        fm.SetFont(2,23, 255, 0, 0, 255);
        fm.SetStrokeColor(57, 44, 30, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.196"), Menu.WIDTH/2, py+200*scale, 20, -2, scale, scale);

        fm.SetFont(2,23, 255, 247, 207, 255);
        fm.SetStrokeColor(57, 44, 30, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.197"), Menu.WIDTH/2, py+230*scale, 20, -2, scale, scale);

        fm.SetFont(1,40, 255, 255, 255, 255);
        
        if(SubMode==0){
        	im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+41*scale,py+255*scale, scale); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.198"), px+(41+GameMain.CommonImg.si[10].wid/2)*scale, py+(255+GameMain.CommonImg.si[10].hei/2)*scale, 20, -2, scale, scale);
        	
        	im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+304*scale,py+255*scale, scale); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.199"), px+(304+GameMain.CommonImg.si[10].wid/2)*scale, py+(255+GameMain.CommonImg.si[10].hei/2)*scale, 20, -2, scale, scale);
        }
        else{
        	menu.mUI.DrawButton(GameMain.CommonImg, 10, px+41,py+255, 30000, 0); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.200"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        	
        	menu.mUI.DrawButton(GameMain.CommonImg, 10, px+304,py+255, 30101, 0); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.201"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}

	private void DrawSeasonEventGamble(){
        float scale=SubSize/SubTargetSize;
        
        Messages.getString("SubPopup.202");
        
        SubPopupBackBlack();
        float px=(Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float py=358-GameMain.CommonImg.si[1].hei/2*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, SubSize);
        
        // Additive blending makes the rotating glow image add light to the panel. The next call
        // restores the usual premultiplied-alpha blend; without it, every later draw in the frame
        // would also be additive.
        GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
        im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH/2, py+121*scale, GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, SubAngle, scale);
        GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);

        // RewardItem draws the reward, and the text it returns fills the format slot of message
        // 203.
        String itemtext = RewardItem( seasonGambleType, seasonGambleAmount, px, py, scale);
        
        String tmp = String.format(Messages.getString("SubPopup.203"), itemtext);
              
        fm.SetFont(2,25, 255, 247, 207, 255);
        fm.SetStrokeColor(57, 44, 30, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.204"), Menu.WIDTH/2, py+195*scale, 20, -2, scale, scale);
        fm.SetStrokeColor(57, 44, 30, 255);
        fm.DrawStrSize(tmp, Menu.WIDTH/2, py+225*scale, 20, -2, scale, scale);
        fm.SetFont(1,40, 255, 255, 255, 255);
        if(SubMode==0){
        	// Single button centred at offset 172, unlike the two-button popups at 41 and 304.
        	im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+172*scale,py+255*scale, scale); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.205"), px+(172+GameMain.CommonImg.si[10].wid/2)*scale, py+(255+GameMain.CommonImg.si[10].hei/2)*scale, 20, -2, scale, scale);
        }
        else{
        	// CLOSE BUTTON
        	menu.mUI.DrawButton(GameMain.CommonImg, 10, px+172,py+255, 30020, 0); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.206"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}
	
	private void DrawGeneralDecide(){
        float scale=SubSize/SubTargetSize;
        
        SubPopupBackBlack();
		float px=(Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		// These decide popups centre around y 338, 20 pixels higher than the others.
		float py=338-GameMain.CommonImg.si[1].hei/2*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, SubSize);

		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
		// Same additive glow as the season gamble popup, restored right after for the same reason.
		im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH/2, py+141*scale, GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, SubAngle, scale);
		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);

		fm.SetFont(1,48, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(Messages.getString("SubPopup.207"), px+296*scale, py+55*scale, 20, -4, scale, scale);

		// GeneralGambleStartNum picks the inventory entry to show. The item decide popup uses the
		// same index into items.
		GeneralInven g = GameMain.mydata.gInven.get(MenuUI.GeneralGambleStartNum);
		
		menu.mUI.DrawGeneralIconButton(g, px+243*scale, py+87*scale, scale*0.75f, -1, false, false, false, false, false, false, false);
		
		fm.SetFont(2,20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);		
		fm.DrawStrSize(Messages.getString("SubPopup.208"), px+296*scale, py+239*scale, 20, -1, scale, scale);
		
		fm.SetFont(1,40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		if(SubMode==0){
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+170*scale,py+271*scale, scale); 
			fm.DrawStrSize(Messages.getString("SubPopup.209"), px+294*scale, py+304*scale, 20, -2, scale, scale);
		}
		else{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, px+170,py+271, 20050, 0); 
			fm.DrawStrSize(Messages.getString("SubPopup.210"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}
	
	private void DrawItemDecide(){
        float scale=SubSize/SubTargetSize;
               
        SubPopupBackBlack();
		float px=(Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float py=338-GameMain.CommonImg.si[1].hei/2*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, SubSize);

		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE);
		im.DrawImgSRotateCenterSize(GameMain.CommonImg, 16, Menu.WIDTH/2, py+141*scale, GameMain.CommonImg.si[16].wid/2, GameMain.CommonImg.si[16].hei/2, SubAngle, scale);
		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);

		fm.SetFont(1,48, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(Messages.getString("SubPopup.211"), px+296*scale, py+55*scale, 20, -4, scale, scale);

		// This local ItemInven shadows the field im, so the image draw further down has to go
		// through this.im; plain im here means the item.
		ItemInven im = GameMain.mydata.items.get(MenuUI.GeneralGambleStartNum);

		menu.mUI.DrawItemIcon(im, px+243*scale, py+87*scale, scale*0.75f, -1, false, false, false, false);
		
		fm.SetFont(2,20, 255, 247, 207, 255);
		fm.SetStrokeColor(0, 0, 0, 255);		
		fm.DrawStrSize(Messages.getString("SubPopup.212"), px+296*scale, py+239*scale, 20, -1, scale, scale);
		
		fm.SetFont(1,40, 255, 255, 255, 255);
		fm.SetStrokeColor(0, 0, 0, 255);
		
		if(SubMode==0){
			this.im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+170*scale,py+271*scale, scale); 
			fm.DrawStrSize(Messages.getString("SubPopup.213"), px+294*scale, py+304*scale, 20, -2, scale, scale);
		}
		else{
			menu.mUI.DrawButton(GameMain.CommonImg, 10, px+170,py+271, 20050, 0); 
			fm.DrawStrSize(Messages.getString("SubPopup.214"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
		}
	}

	private void DrawCoinEvent(){
		float scale=SubSize/SubTargetSize;
        
        SubPopupBackBlack();
        float px=(Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float py=358-GameMain.CommonImg.si[1].hei/2*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, px, py, SubSize);


		// Image 5 is drawn over image 4 at the same centre.
		im.DrawImgSSizeCenter(menu.mUI.CoinEventImg, 4, Menu.WIDTH/2, py+140*scale, scale); 
		im.DrawImgSSizeCenter(menu.mUI.CoinEventImg, 5, Menu.WIDTH/2, py+140*scale, scale);
		fm.SetFont(1,48, 234, 209, 44, 255);
		fm.SetStrokeColor(0, 0, 0, 255);

		fm.DrawStrSize(Messages.getString("SubPopup.215"), px+296*scale, py+55*scale, 20, -4, scale, scale);

	    fm.SetFont(2,28, 255, 255, 255, 255);
	    fm.SetStrokeColor(0, 0, 0, 255);
	    
	    String pr = String.valueOf(GameInfo.event_coin_gamble);
	    fm.DrawStrSize(pr, Menu.WIDTH/2, py+180*scale, 20, -2, scale, scale);

        fm.SetFont(2,25, 255, 247, 207, 255);
        fm.SetStrokeColor(57, 44, 30, 255);
        
        fm.DrawStrSize(Messages.getString("SubPopup.216"), Menu.WIDTH/2, py+220*scale, 20, -2, scale, scale);
        
        fm.SetFont(1,40, 255, 255, 255, 255);
        if(SubMode==0){
        	im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, px+172*scale,py+255*scale, scale); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.217"), px+(172+GameMain.CommonImg.si[10].wid/2)*scale, py+(255+GameMain.CommonImg.si[10].hei/2)*scale, 20, -2, scale, scale);
        }
        else{
        	// CLOSE BUTTON
        	menu.mUI.DrawButton(GameMain.CommonImg, 10, px+172,py+255, 30000, 0); 
        	fm.SetStrokeColor(0, 0, 0, 255);
        	fm.DrawStrSize(Messages.getString("SubPopup.218"), menu.mUI.btx+menu.mUI.btw/2f, menu.mUI.bty+menu.mUI.bth/2f, 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}

	/**
	 * Eases SubSize one fifth of the remaining gap per call, so the gap shrinks by 0.8 each time.
	 * From 0 toward 1 that gives 0.2, 0.36, 0.488, and about 31 calls to get within 0.001. The
	 * snap makes the final value exactly SubTargetSize. If SubSize starts above the target, the
	 * check passes at once and it jumps without animating.
	 */
	protected void SizeChangeSubPopup(int mode){
		SubSize+=(SubTargetSize-SubSize)/5;
	
		if(SubSize>=SubTargetSize-0.001f){
			SubSize=SubTargetSize;
			
			// full size reached: switch to the given mode
			SubMode=mode;
		}
	}
}
