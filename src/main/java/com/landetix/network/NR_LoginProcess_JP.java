/*
 * Extends the base login response handler with three more request states, which read a retCode
 * from account-creation, password-check and ott replies and then update the shared InGameProcess
 * login state or the menu UI. Each handler returns a code in place of the base result.
 * LoginSuccess adds user-event loading and a nickname login report after the base handling. Menu
 * changes and browser launches are posted to the main looper instead of running directly.
 */
package com.landetix.network;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.landetix.jp.sd3.menu.MenuUI_JP;
import com.landetix.jp.sd3.platform.InGameProcess;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.string.Messages;

import org.json.JSONArray;
import org.json.JSONObject;

public class NR_LoginProcess_JP extends NR_LoginProcess
{
	
	public NR_LoginProcess_JP(GameMain parent){
		super(parent);
		
	}
	
	@Override
	public int Process(JSONObject result, Queue q) {
		
		// The base handler always runs first; for the three states below its return value is
		// replaced, and for every other state it is returned unchanged.
		int ret = super.Process(result, q);
		switch (q.State) {
		case 100080:
			ret = CreateID(result);
			break;
		case 100081:
			ret = CheckPassword(result);
			break;
		case 13100:
			ret = AobiOTT(result);
			break;
		default:
			break;
		}
		return ret;
	}
    
    @Override
    public void LoginSuccess(JSONObject mainjson) {
        super.LoginSuccess(mainjson);
        
        try {
	        // Takes the first row of tbl_user_event; a missing key, empty array or wrong type
	        // throws and is silently ignored, so the rest of login still runs.
	        JSONObject tbl_row = ((JSONArray)mainjson.get("tbl_user_event")).getJSONObject(0);
	        NR_EventPageProcess_JP.UserEventGet(tbl_row);
        } catch(Exception e) {}
        
        // The login report is sent only when a non-empty nickname is set.
        if (GameMain.mydata.NickName != null && GameMain.mydata.NickName.length() > 0) {
        	GameMain.Platform.TData.onLogin(GameMain.mydata.NickName);
        }
    }
    
    @Override
    protected void ItemInfo_Get_Module(JSONObject result) {
    	// JP 版では何もしない
    }
    
    /**
     * Reads retCode from the first createAccount entry. A code of 1 marks creation success and is
     * returned. A code of -601 or -602 returns to the ID-entry state, shows a toast, re-shows the
     * ID and both password boxes, and returns 1 instead of the code. Any other code is returned as
     * is, and a parse failure returns -1.
     */
    private int CreateID(JSONObject result) {
    	int ret = -1;
		try {
			NET.DEBUG("CreateID", result.toString());
			ret = ((JSONArray)result.get("createAccount")).getJSONObject(0).getInt("retCode");
			if (ret == 1) {
				InGameProcess.State = InGameProcess.LOGIN_STATE.LOGIN_CONNECT_CREATE_SUCCESS;
			} else if (ret == -601 || ret == -602) {	// ID 에러일경우
				InGameProcess.State = InGameProcess.LOGIN_STATE.LOGIN_CREATE_ID;
				Menu.InsertToast(Messages.getString("InGameLogin_5"), 2);
				InGameProcess.setIDBoxVisible(true);
				InGameProcess.setPasswordVisible(true);
				InGameProcess.setPassword_2_Visible(true);
				return 1;
			}
			
		} catch (Exception e) {			
			System.err.println("--CreateID Error : " +e);
		}
		return ret;
    }
    
    /**
     * Reads the same createAccount retCode as CreateID. A code of 1 sets LOGIN_SUCCESS, and any
     * other code sets LOGIN_FAIL, but both paths return 1, so only a parse failure yields -1.
     */
    private int CheckPassword(JSONObject result) {
    	int ret = -1;
		try {
			NET.DEBUG("CheckPassword", result.toString());
			ret = ((JSONArray)result.get("createAccount")).getJSONObject(0).getInt("retCode");
			if (ret == 1) {
				InGameProcess.State = InGameProcess.LOGIN_STATE.LOGIN_SUCCESS;
			} else {
				InGameProcess.State = InGameProcess.LOGIN_STATE.LOGIN_FAIL;
				return 1;
			}
			
		} catch (Exception e) {			
			System.err.println("--CheckPassword Error : " +e);
		}
		return ret;
    }
    
    /**
     * Reads the testConnect object; a retCode other than 1 returns 1 with no UI change. With
     * retCode 1, the presence of asobiAccount chooses between opening the shop menu and opening a
     * browser, and 1 is returned.
     */
    private int AobiOTT(JSONObject result) {
    	int ret = -1;
		try {
			NET.DEBUG("AobiOTT", result.toString());
			final JSONObject testConnect = result.getJSONObject("testConnect");
			ret = testConnect.getInt("retCode");
			if (ret == 1) {
				if (!testConnect.isNull("asobiAccount")) {
					// すでにユーザ登録済みなのでちゃんとユーザ情報を読み取り、ショップ画面に遷移させる
					final JSONObject asobiAccount = testConnect.getJSONObject("asobiAccount");
					// The shop fields are filled only if the shop UI object exists, and the menu
					// switch is posted either way. A missing hasAccount, depositLimit or
					// depositRemaining throws before the post, and 1 is still returned because ret
					// is already set.
					if (((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop != null) {
						((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.hasAccount       = asobiAccount.getBoolean("hasAccount");
						((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.depositLimit     = asobiAccount.getInt("depositLimit");
						((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.depositRemaining = asobiAccount.getInt("depositRemaining");
					}
					// A zero-delay post runs ChangeMenuState(60) on the main thread's looper after
					// the current response handling has returned.
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						public void run() {
							GameMain.menu.ChangeMenuState(60);
						}
					}, 0);
				} else {
					// Asobi Market ユーザ登録されていないのでアカウント登録させる
					if (((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop != null) {
						((MenuUI_JP)GameMain.menu.mUI).m_AsobiShop.hasAccount = false;
					}
					// If ott is absent, getString throws, so no browser is opened; the catch logs
					// it and 1 is still returned.
					final String ott = testConnect.getString("ott");
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						public void run() {
							// The ott value is appended as the last path segment, and the view
							// intent is started from the main looper.
							String urlString = "https://asobi.market/ott/sengoku_defense/" + ott;
							Uri uri = Uri.parse(urlString);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							GameMain.MainActivity.startActivity(intent);
						}
					}, 0);
				}
			} else {
				return 1;
			}
		} catch (Exception e) {
			System.err.println("--AobiOTT Error : " +e);
		}
		return ret;
    }
}
