/*
 * Turns server JSON replies for friend, present, invite and trumpet requests into updates of the
 * shared friend lists, message lists, user data and game timers, and shows toasts for the outcome.
 * Process is the only public method: it switches on the queued request's State code, calls one
 * private parser, and for some codes sends the next request, so the friends list, present list,
 * invite list and daily mission login check follow one another. The parsers write into static
 * collections held by KaKaoProcess, BANDManager, MenuUI and GameMain, and into the UserData object
 * captured at construction. GetFriendsList and the invite handlers therefore update only friends
 * that are already in those collections. Most parsers return a server result code, where 1 means
 * success, or -1 when no code could be read.
 */
package com.landetix.network;

import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.MessageData;
import com.landetix.sd3.UserData;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.MenuUI;
import com.landetix.sd3.menu.Popup;
import com.landetix.sd3.platform.country_kr.Band.BANDManager;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.sound.Sound;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

public class NR_FriendProcess
{

    protected GameMain gMain;
    /**
     * Holds the object that GameMain.mydata referred to at construction time; if GameMain.mydata
     * is later assigned a new object, this field keeps pointing at the old one.
     */
    protected UserData ud;

    /**
     * Holds the userIdx of a friend who should receive a push once the Band-mode friend list
     * arrives, or -1 when none is pending. GetFriendsList_Band sends that push for the matching
     * entry and then puts the field back to -1, so it fires once.
     */
    public static long SendPushFriendIdx = -1;

    public NR_FriendProcess(GameMain main)
    {
        gMain = main;
        ud = GameMain.mydata;
    }

    //############################################################
    //-------------- Friends & Present
    //############################################################
    public int Process(JSONObject json, Queue any)
    {
        // Dispatches on any.State and returns the parser's code, or -1 for a State not listed.
        // Codes 20, 30 and 40 form a chain: the friends list finishes by sending the provider
        // check, a successful present list (30) sends the invite list request, and the invite list
        // (40) always sends the daily mission login check. Codes 21 and 31 reload the same data
        // without chaining.
        int rVal = 1;

        switch (any.State)
        {
            case 20:
                // Band-mode lists arrive in one reply, so the list is marked as loaded right away.
                // GetFriendsList_Band always reports 1, and its code is not used here.
                if (VER_CONFIG.INGAME_FRIEND)
                {
                    GetFriendsList_Band(json);
                    MainNetwork.getedFriendsList = true;
                    MainNetwork.SEND_CheckProvider();
                }
                else
                {
                    rVal = GetFriendsList(json);

                    // The normal list can arrive in pages. While the parse succeeds and MakeQueue
                    // reports more remaining, the next page is requested and nothing is pruned
                    // yet. Only after the last page, or after a failed parse, are unmatched
                    // friends removed and the provider check sent, so a failed page still lets the
                    // login chain continue.
                    if (rVal == 1)
                    {
                        if (MakeQueue.isRemainFriendsList())
                        {
                            MainNetwork.SEND_GetFriendsList();
                        }
                        else
                        {
                            CheckNotLoadedFriends();

                            MainNetwork.getedFriendsList = true;
                            MainNetwork.SEND_CheckProvider();
                        }
                    }
                    else
                    {
                        CheckNotLoadedFriends();

                        MainNetwork.getedFriendsList = true;
                        MainNetwork.SEND_CheckProvider();
                    }
                }
                break;
            case 21:
                rVal = GetFriendsList(json);
                // A refresh through state 21 also raises the menu's sort flag, so the reloaded
                // list is resorted.
                MenuUI.isWantSortFriendList = true;
                break;
            case 30:
                rVal = GetPresentList(json);

                // The invite list request goes out only when the present list parsed and its
                // result code is 1; state 31 refreshes presents alone.
                if (rVal == 1)
                    MainNetwork.SEND_GetInviteList();
                break;
            case 31:
                rVal = GetPresentList(json);
                break;
            case 40:
                rVal = GetInviteList(json);
                MainNetwork.SEND_DailyMission_Check_Login();
                break;
            case 600:
                rVal = Invite_Result(json);
                break;
            case 700:
                rVal = SendTrumpet(json, any);
                break;
            case 710:
                rVal = SendTrumpetAll(json);
                break;
            case 800:
                rVal = GetPresent(json, any);
                break;
            case 900:
                rVal = CheckTrumpet(json);
                break;
            case 910:
                rVal = CheckPVPTrumpet(json);
                break;
            case 920:
                rVal = CheckHistoryTrumpet(json);
                break;
            default:
                rVal = -1;
                break;
        }

        return rVal;
    }

    /**
     * Drops every friend other than the player's own entry whose userIdx is still 0 or less after
     * the list pages were merged. Removing at i shifts later entries down, so i-- makes the loop
     * test the entry that moved into slot i. With [me, B(0), C(5)], B is removed at i=1, C moves
     * to 1, i becomes 0, and the increment brings it back to 1 to test C. fdatcount is reset to
     * the new size afterward.
     */
    private void CheckNotLoadedFriends()
    {
        for (int i = 0; i < KaKaoProcess.fdat.size(); i++)
        {
            if (KaKaoProcess.fdat.get(i).isMe == false)
            {
                if (KaKaoProcess.fdat.get(i).userIdx <= 0)
                {
                    KaKaoProcess.fdat.remove(i);
                    i--;
                }
            }
        }

        KaKaoProcess.fdatcount = KaKaoProcess.fdat.size();
    }

    /**
     * Merges one page of the server friend list into the existing KaKaoProcess friend records,
     * matched by the id string in each entry. Entries whose id has no local record are logged and
     * skipped, so this method never adds friends. The returned code is read from a separate object
     * at the end of the reply, and Process uses it to decide whether to fetch another page. Any
     * exception, including a missing key, makes the return -1, and friends updated before the
     * failure keep their new values.
     */
    private int GetFriendsList(JSONObject result)
    {
        String constant = null;
        int resultCheck = -1;

        try
        {
            JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.0")); //$NON-NLS-1$

            for (int i = 0; i < userCount.length(); i++)
            {
                JSONObject jObj = userCount.getJSONObject(i);
                NET.DEBUG(Messages.getString("NR_FriendProcess.1") + i, jObj.toString());

                String kakaoID = jObj.getString(Messages.getString("NR_FriendProcess.2")); //$NON-NLS-1$

                FriendData data = KaKaoProcess.getFriendsData(kakaoID);

                if (data == null)
                {
                    NET.DEBUG(Messages.getString("NR_FriendProcess.3"), kakaoID); //$NON-NLS-1$
                    continue;
                }

                // A positive userIdx written here is what keeps this friend from being removed by
                // CheckNotLoadedFriends after the last page.
                data.userIdx = jObj.getLong(Messages.getString("NR_FriendProcess.4")); //$NON-NLS-1$
                data.WantTrumpet = jObj.getInt(Messages.getString("NR_FriendProcess.5")); //$NON-NLS-1$

                constant = jObj.getString(Messages.getString("NR_FriendProcess.6")); //$NON-NLS-1$
                data.nextSendTrumpetTime = Utils.GetTime_Long(constant);

                data.KingChoice = jObj.getInt(Messages.getString("NR_FriendProcess.7")); //$NON-NLS-1$

                data.king1Get = jObj.getInt(Messages.getString("NR_FriendProcess.8")); //$NON-NLS-1$
                data.king2Get = jObj.getInt(Messages.getString("NR_FriendProcess.9")); //$NON-NLS-1$
                data.king3Get = jObj.getInt(Messages.getString("NR_FriendProcess.10")); //$NON-NLS-1$

                data.pvp_tier = jObj.getInt(Messages.getString("NR_FriendProcess.11")); //$NON-NLS-1$
                data.pvp_rankPoint = jObj.getInt(Messages.getString("NR_FriendProcess.12")); //$NON-NLS-1$

                data.isPVP = jObj.getInt(Messages.getString("NR_FriendProcess.13")); //$NON-NLS-1$
                data.guildIdx = jObj.getLong(Messages.getString("NR_FriendProcess.14")); //$NON-NLS-1$
                data.guildName = jObj.getString(Messages.getString("NR_FriendProcess.15")); //$NON-NLS-1$
                data.marketType = jObj.getInt(Messages.getString("NR_FriendProcess.16")); //$NON-NLS-1$

                // The push target depends on the build's push type. GOOGLE always takes the id
                // from the reply. XG takes it from the reply only when PUSH_SEND_PUSUID is set,
                // and otherwise uses the userIdx as text, so 12345 becomes "12345". Any other push
                // type leaves pushID unchanged.
                if ( VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE )
                    data.pushID = jObj.getString(Messages.getString("NR_FriendProcess.17")); //$NON-NLS-1$
                else if ( VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.XG )
                {
                    if ( VER_CONFIG.PUSH_SEND_PUSUID)
                        data.pushID = jObj.getString(Messages.getString("NR_FriendProcess.17")); //$NON-NLS-1$
                    else
                        data.pushID = Long.toString( data.userIdx );
                }

                // Any non-zero value in this field blocks messages to the friend; only 0 leaves
                // them allowed.
                if (jObj.getInt(Messages.getString("NR_FriendProcess.18")) == 0) //$NON-NLS-1$
                    data.KakaoMessageBlock = false;
                else
                    data.KakaoMessageBlock = true;

                // Sets getInfoDelay 60000 past the current server time, so with ServerTime
                // 1,000,000 it becomes 1,060,000.
                data.getInfoDelay = GameMain.ServerTime + (60000 * 1);

                // Each entry of this array describes one king and carries its own index, King_Num,
                // which selects the row written in the per-king arrays. That index must fit those
                // arrays, or the out-of-bounds exception is caught below and the whole page
                // reports -1.
                JSONArray king = (JSONArray) jObj.get(Messages.getString("NR_FriendProcess.19")); //$NON-NLS-1$
                for (int j = 0; j < king.length(); j++)
                {
                    JSONObject kObj = king.getJSONObject(j);

                    int King_Num = kObj.getInt(Messages.getString("NR_FriendProcess.20"));

                    data.KingLevel[King_Num] = kObj.getInt(Messages.getString("NR_FriendProcess.21")); //$NON-NLS-1$

                    data.clearMaxStage[King_Num] = kObj.getInt(Messages.getString("NR_FriendProcess.22")); //$NON-NLS-1$

                    data.SoldierLevel[King_Num][0] = kObj.getInt(Messages.getString("NR_FriendProcess.23")); //$NON-NLS-1$
                    data.SoldierLevel[King_Num][1] = kObj.getInt(Messages.getString("NR_FriendProcess.24")); //$NON-NLS-1$
                    data.SoldierLevel[King_Num][2] = kObj.getInt(Messages.getString("NR_FriendProcess.25")); //$NON-NLS-1$

                    data.GeneralSlot[King_Num][0] = kObj.getInt(Messages.getString("NR_FriendProcess.26")); //$NON-NLS-1$
                    data.GeneralSlot[King_Num][1] = kObj.getInt(Messages.getString("NR_FriendProcess.27")); //$NON-NLS-1$
                    data.GeneralSlot[King_Num][2] = kObj.getInt(Messages.getString("NR_FriendProcess.28")); //$NON-NLS-1$

                    data.GeneralLevel[King_Num][0] = kObj.getInt(Messages.getString("NR_FriendProcess.29")); //$NON-NLS-1$
                    data.GeneralLevel[King_Num][1] = kObj.getInt(Messages.getString("NR_FriendProcess.30")); //$NON-NLS-1$
                    data.GeneralLevel[King_Num][2] = kObj.getInt(Messages.getString("NR_FriendProcess.31")); //$NON-NLS-1$

                    data.GeneralOverCount[0] = kObj.getInt(Messages.getString("NR_FriendProcess.32")); //$NON-NLS-1$
                    data.GeneralOverCount[1] = kObj.getInt(Messages.getString("NR_FriendProcess.33")); //$NON-NLS-1$
                    data.GeneralOverCount[2] = kObj.getInt(Messages.getString("NR_FriendProcess.34")); //$NON-NLS-1$

                    data.GeneralPersent[0] = kObj.getInt("general_slot_0_percent");
                    data.GeneralPersent[1] = kObj.getInt("general_slot_1_percent");
                    data.GeneralPersent[2] = kObj.getInt("general_slot_2_percent");

                    data.superCount[0] = kObj.getInt(Messages.getString("NR_FriendProcess.35")); //$NON-NLS-1$
                    data.superCount[1] = kObj.getInt(Messages.getString("NR_FriendProcess.36")); //$NON-NLS-1$
                    data.superCount[2] = kObj.getInt(Messages.getString("NR_FriendProcess.37")); //$NON-NLS-1$

                    // The pet slot value is reduced modulo 11 before it is stored, so 23 is stored
                    // as 1 and 7 stays 7.
                    data.PetSlot[King_Num][0] = kObj.getInt(Messages.getString("NR_FriendProcess.38")) % 11; //$NON-NLS-1$
                    data.PetSlot[King_Num][1] = kObj.getInt(Messages.getString("NR_FriendProcess.39")) % 11; //$NON-NLS-1$

                    data.PetLevel[King_Num][0] = kObj.getInt(Messages.getString("NR_FriendProcess.40")); //$NON-NLS-1$
                    data.PetLevel[King_Num][1] = kObj.getInt(Messages.getString("NR_FriendProcess.41")); //$NON-NLS-1$

                    data.KingPowerUpLevel[King_Num] = kObj.getInt(Messages.getString("NR_FriendProcess.42")); //$NON-NLS-1$

                }

                // Power is recomputed only after every king entry has been written, so it sees the
                // friend's full set of levels and slots.
                FriendData.MakePowerPoint(data, true);
            }

            // This point is reached only if every friend entry parsed; the code in this object
            // becomes the return value.
            JSONObject ToDay = (JSONObject) result.get(Messages.getString("NR_FriendProcess.43")); //$NON-NLS-1$
            resultCheck = ToDay.getInt(Messages.getString("NR_FriendProcess.44")); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            System.err.println(Messages.getString("NR_FriendProcess.45") + e); //$NON-NLS-1$
            resultCheck = -1;
        }

        return resultCheck;
    }

    /**
     * Rebuilds BANDManager.receiveFdat from scratch with a new FriendData per entry, unlike
     * GetFriendsList, which updates existing records. The list is cleared first, so after a parse
     * error it holds only the entries read before the failure, and friendDataReceived is not set.
     * It returns 1 whatever happens, so Process always marks the friends list as loaded in this
     * mode.
     */
    private int GetFriendsList_Band(JSONObject result)
    {
        String constant = null;

        BANDManager.receiveFdat.clear();

        try
        {
            JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.46")); //$NON-NLS-1$

            for (int i = 0; i < userCount.length(); i++)
            {
                JSONObject jObj = userCount.getJSONObject(i);
                NET.DEBUG(Messages.getString("NR_FriendProcess.47") + i, jObj.toString()); //$NON-NLS-1$

                FriendData data = new FriendData();

                // isQQ is optional: it keeps its default when the key is missing or null, and any
                // value above 0 sets it.
                if (!jObj.isNull("isQQ"))
                    data.isQQ = jObj.getInt("isQQ") > 0 ? true : false;

                data.KakaoID = jObj.getString(Messages.getString("NR_FriendProcess.48")); //$NON-NLS-1$
                data.NickName = jObj.getString(Messages.getString("NR_FriendProcess.49")); //$NON-NLS-1$

                data.userIdx = jObj.getLong(Messages.getString("NR_FriendProcess.50")); //$NON-NLS-1$
                data.WantTrumpet = jObj.getInt(Messages.getString("NR_FriendProcess.51")); //$NON-NLS-1$

                constant = jObj.getString(Messages.getString("NR_FriendProcess.52")); //$NON-NLS-1$
                data.nextSendTrumpetTime = Utils.GetTime_Long(constant);

                data.KingChoice = jObj.getInt(Messages.getString("NR_FriendProcess.53")); //$NON-NLS-1$

                data.king1Get = jObj.getInt(Messages.getString("NR_FriendProcess.54")); //$NON-NLS-1$
                data.king2Get = jObj.getInt(Messages.getString("NR_FriendProcess.55")); //$NON-NLS-1$
                data.king3Get = jObj.getInt(Messages.getString("NR_FriendProcess.56")); //$NON-NLS-1$

                data.pvp_tier = jObj.getInt(Messages.getString("NR_FriendProcess.57")); //$NON-NLS-1$
                data.pvp_rankPoint = jObj.getInt(Messages.getString("NR_FriendProcess.58")); //$NON-NLS-1$

                data.isPVP = jObj.getInt(Messages.getString("NR_FriendProcess.13")); //$NON-NLS-1$
                data.guildIdx = jObj.getLong(Messages.getString("NR_FriendProcess.59")); //$NON-NLS-1$
                data.guildName = jObj.getString(Messages.getString("NR_FriendProcess.60")); //$NON-NLS-1$
                data.marketType = jObj.getInt(Messages.getString("NR_FriendProcess.61")); //$NON-NLS-1$
                // Unlike GetFriendsList, the push id here always comes from the reply, whatever
                // the push type.
                data.pushID = jObj.getString(Messages.getString("NR_FriendProcess.62")); //$NON-NLS-1$

                if (jObj.getInt(Messages.getString("NR_FriendProcess.63")) == 0) //$NON-NLS-1$
                    data.KakaoMessageBlock = false;
                else
                    data.KakaoMessageBlock = true;

                data.getInfoDelay = GameMain.ServerTime + (60000 * 1);

                JSONArray king = (JSONArray) jObj.get(Messages.getString("NR_FriendProcess.64")); //$NON-NLS-1$
                // Fills the same per-king fields as GetFriendsList except the general percent
                // values, which this loop does not read, so GeneralPersent keeps the new object's
                // default.
                for (int j = 0; j < king.length(); j++)
                {
                    JSONObject kObj = king.getJSONObject(j);

                    int King_Num = kObj.getInt(Messages.getString("NR_FriendProcess.65")); //$NON-NLS-1$

                    data.KingLevel[King_Num] = kObj.getInt(Messages.getString("NR_FriendProcess.66")); //$NON-NLS-1$

                    data.clearMaxStage[King_Num] = kObj.getInt(Messages.getString("NR_FriendProcess.67")); //$NON-NLS-1$

                    data.SoldierLevel[King_Num][0] = kObj.getInt(Messages.getString("NR_FriendProcess.68")); //$NON-NLS-1$
                    data.SoldierLevel[King_Num][1] = kObj.getInt(Messages.getString("NR_FriendProcess.69")); //$NON-NLS-1$
                    data.SoldierLevel[King_Num][2] = kObj.getInt(Messages.getString("NR_FriendProcess.70")); //$NON-NLS-1$

                    data.GeneralSlot[King_Num][0] = kObj.getInt(Messages.getString("NR_FriendProcess.71")); //$NON-NLS-1$
                    data.GeneralSlot[King_Num][1] = kObj.getInt(Messages.getString("NR_FriendProcess.72")); //$NON-NLS-1$
                    data.GeneralSlot[King_Num][2] = kObj.getInt(Messages.getString("NR_FriendProcess.73")); //$NON-NLS-1$

                    data.GeneralLevel[King_Num][0] = kObj.getInt(Messages.getString("NR_FriendProcess.74")); //$NON-NLS-1$
                    data.GeneralLevel[King_Num][1] = kObj.getInt(Messages.getString("NR_FriendProcess.75")); //$NON-NLS-1$
                    data.GeneralLevel[King_Num][2] = kObj.getInt(Messages.getString("NR_FriendProcess.76")); //$NON-NLS-1$

                    data.GeneralOverCount[0] = kObj.getInt(Messages.getString("NR_FriendProcess.77")); //$NON-NLS-1$
                    data.GeneralOverCount[1] = kObj.getInt(Messages.getString("NR_FriendProcess.78")); //$NON-NLS-1$
                    data.GeneralOverCount[2] = kObj.getInt(Messages.getString("NR_FriendProcess.79")); //$NON-NLS-1$

                    data.superCount[0] = kObj.getInt(Messages.getString("NR_FriendProcess.80")); //$NON-NLS-1$
                    data.superCount[1] = kObj.getInt(Messages.getString("NR_FriendProcess.81")); //$NON-NLS-1$
                    data.superCount[2] = kObj.getInt(Messages.getString("NR_FriendProcess.82")); //$NON-NLS-1$

                    data.PetSlot[King_Num][0] = kObj.getInt(Messages.getString("NR_FriendProcess.83")) % 11; //$NON-NLS-1$
                    data.PetSlot[King_Num][1] = kObj.getInt(Messages.getString("NR_FriendProcess.84")) % 11; //$NON-NLS-1$

                    data.PetLevel[King_Num][0] = kObj.getInt(Messages.getString("NR_FriendProcess.85")); //$NON-NLS-1$
                    data.PetLevel[King_Num][1] = kObj.getInt(Messages.getString("NR_FriendProcess.86")); //$NON-NLS-1$

                    data.KingPowerUpLevel[King_Num] = kObj.getInt(Messages.getString("NR_FriendProcess.87")); //$NON-NLS-1$

                }

                FriendData.MakePowerPoint(data, true);

                // The entry is added before the pending-push check, so receiveFdat.size() - 1
                // below is this entry's index.
                BANDManager.receiveFdat.add(data);

                // When the pending friend's entry arrives, a toast with their nickname is shown
                // and a push goes to that list index through PushSend. The field is then reset to
                // -1, so later entries and later replies do not match.
                if (data.userIdx == SendPushFriendIdx)
                {
                    Menu.InsertToast( String.format( Messages.getString("NR_FriendProcess.88"), data.NickName), 2);
                    PushSend.SendMyFriendsPush( BANDManager.receiveFdat.size() - 1, 200, Messages.getString("NR_FriendProcess.89"), BANDManager.receiveFdat );
                    SendPushFriendIdx = -1;
                }
            }

            // The flag is set only when every entry parsed, and only then is CheckBandAndFBData
            // called.
            BANDManager.friendDataReceived = true;

            if (VER_CONFIG.INGAME_FRIEND)
            {
                GameMain.bm.CheckBandAndFBData();
            }
        }
        catch (Exception e)
        {
            System.err.println(Messages.getString("NR_FriendProcess.90") + e); //$NON-NLS-1$
        }

        return 1;
    }

    /**
     * Replaces KaKaoProcess.receive_mdat with the messages in the reply. The list is cleared
     * before parsing, so a failure partway through leaves only the messages read so far. A failure
     * also keeps the return at -1 and leaves getedPresentsList and ReceivePresentList unset, and
     * Process then skips the invite list request.
     */
    private int GetPresentList(JSONObject result)
    {
        String constant = null;
        int resultCheck = -1;

        KaKaoProcess.receive_mdat.clear();

        try
        {
            JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.91")); //$NON-NLS-1$

            for (int i = 0; i < userCount.length(); i++)
            {
                JSONObject jObj = userCount.getJSONObject(i);
                NET.DEBUG(Messages.getString("NR_FriendProcess.92") + i, jObj.toString()); //$NON-NLS-1$

                long PrenseidKey = jObj.getLong(Messages.getString("NR_FriendProcess.93")); //$NON-NLS-1$
                MessageData new_message = new MessageData();
                new_message.presentIDX = PrenseidKey;

                new_message.friendIdx = jObj.getLong(Messages.getString("NR_FriendProcess.94")); //$NON-NLS-1$
                new_message.type = jObj.getInt(Messages.getString("NR_FriendProcess.95")); //$NON-NLS-1$
                new_message.count = jObj.getInt(Messages.getString("NR_FriendProcess.96")); //$NON-NLS-1$
                new_message.message = jObj.getString(Messages.getString("NR_FriendProcess.97")); //$NON-NLS-1$

                constant = jObj.getString(Messages.getString("NR_FriendProcess.98")); //$NON-NLS-1$
                // DeleteTime is stored as time remaining rather than a point in time. A delete
                // time that parses to 5,000,000 with ServerTime 4,000,000 gives 1,000,000, and a
                // time already passed gives a negative value.
                new_message.DeleteTime = Utils.GetTime_Long(constant) - GameMain.ServerTime;

                // Index of the sender in the local friend list, looked up by friendIdx. It is
                // fixed at this moment, so a later change to the friend list does not update it.
                new_message.FriendFDataNum = KaKaoProcess.getFriendNumByFriendIdx(new_message.friendIdx);
                new_message.isGeted = false;

                // itemIdx is optional; a missing or null key keeps the MessageData default.
                if ( !jObj.isNull("itemIdx") )
                    new_message.itemIdx = jObj.getInt("itemIdx");

                KaKaoProcess.receive_mdat.add(new_message);
            }

            JSONObject ToDay = (JSONObject) result.get(Messages.getString("NR_FriendProcess.99")); //$NON-NLS-1$
            resultCheck = ToDay.getInt(Messages.getString("NR_FriendProcess.100")); //$NON-NLS-1$

            MainNetwork.getedPresentsList = true;
            GameMain.ReceivePresentList = true;
        }
        catch (Exception e)
        {
            System.err.println(Messages.getString("NR_FriendProcess.101") + e); //$NON-NLS-1$
        }

        // Runs whether or not the parse succeeded, so a requested refresh always ends with its
        // toast and clears the MessageReflash flag.
        if (MenuUI.MessageReflash == true)
        {
            MenuUI.MessageReflash = false;
            Menu.InsertToast( Messages.getString("NR_FriendProcess.102"), 0);
        }

        return resultCheck;
    }

    /**
     * Reads two independent parts of the reply in separate try blocks. The first is the list of
     * sent invites, whose times are recorded. The second is a summary that carries the result code
     * and the today and total invite counts. A failure in the first part does not stop the second,
     * and the return value comes only from the second.
     */
    private int GetInviteList(JSONObject result)
    {
        try
        {
            JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.103")); //$NON-NLS-1$

            for (int i = 0; i < userCount.length(); i++)
            {
                JSONObject jObj = userCount.getJSONObject(i);
                NET.DEBUG(Messages.getString("NR_FriendProcess.104") + i, jObj.toString()); //$NON-NLS-1$

                String invitedUserId = jObj.getString(Messages.getString("NR_FriendProcess.105"));

                // In in-game friend mode every sent invite is appended to the parallel lists
                // sendInviteID and sendInviteTime, which stay index-aligned because each id is
                // added together with its time. This method does not clear them first.
                if ( VER_CONFIG.INGAME_FRIEND )
                {
                    BANDManager.sendInviteID.add( invitedUserId );
                    BANDManager.sendInviteTime.add( Utils.GetTime_Long(jObj.getString(Messages.getString("NR_FriendProcess.106"))));
                }

                // Only builds without platform login that run in the KR country copy the next
                // invite time into the KaKao invite record; ids with no record are logged and
                // skipped.
                if (VER_CONFIG.PLATFORM_LOGIN == false)
                {
                    if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR)
                    {
                        FriendData data = KaKaoProcess.getInviteData(invitedUserId);

                        if (data == null)
                        {
                            NET.DEBUG(Messages.getString("NR_FriendProcess.107"), invitedUserId); //$NON-NLS-1$
                            continue;
                        }

                        data.nextInviteTime = Utils.GetTime_Long(jObj
                                .getString(Messages.getString("NR_FriendProcess.108"))); //$NON-NLS-1$
                    }
                }
            }
        }
        catch (Exception e)
        {
            System.err.println(Messages.getString("NR_FriendProcess.109") + e); //$NON-NLS-1$
        }

        int resultCheck = -1;

        try
        {
            JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.110")); //$NON-NLS-1$
            // Only the first element of this array is read.
            JSONObject jObj = userCount.getJSONObject(0);

            resultCheck = jObj.getInt(Messages.getString("NR_FriendProcess.111")); //$NON-NLS-1$
            ud.TodayInviteCount = jObj.getInt(Messages.getString("NR_FriendProcess.112")); //$NON-NLS-1$
            ud.TotalInviteCount = jObj.getInt(Messages.getString("NR_FriendProcess.113")); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            System.err.println(Messages.getString("NR_FriendProcess.114") + e); //$NON-NLS-1$
        }

        return resultCheck;
    }

    /**
     * Handles the reply to sending invites, then reads two more parts of the same reply: present
     * notices and today's counters. The code returned is the last per-entry code read, or 1 when
     * the invite list is empty. Several error paths return early and so skip the later parts.
     */
    private int Invite_Result(JSONObject result)
    {
        int resultCheck = 1;

        if ( VER_CONFIG.INGAME_FRIEND )
        {
            try
            {
                JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.115")); //$NON-NLS-1$

                for (int i = 0; i < userCount.length(); i++)
                {
                    JSONObject jObj = userCount.getJSONObject(i);
                    NET.DEBUG(Messages.getString("NR_FriendProcess.116") + i, jObj.toString()); //$NON-NLS-1$

                    // Code 1 records the invite. Codes -46 and -10 show their own toast and return
                    // 1, and any other code is returned as is. These early returns skip the
                    // present notice and counter updates below.
                    resultCheck = jObj.getInt(Messages.getString("NR_FriendProcess.117"));

                    if ( resultCheck == 1 )
                    {
                        String inviteID = jObj.getString(Messages.getString("NR_FriendProcess.120"));
                        FriendData data = BANDManager.getInviteData( inviteID );

                        // A reply id with no local invite record is skipped before it is appended
                        // to sendInviteID, so only known invitees enter the parallel lists.
                        if (data == null)
                        {
                            NET.DEBUG(Messages.getString("NR_FriendProcess.121"), inviteID); //$NON-NLS-1$
                            continue;
                        }

                        if ( data != null )
                        {
                            data.nextInviteTime = Utils.GetTime_Long( jObj.getString(Messages.getString("NR_FriendProcess.122")) ); //$NON-NLS-1$

                        }

                        BANDManager.sendInviteID.add( inviteID );
                        BANDManager.sendInviteTime.add( Utils.GetTime_Long( jObj.getString(Messages.getString("NR_FriendProcess.123")) ));

                        // The nickname toast appears only when the reply holds exactly one entry.
                        if ( data != null && userCount.length() == 1 )
                        {
                            Menu.InsertToast( String.format( Messages.getString("NR_FriendProcess.124"), data.NickName), 0);
                        }
                    }
                    else if ( resultCheck == -46 )
                    {
                        Menu.InsertToast( Messages.getString("NR_FriendProcess.118"), 1);
                        return 1;
                    }
                    else if ( resultCheck == -10 )
                    {
                        Menu.InsertToast( Messages.getString("NR_FriendProcess.119"), 1);
                        return 1;
                    }
                    else
                        return resultCheck;
                }
            }
            catch (Exception e)
            {
                System.err.println(e);
            }
        }
        else
        {
            try
            {
                JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.125")); //$NON-NLS-1$

                for (int i = 0; i < userCount.length(); i++)
                {
                    JSONObject jObj = userCount.getJSONObject(i);
                    NET.DEBUG(Messages.getString("NR_FriendProcess.126") + i, jObj.toString()); //$NON-NLS-1$

                    resultCheck = jObj.getInt(Messages.getString("NR_FriendProcess.127")); //$NON-NLS-1$

                    // In this mode any entry with a code other than 1 ends the method at once with
                    // 1, leaving later entries and the counter update unread; entries handled
                    // before it stay applied.
                    if (resultCheck != 1)
                        return 1;

                    String kakaoID = jObj.getString(Messages.getString("NR_FriendProcess.128")); //$NON-NLS-1$
                    FriendData data = KaKaoProcess.getInviteData( kakaoID );

                    if (data == null)
                    {
                        NET.DEBUG(Messages.getString("NR_FriendProcess.129"), kakaoID); //$NON-NLS-1$
                        continue;
                    }

                    data.nextInviteTime = Utils.GetTime_Long(jObj.getString(Messages.getString("NR_FriendProcess.130"))); //$NON-NLS-1$

                    // A friend who was marked as chosen for inviting is unmarked and Invite_Count
                    // is lowered by one, so the menu's chosen count matches the marks still set.
                    if (data.isInviteChoice == true)
                    {
                        MenuUI.Invite_Count--;
                        data.isInviteChoice = false;
                    }

                    // One entry gives a toast with the friend's nickname; more than one gives a
                    // single toast after the loop, formatted with the count, for example 3.
                    if (userCount.length() == 1)
                        Menu.InsertToast( String.format( Messages.getString("NR_FriendProcess.131"), data.NickName), 0); //$NON-NLS-1$
                }

                if (userCount.length() > 1)
                    Menu.InsertToast( String.format( Messages.getString("NR_FriendProcess.132"), userCount.length()), 0); //$NON-NLS-1$

            }
            catch (Exception e)
            {
                System.err.println(e);
            }
        }

        // Each element of this array produces one toast, and any element at all sets the
        // GameMain.GetPresentList flag.
        try
        {
            JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.133")); //$NON-NLS-1$

            for (int i = 0; i < userCount.length(); i++)
            {
                JSONObject jObj = userCount.getJSONObject(i);
                NET.DEBUG(Messages.getString("NR_FriendProcess.134") + i, jObj.toString()); //$NON-NLS-1$

                Menu.InsertToast( Messages.getString("NR_FriendProcess.135"), 0);
            }

            if (userCount.length() > 0)
                GameMain.GetPresentList = true;

        }
        catch (Exception e)
        {
            System.err.println(e);
        }

        // Today's counters are overwritten from the reply, not added to locally. Reaching
        // DAY_LIMIT_FRIENDLY_POINT friendly points for today adds a toast.
        try
        {
            JSONObject todayCash = (JSONObject) result.get(Messages.getString("NR_FriendProcess.136")); //$NON-NLS-1$

            ud.TrumpetCount = todayCash.getInt(Messages.getString("NR_FriendProcess.137")); //$NON-NLS-1$
            ud.NextTrumpetTime = Utils.GetTime_Long( todayCash.getString(Messages.getString("NR_FriendProcess.138")) ) - 0; //$NON-NLS-1$

            ud.FriendlyPoint = todayCash.getInt(Messages.getString("NR_FriendProcess.139")); //$NON-NLS-1$
            ud.FriendlyPoint_Today = todayCash.getInt(Messages.getString("NR_FriendProcess.140")); //$NON-NLS-1$
            ud.TodayInviteCount = todayCash.getInt(Messages.getString("NR_FriendProcess.141")); //$NON-NLS-1$
            ud.TotalInviteCount = todayCash.getInt(Messages.getString("NR_FriendProcess.142")); //$NON-NLS-1$

            if ( ud.FriendlyPoint_Today >= MenuInfo.DAY_LIMIT_FRIENDLY_POINT )
            {
                Menu.InsertToast( Messages.getString("NR_FriendProcess.143"), 0);
            }
        }
        catch (Exception e)
        {
            System.err.println(e);
        }

        return resultCheck;
    }

    /**
     * Handles the reply to sending a trumpet to one friend. any.itemIdx is the friend's index in
     * KaKaoProcess.fdat and is read before the try block, so it must be a valid index. On code 1
     * the point totals, the friend's next send time and mission progress are updated, and a push
     * goes to the friend. Code -50 does nothing, and other codes show an error toast chosen by
     * code.
     */
    private int SendTrumpet(JSONObject result, Queue any)
    {
        String constant = null;

        FriendData data = KaKaoProcess.fdat.get(any.itemIdx);

        int resultCheck = -1;

        try
        {
            JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.144")); //$NON-NLS-1$
            JSONObject jObj = userCount.getJSONObject(0);
            NET.DEBUG(Messages.getString("NR_FriendProcess.145"), jObj.toString()); //$NON-NLS-1$

            resultCheck = jObj.getInt(Messages.getString("NR_FriendProcess.146")); //$NON-NLS-1$

            if (resultCheck == 1)
            {
                // Friendly point totals are taken from the reply rather than incremented here.
                ud.FriendlyPoint = jObj.getInt(Messages.getString("NR_FriendProcess.150")); //$NON-NLS-1$
                ud.FriendlyPoint_Today = jObj.getInt(Messages.getString("NR_FriendProcess.151")); //$NON-NLS-1$
                if ( ud.FriendlyPoint_Today >= MenuInfo.DAY_LIMIT_FRIENDLY_POINT )
                {
                    Menu.InsertToast( Messages.getString("NR_FriendProcess.152"), 0);
                }

                constant = jObj.getString(Messages.getString("NR_FriendProcess.153")); //$NON-NLS-1$
                data.nextSendTrumpetTime = Utils.GetTime_Long(constant);

                Menu.InsertToast( String.format( Messages.getString("NR_FriendProcess.154"), data.NickName), 0); //$NON-NLS-1$
                // Progress advances by exactly one for a single trumpet, and each check is
                // followed by the matching MainNetwork send.
                GameMain.CheckDailyMission(1, 1);

                MainNetwork.SEND_DailyMission();

                GameMain.CheckMission(18, 1);
                MainNetwork.SEND_Mission();

                GameMain.kp.SendMessage(data.KakaoID, 2196);

                // 푸시 보내기~
                String msg = String.format(Messages.getString("NR_FriendProcess.156"),
                        FontManager.GetLenInStringEmojiNone(ud.NickName, 10, Messages.getString("NR_FriendProcess.155"))); //$NON-NLS-1$

                // The sender's nickname is cut by FontManager to a length of 10 before it goes
                // into the message. The GOOGLE type, and any other type when PUSH_SEND_PUSUID is
                // set, target pushID; otherwise the userIdx as text is used, matching how
                // GetFriendsList filled pushID for XG.
                if ( VER_CONFIG.IsPushType == VER_CONFIG.PUSH_ENUM.GOOGLE )
                    PushSend.SendOnePush( data.pushID, 1, msg);
                else
                {
                    if ( VER_CONFIG.PUSH_SEND_PUSUID )
                        PushSend.SendOnePush( data.pushID, 1, msg);
                    else
                        PushSend.SendOnePush( Long.toString(data.userIdx), 1, msg);
                }
            }
            else if (resultCheck == -50)
            {

            }
            else if (resultCheck == -49)
                Menu.InsertToast( Messages.getString("NR_FriendProcess.147"), 1);
            else if ( resultCheck == -91 )
                Menu.InsertToast( Messages.getString("NR_FriendProcess.148"), 1);
            else
                Menu.InsertToast( Messages.getString("NR_FriendProcess.149"), 1);
        }
        catch (Exception e)
        {
            System.err.println(e);
        }

        return resultCheck;
    }

    /**
     * Handles the reply to sending trumpets to all friends at once. The reply lists the receivers'
     * ids in one string, and each id that matches a local friend gets the shared next send time
     * and its sendTrumpet flag. Only those matches are counted, and the count drives the toast and
     * mission progress: if the reply names 5 ids and 3 are known locally, missions advance by 3.
     */
    private int SendTrumpetAll(JSONObject result)
    {

        int resultCheck = -1;

        try
        {
            JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.157")); //$NON-NLS-1$
            JSONObject jObj = userCount.getJSONObject(0);
            NET.DEBUG(Messages.getString("NR_FriendProcess.158"), jObj.toString()); //$NON-NLS-1$

            resultCheck = jObj.getInt(Messages.getString("NR_FriendProcess.159")); //$NON-NLS-1$

            if (resultCheck == 1)
            {
                ud.FriendlyPoint = jObj.getInt(Messages.getString("NR_FriendProcess.163")); //$NON-NLS-1$
                ud.FriendlyPoint_Today = jObj.getInt(Messages.getString("NR_FriendProcess.164")); //$NON-NLS-1$

                if ( ud.FriendlyPoint_Today >= MenuInfo.DAY_LIMIT_FRIENDLY_POINT )
                {
                    Menu.InsertToast( Messages.getString("NR_FriendProcess.165"), 0);
                }

                long nextTime = Utils.GetTime_Long(jObj.getString(Messages.getString("NR_FriendProcess.166"))); //$NON-NLS-1$
                String userList = jObj.getString(Messages.getString("NR_FriendProcess.167")); //$NON-NLS-1$
                // The id buffer has room for 1000 entries. GetArrayByString fills it from the
                // separated list and returns how many ids it wrote, which bounds the loop below.
                long[] userArr = new long[1000];

                int friendCount = Utils.GetArrayByString(userArr, userList, Messages.getString("NR_FriendProcess.168")); //$NON-NLS-1$

                // 내 친구 정보 초기화~
                KaKaoProcess.setFriendTrumpet( false );

                int cnt = 0;
                for ( int i = 0; i < friendCount; i++ )
                {
                    FriendData data = KaKaoProcess.getFriendsData( userArr[i] );

                    if ( data == null )
                        continue;

                    data.nextSendTrumpetTime = nextTime;
                    data.sendTrumpet = true;

                    cnt++;
                }

                Menu.InsertToast(String.format(Messages.getString("NR_FriendProcess.169"), cnt) , 0); //$NON-NLS-1$

                GameMain.CheckDailyMission(1, cnt);

                MainNetwork.SEND_DailyMission();

                GameMain.CheckMission(18, cnt);
                MainNetwork.SEND_Mission();

                // 푸시 보내기~
                String msg = String.format(Messages.getString("NR_FriendProcess.171"), FontManager.GetLenInStringEmojiNone(ud.NickName, 10, Messages.getString("NR_FriendProcess.170"))); //$NON-NLS-1$
                // The sendTrumpet flags set in the loop are still in place when this helper walks
                // fdat, and setFriendTrumpet(false) is called again right after it returns.
                PushSend.SendMyFriendsPush_By_TrumpetCheck( 1, msg, KaKaoProcess.fdat );

                // 내 친구 정보 초기화~
                KaKaoProcess.setFriendTrumpet( false );
            }
            else if (resultCheck == -50)
            {

            }
            else if (resultCheck == -49)
                Menu.InsertToast( Messages.getString("NR_FriendProcess.160"), 1);
            else if ( resultCheck == -91 )
                Menu.InsertToast( Messages.getString("NR_FriendProcess.161"), 1);
            else
                Menu.InsertToast( Messages.getString("NR_FriendProcess.162"), 1);
        }
        catch (Exception e)
        {
            System.err.println(e);
            // Unlike the other parsers here, the exception path also shows a toast; the return is
            // whatever code was read before the failure.
            Menu.InsertToast( Messages.getString("NR_FriendProcess.172"), 0);
        }

        return resultCheck;
    }

    /**
     * Applies the presents in the reply, each entry carrying its own code. For code 1 the present
     * is added by type and the message is marked as received, and when any.itemIdx is 0 or more a
     * toast or result popup flag is raised for that entry. A failed entry counts toward cnt. After
     * the loop, booster and trumpet times are refreshed, and when any.itemIdx is negative one
     * summary toast reports the outcome. The return value is the code of the last entry read.
     */
    private int GetPresent(JSONObject result, Queue any)
    {

        int cnt = 0;

        int resultCheck = -1;

        try
        {
            JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.173")); //$NON-NLS-1$

            for (int i = 0; i < userCount.length(); i++)
            {
                JSONObject jObj = userCount.getJSONObject(i);
                NET.DEBUG(Messages.getString("NR_FriendProcess.174") + i, jObj.toString()); //$NON-NLS-1$

                resultCheck = jObj.getInt(Messages.getString("NR_FriendProcess.175")); //$NON-NLS-1$

                // An entry with a non-1 code is counted as a failure by the else branch below and
                // the loop moves on to the next entry. Presents applied by other entries stay
                // applied. The booster and trumpet block and the Popup.PresentsGetting reset below
                // are skipped on the exception return.

                long messageNum = jObj.getLong(Messages.getString("NR_FriendProcess.176")); //$NON-NLS-1$
                // The message index is looked up before the code is tested; it is used only on
                // success, below.
                int Num = KaKaoProcess.getMessageDataNum(messageNum);

                if (resultCheck == 1)
                {
                    int presentType = jObj.getInt(Messages.getString("NR_FriendProcess.177")); //$NON-NLS-1$
                    int presentCount = jObj.getInt(Messages.getString("NR_FriendProcess.178")); //$NON-NLS-1$
                    int returnCash = jObj.getInt(Messages.getString("NR_FriendProcess.179")); //$NON-NLS-1$

                    // SetReturnCash runs for every successful entry before the switch. Types with
                    // no case below get no further change here beyond the toast.
                    Net_ReceiveProcess.SetReturnCash(ud, presentType, returnCash, resultCheck);

                    switch (presentType)
                    {
                        case 6:
                        {
                            // Type 6 adds a new general at level 1 with no experience and all
                            // three equipment slots empty (-1); the attack and HP percentages come
                            // from the reply. Reaching MaxInvenCount only shows a toast; the
                            // general is still added.
                            GeneralInven new_gInven = new GeneralInven();

                            new_gInven.idx = jObj.getInt("objectKey");
                            new_gInven.Num = jObj.getInt("itemIdx");
                            new_gInven.Level = 1;
                            new_gInven.Exp = 0;

                            new_gInven.isUpgradeCheck = false;
                            new_gInven.isEquip = false;
                            new_gInven.equipItems[0] = -1;
                            new_gInven.equipItems[1] = -1;
                            new_gInven.equipItems[2] = -1;

                            new_gInven.AttPercent = jObj.getInt("attPercent");
                            new_gInven.HPPercent = jObj.getInt("hpPercent");

                            GeneralInven.SetStr(new_gInven);
                            GeneralInven.setGeneralEncode(new_gInven);
                            ud.gInven.add(new_gInven);

                            Net_ReceiveProcess.CheckDogam(new_gInven.Num);

                            if (ud.gInven.size() >= ud.MaxInvenCount)
                                Menu.InsertToast( Messages.getString("NR_FriendProcess.182"), 1);

                            MenuUI.SetGeneralGo = true;
                            break;
                        }
                        case 11:
                        case 16:
                        {
                            // Timed presents share one rule. If the current end time has passed,
                            // the new end is server time plus 60000 per unit; otherwise the units
                            // are added to the existing end. With ServerTime 1,000,000 and
                            // presentCount 3, an end of 900,000 becomes 1,180,000, and an end of
                            // 1,200,000 becomes 1,380,000.
                            if (GameMain.AutoBotTime <= GameMain.ServerTime)
                                GameMain.AutoBotTime = GameMain.ServerTime + (60000 * presentCount);
                            else
                                GameMain.AutoBotTime += (60000 * presentCount);
                            break;
                        }
                        // Types 14 and 15 change nothing here; they still get the duration toast
                        // below.
                        case 14:
                        case 15:
                            break;
                        case 38:
                            if (GameMain.PowerBoosterTime <= GameMain.ServerTime)
                                GameMain.PowerBoosterTime = GameMain.ServerTime + (60000 * presentCount);
                            else
                                GameMain.PowerBoosterTime += (60000 * presentCount);
                            break;
                        case 40:
                        {
                            if (GameMain.AutoRestartTime <= GameMain.ServerTime)
                                GameMain.AutoRestartTime = GameMain.ServerTime + (60000 * presentCount);
                            else
                                GameMain.AutoRestartTime += (60000 * presentCount);
                            break;
                        }
                        case 53:
                        case 54:
                        case 55:
                        case 62:
                        case 63:
                        case 64:
                        case 65:
                        case 66:
                        case 67:
                        case 68:
                        case 69:
                        case 70:
                        case 71:
                        {
                            // GeneralGambleStartNum records the inventory size before the add,
                            // which is the index the new general will take; with 12 generals it is
                            // 12.
                            MenuUI.GeneralGambleStartNum = ud.gInven.size();

                            GeneralInven new_gInven = new GeneralInven();

                            new_gInven.idx = jObj.getInt(Messages.getString("NR_FriendProcess.180")); //$NON-NLS-1$
                            new_gInven.Num = jObj.getInt(Messages.getString("NR_FriendProcess.181")); //$NON-NLS-1$
                            new_gInven.Level = 1;
                            new_gInven.Exp = 0;

                            new_gInven.isUpgradeCheck = false;
                            new_gInven.isEquip = false;
                            new_gInven.equipItems[0] = -1;
                            new_gInven.equipItems[1] = -1;
                            new_gInven.equipItems[2] = -1;

                            new_gInven.AttPercent = jObj.getInt("attPercent");
                            new_gInven.HPPercent = jObj.getInt("hpPercent");

                            GeneralInven.SetStr(new_gInven);
                            GeneralInven.setGeneralEncode(new_gInven);
                            ud.gInven.add(new_gInven);

                            Net_ReceiveProcess.CheckDogam(new_gInven.Num);

                            if (ud.gInven.size() >= ud.MaxInvenCount)
                                Menu.InsertToast( Messages.getString("NR_FriendProcess.182"), 1);

                            MenuUI.SetGeneralGo = true;
                            Sound.PlayEffSnd(21); // 획득
                            break;
                        }

                        case 56:
                        case 57:
                        case 72:
                        case 73:
                        {
                            // The item types reuse GeneralGambleStartNum, which here holds the
                            // size of the item list before the add.
                            MenuUI.GeneralGambleStartNum = ud.items.size();

                            ItemInven new_iInven = new ItemInven();

                            new_iInven.idx = jObj.getInt(Messages.getString("NR_FriendProcess.183")); //$NON-NLS-1$
                            new_iInven.num = jObj.getInt(Messages.getString("NR_FriendProcess.184")); //$NON-NLS-1$
                            new_iInven.level = jObj.getInt(Messages.getString("NR_FriendProcess.185")); //$NON-NLS-1$
                            new_iInven.stat[0][0] = jObj.getInt(Messages.getString("NR_FriendProcess.186")); //$NON-NLS-1$
                            new_iInven.stat[0][1] = jObj.getInt(Messages.getString("NR_FriendProcess.187")); //$NON-NLS-1$
                            new_iInven.stat[1][0] = jObj.getInt(Messages.getString("NR_FriendProcess.188")); //$NON-NLS-1$
                            new_iInven.stat[1][1] = jObj.getInt(Messages.getString("NR_FriendProcess.189")); //$NON-NLS-1$
                            new_iInven.stat[2][0] = jObj.getInt(Messages.getString("NR_FriendProcess.190")); //$NON-NLS-1$
                            new_iInven.stat[2][1] = jObj.getInt(Messages.getString("NR_FriendProcess.191")); //$NON-NLS-1$
                            new_iInven.stat[3][0] = jObj.getInt(Messages.getString("NR_FriendProcess.192")); //$NON-NLS-1$
                            new_iInven.stat[3][1] = jObj.getInt(Messages.getString("NR_FriendProcess.193")); //$NON-NLS-1$
                            new_iInven.isLock = 0;

                            // FindNo maps the item number to its info row, and that row is marked
                            // as obtained in GameMain.itemInfo before the collection check.
                            new_iInven.No = ItemInven.FindNo(new_iInven.num);
                            new_iInven.isEquip = false;

                            ItemInven.setItemEncode(new_iInven);
                            ItemInven.SetStr(new_iInven);
                            ud.items.add(new_iInven);
                            GameMain.itemInfo[new_iInven.No].isGeted = true;

                            MenuUI.CheckItemDogam();

                            MenuUI.SetItemGo = true;
                            break;
                        }
                        case 89:
                        {
                            // This case multiplies by 60000L, so the product is computed as a
                            // long.
                            if (GameMain.Ratio_x4_Time <= GameMain.ServerTime)
                                GameMain.Ratio_x4_Time = GameMain.ServerTime + (60000L * presentCount);
                            else
                                GameMain.Ratio_x4_Time += (60000L * presentCount);

                            break;
                        }
                    }

                    // Num is below 0 when the message is not in mdat; the present is still
                    // applied.
                    if (Num >= 0)
                        KaKaoProcess.mdat.get(Num).isGeted = true;

                    if (any.itemIdx >= 0)
                    {
                        // Toast choice goes by type. Types 17 and 34 use one format and the timed
                        // types another. General and item draw types raise a Popup decide flag
                        // instead of a toast, and every other type uses a default format. Each
                        // format takes the item name from NET.ITEM_NAME indexed by the type.
                        if ( presentType == 17 || presentType == 34 )
                            Menu.InsertToast( String.format( Messages.getString("NR_FriendProcess.195"), Messages.getString(NET.ITEM_NAME[presentType]), Utils.GetMoneyNumber(presentCount) ), 0); //$NON-NLS-1$
                        else if (presentType == 38 || presentType == 15 || presentType == 14 || presentType == 40 || presentType == 11 || presentType == 89)
                            Menu.InsertToast( String.format( Messages.getString("NR_FriendProcess.197"), Messages.getString(NET.ITEM_NAME[presentType]), Utils.GetMoneyNumber(presentCount) ), 0); //$NON-NLS-1$
                        else if (presentType == 62 || presentType == 63 || presentType == 64 || presentType == 53 || presentType == 54 || presentType == 55 || presentType == 65
                                || presentType == 66 || presentType == 67 || presentType == 68 || presentType == 69 || presentType == 70 || presentType == 71)
                            Popup.General_Decide = true;
                        else if (presentType == 72 || presentType == 56 || presentType == 57 || presentType == 73 )
                            Popup.Item_Decide = true;
                        else
                            Menu.InsertToast( String.format( Messages.getString("NR_FriendProcess.199"), Messages.getString(NET.ITEM_NAME[presentType]), Utils.GetMoneyNumber(presentCount) ), 0); //$NON-NLS-1$
                    }
                }
                else
                {
                    if (any.itemIdx >= 0)
                        Menu.InsertToast( Messages.getString("NR_FriendProcess.200"), 1);

                    // cnt counts failed entries and is shown only by the summary toast when
                    // any.itemIdx is negative.
                    cnt++;
                }
            }
        }
        catch (Exception e)
        {
            System.err.println(e);
            return resultCheck;
        }

        // Gold and exp booster end times are taken from the reply rather than computed locally.
        // monthCashTime and monthTrumpetTime are read only when present and non-null. A failure
        // here is logged, and the summary below still runs.
        try
        {
            JSONObject ToDay = (JSONObject) result.get(Messages.getString("NR_FriendProcess.201")); //$NON-NLS-1$

            GameMain.GoldBoosterTime = Utils.GetTime_Long(ToDay
                    .getString(Messages.getString("NR_FriendProcess.202"))); //$NON-NLS-1$
            GameMain.ExpBoosterTime = Utils.GetTime_Long(ToDay
                    .getString(Messages.getString("NR_FriendProcess.203"))); //$NON-NLS-1$

            if (!ToDay.isNull("monthCashTime"))
                ud.monthCashTime = Utils.GetTime_Long(ToDay.getString("monthCashTime"));
            if (!ToDay.isNull("monthTrumpetTime"))
                ud.monthTrumpetTime = Utils.GetTime_Long(ToDay.getString("monthTrumpetTime"));

            ud.NextTrumpetTime = Utils.GetTime_Long( ToDay.getString(Messages.getString("NR_FriendProcess.204")) ) - 0; //$NON-NLS-1$
        }
        catch (Exception e)
        {
            System.err.println(Messages.getString("NR_FriendProcess.205") + e); //$NON-NLS-1$
        }

        try
        {
            // With a negative any.itemIdx only the summary toast appears: a failure count above 0
            // gives the count toast, none gives the success toast. PresentsGetting is cleared in
            // both modes.
            if (any.itemIdx < 0)
            {
                if (cnt > 0)
                    Menu.InsertToast( String.format( Messages.getString("NR_FriendProcess.206"), cnt), 1); //$NON-NLS-1$
                else
                    Menu.InsertToast( Messages.getString("NR_FriendProcess.207"), 0);
            }

            Popup.PresentsGetting = false;
        }
        catch (Exception e)
        {
            System.err.println(e);
        }

        return resultCheck;
    }


    /**
     * Reads the trumpet counter from the first element of the reply's array. A code other than 1
     * returns at once and leaves UserData untouched. On 1 the count, maximum and next trumpet time
     * are overwritten, and a parse failure after the code keeps that code as the return.
     */
    private int CheckTrumpet(JSONObject result)
    {
        int resultCheck = -1;

        try
        {
            JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.208")); //$NON-NLS-1$
            JSONObject jObj = userCount.getJSONObject(0);
            NET.DEBUG(Messages.getString("NR_FriendProcess.209"), jObj.toString()); //$NON-NLS-1$

            resultCheck = jObj.getInt(Messages.getString("NR_FriendProcess.210"));

            if (resultCheck != 1)
                return resultCheck;

            ud.TrumpetCount = jObj.getInt(Messages.getString("NR_FriendProcess.211"));
            ud.TrumpetCount_Max = jObj.getInt(Messages.getString("NR_FriendProcess.212"));
            ud.NextTrumpetTime = Utils.GetTime_Long( jObj.getString(Messages.getString("NR_FriendProcess.213")) ) - 0;
        }
        catch (Exception e)
        {
            System.err.println(e);
        }

        return resultCheck;
    }

    /**
     * Follows the same pattern as CheckTrumpet for the PVP trumpet count and next time, which
     * carry no maximum.
     */
    private int CheckPVPTrumpet(JSONObject result)
    {
        int resultCheck = -1;

        try
        {
            JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.214")); //$NON-NLS-1$
            JSONObject jObj = userCount.getJSONObject(0);
            NET.DEBUG(Messages.getString("NR_FriendProcess.215"), jObj.toString()); //$NON-NLS-1$

            resultCheck = jObj.getInt(Messages.getString("NR_FriendProcess.216"));

            if (resultCheck != 1)
                return resultCheck;

            ud.PVPTrumpetCount = jObj.getInt(Messages.getString("NR_FriendProcess.217"));
            ud.PVPNextTrumpetTime = Utils.GetTime_Long( jObj.getString(Messages.getString("NR_FriendProcess.218")) ) - 0;
        }
        catch (Exception e)
        {
            System.err.println(e);
        }

        return resultCheck;
    }

    /**
     * Follows the same pattern as CheckTrumpet for the history trumpet count and next time, which
     * carry no maximum.
     */
    private int CheckHistoryTrumpet(JSONObject result)
    {
        int resultCheck = -1;

        try
        {
            JSONArray userCount = (JSONArray) result.get(Messages.getString("NR_FriendProcess.219")); //$NON-NLS-1$
            JSONObject jObj = userCount.getJSONObject(0);
            NET.DEBUG(Messages.getString("NR_FriendProcess.220"), jObj.toString()); //$NON-NLS-1$

            resultCheck = jObj.getInt(Messages.getString("NR_FriendProcess.221"));

            if (resultCheck != 1)
                return resultCheck;

            ud.HistoryTrumpetCount = jObj.getInt(Messages.getString("NR_FriendProcess.222"));
            ud.HistoryNextTrumpetTime = Utils.GetTime_Long( jObj.getString(Messages.getString("NR_FriendProcess.223")) ) - 0;
        }
        catch (Exception e)
        {
            System.err.println(e);
        }

        return resultCheck;
    }
}
