/*
 * Wraps an AppLovin SDK interstitial as an InterstitialAdBase, with the SDK calling back through
 * the load, display, click and video listener methods here. init stores the unit, order, host and
 * manager, builds the dialog only when the unit has a placement, and starts a load. A received ad
 * is kept in loadedAd and its order is passed to the manager's showOnLoaded; show2 plays it
 * through the dialog. The state field steers the flow: load runs only while isLoadable holds, a
 * failed load sets 3, dismissal sets 0, and isReady checks for 2.
 */
package com.doodlemobile.helper;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class InterstitialApplovin extends InterstitialAdBase implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {
	/**
	 * Stays null when the unit has no placement, and show2 then returns false.
	 */
	private AppLovinInterstitialAdDialog dialog;
	private AppLovinAd loadedAd;

	@Override
	public void adClicked(AppLovinAd ad) {
		DoodleAds.logDebug(DoodleAds.TAG,"InterstitialApplovin", "adClicked applovin " + order);
	}

	@Override
	public void adDisplayed(AppLovinAd ad) {
		DoodleAds.logDebug(DoodleAds.TAG,"InterstitialApplovin", "adDisplayed applovin " + order);
	}

	@Override
	public void adHidden(AppLovinAd ad) {
		// State 0 makes isLoadable true again, so the next load can request a new ad.
		state = 0;
		DoodleAds.logDebug(DoodleAds.TAG,"InterstitialApplovin", "onInterstitialDismissed applovin " + order);
		if (manager != null)
			manager.onHostAdClosed();
		onAdDismissed();
	}

	@Override
	public void adReceived(AppLovinAd ad) {
		// loadedAd is assigned first, so a show2 call made from inside showOnLoaded shows this ad.
		loadedAd = ad;
		// onAdLoaded2 runs before the manager is told, so any state it sets is already in place
		// when showOnLoaded runs.
		onAdLoaded2();
		if (manager != null)
			manager.showOnLoaded(order);
		DoodleAds.logDebug(DoodleAds.TAG,"InterstitialApplovin", "onInterstitialLoaded applovin " + order);
	}

	@Override
	public void reset() {
		super.reset();
		// Clearing both means show2 returns false until init builds a dialog again and a new ad
		// arrives.
		loadedAd = null;
		dialog = null;
	}

	@Override
	public void failedToReceiveAd(int i) {
		// State 3 keeps isLoadable true, so a later load call can retry.
		state = 3;

		DoodleAds.logDebug(DoodleAds.TAG,"InterstitialApplovin", "result LoadApplovinAd" + order + " failed! error_code=" + i);
		// The failure, with the SDK's error code, reaches onLoadFailed only when a manager is set.
		if (manager != null)
			onLoadFailed(AdNetwork.AppLovin, i);
	}

	@Override
	public boolean isReady() {
		return state == 2;
	}

	@Override
	public void load() {
		// States other than 0, 3 or 4 skip the request, so no second load starts over the current
		// one.
		if (!isLoadable())
			return;
		// loadNextAd reports its result to this object's adReceived or failedToReceiveAd; load
		// itself does not change state.
		AppLovinSdk.getInstance(context.getActivity()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
		DoodleAds.logDebug(DoodleAds.TAG,"InterstitialApplovin", "interstitial applovin requesting: " + order);
	}

	@Override
	public boolean show2() {
		// Both the dialog and a received ad are needed. loadedAd is not cleared here, so another
		// call shows the same ad object.
		if (dialog != null) {
			if (loadedAd != null) {
				try {
					dialog.showAndRender(loadedAd);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// True is returned even if showAndRender threw, since the exception is only
				// printed.
				return true;
			}
		}
		return false;
	}

	@Override
	public void init(AdUnit info, int order, AdHost context, InterstitialManager manager) {
		this.info = info;
		this.order = order;
		this.context = context;
		this.manager = manager;
		// Without a placement, no dialog is built and no load is started.
		if (info.placement == null)
			return;
		dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context.getActivity()), context.getActivity());
		dialog.setAdLoadListener(this);
		dialog.setAdDisplayListener(this);
		dialog.setAdClickListener(this);
		DoodleAds.logDebug(DoodleAds.TAG,"InterstitialApplovin", "interstitial applovin init: " + this.info.placement);
		load();
	}

	@Override
	public void videoPlaybackBegan(AppLovinAd ad) {
		DoodleAds.logDebug(DoodleAds.TAG,"InterstitialApplovin", "videoPlaybackBegan applovin " + order);
	}

	@Override
	public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
		DoodleAds.logDebug(DoodleAds.TAG,"InterstitialApplovin", "videoPlaybackEnded applovin " + order);
	}
}
