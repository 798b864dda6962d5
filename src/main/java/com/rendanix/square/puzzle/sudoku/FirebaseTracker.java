/*
 * Sends the same level and ad milestone events as the AppsFlyer tracker to Firebase Analytics,
 * each with an empty Bundle. Every method first checks MyApplication.ddnaEnabled and does nothing
 * while it is false, and only then applies the level cutoffs. The one instance is kept in
 * AdDelegate.instance, and CombinedLogger also reads its public analytics field directly.
 */
package com.rendanix.square.puzzle.sudoku;

import android.os.Bundle;

import com.rendanix.square.puzzle.sudoku.ads.AdDelegate;
import com.rendanix.square.puzzle.sudoku.ads.AdType;
import com.rendanix.square.puzzle.sudoku.common.DifficultyLevel;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker extends AdDelegate {
    /**
     * Public because CombinedLogger logs through it after casting AdDelegate.instance.
     */
    public FirebaseAnalytics analytics;

    private FirebaseTracker(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    public static void init(FirebaseAnalytics analytics) {
        // Only the first init takes effect, and later calls keep the first FirebaseAnalytics
        // object.
        if (AdDelegate.instance == null) {
            AdDelegate.instance = new FirebaseTracker(analytics);
        }
    }

    @Override
    public void logAdClose(int levelNumber, AdType adType) {
        // The flag check comes first, so while tracking is off there is no cutoff check and no
        // console output.
        if (!MyApplication.ddnaEnabled) return;
        // Levels above 10 send nothing, and level 4 with INSERT sends "insert_close_4".
        if(levelNumber>10) return;
        System.out.println("123Test:logEvent adClose");
        switch (adType){
            case INSERT:
                analytics.logEvent("insert_close_"+levelNumber,new Bundle());
                break;
            case VIDEO:
                analytics.logEvent("video_close_"+levelNumber, new Bundle());
                break;
        }


    }

    @Override
    public void logAdOpen(int levelNumber, AdType adType) {
        if (!MyApplication.ddnaEnabled) return;
        if(levelNumber>10) return;
        System.out.println("123Test:logEvent adShow");
        switch (adType){
            case INSERT:
                analytics.logEvent("insert_open_"+levelNumber, new Bundle());
                break;
            case VIDEO:
                analytics.logEvent("video_open_"+levelNumber, new Bundle());
                break;
        }
    }

    @Override
    public void logFirstOpen() {
        if (!MyApplication.ddnaEnabled) return;
        System.out.println("123Test:logEvent firstOpen");
        // No level cap applies here, so it sends on every call while the flag is on.
        analytics.logEvent("firstopen", new Bundle());
    }

    @Override
    public void logGameStart(int levelNumber) {
        if (!MyApplication.ddnaEnabled) return;
        // Level 15 is the last game start that is sent.
        if(levelNumber>15) return;

        String name="game_start_"+levelNumber;
        System.out.println("123Test:firebase logEvent "+name);
        analytics.logEvent(name,new Bundle());
    }

    @Override
    public void logLevelComplete(int levelNumber, DifficultyLevel difficultyLevel) {
        if (!MyApplication.ddnaEnabled) return;
        // only the first rounds of each mode are tracked
        if(difficultyLevel== DifficultyLevel.General&&levelNumber>15) return;
        // Non-General modes stop after 10, so Expert level 10 sends "expert_complete_10" and
        // Expert level 11 sends nothing.
        if(difficultyLevel!= DifficultyLevel.General&&levelNumber>10) return;
        System.out.println("123Test:logEvent levelComplete");

        String name=null;
        switch (difficultyLevel){
            case Easy:
                name="easy_complete_"+levelNumber;
                break;
            case Hard:
                name="hard_complete_"+levelNumber;
                break;
            case Expert:
                name="expert_complete_"+levelNumber;
                break;
            case Normal:
                name="normal_complete_"+levelNumber;
                break;
            case General:
                name="round_complete_"+levelNumber;
                break;
        }

        analytics.logEvent(name,new Bundle());
    }
}
