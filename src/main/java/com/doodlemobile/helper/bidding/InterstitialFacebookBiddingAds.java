/*
 * An interstitial slot that gets its ad through Facebook bidding. init starts BidTokenTask, and
 * the token callback triggers load, which runs a bidding-kit auction. When the FACEBOOK_BIDDER
 * entry clears the price threshold, loadWithBid loads an InterstitialAd with that bid's payload,
 * and the shared listener reports loads, errors and dismissals to the InterstitialManager. state
 * tracks the slot: 0 idle, 1 loading, 3 failed, and 2 is what isReady and show2 treat as loaded.
 */
package com.doodlemobile.helper.bidding;

import android.os.Build;

import com.doodlemobile.helper.AdHost;
import com.doodlemobile.helper.AdNetwork;
import com.doodlemobile.helper.AdUnit;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.InterstitialAdBase;
import com.doodlemobile.helper.InterstitialManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

/**
 * Interstitial
 */
public class InterstitialFacebookBiddingAds extends InterstitialAdBase implements BidTokenListener {

	/**
	 * Rebuilt on every load; show2 reports the displayed winningEntry through the most recent
	 * auction.
	 */
	protected Auction auction;
	protected BidderType bidder;
	protected InterstitialAd interstitialAd;
	/**
	 * Passed to the bidder of each auction; it is null until the token task finishes.
	 */
	protected String bidToken;
	protected WaterfallEntry winningEntry;
	protected InterstitialAdListener adListener;

	/**
	 * Must run before loadWithBid, because the InterstitialAd is configured with adListener. init
	 * calls it unless the SDK check returns early.
	 */
	void createListener() {
		adListener = new InterstitialAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				DoodleAds.logDebug(DoodleAds.TAG, "InterstitialFacebookBiddingAds", "onInterstitialLoaded facebook" + order);
				onAdLoaded2();
				if (manager != null) {
					// Lets the manager show this slot right after it loads, identified by its
					// order.
					manager.showOnLoaded(order);
				}
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// State 3 makes isLoadable true again, so a later load can retry.
				state = 3;
				DoodleAds.logDebug(DoodleAds.TAG, "InterstitialFacebookBiddingAds", "result LoadFbAd" + order + " failed! error_code=" + adError.getErrorCode() + " " + adError.getErrorMessage());
				if (manager != null) {
					manager.onAdFailed(AdNetwork.FacebookBidder, adError.getErrorCode(), order);
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				DoodleAds.logDebug(DoodleAds.TAG, "InterstitialFacebookBiddingAds", "onInterstitialDismissed facebook" + order);
				// Back to idle, so the slot can be loaded again.
				state = 0;
				if (manager != null) {
					manager.onHostAdClosed();
				}
				onAdDismissed();
			}
		};
	}

	private void destroyAd() {
		if (interstitialAd != null) {
			interstitialAd.destroy();
			interstitialAd = null;
		}
	}

	/**
	 * Destroys any previous ad first, so each slot keeps at most one InterstitialAd. The new ad is
	 * created for the bid's placement and loaded with the bid payload.
	 */
	public void loadWithBid(Bid bid) {
		DoodleAds.logDebug(DoodleAds.TAG, "InterstitialFacebookBiddingAds", "initializeFBAdsWithBid");
		destroyAd();
		state = 1;
		interstitialAd = new InterstitialAd(context.getActivity(), bid.getPlacementId());
		InterstitialAd.InterstitialLoadAdConfig config = interstitialAd.buildLoadAdConfig().withAdListener(adListener).withBid(bid.getPayload()).build();
		interstitialAd.loadAd(config);
	}

	@Override
	public void onBidTokenReady(String placementID, String bidToken) {
		this.bidToken = bidToken;
		DoodleAds.logDebug(DoodleAds.TAG, "InterstitialFacebookBiddingAds", "onBidTokenReady: " + bidToken);
		// The first auction starts only once a non-empty token arrives.
		if(bidToken != null && !bidToken.equals("")){
			load();
		}
	}

	@Override
	public void reset() {
		super.reset();
		destroyAd();
	}

	@Override
	public boolean isLoadable() {
		return (state == 0) || (state == 3);
	}

	@Override
	public boolean isReady() {
		return state == 2;
	}

	@Override
	public void load() {
		// Runs when the slot is idle or failed, or always while DoodleAds.bannerAutoShow is set.
		// Without an AdUnit nothing happens.
		if (DoodleAds.bannerAutoShow || isLoadable()) {
			if (info != null) {
				// ecpm is cleared so that a failed auction leaves no old price behind.
				info.ecpm = 0.f;

				state = 0;
				DoodleAds.logDebug(DoodleAds.TAG, "InterstitialFacebookBiddingAds", "FBBidding: runAuction: " + state);

				auction = new Auction.Builder()
						.addBidder(BiddingHelper.createBidder(info, bidToken, FacebookAdBidFormat.INTERSTITIAL))
						.build();

				AuctionListener auctionListener = new AuctionListener() {
					@Override
					public void onAuctionCompleted(Waterfall waterfall) {
						try {
							DoodleAds.logDebug(DoodleAds.TAG,"InterstitialFacebookBiddingAds"," auctionDidCompleteWithWaterfall:" + auction + " waterfall:" + waterfall);

							if (waterfall == null) {
								state = 3;
								return;
							}

							boolean check = false;

							for (WaterfallEntry entry : waterfall.entries()) {

								final String itemName = entry.getEntryName();
								DoodleAds.logDebug(DoodleAds.TAG,"InterstitialFacebookBiddingAds", " bidding result item:" + itemName);
								final Bid bid = entry.getBid();
								if (bid != null) {
									// Only the entry named FACEBOOK_BIDDER that carries a bid is
									// used. Its price is divided by 100, so a price of 250 gives
									// an ecpm of 2.5.
									if ("FACEBOOK_BIDDER".equals(itemName)) {
										winningEntry = entry;
										info.ecpm = (float) bid.getPrice() / 100.f;
										DoodleAds.logDebug(DoodleAds.TAG,"InterstitialFacebookBiddingAds"," bidding result facebook price:" + bid.getPrice());
										// The threshold is -info.bid. With bid = -1.5 the
										// threshold is 1.5, so an ecpm of 2.5 loads and 1.0 does
										// not; with bid 0, any positive price passes.
										if (info.ecpm > info.bid * -1.f) {
											check = true;
											loadWithBid(bid);
											break;
										}
									}
								}
							}

							// With no qualifying entry the slot is left failed (3), so isLoadable
							// allows a retry.
							if (check == false) {
								state = 3;
							}

							return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};

				// A non-empty BiddingHelper.remoteAuctionKey selects the remote auction; otherwise
				// the same bidder and listener run a local auction.
				if (BiddingHelper.remoteAuctionKey != null && !BiddingHelper.remoteAuctionKey.equals("")) {
					auction.startRemoteAuction(BiddingHelper.remoteAuctionKey, bidder, auctionListener);
				} else {
					auction.startAuction(bidder, auctionListener);
				}
			}
		}
	}

	@Override
	public boolean show2() {
		if (interstitialAd != null && state == 2) {

			if (interstitialAd.isAdLoaded()) {
				try {
					// An invalidated ad is not shown. The slot is marked failed and a fresh
					// auction starts.
					if (interstitialAd.isAdInvalidated()) {
						DoodleAds.logDebug(DoodleAds.TAG, "InterstitialFacebookBiddingAds", "show interstitial failed invalidated, facebook" + order);
						state = 3;
						load();
						return false;
					}
					// The winning entry is reported to the auction before the ad is displayed.
					auction.notifyDisplayWinner(winningEntry);
					interstitialAd.show();
				} catch (IllegalStateException e) {
					DoodleAds.logDebug(DoodleAds.TAG, "InterstitialFacebookBiddingAds", "facebook" + order + " show error on show()");
					return false;
				}
				if(manager != null) {
					// Reached only when show() returned without an IllegalStateException.
					manager.cancelPendingShow();
				}
				DoodleAds.logDebug(DoodleAds.TAG, "InterstitialFacebookBiddingAds", "show interstitial success facebook" + order);
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	public void init(AdUnit adUnit, int order, AdHost host, InterstitialManager owner) {
		super.manager = owner;
		super.context = host;
		super.info = adUnit;
		super.order = order;
		super.state = 0;

		DoodleAds.logDebug(DoodleAds.TAG, "InterstitialFacebookBiddingAds", "create");

		// Below API 14 the slot stays in state 0, with no listener, bidder or token task.
		if (Build.VERSION.SDK_INT < 14) {
			DoodleAds.logDebug(DoodleAds.TAG, "InterstitialFacebookBiddingAds", "android sdk version is < 14, create facebook" + order + " failed, id=" + adUnit.placement);
			return;
		}

		createListener();

		// The bidder type is derived from all interstitial configs, not only this slot's.
		bidder = BiddingHelper.selectBidderType(context.getInterstitialConfigs());

		// The task's callback, onBidTokenReady, starts the first load; execute(false, true) asks
		// it to fetch a real token.
		BidTokenTask  bidTokenTask = new BidTokenTask(host.getActivity(), this);

		// Start the task
		bidTokenTask.execute(false, true);
	}
}
