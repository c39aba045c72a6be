package com.landetix.image;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Texture 
{
	
	public int[] ID = new int[1];
	
	/** 이미지 텍스쳐 정점.  */
	public float[]		ver = new float[8];
	
	public float x,y,h,w,texw,texh;
	
	
	/** 이미지 텍스쳐 정점 float 버퍼. */
	public FloatBuffer	fVerBuffer;
	
	/** 이미지 텍스쳐 정점 타입 byte 버퍼. */
	public ByteBuffer	bVerBuffer;
	
	/** 이미지 텍스쳐 좌표.  */
	public float[]		tex = new float[8];
	
	/** 이미지 텍스쳐 좌표 float 버퍼.  */
	public FloatBuffer	fTexBuffer;
	
	/** 이미지 텍스쳐 좌표 타입 버퍼.  */
	public ByteBuffer	bTexBuffer; 
	
	public Texture()
	{
		// 8 floats × 4 bytes = 32 bytes, four 2D corners. Native byte order is needed for GL to
		// read the direct buffer.
		bVerBuffer = ByteBuffer.allocateDirect(8 *4);
		bVerBuffer.order(ByteOrder.nativeOrder());
		fVerBuffer = bVerBuffer.asFloatBuffer();
		// -1 until a GL texture name is assigned.
		ID[0] = -1;
	}
	
	/** 버퍼와 좌표 배열을 해제한다. */
	public void Delete()
	{
		// After this, none of the set or reset methods may be called.
		bVerBuffer = null;
		bTexBuffer = null;
		fTexBuffer = null;
		fVerBuffer = null;
		ver = null;
		tex = null;
	}
	
	/**
	 *  텍스쳐 좌표 버퍼를 만들고 tex 값을 채운다. 
	 */
	public void setCreateTextureRegion()
	{
		// Until this runs fTexBuffer is null, so resetTex, setTextureRegion and resetTextureRegion
		// depend on it having run first.
		bTexBuffer = ByteBuffer.allocateDirect(8 *4);
		bTexBuffer.order(ByteOrder.nativeOrder());
		fTexBuffer = bTexBuffer.asFloatBuffer();
		fTexBuffer.put(tex);
		fTexBuffer.position(0);
	}
	
	public void resetTex()
	{
		fTexBuffer.rewind();
		
	}
	
	/**
	 *  텍스쳐 좌표 버퍼를 주어진 값으로 채운다. 
	 * @param TEX 텍스쳐 좌표
	 */
	public void setTextureRegion(float[] TEX)
	{
		fTexBuffer.rewind();
		// TEX may hold at most 8 floats or put throws; rewinding afterwards lets GL read from
		// index 0.
		fTexBuffer.put(TEX);
		fTexBuffer.rewind();
	}
	
	/**
	 *  정점 버퍼를 ver 값으로 채운다. 
	 */
	public void setVerticesRegion()
	{
		fVerBuffer.rewind();
		fVerBuffer.put(ver);
		fVerBuffer.rewind();
	}
	
	/**
	 *  텍스쳐 좌표 버퍼를 tex 값으로 되돌린다. 
	 */
	public void resetTextureRegion()
	{
		fTexBuffer.rewind();
		fTexBuffer.put(tex);
		fTexBuffer.rewind();
		
	}
	
	

}
