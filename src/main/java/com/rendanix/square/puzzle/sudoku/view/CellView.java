/*
 * Draws one puzzle cell as a stack of actors: a tinted background, a hidden highlight layer, one
 * digit image, and a 3x3 grid of candidate marks, each with its own small backing square. The
 * board pushes data in through updateFromBoard or showNumber, which hide every mark and then set
 * the digit. The mark-state, number-state and cell-tint methods then colour those actors from the
 * active fill, theme and palette. execute picks that set from GameSettings, so it must run before
 * any colouring call. The states array mirrors what each of the nine mark slots is showing.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;

public class CellView extends Group implements Callback {
    private TextureAssets assets;
    private TextureRegion[] numeralRegions;
    private TextureRegion[] markRegions;
    private TextureRegion cellBackground;

    private Image cellImage;
    private Image numberImage;
    private Image highlightImage;
    private Image[] markImages;
    private Image[] markBackgrounds;

    /**
     * The highlight given here is replaced by PUZZLE_DIGIT in the constructor, so only the base
     * colour survives from this initializer.
     */
    private PlainColors normalFill = new PlainColors(new Color(ColorPalette.lightTitle), new Color(Color.WHITE));
    private PlainColors nightFill;
    private PlainColors currentFill;

    private ColorSet normalPalette;
    private ColorSet nightPalette;
    private ColorSet eyePalette;
    private ColorSet currentPalette;

    private ThemeColors normalTheme;
    private ThemeColors nightTheme;
    private ThemeColors currentTheme;

    /**
     * One entry per candidate digit slot, indexed 0-8 like markImages. Entries stay null until
     * setMarkState writes them, so hasState(i, DISABLE) is false for a slot that was never set.
     */
    private MarkState[] states;

    public enum MarkState {
        DISABLE, NORMAL, RED, GREEN
    }

    public enum CellTint {
        NORMAL, RED, GREEN, BLUE
    }

    public enum NumberState {
        DISABLE, NORMAL, ERROR
    }

    /**
     * Backing and glyph colours for a candidate mark in each MarkState. setMarkState reads the
     * pair matching the state.
     */
    private class ThemeColors {
        private class ColorPair {
            private Color background;
            private Color mark;

            public ColorPair(Color background, Color mark) {
                this.background = background;
                this.mark = mark;
            }
        }

        private ColorPair normal;
        private ColorPair red;
        private ColorPair green;

        /**
         * The NORMAL pair always gets a fully transparent backing and uses the first argument as
         * its glyph colour. RED and GREEN share the second argument as glyph colour and use their
         * own highlight as backing.
         */
        public ThemeColors(Color normalBackground, Color mark, Color redHighlight, Color greenHighlight) {
            normal = new ColorPair(new Color(0, 0, 0, 0), new Color(normalBackground));
            red = new ColorPair(new Color(redHighlight), new Color(mark));
            green = new ColorPair(new Color(greenHighlight), new Color(mark));
        }
    }

    private class PlainColors {
        public Color base;
        public Color highlight;

        public PlainColors(Color base, Color highlight) {
            this.base = new Color(base);
            this.highlight = new Color(highlight);
        }
    }

    /**
     * Cell background colours for each CellTint. GREEN has two entries: greenOn is used while a
     * digit is visible and greenOff while the cell is empty.
     */
    private class ColorSet {
        public Color normal;
        public Color blue;
        public Color greenOff;
        public Color red;
        public Color greenOn;

        public ColorSet(Color normal, Color blue, Color greenOff, Color red, Color greenOn) {
            this.normal = new Color(normal);
            this.blue = new Color(blue);
            this.greenOff = new Color(greenOff);
            this.red = new Color(red);
            this.greenOn = new Color(greenOn);
        }
    }

    /**
     * Builds the day, night and eye colour sets first, then the actors. Children are added back to
     * front: cell background, highlight layer, digit, then each mark's backing before its glyph so
     * the glyph draws on top.
     */
    public CellView(MainGame game) {
        normalFill.highlight = new Color(ColorPalette.PUZZLE_DIGIT);
        normalTheme = new ThemeColors(new Color(ColorPalette.accentText), new Color(Color.WHITE),
                new Color(ColorPalette.lightSecondary), new Color(ColorPalette.dayGreen));
        normalPalette = new ColorSet(new Color(Color.WHITE), new Color(ColorPalette.cellBlue),
                new Color(ColorPalette.dayCellGreen), new Color(ColorPalette.dayCellRed),
                new Color(ColorPalette.dayCellGreen));

        nightFill = new PlainColors(new Color(ColorPalette.nightNumber), new Color(Color.WHITE));
        nightFill.highlight = new Color(ColorPalette.nightNumberHighlight);
        nightTheme = new ThemeColors(new Color(ColorPalette.nightMark), new Color(ColorPalette.nightTitleText),
                new Color(ColorPalette.darkSecondary), new Color(ColorPalette.nightGreen));
        nightPalette = new ColorSet(new Color(ColorPalette.nightPeerColor), new Color(ColorPalette.nightSameValueColor),
                new Color(ColorPalette.nightCellGreen), new Color(ColorPalette.nightSelectedColor),
                new Color(ColorPalette.nightCellGreen));

        eyePalette = new ColorSet(new Color(ColorPalette.eyeBackground), new Color(ColorPalette.cellBlue),
                new Color(ColorPalette.dayCellGreen), new Color(ColorPalette.dayCellRed),
                new Color(ColorPalette.dayCellGreen));

        assets = game.adManager;
        states = new MarkState[9];

        numeralRegions = assets.numberRegions;
        markRegions = assets.beixuanRegions;
        cellBackground = assets.rectangleBackground;

        cellImage = new Image(assets.blankBg);
        cellImage.setSize(50, 50);
        addActor(cellImage);

        highlightImage = new Image(assets.blankBg);
        highlightImage.setSize(50, 50);
        highlightImage.setVisible(false);
        addActor(highlightImage);

        // Starts on the first numeral region at half scale and keeps that scale; showNumber later
        // swaps only the drawable.
        numberImage = new Image(numeralRegions[0]);
        numberImage.setScale(0.5f);
        addActor(numberImage);

        markImages = new Image[9];
        markBackgrounds = new Image[9];

        // 3x3 grid of candidate marks, filled from the top row down
        for (int i = 0; i < markImages.length; i++) {
            // Each slot is 16 px in a 50 px cell with a 1 px inset. Slot 0 lands at (1, 33), slot
            // 4 at (17, 17) and slot 8 at (33, 1), so row 0 is at the top because y grows upward.
            float mx = (i % 3) * 16 + 1;
            float my = 50 - ((i / 3) + 1) * 16 - 1;

            markBackgrounds[i] = new Image(cellBackground);
            markBackgrounds[i].setSize(16, 16);
            markBackgrounds[i].setPosition(mx, my);
            addActor(markBackgrounds[i]);

            markImages[i] = new Image(markRegions[i]);
            markImages[i].setSize(16, 16);
            markImages[i].setPosition(mx, my);
            markImages[i].setColor(Color.BLACK);
            addActor(markImages[i]);
        }
    }

    /**
     * current* are assigned only here, and the constructor does not call this method. It must run
     * before setMarkState, setNumberState, setCellColor or animateColor, and again after any
     * period or night change to pick up the new colours.
     */
    @Override
    public void execute() {
        // Handheld builds pick from three periods. Other builds switch only on isNight. The eye
        // period reuses the day number and mark colours and changes only the cell palette.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    currentFill = nightFill;
                    currentTheme = nightTheme;
                    currentPalette = nightPalette;
                    break;
                case eye:
                    currentFill = normalFill;
                    currentTheme = normalTheme;
                    currentPalette = eyePalette;
                    break;
                default:
                    currentFill = normalFill;
                    currentTheme = normalTheme;
                    currentPalette = normalPalette;
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                currentFill = nightFill;
                currentTheme = nightTheme;
                currentPalette = nightPalette;
            } else {
                currentFill = normalFill;
                currentTheme = normalTheme;
                currentPalette = normalPalette;
            }
        }
    }

    public boolean hasState(int i, MarkState state) {
        return states[i] == state;
    }

    public void disableAll() {
        for (int i = 0; i < markImages.length; i++) {
            setMarkState(i, MarkState.DISABLE);
        }
    }

    /**
     * Also clears every child's actions, so colour tweens on the cell image and mark blinks stop
     * along with the group's own actions.
     */
    @Override
    public void clearActions() {
        super.clearActions();

        Array<Actor> children = getChildren();
        for (int i = 0; i < children.size; i++) {
            children.get(i).clearActions();
        }
    }

    /**
     * showNumber runs first because it hides every mark. Applying the candidates before it would
     * lose them. A cell with a digit and candidates ends up showing both.
     */
    public void updateFromBoard(CandidateCell cell, boolean isPlayMode) {
        showNumber(cell.getDigit(), isPlayMode);

        for (int i = 0; i < cell.candidates.length; i++) {
            if (cell.candidates[i]) {
                setMarkState(i, MarkState.NORMAL);
            } else {
                setMarkState(i, MarkState.DISABLE);
            }
        }
    }

    public Image getCellImage() {
        return cellImage;
    }

    public Image getNumberImage() {
        return numberImage;
    }

    public boolean isMarkVisible(int index) {
        return markImages[index].isVisible();
    }

    /**
     * Tweens the cell background to the target colour over duration seconds instead of setting it
     * at once. There is no BLUE case, so BLUE falls to default and fades to the normal colour.
     * GREEN checks the digit's visibility at call time.
     */
    public void animateColor(CellTint i, float duration) {
        Color highlight;

        switch (i) {
            case RED:
                highlight = currentPalette.red;
                break;

            case GREEN:
                if (numberImage.isVisible()) {
                    highlight = currentPalette.greenOn;
                } else {
                    highlight = currentPalette.greenOff;
                }
                break;

            case NORMAL:
            default:
                highlight = currentPalette.normal;
                break;
        }

        cellImage.addAction(Actions.color(highlight, duration));
    }

    /**
     * Applies the tint immediately. Unlike animateColor, BLUE maps to the palette's blue entry.
     */
    public void setCellColor(CellTint i) {
        switch (i) {
            case RED:
                cellImage.setColor(currentPalette.red);
                break;

            case BLUE:
                cellImage.setColor(currentPalette.blue);
                break;

            case GREEN:
                if (numberImage.isVisible()) {
                    cellImage.setColor(currentPalette.greenOn);
                } else {
                    cellImage.setColor(currentPalette.greenOff);
                }
                break;

            case NORMAL:
                cellImage.setColor(currentPalette.normal);
                break;
        }
    }

    /**
     * Fades the mark glyph at index i in and out, 0.4 s each way. For example, count 3 queues six
     * alpha steps over 2.4 s and leaves the glyph at alpha 0.
     */
    public SequenceAction blink(int i, int count) {
        if (count == -1) {
            // A repeat count of -1 is libGDX's RepeatAction.FOREVER, so this loops until actions
            // are cleared, and the method returns null.
            markImages[i].addAction(Actions.repeat(count, Actions.sequence(Actions.alpha(1, .4f), Actions.alpha(0, .4f))));
        } else {
            // The sequence is returned so a caller can check when it finishes. With count 0 it is
            // empty and finishes at once.
            SequenceAction action = Actions.sequence();

            for (int j = 0; j < count; j++) {
                action.addAction(Actions.alpha(1, .4f));
                action.addAction(Actions.alpha(0, .4f));
            }

            markImages[i].addAction(action);

            return action;
        }

        return null;
    }

    /**
     * Records the state, then sets visibility and colours for both the glyph and its backing
     * square. DISABLE only hides them and keeps their previous colours.
     */
    public void setMarkState(int i, MarkState state) {
        states[i] = state;

        switch (states[i]) {
            case DISABLE:
                markImages[i].setVisible(false);
                markBackgrounds[i].setVisible(false);
                break;

            case NORMAL:
                markImages[i].setVisible(true);
                markBackgrounds[i].setVisible(true);
                markImages[i].setColor(currentTheme.normal.mark);
                markBackgrounds[i].setColor(currentTheme.normal.background);
                break;

            case GREEN:
                markImages[i].setVisible(true);
                markBackgrounds[i].setVisible(true);
                markImages[i].setColor(currentTheme.green.mark);
                markBackgrounds[i].setColor(currentTheme.green.background);
                break;

            case RED:
                markImages[i].setVisible(true);
                markBackgrounds[i].setVisible(true);
                markImages[i].setColor(currentTheme.red.mark);
                markBackgrounds[i].setColor(currentTheme.red.background);
                break;
        }
    }

    public void setNumber(int n) {
        showNumber(n, false);
    }

    /**
     * n is 0 for an empty cell, otherwise 1-9. Clearing and setting a digit both hide all
     * candidate marks first.
     */
    public void showNumber(int n, boolean isPlayMode) {
        disableAll();

        if (n == 0) {
            numberImage.setDrawable(null);
            setNumberState(NumberState.DISABLE);
        } else {
            // Numerals are stored zero-based, so for example n = 5 draws numeralRegions[4].
            numberImage.setDrawable(new TextureRegionDrawable(numeralRegions[n - 1]));

            // In play mode the digit is coloured with the fill's highlight colour through the
            // ERROR state. Otherwise it uses the base colour through NORMAL.
            if (isPlayMode) {
                setNumberState(NumberState.ERROR);
            } else {
                setNumberState(NumberState.NORMAL);
            }
        }
    }

    /**
     * DISABLE only hides the digit. Its colour and drawable are left as they were.
     */
    public void setNumberState(NumberState state) {
        switch (state) {
            case NORMAL:
                numberImage.setVisible(true);
                numberImage.setColor(currentFill.base);
                break;

            case ERROR:
                numberImage.setVisible(true);
                numberImage.setColor(currentFill.highlight);
                break;

            case DISABLE:
                numberImage.setVisible(false);
                break;
        }
    }

}
