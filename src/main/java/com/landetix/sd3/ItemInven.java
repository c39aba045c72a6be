/*
 * Holds one equipment entry with its catalogue number, registration number, enhancement level,
 * four stat slots, lock and equip flags, plus runtime display names and an integrity value. Static
 * helpers build names from GameMain.itemInfo, find entries by registration number or catalogue
 * idx, clear equip flags, copy fields, and compute or verify Encode natively. Encode must be
 * recomputed after num, level or stat values change, or the check fails.
 */
package com.landetix.sd3;

import com.landetix.nativeengine.NativeUtils;
import com.landetix.string.Messages;

public class ItemInven {

	public int No;						// 장비 No
	public long idx;					// 등록번호
	public int num;					// 장비 base Item서버 idx값
	public int level;					// 강화단계
	/**
	 * Only the value column, stat[i][1], feeds Encode.
	 */
	public int stat[][] = new int[4][2];// 강화 id[]-스텟종류 0-data넘버   1-값
	public int isLock;				// 잠금장비
	public boolean isEquip;			// 착용유무

	// 프로그램 실행중 사용하는 Data
	public int isSumCheck;
	public String NameStr;			// 장비명 (강화단계 적용)
	public String NextNameStr;		// (다음 강화단계 적용된 장비명)
	public int Encode;				// 무결성 검사용 인코딩 값

	public static void SetStr(ItemInven item) {
		item.NameStr = GameMain.itemInfo[item.No].Name;
		// Level 0 gets no suffix; level 4 appends ItemInven.1 and 4.
		if (item.level > 0) {
			if (item.level >= 5)
				item.NameStr += Messages.getString("ItemInven.0") //$NON-NLS-1$
						+ item.level;
			else
				item.NameStr += Messages.getString("ItemInven.1") + item.level; //$NON-NLS-1$
		}

		item.NextNameStr = GameMain.itemInfo[item.No].Name;
		// This holds for any level of 0 or more, so level 0 gives a next name with ItemInven.3 and
		// 1.
		if ((item.level + 1) > 0) {
			if ((item.level + 1) >= 5)
				item.NextNameStr += Messages.getString("ItemInven.2") //$NON-NLS-1$
						+ (item.level + 1);
			else
				item.NextNameStr += Messages.getString("ItemInven.3") //$NON-NLS-1$
						+ (item.level + 1);
		}
	}

	public static int FindIdx(UserData d, long idx) {
		for (int i = 0; i < d.items.size(); i++) {
			if (d.items.get(i).idx == idx)
				return i;
		}
		// -1 means no entry has that registration number.
		return -1;
	}

	public static int FindNo(int idx) {
		for (int i = 0; i < GameMain.itemInfo.length; i++) {
			if (GameMain.itemInfo[i].idx == idx)
				return i;
		}
		// A miss returns 0, the same as a match on the first entry.
		return 0;
	}

	public static void CheckDeleteGeneral(UserData d, GeneralInven iv) {
		// A negative slot value marks an empty slot, and items not found are skipped.
		for (int i = 0; i < 3; i++) {
			if (iv.equipItems[i] < 0)
				continue;
			int idx = ItemInven.FindIdx(d, iv.equipItems[i]);
			if (idx >= 0)
				d.items.get(idx).isEquip = false;
		}
	}

	public static void Copy(ItemInven from, ItemInven to) {
		to.No = from.No;
		to.idx = from.idx;
		to.num = from.num;
		to.level = from.level;
		// Fills the existing stat array of to, so it must be at least as large.
		for (int i = 0; i < from.stat.length; i++) {
			for (int j = 0; j < from.stat[0].length; j++) {
				to.stat[i][j] = from.stat[i][j];
			}
		}

		to.isLock = from.isLock;
		to.isEquip = from.isEquip;
		to.isSumCheck = from.isSumCheck;
		to.NameStr = from.NameStr;
		to.NextNameStr = from.NextNameStr;
		to.Encode = from.Encode;
	}

	public static void setItemEncode(ItemInven item) {
		// No, idx, flags and stat data numbers are left out of the encoding.
		item.Encode = NativeUtils.SetItemEncode(item.num, item.level,
				item.stat[0][1], item.stat[1][1], item.stat[2][1],
				item.stat[3][1]);
	}

	public static boolean checkItemEncode(ItemInven item) {
		// True only if the stored Encode equals a fresh computation.
		return (item.Encode == NativeUtils.SetItemEncode(item.num, item.level,
				item.stat[0][1], item.stat[1][1], item.stat[2][1],
				item.stat[3][1]));
	}
}
