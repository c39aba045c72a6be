package com.landetix.sd3;

/**
 * One relic the user owns: kind, grade, main stat and two options.
 */
public class Relic
{
	public long idx;
	public int kind;
	public int grade;
	public int stat;
	public int opt[] = new int[2];
	public int opt_stat[] = new int[2];
	public boolean isEquip;
}
