package org.eldelio;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
