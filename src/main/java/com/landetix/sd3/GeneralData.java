/*
 * A plain holder with only public fields and no methods; the loader writes them and other code
 * reads them directly.
 */
package com.landetix.sd3;

/**
 * Stats of one general (GData[grade][n]) or soldier (SData[n]), as read by LoadScpritData.
 * The fixed-size arrays are allocated with each instance.
 */
public class GeneralData
{
	/**
	 * Null until set; the int fields start at zero.
	 */
	public String Name;
	public String SkillName;
	public String SkillExplan[] = new String[10];	// one piece per "$e"

	public int NameType;
	public int Gender;
	public int Camp;
	public int AttKind;
	public int MaxLevel;
	public int NextGeneralNum;
	public int InsertDelay;
	public int PassiveLevel;
	public int KnockBackReg;
	public int OpenGem;
	public int OpenGold;
	public int Food;

	public int Att;
	public int AttUp;
	public int AttDelay;
	public int AttRange;
	public int AttRangeRan;
	public int MissileNum;
	public int MissileSpeed;
	/**
	 * Fixed at three entries; an index past 2 throws.
	 */
	public int ShotFrame[] = new int[3];

	public int Hp;
	public int HpUp;
	/**
	 * Fixed at two entries; an index past 1 throws.
	 */
	public int MoveSpeed[] = new int[2];
	public int Style;
	public int SndNum;

	public int PassiveValue1;
	public int ThumbnailNum;
	public int LoadingFXGFrame;
	/**
	 * A single entry, so only index 0 is valid.
	 */
	public int Passive[] = new int[1];
	/**
	 * Fixed at two entries.
	 */
	public int PassivePlus[] = new int[2];
	public int PassiveType;
	public int PassiveValue;

	public int SkillAtt;
	public int SkillDelay;
	public int SkillLevel;
	public int SkillAttPlus;
	public int HeadImgNum;

	public int WalkStartFrame, WalkEndFrame;
	public int AttStartFrame, AttEndFrame;
	public int SkillStartFrame, SkillEndFrame;
	public int DieStartFrame, DieEndFrame;
	public int DieOneFrame;

	public int RangeWid;
	/**
	 * Not allocated here: null until the loader sets it.
	 */
	public GeneralFrame GFrame[];
	public int FDANum;
}
