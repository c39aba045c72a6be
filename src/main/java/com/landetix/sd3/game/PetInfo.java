/*
 * Holds pet tuning tables and rules. It decides whether a pet skill may be upgraded, and builds
 * localized text for pet skill and extra stats from Messages keys. It also sums the bonus that
 * equipped pets give for one skill type. Pet levels come from GameMain.mydata.PetLevel and pet
 * definitions from GameMain.PData, and skill values grow once per three pet levels. The maximum
 * and unlock levels are read through Messages.getInt, with VER_CONFIG values as the second
 * argument.
 */
package com.landetix.sd3.game;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.game.gamedata.PETData;
import com.landetix.string.Messages;

public class PetInfo
{
	public static final int X_SMALLEST = 260;
	public static final int Y_AIR = 165;
	public static final float MOVE_MAX_SPEED = 8.0f;

	public static final int PS_STAY = 0;
	public static final int PS_ACTION = 1;
	public static final int PS_BACKMOVE = 2;

	public static final int ATYPE_ATTACK = 0;
	public static final int ATYPE_RANGE = 1;
	public static final int ATYPE_FOOD = 2;
	public static final int ATYPE_HEAL = 3;

	public static int[][] PetUpgradePrice;

	/**
	 * Skill 0 is always open. Skills 1-4 need the previous skill at PET_UPGRADE_ABLE_LEVEL or
	 * above; 5 needs skill 3, 6 and 7 need skill 4, and 8 and 9 need skill 5. Skill 10 needs
	 * skills 0-9 all at exactly PET_MAX_LEVEL, and any other value returns false.
	 */
	public static final boolean isCanBuy(int kinds, int slot, int skill)
	{
		switch (skill)
		{
		case 0:
			return true;
		case 1:
		case 2:
		case 3:
		case 4:
			if (GameMain.mydata.PetLevel[kinds][slot][skill - 1] >= PET_UPGRADE_ABLE_LEVEL())
				return true;
			break;
		case 5:
			if (GameMain.mydata.PetLevel[kinds][slot][3] >= PET_UPGRADE_ABLE_LEVEL())
				return true;
			break;
		case 6:
		case 7:
			if (GameMain.mydata.PetLevel[kinds][slot][4] >= PET_UPGRADE_ABLE_LEVEL())
				return true;
			break;
		case 8:
		case 9:
			if (GameMain.mydata.PetLevel[kinds][slot][5] >= PET_UPGRADE_ABLE_LEVEL())
				return true;
			break;
		case 10:
			for (int t = 0;t < 10;++t)
			{
				if (GameMain.mydata.PetLevel[kinds][slot][t] != PET_MAX_LEVEL())
					return false;
			}
			return true;
		default:
			;
		}
		return false;
	}

	public static final String[] AttTypeExplan = {"PetInfo.0", "PetInfo.1", "PetInfo.2",
			"PetInfo.3"
	};

	public static final String[] SkillTypeExplan = {"PetInfo.4", "PetInfo.5", "PetInfo.6",
			"PetInfo.7",
			"PetInfo.8", "PetInfo.9", "PetInfo.10", "PetInfo.11",
			"PetInfo.12",
			"PetInfo.13", "PetInfo.14", "PetInfo.15",
			"PetInfo.16", "PetInfo.17",
			"PetInfo.18", "PetInfo.19", "PetInfo.20", "PetInfo.42"
	};

	/**
	 * Indexed like PetEx_Explan. Column 0 is the amount per level, and a nonzero column 1 makes
	 * GetPetExStr append the PetInfo.29 suffix.
	 */
	public static final int[][] PetEx_Stat = {{5, 1}, {4, 0}, {20, 0}, {3, 1}, {4, 1}, {3, 1}, {2, 1}, {1, 1},
			{2, 1}, {2, 1}, {1, 1}, {1, 1}};

	public static final float LandPetXPos[] = {0, 0, 0, 2, 4, 4, 2, -15, 3, 4, 4};

	public static int PET_MAX_LEVEL()
	{
		return Messages.getInt("PET_MAX_LEVEL", VER_CONFIG.PET_MAX_LEVEL);
	}

	public static int PET_UPGRADE_ABLE_LEVEL()
	{
		return Messages.getInt("PET_UPGRADE_ABLE_LEVEL", VER_CONFIG.PET_UPGRADE_ABLE_LEVEL);
	}

	private static final String[] PetEx_Explan = {"PetInfo.30",
			"PetInfo.31",
			"PetInfo.32",
			"PetInfo.33",
			"PetInfo.34",
			"PetInfo.35",
			"PetInfo.36",
			"PetInfo.37",
			"PetInfo.38",
			"PetInfo.39",
			"PetInfo.40",
			"PetInfo.41"};

	/**
	 * Returns an empty string below level 3. Otherwise the value is PetGrade plus Level / 3 steps
	 * of lv; for example, PetGrade 5, lv 2 and Level 7 give 5 + 2*2 = 9. Types 9 and 10 place the
	 * label and value through format strings. A type outside 0-17 indexes past SkillTypeExplan.
	 */
	public static final String GetPetStatStr(int type, int PetGrade, int lv, int Level)
	{

		if (Level < 3)
			return "";

		String LvStr = Messages.getString(SkillTypeExplan[type]) + Messages.getString("PetInfo.21");
		int upper = Level / 3;

		switch (type)
		{
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
			LvStr += (PetGrade + upper * lv) + Messages.getString("PetInfo.22");
			break;
		case 9:
			LvStr = String.format(Messages.getString("PetInfo.23"), LvStr, PetGrade + upper * lv);
			break;
		case 10:
			LvStr = String.format(Messages.getString("PetInfo.25"), LvStr, PetGrade + upper * lv);
			break;
		}
		return LvStr;
	}

	public static final String GetPetExStr(int grade, int skill, int isPlus, int plusLevel)
	{

		// An index of -1 means no extra stat, which leaves the PetInfo.27 text.
		int index = -1;
		int level = plusLevel;
		String ExStr = Messages.getString("PetInfo.27");

		// Without plus, skills 1 and 4 scale with plusLevel, while skills 2-3 and 5-6 use
		// PET_MAX_LEVEL; these map to entries 0 and 3. With plus, skills 2, 3, 5 and 6 pick
		// entries 1, 2, 4 and 5 at plusLevel.
		if (isPlus == 0)
		{
			switch (skill)
			{
			case 1:
				index = 0;
				break;
			case 2:
			case 3:
				index = 0;
				level = PET_MAX_LEVEL();
				break;
			case 4:
				index = 3;
				break;
			case 5:
			case 6:
				index = 3;
				level = PET_MAX_LEVEL();
				break;
			default:
				level = 0;
				break;
			}
		}
		else
		{
			switch (skill)
			{
			case 2:
			case 3:
			case 5:
			case 6:
				index = skill - 1;
				break;
			default:
				level = 0;
				break;
			}
		}
		// Grade 1 uses the second half of the 12-entry tables. For example, plus skill 3 becomes
		// entry 8, {2, 1}, so plusLevel 4 shows 8 with the suffix.
		if (grade == 1)
		{
			if (index >= 0)
				index += 6;
		}

		if (index >= 0)
		{
			ExStr = Messages.getString(PetEx_Explan[index]) + Messages.getString("PetInfo.28")
					+ PetEx_Stat[index][0] * level;
			if (PetEx_Stat[index][1] > 0)
				ExStr += Messages.getString("PetInfo.29");
		}
		return ExStr;
	}

	/**
	 * Sums one skill type over the pets equipped in slots 0 and 1, or, for type 9, over the single
	 * slot given by PowAdd. A pet at level L adds nothing below level 3, and otherwise base +
	 * step*(L/3 - 1); for example, level 7 with Skill {type, 10, 5} adds 15. Percentage types
	 * scale that by PowAdd/100, so PowAdd 200 yields 30. Types in neither group add nothing.
	 */
	public static final float GetPetStat(int kinds, int PetType, float PowAdd)
	{

		int MinSlot = 0;
		int MaxSlot = 2;

		if (PetType == 9)
		{
			MinSlot = (int) PowAdd;
			MaxSlot = MinSlot + 1;
		}

		float rtnF = 0;

		for (int slot = MinSlot;slot < MaxSlot;++slot)
		{
			if (GameMain.mydata.PetSlot[kinds][slot] >= 0)
			{ // 펫을 장착한 슬롯이라면
				PETData nowPet = GameMain.PData[slot][GameMain.mydata.PetSlot[kinds][slot]]; // 펫
				// 어떤 펫을
				// 장착했나...

				int petUpper = GameMain.mydata.PetLevel[kinds][slot][GameMain.mydata.PetSlot[kinds][slot]]
						/ 3;

				if (petUpper <= 0)
					continue;

				petUpper -= 1;

				for (int t = 0;t < 2;++t)
				{ // 각 펫의 최대 2개 스킬에 대해서(a,b)
					if (nowPet.Skill[t][0] == PetType)
						switch (PetType)
						{
						case 9:
							rtnF += nowPet.Skill[t][1] + nowPet.Skill[t][2] * petUpper;
							break;
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
						case 7:
						case 11:
						case 13:
						case 15:
						case 16:
							rtnF += (PowAdd * (nowPet.Skill[t][1] + nowPet.Skill[t][2] * petUpper)) / (float) 100;
							// 증가율이 적용되는 놈들...
							break;
						case 5:
						case 6:
						case 8:
						case 10:
						case 12:
						case 14:
						case 17:
							rtnF += nowPet.Skill[t][1] + nowPet.Skill[t][2] * petUpper;
							break;
						}
				}
			}
		}

		return rtnF;
	} // GetPetStat
}
