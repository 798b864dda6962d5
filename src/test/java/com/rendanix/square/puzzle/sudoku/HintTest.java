/*
 * Plays the hint button through taps on the running game. Boards from HintFinderTest are laid on
 * the screen, the hint is tapped, its overlay is paged through with Next and Apply, and the
 * resulting digits, notes and hint count are checked. Other tests cover a wrong player digit and a
 * board no technique can advance. They also cover an empty hint count, which falls back to a
 * rewarded video or a connection notice. The badge text is the hint count left; one hint spent
 * from a fresh game leaves "2".
 */
package com.rendanix.square.puzzle.sudoku;

import static com.rendanix.square.puzzle.sudoku.HintFinderTest.EMPTY;
import static com.rendanix.square.puzzle.sudoku.HintFinderTest.SOLUTION;
import static com.rendanix.square.puzzle.sudoku.HintFinderTest.bits;
import static com.rendanix.square.puzzle.sudoku.HintFinderTest.setBoard;
import static com.rendanix.square.puzzle.sudoku.HintFinderTest.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.rendanix.square.puzzle.sudoku.common.CoinManager;
import com.rendanix.square.puzzle.sudoku.common.PrefKeys;
import com.rendanix.square.puzzle.sudoku.view.CellView;

import org.junit.Test;

/** The hint button (the fourth button under the board) as a player uses it. */
public class HintTest extends GameTestBase {

	private void tapHint() {
		tap(screen.inputController.actionButtons[3]);
	}

	private String badge() {
		return screen.inputController.badgeLabel.getText().toString();
	}

	@Test
	public void theHintExplainsItsStepPageByPageAndApplyFillsTheCell() throws Exception {
		startPlaying();
		setBoard(screen, HintFinderTest.HIDDEN_SINGLE, null);

		tapHint();
		label("Hidden Single");
		Vector2 overlayCell = game.getAdOverlay().hint.getBoardView().getCellViews()[0].localToStageCoordinates(new Vector2());
		// The overlay's first cell view sits over board cell (0,0) in stage coordinates, to within
		// 0.01.
		assertTrue(overlayCell.epsilonEquals(screen.cells[0][0].localToStageCoordinates(new Vector2()), 0.01f));
		label("1/2");
		tapText("Next");
		label("2/2");
		tapText("Apply");
		device.frames(60);

		assertEquals(1, screen.cells[0][0].getDigit());
		assertNull(game.getAdOverlay().hint);
		assertEquals("2", badge());
	}

	@Test
	public void applyingANotesHintRemovesTheNotesItNames() throws Exception {
		startPlaying();
		int[] notes = HintFinderTest.allNotesBut(new int[0][]);
		notes[4 * 9 + 4] = bits(4, 9);
		notes[5 * 9 + 5] = bits(4, 9);
		setBoard(screen, EMPTY, notes);

		tapHint();
		label("Naked Pair");
		tapText("Next");
		tapText("Apply");
		device.frames(60);

		for (int i = 0; i < 81; i++) {
			int row = i / 9, column = i % 9;
			// Box 4 cells that noted all nine lose 4 and 9: 511 & ~264 = 247. The pair cells (4,4)
			// and (5,5) and every other cell keep their notes.
			boolean restOfBox4 = row / 3 == 1 && column / 3 == 1 && notes[i] == 511;
			assertEquals("cell " + row + "," + column, restOfBox4 ? 511 & ~bits(4, 9) : notes[i],
					screen.cells[row][column].getCandidateMask());
		}
		assertEquals("2", badge());
	}

	@Test
	public void aWrongDigitIsShownAsWrongAndTheHintIsNotBuiltOnIt() throws Exception {
		startPlaying();
		setBoard(screen, HintFinderTest.NAKED_SINGLE, null);
		// Row 4 holds 3 6 . . . . . . 4: the player puts a 9 at (4,2), where 5 belongs.
		tapCell(4, 2);
		tapNumber(9);

		tapHint();
		label("Naked Single");
		CellView[] shown = game.getAdOverlay().hint.getBoardView().getCellViews();
		// The wrong 9's colour must differ from that of the given 3 at (4,0).
		Color wrong = shown[4 * 9 + 2].getNumberImage().getColor();
		assertTrue(shown[4 * 9 + 2].getNumberImage().isVisible());
		assertNotEquals(shown[4 * 9 + 0].getNumberImage().getColor(), wrong);
		tapText("Next");
		tapText("Apply");
		device.frames(60);

		assertEquals(9, screen.cells[4][4].getDigit());
		// Applying fills (4,4) but leaves the player's wrong 9 at (4,2).
		assertEquals(9, screen.cells[4][2].getDigit());
	}

	@Test
	public void withNoTechniqueTheFirstWrongOrEmptyCellFromTheBottomIsFilled() throws Exception {
		startPlaying();
		// (0,0) (0,1) / (3,0) (3,1) could be 1 2 / 2 1 or 2 1 / 1 2, and all four note both.
		String board = with(with(with(with(SOLUTION, 0, 0, '.'), 0, 1, '.'), 3, 0, '.'), 3, 1, '.');
		int[] notes = new int[81];
		for (int i : new int[] {0, 1, 27, 28})
			notes[i] = bits(1, 2);
		setBoard(screen, board, notes);

		tapHint();
		device.frames(60);

		assertNull(game.getAdOverlay().hint);
		// With no technique, the hint fills (3,0) directly with its answer 2 from SOLUTION and
		// shows no overlay, while the other three cells stay empty.
		assertEquals(2, screen.cells[3][0].getDigit());
		assertEquals(0, screen.cells[3][1].getDigit());
		assertEquals(0, screen.cells[0][0].getDigit());
		assertEquals("2", badge());
	}

	@Test
	public void withNoHintsLeftAndNoVideoTheNoVideoNoticeShows() throws Exception {
		startPlaying();
		CoinManager.setCoins(false, 0);
		device.frames(2);
		// At zero the badge shows its icon instead of a number.
		assertTrue(screen.inputController.badgeIcon.isVisible());
		assertFalse(screen.inputController.badgeLabel.isVisible());

		tapHint();

		label("Connection Failed");
		assertNull(game.getAdOverlay().hint);
		assertEquals(0, CoinManager.getCoins());
	}

	@Test
	public void aVideoWatchedWithNoHintsLeftGivesAHint() throws Exception {
		// Set before launch so a rewarded video can load at start.
		FacebookBidder.bidPrices.put(FacebookAdBidFormat.REWARDED_VIDEO, 10000.0);
		startPlaying();
		waitFor(DoodleAds::isVideoReady);
		CoinManager.setCoins(false, 0);

		tapHint();
		RewardedVideoAd.closeShownAd(true);
		device.frames(2);

		// The watched video grants one hint, shown on the badge and stored under hintNumberKey.
		assertEquals("1", badge());
		assertEquals(1, MainGame.gameData.getInteger(PrefKeys.hintNumberKey));
	}
}
