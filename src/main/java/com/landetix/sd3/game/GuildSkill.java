package com.landetix.sd3.game;

import com.landetix.network.MainNetwork;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.GuildAction;
import com.landetix.string.Messages;

/**
 * 길드 스킬. 국가(countryNum)마다 20칸의 스킬 번호를 가진다 (국가 * 20 + 스킬). 앞의 10개가 스킬 창에 나온다.
 * skillStat[스킬] = { 재사용 시간(분), 지속 시간(초), 1레벨 수치, 2레벨 수치, 3레벨 수치 } (master DB).
 * 내 스킬 슬롯은 5개이고, 전투에서 쓴 스킬은 usedSkill에 들어가 지속 시간 동안 GetSkillStat으로 수치를 준다.
 */
public class GuildSkill {

	public static final int MAX_COUNTRY = 3;
	public static final int COUNTRY_SKILL_COUNT = 20;
	/** 스킬 창에 나오는 국가별 스킬 수 */
	public static final int SHOW_SKILL_COUNT = 10;
	public static final int MAX_SKILL_LEVEL = 3;
	public static final int MAX_SKILL_SLOT = 5;
	public static final int MAX_USED_SKILL = 5;
	/** 스킬 사용 전송을 다시 보낼 때까지의 프레임 */
	static final int SEND_DELAY = 300;

	/** 국가 변경 가격 (루비) */
	public static final int COUNTRY_CHANGE_PRICE = 300;
	/** 스킬 재사용 시간 1분당 변경 가격 */
	public static int SkillChangePrice;

	/** 내 국가, 없으면 -1 */
	public static int countryNum = -1;

	/** { 아이콘 번호, 등급 } */
	public static int[][] skillInfo = {
		{0, 0}, {1, 0}, {2, 0}, {3, 0}, {4, 1}, {5, 1}, {6, 1}, {7, 2}, {8, 2}, {9, 2},
		{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
		{10, 0}, {11, 0}, {12, 0}, {13, 0}, {14, 1}, {15, 1}, {16, 1}, {17, 2}, {18, 2}, {19, 2},
		{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
		{20, 0}, {21, 0}, {22, 0}, {23, 0}, {24, 1}, {25, 1}, {26, 1}, {27, 2}, {28, 2}, {29, 2},
		{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
	};

	/** 스킬 레벨별로 필요한 길드원 레벨 (GameMain.myGuild.myLevel) */
	static final int[][] skillNeedLevel = {
		{0, 2, 4}, {0, 2, 4}, {1, 3, 5}, {1, 3, 5}, {2, 4, 6},
		{2, 4, 6}, {3, 5, 7}, {3, 5, 7}, {4, 6, 8}, {4, 6, 8},
	};

	/** 아래 문자열 배열은 Messages 키이다. */
	public static String[] countryName = new String[MAX_COUNTRY];
	/** 0 성 내부, 1~3 각 국가 성 */
	public static String[] DepSkillName = new String[MAX_COUNTRY + 1];
	public static String[] SkillName = new String[MAX_COUNTRY * COUNTRY_SKILL_COUNT];
	public static String[] SkillExplan_Simple = new String[MAX_COUNTRY * COUNTRY_SKILL_COUNT];
	/** %d 자리에 수치가 들어가는 설명 */
	static String[] SkillExplan = new String[MAX_COUNTRY * COUNTRY_SKILL_COUNT];

	static {
		for (int i = 0; i < countryName.length; i++)
			countryName[i] = "GuildSkill." + i;
		for (int i = 0; i < DepSkillName.length; i++)
			DepSkillName[i] = "GuildSkill." + (3 + i);
		for (int i = 0; i < SkillName.length; i++) {
			SkillName[i] = "GuildSkill." + (10 + i);
			SkillExplan_Simple[i] = "GuildSkill." + (70 + i);
			SkillExplan[i] = "GuildSkill." + (130 + i);
		}
	}

	public static int[][] skillStat = new int[MAX_COUNTRY * COUNTRY_SKILL_COUNT][5];

	/** 전용 스킬 (성 방어) 레벨당 수치, GateStat 0~3 */
	public static int[] DepSkillStat = { 10, 10, 10, 10 };
	/** 전용 스킬 레벨별 업그레이드 가격 (master DB) */
	public static int[] depSkillPrice;
	/** 0 성 내부, 1 내 국가 성 */
	public static int[] myDepSkillLevel = new int[2];

	/** 국가별 스킬의 { 현재 레벨(없으면 -1), 다음 레벨에 필요한 길드원 레벨(최대면 -1) } */
	public static int[][] nextSkillLevel = new int[SHOW_SKILL_COUNT][2];

	/** 슬롯의 { 국가 안의 스킬 번호(없으면 -1), 레벨 } */
	public static int[][] mySkillSlot = new int[MAX_SKILL_SLOT][2];
	/** 슬롯을 다시 쓸 수 있게 되는 시간 */
	public static long[] mySkillTime = new long[MAX_SKILL_SLOT];
	/** 서버에 사용을 알려야 하는 슬롯 */
	public static boolean[] guildSkillSend = new boolean[MAX_SKILL_SLOT];
	public static int guildSkillSendDelay;

	/** 이번 전투에서 쓸 수 있는 슬롯 번호, 쓰면 -1 */
	public static int[] nowCanUseSkill = new int[MAX_SKILL_SLOT];
	public static int nowCanCount;

	/** 사용 중인 스킬 { 스킬 번호, 슬롯, 수치, 남은 프레임, 전체 프레임 } */
	public static int[][] usedSkill = new int[MAX_USED_SKILL][5];
	public static int usedCount;

	/**
	 * 길드원 레벨로 각 스킬의 레벨과 다음 레벨 조건을 다시 계산하고 슬롯 레벨을 맞춘다.
	 */
	public static void CheckMySkillLevel() {
		for (int i = 0; i < SHOW_SKILL_COUNT; i++) {
			nextSkillLevel[i][0] = -1;
			nextSkillLevel[i][1] = -1;
			for (int l = 0; l < MAX_SKILL_LEVEL; l++) {
				int need = skillNeedLevel[i][l];
				if (countryNum >= 0 && GameMain.myGuild.myLevel >= need) {
					nextSkillLevel[i][0] = l;
				} else {
					if (need < GuildAction.GUILD_MAX_USER_LEVEL)
						nextSkillLevel[i][1] = need;
					break;
				}
			}
		}

		for (int s = 0; s < MAX_SKILL_SLOT; s++) {
			if (mySkillSlot[s][0] >= 0 && mySkillSlot[s][0] < SHOW_SKILL_COUNT)
				mySkillSlot[s][1] = nextSkillLevel[mySkillSlot[s][0]][0];
			else
				mySkillSlot[s][1] = -1;
		}
	}

	/** 스킬 st (국가 * 20 + 스킬)의 내 레벨 수치 */
	public static int Stat(int st) {
		return StatLevel(st, nextSkillLevel[st % COUNTRY_SKILL_COUNT][0]);
	}

	static int StatLevel(int st, int level) {
		if (level < 0)
			return 0;
		return skillStat[st][2 + level];
	}

	/** 스킬 설명, level 레벨의 수치를 넣는다. */
	public static String GetMySkillStr(int skillType, int level) {
		return String.format(Messages.getString(SkillExplan[skillType]), StatLevel(skillType, level));
	}

	/** 지금 사용 중인 스킬 n의 수치, 없으면 0 */
	public static int GetSkillStat(int n) {
		for (int i = 0; i < usedCount; i++) {
			if (usedSkill[i][0] == n)
				return usedSkill[i][2];
		}
		return 0;
	}

	/** 국가 안의 스킬 번호 n이 사용 중인가 */
	public static boolean CheckSkillUsed(int n) {
		for (int i = 0; i < usedCount; i++) {
			if (usedSkill[i][0] % COUNTRY_SKILL_COUNT == n)
				return true;
		}
		return false;
	}

	/**
	 * 전투 시작 때 쓸 수 있는 슬롯을 모은다. type 1 길드전, 2 레이드 (레이드에는 번개, 자원, 폭탄 스킬이 없다).
	 */
	public static void GetNowCanSkill(int type) {
		nowCanCount = 0;
		usedCount = 0;
		guildSkillSendDelay = 0;
		for (int s = 0; s < MAX_SKILL_SLOT; s++) {
			guildSkillSend[s] = false;
			if (countryNum < 0 || mySkillSlot[s][0] < 0 || mySkillSlot[s][1] < 0)
				continue;
			if (mySkillTime[s] > GameMain.ServerTime)
				continue;
			int st = mySkillSlot[s][0] + countryNum * COUNTRY_SKILL_COUNT;
			if (type == 2 && (st % COUNTRY_SKILL_COUNT == 8 || st == 26 || st == 27))
				continue;
			nowCanUseSkill[nowCanCount++] = s;
		}
	}

	/** 위치 pos의 스킬을 썼다. 서버에 알릴 슬롯으로 표시한다. */
	public static void DeleteNowSkill(int pos) {
		int s = nowCanUseSkill[pos];
		if (s < 0)
			return;
		guildSkillSend[s] = true;
		nowCanUseSkill[pos] = -1;
	}

	/** 위치 pos의 스킬을 지속 효과로 쓴다. 같은 스킬이 사용 중이거나 칸이 없으면 false. */
	public static boolean UseSkill(int pos) {
		int s = nowCanUseSkill[pos];
		if (s < 0 || usedCount >= MAX_USED_SKILL)
			return false;
		int st = mySkillSlot[s][0] + countryNum * COUNTRY_SKILL_COUNT;
		for (int i = 0; i < usedCount; i++) {
			if (usedSkill[i][0] == st)
				return false;
		}
		usedSkill[usedCount][0] = st;
		usedSkill[usedCount][1] = s;
		usedSkill[usedCount][2] = Stat(st);
		usedSkill[usedCount][4] = usedSkill[usedCount][3] = skillStat[st][1] * 30;
		usedCount++;
		DeleteNowSkill(pos);
		return true;
	}

	/** 매 프레임 사용 중인 스킬의 시간을 줄이고 끝난 것을 뺀다. */
	public static void SkillProcess() {
		for (int i = 0; i < usedCount; i++) {
			usedSkill[i][3]--;
			if (usedSkill[i][3] <= 0) {
				for (int k = i; k < usedCount - 1; k++) {
					System.arraycopy(usedSkill[k + 1], 0, usedSkill[k], 0, 5);
				}
				usedCount--;
				i--;
			}
		}
	}

	/**
	 * 사용한 슬롯을 서버에 하나씩 알린다 (응답이 guildSkillSend를 지운다). 보낼 것이 없으면 true.
	 */
	public static boolean checkSendSkill() {
		for (int s = 0; s < MAX_SKILL_SLOT; s++) {
			if (guildSkillSend[s]) {
				if (guildSkillSendDelay <= 0) {
					MainNetwork.SEND_GuildSkill_UseGuildSkill(s);
					guildSkillSendDelay = SEND_DELAY;
				} else
					guildSkillSendDelay--;
				return false;
			}
		}
		return true;
	}
}
