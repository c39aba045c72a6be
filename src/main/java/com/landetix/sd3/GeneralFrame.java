package com.landetix.sd3;

/**
 * One animation frame of a general or soldier: its attack type and the hit box x offset and width.
 */
public class GeneralFrame
{
	public int AttType;
	public int x;
	public int w;
}
