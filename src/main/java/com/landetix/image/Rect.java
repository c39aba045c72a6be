package com.landetix.image;

/**
 * 이미지의 사각형 정보.
 *
 */
public class Rect 
{
	/**
	 * 범위 사각형
	 */
	public int x,y,wid,hei;
	
	/**
	 * Rect 액션. 터치 동작번호이다.
	 */
	public int action;
	
	/**
	 * ImgStack 값
	 */
	public ImgStack stack;
	
	/**
	 * id값이다.
	 */
	public int id;
	
	/**
	 * Leaves action 0, stack null and id 0.
	 */
	public Rect(){}
	
	/**
	 * 멤버 초기화를 합니다. action은 -1로 지정된다.
	 */
	public Rect(int _x, int _y, int _wid, int _hei)
	{
		x = _x; 
		y = _y;
		wid = _wid; 
		hei = _hei;
		// This constructor leaves stack null and id 0; only action is given a value.
		action = -1;
	}
	
	/**
	 * 멤버 초기화를 합니다.
	 */
	public Rect(int _x, int _y, int _wid, int _hei, int _action, ImgStack _stack, int _id) 
	{
		x = _x; 
		y = _y;
		wid = _wid; 
		hei = _hei;
		action = _action;
		stack = _stack;
		id = _id;
	}
	
}
