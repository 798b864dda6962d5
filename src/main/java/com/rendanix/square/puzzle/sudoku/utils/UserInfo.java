/*
 * Global mutable user state shared through static fields: auto-input use and count, play counts,
 * last daily win, A/B group, last login and global hint count.
 */
package com.rendanix.square.puzzle.sudoku.utils;

public class UserInfo {
    //用户type
    public static boolean isUsedAutoInput = false;
    /**
     * RSManager.itemCollected reports this as itemLeft for the autoinput item.
     */
    public static int autoInputNum;
    //试玩局数
    public static long gameStartTimes = 0;
    //获取尝试用户类型时上次赢的时间,是否上次赢了
    public static boolean isLastDailyWon = false;
    public static long dailyWonTimes = 0;
    //用户ab分组
    public static int abTestStorage = 0;
    //最后一次登陆
    public static long lastLogin = 0;
    //全局提示数
    public static int globalHintNum = 0;
}
