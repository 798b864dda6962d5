/*
 * Abstract hooks, reachable through the static shared instance, for reporting ad opens and closes,
 * first launch, game start and level completion by place.
 */
package com.rendanix.square.puzzle.sudoku.ads;

import com.rendanix.square.puzzle.sudoku.common.DifficultyLevel;

public abstract class AdHandler {
    public static AdHandler instance;

    public AdHandler(){

    }

    public abstract void logAdClose(int place, AdType type);
    public abstract void logAdOpen(int place, AdType type);
    public abstract void logFirstOpen();
    public abstract void logGameStart(int place);
    public abstract void logLevelComplete(int place, DifficultyLevel difficultyLevel);
}
