// Stand-in for com.facebook.biddingkit.auction.AuctionListener (Facebook Bidding Kit).
package com.facebook.biddingkit.auction;

import com.facebook.biddingkit.waterfall.Waterfall;

public interface AuctionListener {
	void onAuctionCompleted(Waterfall waterfall);
}
