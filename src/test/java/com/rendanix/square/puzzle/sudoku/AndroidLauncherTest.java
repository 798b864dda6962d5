/*
 * Launch test: the first puzzle's givens must match one line of the starting puzzle file.
 */
package com.rendanix.square.puzzle.sudoku;

import org.junit.Test;

public class AndroidLauncherTest extends PlayTestBase {
	@Test
	public void startsIntoThePuzzleScreenWithTheGivensOfALineOfThePuzzleFile() throws Exception {
		startGame();
		assertGivensAreALineOf("sudokuLib_new_B0.txt");
	}
}
