package com.landetix.sd3;

/**
 * One touch slot in 1200x720 virtual coordinates. act: -1 free, 0 just pressed, 2 held.
 * ReleaseCheck marks a release that TouchCheck delivers once before freeing the slot.
 */
public class TouchData {
	public int act = -1;
	public float x, y;
	public float lastx, lasty;
	public int ID;
	public boolean ReleaseCheck = false;

	/**
	 * Frees the slot at once, without delivering a release.
	 */
	public void Release() {
		act = -1;
		ReleaseCheck = false;
	}
}
