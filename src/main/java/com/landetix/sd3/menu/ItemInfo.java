package com.landetix.sd3.menu;

/**
 * 아이템 정보 (master DB).
 */
public class ItemInfo {

	public int idx;
	public String Name;
	public int g_bonus;
	public int stat[] = new int[2];
	public int opt[][] = new int[5][2];
	/** 도감: 얻은 적이 있다 */
	public boolean isGeted;
	/** 도감 보상을 받을 수 있다 */
	public boolean reward;
}
