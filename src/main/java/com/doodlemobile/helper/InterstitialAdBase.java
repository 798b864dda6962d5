/*
 * Base for network interstitials that tracks load state and forwards loaded, dismissed and failed
 * events to the owning InterstitialManager, keyed by the ad's order.
 */
package com.doodlemobile.helper;

public abstract class InterstitialAdBase extends AdBase {
    protected InterstitialManager manager;

    public abstract void init(AdUnit config, int position, AdHost host, InterstitialManager manager);

    public void onAdLoaded2() {
        state = 2; // ready state
        if(manager != null) {
            manager.onAdLoaded(order);
        }
    }

    /**
     * Dismissal reloads every slot whose order is at or below this ad's order.
     */
    public void onAdDismissed() {
        if(manager != null) {
            manager.reloadAds(order);	
        }
    }

    public  void onLoadFailed(AdNetwork type, int code) {
        state = 3; // load failed state
        if(manager != null) {
            manager.onAdFailed(type, code, order);
        }
    }
    
}
