package com.landetix.image;

/**
 * FXG 애니메이션 단위. 프레임(FXGData) 배열과 그 이미지(ImgStack)를 가진다.
 */
public class FXGStack
{
	/** 프레임 개수 */
	public int			fxgcount;
	/** 프레임 배열 */
	public FXGData		fd[] = null;
	/** 이미지 */
	public ImgStack		img = null;

	public FXGStack()
	{
		fxgcount = 0;
	}
}
