// Stand-in for com.facebook.biddingkit.waterfall.Waterfall (Facebook Bidding Kit).
package com.facebook.biddingkit.waterfall;

public interface Waterfall {
	Iterable<WaterfallEntry> entries();

	void insert(WaterfallEntry entry);

	Waterfall createWaterfallCopy();
}
