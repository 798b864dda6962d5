/*
 * Holds the ad placement name used for the auto-input video.
 */
package com.rendanix.square.puzzle.sudoku.utils;

public class Strings {
    //广告位
    public final static String adAutoInput = "videoAutoinput";
}
