/*
 * Handles the server's replies to purchase and Asobi shop requests. Process lets the base handler
 * run first and then, for five state codes, replaces its result with one of this class's handlers.
 * PurchaseSuccess reads the billing reply into the user data (ud) and into GameMain statics,
 * grants each purchased product, and consumes each store token. The four Asobi handlers update the
 * shop owned by the Japanese menu UI (its deposit limits, item list and in-progress flag), and a
 * pickup adds the granted currency, general or item to ud. Each handler returns the server
 * retCode, or -1 when parsing fails.
 */
package com.landetix.network;

import com.landetix.jp.sd3.menu.MenuUI_JP;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.PRICE;
import com.landetix.sd3.menu.Popup;
import com.landetix.sound.Sound;
import com.landetix.string.Billing;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

public class NR_ItemProcess_JP extends NR_ItemProcess
{
	public NR_ItemProcess_JP(GameMain gm)
	{
		super(gm);
	}
	
	@Override
	public int Process(JSONObject jo, Queue first)
	{
		// The base handler always runs first. For any state not listed below, its return value is
		// passed back unchanged.
		int ret = super.Process(jo, first);
		if(first.State == 9011)
			ret = PurchaseSuccess(jo);
		else if(first.State == 13101)
			ret = AsobiEntryItem(jo, first);
		else if(first.State == 13102)
			ret = AsobiEntryGoods(jo, first);
		else if(first.State == 13103)
			ret = AsobiInvenList(jo);
		else if(first.State == 13104)
			ret = AsobiItemPickup(jo);
		return ret;
	}

	/**
	 * Returns 1 when the reply had code 1 or held at least one purchase entry, and -1 otherwise. A
	 * parse failure is caught here, so the message refresh at the end still runs.
	 */
	protected int PurchaseSuccess(JSONObject jo)
	{
		// Snapshot of rubies taken before any grant. The product-2 toast reports the difference
		// between ud.Ruby and this snapshot.
		int oldRuby = ud.Ruby;
		MainNetwork.enableShowNetworkLoading(false);
		
		boolean isToast = false;
		boolean checkMileag = false;
		try
		{
			JSONArray Cl_jo;
			JSONObject jContact;
			int code = -1;
			// The billing reply may come as a single object or as an array. When the cast to an
			// object throws, the first element of the array is read instead.
			try
			{
				jContact = (JSONObject) jo.get("checkBilling");
				if(!jContact.isNull("retCode"))
					code = jContact.getInt("retCode");
			}
			catch(Exception e)
			{
				jContact = ((JSONArray) jo.get("checkBilling")).getJSONObject(0);
				if(!jContact.isNull("retCode"))
					code = jContact.getInt("retCode");
			}

			// These two codes hand off to the in-app error path and return at once. This skips
			// both the grant loop and the message refresh below.
			if(code == -71 || code == -73)
			{
				gMain.inApp.InAppErrorProcess();
				return 1;
			}
			else
			{
				isToast = (code == 1);
				NET.DEBUG("PurchaseSuccess", jContact.toString());
				NR_EventPageProcess_JP.UserEventGet(jContact);

				// 중복방지 쿠폰정보
				if(VER_CONFIG.ABLE_DAILY_COUPON_SET && !jContact.isNull("retCouponSet"))
				{
					GameMain.DailyCouponSet = jContact.getInt("retCouponSet");
				}
				
				if(!jContact.isNull("mileage"))
				{
					int mileage = jContact.getInt("mileage");
					Menu.InsertToast(String.format(Messages.getString("billing.1"), mileage), 2);
				}
				if(!jContact.isNull(Messages.getString("NR_ItemProcess.209")))
					ud.RubyMileage = jContact.getInt(Messages.getString("NR_ItemProcess.209"));

				if(!jContact.isNull(Messages.getString("NR_ItemProcess.210")))
					ud.purchaseEventCheck = jContact.getInt(Messages.getString("NR_ItemProcess.210"));

				// A positive value flags a mileage reward and opens the mileage subpopup. The flag
				// is dropped if any granted product is 2.
				if(!jContact.isNull(Messages.getString("NR_ItemProcess.211")))
				{
					if(jContact.getInt(Messages.getString("NR_ItemProcess.211")) > 0)
					{
						checkMileag = true;
						GameMain.menu.subpop.MileageNum = 2;
						GameMain.menu.subpop.SetSub(-1);
					}
				}

				if(!jContact.isNull(Messages.getString("NR_ItemProcess.212")))
					ud.LastPurchaseMonth = jContact.getInt(Messages.getString("NR_ItemProcess.212"));

				// 이벤트 상점 현재 구매 정보 설정
				GameMain.select_store_1000_num = -1;
				// The value is a comma list of product numbers offset by 55. Example: "55,57"
				// clears check_store_1000[0..9] and then sets entries 0 and 2 to 1. Numbers
				// outside 55 to 60 are ignored. The array is cleared only when the first number is
				// positive.
				if(!jContact.isNull("retbuyShopEvent"))
				{
					String buyShopInfo = jContact.getString("retbuyShopEvent");
					if(!buyShopInfo.isEmpty())
					{
						String buyInfo[] = buyShopInfo.split(",");
						if(buyInfo.length > 0)
						{
							int buy_product = Integer.parseInt(buyInfo[0]);
							if(buy_product > 0)
							{
								for(int i = 0; i < 10; ++i)
									GameMain.check_store_1000[i] = 0;

								for(int i = 0; i < buyInfo.length; ++i)
								{
									buy_product = Integer.parseInt(buyInfo[i]);
									buy_product -= 55;
									if(buy_product >= 0 && buy_product < 6)
										GameMain.check_store_1000[buy_product] = 1;
								}
							}
						}
					}
				}

				// 이달의 대왕클
				if(!jContact.isNull("monthTrumpetTime"))
					ud.monthTrumpetTime = Utils.GetTime_Long(jContact.getString("monthTrumpetTime"));

				if(!jContact.isNull("monthTrumpetTodayGet"))
					ud.monthTrumpetTodayGet = jContact.getInt("monthTrumpetTodayGet");

				if(!jContact.isNull(Messages.getString("NR_ItemProcess.229")))
					ud.monthCashTime = Utils.GetTime_Long(jContact.getString(Messages.getString("NR_ItemProcess.229")));

				if(!jContact.isNull(Messages.getString("NR_ItemProcess.230")))
					ud.monthCashTodayGet = jContact.getInt(Messages.getString("NR_ItemProcess.230"));

				if(!jContact.isNull(Messages.getString("NR_ItemProcess.231")))
					ud.monthCashBig = jContact.getInt(Messages.getString("NR_ItemProcess.231"));

				if(!jContact.isNull(Messages.getString("NR_ItemProcess.232")))
					ud.randomBox = jContact.getInt(Messages.getString("NR_ItemProcess.232"));

				if(!jContact.isNull(Messages.getString("NR_ItemProcess.233")))
					ud.rellayPurchase = jContact.getInt(Messages.getString("NR_ItemProcess.233"));

				Cl_jo = (JSONArray) jContact.get(Messages.getString("NR_ItemProcess.213"));
				// Each entry is one store purchase. Its token is consumed once all of its items
				// have been granted.
				for(int i = 0; i < Cl_jo.length(); ++i)
				{
					JSONObject jcl = Cl_jo.getJSONObject(i);
					long purchaseTime = jcl.getLong(Messages.getString("NR_ItemProcess.214"));
					String itemType = jcl.getString(Messages.getString("NR_ItemProcess.215"));
					String token = jcl.getString(Messages.getString("NR_ItemProcess.216"));
					if(!jcl.isNull(Messages.getString("NR_ItemProcess.217")))
					{
						JSONArray items = (JSONArray)jcl.get(Messages.getString("NR_ItemProcess.217"));
						for(int j = 0; j < items.length(); ++j)
						{
							JSONObject item = items.getJSONObject(j);
							int product = item.getInt(Messages.getString("NR_ItemProcess.218"));

							if(itemType.equals(Messages.getString("NR_ItemProcess.219")) && product == 2)
							{
								// Re-snapshot just before the ruby grant, so the toast below shows
								// only what this item added.
								oldRuby = ud.Ruby;
							}

							if(product == 2)
								checkMileag = false;
							// 아이템 영구 보상
							if(product != 0)
							{
								int cash = item.getInt(Messages.getString("NR_ItemProcess.220"));
								long timecash = Utils.GetTime_Long(item.getString(Messages.getString("NR_ItemProcess.221")));
								
								// Timed products store an expiry time instead of a count. The
								// listed products also mirror that time into GameMain timers.
								// Products 11 and 16 share AutoBotTime.
								if(Net_ReceiveProcess.isTimeCheckItem(product))
								{
									Net_ReceiveProcess.SetReturnCash(ud, product, timecash, 1);
									// 시간제 아이템 처리(로컬)
									switch(product)
									{
									case 14:
										GameMain.GoldBoosterTime = timecash;
										break;
									case 15:
										GameMain.ExpBoosterTime = timecash;
										break;
									case 38:
										GameMain.PowerBoosterTime = timecash;
										break;
									case 11:
									case 16:
										GameMain.AutoBotTime = timecash;
										break;
									case 40:
										GameMain.AutoRestartTime = timecash;
										break;
									case 30:
										GameMain.GeneralBoosterTime[0] = timecash;
										break;
									case 36:
										GameMain.GeneralBoosterTime[1] = timecash;
										break;
									case 47:
										GameMain.GeneralBoosterTime[2] = timecash;
										break;
									case 89:
										GameMain.Ratio_x4_Time = timecash;
										break;
									}
								}
								else
									Net_ReceiveProcess.SetReturnCash(ud, product, cash, 1);

								if(item.getInt(Messages.getString("NR_ItemProcess.222")) == 1)
								{
									Menu.InsertToast(String.format(Messages.getString("NR_ItemProcess.223"), ud.LastPurchaseMonth), 2);
								}
							}
							
							// 스트링 출력
							if(itemType.equals(Messages.getString("NR_ItemProcess.224")))
							{
								if(product == 2)
									Menu.InsertToast(String.format(Messages.getString("NR_ItemProcess.226"), Messages.getString(NET.ITEM_NAME[product]), (ud.Ruby - oldRuby)), 2);
								else
									Menu.InsertToast(String.format(Messages.getString("NR_ItemProcess.227"), Messages.getString(NET.ITEM_NAME[product])), 2);
							}
						}
					}
					// The mileage reward is added at most once, after the first purchase entry,
					// because the flag is cleared here.
					if(checkMileag)
					{
						checkMileag = false;
						ud.Ruby+=PRICE.MILEAGE_REWORD_RUBY;
					}
					
					// Analytics
					String productIdString = jcl.getString(Messages.getString("NR_ItemProcess.228"));
					// 가챠 구입 준비를 위한 프레임 설정
					for(int tt = 0; tt < PRICE.GOLD_GAMBLE.length; ++tt)
					{
						if(productIdString.compareTo(Billing.getString(Messages.getString(PRICE.GOLD_GAMBLE[tt])))==0)
						{
							Popup.frameGoldGambleFXG = tt * 200;
						}
					}
					
					if(VER_CONFIG.ADBRIX)
					{
						// Price, receipt and order id default to empty when absent, so the tracker
						// call still runs.
						Double buyPrice = 0.0;
						String buyCurrency = "";
						String buyOrderID = "";
						if(!jcl.isNull("price"))
							buyPrice = Double.parseDouble(jcl.getString("price"));
						
						if(!jcl.isNull("serverReceipt"))
							buyCurrency = jcl.getString("serverReceipt");
						
						if(!jcl.isNull("order_id"))
							buyOrderID = jcl.getString("order_id");
						
						gMain.Platform.Adbrix.buy(productIdString, buyPrice, buyOrderID, buyCurrency);
						gMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.234"), productIdString);
					}
					
					int Consume = jcl.getInt(Messages.getString("NR_ItemProcess.235"));
					// Consume 1 is the only value that passes true to InAppConsume.
					if(Consume == 1)
						gMain.inApp.InAppConsume(token, purchaseTime, itemType, true);
					else if(Consume == -73)
						gMain.inApp.InAppConsume(token, purchaseTime, itemType, false);
					else
						gMain.inApp.InAppConsume(token, purchaseTime, itemType, false);
					// Any processed purchase entry makes the method return 1, even if the first
					// code was not 1.
					isToast = true;
				}
				
			}
		}
		catch(Exception e)
		{
			System.err.println(e);
		}
		// Schedules the message refresh 30 seconds past the current server time.
		MenuUI.MessageReflashTime = GameMain.ServerTime + 30000L;
		MenuUI.MessageReflash = true;
		MainNetwork.BACK_CheckProvider();
		if(isToast)
			return 1;
		else
			return -1;
	}
	
	/**
	 * On a retCode other than 1, returns that code and leaves the deposit values untouched.
	 */
	protected int AsobiEntryItem(JSONObject jo, Queue first)
	{
		int result = -1;
		try
		{
			JSONObject jContact = jo.getJSONObject("testAsobiEntryItem");
			result = jContact.getInt("retCode");
			if(result != 1)
				return result;
			// Item types 6 and 35 call CheckDelete on the shop with the queued item index. Types 1
			// to 3 need no local removal.
			switch(first.itemType)
			{
			case 1:
			case 2:
			case 3:
				break;
			case 6:
				((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.CheckDelete(first.itemIdx);
				break;
			case 35:
				((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.CheckDelete(first.itemIdx);
				break;
			}
			((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.depositLimit = jContact.getInt("depositLimit");
			((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.depositRemaining = jContact.getInt("depositRemaining");
		}
		catch(Exception e) { System.err.println(e);}
		return result;
	}
	protected int AsobiEntryGoods(JSONObject jo, Queue first)
	{
		int result = -1;
		try
		{
			JSONObject jContact = jo.getJSONObject("testAsobiEntryGoods");
			result = jContact.getInt("retCode");
			if(result != 1)
				return result;
			// The server sends the absolute remaining balance. It overwrites Gold, Ruby or Candy
			// rather than adding to it. Other remain types change no balance, but the deposit
			// values are still updated.
			switch(jContact.getInt("remainType"))
			{
			case 1:
				ud.Gold = jContact.getInt("remainCount");
				break;
			case 2:
				ud.Ruby = jContact.getInt("remainCount");
				break;
			case 3:
				ud.Candy = jContact.getInt("remainCount");
				break;
			}
			((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.depositLimit = jContact.getInt("depositLimit");
			((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.depositRemaining = jContact.getInt("depositRemaining");
		}
		catch(Exception e) { System.err.println(e);}
		return result;
	}
	
	/**
	 * Replaces the shop's item list with the server's list. mPresentsGetting is cleared on every
	 * exit path, so the shop can send a new request.
	 */
	protected int AsobiInvenList(JSONObject jo)
	{
		int result = -1;
		try
		{
			MainNetwork.enableShowNetworkLoading(false);
			JSONObject jretEvent = jo.getJSONObject("testItemList");
			result = jretEvent.getInt("retCode");
			if(result != 1)
			{
				((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.mPresentsGetting = false;
				return result;
			}
			
			int size;
			JSONArray itemList = jretEvent.getJSONArray("itemList");
			{
				((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.ClearMessageData();
				
				size = itemList.length();
				for(int i=0;i<size;i++)
				{
					JSONObject jMessage = itemList.getJSONObject(i);
					int type				= jMessage.getInt("type");
					String recipientItemId	= jMessage.getString("itemId");
					int itemId		= jMessage.getInt("num");
					int itemLv		= jMessage.getInt("level");
					int itemCount	= jMessage.getInt("count");
					// The overType field is passed in the argument slot that follows the item
					// count.
					int count		= jMessage.getInt("overType");
					boolean isUse	= jMessage.getBoolean("purchased");

					((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.InsertMessageData(recipientItemId, itemId, type, itemLv, itemCount, count, isUse);
				}
			}
			((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.mPresentsGetting = false;
		}
		catch(Exception e) 
		{
			System.err.println(e);
			((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.mPresentsGetting = false;
		}
		return result;
	}
	
	/**
	 * Applies one picked-up shop entry. The entry is removed by its id and the deposit values are
	 * refreshed before the grant is read from option. A missing option key therefore still leaves
	 * those updates in place.
	 */
	protected int AsobiItemPickup(JSONObject jo)
	{
		int result = -1;
		try
		{
			JSONObject request = jo.getJSONObject("testAsobiGetItem");
			result = request.getInt("retCode");
			if(result != 1)
			{
				((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.mPresentsGetting = false;
				return result;
			}

			int type = request.getInt("type");
			String presentID = request.getString("itemId");
			
			((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.GetMessageData(presentID);
			((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.mPresentsGetting = false;	
			
			((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.depositLimit = request.getInt("depositLimit");
			((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.depositRemaining = request.getInt("depositRemaining");

			JSONObject itemInfo = request.getJSONObject("option");
			// Types 1 to 3 set a currency to the server's remaining count. Type 6 adds a general
			// and type 35 adds an item.
			switch(type)
			{
			case 1:
				ud.Gold = itemInfo.getInt("remainCount");
				break;
			case 2:
				ud.Ruby = itemInfo.getInt("remainCount");
				break;
			case 3:
				ud.Candy = itemInfo.getInt("remainCount");
				break;
			case 6:
				
//				idx	유니크 번호
//				num	ID
//				level	레벨
//				exp	경험치
//				opCount	초월카운트
//				opAtt	초월 스텟
//				opHp	초월 스텟
//				opSkill	초월 스텟 (전용스킬 1, 세컨스킬 1, 리더 스킬 1)
//				spCount	각성
				
				MenuUI.GeneralGambleStartNum = ud.gInven.size();
				GeneralInven gi = new GeneralInven();
				gi.idx = itemInfo.getInt("idx");
				gi.Num = itemInfo.getInt("num");
				gi.Level = itemInfo.getInt("level");
				gi.Exp = itemInfo.getInt("exp");
				gi.overPowerCount = itemInfo.getInt("opCount");
				gi.overPowerAtt = itemInfo.getInt("opAtt");
				gi.overPowerHP = itemInfo.getInt("opHp");
				gi.overPowerSkill = itemInfo.getInt("opSkill");
				gi.superCount = itemInfo.getInt("spCount");
				gi.AttPercent = itemInfo.getInt("attPercent");
				gi.HPPercent = itemInfo.getInt("hpPercent");
				gi.isUpgradeCheck = false;
				gi.isEquip = false;
				// The new general starts with all three equipment slots empty (-1) and is
				// unequipped.
				gi.equipItems[0] = -1;
				gi.equipItems[1] = -1;
				gi.equipItems[2] = -1;
				GeneralInven.SetStr(gi);
				GeneralInven.setGeneralEncode(gi);
				
				ud.gInven.add(gi);
				Net_ReceiveProcess.CheckDogam(gi.Num);
				
				// Warns once the inventory is at or past its maximum. The general is still added.
				if(ud.gInven.size() >= ud.MaxInvenCount)
					Menu.InsertToast(Messages.getString("NR_FriendProcess.182"), 1);
				MenuUI.SetGeneralGo = true;
				Sound.PlayEffSnd(21);
				GameMain.menu.subpop.SetSub(41);
				break;
			case 35:
				// The same start-index field is reused for items, set to the item list size before
				// the add.
				MenuUI.GeneralGambleStartNum = ud.items.size();
				ItemInven ii = new ItemInven();
				ii.idx = itemInfo.getInt("idx");
				ii.num = itemInfo.getInt("num");
				ii.level = itemInfo.getInt("level");
				ii.stat[0][0] = itemInfo.getInt("default");
				ii.stat[0][1] = itemInfo.getInt("default_stat");
				ii.stat[1][0] = itemInfo.getInt("opt_1");
				ii.stat[1][1] = itemInfo.getInt("opt_1stat");
				ii.stat[2][0] = itemInfo.getInt("opt_2");
				ii.stat[2][1] = itemInfo.getInt("opt_2stat");
				ii.stat[3][0] = itemInfo.getInt("opt_3");
				ii.stat[3][1] = itemInfo.getInt("opt_3stat");
				ii.isLock = 0;
				// No is looked up from num and indexes GameMain.itemInfo, where the item is marked
				// as obtained.
				ii.No = ItemInven.FindNo(ii.num);
				ii.isEquip = false;
				ItemInven.setItemEncode(ii);
				ItemInven.SetStr(ii);
				
				ud.items.add(ii);

				GameMain.itemInfo[ii.No].isGeted = true;
				
				MenuUI.CheckItemDogam();
				MenuUI.SetItemGo = true;
				GameMain.menu.subpop.SetSub(42);
				break;
			}
		}
		catch(Exception e) 
		{
			((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.mPresentsGetting = false;	
			System.err.println(e);
		}
		return result;
	}
	
}
