/*
 * Builds analytics events for gameplay and ads. Each public method fills a parameter map from game
 * state and hands it to DdnaManager. Some events are also sent to the Flurry class, FirebaseHelper
 * and AppsFlyerHelper. Most level events share one context block: levelType, lowercase difficulty
 * and levelID, plus per-difficulty and total start counts for non-daily games. That block comes
 * from game.statisticDataManager and from Constant.ShowLevel indexed by the current level.
 * createInstance must run before the instance methods are reached through instance, and the inner
 * EventParamHelper turns booleans and enums into the string or 0/1 values the events carry.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;
import com.rendanix.square.puzzle.sudoku.ads.AdType;
import com.rendanix.square.puzzle.sudoku.ads.AppsFlyerHelper;
import com.rendanix.square.puzzle.sudoku.ads.DdnaManager;
import com.rendanix.square.puzzle.sudoku.ads.FirebaseHelper;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Report Statics Manager 埋点管理器
 */
public class RSManager {
    /**
     * Single shared instance; it stays null until createInstance first runs.
     */
    public static RSManager instance;
    private MainGame game;
    /**
     * Static and never assigned in this class; levelStart and login skip it while null, but
     * initLocalRecord does not check it.
     */
    public static LocalRecordHelper LRHelper;
    /**
     * Built once in the constructor, so its calendar keeps the moment the manager was created.
     */
    private EventParamHelper paramHelper;

    private RSManager(MainGame game) {
        this.game = game;
        paramHelper = new EventParamHelper();
    }

    /**
     * Inner non-static class so mistakeLimit can read the enclosing game's errorLimitNum; it maps
     * game state to the string and 0/1 values sent in events.
     */
    private class EventParamHelper {
        private Calendar calendar;
        private String[] levelTypeNames = new String[]{"daily", "normal"};
        private String[] themeNames = new String[]{"day", "night"};

        public EventParamHelper() {
            // Captured once and never reassigned, so isToday compares against this moment rather
            // than the time of each call.
            calendar = Calendar.getInstance();
        }

        public String adTypeName(AdType adType) {
            String name = "";
            // A switch on a null adType throws NullPointerException; a constant not listed here
            // leaves the name empty.
            switch (adType) {
                case VIDEO:
                    name = "video";
                    break;
                case INSERT:
                    name = "insert";
                    break;
                case BANNER:
                    name = "banner";
                    break;
            }
            return name;
        }

        public String adStatusName(boolean isComplete) {
            if (isComplete) {
                return "complete";
            }
            return "partial";
        }

        public String levelTypeName(boolean isDaily) {
            if (isDaily) {
                return levelTypeNames[0];
            }
            return levelTypeNames[1];
        }

        public String colorThemeName(boolean isNight) {
            if (isNight) {
                return themeNames[1];
            } else {
                return themeNames[0];
            }
        }

        /**
         * autoInputFlag, usePencilFlag and toFlag all map true to 1 and false to 0 for the numeric
         * event fields.
         */
        public int autoInputFlag(boolean isCompleted) {
            return isCompleted ? 1 : 0;
        }

        public int usePencilFlag(boolean isUsed) {
            return isUsed ? 1 : 0;
        }

        public int toFlag(boolean isTrue) {
            return isTrue ? 1 : 0;
        }

        /**
         * Returns 1 when the stored daily date matches the calendar's year, its month shifted to
         * 1-based (Calendar.MONTH is 0-based, so March is 2 + 1 = 3), and its day of month minus
         * one; otherwise returns 0.
         */
        public int isToday() {
            if (MainGame.dailyYear == calendar.get(Calendar.YEAR)
                    && MainGame.dailyMonth == (calendar.get(Calendar.MONTH) + 1)
                    && MainGame.dailyDay == (calendar.get(Calendar.DATE) - 1)) {
                return 1;
            } else return 0;
        }

        /**
         * Sends the configured error limit only while MainGame.isMistake is set; otherwise it
         * sends 0.
         */
        public int mistakeLimit() {
            if (MainGame.isMistake) {
                return game.errorLimitNum;
            } else {
                return 0;
            }
        }

        /**
         * Returns "show" for either argument.
         */
        public String adShowStatus(boolean isShown){
            return "show";
        }
    }

    //singleton
    public static RSManager createInstance(MainGame game) {
        // Later calls return the existing instance and ignore their game argument.
        if (instance == null) {
            instance = new RSManager(game);
        }
        return instance;
    }

    /**
     * level start
     */
    public void levelStart() {
        Map<String, Object> params = new HashMap<String, Object>();
        // getCurrentLevel also indexes Constant.ShowLevel, so it must lie within that array's
        // range.
        int startCount = game.statisticDataManager.getLevelStartCount(game.getCurrentLevel());
        int totalStartCount = game.statisticDataManager.getTotalStartCount();
        String difficulty = Constant.ShowLevel[game.getCurrentLevel()];
        if (!game.isDailyChalleng) {
            // Starts above 20 are bucketed per difficulty: with difficulty Easy, a count of 5
            // sends Easy_5 and a count of 25 sends Easy_others.
            Flurry.Level_Start("Difficulty", difficulty + "_" +
                    (startCount > 20 ? "others" : startCount)
            );
            Flurry.Level_Start("Round", String.valueOf(totalStartCount));
        }

        //ddna
        params.put("levelType", paramHelper.levelTypeName(game.isDailyChalleng));              // daily / normal
        params.put("difficulty", difficulty.toLowerCase());      // easy / normal / hard / expert
        params.put("levelID", game.curGameId);   // 关卡ID parent+area+ordertype+mark 如：0606050926
        if (!game.isDailyChalleng) {
            params.put("difficultyRound", startCount);
            params.put("totalRound", totalStartCount);
        }
        params.put("mistakeLimitnumber", paramHelper.mistakeLimit());
        params.put("hintNumbers", Constant.curGameHintStartCount);
        // A colour theme sends its style name; otherwise day or night is chosen from
        // Constant.isNight.
        if (game.isColorTheme()) {
            params.put("colorTheme", Constant.style.toString());
        } else {
            params.put("colorTheme", paramHelper.colorThemeName(Constant.isNight));
        }
        params.put("ifAutoinput", paramHelper.autoInputFlag(MainGame.isAutoInputNote));
        if (game.isDailyChalleng) {
            params.put("ifToday", paramHelper.isToday());
        }
        DdnaManager.instance.levelStarted(params);
        // The local record trigger fires only once LRHelper has been assigned.
        if (LRHelper != null) {
            LRHelper.trigger("played");
        }
    }

    /**
     * level complete or failed
     *
     * @param isSuccess
     */
    public void levelComplete(boolean isSuccess) {
        // Treats the exit as not a restart, so a failure is tagged with distribution new.
        levelComplete(isSuccess, false);
    }

    public void levelComplete(boolean isSuccess, boolean isRestart) {
        Map<String, Object> params = new HashMap<String, Object>();
        int startCount = game.statisticDataManager.getLevelStartCount(game.getCurrentLevel());
        int completeCount = game.statisticDataManager.getLevelCmpltCount(game.getCurrentLevel());
        int failCount = game.statisticDataManager.getLevelFailedCount(game.getCurrentLevel());
        int totalStartCount = game.statisticDataManager.getTotalStartCount();
        int totalCompleteCount = game.statisticDataManager.getTotalCompleteCount();
        String difficulty = Constant.ShowLevel[game.getCurrentLevel()];
        Difficulty cur = null;
        // Maps levels 0 to 3 to a Difficulty for the FirebaseHelper and AppsFlyerHelper calls; any
        // other level leaves cur null.
        switch (game.getCurrentLevel()) {
            case 0:
                cur = Difficulty.Easy;
                break;
            case 1:
                cur = Difficulty.Normal;
                break;
            case 2:
                cur = Difficulty.Hard;
                break;
            case 3:
                cur = Difficulty.Expert;
                break;
        }

        if (!game.isDailyChalleng) {
            // flurry
            if (isSuccess) {
                // Counts up to 20 are kept as numbers, so 20 sends Easy_20 and 21 sends
                // Easy_others; failures bucket the fail count the same way.
                Flurry.Level_Complete("Difficulty", difficulty + "_" +
                        (completeCount <= 20 ? completeCount : "others")
                );
                Flurry.Level_Complete("Round", String.valueOf(totalStartCount));
                // Completion milestones, per difficulty and in total, go to FirebaseHelper and
                // AppsFlyerHelper only for successful non-daily games while
                // MainGame.isNewPlayerWithin2Day is set.
                if (MainGame.isNewPlayerWithin2Day) {
                    FirebaseHelper.instance.levelComplete(completeCount, cur);
                    FirebaseHelper.instance.levelComplete(totalCompleteCount, Difficulty.General);
                    AppsFlyerHelper.instance.levelComplete(completeCount, cur);
                    AppsFlyerHelper.instance.levelComplete(totalCompleteCount, Difficulty.General);
                }
            } else {
                Flurry.Level_Failed("Difficulty", difficulty + "_" +
                        (failCount <= 20 ? failCount : "others")
                );
                Flurry.Level_Failed("Round", String.valueOf(totalStartCount));
            }
        }

        // ddna
        params.put("levelType", paramHelper.levelTypeName(game.isDailyChalleng));              // daily / normal
        params.put("difficulty", difficulty.toLowerCase());      // easy / normal / hard / expert
        params.put("levelID", game.curGameId);   // 关卡ID parent+area+ordertype+mark 如：0606050926
        if (!game.isDailyChalleng) {
            params.put("difficultyRound", startCount);
            params.put("totalRound", totalStartCount);
        }
        params.put("result", isSuccess ? 1:0);
        params.put("timeCost", MainGame.timeTotal);
        params.put("errorTimes", MainGame.totalErrorCount);
        params.put("useHintnumbers", MainGame.hintCount);
        if (MainGame.isColorTheme()) {
            params.put("colorTheme", Constant.style.toString());
        } else {
            params.put("colorTheme", paramHelper.colorThemeName(Constant.isNight));
        }
        params.put("ifUsePencil", paramHelper.usePencilFlag(MainGame.isUsedPen));
        params.put("ifAutoinput", paramHelper.autoInputFlag(MainGame.isAutoInputNote));
        if (game.isDailyChalleng) {
            params.put("ifToday", paramHelper.isToday());
        }
        params.put("isAutoComplete", paramHelper.toFlag(MainGame.isFinishedByAutoComplete));
        // The surface snapshot needs MainGame.gameScreen to be set and a 9 by 9 buttonActor grid
        // covering every index of answerarray.
        GameScreen gameScreen = MainGame.gameScreen;
        ButtonActor[][] buttons = gameScreen.buttonActor;
        int[] answers = gameScreen.struct.answerarray;
        int num, col, row;
        StringBuilder builder = new StringBuilder(81);
        // Writes one character per cell in row-major order, so i = 40 is row 4, column 4. A
        // correct digit is written as is, an empty cell (0) as a dot, and any other value as x.
        for (int i = 0; i < answers.length; i++) {
            row = i / 9;
            col = i % 9;
            num = buttons[row][col].getNumber();
            if (num == answers[i]) {
                builder.append(num);
            } else if (num == 0) {
                builder.append(".");
            } else {
                builder.append("x");
            }
        }
        params.put("surface", builder.toString());

        //盘面分布
        if (isSuccess) {//成功
            params.put("distribution", "win");
        } else {//失败
            if (isRestart){//主动重置
                params.put("distribution", "restart");
            }else {//新关卡
                params.put("distribution", "new");
            }
        }
        DdnaManager.instance.levelExit(params);
    }

    /**
     * 道具使用
     */
    public void itemUsed(int targetIndex) {
        // Uses hint as the item name.
        itemUsed(targetIndex, "hint");
    }

    public void itemUsed(int targetIndex, String itemName) {
        int startCount = game.statisticDataManager.getLevelStartCount(game.getCurrentLevel());
        int totalStartCount = game.statisticDataManager.getTotalStartCount();
        String difficulty = Constant.ShowLevel[game.getCurrentLevel()];
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("levelType", paramHelper.levelTypeName(game.isDailyChalleng));              // daily / normal
        params.put("difficulty", difficulty.toLowerCase());      // easy / normal / hard / expert
        params.put("levelID", game.curGameId);   // 关卡ID parent+area+ordertype+mark 如：0606050926
        if (!game.isDailyChalleng) {
            params.put("difficultyRound", startCount);
            params.put("totalRound", totalStartCount);
        }
        params.put("itemName", itemName);
        // itemLeft is always the HintManager count, whatever itemName is passed.
        params.put("itemLeft", HintManager.getHintNum());
        // -1 means there is no target cell; any other 0-based index is sent 1-based, so 0 becomes
        // "1".
        if (targetIndex != -1) {
            params.put("targetLocation", String.valueOf(targetIndex + 1));
        }
        DdnaManager.instance.itemUsed(params);
    }

    public void itemCollected(boolean isFull, int amount) {
        // Defaults to a hint item with video attribution.
        itemCollected(isFull, amount, "hint", "video");
    }

    /**
     * 道具授予
     */
    public void itemCollected(boolean isFull, int amount, String itemName, String attribution) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Level context is added only when isFull is true; otherwise only the item fields are
        // sent.
        if (isFull) {
            int startCount = game.statisticDataManager.getLevelStartCount(game.getCurrentLevel());
            int totalStartCount = game.statisticDataManager.getTotalStartCount();
            String difficulty = Constant.ShowLevel[game.getCurrentLevel()];
            params.put("levelType", paramHelper.levelTypeName(game.isDailyChalleng));              // daily / normal
            params.put("difficulty", difficulty.toLowerCase());      // easy / normal / hard / expert
            params.put("levelID", game.curGameId);   // 关卡ID parent+area+ordertype+mark 如：0606050926
            if (!game.isDailyChalleng) {
                params.put("difficultyRound", startCount);
                params.put("totalRound", totalStartCount);
            }
        }
        params.put("itemName", itemName);
        params.put("itemCollectedAmount", amount);
        params.put("attribution", attribution);
        // itemLeft is sent only for the hint and autoinput names; other names leave it out, and a
        // null itemName throws in the string switch.
        switch (itemName) {
            case "hint":
                params.put("itemLeft", HintManager.getHintNum());
                break;
            case "autoinput":
                params.put("itemLeft", UserInfo.autoInputNum);
                break;
        }
        DdnaManager.instance.itemCollected(params);
    }

    /**
     * 错误发生的埋点
     * index:出错的Button的index
     */
    public void error(int index) {
        int startCount = game.statisticDataManager.getLevelStartCount(game.getCurrentLevel());
        int totalStartCount = game.statisticDataManager.getTotalStartCount();
        String difficulty = Constant.ShowLevel[game.getCurrentLevel()];
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("levelType", paramHelper.levelTypeName(game.isDailyChalleng));              // daily / normal
        params.put("difficulty", difficulty.toLowerCase());      // easy / normal / hard / expert
        params.put("levelID", game.curGameId);   // 关卡ID parent+area+ordertype+mark 如：0606050926
        if (!game.isDailyChalleng) {
            params.put("difficultyRound", startCount);
            params.put("totalRound", totalStartCount);
        }
        // The button index is sent 1-based, so index 80 becomes "81".
        params.put("targetLocation", String.valueOf(index + 1));
        DdnaManager.instance.error(params);
    }

    /**
     * 广告显示
     *
     * @param isLevel
     * @param adType
     * @param adPoints
     */
    public void adShow(boolean isLevel, AdType adType, String adPoints) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Banner events never carry level context, even when isLevel is true; other ad types add
        // it only when isLevel is true.
        switch (adType) {
            case BANNER:
                params.put("adStatus", paramHelper.adShowStatus(true));
                params.put("adType", paramHelper.adTypeName(adType));
                params.put("adPoints", adPoints);
                break;
            default:
                if (isLevel) {
                    int startCount = game.statisticDataManager.getLevelStartCount(game.getCurrentLevel());
                    int totalStartCount = game.statisticDataManager.getTotalStartCount();
                    String difficulty = Constant.ShowLevel[game.getCurrentLevel()];
                    params.put("levelType", paramHelper.levelTypeName(game.isDailyChalleng));              // daily / normal
                    params.put("difficulty", difficulty.toLowerCase());      // easy / normal / hard / expert
                    params.put("levelID", game.curGameId);   // 关卡ID parent+area+ordertype+mark 如：0606050926
                    if (!game.isDailyChalleng) {
                        params.put("difficultyRound", startCount);
                        params.put("totalRound", totalStartCount);
                    }
                }
                params.put("adStatus", paramHelper.adShowStatus(true));
                params.put("adType", paramHelper.adTypeName(adType));
                params.put("adPoints", adPoints);
                break;
        }
        DdnaManager.instance.adShow(params);

        // -1 marks ad types with no persisted counter, such as banners, so the FirebaseHelper and
        // AppsFlyerHelper calls are skipped for them.
        int showCount = -1;
        switch (adType){
            case VIDEO:
                // Counters live in generalPref and are flushed at once so they persist. For
                // example, a stored 4 becomes 5, is saved, and is reported as 5.
                showCount = game.generalPref.getInteger("video_open",0) + 1;
                game.generalPref.putInteger("video_open",showCount).flush();
                break;
            case INSERT:
                showCount = game.generalPref.getInteger("insert_open",0) + 1;
                game.generalPref.putInteger("insert_open",showCount).flush();
                break;
        }

        if (showCount != -1){
            FirebaseHelper.instance.adShow(showCount,adType);
            AppsFlyerHelper.instance.adShow(showCount,adType);
        }
    }


    /**
     * 广告关闭
     *
     * @param isLevel
     * @param isComplete
     * @param adType
     * @param adPoints
     */
    public void adClose(boolean isLevel, boolean isComplete, AdType adType, String adPoints) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Follows the same context rules as adShow, but adStatus reports complete or partial from
        // isComplete.
        switch (adType) {
            case BANNER:
                params.put("adStatus", paramHelper.adStatusName(isComplete));
                params.put("adType", paramHelper.adTypeName(adType));
                params.put("adPoints", adPoints);
                break;
            default:
                if (isLevel) {
                    int startCount = game.statisticDataManager.getLevelStartCount(game.getCurrentLevel());
                    int totalStartCount = game.statisticDataManager.getTotalStartCount();
                    String difficulty = Constant.ShowLevel[game.getCurrentLevel()];
                    params.put("levelType", paramHelper.levelTypeName(game.isDailyChalleng));              // daily / normal
                    params.put("difficulty", difficulty.toLowerCase());      // easy / normal / hard / expert
                    params.put("levelID", game.curGameId);   // 关卡ID parent+area+ordertype+mark 如：0606050926
                    if (!game.isDailyChalleng) {
                        params.put("difficultyRound", startCount);
                        params.put("totalRound", totalStartCount);
                    }
                }
                params.put("adStatus", paramHelper.adStatusName(isComplete));
                params.put("adType", paramHelper.adTypeName(adType));
                params.put("adPoints", adPoints);
                break;
        }
        DdnaManager.instance.adClosed(params);

        int closeCount = -1;
        // Only completed VIDEO or INSERT closes raise the persisted close counters; partial closes
        // are reported to DdnaManager alone.
        if (isComplete) {
            switch (adType) {
                case VIDEO:
                    closeCount = game.generalPref.getInteger("video_close", 0) + 1;
                    game.generalPref.putInteger("video_close", closeCount).flush();
                    break;
                case INSERT:
                    closeCount = game.generalPref.getInteger("insert_close" , 0) + 1;
                    game.generalPref.putInteger("insert_close" , closeCount).flush();
                    break;
            }
        }
        if (closeCount != -1){
            FirebaseHelper.instance.adClose(closeCount,adType);
            AppsFlyerHelper.instance.adClose(closeCount,adType);
        }
    }


    /**
     * 强制退出
     * * user quits
     * * outside interrupt
     */
    public void restart(){
        // Sends the level context plus time, errors, hints used, pencil use and theme. The board
        // surface, result and autoinput fields sent by levelComplete are left out.
        int startCount = game.statisticDataManager.getLevelStartCount(game.getCurrentLevel());
        int totalStartCount = game.statisticDataManager.getTotalStartCount();
        String difficulty = Constant.ShowLevel[game.getCurrentLevel()];
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("levelType", paramHelper.levelTypeName(game.isDailyChalleng));//daily / normal
        params.put("difficulty", difficulty.toLowerCase());//easy / normal / hard / expert
        params.put("levelID", game.curGameId);//关卡ID parent+area+ordertype+mark 如：0606050926
        if (!game.isDailyChalleng) {
            params.put("difficultyRound", startCount);
            params.put("totalRound", totalStartCount);
        }
        params.put("timeCost", MainGame.timeTotal);
        params.put("errorTimes", MainGame.totalErrorCount);
        params.put("useHintnumbers", MainGame.hintCount);
        params.put("ifUsePencil", paramHelper.usePencilFlag(MainGame.isUsedPen));
        if (MainGame.isColorTheme()) {
            params.put("colorTheme", Constant.style.toString());
        } else {
            params.put("colorTheme", paramHelper.colorThemeName(Constant.isNight));
        }
        DdnaManager.instance.restart(params);
    }

    /**
     * new player type
     *
     * @param type
     */
    public void newPlayerType(String type) {
        // Passes the type straight to DdnaManager with no further parameters.
        DdnaManager.instance.newPlayerType(type);
    }

    public void login() {
        // Skipped while LRHelper is null.
        if (LRHelper != null) {
            LRHelper.trigger("login");
        }
    }

    public void initLocalRecord() {
        // Needs LRHelper assigned first; if it is null, this throws NullPointerException.
        LRHelper.init();
    }

}
