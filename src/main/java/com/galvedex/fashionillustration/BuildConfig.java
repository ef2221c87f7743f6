package com.galvedex.fashionillustration;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.galvedex.fashionillustration";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "sdk";
    public static final int VERSION_CODE = 34;
    public static final String VERSION_NAME = "1.1.3";
}
