package com.rendanix.square.puzzle.sudoku.ads;

import java.io.File;

/**
 * Platform-side operations. AdManager calls some of these without a null check, so a helper
 * must be set before those calls.
 */
public abstract class PlatformCallbacks {

    public abstract void showLoading();

    public abstract void rateApp();

    public abstract boolean isAdEnabled();

    public abstract void clearData();

    public abstract void showAd();

    public abstract boolean isGdprAccepted();

    public abstract void showPrivacy();

    public abstract void pauseGame();

    public abstract void setSoundEnabled(boolean enabled);

    public abstract Boolean isHighEndDevice();

    public abstract void initAppsFlyer();

    public abstract void initFirebase();

    public abstract DdnaEvents getConfig();

    public abstract File getFile(String path);

    public abstract File getOrCreateFile(String path);
}
