// Stand-in for com.facebook.biddingkit.gen.FacebookAdBidFormat (Facebook Bidding Kit).
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
	INTERSTITIAL,
	REWARDED_VIDEO
}
