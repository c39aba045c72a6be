/*
 * Extends the shared menu UI with this build's own screens and button handling: an Asobi shop
 * shown in menu state 60, monthly cash and trumpet buff icons on the main menu, store purchases,
 * event popups, in-game account login and support links. Most of the work passes through ModuleBut
 * and ButtonBeforeModuleAction, which turn a numeric button id into an action. Many purchases
 * first store a billing id in the inherited PID field, then either open sub popup 220 when
 * POP_PURCHASE_MOD is set or send the request to the server at once. The AsobiShop instance holds
 * the shop tab, the typed amount and the inventory choice, and the draw, touch and button paths
 * all read and write them. The buff icons use the same image indices and button ids 910 and 909
 * for drawing and for touch.
 */
package com.landetix.jp.sd3.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import com.landetix.jp.sd3.Menu_JP;
import com.landetix.jp.sd3.platform.InGameProcess;
import com.landetix.jp.sd3.platform.PlatformManager_JP;
import com.landetix.network.MainNetwork;
import com.landetix.network.MainNetwork_JP;
import com.landetix.network.NET;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TouchData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.ActionItemRect;
import com.landetix.sd3.menu.EventGroupPopup;
import com.landetix.sd3.menu.EventPopup;
import com.landetix.sd3.menu.Map;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.MenuString;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.PRICE;
import com.landetix.sd3.menu.Popup;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sound.Sound;
import com.landetix.string.Billing;
import com.landetix.string.Messages;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class MenuUI_JP extends MenuUI {

	/**
	 * Shop panel created with the menu; LoadMenuUI, DeleteMenuUI, DrawState, MenuUITouch and the
	 * button handlers all reach it through this field, and several of them skip their shop step
	 * when it is null.
	 */
	public AsobiShop m_AsobiShop;

	public MenuUI_JP(Menu _menu) {
		super(_menu);
		m_AsobiShop = new AsobiShop(_menu);
	}

	@Override
	public void LoadMenuUI() {
		// The base resources load first, then the shop's own; DeleteMenuUI releases them in the
		// same order.
		super.LoadMenuUI();

		if( m_AsobiShop != null )
			m_AsobiShop.LoadMenuUI();

	}

	@Override
	public void DeleteMenuUI() {
		super.DeleteMenuUI();
		if( m_AsobiShop != null )
			m_AsobiShop.DeleteMenuUI();
	}

	@Override
	public void DrawState(int now) {
		// State 60 is handled here; any other state goes to the base drawing.
		switch( now ) {

		// Asobi shop
		case 60:
			// The main menu is drawn with a zero offset as the backdrop and the shop is painted
			// over it, so the order of these two calls decides which one is on top.
			DrawMainMenu(0.0f);
			
			if( m_AsobiShop != null )
				m_AsobiShop.DrawShop();
			
			break;
		default:
			super.DrawState(now);
			break;
		}
	}

	@Override
	protected void ModuleStateSet(int now, int changeState) {
		// Only state 60 gets set-up here: it stores the state to go to, resets the slide offset
		// and opens the shop on tab 0.
		switch( now )
		{
			case 60:
				LastState = changeState;
				StateChangeX = 0;
				m_AsobiShop.AsobiShopTab = 0;
				break;
		}
	}

	@Override
	protected void MainMenuTouch(TouchData t)
	{
		// While the background is slid more than 100 units down, the main menu ignores touches,
		// including those the base class would handle.
		if(BackGroundY > 100.0f)
			return ;

		if( t.act == MotionEvent.ACTION_DOWN ) {
			// The buff buttons take a press only once FriendMoveX passes 300 and only in main menu
			// version 1; the hit boxes use the same images and button ids as DrawMainBuffIcon_CN,
			// so a change in one needs the same change in the other.
			if(FriendMoveX > 300) {
				if( VER_CONFIG.MAIN_MENU_VER == 1 )
				{
					// KING_COUNT gates each icon: at least 2 adds the cash button, at least 3 the
					// trumpet button. Image 190 is used once monthCashTime has passed the server
					// time, 189 while it is still running.
					if( Messages.getInt("KING_COUNT", VER_CONFIG.KING_COUNT) >= 2 ){
						if( GameMain.mydata.monthCashTime < GameMain.ServerTime ) {
							CheckButton(Map.MapImg, 190, 1066.0f, BackGroundY+50-KingInfoX,  910, t);
						}
						else{
							CheckButton(Map.MapImg, 189, 1066.0f, BackGroundY+50-KingInfoX, 910, t);
						}
					}
					if( Messages.getInt("KING_COUNT", VER_CONFIG.KING_COUNT) >= 3 ) {
						if( GameMain.mydata.monthTrumpetTime < GameMain.ServerTime )
						{
							// The trumpet button sits left of the cash button by its own width
							// plus a 20 unit gap, e.g. a 100 wide image puts it at 1066-120 = 946.
							CheckButton(Map.MapImg, 200, 1066.0f-(Map.MapImg.si[200].wid+20), BackGroundY+50-KingInfoX,  909, t);
						}
						else{
							CheckButton(Map.MapImg, 199, 1066.0f-(Map.MapImg.si[199].wid+20), BackGroundY+50-KingInfoX, 909, t);
						}
					}
				}
			}
		}

		// The base handling still runs after the checks above.
		super.MainMenuTouch(t);

	}

	@Override
	public void MenuUITouch(int id, TouchData t ) {
		// Base handling runs first; in the market shop state the touch is then also given to the
		// shop.
		super.MenuUITouch(id, t);
		switch( menu.MenuState) {

			case MenuInfo.MS_MARKET_SHOP:
			{
				if( m_AsobiShop != null )
					m_AsobiShop.ShopTouch(t);
			}
				break;

		}

	}
	
	@Override
	protected boolean ModuleBut(int id)
	{
		// The base class gets first pick: if it handles the id, none of the cases below run.
		if( super.ModuleBut(id) )
		{
			return true;
		}

		switch(id)
		{

		// sort of the general sell inventory in the Asobi shop
		case 60:
		case 61:
		case 62:
			if(menu.MenuState == MenuInfo.MS_MARKET_SHOP)
			{
				// Ids 60 to 62 become sort types 0 to 2. Choosing a new type selects it; choosing
				// the current type again flips its detail flag with (x+1)%2, e.g. 0 to 1 and back
				// to 0.
				id = id-60;
				if(m_AsobiShop.ShopInven.SortType != id)
				{	m_AsobiShop.ShopInven.SortType = id;	}
				else
				{	m_AsobiShop.ShopInven.SortType_Detail[m_AsobiShop.ShopInven.SortType] = (m_AsobiShop.ShopInven.SortType_Detail[m_AsobiShop.ShopInven.SortType]+1)%2;	}
				
				// After the sort the list is rebuilt and all 20 sell slots and the count are
				// cleared, so no slot picked in the old order stays selected.
				m_AsobiShop.SetGeneralSellInven();
				for(int i=0;i<20;i++)
					GeneralSellSlot[i] = -1;
				GeneralSellCount = 0;
				return true;
			}
			else
				return false;
				
		// sort of the item inventory in the Asobi shop
		case 54:
		case 55:
			if(menu.MenuState == MenuInfo.MS_MARKET_SHOP)
			{
				// Same toggle as above for ids 54 and 55, which become sort types 0 and 1; only
				// the item info is rebuilt here.
				id = id-54;
				if(m_AsobiShop.ShopInven.SortType != id)
				{	m_AsobiShop.ShopInven.SortType = id;	}
				else
				{	m_AsobiShop.ShopInven.SortType_Detail[m_AsobiShop.ShopInven.SortType] = (m_AsobiShop.ShopInven.SortType_Detail[m_AsobiShop.ShopInven.SortType]+1)%2;	}
				
				m_AsobiShop.SetItemInfo();
				return true;
			}
			
			return false;

		case 20026:
			// The id is consumed even when Play Games is turned off.
			if( VER_CONFIG.USE_GOOGLE_PLAYGAME )
				GameMain.Platform.playgame.ShowAchievementsRequested();
			return true;

		case 20027:
			if( VER_CONFIG.USE_GOOGLE_PLAYGAME )
				GameMain.Platform.playgame.ShowLeaderboardsRequested();
			return true;

		case 451:
			// Ids 451 to 453 map to kings 1 to 3: a king not yet owned is bought through its
			// kingStat code, an owned one is switched to through the server.
			if( GameMain.mydata.king1Get == 0 ) {
				
				PID = Billing.getString(GameMain.kingStat[1].Code);
				if( VER_CONFIG.POP_PURCHASE_MOD ) {
					menu.SetSubPopup(220);
				}
				else{
					MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
				}
			}
			else
			{
				MainNetwork.SEND_ChangeKing(1);
			}
			return true;
		case 452:
			if( GameMain.mydata.king2Get == 0 ) {
				
				PID = Billing.getString(GameMain.kingStat[2].Code);
				if( VER_CONFIG.POP_PURCHASE_MOD ) {
					menu.SetSubPopup(220);
				}
				else{
					MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
				}
			}
			else
			{
				MainNetwork.SEND_ChangeKing(2);
			}
			return true;
		case 453:
			if( GameMain.mydata.king3Get == 0 ) {
				
				PID = Billing.getString(GameMain.kingStat[3].Code);
				if( VER_CONFIG.POP_PURCHASE_MOD ) {
					menu.SetSubPopup(220);
				}
				else{
					MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
				}
			}
			else
			{
				MainNetwork.SEND_ChangeKing(3);
			}
			return true;

		case 459:
			PID = Billing.getString(Messages.getString("PRICE.1")); 
			if( VER_CONFIG.POP_PURCHASE_MOD ) {
				menu.SetSubPopup(220);
			}
			else{
				MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			}
			return true;

		case 1321:
			// Buys the first gold gamble product and closes the popup at once, with no
			// confirmation sub popup.
			PID = Billing.getString(Messages.getString(PRICE.GOLD_GAMBLE[0]));
			MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			menu.SetPopup(-1);
			return true;

		// digit input of the amount offered in the Asobi shop
		case 1450: case 1451: case 1452: case 1453: case 1454:
		case 1455: case 1456: case 1457: case 1458: case 1459:
		{
			// Each press appends one digit: 123 and key 1455 give 1235. The 210000000 limit keeps
			// the largest result, 2,100,000,009, under the Java int maximum of 2,147,483,647, and
			// the amount is then capped at what the player holds: Gold on tab 0, Ruby on tab 1,
			// Candy on tab 2. Other tabs ignore the key.
			int digit = id - 1450;
			int tab = m_AsobiShop.AsobiShopTab;
			if( tab == 0 ) {
				if( m_AsobiShop.sellGold <= 210000000 ) {
					m_AsobiShop.sellGold *= 10;
					m_AsobiShop.sellGold += digit;
					if( m_AsobiShop.sellGold > GameMain.mydata.Gold )
						m_AsobiShop.sellGold = GameMain.mydata.Gold;
				}
			}
			else if( tab == 1 ) {
				if( m_AsobiShop.sellGold <= 210000000 ) {
					m_AsobiShop.sellGold *= 10;
					m_AsobiShop.sellGold += digit;
					if( m_AsobiShop.sellGold > GameMain.mydata.Ruby )
						m_AsobiShop.sellGold = GameMain.mydata.Ruby;
				}
			}
			else if( tab == 2 ) {
				if( m_AsobiShop.sellGold <= 210000000 ) {
					m_AsobiShop.sellGold *= 10;
					m_AsobiShop.sellGold += digit;
					if( m_AsobiShop.sellGold > GameMain.mydata.Candy )
						m_AsobiShop.sellGold = GameMain.mydata.Candy;
				}
			}
			return true;
		}

		// 1460 clears the amount; 1461 drops its last digit by integer division, e.g. 1235 becomes
		// 123.
		case 1460:
			m_AsobiShop.sellGold = 0;
			return true;

		case 1461:
			m_AsobiShop.sellGold /= 10;
			return true;

		case 5000:
			PID = Billing.getString(Messages.getString(PRICE.Event_PID));
			MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			return true;
		
		case 20064:
			PID = Billing.getString(Messages.getString(PRICE.SonGwonBuy_PID));
			if( VER_CONFIG.POP_PURCHASE_MOD ) {
				menu.SetSubPopup(220);
			}else{
				menu.SetPopup(-1);
				MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			}
			return true;

		case 20079:
			menu.SetPopup(-1);
			return true;

		case 20300:
			// The product id depends on the country, and the request is sent here in both popup
			// modes.
			if( BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR ) {
				PID = Billing.getString(Messages.getString("PRICE.36"));
			}
			else{
				PID = Billing.getString(Messages.getString(PRICE.SonGwonBuy_PID));
			}

			if( VER_CONFIG.POP_PURCHASE_MOD ){
				menu.SetSubPopup(220);
			}else
				menu.SetPopup(-1);			

			MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			return true;

		case 20306:
			PID = Billing.getString(Messages.getString(PRICE.DAILY_TRUMPET_SET)); 
			if( VER_CONFIG.POP_PURCHASE_MOD ) {
				menu.SetSubPopup(220);
			}
			else{
				menu.SetPopup(-1);
			}
			MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			return false;

		case 20310:
			PID = Billing.getString(Messages.getString("PRICE.37"));
			if( VER_CONFIG.POP_PURCHASE_MOD ) {
				menu.SetSubPopup(220);
			}
			else{
				menu.SetPopup(-1);
				MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			}
			return true;

		case 20830: case 20831: case 20832: case 20833: case 20834:
		case 20835: case 20836: case 20837: case 20838: case 20839:
			// Ids 20830 to 20839 pick entries 0 to 9 of the relay product list.
			PID = Billing.getString(Messages.getString(PRICE.Rellay_PID[id-20830]));
			if( VER_CONFIG.POP_PURCHASE_MOD ) {
				menu.SetSubPopup(220);
			}
			else{
				MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			}
			return true;

		case 20900:
			// The product comes from the entry the open popup has chosen.
			PID = Billing.getString(Messages.getString(PRICE.NewUserLevelUp_PID[menu.pop.Choice]));
			if( VER_CONFIG.POP_PURCHASE_MOD ) {
				menu.SetSubPopup(220);
			}
			else{
				menu.SetPopup(-1);
				MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			}
			return true;

		case 22000:
			menu.SetSubPopup(-1);
			return true;

		case 22001:
		case 22002:
			{
				// 22001 sends 0 and 22002 sends 1 as the first argument, together with the PID
				// left by the last button that set it, then closes the popup.
				int iGetCashYN = id - 22001;
				MainNetwork_JP.SEND_PurchaseRequest(iGetCashYN, PID, GameMain.mydata.userIdx);
				menu.SetPopup(-1);
			}
			return true;

		// event square tabs
		case 23000: case 23001: case 23002: case 23003: case 23004:
		case 23005: case 23006: case 23007: case 23008: case 23009:
		case 23010: case 23011: case 23012: case 23013: case 23014:
		case 23015: case 23016: case 23017: case 23018: case 23019:
			// Ids 23000 to 23019 are tab positions 0 to 19; GetCurrentTab turns the position into
			// a tab, which is stored and also passed to the popup so both agree.
			GameMain.EventGPop.currentTab = GameMain.EventGPop.GetCurrentTab(id - 23000);
			((Popup_JP)menu.pop).SetEventPopTab(GameMain.EventGPop.currentTab);
			return true;

		case 24011:
			menu.SetPopup(-1);
			GameMain.EventGPop.DeleteImg();
			return true;

		case 24014:
			// The arrows step from the stored currentTab and write the result back to it and to
			// the popup.
			GameMain.EventGPop.currentTab = GameMain.EventGPop.GetPreTab(GameMain.EventGPop.currentTab);
			((Popup_JP)menu.pop).SetEventPopTab(GameMain.EventGPop.currentTab);
			return false;

		case 24015:
			GameMain.EventGPop.currentTab = GameMain.EventGPop.GetNextTab(GameMain.EventGPop.currentTab);
			((Popup_JP)menu.pop).SetEventPopTab(GameMain.EventGPop.currentTab);
			return false;

		case 30016:
			// The sub popup is closed before the first shop product is confirmed or bought.
			menu.subpop.SetSub(-1);
			PID = Billing.getString(Messages.getString(PRICE.Shop_PID[0])); 
			if( VER_CONFIG.POP_PURCHASE_MOD ) {
				menu.SetSubPopup(220);
			}
			else{
				MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			}
			return true;

		case 30017:
			menu.subpop.SetSub(-1);
			// Opens popup 221 on the tab that setPackageTab chooses.
			GameMain.EventGPop.currentTab = GameMain.EventGPop.setPackageTab();
			menu.SetPopup(221);
			return true;
			
		case 30070:
			// size()+1 > max means the list has no free slot for the reward, so only a toast is
			// shown; otherwise ad type 1 is shown when ads are on, or the free coupon is asked for
			// directly.
			if( GameMain.mydata.gInven.size()+1 > GameMain.mydata.MaxInvenCount ) {
				Menu.InsertToast(Messages.getString("MenuUI.947"),1);
			}
			else
			{
				if( VER_CONFIG.SHOW_AD ) {
					((PlatformManager_JP)GameMain.Platform).showAD( 1 );
				}
				else {
					MainNetwork.SEND_FreeCoupon();
				}
			}
			return true;
	
		case 30071:
			// Same check for the item list, with ad type 2 and the item coupon.
			if( GameMain.mydata.items.size()+1 > GameMain.mydata.MaxItemInvenCount ) {
				Menu.InsertToast(Messages.getString("MenuUI.1020"),1);
			}
			else
			{
				if( VER_CONFIG.SHOW_AD ) {
					((PlatformManager_JP)GameMain.Platform).showAD( 2 );
				}
				else {
					MainNetwork.SEND_FreeItemCoupon();
				}
			}
			return true;

		// general revival
		case 50008:
			if( VER_CONFIG.SHOW_AD ) {
				// The flag is set before ad type 0 is shown; without ads DeSetGeneralRevival is
				// called at once.
				Game.isShowAD = true;
				((PlatformManager_JP)GameMain.Platform).showAD(0);
			}
			else {
				Menu.gMain.game.DeSetGeneralRevival();
			}
			return true;

		// terms agreed
		case 55102:
			((Menu_JP)menu).Webview_agree1.SetVisibility(false);
			((Menu_JP)menu).Webview_agree2.SetVisibility(false);
			// Option 5 records the agreement and SaveOption stores it.
			GameMain.mydata.Opt[5] = 1;
			GameMain.SaveOption();
			return true;

		// purchase of the PID prepared before
		case 600000: case 600001: case 600002: case 600003: case 600004:
		case 600005: case 600006: case 600007: case 600008: case 600009:
		case 600010: case 600011: case 600012: case 600013: case 600014:
		case 600015: case 600016: case 600017: case 600018: case 600019:
		case 600020: case 600021: case 600022: case 600023: case 600024:
		case 600025: case 600026: case 600027: case 600028: case 600029:
			if( VER_CONFIG.POP_PURCHASE_MOD ) {
				menu.SetSubPopup(220);
			}
			else{
				MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			}
			return true;

		// lightning event: pick the entry named by the current action
		case 600030:
		{
			// The part after the first '/' in the action is an index into the comma separated data
			// list, whose entry is in turn an index into ListData; e.g. action "a/2" with list
			// "5,7,9" selects ListData entry 9. Its value goes to both the current and the
			// selected-icon slots. Only INT variables are handled, and Integer.parseInt throws
			// NumberFormatException if either part is not a number.
			String action = EventGroupPopup.CurrentAction;
			EventGroupPopup.DATA_GRID current = ActionItemRect.ACTION.LIGHTNING_EVENT_CURRENT.get();
			switch( EventGroupPopup.DATA_VAR.values()[current.getVariable()] ) {
				case INT:
				{
					String[] parts = action.split("/");
					if( parts.length >= 2 && !parts[1].isEmpty() ) {
						int listIndex = Integer.parseInt(parts[1]);
						String[] dataList = ActionItemRect.ACTION.LIGHTNING_EVENT_DATA_LIST.get().StringValue.split(",");
						if( listIndex < dataList.length ) {
							int dataIndex = Integer.parseInt(dataList[listIndex]);
							EventGroupPopup.DATA_GRID selected = EventGroupPopup.ListData.get(dataIndex);
							current.setIntValue(selected.getIntValue());
							ActionItemRect.ACTION.LIGHTNING_EVENT_DATA_SELICON.get().setIntValue(selected.getIntValue());
						}
					}
				}
				break;
				default:
					break;
			}
			return true;
		}

		case 600032: case 600033: case 600034: case 600035: case 600036:
		case 600037: case 600038: case 600039: case 600040:
			// Each block is offset to a zero based index: 600032 to 600040 give ruby rewards 0 to
			// 8, 600041 to 600049 billing rewards 0 to 8, and the two growth blocks give indices 0
			// to 9 with a second argument of 0 or 1.
			MainNetwork_JP.SEND_UseRubyReward(id - 600032);
			return true;

		case 600041: case 600042: case 600043: case 600044: case 600045:
		case 600046: case 600047: case 600048: case 600049:
			MainNetwork_JP.SEND_Billing_reward(id - 600041);
			return true;

		case 600050: case 600051: case 600052: case 600053: case 600054:
		case 600055: case 600056: case 600057: case 600058: case 600059:
			MainNetwork_JP.SEND_Growth_Reward(id - 600050, 0);
			return true;

		case 600060: case 600061: case 600062: case 600063: case 600064:
		case 600065: case 600066: case 600067: case 600068: case 600069:
			MainNetwork_JP.SEND_Growth_Reward(id - 600060, 1);
			return true;

		// gold coupons
		case 1304:
				
			// GoldGambleAkind records which gamble, 0 to 2, was pressed before the request goes
			// out. With no coupon of that kind the product is bought, otherwise one coupon is
			// used.
			Popup.GoldGambleAkind = 0;
			if( GameMain.mydata.goldCoupon[0] <= 0  ) {
				PID = Billing.getString(Messages.getString(PRICE.GOLD_GAMBLE[0]));
				MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
				return false;
			}
			else{
				MainNetwork_JP.SEND_USE_GOLD_COUPON( 0 );
				return false;
			}
		case 1305:
			Popup.GoldGambleAkind = 1;
			if( GameMain.mydata.goldCoupon[1] <= 0  ) {
				PID = Billing.getString(Messages.getString(PRICE.GOLD_GAMBLE[1]));
				MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			}
			else{
				MainNetwork_JP.SEND_USE_GOLD_COUPON( 1 );
			}
			return true;
		case 1306:
			Popup.GoldGambleAkind = 2;
			if( GameMain.mydata.goldCoupon[2] <= 0  ) {
				PID = Billing.getString(Messages.getString(PRICE.GOLD_GAMBLE[2]));
				MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			}
			else{
				MainNetwork_JP.SEND_USE_GOLD_COUPON( 2 );
			}
			return true;

		// Asobi shop
		case 1400:
			// The token request is sent only when the shop object exists.
			if( m_AsobiShop != null )
				MainNetwork_JP.SEND_GetAsobiOTT();
			return true;

		case 1401: case 1402: case 1403: case 1404: case 1405: case 1406:
			if( m_AsobiShop != null ) {
				// Ids 1401 to 1406 open tabs 0 to 5. The typed amount is cleared so a Gold amount
				// is not carried into the Ruby or Candy tab. Tab 3 builds the sell inventory, tab
				// 4 the item info, and tab 5 marks presents as loading from frame 1 and requests
				// the list from the server.
				m_AsobiShop.AsobiShopTab = id - 1401;
				m_AsobiShop.sellGold = 0;
				int tab = m_AsobiShop.AsobiShopTab;
				if( tab == 3 ) {
					m_AsobiShop.SetGeneralSellInven();
				}
				else if( tab == 4 ) {
					m_AsobiShop.SetItemInfo();
				}
				else if( tab == 5 ) {
					m_AsobiShop.mPresentsGetting = true;
					m_AsobiShop.mPresentsFrame = 1;
					MainNetwork_JP.SEND_GetAsobiInvenList();
				}
			}
			return true;

		case 1407:
			// Leaves the shop: the tab is reset to 0 and the menu goes to state 0.
			m_AsobiShop.AsobiShopTab = 0;
			menu.ChangeMenuState(0);
			return true;

		// offer goods or a selected entry in the Asobi shop
		case 1408:
			if( menu.MenuState == MenuInfo.MS_MARKET_SHOP && m_AsobiShop != null ) {
				// Tabs 0 to 2 send the typed amount as goods type 1, 2 or 3, only when it is above
				// 0. Tabs 3 and 4 send the chosen entry's idx from gInven with 6, or from items
				// with 35, only when Choice is 0 or more.
				int tab = m_AsobiShop.AsobiShopTab;
				if( tab == 0 ) {
					if( m_AsobiShop.sellGold > 0 )
						MainNetwork_JP.SEND_AsobiEntryGoods(1, m_AsobiShop.sellGold);
				}
				else if( tab == 1 ) {
					if( m_AsobiShop.sellGold > 0 )
						MainNetwork_JP.SEND_AsobiEntryGoods(2, m_AsobiShop.sellGold);
				}
				else if( tab == 2 ) {
					if( m_AsobiShop.sellGold > 0 )
						MainNetwork_JP.SEND_AsobiEntryGoods(3, m_AsobiShop.sellGold);
				}
				else if( tab == 3 ) {
					if( m_AsobiShop.ShopInven.Choice >= 0 )
						MainNetwork_JP.SEND_AsobiEntryItem(GameMain.mydata.gInven.get(m_AsobiShop.ShopInven.Choice).idx, 6, m_AsobiShop.ShopInven.Choice);
				}
				else if( tab == 4 ) {
					if( m_AsobiShop.ShopInven.Choice >= 0 )
						MainNetwork_JP.SEND_AsobiEntryItem(GameMain.mydata.items.get(m_AsobiShop.ShopInven.Choice).idx, 35, m_AsobiShop.ShopInven.Choice);
				}
			}
			return true;

		// in-game account login
		case 3005:
		// These login ids are consumed with no action.
		case 3006:
		case 3012:
			return true;

		case 3007:
			// Both the ID and the password need at least 4 characters; a shorter one stops the
			// login with a toast.
			if( InGameProcess.GameID.length() < 4 ) {
				Menu.InsertToast(Messages.getString("InGameLogin_11"), 1);
				return true;
			}
			if( InGameProcess.Password.length() < 4 ) {
				Menu.InsertToast(Messages.getString("InGameLogin_12"), 1);
				return true;
			}
			// The state changes and the input boxes are hidden before the check is sent.
			InGameProcess.State = InGameProcess.LOGIN_STATE.LOGIN_CONNECT;
			InGameProcess.setIDBoxVisible(false);
			InGameProcess.setPasswordVisible(false);
			MainNetwork_JP.SEND_CheckPassword(InGameProcess.GameID, InGameProcess.Password);
			return true;

		case 3008:
			// Switches the login screen to ID creation and shows the ID box and both password
			// boxes.
			InGameProcess.State = InGameProcess.LOGIN_STATE.LOGIN_CREATE_ID;
			InGameProcess.SetPositionCreateID();
			InGameProcess.setPassword_2_Visible(true);
			InGameProcess.setIDBoxVisible(true);
			InGameProcess.setPasswordVisible(true);
			InGameProcess.setPassword_2_Visible(true);
			return true;

		case 3009:
			// Checks run in order and only the first failure is shown: ID length, password length,
			// confirmation length, then that both passwords match exactly, as compareTo returns 0
			// only for equal strings.
			if( InGameProcess.GameID.length() < 4 ) {
				Menu.InsertToast(Messages.getString("InGameLogin_11"), 1);
			}
			else if( InGameProcess.Password.length() < 4 ) {
				Menu.InsertToast(Messages.getString("InGameLogin_12"), 1);
			}
			else if( InGameProcess.Password2.length() < 4 ) {
				Menu.InsertToast(Messages.getString("InGameLogin_10"), 1);
			}
			else if( InGameProcess.Password.compareTo(InGameProcess.Password2) != 0 ) {
				Menu.InsertToast(Messages.getString("InGameLogin_9"), 1);
			}
			else {
				InGameProcess.State = InGameProcess.LOGIN_STATE.LOGIN_CONNECT_CREATE_ID;
				InGameProcess.setIDBoxVisible(false);
				InGameProcess.setPasswordVisible(false);
				InGameProcess.setPassword_2_Visible(false);
				MainNetwork_JP.SEND_Create_ID(InGameProcess.GameID, InGameProcess.Password);
			}
			return true;

		case 3010:
			// Returns from ID creation to the plain login input and hides the second password box.
			InGameProcess.State = InGameProcess.LOGIN_STATE.LOGIN_INPUT;
			InGameProcess.SetPositionLogin();
			InGameProcess.setPassword_2_Visible(false);
			return true;

		case 3011:
			// The platform is switched to Firebase before Login so the login goes through that
			// provider.
			GameMain.Platform.setPlatform(PlatformManager_JP.PLATFORM_ENUM.FIREBASE);
			GameMain.Platform.Login();
			return true;

		case 20034: 
		case 20035: 
		case 20036: 
		case 20037: 
			// Ids 20034 to 20037 open site types 0 to 3.
			OpenCSSite( id - 20034 );
			return true;

		case 20350: case 20351: case 20352: case 20353: case 20354: case 20355:
			// Entry 5 is refused while the player holds more than 29000 trumpets. Otherwise a
			// check_store_1000 value of 0 allows the purchase and keeps the index in
			// select_store_1000_num; any other value resets the index to -1 and shows a toast.
			if( id == 20355 && GameMain.mydata.TrumpetCount > 29000 ) {
				Menu.InsertToast(Messages.getString("MenuAdd.94"), 0);
				return true;
			}
			GameMain.select_store_1000_num = id - 20350;
			if( GameMain.check_store_1000[GameMain.select_store_1000_num] == 0 ) {
				MainNetwork_JP.SEND_PurchaseRequest(Billing.getString(Messages.getString(PRICE.Store_1000_PID[GameMain.select_store_1000_num])), GameMain.mydata.userIdx);
			}
			else {
				GameMain.select_store_1000_num = -1;
				Menu.InsertToast(Messages.getString("MenuAdd.95"), 1);
			}
			return true;

		default:
			return false;

		}
	}
	
	@Override
	protected boolean ButtonBeforeModuleAction(int id)
	{
		// shop gift for a friend
		if( id >= 310000 && id < 315000 ) {
			int friendIdx = id - 310000;
			PID = Billing.getString(Messages.getString(PRICE.Shop_Gift_PID[menu.pop.Choice]));
			if( VER_CONFIG.POP_PURCHASE_MOD ) {
				menu.SetSubPopup(220);
			}
			else{
				MainNetwork_JP.SEND_PurchaseRequest(PID, KaKaoProcess.fdat.get(friendIdx).userIdx);
			}
			return true;
		}

		// king gift for a friend
		if( id >= 315000 && id < 320000 ) {
			int friendIdx = id - 315000;
			PID = Billing.getString(Messages.getString(PRICE.King_Gift_PID[menu.pop.Choice]));
			if( VER_CONFIG.POP_PURCHASE_MOD ) {
				menu.SetSubPopup(220);
			}
			else{
				MainNetwork_JP.SEND_PurchaseRequest(PID, KaKaoProcess.fdat.get(friendIdx).userIdx);
			}
			return true;
		}

		// Ids from 10000 up to 10000 plus the first inventory's Count pick a general slot in the
		// market shop; choosing a different slot clears the skill detail before the new general
		// image and info string are made.
		if( id >= 10000 && id < GInven[0].Count + 10000 ) {
			if( menu.MenuState == MenuInfo.MS_MARKET_SHOP ) {
				int slot = id - 10000;
				if( m_AsobiShop.ShopInven.Choice != slot )
					SkillDetailInfo[0] = -1;
				m_AsobiShop.ShopInven.Choice = slot;
				if( m_AsobiShop.ShopInven.Choice >= 0 ) {
					GeneralSoloImgSet(GameMain.mydata.gInven.get(slot).Num, 3);
					MenuString.MakeInvenChoiceInfo(NowKing, slot);
				}
				return true;
			}
		}
		else if( id >= 360000 && id < 361000 ) {
			if( menu.MenuState == MenuInfo.MS_MARKET_SHOP ) {
				int slot = id - 360000;
				// Ids from 360000 pick a visible row; Show maps the row to the real item index,
				// and rows at or past Count are ignored but still consumed.
				if( slot < m_AsobiShop.ShopInven.Count ) {
					m_AsobiShop.ShopInven.Choice = m_AsobiShop.ShopInven.Show[slot];
					MenuString.MakeItemString(m_AsobiShop.ShopInven.Choice, 0);
				}
				return true;
			}
		}
		else if( id >= 6000 && id < 6100 ) {
			// Ids 6000 to 6099 pick up the entry at that offset in asobi_mdat, marking presents as
			// loading from frame 1 first.
			m_AsobiShop.mPresentsGetting = true;
			m_AsobiShop.mPresentsFrame = 1;
			MainNetwork_JP.SEND_AsobiItemPickup(m_AsobiShop.asobi_mdat.get(id - 6000).itemId);
			return true;
		}
		return false;
	}
	
	@Override
    protected void ChoiceNoticeButton(int iIcon) {
    	EventPopup nowPopup;
    	// Popup state 53 uses the popup's own event popup; any other state takes the entry at the
    	// popup's Choice in GameMain.EPop.
    	if(menu.pop.PopupState == 53)
    	{
    		nowPopup = menu.pop.ePop;
    	}
    	else
    	{
    		nowPopup = GameMain.EPop[menu.pop.Choice];
    	}
    	
        switch( nowPopup.butActionType[iIcon] )
        {
		    	// purchase of a product id
		    	case 0: {

		    		// Type 0 treats the button's action text as a billing key; type 1 opens it as
		    		// a link in the browser; any other type does nothing.
		    		PID = Billing.getString( nowPopup.butAction[iIcon] );
		    		if( VER_CONFIG.POP_PURCHASE_MOD ) {
		    			menu.SetSubPopup(220);
		    		}else
		    			MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
		    		
		        	}
		        	break;
		    	// link opened in the browser
		    	case 1: {

		    		Uri uriUrl = Uri.parse( nowPopup.butAction[iIcon] );
		        	Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		        	GameMain.MainActivity.startActivity(launchBrowser);

		    		}
		    		break;
		    	}
    }
    
	@Override
	protected void ShopAction(int iIndex)
	{
		// ShopTab decides how iIndex is used: tabs 0 and 1 buy paid products, tab 2 opens popup 34
		// for the entry, tabs 3 and 4 spend Ruby.
		switch(ShopTab)
		{
		case 0:

			PID = Billing.getString(Messages.getString(PRICE.Shop_Gold_PID[iIndex])); 
			if( VER_CONFIG.POP_PURCHASE_MOD ){
				menu.SetSubPopup(220);
			}else
				MainNetwork_JP.SEND_PurchaseRequest(Billing.getString(Messages.getString(PRICE.Shop_Gold_PID[iIndex])), GameMain.mydata.userIdx);
			break;

		case 1:
			// Entries 3 and 4 use the Double list, index 0 or 1, when the last purchase month
			// differs from the current month; all other entries, or a purchase already made this
			// month, use the plain list.
			if( (iIndex != 3 && iIndex != 4) ||
					GameMain.mydata.LastPurchaseMonth == GameMain.mydata.NowMonth ){
				PID = Billing.getString(Messages.getString(PRICE.Shop_PID[iIndex])); 
			}else
				PID = Billing.getString(Messages.getString(PRICE.Shop_PID_Double[iIndex-3])); 

			if( VER_CONFIG.POP_PURCHASE_MOD ){
				menu.SetSubPopup(220);
			}else
				MainNetwork_JP.SEND_PurchaseRequest(PID, GameMain.mydata.userIdx);
			break;

		case 2:
			menu.pop.Choice = iIndex;
			menu.SetPopup(34);
			break;

		case 3:
			// Too little Ruby opens sub popup 2. Entry 4 starts the candy buying animation at
			// frame 177 with a sound instead of sending a request; the others are bought at once.
			if( GameMain.mydata.Ruby < PRICE.Shop_Candy_Price[iIndex][1] ){
				menu.subpop.SetSub(2);
			}
			else if( iIndex == 4 ){
				BuyCandyMode = 1;
				ShopCandyFrame = 177;
				Sound.PlayEffSnd(17);
			}
			else
				MainNetwork_JP.SEND_BuyItem(3, -1, iIndex, 2);
			break;

		case 4:
			// ShopChoice groups of four, or two for 16 to 19, map to the item type sent first;
			// e.g. choice 5 sends type 4, choice 21 sends 40. Choices from 24 up send nothing.
			if(GameMain.mydata.Ruby < PRICE.Shop_Item_Price[ShopChoice])
			{
				menu.subpop.SetSub(2);
			}
			else
			{
				switch(ShopChoice)
				{
				case 0: case 1: case 2: case 3: {
					MainNetwork_JP.SEND_BuyItem(11, -1, ShopChoice, 2);
				}
				break;
				
				case 4: case 5: case 6: case 7: {
					MainNetwork_JP.SEND_BuyItem(4, -1, ShopChoice, 2);
				}
				break;
				
				case 8: case 9: case 10: case 11: {
					MainNetwork_JP.SEND_BuyItem(9, -1, ShopChoice, 2);
				}
				break;
				
				case 12: case 13: case 14: case 15: {
					MainNetwork_JP.SEND_BuyItem(29, -1, ShopChoice, 2);
				}
				break;
				case 16: case 17: {
					MainNetwork_JP.SEND_BuyItem(14, -1, ShopChoice, 2);
				}
				break;
				case 18: case 19: {
					MainNetwork_JP.SEND_BuyItem(15, -1, ShopChoice, 2);
				}
				break;
				case 20: case 21: case 22: case 23: {
					MainNetwork_JP.SEND_BuyItem(40, -1, ShopChoice, 2);
				}
				break;
				default:
					break;
				}						
			}
			break;
		}
	}
	
	public void OpenCSSite(int siteType)
	{
		
		// siteType 0 to 3 picks a page; any other value leaves url empty and nothing opens.
		String url = "";
    	String cs_url = "";
    	String cs_nickname = "";
    	
		String deviceType = "";
		// menufacturer holds the OS release string, which goes into the form text beside the API
		// level.
		String menufacturer = android.os.Build.VERSION.RELEASE;
		int Sdk = android.os.Build.VERSION.SDK_INT; 
		
		// Build and telephony values are only written to the debug log; of them only MANUFACTURER,
		// BRAND, MODEL and TIME reach the url.
		NET.DEBUG("DEVICE", "BOARD: " + android.os.Build.BOARD);
		NET.DEBUG("DEVICE", "BRAND: " + android.os.Build.BRAND);
		NET.DEBUG("DEVICE", "CPU_ABI: " + android.os.Build.CPU_ABI);
		NET.DEBUG("DEVICE", "DEVICE: " + android.os.Build.DEVICE);
		NET.DEBUG("DEVICE", "DISPLAY: " + android.os.Build.DISPLAY);
		NET.DEBUG("DEVICE", "FINGERPRINT: " + android.os.Build.FINGERPRINT);
		NET.DEBUG("DEVICE", "HOST: " + android.os.Build.HOST);
		NET.DEBUG("DEVICE", "ID: " + android.os.Build.ID);
		NET.DEBUG("DEVICE", "MANUFACTURER: " + android.os.Build.MANUFACTURER);
		NET.DEBUG("DEVICE", "MODEL: " + android.os.Build.MODEL);
		NET.DEBUG("DEVICE", "PRODUCT: " + android.os.Build.PRODUCT);
		NET.DEBUG("DEVICE", "TAGS: " + android.os.Build.TAGS);
		NET.DEBUG("DEVICE", "TIME: " + android.os.Build.TIME);
		NET.DEBUG("DEVICE", "TYPE: " + android.os.Build.TYPE);
		NET.DEBUG("DEVICE", "USER: " + android.os.Build.USER);

		{
			deviceType = android.os.Build.MANUFACTURER + "-" + android.os.Build.BRAND + "-" + android.os.Build.MODEL;
		}
		
		final TelephonyManager tm = (TelephonyManager) GameMain.MainActivity.getSystemService(Context.TELEPHONY_SERVICE);
		
		NET.DEBUG("DEVICE", "getCallState : " + tm.getCallState());
		NET.DEBUG("DEVICE", "getDataActivity : " + tm.getDataActivity());
		NET.DEBUG("DEVICE", "getDataState : " + tm.getDataState());
		NET.DEBUG("DEVICE", "getDeviceSoftwareVersion : " + tm.getDeviceSoftwareVersion());
		NET.DEBUG("DEVICE", "getNetworkCountryIso : " + tm.getNetworkCountryIso());
		NET.DEBUG("DEVICE", "getNetworkOperator : " + tm.getNetworkOperator());
		NET.DEBUG("DEVICE", "getNetworkOperatorName : " + tm.getNetworkOperatorName());
		NET.DEBUG("DEVICE", "getNetworkType : " + tm.getNetworkType());
		NET.DEBUG("DEVICE", "getPhoneType : " + tm.getPhoneType());
		NET.DEBUG("DEVICE", "getSimCountryIso : " + tm.getSimCountryIso());
		NET.DEBUG("DEVICE", "getVoiceMailAlphaTag : " + tm.getVoiceMailAlphaTag());
		NET.DEBUG("DEVICE", "isNetworkRoaming : " + tm.isNetworkRoaming());
		NET.DEBUG("DEVICE", "hasIccCard : " + tm.hasIccCard());
		NET.DEBUG("DEVICE", "hashCode : " + tm.hashCode());
		NET.DEBUG("DEVICE", "toString : " + tm.toString());
		
		// The signed in Firebase user's email and display name prefill the form; with no user both
		// fields stay empty.
		FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		
		if (user != null) {
		    String email = user.getEmail();
		    String name = user.getDisplayName();
		    
		    cs_url = email;
		    cs_nickname = name;
		    
		}
		else {
			cs_url = "";
			cs_nickname = "";
		}

		// The game nickname is read only when player data exists, else an empty string is used.
		String gameNickname = GameMain.mydata != null ? GameMain.mydata.NickName : "";
		
		switch(siteType)
		{	
		case 2:
			url = "https://twitter.com/game_official/";
			break;
		case 1:
			url = "https://www.game-site.example/comic";
			break;
		case 0:
			url = "https://www.game-site.example/news";
			break;
		case 3:
			// user values are encoded so they stay inside their form fields
			url = "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform?"
					+"entry.778896215="+Uri.encode(cs_url)
					+"&entry.379748077="+Uri.encode(cs_nickname)
					+"&entry.447632736=Android"
					+"&entry.1813096211=Android OS "+menufacturer + " API-"+ Sdk
					+"&entry.1508821584="+deviceType
					+"&entry.2064652676="+Uri.encode(gameNickname)
					+"&entry.78886221="+android.os.Build.TIME;
			break;
		}

		// Only a non-empty url is opened with an ACTION_VIEW intent.
		if( url.isEmpty() == false )
		{
			Uri uriUrl = Uri.parse( url );
        	Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        	GameMain.MainActivity.startActivity(launchBrowser);
		}
	}

	@Override
	protected void DrawMainBuffIcon_CN( float fCashX, float fCashY ) {

		// TrueX is the cash icon's x, 1066 units right of fCashX; the trumpet icon and both pulse
		// images are placed relative to it.
		float TrueX = fCashX+1066;
		// x of the trumpet icon, left of the cash icon when it is shown
		float TrumpetX = TrueX;
		// Buttons are drawn only in main menu version 1, matching the touch checks in
		// MainMenuTouch.
		if(VER_CONFIG.MAIN_MENU_VER == 1) {
            if( Messages.getInt("KING_COUNT", VER_CONFIG.KING_COUNT) >= 2 ){
				if( GameMain.mydata.monthCashTime < GameMain.ServerTime ) {
					DrawButton(Map.MapImg, 190, TrueX, BackGroundY+50-KingInfoX, 910, 0);
				}
				else{
					DrawButton(Map.MapImg, 189, TrueX, BackGroundY+50-KingInfoX, 910, 0);
					// While the buff runs, the time left, monthCashTime minus server time, is
					// drawn under the icon with a black stroke.
					fm.SetFont(1, 18, 255, 255, 255, 255);
					fm.SetStrokeColor(0, 0, 0, 255);
					String strTime = Utils.GetTime_String_Day(GameMain.mydata.monthCashTime-GameMain.ServerTime, true);
					
					fm.DrawStr(strTime, TrueX + 43, BackGroundY+157-KingInfoX, 0, 20);
				}
			}
			// When this block does not run, TrumpetX keeps the value of TrueX for the trumpet
			// pulse below.
			if( Messages.getInt("KING_COUNT", VER_CONFIG.KING_COUNT) >= 3 ) {

				if( GameMain.mydata.monthTrumpetTime < GameMain.ServerTime )
				{
					TrumpetX = TrueX-(Map.MapImg.si[200].wid+20);
					DrawButton(Map.MapImg, 200, TrumpetX, BackGroundY+50-KingInfoX, 909, 0);
				}
				else{
					TrumpetX = TrueX-(Map.MapImg.si[199].wid+20);
					DrawButton(Map.MapImg, 199, TrumpetX, BackGroundY+50-KingInfoX, 909, 0);
					fm.SetFont(1, 18, 255, 255, 255, 255);
					fm.SetStrokeColor(0, 0, 0, 255);
					String strTime = Utils.GetTime_String_Day(GameMain.mydata.monthTrumpetTime-GameMain.ServerTime, true);

					fm.DrawStr(strTime, TrumpetX + 43, BackGroundY+157-KingInfoX, 0, 20);
				}
			}
		}

		// The base icons are drawn between the buttons and the pulse images, so the pulses appear
		// on top of them.
		super.DrawMainBuffIcon_CN( fCashX, fCashY );

		if( Messages.getInt("KING_COUNT", VER_CONFIG.KING_COUNT) >= 2 )
		{
			if( GameMain.mydata.monthCashTime >= GameMain.ServerTime ) {
				if( GameMain.mydata.monthCashTodayGet == 0 ){
					
					float fScale = 1.0f;

					// targetV rises 0 to 20 and falls back, e.g. frame 10 and frame 30 both give
					// 10, so fScale runs from 1.0 to 1.1 and back, reaching 1.1 at frame 20.
					// Subtracting half the size growth keeps the image centred: an 80 wide image
					// at 1.1 moves 4 units left.
					int targetV = dailyRubyFrame >= 20 ? 40-dailyRubyFrame:dailyRubyFrame;

					fScale = (0.1f * targetV/20) + 1;

					// monthCashBig picks image 188 left of the button or image 195 to its right.
					if( GameMain.mydata.monthCashBig == 0 )
					{
						float TargetX = TrueX-40+(Map.MapImg.si[188].wid - Map.MapImg.si[188].wid*fScale)/2;
						float TargetY = BackGroundY+50+1-KingInfoX + (Map.MapImg.si[188].hei - Map.MapImg.si[188].hei*fScale)/2;

						im.DrawImgSSize(Map.MapImg, 188, TargetX, TargetY, fScale);
					}
					else
					{
						float TargetX = TrueX + 75 + (Map.MapImg.si[195].wid-Map.MapImg.si[195].wid*fScale)/2;
						float TargetY = BackGroundY+50+1-KingInfoX + (Map.MapImg.si[195].hei-Map.MapImg.si[195].hei*fScale)/2;

						im.DrawImgSSize(Map.MapImg, 195, TargetX, TargetY, fScale);
					}
				}

				// The effect plays only while its frame counter is 0 or more.
				if( DailyRubyEffectFrame >= 0 )
				{
					im.DrawFXG(DailyRubyFXG, TrueX-33, BackGroundY+106-KingInfoX, DailyRubyEffectFrame);
				}
			}
		}

		if( Messages.getInt("KING_COUNT", VER_CONFIG.KING_COUNT) >= 3 )
		{
			if( GameMain.mydata.monthTrumpetTime >= GameMain.ServerTime ) {
				if( GameMain.mydata.monthTrumpetTodayGet == 0 ){

					float fScale = 1.0f;

					// Same pulse for the trumpet, centred on image 201 beside TrumpetX.
					int targetV = dailyTrumpetFrame >= 20 ? 40-dailyTrumpetFrame:dailyTrumpetFrame;

					fScale = (0.1f * targetV/20) + 1;

					{
						float TargetX = TrumpetX-40+(Map.MapImg.si[201].wid - Map.MapImg.si[201].wid*fScale)/2;
						float TargetY = BackGroundY+50+1-KingInfoX + (Map.MapImg.si[201].hei - Map.MapImg.si[201].hei*fScale)/2;

						im.DrawImgSSize(Map.MapImg, 201, TargetX, TargetY, fScale);
					}
				}


				if( DailyTrumpetEffectFrame >= 0 )
				{
					im.DrawFXG(DailyTrumpetFXG, TrumpetX-33, BackGroundY+106-KingInfoX, DailyTrumpetEffectFrame);
				}
			}
		}
	}

	@Override
	public void DrawUpLayerUI() {
		// Both of these overrides only pass through to the base class.
		super.DrawUpLayerUI();
	}

	@Override
	public void SetBut(int id) {

		super.SetBut(id);
	}
}
