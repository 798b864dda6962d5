/*
 * Reports game and ad milestones to AppsFlyer as events with no parameters. Each event name joins
 * an action to a level number. The single instance is kept in AdHandler.instance, so init must run
 * before callers reach it through that field. Each override drops levels past a cutoff, builds the
 * name and passes the stored context to AppsFlyerLib.
 */
package com.rendanix.square.puzzle.sudoku;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.rendanix.square.puzzle.sudoku.ads.AdHandler;
import com.rendanix.square.puzzle.sudoku.ads.AdType;
import com.rendanix.square.puzzle.sudoku.common.DifficultyLevel;

import java.util.HashMap;

public class AppsFlyerTracker extends AdHandler {
    Context context;

    /**
     * Private, so init is the only way to create one, and init stores it as the shared handler.
     */
    private AppsFlyerTracker(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // The first call wins, and later calls with another context keep the existing handler.
        if (AdHandler.instance == null) {
            AdHandler.instance = new AppsFlyerTracker(context);
        }
    }

    @Override
    public void logAdClose(int levelNumber, AdType adType) {
        // Only levels up to 10 are reported, so level 11 sends nothing. An ad type that matches no
        // case below also sends nothing.
        if(levelNumber>10) return;
        switch (adType){
            case INSERT:
                AppsFlyerLib.getInstance().logEvent(context,"insert_close_"+levelNumber, new HashMap<String, Object>());
                break;
            case VIDEO:
                AppsFlyerLib.getInstance().logEvent(context,"video_close_"+levelNumber, new HashMap<String, Object>());
                break;
        }
    }

    @Override
    public void logAdOpen(int levelNumber, AdType adType) {
        // Same cutoff as logAdClose, so level 3 with VIDEO sends "video_open_3".
        if(levelNumber>10) return;
        switch (adType){
            case INSERT:
                AppsFlyerLib.getInstance().logEvent(context,"insert_open_"+levelNumber, new HashMap<String, Object>());
                break;
            case VIDEO:
                AppsFlyerLib.getInstance().logEvent(context,"video_open_"+levelNumber, new HashMap<String, Object>());
                break;
        }
    }

    @Override
    public void logFirstOpen() {
        AppsFlyerLib.getInstance().logEvent(context,"firstopen", new HashMap<String, Object>());
    }

    @Override
    public void logGameStart(int levelNumber) {
        // Game starts use a higher cap: level 15 is logged and 16 is not.
        if(levelNumber>15) return;
        String name="game_start_"+levelNumber;
        System.out.println("123Test:AppsFlyer logEvent "+name);
        AppsFlyerLib.getInstance().logEvent(context,name, new HashMap<String, Object>());
    }

    @Override
    public void logLevelComplete(int levelNumber, DifficultyLevel difficultyLevel) {
        // only the first rounds of each mode are tracked
        if(difficultyLevel== DifficultyLevel.General&&levelNumber>15) return;
        // General rounds run to 15 while other modes stop after 10, so Hard level 12 is dropped
        // but General level 12 sends "round_complete_12".
        if(difficultyLevel!= DifficultyLevel.General&&levelNumber>10) return;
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

        AppsFlyerLib.getInstance().logEvent(context, name, new HashMap<String, Object>());
    }
}
