/*
 * Collects the game's outgoing server requests in one place. The constructor creates three shared
 * static queues (main, action and background), and each static SEND_, BACK_ or BAND_ method passes
 * its arguments, often read from GameMain state, to a MakeQueue builder along with the queue it
 * should go on. The prefix alone does not decide the queue; each method names its own. Several
 * methods first check a flag, guild membership or a config setting, and return without queueing
 * when that check fails. The queues and the purchase product list are static fields assigned only
 * in the constructor, so a MainNetwork must exist before any static request method runs.
 */
package com.landetix.network;

import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.TimeCheck;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.PetInfo;
import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.sd3.game.gamedata.PETData;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;

import java.util.ArrayList;

public class MainNetwork
{
    /**
     * 1000*60*2 is 120000, which is two minutes when read as milliseconds; it is public and
     * static, so other code can reassign it.
     */
    public static int PingTime = 1000*60*2;
	
/**
 * While false, BACK_GetFriendList (outside in-game-friend mode) returns without queueing a
 * background refresh.
 */
public static boolean getedFriendsList = false;
/**
 * While false, SEND_PVP_GetReplay drops requests of type 9350 instead of putting them on the
 * background queue.
 */
public static boolean getedReplayList = false;

/**
 * While false, BACK_GetPresentList returns without queueing anything.
 */
public static boolean getedPresentsList = false;
//---------------------------------------------------------------------
public static QueueManager main_queue;
/**
 * These queues are static but created in the constructor, so every static request method throws
 * NullPointerException if it runs before a MainNetwork exists; main_queue is public, the other two
 * package-private.
 */
static QueueManager action_queue;
static QueueManager background_queue;

protected NetCom main_com;
protected NetCom background_com;
protected NetCom action_com;

protected Net_ReceiveProcess nReceive;

static int NetState;

GameMain gMain;

//---------------------------------------------------------------------

public MainNetwork(GameMain gg)
{
// The game reference is stored first because CheckBANDAddress, run last in the constructor, reads
// from it after the queues and product list exist.
gMain = gg;

main_queue = new QueueManager();
// Each queue gets its own setup value (3, 20 and 30). Only action_queue also gets SetAction, and
// it is the queue that INSERT_ACTION feeds.
main_queue.SetQueueManager(3);

action_queue = new QueueManager();
action_queue.SetQueueManager(20);
action_queue.SetAction(20);

background_queue = new QueueManager();
background_queue.SetQueueManager(30);

// NetState is static, so building a second MainNetwork resets it to -1 for every user of the
// class. It also replaces all three queue references, so entries left on the old queues can no
// longer be reached through these fields.
NetState = -1;
//----------------------------------------------------------------------------------------------------------

products = new ArrayList<Product>();

CheckBANDAddress();
}

private void CheckBANDAddress()
{
// Copies the connect page that GameMain returns for the argument false into the static
// NET.ConnectPage.
NET.ConnectPage = gMain.ConnectPage(false);
}

int QueueCount;
//---------------------------------------------------------------------

static boolean showNetworkLoading = false;

/**
 * Forces the loading indicator on whatever the queue state is; it stays forced until this is
 * called again with false.
 */
public static void enableShowNetworkLoading(boolean loading)
{
	showNetworkLoading = loading;
}

public static boolean isShowNetworkLoading()
{
	// Worked case: with the flag off, a qdcount of 2 and an insert gap of 3500 the method returns
	// true; with a gap of 2999 it returns false, so the indicator waits until the gap reaches
	// 3000.
	if(showNetworkLoading)
		return true;
	
	// With qdcount zero or below the indicator stays off no matter how large the gap is.
	if(main_queue.qdcount <= 0)
		return false;
	
	if(main_queue.GetInsertQueueGap() < 3000)
		return false;
		
	return true;
}

/**
 * A single shared buffer that every INSERT_ACTION call overwrites, so after any call it holds only
 * the latest four values.
 */
static long[] ActionData = new long[4];

public static void INSERT_ACTION(int h, int c, long d1, long d2, int Phase)
{
// The two int arguments are widened to long so all four values fit in one long array, in the order
// h, c, d1, d2.
ActionData[0] = h;
ActionData[1] = c;
ActionData[2] = d1;
ActionData[3] = d2;
action_queue.InsertAction(ActionData, Phase);
}

/**
 * Created in the constructor; CLEAR_PRODUCTS, INSERT_PRODUCTS and purchaseData all assume it
 * already exists.
 */
static ArrayList<Product> products;

public static void CLEAR_PRODUCTS()
{
	products.clear();
}

public static void INSERT_PRODUCTS(String purchaseData, String dataSignature)
{
	// Each call appends a new Product even when the same purchase data is already in the list;
	// CLEAR_PRODUCTS is the only removal shown.
	Product p = new Product();
	p.purchaseData = purchaseData;
	p.dataSignature = dataSignature;
	products.add(p);
}

public static String[] purchaseData()
{
	// Builds a new array in insertion order that holds only purchaseData, without the signatures;
	// an empty list gives a zero-length array.
	String[] temp = new String[products.size()];
	for(int i = 0; i < products.size(); i++)
	{
		temp[i] = products.get(i).purchaseData;
	}

	return temp;
}

public static void SEND_GetGameServerAddress()
{MakeQueue.GET_GAMESERVER_ADDRESS(main_queue);}
public static void SEND_GetMasterDB()
{MakeQueue.GET_MASTER_DB(main_queue);}

/**
 * The ID, the access token and the INDEX() value are all read for the platform's current login
 * type, so all three refer to the same kind of account.
 */
public static void SEND_GameLogin()
{MakeQueue.LOGIN(main_queue, GameMain.Platform.getID(GameMain.Platform.getLoginType()), GameMain.Platform.getAccessToken(GameMain.Platform.getLoginType()) 
		, GameMain.Platform.getLoginType().INDEX());}
public static void SEND_SetNickName(String Nick)
{MakeQueue.SET_NICK_NAME(main_queue, Nick);}

public static void SEND_GetFriendsList()
{
	// When VER_CONFIG.INGAME_FRIEND is set, the band friend-list request is sent; otherwise the
	// platform friend list is requested.
	if(VER_CONFIG.INGAME_FRIEND)
	{
		MakeQueue.GET_FRIENDS_LIST_BAND(main_queue);
	}
	else
	{
		MakeQueue.GET_FRIENDS_LIST(main_queue);
	}
}
public static void BACK_GetFriendList(String Ids)
{
	// In in-game-friend mode the Ids argument is ignored and the whole band list is refreshed on
	// the background queue.
	if(VER_CONFIG.INGAME_FRIEND)
	{
		MakeQueue.GET_FRIENDS_LIST_BAND(background_queue);
	}
	else
	{
		// Outside that mode three guards must all pass: the friend list was fetched, KaKaoProcess
		// returns data for these Ids, and its getInfoDelay is not later than GameMain.ServerTime.
		// For example, a delay of 5000 against a server time of 4000 skips the refresh.
		if(!getedFriendsList)
			return;
		
		FriendData data = KaKaoProcess.getFriendsData(Ids);

		if(data == null)
			return;

		if(data.getInfoDelay > GameMain.ServerTime)
			return;

		MakeQueue.GET_FRIENDS_LIST_BACK(background_queue, Ids);
	}
}

public static void SEND_GetPresentList()
{
	// The foreground and background present-list requests share one builder and differ only in the
	// code passed: 30 here and 31 in BACK_GetPresentList.
	MakeQueue.GET_PRESENT_LIST(main_queue, 30);
}
public static void BACK_GetPresentList()
{
	if(!getedPresentsList)
		return;
	MakeQueue.GET_PRESENT_LIST(background_queue, 31);
}


public static void SEND_GetInviteList()
{
	MakeQueue.GET_INVITE_LIST(main_queue);
}


public static void SEND_BuyGeneral(int Gambletype)
{MakeQueue.BUY_GENERAL_GAMBLE(main_queue, Gambletype);}

/**
 * Pet purchases reuse BUY_ITEM with item type 8 and a fixed last argument of 3, where SEND_BuyItem
 * passes the caller's coupon.
 */
public static void SEND_BuyPet(int Pid, int money)
{MakeQueue.BUY_ITEM(main_queue, 8, Pid, money, 3);}
 
public static void SEND_UpgradeGeneral(int targetGeneral, int[] materialGeneral, int gold)
{MakeQueue.UPGRADE_GENERAL(main_queue, GameMain.mydata.gInven.get(targetGeneral).idx, materialGeneral, GameMain.mydata.gInven.get(targetGeneral).Num%1000, gold);}
public static void SEND_OverPowerGeneral(int targetGeneral, int materialGeneral)
{
	// A negative materialGeneral means no material, which is sent as idx 0; otherwise the
	// material's gInven position is resolved to its idx. The target's position is also passed as
	// the last argument.
	if(materialGeneral < 0)
		MakeQueue.OVER_POWER_GENERAL(main_queue, GameMain.mydata.gInven.get(targetGeneral).idx, 0, targetGeneral);
	else
		MakeQueue.OVER_POWER_GENERAL(main_queue, GameMain.mydata.gInven.get(targetGeneral).idx, GameMain.mydata.gInven.get(materialGeneral).idx, targetGeneral);
}
public static void SEND_RemakeGeneral(long UserGeneralIndex, int slotIndex)
{MakeQueue.REMAKE_GENERAL(main_queue, UserGeneralIndex, slotIndex);}

public static void SEND_RemakeGeneralNew(long UserGeneralIndex, int slotIndex, int remakeNum)
{
	MakeQueue.REMAKE_GENERAL_NEW(main_queue, UserGeneralIndex, slotIndex, remakeNum);
}

public static void SEND_SellGeneral(long generalIndex)
{MakeQueue.SELL_GENERAL(main_queue, generalIndex);}

 
public static void SEND_UpgradePet(int slot, int pid)
{
// pid packs type and skill in base 11: pid 25 gives type 2 and skill 3, so the values are read
// from PData[2][3] and PetLevel[slot][2][3].
int PetType = pid / 11;
int PetSkill = pid % 11;
// The level sent is grade times the max level plus the current level. With a max level of 10,
// grade 2 and current level 4 that is 24, and a pid below 11 would add 70 more.
int _petLevel = GameMain.PData[PetType][PetSkill].Grade * PetInfo.PET_MAX_LEVEL() + GameMain.mydata.PetLevel[slot][PetType][PetSkill];

// pets of the first type carry an extra level offset
if(pid < 11)
_petLevel += PetInfo.PET_MAX_LEVEL() * 7; 


// The trailing 3 is a fixed argument, the same value SEND_BuyPet passes.
MakeQueue.UPGRADE_PET(main_queue, pid, slot, _petLevel, 3);

}
public static void SEND_UpgradeSoldier(int slot, int pid)
{MakeQueue.UPGRADE_SOLDIER(main_queue, pid, slot, GameMain.mydata.Soldier_Level[slot][pid] - 1);}

public static void SEND_BuyItem(int it, int pid, int money, int coupon)
{MakeQueue.BUY_ITEM(main_queue, it, pid, money, coupon);}
public static void SEND_StageStart(int stage, int diff)
{MakeQueue.STAGE_START(main_queue, stage, diff, 200);}
public static void SEND_StageStartRetry(int stage, int diff)
{
	MakeQueue.STAGE_START(main_queue, stage, diff, 201);
}
public static void SEND_StageEnd(int stage, int diff, int score, int enemy, boolean [] recavery)
{MakeQueue.STAGE_END(main_queue, stage, diff, score, enemy, recavery);}
public static void SEND_UpdateQuest(int stage, int diff, int m1, int m2, int m3, int m4, int setCheckType)
{MakeQueue.UPDATE_QUEST(main_queue, stage, diff, m1, m2, m3, m4, setCheckType);}

public static void SEND_Mission()
{
	// At most one MISSION_SET is queued per call. The loop stops at the first mission whose
	// NowPlus is positive, and nothing is sent when none is positive or the array is empty. The
	// builder receives no argument besides the queue.
	for(int i = 0; i < GameMain.MissionData.length; i++)
	{
		if(GameMain.MissionData[i].NowPlus > 0)
		{
			MakeQueue.MISSION_SET(background_queue);
			return;
		}
	}
}

public static void SEND_DailyMission()
{
	// DailyMissionData and MISSION_DATA.TYPE.values() are indexed by the same i, so the enum needs
	// at least as many constants as the array has entries. A type that is not enabled is skipped
	// even if it has progress.
	for(int i = 0; i < GameMain.DailyMissionData.length; i++)
	{
		if(MISSION_DATA.TYPE.values()[i].ENABLE())
		{
			if(GameMain.DailyMissionData[i].NowPlus > 0)
			{
				MakeQueue.DAILY_MISSION_SET(background_queue, 320);
				return;
			}
		}
	}
}
		
public static void SEND_MissionReward(int Type, int Num)
{
	// For Type 1, Num is mapped through MISSION_DATA.GET_REWARD_NUM before sending; any other type
	// sends Num unchanged.
	if(Type == 1)
	{
		MakeQueue.MISSION_REWARD(main_queue, Type, MISSION_DATA.GET_REWARD_NUM(Num));
	}
	else
	{
		MakeQueue.MISSION_REWARD(main_queue, Type, Num);
	}
	
}
public static void SEND_DailyMission_Check_Login()
{
	// The login check goes on the main queue with code 350, while SEND_DailyMission and
	// SEND_DailyMission_Check use the background queue with 320.
	MakeQueue.DAILY_MISSION_SET(main_queue, 350);
}

public static void SEND_DailyMission_Check()
{
	MakeQueue.DAILY_MISSION_SET(background_queue, 320);
}

/**
 * The _Now and _Background variants queue the same USE_GAME_ITEM request and differ only in the
 * queue.
 */
public static void SEND_useGameItem_Now(int Type)
{
	MakeQueue.USE_GAME_ITEM(main_queue, Type);
}
public static void SEND_useGameItem_Background(int Type)
{
	MakeQueue.USE_GAME_ITEM(background_queue, Type);
}
public static void SEND_Invite()
{
MakeQueue.INVITE(main_queue);
}
public static void SEND_SendTrumpet(int total)
{
MakeQueue.SEND_TRUMPET(main_queue, total);
}

public static void SEND_SendTrumpetAll()
{
MakeQueue.SEND_TRUMPET_ALL(main_queue);
}

public static void SEND_GetPresent(int type)
{MakeQueue.GET_PRESENT(main_queue, type);}


public static void BACK_Trumpetcheck()
{
MakeQueue.TRUMPET_CHECK(background_queue);
}

public static void BACK_PVPTrumpetcheck()
{
MakeQueue.PVP_TRUMPET_CHECK(background_queue);
}

public static void BACK_HistoryTrumpetcheck()
{
MakeQueue.HISTORY_TRUMPET_CHECK(background_queue);
}

public static void SEND_GetStageRank(int stageIndex)
{
// Despite the SEND_ prefix, the rank request goes on the background queue.
MakeQueue.GET_STAGE_RANK(background_queue, stageIndex);
}

public static void SEND_Roulette()
{
MakeQueue.GET_ROULETTE(main_queue);
}
public static void SEND_Inven_Upgrade(int eidx)
{
MakeQueue.INVEN_UPGRADE(main_queue, eidx);
}

public static void SEND_KingArrow_Upgrade(int tree)
{
MakeQueue.KINGARROW_UPGRADE(main_queue, tree);
}

public static void SEND_DogamReward(int index)
{
MakeQueue.DOGAM_REWARD(main_queue, index);
}

public static void SEND_OpenGeneralSlot(int slot, int type)
{
MakeQueue.OPEN_GENERAL_SLOT(main_queue, slot, type);
}

public static void SEND_UpgradeGeneralSlot(int slot, int type)
{
MakeQueue.UPGRADE_GENERAL_SLOT(main_queue, slot, type);
}

public static void SEND_PVP_Slot_GeneralSet(int slot, int count, int front, long general)
{
	MakeQueue.PVP_SLOT_GENERAL_SET(main_queue, slot, count, front, general);
}

public static void SEND_PVP_Search(int mode)
{
	MakeQueue.PVP_SEARCH(main_queue, mode);
}

public static void SEND_PVP_Start(long targetIdx)
{
	// The PVP auto-start timer is cleared right after queueing; SEND_PVP_StartFriend does the
	// same.
	MakeQueue.PVP_START(main_queue, targetIdx);
	
	GameMain.PVPAutoStartTime = 0;
}
public static void SEND_PVP_End()
{
	MakeQueue.PVP_END(main_queue);
}

public static void SEND_PVP_DropGame()
{
	MakeQueue.PVP_DROPGAME(main_queue);
}

public static void SEND_PVP_GetReplay(String promoter, int type)
{
	// Type 9350 goes on the background queue, but only after the replay list was fetched, and is
	// dropped otherwise. Every other type goes on the main queue without that check.
	if(type == 9350)
	{
		if(getedReplayList)
		{
			MakeQueue.PVP_GET_REPLAY(background_queue, promoter, type);
		}
	}
	else
	{
		MakeQueue.PVP_GET_REPLAY(main_queue, promoter, type);
	}
}

public static void SEND_PVP_Slot_Upgrade(int slot)
{
	MakeQueue.PVP_SLOT_UPGRADE(main_queue, slot);
}

public static void BACK_PVP_Get_Ranker(int type)
{
	MakeQueue.PVP_GET_RANKER(background_queue, type);
}

public static void BACK_PVP_Get_RankerGuild(int type)
{
	// Guild rank requests need a positive guildIdx; with no guild the method returns without
	// queueing.
	if(GameMain.myGuild.guildIdx <= 0)
		return;
	
	MakeQueue.PVP_GET_RANKER_GUILD(background_queue, type);
}

public static void BACK_PVP_Get_RankerGuild_Member(long guildIdx)
{
	if(GameMain.myGuild.guildIdx <= 0)
		return;
	
	MakeQueue.PVP_GET_RANKER_GUILD_MEMBER(main_queue, guildIdx);
}

public static void BACK_PVP_GUILD_RANK_REWARD()
{
	// A PVP_REWARD setting of 0 disables this request before the guild check is even made.
	if(Messages.getInt("PVP_REWARD", 1) == 0)
		return;
	
	if(GameMain.myGuild.guildIdx <= 0)
		return;
	
	MakeQueue.PVP_GUILD_RANK_REWARD(background_queue);
}

public static void SEND_PVP_Get_UserInfo(long userIdx)
{
	MakeQueue.PVP_GET_USERINFO(main_queue, userIdx);
}

public static void SEND_PVP_Revenge(String replayID, int grade)
{
	MakeQueue.PVP_REVENGE(main_queue, replayID, grade);
}
public static void BACK_PVP_SEASON_REWARD()
{
	MakeQueue.PVP_SEASON_REWARD(background_queue);
}
public static void BACK_GUILD_SEASON_REWARD()
{
	MakeQueue.GUILD_SEASON_REWARD(background_queue);
}
public static void SEND_EventCoupon(String eventID)
{
	MakeQueue.EVENT_COUPON(main_queue, eventID);
}

public static void SEND_GameUnregister()
{
	// A player in a guild is sent GUILD_OUT with code 9902 and flag 1 instead of UNREGISTER; a
	// plain leave through SEND_GuildOut uses 9901 and 0.
	if(GameMain.myGuild.guildIdx > 0)
	{
		MakeQueue.GUILD_OUT(main_queue, 9902, 1);
	}
	else
	{
		MakeQueue.UNREGISTER(main_queue);
	}
}

public static void SEND_PurchaseRequest(String productID, long activateTime)
{
	MakeQueue.PURCHASE_REQUEST(main_queue, productID, activateTime);
}

public static void SEND_PurchaseConsume()
{
	MakeQueue.PURCHASE_CONSUME(main_queue);
}

public static void SEND_CheckProvider()
{
	// Both provider checks use the background queue and differ only in the code: 9600 here, 9610
	// in BACK_CheckProvider.
	MakeQueue.CHECK_PROVIDER(background_queue, 9600);
}

public static void BACK_CheckProvider()
{
	MakeQueue.CHECK_PROVIDER(background_queue, 9610);
}

public static void SEND_FreeCoupon()
{
	MakeQueue.FREE_COUPON(main_queue);
}

public static void SEND_ThiefStart()
{
	MakeQueue.THIEF_START(main_queue);
}
public static void SEND_ThiefEnd(int index, int result)
{
	MakeQueue.THIEF_END(main_queue, index, result);
}

public static void SEND_GetDailyTrumpet()
{
	MakeQueue.GET_DAILY_TRUMPET(main_queue);
}
public static void SEND_GetDailyRuby()
{
	MakeQueue.GET_DAILY_RUBY(main_queue);
}

public static void SEND_GuildMake(String Name, int ri, int rr)
{
	MakeQueue.GUILD_MAKE(main_queue, Name, ri, rr);
}

public static void SEND_GuildOut()
{
	MakeQueue.GUILD_OUT(main_queue, 9901, 0);
}

public static void SEND_GuildKick(long idx)
{
	MakeQueue.GUILD_KICK(main_queue, idx);
}

public static void SEND_Guild_Info_Login()
{
	// When guildIdx is exactly 0, no request is made and the login is marked finished at once. Any
	// other value, negative included, queues GUILD_INFO with code 9904, while SEND_Guild_Info uses
	// 9905.
	if(GameMain.myGuild.guildIdx == 0)
		GameMain.isLogined = true;
	else
		MakeQueue.GUILD_INFO(main_queue, 9904, GameMain.myGuild.guildIdx, 0);
}
public static void SEND_Guild_Info(long guildIdx, int bandPromoterIndex)
{
	MakeQueue.GUILD_INFO(main_queue, 9905, guildIdx, bandPromoterIndex);
}

public static void SEND_GetGuildList(int mode, String key)
{
	// Despite the SEND_ prefix, the guild search goes on the background queue.
	MakeQueue.GUILD_FIND(background_queue, mode, key);
}
public static void SEND_GuildJoin(long idx, int bandPromoterIndex)
{
	MakeQueue.GUILD_JOIN(main_queue, idx, bandPromoterIndex);
}

public static void SEND_GuildOptionChange(long idx, int min, int max, long wait, long mWait, int option)
{
	MakeQueue.GUILD_OPTION_CHANGE(main_queue, idx, min, max, wait, mWait, option);
}

public static void SEND_GuildRaidInfoGet(int level)
{
	MakeQueue.GUILD_RAID_INFO_GET(main_queue, level);
}

public static void SEND_GuildRaidStart(int level, int round)
{
	MakeQueue.GUILD_RAID_START(main_queue, level, round);
}

public static void BACK_GuildRaidEnd()
{
	MakeQueue.GUILD_RAID_END(background_queue);
}
 
public static void SEND_GuildRaidGeneralSet(int slot, int count, long generalIdx)
{
	MakeQueue.GUILD_RAID_GENERAL_SET(main_queue, slot, count, generalIdx);
}

public static void SEND_GuildRaid_AttackTimeSet(int roundGap)
{
	MakeQueue.GUILD_RAID_ATTACK_TIME_SET(main_queue, roundGap);
}

public static void SEND_GuildRaid_AttackStart()
{
	MakeQueue.GUILD_RAID_ATTACK_START(main_queue);
}

public static void SEND_GuildRaid_AttackEnd(int ZombieNum)
{
	MakeQueue.GUILD_RAID_ATTACK_END(main_queue, ZombieNum);
}

public static void SEND_GuildRaid_AttackDrop()
{
	MakeQueue.GUILD_RAID_ATTACK_DROP(main_queue);
}

public static void SEND_GuildRaid_SlouUpgrade(int roundGap)
{
	MakeQueue.GUILD_RAID_SLOT_UPGRADE(main_queue, roundGap);
}

public static void SEND_GuildWar_GetGroup(int groupIndex, int roundOfCount)
{
	// The two booleans distinguish three calls: this foreground request (true, false), the plain
	// background one (false, false) and BACK_GuildWar_GetGroup_Ment (false, true).
	MakeQueue.GUILD_WAR_GET_GROUP(main_queue, groupIndex, roundOfCount, true, false);
}

public static void BACK_GuildWar_GetGroup(int groupIndex, int roundOfCount)
{
	MakeQueue.GUILD_WAR_GET_GROUP(background_queue, groupIndex, roundOfCount, false, false);
}

public static void BACK_GuildWar_GetGroup_Ment(int groupIndex, int roundOfCount)
{
	MakeQueue.GUILD_WAR_GET_GROUP(background_queue, groupIndex, roundOfCount, false, true);
}

public static void SEND_GuildWar_GetMatch(long guildIndex, int roundOfCount, int actionType, int groupIndex, boolean isMatchInfo)
{
	MakeQueue.GUILD_WAR_GET_MATCH(main_queue, guildIndex, roundOfCount, actionType, groupIndex, isMatchInfo, 11010);
	
	// Only a request for group 0 resets TimeCheck.GuildWarCheckTime; the background variant below
	// follows the same rule.
	if(groupIndex == 0)
		TimeCheck.GuildWarCheckTime = 0;
}

public static void BACK_GuildWar_GetMatch(long guildIndex, int roundOfCount, int actionType, int groupIndex, boolean isMatchInfo)
{
	MakeQueue.GUILD_WAR_GET_MATCH(background_queue, guildIndex, roundOfCount, actionType, groupIndex, isMatchInfo, 11010);
	
	if(groupIndex == 0)
		TimeCheck.GuildWarCheckTime = 0;
}

public static void SEND_GuildWar_GetMatch_EndGame()
{
	// The end-of-game variant reads guild and round from GameMain.myGuild and MenuUI.myMatch, so
	// both must be set. It always resets the check time and uses code 11011 instead of 11010.
	MakeQueue.GUILD_WAR_GET_MATCH(main_queue, GameMain.myGuild.guildIdx,
			MenuUI.myMatch.roundOfCount, MenuUI.myMatch.actionCount, 0, false, 11011);
	
	TimeCheck.GuildWarCheckTime = 0;
}
 
public static void SEND_GuildWar_GeneralSet(int slot, int count, long generalIdx)
{
	MakeQueue.GUILD_WAR_SET_GENERAL(main_queue, slot, count, generalIdx);
}

public static void SEND_GuildWar_AttackStart()
{
	MakeQueue.GUILD_WAR_ATTACK_START(main_queue);
}

public static void SEND_GuildWar_AttackEnd()
{
	MakeQueue.GUILD_WAR_ATTACK_END(main_queue);
}

public static void SEND_GuildWar_AttackDrop(int gamble)
{
	// A gamble of 0 is sent on the main queue; any other value goes to the background queue
	// through the same builder.
	if(gamble == 0)
		MakeQueue.GUILD_WAR_ATTACK_DROP(main_queue, gamble);
	else
		MakeQueue.GUILD_WAR_ATTACK_DROP(background_queue, gamble);
}

public static void SEND_Guild_MasterCheck()
{
	MakeQueue.GUILD_MASTER_CHECK(main_queue);
}

public static void BACK_GuildRaidInfoGet()
{
	// 9950 is passed in the slot where SEND_GuildRaidInfoGet passes a level.
	MakeQueue.GUILD_RAID_INFO_GET(background_queue, 9950);
}

public static void BACK_GuildRaid_Attack_Ping()
{
	MakeQueue.GUILD_RAID_ATTACK_PING(background_queue);
}

public static void BACK_GuildWar_Attack_Ping()
{
	MakeQueue.GUILD_WAR_ATTACK_PING(background_queue);
}

public static void BACK_GuildRaid_AttackerList()
{
	MakeQueue.GUILD_RAID_GET_ATTACKER(background_queue);
}

public static void BACK_GuildWar_ResultSet()
{
	MakeQueue.GUILD_WAR_SET_RESULT(background_queue);
}

public static void BACK_GuildWar_GetReward()
{
	MakeQueue.GUILD_WAR_GET_REWARD(background_queue);
}

public static void SEND_BuyItemGamble(int coupon)
{MakeQueue.BUY_ITEM_GAMBLE(main_queue, coupon);}

public static void SEND_SellItem(long itemIdx)
{MakeQueue.SELL_ITEM(main_queue, itemIdx);}

public static void SEND_ItemEquip(long itemIdx, long generalIdx, int equip)
{MakeQueue.EQUIP_ITEM(main_queue, itemIdx, generalIdx, equip);}

public static void SEND_ItemUpgrade(long itemIdx, int uidx, int r, int g, int b)
{
	MakeQueue.ITEM_UPGRADE(main_queue, itemIdx, uidx, r, g, b);
}
public static void SEND_ItemSum(String itemCode)
{MakeQueue.ITEM_SUM(main_queue, itemCode);}
public static void SEND_ItemReSum(int slotIndex, long userItemIdx, long score)
{MakeQueue.ITEM_RESUM(main_queue, slotIndex, userItemIdx, score);}

public static void SEND_GetItemDogamReward(int rewardIndex)
{ 
	MakeQueue.ITEM_DOGAM_REWARD(main_queue, rewardIndex);
}

public static void SEND_PetEx(int pid, int prid)
{ 
	MakeQueue.PET_EX_EX(main_queue, pid, prid);
}

public static void SEND_ThiefLeague_Get_SoloRanker()
{
	MakeQueue.THIEF_LEAGUE_SOLO_RANKER(main_queue);
}
public static void SEND_ThiefLeague_Get_GuildRanker()
{
	MakeQueue.THIEF_LEAGUE_GUILD_RANKER(main_queue);
}
public static void SEND_ThiefLeague_Get_GuildMember(long guildIdx)
{
	MakeQueue.THIEF_LEAGUE_GUILD_MEMBER(main_queue, guildIdx);
}
public static void BACK_ThiefLeague_Get_Reward()
{
	MakeQueue.THIEF_LEAGUE_REWARD(background_queue);
}

public static void SEND_ChangeKing(int Index)
{
	MakeQueue.KING_CHANGE(main_queue, Index);
}
public static void SEND_SeasonGamble(int coupon)
{
	MakeQueue.SEASON_EVENT_GAMBLE(main_queue, coupon);
}

public static void BACK_PRESENT_COUNT_CHECK()
{
	// Returns without queueing until a user index above zero is set.
	if(GameMain.mydata.userIdx <= 0)
		return;

	MakeQueue.SEND_PRESENT_COUNT(background_queue);
}

public static void BACK_Push_To_GuildInvite(String userName, String message)
{
	MakeQueue.SEND_PUSH_TO_GUILD(background_queue, userName, message);
}

public static void BACK_Push_ID_Check()
{
	// The request carries code 100 and an empty ID. Afterwards the push check wait is set to 1000
	// * 10, which is 10000.
	MakeQueue.SEND_PUSH_ID_CHECK(background_queue, 100, "");
	
	TimeCheck.PushCheckWaitTime = 1000 * 10;
}

public static void BACK_SetNewPushID(String id)
{
	// NeedSendPushID is cleared before the request is queued, and nothing in this method sets it
	// back.
	GameMain.NeedSendPushID = false;
	
	MakeQueue.SEND_SET_NEW_PUSHID(background_queue, id);
}

public static void BACK_PING()
{
	MakeQueue.SEND_PING(background_queue);
}

public static void BACK_SERVER_PUSH(String Platform, String AndroidPushID, String IosPushID)
{
	MakeQueue.SEND_SERVER_PUSH(background_queue, Platform, AndroidPushID, IosPushID);
}

public static void BACK_SERVER_PUSH_XG(String Platform, String AndroidPushID, String IosPushID, String Content)
{
	MakeQueue.SEND_SERVER_PUSH_XG(background_queue, Platform, AndroidPushID, IosPushID, Content);
}

public static void BACK_Guild_Info_Reflash()
{
	// Returns without queueing when guildIdx is zero or below.
	if(GameMain.myGuild.guildIdx <= 0)
		return;

	MakeQueue.SEND_GUILD_INFO_REFLASHH(background_queue);
}


//밴드 함수

public static void BAND_BACK_GetRequestMe()
{
	// In this band group, the BAND_BACK_ lookups go on the background queue and the BAND_SEND_
	// actions go on the main queue.
	MakeQueue.SEND_BAND_GET_REQUEST_ME(background_queue);
}

public static void BAND_SEND_DeleteFriend(long userIdx)
{
	MakeQueue.SEND_BAND_DELETE_FRIEND(main_queue, userIdx);
}

public static void BAND_SEND_Request_OK(long userIdx)
{
	MakeQueue.SEND_BAND_REQUEST_OK(main_queue, userIdx);
}

public static void BAND_SEND_Request_NO(long userIdx)
{
	MakeQueue.SEND_BAND_REQUEST_NO(main_queue, userIdx);
}

public static void BAND_BACK_GetRecommand()
{
	MakeQueue.SEND_BAND_GET_RECOMMEND(background_queue);
}

public static void BAND_SEND_FindFriend(String bandUserID)
{
	MakeQueue.SEND_BAND_FIND_FRIEND(main_queue, bandUserID);
}

public static void BAND_SEND_Request(int type, String content, long userIdx)
{
	MakeQueue.SEND_BAND_REQUEST(main_queue, type, content, userIdx);
}

public static void BAND_BACK_MySendRequestList()
{
	MakeQueue.SEND_BAND_GET_MY_SEND_REQUEST(background_queue);
}

public static void BAND_SEND_Invite(String friendBandIDs)
{
	MakeQueue.SEND_BAND_INVITE(main_queue, friendBandIDs);
}

public static void BAND_SEND_FBInGameCheck()
{
	MakeQueue.SEND_BAND_FB_INGAME_CHECK(main_queue);
}

public static void SEND_GuildSkill_ChoiceCountry(int CountryNum)
{
	MakeQueue.SEND_GUILDSKILL_CHOICE_COUNTRY(main_queue, CountryNum);
}

public static void SEND_GuildSkill_ChangeCountry()
{
	MakeQueue.SEND_GUILDSKILL_CHANGE_COUNTRY(main_queue);
}

public static void SEND_GuildSkill_GetGuildSkill(int total)
{
	MakeQueue.SEND_GUILDSKILL_GET_SKILL(main_queue, total);
}

public static void SEND_GuildSkill_ChangeGuildSkill(int pos)
{
	MakeQueue.SEND_GUILDSKILL_CHANGE_SKILL(main_queue, pos);
}

public static void SEND_GuildSkill_MakeGuildSkill(int needindex)
{
	MakeQueue.SEND_GUILDSKILL_MAKE_SKILL(main_queue, needindex);
}

public static void SEND_GuildSkill_UseGuildSkill(int needindex)
{
	// Using a guild skill goes on the background queue, unlike the other guild-skill requests
	// here, which use the main queue.
	MakeQueue.SEND_GUILDSKILL_USE_SKILL(background_queue, needindex);
}

 
public static void SEND_GuildSkill_DepUpgrade(int nestID)
{
	MakeQueue.SEND_GUILDSKILL_DEPSKILL_UPGRADE(main_queue, nestID);
}

public static void SEND_SellGeneralAll(String genralIDX)
{
	MakeQueue.SEND_SELL_GENERAL_ALL(main_queue, genralIDX);
}

public static void SEND_PVPEventReward(int num)
{
	MakeQueue.SEND_PVP_EVENT_REWARD(main_queue, num);
}

public static void SEND_History_GeneralSet(int slot, int count, long generalIdx)
{
	MakeQueue.HISTORY_SET_GENERAL(main_queue, slot, count, generalIdx);
}

public static void SEND_History_StartGame(int stageIndex)
{
	MakeQueue.HISTORY_START_GAME(main_queue, stageIndex);	
}

public static void SEND_History_EndGame(int stageIndex, int Enemy)
{
	MakeQueue.HISTORY_END_GAME(main_queue, stageIndex, Enemy);	
}

public static void SEND_History_Chapter_Reward(int ChapterNum)
{
	MakeQueue.HISTORY_CHAPTER_REWARD(main_queue, ChapterNum);
}


public static void SEND_Relic_Gamble(int gambleMoney)
{
	MakeQueue.RELIC_GAMBLE(main_queue, gambleMoney);	
}

public static void SEND_Relic_Upgrade(int BasicID, int targetID)
{
	MakeQueue.RELIC_UPGRADE(main_queue, BasicID, targetID);	
}

public static void SEND_Relic_Make(int BasicID, int time)
{
	MakeQueue.RELIC_MAKE(main_queue, BasicID, time);	
}

public static void SEND_Relic_Set(int selectID, int slotID, long TagetRilicIDX)
{
	MakeQueue.RELIC_SET(main_queue, selectID, slotID, TagetRilicIDX);	
}

public static void SEND_Relic_Destroy(long TagetRilicIDX)
{
	MakeQueue.RELIC_DESTROY(main_queue, TagetRilicIDX);	
}


public static void SEND_History_Slot_Upgrade(int slot)
{
	MakeQueue.HISTORY_SLOT_UPGRADE(main_queue, slot);
}


public static void SEND_Bingo_getInfo()
{
	MakeQueue.BINGO_GET_INFO(main_queue);	
}

public static void SEND_Bingo_Reward(int type, int index)
{
	MakeQueue.BINGO_REWARD(main_queue, type, index);	
}

public static void SEND_PVP_StartFriend(long userIdx)
{
	MakeQueue.PVP_START_FRIEND(main_queue, userIdx);

	GameMain.PVPAutoStartTime = 0;
}

public static void SEND_PVP_SearchFriend(long ctype)
{
	MakeQueue.PVP_SEARCH_FRIEND(main_queue, ctype);
}

public static void SEND_PVP_Friend_End()
{
	MakeQueue.PVP_FRIEND_END(main_queue);
}


public static void SEND_GiftVoucherCount()
{
	// Despite the SEND_ prefix, the voucher count goes on the background queue.
	MakeQueue.SEND_GIFTVOUCHER_COUNT(background_queue);
}


public static void SEND_SuperPowerGeneral(int targetGeneral)
{
	// As with the other general requests, targetGeneral is a gInven position resolved to its idx,
	// and the position itself is sent as well.
	MakeQueue.SUPER_POWER_GENERAL(main_queue, GameMain.mydata.gInven.get(targetGeneral).idx, targetGeneral);
}

public static void SEND_MakeSuperStone()
{
	MakeQueue.MAKE_SUPER_STONE(main_queue);
}

public static void SEND_COINEVENT_COUNT()
{
	MakeQueue.SEND_COINEVENT_COUNT(background_queue);
}
public static void SEND_BuyCoinEvent(int total)
{
	MakeQueue.BUY_COIN_EVENT(main_queue, total);
}


public static void SEND_UseSweepEnemy(int stageIndex, int level, boolean[] stageClear)
{
	MakeQueue.USE_SWEEP_ENEMY(main_queue, stageIndex, level, stageClear);
}

public static void SEND_FreeItemCoupon()
{
	MakeQueue.FREE_ITEM_COUPON(main_queue);
}


public static void SEND_GetPVPTime()
{
	MakeQueue.GET_PVP_TIME(main_queue);
}

public static void SEND_GetTAX()
{
	MakeQueue.GET_TAX(main_queue);
}

public static void SEND_UpgradeTAX()
{
	MakeQueue.UPGRADE_TAX(main_queue);
}

public static void SEND_USE_GOLD_COUPON(int amount)
{
	MakeQueue.USE_GOLD_COUPON(main_queue, amount);
}

public static void SEND_CaptureChapterInfo(int chapterNum)
{
	// Each capture request first reads the BUFF_CAPTURE_GUILD setting, passing
	// VER_CONFIG.BUFF_CAPTURE_GUILD as the second argument, and returns without queueing when the
	// result is false.
	if(!Messages.getBoolean("BUFF_CAPTURE_GUILD", VER_CONFIG.BUFF_CAPTURE_GUILD))
		return;
	
	MakeQueue.SET_CAPTURE_CHAPTER_INFO(main_queue, chapterNum);
}

public static void SEND_CaptureGuildInfo()
{
	if(!Messages.getBoolean("BUFF_CAPTURE_GUILD", VER_CONFIG.BUFF_CAPTURE_GUILD))
		return;
	
	MakeQueue.SET_CAPTURE_GUILD_INFO(main_queue);	
}

public static void SEND_CaptureReward()
{
	if(!Messages.getBoolean("BUFF_CAPTURE_GUILD", VER_CONFIG.BUFF_CAPTURE_GUILD))
		return;
	
	MakeQueue.SET_CAPTURE_REWARD(main_queue);
}

public static void SEND_SetGuildMessage(String message)
{
	MakeQueue.SET_GUILD_MESSAGE(main_queue, message);
}

public static void SEND_ClearAllSlot(long generalIdx, int slotNum)
{
	MakeQueue.ClearAllSlot(main_queue, generalIdx, slotNum);
}

public static void BACK_GetNotice()
{
	// Both of the last two requests, the notice fetch and the best-power save, go on the
	// background queue.
	MakeQueue.GET_NOTICE(background_queue);
}

public static void BACK_MyBestPowerSave(int point)
{
	MakeQueue.SAVE_MY_BEST_POWER(background_queue, point);
}

}//public class MainNetwork
