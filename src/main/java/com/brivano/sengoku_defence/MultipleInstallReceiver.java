/*
 * Broadcast receiver with the public no-argument constructor Android needs to instantiate it;
 * onReceive only reads VER_CONFIG.ADBRIX.
 */
package com.brivano.sengoku_defence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landetix.sd3.VER_CONFIG;

public class MultipleInstallReceiver extends BroadcastReceiver
{

    public MultipleInstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	if(VER_CONFIG.ADBRIX) {
		}
    }
}
