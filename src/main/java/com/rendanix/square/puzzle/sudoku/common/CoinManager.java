/*
 * Keeps a coin total split over two pools, GameStats.currentScore and MainGame.mistakeCount, whose
 * sum getCoins reports; adds and spends save only currentScore to gameData under hintNumberKey.
 */
package com.rendanix.square.puzzle.sudoku.common;

import com.rendanix.square.puzzle.sudoku.MainGame;

public class CoinManager {
	/**
	 * 增加或者减少积分
	 */
	private static void addCoinNum(boolean isTempHint, int num) {
		if (num > 0) {
			if (isTempHint) {
				MainGame.mistakeCount += num;
			} else {
				GameStats.currentScore += num; // 增加分数
			}
		} else {
			// Spending drains mistakeCount first and carries any shortfall into currentScore,
			// floored at 0. With pools of 0 and 3, spending 1 leaves 0 and 2.
			MainGame.mistakeCount += num;
			if (MainGame.mistakeCount < 0) {
				GameStats.currentScore += MainGame.mistakeCount;
				MainGame.mistakeCount = 0;
			}
			if (GameStats.currentScore < 0) {
				GameStats.currentScore = 0;
			}
		}
		MainGame.gameData.putInteger(PrefKeys.hintNumberKey, GameStats.currentScore).flush();
	}

	public static int getCoins(){
		// 返回总的金币数量
		return GameStats.currentScore + MainGame.mistakeCount;
	}

	public static void spendCoin() {
		addCoinNum(false, -1);
	}

	/**
	 * 设置积分数值
	 */
	public static void setCoins(boolean isTempHint, int num){
		if (num < 0){
			num = 0;
		}
		// The mistakeCount pool is set here without being saved.
		if(isTempHint){
			MainGame.mistakeCount = num;
		}else{
			GameStats.currentScore = num;
			MainGame.gameData.putInteger(PrefKeys.hintNumberKey, GameStats.currentScore).flush();
		}
	}

	public static void addCoins(boolean isTempHint, int num){
		addCoinNum(isTempHint, num);
	}
}
