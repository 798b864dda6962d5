/*
 * Owns the interstitial slots built from the host's configs and decides which ready ad to show.
 * The constructor counts the configs and those with non-negative priority, then creates one
 * network object per slot, optionally after initDelayMs. showNext either rotates through
 * prioritized slots or, when there are none, shows the first ready ad in sorted order, and reloads
 * slots when nothing shows. Slot failure callbacks schedule a backed-off reload once no slot
 * remains outside the failed state. showOrDefer arms a deadline that showOnLoaded honours.
 */
package com.doodlemobile.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;

import java.util.Arrays;
import java.util.Comparator;

public class InterstitialManager {

    /**
     * When false, load failures are still reported to the host but never schedule a reload.
     */
    public static boolean reloadEnabled = true;
    /**
     * Minimum gap in milliseconds after a successful showNext; calls inside the gap are refused.
     */
    public static long minIntervalMs = 200L;
    /**
     * Indexed by config position. It is null until loadAds runs; slots stay null for null configs,
     * unknown networks or failed creation.
     */
    private InterstitialAdBase[] ads;
    private int adCount;
    /**
     * Counts shows by prioritized ads; its value modulo cycleLength picks which priority may show
     * next.
     */
    private int showIndex = 0;
    /**
     * True when at least one config has priority >= 0, which selects the rotation path in
     * showNext.
     */
    private boolean hasFlaggedAds = false;
    /**
     * Number of configs with priority >= 0; the constructor overwrites the initial 2 unless
     * counting throws first.
     */
    private int cycleLength = 2;
    /**
     * Wall-clock deadline for a deferred show; 0 means no show is pending.
     */
    private long timeoutAt;
    /**
     * A pending deferred show is dropped instead of shown when this is set.
     */
    private boolean cancelRequested;
    public long lastShowTime = 0L;
    private AdHost host;

    /**
     * Backoff for full reloads, doubled on each total failure and capped at 60, or forced to 240
     * without network; from 5 it goes 10, 20, 40, 60, 60.
     */
    private int reloadDelaySec = 5;

    /**
     * A null context, no ConnectivityManager, no active network or any exception all give false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        if (ctx == null)
            return false;

        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(ctx.CONNECTIVITY_SERVICE);
            if (cm == null || cm.getActiveNetworkInfo() == null)
                return false;

            return cm.getActiveNetworkInfo().isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    public InterstitialManager(AdHost host) {
        this.host = host;
        adCount = 0;
        final AdUnit[] units = host.getInterstitialConfigs();

        try {
            if (units != null && units.length > 0) {
                adCount = units.length;
            }
            // Reset before counting so the field holds only the count of prioritized configs.
            cycleLength = 0;
            for (int i = 0; i < adCount; ++i) {
                // Null configs and negative priorities are not counted; for example, priorities
                // {0, 1, -1} give cycleLength 2 and hasFlaggedAds true.
                if (units != null && units[i] != null && (units[i]).priority >= 0) {
                    cycleLength += 1;
                }
            }
            hasFlaggedAds = cycleLength > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Loading needs at least one config and a host activity; otherwise ads stays null.
            if (adCount > 0 && host.getActivity() != null) {
                if (DoodleAds.useDelayedInit) {
                    // The Handler binds to the constructing thread, so loadAds later runs on that
                    // thread, and ads stays null until the delay passes.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadAds(units);
                        }
                    }, DoodleAds.initDelayMs);
                } else {
                    loadAds(units);
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Maps each config's network to a class name and instantiates it by reflection, so a network
     * whose library is absent leaves a null slot; both Facebook variants also need API 14.
     */
    private void loadAds(final AdUnit[] adUnits) {
        try {
            if (adCount <= 0) {
                return;
            }
            ads = new InterstitialAdBase[adCount];
            for (int i = 0; i < adCount; i++) {
                if (adUnits[i] != null) {

                    Object instance = null;
                    if(adUnits[i].network == AdNetwork.Admob) {
                        instance = DoodleAds.createInstance("com.doodlemobile.helper.InterstitialAdmob");
                    } else if(adUnits[i].network == AdNetwork.Facebook) {
                        if(DoodleAds.sdkVersion >= 14) {
                            instance = DoodleAds.createInstance("com.doodlemobile.helper.InterstitialFacebook");
                        }
                    } else if(adUnits[i].network == AdNetwork.FacebookBidder) {
                        if(DoodleAds.sdkVersion >= 14) {
                            instance = DoodleAds.createInstance("com.doodlemobile.helper.bidding.InterstitialFacebookBiddingAds");
                        }
                    } else if(adUnits[i].network == AdNetwork.UnityAds) {
                        instance = DoodleAds.createInstance("com.doodlemobile.helper.InterstitialUnityAds");
                    } else if(adUnits[i].network == AdNetwork.Vungle) {
                        instance = DoodleAds.createInstance("com.doodlemobile.helper.InterstitialVungle");
                    } else if(adUnits[i].network == AdNetwork.IronSource) {
                        instance = DoodleAds.createInstance("com.doodlemobile.helper.InterstitialIronSource");
                    } else if(adUnits[i].network == AdNetwork.AppLovin) {
                        instance = DoodleAds.createInstance("com.doodlemobile.helper.InterstitialApplovin");
                    } else {
                        // An unknown type leaves this slot null; later slots are still created.
                        DoodleAds.logError(DoodleAds.TAG, "InterstitialManager", "no interstitial ads type class found: " + adUnits[i].network);
                    }
                    if(instance != null) {
                        ads[i] = (InterstitialAdBase) instance;
                        // init receives the slot index as position and this manager as the target
                        // for callbacks.
                        ads[i].init(adUnits[i], i, host, this);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deferShow(long timeoutMs) {
        timeoutAt = System.currentTimeMillis() + timeoutMs;
        cancelRequested = false;
    }

    /**
     * Meant for the slot that just loaded. With a pending deadline it shows that slot at most once
     * and clears the deadline; otherwise it returns. For example, showOrDefer(3000) at t=10000
     * sets timeoutAt to 13000: a load at 12000 shows, while one at 14000 only clears the deadline.
     */
    public void showOnLoaded(int position) {
        if (0 == timeoutAt)
            return;
        if (System.currentTimeMillis() > timeoutAt) {
            cancelPendingShow();
            DoodleAds.logDebug(DoodleAds.TAG, "InterstitialManager",
                               "show_interstitial_on_loaded timeout" + position);

            return;
        }
        if (cancelRequested) {
            cancelPendingShow();
            DoodleAds.logDebug(DoodleAds.TAG, "InterstitialManager",
                               "show_interstitial_on_loaded canceled" + position);

            return;
        }
        if (position >= 0 && position < ads.length && ads[position] != null) {
            ads[position].show2();
        }
        cancelPendingShow();
        DoodleAds.logDebug(DoodleAds.TAG, "InterstitialManager",
                           "show_interstitial_on_loaded deferred" + position);
    }

    public void cancelPendingShow() {
        timeoutAt = 0L;
        cancelRequested = false;
    }

    /**
     * Resets and drops every slot but keeps the array length and adCount, so later loops still run
     * over the emptied slots.
     */
    public void destroyAds() {
        for (int i = 0; i < adCount; i++) {
            InterstitialAdBase ad = ads[i];
            if (ad != null) {
                ad.reset();
            }
            ads[i] = null;
        }
    }

    /**
     * Returns at the first ready slot in config order.
     */
    public boolean isAnyReady() {
        for (int i = 0; i < adCount; i++) {
            InterstitialAdBase ad = ads[i];
            if (ad != null && ad.isReady()) {
                DoodleAds.logDebug(DoodleAds.TAG, "InterstitialManager", 
                                    "hasAdsReady " + i);
                return true;
            }
        }
        return false;
    }

    /**
     * Reloads each slot whose order is <= the given order. Catching Error as well as Exception
     * stops a failing network load from escaping to the caller.
     */
    public void reloadAds(int order) {
        try {
            try {
                for (int i = 0; i < adCount; i++) {
                    if (ads[i] != null && ads[i].order <= order) {
                        ads[i].load();
                    }
                }
            } catch(Exception exc) {
                exc.printStackTrace();
            }
        } catch(Error err) {
            err.printStackTrace();
        }

    }

    /**
     * Always reports to the host first. Then, if reloading is enabled and every slot is null or in
     * state 3, it schedules reloadAds(6) after the backoff delay.
     */
    public void onAdFailed(AdNetwork type, int errorCode, int order) {
        if (host != null) {
            host.onAdFailed(type, errorCode);
        }
        if(!reloadEnabled) {
            return;
        }

        boolean hasReady = false;
        for (int i = 0; i < adCount; ++i) {
            // A null slot does not count as alive, so an array of only null slots also triggers
            // the reload.
            if ((ads[i]) != null &&
                (ads[i]).getState() != 3) {
                hasReady = true;
            }
        }

        if (!hasReady) {
            reloadDelaySec *= 2;
            if(reloadDelaySec > 60) {
                reloadDelaySec = 60;
            }

            if(!isNetworkAvailable(host.getActivity())) {
                // check network in 4 minutes.
                reloadDelaySec = 240;
            }
            DoodleAds.logDebug(DoodleAds.TAG, "InterstitialManager", "all ads load failed, reload all ads in " + reloadDelaySec +" seconds");
            // The handler binds to the calling thread; the delay in milliseconds is reloadDelaySec
            // * 1000, so 240 becomes 240000.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    reloadAds(6);
                }
            }, reloadDelaySec * 1000);
        }
    }

    public void onHostAdClosed() {
        try {
            if(host != null) {
                host.onAdCycleEnd();
            }
        } catch(Exception exc) {
            exc.printStackTrace();
        }
    }

    public void onAdLoaded(int index) {
        DoodleAds.logDebug(DoodleAds.TAG, "InterstitialManager",
                           " onInterstitialAdLoaded " + index);

        try {
            if(host != null) {
                host.onInterstitialAdLoaded();
            }
        } catch(Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * A null or empty place falls back to showNext. Otherwise the first slot in config order that
     * supports the place and is ready is shown, with no rotation or interval check and no update
     * to lastShowTime.
     */
    public void showWithPlace(String showPlace)
    {
        DoodleAds.logDebug(DoodleAds.TAG, "InterstitialManager",
                           "show interstitial with showPlace:" + showPlace);

        if (showPlace == null || showPlace.equals(""))
        {
            showNext();
            return;
        }

        for (int i = 0; i < adCount; i++)
        {
            InterstitialAdBase ad = ads[i];
            if (ad != null && ad.supportsPlacement(showPlace) && ad.isReady()) {
                ad.show2();
                DoodleAds.logDebug(DoodleAds.TAG, "InterstitialManager",
                                   "show interstitial success showPlace:" + showPlace);

                return;
            }
        }

        DoodleAds.logDebug(DoodleAds.TAG, "InterstitialManager",
                           "show interstitial failed showPlace:" + showPlace);
    }

    public boolean showNext() {
        long currentTime = System.currentTimeMillis();
        // Lets the check pass when the clock is at or before lastShowTime. With minIntervalMs 200,
        // a call 150 ms after a show is refused, while one 250 ms after proceeds.
        if(lastShowTime < currentTime && currentTime - lastShowTime < minIntervalMs) {
            DoodleAds.logError(DoodleAds.TAG, "InterstitialManager",
                               " show interstitial is called! but too short time interval<" + minIntervalMs);
            return false;
        }

        boolean success = false;
        DoodleAds.logDebug(DoodleAds.TAG, "InterstitialManager",
                           " show interstitial is called! totalCount=" + adCount);
        if (hasFlaggedAds) {
            for (int i = 0; i < adCount; ++i) {
                if (ads != null && ads[i] != null && ads[i].info != null && 
                        ads[i].isReady()) {
                    AdUnit config = (ads[i]).info;
                    int priority = config.priority;
                    // Rotation applies only with two or more prioritized configs: with cycleLength
                    // 2 and showIndex 3, only the priority-1 slot may show. Negative-priority
                    // slots bypass the filter, and if the slot whose turn it is isn't ready,
                    // nothing prioritized shows.
                    if (priority >= 0 && cycleLength >= 2) {
                        int showIndexMod = showIndex % cycleLength;
                        if (priority != showIndexMod) {
                            continue;
                        }
                    }
                    
                    if (ads[i].show2()) {
                        DoodleAds.logDebug(DoodleAds.TAG, "InterstitialManager",
                                           " show interstitial success index=" + i + "  flag=" + config.priority);

                        // Only prioritized ads advance the rotation.
                        showIndex += (config.priority < 0 ? 0 : 1);
                        success = true;
                        this.lastShowTime = currentTime;
                        break;
                    }
                }
            }

        } else {
            // Sorts a copy by the elements' natural ordering, so ads keeps its config positions.
            // Empty slots go last.
            InterstitialAdBase[] sorted = ads == null ? new InterstitialAdBase[0] : ads.clone();
            Arrays.sort(sorted, Comparator.nullsLast(Comparator.naturalOrder()));
            for(int i = 0; i < sorted.length; ++i) {
                System.out.println("interstitial sort: " + sorted[i]);
            }
            // Here i is the position in the sorted copy, not the config slot.
            for (int i = 0; i < sorted.length; ++i) {
                if (sorted[i] != null && sorted[i].isReady()) {
                    if (sorted[i].show2()) {
                        DoodleAds.logDebug(DoodleAds.TAG, "InterstitialManager",
                                           " show interstitial success index=" + i);

                        success = true;
                        this.lastShowTime = currentTime;
                        break;
                    }
                }
            }
        }

        // Any call that shows nothing runs reloadAds(adCount), reloading each slot whose order
        // does not exceed the slot count.
        if (!success) {
            DoodleAds.logDebug(DoodleAds.TAG, "InterstitialManager",
                               " reload all interstitial ads!");

            reloadAds(adCount);
            return false;
        }
        return true;
    }

    /**
     * If nothing shows now, it sets a deadline timeoutMs from now, so a slot that loads before
     * then can be shown through showOnLoaded.
     */
    public void showOrDefer(long timeoutMs) {
        if (!showNext())
            deferShow(timeoutMs);
    }
}
