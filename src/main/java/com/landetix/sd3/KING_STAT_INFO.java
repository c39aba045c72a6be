package com.landetix.sd3;

/**
 * One row of the king stat table from the master DB.
 */
public class KING_STAT_INFO
{
	public String Code;
	public int att;
	public int pp;
	public int exp;
	public int gold;
	public int candy;
	public int price;
}
