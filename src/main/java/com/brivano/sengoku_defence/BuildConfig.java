package com.brivano.sengoku_defence;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brivano.sengoku_defence";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "server_real";
  public static final int VERSION_CODE = 118;
  public static final String VERSION_NAME = "1.1.8";
  public static final boolean FCM_DEBUG = false;
  public static final String SERVER_IP = "NET.8";
}
