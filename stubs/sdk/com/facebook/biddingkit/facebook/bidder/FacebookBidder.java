// Stand-in for com.facebook.biddingkit.facebook.bidder.FacebookBidder (Facebook Bidding Kit).
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

import java.util.EnumMap;
import java.util.Map;

public class FacebookBidder {
	public static final String NAME = "FACEBOOK_BIDDER";
	/** Test hook: the price in cents this bidder bids for a format; no entry means no bid. */
	public static final Map<FacebookAdBidFormat, Double> bidPrices = new EnumMap<>(FacebookAdBidFormat.class);
	private final String placementId;
	private final FacebookAdBidFormat format;

	private FacebookBidder(String placementId, FacebookAdBidFormat format) {
		this.placementId = placementId;
		this.format = format;
	}

	public Bid requestBid() {
		Double price = bidPrices.get(format);
		return price == null ? null : new Bid(placementId, "stub-bid-payload", price);
	}

	public static class Builder {
		private final String placementId;
		private final FacebookAdBidFormat format;

		/**
		 * appId and bidToken are ignored here, so no token goes with any bid request.
		 */
		public Builder(String appId, String placementId, FacebookAdBidFormat format, String bidToken) {
			this.placementId = placementId;
			this.format = format;
		}

		public FacebookBidder build() {
			return new FacebookBidder(placementId, format);
		}
	}
}
