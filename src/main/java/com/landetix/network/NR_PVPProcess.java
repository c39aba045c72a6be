/*
 * Applies server replies to player-versus-player requests to the client's shared game state.
 * Process chooses a handler from the request state code carried in the Queue. Each handler takes
 * the first object of a named array in the reply, logs it, and reads a result code. In most
 * handlers the reply's fields are copied into static state on PVP, GameMain, MenuUI, GuildAction
 * and the user data object only when that code is 1. The two search handlers fill the opponent
 * army at PVP.army[1]; the end and drop handlers record a replay through PVP.InsertReplay, and
 * several states queue a follow-up request through MainNetwork after their handler returns.
 */
package com.landetix.network;

import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.PVP;
import com.landetix.sd3.UserData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.menu.MenuString;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sd3.pvp.ArmyData;
import com.landetix.sd3.pvp.PVPUI;
import com.landetix.sd3.pvp.QuickPlayer;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no match state of its own: everything a handler reads is written into static fields of
 * other classes, which is how the search, start and end replies of one match see each other's
 * data.
 */
public class NR_PVPProcess
{
    GameMain     gMain;
    /**
     * Captured once from GameMain.mydata at construction, so if that static reference is later
     * pointed at a new object, this handler keeps writing into the old one.
     */
    UserData     ud;

    public NR_PVPProcess(GameMain _gMain)
    {
        gMain = _gMain;
        ud = GameMain.mydata;
    }

    /**
     * Returns the handler's result code, which callers treat as success when it is 1; a state code
     * not listed in the switch leaves the initial -1 untouched and nothing is parsed.
     */
    public int Process(JSONObject jsonObject, Queue queue)
    {
        int retCode = -1;

        switch(queue.State)
        {
            case 9350:  // 리플 레이 얻기
                retCode = GetReplay(jsonObject, false);
                break;

            case 9351:  // 리플 레이 얻기
                retCode = GetReplay(jsonObject, true);
                // Runs after GetReplay whatever its result. A last enemy index of zero or below
                // starts the bingo or guild info request, except -100, which like any positive
                // index sends the drop-game request instead; for example 0 goes to the bingo or
                // guild branch while 7 or -100 sends the drop.
                if(NR_LoginProcess.LastPVP_enemyIdx <= 0 && NR_LoginProcess.LastPVP_enemyIdx != -100)
                {
                    // The bingo info request replaces the guild info request whenever the bingo
                    // event flag is 1, both here and after a drop.
                    if(GameInfo.Config_event_bingo == 1)
                    {
                        MainNetwork.SEND_Bingo_getInfo();
                    }
                    else
                    {
                        MainNetwork.SEND_Guild_Info_Login();
                    }
                }
                else{
                    MainNetwork.SEND_PVP_DropGame();
                }
                break;

            // PVP 슬롯 업그레이드
            case 9360:  retCode = PVPSlotUpgrade(jsonObject, queue);      break;

            // 랭킹 보기
            case 9370:  retCode = PVPGetRanker(jsonObject);     break;
            case 9371:  retCode = PVPGetRankerGuild(jsonObject);break;
            case 9372:  retCode = PVPGetRankerGuildMember(jsonObject);break;
            case 9373:  retCode = PVPGuildRankReward(jsonObject);break;

            // 유저 정보 보기
            case 9380:  retCode = PVPGetUserInfo(jsonObject);     break;

            // 시즌 보상
            case 9390:
                retCode = PVPSeasonReard(jsonObject);
                // The season reward follow-up is sent even when PVPSeasonReard returned a failure
                // code.
                MainNetwork.BACK_GUILD_SEASON_REWARD();
                break;

            // 영웅 편성
            case 9500:  retCode = SetPvpGeneralSlot(jsonObject, queue);     break;
            // Regular and revenge searches share one parser; only the boolean differs, and it
            // decides which found flag is raised and whether the replay entry is marked for
            // revenge.
            case 9510:  retCode = SearchPVP(jsonObject, queue, false);      break;
            case 9520:  retCode = StartPVP(jsonObject);                     break;
            case 9530:  retCode = EndPVP(jsonObject);                       break;
            case 9540:  // 도망 가기
                // DropPVP's result does not gate the next request; bingo or guild info is
                // requested in every case.
                retCode = DropPVP(jsonObject);
                if(GameInfo.Config_event_bingo == 1)
                {
                    MainNetwork.SEND_Bingo_getInfo();
                }
                else{
                    MainNetwork.SEND_Guild_Info_Login();
                }
                break;
            case 9550:  retCode = SearchPVP(jsonObject, queue, true);       break; // revenge pvp
            case 9560:  retCode = SearchPVPFriend(jsonObject);              break;
            case 9570:  retCode = EndPVPFriend(jsonObject);                 break;
            case 9580:  retCode = GetSeasonTime(jsonObject);      break;

            case 13000: retCode = PVPEventReward(jsonObject);               break;
        }

        return retCode;
    }


    // n번째 유닛 변경 -------------------------------------------
    private int SetPvpGeneralSlot(JSONObject jsonObject, Queue queue)
    {
        // Stays -1 if the reply cannot be read at all; once the result code is read, a later
        // exception still returns that code.
        int retCode = -1;

        try
        {
            JSONObject json1;

            // The reply object holds an array under this key, and only its first element is used.
            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.0"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.1"), json1.toString());

            // Any code other than 1 returns before the slot table or equip flags are touched.
            retCode = json1.getInt(Messages.getString("NR_PVPProcess.2"));
            if(retCode != 1)
                return retCode;

            // A negative queue.who means removal. The general currently in slot
            // [itemIdx][generalIdx] loses its PvP-equipped flag and the slot is marked -1, so the
            // slot must still hold a valid inventory index when this reply arrives.
            if(queue.who < 0)
            {
                ud.gInven.get(ud.pvp_slotNum[queue.itemIdx][queue.generalIdx]).isPVPEquip = false;
                ud.pvp_slotNum[queue.itemIdx][queue.generalIdx] = -1;
            }
            else
            {
                // Equipping flags the chosen inventory entry and stores its index in the slot;
                // itemIdx and generalIdx come from the request that was queued, not from the
                // reply.
                ud.gInven.get(queue.who).isPVPEquip = true;
                ud.pvp_slotNum[queue.itemIdx][queue.generalIdx] = queue.who;
            }
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }

    // 상대 찾기 하는 곳 -------------------------------------------
    private int SearchPVP(JSONObject jsonObject, Queue queue, boolean pvpIsRevenge)
    {
        int retCode = -1;

        try
        {
            JSONObject  json1;

            // The revenge mark on the replay entry is set before the reply is checked, so it stays
            // set even when the search fails or the reply cannot be parsed.
            if(pvpIsRevenge == true)
                PVP.replay[queue.itemIdx].revenge = 1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.3"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.4"), json1.toString());

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.5"));
            if(retCode != 1)
                return retCode;

            PVP.enemyIdx = json1.getLong(Messages.getString("NR_PVPProcess.6"));
            // An enemy index of -1 is the no-opponent answer: a toast is shown, the next search is
            // held back, and the method returns the success code 1 without touching army data.
            if(PVP.enemyIdx == -1)
            {
                Menu.InsertToast(Messages.getString("NR_PVPProcess.7"), 1);
                // Debug builds allow an immediate retry; other builds set the refresh time 10500
                // past the current server time, e.g. server time 200000 gives 210500.
                if(BaseActivity.BuildConfig_DEBUG == true)
                    GameMain.pvpSearchReflashTime = GameMain.ServerTime;
                else
                    GameMain.pvpSearchReflashTime = GameMain.ServerTime + 10500;
                GameMain.pvpSearchedFail = true;
                return retCode;
            }

            // 검색 성고
            PVP.army[1].Name = json1.getString(Messages.getString("NR_PVPProcess.8"));
            PVP.army[1].GuildName = json1.getString(Messages.getString("NR_PVPProcess.9"));
            PVP.army[1].rankPoint = json1.getInt(Messages.getString("NR_PVPProcess.10"));
            PVP.army[1].tier      = json1.getInt(Messages.getString("NR_PVPProcess.11"));
            PVP.getRankPoint      = json1.getInt(Messages.getString("NR_PVPProcess.12"));

            // Called after the opponent's name, guild, rank point and tier are written, and before
            // soldier levels, slots and items are filled from the reply.
            ArmyData.SetNew(PVP.army[1]);

            PVP.army[1].SoldierLevel[0] = json1.getInt(Messages.getString("NR_PVPProcess.13"));
            PVP.army[1].SoldierLevel[1] = json1.getInt(Messages.getString("NR_PVPProcess.14"));
            PVP.army[1].SoldierLevel[2] = json1.getInt(Messages.getString("NR_PVPProcess.15"));

            {
                ud.PVPTrumpetCount = json1.getInt(Messages.getString("NR_PVPProcess.16"));
                // The next trumpet time arrives as a string and is turned into a long by
                // Utils.GetTime_Long.
                ud.PVPNextTrumpetTime = (Utils.GetTime_Long(json1.getString(Messages.getString("NR_PVPProcess.17"))) - 0);
                PVP.PVP_FIND_COUNT = json1.getInt(Messages.getString("NR_PVPProcess.18"));
            }
            // 영웅 Info
            JSONArray arr2 = (JSONArray)json1.get(Messages.getString("NR_PVPProcess.19"));

            // Each entry names its own slot index, so entries may arrive in any order; an index
            // outside the army arrays throws and ends parsing, leaving the slots written so far.
            for(int vi = 0; vi < arr2.length(); vi++)
            {
                JSONObject json2 = arr2.getJSONObject(vi);
                int slotNum = json2.getInt(Messages.getString("NR_PVPProcess.20"));
                PVP.army[1].SlotLevel[slotNum] = json2.getInt(Messages.getString("NR_PVPProcess.21"));
                PVP.army[1].GeneralNum[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.22"));
                PVP.army[1].GeneralNum[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.23"));
                PVP.army[1].GeneralLevel[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.24"));
                PVP.army[1].GeneralLevel[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.25"));
                PVP.army[1].OverCount[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.26"));
                PVP.army[1].OverAtt[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.27"));
                PVP.army[1].OverHP[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.28"));
                PVP.army[1].OverSkill[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.29"));
                PVP.army[1].superCount[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.30"));
                PVP.army[1].superCount[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.31"));
                PVP.army[1].AttPercent[slotNum][0] = json2.getInt("general_0_AttPercent");
                PVP.army[1].AttPercent[slotNum][1] = json2.getInt("general_1_AttPercent");
                PVP.army[1].HPPercent[slotNum][0] = json2.getInt("general_0_HpPercent");
                PVP.army[1].HPPercent[slotNum][1] = json2.getInt("general_1_HpPercent");

                // The bonus must follow the three assignments above or they would overwrite it. A
                // general whose over count is at least 5 gets one extra point each in attack, HP
                // and skill; for example count 5 with attack 3 stores 4, while count 4 keeps 3.
                if(PVP.army[1].OverCount[slotNum][0] >= 5)
                {
                    PVP.army[1].OverAtt[slotNum][0]++;
                    PVP.army[1].OverHP[slotNum][0]++;
                    PVP.army[1].OverSkill[slotNum][0]++;
                }
                // The second general of the slot gets the same rule as the first.
                PVP.army[1].OverCount[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.32"));
                PVP.army[1].OverAtt[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.33"));
                PVP.army[1].OverHP[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.34"));
                PVP.army[1].OverSkill[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.35"));
                if(PVP.army[1].OverCount[slotNum][1] >= 5)
                {
                    PVP.army[1].OverAtt[slotNum][1]++;
                    PVP.army[1].OverHP[slotNum][1]++;
                    PVP.army[1].OverSkill[slotNum][1]++;
                }
            }

            // 장비 Info
            JSONArray arr3 = (JSONArray)json1.get(Messages.getString("NR_PVPProcess.36"));

            // Each equipment entry is addressed by general index, item type and item number, and
            // carries a number, a level and four stat pairs.
            for(int vi = 0; vi < arr3.length(); vi++)
            {
                JSONObject json2 = arr3.getJSONObject(vi);

                int gIndex = json2.getInt(Messages.getString("NR_PVPProcess.37"));
                int itemType = json2.getInt(Messages.getString("NR_PVPProcess.38"));
                int itemNum = json2.getInt(Messages.getString("NR_PVPProcess.39"));

                PVP.army[1].item[gIndex][itemType].num[itemNum] = json2.getInt(Messages.getString("NR_PVPProcess.40"));
                PVP.army[1].item[gIndex][itemType].level[itemNum] = json2.getInt(Messages.getString("NR_PVPProcess.41"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][0][0] = json2.getInt(Messages.getString("NR_PVPProcess.42"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][0][1] = json2.getInt(Messages.getString("NR_PVPProcess.43"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][1][0] = json2.getInt(Messages.getString("NR_PVPProcess.44"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][1][1] = json2.getInt(Messages.getString("NR_PVPProcess.45"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][2][0] = json2.getInt(Messages.getString("NR_PVPProcess.46"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][2][1] = json2.getInt(Messages.getString("NR_PVPProcess.47"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][3][0] = json2.getInt(Messages.getString("NR_PVPProcess.48"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][3][1] = json2.getInt(Messages.getString("NR_PVPProcess.49"));

                // greate bonus 가 있다면 추가해 주는 부분
                int itemNo = ItemInven.FindNo(PVP.army[1].item[gIndex][itemType].num[itemNum]);
                PVP.army[1].item[gIndex][itemType].g_bonus[itemNum] = GameMain.itemInfo[itemNo].g_bonus;
            }


            // Cleared here and set to true in SearchPVPFriend, each time just before
            // MakePVPSearchString builds the opponent text.
            Menu.PVPFriendStart = false;

            MenuString.MakePVPSearchString(); // 상대방 정보 표출


            // Reaching this point means an opponent was found, so the failure flag from an earlier
            // empty search is reset.
            GameMain.pvpSearchedFail = false;
            // A revenge search raises pvpRevengeFind and marks the replay entry again; a regular
            // search raises pvpSearched instead, so only one of the two found flags is set per
            // reply.
            if(pvpIsRevenge == true)
            {
                GameMain.pvpRevengeFind = true;
                PVP.replay[queue.itemIdx].revenge = 1;
                if(VER_CONFIG.ADBRIX)
                {
                    // Records a retention event through the platform's analytics object, and only
                    // when the build config enables it.
                    GameMain.Platform.Adbrix.retention(Messages.getString("NR_PVPProcess.50")
                                                        , Messages.getString("NR_PVPProcess.51"));
                }
            }
            else
            {
                GameMain.pvpSearched = true;
                if(VER_CONFIG.ADBRIX)
                {
                    GameMain.Platform.Adbrix.retention(Messages.getString("NR_PVPProcess.52")
                                                        , Messages.getString("NR_PVPProcess.53"));
                }
            }
            // Stored after all parsing, so a failure partway leaves the previous revenge mode in
            // place.
            GameMain.pvpIsRevenge = pvpIsRevenge;
            // Cleared so the coming match is treated as a live fight, not a replay.
            PVP.isReplay = false;
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }

    // 대전 Start panel 보
    private int StartPVP(JSONObject jsonObject)
    {
        int retCode = -1;

        try
        {
            JSONObject  json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.54"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.55"), json1.toString());

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.56"));
            if(retCode != 1)
                return retCode;

            // The success path only flips flags: the match is marked as started, as an attack
            // rather than a defence, and the current tier is kept so EndPVP's tier can be compared
            // with it.
            Menu.PVPStart = true;
            PVP.isDefence = false;
            PVP.startMyTier = ud.pvp_tier;
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }


    private int EndPVP(JSONObject jsonObject)
    {
        int retCode = -1;

        try
        {
            JSONObject  json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.57"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.58"), json1.toString());

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.59"));
            if(retCode != 1)
                return retCode;

            // Rank point and tier are replaced by the server's values, while gold and candy below
            // are added as deltas to the local totals.
            PVP.endMyTier = json1.getInt(Messages.getString("NR_PVPProcess.60"));
            PVP.endGetRankPoint = json1.getInt(Messages.getString("NR_PVPProcess.61"));
            PVP.endGetGold = json1.getInt(Messages.getString("NR_PVPProcess.62"));
            PVP.endGetCandy = json1.getInt(Messages.getString("NR_PVPProcess.63"));
            PVP.endReplayTime = json1.getString(Messages.getString("NR_PVPProcess.64"));
            ud.pvp_weekPlayCount = json1.getInt(Messages.getString("NR_PVPProcess.65"));
            ud.pvp_rankpoint = json1.getInt(Messages.getString("NR_PVPProcess.66"));
            // The new rank point is copied into PVP for the result screen.
            PVP.endMyPoint = ud.pvp_rankpoint;
            // These additions happen before the replay and guild fields are read, so a failure on
            // a later key keeps the added gold and candy.
            ud.Gold += PVP.endGetGold;
            ud.Candy += PVP.endGetCandy;

            // 리플레이 삽입
            PVP.InsertReplay(PVP.enemyIdx
                    , PVP.winMode
                    , PVP.endGetRankPoint
                    , PVP.CampString[0]
                    , PVP.CampString[1]
                    , PVP.RandomSeedString // replay String
                    , PVP.endReplayTime, 0);

            // Set after the replay is inserted, so the result screen can show the new entry.
            PVP.goResult = true;

            // 친구 리스트 갱신
            final int friendNo = KaKaoProcess.getFriendNumByFriendIdx(PVP.enemyIdx);
            if(friendNo >= 0)
            {
                MainNetwork.BACK_GetFriendList(KaKaoProcess.fdat.get(friendNo).KakaoID);
            }

            // Guild progress is read only in this branch; any other win mode sets both gained
            // amounts to 0.
            if(PVP.winMode == 0) // 내가 이겼을때
            {
                GameMain.myGuild.guildExp   = json1.getInt(Messages.getString("NR_PVPProcess.67"));
                GameMain.myGuild.guildLevel = json1.getInt(Messages.getString("NR_PVPProcess.68"));
                int preExp = GameMain.myGuild.myExp;
                GameMain.myGuild.myExp              = json1.getInt(Messages.getString("NR_PVPProcess.69"));
                int preLevel = GameMain.myGuild.myLevel;
                GameMain.myGuild.myLevel    = json1.getInt(Messages.getString("NR_PVPProcess.70"));
                // A rise in the player's guild level triggers a guild-skill fetch with -1.
                if(preLevel < GameMain.myGuild.myLevel)
                    MainNetwork.SEND_GuildSkill_GetGuildSkill(-1);
                GameMain.myGuild.todayGetExp = json1.getInt(Messages.getString("NR_PVPProcess.71"));
                // 길드 활력 & 개인 길드 포인트 표시
                PVP.getPP = GameMain.myGuild.myExp - preExp;   // 획득한 exp
                int prePvpguildPoint = PVP.getPvpguildPoint;
                // A null or absent guild-point field counts as 0 instead of throwing.
                if(!json1.isNull(Messages.getString("NR_PVPProcess.72")))
                    PVP.getPvpguildPoint = json1.getInt(Messages.getString("NR_PVPProcess.73")); // 획득한 pvp 길드 포인트
                else
                    PVP.getPvpguildPoint = 0;

                GuildAction.GetExpPush(GameMain.myGuild.myExp - preExp);

                // Mission progress is bumped and sent only on a win; the daily online-match
                // mission below counts every finished match.
                GameMain.CheckMission(21, 1); // PVP 승리 횟수
                MainNetwork.SEND_Mission();
            }
            else
            {
                PVP.getPP = 0;
                PVP.getPvpguildPoint = 0;
            }

            // Event counters are read after the win branch, so a guild field missing on a win
            // skips them.
            ud.pvpEventCount[0] = json1.getInt(Messages.getString("NR_PVPProcess.74"));
            ud.pvpEventCount[1] = json1.getInt(Messages.getString("NR_PVPProcess.75"));
            GameMain.CheckDailyMission(4, 1); // 온라인 PVP매치
            MainNetwork.SEND_DailyMission();

            // Quick-play state 3 moves to 4, and the phone vibrates for 500 only when option 4 is
            // 0.
            if(QuickPlayer.State == 3)
            {
                QuickPlayer.State = 4;
                if(GameMain.mydata.Opt[4] == 0)
                    GameMain.Vib(500);
            }

        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }

    // 대전에서 도망 가기

    private int DropPVP(JSONObject jsonObject)
    {
        int retCode = -1;

        try
        {
            JSONObject  json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.76"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.77"), json1.toString());

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.78"));
            if(retCode != 1)
                return retCode;

            PVP.endMyTier = json1.getInt(Messages.getString("NR_PVPProcess.79"));
            PVP.endGetRankPoint = json1.getInt(Messages.getString("NR_PVPProcess.80"));
            PVP.endGetGold = json1.getInt(Messages.getString("NR_PVPProcess.81"));
            PVP.endGetCandy = json1.getInt(Messages.getString("NR_PVPProcess.82"));
            PVP.endReplayTime = json1.getString(Messages.getString("NR_PVPProcess.83"));
            ud.pvp_rankpoint = json1.getInt(Messages.getString("NR_PVPProcess.84"));
            ud.Gold += PVP.endGetGold;
            ud.Candy += PVP.endGetCandy;
            // The drop replay uses the enemy and camp saved by NR_LoginProcess rather than
            // PVP.enemyIdx, with win mode fixed at 2 and a string from Messages for the player's
            // camp.
            PVP.InsertReplay(NR_LoginProcess.LastPVP_enemyIdx
                            , 2 // winmode
                            , PVP.endGetRankPoint
                            , Messages.getString("NR_PVPProcess.85")
                            ,NR_LoginProcess.LastPVP_enemyCamp
                            , PVP.RandomSeedString // replay String
                            , PVP.endReplayTime, 0);
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }

    // 리플레이 가져 오기 --------------------------------------------------
    private int GetReplay(JSONObject jsonObject, boolean isRevenge)
    {
        int retCode = -1;

        try
        {
            JSONObject json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.86"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.87"), json1.toString());

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.88"));
            if(retCode != 1)
                return retCode;

            // Rank point and tier are replaced before the list is read, so they change even if a
            // replay entry later fails to parse.
            ud.pvp_rankpoint = json1.getInt(Messages.getString("NR_PVPProcess.89"));
            ud.pvp_tier = json1.getInt(Messages.getString("NR_PVPProcess.90"));

            // 리플레이 목록
            JSONArray arr2 = (JSONArray)json1.get(Messages.getString("NR_PVPProcess.91"));

            // Each entry passes eight fields to InsertReplay in the same order as the insert in
            // EndPVP: enemy index, win mode, rank point, two camp strings, replay string, time,
            // and a final integer.
            for(int vi = 0; vi < arr2.length(); vi++)
            {
                JSONObject json2 = arr2.getJSONObject(vi);

                PVP.InsertReplay(json2.getLong(Messages.getString("NR_PVPProcess.92"))
                                , json2.getInt(Messages.getString("NR_PVPProcess.93"))
                                , json2.getInt(Messages.getString("NR_PVPProcess.94"))
                                , json2.getString(Messages.getString("NR_PVPProcess.95"))
                                , json2.getString(Messages.getString("NR_PVPProcess.96"))
                                , json2.getString(Messages.getString("NR_PVPProcess.97"))
                                , json2.getString(Messages.getString("NR_PVPProcess.98"))
                                , json2.getInt(Messages.getString("NR_PVPProcess.99")));
            }

            // Raised only when every entry was inserted; an exception in the loop leaves it
            // unchanged.
            MainNetwork.getedReplayList = true;
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }


    // n번째 pvp Item 업그레이드
    private int PVPSlotUpgrade(JSONObject jsonObject, Queue queue)
    {
        int retCode = -1;

        try
        {
            JSONObject json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.100"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.101"), json1.toString());

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.102"));
            if(retCode != 1)
                return retCode;

            // Candy is set to the server's total here, not reduced by a local cost.
            ud.Candy = json1.getInt(Messages.getString("NR_PVPProcess.103"));

            // The upgraded slot number comes from the queued request and is handed to the menu.
            MenuUI.PVPSlotUpgradeNum = queue.itemIdx;

            // The mission is counted and sent only after a successful upgrade.
            GameMain.CheckMission(20, 1); // PVP 장비 강화 누적 횟수
            MainNetwork.SEND_Mission();
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }


    // PVP 랭킹 불러오기 -----------------------------------
    private int PVPGetRanker(JSONObject jsonObject)
    {
        int retCode = -1;

        try
        {
            JSONObject json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.104"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.105"), json1.toString());

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.106"));
            if(retCode != 1)
                return retCode;

            // Only the player's own rank is parsed; the ranking array is stored as raw JSON text
            // for MenuUI to read.
            ud.pvp_rank = json1.getInt(Messages.getString("NR_PVPProcess.107")); // 내 순위
            MenuUI.PVPRankingStr = ((JSONArray)json1.get(Messages.getString("NR_PVPProcess.108"))).toString(); // 랭킹에 대한 정보 str

        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }

    private int PVPGetRankerGuild(JSONObject jsonObject)
    {
        int retCode = -1;

        try
        {
            JSONObject json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.109"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.110"), json1.toString());

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.111"));
            if(retCode != 1)
                return retCode;
            // A null or absent ranking list clears the stored string to null while still returning
            // the result code, which is 1 at this point.
            if(!json1.isNull(Messages.getString("NR_PVPProcess.112")))
            {
                JSONArray arr1 = (JSONArray)json1.get(Messages.getString("NR_PVPProcess.113"));
                // The player's guild rank is taken from this reply only when the menu's
                // previous-check flag is false; otherwise the earlier value is kept.
                if(MenuUI.pvpRankerGuildPrevCheck == false) // pre상태라면 guildInfo값
                {
                    GuildAction.myGuildPvpRank = json1.getInt(Messages.getString("NR_PVPProcess.114"));
                }
                MenuUI.PVPRankingGuildStr = arr1.toString(); // 랭킹에 대한 정보 str
            }
            else
            {
                MenuUI.PVPRankingGuildStr = null;
            }
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }

    private int PVPGetRankerGuildMember(JSONObject jsonObject)
    {
        int retCode = -1;

        try
        {
            JSONObject json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.115"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.116"), json1.toString());

            // The result code is read only when the member list is present. Without the list the
            // reply counts as success: 1 is returned and the detail string, member count and both
            // guild point values are reset to null or 0.
            if(!json1.isNull(Messages.getString("NR_PVPProcess.117")))
            {
                retCode = json1.getInt(Messages.getString("NR_PVPProcess.118"));
                if(retCode != 1)
                    return retCode;
                JSONArray arr1 = (JSONArray)json1.get(Messages.getString("NR_PVPProcess.119"));
                MenuUI.PVPRankingGuildDetailStr = arr1.toString();
            }
            else
            {
                retCode = 1;
                MenuUI.PVPRankingGuildDetailStr = null;
                MenuUI.pvpRankerGuildDetailCount = 0;
                GuildAction.myGuildPvpRankPoint = 0;
                GameMain.myGuild.myPvpGuildPoint = 0;
            }
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }

    private int PVPGuildRankReward(JSONObject jsonObject)
    {
        int retCode = -1;

        try
        {
            JSONObject json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.120"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.121"), json1.toString());

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.122"));
            // Code -173 is turned into success with the login reward flag reset, so the caller
            // sees 1; every other failure code is returned as is, leaving the flag alone.
            if(retCode == -173) // 보상이 없을 때
            {
                retCode = 1;
                GameMain.PVPGuildRankRewardLogin = 0; // pvp guild rank 값 리셋
                return retCode;
            }
            else if(retCode != 1)
            {
                return retCode;
            }
            else
            {
                GameMain.PVPGuildRankReward = json1.getInt(Messages.getString("NR_PVPProcess.123"));
                GameMain.PVPGuildRankRewardLogin = 0; // pvp guild rank 값 리셋
                // The rank is read only for a positive reward; a reward of 0 leaves the previous
                // rank in PVPGuildRankRewardRank.
                if(GameMain.PVPGuildRankReward > 0)
                    GameMain.PVPGuildRankRewardRank = json1.getInt(Messages.getString("NR_PVPProcess.124")); // 내 순위
            }
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }


    // PVP 유저 정보 보기 ----------------------------------------------

    private int PVPGetUserInfo(JSONObject jsonObject)
    {
        int retCode = -1;

        try
        {
            JSONObject json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.125"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.126"), json1.toString());

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.127"));
            if(retCode != 1)
                return retCode;

            MenuUI.pvpShow_SoldierLevel[0] = json1.getInt(Messages.getString("NR_PVPProcess.128"));
            MenuUI.pvpShow_SoldierLevel[1] = json1.getInt(Messages.getString("NR_PVPProcess.129"));
            MenuUI.pvpShow_SoldierLevel[2] = json1.getInt(Messages.getString("NR_PVPProcess.130"));

            JSONArray arr1 = (JSONArray)json1.get(Messages.getString("NR_PVPProcess.131"));

            for(int vi = 0; vi < arr1.length(); vi++)
            {
                JSONObject json2 = arr1.getJSONObject(vi);

                int slotNum = json2.getInt(Messages.getString("NR_PVPProcess.132"));
                // Two generals per slot are flattened into consecutive rows, slot times 2 plus 0
                // or 1; for example slot 2 fills rows 4 and 5, column 0 holding one field and
                // column 1 another.
                MenuUI.pvpShow_GeneralInfo[slotNum * 2 + 0][0] = json2.getInt(Messages.getString("NR_PVPProcess.133"));
                MenuUI.pvpShow_GeneralInfo[slotNum * 2 + 1][0] = json2.getInt(Messages.getString("NR_PVPProcess.134"));
                MenuUI.pvpShow_GeneralInfo[slotNum * 2 + 0][1] = json2.getInt(Messages.getString("NR_PVPProcess.135"));
                MenuUI.pvpShow_GeneralInfo[slotNum * 2 + 1][1] = json2.getInt(Messages.getString("NR_PVPProcess.136"));

                MenuUI.pvpShow_GeneralOverCount[slotNum * 2 + 0] = json2.getInt(Messages.getString("NR_PVPProcess.137"));
                MenuUI.pvpShow_GeneralOverCount[slotNum * 2 + 1] = json2.getInt(Messages.getString("NR_PVPProcess.138"));

                // A missing super-count field is caught here, printed, and parsing goes on, so a
                // reply without these fields still shows the rest.
                try
                {
                    MenuUI.pvpShow_GeneralSuperCount[slotNum*2+0] = json2.getInt(Messages.getString("NR_PVPProcess.139"));
                    MenuUI.pvpShow_GeneralSuperCount[slotNum*2+1] = json2.getInt(Messages.getString("NR_PVPProcess.140"));
                }
                catch(Exception e)
                {
                    System.err.println(Messages.getString("NR_PVPProcess.141") + e);
                }
            }

            // Each item entry fills ten values for one [general][type][number] cell, in key order.
            JSONArray arr2 = json1.getJSONArray(Messages.getString("NR_PVPProcess.142"));
            for(int vi = 0; vi < arr2.length(); vi++)
            {
                JSONObject json2 = arr2.getJSONObject(vi);
                int gIndex = json2.getInt(Messages.getString("NR_PVPProcess.143"));
                int itemType = json2.getInt(Messages.getString("NR_PVPProcess.144"));
                int itemNum = json2.getInt(Messages.getString("NR_PVPProcess.145"));

                MenuUI.pvpShow_ItemInfo[gIndex][itemType][itemNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.146"));
                MenuUI.pvpShow_ItemInfo[gIndex][itemType][itemNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.147"));
                MenuUI.pvpShow_ItemInfo[gIndex][itemType][itemNum][2] = json2.getInt(Messages.getString("NR_PVPProcess.148"));
                MenuUI.pvpShow_ItemInfo[gIndex][itemType][itemNum][3] = json2.getInt(Messages.getString("NR_PVPProcess.149"));
                MenuUI.pvpShow_ItemInfo[gIndex][itemType][itemNum][4] = json2.getInt(Messages.getString("NR_PVPProcess.150"));
                MenuUI.pvpShow_ItemInfo[gIndex][itemType][itemNum][5] = json2.getInt(Messages.getString("NR_PVPProcess.151"));
                MenuUI.pvpShow_ItemInfo[gIndex][itemType][itemNum][6] = json2.getInt(Messages.getString("NR_PVPProcess.152"));
                MenuUI.pvpShow_ItemInfo[gIndex][itemType][itemNum][7] = json2.getInt(Messages.getString("NR_PVPProcess.153"));
                MenuUI.pvpShow_ItemInfo[gIndex][itemType][itemNum][8] = json2.getInt(Messages.getString("NR_PVPProcess.154"));
                MenuUI.pvpShow_ItemInfo[gIndex][itemType][itemNum][9] = json2.getInt(Messages.getString("NR_PVPProcess.155"));
            }

            // The user-info screen is requested only after all arrays parsed without an exception.
            MenuUI.GoPVPUserInfo = true;
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }

    // PVP 시즌 보상
    private int PVPSeasonReard(JSONObject jsonObject)
    {
        int retCode = -1;

        try
        {
            JSONObject json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.156"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.157"), json1.toString());

            // Season time and weekly play count are stored before the result code is checked, so a
            // failure reply still updates them; 5000 is added to the parsed season time.
            GameMain.PVPSeasonTime = Utils.GetTime_Long(json1.getString(Messages.getString("NR_PVPProcess.158")))+5000;
            ud.pvp_weekPlayCount = json1.getInt(Messages.getString("NR_PVPProcess.159"));

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.160"));
            if(retCode != 1)
                return retCode;

            GameMain.PVPSeasonReward = json1.getInt(Messages.getString("NR_PVPProcess.161"));
            GameMain.PVPSeasonLastTier = json1.getInt(Messages.getString("NR_PVPProcess.162"));
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }

    // PVP event reward 받기
    private int PVPEventReward(JSONObject jsonObject)
    {
        int retCode = -1;

        try
        {
            JSONObject json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.163"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.164"), json1.toString());

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.165"));
            if(retCode != 1)
                return retCode;

            // Two reward values are stored, a toast is queued and GetPresentList is raised so the
            // present list is fetched next.
            ud.pvpEventReward[0] = json1.getInt(Messages.getString("NR_PVPProcess.166"));
            ud.pvpEventReward[1] = json1.getInt(Messages.getString("NR_PVPProcess.167"));
            Menu.InsertToast(Messages.getString("NR_PVPProcess.168"), 0);
            GameMain.GetPresentList = true; // present list 받아오기

        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }

    //---친구 대전-------------------------------------------
    private int SearchPVPFriend(JSONObject jsonObject)
    {
        int retCode = -1;

        try
        {
            JSONObject  json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.169"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.170"), json1.toString());

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.171"));
            if(retCode != 1)
                return retCode;

            PVP.enemyIdx = json1.getLong(Messages.getString("NR_PVPProcess.172"));
            // Unlike the regular search, an empty friend search sets no retry delay.
            if(PVP.enemyIdx == -1)
            {
                Menu.InsertToast(Messages.getString("NR_PVPProcess.173"), 1);
                GameMain.pvpSearchedFail = true;
                return retCode;
            }

            // 검색 성고
            PVP.army[1].Name = json1.getString(Messages.getString("NR_PVPProcess.174"));
            PVP.army[1].GuildName = json1.getString(Messages.getString("NR_PVPProcess.175"));
            PVP.army[1].rankPoint = json1.getInt(Messages.getString("NR_PVPProcess.176"));
            PVP.army[1].tier      = json1.getInt(Messages.getString("NR_PVPProcess.177"));
            PVP.getRankPoint      = json1.getInt(Messages.getString("NR_PVPProcess.178"));

            ArmyData.SetNew(PVP.army[1]);

            PVP.army[1].SoldierLevel[0] = json1.getInt(Messages.getString("NR_PVPProcess.179"));
            PVP.army[1].SoldierLevel[1] = json1.getInt(Messages.getString("NR_PVPProcess.180"));
            PVP.army[1].SoldierLevel[2] = json1.getInt(Messages.getString("NR_PVPProcess.181"));

            // Friend matches copy soldier levels and each general's number and level into the same
            // MenuUI arrays that PVPGetUserInfo fills, using the same slot times 2 rows.
            MenuUI.pvpShow_SoldierLevel[0] = PVP.army[1].SoldierLevel[0];
            MenuUI.pvpShow_SoldierLevel[1] = PVP.army[1].SoldierLevel[1];
            MenuUI.pvpShow_SoldierLevel[2] = PVP.army[1].SoldierLevel[2];

            //////////////////////////////////////////////////////////////////////////////////
            // 영웅 Info
            JSONArray arr2 = (JSONArray)json1.get(Messages.getString("NR_PVPProcess.182"));

            for(int vi = 0; vi < arr2.length(); vi++)
            {
                JSONObject json2 = arr2.getJSONObject(vi);
                int slotNum = json2.getInt(Messages.getString("NR_PVPProcess.183"));

                PVP.army[1].SlotLevel[slotNum] = json2.getInt(Messages.getString("NR_PVPProcess.184"));
                PVP.army[1].GeneralNum[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.185"));
                PVP.army[1].GeneralNum[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.186"));
                PVP.army[1].GeneralLevel[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.187"));
                PVP.army[1].GeneralLevel[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.188"));
                MenuUI.pvpShow_GeneralInfo[slotNum*2+0][0] = PVP.army[1].GeneralNum[slotNum][0];
                MenuUI.pvpShow_GeneralInfo[slotNum*2+1][0] = PVP.army[1].GeneralNum[slotNum][1];
                MenuUI.pvpShow_GeneralInfo[slotNum*2+0][1] = PVP.army[1].GeneralLevel[slotNum][0];
                MenuUI.pvpShow_GeneralInfo[slotNum*2+1][1] = PVP.army[1].GeneralLevel[slotNum][1];

                PVP.army[1].OverCount[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.189"));
                PVP.army[1].OverAtt[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.190"));
                PVP.army[1].OverHP[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.191"));
                PVP.army[1].OverSkill[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.192"));
                PVP.army[1].superCount[slotNum][0] = json2.getInt(Messages.getString("NR_PVPProcess.193"));
                PVP.army[1].AttPercent[slotNum][0] = json2.getInt("general_0_AttPercent");
                PVP.army[1].AttPercent[slotNum][1] = json2.getInt("general_1_AttPercent");
                PVP.army[1].HPPercent[slotNum][0] = json2.getInt("general_0_HpPercent");
                PVP.army[1].HPPercent[slotNum][1] = json2.getInt("general_1_HpPercent");
                // The same over-count bonus applies as in SearchPVP: at least 5 adds one to
                // attack, HP and skill, and it must follow their assignment.
                if(PVP.army[1].OverCount[slotNum][0] >= 5)
                {
                    PVP.army[1].OverAtt[slotNum][0]++;
                    PVP.army[1].OverHP[slotNum][0]++;
                    PVP.army[1].OverSkill[slotNum][0]++;
                }

                PVP.army[1].OverCount[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.194"));
                PVP.army[1].OverAtt[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.195"));
                PVP.army[1].OverHP[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.196"));
                PVP.army[1].OverSkill[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.197"));
                PVP.army[1].superCount[slotNum][1] = json2.getInt(Messages.getString("NR_PVPProcess.198"));

                if(PVP.army[1].OverCount[slotNum][1] >= 5)
                {
                    PVP.army[1].OverAtt[slotNum][1]++;
                    PVP.army[1].OverHP[slotNum][1]++;
                    PVP.army[1].OverSkill[slotNum][1]++;
                }
            }

            // 장비 Info
            JSONArray arr3 = (JSONArray)json1.get(Messages.getString("NR_PVPProcess.199"));

            for(int vi = 0; vi < arr3.length(); vi++)
            {
                JSONObject json2 = arr3.getJSONObject(vi);

                int gIndex = json2.getInt(Messages.getString("NR_PVPProcess.200"));
                int itemType = json2.getInt(Messages.getString("NR_PVPProcess.201"));
                int itemNum = json2.getInt(Messages.getString("NR_PVPProcess.202"));

                PVP.army[1].item[gIndex][itemType].num[itemNum] = json2.getInt(Messages.getString("NR_PVPProcess.203"));
                PVP.army[1].item[gIndex][itemType].level[itemNum] = json2.getInt(Messages.getString("NR_PVPProcess.204"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][0][0] = json2.getInt(Messages.getString("NR_PVPProcess.205"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][0][1] = json2.getInt(Messages.getString("NR_PVPProcess.206"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][1][0] = json2.getInt(Messages.getString("NR_PVPProcess.207"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][1][1] = json2.getInt(Messages.getString("NR_PVPProcess.208"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][2][0] = json2.getInt(Messages.getString("NR_PVPProcess.209"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][2][1] = json2.getInt(Messages.getString("NR_PVPProcess.210"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][3][0] = json2.getInt(Messages.getString("NR_PVPProcess.211"));
                PVP.army[1].item[gIndex][itemType].stat[itemNum][3][1] = json2.getInt(Messages.getString("NR_PVPProcess.212"));

                // greate bonus 가 있다면 추가해 주는 부분
                int itemNo = ItemInven.FindNo(PVP.army[1].item[gIndex][itemType].num[itemNum]);
                PVP.army[1].item[gIndex][itemType].g_bonus[itemNum] = GameMain.itemInfo[itemNo].g_bonus;
            }

            PVP.startMyTier = ud.pvp_tier;
            // Marks the match as a friend match before the opponent text is built.
            Menu.PVPFriendStart = true;
            MenuString.MakePVPSearchString(); // 상대방 정보 표출
            PVP.startMyTier = ud.pvp_tier;
            // Only pvpSearched is raised; revenge mode and the failure flag are left unchanged
            // here.
            GameMain.pvpSearched = true;
            PVP.isReplay = false;
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }

    private int EndPVPFriend(JSONObject jsonObject)
    {
        int retCode = -1;

        try
        {
            JSONObject  json1;

            JSONArray arr = (JSONArray)jsonObject.get(Messages.getString("NR_PVPProcess.213"));

            json1 = arr.getJSONObject(0);

            NET.DEBUG(Messages.getString("NR_PVPProcess.214"), json1.toString());

            retCode = json1.getInt(Messages.getString("NR_PVPProcess.215"));
            if(retCode != 1)
                return retCode;

            // The old point total is kept so the result screen flag can tell whether points were
            // gained: for example 40 before and 50 after sets it true, while 50 and 50 sets it
            // false.
            int fp = ud.FriendlyPoint; // 이전 friend point 정보를 갖고 있는다.
            ud.FriendlyPoint = json1.getInt(Messages.getString("NR_PVPProcess.216"));
            ud.FriendlyPoint_Today = json1.getInt(Messages.getString("NR_PVPProcess.217"));
            if(fp < ud.FriendlyPoint)
                PVPUI.pvpFriendPoint = true;
            else
                PVPUI.pvpFriendPoint = false;

            PVP.goResult = true;
            // Rank point and tier are not read from this reply; start and end tier are both set to
            // the current tier, so the result shows no tier change.
            PVP.endMyPoint = ud.pvp_rankpoint;
            PVP.endMyTier = ud.pvp_tier;
            PVP.startMyTier = ud.pvp_tier;

            // 친구 리스트 갱신
            final int friendNo = KaKaoProcess.getFriendNumByFriendIdx(PVP.enemyIdx);
            if(friendNo >= 0)
            {
                MainNetwork.BACK_GetFriendList(KaKaoProcess.fdat.get(friendNo).KakaoID);
            }
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }

    // pvp date 받아오기
    private int GetSeasonTime(JSONObject jsonObject)
    {
        int retCode = -1;

        try
        {
            JSONObject  json1;

            // Unlike the other handlers, the keys here are plain literals, not Messages lookups.
            JSONArray arr = (JSONArray)jsonObject.get("serverTime");

            json1 = arr.getJSONObject(0);

            NET.DEBUG("GetSeasonTime", json1.toString());

            retCode = json1.getInt("retCode");
            if(retCode != 1)
                return retCode;

            // This writes the user data's season time, which is separate from
            // GameMain.PVPSeasonTime set by PVPSeasonReard and gets no 5000 offset.
            ud.PVPSeasonTime = Utils.GetTime_Long(json1.getString("pvpInitTime"));
        }
        catch(Exception e)
        {
            System.err.println(e);
        }

        return retCode;
    }

}
