package com.ralnetec;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
