/*
 * Contract a host implements for the ad managers. It supplies per-format ad unit configs and
 * receives load, show, failure, close, reward and cycle-end events.
 */
package com.doodlemobile.helper;

import android.app.Activity;

public interface AdHost {
    public void onInterstitialAdLoaded();
    public void onAdShown(AdNetwork network, int code);
    public void onVideoSkipped(AdNetwork network);
    public void onAdFailed(AdNetwork network, int code);
    public void onAdClosed(AdNetwork network);
    public void onVideoRewarded(AdNetwork network);
    public void onAdOpened(AdNetwork network);
    public void onVideoLoaded(AdNetwork network);
    public void onAdCycleEnd();
    public Activity getActivity();
    /**
     * A null array makes DoodleAds skip creating the interstitial manager entirely.
     */
    public AdUnit[] getInterstitialConfigs(); 
    public AdConfig[] getBannerConfigs();
    public AdUnit[] getVideoConfigs();
    public int getAdPriority(int index);
}
