/*
 * Three visual themes: day, night and eye-care.
 */
package com.rendanix.square.puzzle.sudoku.utils;

/**
 * 三种主题，日间，夜间，护眼
 */
public enum VisualStyle {
    day,
    night,
    eye;
}
