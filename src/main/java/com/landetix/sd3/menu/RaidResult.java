/*
 * Turns a raid result JSON string into fields: each member's damage share as a formatted percent
 * string, a damage ranking, and the local user's rewards, all scaled by the boss HP and reward
 * tables in RaidData. SetResult fills an existing object in place, and Copy duplicates one object
 * into another. The member arrays are fixed at 30 entries, so memberList must not be longer.
 */
package com.landetix.sd3.menu;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.raid.RaidData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RaidResult
{
	/**
	 * -1 marks no result. SetResult sets it for an empty string and leaves every other field with
	 * its previous value.
	 */
	int raid_bossType = -1;
	int raid_bossLevel;
	int raid_bossHP; //죽어도 남는 실제 보스의 hp
	int totalDamage;

	int bonusPersent;
	long exp;
	
	int memberCount;
	long[] member_userIdx = new long[30];
	String[] member_nickName = new String[30];
	String[] member_persent = new String[30];
	int[] member_damage = new int[30];
	int[] member_attackCount = new int[30];
	/**
	 * Holds member indices, not ranks. After sorting, entry i is the index of the member with the
	 * i-th highest damage.
	 */
	int[] member_ranking = new int[30];
	String totalPersent;

	int getPP;
	int getGold;
	int getCandy;
	int getItemPoint;

	int myRank;
	
	public static void SetResult(RaidResult res, String jsonString)
	{
		try
		{
			if(jsonString.length() <= 0)
			{
				res.raid_bossType = -1;
				return;
			}

			JSONObject resJson = new JSONObject(jsonString);
			res.raid_bossType = resJson.getInt("raid_bossType");
			res.raid_bossLevel =  resJson.getInt("raid_bossLevel");
			res.raid_bossHP = resJson.getInt("raid_bossHP");
			
			res.bonusPersent = resJson.getInt("bonusPersent");
						
			res.totalDamage = RaidData.BOSS_TOTAL_HP[res.raid_bossType][res.raid_bossLevel] - res.raid_bossHP;
						
			JSONArray memberListArray = resJson.getJSONArray("memberList");
			res.memberCount = memberListArray.length();
			
			for(int i = 0; i < memberListArray.length(); i++)
			{
				JSONObject memberJson = memberListArray.getJSONObject(i);
								
				res.member_userIdx[i] = memberJson.getLong("userIdx");
				res.member_nickName[i] = memberJson.getString("userNickName");
				res.member_attackCount[i] = memberJson.getInt("userAttackCount");
				res.member_damage[i] = memberJson.getInt("userDamage");
				res.member_ranking[i] = 0 + i;
		
				// Damage share in hundredths of a percent, truncated and then split into whole and
				// fractional parts. For example, 1234 of 10000 HP shows as 12.34%, 1205 as 12.05%,
				// and 1200 as 12% with no fraction.
				int p2 = (int)((float)(res.member_damage[i]) / (float)(RaidData.BOSS_TOTAL_HP[res.raid_bossType][res.raid_bossLevel]) * 10000);
				res.member_persent[i] = "" + p2/100;
				if(p2%100 > 0)
				{
					res.member_persent[i] += ".";
					res.member_persent[i] += String.format("%02d", p2%100);
				}
				res.member_persent[i] += "%";
			}
			
			// exp is the share of boss HP removed, in hundredths of a percent. getPP takes that
			// share of column 4: with 5000 of 10000 removed, 200 * 5000 / 10000 = 100, and a 20
			// percent bonus makes 120.
			res.exp = (int)((float)res.totalDamage / (float)(RaidData.BOSS_TOTAL_HP[res.raid_bossType][res.raid_bossLevel])  * 10000);
			res.getPP = (int)(RaidData.BOSS_REWARD[res.raid_bossType][res.raid_bossLevel][4] * res.exp / 10000);
			res.getPP += res.getPP * res.bonusPersent / 100;
			
			res.getGold = 0;
			res.getCandy = 0;
			res.getItemPoint = 0;
			//순위 매기기
			for(int i = 0; i < res.memberCount; i++)
			{
				// Swap sort on member_ranking, which starts as 0, 1, 2 and so on. The strict
				// less-than stops members with equal damage from swapping.
				for(int j = i; j <res.memberCount; j++)
				{
					if(res.member_damage[res.member_ranking[i]] < res.member_damage[res.member_ranking[j]])
					{
						int tmp = res.member_ranking[i];
						res.member_ranking[i] = res.member_ranking[j];
						res.member_ranking[j] = tmp;
					}
				}
			}
						
			//나의 순위와 경험치, 보상 계산
			res.myRank = -1;
			// Stops after the first entry matching the local userIdx, whether or not a reward is
			// computed. With no match or zero attacks, myRank stays -1 and gold, candy and
			// getItemPoint stay 0.
			for(int i = 0; i < res.memberCount; i++)
			{
				if(res.member_userIdx[res.member_ranking[i]] == GameMain.mydata.userIdx)
				{
					if(res.member_attackCount[res.member_ranking[i]] > 0) //금화보상 출력
					{
						res.myRank = i;
						// Gold is column 0 per attack plus the HP share of column 2, then the
						// bonus: 100 * 3 + 1000 * 5000 / 10000 = 800, and a 10 percent bonus makes
						// 880. Candy repeats this with columns 1 and 3.
						res.getGold = (int)(RaidData.BOSS_REWARD[res.raid_bossType][res.raid_bossLevel][0] * res.member_attackCount[res.member_ranking[i]]);
						res.getGold += (int)(RaidData.BOSS_REWARD[res.raid_bossType][res.raid_bossLevel][2] * res.exp / 10000);
						res.getGold += res.getGold * res.bonusPersent / 100;
						
						res.getCandy = (int)(RaidData.BOSS_REWARD[res.raid_bossType][res.raid_bossLevel][1] * res.member_attackCount[res.member_ranking[i]]);
						res.getCandy += (int)(RaidData.BOSS_REWARD[res.raid_bossType][res.raid_bossLevel][3] * res.exp / 10000);
						res.getCandy += res.getCandy * res.bonusPersent / 100;
						
						// Item points use only this member's own damage share and get no bonus.
						int p1 = (int)((float)(res.member_damage[res.member_ranking[i]]) / (float)(RaidData.BOSS_TOTAL_HP[res.raid_bossType][res.raid_bossLevel]) * 10000);
						res.getItemPoint = RaidData.BOSS_ITEM_POINT[res.raid_bossType][res.raid_bossLevel] *  p1 / 10000;
					}
					i = res.memberCount;					
				}
			}
			
			res.totalPersent = "" + res.exp/100;
			if(res.exp % 100 > 0)
			{
				res.totalPersent += ".";
				res.totalPersent += String.format("%02d", res.exp % 100);				
			}
			res.totalPersent += "%";
		}
		
		catch (JSONException e)
		{
			// A parse error leaves the fields set before the failing key with new values and the
			// rest with their old ones.
			e.printStackTrace();
		}
	}
	

	public static void Copy(RaidResult src, RaidResult dst)
	{
		dst.raid_bossType = src.raid_bossType;
		dst.raid_bossLevel = src.raid_bossLevel;
		dst.raid_bossHP = src.raid_bossHP;
		dst.totalDamage = src.totalDamage;

		dst.bonusPersent = src.bonusPersent;
		dst.exp = src.exp;
		
		dst.memberCount = src.memberCount;
		// Copies all 30 slots, not just memberCount, element by element into dst's own arrays.
		// getItemPoint and myRank are not copied, so dst keeps its own values.
		for(int i = 0; i < 30; i++)
		{
			dst.member_userIdx[i] = src.member_userIdx[i];
			dst.member_nickName[i] = src.member_nickName[i];
			dst.member_persent[i] = src.member_persent[i];
			dst.member_damage[i] = src.member_damage[i];
			dst.member_attackCount[i] = src.member_attackCount[i];
			dst.member_ranking[i] = src.member_ranking[i];
		}
		dst.getPP = src.getPP;
		dst.getGold = src.getGold;
		dst.getCandy = src.getCandy;
	
		dst.totalPersent = src.totalPersent;
	}
}
