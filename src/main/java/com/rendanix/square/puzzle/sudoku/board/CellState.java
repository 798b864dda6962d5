/*
 * Holds three digits and two flags for a cell, offers a predicate for each of the four flag
 * combinations, and converts to a PuzzleSettings message: the digits are packed into one level
 * number, fixed is stored as noteMode and flagged as autoFill.
 */
package com.rendanix.square.puzzle.sudoku.board;

import com.rendanix.square.puzzle.sudoku.PuzzleSettings;

public class CellState {
    public int tens;
    public int units;
    public int hundreds;
    public boolean flagged;
    public boolean fixed;
    /**
     * Argument order is hundreds, tens, units; flag becomes flagged and revert becomes fixed.
     */
    public CellState(int hundreds, int tens, int units, boolean flag, boolean revert) {
        this.hundreds = hundreds;
        this.tens = tens;
        this.units = units;
        this.flagged = flag;
        this.fixed = revert;
    }

    public boolean isFixedOnly() {
        return fixed && !flagged;
    }

    public boolean isFixedFlagged() {
        return fixed && flagged;
    }

    public boolean isBlank() {
        return !fixed && !flagged;
    }

    public boolean isFlaggedOnly() {
        return flagged && !fixed;
    }

    public PuzzleSettings toMessage() {
        PuzzleSettings.Builder builder = PuzzleSettings.newBuilder();
        // Example: hundreds 3, tens 7, units 2 give 372; the split in fromMessage only gives back
        // the same parts when each is 0 to 9.
        builder.setLevel(hundreds * 100 + tens * 10 + units);
        builder.setNoteMode(fixed);
        builder.setAutoFill(flagged);
        return builder.build();
    }

    public static CellState fromMessage(PuzzleSettings data) {
        // the stored code packs three decimal digits
        int code = data.getLevel();
        // Example: 372 splits into 3, 7 and 2; autoFill returns to flagged and noteMode to fixed,
        // mirroring toMessage.
        return new CellState(
            code / 100,
            (code % 100) / 10,
            code % 10,
            data.getAutoFill(),
            data.getNoteMode()
        );
    }
}
