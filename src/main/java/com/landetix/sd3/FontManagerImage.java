package com.landetix.sd3;

import com.landetix.image.ImgStack;

/**
 * FontManager의 글자 텍스쳐 한 칸. Loading이 true면 사용 중이다.
 */
public class FontManagerImage {

	public ImgStack img;
	public boolean Loading;

	public FontManagerImage() {
		Loading = false;
	}
}
