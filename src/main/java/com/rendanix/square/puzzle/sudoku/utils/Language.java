/*
 * Enumerates two languages, English and Japanese.
 */
package com.rendanix.square.puzzle.sudoku.utils;

/**
 * 语言
 */
public enum Language {
    ENGLISH,
    JAPANESE
}
