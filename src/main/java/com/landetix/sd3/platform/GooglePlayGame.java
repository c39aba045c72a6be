/*
 * Keeps the context and activity passed to the constructor and offers login, logout, resume,
 * activity-result, achievement and leaderboard entry points, all with empty bodies. Every call
 * therefore returns without effect, so callers can use this object wherever that behaviour is
 * acceptable.
 */
package com.landetix.sd3.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class GooglePlayGame {

	protected Activity mAct  ;
	protected Context mContext ;

    public GooglePlayGame( Context context , Activity act )
    {
    	mAct = act;
    	mContext = context;
    }
    public void Login()
    {
    }

    public void Logout()
    {
    }
    public void onResume()
    {
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }
    public void Achievement_increment( String achievementId , int increment )
    {
    }
    public void Achievement_unlock(String achievementId )
    {
    }
    public void ShowAchievementsRequested() {
    }
    public void Leaderboard_submitScore( String leaderboardId , long scoreTxt )
    {
    }
    
    public void ShowLeaderboardsRequested() {
    }
}
