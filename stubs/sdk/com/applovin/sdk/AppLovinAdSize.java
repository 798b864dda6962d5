// Stand-in for com.applovin.sdk.AppLovinAdSize (AppLovin SDK).
package com.applovin.sdk;

public class AppLovinAdSize {
	public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
