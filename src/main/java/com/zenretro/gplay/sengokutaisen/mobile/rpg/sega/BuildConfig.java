package com.zenretro.gplay.sengokutaisen.mobile.rpg.sega;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenretro.gplay.sengokutaisen.mobile.rpg.sega";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.0.45575";
  public static final int VERSION_CODE = 45575;
}
