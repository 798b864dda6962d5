package com.doodlemobile.helper.bidding;

import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The waterfall an auction starts from, highest CPM first. The auction inserts its bids into a
 * copy, so the same instance serves every auction of its ad.
 */
public class BidderType implements Waterfall {
	private final List<WaterfallEntry> entries = new ArrayList<>();

	@Override
	public Iterable<WaterfallEntry> entries() {
		return entries;
	}

	/**
	 * Goes after every entry of the same or a higher CPM.
	 */
	@Override
	public void insert(WaterfallEntry entry) {
		int i = 0;
		while (i < entries.size() && entries.get(i).getCPMCents() >= entry.getCPMCents())
			i++;
		entries.add(i, entry);
	}

	@Override
	public Waterfall createWaterfallCopy() {
		BidderType copy = new BidderType();
		copy.entries.addAll(entries);
		return copy;
	}
}
