package com.doodlemobile.helper;

/**
 * One banner inside a BannerGroup. The manager's retry logic treats loadState 3 as a failed load.
 */
abstract public class BannerAd {
	protected int index;
	protected int slot = 0;                        //position of this banner within its group
    protected BannerManager manager;
    protected int loadState;

	public abstract void destroy();
	public abstract void init(AdConfig config, int index, AdHost context, BannerManager manager);
	public abstract void load();            // called to request load a banner ad
	/**
	 * Returns whether the requested visibility took effect; the group treats true when showing as
	 * this banner becoming active.
	 */
	public abstract boolean show(boolean show);
	public abstract boolean isVisible();
	public abstract boolean isAdReady();
}
