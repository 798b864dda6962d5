/*
 * Drives step-by-step sudoku hints: each enum constant is one technique, holding a title key, an
 * ordered list of display states paired with explanation texts, and a handler state that changes
 * the board. registerAll must run once before use; each register method appends that constant's
 * steps through addStep and installs its handler through setHandler. A step's bind reads the
 * inherited difficulty record (x, y, value, houseType, positions, numbers) to draw houses and tint
 * cells and marks on board and cells. When regained is true it sets the final look at once;
 * otherwise it animates and calls board.markRevealed when the animation ends. Handlers call
 * game.remove, apply the hint through a SudokuBoard.CellActions created from settings, and finish
 * with clearUndo; getExplanation fills a step's text from a placeholder dictionary.
 */
package com.rendanix.square.puzzle.sudoku.common;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.board.SudokuBoard;
import com.rendanix.square.puzzle.sudoku.calendar2.GameScreen;
import com.rendanix.square.puzzle.sudoku.core.GameState;
import com.rendanix.square.puzzle.sudoku.hint.HouseType;
import com.rendanix.square.puzzle.sudoku.view.CellView;

import java.util.HashMap;

import org.apache.commons.text.StringSubstitutor;

/**
 * Constants start empty: getStep, getStepCount and getExplanation see no steps, and getKey and
 * getHandler return null, until the matching register method has run.
 */
public enum SolvingTechnique {
    CheckError,

    FullHouse,
    HiddenSingle1,
    NakedSingle1,

    CheckAlternative,
    HiddenSingle2,
    NakedSingle2,

    LockedCanditates1,
    LockedCanditates2,
    LockedPair,
    LockedTriple,
    HiddenPair,
    HiddenTriple,
    XWing;

    /**
     * Title text reference taken from StringLoader.HintTexts by setKey; HiddenSingle1 and
     * HiddenSingle2 share one title, as do NakedSingle1 and NakedSingle2.
     */
    String key;
    /**
     * GameState bound to carry out the hint; all fourteen register methods set one, so hasHandler
     * is true for every constant once registerAll has run.
     */
    GameState handler;
    /**
     * Explanation texts kept index-aligned with steps: entry i explains the state at steps index
     * i, and getStepCount reads this array's size.
     */
    Array<Explanation> explanations = new Array<>(4);
    /**
     * Display states in the order they are shown; both arrays start with capacity 4 and grow as
     * addStep appends.
     */
    Array<GameState> steps = new Array<>(4);

    /**
     * Appends state and text together so the two arrays stay the same length; nothing ever removes
     * entries, so running a register method a second time would list each of its steps twice.
     */
    private void addStep(GameState step, String text) {
        steps.add(step);
        explanations.add(new Explanation(text));
    }

    /**
     * Gives the index of the house of the given type that holds cell (x, y): row x for Row, column
     * y for Col, and for any other type the box numbered row-major in threes, e.g. (4, 7) gives 4
     * / 3 * 3 + 7 / 3 = 3 + 2 = 5.
     */
    private static int boxOf(int x, int y, HouseType houseType) {
        switch (houseType) {
            case Row:
                return x;
            case Col:
                return y;
            default:
                return x / 3 * 3 + y / 3;
        }
    }

    /**
     * Each register method touches only its own constant, so the order here only decides which
     * constant is filled first; the whole set must run exactly once because addStep only appends.
     */
    public static void registerAll() {
        registerCheckError();
        registerFullHouse();
        registerHiddenSingle1();
        registerNakedSingle1();

        registerCheckAlternative();
        registerHiddenSingle2();
        registerNakedSingle2();

        registerLockedCandidates1();
        registerLockedCandidates2();
        registerLockedPair();
        registerLockedTriple();
        registerHiddenPair();
        registerHiddenTriple();
        registerXWing();
    }

    /**
     * Pencil-mark hint: the step redraws the cells named in positions, and the handler blinks each
     * mark, waits, then clears or sets the marks the positions encode.
     */
    public static void registerCheckAlternative() {
        CheckAlternative.setKey(StringLoader.HintTexts.notesTitle);

        CheckAlternative.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // position = row * 81 + col * 9 + number; values from 1000 on are offset by 1000
                for (int i = 0; i < difficulty.positions.length; i++) {
                    // Worked example: 1210 is at least 1000, so 210 gives row 210 / 81 = 2 and
                    // column 210 % 81 / 9 = 48 / 9 = 5; this step needs only the cell, so the mark
                    // number is dropped.
                    if (difficulty.positions[i] < 1000)
                        board.painter.updateCell(difficulty.positions[i] / 81, difficulty.positions[i] % 81 / 9);
                    else
                        board.painter.updateCell((difficulty.positions[i] - 1000) / 81, (difficulty.positions[i] - 1000) % 81 / 9);
                }
            }
        }, StringLoader.HintTexts.notesText);
        CheckAlternative.setHandler(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // ensureCell runs over every entry of cells, as (i / 9, i % 9), before any mark is
                // changed, so the whole grid is handled and not only the listed cells.
                for (int i = 0; i < cells.length; i++) {
                    board.painter.ensureCell(i / 9, i % 9);
                }
                for (int i = 0; i < difficulty.positions.length; i++) {
                    int x, y, number;
                    // Same decoding as the step, now keeping the mark: 1210 yields x 2, y 5 and
                    // number 48 % 9 = 3, a 0-based mark index.
                    if (difficulty.positions[i] < 1000) {
                        x = difficulty.positions[i] / 81;
                        y = difficulty.positions[i] % 81 / 9;
                        number = difficulty.positions[i] % 9;
                    } else {
                        x = (difficulty.positions[i] - 1000) / 81;
                        y = (difficulty.positions[i] - 1000) % 81 / 9;
                        number = (difficulty.positions[i] - 1000) % 9;
                    }
                    // The cell is put into mark mode for that number before its blink is started
                    // on the flat index x * 9 + y.
                    board.painter.setCellMode(x, y, number);
                    // Each listed mark blinks once while its cell fades back to full alpha over
                    // 0.4 s; the blinks of all positions start together.
                    board.getCellViews()[x * 9 + y].blink(number, 1)
                            .addAction(Actions.alpha(1.0f, 0.40f));
                }
                // The board waits 1.2 s so the blinks can be seen before game.remove and the mark
                // changes run inside the delayed Runnable.
                board.addAction(Actions.sequence(
                        Actions.delay(1.20f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                game.remove();
                                SudokuBoard.CellActions actions = settings.new CellActions();
                                // The 1000 offset picks the action: 210 clears mark 3 in cell (2,
                                // 5), while 1210 sets the same mark there.
                                for (int i = 0; i < difficulty.positions.length; i++) {
                                    if (difficulty.positions[i] < 1000) {
                                        actions.clearCellMark(difficulty.positions[i] / 81, difficulty.positions[i] % 81 / 9, difficulty.positions[i] % 9);
                                    } else {
                                        actions.setCellMark((difficulty.positions[i] - 1000) / 81, (difficulty.positions[i] - 1000) % 81 / 9, (difficulty.positions[i] - 1000) % 9);
                                    }
                                }
                                // Called once, after every mark change for this hint has gone
                                // through the same CellActions instance.
                                actions.clearUndo();
                            }
                        })));
            }
        });
    }

    /**
     * Error hint: positions hold row * 9 + column of the wrong cells, e.g. 40 is cell (4, 4); the
     * step tints them red and the handler flashes and erases them.
     */
    public static void registerCheckError() {
        CheckError.setKey(StringLoader.HintTexts.checkErrorTitle);

        CheckError.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // Decodes each position as (p / 9, p % 9) and tints that cell red; an empty
                // positions array leaves the board untouched.
                for (int i = 0; i < difficulty.positions.length; i++) {
                    board.painter.updateCellState(difficulty.positions[i] / 9, difficulty.positions[i] % 9, CellView.CellTint.RED);
                }
            }
        }, StringLoader.HintTexts.checkErrorText);
        CheckError.setHandler(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // Every error cell is flashed first; the erase loop below starts only after this
                // loop has covered all positions.
                for (int i = 0; i < difficulty.positions.length; i++)
                    board.painter.flashCell(difficulty.positions[i] / 9, difficulty.positions[i] % 9);
                SudokuBoard.CellActions actions = settings.new CellActions();
                for (int i = 0; i < difficulty.positions.length; i++) {
                    // Erase uses the same row and column decoding as the flash, so the cells
                    // erased are exactly the ones flashed and tinted in the step.
                    actions.eraseCell(difficulty.positions[i] / 9, difficulty.positions[i] % 9);
                }
                actions.clearUndo();
            }
        });
    }

    /**
     * Full house: x, y name the one open cell, value its 0-based number, and houseType which of
     * the cell's three houses is already full.
     */
    public static void registerFullHouse() {
        FullHouse.setKey(StringLoader.HintTexts.fullHouseTitle);

        // 1
        FullHouse.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // The house index comes from the cell: row x for Row, column y for Col, and box x
                // / 3 * 3 + y / 3 for House, e.g. (7, 2) is box 6; any other type draws nothing.
                switch (difficulty.houseType) {
                    case Row:
                        board.painter.updateGroup(difficulty.x, difficulty.houseType);
                        board.painter.setLineColor(difficulty.x, difficulty.houseType, 0);
                        break;
                    case Col:
                        board.painter.updateGroup(difficulty.y, difficulty.houseType);
                        board.painter.setLineColor(difficulty.y, difficulty.houseType, 0);
                        break;
                    case House:
                        board.painter.updateGroup(difficulty.x / 3 * 3 + difficulty.y / 3, difficulty.houseType);
                        board.painter.setLineColor(difficulty.x / 3 * 3 + difficulty.y / 3, difficulty.houseType, 0);
                        break;
                }
            }
        }, StringLoader.HintTexts.fullHouseText);

        // 2
        FullHouse.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // With regained the green tint and the number are set at once; otherwise the tint
                // animates over 0.4 s while the number blinks in.
                if (regained) {
                    board.painter.setCellState(difficulty.x, difficulty.y, CellView.CellTint.GREEN);
                    // The number shown is value + 1, so value is 0-based: value 4 shows the digit
                    // 5, while the handler passes the bare 4 to setCellNumber.
                    board.painter.showCell(difficulty.x, difficulty.y, difficulty.value + 1);
                } else {
                    final CellView cell = cells[difficulty.x * 9 + difficulty.y];
                    cell.animateColor(CellView.CellTint.GREEN, 0.4f);
                    // Alpha is set to 0 right after setNumber so the digit starts hidden; five 0.4
                    // s fades then show it three times, 2.0 s in all, and markRevealed(1) runs
                    // only after the last one.
                    cell.getNumberImage().addAction(Actions.sequence(
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    cell.setNumber(difficulty.value + 1);
                                    cell.getNumberImage().getColor().a = 0;
                                }
                            }),
                            Actions.alpha(1, 0.4f),
                            Actions.alpha(0, 0.4f),
                            Actions.alpha(1, 0.4f),
                            Actions.alpha(0, 0.4f),
                            Actions.alpha(1, 0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    board.markRevealed(1);
                                }
                            })));
                }
            }
        }, StringLoader.HintTexts.fullHouseHint);
        // Places the number straight away with no animation, unlike the HiddenSingle2 and
        // NakedSingle2 handlers, which blink it first.
        FullHouse.setHandler(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                game.remove();
                SudokuBoard.CellActions actions = settings.new CellActions();
                // The cell is addressed by the same x, y the steps painted, and value stays
                // 0-based here.
                actions.setCellNumber(difficulty.x, difficulty.y, difficulty.value);
                actions.clearUndo();
            }
        });
    }

    /**
     * Hidden pair: positions are places inside one house, numbers the 0-based pair of candidates;
     * for House, difficulty.x and y are the box's row and column counted in threes.
     */
    public static void registerHiddenPair() {
        HiddenPair.setKey(StringLoader.HintTexts.hiddenPairTitle);

        // 1
        HiddenPair.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                int x;
                switch (difficulty.houseType) {
                    case House:
                        // For House the box index is x * 3 + y, e.g. box row 1 and box column 2
                        // give box 5; for Row and Col difficulty.x is the line itself and
                        // difficulty.y is not read.
                        x = difficulty.x * 3 + difficulty.y;
                        break;
                    default:
                        x = difficulty.x;
                }
                board.painter.updateGroup(x, difficulty.houseType);
                board.painter.setLineColor(x, difficulty.houseType, 0);
                for (int i = 0; i < difficulty.positions.length; i++)
                    for (int j = 0; j < difficulty.numbers.length; j++) {
                        // cellIndex turns the house and a place inside it into a flat index into
                        // cells; the handler later splits that index as index / 9 and index % 9.
                        int index = board.painter.cellIndex(x, difficulty.positions[i], difficulty.houseType);
                        // Only marks still in the NORMAL state turn green, so a pair number that
                        // is already DISABLE or coloured keeps its look.
                        if (cells[index].hasState(difficulty.numbers[j], CellView.MarkState.NORMAL))
                            cells[index].setMarkState(difficulty.numbers[j], CellView.MarkState.GREEN);
                    }
            }
        }, StringLoader.HintTexts.hiddenPairText);

        // 2
        HiddenPair.addStep(new GameState() {
            // Turns red every other visible mark in the pair's cells: all nine mark numbers that
            // are neither GREEN nor DISABLE, which are the candidates the handler later clears.
            Runnable markRed = new Runnable() {
                @Override
                public void run() {
                    int x;
                    switch (difficulty.houseType) {
                        case House:
                            x = difficulty.x * 3 + difficulty.y;
                            break;
                        default:
                            x = difficulty.x;
                    }
                    for (int i = 0; i < difficulty.positions.length; i++) {
                        int index = board.painter.cellIndex(x, difficulty.positions[i], difficulty.houseType);
                        for (int j = 0; j < 9; j++)
                            if (cells[index].isVisible() && !cells[index].hasState(j, CellView.MarkState.GREEN) && !cells[index].hasState(j, CellView.MarkState.DISABLE))
                                cells[index].setMarkState(j, CellView.MarkState.RED);
                    }
                }
            };

            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                int x;
                switch (difficulty.houseType) {
                    case House:
                        x = difficulty.x * 3 + difficulty.y;
                        break;
                    default:
                        x = difficulty.x;
                }
                for (int i = 0; i < difficulty.positions.length; i++) {
                    int index = board.painter.cellIndex(x, difficulty.positions[i], difficulty.houseType);
                    // On the animated path each pair cell queues its own 0.4 s delayed
                    // markRevealed(1), and one more follows below with markRed, so markRevealed(1)
                    // runs once per position plus once.
                    if (regained) {
                        cells[index].setCellColor(CellView.CellTint.GREEN);
                    } else {
                        cells[index].animateColor(CellView.CellTint.GREEN, 0.4f);
                        board.addAction(Actions.sequence(
                                Actions.delay(0.4f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        board.markRevealed(1);
                                    }
                                })));
                    }
                }
                // With regained the red marks appear at once; otherwise they wait 0.4 s for the
                // green tint to finish.
                if (regained)
                    markRed.run();
                else
                    board.addAction(Actions.sequence(
                            Actions.delay(0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    board.markRevealed(1);
                                    markRed.run();
                                }
                            })));
            }
        }, StringLoader.HintTexts.hiddenPairHint);

        // Clears from the pair cells the same marks markRed painted red, using its visible, not
        // GREEN and not DISABLE test; it relies on the GREEN marks left by step 1 to keep the pair
        // numbers.
        HiddenPair.setHandler(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                game.remove();
                SudokuBoard.CellActions actions = settings.new CellActions();
                int x;
                switch (difficulty.houseType) {
                    case House:
                        x = difficulty.x * 3 + difficulty.y;
                        break;
                    default:
                        x = difficulty.x;
                }
                for (int i = 0; i < difficulty.positions.length; i++) {
                    int index = board.painter.cellIndex(x, difficulty.positions[i], difficulty.houseType);
                    for (int j = 0; j < 9; j++)
                        if (cells[index].isVisible() && !cells[index].hasState(j, CellView.MarkState.GREEN) && !cells[index].hasState(j, CellView.MarkState.DISABLE))
                            actions.clearCellMark(index / 9, index % 9, j);
                }
                actions.clearUndo();
            }
        });
    }

    /**
     * Hidden single: step 1 draws the house where value fits only one cell and tints that cell
     * green, and step 2 shows the number and tints the cells that rule it out in blue.
     */
    public static void registerHiddenSingle1() {
        HiddenSingle1.setKey(StringLoader.HintTexts.hiddenSingleTitle);

        // 1
        HiddenSingle1.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // Same house choice as FullHouse step 1, followed by a green tint on the target
                // cell itself.
                switch (difficulty.houseType) {
                    case Row:
                        board.painter.updateGroup(difficulty.x, difficulty.houseType);
                        board.painter.setLineColor(difficulty.x, difficulty.houseType, 0);
                        break;
                    case Col:
                        board.painter.updateGroup(difficulty.y, difficulty.houseType);
                        board.painter.setLineColor(difficulty.y, difficulty.houseType, 0);
                        break;
                    case House:
                        board.painter.updateGroup(difficulty.x / 3 * 3 + difficulty.y / 3, difficulty.houseType);
                        board.painter.setLineColor(difficulty.x / 3 * 3 + difficulty.y / 3, difficulty.houseType, 0);
                        break;
                }
                board.painter.updateCellState(difficulty.x, difficulty.y, CellView.CellTint.GREEN);
            }
        }, StringLoader.HintTexts.hiddenSingleHint);

        // 2
        HiddenSingle1.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // No tint is set in either branch here; the green on the target cell comes from
                // step 1.
                if (regained) {
                    board.painter.showCell(difficulty.x, difficulty.y, difficulty.value + 1);
                } else {
                    final CellView cell = cells[difficulty.x * 9 + difficulty.y];
                    cell.getNumberImage().addAction(Actions.sequence(
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    cell.setNumber(difficulty.value + 1);
                                    cell.getNumberImage().getColor().a = 0;
                                }
                            }),
                            Actions.alpha(1, 0.4f),
                            Actions.alpha(0, 0.4f),
                            Actions.alpha(1, 0.4f),
                            Actions.alpha(0, 0.4f),
                            Actions.alpha(1, 0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    board.markRevealed(1);
                                }
                            })));
                }

                // positions are row * 9 + col, offset by 100 for a row, 200 for a column, 300 for a box
                for (int i = 0; i < difficulty.positions.length; i++) {
                    int x, y;
                    // Worked example: 131 is below 200, so row (131 - 100) / 9 = 3 and column 31 %
                    // 9 = 4, and row 3 is drawn; 231 draws column 4 instead, and 331 draws box 3 /
                    // 3 * 3 + 4 / 3 = 4.
                    if (difficulty.positions[i] < 200) {
                        x = (difficulty.positions[i] - 100) / 9;
                        y = (difficulty.positions[i] - 100) % 9;
                        board.painter.updateGroup(x, HouseType.Row);
                    } else if (difficulty.positions[i] < 300) {
                        x = (difficulty.positions[i] - 200) / 9;
                        y = (difficulty.positions[i] - 200) % 9;
                        board.painter.updateGroup(y, HouseType.Col);
                    } else {
                        x = (difficulty.positions[i] - 300) / 9;
                        y = (difficulty.positions[i] - 300) % 9;
                        board.painter.updateGroup(x / 3 * 3 + y / 3, HouseType.House);
                    }
                    // Each listed cell is tinted blue after its house is drawn, whichever of the
                    // three branches decoded it.
                    board.painter.updateCellState(x, y, CellView.CellTint.BLUE);
                }
            }
        }, StringLoader.HintTexts.hiddenSingleText);

        // Same placement as the FullHouse handler: the number goes into (x, y) as the 0-based
        // value with no animation.
        HiddenSingle1.setHandler(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                game.remove();
                SudokuBoard.CellActions actions = settings.new CellActions();
                actions.setCellNumber(difficulty.x, difficulty.y, difficulty.value);
                actions.clearUndo();
            }
        });
    }

    /**
     * Pencil-mark variant: step 2 turns the value's mark green in the cell instead of showing the
     * number, and the handler blinks the number in before committing it.
     */
    public static void registerHiddenSingle2() {
        HiddenSingle2.setKey(StringLoader.HintTexts.hiddenSingleTitle);

        // 1
        HiddenSingle2.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // Draws the house the hint speaks of with line colour 0, using the same index rule
                // as FullHouse step 1.
                switch (difficulty.houseType) {
                    case Row:
                        board.painter.updateGroup(difficulty.x, difficulty.houseType);
                        board.painter.setLineColor(difficulty.x, difficulty.houseType, 0);
                        break;
                    case Col:
                        board.painter.updateGroup(difficulty.y, difficulty.houseType);
                        board.painter.setLineColor(difficulty.y, difficulty.houseType, 0);
                        break;
                    case House:
                        board.painter.updateGroup(difficulty.x / 3 * 3 + difficulty.y / 3, difficulty.houseType);
                        board.painter.setLineColor(difficulty.x / 3 * 3 + difficulty.y / 3, difficulty.houseType, 0);
                        break;
                }
            }
        }, StringLoader.HintTexts.examineHint);

        // 2
        HiddenSingle2.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                final CellView cell = cells[difficulty.x * 9 + difficulty.y];
                // regained sets the green tint and the green mark at once; otherwise the mark
                // turns green, with markRevealed(1), only after the 0.4 s tint has run.
                if (regained) {
                    board.painter.setCellState(difficulty.x, difficulty.y, CellView.CellTint.GREEN);
                    cells[difficulty.x * 9 + difficulty.y].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                } else {
                    cell.animateColor(CellView.CellTint.GREEN, 0.4f);

                    cell.getCellImage().addAction(Actions.sequence(
                            Actions.delay(0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    cell.setMarkState(difficulty.value, CellView.MarkState.GREEN);
                                    board.markRevealed(1);
                                }
                            })));
                }
            }
        }, StringLoader.HintTexts.onlyCellText);

        // Unlike most handlers, game.remove and the board change wait for the animation: they run
        // after three 0.4 s fades, 1.2 s after the number appears.
        HiddenSingle2.setHandler(new GameState() {
            @Override
            public void bind(final GameScreen game, boolean regained) {
                super.bind(game, regained);
                final CellView cell = cells[difficulty.x * 9 + difficulty.y];
                cell.getNumberImage().addAction(Actions.sequence(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // removeLine gets the same house index step 1 drew, since boxOf
                                // returns row x for Row, column y for Col and the box otherwise;
                                // disableAll clears the marks' look before the number is shown.
                                board.painter.removeLine(boxOf(difficulty.x, difficulty.y, difficulty.houseType), difficulty.houseType);
                                cell.disableAll();
                                cell.setNumber(difficulty.value + 1);
                                // Alpha 0 hides the new digit so the fade that follows brings it
                                // in rather than showing it at once.
                                cell.getNumberImage().getColor().a = 0;
                            }
                        }),
                        Actions.alpha(1, 0.4f),
                        Actions.alpha(0, 0.4f),
                        Actions.alpha(1, 0.4f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                game.remove();
                                SudokuBoard.CellActions actions = settings.new CellActions();
                                actions.setCellNumber(difficulty.x, difficulty.y, difficulty.value);
                                actions.clearUndo();
                            }
                        })));
            }
        });
    }

    /**
     * Same flow as HiddenPair with three cells and three numbers; the loops take whatever lengths
     * positions and numbers have, so nothing here fixes the size at three.
     */
    public static void registerHiddenTriple() {
        HiddenTriple.setKey(StringLoader.HintTexts.hiddenTripleTitle);

        // 1
        HiddenTriple.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                int x;
                switch (difficulty.houseType) {
                    case House:
                        // Box index from box coordinates, e.g. box row 2 and box column 0 give box
                        // 6; rows and columns use difficulty.x directly.
                        x = difficulty.x * 3 + difficulty.y;
                        break;
                    default:
                        x = difficulty.x;
                }
                board.painter.updateGroup(x, difficulty.houseType);
                board.painter.setLineColor(x, difficulty.houseType, 0);
                for (int i = 0; i < difficulty.positions.length; i++)
                    for (int j = 0; j < difficulty.numbers.length; j++) {
                        int index = board.painter.cellIndex(x, difficulty.positions[i], difficulty.houseType);
                        // Only NORMAL marks of the triple's numbers turn green, and these GREEN
                        // marks are what step 2 and the handler later keep.
                        if (cells[index].hasState(difficulty.numbers[j], CellView.MarkState.NORMAL))
                            cells[index].setMarkState(difficulty.numbers[j], CellView.MarkState.GREEN);
                    }
            }
        }, StringLoader.HintTexts.hiddenTripleHint);

        // 2
        HiddenTriple.addStep(new GameState() {
            // Reddens every visible mark in the triple's cells that is neither GREEN nor DISABLE,
            // i.e. each candidate outside the triple.
            Runnable markRed = new Runnable() {
                @Override
                public void run() {
                    int x;
                    switch (difficulty.houseType) {
                        case House:
                            x = difficulty.x * 3 + difficulty.y;
                            break;
                        default:
                            x = difficulty.x;
                    }
                    for (int i = 0; i < difficulty.positions.length; i++) {
                        int index = board.painter.cellIndex(x, difficulty.positions[i], difficulty.houseType);
                        for (int j = 0; j < 9; j++)
                            if (cells[index].isVisible() && !cells[index].hasState(j, CellView.MarkState.GREEN) && !cells[index].hasState(j, CellView.MarkState.DISABLE))
                                cells[index].setMarkState(j, CellView.MarkState.RED);
                    }
                }
            };

            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                int x;
                switch (difficulty.houseType) {
                    case House:
                        x = difficulty.x * 3 + difficulty.y;
                        break;
                    default:
                        x = difficulty.x;
                }
                for (int i = 0; i < difficulty.positions.length; i++) {
                    int index = board.painter.cellIndex(x, difficulty.positions[i], difficulty.houseType);
                    // With regained the cells turn green at once; otherwise each fades green over
                    // 0.4 s and queues its own markRevealed(1).
                    if (regained) {
                        cells[index].setCellColor(CellView.CellTint.GREEN);
                    } else {
                        cells[index].animateColor(CellView.CellTint.GREEN, 0.4f);
                        board.addAction(Actions.sequence(
                                Actions.delay(0.4f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        board.markRevealed(1);
                                    }
                                })));
                    }
                }
                // On the animated path the red marks wait 0.4 s so they appear once the green tint
                // has finished.
                if (regained)
                    markRed.run();
                else
                    board.addAction(Actions.sequence(
                            Actions.delay(0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    board.markRevealed(1);
                                    markRed.run();
                                }
                            })));
            }
        }, StringLoader.HintTexts.hiddenTripleText);

        // Clears exactly the marks markRed reddened, testing each of the nine mark numbers of each
        // triple cell the same way.
        HiddenTriple.setHandler(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                game.remove();
                SudokuBoard.CellActions actions = settings.new CellActions();
                int x;
                switch (difficulty.houseType) {
                    case House:
                        x = difficulty.x * 3 + difficulty.y;
                        break;
                    default:
                        x = difficulty.x;
                }
                for (int i = 0; i < difficulty.positions.length; i++) {
                    int index = board.painter.cellIndex(x, difficulty.positions[i], difficulty.houseType);
                    for (int j = 0; j < 9; j++)
                        if (cells[index].isVisible() && !cells[index].hasState(j, CellView.MarkState.GREEN) && !cells[index].hasState(j, CellView.MarkState.DISABLE))
                            actions.clearCellMark(index / 9, index % 9, j);
                }
                actions.clearUndo();
            }
        });
    }

    /**
     * Pointing form: difficulty.x, y are the first of three cells of one box lying on one line (a
     * row for Row, a column for Col), value the candidate, which is then removed from the rest of
     * that line.
     */
    public static void registerLockedCandidates1() {
        LockedCanditates1.setKey(StringLoader.HintTexts.lockedPointingTitle);

        // 1
        LockedCanditates1.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // The box comes from the segment start, e.g. (3, 6) gives box 5; its line colour 0
                // is set whatever the house type, while updateGroup runs only for Row and Col.
                board.painter.setLineColor(boxOf(difficulty.x, difficulty.y, HouseType.House), HouseType.House, 0);
                switch (difficulty.houseType) {
                    case Row:
                        board.painter.updateGroup(boxOf(difficulty.x, difficulty.y, HouseType.House), HouseType.House);
                        break;
                    case Col:
                        board.painter.updateGroup(boxOf(difficulty.x, difficulty.y, HouseType.House), HouseType.House);
                        break;
                }
            }
        }, StringLoader.HintTexts.lockedPointingHint);

        // 2
        LockedCanditates1.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // The three segment cells are x * 9 + y + i along a row, or + i * 9 down a column,
                // e.g. the row segment at (4, 3) is cells 39, 40 and 41; only cells still showing
                // the value mark are lit.
                for (int i = 0; i < 3; i++) {
                    int index;
                    switch (difficulty.houseType) {
                        case Col:
                            index = difficulty.x * 9 + difficulty.y + i * 9;
                            break;
                        default:
                            index = difficulty.x * 9 + difficulty.y + i;
                    }
                    if (cells[index].isMarkVisible(difficulty.value)) {
                        if (regained) {
                            cells[index].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                            cells[index].setCellColor(CellView.CellTint.GREEN);
                        } else {
                            cells[index].animateColor(CellView.CellTint.GREEN, 0.4f);
                            // i2 gives the delayed Runnable a final copy of this pass's cell
                            // index.
                            final int i2 = index;
                            cells[i2].getCellImage().addAction(Actions.sequence(
                                    Actions.delay(0.4f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            cells[i2].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                                            board.markRevealed(1);
                                        }
                                    })));
                        }
                    }
                }
            }
        }, StringLoader.HintTexts.lockedPointingBlockText);

        // 3
        LockedCanditates1.addStep(new GameState() {
            // Worked example for a row with y = 4, box columns 3 to 5: j runs 0, 1, 2, jumps from
            // 3 to 6, then runs 6, 7, 8, six cells; when the box is at the right, j never jumps
            // and stops at 5.
            Runnable markRed = new Runnable() {
                @Override
                public void run() {
                    int j = 0;

                    // the six cells of the line outside the box
                    for (int i = 0; i < 6; i++, j++) {
                        int index;
                        switch (difficulty.houseType) {
                            case Col:
                                if (j / 3 == difficulty.x / 3)
                                    j += 3;
                                index = difficulty.y + j * 9;
                                break;
                            default:
                                if (j / 3 == difficulty.y / 3)
                                    j += 3;
                                index = difficulty.x * 9 + j;
                        }
                        // Only cells still showing the mark turn red, so cells that no longer hold
                        // the candidate are left as they are.
                        if (cells[index].isMarkVisible(difficulty.value)) {
                            cells[index].setCellColor(CellView.CellTint.RED);
                            cells[index].setMarkState(difficulty.value, CellView.MarkState.RED);
                        }
                    }
                }
            };

            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                Image lineImage;
                // Draws row x for Row and column y for any other type, with line colour 1 where
                // step 1 used 0 for the box.
                switch (difficulty.houseType) {
                    case Row:
                        board.painter.ensureGroup(difficulty.x, difficulty.houseType);
                        board.painter.setLineColor(difficulty.x, difficulty.houseType, 1);
                        lineImage = board.getLineImage(difficulty.x, difficulty.houseType);
                        break;
                    default:
                        board.painter.ensureGroup(difficulty.y, difficulty.houseType);
                        board.painter.setLineColor(difficulty.y, difficulty.houseType, 1);
                        lineImage = board.getLineImage(difficulty.y, difficulty.houseType);
                }
                if (regained) {
                    markRed.run();
                } else {
                    final Image lineImage2 = lineImage;
                    // The line image is made invisible, then fades in over 0.4 s; only after that
                    // do markRevealed(2) and the red marks follow, while regained marks at once.
                    lineImage.addAction(Actions.sequence(
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    lineImage2.getColor().a = 0;
                                }
                            }),
                            Actions.alpha(1, 0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    board.markRevealed(2);
                                    markRed.run();
                                }
                            })));
                }
            }
        }, StringLoader.HintTexts.lockedPointingRowText);

        // Walks the same six outside cells as markRed in step 3 and clears the value mark wherever
        // it is visible, so the cells changed are the ones shown in red.
        LockedCanditates1.setHandler(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                game.remove();
                SudokuBoard.CellActions actions = settings.new CellActions();
                int j = 0;
                // j jumps past the box's three places once, so six passes cover the whole line
                // outside the box.
                for (int i = 0; i < 6; i++, j++) {
                    int index;
                    switch (difficulty.houseType) {
                        case Col:
                            if (j / 3 == difficulty.x / 3) j += 3;
                            index = difficulty.y + j * 9;
                            break;
                        default:
                            if (j / 3 == difficulty.y / 3) j += 3;
                            index = difficulty.x * 9 + j;
                    }
                    if (cells[index].isMarkVisible(difficulty.value)) {
                        actions.clearCellMark(index / 9, index % 9, difficulty.value);
                    }
                }
                actions.clearUndo();
            }
        });
    }

    /**
     * Claiming form: the candidate in a line lies only inside one box, so it is removed from the
     * box's other six cells; x, y again name the start of the three-cell segment.
     */
    public static void registerLockedCandidates2() {
        LockedCanditates2.setKey(StringLoader.HintTexts.lockedClaimingTitle);

        // 1
        LockedCanditates2.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // Only Row and Col draw a line; any other house type leaves this step blank.
                switch (difficulty.houseType) {
                    case Row:
                        board.painter.updateGroup(difficulty.x, HouseType.Row);
                        board.painter.setLineColor(difficulty.x, HouseType.Row, 0);
                        break;
                    case Col:
                        board.painter.updateGroup(difficulty.y, HouseType.Col);
                        board.painter.setLineColor(difficulty.y, HouseType.Col, 0);
                        break;
                }
            }
        }, StringLoader.HintTexts.lockedClaimingHint);

        // 2
        LockedCanditates2.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // Lights the segment cells holding the value exactly as step 2 of the pointing
                // form does, green mark and green tint.
                for (int i = 0; i < 3; i++) {
                    int index;
                    switch (difficulty.houseType) {
                        case Col:
                            index = difficulty.x * 9 + difficulty.y + i * 9;
                            break;
                        default:
                            index = difficulty.x * 9 + difficulty.y + i;
                    }
                    if (cells[index].isMarkVisible(difficulty.value)) {
                        if (regained) {
                            cells[index].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                            cells[index].setCellColor(CellView.CellTint.GREEN);
                        } else {
                            cells[index].animateColor(CellView.CellTint.GREEN, 0.4f);
                            final int i2 = index;
                            cells[i2].getCellImage().addAction(Actions.sequence(
                                    Actions.delay(0.4f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            cells[i2].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                                            board.markRevealed(1);
                                        }
                                    })));
                        }
                    }
                }
            }
        }, StringLoader.HintTexts.lockedClaimingText);

        // 3
        LockedCanditates2.addStep(new GameState() {
            Runnable markRed = new Runnable() {
                @Override
                public void run() {
                    int j = 0;
                    // x and y round down to the box's top-left cell, e.g. (4, 7) gives (3, 6), and
                    // j then walks the box row-major as 9 * (j / 3) + j % 3.
                    int x = difficulty.x / 3 * 3;
                    int y = difficulty.y / 3 * 3;

                    // the six cells of the box outside the line
                    for (int i = 0; i < 6; i++) {
                        int index;
                        switch (difficulty.houseType) {
                            case Col:
                                // For Col one cell per box row is skipped, the one in the line's
                                // column: with y % 3 = 1, j takes 0, 2, 3, 5, 6, 8.
                                if (j % 3 == difficulty.y % 3) j++;
                                index = x * 9 + y + 9 * (j / 3) + j % 3;
                                break;
                            default:
                                // For Row the whole box row x % 3 is skipped: with x % 3 = 1, j
                                // takes 0, 1, 2, 6, 7, 8.
                                if (j / 3 == difficulty.x % 3) j += 3;
                                index = x * 9 + y + 9 * (j / 3) + j % 3;
                        }
                        if (cells[index].isMarkVisible(difficulty.value)) {
                            cells[index].setCellColor(CellView.CellTint.RED);
                            cells[index].setMarkState(difficulty.value, CellView.MarkState.RED);
                        }
                        // j advances after each pass on top of any skip above, so each pass lands
                        // on the next cell of the box outside the line.
                        j++;
                    }
                }
            };

            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // Box index, e.g. (4, 7) gives 3 + 2 = 5; the box outline gets colour 1 while step
                // 1 drew the line with 0.
                int i = difficulty.x / 3 * 3 + difficulty.y / 3;
                board.painter.ensureGroup(i, HouseType.House);
                board.painter.setLineColor(i, HouseType.House, 1);
                Image lineImage = board.getLineImage(i, HouseType.House);
                if (regained) {
                    markRed.run();
                } else {
                    final Image lineImage2 = lineImage;
                    // The box outline fades in from alpha 0 over 0.4 s before markRevealed(2) and
                    // the red marks; regained skips the fade.
                    lineImage.addAction(Actions.sequence(
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    lineImage2.getColor().a = 0;
                                }
                            }),
                            Actions.alpha(1, 0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    board.markRevealed(2);
                                    markRed.run();
                                }
                            })));
                }
            }
        }, StringLoader.HintTexts.lockedClaimingBlockText);

        // Walks the same six box cells as markRed, with the same j skipping, and clears the value
        // mark wherever it is still visible.
        LockedCanditates2.setHandler(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                SudokuBoard.CellActions actions = settings.new CellActions();
                game.remove();
                int j = 0;
                int x = difficulty.x / 3 * 3;
                int y = difficulty.y / 3 * 3;

                for (int i = 0; i < 6; i++) {
                    int index;
                    switch (difficulty.houseType) {
                        case Col:
                            if (j % 3 == difficulty.y % 3) j++;
                            index = x * 9 + y + 9 * (j / 3) + j % 3;
                            break;
                        default:
                            if (j / 3 == difficulty.x % 3) j += 3;
                            index = x * 9 + y + 9 * (j / 3) + j % 3;
                    }
                    if (cells[index].isMarkVisible(difficulty.value)) {
                        actions.clearCellMark(index / 9, index % 9, difficulty.value);
                    }
                    j++;
                }
                actions.clearUndo();
            }
        });
    }

    /**
     * Naked pair: positions give the two cells inside a house, numbers their two candidates, and
     * every other cell of that house loses those candidates.
     */
    public static void registerLockedPair() {
        LockedPair.setKey(StringLoader.HintTexts.nakedPairTitle);

        // 1
        LockedPair.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                int x;
                switch (difficulty.houseType) {
                    case House:
                        // For House the box comes from box coordinates; the same x serves
                        // cellIndex for all three house types.
                        x = difficulty.x * 3 + difficulty.y;
                        break;
                    default:
                        x = difficulty.x;
                }
                board.painter.updateGroup(x, difficulty.houseType);
                board.painter.setLineColor(x, difficulty.houseType, 0);
                for (int i = 0; i < difficulty.positions.length; i++)
                    for (int j = 0; j < difficulty.numbers.length; j++) {
                        int index = board.painter.cellIndex(x, difficulty.positions[i], difficulty.houseType);
                        // Only the pair numbers that are still NORMAL turn green; markRed and the
                        // handler use GREEN to tell the pair cells apart.
                        if (cells[index].hasState(difficulty.numbers[j], CellView.MarkState.NORMAL))
                            cells[index].setMarkState(difficulty.numbers[j], CellView.MarkState.GREEN);
                    }
            }
        }, StringLoader.HintTexts.nakedPairHint);

        // 2
        LockedPair.addStep(new GameState() {
            Runnable markRed = new Runnable() {
                @Override
                public void run() {
                    // Walks all nine cells of the house: row x for Row, column x for Col, and for
                    // a box the cells x * 27 + y * 3 + i / 3 * 9 + i % 3, e.g. box row 1, box
                    // column 2 starts at 33, which is row 3, column 6.
                    for (int i = 0; i < 9; i++) {
                        int index;
                        switch (difficulty.houseType) {
                            case Row:
                                index = difficulty.x * 9 + i;
                                break;
                            case Col:
                                index = i * 9 + difficulty.x;
                                break;
                            default:
                                index = difficulty.x * 27 + difficulty.y * 3 + i / 3 * 9 + i % 3;
                        }
                        for (int j = 0; j < difficulty.numbers.length; j++) {
                            int number = difficulty.numbers[j];
                            // The pair's own cells are passed over when their pair marks are GREEN
                            // from step 1; any other visible cell whose mark for the number is
                            // neither GREEN nor DISABLE is tinted and marked red.
                            if (cells[index].isVisible() && !cells[index].hasState(number, CellView.MarkState.GREEN) && !cells[index].hasState(number, CellView.MarkState.DISABLE)) {
                                cells[index].setCellColor(CellView.CellTint.RED);
                                cells[index].setMarkState(number, CellView.MarkState.RED);
                            }
                        }
                    }
                }
            };

            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                int x;
                switch (difficulty.houseType) {
                    case House:
                        x = difficulty.x * 3 + difficulty.y;
                        break;
                    default:
                        x = difficulty.x;
                }
                // Unlike HiddenPair, the pair cells here only change tint; markRevealed(1) runs
                // once, together with markRed, after the 0.4 s delay.
                for (int i = 0; i < difficulty.positions.length; i++) {
                    int index = board.painter.cellIndex(x, difficulty.positions[i], difficulty.houseType);
                    if (regained) {
                        cells[index].setCellColor(CellView.CellTint.GREEN);
                    } else {
                        cells[index].animateColor(CellView.CellTint.GREEN, 0.4f);
                    }
                }
                if (regained)
                    markRed.run();
                else
                    board.addAction(Actions.sequence(
                            Actions.delay(0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    board.markRevealed(1);
                                    markRed.run();
                                }
                            })));
            }
        }, StringLoader.HintTexts.nakedPairText);

        // Clears the pair numbers from the same nine cells and with the same test markRed used, so
        // only the red marks are removed.
        LockedPair.setHandler(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                game.remove();
                SudokuBoard.CellActions actions = settings.new CellActions();
                for (int i = 0; i < 9; i++) {
                    int index;
                    switch (difficulty.houseType) {
                        case Row:
                            index = difficulty.x * 9 + i;
                            break;
                        case Col:
                            // In a column difficulty.x is the column index, so x + i * 9 moves
                            // down it one row per pass.
                            index = difficulty.x + i * 9;
                            break;
                        default:
                            index = difficulty.x * 27 + difficulty.y * 3 + i / 3 * 9 + i % 3;
                    }
                    for (int j = 0; j < difficulty.numbers.length; j++) {
                        int number = difficulty.numbers[j];
                        if (cells[index].isVisible() && !cells[index].hasState(number, CellView.MarkState.GREEN) && !cells[index].hasState(number, CellView.MarkState.DISABLE)) {
                            actions.clearCellMark(index / 9, index % 9, number);
                        }
                    }
                    actions.clearUndo();
                }
            }
        });
    }

    /**
     * Naked triple: same flow as LockedPair with three numbers spread over the cells in positions,
     * removed from the rest of the house.
     */
    public static void registerLockedTriple() {
        LockedTriple.setKey(StringLoader.HintTexts.nakedTripleTitle);

        // 1
        LockedTriple.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                int x;
                switch (difficulty.houseType) {
                    case House:
                        // Box coordinates give the box index for House, e.g. box row 0 and box
                        // column 1 give box 1.
                        x = difficulty.x * 3 + difficulty.y;
                        break;
                    default:
                        x = difficulty.x;
                }
                board.painter.updateGroup(x, difficulty.houseType);
                board.painter.setLineColor(x, difficulty.houseType, 0);
                for (int i = 0; i < difficulty.positions.length; i++)
                    for (int j = 0; j < difficulty.numbers.length; j++) {
                        int index = board.painter.cellIndex(x, difficulty.positions[i], difficulty.houseType);
                        if (cells[index].hasState(difficulty.numbers[j], CellView.MarkState.NORMAL))
                            cells[index].setMarkState(difficulty.numbers[j], CellView.MarkState.GREEN);
                    }
            }
        }, StringLoader.HintTexts.nakedTripleHint);

        // 2
        LockedTriple.addStep(new GameState() {
            // Any visible cell of the house whose mark for one of the triple's numbers is not
            // GREEN or DISABLE becomes red; the triple cells themselves are kept by their GREEN
            // marks.
            Runnable markRed = new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 9; i++) {
                        int index;
                        switch (difficulty.houseType) {
                            case Row:
                                index = difficulty.x * 9 + i;
                                break;
                            case Col:
                                index = i * 9 + difficulty.x;
                                break;
                            default:
                                // Box walk: i / 3 picks the row inside the box and i % 3 the
                                // column, e.g. i = 5 adds 9 + 2 = 11 to the box's top-left index.
                                index = difficulty.x * 27 + difficulty.y * 3 + i / 3 * 9 + i % 3;
                        }
                        for (int j = 0; j < difficulty.numbers.length; j++) {
                            int number = difficulty.numbers[j];
                            if (cells[index].isVisible() && !cells[index].hasState(number, CellView.MarkState.GREEN) && !cells[index].hasState(number, CellView.MarkState.DISABLE)) {
                                cells[index].setCellColor(CellView.CellTint.RED);
                                cells[index].setMarkState(number, CellView.MarkState.RED);
                            }
                        }
                    }
                }
            };

            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                int x;
                switch (difficulty.houseType) {
                    case House:
                        x = difficulty.x * 3 + difficulty.y;
                        break;
                    default:
                        x = difficulty.x;
                }
                for (int i = 0; i < difficulty.positions.length; i++) {
                    int index = board.painter.cellIndex(x, difficulty.positions[i], difficulty.houseType);
                    // regained sets the green tint on the triple cells at once; otherwise it fades
                    // in over 0.4 s.
                    if (regained) {
                        cells[index].setCellColor(CellView.CellTint.GREEN);
                    } else {
                        cells[index].animateColor(CellView.CellTint.GREEN, 0.4f);
                    }
                }
                if (regained)
                    markRed.run();
                else
                    board.addAction(Actions.sequence(
                            Actions.delay(0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    board.markRevealed(1);
                                    markRed.run();
                                }
                            })));
            }
        }, StringLoader.HintTexts.nakedTripleText);

        // Clears, across the house, every triple number the red marks showed, leaving the GREEN
        // triple marks in place.
        LockedTriple.setHandler(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                game.remove();
                SudokuBoard.CellActions actions = settings.new CellActions();
                for (int i = 0; i < 9; i++) {
                    int index;
                    switch (difficulty.houseType) {
                        case Row:
                            index = difficulty.x * 9 + i;
                            break;
                        case Col:
                            index = difficulty.x + i * 9;
                            break;
                        default:
                            index = difficulty.x * 27 + difficulty.y * 3 + i / 3 * 9 + i % 3;
                    }
                    for (int j = 0; j < difficulty.numbers.length; j++) {
                        int number = difficulty.numbers[j];
                        if (cells[index].isVisible() && !cells[index].hasState(number, CellView.MarkState.GREEN) && !cells[index].hasState(number, CellView.MarkState.DISABLE)) {
                            actions.clearCellMark(index / 9, index % 9, number);
                        }
                    }
                    actions.clearUndo();
                }
            }
        });
    }

    /**
     * Naked single: the cell's row, column and box are all drawn, as those three houses decide it,
     * and the cell is tinted green.
     */
    public static void registerNakedSingle1() {
        NakedSingle1.setKey(StringLoader.HintTexts.nakedSingleTitle);

        // 1
        NakedSingle1.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                board.painter.updateGroup(difficulty.x, HouseType.Row);
                board.painter.updateGroup(difficulty.y, HouseType.Col);
                // The box index comes from boxOf with House, e.g. (5, 1) gives box 3.
                board.painter.updateGroup(boxOf(difficulty.x, difficulty.y, HouseType.House), HouseType.House);
                board.painter.updateCellState(difficulty.x, difficulty.y, CellView.CellTint.GREEN);
            }
        }, StringLoader.HintTexts.nakedSingleText);

        // 2
        NakedSingle1.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // regained shows value + 1 at once; otherwise the digit blinks in three times over
                // 2.0 s and markRevealed(1) follows.
                if (regained) {
                    board.painter.showCell(difficulty.x, difficulty.y, difficulty.value + 1);
                } else {
                    final CellView cell = cells[difficulty.x * 9 + difficulty.y];
                    cell.getNumberImage().addAction(Actions.sequence(
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    cell.setNumber(difficulty.value + 1);
                                    cell.getNumberImage().getColor().a = 0;
                                }
                            }),
                            Actions.alpha(1, 0.4f),
                            Actions.alpha(0, 0.4f),
                            Actions.alpha(1, 0.4f),
                            Actions.alpha(0, 0.4f),
                            Actions.alpha(1, 0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    board.markRevealed(1);
                                }
                            })));
                }
            }
        }, StringLoader.HintTexts.nakedSingleAnswer);

        // Writes the 0-based value into (x, y) without animation, after game.remove.
        NakedSingle1.setHandler(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                game.remove();
                SudokuBoard.CellActions actions = settings.new CellActions();
                actions.setCellNumber(difficulty.x, difficulty.y, difficulty.value);
                actions.clearUndo();
            }
        });
    }

    /**
     * Box-only variant: step 1 draws the cell's box, step 2 turns the value's mark green, and the
     * handler removes the box line, blinks the number and then commits it.
     */
    public static void registerNakedSingle2() {
        NakedSingle2.setKey(StringLoader.HintTexts.nakedSingleTitle);

        // 1
        NakedSingle2.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // Box index x / 3 * 3 + y / 3, e.g. (8, 8) gives 8, drawn with line colour 0.
                board.painter.updateGroup(difficulty.x / 3 * 3 + difficulty.y / 3, HouseType.House);
                board.painter.setLineColor(difficulty.x / 3 * 3 + difficulty.y / 3, HouseType.House, 0);
            }
        }, StringLoader.HintTexts.blockHint);

        // 2
        NakedSingle2.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                final CellView cell = cells[difficulty.x * 9 + difficulty.y];
                // With regained the tint and green mark are set at once; otherwise the mark turns
                // green and markRevealed(1) runs after the 0.4 s tint.
                if (regained) {
                    board.painter.setCellState(difficulty.x, difficulty.y, CellView.CellTint.GREEN);
                    cells[difficulty.x * 9 + difficulty.y].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                } else {
                    cell.animateColor(CellView.CellTint.GREEN, 0.4f);

                    cell.getCellImage().addAction(Actions.sequence(
                            Actions.delay(0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    cell.setMarkState(difficulty.value, CellView.MarkState.GREEN);
                                    board.markRevealed(1);
                                }
                            })));
                }
            }
        }, StringLoader.HintTexts.cellOnlyText);

        // game.remove and setCellNumber run only in the last Runnable, 1.2 s after the number
        // first appears, so the board changes after the blink ends.
        NakedSingle2.setHandler(new GameState() {
            @Override
            public void bind(GameScreen game, final boolean regained) {
                super.bind(game, regained);
                final CellView cell = cells[difficulty.x * 9 + difficulty.y];
                cell.getNumberImage().addAction(Actions.sequence(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // removeLine takes the same box index step 1 drew; the marks are
                                // disabled and the digit set hidden before the fades begin.
                                board.painter.removeLine(boxOf(difficulty.x, difficulty.y, HouseType.House), HouseType.House);
                                cell.disableAll();
                                cell.setNumber(difficulty.value + 1);
                                cell.getNumberImage().getColor().a = 0;
                            }
                        }),
                        Actions.alpha(1, 0.4f),
                        Actions.alpha(0, 0.4f),
                        Actions.alpha(1, 0.4f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                game.remove();
                                SudokuBoard.CellActions actions = settings.new CellActions();
                                actions.setCellNumber(difficulty.x, difficulty.y, difficulty.value);
                                actions.clearUndo();
                            }
                        })));
            }
        });
    }

    /**
     * X-Wing: value is the 0-based candidate, difficulty.x packs the two base lines and
     * difficulty.y the two crossing lines, houseType the kind of the base lines; the handler
     * clears the candidate from the crossing lines outside the four corners.
     */
    public static void registerXWing() {
        XWing.setKey(StringLoader.HintTexts.xWingTitle);

        // 1
        XWing.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // Goes over every cell as (i / 9, i % 9) and, where isFlagged reports the value,
                // redraws the cell and turns that mark green.
                for (int i = 0; i < cells.length; i++) {
                    if (board.painter.isFlagged(i / 9, i % 9, difficulty.value)) {
                        board.painter.updateCell(i / 9, i % 9);
                        cells[i].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                    }
                }
            }
        }, StringLoader.HintTexts.xWingHint);

        // 2
        XWing.addStep(new GameState() {
            Runnable highlightFish = new Runnable() {
                @Override
                public void run() {
                    // Every cell view is hidden before the two base lines are drawn and the corner
                    // marks set.
                    for (int i = 0; i < cells.length; i++) {
                        cells[i].setVisible(false);
                    }
                    // x and y each pack two lines as first + second * 9
                    int x1 = difficulty.x % 9;
                    // e.g. x = 65 gives x1 = 65 % 9 = 2 and y1 = 65 / 9 = 7, the base lines; x2
                    // and y2 come from difficulty.y the same way.
                    int y1 = difficulty.x / 9;
                    int x2 = difficulty.y % 9;
                    int y2 = difficulty.y / 9;
                    board.painter.updateGroup(x1, difficulty.houseType);
                    board.painter.updateGroup(y1, difficulty.houseType);
                    board.painter.setLineColor(x1, difficulty.houseType, 0);
                    board.painter.setLineColor(y1, difficulty.houseType, 0);

                    // For Col the base lines are columns x1, y1 and the crossings rows x2, y2, so
                    // cell row * 9 + column reads x2 * 9 + x1 and so on; for rows the roles swap.
                    switch (difficulty.houseType) {
                        case Col:
                            cells[x2 * 9 + x1].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                            cells[x2 * 9 + y1].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                            cells[y2 * 9 + x1].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                            cells[y2 * 9 + y1].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                            break;
                        default:
                            cells[x1 * 9 + x2].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                            cells[x1 * 9 + y2].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                            cells[y1 * 9 + x2].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                            cells[y1 * 9 + y2].setMarkState(difficulty.value, CellView.MarkState.GREEN);
                    }
                    // markRevealed(1) runs in both the regained and animated cases, since this
                    // step does not test regained.
                    board.markRevealed(1);
                }
            };

            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // Visible cells go back to the NORMAL tint before highlightFish hides and redraws
                // them.
                for (int i = 0; i < cells.length; i++) {
                    if (cells[i].isVisible())
                        cells[i].setCellColor(CellView.CellTint.NORMAL);
                }
                highlightFish.run();
            }
        }, StringLoader.HintTexts.xWingText);

        // 3
        XWing.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                int x1;
                int y1;
                int x2;
                int y2;
                // For Col the packed values swap so that x1, y1 are always the corner rows and x2,
                // y2 the corner columns, letting one set of index expressions serve both types.
                switch (difficulty.houseType) {
                    case Col:
                        x1 = difficulty.y % 9;
                        y1 = difficulty.y / 9;
                        x2 = difficulty.x % 9;
                        y2 = difficulty.x / 9;
                        break;
                    default:
                        x1 = difficulty.x % 9;
                        y1 = difficulty.x / 9;
                        x2 = difficulty.y % 9;
                        y2 = difficulty.y / 9;
                }
                if (regained) {
                    cells[x1 * 9 + x2].setCellColor(CellView.CellTint.GREEN);
                    cells[x1 * 9 + y2].setCellColor(CellView.CellTint.GREEN);
                    cells[y1 * 9 + x2].setCellColor(CellView.CellTint.GREEN);
                    cells[y1 * 9 + y2].setCellColor(CellView.CellTint.GREEN);
                } else {
                    cells[x1 * 9 + x2].animateColor(CellView.CellTint.GREEN, 0.4f);
                    cells[x1 * 9 + y2].animateColor(CellView.CellTint.GREEN, 0.4f);
                    cells[y1 * 9 + x2].animateColor(CellView.CellTint.GREEN, 0.4f);
                    cells[y1 * 9 + y2].animateColor(CellView.CellTint.GREEN, 0.4f);

                    // markRevealed(2) follows the 0.4 s tint; with regained the colour is set
                    // directly and this call is skipped.
                    board.addAction(Actions.sequence(
                            Actions.delay(0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    board.markRevealed(2);
                                }
                            })));
                }
            }
        }, StringLoader.HintTexts.xWingDetailText);

        // 4
        XWing.addStep(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                // The crossing lines come from difficulty.y; they are drawn as rows when the base
                // lines are columns and as columns otherwise, with line colour 1.
                int x = difficulty.y % 9;
                int y = difficulty.y / 9;
                switch (difficulty.houseType) {
                    case Col:
                        board.painter.ensureGroup(x, HouseType.Row);
                        board.painter.ensureGroup(y, HouseType.Row);
                        board.painter.setLineColor(x, HouseType.Row, 1);
                        board.painter.setLineColor(y, HouseType.Row, 1);
                        break;
                    default:
                        board.painter.ensureGroup(x, HouseType.Col);
                        board.painter.ensureGroup(y, HouseType.Col);
                        board.painter.setLineColor(x, HouseType.Col, 1);
                        board.painter.setLineColor(y, HouseType.Col, 1);
                }
                // Walks both crossing lines: for Row down columns x and y, for Col along rows x
                // and y; cells whose value mark is still NORMAL are tinted and marked red, and
                // other house types change nothing.
                for (int i = 0; i < 9; i++) {
                    int index;
                    switch (difficulty.houseType) {
                        case Row:
                            index = x + i * 9;
                            if (cells[index].hasState(difficulty.value, CellView.MarkState.NORMAL)) {
                                cells[index].setCellColor(CellView.CellTint.RED);
                                cells[index].setMarkState(difficulty.value, CellView.MarkState.RED);
                            }
                            index = y + i * 9;
                            if (cells[index].hasState(difficulty.value, CellView.MarkState.NORMAL)) {
                                cells[index].setCellColor(CellView.CellTint.RED);
                                cells[index].setMarkState(difficulty.value, CellView.MarkState.RED);
                            }
                            break;
                        case Col:
                            index = x * 9 + i;
                            if (cells[index].hasState(difficulty.value, CellView.MarkState.NORMAL)) {
                                cells[index].setCellColor(CellView.CellTint.RED);
                                cells[index].setMarkState(difficulty.value, CellView.MarkState.RED);
                            }
                            index = y * 9 + i;
                            if (cells[index].hasState(difficulty.value, CellView.MarkState.NORMAL)) {
                                cells[index].setCellColor(CellView.CellTint.RED);
                                cells[index].setMarkState(difficulty.value, CellView.MarkState.RED);
                            }
                    }
                }
            }
        }, StringLoader.HintTexts.xWingReasonText);

        // For Row, columns x2 and y2 lose the flagged value in every row but the base rows x1 and
        // y1; for Col, rows x2 and y2 lose it outside base columns x1 and y1.
        XWing.setHandler(new GameState() {
            @Override
            public void bind(GameScreen game, boolean regained) {
                super.bind(game, regained);
                game.remove();
                int x1 = difficulty.x % 9;
                int y1 = difficulty.x / 9;
                int x2 = difficulty.y % 9;
                int y2 = difficulty.y / 9;
                SudokuBoard.CellActions actions = settings.new CellActions();
                for (int i = 0; i < 9; i++) {
                    switch (difficulty.houseType) {
                        case Row:
                            // The corner cells are skipped by the i != x1 && i != y1 test, so the
                            // four corners keep the candidate.
                            if (board.painter.isFlagged(i, x2, difficulty.value) && i != x1 && i != y1)
                                actions.clearCellMark(i, x2, difficulty.value);
                            if (board.painter.isFlagged(i, y2, difficulty.value) && i != x1 && i != y1)
                                actions.clearCellMark(i, y2, difficulty.value);
                            break;
                        case Col:
                            if (board.painter.isFlagged(x2, i, difficulty.value) && i != x1 && i != y1)
                                actions.clearCellMark(x2, i, difficulty.value);
                            if (board.painter.isFlagged(y2, i, difficulty.value) && i != x1 && i != y1)
                                actions.clearCellMark(y2, i, difficulty.value);
                    }
                }
                // Called once, after both crossing lines have been cleared through this one
                // CellActions instance.
                actions.clearUndo();
            }
        });
    }

    private void setKey(String key) {
        this.key = key;
    }

    /**
     * step counts from 0 in the order addStep was called; an index at or past getStepCount throws
     * from the libGDX Array.
     */
    public GameState getStep(int step) {
        return steps.get(step);
    }

    public GameState getHandler() {
        return handler;
    }

    /**
     * Reads explanations.size, which equals the number of steps because addStep grows both arrays
     * together.
     */
    public int getStepCount() {
        return explanations.size;
    }

    /**
     * Looks up the step's Explanation and fills its placeholders from dict; the stored text is not
     * changed.
     */
    public String getExplanation(int step, HashMap<String, String> dict) {
        return explanations.get(step).format(dict);
    }

    public String getKey() {
        return key;
    }

    /**
     * Only a null handler gives false; after registerAll every constant has one.
     */
    public boolean hasHandler() {
        return handler != null;
    }

    public void setHandler(GameState handler) {
        this.handler = handler;
    }

    /**
     * Holds one step's raw text, whose placeholders are written as {name}.
     */
    public class Explanation {
        String text;

        public Explanation(String text) {
            this.text = text;
        }

        /**
         * StringSubstitutor.replace swaps each {name} for dict's value under that name, e.g. "Cell
         * {cell}" with cell mapped to "r3c4" gives "Cell r3c4".
         */
        public String format(HashMap<String, String> dict) {
            return StringSubstitutor.replace(text, dict, "{", "}");
        }
    }
}
