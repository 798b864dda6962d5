// Stand-in for com.facebook.biddingkit.gen.Bid (Facebook Bidding Kit).
package com.facebook.biddingkit.gen;

public class Bid {
	private final String placementId;
	private final String payload;
	private final double price;

	public Bid(String placementId, String payload, double price) {
		this.placementId = placementId;
		this.payload = payload;
		this.price = price;
	}

	public String getPlacementId() {
		return placementId;
	}

	public String getPayload() {
		return payload;
	}

	/** In cents. */
	public double getPrice() {
		return price;
	}
}
