/*
 * Defines the same constants, with identical values, as QuickstartPreferences in the fcm package,
 * so code in either package uses the same keys.
 */
package com.brivano.sengoku_defence.gcm;

public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String GCM_DEBUG_MSG = "gcmDebugMessages";
    public static final String NOTIFICATIONCHANNEL_ID = "JP_SD3_CHANNEL";
    public static final String NOTIFICATIONCHANNEL_NAME = "JP_SD3_CHANNEL_NAME";
}
