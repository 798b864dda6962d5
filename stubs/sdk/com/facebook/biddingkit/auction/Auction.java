// Stand-in for com.facebook.biddingkit.auction.Auction (Facebook Bidding Kit); completes at once.
package com.facebook.biddingkit.auction;

import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.ArrayList;
import java.util.List;

public class Auction {
	private final List<FacebookBidder> bidders;

	private Auction(List<FacebookBidder> bidders) {
		this.bidders = bidders;
	}

	/** The listener gets a copy of the waterfall with one entry added for each bid received. */
	public void startAuction(Waterfall waterfall, AuctionListener listener) {
		Waterfall result = waterfall.createWaterfallCopy();
		for (FacebookBidder bidder : bidders) {
			Bid bid = bidder.requestBid();
			if (bid != null)
				result.insert(new WaterfallEntry(FacebookBidder.NAME, bid.getPrice(), bid));
		}
		listener.onAuctionCompleted(result);
	}

	/**
	 * The key is ignored and the same local auction runs at once, unlike Bidding Kit, which runs
	 * this auction remotely.
	 */
	public void startRemoteAuction(String auctionKey, Waterfall waterfall, AuctionListener listener) {
		startAuction(waterfall, listener);
	}

	public void notifyDisplayWinner(WaterfallEntry entry) {
	}

	public static class Builder {
		private final List<FacebookBidder> bidders = new ArrayList<>();

		public Builder addBidder(FacebookBidder bidder) {
			bidders.add(bidder);
			return this;
		}

		public Auction build() {
			return new Auction(bidders);
		}
	}
}
