/*
 * Wraps the one or two BannerAd instances built for one AdConfig and decides which of them is
 * shown. Admob configs with a positive priority get two banners, so one can load while the other
 * is on screen; every other config gets one. activeIndex marks the banner that last showed
 * successfully. BannerManager drives each group through refreshActive, updateVisibility and the
 * load-state getters.
 */
package com.doodlemobile.helper;

public class BannerGroup {
	protected BannerAd[] banners;                    //contain maximum 2 banners for each grouop. at most time there's only one active banner ad, when the active banner refresh, request a new load on the inactive one
	/**
	 * Changes only when updateVisibility finds a banner that agrees to show.
	 */
	protected int activeIndex = 0;

	public static BannerGroup create(AdConfig config, int index, AdHost context, BannerManager manager) {
		BannerGroup group = new BannerGroup();
		if (config.network == AdNetwork.Admob && config.priority > 0)
			group.banners = new BannerAd[2];
		else
			group.banners = new BannerAd[1];
		// A non-Admob config with positive priority still has one slot, so this loop runs once for
		// it.
		if (config.priority > 0) {
			for (int i = 0; i < group.banners.length; i++) {
				BannerAd banner = createBanner(config, index, context, manager);
				// A failed slot discards the whole group, so create never returns a group with a
				// null banner, and BannerManager skips the null group.
				if (banner == null)
					return null;
				banner.slot = i;
				group.banners[i] = banner;
			}
		} else {
			group.banners[0] = createBanner(config, index, context, manager);
			if (group.banners[0] == null)
				return null;
			group.banners[0].slot = 0;
		}
		return group;
	}

	private static BannerAd createBanner(AdConfig config, int index, AdHost context, BannerManager manager) {
		BannerAd ad = null;
		if (config.network == AdNetwork.Admob) {
			Object _ad = DoodleAds.createInstance("com.doodlemobile.helper.BannerAdmob");
			if (_ad != null) {
				ad = (BannerAd) _ad;
				ad.init(config, index, context, manager);
			}
		} else if (config.network == AdNetwork.UnityAds) {
			Object _ad = DoodleAds.createInstance("com.doodlemobile.helper.BannerUnityAds");
			if (_ad != null) {
				ad = (BannerAd) _ad;
				ad.init(config, index, context, manager);
			}
		}
		// Networks other than Admob and UnityAds leave ad null, which makes create return null.
		return ad;
	}

	public void destroy() {
		// Relies on every slot being non-null, which holds for any group that create returns.
		for (int i = 0; i < banners.length; i++)
			banners[i].destroy();
	}

	public int getLoadState() {
		// BannerManager.scheduleRetry reads this for the active Admob group, so the backup's
		// failure is what counts there.
		if (banners.length == 2)
			return banners[1 - activeIndex].loadState;	//inactive banner state
		return banners[activeIndex].loadState;
	}

	public int getActiveLoadState() {
		return banners[activeIndex].loadState;
	}

	public boolean hasAd() {
		for (int i = 0; i < banners.length; i++) {
			if (banners[i].isAdReady())
				return true;
		}
		return false;
	}

	/**
	 * A visible active banner is not reloaded under the viewer; only the backup is, and with a
	 * single banner hideInactive does nothing.
	 */
	public void refreshActive() {
		if (banners[activeIndex].isVisible())
			hideInactive();			//refresh inactive
		else
			banners[activeIndex].load();     //refresh the active one
	}

	public void hideInactive() {
		if (banners.length == 2) {
			int i = 1 - activeIndex;
			banners[i].load();
		}
	}

	public boolean updateVisibility(boolean visible) {
		if (visible){
			int show = -1;
			boolean b = false;
			// The first banner that accepts show(true) becomes active and every later one is
			// hidden. For example, if banners[0] refuses and banners[1] shows, activeIndex becomes
			// 1.
			for (int i = 0; i < banners.length; i++) {
				if (b)            //hide the backup banners
					banners[i].show(false);
				else if (banners[i].show(true)){
					show = i;
					b = true;
				}
			}
			if (show != -1){
				activeIndex = show;
				return true;
			}
			return false;
		} else {
			// Hiding touches only the active banner and returns its own result.
			return banners[activeIndex].show(false);
		}
	}
}
