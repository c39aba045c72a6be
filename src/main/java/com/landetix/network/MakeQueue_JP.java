/*
 * Builds outgoing server requests for the queue manager. Each static method takes an empty Queue
 * from QueueManager and resets it with a script name, a numeric state code and a delay. It then
 * fills the post map with string parameters and appends the queue with InsertQueueEnd(data, true,
 * false). Most requests carry the player's userIdx and lastLoginUDID from GameMain.mydata, while
 * the account methods send only id and password. Every method is static synchronized, so they
 * share one lock on the MakeQueue_JP class and no two of them run at once.
 */
package com.landetix.network;

import com.landetix.sd3.GameMain;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakeQueue_JP extends MakeQueue {

	/**
	 * Resets a queue for a new send. delay is in seconds and becomes milliseconds with a 10 second
	 * floor: delay 5 gives 5000, which is raised to 10000, and delay 12 gives 12000. With isChange
	 * the state code is also stored in ChangeNetState, otherwise ChangeNetState is -1. The retry
	 * count restarts at zero and old post parameters are dropped. The request methods below call
	 * the inherited SendDataClear with the same argument order.
	 */
	static final synchronized void SendDataClear_SendURL(Queue data, String url, int SendIdx, boolean isChange, int delay) {
		
		data.SendURL = url;
		data.post.clear();
		data.State = SendIdx;
		data.DelayTime = delay * 1000;
		if( data.DelayTime < 10000) data.DelayTime = 10000;
		if (isChange) data.ChangeNetState = SendIdx;
		else data.ChangeNetState = -1;
		data.RetryCount = 0;
	}

	
	static final synchronized void PURCHASE_SUCCESS(QueueManager Qmanager)
	{
		Queue data = Qmanager.GetEmptyQueue();
		SendDataClear(data, "checkBillingPage.php", 9011, true, 5);
		data.post.put("userIdx", Long.toString(GameMain.mydata.userIdx));
		data.post.put("lastLoginUDID", GameMain.mydata.LastLoginID);
		// Packs each product in MainNetwork.products as an object with its purchaseData and
		// dataSignature, and sends the whole array as one JSON string under products. The catch is
		// empty, so if a put throws, the object is still appended with whatever fields it got.
		JSONArray ar = new JSONArray();
		for( int i=0;i<MainNetwork.products.size();i++)
		{
			JSONObject js = new JSONObject();
			try {
				js.put("purchaseData", MainNetwork.products.get(i).purchaseData);
				js.put("dataSignature", MainNetwork.products.get(i).dataSignature);
			} catch (Exception e) {
			}
			ar.put(js);
		}
		
		data.post.put("products", ar.toString());
		// The message parameter is the player's nickname followed by a localized text.
		String str = GameMain.mydata.NickName+Messages.getString("MakeQueue.316");
		data.post.put("message",str);
		Qmanager.InsertQueueEnd(data,true,false);
	}
	/**
	 * The reward idx is sent as decimal text. A null idx throws NullPointerException from toString
	 * before InsertQueueEnd is reached.
	 */
	static final synchronized void BILLING_REWARD(QueueManager Qmanager, Integer idx) {
		Queue data = Qmanager.GetEmptyQueue();
		SendDataClear(data, "event_billing_reward.php", 200001, true, 5);
		data.post.put("userIdx", Long.toString(GameMain.mydata.userIdx));
		data.post.put("lastLoginUDID", GameMain.mydata.LastLoginID);
		
		data.post.put("idx", idx.toString());
		Qmanager.InsertQueueEnd(data, true, false);
	}
	static final synchronized void USE_RUBY_REWARD(QueueManager Qmanager, Integer idx) {
		Queue data = Qmanager.GetEmptyQueue();
		SendDataClear(data, "event_use_ruby_reward.php", 200000, true, 5);
		data.post.put("userIdx", Long.toString(GameMain.mydata.userIdx));
		data.post.put("lastLoginUDID", GameMain.mydata.LastLoginID);
		data.post.put("idx", idx.toString());
		Qmanager.InsertQueueEnd(data, true, false);
	}
	/**
	 * isBonus is sent as decimal text next to idx.
	 */
	static final synchronized void GROWTH_REWARD(QueueManager Qmanager, Integer idx, Integer isBonus) {
		Queue data = Qmanager.GetEmptyQueue();
		SendDataClear(data, "event_growth_reward.php", 200002, true, 5);
		data.post.put("userIdx", Long.toString(GameMain.mydata.userIdx));
		data.post.put("lastLoginUDID", GameMain.mydata.LastLoginID);
		data.post.put("idx", idx.toString());
		data.post.put("isBonus", isBonus.toString());
		Qmanager.InsertQueueEnd(data, true, false);
	}

	/**
	 * Account creation and the password check send only id and password, with no userIdx, and pass
	 * delay 10 instead of 5.
	 */
	static final synchronized void CREATE_ID(QueueManager Qmanager, String id, String password)
	{
		Queue data = Qmanager.GetEmptyQueue();
		SendDataClear(data, "login_createAccount.php", 100080, true, 10);
		
		data.post.put("id", id);
		data.post.put("password",password);
		Qmanager.InsertQueueEnd(data,true,false);
	}
	static final synchronized void CHECK_PASSWORD(QueueManager Qmanager, String id, String password)
	{
		Queue data = Qmanager.GetEmptyQueue();
		SendDataClear(data, "login_passCheck.php", 100081, true, 10);
		data.post.put("id", id);
		data.post.put("password", password);
		Qmanager.InsertQueueEnd(data,true,false);
	}
	
	////////////////////////////////////////////////
	// 테스트
	static final synchronized void ASOBI_OTT(QueueManager Qmanager)
	{
		Queue data = Qmanager.GetEmptyQueue();
		SendDataClear(data, "testConnect.php", 13100, true, 5);
	    data.post.put("userIdx", Long.toString(GameMain.mydata.userIdx));
		data.post.put("lastLoginUDID", GameMain.mydata.LastLoginID);
		Qmanager.InsertQueueEnd(data,true,false);
	}
	
	/**
	 * Only idx and type are posted. itemType and itemIdx are also kept on the Queue object itself,
	 * where whatever processes the response can read them, and itemIdx is never posted.
	 */
	static final synchronized void AsobiEntryItem(QueueManager Qmanager, long idx, int itemType, int itemIdx)
	{
		Queue data = Qmanager.GetEmptyQueue();
		SendDataClear(data, "testEntryItem.php", 13101, true, 5);
	    data.post.put("userIdx", Long.toString(GameMain.mydata.userIdx));
		data.post.put("lastLoginUDID", GameMain.mydata.LastLoginID);
		data.post.put("idx", Long.toString(idx));
		data.post.put("type", Integer.toString(itemType));
		
		data.itemType = itemType;
		data.itemIdx = itemIdx;
		Qmanager.InsertQueueEnd(data,true,false);
	}
	/**
	 * type and count are sent as decimal text.
	 */
	static final synchronized void AsobiEntryGoods(QueueManager Qmanager, int type, int count)
	{
		Queue data = Qmanager.GetEmptyQueue();
		SendDataClear(data, "testEntryGoods.php", 13102, true, 5);
	    data.post.put("userIdx", Long.toString(GameMain.mydata.userIdx));
		data.post.put("lastLoginUDID", GameMain.mydata.LastLoginID);
		data.post.put("type", Integer.toString(type));
		data.post.put("count", Integer.toString(count));
		Qmanager.InsertQueueEnd(data,true,false);
	}
	
	static final synchronized void AsobiInvenList(QueueManager Qmanager)
	{
		Queue data = Qmanager.GetEmptyQueue();
		SendDataClear(data, "testGetItemInvenList.php", 13103, true, 5);
	    data.post.put("userIdx", Long.toString(GameMain.mydata.userIdx));
		data.post.put("lastLoginUDID", GameMain.mydata.LastLoginID);
		Qmanager.InsertQueueEnd(data,true,false);
	}
	
	/**
	 * itemId is posted exactly as given.
	 */
	static final synchronized void AsobiItemPickup(QueueManager Qmanager, String itemId)
	{
		Queue data = Qmanager.GetEmptyQueue();
		SendDataClear(data, "testAsobiItemPickup.php", 13104, true, 5);
	    data.post.put("userIdx", Long.toString(GameMain.mydata.userIdx));
		data.post.put("lastLoginUDID", GameMain.mydata.LastLoginID);
		data.post.put("itemId", itemId);
		Qmanager.InsertQueueEnd(data,true,false);
	}
}
