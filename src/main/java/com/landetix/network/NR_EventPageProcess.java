/*
 * Keeps the GameMain object and the UserData referenced by GameMain.mydata at construction.
 * Process reads the queue's state and returns -1 for every response.
 */
package com.landetix.network;

import com.landetix.sd3.GameMain;
import com.landetix.sd3.UserData;

import org.json.JSONObject;

public class NR_EventPageProcess {

	protected GameMain gMain;
	protected UserData ud;
    public NR_EventPageProcess(GameMain main)
    {
        super();
	    this.gMain = main;
	    this.ud = GameMain.mydata;
    }
    
    public int Process(JSONObject response, Queue data) {
        final int state = data.State;
	    int result = -1;
        return result;
    }


}
