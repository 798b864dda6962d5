package com.rendanix.square.puzzle.sudoku;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.rendanix.square.puzzle.sudoku";
    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "1.4.6";
    public static final int VERSION_CODE = 47;
}
