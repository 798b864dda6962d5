/*
 * Records one finished puzzle as a difficulty string plus elapsed time. It can be filled from
 * direct values, from a JSON object whose "level" and "time" fields are both strings, or from a
 * comma-separated string. getLevel turns the difficulty into its position in Constant.showLevel,
 * and compareT orders two records by time.
 */
package com.rendanix.square.puzzle.sudoku.sudoku;

import com.badlogic.gdx.utils.JsonValue;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

public class PuzzleInfoItem {
    private String level;           // 难度
    private long time;              // 花费时间

    /** 获取难度在 Constant.showLevel 中的下标，找不到时返回 0 */
    public int getLevel() {
        // Scans in order and returns the first matching index, so an unknown level also gives 0,
        // the same as the first entry.
        for(int i = 0; i < Constant.showLevel.length; i++) {
            if(this.level.equals(Constant.showLevel[i]))
                return i;
        }
        return 0;
    }

    /** 获取时间 */
    public long getTime() {
        return this.time;
    }

    /** 根据难度和时间构造一个信息 */
    public PuzzleInfoItem(String level, long time) {
        this.level = level;
        this.time = time;
    }

    /** 根据Json信息构造一个信息 */
    public PuzzleInfoItem(JsonValue json) {
        this.level = json.getString("level");
        this.time = Long.parseLong(json.getString("time"));
    }

    /** 比较两次时间 */
    public int compareT(PuzzleInfoItem info) {
        if(this.time > info.getTime())
            return 1;
        else if(this.time < info.getTime())
            return -1;
        else
            return 0;
    }

    /** 设置信息 */
    public void setInfo(String info) {
        if(info.isEmpty())
            return;
        String[] vs = info.split(",");
        // At least three fields are required even though only the first two are read: "A,120,x"
        // sets level A and time 120, while "A,120" changes nothing.
        if(vs.length < 3)
            return;
        this.level = vs[0];
        this.time = Long.parseLong(vs[1]);
    }

    /** 转换为字符串信息 */
    public String toSting() {
        return "level:" + this.level + "\ntime:" + this.time;
    }
}
