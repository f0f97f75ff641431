package com.pelsarix.best2.russia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Fields from default config.
  public static final String APPLICATION_ID = "com.espritgames.rpg.nine.songs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "russia_google";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "4.5.20";
  // Field from build type: release
  public static final boolean DEBUG = false;
}
