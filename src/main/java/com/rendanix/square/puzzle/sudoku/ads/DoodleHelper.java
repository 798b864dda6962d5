package com.rendanix.square.puzzle.sudoku.ads;

import java.io.File;

/**
 * Platform-side operations. PlatformManager calls some of these without a null check, so a helper
 * must be set before those calls.
 */
public abstract class DoodleHelper {

    public abstract void exitHint();

    public abstract void gotoFaceBook(String string, String string2);

    public abstract void rate();

    public abstract boolean hasAdsReady();

    public abstract void showInterstitial();

    public abstract void setScreenTimeout();

    public abstract boolean isVideoAdsReady();

    public abstract void showVideoAds();

    public abstract void inAppRate();

    public abstract boolean getBatteryCharging();

    public abstract float getBatteryLevel();

    public abstract void gotoFaceBookOriginal(String string);

    public abstract void showBanner(boolean show);

    public abstract void Toast(String text);

    public abstract Boolean checkPhone();

    public abstract void initAppsFlyerHelper();

    public abstract void initFireBaseHelper();

    public abstract void initFlurry();

    public abstract DdnaHelper getDdnaHelper();

    public abstract File createFileVariable(String path);

    public abstract File getFile(String path);
}
