/*
 * Builds outgoing server requests: most methods take a Queue entry from
 * QueueManager.GetEmptyQueue, reset it with SendDataClear (page name, state code, wait flag,
 * DelayTime), fill its post map with string values, copy a few arguments onto fields of the entry,
 * and pass it to QueueManager.InsertQueueEnd. Post keys are mostly Messages.getString lookups, and
 * numbers become strings by concatenation. The only state owned here is a friend-list paging
 * cursor, which SetFriendsList resets before repeated GET_FRIENDS_LIST calls while
 * isRemainFriendsList holds. Some builders also change shared game state at build time, such as
 * mission counters, popup flags and the action buffer.
 */
package com.landetix.network;

import com.landetix.nativeengine.NativeUtils;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.Game;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.PVP;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.sd3.menu.Map;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.Popup;
import com.landetix.sd3.platform.country_kr.Band.BANDManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sd3.pvp.ArmyData;
import com.landetix.sd3.war.WarUI;
import com.landetix.string.Messages;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. The synchronized builders all lock on MakeQueue.class, so one of them
 * cannot interleave with another while it resets and fills an entry.
 */
public class MakeQueue {
    // -----------------------------
    // 액션스크립트 저장 이름.
    // -----------------------------
    private static final String[] ActionScriptName = {
        Messages.getString("MakeQueue.0"),
        Messages.getString("MakeQueue.1"),
        Messages.getString("MakeQueue.2"),
        Messages.getString("MakeQueue.3")
    };
    // -----------------------------

    // -----------------------------
    // 미션 저장 이름.
    // -----------------------------
    private static final String[] MissionSetName = {
        Messages.getString("MakeQueue.4"),
        Messages.getString("MakeQueue.5"),
        Messages.getString("MakeQueue.6")
    };
    // -----------------------------
    // 친구 50명씩 게임서버 넣기용.
    private static int NowFriendsListCount = 0;
    /**
     * Paging cursor for GET_FRIENDS_LIST: NowFriendsListCount is the next position in
     * KaKaoProcess.fdat and TotalFriendsListCount is the copy of KaKaoProcess.fdatcount taken by
     * SetFriendsList. Both are static, so one paging pass is shared by every caller of the friend
     * builders.
     */
    private static int TotalFriendsListCount = 0;
    // -----------------------------

    /////////////////////////////////////////////////////////////////////////////////
    //
    // 메이킹 함수 클래스
    //
    /////////////////////////////////////////////////////////////////////////////////
    static void SetFriendsList() {
        // Starts a new paging pass: the cursor goes back to the first entry and the total is
        // frozen at the current fdatcount, so entries added later are not paged until the next
        // call.
        NowFriendsListCount = 0;
        TotalFriendsListCount = KaKaoProcess.fdatcount;
    }
    /////////////////////////////////////////////////////////////////////////////////
    // 친구 리스트가 남앗는지..?
    static boolean isRemainFriendsList() {
        // Tells the caller whether another GET_FRIENDS_LIST call has entries left. With a total of
        // 120 and the cursor at 100 it returns true; once the cursor reaches 120 it returns false.
        // A pass that starts with zero friends returns false at once.
        if( NowFriendsListCount < TotalFriendsListCount ) {
            return true;
        }
        return false;
    }
    /////////////////////////////////////////////////////////////////////////////////
    // 데이터뼈대 만들기..
    static final synchronized void SendDataClear(Queue q, String SendURL, int QueueType, boolean SendWaitUI, int DelayTime) {
        // Every request URL is NET.ConnectPage with the page name appended. The post map is
        // emptied so that no key already held by this entry is sent with the new request.
        q.SendURL = NET.ConnectPage + SendURL;
        q.post.clear();
        q.State = QueueType;
        // DelayTime is scaled by 1000 and then floored at 10000: an argument of 3 gives 3000 and
        // is raised to 10000, an argument of 20 gives 20000 and stays. Callers passing 1, 3 or 5
        // therefore all end with 10000, and only arguments of 10 or more change the stored value.
        q.DelayTime = DelayTime * 1000;
        if( q.DelayTime < 10000 ) {
            // 최소 보유 시간은 10초.
            q.DelayTime = 10000;
        }
        // ChangeNetState carries the same number as State when SendWaitUI is true and -1
        // otherwise, so for every blocking request the two fields agree.
        if( SendWaitUI ) {
            // 통신중에 입력을 막으면..
            q.ChangeNetState = QueueType;
        }
        else {
            // 입력을 막지 않을 때..
            q.ChangeNetState = -1;
        }
        // Both counters are reset here so a request starts with no retry count and no pre-send
        // delay left in the entry; the six-argument overload writes SendDelay after this reset.
        q.RetryCount = 0;       // 재접속 횟수
        q.SendDelay = 0;        // 보내기 전 딜레이 없음.
    }
    /////////////////////////////////////////////////////////////////////////////////
    // 데이터뼈대 만들기..
    static final synchronized void SendDataClear(Queue q, String URL, int Type, boolean SendNow, int DelayTime, int firstDelay) {
        // Runs the base reset first because that reset sets SendDelay to 0; writing firstDelay
        // before the call would be overwritten. Both overloads lock the class, and the nested call
        // re-enters the same lock.
        SendDataClear(q, URL, Type, SendNow, DelayTime);
        q.SendDelay = firstDelay;
    }

    //////////////////////////////////// [0~9] 시작 프로세스 //////////////////////////////////////////////
    // 시작-[1] 게임서버 주소 구하기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final void GET_GAMESERVER_ADDRESS(QueueManager QM) {
        // First startup request, state 0. Only the market index from NET.THIS_MARKET is posted,
        // and the DelayTime of 3 is raised to 10000 by SendDataClear.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.7"), 0, true, 3);
        q.post.put(Messages.getString("MakeQueue.8"), NET.THIS_MARKET.INDEX() + Messages.getString("MakeQueue.9"));
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 시작-[2] 마스터 데이타 받기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final void GET_MASTER_DB(QueueManager QM) {
        // Second startup request, state 1, built like the server address request. It posts only
        // the market index, so it needs no user index or LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.10"), 1, true, 3);
        q.post.put(Messages.getString("MakeQueue.11"), NET.THIS_MARKET.INDEX() + Messages.getString("MakeQueue.12"));
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 시작-[3] 로그인 페이지 접근-기존유저
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void LOGIN(QueueManager QM, String access_token, String KakaoID, int loginType) {
        // Login request, state 10, DelayTime 10. The given id is posted under two keys, the login
        // type as a decimal string and the access token under literal keys, then the push
        // registration id from GameMain, the market index and GameMain.VERSION_INT. Unlike the
        // later builders it posts no user index or LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.13"), 10, true, 10);
        q.post.put(Messages.getString("MakeQueue.14"), KakaoID);
        q.post.put(Messages.getString("MakeQueue.15"), KakaoID);
        q.post.put("loginType", Integer.toString(loginType));
        q.post.put("open_id", access_token);
        q.post.put(Messages.getString("MakeQueue.16"), GameMain.GCM_RegID);
        q.post.put(Messages.getString("MakeQueue.17"), Messages.getString("MakeQueue.18"));
        q.post.put(Messages.getString("MakeQueue.19"), NET.THIS_MARKET.INDEX() + Messages.getString("MakeQueue.20"));
        q.post.put(Messages.getString("MakeQueue.21"), GameMain.VERSION_INT + Messages.getString("MakeQueue.22"));

        // 푸쉬 메시징 설정값 전송.
        if( GameMain.mydata.KakaoMessageBlock ) {
            // GameMain.mydata.KakaoMessageBlock selects one of two fixed key/value pairs, so the
            // request always carries one of them.
            q.post.put(Messages.getString("MakeQueue.23"), Messages.getString("MakeQueue.24"));
        }
        else {
            q.post.put(Messages.getString("MakeQueue.25"), Messages.getString("MakeQueue.26"));
        }
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 시작-[4] 닉네임 설정
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SET_NICK_NAME(QueueManager QM, String buf) {
        // Nickname request, state 16: buf is posted unchanged next to the user index and
        // LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.27"), 16, true, 5);
        q.post.put(Messages.getString("MakeQueue.28"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.29"));
        q.post.put(Messages.getString("MakeQueue.30"), buf);
        q.post.put(Messages.getString("MakeQueue.31"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    
    
    //////////////////////////////////// [20~29] 친구정보 받기 //////////////////////////////////////////////
    // 친구-[0] - 나의 친구 정보.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GET_FRIENDS_LIST(QueueManager QM) {
        // Sends the next page of friend ids, state 20, DelayTime 20. Up to 50 entries of
        // KaKaoProcess.fdat that are not marked isMe are appended starting at the shared cursor,
        // and the cursor stays where this page stopped so the next call continues from there. Call
        // SetFriendsList first and repeat while isRemainFriendsList returns true.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.32"), 20, true, 20);
        // The id list starts from the MakeQueue.33 text and grows by concatenation, with the
        // MakeQueue.37 text placed between ids.
        String str = Messages.getString("MakeQueue.33");
        q.post.put(Messages.getString("MakeQueue.34"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.35"));
        q.post.put(Messages.getString("MakeQueue.36"), GameMain.mydata.LastLoginID);
        // 50명씩 정보 넣기.
        if( NowFriendsListCount < TotalFriendsListCount ) {
            // The loop counts only ids that are sent: a skipped isMe entry undoes its increment of
            // i, so one page can use more than 50 fdat entries while still sending at most 50 ids.
            for( int i = 0; i < 50; i++ ) {
                if( KaKaoProcess.fdat.get(NowFriendsListCount).isMe ) {
                    // 나는 패쓰
                    i--;
                    // Skipping an isMe entry still advances the cursor. If that skip reaches the
                    // end of the pass the loop breaks, which can leave the separator written after
                    // the previous id at the end of the string.
                    NowFriendsListCount++;
                    // The end test also compares with the live KaKaoProcess.fdatcount, so a list
                    // that shrank after SetFriendsList stops the skip path at the shorter length.
                    if( NowFriendsListCount >= TotalFriendsListCount || NowFriendsListCount >= KaKaoProcess.fdatcount ) {
                        break;
                    }
                    continue;
                }
                // 친구 아이디 , 연결
                str += KaKaoProcess.fdat.get(NowFriendsListCount).KakaoID;
                // 올린 친구는 카운트 업.
                FriendData.MakePowerPoint( KaKaoProcess.fdat.get(NowFriendsListCount), true );  //친구한테 파워벨류 올렸다.
                // After a sent id the cursor moves on, and the page ends as soon as the frozen
                // total is reached, before any separator is added for that id.
                NowFriendsListCount++;
                if( NowFriendsListCount >= TotalFriendsListCount ) {
                    break;
                }
                // No separator follows the 50th id (i = 49), so a full page ends with an id and
                // the next call starts a fresh string.
                if( i < 49 ) {
                    str += Messages.getString("MakeQueue.37");
                }
            }
        }
        // 마지막이 , 라면 그것까지 지우고 끝낸다.
        if( str.length() > 0 ) {
            // Removes one last character when it matches the MakeQueue.38 text. Example: fdat
            // holds B, C and the isMe entry, total 3. B and C are each followed by a separator;
            // the isMe entry then moves the cursor to 3 and breaks, so the string ends in the
            // separator written after C, which this check drops. The length test keeps substring
            // from running on an empty string.
            if( str.substring( str.length() - 1, str.length() ).compareTo(Messages.getString("MakeQueue.38")) == 0 ) {
                str = str.substring(0, str.length() - 1);
            }
        }
        // The id list is posted even when the cursor had nothing left; then it holds only its
        // starting text.
        q.post.put(Messages.getString("MakeQueue.39"), str);
        // Queued with false for both InsertQueueEnd flags, as the other list fetches in this group
        // are.
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 친구-[0] - 나의 친구 정보.-밴드
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GET_FRIENDS_LIST_BAND(QueueManager QM) {
        // Uses state 20 like GET_FRIENDS_LIST but sends no id list and never touches the paging
        // cursor, so SetFriendsList is not needed before it.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.40"), 20, true, 20);
        q.post.put(Messages.getString("MakeQueue.41"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.42"));
        q.post.put(Messages.getString("MakeQueue.43"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 친구-[0]-백
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GET_FRIENDS_LIST_BACK(QueueManager QM, String LastInDate) {
        // State 21: LastInDate is posted unchanged next to the user index and LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.44"), 21, true, 20);
        q.post.put(Messages.getString("MakeQueue.45"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.46"));
        q.post.put(Messages.getString("MakeQueue.47"), GameMain.mydata.LastLoginID);
        q.post.put(Messages.getString("MakeQueue.48"), LastInDate);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 친구-[1] - 선물, 편지 정보.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GET_PRESENT_LIST(QueueManager QM, int TopIndex ) {
        // The state code is the caller's TopIndex rather than a fixed number, so the same page
        // request can be tagged with different states.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.49"), TopIndex, true, 20);
        q.post.put(Messages.getString("MakeQueue.50"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.51"));
        q.post.put(Messages.getString("MakeQueue.52"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
        // GameMain.CheckPresentCountTime is set to 300000 (5 × 60 × 1000) when the request is
        // built, not when a reply arrives.
        GameMain.CheckPresentCountTime = 5 * 60 * 1000;
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 친구-[2] - 아래 문구 없는 친구.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GET_INVITE_LIST(QueueManager QM) {
        // State 40, DelayTime 20, carrying only the user index and LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.53"), 40, true, 20);
        q.post.put(Messages.getString("MakeQueue.54"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.55"));
        q.post.put(Messages.getString("MakeQueue.56"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }

    //////////////////////////////////// [50번대] 유저정보 관련 //////////////////////////////////////////////
    //////////////////////////////////// [50번대] 유저정보 관련 //////////////////////////////////////////////
    //////////////////////////////////// [50번대] 유저정보 관련 //////////////////////////////////////////////
    // 50 - [0] - 노다지 구매
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void BUY_ITEM(QueueManager QM, int kind, int idx, int need, int type) {
        // State 50 purchase. The four numeric arguments are posted as decimal strings together
        // with the user index and LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.57"), 50, true, 10);
        q.post.put(Messages.getString("MakeQueue.58"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.59"));
        q.post.put(Messages.getString("MakeQueue.60"), idx + Messages.getString("MakeQueue.61"));
        q.post.put(Messages.getString("MakeQueue.62"), type + Messages.getString("MakeQueue.63"));
        q.post.put(Messages.getString("MakeQueue.64"), kind + Messages.getString("MakeQueue.65"));
        q.post.put(Messages.getString("MakeQueue.66"), need + Messages.getString("MakeQueue.67"));
        q.post.put(Messages.getString("MakeQueue.68"), GameMain.mydata.LastLoginID);
        // The copies onto the entry do not follow the argument names: itemType gets kind, itemIdx
        // gets need, cashType gets type and kingNum gets idx. Any code reading these fields back
        // must use this mapping.
        q.itemType = kind;
        q.itemIdx = need;

        q.cashType = type;
        q.kingNum = idx;

        // Passes true for both flags, as UPDATE_QUEST, MISSION_REWARD, INVITE, GET_ROULETTE and
        // SEND_BAND_INVITE do; most other builders pass false as the third flag.
        QM.InsertQueueEnd(q, true, true);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 50 - [1] - 장수 가챠 구매
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void BUY_GENERAL_GAMBLE(QueueManager QM, int index) {
        // State 60: the gamble index is posted and kept in itemType.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.69"), 60, true, 10);
        q.post.put(Messages.getString("MakeQueue.70"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.71"));
        q.post.put(Messages.getString("MakeQueue.72"), index + Messages.getString("MakeQueue.73"));
        q.post.put(Messages.getString("MakeQueue.74"), GameMain.mydata.LastLoginID);
        q.itemType = index;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 승급
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void UPGRADE_GENERAL(QueueManager QM, long fromIdx, int[] toIdx, int who, int cashType) {
        // State 100. Turns the toIdx selection (inventory positions, negative values for empty
        // slots and, in menu version 1, the potion marker) into a list of general idx values,
        // joins the list into one string, and posts it with the cash type and, in version 1, the
        // potion count; the number of real materials goes to itemIdx.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.75"), 100, true, 10);
        q.post.put(Messages.getString("MakeQueue.76"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.77"));
        q.post.put(Messages.getString("MakeQueue.78"), fromIdx + Messages.getString("MakeQueue.79"));

        // 재료캐 장수 리스트 넣기
        String ss = Messages.getString("MakeQueue.80");

        // idxCount counts only entries resolved through gInven; potion and empty entries reach
        // continue before the increment.
        int idxCount = 0;
        int useGeneralPotion = 0;

        // One element is added per toIdx slot, so the posted list keeps the slot order and length
        // even when some slots are empty.
        List<Long> idxList = new ArrayList<Long>();

        for( int i = 0; i < toIdx.length; i++ ) {
            // VER_CONFIG.MAIN_MENU_VER is tested for each element but cannot differ within one
            // call; only version 1 recognises GameMain.POTION_NUMBER.
            if( VER_CONFIG.MAIN_MENU_VER == 1 ) {
                // 최신 인밴방식
                if( toIdx[i] == GameMain.POTION_NUMBER ) {
                    // 포션이다.
                    useGeneralPotion++;
                    // A potion slot is sent as -1 like an empty slot and is told apart only
                    // through the separate useGeneralPotion count. Example in version 1: toIdx =
                    // {4, POTION_NUMBER, -1} gives the list {gInven.get(4).idx, -1, -1}, idxCount
                    // 1 and useGeneralPotion 1.
                    idxList.add((long) -1);
                    continue;
                }
                else if( toIdx[i] < 0 ) {
                    // 선택안된 것은 -1 보내기.
                    idxList.add((long) -1);
                    continue;
                }

                // A non-negative toIdx value is used directly as a position in
                // GameMain.mydata.gInven, so it must be a valid index there or get throws.
                idxList.add(GameMain.mydata.gInven.get(toIdx[i]).idx);
            }
            else {
                // 구 방식.
                if( toIdx[i] < 0 ) {
                    // 선택안된 것은 -1 보내기.
                    idxList.add((long) -1);
                    continue;
                }

                // Without the version 1 test, a value equal to POTION_NUMBER is handled here as an
                // ordinary inventory position.
                idxList.add(GameMain.mydata.gInven.get(toIdx[i]).idx);
            }

            idxCount++;
        }

        // MakeQueue.82 goes between entries, never after the last one.
        for( int i = 0; i < idxList.size(); i++ ) {
            // Each long is appended by string concatenation, so an empty slot appears as -1 in the
            // text.
            ss += idxList.get(i);
            if( i != idxList.size() - 1 ) {
                ss += Messages.getString("MakeQueue.82");
            }
        }

        System.err.println("-------------str : " + ss);
        q.post.put(Messages.getString("MakeQueue.83"), ss);
        // The potion count key is posted only in menu version 1, the only branch that can count
        // potions.
        if( VER_CONFIG.MAIN_MENU_VER == 1 ) {
            q.post.put("useGeneralPotion", useGeneralPotion + "");
        }
        // itemIdx holds the number of real materials, not a position; who is copied from the
        // caller unchanged.
        q.itemIdx = idxCount;
        q.who = who;
        q.post.put(Messages.getString("MakeQueue.84"), cashType + Messages.getString("MakeQueue.85"));
        q.post.put(Messages.getString("MakeQueue.86"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 초월
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void OVER_POWER_GENERAL(QueueManager QM, long fromIdx, long toIdx, int who) {
        // State 110: both general idx values are posted as longs, and only who is kept on the
        // entry.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.87"), 110, true, 10);
        q.post.put(Messages.getString("MakeQueue.88"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.89"));
        q.post.put(Messages.getString("MakeQueue.90"), fromIdx + Messages.getString("MakeQueue.91"));
        q.post.put(Messages.getString("MakeQueue.92"), toIdx + Messages.getString("MakeQueue.93"));

        q.post.put(Messages.getString("MakeQueue.94"), GameMain.mydata.LastLoginID);
        q.who = who;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 영웅탄생
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void REMAKE_GENERAL(QueueManager QM, long fromIdx,  int who) {
        // State 115 with one general idx and who kept on the entry.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.95"), 115, true, 10);
        q.post.put(Messages.getString("MakeQueue.96"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.97"));
        q.post.put(Messages.getString("MakeQueue.98"), fromIdx + Messages.getString("MakeQueue.99"));

        q.post.put(Messages.getString("MakeQueue.100"), GameMain.mydata.LastLoginID);
        q.who = who;
        QM.InsertQueueEnd(q, true, false);
    }
    /////////////////////////////////////////////////////////////////////////////////////
    // 영웅탄생 뉴버전
    /////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void REMAKE_GENERAL_NEW(QueueManager QM, long gIdx, int who, int diamoundUse ) {
        // Shares state code 115 with REMAKE_GENERAL but uses its own page and key texts and also
        // posts diamoundUse.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.1082"), 115, true, 10);
        q.post.put(Messages.getString("MakeQueue.1083"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.1084"));
        q.post.put(Messages.getString("MakeQueue.1085"), gIdx + Messages.getString("MakeQueue.1086"));
        q.post.put(Messages.getString("MakeQueue.1087"), diamoundUse + Messages.getString("MakeQueue.1088"));


        q.post.put(Messages.getString("MakeQueue.1089"), GameMain.mydata.LastLoginID);
        q.who = who;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 팔기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SELL_GENERAL(QueueManager QM, long general) {
        // State 140: one general idx is posted; no argument is copied onto the entry's own fields.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.101"), 140, true, 10);
        q.post.put(Messages.getString("MakeQueue.102"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.103"));
        q.post.put(Messages.getString("MakeQueue.104"), general + Messages.getString("MakeQueue.105"));

        q.post.put(Messages.getString("MakeQueue.106"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 50 - [5] - 펫승급
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void UPGRADE_PET(QueueManager QM, int toIdx, int fromIdx, int level, int cashType) {
        // State 120 pet upgrade: level, both indexes and cashType are posted as decimal strings.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.107"), 120, true, 10);
        q.post.put(Messages.getString("MakeQueue.108"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.109"));
        q.post.put(Messages.getString("MakeQueue.110"), level + Messages.getString("MakeQueue.111"));
        q.post.put(Messages.getString("MakeQueue.112"), fromIdx + Messages.getString("MakeQueue.113"));
        q.post.put(Messages.getString("MakeQueue.114"), toIdx + Messages.getString("MakeQueue.115"));

        q.post.put(Messages.getString("MakeQueue.116"), cashType + Messages.getString("MakeQueue.117"));
        q.post.put(Messages.getString("MakeQueue.118"), GameMain.mydata.LastLoginID);
        // itemIdx gets toIdx, cashType the cash type and kingNum fromIdx, the same three fields
        // BUY_ITEM uses for its values.
        q.itemIdx = toIdx;
        q.cashType = cashType;
        q.kingNum = fromIdx;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 50 - [6] - 병사승급
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void UPGRADE_SOLDIER(QueueManager QM, int toIdx, int fromIdx, int level) {
        // State 130: posts both indexes and the level like UPGRADE_PET does, but cashType is not
        // posted.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.119"), 130, true, 10);
        q.post.put(Messages.getString("MakeQueue.120"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.121"));
        q.post.put(Messages.getString("MakeQueue.122"), fromIdx + Messages.getString("MakeQueue.123"));
        q.post.put(Messages.getString("MakeQueue.124"), toIdx + Messages.getString("MakeQueue.125"));
        q.post.put(Messages.getString("MakeQueue.126"), level + Messages.getString("MakeQueue.127"));

        q.post.put(Messages.getString("MakeQueue.128"), GameMain.mydata.LastLoginID);
        q.itemIdx = toIdx;
        // cashType on the entry is fixed at 1 instead of coming from an argument; the other copies
        // match UPGRADE_PET.
        q.cashType = 1;
        q.kingNum = fromIdx;
        QM.InsertQueueEnd(q, true, false);
    }

    //////////////////////////////////// [100~199] 스테이지 및 무한전쟁 관련 //////////////////////////////////////////////
    //////////////////////////////////// [100~199] 스테이지 및 무한전쟁 관련 //////////////////////////////////////////////
    //////////////////////////////////// [100~199] 스테이지 및 무한전쟁 관련 //////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////////////////////////////
    // 시작
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void STAGE_START(QueueManager QM, int StageNum, int KingNum, int sendAlert) {
        // The state code comes from sendAlert, so callers can tag the same stage-start request
        // differently.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.129"), sendAlert, true, 10);
        // Difficulty is folded into the ten-thousands: with Map.HardMode 1 and StageNum 25 the
        // posted and stored key is 10025, while HardMode 0 leaves 25. The two parts stay apart
        // only while StageNum is below 10000.
        int AddNum       = Map.HardMode * 10000;
        int Keystage_idx = StageNum + AddNum;
        q.post.put(Messages.getString("MakeQueue.130"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.131"));
        q.post.put(Messages.getString("MakeQueue.132"), Keystage_idx + Messages.getString("MakeQueue.133"));
        q.post.put(Messages.getString("MakeQueue.134"), KingNum + Messages.getString("MakeQueue.135"));

        // 병사 레벨, 장수 넣기.
        for( int i = 0; i < 3; i++ ) {
            // Three soldier levels of the chosen king are posted, each key being the MakeQueue.136
            // text with the slot number 0, 1 or 2 appended; Soldier_Level[KingNum] needs at least
            // three entries.
            q.post.put( Messages.getString("MakeQueue.136") + i, GameMain.mydata.Soldier_Level[KingNum][i] + Messages.getString("MakeQueue.137") );
        }
        for( int i = 0; i < 3; i++ ) {
            // A slot value of zero or more is a position in gInven and is replaced by that
            // general's idx; a negative slot value is posted unchanged.
            if( GameMain.mydata.General_Slot[KingNum][i] >= 0 ) {
                q.post.put( Messages.getString("MakeQueue.138") + i, GameMain.mydata.gInven.get(GameMain.mydata.General_Slot[KingNum][i]).idx + Messages.getString("MakeQueue.139") );
            }
            else {
                q.post.put( Messages.getString("MakeQueue.140") + i, GameMain.mydata.General_Slot[KingNum][i] + Messages.getString("MakeQueue.141") );
            }
        }

        // 이제 끝내기.
        q.post.put(Messages.getString("MakeQueue.142"), GameMain.mydata.LastLoginID);
        // itemIdx keeps the combined stage key, not the raw StageNum.
        q.itemIdx = Keystage_idx;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 스테이지 끝.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void STAGE_END(QueueManager QM, int StageNum, int KingNum, int Mana, int Gold, boolean[] SubCheck) {
        // State 210 stage result. Builds the same combined stage key as STAGE_START, posts king,
        // mana, gold and five sub-mission flags, then the value NativeUtils.NET_EndGamePage
        // returns for those same numbers.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.143"), 210, true, 10);
        // checkArr mirrors SubCheck as 1 or 0 because the native call takes ints; SubCheck must
        // have at least five elements.
        int[] checkArr = new int[5];
        int AddNum = Map.HardMode * 10000;
        int Keystage_idx = StageNum + AddNum;
        q.post.put(Messages.getString("MakeQueue.144"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.145"));
        q.post.put(Messages.getString("MakeQueue.146"), Keystage_idx + Messages.getString("MakeQueue.147"));
        q.post.put(Messages.getString("MakeQueue.148"), KingNum + Messages.getString("MakeQueue.149"));
        q.post.put(Messages.getString("MakeQueue.150"), Mana + Messages.getString("MakeQueue.151"));
        q.post.put(Messages.getString("MakeQueue.152"), Gold + Messages.getString("MakeQueue.153"));

        // 서브미션 정보 집어넣기.
        for( int i = 0; i < 5; i++ ) {
            // Each flag is posted under the MakeQueue.154 or MakeQueue.156 text with its index
            // appended, choosing between two fixed values.
            if( SubCheck[i] ) {
                q.post.put(Messages.getString("MakeQueue.154") + i, Messages.getString("MakeQueue.155"));
                checkArr[i] = 1;
            }
            else {
                q.post.put(Messages.getString("MakeQueue.156") + i, Messages.getString("MakeQueue.157"));
                checkArr[i] = 0;
            }
        }

        // The native call gets exactly the numbers posted before it (stage key, king, mana, gold,
        // five flags), so any change to these values has to happen before this call for the posted
        // and computed data to match.
        int boost       = NativeUtils.NET_EndGamePage( Keystage_idx, KingNum, Mana, Gold, checkArr[0], checkArr[1], checkArr[2], checkArr[3], checkArr[4]);
        q.post.put(Messages.getString("MakeQueue.158"), boost + Messages.getString("MakeQueue.159"));

        q.post.put(Messages.getString("MakeQueue.160"), GameMain.mydata.LastLoginID);

        // The flags are also copied onto the entry's checkSubMission array, so they stay with the
        // request after this method returns.
        for( int i = 0; i < 5; i++ ) {
            q.checkSubMission[i] = SubCheck[i];
        }

        // itemIdx is the combined stage key and kingNum the king, the same layout USE_SWEEP_ENEMY
        // uses.
        q.itemIdx = Keystage_idx;
        q.kingNum = KingNum;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 퀘스트 -[0] 뽑기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void UPDATE_QUEST(QueueManager QM, int kingIdx, int isSkill, int need, int seedNum, int isKillCunt, int cashType, int kingHell) {
        // State 300, DelayTime 5. Six arguments are posted and passed in the same order to
        // NativeUtils.NET_QuestPage, whose result is posted as well; kingHell is not posted and is
        // only kept in itemType.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.161"), 300, true, 5);
        q.post.put(Messages.getString("MakeQueue.162"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.163"));
        q.post.put(Messages.getString("MakeQueue.164"), kingIdx + Messages.getString("MakeQueue.165"));
        q.post.put(Messages.getString("MakeQueue.166"), isSkill + Messages.getString("MakeQueue.167"));
        q.post.put(Messages.getString("MakeQueue.168"), need + Messages.getString("MakeQueue.169"));

        q.post.put(Messages.getString("MakeQueue.170"), seedNum + Messages.getString("MakeQueue.171"));
        q.post.put(Messages.getString("MakeQueue.172"), isKillCunt + Messages.getString("MakeQueue.173"));
        q.post.put(Messages.getString("MakeQueue.174"), cashType + Messages.getString("MakeQueue.175") );

        int boost    = NativeUtils.NET_QuestPage( kingIdx, isSkill, need, seedNum, isKillCunt, cashType );
        q.post.put(Messages.getString("MakeQueue.176"), boost + Messages.getString("MakeQueue.177"));

        q.post.put(Messages.getString("MakeQueue.178"), GameMain.mydata.LastLoginID);
        // Field mapping on the entry: kingNum = kingIdx, itemIdx = cashType, itemType = kingHell,
        // who = isSkill.
        q.kingNum = kingIdx;
        q.itemIdx = cashType;
        q.itemType = kingHell;
        q.who = isSkill;
        QM.InsertQueueEnd(q, true, true);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 임무 -[0] - 설정
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void MISSION_SET(QueueManager QM) {
        // State 310, DelayTime 5. Gathers every mission with pending progress into a JSON array of
        // type, level and amount, mirrors the same entries into the native array, and moves the
        // pending amount into NowCount.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.179"), 310, true, 5);
        JSONArray arrayObj = new JSONArray();
        // NET_SetArray runs before the loop, NET_InsertMissionArray once per sent mission, and
        // NET_GetArray only after the loop, so the posted value is read after every insert of this
        // call.
        NativeUtils.NET_SetArray();
        for( int i = 0; i < GameMain.MissionData.length; i++ ) {
            // A mission whose NowPlus is zero or negative is left out of both the JSON array and
            // the native array, and its counters are not touched.
            if( GameMain.MissionData[i].NowPlus <= 0 ) {
                continue;
            }
            JSONObject setObj = new JSONObject();
            // A JSON failure is swallowed, so a partly filled object is still appended and the
            // counters are still moved.
            try {
                setObj.put( MissionSetName[0], GameMain.MissionData[i].type);
                setObj.put( MissionSetName[1], GameMain.MissionData[i].nowLevel);
                setObj.put( MissionSetName[2], GameMain.MissionData[i].NowPlus);
            }
            catch (Exception e) {
            }
            NativeUtils.NET_InsertMissionArray(GameMain.MissionData[i].type, GameMain.MissionData[i].nowLevel, GameMain.MissionData[i].NowPlus);

            arrayObj.put(setObj);
            // 서버로 보낼때.
            GameMain.MissionData[i].NowCount += GameMain.MissionData[i].NowPlus;
            GameMain.MissionData[i].NowPlus = 0;
        }

        q.post.put(Messages.getString("MakeQueue.180"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.181"));
        q.post.put(Messages.getString("MakeQueue.182"), arrayObj.toString());
        int boost = NativeUtils.NET_GetArray();
        q.post.put(Messages.getString("MakeQueue.183"), boost + Messages.getString("MakeQueue.184"));
        q.post.put(Messages.getString("MakeQueue.185"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }

    /////////////////////////////////////////////////////////////////////////////////
    // 매일미션!
    /////////////////////////////////////////////////////////////////////////////////
    static final synchronized void DAILY_MISSION_SET(QueueManager QM, int Type) {
        // Daily version of MISSION_SET with a caller-chosen state code. A mission is sent only
        // when its MISSION_DATA.TYPE constant is enabled and its NowPlus is above zero, and only
        // type and amount are sent, not the level.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.186"), Type, true, 5);
        JSONArray arrayObj = new JSONArray();
        NativeUtils.NET_SetArray();
        for( int i = 0; i < GameMain.DailyMissionData.length; i++ ) {
            // The enum constant is looked up by array position, so DailyMissionData position i
            // must match TYPE.values()[i], and TYPE needs at least as many constants as the array
            // has entries.
            if( !MISSION_DATA.TYPE.values()[i].ENABLE() ) {
                continue;
            }
            if( GameMain.DailyMissionData[i].NowPlus <= 0 ) {
                continue;
            }
            JSONObject setObj = new JSONObject();
            try {
                setObj.put( MissionSetName[0], GameMain.DailyMissionData[i].type );
                setObj.put( MissionSetName[2], GameMain.DailyMissionData[i].NowPlus );
            }
            catch (Exception e) {
            }
            // Uses the daily insert call of the native array, bracketed by the same NET_SetArray
            // and NET_GetArray calls as MISSION_SET.
            NativeUtils.NET_InsertDailyMissionArray(GameMain.DailyMissionData[i].type, GameMain.DailyMissionData[i].NowPlus );

            arrayObj.put(setObj);
            // 서버로 보낼때.
            GameMain.DailyMissionData[i].NowCount += GameMain.DailyMissionData[i].NowPlus;
            // As in MISSION_SET, the pending amount is folded into NowCount and cleared at build
            // time; disabled missions keep their NowPlus unchanged.
            GameMain.DailyMissionData[i].NowPlus = 0;
        }

        q.post.put(Messages.getString("MakeQueue.187"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.188"));
        q.post.put(Messages.getString("MakeQueue.189"), arrayObj.toString());
        int boost = NativeUtils.NET_GetArray();
        q.post.put(Messages.getString("MakeQueue.190"), boost + Messages.getString("MakeQueue.191"));
        q.post.put(Messages.getString("MakeQueue.192"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 임무 -[1] - 레벨보상
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void MISSION_REWARD(QueueManager QM, int index, int type) {
        // State 330 reward request with index and type posted.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.193"), 330, true, 10);
        q.post.put(Messages.getString("MakeQueue.194"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.195"));
        q.post.put(Messages.getString("MakeQueue.196"), index + Messages.getString("MakeQueue.197"));
        // The posted type is one higher than the argument: type 0 is sent as 1, while itemIdx
        // keeps the raw 0.
        q.post.put(Messages.getString("MakeQueue.198"), (type+1) + Messages.getString("MakeQueue.199"));
        q.post.put(Messages.getString("MakeQueue.200"), GameMain.mydata.LastLoginID);
        // itemType holds the index and itemIdx the unshifted type.
        q.itemType = index;
        q.itemIdx = type;
        QM.InsertQueueEnd(q, true, true);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 게임에서 아이템 사용했을때. - 무한전쟁
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void USE_GAME_ITEM(QueueManager QM, int itemIdx) {
        Queue q = QM.GetEmptyQueue();
        // SendWaitUI is false here, so SendDataClear sets ChangeNetState to -1 for this state 500
        // request.
        SendDataClear(q, Messages.getString("MakeQueue.201"), 500, false, 5);
        q.post.put(Messages.getString("MakeQueue.202"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.203"));
        q.post.put(Messages.getString("MakeQueue.204"), itemIdx+Messages.getString("MakeQueue.205"));
        q.post.put(Messages.getString("MakeQueue.206"), GameMain.mydata.LastLoginID);
        q.itemIdx = itemIdx;
        // itemType captures Game.NowStage at build time, so a later stage change does not alter
        // the value kept on the entry.
        q.itemType = Game.NowStage;
        QM.InsertQueueEnd(q, true, false);
    }

    //////////////////////////////////// [600~699] 초대 관련 //////////////////////////////////////////////
    //////////////////////////////////// [600~699] 초대 관련 //////////////////////////////////////////////
    //////////////////////////////////// [600~699] 초대 관련 //////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    // [0] - 초대
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void INVITE(QueueManager QM) {
        // State 600, DelayTime 20. Each entry of KaKaoProcess.SendedInvite becomes one JSON object
        // holding its KakaoID; an empty list is posted as an empty JSON array.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.207"), 600, true, 20);

        JSONArray arrayObj = new JSONArray();

        for( int i = 0; i < KaKaoProcess.SendedInvite.size(); i++ ) {
            JSONObject setObj = new JSONObject();
            try {
                setObj.put(Messages.getString("MakeQueue.208"), KaKaoProcess.SendedInvite.get(i).KakaoID);
            }
            catch (Exception e) {
            }
            arrayObj.put(setObj);
        }
        q.post.put(Messages.getString("MakeQueue.209"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.210"));
        q.post.put(Messages.getString("MakeQueue.211"), arrayObj.toString());
        q.post.put(Messages.getString("MakeQueue.212"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(q, true, true);
    }
    //////////////////////////////////// [700~799] 선물 트럼펫 관련 //////////////////////////////////////////////
    //////////////////////////////////// [700~799] 선물 트럼펫 관련 //////////////////////////////////////////////
    //////////////////////////////////// [700~799] 선물 트럼펫 관련 //////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    // [0] - 트럼펫 보내기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_TRUMPET(QueueManager QM, int touserIdx) {
        // State 700 to one friend. touserIdx is a position in KaKaoProcess.fdat, not a user index:
        // the target's userIdx and KakaoID are read from that entry.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.213"), 700, true, 5);

        String KakaoNick;
        FriendData get = KaKaoProcess.fdat.get(touserIdx);
        // VER_CONFIG.FRIEND_IS_ME_NICKNAME picks the game nickname or KaKaoNickName; either one
        // goes through FontManager.GetWidInStringNoneEmoji with 150, 0 and the MakeQueue.215 text,
        // and the MakeQueue.216 text is appended.
        if( VER_CONFIG.FRIEND_IS_ME_NICKNAME ) {
            KakaoNick = FontManager.GetWidInStringNoneEmoji(GameMain.mydata.NickName, 150, 0, Messages.getString("MakeQueue.215")) + Messages.getString("MakeQueue.216");
        }
        else {
            KakaoNick = FontManager.GetWidInStringNoneEmoji(GameMain.mydata.KaKaoNickName, 150, 0, Messages.getString("MakeQueue.215")) + Messages.getString("MakeQueue.216");
        }

        q.post.put(Messages.getString("MakeQueue.217"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.218"));
        q.post.put(Messages.getString("MakeQueue.219"), get.userIdx + Messages.getString("MakeQueue.220"));
        q.post.put(Messages.getString("MakeQueue.221"), get.KakaoID);
        q.post.put(Messages.getString("MakeQueue.222"), KakaoNick);
        q.post.put(Messages.getString("MakeQueue.223"), GameMain.mydata.LastLoginID);
        // itemIdx keeps the fdat position given by the caller.
        q.itemIdx = touserIdx;
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [0] - 트럼펫 보내기 -전체
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_TRUMPET_ALL(QueueManager QM) {
        // State 710: same nickname choice and FontManager call as SEND_TRUMPET, but no target
        // fields are posted.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.224"), 710, true, 5);

        //--------------

        String KakaoNick;
        if( VER_CONFIG.FRIEND_IS_ME_NICKNAME ) {
            KakaoNick = FontManager.GetWidInStringNoneEmoji(GameMain.mydata.NickName, 150, 0, Messages.getString("MakeQueue.226")) + Messages.getString("MakeQueue.227");
        }
        else {
            KakaoNick = FontManager.GetWidInStringNoneEmoji(GameMain.mydata.KaKaoNickName, 150, 0, Messages.getString("MakeQueue.226")) + Messages.getString("MakeQueue.227");
        }

        q.post.put(Messages.getString("MakeQueue.228"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.229"));
        q.post.put(Messages.getString("MakeQueue.230"), KakaoNick);
        q.post.put(Messages.getString("MakeQueue.231"), GameMain.mydata.LastLoginID);

        //--------------
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [0] - 선물 아이템 받기 - presentNum = -1 이면 전체.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GET_PRESENT(QueueManager QM, int presentNum) {
        // State 800, DelayTime 30. Chooses which entries of KaKaoProcess.mdat to claim, skipping
        // those that would not fit in the general or item inventory, and posts their presentIDX
        // values as a JSON array. Nothing is queued when no entry qualifies.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.232"), 800, true, 30);

        // 인벤이 꽉 찬 선물은 뺀당.
        int EndPoint, StartPoint;
        // The same toast text is shown once for every present skipped for lack of space.
        String toastStr = Messages.getString("MakeQueue.233");

        // A negative presentNum claims all, positions 0 up to mdatcount (exclusive). Otherwise the
        // range holds just presentNum: presentNum 7 gives StartPoint 7 and EndPoint 8.
        if( presentNum < 0 ) {
            EndPoint = KaKaoProcess.mdatcount;
            StartPoint = 0;
        }
        else {
            EndPoint = presentNum + 1;
            StartPoint = presentNum;
        }
        JSONArray arrayObj = new JSONArray();
        // actcount counts presents placed in the array; defData counts those that take an
        // inventory slot in this call, so each capacity test includes presents already accepted.
        int actcount = 0;
        int defData = 0;
        // Any exception while reading an entry is swallowed and that entry is left out.
        for(int i = StartPoint ; i < EndPoint ; i++) {
            try {
                JSONObject setObj = new JSONObject();
                // Type 6 is checked against the general inventory in both modes. Example: gInven
                // size 48, MaxInvenCount 50, three type 6 presents in a claim-all: 48+0 and 48+1
                // pass, the third sees 48+2 = 50 and is skipped with a toast.
                if( KaKaoProcess.mdat.get(i).type == 6 ) {
                    if( GameMain.mydata.gInven.size() + defData >= GameMain.mydata.MaxInvenCount ) {
                        Menu.InsertToast(toastStr, 1);
                        continue;
                    }
                    defData++;
                    actcount++;
                    setObj.put(Messages.getString("MakeQueue.234"), KaKaoProcess.mdat.get(i).presentIDX + Messages.getString("MakeQueue.235"));
                    arrayObj.put(setObj);
                }
                else if (KaKaoProcess.mdat.get(i).type == 62 || KaKaoProcess.mdat.get(i).type == 63 || KaKaoProcess.mdat.get(i).type == 64 ||
                         KaKaoProcess.mdat.get(i).type == 53 || KaKaoProcess.mdat.get(i).type == 54 || KaKaoProcess.mdat.get(i).type == 55 ||
                         KaKaoProcess.mdat.get(i).type == 65 || KaKaoProcess.mdat.get(i).type == 66 || KaKaoProcess.mdat.get(i).type == 67 ||
                         KaKaoProcess.mdat.get(i).type == 68 || KaKaoProcess.mdat.get(i).type == 69 || KaKaoProcess.mdat.get(i).type == 70 ||
                         KaKaoProcess.mdat.get(i).type == 71) {
                    // These types are accepted only when a single present is claimed; in a
                    // claim-all they match this branch, add nothing and show no toast.
                    if( presentNum >= 0 ) {
                        if( GameMain.mydata.gInven.size() + defData >= GameMain.mydata.MaxInvenCount ) {
                            Menu.InsertToast(toastStr, 1);
                            continue;
                        }
                        defData++;
                        actcount++;
                        setObj.put(Messages.getString("MakeQueue.236"), KaKaoProcess.mdat.get(i).presentIDX + Messages.getString("MakeQueue.237"));
                        arrayObj.put(setObj);
                    }
                }
                else if (KaKaoProcess.mdat.get(i).type == 72 || KaKaoProcess.mdat.get(i).type == 56 || KaKaoProcess.mdat.get(i).type == 57 ||
                         KaKaoProcess.mdat.get(i).type == 73  ) {
                    if( presentNum >= 0 ) {
                        // This group is checked against items and MaxItemInvenCount. defData is
                        // shared with the general test, but as this branch only acts for a single
                        // present, defData is still 0 when it is read.
                        if( GameMain.mydata.items.size() + defData >= GameMain.mydata.MaxItemInvenCount ) {
                            Menu.InsertToast(toastStr, 1);
                            continue;
                        }
                        defData++;
                        actcount++;
                        setObj.put(Messages.getString("MakeQueue.238"), KaKaoProcess.mdat.get(i).presentIDX + Messages.getString("MakeQueue.239"));
                        arrayObj.put(setObj);
                    }
                }
                else { // 일반 .
                    // Every other type is claimed with no capacity test.
                    actcount++;
                    setObj.put(Messages.getString("MakeQueue.240"), KaKaoProcess.mdat.get(i).presentIDX + Messages.getString("MakeQueue.241"));
                    arrayObj.put(setObj);
                }
            }
            catch (Exception e) {
            }
        }
        // Returning here leaves the Popup fields unchanged and queues nothing.
        if( actcount <= 0 ) {
            return;
        }
        // The Popup fields are set only after at least one present was chosen; PresentNum and
        // itemIdx both keep the caller's presentNum, negative for a claim-all.
        Popup.PresentsGetting = true;
        Popup.PresentsFrame = 1;
        Popup.PresentNum = presentNum;
        q.itemIdx = presentNum;
        q.post.put(Messages.getString("MakeQueue.242"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.243"));
        q.post.put(Messages.getString("MakeQueue.244"), arrayObj.toString());
        q.post.put(Messages.getString("MakeQueue.245"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [0] - 일반 트럼펫 온거 없나 보자.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void TRUMPET_CHECK(QueueManager QM) {
        // State 900: posts only the user index and LastLoginID. PVP_TRUMPET_CHECK and
        // HISTORY_TRUMPET_CHECK are built the same way with other state codes, page texts and key
        // texts.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.246"), 900, true, 10);
        q.post.put(Messages.getString("MakeQueue.247"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.248"));
        q.post.put(Messages.getString("MakeQueue.249"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [1] - 펫결투 이벤트 트럼펫 온거 없나 보자.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_TRUMPET_CHECK(QueueManager QM) {
        // State 910, same shape as TRUMPET_CHECK.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.250"), 910, true, 10);
        q.post.put(Messages.getString("MakeQueue.251"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.252"));
        q.post.put(Messages.getString("MakeQueue.253"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [2] - 역사 이벤트 트럼펫 온거 없나 보자.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void HISTORY_TRUMPET_CHECK(QueueManager QM) {
        // State 920, same shape as TRUMPET_CHECK.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.254"), 920, true, 10);
        q.post.put(Messages.getString("MakeQueue.255"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.256"));
        q.post.put(Messages.getString("MakeQueue.257"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////// [5000~5099] 랭킹 정보 가져오기 //////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    // [0] - 스테이지 랭킹 가져오기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GET_STAGE_RANK(QueueManager QM, int gNum) {
        Queue q = QM.GetEmptyQueue();
        // State 5000 with no wait UI. Stage number and the current Map.HardMode are posted as two
        // values here, not combined into the ten-thousands key used by the stage start and end
        // requests.
        SendDataClear(q, Messages.getString("MakeQueue.258"), 5000, false, 10);

        q.post.put(Messages.getString("MakeQueue.259"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.260"));
        q.post.put(Messages.getString("MakeQueue.261"), gNum + Messages.getString("MakeQueue.262"));
        q.post.put(Messages.getString("MakeQueue.263"), Map.HardMode + Messages.getString("MakeQueue.264"));
        q.post.put(Messages.getString("MakeQueue.265"), GameMain.mydata.LastLoginID);

        // itemIdx keeps gNum.
        q.itemIdx = gNum;
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [1] - 룰렛
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GET_ROULETTE(QueueManager QM) {
        // State 5100 with only the user index and LastLoginID, queued with both InsertQueueEnd
        // flags true.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.266"), 5100, true, 10);

        q.post.put(Messages.getString("MakeQueue.267"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.268"));
        q.post.put(Messages.getString("MakeQueue.269"), GameMain.mydata.LastLoginID);

        QM.InsertQueueEnd(q, true, true);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////// [6000~6999] 전용관련 //////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    // [0] - 인벤퀘스트 깨기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void INVEN_UPGRADE( QueueManager QM, int questNum ) {
        // State 6000, DelayTime 5: questNum is posted and kept in itemIdx.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.270"), 6000, true, 5);
        q.post.put(Messages.getString("MakeQueue.271"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.272"));

        q.post.put(Messages.getString("MakeQueue.273"), questNum + Messages.getString("MakeQueue.274"));
        q.post.put(Messages.getString("MakeQueue.275"), GameMain.mydata.LastLoginID);
        q.itemIdx = questNum;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [1] - 왕좌히어로 강화.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void KINGARROW_UPGRADE( QueueManager QM, int kingNum ) {
        // State 6100: kingNum is posted and kept on the entry's kingNum.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.276"), 6100, true, 5);
        q.post.put(Messages.getString("MakeQueue.277"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.278"));

        q.post.put(Messages.getString("MakeQueue.279"), kingNum + Messages.getString("MakeQueue.280"));
        q.post.put(Messages.getString("MakeQueue.281"), GameMain.mydata.LastLoginID);
        q.kingNum = kingNum;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [1] - 도감 보상
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void DOGAM_REWARD( QueueManager QM, int kingIdx ) {
        // State 6200: kingIdx is posted and kept in itemIdx.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.282"), 6200, true, 5);
        q.post.put(Messages.getString("MakeQueue.283"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.284"));
        q.post.put(Messages.getString("MakeQueue.285"), kingIdx + Messages.getString("MakeQueue.286"));
        q.post.put(Messages.getString("MakeQueue.287"), GameMain.mydata.LastLoginID);
        q.itemIdx = kingIdx;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [2] - 슬롯개방하기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void OPEN_GENERAL_SLOT( QueueManager QM, int slotNum, int takeCoin ) {
        // State 7000: slotNum goes to kingNum and takeCoin to itemIdx, the same layout
        // UPGRADE_GENERAL_SLOT uses.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.288"), 7000, true, 5);
        q.post.put(Messages.getString("MakeQueue.289"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.290"));
        q.post.put(Messages.getString("MakeQueue.291"), slotNum + Messages.getString("MakeQueue.292"));
        q.post.put(Messages.getString("MakeQueue.293"), takeCoin + Messages.getString("MakeQueue.294"));
        q.post.put(Messages.getString("MakeQueue.295"), GameMain.mydata.LastLoginID);
        q.kingNum = slotNum;
        q.itemIdx = takeCoin;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [3] - 슬롯 업그레이드하기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void UPGRADE_GENERAL_SLOT( QueueManager QM, int SlotNum, int takeCoin ) {
        // State 7001, same posted values and field layout as OPEN_GENERAL_SLOT.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.296"), 7001, true, 5);
        q.post.put(Messages.getString("MakeQueue.297"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.298"));
        q.post.put(Messages.getString("MakeQueue.299"), SlotNum + Messages.getString("MakeQueue.300"));
        q.post.put(Messages.getString("MakeQueue.301"), takeCoin + Messages.getString("MakeQueue.302"));
        q.post.put(Messages.getString("MakeQueue.303"), GameMain.mydata.LastLoginID);
        q.kingNum = SlotNum;
        q.itemIdx = takeCoin;
        QM.InsertQueueEnd(q, true, false);
    }
    /////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////// [구글 - 퍼체이스 메시지 요청.] //////////////////////////////////////////////
    // google - [0], 구매 요청.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PURCHASE_REQUEST(QueueManager QM, String pid, long num) {
        // State 9000, DelayTime 5: pid is posted and kept in the entry's pid field, and num is
        // posted as the decimal string of the long.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.304"), 9000, true, 5);
        q.post.put(Messages.getString("MakeQueue.305"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.306"));
        q.post.put(Messages.getString("MakeQueue.307"), num + Messages.getString("MakeQueue.308"));
        q.post.put(Messages.getString("MakeQueue.309"), pid);
        q.post.put(Messages.getString("MakeQueue.310"), GameMain.mydata.LastLoginID);
        q.pid = pid;
        QM.InsertQueueEnd(q, true, false);

    }
    /////////////////////////////////////////////////////////////////////////////////////////
    // purchase - [1], 구매 소비 처리.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PURCHASE_CONSUME(QueueManager QM) {
        // State 9010. Every element of MainNetwork.products becomes one JSON object with its
        // purchaseData and dataSignature, so the whole list is sent in one request.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.311"), 9010, true, 5);
        q.post.put(Messages.getString("MakeQueue.312"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.313"));
        JSONArray arrayObj = new JSONArray();
        for( int i = 0; i < MainNetwork.products.size(); i++ ) {
            JSONObject setObj = new JSONObject();
            try {
                setObj.put(Messages.getString("MakeQueue.314"), MainNetwork.products.get(i).purchaseData);
                setObj.put(Messages.getString("MakeQueue.315"), MainNetwork.products.get(i).dataSignature);
            }
            catch (Exception e) {
            }
            arrayObj.put(setObj);
        }
        // The nickname gets the MakeQueue.316 text appended before it is posted.
        String nickName = GameMain.mydata.NickName + Messages.getString("MakeQueue.316");
        q.post.put(Messages.getString("MakeQueue.317"), nickName);

        q.post.put(Messages.getString("MakeQueue.318"), arrayObj.toString());
        q.post.put(Messages.getString("MakeQueue.319"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }


    /********************************* 펫 PVP-시작 **************************************************/

    //////////////////////////////////////////////////////////////////////////////////////////
    // 펫 슬롯에 장수 세팅하기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_SLOT_GENERAL_SET(QueueManager QM, int slotNum, int find_idx, int who, long general_level) {
        // State 9500: slotNum goes to itemIdx, find_idx to generalIdx and who to who;
        // general_level is only posted.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.320"), 9500, true, 5);
        q.post.put(Messages.getString("MakeQueue.321"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.322"));
        q.post.put(Messages.getString("MakeQueue.323"), slotNum + Messages.getString("MakeQueue.324"));
        q.post.put(Messages.getString("MakeQueue.325"), find_idx + Messages.getString("MakeQueue.326"));
        q.post.put(Messages.getString("MakeQueue.327"), general_level + Messages.getString("MakeQueue.328"));
        q.post.put(Messages.getString("MakeQueue.329"), GameMain.mydata.LastLoginID);
        q.itemIdx = slotNum;
        q.generalIdx = find_idx;    // 슬롯에 넣을 장수의 인덱스
        q.who = who;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [0] - PVP 시작 하기-일반
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_SEARCH(QueueManager QM, int Type) {
        // State 9510, DelayTime 20, with the search type posted as a decimal string.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.330"), 9510, true, 20);
        q.post.put(Messages.getString("MakeQueue.331"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.332"));
        q.post.put(Messages.getString("MakeQueue.333"), Type + Messages.getString("MakeQueue.334"));
        q.post.put(Messages.getString("MakeQueue.335"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [1] - PVP 시작 하기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_START(QueueManager QM, long pvpIDX) {
        // State 9520. The opponent army PVP.army[1] is turned into text by
        // ArmyData.MakeStartCampData at build time, so PVP.army must already be filled when this
        // builder runs.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.336"), 9520, true, 10);
        q.post.put(Messages.getString("MakeQueue.337"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.338"));
        q.post.put(Messages.getString("MakeQueue.339"), pvpIDX + Messages.getString("MakeQueue.340"));
        q.post.put(Messages.getString("MakeQueue.341"), ArmyData.MakeStartCampData(PVP.army[1]));       // 펫 적정보
        // GameMain.pvpIsRevenge selects one of two fixed key/value pairs; PVP_END and PVP_DROPGAME
        // make the same choice.
        if( GameMain.pvpIsRevenge ) {
            q.post.put(Messages.getString("MakeQueue.342"), Messages.getString("MakeQueue.343"));
        }
        else {
            q.post.put(Messages.getString("MakeQueue.344"), Messages.getString("MakeQueue.345"));
        }
        q.post.put(Messages.getString("MakeQueue.346"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [2] - PVP 끝?
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_END(QueueManager QM) {
        // State 9530 result. The result is compared with PVP.winEncode before any value is posted;
        // on a mismatch GameMain.SetError(700) is called and the method returns without queueing.
        Queue q = QM.GetEmptyQueue();
        // 승패 보고 해커 추적.
        if( (PVP.winMode == 0 && PVP.winEncode >= 0) || (PVP.winMode == 1 && PVP.winEncode <= 0) ) {
            // winMode 0 needs a negative winEncode and winMode 1 a positive one: winMode 1 with
            // winEncode 0 fails, winMode 1 with 3 passes. Any other winMode skips the test.
            GameMain.SetError( 700 );
            return;
        }

        SendDataClear(q, Messages.getString("MakeQueue.347"), 9530, true, 10);
        q.post.put(Messages.getString("MakeQueue.348"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.349"));
        q.post.put(Messages.getString("MakeQueue.350"), PVP.enemyIdx + Messages.getString("MakeQueue.351"));
        q.post.put(Messages.getString("MakeQueue.352"), PVP.winMode + Messages.getString("MakeQueue.353"));
        q.post.put(Messages.getString("MakeQueue.354"), PVP.CampString[0]);
        q.post.put(Messages.getString("MakeQueue.355"), PVP.CampString[1]);
        q.post.put(Messages.getString("MakeQueue.356"), GameMain.mydata.pvp_tier + Messages.getString("MakeQueue.357"));
        q.post.put(Messages.getString("MakeQueue.358"), PVP.RandomSeedString);

        // The native value is computed from 0, winMode, both camp strings and the seed string, the
        // same strings posted before it.
        int missionCheck = NativeUtils.NET_PvpEndPage(0, PVP.winMode, PVP.CampString[0], PVP.CampString[1], PVP.RandomSeedString);

        q.post.put(Messages.getString("MakeQueue.359"), missionCheck + Messages.getString("MakeQueue.360"));

        if( GameMain.pvpIsRevenge ) {
            q.post.put(Messages.getString("MakeQueue.361"), Messages.getString("MakeQueue.362"));
        }
        else {
            q.post.put(Messages.getString("MakeQueue.363"), Messages.getString("MakeQueue.364"));
        }

        q.post.put(Messages.getString("MakeQueue.365"), GameMain.mydata.LastLoginID);

        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [3] - PVP 끝 - 드롭 처리
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_DROPGAME(QueueManager QM) {
        // State 9540. The enemy and its camp come from NR_LoginProcess.LastPVP_enemyIdx and
        // LastPVP_enemyCamp rather than from PVP, and fixed texts take the place of the own camp,
        // the result and the seed.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.366"), 9540, true, 10);
        q.post.put(Messages.getString("MakeQueue.367"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.368"));
        q.post.put(Messages.getString("MakeQueue.369"), NR_LoginProcess.LastPVP_enemyIdx + Messages.getString("MakeQueue.370"));
        q.post.put(Messages.getString("MakeQueue.371"), Messages.getString("MakeQueue.372"));
        q.post.put(Messages.getString("MakeQueue.373"), Messages.getString("MakeQueue.374"));
        q.post.put(Messages.getString("MakeQueue.375"),  NR_LoginProcess.LastPVP_enemyCamp);
        q.post.put(Messages.getString("MakeQueue.376"), GameMain.mydata.pvp_tier + Messages.getString("MakeQueue.377"));
        q.post.put(Messages.getString("MakeQueue.378"),Messages.getString("MakeQueue.379"));

        // The native call gets 2 in the result position and fixed strings for the own camp and
        // seed, mirroring what this request posts.
        int missionCheck = NativeUtils.NET_PvpEndPage(0, 2, Messages.getString("MakeQueue.380"), NR_LoginProcess.LastPVP_enemyCamp, Messages.getString("MakeQueue.381"));
        q.post.put(Messages.getString("MakeQueue.382"), missionCheck + Messages.getString("MakeQueue.383"));

        if( GameMain.pvpIsRevenge ) {
            q.post.put(Messages.getString("MakeQueue.384"), Messages.getString("MakeQueue.385"));
        }
        else {
            q.post.put(Messages.getString("MakeQueue.386"), Messages.getString("MakeQueue.387"));
        }

        q.post.put(Messages.getString("MakeQueue.388"), GameMain.mydata.LastLoginID);

        QM.InsertQueueEnd(q, true, false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // [4] - pvp 리플레이
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_GET_REPLAY(QueueManager QM, String code, int sendAlert) {
        Queue q = QM.GetEmptyQueue();
        // State is the caller's sendAlert; the replay code string is posted unchanged.
        SendDataClear(q, Messages.getString("MakeQueue.389"), sendAlert, true, 10);
        q.post.put(Messages.getString("MakeQueue.390"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.391"));
        q.post.put(Messages.getString("MakeQueue.392"), code);
        q.post.put(Messages.getString("MakeQueue.393"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }


    ////////////////////////////////////////////////////////////////////////////////////////////
    // [5] - PVP
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_SLOT_UPGRADE(QueueManager QM, int slotNum) {
        // State 9360: the slot's current level from GameMain.mydata.pvp_slotLevel is read at build
        // time, so slotNum must be a valid index into that array.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.394"), 9360, true, 10);
        q.post.put(Messages.getString("MakeQueue.395"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.396"));
        q.post.put(Messages.getString("MakeQueue.397"), slotNum + Messages.getString("MakeQueue.398"));
        q.post.put(Messages.getString("MakeQueue.399"), GameMain.mydata.pvp_slotLevel[slotNum] + Messages.getString("MakeQueue.400"));
        q.post.put(Messages.getString("MakeQueue.401"), GameMain.mydata.LastLoginID);

        q.itemIdx = slotNum;
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [6] - PVP
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_GET_RANKER(QueueManager QM, int page) {
        // State 9370: the page number is posted as a decimal string.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.402"), 9370, true, 10);
        q.post.put(Messages.getString("MakeQueue.403"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.404"));
        q.post.put(Messages.getString("MakeQueue.405"), page + Messages.getString("MakeQueue.406"));
        q.post.put(Messages.getString("MakeQueue.407"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [6] - PVP - 길드랭커
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_GET_RANKER_GUILD(QueueManager QM, int page) {
        // State 9371. MenuUI.pvpRankerGuildPrevCheck is set from the requested page before the
        // request is queued: page 0 gives false, any page above 0 gives true.
        Queue q = QM.GetEmptyQueue();

        if( page > 0 ) {
            MenuUI.pvpRankerGuildPrevCheck = true;         // 이전버턴 활성화
        }
        else {
            MenuUI.pvpRankerGuildPrevCheck = false;    // 이전버턴 비활성화
        }

        SendDataClear(q, Messages.getString("MakeQueue.408"), 9371, true, 10);
        q.post.put(Messages.getString("MakeQueue.409"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.410"));
        q.post.put(Messages.getString("MakeQueue.411"), GameMain.mydata.LastLoginID);

        q.post.put(Messages.getString("MakeQueue.412"), page + Messages.getString("MakeQueue.413"));
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [6] - PVP - 길드랭커 팝업
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_GET_RANKER_GUILD_MEMBER(QueueManager QM, long clickNum) {
        // State 9372: only clickNum is posted, without the user index or LastLoginID the other
        // builders add.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.414"), 9372, true, 10);
        q.post.put(Messages.getString("MakeQueue.415"), clickNum + Messages.getString("MakeQueue.416"));
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [6] - PVP - 길드 랭킹 보상
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_GUILD_RANK_REWARD(QueueManager QM) {
        // State 9373 with only the user index and LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.417"), 9373, true, 10);
        q.post.put(Messages.getString("MakeQueue.418"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.419"));
        q.post.put(Messages.getString("MakeQueue.420"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [7] - PVP - 유저 펫 정보 보기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_GET_USERINFO(QueueManager QM, long index) {
        // State 9380: the other user's index is posted as a long.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.421"), 9380, true, 10);
        q.post.put(Messages.getString("MakeQueue.422"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.423"));
        q.post.put(Messages.getString("MakeQueue.424"), index + Messages.getString("MakeQueue.425"));
        q.post.put(Messages.getString("MakeQueue.426"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // [8] - PVP - 리벤지
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_REVENGE(QueueManager QM, String kakaoID, int replayNum) {
        // State 9550, DelayTime 20: the target id is posted with one fixed pair, and replayNum is
        // kept in itemIdx without being posted.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.427"), 9550, true, 20);

        q.post.put(Messages.getString("MakeQueue.428"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.429"));
        q.post.put(Messages.getString("MakeQueue.430"), Messages.getString("MakeQueue.431"));
        q.post.put(Messages.getString("MakeQueue.432"), kakaoID);
        q.post.put(Messages.getString("MakeQueue.433"), GameMain.mydata.LastLoginID);
        q.itemIdx = replayNum;
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [9] - PVP - 시즌 보상
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_SEASON_REWARD(QueueManager QM) {
        // State 9390 with only the user index and LastLoginID; GUILD_SEASON_REWARD is the same
        // with state 9391 and other texts.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.434"), 9390, true, 10);
        q.post.put(Messages.getString("MakeQueue.435"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.436"));
        q.post.put(Messages.getString("MakeQueue.437"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [9] - PVP - 길드 시즌 보상
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_SEASON_REWARD(QueueManager QM) {
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.438"), 9391, true, 10);
        q.post.put(Messages.getString("MakeQueue.439"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.440"));
        q.post.put(Messages.getString("MakeQueue.441"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }


    //////////////////////////////////////////////////////////////////////////////////////////
    // [100] - 이벤트 쿠폰
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void EVENT_COUPON(QueueManager QM, String peachCount) {
        // State 9400: the caller's coupon text is posted unchanged.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.442"), 9400, true, 10);

        q.post.put(Messages.getString("MakeQueue.443"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.444"));
        q.post.put(Messages.getString("MakeQueue.445"), peachCount);
        q.post.put(Messages.getString("MakeQueue.446"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 대리고객센터 입력 처리
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void CHECK_PROVIDER(QueueManager QM, int sendAlert) {
        Queue q = QM.GetEmptyQueue();
        // The state code is the caller's sendAlert; only the user index and LastLoginID are
        // posted.
        SendDataClear(q, Messages.getString("MakeQueue.447"), sendAlert, true, 10);

        q.post.put(Messages.getString("MakeQueue.448"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.449"));
        q.post.put(Messages.getString("MakeQueue.450"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////
    // 펫승급 프리쿠폰
    //////////////////////////////////////////
    static final synchronized void FREE_COUPON(QueueManager QM) {
        // State 9700 posts the user index and LastLoginID under the MakeQueue.452 to MakeQueue.454
        // texts, keys that FREE_ITEM_COUPON, GET_TAX and several later builders reuse.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.451"), 9700, true, 10);
        q.post.put(Messages.getString("MakeQueue.452"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.453"));
        q.post.put(Messages.getString("MakeQueue.454"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    // 도둑 시작
    //////////////////////////////////////////////////////////////
    static final synchronized void THIEF_START(QueueManager QM) {
        // State 9800 with only the user index and LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.455"), 9800, true, 10);
        q.post.put(Messages.getString("MakeQueue.456"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.457"));
        q.post.put(Messages.getString("MakeQueue.458"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 도둑 던전 깬 정보 서버에 보내기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void THIEF_END(QueueManager QM, int dungeonNum, int getRuby) {
        // State 9801: dungeonNum and getRuby are posted and also passed to
        // NativeUtils.NET_ThiefEnd, whose result is posted too; getRuby uses a literal key rather
        // than a Messages lookup.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.459"), 9801, true, 10);
        qq.post.put(Messages.getString("MakeQueue.460"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.461"));
        qq.post.put(Messages.getString("MakeQueue.462"), dungeonNum + Messages.getString("MakeQueue.463"));
        qq.post.put("getRuby", getRuby + "");

        int missionCheck = NativeUtils.NET_ThiefEnd(dungeonNum, getRuby);

        qq.post.put(Messages.getString("MakeQueue.464"), missionCheck + Messages.getString("MakeQueue.465"));
        qq.post.put(Messages.getString("MakeQueue.466"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(qq, true, false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 일일루비 받기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GET_DAILY_RUBY(QueueManager QM) {
        // State 9810 with only the user index and LastLoginID.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.467"), 9810, true, 10);
        qq.post.put(Messages.getString("MakeQueue.468"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.469"));
        qq.post.put(Messages.getString("MakeQueue.470"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    // 월간 트럼펫 정보 받아오기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GET_DAILY_TRUMPET(QueueManager QM) {
        // State 9811: the page name is a literal, and the two posted keys are the same
        // MakeQueue.468 and MakeQueue.470 texts GET_DAILY_RUBY uses.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, "getMonthTrumpetPage.php", 9811, true, 10);
        qq.post.put(Messages.getString("MakeQueue.468"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.469"));
        qq.post.put(Messages.getString("MakeQueue.470"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(qq, true, false);

    }
    //////////////////////////////////////////////////////////////////////////////////////////


    //////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 기본 기능
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - [9900] 새로 만들기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_MAKE(QueueManager QM, String guildName, int guildImg, int buymethod) {
        // State 9900: the guild name is posted unchanged, with image and payment method as decimal
        // strings.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.471"), 9900, true, 10);
        qq.post.put(Messages.getString("MakeQueue.472"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.473"));
        qq.post.put(Messages.getString("MakeQueue.474"), guildName);
        qq.post.put(Messages.getString("MakeQueue.475"), guildImg + Messages.getString("MakeQueue.476"));
        qq.post.put(Messages.getString("MakeQueue.477"), buymethod + Messages.getString("MakeQueue.478"));
        qq.post.put(Messages.getString("MakeQueue.479"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(qq, true, false);

    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - 정보 업데이트, 탈퇴.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_OUT(QueueManager QM, int queryType, int infoType) {
        Queue qq = QM.GetEmptyQueue();
        // The state code is the caller's queryType, so one page serves several guild actions;
        // GameMain.myGuild.guildIdx is read at build time.
        SendDataClear(qq, Messages.getString("MakeQueue.480"), queryType, true, 10);
        qq.post.put(Messages.getString("MakeQueue.481"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.482"));
        qq.post.put(Messages.getString("MakeQueue.483"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.484"));
        qq.post.put(Messages.getString("MakeQueue.485"), infoType + Messages.getString("MakeQueue.486"));
        qq.post.put(Messages.getString("MakeQueue.487"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - [9903] 추방
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_KICK(QueueManager QM, long kIdx) {
        // State 9903: the member index is posted and kept in the entry's Idx field.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.488"), 9903, true, 10);
        qq.post.put(Messages.getString("MakeQueue.489"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.490"));
        qq.post.put(Messages.getString("MakeQueue.491"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.492"));
        qq.post.put(Messages.getString("MakeQueue.493"), kIdx + Messages.getString("MakeQueue.494"));
        qq.post.put(Messages.getString("MakeQueue.495"), GameMain.mydata.LastLoginID);
        qq.Idx = kIdx;
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - 정보 업데이트, 길드원 추방, 수락, 거절.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_INFO(QueueManager QM, int queryType, long kIdx, int mootype) {
        // queryType picks the state again; mootype goes to who and kIdx to Idx, and only kIdx is
        // posted among the two.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.496"), queryType, true, 10);
        qq.post.put(Messages.getString("MakeQueue.497"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.498"));
        qq.post.put(Messages.getString("MakeQueue.499"), kIdx + Messages.getString("MakeQueue.500"));
        qq.post.put(Messages.getString("MakeQueue.501"), GameMain.mydata.LastLoginID);
        qq.who = mootype;
        qq.Idx = kIdx;
        QM.InsertQueueEnd(qq, true, false);

    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - [9910] - 게시판 필터
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_FIND(QueueManager QM, int paging, String SearchString) {
        Queue qq = QM.GetEmptyQueue();
        // State 9910 search. MenuUI.gListCount is set to -1 and MenuUI.GuildListStr to null when
        // the request is built, before any reply.
        MenuUI.gListCount = -1;
        MenuUI.GuildListStr = null;

        SendDataClear(qq, Messages.getString("MakeQueue.502"), 9910, true, 10);
        qq.post.put(Messages.getString("MakeQueue.503"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.504"));
        qq.post.put(Messages.getString("MakeQueue.505"), paging + Messages.getString("MakeQueue.506"));
        qq.post.put(Messages.getString("MakeQueue.507"), SearchString + Messages.getString("MakeQueue.508"));
        qq.post.put(Messages.getString("MakeQueue.509"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.510"));
        qq.post.put(Messages.getString("MakeQueue.511"), GameMain.mydata.LastLoginID);
        // who keeps the page number.
        qq.who = paging;
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - [9920] - 길드 가입 신청
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_JOIN(QueueManager QM, long gIdx, int paging) {
        // State 9920: gIdx goes to Idx and paging to who, and both are also posted.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.512"), 9920, true, 10);
        qq.post.put(Messages.getString("MakeQueue.513"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.514"));
        qq.post.put(Messages.getString("MakeQueue.515"), gIdx + Messages.getString("MakeQueue.516"));
        qq.post.put(Messages.getString("MakeQueue.517"), paging + Messages.getString("MakeQueue.518"));
        qq.post.put(Messages.getString("MakeQueue.519"), GameMain.mydata.LastLoginID);
        qq.who = paging;
        qq.Idx = gIdx;
        QM.InsertQueueEnd(qq, true, false);

    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - [9906] - 길드 옵션 변경.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_OPTION_CHANGE(QueueManager QM, long g_user, int g_Level, int g_Icon, long g_Warhorn, long g_mana, int g_Tier) {
        // State 9906: six guild option values are posted as decimal strings; tier uses a literal
        // key while the others come from Messages.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.520"), 9906, true, 10);

        qq.post.put(Messages.getString("MakeQueue.521"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.522"));
        qq.post.put(Messages.getString("MakeQueue.523"), g_user + Messages.getString("MakeQueue.524"));

        qq.post.put(Messages.getString("MakeQueue.525"), g_Level + Messages.getString("MakeQueue.526"));
        qq.post.put(Messages.getString("MakeQueue.527"), g_Icon + Messages.getString("MakeQueue.528"));
        qq.post.put(Messages.getString("MakeQueue.529"), g_Warhorn + Messages.getString("MakeQueue.530"));
        qq.post.put("tier", g_Tier + "");
        qq.post.put(Messages.getString("MakeQueue.531"), g_mana + Messages.getString("MakeQueue.532"));

        qq.post.put(Messages.getString("MakeQueue.533"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - 데이타 가져오기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_RAID_INFO_GET(QueueManager QM, int sendUI ) {
        // The state code is the caller's sendUI; the user index, guild index and LastLoginID are
        // posted.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.534"), sendUI, true, 10);
        qq.post.put(Messages.getString("MakeQueue.535"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.536"));
        qq.post.put(Messages.getString("MakeQueue.537"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.538"));
        qq.post.put(Messages.getString("MakeQueue.539"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - 레이드 시작.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_RAID_START(QueueManager QM, int getCoin, int takeDia ) {
        // State 9960: getCoin is kept in itemType and takeDia in itemIdx, and both are posted.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.540"), 9960, true, 10);
        qq.post.put(Messages.getString("MakeQueue.541"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.542"));
        qq.post.put(Messages.getString("MakeQueue.543"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.544"));
        qq.post.put(Messages.getString("MakeQueue.545"), getCoin + Messages.getString("MakeQueue.546"));
        qq.post.put(Messages.getString("MakeQueue.547"), takeDia + Messages.getString("MakeQueue.548"));
        qq.post.put(Messages.getString("MakeQueue.549"), GameMain.mydata.LastLoginID);
        qq.itemType = getCoin;
        qq.itemIdx = takeDia;
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - 레이드 끝.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_RAID_END(QueueManager QM) {
        // State 9961: GameMain.myGuild.raid_NO is read at build time and posted with the guild
        // index.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.550"), 9961, true, 10);
        qq.post.put(Messages.getString("MakeQueue.551"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.552"));
        qq.post.put(Messages.getString("MakeQueue.553"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.554"));
        qq.post.put(Messages.getString("MakeQueue.555"), GameMain.myGuild.raid_NO + Messages.getString("MakeQueue.556"));
        qq.post.put(Messages.getString("MakeQueue.557"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - 슬롯 장수 설치
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_RAID_GENERAL_SET(QueueManager QM, int slotIdx, int is1Check, long gIdx) {
        // State 9970: slotIdx goes to itemIdx, is1Check to who and gIdx to Idx; is1Check is not
        // posted.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.558"), 9970, true, 10);
        qq.post.put(Messages.getString("MakeQueue.559"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.560"));
        qq.post.put(Messages.getString("MakeQueue.561"), slotIdx + Messages.getString("MakeQueue.562"));
        qq.post.put(Messages.getString("MakeQueue.563"), gIdx + Messages.getString("MakeQueue.564"));
        qq.post.put(Messages.getString("MakeQueue.565"), GameMain.mydata.LastLoginID);
        qq.itemIdx = slotIdx;
        qq.who = is1Check;
        qq.Idx = gIdx;
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - 레이드 공격 시간 설정.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_RAID_ATTACK_TIME_SET(QueueManager QM, int damageTime) {
        // State 9979: damageTime is posted as a decimal string.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.566"), 9979, true, 10);
        qq.post.put(Messages.getString("MakeQueue.567"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.568"));
        qq.post.put(Messages.getString("MakeQueue.569"), damageTime + Messages.getString("MakeQueue.570"));
        qq.post.put(Messages.getString("MakeQueue.571"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(qq, true, false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - 레이드 공격 시작.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_RAID_ATTACK_START(QueueManager QM) {
        // State 9980 with the user index, guild index and LastLoginID.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.572"), 9980, true, 10);
        qq.post.put(Messages.getString("MakeQueue.573"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.574"));
        qq.post.put(Messages.getString("MakeQueue.575"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.576"));
        qq.post.put(Messages.getString("MakeQueue.577"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - 레이드 공격 끝.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_RAID_ATTACK_END(QueueManager QM, int myDam) {
        // State 9981: myDam is posted raw, and NativeUtils.Net_Encode gets myDam + 1, so a damage
        // of 0 is encoded from 1 and a damage of 250 from 251.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.578"), 9981, true, 10);
        qq.post.put(Messages.getString("MakeQueue.579"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.580"));
        qq.post.put(Messages.getString("MakeQueue.581"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.582"));
        qq.post.put(Messages.getString("MakeQueue.583"), myDam + Messages.getString("MakeQueue.584"));

        int missionCheck = NativeUtils.Net_Encode(myDam+1);

        qq.post.put(Messages.getString("MakeQueue.585"), missionCheck + Messages.getString("MakeQueue.586"));
        qq.post.put(Messages.getString("MakeQueue.587"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_RAID_ATTACK_DROP(QueueManager QM) {
        // State 9982: posts only the user index and LastLoginID, no guild index.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.588"), 9982, true, 10);
        qq.post.put(Messages.getString("MakeQueue.589"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.590"));
        qq.post.put(Messages.getString("MakeQueue.591"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 레이드 - 슬롯 업그레이드.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_RAID_SLOT_UPGRADE( QueueManager QM, int slotNum ) {
        // State 9990: slotNum is posted and kept in itemIdx.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.592"), 9990, true, 10);
        qq.post.put(Messages.getString("MakeQueue.593"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.594"));
        qq.post.put(Messages.getString("MakeQueue.595"), slotNum + Messages.getString("MakeQueue.596"));
        qq.post.put(Messages.getString("MakeQueue.597"), GameMain.mydata.LastLoginID);
        qq.itemIdx = slotNum;
        //--------------
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드전 - [11000] - 그룹 데이타 불러오기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_WAR_GET_GROUP(QueueManager QM, int group, int season, boolean page1, boolean isMent ) {
        // State 11000: posts the guild index, group and season, but no user index or LastLoginID;
        // page1 is kept in isMove and isMent in isMent.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.598"), 11000, true, 10);

        qq.post.put(Messages.getString("MakeQueue.599"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.600"));
        qq.post.put(Messages.getString("MakeQueue.601"), group + Messages.getString("MakeQueue.602"));
        qq.post.put(Messages.getString("MakeQueue.603"), season + Messages.getString("MakeQueue.604"));

        qq.isMove = page1;
        qq.isMent = isMent;

        QM.InsertQueueEnd(qq, false, false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드전 - 매치 데이타 불러오기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_WAR_GET_MATCH(QueueManager QM, long matchIdx, int season, int round, int isA, boolean isAutoWar, int sendType ) {
        Queue qq = QM.GetEmptyQueue();
        // The state code is the caller's sendType. Field mapping: who = isA, itemIdx = season,
        // isMove = isAutoWar; only match, season and round are posted.
        SendDataClear(qq, Messages.getString("MakeQueue.605"), sendType, true, 10);

        qq.post.put(Messages.getString("MakeQueue.606"), matchIdx + Messages.getString("MakeQueue.607"));
        qq.post.put(Messages.getString("MakeQueue.608"), season + Messages.getString("MakeQueue.609"));
        qq.post.put(Messages.getString("MakeQueue.610"), round + Messages.getString("MakeQueue.611"));

        qq.who = isA;
        qq.itemIdx = season;
        qq.isMove = isAutoWar;

        QM.InsertQueueEnd(qq, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드전 - [11020] - 장수세팅
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_WAR_SET_GENERAL(QueueManager QM, int slotIdx, int who, long generalIdx) {
        // State 11020: slotIdx to itemIdx, who to who and generalIdx to Idx, the same layout
        // HISTORY_SET_GENERAL and RELIC_SET use.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.612"), 11020, true, 10);

        qq.post.put(Messages.getString("MakeQueue.613"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.614"));
        qq.post.put(Messages.getString("MakeQueue.615"), slotIdx + Messages.getString("MakeQueue.616"));
        qq.post.put(Messages.getString("MakeQueue.617"), generalIdx + Messages.getString("MakeQueue.618"));
        qq.post.put(Messages.getString("MakeQueue.619"), GameMain.mydata.LastLoginID);

        qq.itemIdx = slotIdx;
        qq.who = who;
        qq.Idx = generalIdx;

        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드전 - [11030]시작
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_WAR_ATTACK_START(QueueManager QM) {
        // State 11030: GameMain.myGuild.warGroup is read when the request is built and posted with
        // the guild index.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.620"), 11030, true, 10);
        qq.post.put(Messages.getString("MakeQueue.621"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.622"));
        qq.post.put(Messages.getString("MakeQueue.623"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.624"));
        qq.post.put(Messages.getString("MakeQueue.625"), GameMain.myGuild.warGroup + Messages.getString("MakeQueue.626"));
        qq.post.put(Messages.getString("MakeQueue.627"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드전 - [11031]
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_WAR_ATTACK_END(QueueManager QM) {
        Queue qq = QM.GetEmptyQueue();
        // State 11031. WarUI.myRealDamage is narrowed with an int cast before anything is filled,
        // and that one value is both posted and passed as runDam + 1 to NativeUtils.Net_Encode, as
        // GUILD_RAID_ATTACK_END does with myDam.
        int runDam = (int)WarUI.myRealDamage;

        SendDataClear(qq, Messages.getString("MakeQueue.628"), 11031, true, 10);
        qq.post.put(Messages.getString("MakeQueue.629"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.630"));
        qq.post.put(Messages.getString("MakeQueue.631"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.632"));
        // The round comes from MenuUI.myMatch.roundOfCount, so myMatch must be set before this
        // builder runs.
        qq.post.put(Messages.getString("MakeQueue.633"), MenuUI.myMatch.roundOfCount + Messages.getString("MakeQueue.634"));
        qq.post.put(Messages.getString("MakeQueue.635"), runDam + Messages.getString("MakeQueue.636"));

        int missionCheck = NativeUtils.Net_Encode(runDam+1);

        qq.post.put(Messages.getString("MakeQueue.637"), missionCheck + Messages.getString("MakeQueue.638"));
        qq.post.put(Messages.getString("MakeQueue.639"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(qq, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드전 - [11032]
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_WAR_ATTACK_DROP(QueueManager QM, int clearType) {
        // State 11032: clearType is not posted and is only kept in itemIdx.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.640"), 11032, true, 10);
        qq.post.put(Messages.getString("MakeQueue.641"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.642"));
        qq.post.put(Messages.getString("MakeQueue.643"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.644"));
        qq.post.put(Messages.getString("MakeQueue.645"), MenuUI.myMatch.roundOfCount+ Messages.getString("MakeQueue.646"));
        qq.post.put(Messages.getString("MakeQueue.647"), GameMain.mydata.LastLoginID);
        qq.itemIdx = clearType;
        //--------------
        QM.InsertQueueEnd(qq, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // 길드 - [9930] 길드 마스터 체크
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_MASTER_CHECK(QueueManager QM) {
        // State 9930, queued with false for both flags.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.648"), 9930, true, 10);
        qq.post.put(Messages.getString("MakeQueue.649"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.650"));
        qq.post.put(Messages.getString("MakeQueue.651"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.652"));
        qq.post.put(Messages.getString("MakeQueue.653"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(qq, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드(레이드) - 핑체크.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_RAID_ATTACK_PING(QueueManager QM) {
        // State 9983: only the user index and LastLoginID.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.654"), 9983, true, 10);
        qq.post.put(Messages.getString("MakeQueue.655"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.656"));
        qq.post.put(Messages.getString("MakeQueue.657"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(qq, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드(전쟁) - 핑체크.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_WAR_ATTACK_PING(QueueManager QM) {
        // State 11035: also posts the guild index and the current round from MenuUI.myMatch.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.658"), 11035, true, 10);
        qq.post.put(Messages.getString("MakeQueue.659"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.660"));
        qq.post.put(Messages.getString("MakeQueue.661"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.662"));
        qq.post.put(Messages.getString("MakeQueue.663"), MenuUI.myMatch.roundOfCount + Messages.getString("MakeQueue.664"));
        qq.post.put(Messages.getString("MakeQueue.665"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(qq, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드(레이드) - 어택 유저리스트 정보 불러오기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_RAID_GET_ATTACKER(QueueManager QM) {
        // State 9984 for the current guild, queued with false for both flags.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.666"), 9984, true, 10);
        qq.post.put(Messages.getString("MakeQueue.667"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.668"));
        qq.post.put(Messages.getString("MakeQueue.669"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.670"));
        qq.post.put(Messages.getString("MakeQueue.671"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(qq, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드전 - 결과 넣기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_WAR_SET_RESULT( QueueManager QM ) {
        // State 11036: GameMain.War_Result is read at build time and posted as a string.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear( qq, Messages.getString("MakeQueue.672"), 11036, true, 10 );
        qq.post.put(Messages.getString("MakeQueue.673"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.674"));
        qq.post.put(Messages.getString("MakeQueue.675"), GameMain.War_Result + Messages.getString("MakeQueue.676"));
        qq.post.put(Messages.getString("MakeQueue.677"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd( qq, false, false );
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드-보상 받기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GUILD_WAR_GET_REWARD( QueueManager QM ) {
        // State 11040 with only the user index and LastLoginID.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear( qq, Messages.getString("MakeQueue.678"), 11040, true, 10 );
        qq.post.put(Messages.getString("MakeQueue.679"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.680"));
        qq.post.put(Messages.getString("MakeQueue.681"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd( qq, false, false );
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 왕을 바꿨네.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void KING_CHANGE( QueueManager QM, int kingType ) {
        Queue qq = QM.GetEmptyQueue();
        // State 360 with no wait UI. Builds a one-element action array in the same four-field
        // layout as ACTION, using the ActionScriptName texts as keys with the values 0, kingType,
        // 0, kingType.
        SendDataClear(qq, Messages.getString("MakeQueue.682"), 360, false, 5);
        JSONArray arrayObj = new JSONArray();
        JSONObject setObj= new JSONObject();
        try {
            setObj.put( ActionScriptName[0], 0 );
            setObj.put( ActionScriptName[1], kingType );
            setObj.put( ActionScriptName[2], 0);
            setObj.put( ActionScriptName[3], kingType );
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        arrayObj.put(setObj);
        qq.post.put(Messages.getString("MakeQueue.683"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.684"));
        qq.post.put(Messages.getString("MakeQueue.685"), arrayObj.toString());
        qq.post.put( Messages.getString("MakeQueue.686"), GameMain.mydata.LastLoginID );
        // kingNum keeps the chosen king type.
        qq.kingNum = kingType;
        //--------------
        QM.InsertQueueEnd( qq, true, false );
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // 아이템 가챠 뽑기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void BUY_ITEM_GAMBLE( QueueManager QM, int index ) {
        // State 70: index is posted and kept in itemType, like BUY_GENERAL_GAMBLE does with state
        // 60.
        Queue q = QM.GetEmptyQueue();

        SendDataClear( q, Messages.getString("MakeQueue.687"), 70, true, 10 );
        q.post.put( Messages.getString("MakeQueue.688"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.689"));
        q.post.put( Messages.getString("MakeQueue.690"), index + Messages.getString("MakeQueue.691") );
        q.post.put( Messages.getString("MakeQueue.692"), GameMain.mydata.LastLoginID );
        q.itemType = index;
        QM.InsertQueueEnd( q, true, false);

    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 뽀개기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SELL_ITEM( QueueManager QM, long uid ) {
        // State 145: the item uid is posted as a long.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.693"), 145, true, 10);

        q.post.put(Messages.getString("MakeQueue.694"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.695"));
        q.post.put(Messages.getString("MakeQueue.696"), uid + Messages.getString("MakeQueue.697"));
        q.post.put(Messages.getString("MakeQueue.698"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // 장착
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void EQUIP_ITEM(QueueManager QM, long generalIdx, long uid, int merge) {
        // State 10000 with the general idx and item uid posted as longs.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.699"), 10000, true, 10);

        q.post.put(Messages.getString("MakeQueue.700"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.701"));
        q.post.put(Messages.getString("MakeQueue.702"), generalIdx + Messages.getString("MakeQueue.703"));
        q.post.put(Messages.getString("MakeQueue.704"), uid + Messages.getString("MakeQueue.705"));
        // Only the last two decimal digits of merge are posted, while itemIdx keeps the whole
        // value: merge 205 posts 5 and stores 205. Java's % keeps the sign, so -105 posts -5.
        q.post.put(Messages.getString("MakeQueue.706"), (merge % 100) + Messages.getString("MakeQueue.707"));
        q.post.put(Messages.getString("MakeQueue.708"), GameMain.mydata.LastLoginID);

        q.itemIdx = merge;
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // 아이템 강화
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void ITEM_UPGRADE(QueueManager QM, long fromIdx, int toType, int fromType, int who, int checked) {
        // State 10100: fromIdx, toType and who are posted plus the literal checked key; fromType
        // is not posted and goes only to itemIdx, and toType also goes to itemType.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.709"), 10100, true, 10);
        q.post.put(Messages.getString("MakeQueue.710"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.711"));
        q.post.put(Messages.getString("MakeQueue.712"), fromIdx + Messages.getString("MakeQueue.713"));
        q.post.put(Messages.getString("MakeQueue.714"), toType + Messages.getString("MakeQueue.715"));
        q.post.put(Messages.getString("MakeQueue.716"), who + Messages.getString("MakeQueue.717"));

        q.post.put("checked", checked + "");

        q.post.put(Messages.getString("MakeQueue.718"), GameMain.mydata.LastLoginID);
        q.itemIdx = fromType;
        q.itemType = toType;

        // The useItemPosion key is posted only in menu version 1; there it is 1 when
        // MenuUI.itemUpgradeBonusRatio is set and GameMain.mydata.itemPotion is above 0, otherwise
        // 0.
        if( VER_CONFIG.MAIN_MENU_VER == 1 ) {
            if( MenuUI.itemUpgradeBonusRatio && GameMain.mydata.itemPotion > 0 ) {
                // 아이템 강화주문서 사용한다면.
                q.post.put("useItemPosion", "1" );
            }
            else {
                q.post.put("useItemPosion", "0" );
            }
        }
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // 합성
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void ITEM_SUM(QueueManager QM, String aa) {
        // State 10200: the caller's string aa is posted unchanged, so the caller decides its
        // format.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.719"), 10200, true, 10);
        q.post.put(Messages.getString("MakeQueue.720"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.721"));
        q.post.put(Messages.getString("MakeQueue.722"), aa);
        q.post.put(Messages.getString("MakeQueue.723"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // 분해
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void ITEM_RESUM(QueueManager QM, int materialCnt, long idx1, long idx2) {
        // State 10210: materialCnt and both idx values are posted; nothing is kept on the entry.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.724"), 10210, true, 10);
        q.post.put(Messages.getString("MakeQueue.725"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.726"));
        q.post.put(Messages.getString("MakeQueue.727"), materialCnt + Messages.getString("MakeQueue.728"));
        q.post.put(Messages.getString("MakeQueue.729"), idx1 + Messages.getString("MakeQueue.730"));
        q.post.put(Messages.getString("MakeQueue.731"), idx2 + Messages.getString("MakeQueue.732"));
        q.post.put(Messages.getString("MakeQueue.733"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // 보상
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void ITEM_DOGAM_REWARD(QueueManager QM, int itemType) {
        // State 10300: itemType is posted and kept in itemIdx.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.734"), 10300, true, 10);
        q.post.put(Messages.getString("MakeQueue.735"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.736"));
        q.post.put(Messages.getString("MakeQueue.737"), itemType + Messages.getString("MakeQueue.738"));
        q.post.put(Messages.getString("MakeQueue.739"), GameMain.mydata.LastLoginID);
        q.itemIdx = itemType;
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // 펫진화
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PET_EX_EX( QueueManager QM, int index, int id ) {
        // State 10500: index and id are posted, and id goes to itemType.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.740"), 10500, true, 10);
        q.post.put(Messages.getString("MakeQueue.741"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.742"));
        q.post.put(Messages.getString("MakeQueue.743"), index + Messages.getString("MakeQueue.744"));
        q.post.put(Messages.getString("MakeQueue.745"), id + Messages.getString("MakeQueue.746"));
        q.post.put(Messages.getString("MakeQueue.747"), GameMain.mydata.LastLoginID);
        q.itemType = id;
        // itemIdx alternates with index: 0 gives 1, 1 gives 0, 2 gives 1; a negative index such as
        // -2 gives -1 because Java keeps the sign of %.
        q.itemIdx = (index+1)%2;     // 뭐라도 음슴 가상 넘버넣어주지모.
        //--------------
        QM.InsertQueueEnd(q, true, false);

    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // 리그 솔로 랭킹
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void THIEF_LEAGUE_SOLO_RANKER( QueueManager QM ) {
        // State 10600 with only the user index and LastLoginID; the guild variant adds the guild
        // index.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.748"), 10600, true, 10);
        q.post.put(Messages.getString("MakeQueue.749"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.750"));
        q.post.put(Messages.getString("MakeQueue.751"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // 리그 길드 랭킹
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void THIEF_LEAGUE_GUILD_RANKER( QueueManager QM ) {
        // State 10610: adds GameMain.myGuild.guildIdx to the posted values.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.752"), 10610, true, 10);
        q.post.put(Messages.getString("MakeQueue.753"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.754"));
        q.post.put(Messages.getString("MakeQueue.755"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.756"));
        q.post.put(Messages.getString("MakeQueue.757"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // 리그 길드 멤버 정보 불러오기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void THIEF_LEAGUE_GUILD_MEMBER( QueueManager QM, long index ) {
        // State 10620: index is posted as a long.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.758"), 10620, true, 10);
        q.post.put(Messages.getString("MakeQueue.759"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.760"));
        q.post.put(Messages.getString("MakeQueue.761"), index + Messages.getString("MakeQueue.762"));
        q.post.put(Messages.getString("MakeQueue.763"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // 리그 보상
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void THIEF_LEAGUE_REWARD( QueueManager QM ) {
        // State 10700: queued with false for both flags, unlike the ranking fetches before it.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.764"), 10700, true, 10);
        q.post.put(Messages.getString("MakeQueue.765"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.766"));
        q.post.put(Messages.getString("MakeQueue.767"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.768"));
        q.post.put(Messages.getString("MakeQueue.769"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // 시즌 이벤트 처리
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEASON_EVENT_GAMBLE( QueueManager QM, int count ) {
        // State 10800: count is posted as a decimal string.
        Queue qq = QM.GetEmptyQueue();
        SendDataClear(qq, Messages.getString("MakeQueue.770"), 10800, true, 10);
        qq.post.put( Messages.getString("MakeQueue.771"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.772"));
        qq.post.put( Messages.getString("MakeQueue.773"), count + Messages.getString("MakeQueue.774") );
        qq.post.put( Messages.getString("MakeQueue.775"), GameMain.mydata.LastLoginID );
        QM.InsertQueueEnd( qq, true, false );
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////// [8000~8099] 회원탈퇴 프로세스 //////////////////////////////////////////////
    // 회원탈퇴-[0]
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void UNREGISTER(QueueManager QM) {
        // State 8000, DelayTime 5, which SendDataClear raises to 10000.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.776"), 8000, true, 5);
        q.post.put(Messages.getString("MakeQueue.777"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.778"));
        q.post.put(Messages.getString("MakeQueue.779"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////// [액션 스크립트 프로세스] //////////////////////////////////////////////
    // [0] - 효율적인 액션 스크립트를 만든다.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void ACTION(QueueManager QM) {
        Queue q = QM.GetEmptyQueue();
        // State 15000 with no wait UI. Turns the first QM.actcount rows of QM.Action into JSON
        // objects, then empties the buffer by resetting the count and LastInsertActionTime before
        // queueing.
        SendDataClear(q, Messages.getString("MakeQueue.780"), 15000, false, 5);

        JSONArray arrayObj = new JSONArray();
        for( int i = 0; i < QM.actcount; i++ ) {
            JSONObject setObj= new JSONObject();
            // Column j of each row is stored under ActionScriptName[j], so every used Action row
            // needs at least four columns.
            for( int j = 0; j < 4; j++ ) {
                try {
                    setObj.put( ActionScriptName[j], QM.Action[i][j] );
                }
                catch (Exception e) {
                    // 실패하면 이 액션의 나머지 항목은 건너뛴다.
                    break;
                }
            }
            // The object is appended even when filling it stopped early.
            arrayObj.put(setObj);
        }

        q.post.put(Messages.getString("MakeQueue.781"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.782"));
        q.post.put(Messages.getString("MakeQueue.783"), arrayObj.toString());
        q.post.put(Messages.getString("MakeQueue.784"), GameMain.mydata.LastLoginID);

        // The counters are reset only after the array text is built; with actcount 0 a request
        // with an empty array is still queued.
        QM.actcount = 0;
        QM.LastInsertActionTime = -1;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // -- 메인 메뉴에서 선물받을 수 있는 수를 표시.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_PRESENT_COUNT(QueueManager QM) {
        // State 14000 with no wait UI: KaKaoProcess.mdatcount is read now and posted, without
        // LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.785"), 14000, false, 3);
        q.post.put(Messages.getString("MakeQueue.786"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.787"));
        q.post.put(Messages.getString("MakeQueue.788"), KaKaoProcess.mdatcount + Messages.getString("MakeQueue.789"));
        QM.InsertQueueEnd(q, false, false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 서버에서 GCM날리기-길드 메시지.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_PUSH_TO_GUILD(QueueManager QM, String title, String msg) {
        // State 20000 with no wait UI: msg and title are posted unchanged, and the type field is 7
        // followed by the MakeQueue.795 text.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.790"), 20000, false, 3);
        q.post.put(Messages.getString("MakeQueue.791"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.792"));
        q.post.put(Messages.getString("MakeQueue.793"), msg);
        q.post.put(Messages.getString("MakeQueue.794"), "7" + Messages.getString("MakeQueue.795"));
        q.post.put(Messages.getString("MakeQueue.796"), title );
        q.post.put(Messages.getString("MakeQueue.797"), GameMain.mydata.LastLoginID );
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 서버에서 GCM날리기-인증번호.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_PUSH_ID_CHECK(QueueManager QM, int pushType, String phoneNum) {
        // State 21000: the array holds one object with GameMain.mydata.KakaoID; pushType and
        // phoneNum are posted beside it.
        Queue q = QM.GetEmptyQueue();
        JSONArray arrayObj = new JSONArray();
        SendDataClear(q, Messages.getString("MakeQueue.798"), 21000, false, 3);
        try {
            JSONObject setObj= new JSONObject();
            setObj.put( Messages.getString("MakeQueue.799"), GameMain.mydata.KakaoID );
            arrayObj.put( setObj );
        }
        catch (Exception e) {}
        q.post.put(Messages.getString("MakeQueue.800"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.801"));
        q.post.put(Messages.getString("MakeQueue.802"), arrayObj.toString());

        q.post.put(Messages.getString("MakeQueue.803"), pushType + Messages.getString("MakeQueue.804") );
        q.post.put(Messages.getString("MakeQueue.805"), phoneNum );
        q.post.put(Messages.getString("MakeQueue.806"), GameMain.mydata.LastLoginID );
        QM.InsertQueueEnd(q, false, false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 서버에 뉴 푸시 아이디 넣기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_SET_NEW_PUSHID(QueueManager QM, String pushID) {
        // State 22000: the new push id is posted unchanged.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.807"), 22000, false, 3);

        q.post.put(Messages.getString("MakeQueue.808"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.809"));
        q.post.put(Messages.getString("MakeQueue.810"), pushID );
        q.post.put(Messages.getString("MakeQueue.811"), GameMain.mydata.LastLoginID );
        QM.InsertQueueEnd(q, false, false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 통신 검증용 핑.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_PING(QueueManager QM) {
        // State 30000 with no wait UI and a DelayTime of 3, which becomes 10000.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.812"), 30000, false, 3);
        q.post.put(Messages.getString("MakeQueue.813"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.814"));
        q.post.put(Messages.getString("MakeQueue.815"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 그냥 아무 서버 푸쉬 나 보내고 싶을때
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_SERVER_PUSH(QueueManager QM, String gameName, String pushKey, String pushMsg) {
        // State 50000: posts only the three caller strings, with no user index or LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.816"), 50000, false, 5);
        q.post.put(Messages.getString("MakeQueue.817"), gameName);
        q.post.put(Messages.getString("MakeQueue.818"), pushKey);
        q.post.put(Messages.getString("MakeQueue.819"), pushMsg);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 그냥 아무 서버 푸쉬 나 보내고 싶을때 - XG
    //////////////////////////////////////////////////////////////////////////////////////////
    /* tokenList - 안드로이드 푸쉬할 대상
       tokenIOSList - ios 푸쉬할 대상
    */
    static final synchronized void SEND_SERVER_PUSH_XG(QueueManager QM, String title, String strAndroid, String strIOS, String pushMsg ) {
        // Shares page text and state 50000 with SEND_SERVER_PUSH but posts under literal keys.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.816"), 50000, false, 5);

        // Every [, ] and double quote is removed from strAndroid, so a list written as ["a","b"]
        // is sent as a,b; strIOS is posted unchanged.
        String replaceStr = strAndroid.replace("[", "");
        replaceStr = replaceStr.replace("]", "");
        replaceStr = replaceStr.replace("\"", "");

        q.post.put("title", title);
        q.post.put("content", pushMsg);
        q.post.put("tokenList", replaceStr);
        q.post.put("tokenIOSList", strIOS);
        QM.InsertQueueEnd(q, false, false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 길드 정보 새로고침 푸쉬
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_GUILD_INFO_REFLASHH(QueueManager QM) {
        // State 50100: posts only the current guild index.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.820"), 50100, false, 5);
        q.post.put(Messages.getString("MakeQueue.821"), GameMain.myGuild.guildIdx + Messages.getString("MakeQueue.822"));
        QM.InsertQueueEnd(q, false, false);

    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 밴드-[100000] - 나의 데이타 불러오기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_BAND_GET_REQUEST_ME(QueueManager QM) {
        Queue q = QM.GetEmptyQueue();
        // State 100000 with DelayTime 1, which SendDataClear raises to 10000 like every value
        // under 10.
        SendDataClear(q, Messages.getString("MakeQueue.823"), 100000, true, 1);
        q.post.put(Messages.getString("MakeQueue.824"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.825"));
        q.post.put(Messages.getString("MakeQueue.826"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 밴드-[100010] - 플레이어 삭제
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_BAND_DELETE_FRIEND(QueueManager QM, long fIdx ) {
        // State 100010: fIdx is posted and kept in Idx, and the entry is queued with true as the
        // second flag, unlike most neighbouring 100000-range requests.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.827"), 100010, true, 1);
        q.post.put(Messages.getString("MakeQueue.828"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.829"));
        q.post.put(Messages.getString("MakeQueue.830"), fIdx + Messages.getString("MakeQueue.831"));
        q.post.put(Messages.getString("MakeQueue.832"), GameMain.mydata.LastLoginID);
        q.Idx = fIdx;
        QM.InsertQueueEnd(q, true, false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 밴드-[100020] - 플레이어 추가 - 상대방에 양해를 얻었다.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_BAND_REQUEST_OK(QueueManager QM, long fIdx ) {
        // State 100020: fIdx is posted and kept in Idx.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.833"), 100020, true, 1);
        q.post.put(Messages.getString("MakeQueue.834"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.835"));
        q.post.put(Messages.getString("MakeQueue.836"), fIdx + Messages.getString("MakeQueue.837"));
        q.post.put(Messages.getString("MakeQueue.838"), GameMain.mydata.LastLoginID);
        q.Idx = fIdx;
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 밴드-[100021] - 친구 요청 거절.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_BAND_REQUEST_NO(QueueManager QM, long fIdx ) {
        // State 100021: fIdx is only posted, not kept on the entry.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.839"), 100021, true, 1);
        q.post.put(Messages.getString("MakeQueue.840"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.841"));
        q.post.put(Messages.getString("MakeQueue.842"), fIdx + Messages.getString("MakeQueue.843"));
        q.post.put(Messages.getString("MakeQueue.844"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    ////////////////////////////////////////////////////////////////////// /////////////////////////////////
    // 밴드-[100030] - 추천용 목록- //카카오 친구 + 요청 한사람
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_BAND_GET_RECOMMEND(QueueManager QM ) {
        Queue q = QM.GetEmptyQueue();
        // State 100030. Builds a list that starts with the own user index, then adds the userIdx
        // of fdat entries and every value in BANDManager.sendRequestIdx, each preceded by a
        // separator text.
        String backStr = GameMain.mydata.userIdx + Messages.getString("MakeQueue.845");

        // The bound is fdat.size() - 1, so the last fdat entry is not included; with an empty or
        // one-entry fdat this loop adds nothing.
        for( int i = 0 ; i < KaKaoProcess.fdat.size()-1 ; i++ ) {
            backStr += Messages.getString("MakeQueue.846") + KaKaoProcess.fdat.get(i).userIdx;
        }
        for( int i = 0 ; i < BANDManager.sendRequestIdx.size() ; i++ ) {
            backStr += Messages.getString("MakeQueue.847") + String.valueOf(BANDManager.sendRequestIdx.get(i));
        }

        SendDataClear(q, Messages.getString("MakeQueue.848"), 100030, true, 1);
        q.post.put(Messages.getString("MakeQueue.849"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.850"));
        q.post.put(Messages.getString("MakeQueue.851"), backStr);
        q.post.put(Messages.getString("MakeQueue.852"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    ////////////////////////////////////////////////////////////////////// /////////////////////////////////
    // 밴드-[100040] - 친구 찾기- //카카오 친구 + 요청 한사람 제외
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_BAND_FIND_FRIEND(QueueManager QM, String searchStr ) {
        // State 100040: builds the same kind of index list as SEND_BAND_GET_RECOMMEND with its own
        // separator texts, and posts the search text beside it.
        Queue q = QM.GetEmptyQueue();
        String backStr = GameMain.mydata.userIdx + Messages.getString("MakeQueue.853");

        for( int i = 0 ; i < KaKaoProcess.fdat.size()-1 ; i++ ) {
            backStr += Messages.getString("MakeQueue.854") + KaKaoProcess.fdat.get(i).userIdx;
        }
        for( int i = 0 ; i < BANDManager.sendRequestIdx.size() ; i++ ) {
            backStr += Messages.getString("MakeQueue.855") + String.valueOf(BANDManager.sendRequestIdx.get(i));
        }

        SendDataClear(q, Messages.getString("MakeQueue.856"), 100040, true, 1);
        q.post.put(Messages.getString("MakeQueue.857"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.858"));
        q.post.put(Messages.getString("MakeQueue.859"), searchStr);
        q.post.put(Messages.getString("MakeQueue.860"), backStr);
        q.post.put(Messages.getString("MakeQueue.861"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 밴드-[100050] - 친구 추가-나
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_BAND_REQUEST(QueueManager QM, int kingIdx, String pid, long targetIdx ) {
        // State 100050: posts the target plus the sender's nickname, pvp tier and current king
        // level; kingIdx goes to itemIdx, pid to pid and targetIdx to Idx.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.862"), 100050, true, 1);
        q.post.put(Messages.getString("MakeQueue.863"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.864"));
        q.post.put(Messages.getString("MakeQueue.865"), kingIdx + Messages.getString("MakeQueue.866"));
        q.post.put(Messages.getString("MakeQueue.867"), pid);
        q.post.put(Messages.getString("MakeQueue.868"), targetIdx + Messages.getString("MakeQueue.869"));
        q.post.put(Messages.getString("MakeQueue.870"), GameMain.mydata.NickName);
        q.post.put(Messages.getString("MakeQueue.871"), GameMain.mydata.pvp_tier + Messages.getString("MakeQueue.872"));
        // King_Level is indexed by GameMain.mydata.KingType at build time.
        q.post.put(Messages.getString("MakeQueue.873"), GameMain.mydata.King_Level[GameMain.mydata.KingType] + Messages.getString("MakeQueue.874"));
        q.post.put(Messages.getString("MakeQueue.875"), GameMain.mydata.LastLoginID);

        q.itemIdx = kingIdx;
        q.pid = pid;
        q.Idx = targetIdx;
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 밴드-[100060] - 내가 보낸 요청 보기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_BAND_GET_MY_SEND_REQUEST(QueueManager QM ) {
        // State 100060 with only the user index and LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.876"), 100060, true, 1);
        q.post.put(Messages.getString("MakeQueue.877"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.878"));
        q.post.put(Messages.getString("MakeQueue.879"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 밴드 - kakaoInvite
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_BAND_INVITE(QueueManager QM, String kakaoID) {
        Queue q = QM.GetEmptyQueue();
        // Uses state 600 like INVITE but sends a single id in the same one-object-per-id array
        // shape.
        SendDataClear(q, Messages.getString("MakeQueue.880"), 600, true, 20);

        JSONArray arrayObj = new JSONArray();

        JSONObject setObj = new JSONObject();
        try {
            setObj.put(Messages.getString("MakeQueue.881"), kakaoID);
        }
        catch (Exception e) {
        }
        arrayObj.put(setObj);
        
        q.post.put(Messages.getString("MakeQueue.882"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.883"));
        q.post.put(Messages.getString("MakeQueue.884"), arrayObj.toString());
        q.post.put(Messages.getString("MakeQueue.885"), GameMain.mydata.LastLoginID);
        //--------------
        QM.InsertQueueEnd(q, true, true);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [100070] - 페북 인게임 검색. fb_receiveInAppData의 체크용 텍스트 만들기. fbID 키값없으면 목록은 비운다.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_BAND_FB_INGAME_CHECK(QueueManager QM) {
        //--------------
        String backStr = Messages.getString("MakeQueue.886");

        // Ids are joined only when GameMain.FBID is non-empty; otherwise the list keeps its
        // starting text. FBID must not be null, since length() is called on it.
        if( GameMain.FBID.length() > 0 ) {
            for( int i = 0; i < BANDManager.fb_receiveInAppData.size(); i++ ) {
                // The separator goes before every id except the first, so three ids give id1,
                // separator, id2, separator, id3 with nothing trailing.
                if( i > 0 ) {
                    backStr += Messages.getString("MakeQueue.887");
                }
                backStr += BANDManager.fb_receiveInAppData.get(i).KakaoID;
            }
        }

        // The entry is taken only after the list is built.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.888"), 100070, true, 1);
        q.post.put(Messages.getString("MakeQueue.889"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.890"));
        q.post.put(Messages.getString("MakeQueue.891"), GameMain.FBID);
        q.post.put(Messages.getString("MakeQueue.892"), backStr );
        q.post.put(Messages.getString("MakeQueue.893"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [12000] - 스킬을 선택했을때
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_GUILDSKILL_CHOICE_COUNTRY(QueueManager QM, int kingIdx) {
        // State 12000: kingIdx is posted and kept in itemIdx.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.894"), 12000, true, 1);
        q.post.put(Messages.getString("MakeQueue.895"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.896"));
        q.post.put(Messages.getString("MakeQueue.897"), kingIdx + Messages.getString("MakeQueue.898"));
        q.post.put(Messages.getString("MakeQueue.899"), GameMain.mydata.LastLoginID);

        q.itemIdx = kingIdx;
        QM.InsertQueueEnd(q, false, false);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // [12005] - 스킬을 변경했을때
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_GUILDSKILL_CHANGE_COUNTRY(QueueManager QM) {
        // State 12005: only the user index and LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.900"), 12005, true, 1);
        q.post.put(Messages.getString("MakeQueue.901"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.902"));
        q.post.put(Messages.getString("MakeQueue.903"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [12010] - 스킬능력 해금
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_GUILDSKILL_GET_SKILL(QueueManager QM, int kingIdx) {
        // State 12010: kingIdx is kept in itemIdx but not posted.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.904"), 12010, true, 1);
        q.post.put(Messages.getString("MakeQueue.905"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.906"));
        q.post.put(Messages.getString("MakeQueue.907"), GameMain.mydata.LastLoginID);
        q.itemIdx = kingIdx;
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [12020] - 스킬능력 세팅
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_GUILDSKILL_CHANGE_SKILL(QueueManager QM, int kingIdx) {
        // State 12020: kingIdx is posted and kept in itemIdx.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.908"), 12020, true, 1);
        q.post.put(Messages.getString("MakeQueue.909"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.910"));
        q.post.put(Messages.getString("MakeQueue.911"), kingIdx + Messages.getString("MakeQueue.912") );
        q.post.put(Messages.getString("MakeQueue.913"), GameMain.mydata.LastLoginID);
        q.itemIdx = kingIdx;
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [12030] - 스킬능력 만들기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_GUILDSKILL_MAKE_SKILL(QueueManager QM, int slot) {
        // State 12030: slot is posted and kept in itemIdx.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.914"), 12030, true, 1);
        q.post.put(Messages.getString("MakeQueue.915"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.916"));
        q.post.put(Messages.getString("MakeQueue.917"), slot + Messages.getString("MakeQueue.918") );
        q.post.put(Messages.getString("MakeQueue.919"), GameMain.mydata.LastLoginID);
        q.itemIdx = slot;
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [12050] - 능력스킬 사용
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_GUILDSKILL_USE_SKILL(QueueManager QM, int itemIdx) {
        // State 12050: itemIdx is posted and kept, and the entry is queued with true as the second
        // flag, unlike the other skill requests before it.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.920"), 12050, true, 1);
        q.post.put(Messages.getString("MakeQueue.921"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.922"));
        q.post.put(Messages.getString("MakeQueue.923"), itemIdx + Messages.getString("MakeQueue.924") );
        q.post.put(Messages.getString("MakeQueue.925"), GameMain.mydata.LastLoginID);
        q.itemIdx = itemIdx;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [12060] - 전용 스킬 슬롯 구매 및 업그레이드
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_GUILDSKILL_DEPSKILL_UPGRADE(QueueManager QM, int count ) {
        // State 12060: count is posted and kept in itemIdx, also queued with true as the second
        // flag.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.926"), 12060, true, 1);
        q.post.put(Messages.getString("MakeQueue.927"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.928"));
        q.post.put(Messages.getString("MakeQueue.929"), count + Messages.getString("MakeQueue.930") );
        q.post.put(Messages.getString("MakeQueue.931"), GameMain.mydata.LastLoginID);
        q.itemIdx = count;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [12019] - 장수 일괄 판매 처리.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_SELL_GENERAL_ALL(QueueManager QM, String sellString ) {
        // State 12019, DelayTime 5: sellString is posted as the caller built it.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.932"), 12019, true, 5);
        q.post.put(Messages.getString("MakeQueue.933"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.934"));
        q.post.put(Messages.getString("MakeQueue.935"), sellString);
        q.post.put(Messages.getString("MakeQueue.936"), GameMain.mydata.LastLoginID );
        QM.InsertQueueEnd(q, true, false);

    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [13000] - pvp 이벤트 보상
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_PVP_EVENT_REWARD(QueueManager QM, int type) {
        // State 13000: type is posted as a decimal string and the entry is queued with false for
        // both flags.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.937"), 13000, true, 5);
        q.post.put(Messages.getString("MakeQueue.938"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.939"));
        q.post.put(Messages.getString("MakeQueue.940"), type + Messages.getString("MakeQueue.941"));
        q.post.put(Messages.getString("MakeQueue.942"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, false, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [12100] - 역사 - 장수 세팅
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void HISTORY_SET_GENERAL(QueueManager QM, int slot, int who, long genIdx ) {
        // State 12100: slot to itemIdx, who to who and genIdx to Idx; who is not posted.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.943"), 12100, true, 10);
        q.post.put(Messages.getString("MakeQueue.944"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.945"));
        q.post.put(Messages.getString("MakeQueue.946"), slot + Messages.getString("MakeQueue.947") );
        q.post.put(Messages.getString("MakeQueue.948"), genIdx + Messages.getString("MakeQueue.949"));
        q.post.put(Messages.getString("MakeQueue.950"), GameMain.mydata.LastLoginID);
        q.itemIdx = slot;
        q.who = who;
        q.Idx = genIdx;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [12110] - 역사-게임 시작.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void HISTORY_START_GAME(QueueManager QM, int stageNum ) {
        // State 12110: stageNum is posted as given, without a difficulty offset.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.951"), 12110, true, 10);
        q.post.put(Messages.getString("MakeQueue.952"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.953"));
        q.post.put(Messages.getString("MakeQueue.954"), stageNum + Messages.getString("MakeQueue.955") );
        q.post.put(Messages.getString("MakeQueue.956"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);

    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [12120] - 역사-게임 끝.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void HISTORY_END_GAME(QueueManager QM, int stage, int score) {
        // State 12120. The score is sent twice: once through NativeUtils.Net_Encode(score),
        // without the +1 the raid and war builders add, and once raw under the literal clear_count
        // key; stage is kept in itemIdx.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.957"), 12120, true, 10);
        q.post.put(Messages.getString("MakeQueue.958"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.959"));
        q.post.put(Messages.getString("MakeQueue.960"), stage + Messages.getString("MakeQueue.961") );
        int missionCheck = NativeUtils.Net_Encode(score);
        q.post.put(Messages.getString("MakeQueue.962"), missionCheck + Messages.getString("MakeQueue.963"));
        q.post.put("clear_count", score + "");
        q.post.put(Messages.getString("MakeQueue.964"), GameMain.mydata.LastLoginID);
        q.itemIdx = stage;
        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // [12130] - 장의 보상을 받는다.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void HISTORY_CHAPTER_REWARD(QueueManager QM, int index ) {

        // When GameMain.NEW_HISTORY is set the method returns before taking an entry from the
        // QueueManager, so nothing is built or queued.
        if(GameMain.NEW_HISTORY) return;
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.965"), 12130, true, 10);
        q.post.put(Messages.getString("MakeQueue.966"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.967"));
        q.post.put(Messages.getString("MakeQueue.968"), index + Messages.getString("MakeQueue.969") );
        q.post.put(Messages.getString("MakeQueue.970"), GameMain.mydata.LastLoginID);
        q.itemIdx = index;
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [12200] - 유물 가챠
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void RELIC_GAMBLE(QueueManager QM, int gambleType) {
        // State 12200: gambleType is posted as a decimal string.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.971"), 12200, true, 10);
        q.post.put(Messages.getString("MakeQueue.972"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.973"));
        q.post.put(Messages.getString("MakeQueue.974"), gambleType + Messages.getString("MakeQueue.975"));
        q.post.put(Messages.getString("MakeQueue.976"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [12210] - 유물 강화
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void RELIC_UPGRADE(QueueManager QM, int idx, int idx1) {
        // State 12210: idx to itemIdx and idx1 to itemType, the same layout RELIC_MAKE uses.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.977"), 12210, true, 10);
        q.post.put(Messages.getString("MakeQueue.978"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.979"));
        q.post.put(Messages.getString("MakeQueue.980"), idx + Messages.getString("MakeQueue.981"));
        q.post.put(Messages.getString("MakeQueue.982"), idx1 + Messages.getString("MakeQueue.983"));
        q.post.put(Messages.getString("MakeQueue.984"), GameMain.mydata.LastLoginID);
        q.itemIdx = idx;
        q.itemType = idx1;
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [12211] - 유물 제작
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void RELIC_MAKE(QueueManager QM, int idx, int idx1) {
        // State 12211, same posted values and field layout as RELIC_UPGRADE.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.985"), 12211, true, 10);
        q.post.put(Messages.getString("MakeQueue.986"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.987"));
        q.post.put(Messages.getString("MakeQueue.988"), idx + Messages.getString("MakeQueue.989"));
        q.post.put(Messages.getString("MakeQueue.990"), idx1 + Messages.getString("MakeQueue.991"));
        q.post.put(Messages.getString("MakeQueue.992"), GameMain.mydata.LastLoginID);
        q.itemIdx = idx;
        q.itemType = idx1;
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [12220] - 유물 세팅하기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void RELIC_SET(QueueManager QM, int idx, int who, long relicIdx ) {
        // State 12220: idx to itemIdx, who to who and relicIdx to Idx.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.993"), 12220, true, 10);
        q.post.put(Messages.getString("MakeQueue.994"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.995"));
        q.post.put(Messages.getString("MakeQueue.996"), idx + Messages.getString("MakeQueue.997"));
        q.post.put(Messages.getString("MakeQueue.998"), relicIdx + Messages.getString("MakeQueue.999"));
        q.post.put(Messages.getString("MakeQueue.1000"), GameMain.mydata.LastLoginID);
        q.itemIdx = idx;
        q.who = who;
        q.Idx = relicIdx;
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [12230] - 유물 삭제하기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void RELIC_DESTROY(QueueManager QM, long relicIdx ) {
        // State 12230: relicIdx is posted; nothing is kept on the entry.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.1001"), 12230, true, 10);
        q.post.put(Messages.getString("MakeQueue.1002"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.1003"));
        q.post.put(Messages.getString("MakeQueue.1004"), relicIdx + Messages.getString("MakeQueue.1005"));
        q.post.put(Messages.getString("MakeQueue.1006"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [12250] - 역사 슬롯 업그레이드
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void HISTORY_SLOT_UPGRADE(QueueManager QM, int idx) {
        // State 12250: idx is posted and kept in itemIdx.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.1007"), 12250, true, 10);
        q.post.put(Messages.getString("MakeQueue.1008"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.1009"));
        q.post.put(Messages.getString("MakeQueue.1010"), idx + Messages.getString("MakeQueue.1011"));
        q.post.put(Messages.getString("MakeQueue.1012"), GameMain.mydata.LastLoginID);
        q.itemIdx = idx;
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [12260] - 빙고 정보 받아 오기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void BINGO_GET_INFO(QueueManager QM) {
        // State 12260 with only the user index and LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.1013"), 12260, true, 10);
        q.post.put(Messages.getString("MakeQueue.1014"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.1015"));
        q.post.put(Messages.getString("MakeQueue.1016"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [12261] - 빙고판 보상받기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void BINGO_REWARD(QueueManager QM, int racha, int bingoIdx ) {
        // State 12261: racha goes to itemType and bingoIdx to itemIdx, and both are posted.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.1017"), 12261, true, 10);
        q.post.put(Messages.getString("MakeQueue.1018"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.1019"));
        q.post.put(Messages.getString("MakeQueue.1020"), racha + Messages.getString("MakeQueue.1021"));
        q.post.put(Messages.getString("MakeQueue.1022"), bingoIdx + Messages.getString("MakeQueue.1023"));
        q.post.put(Messages.getString("MakeQueue.1024"), GameMain.mydata.LastLoginID);
        q.itemType = racha;
        q.itemIdx = bingoIdx;
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [9520] - 친구 결투 시작.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_START_FRIEND(QueueManager QM, long enemyIdx ) {
        Queue q = QM.GetEmptyQueue();
        // Shares state 9520 with PVP_START and turns PVP.army[1] into text the same way, but
        // always posts one fixed pair where PVP_START chooses by pvpIsRevenge.
        SendDataClear(q, Messages.getString("MakeQueue.1025"), 9520, true, 10);
        q.post.put(Messages.getString("MakeQueue.1026"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.1027"));
        q.post.put(Messages.getString("MakeQueue.1028"), enemyIdx + Messages.getString("MakeQueue.1029"));
        q.post.put(Messages.getString("MakeQueue.1030"), ArmyData.MakeStartCampData(PVP.army[1]));       // 펫 적정보
        q.post.put(Messages.getString("MakeQueue.1031"), Messages.getString("MakeQueue.1032"));
        q.post.put(Messages.getString("MakeQueue.1033"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [9560] - 펫결투 검색을 친구를 지정해서 한번 찾는다.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_SEARCH_FRIEND( QueueManager QM, long index ) {
        // State 9560: posts one fixed pair plus the chosen index.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.1034"), 9560, true, 10);
        q.post.put(Messages.getString("MakeQueue.1035"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.1036"));
        q.post.put(Messages.getString("MakeQueue.1037"), Messages.getString("MakeQueue.1038"));
        q.post.put(Messages.getString("MakeQueue.1039"), index + Messages.getString("MakeQueue.1040"));
        q.post.put(Messages.getString("MakeQueue.1041"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [9570] - 결투 처리
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void PVP_FRIEND_END(QueueManager QM) {
        // State 9570: PVP.enemyIdx is read at build time and posted.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.1042"), 9570, true, 10);
        q.post.put(Messages.getString("MakeQueue.1043"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.1044"));
        q.post.put(Messages.getString("MakeQueue.1045"), PVP.enemyIdx + Messages.getString("MakeQueue.1046"));
        q.post.put(Messages.getString("MakeQueue.1047"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [9410] - 상품권 수를 알려달란다.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_GIFTVOUCHER_COUNT(QueueManager QM ) {
        // State 9410 with DelayTime 1, raised to 10000.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.1048"), 9410, true, 1);
        q.post.put(Messages.getString("MakeQueue.1049"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.1050"));
        q.post.put(Messages.getString("MakeQueue.1051"), GameMain.mydata.LastLoginID);
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [113] - 초월
    ////////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SUPER_POWER_GENERAL(QueueManager QM, long idx, int who ) {
        // State 113: one general idx is posted and who is kept on the entry.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.1052"), 113, true, 10);
        q.post.put(Messages.getString("MakeQueue.1053"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.1054"));
        q.post.put(Messages.getString("MakeQueue.1055"), idx + Messages.getString("MakeQueue.1056"));
        q.post.put(Messages.getString("MakeQueue.1057"), GameMain.mydata.LastLoginID);
        q.who = who;
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [13010] - 초월용 슈퍼스톤 제작 .
    ////////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void MAKE_SUPER_STONE(QueueManager QM ) {
        // State 13010 with DelayTime 1 and only the user index and LastLoginID.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, Messages.getString("MakeQueue.1058"), 13010, true, 1);
        q.post.put(Messages.getString("MakeQueue.1059"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.1060"));
        q.post.put(Messages.getString("MakeQueue.1061"), GameMain.mydata.LastLoginID);

        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    // 코인 이벤트 카운트 - 아무것도 보내지 않는다.
    ////////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SEND_COINEVENT_COUNT(QueueManager QM ) {
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [9420] - 서버쪽 코인 갱신
    ////////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void BUY_COIN_EVENT(QueueManager QM, int cointype ) {
        // State 9420: cointype is posted as a decimal string.
        Queue q = QM.GetEmptyQueue();
        SendDataClear( q, Messages.getString("MakeQueue.1062"), 9420, true, 1 );
        q.post.put( Messages.getString("MakeQueue.1063"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.1064") );
        q.post.put( Messages.getString("MakeQueue.1065"), cointype + Messages.getString("MakeQueue.1066") );
        q.post.put( Messages.getString("MakeQueue.1067"), GameMain.mydata.LastLoginID );
        QM.InsertQueueEnd(q, true, false);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////
    // [211] - 스테이지 소탕.
    ////////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void USE_SWEEP_ENEMY(QueueManager QM, int StageNum, int KingNum, boolean[] SubCheck ) {
        Queue q = QM.GetEmptyQueue();

        // State 211. Same request shape as STAGE_END, with the same combined stage key, but mana
        // and gold are fixed at 0.
        SendDataClear(q, Messages.getString("MakeQueue.1068"), 211, true, 10 );

        int[] checkArr = new int[5];
        int AddNum = Map.HardMode * 10000;
        int Keystage_idx = StageNum + AddNum;
        q.post.put(Messages.getString("MakeQueue.1069"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.1070"));
        q.post.put(Messages.getString("MakeQueue.1071"), Keystage_idx + Messages.getString("MakeQueue.1072"));
        q.post.put(Messages.getString("MakeQueue.1073"), KingNum + Messages.getString("MakeQueue.1074"));

        // Mana and Gold are not posted here, yet they still go as 0 to the native call in their
        // usual positions.
        int Mana = 0;
        int Gold = 0;

        // 서브미션 정보 집어넣기.
        for( int i = 0 ; i < 5 ; i++ ) {
            if( SubCheck[i] ) {
                q.post.put(Messages.getString("MakeQueue.1075") + i, Messages.getString("MakeQueue.1076"));
                checkArr[i] = 1;
            }
            else {
                q.post.put(Messages.getString("MakeQueue.1077") + i, Messages.getString("MakeQueue.1078"));
                checkArr[i] = 0;
            }
        }
        int boost = NativeUtils.NET_EndGamePage( Keystage_idx, KingNum, Mana, Gold, checkArr[0], checkArr[1], checkArr[2], checkArr[3], checkArr[4] );
        q.post.put(Messages.getString("MakeQueue.1079"), boost + Messages.getString("MakeQueue.1080"));
        q.post.put(Messages.getString("MakeQueue.1081"), GameMain.mydata.LastLoginID);

        // The flags are copied onto the entry as STAGE_END does.
        for( int i = 0 ; i < 5 ; i++ ) {
            q.checkSubMission[i] = SubCheck[i];
        }

        // ActionScript용 변수들. - 스테이지 번호
        q.itemIdx = Keystage_idx;
        q.kingNum = KingNum;

        QM.InsertQueueEnd(q, true, false);
    }
    //////////////////////////////////////////////////////////////////////////////////////////
    // 아이템 강화 무료 쿠폰 받기.
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void FREE_ITEM_COUPON(QueueManager QM) {
        Queue q = QM.GetEmptyQueue();
        // State 9701 with a literal page name and the shared MakeQueue.452 to MakeQueue.454 keys.
        SendDataClear( q, "gamble_freeTimeItemCoupon.php", 9701, true, 10 );
        q.post.put( Messages.getString("MakeQueue.452"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.453") );
        q.post.put( Messages.getString("MakeQueue.454"), GameMain.mydata.LastLoginID );
        QM.InsertQueueEnd( q, true, false );
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 서버 시간 받아서 -펫전 끊어주기
    //////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GET_PVP_TIME(QueueManager QM) {

        Queue q = QM.GetEmptyQueue();
        // State 9580: no values are posted at all.
        SendDataClear( q, "getServerTime.php", 9580, true, 10 );
        //--------------
        QM.InsertQueueEnd(q, true, false);
    }

//////////////////////////////////////////////////////////////////////////////////////////
// 세율 가져오기
//////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void GET_TAX (QueueManager QM) {
        // State 9590 with the shared user and login keys.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, "tax_getTax.php", 9590, true, 10);
        q.post.put(Messages.getString("MakeQueue.452"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.453"));
        q.post.put(Messages.getString("MakeQueue.454"), GameMain.mydata.LastLoginID);

        QM.InsertQueueEnd(q, true, false);
    }

//////////////////////////////////////////////////////////////////////////////////////////
// 세율 강화
//////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void UPGRADE_TAX (QueueManager QM) {
        // State 9591, same shape as GET_TAX.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, "tax_upgrade.php", 9591, true, 10);
        q.post.put(Messages.getString("MakeQueue.452"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.453"));
        q.post.put(Messages.getString("MakeQueue.454"), GameMain.mydata.LastLoginID);

        QM.InsertQueueEnd(q, true, false);
    }

//////////////////////////////////////////////////////////////////////////////////////////
// 골드 쿠폰 사용
//////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void USE_GOLD_COUPON (QueueManager QM, int index) {
        // State 9592 with the shared keys plus the coupon value.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, "shop_use_gold_coupon.php", 9592, true, 10);
        q.post.put(Messages.getString("MakeQueue.452"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.453"));
        q.post.put(Messages.getString("MakeQueue.454"), GameMain.mydata.LastLoginID);
        // The posted coupon value is index plus 74: index 0 is sent as 74, index 3 as 77.
        q.post.put("useCoupon" , (index +74)+ "");

        QM.InsertQueueEnd(q, true, false);
    }
//////////////////////////////////////////////////////////////////////////////////////////
// 점령 챕터 랭킹
//////////////////////////////////////////////////////////////////////////////////////////
  static final synchronized void SET_CAPTURE_CHAPTER_INFO (QueueManager QM, int chapterNum) {
          // State 240 with DelayTime 1: chapterNum is posted under the literal chapterIdx key.
          Queue q = QM.GetEmptyQueue();
          SendDataClear(q, "occupation_ranking.php", 240, true, 1);

          q.post.put("chapterIdx", chapterNum +"");
          q.post.put(Messages.getString("MakeQueue.452"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.453"));
          q.post.put(Messages.getString("MakeQueue.454"), GameMain.mydata.LastLoginID);

          QM.InsertQueueEnd(q, true, false);
      }

//////////////////////////////////////////////////////////////////////////////////////////
// 점령 길드정보
//////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SET_CAPTURE_GUILD_INFO (QueueManager QM) {
        // State 241 with only the shared user and login keys.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, "occupation_last_ranking.php", 241, true, 1);

        q.post.put(Messages.getString("MakeQueue.452"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.453"));
        q.post.put(Messages.getString("MakeQueue.454"), GameMain.mydata.LastLoginID);

        QM.InsertQueueEnd(q, true, false);
    }

//////////////////////////////////////////////////////////////////////////////////////////
// 점령 보상
//////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SET_CAPTURE_REWARD (QueueManager QM) {
        // State 242 with only the shared user and login keys.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, "occupation_reward.php", 242, true, 1);

        q.post.put(Messages.getString("MakeQueue.452"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.453"));
        q.post.put(Messages.getString("MakeQueue.454"), GameMain.mydata.LastLoginID);

        QM.InsertQueueEnd(q, true, false);
    }

//////////////////////////////////////////////////////////////////////////////////////////
// 길드 메세지 서버 전송
//////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void SET_GUILD_MESSAGE (QueueManager QM, String msg) {
        // State 230: msg is posted unchanged under guild_mes.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, "guild_setGuildMes.php", 230, true, 1);

        q.post.put("guild_mes", msg);
        q.post.put(Messages.getString("MakeQueue.452"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.453"));
        q.post.put(Messages.getString("MakeQueue.454"), GameMain.mydata.LastLoginID);

        QM.InsertQueueEnd(q, true, false);
    }
//////////////////////////////////////////////////////////////////////////////////////////
// 슬롯에 걸려잇는 장수 모두해제
//////////////////////////////////////////////////////////////////////////////////////////
    static final synchronized void ClearAllSlot (QueueManager QM, long gIdx, int level) {
        // State 255: gIdx is posted under generalIdx; level is kept in itemIdx only.
        Queue q = QM.GetEmptyQueue();
        SendDataClear(q, "generalSlotLift.php", 255, true, 1);

        q.post.put("generalIdx", gIdx + "");
        q.post.put(Messages.getString("MakeQueue.452"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.453"));
        q.post.put(Messages.getString("MakeQueue.454"), GameMain.mydata.LastLoginID);

        q.itemIdx = level;

        QM.InsertQueueEnd(q, true, false);
    }
//////////////////////////////////////////////////////////////////////////////////////////
// 접속시 공지사항 받아오기.
//////////////////////////////////////////////////////////////////////////////////////////
       static final synchronized void GET_NOTICE (QueueManager QM) {
           // State 400: nothing is posted and both flags are false, so this request reads no user
           // data.
           Queue q = QM.GetEmptyQueue();
           SendDataClear(q, "getNoticePage.php", 400, true, 1);

           QM.InsertQueueEnd(q, false, false);
       }


//////////////////////////////////////////////////////////////////////////////////////////
// 내 최고 전투력 보내기.
//////////////////////////////////////////////////////////////////////////////////////////
       static final synchronized void SAVE_MY_BEST_POWER (QueueManager QM, int power) {
           // State 410: power is posted under the literal strength key.
           Queue q = QM.GetEmptyQueue();
           SendDataClear(q, "setTopStrengthPage.php", 410, true, 1);

           q.post.put(Messages.getString("MakeQueue.452"), GameMain.mydata.userIdx + Messages.getString("MakeQueue.453"));
           q.post.put("strength", power + "");
           q.post.put(Messages.getString("MakeQueue.454"), GameMain.mydata.LastLoginID);

           QM.InsertQueueEnd(q, false, false);
       }



}
