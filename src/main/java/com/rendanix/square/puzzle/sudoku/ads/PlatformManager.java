/*
 * Singleton bridge from game code to the platform's ad, rating, battery and link features, all
 * delegated to one static DoodleHelper set through setDoodleHelper. Showing an ad records its
 * context in PauseAdStatus and reports the show to RSManager, and onPauseAdsClosed later reports
 * that record as closed and clears it. Interstitials are throttled to one per minute through the
 * static fullscreenTime stamp, and a caller's Runnable is posted to the libGDX thread when
 * onAdsClosed fires. createInstance must run before instance is used.
 */
package com.rendanix.square.puzzle.sudoku.ads;

import com.badlogic.gdx.Gdx;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.Flurry;
import com.rendanix.square.puzzle.sudoku.utils.RSManager;

public class PlatformManager {
    public static PlatformManager instance;
    private static DoodleHelper doodleHelper;
    public PauseAdStatus adStatus;
    public Runnable onAdsCloseRunnable = null;
    /**
     * Millisecond timestamp of the last interstitial shown; -1 means none yet, so the first
     * request is never held back by the one-minute gap.
     */
    public static long fullscreenTime = -1;

    private PlatformManager(MainGame mainGame) {
        adStatus = new PauseAdStatus();
    }

    // 两次插屏广告之间至少间隔一分钟
    public static boolean IsTimeReady() {
        // With fullscreenTime at 10,000 ms, a call at 69,999 returns false and one at 70,000
        // returns true.
        return fullscreenTime == -1 || System.currentTimeMillis() - fullscreenTime >= 60 * 1000;
    }

    public static void createInstance(MainGame mainGame) {
        if (instance == null) {
            instance = new PlatformManager(mainGame);
        }
    }

    /**
     * This getter, getBatteryLevel, checkPhone, both gotoFaceBook methods and setScreenTimeout
     * call the helper with no null check, so setDoodleHelper must run before them.
     */
    public static boolean getBatteryCharging() {
        return doodleHelper.getBatteryCharging();
    }

    public static float getBatteryLevel() {
        return doodleHelper.getBatteryLevel();
    }

    public Boolean checkPhone() {
        return doodleHelper.checkPhone();
    }

    public void closeBannerAds() {
        if (doodleHelper != null) {
            doodleHelper.showBanner(false);
        }
    }

    public void exitHint() {
        if (doodleHelper != null) {
            doodleHelper.exitHint();
        }
    }

    public void gotoFaceBook(String string, String string2) {
        doodleHelper.gotoFaceBook(string, string2);
    }

    public void gotoFaceBookOriginal(String url) {
        doodleHelper.gotoFaceBookOriginal(url);
    }

    public void gotoRate() {
        if (doodleHelper != null) {
            doodleHelper.rate();
        }
    }

    /**
     * Needs both the helper's own readiness and the one-minute gap; returns false when no helper
     * is set.
     */
    public boolean hasAdsReady() {
        if (doodleHelper != null) {
            return doodleHelper.hasAdsReady() && IsTimeReady();
        }

        return false;
    }

    public void inAppRate() {
        if (doodleHelper != null) {
            doodleHelper.inAppRate();
        }
    }

    public boolean isRewaedVideoReady() {
        if (doodleHelper != null) {
            return doodleHelper.isVideoAdsReady();
        }

        return false;
    }

    /**
     * Posts rather than runs, so the callback executes on the libGDX render thread on its next
     * loop; the stored Runnable is not cleared here, so another call posts it again.
     */
    public void onAdsClosed() {
        if (onAdsCloseRunnable != null) {
            Gdx.app.postRunnable(onAdsCloseRunnable);
        }
    }

    /**
     * Does nothing unless adStart or adComplete marked an ad as pending; after reporting, adClose
     * resets the state so a second call is ignored.
     */
    public void onPauseAdsClosed(boolean isAdsComplete) {
        if (adStatus.isPauseAndShowAd) {
            RSManager.instance.adClose(adStatus.isInGame, isAdsComplete, adStatus.adType, adStatus.adPoint);
            adStatus.adClose();
        }
    }

    /**
     * Swapping the helper also resets the interstitial timer and drops any pending close callback,
     * so the next interstitial may show at once.
     */
    public void setDoodleHelper(DoodleHelper driodHelper) {
        doodleHelper = driodHelper;
        fullscreenTime = -1;
        onAdsCloseRunnable = null;
    }

    public void setScreenTimeout() {
        doodleHelper.setScreenTimeout();
    }

    public void showBannerAds() {
        if (doodleHelper != null) {
            doodleHelper.showBanner(true);
        }
    }

    public void showFullScreenSmall(String adPoint, boolean isInGame) {
        showFullScreenSmall(null, adPoint, isInGame);
    }

    /**
     * Rewarded videos skip the one-minute gap and hasAdsReady; the video is requested before its
     * ad point is worked out and reported.
     */
    public void showRewardedVideoAds(boolean isInGame, String source) {
        if (doodleHelper != null) {
            Constant.isShowedAds = true;
            doodleHelper.showVideoAds();
            Flurry.view("Ads_Movie");
            String adPoint;
            // Maps the caller's source to the reported ad point, e.g. "gameOver" becomes
            // "videoSecondChance"; any unlisted source falls to "videoHint", and a null source
            // throws NullPointerException from the string switch.
            switch (source) {
                case "Award":
                    adPoint = "videoReward";
                    break;
                case "gameOver":
                    adPoint = "videoSecondChance";
                    break;
                case "videoAutoinput":
                    adPoint = "videoAutoinput";
                    break;
                case "adEncourage":
                    adPoint = "videoHints";
                    break;
                default:
                    adPoint = "videoHint";
            }
            adStatus.adStart(isInGame, AdType.VIDEO, adPoint);
            RSManager.instance.adShow(isInGame, AdType.VIDEO, adPoint);
        }
    }

    /**
     * When the helper is missing or no ad is ready, the callback runs at once on the caller's
     * thread, so callers can chain their next step either way; when an ad does show, it waits in
     * onAdsCloseRunnable for onAdsClosed.
     */
    public void showFullScreenSmall(Runnable onAdsCloseRunnable, String adPoint, boolean isInGame) {
        System.out.println("DoodleAds: this is showFUllScreenSmall" + (doodleHelper != null));
        if (doodleHelper != null && hasAdsReady()) {
            this.onAdsCloseRunnable = onAdsCloseRunnable;
            // Stamped before showing, so IsTimeReady blocks further interstitials for 60 seconds
            // from this moment.
            fullscreenTime = System.currentTimeMillis();
            doodleHelper.showInterstitial();
            Constant.isShowedAds = true;
            Constant.resumeAdsEnable = false;
            adStatus.adStart(isInGame, AdType.INSERT, "insert");
            Flurry.view("Ads_Normal");
            RSManager.instance.adShow(isInGame, AdType.INSERT, "insert");
        } else if (onAdsCloseRunnable != null) {
            onAdsCloseRunnable.run();
        }
    }

    /**
     * Tracks one ad at a time: adStart fills it and adClose clears it, so a new adStart overwrites
     * an ad that was never reported closed.
     */
    public class PauseAdStatus {
        public boolean isPauseAndShowAd = false;
        public boolean isAdComplete = false;
        public boolean isInGame = false;
        public AdType adType;
        public String adPoint;

        public void adClose() {
            isPauseAndShowAd = false;
            isAdComplete = false;
            isInGame = false;
            adType = null;
            adPoint = "";
        }

        /**
         * Keeps isPauseAndShowAd true while clearing type and point, so a later onPauseAdsClosed
         * still reports, but with a null ad type and an empty point.
         */
        public void adComplete() {
            isPauseAndShowAd = true;
            isAdComplete = true;
            isInGame = false;
            adType = null;
            adPoint = "";
        }

        public void adStart(boolean isInGame, AdType adType, String adPoint) {
            isPauseAndShowAd = true;
            isAdComplete = false;
            this.isInGame = isInGame;
            this.adType = adType;
            this.adPoint = adPoint;
        }
    }
}
