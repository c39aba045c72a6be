/*
 * Keeps the GCM listener's methods as stubs: messages are ignored, isPushOK always allows pushes
 * and isNotNewPush always reports a message as new.
 */
package com.brivano.sengoku_defence.gcm;

import android.os.Bundle;

public class MyGcmListenerService {
    private static final String TAG = "MyGcmListenerService";

    public void onCreate() {
    }

    public void onMessageReceived(String from, Bundle data) {
    }

    public void sendNotification(String arrayMessage) {
    }

    private boolean isPushOK() {
        return true;
    }

    private boolean isNotNewPush(String arrayMessage) {
        return false;
    }

    private void AnalyzeMessage(String arrayMessage) {
    }

}
