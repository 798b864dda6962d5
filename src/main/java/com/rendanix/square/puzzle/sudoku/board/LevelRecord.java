/*
 * Pairs a difficulty key with a time value, built from JSON or directly, and offers ordering by
 * time and lookup of the key's position in GameSettings.difficultyKeys.
 */
package com.rendanix.square.puzzle.sudoku.board;

import com.badlogic.gdx.utils.JsonValue;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;

public class LevelRecord {
    private String level;
    private long time;

    /**
     * The JSON holds time as a string; Long.parseLong throws NumberFormatException if it is not a
     * whole number.
     */
    public LevelRecord(JsonValue data) {
        this.level = data.getString("level");
        this.time = Long.parseLong(data.getString("time"));
    }

    /**
     * Returns 1, -1 or 0 by time, so it can back a comparator sorting in ascending time.
     */
    public int compareTime(LevelRecord other) {
        if(this.time > other.getTime()) return 1;
        else if(this.time < other.getTime()) return -1;
        return 0;
    }

    /**
     * An unrecognised key maps to 0, the same index as the first key.
     */
    public int levelIndex() {
        for(int i = 0; i < GameSettings.difficultyKeys.length; i++) {
            if(this.level.equals(GameSettings.difficultyKeys[i])) {
                return i;
            }
        }
        return 0;
    }

    public long getTime() {
        return time;
    }

    public LevelRecord(String level, long time) {
        this.level = level;
        this.time = time;
    }
}
