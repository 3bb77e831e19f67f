package com.aldetia.tve.client.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.aldetia.tve.client.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "usanow";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
