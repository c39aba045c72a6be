/*
 * Derives a king's stats from the KData entry for its kind. Each stat is a base value plus a
 * per-level step times a clamped level. Attack, food and gate HP also add a fixed bonus for each
 * level beyond KING_LIMIT_LEVEL.
 */
package com.landetix.sd3.game;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.UserData;

public class KingStat {
	
	/**
	 * Maps a level to a step count: level 1 gives 0, any level at or above KING_LIMIT_LEVEL gives
	 * KING_LIMIT_LEVEL - 1, and 0 or negative levels give 0.
	 */
	private static int STAT_LEVEL (int lv) {
		if (lv > GameMain.KING_LIMIT_LEVEL) lv = GameMain.KING_LIMIT_LEVEL;  
		--lv; 
		if (lv < 0) lv = 0; 
		return lv; 
	}
	
	public static int ATT (int kind, int level) {
		int sd = 0; 
		
		// Worked in float and truncated on return. A level two above the limit adds two
		// BreakLimitAddAtt steps on top of the capped linear part.
		float df = GameMain.KData [kind].ArrowAtt [0] + STAT_LEVEL (level) * GameMain.KData [kind].ArrowAtt [1]; 
		sd = level - GameMain.KING_LIMIT_LEVEL; 
		if (sd > 0) {
			df += sd * GameMain.KData [kind].BreakLimitAddAtt; 
		}
		
		return (int) (df); 
	}
	
	public static int ATT_PLUS (int kind, UserData ud, int level) {
		int df = GameMain.KData [kind].PlusDmg [0] + STAT_LEVEL (level) * GameMain.KData [kind].PlusDmg [1]; 
		
		return df; 
	}
	
	public static int FOOD (int kind, int level) {
		int sd = 0; 
		
		int df = GameMain.KData [kind].Food [0] + STAT_LEVEL (level) * GameMain.KData [kind].Food [1]; 
		sd = level - GameMain.KING_LIMIT_LEVEL; 
		if (sd > 0) {
			df += sd * GameMain.KData [kind].BreakLimitAddFood; 
		}
		
		return df; 
	}
	
	public static int FOOD_PLUS (int kind, UserData ud, int level) {
		int df = GameMain.KData [kind].FoodPlus [0] + STAT_LEVEL (level) * GameMain.KData [kind].FoodPlus [1]; 
		// Integer division truncates; for example, a sum of 25 yields 2.
		df /= 10; 
		
		return df; 
	}
	
	public static int GATEHP (int kind, int level) {
		int sd = 0; 
		
		int df = GameMain.KData [kind].GateHP [0] + STAT_LEVEL (level) * GameMain.KData [kind].GateHP [1]; 
		sd = level - GameMain.KING_LIMIT_LEVEL; 
		if (sd > 0) {
			df += sd * GameMain.KData [kind].BreakLimitAddGateHP; 
		}
		
		return df; 
	}
	
	public static int GATEHP_PLUS (int kind, UserData ud, int level) {
		int df = GameMain.KData [kind].GateHPPlus [0] + STAT_LEVEL (level) * GameMain.KData [kind].GateHPPlus [1]; 
		
		return df; 
	}
	
	public static int SKILL_GET (int kind, UserData ud, int level) {
		int df = GameMain.KData [kind].SkillGet [0] + STAT_LEVEL (level) * GameMain.KData [kind].SkillGet [1]; 
		
		return df; 
	}
	
	public static int SKILL_TIME (int kind, UserData ud, int level, int cashStat) {
		int df = GameMain.KData [kind].SkillTime [0] + STAT_LEVEL (level) * GameMain.KData [kind].SkillTime [1]; 
		
		// A cashStat of 0 adds a percentage bonus: the user's King_Stat_Level[0][1] rank times
		// KingStatPersent[1]. For example, 100 with entries 5 and 2 gains 100*5*2/100 = 10.
		if (cashStat == 0) {
			df += df * GameInfo.KingStatPersent [1] * ud.King_Stat_Level [0][1] / 100; 
		}
		
		return df; 
	}
}
