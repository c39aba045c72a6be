/*
 * Turns each raw server reply into game state. Receive parses the reply body as JSON and uses
 * op.State to pick either an NR_* handler or an inline branch, then returns an int status. The
 * status starts at -1 and stays there for an unknown state. The inline branches set static fields
 * on GameMain, Game_Raid and Game_War, or send follow-up requests through MainNetwork. Static
 * helpers write returned balances into UserData, mark collection entries and classify product
 * codes.
 */
package com.landetix.network;

import android.content.SharedPreferences;

import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_Raid;
import com.landetix.sd3.Game_War;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralDogam;
import com.landetix.sd3.Menu;
import com.landetix.sd3.UserData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.MenuString;
import com.landetix.sd3.menu.Popup;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

public class Net_ReceiveProcess {
	/**
	 * There is one handler for each group of states. The constructor leaves every handler except
	 * nrBand null, and Net_ReceiveProcess_JP assigns the rest in its own constructor.
	 */
	protected NR_LoginProcess nrLogin = null;
	protected NR_FriendProcess nrFriend = null;
	protected NR_ItemProcess nrItem = null;
	protected NR_GameProcess nrGame = null;
	protected NR_MenuAndMapProcess nrMenuMap = null;
	protected NR_PVPProcess nrPvp = null;
	protected NR_GuildProcess nrGuild = null;
	protected NR_BandProcess nrBand = null;
	protected NR_HistoryRelicProcess nrHistory = null;
	protected NR_EventPageProcess nrEventPage = null;
	protected GameMain	gMain;
	protected UserData ud;
	
	public Net_ReceiveProcess(GameMain g)
	{
		gMain = g;
		// This copies the GameMain.mydata reference as it is at construction time.
		ud = GameMain.mydata;
		// nrBand is created only when INGAME_FRIEND is set, and the JP subclass does not replace
		// it.
		if ( VER_CONFIG.INGAME_FRIEND )
		{
			nrBand = new NR_BandProcess(g);
		}
	}
	
	/**
	 * Synchronized, so replies on one instance are applied one at a time.
	 */
	public synchronized int Receive(Queue op, String sd)
	{
		int liveServer = -1;
		NET.DEBUG(Messages.getString("Net_ReceiveProcess.0"),sd); //$NON-NLS-1$

		try
		{
			JSONObject j = new JSONObject(sd);
			switch(op.State)
			{
			case 0:
				// Once the game server address has been applied, the master data is requested
				// next.
				liveServer = Set_MasterDB.SetGameServerAddress(j);
				if (liveServer == 1)
					MainNetwork.SEND_GetMasterDB();
				break;
			case 1:
				// The master data is applied before the checks below run, so it is stored even
				// when one of them raises an error.
				liveServer = Set_MasterDB.SetMasterDB(j);
				SharedPreferences pref;
				pref = BaseActivity.getActivity().getSharedPreferences("servermode.pref", 0); //$NON-NLS-1$
				// A stored NONE_CHECK flag, or NET.NoCheckServerState, lets a nonzero SERVER_STATE
				// pass without raising error 1000.
				boolean noCheck = pref.getBoolean("NONE_CHECK", false); //$NON-NLS-1$
						
				if (GameMain.SERVER_STATE != 0 && noCheck == false && NET.NoCheckServerState == false)
				{
					try
					{
						GameMain.SetError(1000);
					}catch (Exception e)
					{
						e.printStackTrace();
					}
					liveServer = 1;
				}
				else if ( GameMain.VERSION_INT < GameMain.VERSION_MIN_INT )
				{
					// Reached only after the server-state check has passed; a client version below
					// VERSION_MIN_INT raises 1100.
					try
					{
						GameMain.SetError(1100);
					}catch (Exception e)
					{
						e.printStackTrace();
					}
					liveServer = 1;
				}
				else if ( liveServer == 1)
				{
					// Only this path sets GoTitle and returns early. Every error path still
					// returns 1 through the break.
					GameMain.GoTitle = true;
					return liveServer;
				}
				else
				{
					// master data could not be applied
					try
					{
						GameMain.SetError(1100);
					}catch (Exception e)
					{
						e.printStackTrace();
					}
					liveServer = 1;
				}
				break;
			// Each state sits in exactly one case list, so moving a state to another list changes
			// which handler parses its reply.
			case 10:case 16:case 400:case 8000:
				liveServer = nrLogin.Process(j, op);
				break;
			case 20:case 21:case 30:case 31:case 40:
			case 600:case 700:case 710:case 800:case 900:case 910:case 920:
				liveServer = nrFriend.Process(j, op);
				break;
			case 50:case 60:case 70:case 100:case 110:case 113:case 115:case 120:case 130:case 140:case 145:
			case 255:case 360:case 6000:case 6100:case 7000:case 7001:case 9000:case 9010:case 9420:case 9592:
			case 9700:case 9701:case 9810:case 9811:case 10000:case 10100:case 10200:case 10210:case 10300:
			case 10500:case 10800:case 12019:case 13010:
				liveServer = nrItem.Process(j, op);
				break;
			case 200:case 201:case 210:case 211:case 500:case 9800:case 9801:
			case 10600:case 10610:case 10620:case 10700:
				liveServer = nrGame.Process(j, op);
				break;
			case 300:case 310:case 320:case 330:case 350:case 5000:case 5100:case 6200:
			case 9400:case 9410:case 9590:case 9591:case 12260:case 12261:case 14000:case 15000:
				liveServer = nrMenuMap.Process(j, op);
				break;
			case 9350:case 9351:case 9360:case 9370:case 9371:case 9372:case 9373:case 9380:case 9390:
			case 9500:case 9510:case 9520:case 9530:case 9540:case 9550:case 9560:case 9570:case 9580:
			case 13000:
				liveServer = nrPvp.Process(j, op);
				break;
			case 230:case 240:case 241:case 242:case 9391:
			case 9900:case 9901:case 9902:case 9903:case 9904:case 9905:case 9906:case 9910:case 9920:
			case 9930:case 9950:case 9951:case 9960:case 9961:case 9970:case 9979:case 9980:case 9981:
			case 9982:case 9984:case 9990:case 11000:case 11010:case 11011:case 11020:case 11030:
			case 11031:case 11032:case 11040:case 12000:case 12005:case 12010:case 12020:case 12030:
			case 12050:case 12060:case 50100:
				liveServer = nrGuild.Process(j, op);
				break;
			case 9983:
				// Raid and war keepalive replies only record the current ServerTime as the latest
				// ping; no fields of the body are read.
				Game_Raid.PingNetworkCheckTime = GameMain.ServerTime;
				liveServer = 1;
				break;
			case 11035:
				Game_War.PingNetworkCheckTime = GameMain.ServerTime;
				liveServer = 1;
				break;
			case 12100:case 12110:case 12120:case 12130:case 12200:
			case 12210:case 12211:case 12220:case 12230:case 12250:
					liveServer = nrHistory.Process(j, op);
					break;
			case 30000:
				liveServer = CheckPing(j);
				break;
			case 100000:case 100010:case 100020:case 100021:case 100030:
			case 100040:case 100050:case 100060:case 100070:
				liveServer = nrBand.Process(j, op);
				break;
			// These states need no processing, and the reply is simply reported as 1.
			case 410:case 11036:case 20000:case 21000:case 22000:case 50000:
				liveServer = 1; 
				break;
			case 9610:
				try
				{
					// During PLAY_GAME the request is only flagged through WantGetPresentList; in
					// any other state GetPresentList is set instead.
					if ( GameMain.GameState == GameMain.PLAY_GAME )
					{
						GameMain.WantGetPresentList = true;
					}
					else
					{
						GameMain.GetPresentList = true;
					}
				}catch (Exception e)
				{
					e.printStackTrace();
				}
				liveServer = 1;
				break;
			case 9600:
				try
				{
					// If sending the present-list request fails, the failure is logged and the
					// reply still counts as 1.
					MainNetwork.SEND_GetPresentList();
				}catch (Exception e)
				{
					e.printStackTrace();
				}
				liveServer = 1;
				break;
			}
		}
		catch (Exception e)
		{
			// Any exception, including malformed JSON, is logged and the value assigned so far is
			// returned. A branch that set 1 before throwing therefore still reports 1.
			e.printStackTrace();
			return liveServer;
		}
			return liveServer;
	}

	/**
	 * Applies a returned balance only when data is 1, -24 or -28; any other data, or a cmd not
	 * listed, changes nothing. adata is narrowed to int, so a value above Integer.MAX_VALUE wraps.
	 */
	static void SetReturnCash(UserData u, int cmd, long adata, int data)
	{
		if (data==0x00000001 || data==-24 || data==-28 )
		{
			switch(cmd)
			{
			case 1:
				int oldCount = u.Gold;
				int newCount = (int) adata;
				// GetGold holds the change, so Gold 100 and adata 150 give 50, while a lower adata
				// gives a negative value.
				Popup.GetGold = newCount - oldCount;
				u.Gold = newCount;
				break;
			case 9:
				u.SkillCount = (int) adata;
				break;
			case 3:
				u.Candy = (int) adata;
				break;
			case 4:
				u.TrumpetCount = (int) adata;
				break;
			case 84:
				u.SweepEnemy = (int) adata;
				break;
			case 17:
				u.FriendlyPoint = (int) adata;
				break;
			case 29:
				u.PVPTrumpetCount = (int) adata;
				break;
			case 2:
				u.Ruby = (int) adata;
				break;
			case 19:
				u.GambleCupon[0] = (int) adata;
				// The general shop text depends on gamble coupon counts, so it is rebuilt after
				// each of these updates.
				MenuString.MakeGeneralShopText();
				break;
			case 20:
				u.GambleCupon[1] = (int) adata;
				MenuString.MakeGeneralShopText();
				break;
			case 31:
				u.GambleCupon[2] = (int) adata;
				MenuString.MakeGeneralShopText();
				break;
			case 32:
				u.itemCoupon[0] = (int) adata;
				break;
			case 33:
				u.itemCoupon[1] = (int) adata;
				break;
			case 34:
				u.itemPoint = (int) adata;
				break;
				
			case 30:
				// The king flags are set to 1 whatever adata holds.
				u.king1Get = 1;
				break;
			case 36:
				u.king2Get = 1;
				break;
			case 47:
				u.king3Get = 1;
				break;
			case 74:
				u.goldCoupon[0] = (int) adata;
				break;
			case 75:
				u.goldCoupon[1] = (int) adata;
				break;
			case 76:
				u.goldCoupon[2] = (int) adata;
				break;
				
			case 111:
				u.potion = (int) adata;
				break;
			case 112:
				u.itemPotion = (int) adata;
				break;
			case 81:
				u.SuperStone = (int) adata;
				break;
			case 82:
				u.SuperStoneChip = (int) adata;
				break;

			case 44:
				u.relicCoupon = (int) adata;
				break;
			case 46:
				u.relicCoupon2 = (int) adata;
				break;
				
			}
		}
	}
	
	/**
	 * num holds a GData group in its thousands and an entry index below them, so num 2015 reads
	 * GData[2][15] and GDogam[15]. GDogam is indexed by the entry index alone, so the same index
	 * in different groups shares one entry.
	 */
	public static void CheckDogam(int num)
	{
		GeneralDogam [] dogams = GameMain.GDogam;
		int idx = num%1000;
		GeneralDogam dogam = dogams[idx];
		// Entries whose reward has been checked are left untouched, including by
		// CheckGeneralDogam.
		if (dogam.rewardCheck == 1)
			return;
		
		// This is computed before the mark below, and is true when all four slots are
		// non-negative.
		boolean allgeted = (dogam.geted[0]>=0 && dogam.geted[1]>=0 && dogam.geted[2]>=0 && dogam.geted[3]>=0);
		GeneralData gData = GameMain.GData[num/1000][idx];
		// FDANum picks which of the four slots this entry fills, so it must be between 0 and 3.
		dogam.geted[gData.FDANum] = 1;
		if(!allgeted) { //이전 도감등록이 아직 안 되어있으면
			// A toast appears only on the mark that completes the set: {1,1,1,-1} with FDANum 3
			// becomes {1,1,1,1}. A NameType other than 0 or 1 shows no toast.
			if (dogam.geted[0] >= 1 && dogam.geted[1] >= 1 && dogam.geted[2] >= 1 && dogam.geted[3] >= 1) { //모두 등록했는지 체크한다.
				if(gData.NameType == 0)
					Menu.InsertToast(Messages.getString("Net_ReceiveProcess.1")+gData.Name+Messages.getString("Net_ReceiveProcess.2"), 0); //$NON-NLS-1$ //$NON-NLS-2$
				else if (gData.NameType == 1)
					Menu.InsertToast(Messages.getString("Net_ReceiveProcess.3")+gData.Name+Messages.getString("Net_ReceiveProcess.4"), 0); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		// The general collection check runs after every mark, whether or not a toast appeared.
		GameMain.CheckGeneralDogam();
	}


	/**
	 * The status field of the first array element becomes the return value, and only status 1
	 * updates the clock, raises errors or checks the notice.
	 */
	private int CheckPing(JSONObject j)
	{
		
		int liveServer = -1;
		try
		{
			JSONArray ja = (JSONArray)j.get(Messages.getString("Net_ReceiveProcess.5")); //$NON-NLS-1$
			JSONObject jo = ja.getJSONObject(0);
			NET.DEBUG(Messages.getString("Net_ReceiveProcess.6"), jo.toString()); //$NON-NLS-1$
			liveServer = jo.getInt(Messages.getString("Net_ReceiveProcess.7")); //$NON-NLS-1$

			if ( liveServer == 1 )
			{
				// ServerTime and the date string both come from the same time field, and the
				// millis come from that string, so the three values agree.
				GameMain.ServerTime = Utils.GetTime_Long(jo.getString(Messages.getString("Net_ReceiveProcess.8"))); //$NON-NLS-1$
				GameMain.ServerDateTimeString = Utils.ParseDateTimeString(jo.getString(Messages.getString("Net_ReceiveProcess.8"))); //$NON-NLS-1$
				GameMain.ServercurrentTimeMillis = Utils.ParseDateTimeStringMillis(GameMain.ServerDateTimeString);
				switch( jo.getInt(Messages.getString("Net_ReceiveProcess.9")) )
				{
				case 1:
					// SERVER_CHECK_TIME is a prefix followed by GetTime_String_Rough of future
					// minus curr, and error 1000 is raised after it is set.
					long future = Utils.GetTime_Long(jo.getString(Messages.getString("Net_ReceiveProcess.10"))); //$NON-NLS-1$
					long curr = Utils.GetTime_Long(jo.getString(Messages.getString("Net_ReceiveProcess.11"))); //$NON-NLS-1$
					GameMain.SERVER_CHECK_TIME = Messages.getString("Net_ReceiveProcess.12") + Utils.GetTime_String_Rough(future-curr); //$NON-NLS-1$
					GameMain.SetError(1000);
					break;
				case 2:
					GameMain.SetError(10001);
					break;
				}
				// The notice is fetched again only when noticeIdx differs from
				// Menu.ONELINE_NOTICE_IDX. An exception thrown above skips this check.
				if ( jo.getInt("noticeIdx") != Menu.ONELINE_NOTICE_IDX )
				{
					MainNetwork.BACK_GetNotice();
				}
			}
		}
		catch ( Exception e )
		{
			// Failures are only printed, and the status read before the failure, or -1, is
			// returned.
			System.err.println(e);
		}
		
		return liveServer;
		
	}

	/**
	 * Returns true for the nine product codes listed and false for every other code.
	 */
	static boolean isTimeCheckItem(int product_code)
	{
		switch ( product_code )
		{
		case 11:case 14:case 15:case 16:case 30:case 36:case 38:case 47:case 89:
			return true;
		}
		
		return false;
	}
	
}
