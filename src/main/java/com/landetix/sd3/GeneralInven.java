/*
 * Holds one owned general: its level, experience, bonuses, equipped item ids and flags for each
 * mode it is equipped in. Display names come from the GData table. An integrity code over idx,
 * Num, Level and Exp can be recomputed and compared.
 */
package com.landetix.sd3;

import com.landetix.nativeengine.NativeUtils;
import com.landetix.string.Messages;

import java.util.ArrayList;

public class GeneralInven {
	public long idx;
	public int Encode, Num, Level, Exp;
	public String NameStr;
	public String NameStr_multiline;
	public int NameType;
	public boolean isEquip		= false;
	public boolean isUpgradeCheck	= false;
	public boolean isPVPEquip	= false;
	public boolean isRaidEquip	= false;//레이드쪽
	public boolean isWarEquip	= false;//전쟁쪽
	public boolean isHistoryEquip = false;
	public boolean isSell		= false;
	public int	 isLock			= 0;
	public int overPowerCount	= 0;
	public int overPowerAtt		= 0;
	public int overPowerHP		= 0;
	public int overPowerSkill	= 0;
	public int superCount		= 0;
	public int AttPercent		= 0;
	public int HPPercent		= 0;
	public long[] equipItems	= new long[3];
	
	
	public static void SetStr(GeneralInven g){
		// Num packs the table row and column, so Num 2015 reads GData[2][15]; the level tag for a
		// maxed general is used once Level reaches MaxLevel plus superCount.
		GeneralData gd = GameMain.GData[g.Num/1000][g.Num%1000];
		if(g.Level >= (gd.MaxLevel+g.superCount)) g.NameStr = gd.Name+Messages.getString("GeneralInven.0")+g.Level; //$NON-NLS-1$
		else g.NameStr = gd.Name+Messages.getString("GeneralInven.1")+g.Level; //$NON-NLS-1$
		
		if(g.Level >= (gd.MaxLevel+g.superCount)) g.NameStr_multiline = gd.Name+"$n"+Messages.getString("GeneralInven.0")+g.Level; //$NON-NLS-1$
		else g.NameStr_multiline = gd.Name+"$n"+Messages.getString("GeneralInven.1")+g.Level; //$NON-NLS-1$
		g.NameType = gd.NameType;
	}
	
	/**
	 * Returns the inventory index of the first general holding itemIdx in any of its three slots,
	 * or -1 if none does.
	 */
	public static int FindItemEquip(UserData u, long itemIdx){
		for(int i=0;i<u.gInven.size();++i){
			GeneralInven g = u.gInven.get(i);
			for(int j=0;j<3;++j)
				if(g.equipItems[j] == itemIdx) return i;
		}
		return -1;
	}
	/**
	 * Must be called again after any change to idx, Num, Level or Exp, or checkGeneralEncode
	 * returns false.
	 */
	public static void setGeneralEncode(GeneralInven g){
		g.Encode = NativeUtils.SetEncode(g.idx, g.Num, g.Level, g.Exp);
	}
	
	public static boolean checkGeneralEncode(GeneralInven g){
		return g.Encode == NativeUtils.SetEncode(g.idx, g.Num, g.Level, g.Exp);
	}
	
	public static void SetSellState(ArrayList<GeneralInven> defendGeneral){
		for(int i=0;i<defendGeneral.size();++i)
			defendGeneral.get(i).isSell = false;
	}
	
	/**
	 * Copies equipItems element by element, so to keeps its own array; isSell and
	 * NameStr_multiline in to are left unchanged.
	 */
	public static void Copy(GeneralInven from, GeneralInven to){
		to.idx = from.idx;
		to.Num = from.Num;
		to.Level = from.Level;
		to.Exp = from.Exp;
		to.overPowerCount = from.overPowerCount;
		to.overPowerAtt = from.overPowerAtt;
		to.overPowerHP = from.overPowerHP;
		to.overPowerSkill = from.overPowerSkill;
		to.superCount		= from.superCount;
		to.AttPercent	= from.AttPercent;
		to.HPPercent	= from.HPPercent;
		to.isEquip = from.isEquip;
		to.isUpgradeCheck = from.isUpgradeCheck;
		to.isPVPEquip = from.isPVPEquip;
		to.isRaidEquip = from.isRaidEquip;
		to.isWarEquip = from.isWarEquip;
		to.isHistoryEquip = from.isHistoryEquip;
		to.isLock = from.isLock;
		to.NameStr = from.NameStr;
		to.Encode = from.Encode;
		to.NameType = from.NameType;
		to.equipItems[0] = from.equipItems[0];
		to.equipItems[1] = from.equipItems[1];
		to.equipItems[2] = from.equipItems[2];
	}
	
	/**
	 * True if the general is equipped in any mode.
	 */
	public boolean IsEquip(){
		return isEquip||isPVPEquip||isRaidEquip||isWarEquip||isHistoryEquip;
	}
}
