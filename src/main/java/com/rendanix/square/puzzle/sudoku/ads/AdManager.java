/*
 * Singleton that gates and records full-screen ads. showInterstitial goes ahead only when a
 * provider is attached, the provider reports ads enabled, and at least 60 seconds have passed
 * since the last one; otherwise it runs the close callback at once. Each shown ad is noted in the
 * PendingAd record and reported as opened, and flushPending later reports it as shown and clears
 * the record, so it belongs after the matching show call. setProvider must come first, and it
 * resets the cooldown and the callback.
 */
package com.rendanix.square.puzzle.sudoku.ads;

import com.badlogic.gdx.Gdx;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.Analytics;
import com.rendanix.square.puzzle.sudoku.common.Analytics2;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;

public class AdManager {
    public static AdManager instance;
    public Runnable onClosed = null;
    public PendingAd pending = new PendingAd();

    /**
     * -1 means no interstitial has been shown since the last setProvider. The field is static, so
     * every instance shares it.
     */
    public static long lastShownAt = -1;
    /**
     * Cooldown of 60 seconds between interstitials.
     */
    private static final long COOLDOWN_MS = 60_000;
    /**
     * Static and shared by all instances. While it is null, most methods here have no effect or
     * return false.
     */
    private static PlatformCallbacks provider;

    /**
     * The game argument is not kept; instances come only from init.
     */
    private AdManager(MainGame game){

    }

    /**
     * Example: shown at 10,000 ms, this is false at 69,999 ms and true from 70,000 ms on.
     */
    public static boolean isCooldownOver(){
        return lastShownAt == -1 || (System.currentTimeMillis() - lastShownAt) >= COOLDOWN_MS;
    }

    /**
     * Only the first call creates the instance, and later calls are ignored along with their game
     * argument.
     */
    public static void init(MainGame game){
        if (instance == null)
            instance = new AdManager(game);
    }

    public Boolean isLoaded(){
        return provider.isHighEndDevice();
    }

    public void hideBanner(){
        if (provider != null)
            provider.setSoundEnabled(false);
    }

    public void dismissAd(){
        if (provider != null)
            provider.showLoading();
    }

    public void preloadVideo(){
        if (provider != null)
            provider.rateApp();
    }

    public boolean canShowInterstitial(){
        return provider != null && provider.isAdEnabled() && isCooldownOver();
    }

    public void refreshAd() {
        if (provider != null) provider.pauseGame();
    }
    public boolean isAdOpen() {
        return provider != null && provider.isGdprAccepted();
    }

    /**
     * Posts the callback to the render thread, so it runs on a later frame rather than inside this
     * call. onClosed is not cleared, so a second call runs it again.
     */
    public void runOnClosed() {
        if (onClosed != null) Gdx.app.postRunnable(onClosed);
    }

    /**
     * Reports only when something is pending and then clears the record, so repeated calls report
     * the ad once.
     */
    public void flushPending(boolean closed) {
        if (pending.pending) {
            Analytics2.instance.logAdShown(pending.rewarded, closed, pending.adType, pending.tag);
            pending.clear();
        }
    }


    /**
     * Clearing lastShownAt lets the new provider show an interstitial immediately. Passing null
     * disables the methods that check the provider.
     */
    public void setProvider(PlatformCallbacks pp) {
        provider = pp;
        lastShownAt = -1;
        onClosed = null;
    }

    public void release(){
        provider.showAd();
    }

    public void showBanner(){
        if (provider != null)
            provider.setSoundEnabled(true);
    }

    public void showInterstitial(Runnable onClosed, String tag, boolean rewarded) {
        System.out.println("DoodleAds: this is showFUllScreenSmall" + (provider != null));

        if (provider != null && canShowInterstitial()){
            // The callback is stored for runOnClosed rather than run now.
            this.onClosed = onClosed;
            // The cooldown is measured from the moment the ad is requested.
            lastShownAt = System.currentTimeMillis();
            provider.clearData();
            GameSettings.adJustShown = true;
            GameSettings.needsRefresh = false;
            pending.setPending(rewarded, AdType.INSERT, "insert");
            Analytics.logAdShow("Ads_Normal");
            Analytics2.instance.logAdOpened(rewarded, AdType.INSERT, "insert");
        } else {
            // When the ad is refused, the callback runs synchronously on the calling thread,
            // unlike the posted run in runOnClosed.
            if (onClosed != null) onClosed.run();
        }
    }


    public void showInterstitial(String tag, boolean rewarded){
        showInterstitial(null, tag, rewarded);
    }

    /**
     * No cooldown check is made and lastShownAt is not updated, so videos neither wait for nor
     * delay interstitials. With no provider, nothing is recorded.
     */
    public void showVideo(boolean rewarded, String tag){
        if (provider != null) {
            GameSettings.adJustShown = true;
            provider.showPrivacy();
            Analytics.logAdShow("Ads_Movie");
            String tag2;
            // Maps the caller's tag to a report tag; for example "gameOver" becomes
            // "videoSecondChance", and any unlisted tag becomes "videoHint". A null tag throws
            // NullPointerException in the switch.
            switch (tag){
                case "adEncourage": tag2 = "videoHints"; break;
                case "gameOver": tag2 = "videoSecondChance"; break;
                case "videoAutoinput": tag2 = "videoAutoinput"; break;
                case "Award": tag2 = "videoReward"; break;
                default: tag2 = "videoHint"; break;
            }

            pending.setPending(rewarded, AdType.VIDEO, tag2);
            Analytics2.instance.logAdOpened(rewarded, AdType.VIDEO, tag2);
        }
    }

    /**
     * Holds at most one ad awaiting its close report. A new setPending overwrites an unflushed
     * one, and only the later ad gets reported.
     */
    public class PendingAd {
        public boolean pending=false, rewarded=false;
        public AdType adType;
        public String tag;

        /**
         * The tag is reset to an empty string, not to null.
         */
        public void clear() {
            pending=false;
            rewarded=false;
            adType=null;
            tag="";
        }
        public void setPending(boolean rewarded, AdType adType, String tag) {
            this.pending=true;
            this.rewarded=rewarded;
            this.adType=adType;
            this.tag=tag;
        }
    }
}
