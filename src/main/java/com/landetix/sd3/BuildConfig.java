package com.landetix.sd3;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated public static final String APPLICATION_ID = "com.landetix.sd3";
  public static final String LIBRARY_PACKAGE_NAME = "com.landetix.sd3";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean PACKET_TEST = false;

  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int TARGET_SDK_INT = 28;
  public static final boolean USE_CMAKE = true;
}
