/*
 * Draws a six-tab shop screen on the menu and routes touches to it. DrawShop paints the tab strip
 * and then the body of the tab in AsobiShopTab, and ShopTouch hit-tests the same layout, handing
 * pressed buttons to menu.mUI by numeric id. Tabs 0 to 2 show a money figure from sellGold with a
 * grid of buttons. Tabs 3 and 4 share one sorted, scrollable grid (ShopInven), filled either with
 * sellable generals by SetGeneralSellInven or with unequipped, unlocked items by SetItemInfo, and
 * tab 5 shows a two-column list of messages added by InsertMessageData. LoadMenuUI must run before
 * drawing, since it creates the message list, the grid and the image stack that DeleteMenuUI
 * frees; removals are deferred to a later frame through CheckDelete and the tab 5 frame counter.
 */
package com.landetix.jp.sd3.menu;

import android.opengl.GLES11;

import com.landetix.image.ImageLoader;
import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.InvenSortData;
import com.landetix.sd3.menu.MenuCheck;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.MenuString;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.string.Messages;

import java.util.ArrayList;

/**
 * Keeps state between frames: scroll positions, the pending deletion and the message list live in
 * fields, so draw and touch calls on successive frames see the same values.
 */
public class AsobiShop
{
	/**
	 * The image processor and font manager below are the menu's own, copied once in the
	 * constructor.
	 */
	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;
	/**
	 * Picks the body DrawShop and ShopTouch use; only 0 to 5 have a body, and any other value
	 * draws just the tab strip and the 1407 button.
	 */
	public int AsobiShopTab;
	/**
	 * Shared by tabs 3 and 4: its Show array holds gInven indices after SetGeneralSellInven and
	 * items indices after SetItemInfo, so the matching setter must run when switching between
	 * those tabs.
	 */
	public InvenSortData ShopInven;
		
	/**
	 * Null until the first LoadMenuUI and again after DeleteMenuUI.
	 */
	ImgStack AsobiImg = null;
	/**
	 * Index waiting to be removed from gInven or items; -1 means nothing is pending.
	 */
	int _DeleteChoice = -1;
	public boolean hasAccount = false;
	public int depositLimit = 0;
	public int depositRemaining = 0;
	/**
	 * Package-private, so only code in this package creates the shop.
	 */
	AsobiShop(Menu menu)
	{
		this.menu = menu;
		this.im = menu.im;
		this.fm = menu.fm;
	}
	/**
	 * Resets per-visit state; it can run more than once, because the image stack is only loaded
	 * while AsobiImg is null.
	 */
	public void LoadMenuUI()
	{
		_DeleteChoice = -1;
        hasAccount = false;
        depositLimit = 0;
        depositRemaining = 0;


		// A fresh list drops messages from any earlier visit; asobi_mdatcount starts at 6, so tab
		// 5 shows six dimmed slots, three rows of two, until data arrives.
		asobi_mdat = new ArrayList<ShopItemData>();
		asobi_mdatcount = 6;
		if(AsobiImg == null)
		{
			AsobiImg = new ImgStack();
			ImageLoader.LoadImgStack(AsobiImg, BaseActivity.getResourceID("raw.asobimo"));
		}
		// A new grid on each call, so sort and scroll state from a prior visit is not kept.
		ShopInven = new InvenSortData();
		InvenSortData.Init(ShopInven, 3, 438, 110);
	}
	
	public void DeleteMenuUI()
	{
		// Nulling the field lets the next LoadMenuUI load the stack again instead of reusing a
		// freed one.
		if(AsobiImg != null){ImageLoader.DeleteImgStack(AsobiImg);AsobiImg = null;}
	}
	
	/**
	 * Draw order matters: strip, tab buttons, tab body, then the 1407 button last so it stays on
	 * top of the body.
	 */
	public void DrawShop()
	{
		float tempx = 0;
		float tempy = 0;	
	
		// Image 183 starts 100 px left of the screen and is WIDTH+200 wide, so it overhangs both
		// edges by 100 px.
		im.DrawImgS(menu.mUI.MenuImg, 183, (-100), (75)-25, (Menu.WIDTH+200), menu.mUI.MenuImg.si[183].hei);
	
		for(int i = 0 ; i < 6 ; i++)
		{
			// Tabs sit 128 px apart from x = -3, so tab 5 starts at 637.
			tempx = (0) + 128*i-3;
			tempy = (75)-7;
			int temp;
	
			// Each tab owns two images in AsobiImg: the odd index 2i+1 when idle and the next even
			// one when selected, so i = 2 uses 5, or 6 when tab 2 is open.
			temp = i*2+1;
			if(i == AsobiShopTab)	temp++;
	
			menu.mUI.DrawButton(AsobiImg, temp,	tempx, tempy, 1401+i, 4);
		}
	
		switch(AsobiShopTab)
		{
			case 0:	renderTab_00();	break;
			case 1:	renderTab_01();	break;
			case 2:	renderTab_02();	break;
			case 3:
			{
				// Tabs 3 and 4 update the grid scroll and turn the choice ring 5 degrees per
				// frame, wrapping at 360, then apply any pending deletion before rendering, so the
				// body is drawn from the rebuilt list.
				MenuCheck.CheckScroll(ShopInven.scrollData);
				menu.mUI.GeneralInvenAngle = (menu.mUI.GeneralInvenAngle+5)%360;					
				DeleteGeneral();				
				renderTab_03();
			}break;
			case 4:
			{
				MenuCheck.CheckScroll(ShopInven.scrollData);
				menu.mUI.GeneralInvenAngle = (menu.mUI.GeneralInvenAngle+5)%360;					
				// DeleteItem removes from items where case 3 removes from gInven, so the index
				// given to CheckDelete must belong to the list of the tab that is open.
				DeleteItem();
				renderTab_04();
			}break;
			case 5:	renderTab_05();	break;
		}
	
		menu.mUI.DrawButton(menu.mUI.MenuImg, 78, 7, 559, 1407, 0);
	}
	
	public void ShopTouch(TouchData touch)
	{		
		// All touches are ignored while the tab 5 frame counter is running; ActionTap5 sets it
		// back to 0.
		if(mPresentsFrame > 0)	return;
	
		menu.mUI.CheckButton(menu.mUI.MenuImg, 78, 7, 559, 1407, touch);
		// Tabs are tested from the rightmost (1406) to the leftmost (1401), at the same x
		// positions DrawShop uses, all with the size of image 1.
		for(int i = 0 ; i < 6 ; i++) menu.mUI.CheckButton(AsobiImg, 1, (0) + 128*(5-i)-3, (75)-7, 1401+5-i, touch);
	
		switch(AsobiShopTab)
		{
			case 0: touchTab_00(touch); break;
			case 1: touchTab_01(touch); break;
			case 2: touchTab_02(touch); break;
			case 3: touchTab_03(touch); break;
			case 4: touchTab_04(touch); break;
			case 5: touchTab_05(touch); break;
		}
	}
	
	/**
	 * Mirrors the layout renderTab_00 draws: buttons 1408 and 1450, a 3x3 grid with ids 1451 to
	 * 1459 on a 73 px step, then 1460 and 1461. For i = 4 the cell is at x 871+73 = 944, y 190+73
	 * = 263, id 1455.
	 */
	void touchTab_00(TouchData touch)
	{
		int addY = 0;

		// addY is always 0, so this button is tested at the drawn position 436,474.
		menu.mUI.CheckButton(AsobiImg, 0, (436), (474+addY), 1408, touch);
		menu.mUI.CheckButton(AsobiImg, 13, (944), (409), 1450, touch);
		for(int i = 0 ; i < 9 ; i++)
		{
		menu.mUI.CheckButton(AsobiImg, 14+i, (871+(i%3)*73), (190+(i/3)*73), 1451+i, touch);
		}
		menu.mUI.CheckButton(AsobiImg, 24, (871), (409), 1460, touch);
		menu.mUI.CheckButton(AsobiImg, 23, (1017), (409), 1461, touch);
	}
	
	/**
	 * Tabs 0, 1 and 2 differ only in the header image (26, 27, 28) and the message key; any layout
	 * change must be made in all three and in their touch twins.
	 */
	void renderTab_00()
	{
		im.DrawImgS(AsobiImg, 26, (426), (186));

		im.DrawImgS(AsobiImg, 25, (300), (353), (456), (57));		
		fm.SetFont(1,26,255,255,255, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.103"), (534), (441), 0, 20);
		
		// Utils.GetMoneyNumber turns sellGold into the string shown in the 40 pt font above the
		// label.
		String _myMoney = Utils.GetMoneyNumber(sellGold);
		fm.SetFont(1,40,255,255,255, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(_myMoney, (534), (382), 0, 20);
		
		menu.mUI.DrawButton(AsobiImg, 0, (436), (474), 1408, 0);
		menu.mUI.DrawButton(AsobiImg, 13, (944), (409), 1450, 0);
		for(int i = 0 ; i < 9 ; i++)
		{
		menu.mUI.DrawButton(AsobiImg, 14+i, (871+(i%3)*73), (190+(i/3)*73), 1451+i, 0);
		}
		menu.mUI.DrawButton(AsobiImg, 24, (871), (409), 1460, 0);
		menu.mUI.DrawButton(AsobiImg, 23, (1017), (409), 1461, 0);
	}

	/**
	 * Same hit tests as touchTab_00, kept in step with renderTab_01.
	 */
	void touchTab_01(TouchData touch)
	{
		int addY = 0;
		menu.mUI.CheckButton(AsobiImg, 0, (436), (474+addY), 1408, touch);
		menu.mUI.CheckButton(AsobiImg, 13, (944), (409), 1450, touch);
		for(int i = 0 ; i < 9 ; i++)
		{
		menu.mUI.CheckButton(AsobiImg, 14+i, (871+(i%3)*73), (190+(i/3)*73), 1451+i, touch);
		}
		menu.mUI.CheckButton(AsobiImg, 24, (871), (409), 1460, touch);
		menu.mUI.CheckButton(AsobiImg, 23, (1017), (409), 1461, touch);
	}
	
	/**
	 * Header image 27 with key MenuAdd.102; otherwise the same as renderTab_00.
	 */
	void renderTab_01()
	{
		im.DrawImgS(AsobiImg, 27, (426), (186));
		im.DrawImgS(AsobiImg, 25, (300), (353), (456), (57));	
		fm.SetFont(1,26,255,255,255, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.102"), (534), (441), 0, 20);
		String _myMoney = Utils.GetMoneyNumber(sellGold);
		fm.SetFont(1,40,255,255,255, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(_myMoney, (534), (382), 0, 20);
		menu.mUI.DrawButton(AsobiImg, 0, (436), (474), 1408, 0);
		menu.mUI.DrawButton(AsobiImg, 13, (944), (409), 1450, 0);
		for(int i = 0 ; i < 9 ; i++)
		{
		menu.mUI.DrawButton(AsobiImg, 14+i, (871+(i%3)*73), (190+(i/3)*73), 1451+i, 0);
		}
		menu.mUI.DrawButton(AsobiImg, 24, (871), (409), 1460, 0);
		menu.mUI.DrawButton(AsobiImg, 23, (1017), (409), 1461, 0);
	}
	
	/**
	 * Same hit tests as touchTab_00, kept in step with renderTab_02.
	 */
	void touchTab_02(TouchData touch)
	{
		int addY = 0;
		menu.mUI.CheckButton(AsobiImg, 0, (436), (474+addY), 1408, touch);
		menu.mUI.CheckButton(AsobiImg, 13, (944), (409), 1450, touch);
		for(int i = 0 ; i < 9 ; i++)
		{
		menu.mUI.CheckButton(AsobiImg, 14+i, (871+(i%3)*73), (190+(i/3)*73), 1451+i, touch);
		}
		menu.mUI.CheckButton(AsobiImg, 24, (871), (409), 1460, touch);
		menu.mUI.CheckButton(AsobiImg, 23, (1017), (409), 1461, touch);
	}
	/**
	 * Header image 28 with key MenuAdd.104.
	 */
	void renderTab_02()
	{
		im.DrawImgS(AsobiImg, 28, (426), (186));
		im.DrawImgS(AsobiImg, 25, (300), (353), (456), (57));	
		fm.SetFont(1,26,255,255,255, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.104"), (534), (441), 0, 20);
		
		String _myMoney = Utils.GetMoneyNumber(sellGold);
		fm.SetFont(1,40,255,255,255, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(_myMoney, (534), (382), 0, 20);
		menu.mUI.DrawButton(AsobiImg, 0, (436), (474), 1408, 0);
		menu.mUI.DrawButton(AsobiImg, 13, (944), (409), 1450, 0);
		for(int i = 0 ; i < 9 ; i++)
		{
		menu.mUI.DrawButton(AsobiImg, 14+i, (871+(i%3)*73), (190+(i/3)*73), 1451+i, 0);
		}
		menu.mUI.DrawButton(AsobiImg, 24, (871), (409), 1460, 0);
		menu.mUI.DrawButton(AsobiImg, 23, (1017), (409), 1461, 0);
	}

	/**
	 * A touch is a press (act 0), a release (ReleaseCheck) or a move. The press records which cell
	 * is under the finger, a release fires only when the same cell is still under it, and a move
	 * either cancels the press or scrolls the grid.
	 */
	void touchTab_03(TouchData touch)
	{
		int addX = 550;

		// Sort buttons use ids 60 to 62, the ids DrawGeneralInven draws them with.
		if(touch.act == 0)
		{
			for(int i = 0 ; i < 3 ; i++)
			{
				menu.mUI.CheckButton(menu.mUI.MenuImg, 69, (815)+i*109, (75), 60+i, touch);
			}
		
			// Each press starts with no choice and no scrolling. A cell is picked only when no
			// button took the touch and x is at least 790 (550+240), and scrolling is armed only
			// when scrollData[1] is above zero.
			ShopInven.scrollOK = false;
			menu.mUI.PressChoice = -1;
			if(menu.mUI.butNum == -1 && touch.x >= addX+240)
			{
				menu.mUI.PressChoice = GetChoiceGeneralInven(touch.x, touch.y);
				if(ShopInven.scrollData[1] > 0)	ShopInven.scrollOK = true;
			}
		}
		else
		{
			if(touch.ReleaseCheck == true)
			{
				if(menu.mUI.PressChoice >= 0 && menu.mUI.PressChoice == GetChoiceGeneralInven(touch.x, touch.y))
				{
					// Codes of 11000 and up are empty slots from GetChoiceGeneralInven and pass
					// through unchanged; a real gInven index gets 10000 added, so general 7
					// becomes 10007 while empty slot 14 stays 11014.
					if( menu.mUI.PressChoice >= 11000 )
					{
						menu.mUI.SetBut(menu.mUI.PressChoice);
						
					}else{						
						menu.mUI.SetBut(10000+menu.mUI.PressChoice);
					}
				}
			}
			else
			{
				if(ShopInven.scrollOK == true)
				{
					// A move of 5 px or more since the last sample drops the press; the grid then
					// scrolls by two thirds of the move, so a 6 px upward drag adds 4 to
					// scrollData[2], and scrollData[3] is zeroed.
					if(Math.abs(touch.lasty - touch.y) >= 5)	menu.mUI.PressChoice = -1;
					if(menu.mUI.PressChoice == -1)
					{
						ShopInven.scrollData[2] += (touch.lasty - touch.y)/(1.5f);
						ShopInven.scrollData[3] = 0;
					}
				}
			}
		}
	
		// Tested on every touch phase, at the same spot renderTab_03 draws it.
		menu.mUI.CheckButton(AsobiImg, 0, (431)-10, (474), 1408, touch);
	}
	
	/**
	 * The left side shows the chosen general's figure and stats and the right side the sellable
	 * grid; with no choice, only the label, the dark panel and the grid appear.
	 */
	void renderTab_03()
	{
		int addX = 550;
		int width = Menu.WIDTH;
		
		fm.SetFont(1,26,255,255,255, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.105"), (52), (492), 0, 0);
		
		if(ShopInven.Choice >= 0)
		{
			menu.mUI.DrawShadowFXG(menu.mUI.GeneralFXG[MenuUI.NowKing][3], 324, 450, menu.mUI.GeneralFxgData[MenuUI.NowKing][3][7], 1, menu.mUI.shadowFrame[5][0]*1.7f, true);
		}	
	
		// A 60% black panel at x 629 (550+79), 162 wide and 468 tall, sits behind part of the
		// grid.
		im.SetColor((0), (0), (0), 0.6f);	
		im.FillRect(addX+79, 125, 162, 468);
		
		// DrawGeneralInfo draws nothing for Choice -1.
		DrawGeneralInfo(ShopInven.Choice, 76);
	
		DrawGeneralInven(8);
	
		menu.mUI.DrawButton(AsobiImg, 0, (431)-10, (474), 1408, 0);
	}
	
	
	////////////////////아이템
	
	
	void touchTab_04(TouchData touch)
	{
		// Like touchTab_03, but with two sort buttons (54, 55) and items instead of generals, and
		// the release code is built from the slot position i rather than an items index, so slot 3
		// fires 360003.
		int addX = 550;
		if(touch.act == 0)
		{
			for(int i = 0 ; i < 2 ; i++)
			{
				menu.mUI.CheckButton(menu.mUI.MenuImg, 69, (540+374)+i*109, (75), 54+i, touch);
			}

			ShopInven.scrollOK = false;
			menu.mUI.PressChoice = -1;
			// GetItemByItemSet itself returns -1 while a button is held, which stands in for the
			// butNum test tab 3 makes here.
			if(touch.x >= addX+240)
			{
				menu.mUI.PressChoice = GetItemByItemSet(0, touch.x, touch.y);
				if(ShopInven.scrollData[1] > 0)	ShopInven.scrollOK = true;
			}
		}
		else if(touch.ReleaseCheck == true)
		{
			if(menu.mUI.PressChoice >= 0 && menu.mUI.PressChoice == GetItemByItemSet(0, touch.x, touch.y))	menu.mUI.SetBut( 360000+menu.mUI.PressChoice);
		}
		else
	    {	    	
	    	if(ShopInven.scrollOK)
	    	{
	    		// Unlike tab 3, very small moves still scroll: under 2 px the grid follows while
	    		// the press is kept, 2 to 4 px keeps the press without scrolling, and 5 px or more
	    		// cancels it and scrolls. A 3 px move therefore leaves both grid and press
	    		// unchanged.
	    		float tValue = Math.abs(touch.lasty - touch.y);
	    		
				if(tValue >= 5) menu.mUI.PressChoice = -1;

	    		if(tValue < 2 || menu.mUI.PressChoice == -1)
				{
	    			ShopInven.scrollData[2] += (touch.lasty - touch.y)/(1.5f);
	    			ShopInven.scrollData[3] = 0;
				}
	    	}
	    }
		// Button 1408 is tested at 512, where renderTab_04 draws it.
		menu.mUI.CheckButton(AsobiImg, 0, (505)+7, (474), 1408, touch);
	}
	
	/**
	 * The chosen item's panel, the grid and its sort buttons all come from DrawItemInven.
	 */
	void renderTab_04()
	{
		fm.SetFont(1,26,255,255,255, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(Messages.getString("MenuAdd.106"), (143), (497), 0, 0);
		
		DrawItemInven();
	
		menu.mUI.DrawButton(AsobiImg, 0, (505)+7, (474), 1408, 0);
	}


	//////////////////////////////메세지박스
	
	void touchTab_05(TouchData touch)
	{
		// Uses this class's own PressChoice, not menu.mUI's. A press inside the list area (x 122
		// to 1045, y 167 to 519) arms scrolling; asobi_mdatcount never drops below 6 once
		// LoadMenuUI has run, so the row test on a later move decides whether scrolling stays on.
		if(touch.act == 0)
		{
			PressChoice = GetchoiceMBox(0, 78, touch.x, touch.y);			
			MBoxScrollOK = false;
			if(menu.mUI.butNum == -1 && asobi_mdatcount > 3 && touch.x >= (122) && touch.x <= (122+923) && touch.y >= (78+89) && touch.y <= (78+441))
			{
				MBoxScrollOK = true;			
			}
		}
		else
		{
			if(touch.ReleaseCheck == true)
			{
				// A release fires 6000 plus the box index only when the same box is under the
				// finger as at the press; the choice is cleared either way.
				if(PressChoice >= 0 && PressChoice == GetchoiceMBox(0, 78, touch.x, touch.y)) menu.mUI.SetBut( 6000+PressChoice);
				PressChoice = -1;
			}

			if(MBoxScrollOK )
			{			
				// More than 3 px of movement drops the press; the target then moves by a fiftieth
				// of the drag, so a 50 px drag moves it one row, or 118 px of list.
				if(Math.abs(touch.lasty - touch.y) > 3) PressChoice = -1;
				
				if(PressChoice == -1) MBox_Scroll_Target += (touch.lasty - touch.y)/(50.0f);				
				
				
				// While the finger stays inside the area and there are more than three rows,
				// GetTargetScrollTarget gets the three visible rows and the row count; leaving the
				// area, or having three rows or fewer, ends the scroll and passes true as if
				// released.
				if( asobi_mdatScrollCount > 3 && touch.x >= (122) && touch.x <= (122+923) && touch.y >= (78+89) && touch.y <= (78+441) )
				{	
					MBox_Scroll_Target = MenuCheck.GetTargetScrollTarget( MBox_Scroll_Target , 3 , asobi_mdatScrollCount , touch.ReleaseCheck );					
				}else{
					MBoxScrollOK = false;	
					MBox_Scroll_Target = MenuCheck.GetTargetScrollTarget( MBox_Scroll_Target , 3 , asobi_mdatScrollCount , true );					
				}
			}	
		}
	}
	/**
	 * Lays out the slots two per row, 473 wide and 118 tall, starting at 122,89 above a 78 px base
	 * and shifted up by MBoxScrollY. Slot 5 is column 1, row 2, at x 595 and y 325 minus
	 * MBoxScrollY.
	 */
	void renderTab_05()
	{		
		float tempx = 0;
		float tempy = 0;
		int i = 0;
		
		float mesBoxX = 122f;
		float mesBoxY = 89f;
		float mesBoxWidth = 473f;
		float mesBoxHeight = 118f;
		float mesBoxMarginW = 0f;
		float mesBoxMarginH = 0f;
		int mesBoxNum = 2;
		float boxScale = 1f;
		float scrollHeight = 352;
		
		// Clipping to the 923 x 352 list area hides the parts of boxes that scroll past its top or
		// bottom.
		im.SetClip( 122 , 78+89 , 923 , (int)scrollHeight );
		for(i = 0 ; i < asobi_mdatcount ; i++)
		{
			tempx = mesBoxX + (i%mesBoxNum) * (mesBoxWidth + mesBoxMarginW);

			tempy = mesBoxY + (i/mesBoxNum) * (mesBoxHeight + mesBoxMarginH) - MBoxScrollY;


			// Boxes wholly above y 89, or starting at 440 (78+362) or below, are skipped rather
			// than drawn clipped.
			if(tempy + mesBoxHeight <= 89 || tempy >= 78+362) continue;


			DrawMessageBox(i, 0, 78, tempx + 0.5f, tempy, boxScale);
		}
		im.FreeClip();


		// 스크롤 바 //
		if( asobi_mdatScrollCount > 3 )
		{			
			// The track is 13 px shorter than the list. The thumb moves over the track minus its
			// own height, in proportion to MBoxScrollY over the largest scroll, (rows-3)*118,
			// since three rows fit; with 5 rows and MBoxScrollY 118 it sits halfway, and the two
			// clamps keep it on the track.
			im.DrawImgS(MenuUI.MenuImg, 64, (0) + 1057, (78) + 90, MenuUI.MenuImg.si[64].wid*1f, scrollHeight-13);

			float test = ( (scrollHeight-13) - MenuUI.MenuImg.si[65].hei )*MBoxScrollY / ( (asobi_mdatScrollCount-3) * 118);
			if( test < 0 ) test = 0;
			if( test > (scrollHeight-13) - MenuUI.MenuImg.si[65].hei ) test = (scrollHeight-13) - MenuUI.MenuImg.si[65].hei;
			
			im.DrawImgSSizeNotCenter( MenuUI.MenuImg , 65 , (0) + 1057 , 78 + (test + 90) * boxScale, 1f*boxScale );	
		}		


		String str = Messages.getString("MenuAdd.107");
		fm.SetFont(2,20,255,255,255, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStrSize( str, 593, 550, 20, -1, 1,1);	
	
		// Scrolling and the present countdown advance here once per drawn frame of tab 5, so they
		// stop while another tab is shown.
		ActionTap5();
	}

	/**
	 * Sets MBoxScrollY from MenuCheck.GetTargetScroll, given the target row and the 118 px row
	 * height, then runs the countdown. Once mPresentsFrame is set above 0 it counts up each frame;
	 * after passing 30 it waits at 30 while mPresentsGetting is true, and otherwise removes the
	 * marked entries and returns to 0. A counter set to 1 reaches 31 after 30 frames.
	 */
	private void ActionTap5()
	{
		MBoxScrollY = MenuCheck.GetTargetScroll( MBoxScrollY , MBox_Scroll_Target , 118 , 5 );
		if( mPresentsFrame > 0 )
		{
			mPresentsFrame++;
			if( mPresentsFrame > 30 )
			{
				if( mPresentsGetting )
				{
					mPresentsFrame = 30;
				}else{
					CheckPresentDelete();
					mPresentsFrame = 0;
				}
			}
		}
	}


	/**
	 * Messages in display order; index i is drawn in column i%2, row i/2.
	 */
	public ArrayList<ShopItemData>	asobi_mdat;
	/**
	 * Number of slots drawn: the list size but never below 6, so short lists are padded with empty
	 * boxes.
	 */
	public int asobi_mdatcount;
	/**
	 * Row count, asobi_mdatcount / 2 rounded up; scrolling needs more than 3.
	 */
	public int asobi_mdatScrollCount;
	/**
	 * 0 means idle; while it is above 0, touches are ignored and ActionTap5 counts it up.
	 */
	int mPresentsFrame;
	/**
	 * While true, every box is drawn dimmed and the countdown holds at 30.
	 */
	public boolean mPresentsGetting;

	/**
	 * Shown on tabs 0 to 2 through Utils.GetMoneyNumber.
	 */
	public int sellGold;
	
	/**
	 * Hit-tests with the same grid as renderTab_05, where x and y are the same base offset passed
	 * to DrawMessageBox (0, 78). Padding slots past the list size never match, and nothing matches
	 * while a button is held.
	 */
	private int GetchoiceMBox(float x , float y , float _mx , float _my)
	{		
		int mesBoxNum = 2;
		float mesBoxWidth = 473f;
		float mesBoxHeight = 118f;
		float mesBoxMarginW = 0f;
		float mesBoxMarginH = 0f;
		float mesBoxX = 122f + 0f;
		float mesBoxY = 89f + 0f + 0;
		
		float tx = 0;
		float ty = 0;		
		int i;
		
		if( menu.mUI.butNum != -1 ) return -1;
		
		int FinalShowCount = asobi_mdatcount;
	
		for( i = 0 ; i < FinalShowCount ;i++ )
		{
			
			if( i >= asobi_mdat.size() )	continue;
	
			tx = mesBoxX + (i%mesBoxNum) * (mesBoxWidth + mesBoxMarginW);
			ty = mesBoxY + (i/mesBoxNum) * (mesBoxHeight + mesBoxMarginH) - MBoxScrollY;
			
			if( ty + mesBoxHeight < 89 )	continue;
			if( ty > 78+362 )	continue;
	
			// The hit box is image 196, the box frame, at its natural size.
			if( Utils.InRect( x + tx, y + ty, menu.mUI.MenuImg.si[196].wid, menu.mUI.MenuImg.si[196].hei , _mx , _my ) )		return i;

		}
		return -1;
	}
	/**
	 * Draws one box, with offx and offy as the slot position and x and y as the base. A padding
	 * slot, or any slot while mPresentsGetting is true, gets only the frame at 20% brightness.
	 */
	private void DrawMessageBox( int i , float x , float y , float offx , float offy, float scale )
	{
		if( asobi_mdat.size() <= i || mPresentsGetting )
		{
			// empty slot, drawn dimmed
			float gray = 0.2f;
			ImageProcess.SetGLColor(gray, gray, gray, gray);
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 196, x+offx * scale, y+offy * scale ,  scale, scale);
			// Restoring full white keeps the dim tint off everything drawn afterwards.
			ImageProcess.SetGLColor(1, 1, 1, 1);
			return;
		}
		
		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 196, x+offx * scale, y+offy * scale ,  scale);
		
		ShopItemData data = asobi_mdat.get(i);

		im.DrawImgSSizeNotCenter(MenuUI.MenuImg, 197, x+(32+offx) * scale, y+(23+offy) * scale ,  scale);
		fm.SetFont(2,18,73,61,36, 255);
	
		// The message starts 109 px into the box, at the same height as icon 197.
		fm.DrawStrWidSize( data.message , x+(109+offx) * scale, y+(23+offy) * scale, 0, -1, 210 , scale, scale);
		
		// The right-hand icon is centred on 376,58 within the box: types 1 to 3 use fixed images
		// 180 to 182, 6 a general and 35 an item, and other types show only the frame, icon 197
		// and text.
		switch( data.type )
		{
			case 1:
				im.DrawImgS(MenuUI.MenuImg, 180, (x+376+offx)-MenuUI.MenuImg.si[180].wid/2 , (y+58+offy)-MenuUI.MenuImg.si[180].hei/2);
				break;
			case 2:
				im.DrawImgS(MenuUI.MenuImg, 181, (x+376+offx)-MenuUI.MenuImg.si[181].wid/2 , (y+58+offy)-MenuUI.MenuImg.si[181].hei/2);
				break;
			case 3:
				im.DrawImgS(MenuUI.MenuImg, 182, (x+376+offx)-MenuUI.MenuImg.si[182].wid/2 , (y+58+offy)-MenuUI.MenuImg.si[182].hei/2);
				break;
			case 6:
				{
					// itemNum packs two parts: itemNum/1000 picks the GData row and the grade
					// mark, and itemNum%1000 the entry, whose icon lies on sheet index/28 at
					// column index minus 28 times that sheet. For 2059 that is sheet 2, column 3
					// and icon 18 plus FDANum.
					GeneralData gd = GameMain.GData[data.itemNum/1000][data.itemNum%1000];
					int ty = (data.itemNum%1000)/28;
					int tx = (data.itemNum%1000)-(ty)*28;				
					int iconNum = tx*6+gd.FDANum;
				
					float width = GameMain.GeneralIcon[ty].si[iconNum].wid*(0.5960265f);
					float height = GameMain.GeneralIcon[ty].si[iconNum].hei*(0.5960265f);
				
				
					// x and y are overwritten with the icon's top-left corner, which all following
					// offsets on this path use.
					x = (x+376+offx)-width/2;
					y = (y+58+offy)-height/2;
				
					
					im.DrawImgS(GameMain.GeneralIcon[ty], iconNum, x, y, 90,90);
					im.DrawImgSSizeNotCenter(GameMain.GradeMark, data.itemNum/1000, x+2*(0.5960265f), y+4*(0.5960265f), 0.4887417f, 0.4887417f);
				
					// NameType 0 draws the name alone. Other names get mark 71 centred above them,
					// using half the name width, and their overType 1 marker sits 6 units higher.
					if( gd.NameType == 0 )
					{	
						// overType 1 and 2 pick a number image from CommonImg, based at 65 or 80,
						// plus count.
						switch( data.overType )
						{
							case 1:
								im.DrawImgSSizeNotCenter(GameMain.CommonImg, 65+data.count, x+3*(0.5960265f), y+70*(0.5960265f), 0.5f*(0.5960265f), 0.5f*(0.5960265f));
								break;
							case 2:
								im.DrawImgSSizeNotCenter(GameMain.CommonImg, 80+data.count, x-3*(0.5960265f), y+70*(0.5960265f), 0.5f*(0.5960265f), 0.5f*(0.5960265f));
								break;
						}
						fm.SetFont(2,25,255,255,255,255);
						fm.SetStrokeColor(0, 0, 0, 255);
						
						fm.DrawStrSize(gd.Name, x+72*(0.5960265f), y+123*(0.5960265f), 20, -2 , 0.5960265f, 0.5960265f);
						
					}else{
						switch( data.overType )
						{
							case 1:
								im.DrawImgSSizeNotCenter(GameMain.CommonImg, 65+data.count, x+3*(0.5960265f), y+64*(0.5960265f), 0.5f*(0.5960265f), 0.5f*(0.5960265f));
								break;
							case 2:
								im.DrawImgSSizeNotCenter(GameMain.CommonImg, 80+data.count, x-3*(0.5960265f), y+70*(0.5960265f), 0.5f*(0.5960265f), 0.5f*(0.5960265f));
								break;
						}	
						
						fm.SetFont(2,25,255,255,255,255);
						fm.SetStrokeColor(0, 0, 0, 255);						
						fm.DrawStrSize(gd.Name, x+76*(0.5960265f), y+123*(0.5960265f), 20, -2 , 0.5960265f, 0.5960265f);
						
						float temp = FontManager.GetStrWidth_NoneCheck(gd.Name, -2);
						temp = temp / 2;
						im.DrawImgSSizeNotCenter(GameMain.CommonImg, 71, x+(79-temp)*(0.5960265f), y+105*(0.5960265f), 0.41721854f, 0.41721854f);
					}
				}
				break;
			case 35://장비
				{
					// The item icon is drawn 90 px square, so subtracting 45 centres it on the
					// same point as the other types.
					x = (x+376+offx)-45;
					y = (y+58+offy)-45;
					scale = 0.5960265f;
					im.DrawImgS(menu.mUI.ItemImg, data.itemIdx, x, y, 90, 90);
					// Grade mark by itemNum/1000, as for generals.
					im.DrawImgS(menu.mUI.ItemGradeMark, data.itemNum/1000, x-2, y+4, 28.899f, 32.193f);
					String str = GameMain.itemInfo[data.itemIdx].Name;
					fm.SetFont(2,25,255,255,255,255);
					fm.SetStrokeColor(0, 0, 0, 255);
					fm.DrawStrSize(str, x+72*scale, y+123*scale, 20, -2, scale, scale );					
				}
				break;
		}		
	}
	/**
	 * Inner, non-static class, so each instance belongs to a shop instance. InsertMessageData
	 * fills it, GetMessageData sets isGeted by itemId, and CheckPresentDelete removes entries that
	 * have it set.
	 */
	public class ShopItemData
	{
		public String itemId;
		public int count;
		public int itemNum;
		public int itemIdx;
		public int itemlevel;	
		public int overType;
		public boolean isGeted;			
		public String message;
		public int type;
	}
	
	/**
	 * Builds one entry, with believeMode picking between two format strings for each kind. Type 6
	 * formats a general's name and level, 35 an item's name found through ItemInven.FindNo, and 1
	 * to 3 a currency label from NET.24 to NET.26 with count; any other type keeps only the number
	 * and leaves message unset.
	 */
	public void InsertMessageData(String id, int num, int type, int itemLevel, int count, int upCount, boolean believeMode)
	{
		ShopItemData data = new ShopItemData();
		data.isGeted = false;
	
		switch(type)
		{
			case 6:	// 무장
			{
				data.itemNum = num;
				data.itemlevel = itemLevel;
				data.overType = upCount;
				data.count = count;				
				GeneralData gd = GameMain.GData[data.itemNum/1000][data.itemNum%1000];
				if( believeMode )
				{
					data.message = String.format(Messages.getString("MenuAdd.98"), gd.Name, data.itemlevel);
				}else{
					data.message = String.format(Messages.getString("MenuAdd.99"), gd.Name, data.itemlevel);
				}			
			}
			break;
			default:
			{
				data.itemNum = num;
			}
			break;
			case 35:	// 장비
			{
				data.itemNum = num;
				// itemIdx is used both for the name here and for the icon in DrawMessageBox.
				data.itemIdx = ItemInven.FindNo(data.itemNum);				
				data.itemlevel = itemLevel;	
				
				if( believeMode )
				{
					data.message = String.format(Messages.getString("MenuAdd.100"), GameMain.itemInfo[data.itemIdx].Name, data.itemlevel);				
				}else{
					data.message = String.format(Messages.getString("MenuAdd.101"), GameMain.itemInfo[data.itemIdx].Name, data.itemlevel);
				}	
			}
			break;
			case 1:
			{
				if( believeMode )
				{
					data.message = String.format(Messages.getString("MenuAdd.96"), Messages.getString("NET.24"), count);
				}else{
					data.message = String.format(Messages.getString("MenuAdd.97"), Messages.getString("NET.24"), count);
				}
			}
			break;
			case 2:
			{
				if( believeMode )
				{
					data.message = String.format(Messages.getString("MenuAdd.96"), Messages.getString("NET.25"), count);
				}else{
					data.message = String.format(Messages.getString("MenuAdd.97"), Messages.getString("NET.25"), count);
				}
			}
			break;
			case 3:
			{
				if( believeMode )
				{
					data.message = String.format(Messages.getString("MenuAdd.96"), Messages.getString("NET.26"), count);
				}else{
					data.message = String.format(Messages.getString("MenuAdd.97"), Messages.getString("NET.26"), count);
				}
			}
			break;
		}
		// id, type and count are stored for every type after the switch.
		data.itemId = id;
		data.type = type;
		data.count = count;
		
		asobi_mdat.add(data);
	
	
		// The counts follow the new size: seven messages give 7 slots and 4 rows, while three give
		// the floor of 6 slots and 3 rows.
		asobi_mdatcount = asobi_mdat.size();	 	
		if(asobi_mdatcount < 6) asobi_mdatcount = 6;
	 	
	 	asobi_mdatScrollCount = asobi_mdatcount / 2;
		if( asobi_mdatcount % 2 == 1 ) asobi_mdatScrollCount++;
		
		// The target is truncated to a whole row and the position jumps to it, so 1.6 becomes row
		// 1 and 118 px, cutting short any scroll in progress.
		MBox_Scroll_Target = (int)MBox_Scroll_Target;
		MBoxScrollY = MBox_Scroll_Target * 118;
	}
	/**
	 * Empties the list back to six padding slots and three rows; the scroll target is only
	 * truncated, not reset.
	 */
	public void ClearMessageData()
	{
		asobi_mdat.clear();
		
		asobi_mdatcount = asobi_mdat.size();	 	
		if(asobi_mdatcount < 6) asobi_mdatcount = 6;	
	 	
	 	asobi_mdatScrollCount = asobi_mdatcount / 2;
		if( asobi_mdatcount % 2 == 1 ) asobi_mdatScrollCount++;
		
		MBox_Scroll_Target = (int)MBox_Scroll_Target;
		MBoxScrollY = MBox_Scroll_Target * 118;
	}
	/**
	 * Removes every entry with isGeted set. After a removal, count is stepped back so the same
	 * index, which now holds the next entry, is checked again; padding indices past the list size
	 * are skipped.
	 */
	private void CheckPresentDelete()
	{
		for(int count = 0 ; count < asobi_mdatcount ; count++)
		{			
			if( count >= asobi_mdat.size() )	continue;
			
			ShopItemData data = asobi_mdat.get(count);
			
			if(data.isGeted == true)
			{
				asobi_mdat.remove(count);
				asobi_mdatcount = asobi_mdat.size();
				if(asobi_mdatcount < 6) asobi_mdatcount = 6;
				asobi_mdatScrollCount = asobi_mdatcount / 2;
				if( asobi_mdatcount % 2 == 1 ) asobi_mdatScrollCount++;
				
				count--;
				
				if( asobi_mdatcount <= 0 )
				{
					if( asobi_mdatScrollCount < 3 )
					{
						MBox_Scroll_Target = 0;
					}else{
						if( MBox_Scroll_Target > asobi_mdatScrollCount - 3 )
						{
							MBox_Scroll_Target = asobi_mdatScrollCount - 3;
						}
					}
					MBoxScrollY = MBox_Scroll_Target * 118;
					return;
				}
			}
		}
		// The target is then limited to rows-3, the last position that still fills three rows:
		// with 5 rows, a target of 3 becomes 2, or 236 px.
		if( asobi_mdatScrollCount < 3 )
		{
			MBox_Scroll_Target = 0;
		}else{
			if( MBox_Scroll_Target > asobi_mdatScrollCount - 3 )
			{
				MBox_Scroll_Target = asobi_mdatScrollCount - 3;
			}
		}
		MBoxScrollY = MBox_Scroll_Target * 118;
	}	
	/**
	 * Set by a press inside the list and cleared when a move leaves it.
	 */
	private boolean MBoxScrollOK = false;
	/**
	 * Scroll offset in pixels; the target below is in rows of 118 px.
	 */
	private float MBoxScrollY = 0;
	private float MBox_Scroll_Target = 0;
	/**
	 * Box index held between press and release on tab 5, -1 when none; separate from the
	 * menu.mUI.PressChoice used by tabs 3 and 4.
	 */
	protected int PressChoice;
	
	
	/**
	 * Marks every entry whose id equals GetID, so duplicates are all marked; they stay visible
	 * until CheckPresentDelete runs. Each stored itemId must be non-null, since equals is called
	 * on it.
	 */
	public void GetMessageData(String GetID)
	{
		
		for(int i = 0 ; i < asobi_mdat.size() ; i++)
		{
			ShopItemData data = asobi_mdat.get(i);
			
			if( data.itemId.equals(GetID) ) data.isGeted = true;
		}
	}
// 캐릭터 정보
	
	public void DrawGeneralInfo(int infoNo, float addY)
	{
		// infoNo is a gInven index, and a negative value draws nothing. The layout runs down from
		// addY: name with grade mark, experience bar, info strings, two skill icons, three
		// equipment slots and optional feature panels.
		float tempx = 0;
		float tempy = 0;
		
		if(infoNo < 0) return;
		
		float addX = 0;
		GeneralInven infoGeneral = GameMain.mydata.gInven.get(infoNo);
		GeneralData gd = GameMain.GData[infoGeneral.Num/1000][infoGeneral.Num%1000];
		
		// Names of three or more characters use 30 pt instead of 42 pt.
		if(gd.Name.length() >= 3)
		{
			fm.SetFont(1,30,255,255,255, 255);
		}else{
			fm.SetFont(1,42,255,255,255, 255);
		}
		fm.SetStrokeColor(0,0,0, 255);		
	
		// A tempy of -138 shifts every row up from the fixed offsets below.
		tempx = 636;
		tempy = -138;
	
		// addX tracks where the name ends, so the grade mark follows it; with a NameType other
		// than 0, mark 71 and a 2 px gap come first.
		if(gd.NameType == 0)
		{
			fm.DrawStr(gd.Name, tempx, addY+236+tempy, -3, 40);
			addX += FontManager.GetStrWidth_NoneCheck(gd.Name, -3);
		}else{
			// mark in front of the name
			im.DrawImgS(GameMain.CommonImg, 71, tempx, addY+234+tempy-GameMain.CommonImg.si[71].hei);
	
			addX += GameMain.CommonImg.si[71].wid+2;
	
			fm.DrawStr(gd.Name, addX+tempx, addY+236+tempy, -3, 40);
	
			addX += FontManager.GetStrWidth_NoneCheck(gd.Name, -3);
		}
	    
	    im.DrawImgS(menu.mUI.GradeMark, infoGeneral.Num/1000, addX+tempx, addY+194+tempy, 50, 45);
	
		int fontSize =22;
	
		fm.SetFont(2,fontSize,207,232,67, 255);
		fm.SetStrokeColor(0,0,0, 255);
		
		fm.DrawStr(MenuString.GENERAL_INVEN_CHOICE_INFO[0], 639, addY+260+tempy, -1, 40);
		
		// exp bar
		im.DrawImgS(menu.mUI.MenuImg2, 9, 637, addY+262+tempy);
		// The bar fills Exp out of (grade+1)*100, with grade = Num/1000, so grade 2 with 150 Exp
		// fills half the width.
		float barSize = menu.mUI.MenuImg2.si[10].wid * infoGeneral.Exp / ((infoGeneral.Num/1000+1)*100);
		im.DrawImgS(menu.mUI.MenuImg2, 10, 637, addY+262+tempy, 0,0,barSize, menu.mUI.MenuImg2.si[10].hei);
		
		fm.SetFont(2,18,241, 229, 201, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(MenuString.GENERAL_INVEN_CHOICE_INFO[1], 639, addY+276+tempy, -1, 0);
	
		fm.SetFont(2,18,241, 229, 201, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(MenuString.GENERAL_INVEN_CHOICE_INFO[2], 639, addY+315+tempy, -1, 40);	
	
		fm.SetFont(2,18,241, 229, 201, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(MenuString.GENERAL_INVEN_CHOICE_INFO[3], 639, addY+335+tempy, -1, 40);		
	
		fm.SetFont(2,18,241, 229, 201, 255);
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(MenuString.GENERAL_INVEN_CHOICE_INFO[4], 639, addY+355+tempy, -1, 40);
	
		fontSize = 16;
		fm.SetFont(2,fontSize,255,255,255, 255);
	
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(MenuString.GENERAL_INVEN_CHOICE_INFO[5], 673, addY+373+tempy, -1, 20);
		
		fontSize = 16;
		fm.SetFont(2,fontSize,255,255,255, 255);
	
		fm.SetStrokeColor(0,0,0, 255);
		fm.DrawStr(MenuString.GENERAL_INVEN_CHOICE_INFO[6], 746, addY+373+tempy, -2, 20);
		
		menu.mUI.DrawGeneralSkillIconSuperCount(infoGeneral.Num/1000, infoGeneral.Num%1000, 638, addY+380+tempy, 0.46f, 0 ,47, infoGeneral.superCount);	
		menu.mUI.DrawGeneralSkillIconSuperCount(infoGeneral.Num/1000, infoGeneral.Num%1000, 711, addY+380+tempy, 0.46f, 1 ,48, infoGeneral.superCount);	
		// Three slots 47 px apart. An equipped item shows its icon when ItemInven.FindIdx finds
		// it; an empty slot shows image 34 at full brightness when Num is at least i*4000, and
		// dimmed to 20% otherwise, so for Num 2059 only slot 0 is bright.
		for(int i = 0; i < 3 ; i++)
		{
			if(infoGeneral.equipItems[i] >= 0)
			{
				int idx = ItemInven.FindIdx(GameMain.mydata, infoGeneral.equipItems[i]);
				if(idx >= 0)
				{
					menu.mUI.DrawItemIcon(GameMain.mydata.items.get(idx), i*47+643, addY+449+tempy, 0.3f , -1, false, false, false, false);
				}
			}else{
				if(infoGeneral.Num >= i*4000)
				{
					im.DrawImgS(menu.mUI.MenuImg, 34, i*47+643, addY+449+tempy, 45, 45);	
				}else{
					ImageProcess.SetGLColor(0.2f, 0.2f, 0.2f, 0.2f);
					im.DrawImgS(menu.mUI.MenuImg, 34, i*47+643, addY+449+tempy, 45, 45);
					ImageProcess.SetGLColor(1,1,1,1);
				}
			}
		}
		// Each panel is shown only when its Messages flag, with the VER_CONFIG value as default,
		// is on.
		if(Messages.getBoolean("GENERAL_GAKSUNG_IS_ON", VER_CONFIG.GENERAL_GAKSUNG_IS_ON))
		{
			menu.mUI.DrawOverPowerInfo(infoGeneral, 635,  (addY+359));
		}
	
		if(Messages.getBoolean("GENERAL_CHOWALL_IS_ON", VER_CONFIG.GENERAL_CHOWALL_IS_ON))
		{
			menu.mUI.DrawSuperPowerInfo(infoGeneral, 635,  (addY+427));	
		}	
	}
	
	
	/**
	 * Fills ShopInven with the generals that can be sold: in GInven[0].Show order, those equipped
	 * in none of the five modes and not locked. A first pass counts them to size Show and a second
	 * stores their gInven indices; the list is then sorted, the first entry chosen, its figure
	 * loaded and its info strings built.
	 */
	public void SetGeneralSellInven()
	{
		int tempCount = 0;
		for(int i= 0 ; i < menu.mUI.GInven[0].Count ; i++)
		{
			if(!GameMain.mydata.gInven.get(menu.mUI.GInven[0].Show[i]).isEquip
				&& !GameMain.mydata.gInven.get(menu.mUI.GInven[0].Show[i]).isPVPEquip
				&& !GameMain.mydata.gInven.get(menu.mUI.GInven[0].Show[i]).isRaidEquip
				&& !GameMain.mydata.gInven.get(menu.mUI.GInven[0].Show[i]).isWarEquip
				&& !GameMain.mydata.gInven.get(menu.mUI.GInven[0].Show[i]).isHistoryEquip
				&& GameMain.mydata.gInven.get(menu.mUI.GInven[0].Show[i]).isLock == 0) tempCount++;
		}
		
		ShopInven.Count = tempCount;
		ShopInven.ShowCount = ShopInven.Count;
		
		ShopInven.Show = null;
		ShopInven.Show = new int[ShopInven.Count];
		
		ShopInven.Count = 0;

		for(int i= 0 ; i < menu.mUI.GInven[0].Count ; i++)
		{
			if(!GameMain.mydata.gInven.get(menu.mUI.GInven[0].Show[i]).isEquip
			&& !GameMain.mydata.gInven.get(menu.mUI.GInven[0].Show[i]).isPVPEquip
			&& !GameMain.mydata.gInven.get(menu.mUI.GInven[0].Show[i]).isRaidEquip
			&& !GameMain.mydata.gInven.get(menu.mUI.GInven[0].Show[i]).isWarEquip
			&& !GameMain.mydata.gInven.get(menu.mUI.GInven[0].Show[i]).isHistoryEquip
			&& GameMain.mydata.gInven.get(menu.mUI.GInven[0].Show[i]).isLock == 0)
			{
				ShopInven.Show[ShopInven.Count] = menu.mUI.GInven[0].Show[i];								
				ShopInven.Count++;
			}
			

			// The same loop clears isSell and isUpgradeCheck on gInven entries 0 to
			// GInven[0].Count-1, taken by raw index.
			GameMain.mydata.gInven.get(i).isSell = false;
			GameMain.mydata.gInven.get(i).isUpgradeCheck = false;
		}
		
		ShopInven.Sorting( GameMain.mydata );

		// With no entries, Choice is -1 and neither the figure nor the strings are built.
		if(ShopInven.Count > 0)
		{
			ShopInven.Choice = ShopInven.Show[0];
			menu.mUI.GeneralSoloImgSet(GameMain.mydata.gInven.get(ShopInven.Choice).Num, 3);
		}
		else		ShopInven.Choice = -1;

		ShopInven.SetScroll();	
		if (ShopInven.Choice >= 0)
		{
			MenuString.MakeInvenChoiceInfo(menu.mUI.NowKing, ShopInven.Choice);
		}
	}

	/**
	 * Returns the gInven index under the point, 11000 plus the position for a cell past Count, or
	 * -1. Cells sit three per row, 110 px apart from 807,126, minus the scroll; position 4 is at x
	 * 917, y 236 minus the scroll, with a hit box of three quarters of a general icon.
	 */
	private int GetChoiceGeneralInven(float _mx , float _my)
	{		
		float addY = 0;
		float tempx = 0;
		float tempy = 0;

		if(menu.mUI.butNum != -1) return -1;
		
		for(int i = 0 ; i < ShopInven.ShowCount ; i++)
		{
			tempx = (807) + (i%3) * 110;
			tempy = (126) + (i/3) * 110 - ShopInven.scrollData[0];
			tempy += addY;
		
			// Cells wholly above the grid top, or starting below its height, are not hit.
			if(tempy+113 <= (126)) continue;
			if(tempy >= ((126) + ShopInven.hei)) continue;

			if( Utils.InRect( tempx , tempy , menu.mUI.GeneralIcon[0].si[0].wid*(0.75f) , menu.mUI.GeneralIcon[0].si[0].hei*(0.75f) , _mx , _my ) )
		{
			if(ShopInven.Count <= i)	return i + 11000;
			else					return ShopInven.Show[i];
		}
		}
		
		return -1;
	}
	
	/**
	 * Draws the sort buttons and the general grid shifted right by addX; nothing is drawn when
	 * addX+800 reaches the screen width.
	 */
	public void DrawGeneralInven(float addX)
	{
		if(addX+800 >= Menu.WIDTH) return;
		
		float tempx = 0;
		float tempy = 0;
		float scale = 0;
	
		int i = 0;
		if(ShopInven.Count <= 0)	ShopInven.Choice = -1;
	
		float sx = (807) + (addX);
		float sy = (126);
	
		float addY = 0;
	
	
		for(i = 0 ; i < 3 ; i++)
		{
			tempx = (815) + (addX+i*109);
			tempy = (75) + addY;
	
			// The active sort shows a direction suffix from MenuUI.158 or MenuUI.159, its text
			// centred on the btx, bty, btw and bth values read right after DrawButton and pushed
			// right by btsize*2.
			if(ShopInven.SortType == i)
	    	{
				String str = Messages.getString(MenuInfo.GeneralInvenSortMent[i]);
	    		
	    		if(ShopInven.SortType_Detail[i] == 0)	str += Messages.getString("MenuUI.158");
	    		else				str += Messages.getString("MenuUI.159");
	    		
				menu.mUI.DrawButton(menu.mUI.MenuImg, 69, tempx, tempy, 60+i, 0);
	    		fm.SetFont(2,21,255,244,74, 255);
	    		fm.DrawStrSize(str, (menu.mUI.btx+menu.mUI.btw/2.0f)+menu.mUI.btsize*2, (menu.mUI.bty+menu.mUI.bth/2.0f), 20, -1, menu.mUI.btsize, menu.mUI.btsize);
	    	}
	    	else
	    	{
				menu.mUI.DrawButton(menu.mUI.MenuImg, 70, tempx, tempy, 60+i, 0);
	    		fm.SetFont(2, 21, 241, 211, 163, 255);
	    		fm.DrawStrSize(Messages.getString(MenuInfo.GeneralInvenSortMent[i]), (menu.mUI.btx+menu.mUI.btw/2.0f), (menu.mUI.bty+menu.mUI.bth/2.0f), 20, -1, menu.mUI.btsize, menu.mUI.btsize);
	    	}
		}
		// Clipping starts at x 800 and runs to the screen edge, five pixels taller than the grid.
		im.SetClip(800, 125, (Menu.WIDTH-800),(ShopInven.hei + 5));
	
		float scroll = ShopInven.scrollData[0];

		float tempProcessx = -999;
		float tempProcessy = -999;
		for(i = 0 ; i < ShopInven.ShowCount ; i++)
		{
			tempx = sx + (i%3) * ShopInven.scrollGap;
			tempy = sy + (i/3) * ShopInven.scrollGap;
			tempy -= scroll;
	
			if(tempy+113 <= sy) continue;
			if(tempy >= addY + sy + ShopInven.hei) continue;
		
		
			// Positions past Count are empty slots with id 11000 plus the position, the code
			// GetChoiceGeneralInven returns for them.
			if(i >= ShopInven.Count)
			{
				menu.mUI.DrawGeneralEmptySlot(tempx, tempy, i, 10000+i+1000);
				continue;
			}
	    	// The chosen cell is held back and drawn after the loop, 10 px up and left and at 0.9
	    	// scale, so it overlaps its neighbours; -999 marks that it was not visible.
	    	if(ShopInven.Choice == ShopInven.Show[i])
	    	{
	    		tempProcessx = tempx-(10);
	    		tempProcessy = tempy-10;
	    		continue;
	    	}else
	    	{
				menu.mUI.DrawGeneralIconButton(GameMain.mydata.gInven.get(ShopInven.Show[i]), tempx, tempy,0.75f,  10000+ShopInven.Show[i], false, true, true, false, false, false, false);
	    	}
		}
		
		if(tempProcessx != -999 && tempProcessy != -999)
		{
			tempx = tempProcessx;
			tempy = tempProcessy;
			menu.mUI.DrawGeneralIconButton(GameMain.mydata.gInven.get(ShopInven.Choice), tempx, tempy, 0.9f, 10000+ShopInven.Choice, true, false, false, false, false, false, false);
			// Additive blending makes the turning ring glow; the standard alpha blend is set back
			// at once so later draws are unaffected.
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSRotateCenterSize(GameMain.CommonImg, 14,tempx +  (menu.mUI.GeneralIcon[0].si[0].wid*(0.9f)/2), tempy + (menu.mUI.GeneralIcon[0].si[0].hei*(0.9f)/2), (GameMain.CommonImg.si[14].wid/2), (GameMain.CommonImg.si[14].hei/2), menu.mUI.GeneralInvenAngle, (0.95f));
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		im.FreeClip();
	
		if(ShopInven.scrollData[1] > 0)
		{
			im.DrawImgS(menu.mUI.MenuImg, 64, 1156+addX, 155);
			
	    	// The thumb offset is the free track length times scrollData[0] over scrollData[1]: a
	    	// 300 px track, a 40 px thumb and a scroll of 50 out of 100 put it 130 px down.
	    	scale = (menu.mUI.MenuImg.si[64].hei - menu.mUI.MenuImg.si[65].hei);
	    	scale *= (ShopInven.scrollData[0]);
	    	scale /= (ShopInven.scrollData[1]);
	    	im.DrawImgS(menu.mUI.MenuImg, 65, (1156)+addX, 155+scale);
		}
	}
////////////////////////////////////////////////////////////////////////////////
	public void SetItemInfo()
	{
		// Fills ShopInven with indices into items that are neither equipped nor locked, counting
		// first to size Show; the list is then sorted, the first entry chosen and its strings
		// built through MakeItemString.
		int tempCount = 0;
		for(int i= 0 ; i < GameMain.mydata.items.size() ; i++)
		{
			ItemInven ti = GameMain.mydata.items.get(i);
			if(!ti.isEquip && ti.isLock == 0) tempCount++;
		}
	
		ShopInven.Count = tempCount;
		ShopInven.ShowCount = ShopInven.Count;
	
		ShopInven.Show = null;
		ShopInven.Show = new int[ShopInven.Count];
	
		ShopInven.Count = 0;
		for(int i= 0 ; i < GameMain.mydata.items.size() ; i++)
		{
			ItemInven ti = GameMain.mydata.items.get(i);
			if(!ti.isEquip && ti.isLock == 0)
			{
				ShopInven.Show[ShopInven.Count] = i;
				ShopInven.Count++;
			}
		}
		
		ShopInven.SortingItem( GameMain.mydata );
		
		if(ShopInven.Count > 0) ShopInven.Choice = ShopInven.Show[0];
		else		ShopInven.Choice = -1;
	
		ShopInven.SetScroll();
		if(ShopInven.Choice >= 0)	MenuString.MakeItemString(ShopInven.Choice,0);
	}
	
	/**
	 * Returns the position in Show under the point, not an items index, or -1. itemSet only picks
	 * which ItemImg frame sizes the hit box, scaled by 0.72, and cells follow scrollGap, culled
	 * against a top of 114.
	 */
	int GetItemByItemSet(int itemSet, float _mx, float _my)
	{
		float addY = 0;
		float tempx = 0;
		float tempy = 0;
	
		if(menu.mUI.butNum != -1) return -1;
	
		for(int i = 0 ; i < ShopInven.ShowCount ; i++)
		{
			tempx = (807) + (i%3) * ShopInven.scrollGap;
			tempy = (126) + (i/3) * ShopInven.scrollGap;
			
			tempy = (tempy - ShopInven.scrollData[0]) + addY;
	
			if(tempy + 108 <= 114)	continue;
			if(tempy >= 114 + ShopInven.hei)	continue;
	
			if( Utils.InRect( tempx , tempy , menu.mUI.ItemImg.si[itemSet].wid*(0.72f) , menu.mUI.ItemImg.si[itemSet].hei*(0.72f) , _mx , _my ) ) return i;
		}
		return -1;
	}
	
	/**
	 * Draws the two item sort buttons, the clipped grid, then a detail panel for the chosen item.
	 */
	void DrawItemInven()
	{
		float tempx = 0;
		float tempy = 0;		
		float sx = (807);
		float sy = (126);
	
		float addY = 0;
	
		for(int i = 0 ; i < 2 ; i++)
		{
			tempx = (914) + (i*109);
			tempy = (75) + addY;
	
			if(ShopInven.SortType == i)
	    	{
				String str = Messages.getString(MenuInfo.GeneralInvenSortMent[i]);
	    		
	    		if(ShopInven.SortType_Detail[i] == 0)	str += Messages.getString("MenuUI.710");
	    		else				str += Messages.getString("MenuUI.711");
	    		
				menu.mUI.DrawButton(menu.mUI.MenuImg, 69, tempx, tempy, 54+i, 0);
	    		fm.SetFont(2,21,255,244,74, 255);
	    		fm.DrawStrSize(str, (menu.mUI.btx+menu.mUI.btw/2.0f)+menu.mUI.btsize*2, (menu.mUI.bty+menu.mUI.bth/2.0f), 20, -1, menu.mUI.btsize, menu.mUI.btsize);
	    	}
	    	else
	    	{
				menu.mUI.DrawButton(menu.mUI.MenuImg, 70, tempx, tempy, 54+i, 0);
	    		fm.SetFont(2, 21, 241, 211, 163, 255);
	    		fm.DrawStrSize(Messages.getString(MenuInfo.GeneralInvenSortMent[i]), (menu.mUI.btx+menu.mUI.btw/2.0f), (menu.mUI.bty+menu.mUI.bth/2.0f), 20, -1, menu.mUI.btsize, menu.mUI.btsize);
	    	}
		}
		// The clip is 359 px wide from x 800.
		im.SetClip(800, 125, 359,(ShopInven.hei + 5));
	
		float scroll = ShopInven.scrollData[0];
	
	
		int choiceIdx = -1;
		float tempProcessx = -999;
		float tempProcessy = -999;
		for(int i = 0 ; i < ShopInven.ShowCount ; i++)
		{
			tempx = sx + (i%3) * ShopInven.scrollGap;
			tempy = sy + (i/3) * ShopInven.scrollGap;
			tempy -= scroll;
			
			if(tempy+108 <= 114) continue;
			if(tempy >= addY + 114 + ShopInven.hei) continue;
		
			if( i >= ShopInven.Count)
			{
				menu.mUI.DrawItemEmptySlot(tempx, tempy, i, 360000+i);
			}else{
				// Show[i] is an items index; the chosen one is held back and drawn last at 0.82
				// scale with the additive ring.
				ItemInven origin = GameMain.mydata.items.get(ShopInven.Show[i]);
		    	if(ShopInven.Choice == ShopInven.Show[i])
		    	{
		    		choiceIdx = i;
		    		tempProcessy = tempy-8;
		    		tempProcessx = tempx-8;
		    		continue;
		    	}else
		    	{
					menu.mUI.DrawItemIcon(origin, tempx, tempy, 0.71f, i+360000, true, true, false,true);
		    	}
			}
		}
		
		if(tempProcessx != -999 && tempProcessy != -999)
		{
			tempx = tempProcessx;
			tempy = tempProcessy;
			menu.mUI.DrawItemIcon(GameMain.mydata.items.get(ShopInven.Choice), tempx, tempy, (0.82f), choiceIdx+360000, true, true, false, true);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
			im.DrawImgSRotateCenterSize(GameMain.CommonImg, 14,tempx +  (menu.mUI.ItemImg.si[0].wid*((0.82f))/2), tempy + (menu.mUI.ItemImg.si[0].hei*(0.82f)/2), (GameMain.CommonImg.si[14].wid/2), (GameMain.CommonImg.si[14].hei/2), menu.mUI.GeneralInvenAngle, (0.9f));
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}
	
		im.FreeClip();
	
		// The panel shows the image, the name and up to five extra lines from
		// MenuString.ITEM_INFO[0]. Empty lines are skipped, with the first three in yellow and the
		// rest in purple.
		if(ShopInven.Choice >= 0)
		{
			
			im.DrawImgS(menu.mUI.MenuImg, 31, (146), (189), 556.92f, 270.9f);
			ItemInven ti = GameMain.mydata.items.get(ShopInven.Choice);
			im.DrawImgS(menu.mUI.ItemImg, ti.No, (int)(200.13263f), (int)((189)+(270.9)*0.2372), 137.34f, 137.34f);
			fm.SetFont(1,30,255,255,255, 255);
			fm.SetStrokeColor(0,0,0, 255);
			fm.DrawStr(ti.NameStr , 266.90732f, 391.8499f, -3, 20);

			fm.SetFont(2,20,255,255,255, 255);
			fm.SetStrokeColor(0,0,0, 255);
		
			fm.DrawStr(MenuString.ITEM_INFO[0][0], 342.53705f, 236.86803f, -1, 40);
			for(int i = 0 ; i < 5 ; i++)
			{
				if(MenuString.ITEM_INFO[0][i+1].length() > 0)
				{
					if(i < 3)	fm.SetFont(2,16,234,255,0, 255);
					else		fm.SetFont(2,16,236, 88, 241, 255);
					fm.SetStrokeColor(0,0,0, 255);
					fm.DrawStr(MenuString.ITEM_INFO[0][i+1], 360.19144f, 265.8543f + i*19, -1, 40);
				}
			}
			im.DrawImgS(menu.mUI.ItemGradeMark, ti.num/1000, 144, 193, 78.11916f, 86.93181f);
		}
	}	
	/**
	 * Only records the index, which DrawShop removes on the next tab 3 or 4 frame, so it must
	 * index gInven for tab 3 and items for tab 4.
	 */
	public void CheckDelete(int infoNo)
	{
		_DeleteChoice = infoNo;
	}
	
	/**
	 * ItemInven.CheckDeleteGeneral sees the entry before removal, and the general lists are
	 * rebuilt afterwards; the selection ends up -1 even though SetGeneralSellInven picked the
	 * first entry.
	 */
	public void DeleteGeneral()
	{
		if(_DeleteChoice >= 0)
		{
			ItemInven.CheckDeleteGeneral(GameMain.mydata, GameMain.mydata.gInven.get(_DeleteChoice));
			GameMain.mydata.gInven.remove(_DeleteChoice);
	
			menu.mUI.SetGeneralInfo();
			
			menu.mUI.GInven[0].Choice = -1;
			SetGeneralSellInven();
			
			ShopInven.Choice = -1;
			_DeleteChoice = -1;
		}
	}
	/**
	 * The menu's item list is rebuilt before the shop's, and the choice is left at -1 afterwards.
	 */
	public void DeleteItem()
	{
		if(_DeleteChoice >= 0)
		{
			GameMain.mydata.items.remove(_DeleteChoice);
			menu.mUI.itemInven[0].Choice = -1;
			menu.mUI.SetItemInfo();
			SetItemInfo();
			
			ShopInven.Choice = -1;
			
			_DeleteChoice = -1;	
		}
	}
}
