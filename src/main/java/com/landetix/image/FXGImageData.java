package com.landetix.image;

/**
 * FXG 한 프레임 안의 이미지 하나. ImageLoader.LoadFXGData가 채운다.
 */
public class FXGImageData
{
	public float	x, y;
	public float	sx, sy;
	public float	angle;
	public float	scalex, scaley;
	public float	alpha;
	/** ImgStack 안의 이미지 번호 */
	public int		imgnum;
	/** r, g, b, a 곱 */
	public float[]	multi;
	/** r, g, b 더하기 */
	public int[]	offset;
	public boolean	addmode;

	public FXGImageData()
	{
		multi = new float[4];
		offset = new int[3];
	}
}
