package com.dortaro.iposcafe;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dortaro.iposcafe";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "x86_64";
  public static final int VERSION_CODE = 50545;
  public static final String VERSION_NAME = "5.0.5.4";
}
