/*
 * Tracks hints in two pools: a local count on MainGame, and a global count on UserInfo that is
 * written to the game preferences after each change. getHintNum reports their sum.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.rendanix.square.puzzle.sudoku.MainGame;

public class HintManager {
	public static void initHintNum(boolean local, int hintNum) {
		// Negative counts are clamped to zero; only the global pool is written to preferences.
		if (hintNum < 0)
			hintNum = 0;
		if (local) {
			MainGame.localHintNum = hintNum;
			return;
		}
		UserInfo.globalHintNum = hintNum;
		MainGame.gameDataPreference.putInteger(PrefKeys.globalHintNumKey, UserInfo.globalHintNum).flush();
	}

	public static void obtainHint(boolean local, int count) {
		applyHintDelta(local, count);
	}

	 /** hint使用一个*/
	public static void hintUsed() {
		applyHintDelta(false, -1);
	}

	public static int getHintNum() {
		return MainGame.localHintNum + UserInfo.globalHintNum;
	}

	private static void applyHintDelta(boolean local, int delta) {
		if (0 < delta) {
			if (local)
				MainGame.localHintNum += delta;
			else
				UserInfo.globalHintNum += delta;
		}
		else {
			// A zero or negative delta ignores the local flag and spends the local pool first,
			// carrying any shortfall into the global pool: local 1, global 3 and delta -2 end as
			// local 0, global 2.
			MainGame.localHintNum += delta; 
			if (MainGame.localHintNum < 0) {
				UserInfo.globalHintNum += MainGame.localHintNum;
				MainGame.localHintNum = 0;
			}
			if (UserInfo.globalHintNum < 0)
				UserInfo.globalHintNum = 0;
		}
		MainGame.gameDataPreference.putInteger(PrefKeys.globalHintNumKey, UserInfo.globalHintNum).flush();
	}
}
