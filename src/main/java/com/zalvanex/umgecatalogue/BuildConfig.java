package com.zalvanex.umgecatalogue;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.zalvanex.umgecatalogue";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "3.3.1";
    public static final int VERSION_CODE = 9;
}
