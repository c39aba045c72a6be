/*
 * Passes friend responses to the base handler and returns its result unchanged.
 */
package com.landetix.network;

import com.landetix.sd3.GameMain;

import org.json.JSONObject;

public class NR_FriendProcess_JP extends NR_FriendProcess
{
	public NR_FriendProcess_JP(GameMain gi) {
		super(gi);
	}

	@Override
	public int Process(JSONObject obj, Queue queue) {
		int ret=super.Process(obj,queue);
		
		return ret;
	}
}
