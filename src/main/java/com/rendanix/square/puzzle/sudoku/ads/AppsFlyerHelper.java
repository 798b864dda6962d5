/*
 * Abstract analytics hooks for first open, game start, level completion and ad show and close; the
 * static instance stays null until some code assigns an implementation.
 */
package com.rendanix.square.puzzle.sudoku.ads;

import com.rendanix.square.puzzle.sudoku.utils.Difficulty;

public abstract class AppsFlyerHelper {
    public static AppsFlyerHelper instance = null;

    public abstract void adClose(int levelId, AdType adType);

    public abstract void adShow(int levelId, AdType adType);

    public abstract void firstOpen();

    public abstract void gameStart(int levelId);

    public abstract void levelComplete(int levelId, Difficulty difficulty);
}
