package com.selvoto.common;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selvoto.common";
  public static final String BUILD_TYPE = "release";
}
