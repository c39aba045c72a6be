/*
 * Loads server-supplied JSON configuration into the game's shared static fields.
 * SetGameServerAddress runs on its own and picks the connection page and CDN base from a small
 * address record. SetMasterDB walks a fixed list of named tables and hands each one to a private
 * parser. Each parser writes straight into static fields of other classes such as GameMain, PRICE,
 * MenuInfo, GuildAction and RaidData, then returns 1 on success or -1 on failure. The first -1
 * stops the whole load. The call order matters: several parsers size their arrays from values that
 * an earlier parser has just stored.
 */
package com.landetix.network;

import android.os.Message;

import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Game_History;
import com.landetix.sd3.GeneralDogam;
import com.landetix.sd3.GuildAction;
import com.landetix.sd3.KING_STAT_INFO;
import com.landetix.sd3.PVP;
import com.landetix.sd3.SERVER_EVENT;
import com.landetix.sd3.Utils;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.GameInfo;
import com.landetix.sd3.game.GuildSkill;
import com.landetix.sd3.game.PetInfo;
import com.landetix.sd3.game.gamedata.MISSION_DATA;
import com.landetix.sd3.game.gamedata.NDATA;
import com.landetix.sd3.menu.ItemInfo;
import com.landetix.sd3.menu.MenuInfo;
import com.landetix.sd3.menu.MenuString;
import com.landetix.sd3.menu.PRICE;
import com.landetix.sd3.pvp.LEAGE_INFO;
import com.landetix.sd3.pvp.TIER_INFO;
import com.landetix.sd3.raid.RaidData;
import com.landetix.sd3.war.WarRewardData;
import com.landetix.string.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static members, so callers use the class name and never create an instance. Every parser
 * reports back through an int status rather than an exception, and the caller tests each result
 * against -1.
 */
public class Set_MasterDB {

  /**
   * When set to true, SetMasterDB prints a marker to standard error before each group of tables.
   * If loading fails, the last marker printed shows which group was being read. It is off by
   * default and nothing in this class changes it.
   */
  static boolean MODE_SEARCH_ERROR = false;

  /**
   * Reads the first record of the address table and decides whether this client talks to the
   * non-live or the live server. It sets NET.CDN_URL, NET.ConnectPage and GameMain.REAL_SERVER,
   * and tells GameMain.ChannelHandler which branch was taken. It returns 1 on success, or -1 when
   * any key is missing or has the wrong type.
   */
  static int SetGameServerAddress(JSONObject json) {

    try {

      JSONObject jsonChildNode;
      JSONArray jsonMainNode;

      // Getting JSON Array
      jsonMainNode = json.getJSONArray(Messages.getString("Set_MasterDB.0")); //$NON-NLS-1$

      // Only element 0 is read and any further records are ignored. An empty array makes
      // getJSONObject throw JSONException, which the catch below turns into -1.
      jsonChildNode = jsonMainNode.getJSONObject(0);

      int SERVER_VERSION = jsonChildNode.getInt(Messages.getString("Set_MasterDB.1")); //$NON-NLS-1$

      String str;
      // A client whose version is at least the server's version number takes the non-live branch.
      // For example, VERSION_INT 120 against a server value of 118 goes here, and REAL_SERVER
      // becomes false. With a server value of 121 the live branch runs instead.
      if (GameMain.VERSION_INT >= SERVER_VERSION) {

        str = jsonChildNode.getString(Messages.getString("Set_MasterDB.2")); //$NON-NLS-1$

        // An explicit CDN address wins when present. isNull is true both for a missing key and for
        // a JSON null, and in either case the CDN URL is built from the chosen base address plus
        // the suffix from CDNString.
        if (!jsonChildNode.isNull("cdn_address")) //$NON-NLS-1$
          NET.CDN_URL = jsonChildNode.getString("cdn_address"); //$NON-NLS-1$
        else
          NET.CDN_URL = str + BaseActivity.gMain.CDNString();

        // The flag is set before the handler is told, so anything the handler reads already sees
        // the new value.
        GameMain.REAL_SERVER = false;
        if (GameMain.ChannelHandler != null) {
          // A new Message is built by hand, and handleMessage is called directly rather than
          // posted. The handler code therefore runs synchronously on the calling thread before
          // this method continues. arg1 0 marks the non-live branch and arg1 1 marks the live one.
          Message msg = new Message();
          msg.what = 0;
          msg.arg1 = 0;
          GameMain.ChannelHandler.handleMessage(msg);
        }
      } else {
        str = jsonChildNode.getString(Messages.getString("Set_MasterDB.3")); //$NON-NLS-1$

        // This mirrors the non-live branch but uses the live CDN key. When that key is absent or
        // null, it falls back to the live base address plus CDNString.
        if (!jsonChildNode.isNull("cdn_address_live")) //$NON-NLS-1$
          NET.CDN_URL = jsonChildNode.getString("cdn_address_live"); //$NON-NLS-1$
        else
          NET.CDN_URL = str + BaseActivity.gMain.CDNString();

        GameMain.REAL_SERVER = true;
        if (GameMain.ChannelHandler != null) {
          // Same synchronous notification as the other branch, with arg1 set to 1 so the handler
          // can tell the live branch apart.
          Message msg = new Message();
          msg.what = 0;
          msg.arg1 = 1;
          GameMain.ChannelHandler.handleMessage(msg);
        }
      }

      // For every country except CN and JP, the connection page is the chosen base address with
      // ConnString appended. For those two countries the base address is used unchanged.
      if (BaseActivity.THIS_COUNTRY != BaseActivity.COUNTRY.CN && BaseActivity.THIS_COUNTRY != BaseActivity.COUNTRY.JP) {
        NET.ConnectPage = str + BaseActivity.gMain.ConnString();
      } else {
        NET.ConnectPage = str;
      }
      return 1;
    } catch (JSONException e) {
      // Fields assigned before the failing key keep their new values. A failure part-way through
      // can therefore leave CDN_URL updated while ConnectPage still holds its previous value.
      System.err.println(e.toString());
      e.printStackTrace();
      return -1;
    }

  }

  /**
   * Runs every table parser in a fixed order against one JSON object and returns 1 only if all of
   * them succeed. Each required key is fetched with json.get and cast to JSONArray. A missing key
   * throws JSONException, and a non-array value throws ClassCastException. Both are caught at the
   * end and give -1. Tables already parsed before a failure keep their new data, because nothing
   * is rolled back.
   */
  static int SetMasterDB(JSONObject json) {
    JSONArray jsonMainNode;

    try {

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.4")); //$NON-NLS-1$
      // The cast gives no default. Every table in this required sequence must be present and must
      // be an array, or the whole load ends in the catch at the bottom.
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.5")); //$NON-NLS-1$
      // Each parser returns -1 on failure and the load stops right there. Later tables are left
      // holding whatever they held before this call.
      if (SetKingExpInfo(jsonMainNode) == -1)
        return -1;
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.6")); //$NON-NLS-1$
      if (SetKingSkillPriceInfo(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.7")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.8")); //$NON-NLS-1$
      if (SetGeneralUpgradeInfo(jsonMainNode) == -1)
        return -1;
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.9")); //$NON-NLS-1$
      if (SetSoldierUpgradeInfo(jsonMainNode) == -1)
        return -1;
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.10")); //$NON-NLS-1$
      if (SetPetUpgradeInfo(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.11")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.12")); //$NON-NLS-1$
      if (SetGameItemInfo(jsonMainNode) == -1)
        return -1;
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.13")); //$NON-NLS-1$
      if (SetShopRubyPrice(jsonMainNode) == -1)
        return -1;
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.14")); //$NON-NLS-1$
      if (SetShopGoldPrice(jsonMainNode) == -1)
        return -1;
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.15")); //$NON-NLS-1$
      if (SetShopCandyPrice(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.16")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.17")); //$NON-NLS-1$
      if (SetShopItemPrice(jsonMainNode) == -1)
        return -1;
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.18")); //$NON-NLS-1$
      if (SetMileageReward(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.19")); //$NON-NLS-1$
      if (SetMissionInfo(jsonMainNode) == -1)
        return -1;
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.20")); //$NON-NLS-1$
      if (SetDailyMissionInfo(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.21")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.22")); //$NON-NLS-1$
      if (SetAttendInfo(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println("aaaaaaaaaaaaaaaaaaaaaaa"); //$NON-NLS-1$
      // Four separate arrays are collected first because SetConfig reads one record from each. If
      // any one of these keys is missing, the load fails before SetConfig runs.
      JSONArray jsonInviteNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.23")); //$NON-NLS-1$
      JSONArray jsonFriendNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.24")); //$NON-NLS-1$
      JSONArray jsonDogamNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.25")); //$NON-NLS-1$
      JSONArray jsontaxNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.26")); //$NON-NLS-1$

      if (SetConfig(jsonInviteNode, jsonFriendNode, jsonDogamNode, jsontaxNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println("bbbbbbbbbbbbbbbbbbbbbb"); //$NON-NLS-1$

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.27")); //$NON-NLS-1$
      // SetStageStaticInfo resets the stage trumpet table and the drop table to the row count of
      // this array before filling them.
      if (SetStageStaticInfo(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.28")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.29")); //$NON-NLS-1$
      // The inventory, NPC and king-level tables are single-record configs. Only their first
      // element is read.
      if (SetInventoryInfo(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.30")); //$NON-NLS-1$
      if (SetNPCInfo(jsonMainNode) == -1)
        return -1;
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.31")); //$NON-NLS-1$
      if (SetKINGInfo(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.32")); //$NON-NLS-1$
      // This can raise GameMain.GENERAL_SHOP_MAX_GRADE but never lowers it, so a value from an
      // earlier load can survive.
      if (SetGeneralGambleShopInfo(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.33")); //$NON-NLS-1$
      if (SetKingArrowUpgradePriceInfo(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.34")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.35")); //$NON-NLS-1$
      // This must run before SetGeneralRemakePrice. It recomputes GameMain.MAX_GENERAL_GRADE, and
      // the remake-price arrays are sized from that value.
      if (SetGeneralDogamInfo(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.36")); //$NON-NLS-1$
      if (SetGeneralSlotPrice(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.37")); //$NON-NLS-1$
      if (SetGeneralSlotOpenTerms(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.38")); //$NON-NLS-1$
      if (SetPVPSlotUpgradePrice(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.39")); //$NON-NLS-1$
      // Tier and league tables are followed by display strings built from their numbers, so
      // Utils.GetMoneyNumber and the message strings must be usable at this point.
      if (SetPVPTierInfo(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.40")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.41")); //$NON-NLS-1$
      if (SetPVPLeagueInfo(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.42")); //$NON-NLS-1$
      // Server state and version checks only record values. Deciding what to do about maintenance
      // or an outdated client is left to the code that reads the GameMain fields.
      if (CheckServerState(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.43")); //$NON-NLS-1$
      if (CheckServerVersion(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.44")); //$NON-NLS-1$
      if (GetServerEvent(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.45")); //$NON-NLS-1$
      if (GetFreeTime(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.46")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.47")); //$NON-NLS-1$
      if (GetConfigOther(jsonMainNode) == -1)
        return -1;


      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.48")); //$NON-NLS-1$
      if (GetConfigMonth(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.49")); //$NON-NLS-1$
      if (GetConfigTrumpet(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.50")); //$NON-NLS-1$
      if (GetConfigPVP(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.51")); //$NON-NLS-1$
      // GetConfigGeneralUpgrade stores GENERAL_OVER_POWER_MAX, which GetOverPowerPrice uses
      // immediately after as an array dimension. Swapping the two calls would size that array from
      // a stale or zero value.
      if (GetConfigGeneralUpgrade(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.52")); //$NON-NLS-1$
      if (GetOverPowerPrice(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.53")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.54")); //$NON-NLS-1$
      // The guild level table, the member level table and the guild config are read in sequence.
      // GetGuildUserLevelInfo also sets GUILD_MAX_USER_LEVEL from its row count.
      if (GetGuildLevelInfo(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.55")); //$NON-NLS-1$
      if (GetGuildUserLevelInfo(jsonMainNode) == -1)
        return -1;
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.56")); //$NON-NLS-1$
      if (GetGuildConfig(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.57")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.58")); //$NON-NLS-1$
      if (GetKingStat(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.59")); //$NON-NLS-1$
      if (GetRaidSlotUpgradePrice(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.60")); //$NON-NLS-1$
      // GetRaidConfig stores BOSS_COUNT and BOSS_MAX_LEVEL. GetRaidBossInfo, called further down,
      // uses both to size its arrays and bound its loop, so it must keep coming after this call.
      if (GetRaidConfig(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.61")); //$NON-NLS-1$
      // Unlike the other parsers, SetItemInfo does part of its work after its own try block. An
      // exception there escapes to the catch of this method instead of returning -1 from the
      // parser, but the outcome here is still -1.
      if (SetItemInfo(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.62")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.63")); //$NON-NLS-1$
      if (SetItemPrice(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.64")); //$NON-NLS-1$
      if (SetItemGeneralBonusExplan(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.65")); //$NON-NLS-1$
      if (SetPetExPrice(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.66")); //$NON-NLS-1$
      if (SetGeneralRemakePrice(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.67")); //$NON-NLS-1$
      // Guild war settings and both war reward tables come before the raid boss table. That boss
      // table is the first place the raid config read earlier is actually consumed.
      if (SetGuildWar(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.68")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.69")); //$NON-NLS-1$
      if (SetGuildWar_PP_Reward(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.70")); //$NON-NLS-1$
      if (SetGuildWar_Gold_Reward(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.71")); //$NON-NLS-1$
      if (GetRaidBossInfo(jsonMainNode) == -1)
        return -1;


      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.72")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.73")); //$NON-NLS-1$
      if (Set_Item_Price(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.74")); //$NON-NLS-1$
      if (Set_Guild_Skill(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.75")); //$NON-NLS-1$
      if (Set_Guild_Dep_Skill_Price(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.76")); //$NON-NLS-1$
      if (Set_Relic_Grade_Info(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.77")); //$NON-NLS-1$
      // Set_Config_Relic sets RELIC_KIND_COUNT and RELIC_GRADE_COUNT. Set_Relic_Stat_Info uses
      // both as dimensions a few calls later.
      if (Set_Config_Relic(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.78")); //$NON-NLS-1$
      if (Set_History_Reward(jsonMainNode) == -1)
        return -1;

      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.79")); //$NON-NLS-1$
      if (Set_Config_History(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.80")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.81")); //$NON-NLS-1$
      if (Set_Relic_Stat_Info(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.82")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.83")); //$NON-NLS-1$
      if (Set_History_Slot_Price(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.84")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.85")); //$NON-NLS-1$
      // The super-power price table has a fixed second dimension of 10 and does not depend on the
      // general-upgrade config, so its place in the sequence is free.
      if (GetSuperPowerPrice(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.368")); //$NON-NLS-1$
      jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.369")); //$NON-NLS-1$
      // An empty war reward array is accepted and leaves the previous GameMain.WAR_REWARD_DATA in
      // place.
      if (GetWarGroupPointReward(jsonMainNode) == -1)
        return -1;

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.370")); //$NON-NLS-1$

      // Event tables are optional. The inner try only absorbs a missing key or a bad cast, which
      // is logged, and loading then continues. A parser that returns -1 still aborts the whole
      // load through the return inside this block.
      if (GameMain.EVENT_CONFIG) {
        try {
          jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.87")); //$NON-NLS-1$
          if (SetConfigStageBonus(jsonMainNode) == -1)
            return -1;
          jsonMainNode = (JSONArray) json.get(Messages.getString("Set_MasterDB.88")); //$NON-NLS-1$
          if (SetConfigEvent(jsonMainNode) == -1)
            return -1;
        } catch (Exception e) {
          // Only a message is printed here. Any event fields already set before the failing key
          // stay set.
          System.err.println(Messages.getString("Set_MasterDB.89")); //$NON-NLS-1$
        }
      }

      if (MODE_SEARCH_ERROR)
        System.err.println(Messages.getString("Set_MasterDB.90")); //$NON-NLS-1$
      // pid가 null일경우가 있다
      if (!json.isNull("static_tbl_billing")) { //$NON-NLS-1$
        // JSONObject.isNull is true for an absent key as well as a JSON null. When the billing
        // table is absent, PRICE.PIDToPrice keeps whatever it held before.
        jsonMainNode = (JSONArray) json.get("static_tbl_billing");
        if (GetPIDPiceInfo(jsonMainNode) == -1)
          return -1;
      }

      // 세금에 대한 정보 값을 각값들로 받아준다.
      if (VER_CONFIG.MAIN_MENU_VER == 1 && VER_CONFIG.GET_TAX) {
        // The && short-circuits. A table is parsed only when its key is present and non-null, and
        // a present table that fails to parse still aborts the load. Both tax tables are skipped
        // entirely unless MAIN_MENU_VER is 1 and GET_TAX is on.
        if (!json.isNull("config_Tax") && GetTaxData((JSONArray) json.get("config_Tax")) == -1) //$NON-NLS-1$
          return -1;

        if (!json.isNull("static_tbl_tax") && SetTaxLevelUPRuby((JSONArray) json.get("static_tbl_tax")) == -1) //$NON-NLS-1$
          return -1;
      }

      // update check popup
      if (!json.isNull("update_check") && Set_Update_Check((JSONArray) json.get("update_check")) == -1) //$NON-NLS-1$
        return -1;

      // The coin event table is optional in the same way. When the key is absent,
      // GAMBLE_COIN_EVENT_IMG is not rebuilt.
      if (!json.isNull("static_tbl_coinevent") && SetCoinevent((JSONArray) json.get("static_tbl_coinevent")) == -1) //$NON-NLS-1$
        return -1;

      // Reaching this point means every required parser returned 1 and every optional one either
      // succeeded or was skipped.
      return 1;
    } catch (Exception e) {
      // One generic message covers every failure in the sequence. Turning on MODE_SEARCH_ERROR is
      // the way to see which step was reached.
      System.err.println(Messages.getString("Set_MasterDB.91")); //$NON-NLS-1$
      return -1;
    }

  }


  /**
   * Copies four tax settings from the first record into GameMain. Any missing key logs the error
   * and returns -1. Fields assigned before the failing key keep their new values.
   */
  private static int GetTaxData(final JSONArray jsonMainNode) {
    JSONObject jsonChildNode;
    try {
      jsonChildNode = jsonMainNode.getJSONObject(0);
      GameMain.TAX_UPGRADE_MAX = jsonChildNode.getInt("tax_upgrade_max"); //$NON-NLS-1$
      GameMain.TAX_TIME_LIMIT = jsonChildNode.getInt("tax_time_limit");   //$NON-NLS-1$
      GameMain.TAX_DEFAULT = jsonChildNode.getInt("tax_default");         //$NON-NLS-1$
      GameMain.TAX_CHAPTER = jsonChildNode.getInt("tax_chapter");         //$NON-NLS-1$
    } catch (Exception e) {
      System.err.println("GetTaxData:" + e); //$NON-NLS-1$
      return -1;
    }
    return 1;
  }

  /**
   * Builds a per-level ruby cost table with one slot per row. Levels in the data are 1-based and
   * are stored at level - 1, so level 1 lands in slot 0. With 10 rows, the levels must fall in
   * 1..10; a level of 0 or 11 throws and returns -1. Levels missing from the data leave their slot
   * at 0.
   */
  private static int SetTaxLevelUPRuby(final JSONArray jsonMainNode) {
    JSONObject jsonChildNode;

    try {
      GameMain.TAX_LEVELUP_PAY = new int[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        jsonChildNode = jsonMainNode.getJSONObject(i);
        final int level = jsonChildNode.getInt("level");       //$NON-NLS-1$
        int useRuby = jsonChildNode.getInt("use_ruby");  //$NON-NLS-1$

        GameMain.TAX_LEVELUP_PAY[level - 1] = useRuby;
      }
    } catch (Exception e) {
      System.err.println("SetTaxLevelUPRuby:" + e); //$NON-NLS-1$
      return -1;
    }

    return 1;
  }


  /**
   * Only the first record is read. Its first time key is required, and a failure there returns -1
   * with no log. Every later key is optional: when it is absent or null, the matching GameMain
   * field keeps its previous value.
   */
  private static int SetConfigEvent(JSONArray jsonMainNode) {
    JSONObject jsonChildNode;
    try {
      jsonChildNode = jsonMainNode.getJSONObject(0);
      // Times come in as strings and are converted by Utils.GetTime_Long into the long form used
      // for the other event fields.
      GameMain.GAMBLE_COIN_EVENT_TIME = Utils.GetTime_Long(jsonChildNode.getString(Messages.getString("Set_MasterDB.92"))); //$NON-NLS-1$

      if (!jsonChildNode.isNull("shop_event_start_time"))
        GameMain.STORE_1000_START_TIME = Utils.GetTime_Long(jsonChildNode.getString("shop_event_start_time"));

      if (!jsonChildNode.isNull("shop_event_end_time"))
        GameMain.STORE_1000_END_TIME = Utils.GetTime_Long(jsonChildNode.getString("shop_event_end_time"));


      if (!jsonChildNode.isNull("thief_event_start_time"))
        GameMain.EVENT_THIEF_START = Utils.GetTime_Long(jsonChildNode.getString("thief_event_start_time"));

      if (!jsonChildNode.isNull("thief_event_end_time"))
        GameMain.EVENT_THIEF_END = Utils.GetTime_Long(jsonChildNode.getString("thief_event_end_time"));

      // Any non-zero value turns the flag on, so 2 means true just as 1 does.
      if (!jsonChildNode.isNull("event_snow"))
        GameMain.EVENT_SNOW = jsonChildNode.getInt("event_snow") == 0 ? false : true;

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Reads three event settings from the first record into GameInfo. Any missing key returns -1
   * without logging, and the caller then aborts the load.
   */
  private static int SetConfigStageBonus(JSONArray jsonMainNode) {
    JSONObject jsonChildNode;
    try {
      jsonChildNode = jsonMainNode.getJSONObject(0);
      GameInfo.Config_event_season = jsonChildNode.getInt(Messages.getString("Set_MasterDB.93")); //$NON-NLS-1$
      GameInfo.Config_event_pvp = jsonChildNode.getInt(Messages.getString("Set_MasterDB.94")); //$NON-NLS-1$
      GameInfo.Config_event_bingo = jsonChildNode.getInt(Messages.getString("Set_MasterDB.95")); //$NON-NLS-1$

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Builds the king experience table. Levels are 1-based in the data, so a row for level 3 fills
   * KingExp[2]. Each level from 1 to the row count should appear once. A duplicate overwrites the
   * earlier value, and an out-of-range level throws and returns -1.
   */
  private static int SetKingExpInfo(JSONArray jsonMainNode) {
    try {
      GameInfo.KingExp = new int[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int Idx = jsonChildNode.getInt(Messages.getString("Set_MasterDB.96")) - 1; //$NON-NLS-1$
        int exp = jsonChildNode.getInt(Messages.getString("Set_MasterDB.97")); //$NON-NLS-1$
        GameInfo.KingExp[Idx] = exp;
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  private static int SetKingSkillPriceInfo(JSONArray jsonMainNode) {
    try {
      // Two rows with one column per level. Row 0 takes the first price field and row 1 the
      // second, both stored at the 1-based level minus one.
      PRICE.Upgrade_King_Stat_Price = new int[2][jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int Idx = jsonChildNode.getInt(Messages.getString("Set_MasterDB.98")) - 1; //$NON-NLS-1$
        int sg = jsonChildNode.getInt(Messages.getString("Set_MasterDB.99")); //$NON-NLS-1$
        int sc = jsonChildNode.getInt(Messages.getString("Set_MasterDB.100")); //$NON-NLS-1$
        PRICE.Upgrade_King_Stat_Price[0][Idx] = sg;
        PRICE.Upgrade_King_Stat_Price[1][Idx] = sc;
      }
    } catch (Exception e) {
      return -1;
    }

    return 1;
  }

  /**
   * The grade field is used directly as the row index, so grades must run from 0 to rowCount - 1.
   * Each row holds five values in the order the keys are read. The local info array only stages
   * them before they are copied into the table.
   */
  private static int SetGeneralUpgradeInfo(JSONArray jsonMainNode) {
    try {
      PRICE.General_Upgrade_Info = new int[jsonMainNode.length()][5];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int grade = jsonChildNode.getInt(Messages.getString("Set_MasterDB.101")); //$NON-NLS-1$
        int[] info = new int[5];
        info[0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.102")); //$NON-NLS-1$
        info[1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.103")); //$NON-NLS-1$
        info[2] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.104")); //$NON-NLS-1$
        info[3] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.105")); //$NON-NLS-1$
        info[4] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.106")); //$NON-NLS-1$

        PRICE.General_Upgrade_Info[grade][0] = info[0];
        PRICE.General_Upgrade_Info[grade][1] = info[1];
        PRICE.General_Upgrade_Info[grade][2] = info[2];
        PRICE.General_Upgrade_Info[grade][3] = info[3];
        PRICE.General_Upgrade_Info[grade][4] = info[4];
      }
    } catch (Exception e) {
      return -1;
    }

    return 1;
  }

  private static int SetSoldierUpgradeInfo(JSONArray jsonMainNode) {
    try {
      // The index field is used unchanged as the slot, so indices must be 0-based and below the
      // row count.
      PRICE.UnitUpgradePrice = new int[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int Idx = jsonChildNode.getInt(Messages.getString("Set_MasterDB.107")); //$NON-NLS-1$
        int price = jsonChildNode.getInt(Messages.getString("Set_MasterDB.108")); //$NON-NLS-1$
        PRICE.UnitUpgradePrice[Idx] = price;
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  private static int SetPetUpgradeInfo(JSONArray jsonMainNode) {
    try {
      // Unlike most tables here, this one has a fixed 20 rows with PET_MAX_LEVEL columns and is
      // not sized by the row count. Pet ids and levels arrive 1-based: a row for pet 4 at level 2
      // is stored at [3][1]. An id above 20 throws and returns -1.
      PetInfo.PetUpgradePrice = new int[20][PetInfo.PET_MAX_LEVEL()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int id = jsonChildNode.getInt(Messages.getString("Set_MasterDB.109")) - 1; //$NON-NLS-1$
        int level = jsonChildNode.getInt(Messages.getString("Set_MasterDB.110")) - 1; //$NON-NLS-1$
        int price = jsonChildNode.getInt(Messages.getString("Set_MasterDB.111")); //$NON-NLS-1$
        PetInfo.PetUpgradePrice[id][level] = price;
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }


  /**
   * Each row carries a type and a price. Type 0 sets the retry price and type 1 sets the
   * general-revival price. Any other type is silently ignored, and a repeated type keeps its last
   * price.
   */
  private static int SetGameItemInfo(JSONArray jsonMainNode) {
    try {
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int type = jsonChildNode.getInt(Messages.getString("Set_MasterDB.112")); //$NON-NLS-1$
        int price = jsonChildNode.getInt(Messages.getString("Set_MasterDB.113")); //$NON-NLS-1$
        switch (type) {
          case 0:
            PRICE.RETRY_PRICE = price;
            break;
          case 1: // 장군 부활 보석
            PRICE.GENERAL_REVIVAL_PRICE = price;
            break;
        }
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  private static int SetShopRubyPrice(JSONArray jsonMainNode) {
    try {
      // The index field picks the row, so it must be 0-based and below the row count. Columns 0 to
      // 2 take the three values in the order they are read.
      PRICE.Shop_Ruby_Price = new int[jsonMainNode.length()][3];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int Idx = jsonChildNode.getInt(Messages.getString("Set_MasterDB.114")); //$NON-NLS-1$
        int sac = jsonChildNode.getInt(Messages.getString("Set_MasterDB.115")); //$NON-NLS-1$
        int sr = jsonChildNode.getInt(Messages.getString("Set_MasterDB.116")); //$NON-NLS-1$
        int ac = jsonChildNode.getInt(Messages.getString("Set_MasterDB.117")); //$NON-NLS-1$
        PRICE.Shop_Ruby_Price[Idx][0] = sac;
        PRICE.Shop_Ruby_Price[Idx][1] = sr;
        PRICE.Shop_Ruby_Price[Idx][2] = ac;

      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  private static int SetShopGoldPrice(JSONArray jsonMainNode) {
    try {
      // This has the same layout and rules as the ruby shop table, filled into the gold shop price
      // array.
      PRICE.Shop_Gold_Price = new int[jsonMainNode.length()][3];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int Idx = jsonChildNode.getInt(Messages.getString("Set_MasterDB.118")); //$NON-NLS-1$
        int sac = jsonChildNode.getInt(Messages.getString("Set_MasterDB.119")); //$NON-NLS-1$
        int sr = jsonChildNode.getInt(Messages.getString("Set_MasterDB.120")); //$NON-NLS-1$
        int ac = jsonChildNode.getInt(Messages.getString("Set_MasterDB.121")); //$NON-NLS-1$
        PRICE.Shop_Gold_Price[Idx][0] = sac;
        PRICE.Shop_Gold_Price[Idx][1] = sr;
        PRICE.Shop_Gold_Price[Idx][2] = ac;

      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * The storage column order differs from the read order. Column 0 gets the first price, column 1
   * the third, column 2 the fourth, and the second value read goes last, into column 3. Code
   * reading this table must use these column positions.
   */
  private static int SetShopCandyPrice(JSONArray jsonMainNode) {
    try {
      PRICE.Shop_Candy_Price = new int[jsonMainNode.length()][4];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int Idx = jsonChildNode.getInt(Messages.getString("Set_MasterDB.122")); //$NON-NLS-1$
        int sc300 = jsonChildNode.getInt(Messages.getString("Set_MasterDB.123")); //$NON-NLS-1$
        int fr = jsonChildNode.getInt(Messages.getString("Set_MasterDB.124")); //$NON-NLS-1$
        int sc = jsonChildNode.getInt(Messages.getString("Set_MasterDB.125")); //$NON-NLS-1$
        int ac = jsonChildNode.getInt(Messages.getString("Set_MasterDB.126")); //$NON-NLS-1$
        PRICE.Shop_Candy_Price[Idx][0] = sc300;
        PRICE.Shop_Candy_Price[Idx][1] = sc;
        PRICE.Shop_Candy_Price[Idx][2] = ac;
        PRICE.Shop_Candy_Price[Idx][3] = fr;
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * The index field is the slot, so it must be 0-based and below the row count. Slots no row names
   * stay 0.
   */
  private static int SetShopItemPrice(JSONArray jsonMainNode) {
    try {
      PRICE.Shop_Item_Price = new int[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int Idx = jsonChildNode.getInt(Messages.getString("Set_MasterDB.127")); //$NON-NLS-1$
        int price = jsonChildNode.getInt(Messages.getString("Set_MasterDB.128")); //$NON-NLS-1$
        PRICE.Shop_Item_Price[Idx] = price;
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * The index here is 1-based with fixed meanings: 1 sets gold, 2 sets ruby and 3 sets candy.
   * Other values are ignored, and an absent index leaves that reward at its previous value.
   */
  private static int SetMileageReward(JSONArray jsonMainNode) {
    try {
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int Idx = jsonChildNode.getInt(Messages.getString("Set_MasterDB.129")); //$NON-NLS-1$
        int price = jsonChildNode.getInt(Messages.getString("Set_MasterDB.130")); //$NON-NLS-1$
        switch (Idx) {
          case 1:
            PRICE.MILEAGE_REWORD_GOLD = price;
            break;
          case 2:
            PRICE.MILEAGE_REWORD_RUBY = price;
            break;
          case 3:
            PRICE.MILEAGE_REWORD_CANDY = price;
            break;
        }
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }


  /**
   * The data is expected to hold five rows per mission, one for each level. The mission count is
   * the row count divided by five, and every row writes into the mission given by its 1-based
   * type.
   */
  private static int SetMissionInfo(JSONArray jsonMainNode) {
    try {
      // Integer division sets the mission count. 20 rows give 4 missions; 22 rows also give 4, and
      // any row whose type is above 4 then throws and returns -1.
      GameMain.MissionData = new MISSION_DATA[jsonMainNode.length() / 5];
      GameMain.MissionSort = new int[GameMain.MissionData.length];

      for (int i = 0; i < jsonMainNode.length() / 5; i++) GameMain.MissionData[i] = new MISSION_DATA();
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

        final int type = jsonChildNode.getInt(Messages.getString("Set_MasterDB.131"));           //$NON-NLS-1$
        final int level = jsonChildNode.getInt(Messages.getString("Set_MasterDB.132"));               //$NON-NLS-1$

        // Types are 1-based, so type 1 fills MissionData[0]. All five level rows of one type
        // update the same MISSION_DATA object.
        final MISSION_DATA data = GameMain.MissionData[type - 1];

        data.Title = jsonChildNode.getString(Messages.getString("Set_MasterDB.133"));           //$NON-NLS-1$
        data.type = type;
        data.Explan = jsonChildNode.getString(Messages.getString("Set_MasterDB.134"));          //$NON-NLS-1$
        // The level field is used directly as the index into the per-level arrays of MISSION_DATA,
        // so it must fit within their size there.
        data.target_count[level] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.135"));           //$NON-NLS-1$
        data.reward_type[level] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.136"));  //$NON-NLS-1$
        data.reward_count[level] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.137"));             //$NON-NLS-1$

        // Title, Explan and NowCount are written again by every level row of the mission, so the
        // last row read for a type decides them.
        data.NowCount = jsonChildNode.getInt(Messages.getString("Set_MasterDB.138"));                 //$NON-NLS-1$
        // Missions in this table always get five levels, no matter how many rows actually named
        // that type.
        data.endLevel = 5;

      }
    } catch (Exception e) {
      return -1;
    }

    return 1;
  }

  /**
   * Daily missions have one row each and a single level. The array is sized by the row count, and
   * each row's 1-based type picks its slot, so the types must be exactly 1..rowCount. A type
   * outside that range throws and returns -1.
   */
  private static int SetDailyMissionInfo(JSONArray jsonMainNode) {
    try {
      GameMain.DailyMissionData = new MISSION_DATA[jsonMainNode.length()];
      GameMain.DailyMissionSort = new int[GameMain.DailyMissionData.length];

      for (int i = 0; i < jsonMainNode.length(); i++) GameMain.DailyMissionData[i] = new MISSION_DATA();
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode;
        jsonChildNode = jsonMainNode.getJSONObject(i);

        final int type = jsonChildNode.getInt(Messages.getString("Set_MasterDB.139"));           //$NON-NLS-1$
        final MISSION_DATA data = GameMain.DailyMissionData[type - 1];
        data.Title = jsonChildNode.getString(Messages.getString("Set_MasterDB.140"));           //$NON-NLS-1$
        data.type = type;
        data.Explan = jsonChildNode.getString(Messages.getString("Set_MasterDB.141"));          //$NON-NLS-1$
        data.target_count[0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.142"));           //$NON-NLS-1$
        data.reward_type[0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.143"));  //$NON-NLS-1$
        data.reward_count[0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.144"));             //$NON-NLS-1$

        // A single level means only index 0 of the per-level arrays is filled for daily missions.
        data.endLevel = 1;
      }
    } catch (Exception e) {
      return -1;
    }

    return 1;
  }

  /**
   * The day field is 1-based, so a row for day 7 fills row 6. Column 0 takes the ruby reward and
   * column 1 the gold reward.
   */
  private static int SetAttendInfo(JSONArray jsonMainNode) {
    try {
      MenuInfo.AttendReward = new int[jsonMainNode.length()][2];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int day = jsonChildNode.getInt(Messages.getString("Set_MasterDB.145")) - 1; //$NON-NLS-1$
        int ruby = jsonChildNode.getInt(Messages.getString("Set_MasterDB.146")); //$NON-NLS-1$
        int gold = jsonChildNode.getInt(Messages.getString("Set_MasterDB.147")); //$NON-NLS-1$
        MenuInfo.AttendReward[day][0] = ruby;
        MenuInfo.AttendReward[day][1] = gold;
      }
    } catch (Exception e) {
      return -1;
    }

    return 1;
  }

  /**
   * Reads one record from each of four arrays: invite limits, friend point rules, the
   * general-catalog size and tax timing. The invite, friend and tax arrays must each have an
   * element 0. Any exception returns -1 and leaves earlier assignments in place.
   */
  private static int SetConfig(JSONArray jsonInviteNode, JSONArray jsonFriendNode, JSONArray jsonDogamNode, JSONArray jsonTaxNode) {
    try {
      JSONObject jsonChildNode;

      jsonChildNode = jsonInviteNode.getJSONObject(0);
      MenuInfo.DAY_LIMIT_INVITE_COUNT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.148")); //$NON-NLS-1$
      MenuInfo.INVITE_NEXT_DELAY = jsonChildNode.getInt(Messages.getString("Set_MasterDB.149")); //$NON-NLS-1$

      jsonChildNode = jsonFriendNode.getJSONObject(0);
      MenuInfo.DAY_LIMIT_FRIENDLY_POINT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.150")); //$NON-NLS-1$
      MenuInfo.FRIEND_POINT_BY_ATTEND = jsonChildNode.getInt(Messages.getString("Set_MasterDB.151")); //$NON-NLS-1$
      MenuInfo.FRIEND_POINT_BY_INVITE = jsonChildNode.getInt(Messages.getString("Set_MasterDB.152")); //$NON-NLS-1$
      MenuInfo.FRIEND_POINT_BY_SEND_TRUMPET = jsonChildNode.getInt(Messages.getString("Set_MasterDB.153")); //$NON-NLS-1$
      MenuInfo.FRIEND_POINT_BY_TAX = jsonChildNode.getInt(Messages.getString("Set_MasterDB.154")); //$NON-NLS-1$

      // JSONArray.isNull(0) is true when the array is empty or its first element is null. In that
      // case totalGeneralShopCount and GDogam keep their previous values and are not rebuilt.
      if (!jsonDogamNode.isNull(0)) {
        jsonChildNode = jsonDogamNode.getJSONObject(0);
        GameMain.totalGeneralShopCount = jsonChildNode.getInt(Messages.getString("Set_MasterDB.155")); //$NON-NLS-1$
        // The catalog is rebuilt with a fresh GeneralDogam for every slot. Any per-slot state an
        // earlier load left in the old array is dropped.
        GameMain.GDogam = new GeneralDogam[GameMain.totalGeneralShopCount];
        for (int i = 0; i < GameMain.totalGeneralShopCount; i++) {
          GameMain.GDogam[i] = new GeneralDogam();
        }
      }

      jsonChildNode = jsonTaxNode.getJSONObject(0);

      MenuInfo.TAX_GET_DELAY_TIME = jsonChildNode.getInt(Messages.getString("Set_MasterDB.156")); //$NON-NLS-1$
      MenuInfo.TAX_GET_MINUS_TIME = jsonChildNode.getInt(Messages.getString("Set_MasterDB.157")); //$NON-NLS-1$
      MenuInfo.TAX_COUNT_BY_KING = jsonChildNode.getInt(Messages.getString("Set_MasterDB.158")); //$NON-NLS-1$

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Resets the stage tables to the row count. The stage field is used directly as the index, so
   * stages must be 0-based and below the row count.
   */
  private static int SetStageStaticInfo(JSONArray jsonMainNode) {

    try {
      // InitStage_Use_Trumpet must run before the SetStage_Use_Trumpet calls in the loop, so the
      // trumpet table exists and has the right size.
      MenuInfo.InitStage_Use_Trumpet(jsonMainNode.length());
      MenuInfo.Stage_Drop_General = new int[jsonMainNode.length()][2];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int stage = jsonChildNode.getInt(Messages.getString("Set_MasterDB.159")); //$NON-NLS-1$

        MenuInfo.SetStage_Use_Trumpet(stage, jsonChildNode.getInt(Messages.getString("Set_MasterDB.160"))); //$NON-NLS-1$

        MenuInfo.Stage_Drop_General[stage][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.161")); //$NON-NLS-1$
        MenuInfo.Stage_Drop_General[stage][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.162")); //$NON-NLS-1$
      }

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Reads inventory upgrade pricing and slot counts from the first record. A missing key returns
   * -1, and the fields set before it keep their new values.
   */
  private static int SetInventoryInfo(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      PRICE.INVEN_UPGRADE_PRICE_DEFAULT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.163")); //$NON-NLS-1$
      PRICE.INVEN_UPGRADE_PRICE_PLUS = jsonChildNode.getInt(Messages.getString("Set_MasterDB.164")); //$NON-NLS-1$
      MenuInfo.MAX_INVEN_COUNT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.165")); //$NON-NLS-1$
      MenuInfo.INVEN_UPGRADE_COUNT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.166")); //$NON-NLS-1$
      MenuInfo.INVEN_DEFAULT_COUNT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.167")); //$NON-NLS-1$

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }


  /**
   * Single-value config: stores the NPC cap from the first record.
   */
  private static int SetNPCInfo(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      NDATA.MAX_NPC_COUNT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.168")); //$NON-NLS-1$

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }


  /**
   * Stores three level caps from the first record. The per-level tables parsed elsewhere do not
   * check against these caps.
   */
  private static int SetKINGInfo(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      GameMain.KING_MAX_LEVEL = jsonChildNode.getInt(Messages.getString("Set_MasterDB.169")); //$NON-NLS-1$
      GameMain.KING_ARROW_MAX_LEVEL = jsonChildNode.getInt(Messages.getString("Set_MasterDB.170")); //$NON-NLS-1$
      GameMain.SOLDIER_MAX_LEVEL = jsonChildNode.getInt(Messages.getString("Set_MasterDB.171")); //$NON-NLS-1$

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }


  /**
   * Unlike most tables, rows are stored by their position in the array, not by an index field. The
   * potion columns are allocated and filled only when MAIN_MENU_VER is 1.
   */
  private static int SetGeneralGambleShopInfo(JSONArray jsonMainNode) {
    try {
      MenuInfo.GeneralShop_GradeInfo = new int[jsonMainNode.length()][2];
      if (VER_CONFIG.MAIN_MENU_VER == 1)
        MenuInfo.GeneralShop_PotionInfo = new int[jsonMainNode.length()][3];
      PRICE.General_Shop_Price = new int[jsonMainNode.length()][2];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        PRICE.General_Shop_Price[i][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.172")); //$NON-NLS-1$
        PRICE.General_Shop_Price[i][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.173")); //$NON-NLS-1$
        MenuInfo.GeneralShop_GradeInfo[i][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.174")); //$NON-NLS-1$
        MenuInfo.GeneralShop_GradeInfo[i][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.175")); //$NON-NLS-1$

        // The running maximum is compared with the existing GENERAL_SHOP_MAX_GRADE, which is not
        // reset first. If a previous load had a higher grade, that higher value stays.
        if (GameMain.GENERAL_SHOP_MAX_GRADE < MenuInfo.GeneralShop_GradeInfo[i][1])
          GameMain.GENERAL_SHOP_MAX_GRADE = MenuInfo.GeneralShop_GradeInfo[i][1];

        if (VER_CONFIG.MAIN_MENU_VER == 1) {
          MenuInfo.GeneralShop_PotionInfo[i][0] = jsonChildNode.getInt("type");   //$NON-NLS-1$
          MenuInfo.GeneralShop_PotionInfo[i][1] = jsonChildNode.getInt("amount"); //$NON-NLS-1$
          MenuInfo.GeneralShop_PotionInfo[i][2] = jsonChildNode.getInt("gamble_count");  //$NON-NLS-1$
        }
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * The index field is the slot. It must be 0-based and below the row count.
   */
  private static int SetKingArrowUpgradePriceInfo(JSONArray jsonMainNode) {
    try {
      PRICE.King_Arrow_Upgrade_Price = new int[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int Idx = jsonChildNode.getInt(Messages.getString("Set_MasterDB.176")); //$NON-NLS-1$
        int sr = jsonChildNode.getInt(Messages.getString("Set_MasterDB.177")); //$NON-NLS-1$
        PRICE.King_Arrow_Upgrade_Price[Idx] = sr;
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Builds the general catalog table, a map from grade to general indices, and the grade count.
   * The index field picks the row and must be 0-based and below the row count. Column 1 is the
   * value treated as the grade.
   */
  private static int SetGeneralDogamInfo(JSONArray jsonMainNode) {

    try {
      JSONObject jsonChildNode;
      MenuInfo.General_Dogam_Info = new int[jsonMainNode.length()][3];
      int j;
      MenuInfo.Grade_GeneralList = new HashMap<>();
      // The grade maximum is reset before the scan, so a lower maximum in new data replaces a
      // higher one from an earlier load.
      GameMain.MAX_GENERAL_GRADE = 0;

      for (int i = 0; i < jsonMainNode.length(); i++) {
        jsonChildNode = jsonMainNode.getJSONObject(i);
        j = jsonChildNode.getInt(Messages.getString("Set_MasterDB.178")); //$NON-NLS-1$

        MenuInfo.General_Dogam_Info[j][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.179")); //$NON-NLS-1$
        MenuInfo.General_Dogam_Info[j][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.180")); //$NON-NLS-1$
        MenuInfo.General_Dogam_Info[j][2] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.181")); //$NON-NLS-1$

        // 등급별 장군 목록
        if (!MenuInfo.Grade_GeneralList.containsKey(MenuInfo.General_Dogam_Info[j][1])) {
          // The first general seen for a grade creates that grade's list, and later ones are
          // appended. Each list therefore holds general indices in the order the rows appear.
          ArrayList<Integer> general_info = new ArrayList<>();
          general_info.add(j);
          MenuInfo.Grade_GeneralList.put(MenuInfo.General_Dogam_Info[j][1], general_info);
        } else {
          MenuInfo.Grade_GeneralList.get(MenuInfo.General_Dogam_Info[j][1]).add(j);
        }

        // After the loop the maximum is incremented by one, because grades start at 0. A highest
        // grade of 6 gives MAX_GENERAL_GRADE 7, and an empty table gives 1.
        if (MenuInfo.General_Dogam_Info[j][1] > GameMain.MAX_GENERAL_GRADE)
          GameMain.MAX_GENERAL_GRADE = MenuInfo.General_Dogam_Info[j][1];

      }
      // 0부터 시작하는 등급이므로 1 증가
      GameMain.MAX_GENERAL_GRADE++;

      // This must run after the catalog and grade lists are complete, since it rebuilds the
      // catalog star text from them.
      MenuString.MakeDogamStarInfoText(); // 도감 장군 별 설명 재설정 해준다.

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * The slot field is 1-based, so slot 1 is stored at index 0.
   */
  private static int SetGeneralSlotPrice(JSONArray jsonMainNode) {
    try {
      PRICE.GeneralSlot_UpgradePrice = new int[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int Min_slot = jsonChildNode.getInt(Messages.getString("Set_MasterDB.182")) - 1; //$NON-NLS-1$
        int sg = jsonChildNode.getInt(Messages.getString("Set_MasterDB.183")); //$NON-NLS-1$
        PRICE.GeneralSlot_UpgradePrice[Min_slot] = sg;
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * The index field picks the row, and three values fill columns 0 to 2 in read order.
   */
  private static int SetGeneralSlotOpenTerms(JSONArray jsonMainNode) {
    try {
      MenuInfo.GeneralSlotOpenTerms = new int[jsonMainNode.length()][3];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int j = jsonChildNode.getInt(Messages.getString("Set_MasterDB.184")); //$NON-NLS-1$
        MenuInfo.GeneralSlotOpenTerms[j][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.185")); //$NON-NLS-1$
        MenuInfo.GeneralSlotOpenTerms[j][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.186")); //$NON-NLS-1$
        MenuInfo.GeneralSlotOpenTerms[j][2] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.187")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * The max slot level is set to the row count itself. Levels in the data are 0-based indices, so
   * 5 rows give a max level of 5 covering levels 0 to 4.
   */
  private static int SetPVPSlotUpgradePrice(JSONArray jsonMainNode) {
    try {
      PRICE.PVP_Slot_Upgrade_Price = new int[jsonMainNode.length()];
      PVP.PVP_SLOT_MAX_LEVEL = jsonMainNode.length();
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int level = jsonChildNode.getInt(Messages.getString("Set_MasterDB.188")); //$NON-NLS-1$
        PRICE.PVP_Slot_Upgrade_Price[level] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.189")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Two passes. The first stores every tier at the index its row names. The second builds display
   * strings, and it needs every slot filled: a tier index missing from the data leaves a null
   * entry, which throws in the second pass and returns -1.
   */
  private static int SetPVPTierInfo(JSONArray jsonMainNode) {
    try {
      GameMain.TierInfo = new TIER_INFO[jsonMainNode.length()];
      JSONObject jsonChildNode;
      for (int i = 0; i < jsonMainNode.length(); i++) {
        jsonChildNode = jsonMainNode.getJSONObject(i);
        final int j = jsonChildNode.getInt(Messages.getString("Set_MasterDB.190")); //$NON-NLS-1$

        // A duplicate tier index replaces the earlier object, and that leaves a different slot
        // empty.
        GameMain.TierInfo[j] = new TIER_INFO();
        GameMain.TierInfo[j].keepScore = jsonChildNode.getInt(Messages.getString("Set_MasterDB.191")); //$NON-NLS-1$
        GameMain.TierInfo[j].upScore = jsonChildNode.getInt(Messages.getString("Set_MasterDB.192")); //$NON-NLS-1$
        GameMain.TierInfo[j].winGold = jsonChildNode.getInt(Messages.getString("Set_MasterDB.193")); //$NON-NLS-1$
        GameMain.TierInfo[j].winCandy = jsonChildNode.getInt(Messages.getString("Set_MasterDB.194")); //$NON-NLS-1$
        GameMain.TierInfo[j].loseGold = jsonChildNode.getInt(Messages.getString("Set_MasterDB.195")); //$NON-NLS-1$
        GameMain.TierInfo[j].loseCandy = jsonChildNode.getInt(Messages.getString("Set_MasterDB.196")); //$NON-NLS-1$

        GameMain.TierInfo[j].weekRewardRuby = jsonChildNode.getInt(Messages.getString("Set_MasterDB.197")); //$NON-NLS-1$

        GameMain.TierInfo[j].Name = jsonChildNode.getString(Messages.getString("Set_MasterDB.198")); //$NON-NLS-1$
      }
      for (int i = 0; i < GameMain.TierInfo.length; i++) {
        // Each tier's target text uses the upScore of the tier below it. Tier 2 shows the
        // formatted upScore of tier 1, and tier 0 gets a fixed message instead because it has no
        // tier below.
        if (i > 0)
          GameMain.TierInfo[i].TargetPoint = String.format(Messages.getString("Set_MasterDB.199"), Utils.GetMoneyNumber(GameMain.TierInfo[i - 1].upScore)); //$NON-NLS-1$
        else
          GameMain.TierInfo[i].TargetPoint = Messages.getString("Set_MasterDB.200");  //$NON-NLS-1$

        GameMain.TierInfo[i].RewardGold = String.format(Messages.getString("Set_MasterDB.201"), Utils.GetMoneyNumber(GameMain.TierInfo[i].winGold)); //$NON-NLS-1$
        GameMain.TierInfo[i].RewardCandy = String.format(Messages.getString("Set_MasterDB.202"), Utils.GetMoneyNumber(GameMain.TierInfo[i].winCandy)); //$NON-NLS-1$
      }

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Stores leagues by their index field, then builds reward and point strings in a second pass. As
   * with tiers, a league index missing from the data leaves a null slot, which makes the second
   * pass throw and return -1.
   */
  private static int SetPVPLeagueInfo(JSONArray jsonMainNode) {
    try {
      GameMain.LeagueInfo = new LEAGE_INFO[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int j = jsonChildNode.getInt(Messages.getString("Set_MasterDB.203")); //$NON-NLS-1$
        GameMain.LeagueInfo[j] = new LEAGE_INFO();
        GameMain.LeagueInfo[j].name = jsonChildNode.getString(Messages.getString("Set_MasterDB.204")); //$NON-NLS-1$
        GameMain.LeagueInfo[j].point = jsonChildNode.getInt(Messages.getString("Set_MasterDB.205")); //$NON-NLS-1$
        GameMain.LeagueInfo[j].reward = jsonChildNode.getInt(Messages.getString("Set_MasterDB.206")); //$NON-NLS-1$
      }
      for (int i = 0; i < GameMain.LeagueInfo.length; i++) {
        GameMain.LeagueInfo[i].rewardString = Messages.getString("Set_MasterDB.207") + GameMain.LeagueInfo[i].reward; //$NON-NLS-1$

        // A point value of 0 or less uses a fixed message instead of a formatted number, so
        // negative values are never shown.
        if (GameMain.LeagueInfo[i].point <= 0)
          GameMain.LeagueInfo[i].pointString = Messages.getString("Set_MasterDB.208"); //$NON-NLS-1$
        else
          GameMain.LeagueInfo[i].pointString = String.format(Messages.getString("Set_MasterDB.209"), Utils.GetMoneyNumber(GameMain.LeagueInfo[i].point)); //$NON-NLS-1$

      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Reads the server state code and two times from the first record. The stored check-time text is
   * built from their difference, formatted roughly by Utils.GetTime_String_Rough.
   */
  private static int CheckServerState(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      GameMain.SERVER_STATE = jsonChildNode.getInt(Messages.getString("Set_MasterDB.210")); //$NON-NLS-1$

      // The gap is next minus now, both parsed the same way. If next is earlier than now, the
      // difference passed to the formatter is negative.
      long next = Utils.GetTime_Long(jsonChildNode.getString(Messages.getString("Set_MasterDB.211"))); //$NON-NLS-1$
      long now = Utils.GetTime_Long(jsonChildNode.getString(Messages.getString("Set_MasterDB.212"))); //$NON-NLS-1$

      GameMain.SERVER_CHECK_TIME = String.format(Messages.getString("Set_MasterDB.213"), Utils.GetTime_String_Rough(next - now)); //$NON-NLS-1$

      // The message text is optional. When it is absent or null, SERVER_CHECK_STRING keeps its
      // previous value.
      if (!jsonChildNode.isNull("mes")) //$NON-NLS-1$
        GameMain.SERVER_CHECK_STRING = jsonChildNode.getString("mes"); //$NON-NLS-1$

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Scans every row for the one whose market index matches this client and copies its server and
   * minimum version numbers. If no row matches, both version fields keep their previous values and
   * 1 is still returned.
   */
  private static int CheckServerVersion(JSONArray jsonMainNode) {
    try {
      final int this_market = NET.THIS_MARKET.INDEX();
      // channel 을 사용하는 경우 별도로 처리
      int marketIndex;
      // In channel builds the market to match comes from NET.CHANNEL_MARKET; otherwise it is the
      // index of NET.THIS_MARKET.
      marketIndex = VER_CONFIG.USE_CHANNEL ? NET.CHANNEL_MARKET : this_market;
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        int m = jsonChildNode.getInt(Messages.getString("Set_MasterDB.214")); //$NON-NLS-1$
          // The loop does not stop at the first match. If several rows share the market index, the
          // last one wins.
          if (m == marketIndex) {
            GameMain.VERSION_SERVER_INT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.215")); //$NON-NLS-1$
            GameMain.VERSION_MIN_INT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.216")); //$NON-NLS-1$
          }
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }


  /**
   * Rows are stored in array order, one SERVER_EVENT per row with five integer fields. An empty
   * array yields an empty event list.
   */
  private static int GetServerEvent(JSONArray jsonMainNode) {
    try {
      GameMain.ServerEvent = new SERVER_EVENT[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        GameMain.ServerEvent[i] = new SERVER_EVENT();
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        GameMain.ServerEvent[i].actionType = jsonChildNode.getInt(Messages.getString("Set_MasterDB.217")); //$NON-NLS-1$
        GameMain.ServerEvent[i].goalValue = jsonChildNode.getInt(Messages.getString("Set_MasterDB.218")); //$NON-NLS-1$
        GameMain.ServerEvent[i].weekDay = jsonChildNode.getInt(Messages.getString("Set_MasterDB.219")); //$NON-NLS-1$
        GameMain.ServerEvent[i].startHour = jsonChildNode.getInt(Messages.getString("Set_MasterDB.220")); //$NON-NLS-1$
        GameMain.ServerEvent[i].endHour = jsonChildNode.getInt(Messages.getString("Set_MasterDB.221")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Converts the free-make interval from minutes to milliseconds and reads the event times. A
   * value of 30 becomes 30 * 60 * 1000 = 1,800,000. The item-coupon interval and the four bonus
   * fields are read only when MAIN_MENU_VER is 1.
   */
  private static int GetFreeTime(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      GameMain.freeMakeGap = jsonChildNode.getInt(Messages.getString("Set_MasterDB.222")) * 60 * 1000; //$NON-NLS-1$
      if (VER_CONFIG.MAIN_MENU_VER == 1)
        GameMain.freeItemMakeGap = jsonChildNode.getInt("free_itemcoupon_make_time") * 60 * 1000; //$NON-NLS-1$
      // Both event time strings are required. If either is missing or cannot be parsed, the method
      // returns -1.
      GameMain.GAMBLE_EVENT_TIME = Utils.GetTime_Long(jsonChildNode.getString(Messages.getString("Set_MasterDB.223"))); //$NON-NLS-1$
      GameMain.THIS_WEEK_GENERAL = jsonChildNode.getInt(Messages.getString("Set_MasterDB.224")); //$NON-NLS-1$

      //아이템 강화 이벤트
      GameMain.GAMBLE_ITEM_EVENT_TIME = Utils.GetTime_Long(jsonChildNode.getString(Messages.getString("Set_MasterDB.225"))); //$NON-NLS-1$

      if (VER_CONFIG.MAIN_MENU_VER == 1) {
        GameMain.GAMBLE_BONUS_ITEM = jsonChildNode.getInt("gamble_bonus_type");      //$NON-NLS-1$
        GameMain.GAMBLE_BONUS_COUNT = jsonChildNode.getInt("gamble_bonus_amount");   //$NON-NLS-1$
        GameMain.ITEM_GAMBLE_BONUS_ITEM = jsonChildNode.getInt("item_gamble_bonus_type");     //$NON-NLS-1$
        GameMain.ITEM_GAMBLE_BONUS_COUNT = jsonChildNode.getInt("item_gamble_bonus_amount");  //$NON-NLS-1$
      }

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Reads two values from the first record. The second key is required too, so data without it
   * fails the whole load.
   */
  private static int GetConfigOther(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      GameMain.ONE_DAY_THIEF_COUNT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.226")); //$NON-NLS-1$
      GameMain.ASOBI_OPEN = jsonChildNode.getInt("asobi_open");  //$NON-NLS-1$
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * DAILY_RUBY_COUNT is replaced by a new two-element array every load, holding the two counts in
   * read order.
   */
  private static int GetConfigMonth(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      GameMain.DAILY_RUBY_DATE = jsonChildNode.getInt(Messages.getString("Set_MasterDB.227")); //$NON-NLS-1$
      GameMain.DAILY_RUBY_COUNT = new int[2];
      GameMain.DAILY_RUBY_COUNT[0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.228")); //$NON-NLS-1$
      GameMain.DAILY_RUBY_COUNT[1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.229")); //$NON-NLS-1$

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }


  /**
   * Single-value config for the PVP trumpet cap.
   */
  private static int GetConfigTrumpet(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      PVP.PVP_TRUMPET_MAX = jsonChildNode.getInt(Messages.getString("Set_MasterDB.230")); //$NON-NLS-1$

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Single-value config for the PVP search-count cap.
   */
  private static int GetConfigPVP(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      PVP.PVP_FIND_COUNT_MAX = jsonChildNode.getInt(Messages.getString("Set_MasterDB.231")); //$NON-NLS-1$

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * The over-power cap and the great-upgrade time are required. The super-power cap is optional.
   */
  private static int GetConfigGeneralUpgrade(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      GameMain.GENERAL_OVER_POWER_MAX = jsonChildNode.getInt(Messages.getString("Set_MasterDB.232")); //$NON-NLS-1$
      GameMain.GENERAL_GREAT_UPGRADE_TIME = Utils.GetTime_Long(jsonChildNode.getString(Messages.getString("Set_MasterDB.233"))); //$NON-NLS-1$

      // The inner try lets a missing or non-integer super-power cap just log a message.
      // GENERAL_SUPER_POWER_MAX then keeps its previous value and the method still returns 1.
      try {
        GameMain.GENERAL_SUPER_POWER_MAX = jsonChildNode.getInt(Messages.getString("Set_MasterDB.234")); //$NON-NLS-1$
      } catch (Exception e) {
        System.err.println(Messages.getString("Set_MasterDB.235") + e); //$NON-NLS-1$
      }

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * The first dimension is the row count and the second is GENERAL_OVER_POWER_MAX, which
   * GetConfigGeneralUpgrade must already have set. A zero there makes every write throw and return
   * -1.
   */
  private static int GetOverPowerPrice(JSONArray jsonMainNode) {
    try {
      PRICE.OVER_POWER_PRICE = new int[jsonMainNode.length()][GameMain.GENERAL_OVER_POWER_MAX][2];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        // Grades start at 3 in this table, so grade 3 goes in row 0 and grade 5 in row 2. The
        // over-power level must lie in 0..GENERAL_OVER_POWER_MAX - 1.
        final int g = jsonChildNode.getInt(Messages.getString("Set_MasterDB.236")) - 3; //$NON-NLS-1$
        int overPOWER = jsonChildNode.getInt(Messages.getString("Set_MasterDB.237")); //$NON-NLS-1$

        PRICE.OVER_POWER_PRICE[g][overPOWER][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.238")); //$NON-NLS-1$
        PRICE.OVER_POWER_PRICE[g][overPOWER][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.239")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  private static int GetSuperPowerPrice(JSONArray jsonMainNode) {
    try {
      // The second dimension is fixed at 10, so super-power levels must be 0 to 9, no matter what
      // GENERAL_SUPER_POWER_MAX holds.
      PRICE.SUPER_POWER_PRICE = new int[jsonMainNode.length()][10][2];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        // Grades start at 8 here, so grade 8 maps to row 0 and grade 10 to row 2.
        final int g = jsonChildNode.getInt(Messages.getString("Set_MasterDB.240")) - 8; //$NON-NLS-1$
        int overPOWER = jsonChildNode.getInt(Messages.getString("Set_MasterDB.241")); //$NON-NLS-1$

        PRICE.SUPER_POWER_PRICE[g][overPOWER][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.242")); //$NON-NLS-1$
        PRICE.SUPER_POWER_PRICE[g][overPOWER][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.243")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      System.err.println(Messages.getString("Set_MasterDB.244") + e); //$NON-NLS-1$
      return -1;
    }
    return 1;
  }

  /**
   * The level field is 1-based, so level 1 fills row 0. Six values fill guildLevelInfo in read
   * order, and two derived values go into guildRealLevelInfo.
   */
  private static int GetGuildLevelInfo(JSONArray jsonMainNode) {
    try {
      GuildAction.guildLevelInfo = new int[jsonMainNode.length()][6];
      GuildAction.guildRealLevelInfo = new int[jsonMainNode.length()][2];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int g = jsonChildNode.getInt(Messages.getString("Set_MasterDB.245")) - 1; //$NON-NLS-1$
        GuildAction.guildLevelInfo[g][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.246")); //$NON-NLS-1$
        GuildAction.guildLevelInfo[g][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.247")); //$NON-NLS-1$
        GuildAction.guildLevelInfo[g][2] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.248")); //$NON-NLS-1$
        GuildAction.guildLevelInfo[g][3] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.249")); //$NON-NLS-1$
        GuildAction.guildLevelInfo[g][4] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.250")); //$NON-NLS-1$
        GuildAction.guildLevelInfo[g][5] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.251")); //$NON-NLS-1$

        // The derived columns add fixed offsets to columns 3 and 4. A column-3 value of 2000 gives
        // 12000, and a column-4 value of 300 gives 5300.
        GuildAction.guildRealLevelInfo[g][0] = GuildAction.guildLevelInfo[g][3] + 10000;
        GuildAction.guildRealLevelInfo[g][1] = GuildAction.guildLevelInfo[g][4] + 5000;
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  private static int GetGuildUserLevelInfo(JSONArray jsonMainNode) {
    try {

      GuildAction.guildUserLevelInfo = new int[jsonMainNode.length()];
      GuildAction.guildUserLevelName = new String[jsonMainNode.length()];
      // The member level cap equals the row count, so levels 1..N must all be present. A gap
      // leaves a null name and a zero value at that slot.
      GuildAction.GUILD_MAX_USER_LEVEL = jsonMainNode.length();
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int g = jsonChildNode.getInt(Messages.getString("Set_MasterDB.252")) - 1; //$NON-NLS-1$
        GuildAction.guildUserLevelInfo[g] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.253")); //$NON-NLS-1$
        GuildAction.guildUserLevelName[g] = jsonChildNode.getString(Messages.getString("Set_MasterDB.254")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Reads guild limits, the guild creation price and the skill change price from the first record.
   * A missing key returns -1.
   */
  private static int GetGuildConfig(JSONArray jsonMainNode) {
    try {

      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      GuildAction.GUILD_MAKE_LEVEL_LIMIT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.255")); //$NON-NLS-1$
      PRICE.GUILD_MAKE_PRICE = jsonChildNode.getInt(Messages.getString("Set_MasterDB.256")); //$NON-NLS-1$
      GuildAction.ONE_DAY_MAX_EXP = jsonChildNode.getInt(Messages.getString("Set_MasterDB.257")); //$NON-NLS-1$
      GuildAction.GUILD_LIST_MAX_COUNT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.258")); //$NON-NLS-1$
      GuildAction.GUILD_MAX_LEVEL = jsonChildNode.getInt(Messages.getString("Set_MasterDB.259")); //$NON-NLS-1$
      GuildSkill.SkillChangePrice = jsonChildNode.getInt(Messages.getString("Set_MasterDB.260")); //$NON-NLS-1$

    } catch (Exception e) {
      return -1;
    }
    return 1;
  }


  /**
   * The type field is used directly as the slot, so types must be 0-based and below the row count.
   * A missing type leaves a null slot, and a type outside the range throws and returns -1.
   */
  private static int GetKingStat(JSONArray jsonMainNode) {
    try {
      GameMain.kingStat = new KING_STAT_INFO[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int t = jsonChildNode.getInt(Messages.getString("Set_MasterDB.261")); //$NON-NLS-1$

        GameMain.kingStat[t] = new KING_STAT_INFO();
        GameMain.kingStat[t].att = jsonChildNode.getInt(Messages.getString("Set_MasterDB.262")); //$NON-NLS-1$
        GameMain.kingStat[t].pp = jsonChildNode.getInt(Messages.getString("Set_MasterDB.263")); //$NON-NLS-1$
        GameMain.kingStat[t].exp = jsonChildNode.getInt(Messages.getString("Set_MasterDB.264")); //$NON-NLS-1$
        GameMain.kingStat[t].gold = jsonChildNode.getInt(Messages.getString("Set_MasterDB.265")); //$NON-NLS-1$
        GameMain.kingStat[t].candy = jsonChildNode.getInt(Messages.getString("Set_MasterDB.266")); //$NON-NLS-1$
        GameMain.kingStat[t].price = jsonChildNode.getInt(Messages.getString("Set_MasterDB.267")); //$NON-NLS-1$

        GameMain.kingStat[t].Code = jsonChildNode.getString(Messages.getString("Set_MasterDB.268")); //$NON-NLS-1$
      }

    } catch (Exception e) {
      System.err.println(e.toString());
      return -1;
    }
    return 1;
  }

  /**
   * Sizes every raid boss array from BOSS_COUNT and BOSS_MAX_LEVEL, which GetRaidConfig must have
   * set first. It then reads up to BOSS_COUNT * BOSS_MAX_LEVEL rows.
   */
  private static int GetRaidBossInfo(JSONArray jsonMainNode) {
    try {
      RaidData.BOSS_TOTAL_HP = new int[RaidData.BOSS_COUNT][RaidData.BOSS_MAX_LEVEL];
      RaidData.BOSS_USE_TRUMPET = new int[RaidData.BOSS_COUNT][RaidData.BOSS_MAX_LEVEL];
      RaidData.BOSS_REWARD = new long[RaidData.BOSS_COUNT][RaidData.BOSS_MAX_LEVEL][5];
      RaidData.BOSS_ATT_LEVEL = new int[RaidData.BOSS_COUNT][RaidData.BOSS_MAX_LEVEL];
      RaidData.BOSS_ITEM_POINT = new int[RaidData.BOSS_COUNT][RaidData.BOSS_MAX_LEVEL];
      // The bound is fixed by the raid config, not by the array length. With 3 bosses and 10
      // levels, at most 30 rows are read even if the data holds more.
      for (int i = 0; i < RaidData.BOSS_COUNT * RaidData.BOSS_MAX_LEVEL; i++) {

        // isNull on an index past the end, or on a null element, is true, so the loop stops at the
        // first gap. A shorter array is accepted this way, and everything after a null element is
        // ignored.
        if (!jsonMainNode.isNull(i))
          ; else break;

        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int monsterIndex = jsonChildNode.getInt(Messages.getString("Set_MasterDB.269")); //$NON-NLS-1$
        final int a = jsonChildNode.getInt(Messages.getString("Set_MasterDB.270")); //$NON-NLS-1$

        // The monster index and the level field are both used as 0-based indices. Levels must be
        // below BOSS_MAX_LEVEL and monsters below BOSS_COUNT.
        RaidData.BOSS_TOTAL_HP[monsterIndex][a] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.271")); //$NON-NLS-1$
        RaidData.BOSS_USE_TRUMPET[monsterIndex][a] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.272")); //$NON-NLS-1$

        // The five reward values are read as ints and widened into the long reward array.
        RaidData.BOSS_REWARD[monsterIndex][a][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.273")); //$NON-NLS-1$
        RaidData.BOSS_REWARD[monsterIndex][a][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.274")); //$NON-NLS-1$

        RaidData.BOSS_REWARD[monsterIndex][a][2] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.275")); //$NON-NLS-1$
        RaidData.BOSS_REWARD[monsterIndex][a][3] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.276")); //$NON-NLS-1$
        RaidData.BOSS_REWARD[monsterIndex][a][4] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.277")); //$NON-NLS-1$

        RaidData.BOSS_ATT_LEVEL[monsterIndex][a] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.278")); //$NON-NLS-1$
        RaidData.BOSS_ITEM_POINT[monsterIndex][a] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.279")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      System.err.println(e.toString());
      return -1;
    }
    return 1;
  }

  /**
   * The slot field is the index, so it must be 0-based and below the row count.
   */
  private static int GetRaidSlotUpgradePrice(JSONArray jsonMainNode) {
    try {
      PRICE.RAID_SLOT_UPGRADE_PRICE = new int[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int minSlot = jsonChildNode.getInt(Messages.getString("Set_MasterDB.280")); //$NON-NLS-1$
        PRICE.RAID_SLOT_UPGRADE_PRICE[minSlot] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.281")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      System.err.println(e.toString());
      return -1;
    }
    return 1;
  }

  /**
   * Stores the three raid limits. GetRaidBossInfo later uses BOSS_MAX_LEVEL and BOSS_COUNT as
   * array dimensions and as its loop bound.
   */
  private static int GetRaidConfig(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      RaidData.RAID_SLOT_MAX_LEVEL = jsonChildNode.getInt(Messages.getString("Set_MasterDB.282")); //$NON-NLS-1$
      RaidData.BOSS_MAX_LEVEL = jsonChildNode.getInt(Messages.getString("Set_MasterDB.283")); //$NON-NLS-1$
      RaidData.BOSS_COUNT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.284")); //$NON-NLS-1$
    } catch (Exception e) {
      System.err.println(e.toString());
      return -1;
    }
    return 1;
  }

  /**
   * Builds the war reward list in array order, one WarRewardData per row with three integer
   * fields.
   */
  private static int GetWarGroupPointReward(JSONArray jsonMainNode) {
    try {
      // An empty table returns success without touching WAR_REWARD_DATA, so the previous list
      // stays in place.
      if (jsonMainNode.length() <= 0)
        return 1;

      GameMain.WAR_REWARD_DATA = new WarRewardData[jsonMainNode.length()];

      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        GameMain.WAR_REWARD_DATA[i] = new WarRewardData();

        GameMain.WAR_REWARD_DATA[i].warGroupPointRewardIndex = jsonChildNode.getInt(Messages.getString("Set_MasterDB.371")); //$NON-NLS-1$
        GameMain.WAR_REWARD_DATA[i].warGroupPointRewardType = jsonChildNode.getInt(Messages.getString("Set_MasterDB.372")); //$NON-NLS-1$
        GameMain.WAR_REWARD_DATA[i].warGroupPointRewardAmount = jsonChildNode.getInt(Messages.getString("Set_MasterDB.373")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      System.err.println(Messages.getString("Set_MasterDB.374") + e); //$NON-NLS-1$
      return -1;
    }

    return 1;
  }


  /**
   * Fills a map from product id to price. An empty array returns early and leaves the existing map
   * exactly as it was.
   */
  private static int GetPIDPiceInfo(JSONArray jsonMainNode) {
    try {
      if (jsonMainNode.length() <= 0)
        return 1;

      // The map is created the first time it is needed. On later loads the same map is cleared and
      // refilled, so holders of the map see the new contents.
      if (PRICE.PIDToPrice == null)
        PRICE.PIDToPrice = new HashMap<String, Integer>();
      PRICE.PIDToPrice.clear();

      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final String pid = jsonChildNode.getString("pid");    //$NON-NLS-1$
        final int price = jsonChildNode.getInt("price"); //$NON-NLS-1$
        // HashMap.put replaces any earlier entry, so a duplicate product id keeps the price of its
        // last row.
        PRICE.PIDToPrice.put(pid, price);
      }
    } catch (Exception e) {
      System.err.println("GetPIDPiceInfo" + e); //$NON-NLS-1$
      return -1;
    }

    return 1;
  }

  /**
   * Stores each item at the slot named by its row, then derives per-group counts and list heights
   * for the item list. Groups are blocks of 1000 in each item's idx value.
   */
  private static int SetItemInfo(JSONArray jsonMainNode) {
    int maxGroup = 0;
    try {
      // The total count is the row count, and the slot field must be 0-based and below it. A slot
      // no row names stays null.
      GameMain.itemTotalCount = jsonMainNode.length();
      GameMain.itemInfo = new ItemInfo[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {

        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

        final int j = jsonChildNode.getInt(Messages.getString("Set_MasterDB.285")); //$NON-NLS-1$
        GameMain.itemInfo[j] = new ItemInfo();

        GameMain.itemInfo[j].idx = jsonChildNode.getInt(Messages.getString("Set_MasterDB.286")); //$NON-NLS-1$
        // The largest idx seen sets how many 1000-wide groups the list table gets.
        if (GameMain.itemInfo[j].idx > maxGroup) maxGroup = GameMain.itemInfo[j].idx;
        GameMain.itemInfo[j].Name = jsonChildNode.getString(Messages.getString("Set_MasterDB.287")); //$NON-NLS-1$
        GameMain.itemInfo[j].g_bonus = jsonChildNode.getInt(Messages.getString("Set_MasterDB.288")); //$NON-NLS-1$
        GameMain.itemInfo[j].stat[0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.289")); //$NON-NLS-1$
        GameMain.itemInfo[j].stat[1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.290")); //$NON-NLS-1$

        GameMain.itemInfo[j].opt[0][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.291")); //$NON-NLS-1$
        GameMain.itemInfo[j].opt[0][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.292")); //$NON-NLS-1$

        GameMain.itemInfo[j].opt[1][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.293")); //$NON-NLS-1$
        GameMain.itemInfo[j].opt[1][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.294")); //$NON-NLS-1$

        GameMain.itemInfo[j].opt[2][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.295")); //$NON-NLS-1$
        GameMain.itemInfo[j].opt[2][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.296")); //$NON-NLS-1$

        GameMain.itemInfo[j].opt[3][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.297")); //$NON-NLS-1$
        GameMain.itemInfo[j].opt[3][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.298")); //$NON-NLS-1$

        GameMain.itemInfo[j].opt[4][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.299")); //$NON-NLS-1$
        GameMain.itemInfo[j].opt[4][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.300")); //$NON-NLS-1$

      }

    } catch (Exception e) {
      return -1;
    }

    // 1000 단위 그룹별 아이템 수와 목록 높이 계산
    GameMain.itemList = new int[(maxGroup / 1000) + 1][2];
    // The list table has maxGroup / 1000 + 1 rows. A highest idx of 3005 gives 4 groups, numbered
    // 0 to 3. Utils.SetArray is applied with 0 before counting begins.
    Utils.SetArray(GameMain.itemList, 0);
    int nowGroup = 0;
    for (int i = 0; i < GameMain.itemInfo.length; i++) {
      // The group counter moves up by exactly one whenever idx / 1000 changes between consecutive
      // slots. Counts therefore follow the order of items in itemInfo, not the group value itself.
      if (nowGroup != GameMain.itemInfo[i].idx / 1000) {
        nowGroup++;
      }
      GameMain.itemList[nowGroup][0]++;
    }
    for (int i = 0; i < GameMain.itemList.length; i++) {
      // Height is 110 per full row of five items, plus 110 for a partial row, plus 4. Twelve items
      // give 2 * 110 = 220, then 330 for the remainder of 2, then 334. Ten items give exactly 224.
      GameMain.itemList[i][1] = (GameMain.itemList[i][0] / 5) * 110;
      if (GameMain.itemList[i][0] % 5 != 0)
        GameMain.itemList[i][1] += 110;
      GameMain.itemList[i][1] += 4;
    }

    return 1;
  }

  /**
   * The slot field picks the row. Four values fill columns 0 to 3 in read order.
   */
  private static int SetItemPrice(JSONArray jsonMainNode) {
    try {
      PRICE.ITEM_PRICE = new int[jsonMainNode.length()][4];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int minSlot = jsonChildNode.getInt(Messages.getString("Set_MasterDB.301")); //$NON-NLS-1$
        PRICE.ITEM_PRICE[minSlot][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.302")); //$NON-NLS-1$

        PRICE.ITEM_PRICE[minSlot][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.303")); //$NON-NLS-1$
        PRICE.ITEM_PRICE[minSlot][2] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.304")); //$NON-NLS-1$
        PRICE.ITEM_PRICE[minSlot][3] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.305")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * The slot field picks the text entry. Slots no row names stay null.
   */
  private static int SetItemGeneralBonusExplan(JSONArray jsonMainNode) {
    try {
      MenuInfo.ItemGeneralBonus = new String[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int minSlot = jsonChildNode.getInt(Messages.getString("Set_MasterDB.306")); //$NON-NLS-1$
        MenuInfo.ItemGeneralBonus[minSlot] = jsonChildNode.getString(Messages.getString("Set_MasterDB.307")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      return -1;
    }

    return 1;
  }

  /**
   * The index field picks the row. Two values fill columns 0 and 1.
   */
  private static int SetPetExPrice(JSONArray jsonMainNode) {
    try {
      PRICE.Pet_Ex_Price = new int[jsonMainNode.length()][2];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int index = jsonChildNode.getInt(Messages.getString("Set_MasterDB.308")); //$NON-NLS-1$
        PRICE.Pet_Ex_Price[index][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.309")); //$NON-NLS-1$
        PRICE.Pet_Ex_Price[index][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.310")); //$NON-NLS-1$
      }

    } catch (Exception e) {
      return -1;
    }

    return 1;
  }

  /**
   * Both arrays are sized by MAX_GENERAL_GRADE, which SetGeneralDogamInfo computes earlier in the
   * load. Utils.SetArray is applied with 0 first.
   */
  private static int SetGeneralRemakePrice(JSONArray jsonMainNode) {
    try {
      PRICE.GENERAL_REMAKE_PRICE = new int[GameMain.MAX_GENERAL_GRADE];
      Utils.SetArray(PRICE.GENERAL_REMAKE_PRICE, 0);


      MenuInfo.GENERAL_GAKSUNG_MAX_POINT = new int[GameMain.MAX_GENERAL_GRADE];
      Utils.SetArray(MenuInfo.GENERAL_GAKSUNG_MAX_POINT, 0);

      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int grade = jsonChildNode.getInt(Messages.getString("Set_MasterDB.311")); //$NON-NLS-1$
        // Rows whose grade is not below MAX_GENERAL_GRADE are skipped without error. With a grade
        // count of 7, a row for grade 7 is ignored.
        if (GameMain.MAX_GENERAL_GRADE > grade) {
          PRICE.GENERAL_REMAKE_PRICE[grade] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.312")); //$NON-NLS-1$
          MenuInfo.GENERAL_GAKSUNG_MAX_POINT[grade] = jsonChildNode.getInt("maxOverpower"); //$NON-NLS-1$
        }
      }
    } catch (Exception e) {
      return -1;
    }

    return 1;
  }

  /**
   * Reads guild war settings from the first record. The group count and the castle HP are
   * required, and the daily attack cap is optional.
   */
  private static int SetGuildWar(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      GameMain.MAX_WAR_GROUP = jsonChildNode.getInt("max_group_count");   //$NON-NLS-1$
      GameMain.War_CastleDefaultHP = jsonChildNode.getInt(Messages.getString("Set_MasterDB.313")); //$NON-NLS-1$
      // When the daily attack cap is missing or not an integer, it falls back to 8 instead of
      // failing the load.
      try {
        GameMain.War_Day_Max_AttackCount = jsonChildNode.getInt(Messages.getString("Set_MasterDB.314")); //$NON-NLS-1$
      } catch (Exception e) {
        GameMain.War_Day_Max_AttackCount = 8;
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  private static int SetGuildWar_PP_Reward(JSONArray jsonMainNode) {
    try {
      PRICE.War_PP_Reward = new int[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

        // Rankings are stored in reverse: ranking 5 goes to index 0 and ranking 1 to index 4. With
        // five rows, rankings must be 1 to 5. A ranking of 0 would need index 5 and throws.
        int ranking = jsonChildNode.getInt(Messages.getString("Set_MasterDB.315")); //$NON-NLS-1$

        //5,4,3,2,1 순위대로 넣어준다.
        PRICE.War_PP_Reward[5 - ranking] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.316")); //$NON-NLS-1$

      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * The level field picks the row. Three reward values fill columns 0 to 2 in read order.
   */
  private static int SetGuildWar_Gold_Reward(JSONArray jsonMainNode) {
    try {
      PRICE.War_Gold_Reward = new int[jsonMainNode.length()][3];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int level = jsonChildNode.getInt(Messages.getString("Set_MasterDB.317")); //$NON-NLS-1$
        PRICE.War_Gold_Reward[level][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.318")); //$NON-NLS-1$
        PRICE.War_Gold_Reward[level][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.319")); //$NON-NLS-1$
        PRICE.War_Gold_Reward[level][2] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.320")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      return -1;
    }
    return 1;
  }

  /**
   * Reads exactly two values from the first record into a new two-element array. Other elements
   * are ignored.
   */
  private static int Set_Item_Price(JSONArray jsonMainNode) {
    try {
      PRICE.Item_ReSum_Price = new int[2];
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);

      PRICE.Item_ReSum_Price[0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.321")); //$NON-NLS-1$
      PRICE.Item_ReSum_Price[1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.322")); //$NON-NLS-1$

    } catch (Exception e) {
      return -1;
    }

    return 1;
  }

  /**
   * The skill table is fixed at 60 rows of 5 columns. Each row's position is computed from two
   * fields of the data rather than taken from a single index field.
   */
  private static int Set_Guild_Skill(JSONArray jsonMainNode) {
    try {
      GuildSkill.skillStat = new int[60][5];

      // Utils.SetArray is applied with -1 before any row is written. Whatever it sets is what
      // remains in every slot the data does not name.
      Utils.SetArray(GuildSkill.skillStat, -1);

      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        // The slot is the first field times 20 plus the second. 2 and 7 give slot 47. The first
        // field must be 0 to 2 and the second 0 to 19 to stay inside the 60 rows.
        final int index = jsonChildNode.getInt(Messages.getString("Set_MasterDB.323")) * 20
            + jsonChildNode.getInt(Messages.getString("Set_MasterDB.324")); //$NON-NLS-1$ //$NON-NLS-2$

        GuildSkill.skillStat[index][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.325")); //$NON-NLS-1$
        GuildSkill.skillStat[index][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.326")); //$NON-NLS-1$
        GuildSkill.skillStat[index][2] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.327")); //$NON-NLS-1$
        GuildSkill.skillStat[index][3] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.328")); //$NON-NLS-1$
        GuildSkill.skillStat[index][4] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.329")); //$NON-NLS-1$
      }

    } catch (Exception e) {
      System.err.println(Messages.getString("Set_MasterDB.330") + e); //$NON-NLS-1$
      return -1;
    }


    return 1;
  }

  /**
   * The type field is the index, so it must be 0-based and below the row count.
   */
  private static int Set_Guild_Dep_Skill_Price(JSONArray jsonMainNode) {
    try {
      GuildSkill.depSkillPrice = new int[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int type = jsonChildNode.getInt(Messages.getString("Set_MasterDB.331")); //$NON-NLS-1$
        GuildSkill.depSkillPrice[type] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.332")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      System.err.println(Messages.getString("Set_MasterDB.333") + e); //$NON-NLS-1$
      return -1;
    }
    return 1;
  }


  /**
   * The grade field picks the row. Five values fill columns 0 to 4 in read order.
   */
  private static int Set_Relic_Grade_Info(JSONArray jsonMainNode) {
    try {
      MenuInfo.RELIC_GRADE_INFO = new int[jsonMainNode.length()][5];

      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int grade = jsonChildNode.getInt(Messages.getString("Set_MasterDB.334")); //$NON-NLS-1$
        MenuInfo.RELIC_GRADE_INFO[grade][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.335")); //$NON-NLS-1$
        MenuInfo.RELIC_GRADE_INFO[grade][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.336")); //$NON-NLS-1$
        MenuInfo.RELIC_GRADE_INFO[grade][2] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.337")); //$NON-NLS-1$
        MenuInfo.RELIC_GRADE_INFO[grade][3] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.338")); //$NON-NLS-1$
        MenuInfo.RELIC_GRADE_INFO[grade][4] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.339")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      System.err.println(Messages.getString("Set_MasterDB.340") + e); //$NON-NLS-1$
      return -1;
    }
    return 1;
  }

  /**
   * Stores the relic kind and grade counts that Set_Relic_Stat_Info later uses as its array
   * dimensions, plus three make and upgrade costs.
   */
  private static int Set_Config_Relic(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      MenuInfo.RELIC_KIND_COUNT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.341")); //$NON-NLS-1$
      MenuInfo.RELIC_GRADE_COUNT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.342")); //$NON-NLS-1$
      MenuInfo.RELIC_UPGRADE_NEED_COUNT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.343")); //$NON-NLS-1$
      MenuInfo.RELIC_MAKE_NEED_COUNT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.344")); //$NON-NLS-1$
      MenuInfo.SUPERSTONE_MAKE_COST = jsonChildNode.getInt(Messages.getString("Set_MasterDB.345")); //$NON-NLS-1$
    } catch (Exception e) {
      System.err.println(Messages.getString("Set_MasterDB.346") + e); //$NON-NLS-1$
      return -1;
    }
    return 1;
  }

  /**
   * The grade field picks the row. Seven values per row are narrowed to byte.
   */
  private static int Set_History_Reward(JSONArray jsonMainNode) {
    try {
      GameInfo.HistoryBonus = new byte[jsonMainNode.length()][7];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int grade = jsonChildNode.getInt(Messages.getString("Set_MasterDB.347")); //$NON-NLS-1$
        // The byte cast keeps only the low eight bits. Values must stay within -128..127, or they
        // wrap: 200 becomes -56 and 256 becomes 0.
        GameInfo.HistoryBonus[grade][0] = (byte) jsonChildNode.getInt(Messages.getString("Set_MasterDB.348")); //$NON-NLS-1$
        GameInfo.HistoryBonus[grade][1] = (byte) jsonChildNode.getInt(Messages.getString("Set_MasterDB.349")); //$NON-NLS-1$
        GameInfo.HistoryBonus[grade][2] = (byte) jsonChildNode.getInt(Messages.getString("Set_MasterDB.350")); //$NON-NLS-1$
        GameInfo.HistoryBonus[grade][3] = (byte) jsonChildNode.getInt(Messages.getString("Set_MasterDB.351")); //$NON-NLS-1$
        GameInfo.HistoryBonus[grade][4] = (byte) jsonChildNode.getInt(Messages.getString("Set_MasterDB.352")); //$NON-NLS-1$
        GameInfo.HistoryBonus[grade][5] = (byte) jsonChildNode.getInt(Messages.getString("Set_MasterDB.353")); //$NON-NLS-1$
        GameInfo.HistoryBonus[grade][6] = (byte) jsonChildNode.getInt(Messages.getString("Set_MasterDB.354")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      System.err.println(Messages.getString("Set_MasterDB.355") + e); //$NON-NLS-1$
      return -1;
    }
    return 1;
  }

  /**
   * Reads the history mode settings from the first record. Every key is required, and one missing
   * key returns -1.
   */
  private static int Set_Config_History(JSONArray jsonMainNode) {
    try {
      JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
      // The trumpet interval arrives in minutes and is stored in milliseconds. 15 becomes 900,000.
      MenuInfo.HISTORY_TRUMPET_MAKE_TIME = jsonChildNode.getInt(Messages.getString("Set_MasterDB.356")) * 60000; //$NON-NLS-1$
      GameInfo.HISTORY_SLOT_MAX_LEVEL = jsonChildNode.getInt(Messages.getString("Set_MasterDB.357")); //$NON-NLS-1$
      MenuInfo.HISTORY_TRUMPET_MAX_COUNT = jsonChildNode.getInt("history_trumpet_max_defult"); //$NON-NLS-1$
      MenuInfo.HISTORY_MAX_DAY_COUNT = jsonChildNode.getInt(Messages.getString("Set_MasterDB.358"));                   //$NON-NLS-1$
      // 몇마리 죽이면 다음 스테이지?
      Game_History.NEW_HistoryKillTarget = jsonChildNode.getInt("history_clear_count");
      // 응봉 하루 최대 몇 스테이지 진행가능?
      MenuInfo.HISTORY_MAX_STAGE = jsonChildNode.getInt("history_day_stage_count"); //$NON-NLS-1$

    } catch (Exception e) {
      System.err.println(Messages.getString("Set_MasterDB.359") + e); //$NON-NLS-1$
      return -1;
    }
    return 1;
  }

  private static int Set_Relic_Stat_Info(JSONArray jsonMainNode) {
    try {
      // The dimensions come from RELIC_KIND_COUNT and RELIC_GRADE_COUNT, set by Set_Config_Relic
      // earlier in the load. Kind and grade must both be 0-based and below those counts.
      MenuInfo.RELIC_STAT_INFO = new int[MenuInfo.RELIC_KIND_COUNT][MenuInfo.RELIC_GRADE_COUNT][2]; // kind, grade
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int kind = jsonChildNode.getInt(Messages.getString("Set_MasterDB.360")); //$NON-NLS-1$
        final int grade = jsonChildNode.getInt(Messages.getString("Set_MasterDB.361")); //$NON-NLS-1$
        MenuInfo.RELIC_STAT_INFO[kind][grade][0] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.362")); //$NON-NLS-1$
        MenuInfo.RELIC_STAT_INFO[kind][grade][1] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.363")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      System.err.println(Messages.getString("Set_MasterDB.364") + e); //$NON-NLS-1$
      return -1;
    }
    return 1;
  }

  /**
   * The slot field is the index, so it must be 0-based and below the row count.
   */
  private static int Set_History_Slot_Price(JSONArray jsonMainNode) {
    try {
      PRICE.History_Slot_Upgrade_Price = new int[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        final int minSlot = jsonChildNode.getInt(Messages.getString("Set_MasterDB.365")); //$NON-NLS-1$
        PRICE.History_Slot_Upgrade_Price[minSlot] = jsonChildNode.getInt(Messages.getString("Set_MasterDB.366")); //$NON-NLS-1$
      }
    } catch (Exception e) {
      System.err.println(Messages.getString("Set_MasterDB.367") + e); //$NON-NLS-1$
      return -1;
    }
    return 1;
  }

  // 업데이트 팝업창
  private static int Set_Update_Check(JSONArray jsonMainNode) {
    try {
      // One slot per row, in array order. A row whose login_type is absent or null leaves its slot
      // at 0, the default for a new int array.
      GameMain.UpdatePopup_LoginType = new int[jsonMainNode.length()];
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        if (!jsonChildNode.isNull("login_type")) { //$NON-NLS-1$
          final int loginType = jsonChildNode.getInt("login_type");			//$NON-NLS-1$
          GameMain.UpdatePopup_LoginType[i] = loginType;
        }
      }
    } catch (Exception e) {
      System.err.println("Set_Update_Check" + e);    //$NON-NLS-1$
      return -1;
    }
    return 1;
  }

  /**
   * Rebuilds the coin event list from scratch, one entry per row in array order. Each field is
   * optional: when it is absent or null, the new GAMBLE_COIN_EVENT keeps its default value for
   * that field.
   */
  private static int SetCoinevent(JSONArray jsonMainNode) {
    try {
      int length = jsonMainNode.length();
      // A new Vector replaces the old one, so entries from a previous load do not carry over.
      GameMain.GAMBLE_COIN_EVENT_IMG = new Vector<GameMain.GAMBLE_COIN_EVENT>();
      for (int i = 0; i < jsonMainNode.length(); i++) {
        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
        GameMain.GAMBLE_COIN_EVENT event = new GameMain.GAMBLE_COIN_EVENT();
        if (!jsonChildNode.isNull("type")) //$NON-NLS-1$
          event.type = jsonChildNode.getInt("type");     //$NON-NLS-1$

        if (!jsonChildNode.isNull("gamble_idx")) //$NON-NLS-1$
          event.index = jsonChildNode.getInt("gamble_idx");  //$NON-NLS-1$

        if (!jsonChildNode.isNull("gamble_img")) //$NON-NLS-1$
          event.img = jsonChildNode.getInt("gamble_img");  //$NON-NLS-1$

        GameMain.GAMBLE_COIN_EVENT_IMG.add(event);
      }
    } catch (Exception e) {
      System.err.println("SetCoinevent" + e);    //$NON-NLS-1$
      return -1;
    }
    return 1;
  }

}
