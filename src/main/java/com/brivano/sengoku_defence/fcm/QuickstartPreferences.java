/*
 * Holds string keys for the FCM code; REGISTRATION_COMPLETE is the local broadcast action that
 * AnalyzeMessage sends for message types 30 and 40.
 */
package com.brivano.sengoku_defence.fcm;

public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String GCM_DEBUG_MSG = "gcmDebugMessages";
    public static final String NOTIFICATIONCHANNEL_ID = "JP_SD3_CHANNEL";
    public static final String NOTIFICATIONCHANNEL_NAME = "JP_SD3_CHANNEL_NAME";
}
