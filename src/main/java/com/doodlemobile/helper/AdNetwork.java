package com.doodlemobile.helper;

/**
 * Networks named in AdConfig and AdUnit. BannerGroup builds banners only for Admob and UnityAds.
 */
public enum AdNetwork {
	/**
	 * AdMob
	 */
	Admob,
	/**
	 * Facebook Audience Network
	 */
	Facebook,
	/**
	 * UnityAds
	 */
	UnityAds,
	/**
	 * ironSourceAds
	 */
	IronSource,
	Vungle,
	/**
	 * Facebook Audience Network Bidder
	 */
	FacebookBidder,
	/**
	 * applovin ads
	 */
	AppLovin
}
