/*
 * A rewarded-video slot that gets its ad through Facebook bidding. init starts BidTokenTask, a
 * non-empty token triggers load, and load runs an auction whose FACEBOOK_BIDDER entry, if it
 * clears the price threshold, is loaded as a RewardedVideoAd. Load progress lives in state2, which
 * show2 checks, while isReady asks the SDK ad directly. The listener tracks whether the video was
 * completed so that closing it reports either a reward or a skip to the host.
 */
package com.doodlemobile.helper.bidding;

import android.os.Build;

import com.doodlemobile.helper.AdHost;
import com.doodlemobile.helper.AdNetwork;
import com.doodlemobile.helper.AdUnit;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.VideoAdBase;
import com.doodlemobile.helper.VideoAdsManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

/**
 * rewardedvideo
 */
public class VideoFacebookBiddingAds extends VideoAdBase implements BidTokenListener {

	protected Auction auction;
	protected BidderType bidder;
	protected RewardedVideoAd rewardedVideoAd;
	protected String bidToken;
	protected WaterfallEntry winningEntry;
	protected RewardedVideoAdListener adListener;
	/**
	 * Set to true just before each show and cleared only by onRewardedVideoCompleted, so closing
	 * the video before it completes reports a skip.
	 */
	private boolean skipped = true;

	/**
	 * This slot's own load state: 0 idle, 1 loading, 2 loaded, 3 failed. show2 requires 2.
	 */
	protected int state2 = 0;
	
	void createListener() {
		adListener = new RewardedVideoAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", order + " onAdLoaded");
				state2 = 2;
				if(context != null){
					// Reports the load to the host as AdNetwork.FacebookBidder.
					context.onVideoLoaded(AdNetwork.FacebookBidder);
				}
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", order + " onError：");
				
				state2 = 3;
				if(adError != null){
					DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", order + " onError：code=" + adError.getErrorCode() + "  msg="+ adError.getErrorMessage());
				}
				// onLoadFailed is reached only when an AdError is given; a null error only sets
				// state2 to 3.
				if(adError != null){
					onLoadFailed(AdNetwork.FacebookBidder, adError.getErrorCode());
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
				DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", order + " onAdClicked");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", order + " onLoggingImpression");
			}

			@Override
			public void onRewardedVideoCompleted() {
				DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", order + " onRewardedVideoCompleted");
				skipped = false;
			}

			@Override
			public void onRewardedVideoClosed() {
				DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", order + " onRewardedVideoClosed");
				// Returns to idle before the reward or skip callback, which reports
				// AdNetwork.Facebook rather than FacebookBidder.
				state2 = 0;
				if(context != null){
					if (skipped) {
						context.onVideoSkipped(AdNetwork.Facebook);
					} else {
						context.onVideoRewarded(AdNetwork.Facebook);
					}
				}
				onAdClosed();
			}
		};
	}

	private void destroyAd() {
		if (rewardedVideoAd != null) {
			rewardedVideoAd.destroy();
			rewardedVideoAd = null;
		}
	}

	/**
	 * Replaces any previous ad. The new RewardedVideoAd is bound to adListener, so createListener
	 * must already have run.
	 */
	public void loadWithBid(Bid bid) {
		DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", "initializeFBAdsWithBid");
		destroyAd();
		state2 = 1;
		rewardedVideoAd = new RewardedVideoAd(context.getActivity(), bid.getPlacementId());

		RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = rewardedVideoAd.buildLoadAdConfig().withAdListener(adListener).withBid(bid.getPayload()).build();
		rewardedVideoAd.loadAd(loadAdConfig);
	}

	@Override
	public void onBidTokenReady(String placementID, String bidToken) {
		this.bidToken = bidToken;
		// Only a non-empty token starts the first auction.
		if(bidToken != null && !bidToken.equals("")){
			load();
		}
	}

	@Override
	public void reset() {
		// Only the SDK ad is destroyed and state2 is left as it is, but with the ad gone, isReady
		// and show2 return false until a new ad loads.
		destroyAd();
	}

	@Override
	public boolean isReady() {
		// True only for an ad that has loaded and is not invalidated; an exception from these
		// queries counts as not ready.
		try {
			if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void load() {
		// Gated by DoodleAds.bannerAutoShow or isLoadable. Each call builds a new REWARDED_VIDEO
		// auction with the current token.
		if (DoodleAds.bannerAutoShow || isLoadable()) {
			if (info != null) {
				info.ecpm = 0.f;

				state2 = 0;
				DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", " runAuction: " + state2);

				auction = new Auction.Builder()
						.addBidder(BiddingHelper.createBidder(info, bidToken, FacebookAdBidFormat.REWARDED_VIDEO))
						.build();

				AuctionListener auctionListener = new AuctionListener() {
					@Override
					public void onAuctionCompleted(Waterfall waterfall) {
						try {
							DoodleAds.logDebug(DoodleAds.TAG,"VideoFacebookBiddingAds","auctionDidCompleteWithWaterfall");

							if (waterfall == null) {
								state2 = 3;
								return;
							}

							boolean check = false;

							for (WaterfallEntry entry : waterfall.entries()) {
								final String itemName = entry.getEntryName();
								DoodleAds.logDebug(DoodleAds.TAG,"VideoFacebookBiddingAds", " bidding result item:" + itemName);
								final Bid bid = entry.getBid();
								if (bid != null) {
									if ("FACEBOOK_BIDDER".equals(itemName)) {
										winningEntry = entry;
										// A price of 250 gives an ecpm of 2.5. With info.bid =
										// -1.5 the threshold is 1.5, so this entry loads, while a
										// price of 100 would not.
										info.ecpm = (float) bid.getPrice() / 100.f;
										DoodleAds.logDebug(DoodleAds.TAG,"VideoFacebookBiddingAds"," bidding result facebook price:" + bid.getPrice());
										if (info.ecpm > info.bid * -1.f) {
											check = true;
											loadWithBid(bid);
											break;
										}
									}
								}
							}

							// With no qualifying entry the slot is marked failed.
							if (check == false) {
								state2 = 3;
							}

							return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};

				// A non-empty remoteAuctionKey selects the remote auction; otherwise the auction
				// runs locally.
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
		if (rewardedVideoAd != null && state2 == 2) {
			if (rewardedVideoAd.isAdLoaded()) {
				try {
					if (rewardedVideoAd.isAdInvalidated()) {
						DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", "show interstitial failed invalidated, facebook" + order);
						// state2 is not changed here; the new auction resets it to 0 before
						// bidding.
						load();
						return false;
					}
					auction.notifyDisplayWinner(winningEntry);
					// The host is told the ad opened, and skipped is set again, before show() is
					// called.
					if(context != null)context.onAdOpened(AdNetwork.FacebookBidder);
					skipped = true;
					rewardedVideoAd.show();
				} catch (IllegalStateException e) {
					DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", "facebook" + order + " show error on show()");
					return false;
				}
				DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", "show interstitial success facebook" + order);
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public void init(AdUnit adUnit, int order, VideoAdsManager owner, AdHost host) {
		super.manager = owner;
		super.context = host;
		super.info = adUnit;
		super.order = order;
		state2 = 0;

		DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", "create ");

		// Below API 14 no listener, bidder or token task is created, so no token ever triggers a
		// load.
		if (Build.VERSION.SDK_INT < 14) {
			DoodleAds.logDebug(DoodleAds.TAG, "VideoFacebookBiddingAds", "android sdk version is < 14, create facebook" + order + " failed, id=" + adUnit.placement);
			return;
		}

		createListener();
		// The bidder type comes from all video configs, not only this slot's.
		bidder = BiddingHelper.selectBidderType(host.getVideoConfigs());

		// The task's callback, onBidTokenReady, starts the first load; execute(false, true) asks
		// it to fetch a real token.
		BidTokenTask  bidTokenTask = new BidTokenTask(host.getActivity(), this);

		// Start the task
		bidTokenTask.execute(false, true);
	}
}
