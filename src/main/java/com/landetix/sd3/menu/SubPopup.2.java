package com.landetix.sd3.menu;

import com.landetix.image.ImageProcess;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.string.Messages;

/*
 * 서브 팝업(부가적인 팝업)을 띄우기 위해 만든 클래스
 */

public class SubPopup {
	
	/**
	 * Chooses how the two bottom buttons are drawn. 0 draws plain images that scale with the
	 * panel; any other value goes through menu.mUI.DrawButton.
	 */
	protected int SubMode;
	/**
	 * Current scale of the panel. The draw methods divide it by SubTargetSize to scale every
	 * offset inside the panel.
	 */
	protected float SubSize;
	/**
	 * Scale at which the panel is fully open. It must not be zero: the float division in each draw
	 * method would then give Infinity or NaN positions.
	 */
	protected float SubTargetSize;
	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;
	
	/**
	 * Dims the whole screen at 85% opacity. Each popup calls this first so the panel and text
	 * drawn afterwards stay undimmed on top.
	 */
	protected void SubPopupBackBlack()
	{
		 im.SetColor(0.0f,0.0f,0.0f,0.85f);   	// 검정 반투명 배경
		 im.FillRect(0.0f,0.0f,Menu.WIDTH,Menu.HEIGHT);
	}
	
	/**
	 * Popup with image 43 as its icon, the SubPopup.77 to 82 strings and 30017 as the second
	 * button id. The other four DrawNotEnough methods share this exact layout.
	 */
	private void DrawNotEnoughSuperStone() {
	    // Ratio of current to final scale, which is 1.0 once fully open. For example, SubSize 0.5
	    // with SubTargetSize 1.0 gives 0.5, so the icon offset of 260 becomes 130.
	    float size = SubSize/SubTargetSize;
	    
	     SubPopupBackBlack();
	    
	     //일단 전체를 중심이 되도록 
	    float x =(Menu.WIDTH  - GameMain.CommonImg.si[1].wid * SubSize) / 2.0f;
	    // Centers panel image 1 on the screen horizontally and on y=358 vertically, at its current
	    // scale. For example, a 600-wide panel at SubSize 1.0 on a 1280-wide screen starts at
	    // x=340.
	    float y =358.0f - GameMain.CommonImg.si[1].hei/2 * SubSize;
	     
	     im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x ,y ,SubSize );
	    
	  // 별보석 아이콘 그리기 
	     im.DrawImgSSizeNotCenter(GameMain.CommonImg, 43,x+260.0f*size,y+66.0f*size,0.6f*size);
	    	
	 	 // Both message lines use this font. The stroke color is set again before each line.
	 	 fm.SetFont(2, 25, 255,247,207, 255);
		 
		 fm.SetStrokeColor(57, 44, 30, 255);                	
         // The x stays at Menu.WIDTH/2 unscaled because the panel is centered horizontally, so its
         // middle is always the screen's middle. Only the y offset follows the scale.
         fm.DrawStrSize(Messages.getString("SubPopup.77"), Menu.WIDTH /2 , y +180.0f * size, 20, -2, size, size);
        
         fm.SetStrokeColor(57, 44, 30, 255);       		
         fm.DrawStrSize(Messages.getString("SubPopup.78"), Menu.WIDTH / 2 , y+210.0f*size, 20, -2, size, size);
        
         // This font applies to both button labels in either branch. Only the stroke color is set
         // again before each label.
         fm.SetFont(1, 40, 255,255,255,255);				// White 100%   
         // SubMode 가 0 이면 크기에 맞춘 이미지로, 아니면 메뉴 UI 버튼으로 그려 준다. 
        if(SubMode==0)
        {
        	
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 41.0f*size, y+255.0f*size, size);
        	 fm.SetStrokeColor(0, 0, 0, 255);
             // The label sits at the button image's center, (half width + 41) scaled. A 200-wide
             // button at size 0.5 puts it at x+70.5.
             fm.DrawStrSize( Messages.getString("SubPopup.79"),(x + (GameMain.CommonImg.si[10].wid/2 + 41)*size) , y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
  
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 304.0f*size, y+255.0f*size, size);
         
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.80"), (x + (GameMain.CommonImg.si[10].wid/2 + 304)*size), y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
        }
        else
        {
       	 // Unlike the SubMode 0 branch, these offsets are not multiplied by size. DrawButton
       	 // leaves this button's position, size and scale in btx, bty, btw, bth and btsize, and the
       	 // label below reads them.
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 41.0f, y+255.0f, 30000, 0);
       	 // 방금 그린 버튼의 가운데에 글자를 그린다
       	  fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize( Messages.getString("SubPopup.81"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
            
            
       	 // Drawing this button overwrites btx, bty, btw, bth and btsize, so the first label must
       	 // already be drawn by now. A label moved below this call would center on the second
       	 // button. The first button is 30000 in all five popups; only this second id differs.
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 304.0f, y+255.0f, 30017, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize( Messages.getString("SubPopup.82"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}
	
	/**
	 * Same layout as DrawNotEnoughSuperStone, with image 38, the SubPopup.83 to 88 strings and
	 * 30010 as the second button id.
	 */
	private void DrawNotEnoughGold() {
	    float size = SubSize/SubTargetSize;
	    
	     SubPopupBackBlack();
	    
	     //일단 전체를 중심이 되도록 
	    float x =(Menu.WIDTH  - GameMain.CommonImg.si[1].wid * SubSize) / 2.0f;
	    float y =358.0f - GameMain.CommonImg.si[1].hei/2 * SubSize;
	     
	     im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x ,y ,SubSize );
	    
	 // 골드 아이콘 그리기 
	    im.DrawImgSSizeNotCenter(GameMain.CommonImg, 38,x+260.0f*size,y+66.0f*size,0.6f*size);
	    
	 	 fm.SetFont(2, 25, 255,247,207, 255);
		 
		 fm.SetStrokeColor(57, 44, 30, 255);                	
         fm.DrawStrSize(Messages.getString("SubPopup.83"), Menu.WIDTH /2 , y +180.0f * size, 20, -2, size, size);
        
         fm.SetStrokeColor(57, 44, 30, 255);       		
         fm.DrawStrSize(Messages.getString("SubPopup.84"), Menu.WIDTH / 2 , y+210.0f*size, 20, -2, size, size);
        
         fm.SetFont(1, 40, 255,255,255,255);				// White 100%   
         // SubMode 가 0 이면 크기에 맞춘 이미지로, 아니면 메뉴 UI 버튼으로 그려 준다. 
        if(SubMode==0)
        {
        	
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 41.0f*size, y+255.0f*size, size);
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.85"),(x + (GameMain.CommonImg.si[10].wid/2 + 41)*size) , y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
  
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 304.0f*size, y+255.0f*size, size);
         
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.86"), (x + (GameMain.CommonImg.si[10].wid/2 + 304)*size), y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
        }
        else
        {
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 41.0f, y+255.0f, 30000, 0);
       	 // 방금 그린 버튼의 가운데에 글자를 그린다
       	  fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize( Messages.getString("SubPopup.87"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
            
            
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 304.0f, y+255.0f, 30010, 0); 
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize( Messages.getString("SubPopup.88"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}
	
	/**
	 * Same layout as DrawNotEnoughSuperStone, with image 39, the SubPopup.89 to 94 strings and
	 * 30011 as the second button id.
	 */
	private void DrawNotEnoughRuby() {
	    float size = SubSize/SubTargetSize;
	    
	     SubPopupBackBlack();
	    
	     //일단 전체를 중심이 되도록 
	    float x =(Menu.WIDTH  - GameMain.CommonImg.si[1].wid * SubSize) / 2.0f;
	    float y =358.0f - GameMain.CommonImg.si[1].hei/2 * SubSize;
	     
	     im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x ,y ,SubSize );
	    
	 // 루비 아이콘 그리기 
	    im.DrawImgSSizeNotCenter(GameMain.CommonImg,39,x+260.0f*size,y+66.0f*size,0.6f*size);
	    
		 fm.SetFont(2, 25, 255,247,207, 255);
		 
		 fm.SetStrokeColor(57, 44, 30, 255);                	
         fm.DrawStrSize(Messages.getString("SubPopup.89"), Menu.WIDTH /2 , y +180.0f * size, 20, -2, size, size);
        
         fm.SetStrokeColor(57, 44, 30, 255);       		
         fm.DrawStrSize(Messages.getString("SubPopup.90"), Menu.WIDTH / 2 , y+210.0f*size, 20, -2, size, size);
        
         fm.SetFont(1, 40, 255,255,255,255);				// White 100%      
         // SubMode 가 0 이면 크기에 맞춘 이미지로, 아니면 메뉴 UI 버튼으로 그려 준다. 
        if(SubMode==0)
        {
        	
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 41.0f*size, y+255.0f*size, size);
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.91"),(x + (GameMain.CommonImg.si[10].wid/2 + 41)*size) , y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
  
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 304.0f*size, y+255.0f*size, size);
         
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.92"), (x + (GameMain.CommonImg.si[10].wid/2 + 304)*size), y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
        }
        else
        {
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 41.0f, y+255.0f, 30000, 0);
       	 // 방금 그린 버튼의 가운데에 글자를 그린다
       	  fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize( Messages.getString("SubPopup.93"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
            
            
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 304.0f, y+255.0f, 30011, 0);
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize( Messages.getString("SubPopup.94"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}
	
	/**
	 * Same layout as DrawNotEnoughSuperStone, with image 57, the SubPopup.95 to 100 strings and
	 * 30012 as the second button id.
	 */
	private void DrawNotEnoughCandy() {
	    float size = SubSize/SubTargetSize;
	    
	     SubPopupBackBlack();
	    
	     //일단 전체를 중심이 되도록 
	    float x =(Menu.WIDTH  - GameMain.CommonImg.si[1].wid * SubSize) / 2.0f;
	    float y =358.0f - GameMain.CommonImg.si[1].hei/2 * SubSize;
	     
	     im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x ,y ,SubSize );
	    
	 // 사탕 아이콘 그리기  
	    im.DrawImgSSizeNotCenter(GameMain.CommonImg,57,x+260.0f*size,y+66.0f*size,0.6f*size);
	    
		 fm.SetFont(2, 25, 255,247,207, 255);
		 
		 fm.SetStrokeColor(57, 44, 30, 255);                	
         fm.DrawStrSize(Messages.getString("SubPopup.95"), Menu.WIDTH /2 , y +180.0f * size, 20, -2, size, size);
        
         fm.SetStrokeColor(57, 44, 30, 255);       		
         fm.DrawStrSize(Messages.getString("SubPopup.96"), Menu.WIDTH / 2 , y+210.0f*size, 20, -2, size, size);
        
         fm.SetFont(1, 40, 255,255,255,255);				// White 100%      
         // SubMode 가 0 이면 크기에 맞춘 이미지로, 아니면 메뉴 UI 버튼으로 그려 준다. 
        if(SubMode==0)
        {
        	
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 41.0f*size, y+255.0f*size, size);
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.97"),(x + (GameMain.CommonImg.si[10].wid/2 + 41)*size) , y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
  
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 304.0f*size, y+255.0f*size, size);
         
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.98"), (x + (GameMain.CommonImg.si[10].wid/2 + 304)*size), y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
        }
        else
        {
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 41.0f, y+255.0f, 30000, 0);
       	 // 방금 그린 버튼의 가운데에 글자를 그린다
       	  fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize( Messages.getString("SubPopup.99"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
            
            
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 304.0f, y+255.0f, 30012, 0); 
        fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize( Messages.getString("SubPopup.100"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}
	
	/**
	 * Same layout as DrawNotEnoughSuperStone, with image 40, the SubPopup.101 to 106 strings and
	 * 30013 as the second button id.
	 */
	private void DrawNotEnoughTrumpet() {
	    float size = SubSize/SubTargetSize;
	    
	     SubPopupBackBlack();
	    
	     //일단 전체를 중심이 되도록 
	    float x =(Menu.WIDTH  - GameMain.CommonImg.si[1].wid * SubSize) / 2.0f;
	    float y =358.0f - GameMain.CommonImg.si[1].hei/2 * SubSize;
	     
	     im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, x ,y ,SubSize );
	    
	 // 트럼벳 아이콘 그리기 
	    im.DrawImgSSizeNotCenter(GameMain.CommonImg,40,x+260.0f*size,y+66.0f*size,0.6f*size);
	    
		 fm.SetFont(2, 25, 255,247,207, 255);
		 
		 fm.SetStrokeColor(57, 44, 30, 255);                	
         fm.DrawStrSize(Messages.getString("SubPopup.101"), Menu.WIDTH /2 , y +180.0f * size, 20, -2, size, size);
        
         fm.SetStrokeColor(57, 44, 30, 255);       		
         fm.DrawStrSize(Messages.getString("SubPopup.102"), Menu.WIDTH / 2 , y+210.0f*size, 20, -2, size, size);
        
         fm.SetFont(1, 40, 255,255,255,255);				// White 100%      
         // SubMode 가 0 이면 크기에 맞춘 이미지로, 아니면 메뉴 UI 버튼으로 그려 준다. 
        if(SubMode==0)
        {
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 41.0f*size, y+255.0f*size, size);
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.103"),(x + (GameMain.CommonImg.si[10].wid/2 + 41)*size) , y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
  
        	 im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, x + 304.0f*size, y+255.0f*size, size);
         
        	 fm.SetStrokeColor(0, 0, 0, 255);
             fm.DrawStrSize( Messages.getString("SubPopup.104"), (x + (GameMain.CommonImg.si[10].wid/2 + 304)*size), y + (GameMain.CommonImg.si[10].hei/2+ 255)*size, 20, -2, size, size);
        }
        else
        {
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 41.0f, y+255.0f, 30000, 0);
       	 // 방금 그린 버튼의 가운데에 글자를 그린다
       	  fm.SetStrokeColor(0, 0, 0, 255);
            fm.DrawStrSize( Messages.getString("SubPopup.105"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
            
            
       	 menu.mUI.DrawButton(GameMain.CommonImg, 10, x + 304.0f, y+255.0f, 30013, 0); 
        	 fm.SetStrokeColor(0, 0, 0, 255);
        fm.DrawStrSize( Messages.getString("SubPopup.106"),(menu.mUI.btx + menu.mUI.btw/2.0f) , (menu.mUI.bty + menu.mUI.bth/2.0f), 20, -2, menu.mUI.btsize, menu.mUI.btsize);
        }
	}

}
