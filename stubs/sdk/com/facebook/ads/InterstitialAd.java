// Stand-in for com.facebook.ads.InterstitialAd (Facebook Audience Network SDK).
package com.facebook.ads;

import android.content.Context;

/** Loads only with a bid, which the auction gives only when a test offers one, so a load always succeeds. */
public class InterstitialAd implements Ad {
	private static InterstitialAd shown;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public InterstitialLoadAdConfig buildLoadAdConfig() {
		return new InterstitialLoadAdConfig();
	}

	public void loadAd(InterstitialLoadAdConfig config) {
		listener = config.listener;
		loaded = true;
		listener.onAdLoaded(this);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean isAdInvalidated() {
		return false;
	}

	public void show() {
		loaded = false;
		shown = this;
		listener.onInterstitialDisplayed(this);
		listener.onLoggingImpression(this);
	}

	public void destroy() {
		loaded = false;
	}

	/** Test hook: the user closes the ad on screen (onInterstitialDismissed). */
	public static void closeShownAd() {
		InterstitialAd ad = shown;
		shown = null;
		if (ad != null)
			ad.listener.onInterstitialDismissed(ad);
	}

	public static class InterstitialLoadAdConfig {
		private InterstitialAdListener listener;

		public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
			this.listener = listener;
			return this;
		}

		public InterstitialLoadAdConfig withBid(String bidPayload) {
			return this;
		}

		public InterstitialLoadAdConfig build() {
			return this;
		}
	}
}
