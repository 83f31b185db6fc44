package com.cyrinix.g1;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyrinix.g1.googlezzsg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "GooglePlayZhangZhong";
  public static final int VERSION_CODE = 91;
  public static final String VERSION_NAME = "2.5.5";
}
