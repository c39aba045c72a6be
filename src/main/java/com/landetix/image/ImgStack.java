package com.landetix.image;

import android.opengl.GLES11;

/**
 * 이미지 단위이다. Texture와 StackImage 배열을 가진다.
 *
 */
public class ImgStack 
{
	/**
	 * StackImage의 갯수
	 */
	public int			count;
	/**
	 * StackImage 배열.
	 */
	public StackImage	si[] = null;
	
	/**
	 * Texture 정보.
	 */
	public Texture		mTexture;
	
	public int			height = 0;
	public int			width = 0;
	
	
	/**
	 * 사용될 실제 원본 이미지 개수.
	 * */
	public int			filecount = 0;
	
	public ImgStack()
	{
		count = 0;		
	}
	
	/** StackImage를 메모리에서 삭제한다 */
	public static void DeleteStack(ImgStack is)
	{
		// The GL texture name is freed before Delete() drops the buffers; this must run on the
		// thread that owns the GL context.
		if(is.mTexture != null)
		{
			GLES11.glDeleteTextures(1, is.mTexture.ID, 0);
			is.mTexture.Delete();
			is.mTexture = null;
		}
		// Walks count, not si.length, so count must not exceed the array length and every entry up
		// to it must be non-null.
		for(int i=0; i<is.count; i++)
		{
			is.si[i].Delete();
			is.si[i] = null;
		}			
		is.si = null;
		is.count = 0;
	}
	
	/**
	 * 스택이미지를 만든다.
	 */
	public static void MakeStackImage(ImgStack is)
	{
		// Any old array is freed by its own length, then count new entries are made; set count
		// before calling.
		if(is.si != null)
		{
			for(int i=0; i<is.si.length; i++)
			{
				is.si[i].Delete();
				is.si[i] = null;
			}
			is.si = null;

		}
		is.si = new StackImage[is.count];
		for(int i=0; i<is.count; i++)
		{
			is.si[i] = new StackImage();
		}
	}
}
