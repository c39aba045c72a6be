package com.landetix.sd3.menu;

/**
 * 버튼 누름 애니메이션.
 */
public class MBT {

	static final int PRESS_FRAME = 5;

	/** 누른 지 frame 프레임째의 크기. frame당 step씩 PRESS_FRAME까지 작아진다. */
	public static float GetSize(int frame, float step) {
		if (frame > PRESS_FRAME)
			frame = PRESS_FRAME;
		return 1.0f - frame * step;
	}
}
