/*
 * Implements every Igaw call with an empty body, so an Igaw_JP instance accepts all calls and
 * changes nothing; only the constructor has an effect, passing the activity and context to Igaw,
 * which stores them in mActivity and mContext.
 */
package com.landetix.TrackingData;

import android.app.Activity;
import android.content.Context;

public class Igaw_JP extends Igaw {
    public Igaw_JP(Activity act, Context context) {
        super(act, context);
    }

    @Override
    public void startApplication(Context context) {

    }

    @Override
    public void openOfferWall(Context context) {

    }

    @Override
    public void startSession() {

    }

    @Override
    public void retention(String level) {

    }

    @Override
    public void retention(String levelId, String levelName) {

    }

    @Override
    public void firstTimeExperience(String stage) {

    }

    @Override
    public void endSession() {

    }

    @Override
    public void setUserId(String callPin) {

    }

    @Override
    public void buy(String itemName, Double amount, String currency, String channel) {

    }

    @Override
    public void protectSessionTracking() {

    }

}
