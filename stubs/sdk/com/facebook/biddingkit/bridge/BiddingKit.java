// Stand-in for com.facebook.biddingkit.bridge.BiddingKit (Facebook Bidding Kit).
package com.facebook.biddingkit.bridge;

import android.content.Context;

public class BiddingKit {
	public static void init(Context context) {
	}
}
