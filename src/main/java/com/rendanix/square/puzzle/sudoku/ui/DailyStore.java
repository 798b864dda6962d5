/*
 * Keeps daily-puzzle records in the "daily" preferences: a string of '0'/'1' characters keyed by
 * month and day, and an elapsed time keyed by month, day and difficulty. loadBits rebuilds a
 * 32-slot int array from that string, and saveBits and saveRecord write an array back. Readers and
 * writers must therefore agree on what each slot position means.
 */
package com.rendanix.square.puzzle.sudoku.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** Preferences helpers for daily-puzzle bookkeeping. */
public class DailyStore {
    /**
     * For example, month 3, day 14, difficulty 2 gives "sudoku3-14-2".
     */
    public static String sudokuKey(int month, int day, int difficulty) {
        return "sudoku" + month + "-" + day + "-" + difficulty;
    }

    /**
     * Slots past the end of the stored string, or all slots when the key is missing, stay 0. Any
     * character other than '1' reads as 0, and characters beyond 32 are ignored.
     */
    public static int[] loadBits(int month, int day) {
        Preferences p = Gdx.app.getPreferences("daily");
        String key = pairKey(month, day);
        String data = p.contains(key) ? p.getString(key) : null;

        int[] bits = new int[32];
        for (int i = 0; i < bits.length; i++) {
            if (data != null && i < data.length()) {
                bits[i] = data.charAt(i) == '1' ? 1 : 0;
            }
        }
        return bits;
    }

    public static boolean hasTime(int month, int day, int difficulty) {
        // A stored time of 0 is indistinguishable from no record, so saving 0 makes this false.
        return loadTime(month, day, difficulty) != 0L;
    }

    public static long loadTime(int month, int day, int difficulty) {
        Preferences p = Gdx.app.getPreferences("daily");
        String key = tripleKey(month, day, difficulty);
        return p.contains(key) ? p.getLong(key) : 0L;
    }

    public static void saveRecord(int[] bits, int month, int day, int difficulty,
                                  long elapsedMs, boolean isCurrentMonth) {
        // The bit string is written only for the current month, but the time is always written.
        if (isCurrentMonth) {
            String data = "";
            for (int i = 0; i < bits.length; i++) {
                // Values other than 0 or 1 are skipped, which shifts later slots left on reload.
                // For example, {1, 2, 0} is saved as "10" and reloads as [1, 0, …].
                if (bits[i] == 0 || bits[i] == 1) data += bits[i];
            }
            Gdx.app.getPreferences("daily").putString(pairKey(month, day), data).flush();
        }
        Gdx.app.getPreferences("daily")
                .putLong(tripleKey(month, day, difficulty), elapsedMs)
                .flush();
    }

    public static void saveBits(int[] bits, int month, int day) {
        String data = "";
        for (int i = 0; i < bits.length; i++) {
            if (bits[i] == 0 || bits[i] == 1) data += bits[i];
        }
        Gdx.app.getPreferences("daily").putString(pairKey(month, day), data).flush();
    }

    /**
     * The dash keeps keys distinct: month 1, day 12 gives "1-12", while month 11, day 2 gives
     * "11-2".
     */
    public static String pairKey(int month, int day) {
        return month + "-" + day;
    }

    /**
     * Same layout as sudokuKey without its "sudoku" prefix, so the two kinds of key do not
     * collide.
     */
    public static String tripleKey(int month, int day, int difficulty) {
        return month + "-" + day + "-" + difficulty;
    }
}
