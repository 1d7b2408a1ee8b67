package fr.brivibex.camera;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
