package com.selvoto.umeng;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.selvoto.umeng";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "NORMAL";
}
