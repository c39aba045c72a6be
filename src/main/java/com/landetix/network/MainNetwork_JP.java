/*
 * Japanese network front end: it installs a Japan-specific receive processor and wraps the
 * inherited queues in NetCom instances. Each static SEND method queues one request through
 * MakeQueue_JP, mostly on main_queue.
 */
package com.landetix.network;

import com.landetix.sd3.GameMain;

public class MainNetwork_JP extends MainNetwork {

	public MainNetwork_JP(GameMain parent) {
		super(parent);
		// Assigned before the three NetCom objects are built, because each of them gets this
		// processor.
		nReceive = new Net_ReceiveProcess_JP(gMain);
		main_com = new NetCom(nReceive, main_queue);
		action_com = new NetCom(nReceive, action_queue);
		background_com = new NetCom(nReceive, background_queue);
	}

	public static void SEND_PurchaseRequest(int goodsId, String storeIdentifier, long amount) {

	}
	
	public static void SEND_PurchaseRequest(String storeIdentifier, long amount) {
		MakeQueue_JP.PURCHASE_REQUEST(main_queue, storeIdentifier, amount);
	}

	public static void SEND_PurchaseSuccess() {
		MakeQueue_JP.PURCHASE_SUCCESS(main_queue);
	}
	
	public static void SEND_Billing_reward(int index) {
		MakeQueue_JP.BILLING_REWARD(main_queue, index);
	}
	
	public static void SEND_UseRubyReward(int count) {
		MakeQueue_JP.USE_RUBY_REWARD(main_queue, count);
	}
	
	public static void SEND_Growth_Reward(int eventNo, int data) {
		MakeQueue_JP.GROWTH_REWARD(main_queue, eventNo, data);
	}
	
	public static void SEND_Create_ID(String userID, String pw){
		MakeQueue_JP.CREATE_ID(main_queue, userID, pw);
	}
	
	public static void SEND_CheckPassword(String userID, String pw){
		MakeQueue_JP.CHECK_PASSWORD(main_queue, userID, pw);
	}
	
	/*
	 * 아소비 관련
	 */
	
	public static void SEND_GetAsobiOTT() {
		MakeQueue_JP.ASOBI_OTT(main_queue);
	}
	
	public static void SEND_AsobiEntryItem(long advIdx, int sendJewel, int cnt){
		MakeQueue_JP.AsobiEntryItem(main_queue, advIdx, sendJewel, cnt);
	}
	
	public static void SEND_AsobiEntryGoods(int eventID, int eventItem){
		MakeQueue_JP.AsobiEntryGoods(main_queue, eventID, eventItem);
	}
	
	public static void SEND_GetAsobiInvenList() {
		// Unlike the other requests, this one turns on the loading indicator and goes through
		// background_queue.
		enableShowNetworkLoading(true);
		MakeQueue_JP.AsobiInvenList(background_queue);
	}
	
	public static void SEND_AsobiItemPickup(String item_ids) {
		MakeQueue_JP.AsobiItemPickup(main_queue, item_ids);
	}
}
