package com.landetix.sd3;

/**
 * One world map path: its length and its points.
 */
public class PathData
{
	public float length;
	public int count;
	public PosData pos[];
}
