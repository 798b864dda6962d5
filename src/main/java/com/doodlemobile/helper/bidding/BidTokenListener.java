/*
 * Receives the placement id and bidder token that BidTokenTask produces.
 */
package com.doodlemobile.helper.bidding;

public interface BidTokenListener {
    void onBidTokenReady(String placementID, String bidToken);
}
