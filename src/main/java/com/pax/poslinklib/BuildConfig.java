package com.pax.poslinklib;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pax.poslinklib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "androidAar";
  public static final int VERSION_CODE = 100129;
  public static final String VERSION_NAME = "1.01.0920191120";
}
