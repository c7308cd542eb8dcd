package com.tellevel.live;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.LLL.chart";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jq228J4DX8Y3";
  public static final int VERSION_CODE = 20171103;
  public static final String VERSION_NAME = "1.0";
}
