package com.landetix.sd3;

import com.landetix.image.ImgStack;

/**
 * The world map read from mapfda.fda: castle, flag and road sprites, the paths between castles
 * and the map image. The sprite lists are filled in file order up to their counts.
 */
public class MapData
{
	public static final int MAX_POS = 100;

	public PosData castle[] = new PosData[MAX_POS];
	public PosData flag[] = new PosData[MAX_POS];
	public PosData road[] = new PosData[MAX_POS];
	public int castlecount;
	public int flagcount;
	public int roadcount;

	public PathData path[];
	public int pathcount;

	public ImgStack img[] = new ImgStack[1];

	public MapData()
	{
		PosData.MakeClass(castle);
		PosData.MakeClass(flag);
		PosData.MakeClass(road);
		castlecount = flagcount = roadcount = 0;
	}
}
