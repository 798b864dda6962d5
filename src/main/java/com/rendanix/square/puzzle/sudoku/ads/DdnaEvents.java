/*
 * Abstract sink with one method per analytics event. Each method takes a property map, except
 * newPlayerType, which takes a single string. Every static key array begins with the same five
 * level-context keys (levelType, difficulty, levelID, difficultyRound, totalRound), so each event
 * carries the level it belongs to. DdnaReporter holds one implementation and forwards calls to it.
 */
package com.rendanix.square.puzzle.sudoku.ads;

import java.util.Map;

/**
 * Receiver of the analytics events forwarded by DdnaReporter.
 * The arrays list the parameter keys of each event.
 */
public abstract class DdnaEvents {
    public abstract void adClosed(Map<String, Object> properties);

    public abstract void adShow(Map<String, Object> properties);

    public abstract void error(Map<String, Object> properties);

    public abstract void itemCollected(Map<String, Object> properties);

    public abstract void itemUsed(Map<String, Object> properties);

    public abstract void levelExit(Map<String, Object> properties);

    public abstract void levelStart(Map<String, Object> properties);

    public abstract void newPlayerType(String playerType);

    public abstract void restart(Map<String, Object> properties);


    /**
     * adClosed and adShow use identical key lists and differ only in which event they accompany.
     */
    public static final String[] adClosedParams = {"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "adStatus", "adType", "adPoints"};
    public static final String[] adShowParams = {"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "adStatus", "adType", "adPoints"};

    /**
     * Besides the shared keys, these describe the starting setup: mistake limit, hints, theme,
     * auto-input and whether the puzzle is today's.
     */
    public static final String[] levelStartParams = {"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "mistakeLimitnumber", "hintNumbers", "colorTheme", "ifAutoinput", "ifToday"};
    /**
     * This is the widest list, adding outcome, time, errors, hint use, pencil use, auto-completion
     * and layout details.
     */
    public static final String[] levelExitParams = {"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "result", "timeCost", "errorTimes", "useHintnumbers", "colorTheme", "ifUsePencil", "ifAutoinput", "isAutoComplete", "surface", "distribution"};
    public static final String[] restartParams = {"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "timeCost", "errorTimes", "useHintnumbers", "ifUsePencil", "colorTheme", "ifAutoinput"};
    public static final String[] itemUsedParams = {"levelType", "difficulty", "levelID", "difficultyRound", "totalRound",  "targetLocation", "itemName", "itemUsedAmount", "itemLeft"};
    /**
     * itemBefore and itemLeft give the item count before and after a collection.
     */
    public static final String[] itemCollectedParams = {"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "itemName", "itemCollectedAmount", "itemBefore", "attribution", "itemLeft"};

    /**
     * The shared five keys plus targetLocation, the same location key that itemUsedParams carries.
     */
    public static final String[] hintParams = {"levelType", "difficulty", "levelID", "difficultyRound", "totalRound", "targetLocation"};
}
