package com.landetix.image;

/**
 * ImgStack 안의 한 이미지 조각. 텍스쳐 안의 위치(coordpointer)와 크기, 중심, 충돌 데이터를 가진다.
 */
public class StackImage
{
	/** 이미지 크기 (픽셀) */
	public int			wid, hei;
	/** 중심 좌표 */
	public int			cx, cy;
	/** 기준 좌표 */
	public int			rx, ry;

	/** 충돌 데이터 크기 (byte), 없으면 0 */
	public int			colsiz;
	/** 충돌 데이터, 1 pixel 당 1 bit */
	public byte[]		collision = null;

	/** 텍스쳐 좌표 (left,top) (right,top) (left,bottom) (right,bottom) */
	public float[]		coordpointer = new float[8];

	public StackImage()
	{
		colsiz = 0;
	}

	/** colsiz 크기의 충돌 데이터 배열을 만든다. */
	public void MakeCollision()
	{
		collision = new byte[colsiz];
	}

	/** 충돌 데이터와 좌표 배열을 해제한다. 텍스쳐는 ImgStack이 해제한다. */
	public void Delete()
	{
		collision = null;
		coordpointer = null;
		colsiz = 0;
	}
}
