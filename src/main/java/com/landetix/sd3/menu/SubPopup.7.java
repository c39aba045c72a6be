package com.landetix.sd3.menu;

import com.landetix.image.ImageProcess;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.string.Messages;

/**
 * Draws the scaled sub-popups for the menu. Each one dims the screen, draws panel image 1 of
 * CommonImg sized by SubSize, and then lays out text and buttons at offsets scaled by
 * SubSize/SubTargetSize.
 */
public class SubPopup {

	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;
	
	public int SubState;
	protected float SubSize;
	protected float SubTargetSize; 
	
	int Sub_Ruby_State; 
	int Sub_Ruby_Num;

	protected int SubMode = 0;
	
	/**
	 * Confirmation popup for a ruby purchase, chosen by Sub_Ruby_State (14 for the shop, 13 for
	 * the gamble) and Sub_Ruby_Num.
	 */
	void DrawUseRubyCheck() {
		
		// Fraction of the popup's grow animation reached. Fixed offsets are multiplied by it so
		// the contents stay pinned to the panel as it scales. If SubTargetSize is zero this float
		// division gives NaN or Infinity and every position follows, with no exception.
		float rate = SubSize/SubTargetSize;

		// The dimming layer goes down first so the panel and its contents are drawn over it.
		SubPopupBackBlack();
		
		// Centres the panel horizontally and vertically around y = 358 at its current SubSize.
		float tpX = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float tpY = 358 - (GameMain.CommonImg.si[1].hei/2)*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, tpX, tpY, SubSize);
		
		String tmpStr = "";
		
		// Only states 13 and 14 set a title and price. For any other state priceStr stays empty,
		// but the background, panel and both buttons are still drawn.
		switch (Sub_Ruby_State) {
		
		case 14 :
			int itemPrice;
			// Shop items 0 and 1 read their price from column 0 of General_Shop_Price and every
			// other item from column 1, so a new item index needs a row that has both columns.
			if (Sub_Ruby_Num == 0 || Sub_Ruby_Num == 1) {
				itemPrice = PRICE.General_Shop_Price[Sub_Ruby_Num][0];
			} else {
				itemPrice = PRICE.General_Shop_Price[Sub_Ruby_Num][1];
			}	
			
			tmpStr = Messages.getString("MenuAdd.21");
			fm.SetFont(1, 40 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, Menu.WIDTH/2, tpY + 62*rate, 20, -5, rate,rate);
			
			if(Sub_Ruby_Num == 2) {
				im.DrawImgSSizeNotCenter(menu.map.MapImg, 192, tpX + 197*rate, tpY+60*rate, rate);
			}
			else if(Sub_Ruby_Num == 3) {
				im.DrawImgSSizeNotCenter(menu.map.MapImg, 191, tpX+192*rate, tpY+73*rate, rate);				
			}
				
			tmpStr = Integer.toString(itemPrice);
			
			break;
		case 13 :
			tmpStr = Messages.getString("MenuAdd.23");
			fm.SetFont(1, 40 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, Menu.WIDTH/2, tpY + 62*rate, 20, -5, rate,rate);
			
			// Price and icon both follow Sub_Ruby_Num. Only items 0 and 1 get an icon, and the
			// index must be within ITEM_GAMBLE_PRICE.
			itemPrice = PRICE.ITEM_GAMBLE_PRICE[Sub_Ruby_Num];
			switch(Sub_Ruby_Num) {
			case 0 :
				im.DrawImgSSizeNotCenter(menu.map.MapImg, 193, tpX + 182*rate, tpY + 72*rate, rate);
				break;
			case 1 :			
				im.DrawImgSSizeNotCenter(menu.map.MapImg, 194, tpX + 187*rate, tpY + 73*rate, rate);
				break;
			}
			
			tmpStr = Integer.toString(itemPrice);
		}
		
		// price text shown next to the ruby icon
		String priceStr = tmpStr;
		
		fm.SetFont(1, 32 , 255,255,255, 255);
		
		
		// With SubMode 0 the buttons are only images placed by rate. Any other mode draws them
		// through DrawButton, which also gives each one an id.
		if(SubMode == 0) {
			tmpStr = Messages.getString("SubPopup.148");
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, tpX+  44*rate, tpY+  268*rate, rate);
			fm.SetStrokeColor(0,0,0,255);
			// Centres the label on the button image by adding half its width and height to the
			// button's 44/268 offset.
			fm.DrawStrSize(tmpStr, tpX+  (GameMain.CommonImg.si[10].wid/2+  44)*rate, tpY+  (GameMain.CommonImg.si[10].hei/2+  268)*rate, 20,-2,  rate,rate);
			
			tmpStr = Messages.getString("SubPopup.149");
			im.DrawImgSSizeNotCenter(GameMain.CommonImg, 10, tpX+  299*rate, tpY+  268*rate, rate);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, tpX+  372*rate, tpY+  (GameMain.CommonImg.si[10].hei/2+  268)*rate, 20,-2,  rate,rate);
			
			im.DrawImgS(GameMain.CommonImg, 39, tpX+  407*rate, tpY+  279*rate, 35*rate, 40*rate);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(priceStr, tpX+  469*rate, tpY+  (GameMain.CommonImg.si[10].hei/2+  268)*rate, 20,-2,  rate,rate);
		}
		else {
			// Here DrawButton places the buttons. The text after each call reads menu.mUI.btx,
			// bty, btw, bth and btsize as that call left them, so a string moved above its
			// DrawButton call would line up with the previous button instead.
			tmpStr = Messages.getString("SubPopup.148");
			menu.mUI.DrawButton(GameMain.CommonImg, 10, tpX+  44, tpY+  268 , 30000, 0);
			
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, menu.mUI.btx+menu.mUI.btw/2.0f, menu.mUI.bty+ menu.mUI.bth/2.0f, 20,-2,  menu.mUI.btsize,menu.mUI.btsize);
			
			
			tmpStr = Messages.getString("SubPopup.149");
			menu.mUI.DrawButton(GameMain.CommonImg, 10, tpX+  299, tpY+ 268, 30005, 0);

			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, menu.mUI.btx+ menu.mUI.btsize*73, menu.mUI.bty+menu.mUI.bth/2.0f, 20,-2,  menu.mUI.btsize,menu.mUI.btsize);
			
			im.DrawImgS(GameMain.CommonImg, 39, menu.mUI.btx+ menu.mUI.btsize*108, menu.mUI.bty+ menu.mUI.btsize*11, 35*menu.mUI.btsize, 40*menu.mUI.btsize);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(priceStr, menu.mUI.btx+  menu.mUI.btsize*170, menu.mUI.bty+ menu.mUI.bth/2.0f, 20,-2,  menu.mUI.btsize,menu.mUI.btsize);
		}
	}
	
	/**
	 * Returns the formatted trade amount for SubState 50 or 51 and an empty string for any other
	 * state. The amount grows linearly from level 1. For example, a base of 1000, a step of 50 and
	 * King_Level[0] of 5 give 1000 + 50*4 = 1200.
	 */
	String GetBTUpTradeValueString() {
		String val = "";
		switch(SubState) {
		case 50 :
			val = Utils.GetMoneyNumber(Messages.getInt("TRADE_VALUE_GOLD_ADJUSTED", VER_CONFIG.TRADE_VALUE_GOLD_ADJUSTED) + ((int)Messages.getInt("TRADE_VALUE_GOLD_MODIFY", VER_CONFIG.TRADE_VALUE_GOLD_MODIFY) * ((int)GameMain.mydata.King_Level[0]-1)));
			break;
		case 51 :
			val = Utils.GetMoneyNumber(Messages.getInt("TRADE_VALUE_CANDY_ADJUSTED", VER_CONFIG.TRADE_VALUE_CANDY_ADJUSTED) + ((int)Messages.getInt("TRADE_VALUE_CANDY_MODIFY", VER_CONFIG.TRADE_VALUE_CANDY_MODIFY) * ((int)GameMain.mydata.King_Level[0]-1)));
			break;
		}
		
		return val;
	}
	
	/**
	 * Buy popup for gold. The layout is the same as the candy, trumpet and PVP trumpet popups,
	 * which differ only in the item image, the text keys and the confirm button id.
	 */
	void DrawBTUpBuyGold() {
		int tmpColor[] = {244, 159, 10};
		String tmpStr = Messages.getString("MenuAdd.11");
		
		float scale = SubSize/SubTargetSize;
		SubPopupBackBlack();
		
		float tpX = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float tpY = 358 - (GameMain.CommonImg.si[1].hei/2)*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, tpX, tpY, SubSize);
		
		fm.SetFont(1, 56 , tmpColor[0],tmpColor[1], tmpColor[2], 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, Menu.WIDTH/2, tpY+ 44*scale, 20, -5, scale,scale);
		
		im.DrawImgS(MenuUI.MenuImg, 285, tpX+ 31*scale,tpY+ 86*scale, scale*531, scale*157);
		im.DrawImgS(MenuUI.MenuImg, 2, tpX+ 120*scale,tpY+ 110*scale, scale*71, scale*81);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 80, tpX+ 243*scale,tpY+ 130*scale, scale);
		im.DrawImgS(MenuUI.MenuImg, 217, tpX+ 319*scale,tpY+ 100*scale, scale*182, scale*108);
		
		tmpStr = Messages.getString("MenuAdd.19");
		fm.SetFont(2, 30 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+ 120*scale, tpY+ 204*scale, 0,-2,  scale,scale); 
		
		// The trade amount depends on SubState, not on which popup is drawing. This screen shows
		// the value for whatever state 50 or 51 is current.
		tmpStr = String.format(Messages.getString("MenuAdd.28"), GetBTUpTradeValueString());
		fm.SetFont(2, 36 , 255,255,0, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+332*scale, tpY+  198*scale, 0,-2,  scale,scale);

		tmpStr = Messages.getString("MenuAdd.15");
		fm.SetFont(2, 18 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+177*scale, tpY+ 258*scale, 0,-2,  scale,scale);

		if(SubMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 286, tpX+ 178*scale, tpY+  288*scale, scale);
			tmpStr = Messages.getString("MenuAdd.25");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, tpX+339*scale, tpY+300*scale, 0,-2,  scale,scale);
			
		}

		else {
			// Each buy popup has its own confirm id (30051 to 30054), while the second button uses
			// 30000 in every popup.
			menu.mUI.DrawButton(MenuUI.MenuImg, 286, tpX+ +178, tpY+  +288, 30051, 0);
			tmpStr = Messages.getString("MenuAdd.25");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, menu.mUI.btx+menu.mUI.btsize*161, menu.mUI.bty+menu.mUI.btsize*12, 0,-2,  menu.mUI.btsize,menu.mUI.btsize);
			
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, tpX+ -20, tpY+  +310, 30000, 0);
		}
	}
	
	/**
	 * Candy version of DrawBTUpBuyGold. It differs in image 228, text key MenuAdd.16 and button id
	 * 30052.
	 */
	void DrawBTUpBuyCandy() {
		int tmpColor[] = {244, 159, 10};
		String tmpStr =  Messages.getString("MenuAdd.12");
		
		float scale = SubSize/SubTargetSize;
		SubPopupBackBlack();
		
		float tpX = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float tpY = 358 - (GameMain.CommonImg.si[1].hei/2)*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, tpX, tpY, SubSize);
		
		fm.SetFont(1, 56 , tmpColor[0],tmpColor[1], tmpColor[2], 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, Menu.WIDTH/2, tpY+ 44*scale, 20, -5, scale,scale);
		
		im.DrawImgS(MenuUI.MenuImg, 285, tpX+ 31*scale,tpY+ 86*scale, scale*531, scale*157);
		im.DrawImgS(MenuUI.MenuImg, 2, tpX+ 120*scale,tpY+ 110*scale, scale*71, scale*81);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 80, tpX+ 243*scale,tpY+ 130*scale, scale);
		im.DrawImgS(MenuUI.MenuImg, 228, tpX+ 319*scale,tpY+ 100*scale, scale*182, scale*108);
		
		tmpStr =  Messages.getString("MenuAdd.19");
		fm.SetFont(2, 30 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+ 120*scale, tpY+ 204*scale, 0,-2,  scale,scale);
		
		tmpStr = String.format(Messages.getString("MenuAdd.28"), GetBTUpTradeValueString());
		fm.SetFont(2, 36 , 255,255,0, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+  332*scale, tpY+ 198*scale, 0,-2,  scale,scale);
		
		tmpStr = Messages.getString("MenuAdd.16");
		fm.SetFont(2, 18 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+ 177*scale, tpY+  258*scale, 0,-2,  scale,scale);

		if(SubMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 286, tpX+ 178*scale, tpY+  288*scale, scale);
			tmpStr = Messages.getString("MenuAdd.25");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, tpX + 339*scale, tpY +300*scale, 0, -2, scale, scale);
			
		}
		else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 286, tpX+  +178, tpY+  +288, 30052, 0);
			tmpStr = Messages.getString("MenuAdd.25");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, menu.mUI.btx+menu.mUI.btsize*161, menu.mUI.bty+menu.mUI.btsize*12, 0,-2,  menu.mUI.btsize,menu.mUI.btsize);
			
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, tpX+ -20, tpY+  +310, 30000, 0);
		}
	}
	
	/**
	 * Trumpet version. It shows a fixed value text (MenuAdd.27) instead of the trade amount, and
	 * uses image 283 and button id 30053.
	 */
	void DrawBTUpBuyTrumpet() {
		int tmpColor[] = {244, 159, 10};
		String tmpStr = Messages.getString("MenuAdd.13");
		
		float scale = SubSize/SubTargetSize;
		SubPopupBackBlack();
		
		float tpX = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float tpY = 358 - (GameMain.CommonImg.si[1].hei/2)*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, tpX, tpY, SubSize);

		fm.SetFont(1, 56 , tmpColor[0],tmpColor[1], tmpColor[2], 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, Menu.WIDTH/2, tpY + 44*scale, 20, -5, scale,scale);
		
		im.DrawImgS(MenuUI.MenuImg, 285, tpX + 31*scale,tpY + 86*scale, scale*531, scale*157);
		im.DrawImgS(MenuUI.MenuImg, 2, tpX + 120*scale,tpY + 110*scale, scale*71, scale*81);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 80, tpX+243*scale,tpY + 130*scale, scale);
		im.DrawImgS(MenuUI.MenuImg, 283, tpX + 319*scale,tpY + 100*scale, scale*182, scale*108);
		
		tmpStr = Messages.getString("MenuAdd.20");
		fm.SetFont(2, 30 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+ 120*scale, tpY+204*scale, 0,-2,  scale,scale);
		
		tmpStr = Messages.getString("MenuAdd.27");
		fm.SetFont(2, 36 , 255,255,0, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+332*scale, tpY+198*scale, 0,-2,  scale,scale);
		
		tmpStr = Messages.getString("MenuAdd.17");
		fm.SetFont(2, 18 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX+177*scale,tpY+258*scale, 0,-2,  scale,scale);

		if(SubMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 286, tpX+ 178*scale, tpY+288*scale, scale);
			tmpStr = Messages.getString("MenuAdd.26");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, tpX + 339*scale, tpY + 300*scale, 0, -2,  scale,scale);
		}

		else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 286, tpX+ +178, tpY+ +288, 30053, 0);
			tmpStr = Messages.getString("MenuAdd.26");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, menu.mUI.btx+menu.mUI.btsize*161, menu.mUI.bty+menu.mUI.btsize*12, 0,-2,  menu.mUI.btsize,menu.mUI.btsize);
			
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, tpX+ -20, tpY+  +310, 30000, 0);
		}
	}
	
	/**
	 * PVP trumpet version, using image 284 and button id 30054.
	 */
	void DrawBTUpBuyPVPTrumpet() {
		int tmpColor[] = {244, 159, 10};
		String tmpStr = Messages.getString("MenuAdd.14");
		
		float scale = SubSize/SubTargetSize;
		SubPopupBackBlack();
		
		float tpX = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*SubSize)/2;
		float tpY = 358 - (GameMain.CommonImg.si[1].hei/2)*SubSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg, 1, tpX, tpY, SubSize);

		fm.SetFont(1, 56 , tmpColor[0],tmpColor[1], tmpColor[2], 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, Menu.WIDTH/2, tpY + 44*scale, 20, -5, scale,scale);
		
		im.DrawImgS(MenuUI.MenuImg, 285, tpX+ 31*scale,tpY+ 86*scale, scale*531, scale*157);
		im.DrawImgS(MenuUI.MenuImg, 2, tpX+ 120*scale,tpY+ 110*scale, scale*71, scale*81);
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 80, tpX+ 243*scale,tpY+ 130*scale, scale);
		im.DrawImgS(MenuUI.MenuImg, 284, tpX+ 319*scale,tpY+ 100*scale, scale*182, scale*108);
		
		tmpStr = Messages.getString("MenuAdd.20");
		fm.SetFont(2, 30 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX + 120*scale, tpY + 204*scale, 0, -2, scale,scale);
		
		tmpStr = Messages.getString("MenuAdd.20");
		fm.SetFont(2, 36 , 255,255,0, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX + 332*scale, tpY + 198*scale, 0, -2, scale,scale);
		
		tmpStr = Messages.getString("MenuAdd.18");
		fm.SetFont(2, 18 , 255,255,255, 255);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(tmpStr, tpX + 177*scale, tpY + 258*scale ,0, -2, scale,scale);

		if(SubMode == 0) {
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 286, tpX+ 178*scale, tpY+ 288*scale, scale);
			tmpStr = Messages.getString("MenuAdd.26");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, tpX+339*scale, tpY+300*scale, 0,-2,  scale,scale);
			
		}

		else {
			menu.mUI.DrawButton(MenuUI.MenuImg, 286, tpX+ +178, tpY+ +288, 30054, 0);
			tmpStr = Messages.getString("MenuAdd.26");
			fm.SetFont(1, 30 , 255,255,255, 255);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(tmpStr, menu.mUI.btx+menu.mUI.btsize*161, menu.mUI.bty+menu.mUI.btsize*12, 0,-2,  menu.mUI.btsize,menu.mUI.btsize);
			
			menu.mUI.DrawButton(MenuUI.MenuImg, 78, tpX+  -20, tpY+ +310, 30000, 0);
		}

	}

}
