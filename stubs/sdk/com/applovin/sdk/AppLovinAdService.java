// Stand-in for com.applovin.sdk.AppLovinAdService (AppLovin SDK).
package com.applovin.sdk;

public class AppLovinAdService {
	/** Test hook: while true, every request receives an ad; otherwise it fails with 204 (no fill). */
	public static boolean adAvailable = false;

	public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
		if (adAvailable)
			listener.adReceived(new AppLovinAd() {});
		else
			listener.failedToReceiveAd(204);
	}
}
