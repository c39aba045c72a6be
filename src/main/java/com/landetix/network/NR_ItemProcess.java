/*
 * Applies the replies to item, shop, upgrade, sale and purchase requests to the local game state.
 * Process picks a handler from the request's State code. Most handlers take the first object of a
 * named array in the reply and read its result code. Only when that code is 1, or a code the
 * handler accepts, do they copy balances and item data into the shared UserData and set static
 * flags on GameMain, MenuUI, Popup and other menu classes. The Queue packet carries the request's
 * own parameters (item type, index, king number, cash type), which tell each handler what the
 * reply belongs to. Each handler catches any exception, prints it and still returns a code, so a
 * reply that breaks partway can leave some fields already updated.
 */
package com.landetix.network;

import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.TimeCheck;
import com.landetix.sd3.UserData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.MenuString;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.PRICE;
import com.landetix.sd3.menu.Popup;
import com.landetix.sd3.menu.SubPopup;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only the game controller and its user data, so one instance can handle replies in any
 * order. Every effect lands in ud or in static fields of other classes.
 */
public class NR_ItemProcess {
	
	protected GameMain gMain;
	/**
	 * Taken once from gMain.mydata at construction and never refreshed; all handlers write
	 * balances and inventories through this reference.
	 */
	protected UserData ud;
	
	
	/**
	 * gMain.mydata must already be set when this is built, because ud is copied from it here.
	 */
	public NR_ItemProcess(GameMain g) {
		gMain = g;
		ud = gMain.mydata;
	}
	
	
	/**
	 * Returns the chosen handler's code unchanged. A State with no case returns -1 and changes
	 * nothing. Every case ends in break, so the order of the cases does not matter. For example,
	 * State 360 goes to ChangeKing even though it sits after the larger codes.
	 */
	public int Process(JSONObject retData, Queue packet) {
		int retCode = -1;
		
		switch (packet.State) {
		case 50:
			retCode = BuyItem(retData, packet);
			break;
			
		case 60:
			retCode = BuyGeneralGamble(retData, packet);
			break;
			
		case 70:
			retCode = BuyItemGamble(retData, packet);
			break;
			
		case 100:
			retCode = UpgradeGeneral(retData, packet);
			break;
			
		case 110:
			retCode = OverPowerGeneral(retData, packet);
			break;
			
		case 113:
			retCode = SuperPowerGeneral(retData, packet);
			break;
			
		case 115:
			retCode = RemakeGeneral(retData, packet);
			break;
			
		case 120:
			retCode = UpgradePet(retData, packet);
			break;
			
		case 130:
			retCode = UpgradeSoldier(retData, packet);
			break;
			
		case 140:
			retCode = SellGeneral(retData);
			break;
			
		case 145:
			retCode = SellItem(retData);
			break;
			
		case 6000:
			retCode = InvenUpgrade(retData, packet);
			break;
			
		case 6100:
			retCode = KingArrowUpgrade(retData, packet);
			break;
			
		case 7000:
			retCode = GeneralSlotOpen(retData, packet);
			break;
			
		case 7001:
			retCode = GeneralSlotUpgrade(retData, packet);
			break;
			
		// 9000 starts a store purchase through PurchaseRequest. The later 9010 reply settles it in
		// PurchaseConsume.
		case 9000:
			retCode = PurchaseRequest(retData, packet);
			break;
			
		case 9010:
			retCode = PurchaseConsume(retData);
			break;
			
		case 9700:
			retCode = FreeCoupon(retData);
			break;

		case 9701:
			retCode = FreeItemCoupon(retData);
			break;	
			
		case 9810:
			retCode = GetDailyRuby(retData);
			break;
			
		case 9811:
			retCode = GetDailyTrumpet(retData);
			break;
			
		case 360:
			retCode = ChangeKing(retData, packet);
			break;
			
		case 10000:
			retCode = EquipItem(retData, packet);
			break;
			
		case 10100:
			retCode = ItemUpgrade(retData, packet);
			break;
			
		case 10200:
			retCode = ItemSum(retData);
			break;
			
		case 10210:
			retCode = ItemReSum(retData);
			break;
			
		case 10300:
			retCode = ItemDogamReward(retData, packet);
			break;
			
		case 10500:
			retCode = PetExEx(retData, packet);
			break;
			
		case 10800:
			retCode = SeasonEventGamble(retData);
			break;
			
		case 12019:
			retCode = SellGeneralAll(retData);
			break;
			
		case 13010:
			retCode = MakeSuperStone(retData);
			break;
			
		case 9420:
			retCode = BuyCoinEventGamble(retData);
			break;
			
		case 9592:
			retCode = UseGoldGamble(retData);
			break;
			
		case 255:
			retCode = ClearAllSlot(retData, packet);
			break;
		}
				
		return retCode;
	}
	
	
	/**
	 * Settles a shop purchase. The reply's cash value is the new total of whatever was bought, and
	 * packet.itemType decides which ud field it replaces and which sub-popup opens. A code other
	 * than 1 returns before any state is touched.
	 */
	private int BuyItem(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.0"))).getJSONObject(0);		
			NET.DEBUG(Messages.getString("NR_ItemProcess.1"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.2"));
			if (retCode != 1) 
				return retCode;
			
			int cash = dataSet.getInt(Messages.getString("NR_ItemProcess.3"));
			int returnCash = dataSet.getInt(Messages.getString("NR_ItemProcess.4"));
			int mileageReward = dataSet.getInt(Messages.getString("NR_ItemProcess.5"));
			// NextTrumpetTime is refreshed on every successful purchase, whatever the item type.
			ud.NextTrumpetTime = Utils.GetTime_Long(dataSet.getString(Messages.getString("NR_ItemProcess.6"))) - 0;
			// The key is optional. The isNull guard keeps the old value when it is absent, instead
			// of throwing and losing the rest of the reply.
			if(!dataSet.isNull("useRubyMileage"))
				ud.use_ruby_mileage = dataSet.getInt("useRubyMileage"); 
			
			switch (packet.itemType) {
			case 1:
				// GetCount is the amount shown as gained, without the mileage bonus. With Gold
				// 1000 before, cash 1600 and mileageReward 100, it shows 500. It must be computed
				// before Gold is overwritten on the next line, or the difference would be lost.
				GameMain.menu.subpop.GetCount = cash - ud.Gold - mileageReward;
				ud.Gold = cash;
				
				GameMain.menu.subpop.Choice = packet.itemIdx;
				GameMain.menu.subpop.SetSub(6);
				
				ud.GoldMileage = dataSet.getInt(Messages.getString("NR_ItemProcess.7"));
				// MileageNum records the currency type only when the reply reports a positive
				// reward; otherwise it keeps whatever it held before.
				if (mileageReward > 0) {
					GameMain.menu.subpop.MileageNum = packet.itemType;
				}
				
				if(VER_CONFIG.ADBRIX){
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.8"), GameMain.menu.subpop.GetCount+Messages.getString("NR_ItemProcess.9"));
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.10"), Messages.getString("NR_ItemProcess.11"));
				}
				break;
					
			case 2:
				// Same pattern as the gold branch, applied to Ruby, RubyMileage and sub-popup 7.
				GameMain.menu.subpop.GetCount = cash - ud.Ruby - mileageReward;
				ud.Ruby = cash;
				
				GameMain.menu.subpop.Choice = packet.itemIdx;
				GameMain.menu.subpop.SetSub(7);
				
				ud.RubyMileage = dataSet.getInt(Messages.getString("NR_ItemProcess.12"));
				if (mileageReward > 0) {
					GameMain.menu.subpop.MileageNum = packet.itemType;
				}
				
				if(VER_CONFIG.ADBRIX)
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.13"), GameMain.menu.subpop.GetCount+Messages.getString("NR_ItemProcess.14"));
				break;
					
			case 3:
				// Same pattern again for Candy, CandyMileage and sub-popup 8.
				GameMain.menu.subpop.GetCount = cash - ud.Candy - mileageReward;
				ud.Candy = cash;
				
				GameMain.menu.subpop.Choice = packet.itemIdx;
				GameMain.menu.subpop.SetSub(8);
				
				ud.CandyMileage = dataSet.getInt(Messages.getString("NR_ItemProcess.15"));
				if (mileageReward > 0) {
					GameMain.menu.subpop.MileageNum = packet.itemType;
				}
				
				if(VER_CONFIG.ADBRIX) {
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.16"), packet.itemIdx+Messages.getString("NR_ItemProcess.17"));
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.18"), Messages.getString("NR_ItemProcess.19"));
				}
				break;
					
			case 4:
				// For type 4, cash is the new count itself, so no gain is computed and no mileage
				// is read.
				ud.TrumpetCount = cash;
				
				GameMain.menu.subpop.Choice = packet.itemIdx;
				GameMain.menu.subpop.SetSub(300);
				
				// itemIdx % 4 picks one of four log labels. Index 6 gives 2, and index 7 gives 3,
				// which falls to the default label.
				int type = packet.itemIdx % 4;						
				String type_log;
				switch (type) {
				case 0:
					type_log = Messages.getString("NR_ItemProcess.20");
					break;
					
				case 1:
					type_log = Messages.getString("NR_ItemProcess.21");
					break;
					
				case 2:
					type_log = Messages.getString("NR_ItemProcess.22");
					break;
					
				default:
					type_log = Messages.getString("NR_ItemProcess.23");
					break;
				}
				if(VER_CONFIG.ADBRIX)
				{
				GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.24"), type_log);
				GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.25"), Messages.getString("NR_ItemProcess.26"));
				}
				break;
					
			case 5:
				// Type 5 only sets the level of king packet.kingNum to 1. Any refund is still
				// applied after the switch.
				ud.King_Level[packet.kingNum] = 1;
				break;
						
			case 8:
				// itemIdx packs two indices in base 11. For example, 25 gives row 25/11 = 2 and
				// column 25%11 = 3, under king packet.kingNum.
				ud.PetLevel[packet.kingNum][packet.itemIdx/11][packet.itemIdx%11] = 1;
				// With the level just set to 1, the check value becomes 1000 - 1 = 999. This array
				// is indexed without a king.
				gMain.mydata.PetLevelCheck[packet.itemIdx/11][packet.itemIdx%11] = 1000 - gMain.mydata.PetLevel[packet.kingNum][packet.itemIdx/11][packet.itemIdx%11];
				
				GameMain.Close_Popup = true;
			
				// Row 0 and every other row log under different keys. Both append the column,
				// itemIdx % 11.
				if (packet.itemIdx / 11 == 0) {
					if(VER_CONFIG.ADBRIX)
						GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.27"), Messages.getString("NR_ItemProcess.28")+((packet.itemIdx)%11));
				} else {
					if(VER_CONFIG.ADBRIX)
						GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.29"), Messages.getString("NR_ItemProcess.30")+((packet.itemIdx)%11));
				}
				
				break;
						
			case 6:
				// The general is not created here. The flag and the two indices are left for
				// GameMain to act on.
				GameMain.Buyed_General = true;
				GameMain.Go_KingNum = packet.kingNum;
				GameMain.Go_Idx = packet.itemIdx;
				break;
				
			case 14:
			case 15:
				// Both booster types refresh both expiry times and the server clock. The reply
				// must therefore carry all three timestamps even when only one booster is bought.
				GameMain.GoldBoosterTime = Utils.GetTime_Long(dataSet.getString(Messages.getString("NR_ItemProcess.56")));
				GameMain.ExpBoosterTime = Utils.GetTime_Long(dataSet.getString(Messages.getString("NR_ItemProcess.57")));
				GameMain.ServerTime = Utils.GetTime_Long(dataSet.getString(Messages.getString("NR_ItemProcess.58")));
				// The same time string is stored three ways. The millisecond value is parsed from
				// ServerDateTimeString, so that string must be assigned first.
				GameMain.ServerDateTimeString = Utils.ParseDateTimeString(dataSet.getString(Messages.getString("NR_ItemProcess.58")));
				GameMain.ServercurrentTimeMillis = Utils.ParseDateTimeStringMillis(GameMain.ServerDateTimeString);
		
				GameMain.menu.subpop.Choice = packet.itemIdx;
				GameMain.menu.subpop.SetSub(9);
				
				int type3 = packet.itemIdx % 4;						
				String type_log3;
				switch (type3) {
				case 0:
					type_log3 = Messages.getString("NR_ItemProcess.59");
					break;
					
				case 1:
					type_log3 = Messages.getString("NR_ItemProcess.60");
					break;
					
				case 2:
					type_log3 = Messages.getString("NR_ItemProcess.61");
					break;
					
				default:
					type_log3 = Messages.getString("NR_ItemProcess.62");
					break;
				}
				break;
				
			case 40:
				// Type 40 refreshes only the auto-restart expiry and the server clock, then opens
				// the same sub-popup 9 as the boosters.
				GameMain.AutoRestartTime = Utils.GetTime_Long(dataSet.getString(Messages.getString("NR_ItemProcess.71")));
				GameMain.ServerTime = Utils.GetTime_Long(dataSet.getString(Messages.getString("NR_ItemProcess.72")));
				GameMain.ServerDateTimeString = Utils.ParseDateTimeString(dataSet.getString(Messages.getString("NR_ItemProcess.72")));
				GameMain.ServercurrentTimeMillis = Utils.ParseDateTimeStringMillis(GameMain.ServerDateTimeString);
		
				GameMain.menu.subpop.Choice = packet.itemIdx;
				GameMain.menu.subpop.SetSub(9);

				int type4 = packet.itemIdx % 4;						
				String type_log4;
				switch (type4) {
				case 0:
					type_log4 = Messages.getString("NR_ItemProcess.73");
					break;
					
				case 1:
					type_log4 = Messages.getString("NR_ItemProcess.74");
					break;
					
				case 2:
					type_log4 = Messages.getString("NR_ItemProcess.75");
					break;
					
				default:
					type_log4 = Messages.getString("NR_ItemProcess.76");
					break;
				}
				break;
				
			case 89:
				// Type 89 stores only its expiry; the server clock is not refreshed for it.
				GameMain.Ratio_x4_Time = Utils.GetTime_Long(dataSet.getString("x4BoosterTime"));
				
				GameMain.menu.subpop.Choice = packet.itemIdx;
				GameMain.menu.subpop.SetSub(9);
				break;
				
			case 11:
				// Type 11 stores the auto-bot expiry and refreshes the server clock from the same
				// reply.
				GameMain.AutoBotTime = Utils.GetTime_Long(dataSet.getString(Messages.getString("NR_ItemProcess.38")));
				GameMain.ServerTime = Utils.GetTime_Long(dataSet.getString(Messages.getString("NR_ItemProcess.39")));
				GameMain.ServerDateTimeString = Utils.ParseDateTimeString(dataSet.getString(Messages.getString("NR_ItemProcess.39")));
				GameMain.ServercurrentTimeMillis = Utils.ParseDateTimeStringMillis(GameMain.ServerDateTimeString);
				
				// Both the current and the last speed jump to the maximum at once, and the game is
				// told to close its speed-up popup.
				Game.LastGameSpeed = Game.GameSpeed = Game.MaxGameSpeed();
				gMain.game.CloseSpeedUpPopup = true;

				if(VER_CONFIG.ADBRIX){
					// An index divisible by 4 is logged as AD; every other index is logged as
					// RUBY.
					if(((packet.itemIdx) % 4)==0)
						GameMain.Platform.Adbrix.retention("x2 ITEM", "AD");
					else
						GameMain.Platform.Adbrix.retention("x2 ITEM", "RUBY");
				}
				break;
					
			case 9:
				{			
					// For type 9, cash is the new skill count, which is later folded into
					// KingEncodeData.
					ud.SkillCount = cash;				
					GameMain.menu.subpop.Choice = packet.itemIdx;
					GameMain.menu.subpop.SetSub(9);
							
					int type2 = packet.itemIdx % 4;				
					String type_log2;
					switch (type2) {
					case 0:
						type_log2 = Messages.getString("NR_ItemProcess.31");
						break;
						
					case 1:
						type_log2 = Messages.getString("NR_ItemProcess.32");
						break;
						
					case 2:
						type_log2 = Messages.getString("NR_ItemProcess.33");
						break;
						
					default:
						type_log2 = Messages.getString("NR_ItemProcess.34");
						break;
					}
					if(VER_CONFIG.ADBRIX){
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.35"), type_log2);				
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.36"), Messages.getString("NR_ItemProcess.37"));
					}
				}
				break;
					
			case 29:
				// Type 29 sets the PVP trumpet count and opens sub-popup 301. Its index is mapped
				// to a label in the same way as type 4.
				ud.PVPTrumpetCount = cash;
				
				GameMain.menu.subpop.Choice = packet.itemIdx;
				GameMain.menu.subpop.SetSub(301);
					
				int type6 = packet.itemIdx % 4;						
				String type_log6;
				switch (type6) {
				case 0:
					type_log6 = Messages.getString("NR_ItemProcess.48");
					break;
					
				case 1:
					type_log6 = Messages.getString("NR_ItemProcess.49");
					break;
					
				case 2:
					type_log6 = Messages.getString("NR_ItemProcess.50");
					break;
					
				default:
					type_log6 = Messages.getString("NR_ItemProcess.51");
					break;
				}
				break;
			}
			
			// Runs for every successful itemType, including types without a case. It passes
			// packet.cashType, the reply's returnCash and the result code to SetReturnCash.
			Net_ReceiveProcess.SetReturnCash(ud, packet.cashType, returnCash, retCode);
			
			// Rebuilt after every successful purchase from king 0's level and power and the skill
			// count, so it reflects any change made to these values above.
			GameMain.KingEncodeData = NativeUtils.SetEncode3(ud.King_Level[0], ud.KingPowerUp[0], ud.SkillCount);
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Appends the generals drawn in a gamble to ud.gInven, then replaces the coupon, ruby and gold
	 * totals. A full-inventory code shows a toast and is reported as 1, so the caller treats it as
	 * handled.
	 */
	private int BuyGeneralGamble(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.81"))).getJSONObject(0);		
			NET.DEBUG(Messages.getString("NR_ItemProcess.82"), dataSet.toString());

			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.83"));
			if (retCode == NET.RC_NOT_ENOUGH_INVENTORY) {
				Menu.InsertToast(Messages.getString("MenuUI.883"), 1);
				return 1;
			} else if (retCode != 1) return retCode;
			
			if(!dataSet.isNull("useRubyMileage"))
				ud.use_ruby_mileage = dataSet.getInt("useRubyMileage"); 
			
			JSONArray LotteryJSON = (JSONArray) dataSet.get(Messages.getString("NR_ItemProcess.84"));
			
			// Taken before any draw is appended, so entries StartNum through StartNum+Count-1 are
			// the new ones. For example, 40 held and 10 drawn puts the draws at 40 to 49.
			MenuUI.GeneralGambleStartNum = ud.gInven.size();
			MenuUI.GeneralGambleCount = LotteryJSON.length();
			
			for (int i = 0; i < LotteryJSON.length(); i++) {
				JSONObject tmpData = LotteryJSON.getJSONObject(i);
				
				// Each draw starts at level 1 with no experience, unequipped, with all three
				// equipment entries at -1. Only idx, Num and the two percent values come from the
				// reply.
				GeneralInven temp = new GeneralInven();
				temp.idx = tmpData.getInt(Messages.getString("NR_ItemProcess.85"));
				temp.Num = tmpData.getInt(Messages.getString("NR_ItemProcess.86"));
				temp.Level = 1;
				temp.Exp = 0;
				temp.isUpgradeCheck = false;
				temp.isEquip = false;
				temp.equipItems[0] = -1L;
				temp.equipItems[1] = -1L;
				temp.equipItems[2] = -1L;
				temp.AttPercent = tmpData.getInt("AttPercent");
				temp.HPPercent = tmpData.getInt("HPPercent");
				
				// Both calls run once the fields are final and before the general joins the list.
				GeneralInven.SetStr(temp);
				GeneralInven.setGeneralEncode(temp);
				ud.gInven.add(temp);
				
				// The collection check runs for each drawn general, so a duplicate draw is checked
				// again.
				Net_ReceiveProcess.CheckDogam(temp.Num);
			}
			
			// The three coupon counts are replaced by the reply's totals, not decremented locally.
			ud.GambleCupon[0] = dataSet.getInt(Messages.getString("NR_ItemProcess.87"));
			ud.GambleCupon[1] = dataSet.getInt(Messages.getString("NR_ItemProcess.88"));
			ud.GambleCupon[2] = dataSet.getInt(Messages.getString("NR_ItemProcess.89"));
			ud.Ruby = dataSet.getInt(Messages.getString("NR_ItemProcess.90"));
			ud.Gold = dataSet.getInt(Messages.getString("NR_ItemProcess.91"));
			
			MenuUI.GeneralGambleStart = true;
			MenuString.MakeGeneralShopText();
			
			// Mission 15 advances by the number of draws, not by one per request.
			GameMain.CheckMission(15, LotteryJSON.length());
			MainNetwork.SEND_Mission();
			
			// Cleared on every gamble; only itemType 3 below sets it back to true.
			MenuUI.GeneralGambleBoastCan = false;
			MenuUI.GeneralGambleFrame_fast = true;
			
			// Reset before the coin-event block, so a reply without a coin field shows zero rather
			// than the previous gamble's bonus.
			GameInfo.event_coin_gamble = 0;
			
			// The default label stays when itemType is outside 0 to 3.
			String type_log = Messages.getString("NR_ItemProcess.92");
			switch (packet.itemType) {
			case 0:
				type_log = Messages.getString("NR_ItemProcess.93");
				break;
				
			case 1:
				type_log = Messages.getString("NR_ItemProcess.94");
				break;
				
			case 2:
				type_log = Messages.getString("NR_ItemProcess.95");
				break;
				
			case 3:
				type_log = Messages.getString("NR_ItemProcess.96");
				if(VER_CONFIG.ADBRIX)
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.97"), Messages.getString("NR_ItemProcess.98"));
	
				MenuUI.GeneralGambleBoastCan = true;
				
				// The event state is read from the reply. A state of 0 is raised to 2 while
				// event_munsang_count is positive. The voucher count is requested in either case.
				if (GameMain.ABLE_MUNSANG_EVENT) {
					GameInfo.event_myMunsang_state = dataSet.getInt(Messages.getString("NR_ItemProcess.100"));
					System.err.println(Messages.getString("NR_ItemProcess.101")+GameInfo.event_myMunsang_state);
					if (GameInfo.event_myMunsang_state == 0 
							&& GameInfo.event_munsang_count > 0) {
						GameInfo.event_myMunsang_state = 2;
					}
					
					MainNetwork.SEND_GiftVoucherCount();
				}
				break;
			}
			
			if (GameMain.ABLE_COIN_EVENT) {
				if (!dataSet.isNull(Messages.getString("NR_ItemProcess.99"))) {
					GameInfo.event_coin_gamble = dataSet.getInt(Messages.getString("NR_ItemProcess.99"));
					// The coin bonus is added to ud.Coin, while the other balances above are
					// replaced outright.
					ud.Coin += GameInfo.event_coin_gamble;
				}
			}
			
			if(VER_CONFIG.ADBRIX)
				GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.102"), type_log);
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Appends drawn items to ud.items and replaces ruby, item points and both item coupons. It
	 * reuses the general-gamble start and count fields to mark where the new items begin in the
	 * item list.
	 */
	private int BuyItemGamble(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.103"))).getJSONObject(0);		
			NET.DEBUG(Messages.getString("NR_ItemProcess.104"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.105"));
			if (retCode != 1) return retCode;
			
			if(!dataSet.isNull("useRubyMileage"))
				ud.use_ruby_mileage = dataSet.getInt("useRubyMileage"); 
			
			JSONArray LotteryJSON = (JSONArray) dataSet.get(Messages.getString("NR_ItemProcess.106"));	
			
			MenuUI.GeneralGambleStartNum = ud.items.size();
			MenuUI.GeneralGambleCount = LotteryJSON.length();
			
			for (int i = 0; i < LotteryJSON.length(); i++) {
				JSONObject tmpData = LotteryJSON.getJSONObject(i);
				
				ItemInven temp = new ItemInven();
				// The item idx is read as a long. Each stat row holds two values read from
				// separate keys.
				temp.idx				= tmpData.getLong(Messages.getString("NR_ItemProcess.107")); 
				temp.num 				= tmpData.getInt(Messages.getString("NR_ItemProcess.108"));
				temp.level 				= tmpData.getInt(Messages.getString("NR_ItemProcess.109"));
				temp.stat[0][0] 		= tmpData.getInt(Messages.getString("NR_ItemProcess.110"));
				temp.stat[0][1] 		= tmpData.getInt(Messages.getString("NR_ItemProcess.111"));
				temp.stat[1][0] 		= tmpData.getInt(Messages.getString("NR_ItemProcess.112"));
				temp.stat[1][1] 		= tmpData.getInt(Messages.getString("NR_ItemProcess.113"));
				temp.stat[2][0] 		= tmpData.getInt(Messages.getString("NR_ItemProcess.114"));
				temp.stat[2][1] 		= tmpData.getInt(Messages.getString("NR_ItemProcess.115"));
				temp.stat[3][0] 		= tmpData.getInt(Messages.getString("NR_ItemProcess.116"));
				temp.stat[3][1] 		= tmpData.getInt(Messages.getString("NR_ItemProcess.117"));
				// New items arrive unlocked and unequipped. No is looked up from num, and that
				// lookup must succeed for the itemInfo write below.
				temp.isLock 			= 0; 
				temp.No = ItemInven.FindNo(temp.num);
				temp.isEquip = false;
				
				ItemInven.setItemEncode(temp);
				ItemInven.SetStr(temp);
				ud.items.add(temp);
				
				// Expects FindNo to map every drawn num to an entry of itemInfo. An out-of-range
				// No throws, and the catch keeps the draws already added.
				GameMain.itemInfo[temp.No].isGeted = true;
			}
			
			ud.Ruby = dataSet.getInt(Messages.getString("NR_ItemProcess.118"));
			ud.itemPoint = dataSet.getInt(Messages.getString("NR_ItemProcess.119"));
			ud.itemCoupon[0] = dataSet.getInt(Messages.getString("NR_ItemProcess.120"));
			ud.itemCoupon[1] = dataSet.getInt(Messages.getString("NR_ItemProcess.121"));
			
			MenuUI.ItemGambleStart = true;
			// The collection check runs once after all draws, unlike ItemSum, which runs it after
			// each item.
			MenuUI.CheckItemDogam();
			
			GameInfo.event_coin_gamble = 0;
			// Unlike the general gamble, the coin event flag and the presence of the key are
			// tested together here.
			if (GameMain.ABLE_COIN_EVENT && !dataSet.isNull("getCoin")) {
				GameInfo.event_coin_gamble = dataSet.getInt("getCoin");
				ud.Coin += GameInfo.event_coin_gamble;
			}
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Handles a general upgrade reply. upgradeType 100 marks a promotion, and any other value is
	 * an experience upgrade. Gold and ruby are replaced in both cases.
	 */
	private int UpgradeGeneral(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.122"))).getJSONObject(0);		
			NET.DEBUG(Messages.getString("NR_ItemProcess.123"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.124"));
			if (retCode != 1) return retCode;
			
			if(!dataSet.isNull("useRubyMileage"))
				ud.use_ruby_mileage = dataSet.getInt("useRubyMileage"); 
			
			int upgradeType = dataSet.getInt(Messages.getString("NR_ItemProcess.125"));
			ud.Gold = dataSet.getInt(Messages.getString("NR_ItemProcess.126"));
			ud.Ruby = dataSet.getInt(Messages.getString("NR_ItemProcess.127"));
	
			if (upgradeType == 100) {
				GameMain.GeneralPromotionGo = true;
				
				GameMain.CheckMission(17, 1);
				MainNetwork.SEND_Mission();
				if (VER_CONFIG.ADBRIX)
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.128"), packet.who+Messages.getString("NR_ItemProcess.129"));
			} else {
				// The type and the experience gained are stored for the menu before the upgrade
				// flag is raised.
				MenuUI.GeneralUpgradeType = upgradeType;
				MenuUI.GeneralUpgradeGetExp = dataSet.getInt(Messages.getString("NR_ItemProcess.130"));
				
				GameMain.GeneralUpgradeGo = true;
				
				// Mission 16 advances by packet.itemIdx rather than by one.
				GameMain.CheckMission(16, packet.itemIdx);
				MainNetwork.SEND_Mission();
				
				GameMain.CheckDailyMission(3, 1);
				MainNetwork.SEND_DailyMission();
				
				// Only when MAIN_MENU_VER is 1 does the reply carry a potion count; the
				// used-potion counter is then cleared.
				if (VER_CONFIG.MAIN_MENU_VER == 1) {
					ud.potion				= dataSet.getInt("generalPotion");
					MenuUI.usePotionCount 	= 0;
				}
				
				if(VER_CONFIG.ADBRIX)
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.131"), packet.who+Messages.getString("NR_ItemProcess.132"));
				
				// The achievement is counted only for the JP build with the play-game flag on.
				if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {				
					if(VER_CONFIG.USE_GOOGLE_PLAYGAME) {
						GameMain.Platform.playgame.Achievement_increment(
							GameMain.MainActivity.getString(BaseActivity.getResourceID("string.achievement")), 1);
					}
				}
			}
			
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Stores the over-power results in MenuUI statics for display, then raises GeneralOverPowerGo.
	 * The general object itself is not modified here.
	 */
	private int OverPowerGeneral(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.133"))).getJSONObject(0);		
			NET.DEBUG(Messages.getString("NR_ItemProcess.134"), dataSet.toString());

			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.135"));
			if (retCode != 1) return retCode;
			
			MenuUI.OverPowerCount = dataSet.getInt(Messages.getString("NR_ItemProcess.136"));
			MenuUI.OverPowerAtt = dataSet.getInt(Messages.getString("NR_ItemProcess.137"));
			MenuUI.OverPowerHP = dataSet.getInt(Messages.getString("NR_ItemProcess.138"));
			MenuUI.OverPowerSkill = dataSet.getInt(Messages.getString("NR_ItemProcess.139"));
			MenuUI.OverPowerNowType = dataSet.getInt(Messages.getString("NR_ItemProcess.140"));
			
			// at the over-power limit every stat gets one extra point
			if (MenuUI.OverPowerCount >= GameMain.GENERAL_OVER_POWER_MAX) {
				MenuUI.OverPowerAtt++;
				MenuUI.OverPowerHP++;
				MenuUI.OverPowerSkill++;
			}
			
			// Balances are read after the stats, so a reply missing a stat key leaves gold and
			// ruby unchanged.
			ud.Gold = dataSet.getInt(Messages.getString("NR_ItemProcess.141"));
			ud.Ruby = dataSet.getInt(Messages.getString("NR_ItemProcess.142"));
			if(!dataSet.isNull("useRubyMileage"))
				ud.use_ruby_mileage = dataSet.getInt("useRubyMileage"); 
			
			GameMain.GeneralOverPowerGo = true;
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Replaces the super stone count and gold, then raises the super-power flag.
	 */
	private int SuperPowerGeneral(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.145"))).getJSONObject(0);		
			NET.DEBUG(Messages.getString("NR_ItemProcess.146"), dataSet.toString());

			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.147"));
			if (retCode != 1) return retCode;
			
			ud.SuperStone = dataSet.getInt(Messages.getString("NR_ItemProcess.148"));
			ud.Gold = dataSet.getInt(Messages.getString("NR_ItemProcess.149"));
			
			GameMain.GeneralSuperPowerGo = true;
			
			if(VER_CONFIG.ADBRIX) {
			GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.150"), packet.who+Messages.getString("NR_ItemProcess.151"));
			}
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Rewrites the general at gInven index packet.who in place. It gets a new Num, level 1, zero
	 * experience, and all over-power and super counts reset. Its equip state and equipment entries
	 * are not touched.
	 */
	private int RemakeGeneral(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.152"))).getJSONObject(0);		
			NET.DEBUG(Messages.getString("NR_ItemProcess.153"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.154"));
			if (retCode != 1) return retCode;
			
			GeneralInven temp = ud.gInven.get(packet.who);
			temp.Num 			= dataSet.getInt(Messages.getString("NR_ItemProcess.155"));
			temp.Level 			= 1;
			temp.Exp 			= 0;
			temp.overPowerSkill = 0;
			temp.overPowerHP 	= 0;
			temp.overPowerAtt 	= 0;
			temp.overPowerCount = 0;
			temp.superCount		= 0;
			temp.AttPercent 	= dataSet.getInt("AttPercent");
			temp.HPPercent 		= dataSet.getInt("HPPercent");
			
			GeneralInven.SetStr(temp);
			GeneralInven.setGeneralEncode(temp);
			
			// The collection check uses the new Num, so a remake can register a general not owned
			// before.
			Net_ReceiveProcess.CheckDogam(temp.Num);
			
			ud.Gold = dataSet.getInt(Messages.getString("NR_ItemProcess.156"));
			
			// Setting the frame to -1 ends the remake animation state in Popup.
			Popup.GeneralRemakeFrame = -1;
			
			// The log suffix is Num/1000 + 3. For example, Num 2015 gives 2 + 3 = 5.
			if(VER_CONFIG.ADBRIX)
				GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.157") , Messages.getString("NR_ItemProcess.158")+(temp.Num/1000+3));
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Applies the refund to the field chosen by packet.cashType and resets the pet upgrade
	 * animation. No pet level is written here.
	 */
	private int UpgradePet(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.159"))).getJSONObject(0);		
			NET.DEBUG(Messages.getString("NR_ItemProcess.160"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.161"));
			if (retCode != 1) return retCode;
			
			int returnCash = dataSet.getInt(Messages.getString("NR_ItemProcess.162"));
			Net_ReceiveProcess.SetReturnCash(ud, packet.cashType, returnCash, retCode);
			
			GameMain.menu.pop.PetUpgradeFrame = 0;
			
			// Every other code has returned earlier, so retCode is 1 at this point.
			if (retCode == 1)
				TimeCheck.SendAllUserPush();
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Applies a soldier upgrade result. Unlike the other handlers, the refund is applied before
	 * the code is checked, whatever code arrives.
	 */
	private int UpgradeSoldier(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.163"))).getJSONObject(0);	
			NET.DEBUG(Messages.getString("NR_ItemProcess.164"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.165"));
			int returnCash = dataSet.getInt(Messages.getString("NR_ItemProcess.166"));
			Net_ReceiveProcess.SetReturnCash(ud, packet.cashType, returnCash, retCode);
			
			// only a success raises the level: a refusal must not keep the flag of the last upgrade
			GameMain.menu.pop.isSuccessSoldierUpgrade = false;
			if(retCode == 1)
			{
				GameMain.menu.pop.isSuccessSoldierUpgrade = true;
				TimeCheck.SendAllUserPush();
				
				if(VER_CONFIG.ADBRIX)
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.167")+packet.itemIdx, Messages.getString("NR_ItemProcess.168"));
			}
			else if(retCode == NET.RC_UPGRADE_SOLDIER_FAIL)
			{
				// a failed upgrade is still a handled result
				retCode = 1;
				GameMain.menu.pop.isSuccessSoldierUpgrade = false;
				if(VER_CONFIG.ADBRIX)
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.169")+packet.itemIdx, Messages.getString("NR_ItemProcess.170"));
			}
			
			// Runs for every code, including refusals. The effect sound is 12 plus the chosen
			// unit; for example, unit 3 plays 15.
			GameMain.menu.pop.PopMode = 2;
			Sound.PlayEffSnd(10 + 2 + GameMain.menu.mUI.ChoiceUnit);
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Replaces gold with the reply's total and raises GeneralSell. The general is not removed from
	 * the inventory here.
	 */
	private int SellGeneral(JSONObject retData) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.171"))).getJSONObject(0);	
			NET.DEBUG(Messages.getString("NR_ItemProcess.172"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.173"));
			if (retCode != 1) return retCode;
			
			ud.Gold = dataSet.getInt(Messages.getString("NR_ItemProcess.174"));
			
			GameMain.GeneralSell = true;
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Replaces gold and raises ItemSell. The item itself is not removed here.
	 */
	private int SellItem(JSONObject retData) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.175"))).getJSONObject(0);	
			NET.DEBUG(Messages.getString("NR_ItemProcess.176"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.177"));
			if (retCode != 1) return retCode;
			
			ud.Gold = dataSet.getInt(Messages.getString("NR_ItemProcess.178"));
			
			GameMain.ItemSell = true;
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * packet.itemIdx 0, 1 or 2 selects the general, item or relic inventory size. Any other index
	 * updates only ruby.
	 */
	private int InvenUpgrade(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.179"))).getJSONObject(0);	
			NET.DEBUG(Messages.getString("NR_ItemProcess.180"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.181"));
			if (retCode != 1) return retCode;
			
			if(!dataSet.isNull("useRubyMileage"))
				ud.use_ruby_mileage = dataSet.getInt("useRubyMileage"); 
			
			if (packet.itemIdx == 0) {
				ud.MaxInvenCount = dataSet.getInt(Messages.getString("NR_ItemProcess.182"));
				Menu.InsertToast(Messages.getString("NR_ItemProcess.183"), 2);
				MenuUI.SetGeneralGo = true;
			} else if (packet.itemIdx == 1) {
				ud.MaxItemInvenCount = dataSet.getInt(Messages.getString("NR_ItemProcess.184"));
				Menu.InsertToast(Messages.getString("NR_ItemProcess.185"), 2);
				MenuUI.SetItemGo = true;
			} else if (packet.itemIdx == 2) {
				ud.MaxRelicInvenCount = dataSet.getInt(Messages.getString("NR_ItemProcess.186"));
				Menu.InsertToast(Messages.getString("NR_ItemProcess.187"), 2);
				MenuUI.SetRelicGo = true;
			}
			ud.Ruby = dataSet.getInt(Messages.getString("NR_ItemProcess.188"));
			
			if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {		
				if(VER_CONFIG.USE_GOOGLE_PLAYGAME) {
					GameMain.Platform.playgame.Achievement_increment(
						GameMain.MainActivity.getString(BaseActivity.getResourceID("string.achievement_3")), 1);
				}
			}
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}

	/**
	 * Replaces ruby, then recomputes the arrow power through MenuUI before sending the push.
	 */
	private int KingArrowUpgrade(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.189"))).getJSONObject(0);	
			NET.DEBUG(Messages.getString("NR_ItemProcess.190"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.191"));
			if (retCode != 1) return retCode;
			
			if(!dataSet.isNull("useRubyMileage"))
				ud.use_ruby_mileage = dataSet.getInt("useRubyMileage"); 
			
			ud.Ruby = dataSet.getInt(Messages.getString("NR_ItemProcess.192"));
			
			MenuUI.SetKingArrowPowerUp();
			TimeCheck.SendAllUserPush();
			
			if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {		
				if(VER_CONFIG.USE_GOOGLE_PLAYGAME) {
					GameMain.Platform.playgame.Achievement_increment(
						GameMain.MainActivity.getString(BaseActivity.getResourceID("string.achievement_4")), 1);
				}
			}
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Opens a general slot by writing -1 into General_Slot for the given king and slot. The slot
	 * text is rebuilt before the toast, and the toast takes the slot's name from
	 * MenuString.SlotName.
	 */
	private int GeneralSlotOpen(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.193"))).getJSONObject(0);	
			NET.DEBUG(Messages.getString("NR_ItemProcess.194"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.195"));
			if (retCode != 1) return retCode;
			
			if(!dataSet.isNull("useRubyMileage"))
				ud.use_ruby_mileage = dataSet.getInt("useRubyMileage"); 
			
			ud.Candy = dataSet.getInt(Messages.getString("NR_ItemProcess.196"));
			ud.Ruby = dataSet.getInt(Messages.getString("NR_ItemProcess.197"));
			
			ud.General_Slot[packet.kingNum][packet.itemIdx] = -1;
			
			MenuString.MakeSlotDetail(packet.kingNum);
			Menu.InsertToast(String.format(Messages.getString("NR_ItemProcess.198"), Messages.getString(MenuString.SlotName[packet.itemIdx])), 0);
			MenuUI.CheckGeneralSlotAble();
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Only candy is read from the reply. The popup is pointed at the king and slot from the
	 * request, and its slot animation restarts at frame 0.
	 */
	private int GeneralSlotUpgrade(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.199"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.200"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.201"));
			if (retCode != 1) return retCode;
			
			ud.Candy = dataSet.getInt(Messages.getString("NR_ItemProcess.202"));
			
			GameMain.menu.pop.KingChoice = packet.kingNum;
			GameMain.menu.pop.Choice = packet.itemIdx;
			Popup.PopSlotFrame = 0;
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}	
	
	
	/**
	 * Settles completed store purchases. The reply object is read directly and carries no result
	 * code. The method returns 1 only if some record had packagename 1 or -73, and -1 otherwise,
	 * even after a failure. The code after the try runs in every case.
	 */
	protected int PurchaseConsume(JSONObject retData) {
		boolean isConsume = false;
		// Snapshot used for the ruby gain shown in the toast. Records of the matching pid with
		// type 2 refresh it.
		int lastRuby = ud.Ruby;
		try {
			JSONObject dataSet = (JSONObject) retData.get(Messages.getString("NR_ItemProcess.207"));
			NET.DEBUG(Messages.getString("NR_ItemProcess.208"), dataSet.toString());
			
			ud.RubyMileage = dataSet.getInt(Messages.getString("NR_ItemProcess.209"));
			ud.purchaseEventCheck = dataSet.getInt(Messages.getString("NR_ItemProcess.210"));
			
			boolean isMile = false;
			// A positive mileage value arms a bonus. A type 2 purchase in a record disarms it, so
			// with types [2] no bonus is paid and with [5] the bonus is added. It is armed only
			// once, so at most one record can earn it.
			if (dataSet.getInt(Messages.getString("NR_ItemProcess.211")) > 0) {
				isMile = true;
				GameMain.menu.subpop.MileageNum = 2;
				GameMain.menu.subpop.SetSub(-1);
			}
			
			ud.LastPurchaseMonth = dataSet.getInt(Messages.getString("NR_ItemProcess.212"));
			
			GameMain.select_store_1000_num = -1;
			// The event string is a comma list. For example, "55,58" clears the first ten entries
			// and sets entries 0 and 3. Values outside 55 to 60 are skipped, a first value of 0 or
			// less skips the whole block, and a non-number throws into the catch.
			if(!dataSet.isNull("retbuyShopEvent"))
			{
				String checkStore = dataSet.getString("retbuyShopEvent");
				if(!checkStore.isEmpty()) {
					String[] strGet = checkStore.split(",");			
					if(strGet.length > 0 && Integer.parseInt(strGet[0]) > 0) {
						for(int i = 0; i < 10; i++) 
							GameMain.check_store_1000[i] = 0; 
						
						for(int i = 0; i < strGet.length; i++) {
							int upgradeID = Integer.parseInt(strGet[i]) - 55;
							if(upgradeID >= 0 && upgradeID < 6) {
								GameMain.check_store_1000[upgradeID] = 1;
							}
						}
					}
				}
				
			}

			JSONArray userPurchaseList = (JSONArray) dataSet.get(Messages.getString("NR_ItemProcess.213"));
			for (int i = 0 ; i < userPurchaseList.length() ; i++) {
				JSONObject tmp_Data = userPurchaseList.getJSONObject(i);
				long idx = tmp_Data.getLong(Messages.getString("NR_ItemProcess.214"));
				
				String pid = tmp_Data.getString(Messages.getString("NR_ItemProcess.215"));
				String dataStr = tmp_Data.getString(Messages.getString("NR_ItemProcess.216"));
				JSONArray purchaseList = (JSONArray) tmp_Data.get(Messages.getString("NR_ItemProcess.217"));

				for(int k=0; k<purchaseList.length(); k++) {
					JSONObject purchase = purchaseList.getJSONObject(k);
					int type = purchase.getInt(Messages.getString("NR_ItemProcess.218"));

					// Refreshing lastRuby here means the toast below shows only the ruby gained
					// from this purchase.
					if(pid.equals(Messages.getString("NR_ItemProcess.219")) && type == 2) {
						lastRuby = ud.Ruby;
					}
					
					if (type == 2)
						isMile = false;
					
					// Type 0 entries credit nothing; they can still show a toast below.
					if (type != 0) {
						int returnCash = purchase.getInt(Messages.getString("NR_ItemProcess.220"));
						long expTime = Utils.GetTime_Long(purchase.getString(Messages.getString("NR_ItemProcess.221")));
						
						// Timed items pass their expiry, not an amount, to SetReturnCash. Types 11
						// and 16 both set AutoBotTime. A timed type missing from this switch is
						// stored only through SetReturnCash.
						boolean isTimeCheckItem = Net_ReceiveProcess.isTimeCheckItem(type);
						if (isTimeCheckItem) {
							Net_ReceiveProcess.SetReturnCash(ud, type, expTime, 1);
							
							switch (type) {
							case 11:
								GameMain.AutoBotTime = expTime;
								break;

							case 40:
								GameMain.AutoRestartTime = expTime;
								break;					

							case 14:
								GameMain.GoldBoosterTime = expTime;
								break;
								
							case 15:
								GameMain.ExpBoosterTime = expTime;
								break;
								
							case 38:
								GameMain.PowerBoosterTime = expTime;
								break;
								
							case 16:
								GameMain.AutoBotTime = expTime;
								break;
								
							case 89:
								GameMain.Ratio_x4_Time = expTime;
								break;
							}
						} else {
							Net_ReceiveProcess.SetReturnCash(ud, type, returnCash, 1);
						}
						
						// The month toast is formatted with LastPurchaseMonth, which was read
						// earlier from the reply.
						if (purchase.getInt(Messages.getString("NR_ItemProcess.222")) == 1) {
							Menu.InsertToast(String.format(Messages.getString("NR_ItemProcess.223"), ud.LastPurchaseMonth), 2);
						}
					}
					
					if (pid.equals(Messages.getString("NR_ItemProcess.224"))) {
						if(type == 2) {
							// For ruby, the toast shows the gain: lastRuby 100 and Ruby 600 after
							// crediting give 500.
							Menu.InsertToast(String.format(Messages.getString("NR_ItemProcess.226"), Messages.getString(NET.ITEM_NAME[type]), ud.Ruby - lastRuby), 2);
						} else {
							Menu.InsertToast(String.format(Messages.getString("NR_ItemProcess.227"), Messages.getString(NET.ITEM_NAME[type])), 2);
						}
					}
				}
				
				// The mileage ruby is added after all the record's entries, and only if no type 2
				// entry disarmed it.
				if (isMile) {
					ud.Ruby += PRICE.MILEAGE_REWORD_RUBY;
					isMile = false;
				}
				
				String sku = tmp_Data.getString(Messages.getString("NR_ItemProcess.228"));

				// These fields come from the outer reply, so every record writes the same values.
				ud.monthCashTime = Utils.GetTime_Long(dataSet.getString(Messages.getString("NR_ItemProcess.229")));
				ud.monthCashTodayGet = dataSet.getInt(Messages.getString("NR_ItemProcess.230"));
				ud.monthCashBig = dataSet.getInt(Messages.getString("NR_ItemProcess.231"));
				ud.randomBox = dataSet.getInt(Messages.getString("NR_ItemProcess.232"));
				
				ud.rellayPurchase = dataSet.getInt(Messages.getString("NR_ItemProcess.233"));
				
				if(VER_CONFIG.ADBRIX) {
					// Missing price, receipt or order id default to 0.0 and empty strings. A price
					// string that is not a number throws into the catch before the consume call.
					double price_str = 0.0;
					if(!tmp_Data.isNull("price"))
						price_str = Double.parseDouble(tmp_Data.getString("price"));
					String serverReceipt = "";
					if(!tmp_Data.isNull("serverReceipt"))
						serverReceipt = tmp_Data.getString("serverReceipt");
					String order_id = "";
					if(!tmp_Data.isNull("order_id"))
						order_id = tmp_Data.getString("order_id");
					GameMain.Platform.Adbrix.buy(sku, price_str, order_id, serverReceipt);
					GameMain.Platform.Adbrix.retention(Messages.getString("NR_ItemProcess.234"), sku);
				}
				
				// Every record is consumed. packagename only chooses the flag passed to
				// InAppConsume and whether the method reports 1.
				int packagename = tmp_Data.getInt(Messages.getString("NR_ItemProcess.235"));
				
				if (packagename == 1) {
					gMain.inApp.InAppConsume(dataStr, idx, pid, true);
					isConsume = true;
				} else if(packagename == -73) {
					gMain.inApp.InAppConsume(dataStr, idx, pid, false);
					isConsume = true;
				}
				else
					gMain.inApp.InAppConsume(dataStr, idx, pid, false);
			}
		} catch (Exception ex) { System.err.println(ex); }

		// The message refresh is scheduled 30000 ms after ServerTime, and the provider check runs
		// even when parsing failed.
		MenuUI.MessageReflashTime = GameMain.ServerTime + 30000;
		MenuUI.MessageReflash = true;
		MainNetwork.BACK_CheckProvider();
		if(isConsume)
			return 1;
		else
			return -1;
	}
	
	
	/**
	 * Only the KR and JP builds read this reply. Every other build returns -1 without touching it.
	 * On success, the uid from the reply and the requested pid start the store purchase.
	 */
	protected int PurchaseRequest(JSONObject retData, Queue packet) { 
		int retCode = -1;
		try {
			
			if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR
					|| BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
				JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.203"))).getJSONObject(0);	
				NET.DEBUG(Messages.getString("NR_ItemProcess.204"), dataSet.toString());
	
				retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.205"));
				if (retCode != 1) return retCode;
					
				String uid = dataSet.getString(Messages.getString("NR_ItemProcess.206"));
				
				gMain.inApp.InAppBuy(packet.pid, uid);
			}
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Records the next free coupon time and sets an alarm 10000 ms before it. If the time is
	 * ServerTime+3600000, the alarm fires after 3590000 ms. It then sends the general gamble
	 * request with argument 2.
	 */
	private int FreeCoupon(JSONObject retData) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.236"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.237"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.238"));
			if (retCode != 1) 
				return retCode;
			
			GameMain.nextFreeCouponTime = Utils.GetTime_Long(dataSet.getString(Messages.getString("NR_ItemProcess.239")));	
			GameMain.setAlarm(1, GameMain.nextFreeCouponTime - GameMain.ServerTime - 10000, Messages.getString("NR_ItemProcess.241"), true);
			
			MainNetwork.SEND_BuyGeneral(2);
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}

	/**
	 * Same flow as FreeCoupon for the item coupon, ending with an item gamble request with
	 * argument 1.
	 */
	private int FreeItemCoupon(JSONObject retData) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get("freeItemCoupon")).getJSONObject(0);
			NET.DEBUG("FREE_ITEM_COUPON", dataSet.toString());
			
			retCode = dataSet.getInt("retCode");
			if (retCode != 1) 
				return retCode;
			
			GameMain.nextFreeItemCouponTime = Utils.GetTime_Long(dataSet.getString("freeItemCouponTime"));	
			GameMain.setAlarm(1, GameMain.nextFreeItemCouponTime - GameMain.ServerTime - 10000, Messages.getString("MenuUI.1021"), true);
			
			MainNetwork.SEND_BuyItemGamble(1);
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Replaces ruby and today's monthly claim value, then restarts the daily ruby effect at frame
	 * 0.
	 */
	private int GetDailyRuby(JSONObject retData) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.242"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.243"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.244"));
			if (retCode != 1) 
				return retCode;
			
			
			ud.Ruby = dataSet.getInt(Messages.getString("NR_ItemProcess.245"));
			ud.monthCashTodayGet = dataSet.getInt(Messages.getString("NR_ItemProcess.246"));
			
			MenuUI.DailyRubyEffectFrame = 0;
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	/**
	 * Reads its own array but reuses the debug label and code key of the daily ruby reply.
	 */
	private int GetDailyTrumpet(JSONObject retData) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get("getMonthTrumpet")).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.243"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.244"));
			if (retCode != 1) 
				return retCode;
			
			ud.TrumpetCount = dataSet.getInt("remainTrumpet");
			ud.monthTrumpetTodayGet = dataSet.getInt("monthTrumpetTodayGet");
			
			MenuUI.DailyTrumpetEffectFrame = 0;
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	

	/**
	 * Stores the chosen king in the change-set index while the menu is in the king change state,
	 * otherwise in KingChoice. It then normalises the game speed.
	 */
	private int ChangeKing(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.247"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.248"), dataSet.toString());
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.249"));
			if (retCode != 1) 
				return retCode;
			
			if (GameMain.menu.MenuState == MenuInfo.MS_KING_SET_CHANGE)
				MenuUI.ChangeKingIdx = packet.kingNum;
			else
				ud.KingChoice = packet.kingNum;
			
			// A last speed that is neither 1 nor the maximum is raised to the maximum. If
			// MaxGameSpeed() returns 3, a last speed of 2 becomes 3, while 1 stays 1. The current
			// speed then always takes the last speed.
			if (Game.LastGameSpeed!=1 && Game.LastGameSpeed!=Game.MaxGameSpeed()) {
				Game.LastGameSpeed = Game.GameSpeed = Game.MaxGameSpeed();
			}
			Game.GameSpeed = Game.LastGameSpeed;
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * On success, only the equip state index from the request is recorded; the item and general
	 * data are not changed here.
	 */
	private int EquipItem(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.250"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.251"), dataSet.toString());
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.252"));
			if (retCode != 1) 
				return retCode;
	
			MenuUI.itemEquipState = packet.itemIdx;
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Maps the code to an end state: 5 for cannot-upgrade, 4 for not enough candy, 3 for not
	 * enough gold, 2 for success. The candy, gold and success codes still read the item and
	 * balances, and the shortage code itself is returned. Cannot-upgrade returns 1 at once with
	 * the auto count cleared.
	 */
	private int ItemUpgrade(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.253"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.254"), dataSet.toString());
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.255"));
			
			if (retCode == NET.RC_CANNOT_UPGRADE) {
				GameMain.menu.mUI.ItemUpgradeEndState = 5;
				gMain.menu.mUI.ItemUpgradeAutoCount = 0;
				return 1;
			} else if (retCode == NET.RC_NOT_ENOUGH_CANDY) {
				GameMain.menu.mUI.ItemUpgradeEndState = 4;
			} else if (retCode == NET.RC_NOT_ENOUGH_GOLD) {
				GameMain.menu.mUI.ItemUpgradeEndState = 3;
			} else if (retCode == 1) {
				GameMain.menu.mUI.ItemUpgradeEndState = 2;
			} else 
				return retCode;
			
			JSONArray dataSet2 = ((JSONArray) dataSet.get(Messages.getString("NR_ItemProcess.256")));
			JSONObject dataSet_ItemSum = dataSet2.getJSONObject(0);
			
			// The temporary item held by MenuUI is updated in place, so the menu sees the new
			// values without a list lookup.
			ItemInven temp = MenuUI.imsiItemInven;
			temp.idx				= dataSet_ItemSum.getLong(Messages.getString("NR_ItemProcess.257"));
			temp.num 				= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.258"));
			temp.level 				= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.259"));
			temp.stat[0][0] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.260"));
			temp.stat[0][1] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.261"));
			temp.stat[1][0] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.262"));
			temp.stat[1][1] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.263"));
			temp.stat[2][0] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.264"));
			temp.stat[2][1] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.265"));
			temp.stat[3][0] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.266"));
			temp.stat[3][1] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.267"));
			
			ItemInven.setItemEncode(temp);
			ItemInven.SetStr(temp);
			
			ud.Gold = dataSet.getInt(Messages.getString("NR_ItemProcess.268"));
			ud.Candy = dataSet.getInt(Messages.getString("NR_ItemProcess.269"));
			// count is the number of auto tries. The try array needs at least that many entries,
			// and ItemUpgradeSuccess needs that many slots. For example, count 3 with try [1,0,1]
			// marks true, false, true.
			GameMain.menu.mUI.ItemUpgradeAutoCount = dataSet.getInt("count");
			
			if (GameMain.menu.mUI.ItemUpgradeAutoCount > 0) {
				JSONArray trySet = ((JSONArray) dataSet.get("try"));
				
				for (int i = 0 ; i < GameMain.menu.mUI.ItemUpgradeAutoCount ; i++) {
					if (((Integer) trySet.get(i)) == 1) {
						GameMain.menu.mUI.ItemUpgradeSuccess[i] = true;
					} else {
						GameMain.menu.mUI.ItemUpgradeSuccess[i] = false;
					}
				}
				
				// A full run of 10 tries overrides the end state with 1.
				if (GameMain.menu.mUI.ItemUpgradeAutoCount == 10) {
					GameMain.menu.mUI.ItemUpgradeEndState = 1;
				}
			}
			
			MenuUI.ItemUpgradeEnd = true;
			
			if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {		
				if(VER_CONFIG.USE_GOOGLE_PLAYGAME) {
					GameMain.Platform.playgame.Achievement_increment(
						GameMain.MainActivity.getString(BaseActivity.getResourceID("string.achievement_5")), 1);
				}
			}
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Appends every combined result item to ud.items, unlocked and unequipped, and marks each as
	 * owned. The collection check runs after each item. Only gold is replaced afterwards.
	 */
	private int ItemSum(JSONObject retData) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.270"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.271"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.272"));
			if (retCode != 1) return retCode;
			
			JSONArray itemInvenSet = ((JSONArray) dataSet.get(Messages.getString("NR_ItemProcess.273")));

			for (int i = 0 ; i < itemInvenSet.length() ; i++) {
				JSONObject dataSet_ItemSum = null;
				dataSet_ItemSum = itemInvenSet.getJSONObject(i);
				ItemInven temp = new ItemInven();
				
				temp.idx				= dataSet_ItemSum.getLong(Messages.getString("NR_ItemProcess.274"));
				temp.num 				= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.275"));
				temp.level 				= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.276"));
				temp.stat[0][0] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.277"));
				temp.stat[0][1] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.278"));
				temp.stat[1][0] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.279"));
				temp.stat[1][1] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.280"));
				temp.stat[2][0] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.281"));
				temp.stat[2][1] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.282"));
				temp.stat[3][0] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.283"));
				temp.stat[3][1] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.284"));
				temp.isLock 			= 0; 
				temp.No = ItemInven.FindNo(temp.num);
				temp.isEquip = false;
				
				ItemInven.setItemEncode(temp);
				ItemInven.SetStr(temp);
				ud.items.add(temp);
				
				GameMain.itemInfo[temp.No].isGeted = true;
				MenuUI.CheckItemDogam();
			}
			
			ud.Gold = dataSet.getInt(Messages.getString("NR_ItemProcess.285"));
			
			MenuUI.ItemSumEnd = true;
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Same item loop as ItemSum; afterwards both gold and ruby are replaced and ItemReSumEnd is
	 * raised.
	 */
	private int ItemReSum(JSONObject retData) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.286"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.287"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.288"));
			if (retCode != 1) return retCode;
			
			
			JSONArray itemInvenSet = ((JSONArray) dataSet.get(Messages.getString("NR_ItemProcess.289")));

			for (int i = 0 ; i < itemInvenSet.length() ; i++) {
				JSONObject dataSet_ItemSum = null;
				dataSet_ItemSum = itemInvenSet.getJSONObject(i);
				ItemInven temp = new ItemInven();
				
				temp.idx				= dataSet_ItemSum.getLong(Messages.getString("NR_ItemProcess.290"));
				temp.num 				= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.291"));
				temp.level 				= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.292"));
				temp.stat[0][0] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.293"));
				temp.stat[0][1] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.294"));
				temp.stat[1][0] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.295"));
				temp.stat[1][1] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.296"));
				temp.stat[2][0] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.297"));
				temp.stat[2][1] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.298"));
				temp.stat[3][0] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.299"));
				temp.stat[3][1] 		= dataSet_ItemSum.getInt(Messages.getString("NR_ItemProcess.300"));
				temp.isLock 			= 0; 
				temp.No = ItemInven.FindNo(temp.num);
				temp.isEquip = false;
				
				ItemInven.setItemEncode(temp);
				ItemInven.SetStr(temp);
				ud.items.add(temp);
				
				GameMain.itemInfo[temp.No].isGeted = true;
				MenuUI.CheckItemDogam();
			}
			
			ud.Gold = dataSet.getInt(Messages.getString("NR_ItemProcess.301"));
			ud.Ruby = dataSet.getInt(Messages.getString("NR_ItemProcess.302"));
			
			MenuUI.ItemReSumEnd = true;
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Replaces ruby and plays effect 20. packet.itemIdx is passed to FindNo as an item number. A
	 * negative result skips the reward flag and the toast, but the collection check still runs.
	 */
	private int ItemDogamReward(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.303"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.304"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.305"));
			if (retCode != 1) return retCode;
			
			ud.Ruby = dataSet.getInt(Messages.getString("NR_ItemProcess.306"));
			
			Sound.PlayEffSnd(20);
			
			int No = ItemInven.FindNo(packet.itemIdx);
			if(No >= 0) {
				GameMain.itemInfo[No].reward = true;
				Menu.InsertToast(String.format(Messages.getString("NR_ItemProcess.308"), GameMain.itemInfo[No].Name), 3);
			}
			MenuUI.CheckItemDogam();
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * When the requested type differs from the stored one, the type and the level from the reply
	 * are saved. Type 0 raises the reset flag, and any other type raises the success flag. When
	 * the types match, only the upgrade animation is restarted.
	 */
	private int  PetExEx(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.309"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.310"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.311"));
			if (retCode != 1) return retCode;
			
			ud.Candy = dataSet.getInt(Messages.getString("NR_ItemProcess.312"));
			if (ud.petExType[packet.itemIdx] != packet.itemType) {
				ud.petExType[packet.itemIdx] = packet.itemType;
				ud.petExLevel[packet.itemIdx] = dataSet.getInt(Messages.getString("NR_ItemProcess.313")); 
				
				if (packet.itemType == 0)
					MenuUI.PetExResetSuccess = true;
				else 
					MenuUI.PetExSuccess = true;
				
				MenuUI.CheckPetEx();
			}
			else {
				GameMain.menu.pop.PetUpgradeFrame =  0;
			}
			
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Stores the event count and the gamble type and amount on SubPopup, then raises
	 * seasonGambleOk on Popup.
	 */
	private int SeasonEventGamble(JSONObject retData) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.314"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.315"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.316"));
			if (retCode != 1) return retCode;
			
			ud.eventNowCount = dataSet.getInt(Messages.getString("NR_ItemProcess.317"));
			SubPopup.seasonGambleType = dataSet.getInt(Messages.getString("NR_ItemProcess.318")); 
			SubPopup.seasonGambleAmount = dataSet.getInt(Messages.getString("NR_ItemProcess.319"));
			
			Popup.seasonGambleOk = true;
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Same effect as SellGeneral, read from its own array: gold replaced and GeneralSell raised.
	 */
	private int SellGeneralAll(JSONObject retData) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.320"))).getJSONObject(0);	
			NET.DEBUG(Messages.getString("NR_ItemProcess.321"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.322"));
			if (retCode != 1) return retCode;
			
			ud.Gold = dataSet.getInt(Messages.getString("NR_ItemProcess.323"));
			
			GameMain.GeneralSell = true;
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * A chip-shortage code shows a toast and counts as handled (1). On success, both the stone and
	 * chip counts are replaced.
	 */
	private int MakeSuperStone(JSONObject retData) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.324"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.325"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.326"));
			if (retCode == NET.RC_NO_SUPERSTONECHIP) {
				Menu.InsertToast(Messages.getString("NR_ItemProcess.327"), 1);
				return 1;
			}
			
			if (retCode != 1) return retCode;
			
			ud.SuperStone = dataSet.getInt(Messages.getString("NR_ItemProcess.328"));
			ud.SuperStoneChip = dataSet.getInt(Messages.getString("NR_ItemProcess.329"));
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * A scarce code shows a toast and returns 1. On success, Coin is replaced, and the label
	 * template is formatted with the name for CoinEventBuyIdx. Any other index leaves the template
	 * unformatted in the toast.
	 */
	private int BuyCoinEventGamble(JSONObject retData) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get(Messages.getString("NR_ItemProcess.330"))).getJSONObject(0);
			NET.DEBUG(Messages.getString("NR_ItemProcess.331"), dataSet.toString());
			
			retCode = dataSet.getInt(Messages.getString("NR_ItemProcess.332"));
			if (retCode == NET.RC_BUY_COIN_EVENT_SCARCE) {
				Menu.InsertToast(Messages.getString("NR_ItemProcess.333"), 1);
				return 1;
			} else 
			
			if (retCode != 1) 
				return retCode;
			
			ud.Coin = dataSet.getInt(Messages.getString("NR_ItemProcess.334"));
			String type_log = Messages.getString("NR_ItemProcess.335");
			
			switch (gMain.menu.mUI.CoinEventBuyIdx) {
			case 0:
				type_log = String.format(type_log, Messages.getString("NR_ItemProcess.336"));
				break;
				
			case 1:
				type_log = String.format(type_log, Messages.getString("NR_ItemProcess.337"));
				break;
				
			case 2:
				type_log = String.format(type_log, Messages.getString("NR_ItemProcess.338"));
				break;
				
			case 3:
				type_log = String.format(type_log, Messages.getString("NR_ItemProcess.339"));
				break;
			}
			
			Menu.InsertToast(type_log, 2);
			
			MainNetwork.BACK_CheckProvider();
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Code -615 counts as handled and changes nothing. On success, GetGold is the gold gained, and
	 * the coupon slot is useCoupon minus 74, so 76 updates goldCoupon[2]. The effect frame starts
	 * at kind times 200; kind 2 gives 400.
	 */
	private int UseGoldGamble(JSONObject retData) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get("useGoldCoupon")).getJSONObject(0);
			NET.DEBUG("UseGoldGamble", dataSet.toString());
			
			retCode = dataSet.getInt("retCode");
			if (retCode == -615) {
				return 1;
			} else 
			
			if (retCode != 1) 
				return retCode;
			
			int lastGold = ud.Gold;
			
			ud.Gold = dataSet.getInt("remainGold");
			Popup.GetGold = ud.Gold - lastGold;
			
			int couponType = dataSet.getInt("useCoupon") - 74;
			ud.goldCoupon[couponType] = dataSet.getInt("remainCoupon");
			
			Popup.frameGoldGambleFXG = Popup.GoldGambleAkind * 200;
		} catch (Exception ex) { System.err.println(ex); }
		
		return retCode;
	}
	
	
	/**
	 * Always returns 1 and shows one toast per code. Only code 1 clears the slots, through the
	 * menu, for the index from the request.
	 */
	private int ClearAllSlot(JSONObject retData, Queue packet) {
		int retCode = -1;
		try {
			JSONObject dataSet = ((JSONArray) retData.get("general_lift")).getJSONObject(0);
			NET.DEBUG("ClearAllSlot : ", dataSet.toString());
			
			retCode = dataSet.getInt("retCode");
			switch(retCode) {
			case 1:
				gMain.menu.mUI.GeneralClearAllSlot(packet.itemIdx);
				Menu.InsertToast(Messages.getString("MenuAdd.128"), 0);
				break;
			case 0:
				Menu.InsertToast(Messages.getString("MenuAdd.129"), 1);
				break;
			case NET.RC_SLOT_NOT_CLEAR:
				Menu.InsertToast(Messages.getString("MenuAdd.130"), 1);
				break;
			default:
				Menu.InsertToast(Messages.getString("MenuAdd.131"), 1);
				break;
			
			}
			return 1;
		} catch (Exception ex) { System.err.println(ex); }
		
				
		// Reached only after an exception, which still counts as handled.
		return 1;
	}
	
}
