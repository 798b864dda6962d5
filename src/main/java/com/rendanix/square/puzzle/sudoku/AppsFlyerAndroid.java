/*
 * Forwards game-progress and ad events to the AppsFlyer SDK as events with no parameters, whose
 * names carry the level or round number. createInstance puts one AppsFlyerAndroid into the shared
 * AppsFlyerHelper.instance slot and keeps the Context that every logEvent call needs. Each hook
 * drops events above a cap, so only early levels (up to 10, or 15 for rounds) produce event names.
 */
package com.rendanix.square.puzzle.sudoku;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.rendanix.square.puzzle.sudoku.ads.AdType;
import com.rendanix.square.puzzle.sudoku.ads.AppsFlyerHelper;
import com.rendanix.square.puzzle.sudoku.utils.Difficulty;

import java.util.HashMap;

public class AppsFlyerAndroid extends AppsFlyerHelper {
    Context appContext;

    private AppsFlyerAndroid(Context context){
        appContext = context;
    }

    /**
     * Only the first call takes effect; while an instance already exists, the Context passed to a
     * later call is ignored.
     */
    public static void createInstance(Context context) {
        if (AppsFlyerHelper.instance == null) {
            AppsFlyerHelper.instance = new AppsFlyerAndroid(context);
        }
    }

    @Override
    public void adClose(int level, AdType type) {
        // Only an upper bound is checked: level 10 with a VIDEO ad logs video_close_10, while
        // level 11 returns without logging.
        if (level > 10) return;
        switch (type) {
            case VIDEO:
                AppsFlyerLib.getInstance().logEvent(appContext, "video_close_" + level, new HashMap<>());
                break;
            case INSERT:
                AppsFlyerLib.getInstance().logEvent(appContext, "insert_close_" + level, new HashMap<>());
                break;
        }
    }

    @Override
    public void adShow(int level, AdType type) {
        if (level > 10) return;
        switch (type) {
            case VIDEO:
                AppsFlyerLib.getInstance().logEvent(appContext, "video_open_" + level, new HashMap<>());
                break;
            case INSERT:
                AppsFlyerLib.getInstance().logEvent(appContext, "insert_open_" + level, new HashMap<>());
                break;
        }
    }

    @Override
    public void firstOpen() {
        AppsFlyerLib.getInstance().logEvent(appContext, "firstopen", new HashMap<>());
    }

    @Override
    public void gameStart(int round) {
        // Round 15 still logs game_start_15; round 16 and above return here.
        if (round > 15) return;
        String evt = "game_start_" + round;
        System.out.println("123Test:AppsFlyer logEvent " + evt);
        AppsFlyerLib.getInstance().logEvent(appContext, evt, new HashMap<>());
    }

    @Override
    public void levelComplete(int level, Difficulty difficulty) {
        // General difficulty is capped at 15 and every other difficulty at 10, so Hard level 11
        // returns here, while General level 12 goes on to log round_complete_12.
        if (((difficulty == Difficulty.General) && (level > 15))
                || ((difficulty != Difficulty.General) && (level > 10))) return;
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
        AppsFlyerLib.getInstance().logEvent(appContext, evt, new HashMap<>());
    }
}
