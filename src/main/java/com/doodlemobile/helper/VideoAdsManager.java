/*
 * Builds and drives a set of rewarded-video ad slots from the host's video configs. The
 * constructor schedules createAds after DoodleAds.createDelay. createAds makes one VideoAdBase per
 * config by class name, gives each the order i + 1, and reports a configuration problem as a
 * toast. Until it runs, adCount is 0 and the slot array is unset. isReady, loadAds and show then
 * scan the slots. Under the RoundRobin strategy show rotates its starting slot, and it drops calls
 * that come within minShowInterval of the last successful show. destroy, pause and resume pass
 * lifecycle events on to each created slot.
 */
package com.doodlemobile.helper;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.Arrays;
import java.util.Comparator;

public class VideoAdsManager {
	/**
	 * One slot per config entry, indexed like the configs until show sorts the array. A slot stays
	 * null when its config is null, when its network has no class name, or when creation stopped
	 * early.
	 */
	private VideoAdBase[] ads;
	private int adCount = 0;
	private AdHost host;
	/**
	 * When true, createAds returns code 4 right after creating the second Admob slot, so later
	 * configs get no slot.
	 */
	public static boolean forbidMultiAdmob = true;

	/**
	 * In milliseconds, since show compares it with differences of System.currentTimeMillis values.
	 */
	public static long minShowInterval = 200L;
	public long lastShowTime = 0;
	/**
	 * Indexed by the code createAds returns; code 0 is never toasted.
	 */
	private static String[] errorMessages = new String[] {
			"OK",
			"UnityAds Error, no placement.",
			"Admob Error, com.google.android.gms.ads.APPLICATION_ID not-found in AndroidManifest.",
			"Admob Error, google play services version is not correct, use 17.2.0.",
			"Admob Error, multi admob reward must use mediation-admobhigh-x.jar!", 
			"Jar Error, Missing mediation-xxx.jar."};

	public VideoAdsManager(AdHost activity) {
		host = activity;
		adCount = 0;
		if (DoodleAds.videoAdsEnabled) {
			// Handler() binds to the Looper of the constructing thread, so the manager must be
			// built on a thread that has one.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					try {
						int errorCode = 0;
						try {
							errorCode = createAds();
							if(errorCode > 0 && errorCode < errorMessages.length){
								DoodleAds.logToast(errorMessages[errorCode]);
							}						
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Error e) {
						e.printStackTrace();
					}
				}
			}, DoodleAds.createDelay);
		}
	}

	/**
	 * Returns 0 on success or when there are no configs. Otherwise the code indexes errorMessages:
	 * 1 for a UnityAds config with an empty label, 2 for a second Admob slot with no
	 * APPLICATION_ID metadata, 3 when that metadata version is below 12451000, 5 when creating or
	 * initializing a slot throws, and 4 for a second Admob slot while forbidMultiAdmob is set. An
	 * early return leaves the remaining slots null.
	 */
	private int createAds() {
		AdUnit[] configs = host.getVideoConfigs();
		int admobCount = 0;

		try {
			// If configs is null the exception is caught, adCount keeps its prior value (0 on
			// first creation) and the method returns 0 below.
			adCount = configs.length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(adCount <= 0) return 0;

		DoodleAds.logDebug(DoodleAds.TAG, "VideoAdsManager ", " create video ads " + adCount);

		ads = new VideoAdBase[adCount];

		for (int i = 0; i < configs.length; i++) {
			String className = null;
			ads[i] = null;
			if(configs[i] == null) continue;

			try {
				if (configs[i].network == AdNetwork.UnityAds) {
					className = "com.doodlemobile.helper.VideoUnityAdsSingle";
					if(configs[i].label == null || configs[i].label.equals("")){
						return 1;
					}
				} else if (configs[i].network == AdNetwork.Admob) {
					className = "com.doodlemobile.helper.VideoAdmobSingle";
					admobCount++;
					// The manifest checks run only from the second Admob config onward; a failure
					// to read package info is printed and ignored.
					if(admobCount > 1){
						try{
							ApplicationInfo ai = host.getActivity().getPackageManager().getApplicationInfo(host.getActivity().getPackageName(), PackageManager.GET_META_DATA);
							String id = ai.metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
							if(id == null || id.equals("")){
								return 2;
							}
	                        int v = ai.metaData.getInt("com.google.android.gms.version");
	                        DoodleAds.logDebug(DoodleAds.TAG,"VideoAdsManager ", " admob version= " + v);
	                        if(v < 12451000){
	                            return 3;
	                        }
						}catch (Exception e) {
							e.printStackTrace();
						}
					}	
				} else if(configs[i].network == AdNetwork.Vungle){
					className = "com.doodlemobile.helper.VideoVungleSingle";
				} else if (configs[i].network == AdNetwork.IronSource) {
					// IronSource and Facebook slots get no class name when DoodleAds.sdkVersion is
					// under the minimum, so they are logged as failed below and stay null.
					if (DoodleAds.sdkVersion >= 11) {
						className = "com.doodlemobile.helper.VideoIronSourceSingle";
					}
				} else if (configs[i].network == AdNetwork.Facebook) {
					if (DoodleAds.sdkVersion >= 14) {
						className = "com.doodlemobile.helper.VideoFacebookSingle";
					}
				} else if (configs[i].network == AdNetwork.FacebookBidder) {
					if (DoodleAds.sdkVersion >= 14) {
						className = "com.doodlemobile.helper.bidding.VideoFacebookBiddingAds";
					}
				}

				try {
					if (className != null) {
						Object object = DoodleAds.createInstance(className); 
						ads[i] = (VideoAdBase) object;
						// Order is 1-based: config index 2 gets order 3, so loadAds(3) includes it
						// and loadAds(2) does not.
						ads[i].init(configs[i], i + 1, this, host);
					} else {
						DoodleAds.logError(DoodleAds.TAG, " create videoads failed! " + configs[i].network, "ClassNotFound");
					}
				} catch (Exception e) {
					e.printStackTrace();
					/* Missing mediation-xxx.jar. */
					return 5;
				}
				// Checked after the second Admob slot has been initialized, so that slot exists
				// but no later one is created.
				if(admobCount > 1 && forbidMultiAdmob) return 4;
			} catch (Error e) {
			    e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * True as soon as any created slot that supports the placement is ready; false when none is,
	 * or when no slots exist yet.
	 */
	public boolean isReady(String placement) {
		int size = adCount;
		for (int i = 0; i < size; i++) {
			if (ads[i] != null && ads[i].supportsPlacement(placement)) {
				if (ads[i].isReady())
					return true;
			}
		}
		return false;
	}

	public void loadAds(final int depth) {
		DoodleAds.logDebug(DoodleAds.TAG, "VideoAdsManager ", "load allVideoAds depth<" + depth);
		// Loads start on the UI thread; slots whose order exceeds depth, or that are already
		// ready, are skipped.
		host.getActivity().runOnUiThread(() -> {
            int size = adCount;

            for(int i = 0; i < size; ++i) {
                if(ads[i] != null && ads[i].order <= depth && !ads[i].isReady()) {
                    ads[i].load();
                }
            }

		});
	}

	public void destroy() {
		DoodleAds.logDebug(DoodleAds.TAG, "VideoAdsManager ", " onDestroy");

		for (int i = 0; i < adCount; i++) {
			if (ads[i] != null){
				ads[i].reset();
			}
		}
	}

	public void pause() {
		DoodleAds.logDebug(DoodleAds.TAG, "VideoAdsManager ", " onPause");
		for (int i = 0; i < adCount; i++) {
			if (ads[i] != null){
				// Pause sends onVideoStarted to each slot. Resume pairs it with onVideoCompleted
				// and then reloads any slot that is not ready.
				ads[i].onVideoStarted();
			}
		}
	}

	public void resume() {
		DoodleAds.logDebug(DoodleAds.TAG, "VideoAdsManager ", " onResume");
		for (int i = 0; i < adCount; i++) {
			if (ads[i] != null){
				ads[i].onVideoCompleted();
				if(!ads[i].isReady()){
					ads[i].load();
				}
			}
		}
	}

	/**
	 * Slot index where show starts scanning. It moves forward by one, modulo adCount, after each
	 * successful show under RoundRobin.
	 */
	private int startIndex = 0;

	public void loadAll() {
		// Orders run from 1 to adCount, so passing adCount makes every slot eligible.
		loadAds(adCount);
	}

	public void show(String placement) {
		boolean flag = false;
		long now = System.currentTimeMillis();
		
		// A call too soon after the last success is dropped: with last = 1000, now = 1150 and an
		// interval of 200, the gap of 150 is too short. If lastShowTime is not earlier than now,
		// the check is skipped.
		if(lastShowTime < now && now - lastShowTime < minShowInterval){
			DoodleAds.logError(DoodleAds.TAG, "VideoAdsManager ", " show videoAds is called! but too short time now="+now+"  last="+lastShowTime+" "+minShowInterval);
			return;
		}	

		if (placement != null) {
			int size = adCount;
			int index;
			for (int i = 0; i < size; i++) {
				// The scan wraps around from startIndex: with 3 slots and startIndex 2, it visits
				// 2, 0, 1.
				index = (startIndex + i) % adCount;
				if (ads[index] != null && ads[index].supportsPlacement(placement)) {
					if (ads[index].isReady() && ads[index].show2()) {
						DoodleAds.logDebug(DoodleAds.TAG, "VideoAdsManager ", "show VideoAds success depth=" + index + "  start="+ startIndex);
						if (DoodleAds.strategy == DoodleAds.Strategy.RoundRobin) {
							// Moves forward by one whichever slot actually showed; with 3 slots, 2
							// becomes 0.
							startIndex = (startIndex + 1) % adCount;
						}
						flag = true;		
						lastShowTime = now;					
						break;
					}
				}
			}
		} else {

			// ads is still null until the delayed creation has run
			if (ads != null) {
				// Sorts ads in place, so indices and startIndex refer to the sorted order from
				// here on. Arrays.sort needs the elements to be Comparable; empty slots go last.
				Arrays.sort(ads, Comparator.nullsLast(Comparator.naturalOrder()));
			}
			for(int i=0;i<adCount;i++){
				System.out.println("video ads sort: " + ads[i]);
			}
			
			for (int i = 0; i < adCount; i++) {
				int j = (startIndex + i) % adCount;
				if (ads[j] != null && ads[j].isReady()) {
					if (ads[j].show2()) {
						DoodleAds.logDebug(DoodleAds.TAG, "VideoAdsManager ", "show VideoAds success depth=" + j + "  start=" + startIndex);
						if (DoodleAds.strategy == DoodleAds.Strategy.RoundRobin) {
							startIndex = (startIndex + 1) % adCount;
						}
						flag = true;					
						lastShowTime = now;					
						break;
					}
				}
			}
		}
		// When nothing was shown, every slot that is not ready is asked to load.
		if (flag == false) {
			DoodleAds.logDebug(DoodleAds.TAG, "VideoAdsManager ", "show VideoAds failed");
			loadAll();
		}
	}
}
