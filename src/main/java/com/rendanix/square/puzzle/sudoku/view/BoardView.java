/*
 * Draws a 9x9 sudoku board as 81 cell actors plus highlight frames for rows, columns and 3x3
 * houses, and replays recorded GameState steps onto it. The constructor lays out the cells,
 * hidden, and builds the frame images. CellUpdater (the painter) exposes the cell and frame
 * operations. It reads digits and candidate flags from the cells grid shared with
 * MainGame.gameScreen. ActionList fills the steps array and the revealed flags, which refreshAll
 * and refreshUpTo replay after reset has blanked the board.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.hint.HouseType;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.board.HintPresenter;
import com.rendanix.square.puzzle.sudoku.calendar2.GameScreen;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.core.GameState;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;

/**
 * Implements Callback so that execute refreshes every cell view and picks the frame colours.
 */
public class BoardView extends Group implements Callback {

    /**
     * Replayed in index order by refreshAll and refreshUpTo; filled only through ActionList.add.
     */
    private Array<GameState> steps;

    /**
     * One flag per step counted by ActionList; refreshUpTo passes the current step's flag as the
     * second bind argument.
     */
    private boolean[] revealed;
    /**
     * Frame tint for colour number 0 (and any unknown number) in setLineColor; null until execute
     * has run.
     */
    private Color primaryColor;
    /**
     * Frame tint for colour number 1 in setLineColor; null until execute has run.
     */
    private Color secondaryColor;
    private MainGame game;
    public TextureAssets skin;
    private GameScreen2 session;
    private HintPresenter solution;
    private GameScreen hintScreen;

    /**
     * Row-major: the cell at row r, column c is at index r * 9 + c, the formula every CellUpdater
     * method uses.
     */
    private CellView[] cellViews;

    /**
     * Nine frames per kind, indexed 0-8; since y grows with the index, row 0 lies at the bottom
     * and house 0 at the bottom left.
     */
    private Image[] rowImages;
    private Image[] colImages;
    private Image[] houseImages;
    /**
     * Board model indexed [row][col]; this holds the same array object as MainGame.gameScreen, so
     * model changes show on the next update.
     */
    private CandidateCell[][] cells;
    public CellUpdater painter;

    public BoardView(MainGame game, GameScreen hintScreen) {
        this.game = game;
        // createImages reads frameBg from this, so it must be assigned before that call.
        this.skin = game.adManager;
        this.session = MainGame.gameScreen;
        this.solution = session.progressTracker;
        new Array<GameState>();
        this.hintScreen = hintScreen;
        // Must be allocated before createCells fills it.
        cellViews = new CellView[81];
        cells = MainGame.gameScreen.cells;
        createCells();
        createImages();

        painter = new CellUpdater();

    }

    /**
     * Refreshes every cell, then picks the frame colours. On handheld the night period selects the
     * dark pair; elsewhere isNight does. setLineColor reads these, so execute must have run
     * first.
     */
    @Override
    public void execute() {
        for (int i = 0; i < cellViews.length; i++) {
            cellViews[i].execute();
        }

        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    // Copies keep the palette constants separate from these fields.
                    primaryColor = new Color(ColorPalette.nightAccent);
                    secondaryColor = new Color(ColorPalette.darkSecondary);
                    break;
                default:
                    primaryColor = new Color(ColorPalette.dayAccent);
                    secondaryColor = new Color(ColorPalette.lightSecondary);
                    break;
            }
        } else {
            if (!GameSettings.isNight) {
                primaryColor = new Color(ColorPalette.dayAccent);
                secondaryColor = new Color(ColorPalette.lightSecondary);
            } else {
                primaryColor = new Color(ColorPalette.nightAccent);
                secondaryColor = new Color(ColorPalette.darkSecondary);
            }
        }
    }

    /**
     * Builds the replay list. Each add appends to the outer steps array and counts it; init then
     * sizes revealed to that count and binds the first step.
     */
    public class ActionList {

        private int count = 0;


        public ActionList() {
            // Replaces the outer steps array, so a new ActionList drops any steps recorded
            // earlier.
            steps = new Array<GameState>();
        }

        public void add(GameState actor) {
            steps.add(actor);
            count++;
        }

        /**
         * Needs at least one added step; with none, steps.get(0) throws.
         */
        public void init() {
            revealed = new boolean[count];
            for (int i = 0; i < count; i++) {
                revealed[i] = false;
            }
            // Only the first step is bound here, with false as its second argument.
            steps.get(0).bind(hintScreen, false);
        }


    }

    /**
     * Returns the board to its state after construction. Every cell is hidden with number 0,
     * normal tint and no running actions, and every frame is detached. Frames keep their colour
     * until setLineColor sets it again and re-adds them.
     */
    public void reset() {
        // Clears actions running on the board group itself, not just on its children.
        clearActions();
        for (int i = 0; i < cellViews.length; i++) {
            cellViews[i].setNumber(0);
            cellViews[i].setCellColor(CellView.CellTint.NORMAL);
            cellViews[i].disableAll();
            cellViews[i].clearActions();
            cellViews[i].setVisible(false);
        }

        for (int i = 0; i < rowImages.length; i++) {
            // Detaches the frame from this group but keeps the object for setLineColor to add
            // back.
            rowImages[i].remove();
            rowImages[i].clearActions();
        }

        for (int i = 0; i < colImages.length; i++) {
            colImages[i].remove();
            colImages[i].clearActions();
        }
        for (int i = 0; i < houseImages.length; i++) {
            houseImages[i].remove();
            houseImages[i].clearActions();
        }

    }

    /**
     * Returns the frame of the given kind; lineIndex must be 0-8, and a type outside the three
     * cases falls back to the house frames.
     */
    public Image getLineImage(int lineIndex, HouseType type) {
        switch (type) {
            case Col:
                return colImages[lineIndex];

            case Row:
                return rowImages[lineIndex];

            case House:
                return houseImages[lineIndex];
        }
        return houseImages[lineIndex];
    }

    public CellView[] getCellViews() {
        return cellViews;
    }


    /**
     * Builds the nine row, column and house frames. Each frame sits 4 px before its first cell, so
     * it surrounds the cells laid out by createCells. Sizes are divided by the 0.5 scale, so a row
     * frame is drawn 470 x 58 while the 20 px nine-patch borders draw at half size.
     */
    public void createImages() {
        rowImages = new Image[9];
        colImages = new Image[9];
        houseImages = new Image[9];

        float x = 0;
        float y = 0;
        for (int i = 0; i < rowImages.length; i++) {
            // Index 0, 3 and 6 start a band of three: 3 px gap there, 1 px otherwise, as in
            // createCells. Row 3 gives y = 8 and a position of 8 + 150 - 4 = 154.
            if ((i % 3) == 0) {
                y += 3;
            } else {
                y += 1;
            }
            rowImages[i] = new Image(new NinePatch(skin.frameBg, 20, 20, 20, 20));
            rowImages[i].setScale(0.5f);
            rowImages[i].setSize(470 / rowImages[i].getScaleX(), 58 / rowImages[i].getScaleY());
            rowImages[i].setPosition(-1, y + i * 50 - 4);
        }

        for (int i = 0; i < colImages.length; i++) {
            if ((i % 3) == 0) {
                x += 3;
            } else {
                x += 1;
            }
            colImages[i] = new Image(new NinePatch(skin.frameBg, 20, 20, 20, 20));
            colImages[i].setScale(0.5f);
            colImages[i].setSize(58 / colImages[i].getScaleY(), 470 / colImages[i].getScaleX());
            colImages[i].setPosition(x + i * 50 - 4, -1);
        }

        for (int i = 0; i < houseImages.length; i++) {
            houseImages[i] = new Image(new NinePatch(skin.frameBg, 20, 20, 20, 20));
            houseImages[i].setScale(0.5f);
            houseImages[i].setSize(160 / houseImages[i].getScaleX(), 160 / houseImages[i].getScaleY());
            // House i sits at column band i % 3 and row band i / 3, 155 px apart; house 4 lands at
            // (154, 154), 4 px before cell (3, 3) at (158, 158).
            houseImages[i].setPosition(3 + ((i % 3) * 155) - 4, 3 + ((i / 3) * 155) - 4);
        }
    }

    /**
     * Places cells 50 px apart, with a 3 px gap before each band of three and 1 px between cells
     * inside a band. Cell 13 (row 1, column 4) gets x = 3, 4, 5, 8, 9 over columns 0-4 and y = 4,
     * so it lands at (209, 54).
     */
    public void createCells() {
        float x = 0;
        float y = 0;
        for (int i = 0; i < cellViews.length; i++) {
            // posx is the column; y advances only at the first cell of each row, so the cells of
            // one row share their y.
            int posx = (i % 9);
            if (posx == 0) {
                int posy = (i / 9);
                int posy1 = posy % 3;
                if (posy1 == 0) {
                    y += 3;
                } else {
                    y += 1;
                }
                x = 3;
            } else {
                // i % 3 equals the column modulo 3 because 9 is a multiple of 3.
                int posx1 = (i % 3);
                if (posx1 == 0) {
                    x += 3;
                } else {
                    x += 1;
                }
            }
            cellViews[i] = new CellView(game);
            cellViews[i].setPosition(x + posx * 50, y + (i / 9) * 50);
            addActor(cellViews[i]);
            // Starts hidden; updateCell, ensureCell or showCell make a cell visible.
            cellViews[i].setVisible(false);
        }
    }

    /**
     * index is a step index; revealed exists only after ActionList.init.
     */
    public void markRevealed(int index) {
        revealed[index] = true;
    }

    /**
     * Rebuilds the board from a blank state, binding every step with true.
     */
    public void refreshAll() {
        reset();
        for (int i = 0; i < steps.size; i++) {
            steps.get(i).bind(hintScreen, true);
        }
    }

    /**
     * Replays steps 0 to current. Earlier steps are bound with true, and step current with its
     * revealed flag. With current 2, steps 0 and 1 get true, step 2 gets revealed[2] and later
     * steps are skipped. If current is past the last step, all steps get true and revealed is
     * never read.
     */
    public void refreshUpTo(int current) {
        reset();
        for (int i = 0; i < steps.size; i++) {
            if (i > current) {
                break;
            }
            if (i != current) {
                steps.get(i).bind(hintScreen, true);
            } else {
                steps.get(i).bind(hintScreen, revealed[current]);
            }
        }
    }


    /**
     * Cell and frame operations addressed by row and column or by house index. update methods
     * always refresh and show cells. ensure methods refresh only cells still hidden, so
     * overlapping houses refresh a shared cell once.
     */
    public class CellUpdater {
        private void updateColumn(int col) {
            for (int i = 0; i < 9; i++) {
                updateCell(i, col);
            }
        }

        private void ensureColumn(int col) {
            for (int i = 0; i < 9; i++) {
                ensureCell(i, col);
            }
        }

        /**
         * house 0-8 numbered by 3x3 block; house 5 starts at row 3, column 6, and i = 4 visits (4,
         * 7).
         */
        private void updateBlock(int house) {
            int row = 3 * (house / 3);
            int col = 3 * (house % 3);
            for (int i = 0; i < 9; i++) {
                updateCell(i / 3 + row, i % 3 + col);
            }
        }

        private void ensureBlock(int house) {
            int row = 3 * (house / 3);
            int col = 3 * (house % 3);
            for (int i = 0; i < 9; i++) {
                ensureCell(i / 3 + row, i % 3 + col);
            }
        }

        private void updateRow(int row) {
            for (int i = 0; i < 9; i++) {
                updateCell(row, i);
            }
        }

        private void ensureRow(int row) {
            for (int i = 0; i < 9; i++) {
                ensureCell(row, i);
            }
        }

        /**
         * Flat index of the number-th cell (0-8) of a house. For a column, column 2 and number 4
         * give 2 + 36 = 38. For a row it is row * 9 + number. For a house, house 4 and number 5
         * give 30 + 9 + 2 = 41, which is row 4, column 5.
         */
        public int cellIndex(int house, int number, HouseType houseType) {
            int x = baseIndex(house, houseType);
            switch (houseType) {
                case Col:
                    return x + (number * 9);

                case Row:
                    return x + number;

                default:
                    return x + (9 * (number / 3) + (number % 3));
            }
        }


        /**
         * Five 0.4 s fades take 2.0 s, the value returned; keep both in step. The sequence ends at
         * alpha 0, so the runnable closes the hint screen and sets it back to 1.
         */
        public float flashCell(final int row, final int col) {

            cellViews[row * 9 + col].getNumberImage().addAction(Actions.sequence(Actions.alpha(0.0f, 0.4f), Actions.alpha(1.0f, 0.4f), Actions.alpha(0.0f, 0.4f), Actions.alpha(1.0f, 0.4f), Actions.alpha(0.0f, 0.4f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Runs only after all five fades have played.
                            hintScreen.remove();
                            cellViews[row * 9 + col].getNumberImage().getColor().a = 1.0f;
                        }
                    })));
            return 2.0f;
        }


        public boolean isFlagged(int row, int col, int number) {
            // number indexes the candidates array as given, with no shift.
            return cells[row][col].candidates[number];
        }

        /**
         * Flat index of a house's first cell. A column gives its own index (row 0), and a row
         * gives row * 9. Any other type is treated as a house: house 7 gives 54 + 3 = 57, which is
         * row 6, column 3.
         */
        public int baseIndex(int index, HouseType houseType) {

            switch (houseType) {
                case Col:
                    return index;

                case Row:
                    return index * 9;

                default:
                    return (9 * 3) * (index / 3) + (3 * (index % 3));

            }


        }

        /**
         * Detaches one frame; setLineColor adds it back. Any other type changes nothing.
         */
        public void removeLine(int index, HouseType houseType) {
            switch (houseType) {
                case Col:
                    colImages[index].remove();
                    break;

                case Row:
                    rowImages[index].remove();
                    break;

                case House:
                    houseImages[index].remove();
                    break;
            }
        }

        /**
         * Changes only the tint; it neither shows the cell nor refreshes its contents.
         */
        public void setCellState(int row, int col, CellView.CellTint cellTint) {
            cellViews[row * 9 + col].setCellColor(cellTint);
        }


        /**
         * Shows the given number without consulting the model.
         */
        public void showCell(int row, int col, int number) {
            cellViews[row * 9 + col].setVisible(true);
            cellViews[row * 9 + col].setNumber(number);
        }


        public void updateCell(int row, int col) {
            int d = cells[row][col].getDigit();
            // isNew is true when the model digit differs from the controller's candidates entry at
            // the same flat index.
            boolean isNew = d != solution.controller.candidates[row * 9 + col];
            cellViews[row * 9 + col].setVisible(true);
            cellViews[row * 9 + col].updateFromBoard(cells[row][col], isNew);

        }

        public void updateCellState(int row, int col, CellView.CellTint cellTint) {
            // Refreshes first and tints last, so the requested tint wins over any colour the
            // refresh applies.
            updateCell(row, col);
            cellViews[row * 9 + col].setCellColor(cellTint);
        }

        public void ensureCell(int row, int col) {

            // A visible cell is left as it is.
            if (!cellViews[row * 9 + col].isVisible()) {
                int d = cells[row][col].getDigit();
                boolean isNew = d != solution.controller.candidates[row * 9 + col];
                cellViews[row * 9 + col].setVisible(true);
                cellViews[row * 9 + col].updateFromBoard(cells[row][col], isNew);
            }
        }

        public void setLineColor(int index, HouseType houseType, int colorNumber) {
            Color color = null;
            // 1 selects the secondary colour; 0 and any other number select the primary.
            switch (colorNumber) {
                case 0:
                    color = primaryColor;
                    break;

                case 1:
                    color = secondaryColor;
                    break;

                default:
                    color = primaryColor;
                    break;
            }
            switch (houseType) {
                case Col:
                    colImages[index].setColor(color);
                    // addActor detaches the frame from any parent and adds it last, so it draws
                    // above the cells; any other house type is neither coloured nor added.
                    addActor(colImages[index]);
                    break;
                case Row:
                    rowImages[index].setColor(color);
                    addActor(rowImages[index]);
                    break;
                case House:
                    houseImages[index].setColor(color);
                    addActor(houseImages[index]);
                    break;
            }
        }

        /**
         * Refreshes all nine cells of one column, row or house.
         */
        public void updateGroup(int index, HouseType houseType) {
            switch (houseType) {
                case Col:
                    updateColumn(index);
                    break;

                case Row:
                    updateRow(index);
                    break;

                case House:
                    updateBlock(index);
                    break;
            }
        }

        /**
         * Shows the still-hidden cells of one column, row or house.
         */
        public void ensureGroup(int index, HouseType houseType) {
            switch (houseType) {
                case Col:
                    ensureColumn(index);
                    break;

                case Row:
                    ensureRow(index);
                    break;

                case House:
                    ensureBlock(index);
                    break;
            }
        }

        /**
         * Resets mark n of one cell to NORMAL.
         */
        public void setCellMode(int row, int col, int n) {
            cellViews[row * 9 + col].setMarkState(n, CellView.MarkState.NORMAL);
        }

    }


}
