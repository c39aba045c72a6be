package com.landetix.sd3.menu;

/**
 * 도둑 리그 랭커 한 줄.
 */
public class ThiefLeagueRanker {

	public int rank;
	public String nickName;
	/** 보여줄 점수 문자열 */
	public String rankPoint;
}
