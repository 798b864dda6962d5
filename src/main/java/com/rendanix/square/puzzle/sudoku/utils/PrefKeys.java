package com.rendanix.square.puzzle.sudoku.utils;

/**
 * 设置里的key
 */

public class PrefKeys {
    // 自动填数功能
    public static String autoInputNumKey = "autoInputNumKey";
    // 是否使用了自动填数功能
    public static String usedAutoInputKey = "isUsedAutoInput";
    // 视觉效果
    public static String visualStyleKey = "visualStyle";
    // 提示数量
    public static String globalHintNumKey = "hintNumber";
    // 字体大小
    public static String fontSizeKey = "fontSize";
    // 游戏次数
    public static String gameStartTimesKey = "gameStartTimesKey";
    // 最后一次登陆时间
    public static String lastLoginKey = "lastLoginKey";
    // 自动填数新手引导是否显示
    public static String isAutoInputGuideShown = "isAutoInputGuideShown";
    // 用户类型
    public static String userTypeKey = "userType";
    // 最后一次完成dailyChange的时间
    public static String dailyWonTimeKey = "dailyWonTimeKey";
    // 最后一次是否成功完成dailyChange
    public static String islastDailyWonKey = "islastDailyWon";
}
