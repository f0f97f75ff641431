package com.pelsarix.sdk.dock.compat;

public final class BuildConfig {
    // Fields from default config.
    public static final String LIBRARY_PACKAGE_NAME = "com.pelsarix.sdk.dock.compat";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1000;
    public static final String VERSION_NAME = "1.0.0";
    public static final String VERSION_DATE = "2024-08-28 23:02:16";
    public static final String DEPOT_VERSION = "5f7692ca5a6460477e8809035b8aeb5ad4892e5b";
    // Field from build type: release
    public static final boolean DEBUG = false;
}
