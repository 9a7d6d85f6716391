package com.android.bbxpc_official_driver;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
