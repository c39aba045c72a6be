/*
 * Holds a position, an image number and sx/sy; MakeClass fills arrays with new instances.
 */
package com.landetix.sd3;

public class PosData
{
	public static void MakeClass(PosData[] poss)
	{
		for (int i = 0; i < poss.length; i++)
			poss[i] = new PosData();
	}

	public float x, y;	// Position
	public int imgnum;   // ImgNum
	public float sx;
	public float sy;
}
