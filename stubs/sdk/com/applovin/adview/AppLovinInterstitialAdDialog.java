// Stand-in for com.applovin.adview.AppLovinInterstitialAdDialog (AppLovin SDK).
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {
	private static AppLovinInterstitialAdDialog shown;
	private static AppLovinAd shownAd;
	private AppLovinAdDisplayListener displayListener;

	/**
	 * The listener is dropped in this stub, so it never gets a callback; AppLovin keeps it.
	 */
	public void setAdLoadListener(AppLovinAdLoadListener listener) {
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		displayListener = listener;
	}

	/**
	 * Dropped as well, so click callbacks never arrive.
	 */
	public void setAdClickListener(AppLovinAdClickListener listener) {
	}

	public void showAndRender(AppLovinAd ad) {
		shown = this;
		shownAd = ad;
		if (displayListener != null)
			displayListener.adDisplayed(ad);
	}

	/** Test hook: the user closes the ad on screen (adHidden). */
	public static void closeShownAd() {
		AppLovinInterstitialAdDialog dialog = shown;
		shown = null;
		if (dialog != null && dialog.displayListener != null)
			dialog.displayListener.adHidden(shownAd);
	}
}
