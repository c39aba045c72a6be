/*
 * Keeps a guild's push traffic and its stored chat history in step. Outgoing actions such as join,
 * leave, kick, option change, boast, experience, country and raid events are packed into a JSON
 * envelope and sent to the guild members through PushSend. Incoming pushes pass through isSavePush
 * to decide whether they are kept, through checkGuildPush to apply their effect to
 * GameMain.myGuild, and through insertGuildChat to enter the front of a 100-slot history.
 * getGChatFromJSON fills the parallel gChat display records for that history. All methods share
 * the static chat arrays and counters, and getAllGuildChat must run with mode 1 before anything
 * touches gChat.
 */
package com.landetix.sd3;

import android.content.Context;

import com.landetix.network.MainNetwork;
import com.landetix.network.NET;
import com.landetix.network.PushSend;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.menu.GuildData;
import com.landetix.sd3.menu.GuildMember;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sd3.raid.RaidData;
import com.landetix.string.Messages;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuildAction
{
	public static int GUILD_LIST_MAX_COUNT = 100; // 리스트 최대 개수
	public static final int GUILD_MEMBER_MAX_COUNT = 30; // 리스트 최대 멤버 개수	
	public static int GUILD_DEFAULT_MEMBER_COUNT = 10; // 길드 생성시 멤버 기본수
	public static int GUILD_MAKE_LEVEL_LIMIT = 10; // 길드 생성 최소 레벨
	public static int GUILD_MAX_LEVEL = 49; // 길드 최대 레벨
	public static int GUILD_MAX_USER_LEVEL = 14; // 길드원 최대 레벨
	public static int ONE_DAY_MAX_EXP = 500; // 하루 최대 경험치
	
	/**
	 * Push codes carried in the code field of every push JSON; checkGuildPush switches on them and
	 * isSavePush picks which ones go into chat history.
	 */
	public static final int GPUSH_CODE_JOIN = 0;		// 멤버 가입
	public static final int GPUSH_CODE_OUT = 10;			// 멤버 탈퇴
	public static final int GPUSH_CODE_KICK = 20;		// 멤버 추방
	public static final int GPUSH_CODE_BOAST = 50;		// 자랑
	public static final int GPUSH_CODE_OPT_CHANGE = 30;	// 그룹옵션 변경
	public static final int GPUSH_CODE_CHAT = 100;		// 채팅
	public static final int GPUSH_EXP = 1000;		// 경험치 지급
	public static final int GPUSH_COUNTRYSET = 1010; // 국가 변경
	
	// 길드 레이드 시작
	public static final int GPUSH_RAID_START = 2000;
	// 길드 레이드 공격하기, 공격끝, 공격 드랍
	public static final int GPUSH_RAID_ATTACK_START = 2100;
	public static final int GPUSH_RAID_ATTACK_END = 2110;
	public static final int GPUSH_RAID_ATTACK_DROP = 2120;
	
	// 길드 버프 이름
	public static final String [] GuildBuffName = new String[] {"GuildAction.0","GuildAction.1","GuildAction.2","GuildAction.3","GuildAction.4"};
	
	// 클라에서만 쓰이는 길드채팅 타입 
	public static final int GPUSH_CLIENT_CHAT = 10000; // 클라용 채팅    
	public static final int GPUSH_CODE_INVITE = 40;		// 초대 받기
	
	/**
	 * Matches the literal 100 used below for array sizes, shift loops and the count cap.
	 */
	public static final int CHAT_MAX_COUNT = 100; // 채팅 최대 개수
	
	/**
	 * A value of 0 or less means no id has been taken yet; insertGuildChat adopts the first
	 * incoming id and wipes history when a later push carries a different one.
	 */
	public static long guildChatID; // 체팅 index
	/**
	 * Number of valid entries at the front of guildChat and gChat, newest at index 0, capped at
	 * 100 by insertGuildChat.
	 */
	public static int guildChatCount; // 채팅 개수
	public static int guildChatLastShow; // 마지막 출력 채팅 (ix값 체팅이 엇나갔을때 대비)
	
	/**
	 * Raw push JSON strings, newest at index 0; getAllGuildChat resets every slot before loading
	 * the saved ones.
	 */
	public static String [] guildChat = new String[100]; // m 길드저장 채팅
	/**
	 * Parsed display records kept parallel to guildChat; only getAllGuildChat with mode 1
	 * allocates them, so code that reads gChat depends on that call first.
	 */
	public static GChat [] gChat;
	public static float [] guildChatY = new float[100];
	public static float [] guildChatScroll; //0 = now , 1 = top , 2,3 = 손개락 위치
	
	public static int [][] guildLevelInfo; // 길드 레벨 작업 (0 : 레벨 , 1: 멤버수, 2 : 다음 리얼레벨, 3 : 길드원 보유치 , 4 : 길원 버프수, 5 : 멤버 최대 수      
	public static int [][] guildRealLevelInfo; // 유저 리얼 레벨 (0 : 레벨 , 1: 다음레벨 kill, 2 : GH, 3 : 스헤드갯수, 4 : 스킬1, 5 : 스킬2, 6 : 스킬3, 7 : 스킬4
	public static int [] guildUserLevelInfo;
	public static String [] guildUserLevelName;
	/**
	 * Rebuilt by MakeGuildPushID from the member push IDs, in member order.
	 */
	public static ArrayList<String> myGuildList = null;
	public static int myGuildPvpRank;
	public static int myGuildPvpRankPoint;
	/**
	 * Returns true for pushes that must stay in chat history. An invite is kept when the caller
	 * passes callCode 0, or otherwise only while the player has no guild (guildIdx 0 or less). A
	 * JSON error or any other code, for example raid attack start 2100, returns false.
	 */
	public static boolean isSavePush(String pushText, int callCode)
	{
		try
		{
			JSONObject pushJson = new JSONObject(pushText);
			int pushCode = pushJson.getInt(Messages.getString("GuildAction.5")); // PushCode 
			switch (pushCode) 
			{
			// 꼭저장 해야되는것들
			case GPUSH_CODE_BOAST: // 자랑 푸쉬 (국가정복)
			case GPUSH_CODE_CHAT: // 체팅
			case GPUSH_CODE_JOIN: // 멤버 가입
			case GPUSH_CODE_KICK: // 멤버 추방
			case GPUSH_CODE_OPT_CHANGE: // 그룹 옵션
			case GPUSH_CODE_OUT: // 그룹 탈퇴
			case GPUSH_RAID_START: // 길드 레이드 시작때만 저장
				return true;
			case GPUSH_CODE_INVITE: // 그룹 초대 푸쉬
				if (callCode == 0) // 초대문 보낼때
					return true;
				if (GameMain.myGuild.guildIdx > 0) // 그룹이 있는경우 길드초대 무시 
					return false;					
				return true;
			}
		} 
		catch (JSONException e)
		{
			System.err.println(e + Messages.getString("GuildAction.6") + pushText );
		}
		return false;
	}
	/**
	 * Fills an existing GChat in place from push JSON and derives its display height hei. The base
	 * is 60, plus the talk text height measured at width 320, except a join, which uses a fixed 20
	 * and so gives 80. An invite adds 50 and a boast adds 100. On a JSONException the fields set
	 * before the failure keep their new values.
	 */
	private static void getGChatFromJSON(GChat chat,String pushText)
	{
		try
		{
			JSONObject pushJson = new JSONObject(pushText);
			chat.code = pushJson.getInt(Messages.getString("GuildAction.7")); // 코드 
			chat.userIdx = pushJson.getLong(Messages.getString("GuildAction.8")); // 유저 idx
			chat.pvpTier = pushJson.getInt(Messages.getString("GuildAction.9")); // 유저 pvp tier
			chat.nickName = pushJson.getString(Messages.getString("GuildAction.10")); // 유저 닉네임
			chat.guildIdx = pushJson.getLong(Messages.getString("GuildAction.11")); // 길드 idx
			chat.guildName = pushJson.getString(Messages.getString("GuildAction.12")); // 길드 이름
			chat.myLevel = pushJson.getInt(Messages.getString("GuildAction.13")); // 레벨
			chat.talkMent = pushJson.getString(Messages.getString("GuildAction.14")); // 멘트
			chat.talkTime = pushJson.getLong(Messages.getString("GuildAction.15")); // 채팅 시간
			// Selects the font check mode just before getTextHei_CheckMode measures the talk text.
			FontManager.SetCheckFont(2, 17);
			
			
			if(chat.code == GPUSH_CODE_JOIN) // 가입 		
				chat.hei = 60+20;
			else
				chat.hei = 60+FontManager.getTextHei_CheckMode(chat.talkMent, -1, 320, 20);
			
			if(chat.code == GPUSH_CODE_INVITE)
				chat.hei += 50;
			else if(chat.code == GPUSH_CODE_BOAST)
			{
				// A boast talk holds six numbers split by five delimiters, each found by searching
				// from one past the previous match. The parts are stored in reverse, so for n1..n6
				// in order gNum[0] gets n6 and gNum[5] gets n1. A missing delimiter or non-numeric
				// part throws an unchecked exception that the JSONException handler does not
				// catch.
				int i;
				int [] a = new int[5];
				String [] parts = new String[6];
				a[0] = chat.talkMent.indexOf(Messages.getString("GuildAction.16"));
				a[1] = chat.talkMent.indexOf(Messages.getString("GuildAction.17"),a[0]+1);
				a[2] = chat.talkMent.indexOf(Messages.getString("GuildAction.18"),a[1]+1);
				a[3] = chat.talkMent.indexOf(Messages.getString("GuildAction.19"),a[2]+1);
				a[4] = chat.talkMent.indexOf(Messages.getString("GuildAction.20"),a[3]+1);
				
				parts[5] = chat.talkMent.substring(0, a[0]);
				parts[4] = chat.talkMent.substring(a[0]+1, a[1]);
				parts[3] = chat.talkMent.substring(a[1]+1, a[2]);
				parts[2] = chat.talkMent.substring(a[2]+1, a[3]);
				parts[1] = chat.talkMent.substring(a[3]+1, a[4]);
				parts[0] = chat.talkMent.substring(a[4]+1, chat.talkMent.length());
				for (i = 0; i < 6; i++) 
					chat.gNum[i] = Integer.parseInt(parts[i]);
				
				chat.hei += 100;
			}
		} 
		catch (JSONException e)
		{
			System.err.println(e + Messages.getString("GuildAction.21") + pushText);
		}
	}
	/**
	 * Allocates a fresh zeroed array and sets the top limit [1] to the total height of all stored
	 * chats minus 470. For example, chats of height 80, 100 and 200 give 380 - 470 = -90. It reads
	 * gChat, so the records must be loaded first.
	 */
	public static void setGuildChatScroll() // 채팅방 시작 부분
	{
		int i;
		guildChatScroll = null;
		
		guildChatScroll = new float[5];
		guildChatScroll[0] = 0;
		
		for (i = 0; i < guildChatCount; i++)
		{
			guildChatScroll[1] += gChat[i].hei;
		}
			
		guildChatScroll[1] = guildChatScroll[1] - 470;
		guildChatScroll[3] = 0;
		guildChatScroll[2] = 0;
	}
	/**
	 * Reloads history from a private file laid out as an 8-byte id, a 4-byte count and a 4-byte
	 * last-show index, then one 4-byte length and that many bytes per chat. Mode 1 also
	 * reallocates gChat with 100 new records and parses each entry; other modes reload only the
	 * raw strings. Any failure, such as a missing file, zeroes the three counters.
	 */
	public static void getAllGuildChat(Context ct, int mode) // 로딩해서 가져왔음
	{     
		int i , j;
		
		if(mode == 1)
		{
			gChat = new GChat[100];
			for (i = 0; i < 100; i++)
				gChat[i] = new GChat();
		}
		
		// Reset every slot first, so slots past the loaded count never keep strings from an
		// earlier guild or session.
		for (j = 0; j < 100; j++)
			guildChat[j] = Messages.getString("GuildAction.22");
		
		try
		{
			int len;
			FileInputStream fis = ct.openFileInput(Messages.getString("GuildAction.23"));			
			BufferedInputStream bis = new BufferedInputStream(fis);
		
			// The buffer is sized from available(), and a single read is expected to fill it.
			byte [] data = new byte[fis.available()];
			bis.read(data);
			bis.close();
			fis.close();  
		
			int ix = 0;
			guildChatID = Utils.getLong(data, ix);    ix+=8;
			guildChatCount = Utils.getInt(data, ix);  ix+=4;
			guildChatLastShow = Utils.getInt(data, ix);  ix+=4;
			for (i = 0; i < guildChatCount; i++)
			{
				len = Utils.getInt(data, ix); ix += 4;
				// Decodes with the platform default charset, matching getBytes() in
				// saveAllGuildChat.
				guildChat[i] = new String(data,ix,len);		ix += len;
				if(mode == 1)
					getGChatFromJSON(gChat[i],guildChat[i]);
			}
		}
		catch(Exception e1)
		{
			guildChatID = 0;
			guildChatCount = 0;
			guildChatLastShow = 0;
			System.err.println(Messages.getString("GuildAction.24")); 
		} 
	}
	
	/**
	 * Applies an incoming push to GameMain.myGuild. All header fields are read before the guild
	 * check, so a push missing any field only logs the JSONException. Pushes for another guild are
	 * ignored, a chat push returns without effect, and a boast changes no guild state.
	 */
	public static void checkGuildPush(String pushText)
	{
		try
		{   
			JSONObject pushJson = new JSONObject(pushText);
			int pushCode = pushJson.getInt(Messages.getString("GuildAction.25")); // PushCode 
			long userIdx = pushJson.getLong(Messages.getString("GuildAction.26")); // 유저 idx
			long guildIdx = pushJson.getLong(Messages.getString("GuildAction.27")); // 길드 idx
			int pvp_Tier = pushJson.getInt(Messages.getString("GuildAction.28")); // 유저 pvp tier
			int level = pushJson.getInt(Messages.getString("GuildAction.29")); // 레벨
			String nick_Name = pushJson.getString(Messages.getString("GuildAction.30")); // 닉네임  
			String talk = pushJson.getString(Messages.getString("GuildAction.31")); // 채팅    
			if(guildIdx != GameMain.myGuild.guildIdx) // 길드 idx다르면 무시
				return;
			
			switch (pushCode) 
			{
			// Join talk holds four fields, built by JoinPushMake in this order: member exp, push
			// registration id, market index and country. The member list is then re-sorted by exp
			// and the scroll reset. makeGuildPushID is set so the push recipient list gets
			// rebuilt.
			case GPUSH_CODE_JOIN: // 멤버 가입
				{
					int [] a = new int[3];
					String [] parts = new String[4];
					a[0] = talk.indexOf(Messages.getString("GuildAction.32"));
					a[1] = talk.indexOf(Messages.getString("GuildAction.33"),a[0]+1);
					a[2] = talk.indexOf(Messages.getString("GuildAction.34"),a[1]+1);
					parts[0] = talk.substring(0, a[0]);
					parts[1] = talk.substring(a[0]+1, a[1]);
					parts[2] = talk.substring(a[1]+1, a[2]);
					parts[3] = talk.substring(a[2]+1, talk.length());
					
					GuildData.InsertGuildMember(GameMain.myGuild, userIdx, Integer.parseInt(parts[0]), level, nick_Name, pvp_Tier, parts[1], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
					GuildData.SortGuildMemberByExp(GameMain.myGuild);
					MenuUI.SetMemberScroll(GameMain.myGuild);
					Menu.makeGuildPushID = true;
				}
				break;
			case GPUSH_CODE_OUT: // 멤버 탈퇴
				if (userIdx == GameMain.mydata.userIdx) // 내가 탈퇴한 경우
				{
					// 48 * 60 * 60 * 1000 = 172,800,000 ms, which is 48 hours and fits in int
					// range before it is added to ServerTime.
					GameMain.myGuild.myBossAttackTime = GameMain.ServerTime + (48 * 60 * 60 * 1000);
					GuildData.GuildClear(GameMain.myGuild);
					GameMain.myGuild.warGroup = -1;
				}
				else
				{
					// A departing raid master leaves the raid master slot empty (0).
					if(userIdx == GameMain.myGuild.guildRaidMaster )
						GameMain.myGuild.guildRaidMaster  = 0;
					GameMain.myGuild.guildMaster = Long.parseLong(talk);
					GuildData.DeleteMember(GameMain.myGuild, userIdx);
					// 친구정보 길드 빼기
					FriendData fd = KaKaoProcess.getFriendsData(userIdx);
					if (fd != null) 
					{
						fd.guildIdx = 0;
					}
				}
				MenuUI.SetMemberScroll(GameMain.myGuild);
				Menu.makeGuildPushID = true;
				
				break;
			case GPUSH_CODE_KICK: // 멤버 추방
				{
					// When the kicked player is this user, local chat, the unread count, the guild
					// tab and guild data are cleared, options are saved, friends are notified, and
					// the break skips the member-removal path below.
					if (userIdx == GameMain.mydata.userIdx) // 내가 추방당한 경우
					{
						GameMain.myGuild.myBossAttackTime = GameMain.ServerTime + (48 * 60 * 60 * 1000);
						guildChatCount = 0;
						Menu.chatNoShowCount = 0;
						noConnectChatCount(GameMain.mContext, Menu.chatNoShowCount);
						MenuUI.ChangeGuildTab(0);
						GuildData.GuildClear(GameMain.myGuild);
						GameMain.myGuild.warGroup = -1;
						GameMain.myGuild.warJoin = 0;
						LastMyGuild_Best_Level = -1;
						GameMain.SaveUserAutoOption();
						PushSend.SendMyFriendsPush(-1, 8, GameMain.mydata.userIdx + Messages.getString("GuildAction.35") + GameMain.myGuild.guildIdx + Messages.getString("GuildAction.36") + GameMain.myGuild.guildName, KaKaoProcess.fdat);
						break;
					}
					if(userIdx == GameMain.myGuild.guildRaidMaster )
						GameMain.myGuild.guildRaidMaster  = 0;
					GuildData.DeleteMember(GameMain.myGuild, userIdx);
					MenuUI.SetMemberScroll(GameMain.myGuild);
					Menu.makeGuildPushID = true;
					// 친구정보 길드 빼기
					FriendData fd = KaKaoProcess.getFriendsData(userIdx);
					if (fd != null) 
					{
						fd.guildIdx = 0;
					}
				}
				break;
			// Option talk holds four fields in the order OptionChangeMake sends them: mark, join
			// term, master and raid master.
			case GPUSH_CODE_OPT_CHANGE: // 그룹 옵션
				{
					int [] a = new int[3];
					String [] parts = new String[4];
					a[0] = talk.indexOf(Messages.getString("GuildAction.37"));
					a[1] = talk.indexOf(Messages.getString("GuildAction.38"),a[0]+1);
					a[2] = talk.indexOf(Messages.getString("GuildAction.39"),a[1]+1);
					parts[0] = talk.substring(0, a[0]);
					parts[1] = talk.substring(a[0]+1, a[1]);
					parts[2] = talk.substring(a[1]+1, a[2]);
					parts[3] = talk.substring(a[2]+1, talk.length());
					GameMain.myGuild.markNum = Integer.parseInt(parts[0]);
					GameMain.myGuild.joinTerm = Integer.parseInt(parts[1]);
					GameMain.myGuild.guildMaster = Long.parseLong(parts[2]);
					GameMain.myGuild.guildRaidMaster  = Long.parseLong(parts[3]);
				}
				break;
			case GPUSH_CODE_CHAT: // 채팅
				return;
			case GPUSH_CODE_BOAST:
				break;
			// Exp talk holds four fields in the order GetExpPush sends them: member exp, guild
			// exp, guild level and gained exp. The first three go to UpdateGuildExp along with the
			// header level.
			case GPUSH_EXP: // 경험치 획득
				{
					int [] a = new int[3];
					String [] parts = new String[4];
					a[0] = talk.indexOf(Messages.getString("GuildAction.40"));
					a[1] = talk.indexOf(Messages.getString("GuildAction.41"),a[0]+1);
					a[2] = talk.indexOf(Messages.getString("GuildAction.42"),a[1]+1);
					parts[0] = talk.substring(0, a[0]);
					parts[1] = talk.substring(a[0]+1, a[1]);
					parts[2] = talk.substring(a[1]+1, a[2]);
					parts[3] = talk.substring(a[2]+1, talk.length());
					
					GuildData.UpdateGuildExp(GameMain.myGuild, userIdx, Integer.parseInt(parts[0]), level, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
					GuildData.SortGuildMemberByExp(GameMain.myGuild);
				}
				break;   
			case GPUSH_COUNTRYSET: // 국가값 셋팅
				GuildData.SetCountry(GameMain.myGuild, userIdx, Integer.parseInt(talk));
				break;   
			// When another member starts a raid, raid info is flagged for refetch; a player
			// currently in raid mode is sent back to the menu and the raid end is reported. The
			// sender's attack state is then reset to 0.
			case GPUSH_RAID_START: // 길드 레이드 시작
				if (userIdx != GameMain.mydata.userIdx)
				{
					// 길드 레이드 나가기를 해준다
					GameMain.GetRaidInfo = true;
					if (GameMain.GameState == GameMain.PLAY_RAID_MODE)
					{
						Game_Raid.GoMenu = true;
						Menu.RaidEndDelay = 0;
						MainNetwork.BACK_GuildRaidEnd();
					}
				}
				GuildData.UpdateGuildAttackState(GameMain.myGuild, userIdx, 0);
				Menu.checkAttacker = true;
				break;   
			// Marks the sender as attacking (state 1) and shows a toast only when someone else
			// started.
			case GPUSH_RAID_ATTACK_START: // 길드 레이드 공격 시작
				if (userIdx != GameMain.mydata.userIdx)
				Menu.InsertToast(String.format(Messages.getString("GuildAction.43"), nick_Name), 0);
				
				GuildData.UpdateGuildAttackState(GameMain.myGuild, userIdx, 1);
				Menu.checkAttacker = true;
				break;   
			// End talk holds three values in the order RaidAttackEnd sends them. After updating,
			// members are re-sorted by raid damage and the raid member list is flagged for
			// refresh.
			case GPUSH_RAID_ATTACK_END: // 길드 레이드 공격 끝
				{
					int [] a = new int[2];
					String [] parts = new String[3];
					a[0] = talk.indexOf(Messages.getString("GuildAction.44"));
					a[1] = talk.indexOf(Messages.getString("GuildAction.45"),a[0]+1);
					parts[0] = talk.substring(0, a[0]);
					parts[1] = talk.substring(a[0]+1, a[1]);
					parts[2] = talk.substring(a[1]+1, talk.length());
					
					GuildData.UpdateGuildAttackEnd(GameMain.myGuild, userIdx, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
					Menu.checkAttacker = true;
					GuildData.SortGuildMemberByRaidDamage(GameMain.myGuild);
					Game_Raid.reflashMemberList = true;
				}
				break;   
			// A dropped attack resets the sender's state to 0, the same as a raid start.
			case GPUSH_RAID_ATTACK_DROP: // 길드 레이드 공격 드랍
				GuildData.UpdateGuildAttackState(GameMain.myGuild, userIdx, 0);
				Menu.checkAttacker = true;
				break;   
			}
		} 
		catch (JSONException e)
		{
			System.err.println(e + Messages.getString("GuildAction.46") + pushText);
		}
	}
	
	
	/**
	 * Puts a push at the front of history. The id read under one key is compared with guildChatID,
	 * and a mismatch replaces guildChatID with the value under a second key, clears history and
	 * zeroes the stored unread count. Type 1 also keeps gChat in step, so callers must pass 1 only
	 * after gChat is allocated.
	 */
	public static void insertGuildChat(String chat ,int type) // 푸시로 채팅이 왔을때 
	{
		int i;
		
		// guildID가 다르다면 저장된 채팅 날린다
		{
			try
			{
				JSONObject pushJson = new JSONObject(chat);
				long id = pushJson.getLong(Messages.getString("GuildAction.47"));
				if(guildChatID <= 0)
					guildChatID = pushJson.getLong(Messages.getString("GuildAction.48"));
				else if(id != guildChatID) //아이디가 다르면 모든채팅 다날림
				{
					guildChatID = pushJson.getLong(Messages.getString("GuildAction.48"));
					guildChatCount = 0;
					Menu.chatNoShowCount = 0;
					noConnectChatCount(GameMain.mContext, Menu.chatNoShowCount);
				}
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		// Shifts slots 0..98 down by one, so the entry in slot 99 is dropped.
		for (i = 99; i > 0; i--)
		{
			guildChat[i] = guildChat[i - 1];
			if(type == 1)
			GChat.Copy(gChat[i-1], gChat[i]);
		}
		guildChat[0] = chat;
		
		if(type == 1)
		getGChatFromJSON(gChat[0],guildChat[0]);
		
		// Once the cap is reached the count stays at 100 and guildChatLastShow is decremented,
		// stopping at 0. For example, count 100 with last-show 5 gives count 100 and last-show 4.
		guildChatCount++;
		if(guildChatCount >= 100)
		{
			guildChatCount = 100;
			if(guildChatLastShow > 0)
			guildChatLastShow--;
		}
	}
	
	/**
	 * Removes entry num by moving slots num+1..99 up by one, so slot 99 keeps its old value. The
	 * count drops with no lower bound, and gChat is always touched, so it must be allocated.
	 */
	public static void deleteGuildChat(int num) // num번째 채팅 삭제
	{
		int i;
		for (i = num; i < 99; i++)
		{
			guildChat[i] = guildChat[i + 1];  
			GChat.Copy(gChat[i+1], gChat[i]);
		}
		guildChatCount--;
	}
	
	/**
	 * Computes the exact file size first: 16 header bytes plus a 4-byte length and the encoded
	 * bytes for each chat. For example, two chats of 30 and 50 bytes give 16 + 34 + 54 = 104. It
	 * writes the same layout that getAllGuildChat reads, and errors are only logged.
	 */
	public static void saveAllGuildChat(Context ct) // 채팅 저장
	{
		int i;
		int len,ix;
		int tot = 16;
		for (i = 0; i < guildChatCount; i++)
		{
			tot += 4;
			tot += guildChat[i].getBytes().length; 
		}
		
		try
		{
			FileOutputStream fos = ct.openFileOutput(Messages.getString("GuildAction.49"), Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(fos);
			byte [] data = new byte[tot];
			
			ix = 0;
			ix = Utils.Long_Byte(data, guildChatID,ix);
			ix = Utils.Int_Byte(data, guildChatCount,ix);
			ix = Utils.Int_Byte(data, guildChatLastShow,ix);
			for (i = 0; i < guildChatCount; i++)
			{
				len = guildChat[i].getBytes().length;
				ix = Utils.Int_Byte(data, len,ix);
				
				System.arraycopy(guildChat[i].getBytes(), 0, data, ix, len);
				ix += len;
			}
			dos.write(data);
			dos.close();
			fos.close();
		} 
		catch (Exception e)
		{
			System.err.println(Messages.getString("GuildAction.50") +e);
		}
	}
	
	/**
	 * Stores the unread-chat count as one 4-byte int. A value of 0 or more is written as it is.
	 * Any negative value reads the stored count (0 if the file is missing), adds exactly one and
	 * caps the result at 99. For example, a stored 4 becomes 5 and a stored 99 stays 99.
	 */
	public static void noConnectChatCount(Context context, int noShowChat) // 끊어진 채팅갯수 (음수값은 증가시키는값)
	{
		if (noShowChat < 0)
		{
			try
			{
				FileInputStream fis = context.openFileInput(Messages.getString("GuildAction.51"));
				BufferedInputStream bis = new BufferedInputStream(fis);
				byte []data = new byte[fis.available()];
				
				bis.read(data);
				bis.close();
				fis.close();
				
				noShowChat = Utils.getInt(data, 0);
			} 
			catch (Exception e1)
			{
				System.err.println(Messages.getString("GuildAction.52"));
				noShowChat = 0;
			}
			noShowChat++;
			if(noShowChat > 99)
				noShowChat = 99;
		}
		try
		{
			FileOutputStream fos = context.openFileOutput(Messages.getString("GuildAction.53"), Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(fos);
			
			byte[] data = new byte[4];
			Utils.Int_Byte(data, noShowChat, 0);
			dos.write(data);
			dos.close();
			fos.close();
		} 
		catch (Exception e)
		{
			System.err.println(Messages.getString("GuildAction.54") + e);
		}
	}
	
	/**
	 * Returns the first four bytes of its file as an int, or 0 when the file cannot be read.
	 */
	public static int getChatShowCount(Context context) // 끊어진 채팅갯수 
	{
		int noShowChat = 0;
		try
		{
			FileInputStream fis = context.openFileInput(Messages.getString("GuildAction.55"));
			BufferedInputStream bis = new BufferedInputStream(fis);
			byte []data = new byte[fis.available()];
			
			bis.read(data);
			bis.close();
			fis.close();
			
			noShowChat = Utils.getInt(data, 0);
		} 
		catch (Exception e1)
		{
			System.err.println(Messages.getString("GuildAction.56"));
			noShowChat = 0;
		}  
		return noShowChat;
	}
	
	/**
	 * Drops entries from another guild unless they are invites, and drops invites once the player
	 * belongs to a guild. After each delete, i-- makes the loop check the entry that shifted into
	 * slot i. The pruned history is then saved.
	 */
	public static void checkAllChat()
	{
	    int i;
	    GChat chat;
		for (i = 0; i < guildChatCount; i++)
		{
			chat = gChat[i];
			if(GameMain.myGuild.guildIdx != chat.guildIdx && chat.code != GPUSH_CODE_INVITE)
			{
				deleteGuildChat(i);
				i--;
				continue;
			}
			if (GameMain.myGuild.guildIdx > 0 && chat.code == GPUSH_CODE_INVITE)
			{
				deleteGuildChat(i);
				i--;
				continue;
			}
		}
		saveAllGuildChat(GameMain.mContext);
	}
	
	/**
	 * Marks only the first list entry with a matching guildIdx as joinTerm 1; no match leaves the
	 * list unchanged.
	 */
	public static void ChangeGuildOption(long guildIdx) // 로컬 그룹 옵션 내용을 변경시켜줌
	{
		int i;
		for (i = 0; i < MenuUI.gListCount; i++)
		{
			if(MenuUI.gList[i].guildIdx == guildIdx)
			{
				MenuUI.gList[i].joinTerm = 1;
				return;
			}
		}
	}
	
	/**
	 * Rebuilds the recipient list from the first memberCount members' push IDs.
	 */
	public static void MakeGuildPushID()
	{
		int i;
		if(myGuildList != null)
		{
			myGuildList.clear();
			myGuildList = null;
		}
		myGuildList = new ArrayList<String>();
		for (i = 0; i < GameMain.myGuild.memberCount; i++)
			myGuildList.add(GameMain.myGuild.member[i].pushID);
	}
	
	public static int myGuildThiefRank;
	public static int myGuildRankThiefPoint;
	public static int LastMyGuild_Best_Level;
	/**
	 * Clears local chat and the unread count, then announces the join with the four fields the
	 * join case of checkGuildPush parses.
	 */
	public static void JoinPushMake()
	{
		guildChatCount = 0;
		Menu.chatNoShowCount = 0; 
		noConnectChatCount(GameMain.mContext, Menu.chatNoShowCount); // 안 본 채팅 개수 초기화
		MakePush(GPUSH_CODE_JOIN, GameMain.myGuild.myExp + Messages.getString("GuildAction.57") + GameMain.GCM_RegID + Messages.getString("GuildAction.58")
				+ NET.THIS_MARKET.INDEX()+Messages.getString("GuildAction.59")+GuildSkill.countryNum);
	}
	
	/**
	 * The push goes out before GuildClear because MakePush reads myGuild's idx, name and member
	 * array for the envelope and recipients.
	 */
	public static void OutPushMake(long userIdx)
	{
		guildChatCount = 0;
		Menu.chatNoShowCount = 0; 
		noConnectChatCount(GameMain.mContext, Menu.chatNoShowCount); // 안 본 채팅 개수 초기화
		MakePush(GPUSH_CODE_OUT, userIdx + Messages.getString("GuildAction.60"));
		GuildData.GuildClear(GameMain.myGuild);
		GameMain.myGuild.warGroup = -1;
	}
	
	/**
	 * Sends nothing unless the target is a current member. The envelope carries the kicked
	 * member's identity rather than the sender's, so each receiver's checkGuildPush compares that
	 * userIdx with its own and knows whether it was the one kicked.
	 */
	public static void KickPushMake(long userIdx)
	{
		GuildMember kick = GuildData.isSameMember(GameMain.myGuild, userIdx);
		if(kick == null) // 추방할수 없슴
			return;
		
		JSONObject json = new JSONObject();
		try
		{
			json.put(Messages.getString("GuildAction.61"),GPUSH_CODE_KICK);
			json.put(Messages.getString("GuildAction.62"),kick.userIdx);
			json.put(Messages.getString("GuildAction.63"),kick.pvpTier);
			json.put(Messages.getString("GuildAction.64"),kick.nickName);
			
			json.put(Messages.getString("GuildAction.65"),GameMain.myGuild.guildIdx);
			json.put(Messages.getString("GuildAction.66"),GameMain.myGuild.guildName);
			json.put(Messages.getString("GuildAction.67"),kick.myLevel);
			
			json.put(Messages.getString("GuildAction.68"),Messages.getString("GuildAction.69"));
			json.put(Messages.getString("GuildAction.70"),GameMain.ServerTime);
		} 
		catch (JSONException e){e.printStackTrace();}
		
		PushSend.SendGuildPush(GameMain.myGuild.member, 7, json.toString());
	}
	
	/**
	 * Applies the options locally first, then broadcasts them in the order the option-change case
	 * parses.
	 */
	public static void OptionChangeMake(int markNum,int joinTerm,long guildMaster,long guildRaidMaster)
	{
		GameMain.myGuild.markNum = markNum;
		GameMain.myGuild.joinTerm = joinTerm;
		GameMain.myGuild.guildMaster = guildMaster;
		GameMain.myGuild.guildRaidMaster = guildRaidMaster;
		MakePush(GPUSH_CODE_OPT_CHANGE, markNum + Messages.getString("GuildAction.71") + joinTerm + Messages.getString("GuildAction.72") + guildMaster+ Messages.getString("GuildAction.73") + guildRaidMaster);
	}
	
	/**
	 * Sends one invite push straight to the given token, carrying the sender's identity and guild
	 * with level 0, then shows a confirmation toast.
	 */
	public static void InviteMake(String name, String token)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put(Messages.getString("GuildAction.74"),GPUSH_CODE_INVITE);
			json.put(Messages.getString("GuildAction.75"),GameMain.mydata.userIdx);
			json.put(Messages.getString("GuildAction.76"),GameMain.mydata.pvp_tier);
			json.put(Messages.getString("GuildAction.77"),GameMain.mydata.NickName);

			json.put(Messages.getString("GuildAction.78"),GameMain.myGuild.guildIdx);
			json.put(Messages.getString("GuildAction.79"),GameMain.myGuild.guildName);
			json.put(Messages.getString("GuildAction.80"),0);
			
			json.put(Messages.getString("GuildAction.81"),Messages.getString("GuildAction.82"));
			json.put(Messages.getString("GuildAction.83"),GameMain.ServerTime);
		} 
		catch (JSONException e){e.printStackTrace();}
		
		JSONArray ja = new JSONArray();
		try
		{
			JSONObject friend = new JSONObject();
			friend.put(Messages.getString("GuildAction.84"), name);
			ja.put(friend);
		} catch (JSONException e){e.printStackTrace();}
		
		PushSend.SendOnePush(token, 7, json.toString());
		Menu.InsertToast(Messages.getString("GuildAction.85"), 0);
	}
	
	/**
	 * The six numbers are joined in argument order; the receiver stores them reversed, so gNum[0]
	 * ends up holding generalNum6.
	 */
	public static void BoastGenerals(int generalNum1,int generalNum2,int generalNum3,int generalNum4,int generalNum5,int generalNum6)
	{
		MakePush(GPUSH_CODE_BOAST, generalNum1 +Messages.getString("GuildAction.86")+ generalNum2+Messages.getString("GuildAction.87")+ generalNum3+Messages.getString("GuildAction.88")+ generalNum4+Messages.getString("GuildAction.89")+ generalNum5+Messages.getString("GuildAction.90")+ generalNum6);
	}
	
	/**
	 * Does nothing without a guild. After the push, memberMaxCount is taken from column 5 of
	 * guildLevelInfo at the row for the current guild level, so that table must have a row for
	 * every reachable level.
	 */
	public static void GetExpPush(int exp)
	{
		if (GameMain.myGuild.guildIdx <= 0)
			return;
		
		MakePush(GuildAction.GPUSH_EXP, GameMain.myGuild.myExp + Messages.getString("GuildAction.91") + GameMain.myGuild.guildExp + Messages.getString("GuildAction.92") + GameMain.myGuild.guildLevel + Messages.getString("GuildAction.93") + exp);
		GameMain.myGuild.memberMaxCount = GuildAction.guildLevelInfo[GameMain.myGuild.guildLevel][5];
	}
	
	public static void SetCountryPush()
	{ 
		MakePush(GuildAction.GPUSH_COUNTRYSET, GuildSkill.countryNum + Messages.getString("GuildAction.94"));
	}
	/**
	 * Difficulty is shown one-based, so hard 0 is shown as 1. The same text goes out both as a
	 * guild push and as a type-0 push to the members.
	 */
	public static void RaidStart(int bossNum,int hard)   // 길드 레이드 시작!
	{
		String str = String.format(Messages.getString("GuildAction.95"), Messages.getString(RaidData.BOSS_NAME[bossNum]),(hard+1));
		MakePush(GuildAction.GPUSH_RAID_START, str);
		PushSend.SendGuildPush(GameMain.myGuild.member, 0, str);
	}
	
	public static void RaidAttackStart() // 길드 레이드  자신의 공격이 시작됨 
	{
		MakePush(GuildAction.GPUSH_RAID_ATTACK_START, Messages.getString("GuildAction.98"));
	}
	
	/**
	 * Joined in the order h, s, dam, which the attack-end case of checkGuildPush expects.
	 */
	public static void RaidAttackEnd(int h,int s,int dam) // 길드 레이드  자신의 공격이 끝났음 
	{
		MakePush(GuildAction.GPUSH_RAID_ATTACK_END, h + Messages.getString("GuildAction.99") + s + Messages.getString("GuildAction.100") + dam);
	}
	
	public static void RaidAttackDrop() // 길드 레이드 공격이 드랍 (튕겨씀)
	{
		MakePush(GuildAction.GPUSH_RAID_ATTACK_DROP, Messages.getString("GuildAction.101"));
	}
	/**
	 * Shared envelope for guild pushes: code, sender identity, guild, level, message and server
	 * time, sent as type 7 to the whole member array. A JSON error is printed, and whatever was
	 * already put into the object is still sent.
	 */
	public static void MakePush(int code,String msg)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put(Messages.getString("GuildAction.102"),code);
			json.put(Messages.getString("GuildAction.103"),GameMain.mydata.userIdx);
			json.put(Messages.getString("GuildAction.104"),GameMain.mydata.pvp_tier);
			json.put(Messages.getString("GuildAction.105"),GameMain.mydata.NickName);
			
			json.put(Messages.getString("GuildAction.106"),GameMain.myGuild.guildIdx);
			json.put(Messages.getString("GuildAction.107"),GameMain.myGuild.guildName);
			json.put(Messages.getString("GuildAction.108"),GameMain.myGuild.myLevel);
			json.put(Messages.getString("GuildAction.109"),msg);
			json.put(Messages.getString("GuildAction.110"),GameMain.ServerTime);
		} 
		catch (JSONException e){e.printStackTrace();}
		PushSend.SendGuildPush(GameMain.myGuild.member, 7, json.toString());
	}
	
	/**
	 * Adds a local-only entry with code 10000 and user idx and tier set to -1. It is inserted with
	 * type 1 so gChat stays in step, then saved, and the scroll and unread count are refreshed.
	 */
	public static void InsertClientChat(String str,String talkMsg)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put(Messages.getString("GuildAction.111"),GPUSH_CLIENT_CHAT);
			json.put(Messages.getString("GuildAction.112"),-1);
			json.put(Messages.getString("GuildAction.113"),-1);
			json.put(Messages.getString("GuildAction.114"),str);
			
			json.put(Messages.getString("GuildAction.115"),GameMain.myGuild.guildIdx);
			json.put(Messages.getString("GuildAction.116"),GameMain.myGuild.guildName);
			json.put(Messages.getString("GuildAction.117"),GameMain.myGuild.myLevel);
			json.put(Messages.getString("GuildAction.118"),talkMsg);
			json.put(Messages.getString("GuildAction.119"),GameMain.ServerTime);
		} 
		catch (JSONException e){e.printStackTrace();}
		insertGuildChat(json.toString(),1);
		saveAllGuildChat(GameMain.mContext);
		Menu.setGuildScroll = true;
		Menu.CheckChatCount();
	}
}
