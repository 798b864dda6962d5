/*
 * Stores daily-puzzle progress in the libGDX preferences store named "daily". Each month keeps a
 * string of 0/1 characters under a year-month key, each day keeps a long under a year-month-day
 * key, and the last-used date string sits under "Date". Month strings are written by
 * setDailyChangeFileStatus and read back by getDailyStatus.
 */
package com.rendanix.square.puzzle.sudoku.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.rendanix.square.puzzle.sudoku.sudoku.Date;

public class FileManager {

    public static String getDailyFileName(int year, int month, int day) {
        return "sudoku" + year + "-" + month + "-" + day;
    }

    /**
     * 读取某年某月每一天的状态，1表示完成，其余为0。
     */
    public static int[] getDailyStatus(int year, int month) {
        Preferences dailyPreferences = Gdx.app.getPreferences("daily");
        String key = getKey(year, month);
        String s = dailyPreferences.contains(key) ? dailyPreferences.getString(key) : null;
        // Always 32 slots whatever the month's length; slots past the stored string, or all slots
        // when the key is absent, stay 0, and any character other than '1' reads as 0.
        int[] result = new int[32];
        for (int i = 0; i < 32; i++) {
            if (s != null && i < s.length()) {
                result[i] = (s.charAt(i) == '1' ? 1 : 0);
            }
        }
        return result;
    }

    public static String[] getDate() {
        Preferences settingPreferences = Gdx.app.getPreferences("daily");
        // Falls back to Date.getCurrentDate when nothing is stored; a value written by putDate
        // splits into year, month and day strings in that order.
        String date = settingPreferences.getString("Date", new Date().getCurrentDate());
        return date.split("-");
    }

    public static String getKey(int year, int month) {
        return year + "-" + month;
    }

    /**
     * Returns 0 when nothing is stored for that day, which isNewed treats as not yet created, so a
     * stored 0 looks the same as no entry.
     */
    public static long getPuzzleInformation(int year, int month, int day) {
        Preferences dailyPreferences = Gdx.app.getPreferences("daily");
        String key = getKey(year, month, day);
        return dailyPreferences.contains(key) ? dailyPreferences.getLong(key) : 0;
    }

    public static boolean isNewed(int year, int month, int day) {
        return getPuzzleInformation(year, month, day) != 0;
    }

    public static void putDate(int year, int month, int day) {
        Preferences setting = Gdx.app.getPreferences("daily");
        setting.putString("Date", getKey(year, month, day)).flush();
    }

    public static void setDailyChangeFileStatus(int[] status, int year, int month) {
        String result = "";
        for (int i = 0; i < status.length; i++) {
            // Values other than 0 or 1 are skipped rather than written, so later days shift left:
            // {1,2,0} is stored as "10" and read back with 1 and 0 in slots 0 and 1.
            if (status[i] == 0 || status[i] == 1) {
                result += status[i];
            }
        }
        Preferences dailyPreferences = Gdx.app.getPreferences("daily");
        dailyPreferences.putString(getKey(year, month), result).flush();
    }

    public static String getKey(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }

    /**
     * Writes the month string only when isSetStatus is true, then always writes information under
     * the day key, flushing each put separately.
     */
    public static void setDailyChangeFileStatus(int[] status, int year, int month, int day, long information, boolean isSetStatus) {
        if (isSetStatus) {
            String result = "";
            for (int i = 0; i < status.length; i++) {
                if (status[i] == 0 || status[i] == 1) {
                    result += status[i];
                }
            }
            Preferences dailyPreferences = Gdx.app.getPreferences("daily");
            dailyPreferences.putString(getKey(year, month), result).flush();
        }
        Preferences dailyPreferences = Gdx.app.getPreferences("daily");
        dailyPreferences.putLong(getKey(year, month, day), information).flush();
    }
}
