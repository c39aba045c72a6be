package com.landetix.sd3;

/**
 * One king from king.swd. Each int[2] pair is a base value and a per-level step.
 */
public class KingData
{
	public String Name;
	public String Explanation;
	public String Special;
	public int Camp;

	public int Price[] = new int[2];
	public int OpenTerms[] = new int[2];
	public int ArrowAtt[] = new int[2];
	public int PlusDmg[] = new int[2];
	public int Food[] = new int[2];
	public int FoodPlus[] = new int[2];
	public int GateHP[] = new int[2];
	public int GateHPPlus[] = new int[2];
	public int SkillGet[] = new int[2];
	public int SkillTime[] = new int[2];

	// Per-level bonus past KING_LIMIT_LEVEL (KingStat).
	public int BreakLimitAddAtt;
	public int BreakLimitAddFood;
	public int BreakLimitAddGateHP;
}
