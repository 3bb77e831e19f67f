package com.aldetia.tve.client.mobile;

import com.aldetia.tve.mobile.BuildConfig;

/**
 * Exposes the build configuration values through a plain class.
 */
public class BuildConfigHelper {

  /**
   * The build's API base URL, unless the system property "older.api_base_url" names another
   * (the stand-in server's address in tests and start commands).
   */
  public static final String API_BASE_URL = System.getProperty("older.api_base_url", BuildConfig.API_BASE_URL);
  public static final String BRAND_NAME = BuildConfig.BRAND_NAME;
  public static final String ENVIRONMENT = BuildConfig.ENVIRONMENT;
  public static final String SERVICE_BRAND_NAME = BuildConfig.SERVICE_BRAND_NAME;
  /**
   * Boxed Boolean copied from BuildConfig; every other value here is also fixed per build variant.
   */
  public static final Boolean DEBUG = BuildConfig.DEBUG;
}
