/*
 * Mirrors the AppsFlyer event hooks onto Firebase Analytics, using the same event names with an
 * empty Bundle. createInstance fills the shared FirebaseHelper.instance slot once with the given
 * FirebaseAnalytics object, and the public field keeps that object reachable so other code can log
 * to it directly. Each hook first checks MyApplication.isInUs and returns without logging when it
 * is false, then applies the same level caps as the AppsFlyer side.
 */
package com.rendanix.square.puzzle.sudoku;

import android.os.Bundle;

import com.rendanix.square.puzzle.sudoku.ads.AdType;
import com.rendanix.square.puzzle.sudoku.ads.FirebaseHelper;
import com.rendanix.square.puzzle.sudoku.utils.Difficulty;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAndroid extends FirebaseHelper {
    /**
     * Public so that LocalRecordAndroid can log through it after casting FirebaseHelper.instance.
     */
    public FirebaseAnalytics firebaseAnalytics;

    private FirebaseAndroid(FirebaseAnalytics analytics){
        firebaseAnalytics = analytics;
    }

    public static void createInstance(FirebaseAnalytics analytics) {
        if (FirebaseHelper.instance == null) {
            FirebaseHelper.instance = new FirebaseAndroid(analytics);
        }
    }

    @Override
    public void adClose(int level, AdType type) {
        // Checked before the level cap, so when isInUs is false nothing is printed or logged for
        // any level.
        if (!MyApplication.isInUs) return;
        if (level > 10) return;
        System.out.println("123Test:logEvent adClose");
        switch (type) {
            case VIDEO:
                firebaseAnalytics.logEvent("video_close_" + level, new Bundle());
                break;
            case INSERT:
                firebaseAnalytics.logEvent("insert_close_" + level, new Bundle());
                break;
        }
    }

    @Override
    public void adShow(int level, AdType type) {
        if (!MyApplication.isInUs) return;
        if (level > 10) return;
        System.out.println("123Test:logEvent adShow");
        switch (type) {
            case VIDEO:
                firebaseAnalytics.logEvent("video_open_" + level, new Bundle());
                break;
            case INSERT:
                firebaseAnalytics.logEvent("insert_open_" + level, new Bundle());
                break;
        }
    }

    @Override
    public void firstOpen() {
        if (!MyApplication.isInUs) return;
        System.out.println("123Test:logEvent firstOpen");
        firebaseAnalytics.logEvent("firstopen", new Bundle());
    }

    @Override
    public void gameStart(int round) {
        if (!MyApplication.isInUs) return;
        // Round 15 still logs game_start_15; round 16 returns.
        if (round > 15) return;
        String evt = "game_start_" + round;
        System.out.println("123Test:firebase logEvent " + evt);
        firebaseAnalytics.logEvent(evt, new Bundle());
    }

    @Override
    public void levelComplete(int level, Difficulty difficulty) {
        if (!MyApplication.isInUs) return;
        // General allows levels up to 15 and the others up to 10; for example, Expert level 10
        // logs expert_complete_10, while Expert level 11 returns.
        if (((difficulty == Difficulty.General) && (level > 15))
                || ((difficulty != Difficulty.General) && (level > 10))) return;
        System.out.println("123Test:logEvent levelComplete");
        String evt = null;
        switch (difficulty) {
            case Easy:
                evt = "easy_complete_" + level;
                break;
            case Normal:
                evt = "normal_complete_" + level;
                break;
            case Hard:
                evt = "hard_complete_" + level;
                break;
            case Expert:
                evt = "expert_complete_" + level;
                break;
            case General:
                evt = "round_complete_" + level;
                break;
        }
        firebaseAnalytics.logEvent(evt, new Bundle());
    }
}
