/*
 * Static helpers that turn the shared GameMain tables and the player's save data into unit stats:
 * move speed, attack, HP and skill cooldown. Generals are read from GData[group][kind] and
 * soldiers from SData[kind]. The *_JP methods build a general's lineup stats in a fixed order: the
 * table base, scaled by the inventory percent, then the slot, over-power and super bonuses, then
 * equipped items. The king arrow methods only write static fields, so those fields hold whatever
 * the last call computed.
 */
package com.landetix.sd3.game;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.GeneralData;
import com.landetix.sd3.GeneralInven;
import com.landetix.sd3.ItemInven;
import com.landetix.sd3.Menu;
import com.landetix.sd3.menu.MenuInfo;

public class UnitStat {
	/**
	 * Percent multipliers read by MOVE_MAX; as static ints they start at 0, which makes every move
	 * speed 0 until they are assigned.
	 */
	public static int EnemyMoveSpeed;
	public static int OurMoveSpeed;
	/**
	 * KingCri and KingRaid are the current tier values, the KingNext values are for the next
	 * power-up level, and the NextLevel fields hold the level where the next tier begins.
	 */
	public static int KingCri = 0;
	public static int KingRaid = 0;
	public static int KingNextCri = 0;
	public static int KingNextRaid = 0;
	public static int KingNextCriLevel = 0;
	public static int KingNextRaidLevel = 0;
	
	public static void SetKingArrowNextLevel()
	{
		// Previews one level ahead: KingPowerUp[0] of 4 gives level 5 and KingNextCri 500. The
		// NextLevel fields are not touched here.
		int level = GameMain.mydata.KingPowerUp[0]+1;
		
		KingNextCri = 0;
		if(level>=35)
			KingNextCri = 2000;
		else if(level>=25)
			KingNextCri = 1500;
		else if(level>=15)
			KingNextCri = 1000;
		else if(level>=5)
			KingNextCri = 500;
		
		KingNextRaid = 0;
		if(level>=40)
			KingNextRaid = 20000;
		else if(level>=30)
			KingNextRaid = 15000;
		else if(level>=20)
			KingNextRaid = 10000;
		else if(level>=10)
			KingNextRaid = 5000;
		else
			KingNextRaid = 0;
	}
	
	public static void SetKingArrowPower()
	{
		// Crit tiers start at levels 5, 15, 25 and 35, and raid tiers at 10, 20, 30 and 40. At
		// level 17 this gives KingCri 1000 with next level 25, and KingRaid 5000 with next level
		// 20.
		int level = GameMain.mydata.KingPowerUp[0];
		KingCri = 0;
		KingNextCriLevel= 0;
		
		if(level>=35)
			KingCri = 2000;
		else if(level>=25)
			KingCri = 1500;
		else if(level>=15)
		{
			KingCri = 1000;
			KingNextCriLevel= 25;
		}
		else if(level>=5)
		{
			KingCri = 500;
			KingNextCriLevel= 15;
		}
		else
		{
			KingNextCriLevel= 5;
		}
		
		KingRaid = 0;
		KingNextRaidLevel= 0;
		if(level>=40)
			KingRaid = 20000;
		else if(level>=30)
			KingRaid = 15000;
		else if(level>=20)
		{
			KingRaid = 10000;
			KingNextRaidLevel= 30;
		}
		else if(level>=10)
		{
			KingRaid = 5000;
			KingNextRaidLevel= 20;
		}
		else
		{
			KingNextRaidLevel= 10;
		}
	}

	/**
	 * For teams below 3, kind / 5 means every five kinds share one SoldierKindData entry: team 1,
	 * kind 12 reads [1][2]. Teams 3 to 9 map to 30 to 36, and any other team maps to 46.
	 */
	public static int KIND(int team, int kind)
	{
		if(team < 3)
		{
			return GameMain.SoldierKindData[team][kind / 5];
		}
		if(team == 3)
		{
			return 30;
		}
		if(team == 4)
		{
			return 31;
		}
		if(team == 5)
		{
			return 32;
		}
		if(team == 6)
		{
			return 33;
		}
		if(team == 7)
		return 34;
		if(team == 8)
		{
			return 35;
		}
		if(team == 9)
		{
			return 36;
		}
		return 46;	
	}
	/**
	 * MoveSpeed is stored in hundredths and then scaled by the side's percent: a MoveSpeed of 250
	 * with OurMoveSpeed 80 gives 2.5 * 80 / 100 = 2.0.
	 */
	public static float MOVE_MAX(int group, int kind, boolean general, boolean enemy)
	{
		int movespeed = 0;
		
		if(general)
			movespeed = GameMain.GData[group][kind].MoveSpeed[0];
		else
			movespeed = GameMain.SData[kind].MoveSpeed[0];
		
		float CurrentMoveSpeed = (float)movespeed / 100;
		if(enemy)
			CurrentMoveSpeed = CurrentMoveSpeed * UnitStat.EnemyMoveSpeed / 100; 	//적 애들은 방패 있는 애들이 많아서 느려서 보냄
		else
			CurrentMoveSpeed = CurrentMoveSpeed * UnitStat.OurMoveSpeed/ 100;
	
		return CurrentMoveSpeed;
	}

	/**
	 * A level of 0 or below counts as 1. A general's attack grows linearly with level. A soldier's
	 * uses level % 5, so its bonus cycles: level 5 gets none, and level 7 gets 2 * AttUp.
	 */
	public static float ATT(int group, int kind, int level, boolean general)
	{
		if(level <=0) 
			level=1;
		if(general)
			return GameMain.GData[group][kind].Att + GameMain.GData[group][kind].AttUp * (level-1);
		else
			return GameMain.SData[kind].Att + (level%5) * GameMain.SData[kind].AttUp;
	}
	
	/**
	 * Splits attack into damage per hit. Ranged units (atttype 1) divide by how many of their
	 * three arrow_frame entries are 0 or more, so att 90 with two frames gives 45. Melee units
	 * divide by their attack frame count.
	 */
	public static float ATT_BY_ATTACKCOUNT(UnitData unit)
	{
		int count = 0;
		// 원거리 공격은 화살 프레임 수만큼 나눔
		if(unit.atttype == 1)
		{
			for(int i=0;i<3;i++) 
			{
				if(unit.arrow_frame[i]>=0) 
					count++;
			}
		}
		else 
		{
			if(unit.isGeneral)
				count = GameMain.GDataAttFrameCount[unit.kind];
			else
				count = GameMain.SDataAttFrameCount[unit.kind];
		}
		
		// Guards against dividing by zero when no frames are found.
		if(count<=0) 
			count = 1;
		
		return unit.att/count;
	}
	
	/**
	 * AttPercent is in hundredths of a percent, so 10000 means unchanged. Each later bonus is
	 * worked out from the running att, so the bonuses compound. For example, 200 with superCount 2
	 * becomes 240.
	 */
	public static int ATT_BY_SECOND_JP(int jp, int generalindex)
	{
		GeneralInven g = GameMain.mydata.gInven.get(generalindex);
		GeneralData gdata = GameMain.GData[g.Num/1000][g.Num%1000];
		
		int att = (int)ATT_BY_SECOND(g.Num/1000, g.Num%1000, g.Level)*g.AttPercent/10000;
		
		// Slot 1 of lineup jp is the attack slot, and its level is looked up by KingType.
		if(generalindex == GameMain.mydata.General_Slot[jp][1])
			att += (GameMain.mydata.General_Slot_Level[GameMain.mydata.KingType][1]*att*MenuInfo.GENERAL_SLOT_STAT[1]/100);
		
		if(g.overPowerAtt>0)
			att += (GameInfo.GeneralOverPowerPoint[0]*g.overPowerAtt*att/100);
		if(g.superCount>0)
			att += g.superCount*att*10/100;
		// 기본 공격력 완료
		
		// 장비 아이템 있다면 그거 기본 공격력도 받음
		for(int i=0;i<3;i++)
		{
			if(g.equipItems[i] < 0) 
				continue;
			// equipItems holds item ids, and a negative id means an empty slot; FindIdx turns the
			// id into its position in the items list.
			int index = ItemInven.FindIdx(GameMain.mydata, g.equipItems[i]);
			ItemInven itemstat = GameMain.mydata.items.get(index);
			for(int j=0;j<4;j++)
			{
				if(itemstat.stat[j][0]<0) 
					continue;
				int value = itemstat.stat[j][1];
				// Only the first stat line grows with item level, by 20% per level: a value of 50
				// at level 3 becomes 50 + 3 * 20 * 50 / 100 = 80.
				if(j==0) 
					value = value+ itemstat.level * 20* value/ 100;
				
				switch (itemstat.stat[j][0]) {
				case 0:
					// Stat type 0 adds value * AttDelay / 60. The compound assignment casts the
					// float sum back to int.
					att += ((float)value*gdata.AttDelay)/60;
					break;
				}
				
			}
		}
		
		return att;
	}

	public static int HP_JP(int jp, int generalindex)
	{
		GeneralInven g = GameMain.mydata.gInven.get(generalindex);
		GeneralData gdata = GameMain.GData[g.Num/1000][g.Num%1000];
		
		// The same order as the attack method, but the pet bonus (pet stat 3) comes before the
		// slot bonus, and slot 0 is the HP slot.
		int hp =  (int)HP(g.Num/1000, g.Num%1000, g.Level, true, true)*g.HPPercent/10000;	
		
		hp += (int)PetInfo.GetPetStat(GameMain.mydata.KingType, 3, hp);
		
		if(generalindex == GameMain.mydata.General_Slot[jp][0])
			hp += (GameMain.mydata.General_Slot_Level[GameMain.mydata.KingType][0]*hp*MenuInfo.GENERAL_SLOT_STAT[0]/100);
		
		if(g.overPowerHP>0)
			hp += (GameInfo.GeneralOverPowerPoint[1]*g.overPowerHP*hp/100);
		if(g.superCount>0)
			hp += g.superCount*hp*10/100;
		
		// 장비 아이템의 체력
		for(int i=0;i<3;i++)
		{
			if(g.equipItems[i] < 0) 
				continue;
			int index = ItemInven.FindIdx(GameMain.mydata, g.equipItems[i]);
			ItemInven itemstat = GameMain.mydata.items.get(index);
			for(int j=0;j<4;j++)
			{
				if(itemstat.stat[j][0]<0) 
					continue;
				int value = itemstat.stat[j][1];
				if(j==0) 
					value = value+ itemstat.level * 20* value/ 100;
				
				switch (itemstat.stat[j][0]) {
				// Stat type 1 adds flat HP.
				case 1:
					hp += value;
					break;
				}
				
			}
		}
		
		// 유물 옵션 스탯
		return (int)(hp + hp * Menu.gMain.game.RelicOptStat[5] / 10000f);
	}	
	
	public static float SKILL_COOLTIME_G_JP(int jp, int generalindex)
	{
		GeneralInven g = GameMain.mydata.gInven.get(generalindex);
		// SkillDelay counts frames at 60 per second, so 600 gives 10 seconds.
		float cooltime = GameMain.GData[g.Num/1000][g.Num%1000].SkillDelay/60f;
		
		if(generalindex == GameMain.mydata.General_Slot[jp][2])
			cooltime -= (GameMain.mydata.General_Slot_Level[GameMain.mydata.KingType][2]*cooltime * MenuInfo.GENERAL_SLOT_STAT[2])/100f;
		
		if(g.overPowerSkill>0)
			cooltime -= (GameInfo.GeneralOverPowerPoint[2]*g.overPowerSkill*cooltime)/100f;
		
		// 장비 아이템의 쿨타임 감소
		for(int i=0;i<3;i++)
		{
			if(g.equipItems[i] < 0) 
				continue;
			int index = ItemInven.FindIdx(GameMain.mydata, g.equipItems[i]);
			ItemInven itemstat = GameMain.mydata.items.get(index);
			for(int j=0;j<4;j++)
			{
				if(itemstat.stat[j][0]<0) 
					continue;
				int value = itemstat.stat[j][1];
				if(j==0) value = value+ itemstat.level * 20* value/ 100;
				
				switch (itemstat.stat[j][0]) {
				case 10:
					// A value of 1000 cuts the cooldown by 10%, so 10 seconds becomes 9.
					cooltime -= cooltime*value/10000f;
					break;
					
				}				
			}
		}
		
		return cooltime;
	}	
	
	public static float ATT_BY_SECOND(int group, int kind, int level)
	{
		// Unlike ATT, the level is not clamped here, so level 0 gives Att - AttUp.
		float base = (float)GameMain.GData[group][kind].Att + GameMain.GData[group][kind].AttUp * (level-1);

		// AttDelay is in frames. With Att 120, AttUp 10, level 3 and AttDelay 90, the result is
		// 140 / 1.5 ≈ 93.3.
		float second = GameMain.GData[group][kind].AttDelay/60f;
		return base/second;
	}
	
	/**
	 * Uses the same growth rules as ATT; the player flag is not read.
	 */
	public static float HP(int group, int kind, int level, boolean general, boolean player)
	{
		if(level <=0) 
			level=1;
		
		float hp = 0;
		if(general)
			hp = (float)GameMain.GData[group][kind].Hp + GameMain.GData[group][kind].HpUp * (level-1);
		else
			hp = (float)GameMain.SData[kind].Hp + (level%5) * GameMain.SData[kind].HpUp;
		
		return hp;
	}
	
	public static int SKILL_COOLTIME_G(int group, int kind, int level, int skillindex)
	{
		// Returns the raw delay in frames; the level and skillindex parameters are ignored.
		return GameMain.GData[group][kind].SkillDelay;
	}
	

	public static void General_Stat_By_Item(UnitData unit, InGameItem item)
	{
		// Only generals take item stats. Each of the three item slots with a non-negative num
		// raises g_bonus when its bonus kind matches the unit's kind.
		if(!unit.isGeneral) return;
		
		for(int i=0;i<3;i++)
		{
			if(item.num[i]<0) continue;
			// 동료 보너스 스텟
			if(item.g_bonus[i] == unit.kind) 
				unit.g_bonus++;
			// 장비 스텟
			for(int j=0;j<4;j++)
			{
				if(item.stat[i][j][0]<0) continue;
				int value = item.stat[i][j][1];
				if(j==0) value = value+ item.level[i] * 20* value/ 100;
				
				switch (item.stat[i][j][0]) {
				case 0:
					// An attack item also adds a third of its bonus to skill attack.
					float buff = value*unit.att_delay/60;
					unit.att += buff;
					unit.att_skill += buff/3;
					break;
				case 1:
					unit.hp[1] += value;
					// Raises the maximum HP in hp[1] and refills the current HP in hp[0] to match
					// it.
					unit.hp[0] = unit.hp[1];
					break;
				case 2:
					unit.cri += value;
					break;
				case 3:
					unit.skill_armor += value;
					// Skill armor is capped at 8000, and arrow armor below is capped the same way.
					if(unit.skill_armor>=8000) 
						unit.skill_armor = 8000;
					break;
				case 4:
					unit.absolut_armor += value;
					break;
				case 5:
					// Value is in hundredths of a percent: 1000 shortens att_delay by 10%.
					unit.att_delay = unit.att_delay - (unit.att_delay*value/10000);
					break;
				case 6:
					unit.arrow_armor += value;
					if(unit.arrow_armor>=8000) 
						unit.arrow_armor = 8000;
					break;
				case 7:
					unit.att_sturn += value;
					break;
				case 8:
					unit.att_ice += value;
					break;
				case 9:
					float plus = unit.skillPower+unit.skillPower*value/10000f;
					unit.skillPower = plus;
					break;
				case 10:
					// Shrinks the maximum cooldown in skillCool[1] and resets the current timer to
					// it.
					unit.skillCool[1] -= (unit.skillCool[1]*value/10000f);
					unit.skillCool[0] = unit.skillCool[1];
					break;
				case 11:
					unit.plusSoldier += value;
					break;
				case 12:
					unit.plusGeneral += value;
					break;
				case 13:
					unit.plusBoss += value;
					break;
				case 14:
					unit.def_shield += value;
					break;
				case 15:
					unit.def_berserk += value;
					break;
				case 16:
					unit.reg_sturn += value;
					break;
				case 17:
					unit.reg_ice += value;
					break;
				case 18:
					unit.reg_airbone += value;
					break;
				// Type 20 applies only to melee units and type 21 only to ranged ones. Types 19
				// and above 22 have no effect.
				case 20:
					if(unit.atttype==0) 
					unit.att_double += value;
					break;
				case 21:
					if(unit.atttype==1) 
					unit.att_double += value;
					break;
				case 22:
					unit.att_slow += value;
					break;
				}
			}
			
		}
		
	}
	
	public static int GENERAL_MAX_LEVEL(int group, int kind)
	{
		return GameMain.GData[group][kind].MaxLevel;
	}
	
}
