package com.aldetia.tve.mobile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.usanetwork.watcher";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "usanow";
  public static final int VERSION_CODE = 1612072352;
  public static final String VERSION_NAME = "2.6.46.2915";
  public static final String API_BASE_URL = "https://api.broadcaster.example/tve/";
  public static final boolean IS_DEBUG = false;
  public static final String BRAND_NAME = "usa";
  public static final String SERVICE_BRAND_NAME = "";
  public static final String ENVIRONMENT = "production";
  public static final String CLOUDPATH_VERSION = "2.5.1.40";
  public static final boolean LOG_CRASHES = true;
  public static final long REALM_SCHEMA_VERSION = 7L;
  public static final String REALM_DATABASE_NAME = "nbcu-usa.realm";
  public static final long TIMESTAMP = 1481154779209L;
}
