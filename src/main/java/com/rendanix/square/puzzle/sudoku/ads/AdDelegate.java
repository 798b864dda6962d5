package com.rendanix.square.puzzle.sudoku.ads;

import com.rendanix.square.puzzle.sudoku.common.DifficultyLevel;

/**
 * Same abstract callback set as AdHandler, with its own static instance that is null until
 * assigned.
 */
public abstract class AdDelegate {
    public static AdDelegate instance;

    public AdDelegate(){

    }

    public abstract void onAdOpened(int place, AdType type);
    public abstract void onAdClosed(int place, AdType type);
    public abstract void cancelAll();
    public abstract void removeBanner(int place);
    public abstract void onAdLoaded(int place, DifficultyLevel difficultyLevel);
}
