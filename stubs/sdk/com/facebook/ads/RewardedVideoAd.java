// Stand-in for com.facebook.ads.RewardedVideoAd (Facebook Audience Network SDK).
package com.facebook.ads;

import android.content.Context;

/** Loads only with a bid, which the auction gives only when a test offers one, so a load always succeeds. */
public class RewardedVideoAd implements Ad {
	private static RewardedVideoAd shown;
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public RewardedVideoAd(Context context, String placementId) {
	}

	public RewardedVideoLoadAdConfig buildLoadAdConfig() {
		return new RewardedVideoLoadAdConfig();
	}

	public void loadAd(RewardedVideoLoadAdConfig config) {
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
		listener.onLoggingImpression(this);
	}

	public void destroy() {
		loaded = false;
	}

	/** Test hook: the video on screen ends (watched to the end or not), then the user closes it. */
	public static void closeShownAd(boolean completed) {
		RewardedVideoAd ad = shown;
		shown = null;
		if (ad == null)
			return;
		if (completed)
			ad.listener.onRewardedVideoCompleted();
		ad.listener.onRewardedVideoClosed();
	}

	public static class RewardedVideoLoadAdConfig {
		private RewardedVideoAdListener listener;

		public RewardedVideoLoadAdConfig withAdListener(RewardedVideoAdListener listener) {
			this.listener = listener;
			return this;
		}

		public RewardedVideoLoadAdConfig withBid(String bidPayload) {
			return this;
		}

		public RewardedVideoLoadAdConfig build() {
			return this;
		}
	}
}
