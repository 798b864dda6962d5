/*
 * Turns the current HintResult into on-screen hint text and board annotations. Each show method
 * picks one SolvingTechnique and passes it, with a placeholder map built from hint, to writeHint.
 * writeHint fills the screen's title, the explanation for every step and the matching board
 * actions.
 */
package com.rendanix.square.puzzle.sudoku.board;

import com.badlogic.gdx.graphics.Color;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.hint.HintResult;
import com.rendanix.square.puzzle.sudoku.hint.HouseType;
import com.rendanix.square.puzzle.sudoku.hint.Technique;
import com.rendanix.square.puzzle.sudoku.calendar2.GameScreen;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.SolvingTechnique;
import com.rendanix.square.puzzle.sudoku.common.StringLoader.UnitWords;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.view.BoardView;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;

import java.util.ArrayList;
import java.util.HashMap;

public class HintPresenter {
    /**
     * Taken from the screen's boardController at construction.
     */
    public SudokuBoard board;
    /**
     * Taken from the screen's boardState at construction.
     */
    public BoardController controller;
    private GameScreen.HintContent.StepTextBuilder textWriter;
    private BoardView.ActionList symbolWriter;
    /**
     * Hint being presented; null after construction and assigned by callers before any show
     * method.
     */
    public HintResult hint;

    public HintPresenter(MainGame g, GameScreen2 s) {
        new ArrayList<>();
        hint = null;
        board = s.boardController;
        board.getUndoStack();
        controller = s.boardState;
        CandidateCell[][] cells = s.cells;
    }

    /**
     * hint must be non-null; answer is read from it unconditionally. Colours follow currentPeriod
     * on handheld devices and the isNight setting elsewhere.
     */
    private HashMap<String, String> buildPlaceholders() {
        HashMap<String, String> data = new HashMap<>();
        if(MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    data.put("red", colorHex(ColorPalette.darkDotColor));
                    data.put("gray", colorHex(ColorPalette.nightLabel));
                    data.put("blue", colorHex(ColorPalette.nightAccent));
                    data.put("green", colorHex(ColorPalette.nightGreen));
                    break;
                default:
                    data.put("red", colorHex(ColorPalette.dayDotColor));
                    data.put("gray", colorHex(ColorPalette.nightLabel));
                    data.put("blue", colorHex(ColorPalette.dayAccent));
                    data.put("green", colorHex(ColorPalette.dayGreen));
                    break;
            }
        } else {
            if(GameSettings.isNight) {
                data.put("red", colorHex(ColorPalette.darkDotColor));
                data.put("gray", colorHex(ColorPalette.nightLabel));
                data.put("blue", colorHex(ColorPalette.nightAccent));
                data.put("green", colorHex(ColorPalette.nightGreen));
            } else {
                data.put("red", colorHex(ColorPalette.dayDotColor));
                data.put("gray", colorHex(ColorPalette.nightLabel));
                data.put("blue", colorHex(ColorPalette.dayAccent));
                data.put("green", colorHex(ColorPalette.dayGreen));
            }
        }
        // More than one position picks the plural words, e.g. three positions give the "these"
        // pronoun and the plural suffix; null positions leave both keys out.
        if(hint.positions != null) {
            data.put("pronoun",
                hint.positions.length > 1
                    ? UnitWords.demonstrativeThese
                    : UnitWords.demonstrativeThis);
            data.put("plural",
                hint.positions.length > 1
                    ? UnitWords.pluralSuffix
                    : UnitWords.singularSuffix);
        }
        // Hint values are 0-based and shown 1-based: value 4 is written as "5".
        data.put("answer", String.valueOf(hint.value + 1));
        if(hint.houseType != null) {
            data.put("type", houseName(hint.houseType));
        }
        // The first type key gets the hint's own house in plural, the second the opposite line; a
        // house other than Col gets Col as the opposite, e.g. Row yields the row word, then the
        // column word, each with the plural suffix.
        if(hint.technique == Technique.X_Wing) {
            data.put(
                GameSettings.Templates.typeKeys[0],
                houseName(hint.houseType) + UnitWords.pluralSuffix);
            data.put(
                GameSettings.Templates.typeKeys[1],
                houseName(hint.houseType == HouseType.Col
                    ? HouseType.Row : HouseType.Col) + UnitWords.pluralSuffix);
        }
        // Numbers fill the number keys in order, stopping at the shorter array, each shifted to
        // 1-based.
        if(hint.numbers != null) {
            for(int i = 0; i < GameSettings.Templates.numberKeys.length; i++) {
                if(i >= hint.numbers.length) break;
                data.put(GameSettings.Templates.numberKeys[i], String.valueOf(hint.numbers[i] + 1));
            }
        }
        return data;
    }

    private String colorHex(Color c) {
        // libGDX Color.toString gives eight hex digits rrggbbaa, so opaque white becomes
        // "#ffffffff".
        return "#" + c.toString();
    }

    /**
     * Col and Row get their own words; every other house type gets the block word.
     */
    private String houseName(HouseType t) {
        switch (t) {
            case Col: return UnitWords.columnWord;
            case Row: return UnitWords.rowWord;
            default: break;
        }
        return UnitWords.blockWord;
    }

    /**
     * Steps are added in index order, one explanation and one board action per step, so text and
     * symbols stay paired; the fields are replaced on every call and only the latest hint's
     * builders are kept.
     */
    private void writeHint(
        GameScreen screen,
        SolvingTechnique technique,
        HashMap<String, String> data
    ) {
        screen.getContent().getTitleLabel().setText(technique.getKey());
        textWriter = screen.getContent().new StepTextBuilder();
        symbolWriter = screen.getBoardView().new ActionList();
        for(int i = 0; i < technique.getStepCount(); i++) {
            textWriter.addText(technique.getExplanation(i, data));
            symbolWriter.add(technique.getStep(i));
        }
        textWriter.show();
        symbolWriter.init();
    }

    /**
     * The extra X-Wing placeholders depend on hint.technique, not on which show method is called.
     */
    public void showXWing(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.XWing, buildPlaceholders());
    }

    /**
     * Like every show method, it builds a fresh placeholder map from the current hint on each
     * call.
     */
    public void showCheckAlternative(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.CheckAlternative, buildPlaceholders());
    }
    public void showCheckError(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.CheckError, buildPlaceholders());
    }

    public void showFullHouse(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.FullHouse, buildPlaceholders());
    }
    public void showHiddenPair(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.HiddenPair, buildPlaceholders());
    }
    public void showHiddenSingle1(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.HiddenSingle1, buildPlaceholders());
    }
    public void showHiddenSingle2(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.HiddenSingle2, buildPlaceholders());
    }
    public void showHiddenTriple(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.HiddenTriple, buildPlaceholders());
    }
    public void showLockedCandidates1(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.LockedCanditates1, buildPlaceholders());
    }
    public void showLockedCandidates2(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.LockedCanditates2, buildPlaceholders());
    }
    public void showLockedPair(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.LockedPair, buildPlaceholders());
    }
    public void showLockedTriple(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.LockedTriple, buildPlaceholders());
    }
    public void showNakedSingle1(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.NakedSingle1, buildPlaceholders());
    }
    public void showNakedSingle2(
        GameScreen screen, boolean ghost
    ) {
        writeHint(screen, SolvingTechnique.NakedSingle2, buildPlaceholders());
    }

}
