package com.landetix.sd3;

/**
 * 선물함 메세지 하나.
 */
public class MessageData {

	public long presentIDX;
	public long friendIdx;
	/** 남은 시간 (ms, 받은 때의 ServerTime 기준) */
	public long DeleteTime;
	public int type;
	public int count;
	/** 친구 목록 안의 번호 */
	public int FriendFDataNum;
	public int itemIdx;
	public String message;
	public boolean isGeted;
}
