/*
 * Defines the calls a tracking back end must supply: application start, offer wall, session start
 * and end, retention levels, first-time steps, user id, purchases and session protection. The
 * constructor keeps the activity and context in protected fields for subclasses to use.
 */
package com.landetix.TrackingData;

import android.app.Activity;
import android.content.Context;

public abstract class Igaw {

    protected Activity mActivity;
    protected Context mContext;

    public Igaw (Activity act, Context context) {
        mActivity = act;
        mContext = context;
    }



    public abstract void startApplication(Context context);

    public abstract void openOfferWall(Context context) ;

    public abstract void startSession();

    public abstract void retention(String level) ;

    public abstract void retention(String levelId, String levelName) ;

    public abstract void firstTimeExperience(String stage) ;

    public abstract void endSession() ;

    public abstract void setUserId(String callPin) ;

    public abstract void buy(String itemName, Double amount, String currency, String channel) ;

    public abstract void protectSessionTracking() ;
}
