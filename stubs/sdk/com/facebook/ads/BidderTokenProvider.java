// Stand-in for com.facebook.ads.BidderTokenProvider (Facebook Audience Network SDK).
package com.facebook.ads;

import android.content.Context;

public class BidderTokenProvider {
	public static String getBidderToken(Context context) {
		return "stub-bidder-token";
	}
}
