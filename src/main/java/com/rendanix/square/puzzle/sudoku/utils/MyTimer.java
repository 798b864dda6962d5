/*
 * Counts elapsed play seconds as a scene2d Actor. Each act call from the stage adds one to
 * TotalTime once a wall-clock second has passed since the last tick, unless the timer is paused.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 随 Actor 更新计时的计时器
 */
public class MyTimer extends Actor {

    public long TotalTime;// 总时间
    private long lastNowTime;// 上一个更新的时间

    private long lastTickTime; // 上一个计数 tick 被调用的时间
    private long lastElapsedSeconds;
    private boolean paused = false;

    public MyTimer() {
        TotalTime = 0;
        lastTickTime = System.currentTimeMillis();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // lastTickTime does not move while paused, so after a pause of a second or more the first
        // act adds a second at once.
        if (paused) return; // 暂停时不再计数

        long nowTime = System.currentTimeMillis();
        lastNowTime = nowTime;

        // At most one second is added per call, so a 3-second gap between frames counts as one. A
        // negative difference, from the clock going back, restarts the tick.
        lastElapsedSeconds = (nowTime - lastTickTime) / 1000;

        if (lastElapsedSeconds >= 1) {
            TotalTime += 1;
            lastTickTime = nowTime;
        } else if (lastElapsedSeconds < 0) {
            lastElapsedSeconds = 0; // 时间倒退时重置
            lastTickTime = nowTime;
        }
    }

    public void clearTime() {
        this.setTotalTime(0);
    }

    /**
     * Hours, total minutes and total seconds, not remainders: 3725 gives [1, 62, 3725].
     */
    public long[] getAllTime() {
        long[] time = new long[3];
        time[2] = TotalTime;
        time[1] = TotalTime / 60L;
        time[0] = TotalTime / 3600L;
        return time;
    }

    public long getHour() {
        return TotalTime / 3600L;

    }

    public long getMinute() {
        return TotalTime / 60L;
    }

    public long getSeconds() {
        return TotalTime;
    }

    public long getTotalTime() {
        return TotalTime;
    }

    public Boolean isRunTime() {
        return !paused;
    }

    public void runTime() {
        paused = false;
    }

    public void setTotalTime(long time) {
        TotalTime = time;
    }

    public void suspendTime() {
        paused = true;
    }

}
