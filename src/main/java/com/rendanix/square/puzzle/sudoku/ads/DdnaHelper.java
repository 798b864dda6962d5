/*
 * Abstract sink for gameplay and ad analytics events, where each map-taking method is paired with
 * a static array listing the parameter names for that event. All eight arrays begin with the same
 * five level fields (levelType, difficulty, levelID, difficultyRound, totalRound) and then add
 * event-specific keys. DdnaManager holds one implementation and forwards its calls to it.
 */
package com.rendanix.square.puzzle.sudoku.ads;

import java.util.Map;

public abstract class DdnaHelper {

    // adClosed 参数列表
    static public final String[] adClosedParams = new String[]{"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "adStatus", "adType", "adPoints"};
    // adShow 参数列表
    static public final String[] adShowParams = new String[]{"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "adStatus", "adType", "adPoints"};
    // levelStart 参数列表
    static public final String[] levelStartParams = new String[]{"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "mistakeLimitnumber", "hintNumbers", "colorTheme", "ifAutoinput", "ifToday"};
    // levelExit 参数列表
    static public final String[] levelExitParams = new String[]{"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "result", "timeCost", "errorTimes", "useHintnumbers", "colorTheme", "ifUsePencil", "ifAutoinput", "isAutoComplete", "surface", "distribution"};
    // restart 参数列表
    static public final String[] restartParams = new String[]{"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "timeCost", "errorTimes", "useHintnumbers", "ifUsePencil", "colorTheme", "ifAutoinput"};
    // itemUsed 参数列表
    static public final String[] itemUsedParams = new String[]{"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "targetLocation", "itemName", "itemUsedAmount", "itemLeft"};
    // itemCollected 参数列表
    static public final String[] itemCollectedParams = new String[]{"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "itemName", "itemCollectedAmount", "itemBefore", "attribution", "itemLeft"};
    // error 参数列表
    static public final String[] errorParams = new String[]{"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "targetLocation"};

    /**
     * Each map-taking method has a key array above named after it plus Params; adClosedParams and
     * adShowParams hold the same eight keys.
     */
    public abstract void adClosed(Map<String, Object> params);

    public abstract void adShow(Map<String, Object> params);

    public abstract void error(Map<String, Object> params);

    public abstract void itemCollected(Map<String, Object> params);

    public abstract void itemUsed(Map<String, Object> params);

    public abstract void levelExit(Map<String, Object> params);

    /**
     * DdnaManager reaches this through its levelStarted method, the one forwarder whose name
     * differs from the helper event it calls.
     */
    public abstract void levelStart(Map<String, Object> params);

    /**
     * The only event without a parameter array; it takes a single player-type string instead of a
     * map.
     */
    public abstract void newPlayerType(String pType);

    public abstract void restart(Map<String, Object> params);

}
