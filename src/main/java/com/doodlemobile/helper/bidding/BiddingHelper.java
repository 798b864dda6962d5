package com.doodlemobile.helper.bidding;

import com.doodlemobile.helper.AdNetwork;
import com.doodlemobile.helper.AdUnit;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

/**
 * Builds the bidder and the starting waterfall of the Facebook bidding ads.
 */
public class BiddingHelper {
	/**
	 * A non-empty key runs the auctions remotely under it; null or empty runs them locally.
	 */
	public static String remoteAuctionKey = null;

	/**
	 * A FacebookBidder unit carries the app id as its placement and the placement id as its label.
	 */
	public static FacebookBidder createBidder(AdUnit info, String bidToken, FacebookAdBidFormat format) {
		return new FacebookBidder.Builder(info.placement, info.label, format, bidToken).build();
	}

	/**
	 * One entry per other unit that has a price (ecpm of 0 or more), named after its network. The
	 * ecpm is in dollars and the entry in cents, the same scale as a bid's price.
	 */
	public static BidderType selectBidderType(AdUnit[] units) {
		BidderType waterfall = new BidderType();
		if (units == null)
			return waterfall;
		for (AdUnit unit : units) {
			if (unit != null && unit.network != AdNetwork.FacebookBidder && unit.ecpm >= 0)
				waterfall.insert(new WaterfallEntry(unit.network.name(), unit.ecpm * 100, null));
		}
		return waterfall;
	}
}
