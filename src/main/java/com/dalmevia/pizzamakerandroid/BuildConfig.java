package com.dalmevia.pizzamakerandroid;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
