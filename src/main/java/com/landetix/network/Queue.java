/*
 * Holds one pending server request, its URL and post parameters plus retry, delay and flag fields,
 * as a reusable slot in QueueManager's fixed array.
 */
package com.landetix.network;

import java.util.HashMap;
import java.util.Map;

public class Queue {
	String SendURL;
	Map<String, String> post = new HashMap<String, String>();
	int State;
	int ChangeNetState;
	int RetryCount;
	int DelayTime;
	int SendDelay;
	long Idx;
	boolean isErrorrCheck;
	boolean ReceiveErrorCodeEndGame;
	String pid;
	int itemType;
	int itemIdx;
	int generalIdx;

	int cashType;

	boolean isMent;
	int kingNum;
	boolean isMove;
	int who;
	boolean[] checkSubMission = new boolean[5];

	/**
	 * Copies into to's own map and array, so the two slots share neither after a shift.
	 */
	static void Copy(Queue from, Queue to) {
		// QueueManager moves requests between slots and into LastQueue only through Copy, so any
		// new Queue field must be copied here or it is lost on every shift and retry.
		to.SendURL = from.SendURL;

		to.post.clear();
		to.post.putAll(from.post);

		to.State = from.State;
		to.ChangeNetState = from.ChangeNetState;

		to.isErrorrCheck = from.isErrorrCheck;

		to.ReceiveErrorCodeEndGame = from.ReceiveErrorCodeEndGame;
		to.RetryCount = from.RetryCount;

		to.itemType = from.itemType;
		to.itemIdx = from.itemIdx;
		to.generalIdx = from.generalIdx;
		to.cashType = from.cashType;
		to.kingNum = from.kingNum;
		to.who = from.who;
		to.pid = from.pid;
		to.isMent = from.isMent;
		to.isMove = from.isMove;
		to.Idx = from.Idx;
		to.DelayTime = from.DelayTime;
		to.SendDelay = from.SendDelay;
		for (int i = 0; i < 5; i++) {
			to.checkSubMission[i] = from.checkSubMission[i];
		}
	}

}
