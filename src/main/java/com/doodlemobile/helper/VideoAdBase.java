/*
 * Base for network video ads that reports load failures through context's onAdShown and, on close,
 * asks its VideoAdsManager to reload up to this ad's order.
 */
package com.doodlemobile.helper;

public abstract class VideoAdBase extends AdBase {
    public VideoAdsManager manager;

    public abstract void init(AdUnit config, int position, VideoAdsManager manager, AdHost host);

    public void onLoadFailed(AdNetwork type, int code) {
        if (context != null) {
            context.onAdShown(type, code);
        }
    }

    public void onVideoStarted() {
        // empty
    }

    public void onVideoCompleted() {
        // empty
    }

    public void onAdClosed() {
        if (manager != null) {
            manager.loadAds(order);
        }
    }
}
