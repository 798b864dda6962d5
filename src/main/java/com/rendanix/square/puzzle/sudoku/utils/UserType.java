/*
 * Two user categories: a new user, or one who has already played.
 */
package com.rendanix.square.puzzle.sudoku.utils;

/**
 * 新用户
 * 已玩过用户
 */
public enum UserType {
    NEW,
    PLAYED
}
