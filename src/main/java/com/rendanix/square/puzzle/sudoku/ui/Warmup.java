package com.rendanix.square.puzzle.sudoku.ui;

import com.rendanix.square.puzzle.sudoku.MainGame;

/**
 * Touches the current language once so it is resolved before first use.
 */
public class Warmup {
    /**
     * Only the side effect matters. A null language throws NullPointerException here.
     */
    private Warmup(){
        MainGame.language.ordinal();
    }
    public static void preload(){
        Warmup warmup = new Warmup();
    }
}
