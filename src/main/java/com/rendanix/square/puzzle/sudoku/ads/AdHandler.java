package com.rendanix.square.puzzle.sudoku.ads;

import com.rendanix.square.puzzle.sudoku.common.DifficultyLevel;

/**
 * Abstract ad lifecycle callbacks, reached through a static instance that is null until assigned.
 */
public abstract class AdHandler {
    public static AdHandler instance;

    public AdHandler(){

    }

    public abstract void onAdOpened(int place, AdType type);
    public abstract void onAdClosed(int place, AdType type);
    public abstract void cancelAll();
    public abstract void removeBanner(int place);
    public abstract void onAdLoaded(int place, DifficultyLevel difficultyLevel);
}
