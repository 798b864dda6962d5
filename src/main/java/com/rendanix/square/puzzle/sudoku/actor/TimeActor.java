/*
 * Shows elapsed play time as minutes:seconds in a label. The count lives in the static TotalTime,
 * which every instance shares. Each act adds the frame delta unless the timer is paused or capped,
 * then passes the whole seconds through updateTime and showTime. Those two format the text and
 * remember the shown minutes and seconds for getDurationInSeconds. setStartTime loads a time and
 * pauses, so runTime must follow to start counting; suspendTime pauses and copies the total to
 * MainGame.timeTotal.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

public class TimeActor extends Actor {

	/**
	 * Held in seconds as a float so fractional frame deltas add up; getTotalTime truncates it to
	 * whole seconds.
	 */
	public static float TotalTime = 0;
	private boolean paused;
	private Label timeLabel;
	private boolean capped;
	private int[] minutesAndSeconds;

	public TimeActor(MainGame mainGame) {
		paused = false;
		capped = false;
		minutesAndSeconds = new int[2]; //[0]分钟数 [1]秒钟数
		for (int i = 0; i < minutesAndSeconds.length; i++) {
			minutesAndSeconds[i] = Integer.MAX_VALUE;
		}

		if (MainGame.isColorTheme()){
			switch (Constant.style){
				case night:
					timeLabel = new Label("", LabelFontsManage.ins().getNewLabelStyle(26));
					break;
				default:
					timeLabel = new Label("", LabelFontsManage.ins().getNewLabelStyle(25));
					break;
			}
		}else{
			timeLabel = new Label("", LabelFontsManage.ins().getNewLabelStyle(Constant.isNight ? 26 : 25));
		}
		timeLabel.setPosition(222.67f, mainGame.stretchViewport.getWorldHeight() + Constant.Y - 84.7f - Constant.ThirRedunY + Constant.NonIdealMiddleAdjust);
		timeLabel.setAlignment(Align.left);
		updataColor();
		timeLabel.setFontScale(0.2638889f);
	}

	private void showTime(int min, int sec) {
		long m = min;
		int digit = 0;
		// Counts the decimal digits of min: 0 gives 0 and 123 gives 3.
		while (m >= 1) {
			m = m / 10;
			digit += 1; //计算min占几个整数位
		}
		digit = digit >= 2 ? digit : 2; //如果整数位小于2，设为2位，否则就是原来的数量
		// The digit count is only a minimum width, so 5 min 7 s shows "05:07" and 123 min 45 s
		// shows "123:45".
		timeLabel.setText(String.format("%0" + digit + "d:%02d", min, sec));
		minutesAndSeconds[0] = min;
		minutesAndSeconds[1] = sec;
	}

	// 时间转换成字符串
	public static String convertToString(int time) {
		int min = time / 60;
		int sec = time % 60;
		// A zero time shows as "--:--"; otherwise 125 becomes "02:05".
		if (min == 0 && sec == 0)
			return "--:--";
		return String.format("%02d:%02d", min, sec);
	}

	public static int getTotalTime() {
		return (int) TotalTime;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		timeLabel.act(delta);
		// The label keeps acting while paused; only the count stops.
		if (paused)
			return;
		if (!capped)
			updateTime((int) (TotalTime += delta));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = batch.getColor();
		batch.setColor(this.color);
		timeLabel.draw(batch, parentAlpha);
		batch.setColor(color);

	}

	/**
	 * 根据显示的时间得到当前游戏已经进行的时间，单位“秒”。
	 */
	public int getDurationInSeconds() {
		return minutesAndSeconds[0] * 60 + minutesAndSeconds[1];
	}

	public Label getTimelabel() {
		return timeLabel;
	}

	// 计时中
	public boolean isRunTime() {
		return !paused;
	}

	// 是否暂停
	public boolean isSuspend() {
		return paused;
	}

	public void resetTimeLabel() {
		updataColor();
		// Sets the same scale the constructor applies after styling.
		timeLabel.setFontScale(0.2638889f);
	}

	//开始计时
	public void runTime() {
		this.paused = false;
	}

	public void setStartTime(int time) {
		capped = false;
		paused = true;
		updateTime((int) (TotalTime = time));
	}

	//停止计时
	public void suspendTime() {
		// 游戏暂停时保存关卡时间
		MainGame.timeTotal = (int) TotalTime;
		paused = true;
	}

	/**
	 * With the colour theme, night uses style 26, eye uses 27 and any other style uses 25; without
	 * it, only the night flag chooses between 26 and 25. The constructor calls this after creating
	 * the label, so the eye style is applied at construction too.
	 */
	public void updataColor() {
		if (MainGame.isColorTheme()){
			switch (Constant.style){
				case night:
					timeLabel.setStyle(LabelFontsManage.ins().getNewLabelStyle(26));
					break;
				case eye:
					timeLabel.setStyle(LabelFontsManage.ins().getNewLabelStyle(27));
					break;
				default:
					timeLabel.setStyle(LabelFontsManage.ins().getNewLabelStyle(25));
					break;
			}
		}else{
			timeLabel.setStyle(LabelFontsManage.ins().getNewLabelStyle(Constant.isNight ? 26 : 25));
		}
	}

	/*
	 * 根据秒计算分，不足1分钟为0分，然后显示
	 */
	public void updateTime(int time) {
		if (time < 0)
			time = 0;
		// For non-negative time this equals time / 60: 3725 s gives 1*60 + 2 = 62 minutes and 5
		// seconds.
		int minutes = time / 3600 * 60 + time % 3600 / 60;
		int seconds = time % 60;
		// 39600 s is 660 minutes, so the display stops one second earlier, at 659:59.
		if (time >= 39600) {
			// 达到上限后停止计时，固定显示 659:59
			capped = true;
			// Pins TotalTime just below 39600, and capped stops act from adding more.
			TotalTime = 39600 - 1;
			minutes = 659;
			seconds = 59;
		}
		showTime(minutes, seconds);
	}

}
