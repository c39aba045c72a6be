/*
 * Groups an offscreen size, an ImgStack given its own Texture, and framebuffer and renderbuffer id
 * slots preset to -1.
 */
package com.landetix.image;

public class OffscreenBuffer 
{
	int wid;
	int hei;
	
	ImgStack stack = new ImgStack(); 
	
	int[] FrameBuffID = null;
	int[] RendBuffID = null;
	
	
	public OffscreenBuffer()
	{
		stack.mTexture = new Texture();
		FrameBuffID = new int[1];
		FrameBuffID[0]  = -1;
		RendBuffID = new int[1];
		RendBuffID[0] = -1;
	}
	
	
}
