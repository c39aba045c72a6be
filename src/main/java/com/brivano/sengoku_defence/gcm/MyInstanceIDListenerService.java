/*
 * Declares a token-refresh hook whose body does nothing when called.
 */
package com.brivano.sengoku_defence.gcm;

public class MyInstanceIDListenerService {
    private static final String TAG = "MyInstanceIDLS";

    public void onTokenRefresh() {
    }

}
