/*
 * Accepts account, level, mission, item, payment and custom-event calls, but every method body is
 * empty, so calling them records nothing and has no side effects.
 */
package com.landetix.TrackingData;

import android.content.Context;

import com.landetix.sd3.platform.InApp.InApp;
import com.landetix.sd3.platform.PlatformManager;

import java.util.Map;

public class TalkingData_JP extends TalkingData {
    /**
     * USE is a final constant, true for every instance.
     */
    protected final boolean USE = true;

    protected String OrderId;

    /**
     * The constructor ignores all four arguments and calls the superclass constructor with no
     * arguments implicitly, so TalkingData must have one that is accessible here.
     */
    public TalkingData_JP (Context context, String appId, String channel, String appVersion) {
    }

    public void setAccount(String id) { }

    public void setAccount(Integer id) { }

    public void setAccountType(PlatformManager.PLATFORM plat) { }

    public void setAccountName(String name) { }

    public void setLevel(int level) { }

    public void setAge(int age) { }

    public void setGender(boolean isMale) { }

    public void setGameServer(String gameServer) { }

    public void onCompleted(String eventId) { }

    public void onFailed(String eventId, String errorCause) {

    }

    public void onBegin(String eventId) {

    }

    public void onRegister(String accountId) { }

    public void onLogin(String accountId) { }

    public void onCreateRole(String name) { }

    public void onPurchase(String item, int number, double price) { }

    public void onUse(String item, int number) { }

    public void onReward(double value, String reason) { }

    public void onPay(String chargeReason, String level, int value, String virtualCurrencyAmount, InApp.PAYMENT_PLATFORM paymentType) { }

    public void onChargeRequest(String orderId, String iapId, double currencyAmount, double virtualCurrencyAmount, InApp.PAYMENT_PLATFORM paymentType) { }

    public void onChargeSuccess(String orderId) { }

    public void onChargeSuccess() {

    }

    /**
     * The parameter map is not read or changed.
     */
    public void onEvent(String eventName, Map<String, Object> parameters) { }

}
