/*
 * Abstract hooks for the same five analytics events as AppsFlyerHelper; the static instance stays
 * null until some code assigns a concrete subclass.
 */
package com.rendanix.square.puzzle.sudoku.ads;

import com.rendanix.square.puzzle.sudoku.utils.Difficulty;

public abstract class FirebaseHelper {
    public static FirebaseHelper instance = null;

    public abstract void firstOpen();

    public abstract void adShow(int levelId, AdType adType);

    public abstract void adClose(int levelId, AdType adType);

    public abstract void levelComplete(int levelId, Difficulty difficulty);

    public abstract void gameStart(int levelId);
}
