/*
 * Each entry point returns at once when VER_CONFIG.APPLOVIN is false; when it is true the bodies
 * do nothing more, and the constructor stores none of its arguments in gMain, mContext or mAct.
 */
package com.landetix.ad;

import android.app.Activity;
import android.content.Context;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.VER_CONFIG;

public class AppLovin {
    protected GameMain gMain;
    protected static Context mContext;
    protected static Activity mAct;

    public AppLovin (GameMain GameMain, Context context, Activity act) {
        if(!VER_CONFIG.APPLOVIN) {
            return;
        }

    }

    public void showAD(int page) {
        if(!VER_CONFIG.APPLOVIN) {
            return;
        }
    }

    public void PlayAD() {
        if(!VER_CONFIG.APPLOVIN) {
            return;
        }
    }
}
