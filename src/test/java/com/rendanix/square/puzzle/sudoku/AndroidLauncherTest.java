package com.rendanix.square.puzzle.sudoku;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.rendanix.square.puzzle.sudoku.device.DeviceDriver;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rendanix.square.puzzle.sudoku.device.FreshSandboxRunner;

@RunWith(FreshSandboxRunner.class)
public class AndroidLauncherTest {
	@Test
	public void startsIntoThePuzzleScreenWithTheGivensOfALineOfThePuzzleFile() throws Exception {
		Game game = new DeviceDriver().start().waitPastLoading();

		GameScreen2 screen = (GameScreen2) game.getScreen();
		StringBuilder shown = new StringBuilder();
		for (CandidateCell[] row : screen.cells)
			for (CandidateCell cell : row)
				shown.append(cell.locked ? (char) ('0' + cell.getDigit()) : '.');
		String givens = shown.toString();
		boolean found = false;
		for (String line : Gdx.files.internal("sudokulib/sudokuLib_new_B0.txt").readString().split("\n"))
			found |= line.substring(0, 81).replace('0', '.').equals(givens);
		assertTrue(givens, found && givens.length() == 81);
	}
}
