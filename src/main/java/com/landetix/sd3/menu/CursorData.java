package com.landetix.sd3.menu;

/**
 * 지도 위를 길(PathData)을 따라 움직이는 커서 (내 위치, NPC).
 */
public class CursorData {

	/** 정방향(오른쪽)을 보고 있다 */
	public boolean Current;
	/** 0 정지, 1 이동, 2 도착 */
	public int MoveState;
	public int imgframe;
	public int mentBoxNum;
	public int mentDelay;
	public int mentNum;
	public int min_pos;
	public int movetarget;
	public int nowpath;
	public int nowpos;
	public float move_now_length;
	public float move_speed_max;
	public float move_total_length;
	/** 그려진 위치 (터치 판정용) */
	public float touch_x, touch_y;
	public float x, y;
}
