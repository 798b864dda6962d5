/*
 * Kinds of ad. AdManager records INSERT for interstitials and VIDEO for video ads.
 */
package com.rendanix.square.puzzle.sudoku.ads;

public enum AdType {
    INSERT, VIDEO, BANNER
}
