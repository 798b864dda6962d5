/*
 * Runs the hint overlay. show() recolors and parks the widgets, fades the dimmer in and slides the
 * panel over, then maps the presenter's current technique to a presenter call that receives this
 * screen as its callback. The panel's Back and Next buttons page through the hint text, and each
 * tap redraws the board view up to that step. Tapping Next on the last page calls complete(true).
 * That either hands the screen to the technique's handler and sets busy, or slides everything out
 * and removes the dialog. The busy flag, currentHint and the panel widgets are the state these
 * paths share.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.hint.Animations;
import com.rendanix.square.puzzle.sudoku.hint.Technique;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.board.HintPresenter;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.SolvingTechnique;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.view.BoardView;
import com.rendanix.square.puzzle.sudoku.calendar.NinePatchButton;
import com.rendanix.square.puzzle.sudoku.calendar.PagedScroller;

/**
 * Hint overlay. It dims the game, places a BoardView over the real board and slides a text panel
 * in from the left. dialogStack.hint is cleared when it is removed.
 */
public class GameScreen extends BaseDialog implements Callback {
    /**
     * Set while an upgraded hint runs, so complete() ignores further calls until show() resets it.
     */
    private boolean busy = false;
    /**
     * Full-world black image whose alpha is the fade. Its closing fade ends by removing the
     * dialog.
     */
    private Image dimmer;
    /**
     * Hidden until the opening fade ends, and hidden again when the closing fade ends.
     */
    private BoardView boardView;
    private HintContent content;
    /**
     * Set only by showHint. complete() reads it to decide whether an upgrade handler exists. A
     * technique with no case leaves the previous value in place.
     */
    private SolvingTechnique currentHint;

    /**
     * Read once at construction. A later change to assets.progressTracker is not picked up here.
     */
    public HintPresenter hintHighlighter = assets.progressTracker;

    public GameScreen(MainGame game) {
        super(game);
        // buildUi reads assets and sound, which this class uses without declaring, so it runs
        // after super(game).
        buildUi();
    }

    /**
     * Both branches clear pending actions first, so a close started during an opening fade, or the
     * reverse, replaces that fade instead of racing it. Opening fades the dimmer to 0.7 over 0.2
     * s. Only then does it enable taps on the panel and show the board view, so the panel can't be
     * tapped while it slides.
     */
    private void animate(boolean open) {
        dimmer.clearActions();
        content.clearActions();

        if (open) {
            dimmer.addAction(Actions.sequence(Actions.alpha(0.7f, 0.2f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            content.setTouchable(Touchable.enabled);
                            boardView.setVisible(true);
                            content.setTouchable(Touchable.enabled);
                        }
                    })));
            // Slides at the same time as the fade and ends with its left edge at offsetX.
            content.addAction(Actions.moveTo(GameSettings.offsetX,
                    content.getY(), 0.2f));
        } else {
            dimmer.addAction(Actions.sequence(Actions.alpha(0f, 0.2f),
                    Actions.run(new Runnable() {
                @Override
                public void run() {
                    boardView.setVisible(false);
                    // remove() also clears dialogStack.hint, so the dialog is dropped only after
                    // the fade has finished.
                    remove();
                }
            })));
            // Slides out by its full width, back to where resetPositions parks it.
            content.addAction(Actions.moveTo(GameSettings.offsetX
                            - content.getWidth(),
                    content.getY(), 0.2f));
        }
    }

    /**
     * Reapplies theme colors to the board view and the panel. show() calls this first, so a theme
     * change since the last hint is picked up.
     */
    @Override
    public void execute() {
        boardView.execute();
        content.execute();
    }

    @Override
    public void show() {
        execute();
        // Must come after execute() and before animate(true). It zeroes the dimmer alpha, hides
        // the board view and parks the panel, which are the start points of the opening animation.
        resetPositions();

        boardView.reset();

        // Clears the guard left by an upgraded hint, so complete() works again for this hint.
        busy = false;
        AdManager.instance.hideBanner();
        // Paired with gauge.resume() in complete().
        assets.inputController.gauge.saveProgress();
        animate(true);

        // Runs last, with upgrade false, using the technique the presenter currently holds in
        // hint.
        showHint(hintHighlighter.hint.technique, false);
    }

    /**
     * Acts once per hint. After an upgrade handler is bound, busy stays true and further calls
     * return at once until show() runs again. On both paths the banner comes back and the gauge
     * resumes.
     */
    public void complete(boolean canUpgrade) {
        if (busy) { return; }

        AdManager.instance.showBanner();
        assets.inputController.gauge.resume();

        // With canUpgrade false, or a technique without a handler, the overlay closes and removes
        // itself. Otherwise it stays attached: the board view is redrawn in full, the panel slides
        // away and the handler is bound with this screen.
        if (canUpgrade && currentHint.hasHandler()) {
            busy = true;
            boardView.refreshAll();
            hideContent();
            currentHint.getHandler().bind(this, false);
        } else {
            animate(false);
        }
    }

    /**
     * Unlike animate(false), this keeps the board view visible, does not remove the dialog and
     * does not clear running actions. Its actions run alongside whatever is already in progress.
     */
    public void hideContent() {
        dimmer.addAction(Actions.alpha(0, 0.2f));
        content.addAction(Actions.moveTo(GameSettings.offsetX
                        - content.getWidth(),
                content.getY(), 0.2f));
    }

    public HintContent getContent() {
        return content;
    }

    public BoardView getBoardView() {
        return boardView;
    }

    public void buildUi() {
        dimmer = new Image(sound.rectangleBackground);
        // Starts dimmed. show() sets alpha back to 0 before fading in.
        dimmer.setColor(Color.BLACK);
        dimmer.getColor().a = 0.7f;
        dimmer.setBounds(GameSettings.offsetX, GameSettings.offsetY,
                MainGame.worldWidth, MainGame.worldHeight);
        addActor(dimmer);

        boardView = new BoardView(app, this);
        // Takes the real board group's position at build time. This code does not follow later
        // moves of that group.
        boardView.setPosition(assets.getBoardGroup().getX(),
                assets.getBoardGroup().getY());
        addActor(boardView);

        content = new HintContent();
        addActor(content);
    }

    public void resetPositions() {
        // The dimmer starts fully clear and the board view hidden. animate(true) reverses both.
        dimmer.getColor().a = 0;
        boardView.setVisible(false);
        // Keeps Y and parks the panel its full width left of offsetX, which is where
        // animate(true) slides it from.
        content.setPosition(
                GameSettings.offsetX
                        - content.getWidth(),
                content.getY());
    }

    /**
     * Each case records the matching SolvingTechnique for complete() and calls the presenter
     * method for it, passing this screen and the upgrade flag through. Techniques with no case
     * fall to default, which leaves currentHint as it was and shows nothing.
     */
    public void showHint(Technique technique, boolean upgrade) {
        switch (technique) {
            case CheckError:
                currentHint = SolvingTechnique.CheckError;
                hintHighlighter.showCheckError(this, upgrade);
                break;
            case FullHouse:
                currentHint = SolvingTechnique.FullHouse;
                hintHighlighter.showFullHouse(this, upgrade);
                break;
            case NakedSingle1:
                currentHint = SolvingTechnique.NakedSingle1;
                hintHighlighter.showNakedSingle1(this, upgrade);
                break;
            case NakedSingle2:
                currentHint = SolvingTechnique.NakedSingle2;
                hintHighlighter.showNakedSingle2(this, upgrade);
                break;
            case HiddenSingle1:
                currentHint = SolvingTechnique.HiddenSingle1;
                hintHighlighter.showHiddenSingle1(this, upgrade);
                break;
            case CheckAlternative:
                currentHint = SolvingTechnique.CheckAlternative;
                hintHighlighter.showCheckAlternative(this, upgrade);
                break;
            case HiddenSingle2:
                currentHint = SolvingTechnique.HiddenSingle2;
                hintHighlighter.showHiddenSingle2(this, upgrade);
                break;
            case LockedPair:
                currentHint = SolvingTechnique.LockedPair;
                hintHighlighter.showLockedPair(this, upgrade);
                break;
            case LockedTriple:
                currentHint = SolvingTechnique.LockedTriple;
                hintHighlighter.showLockedTriple(this, upgrade);
                break;
            case LockedCanditates1:
                currentHint = SolvingTechnique.LockedCanditates1;
                hintHighlighter.showLockedCandidates1(this, upgrade);
                break;
            case LockedCanditates2:
                currentHint = SolvingTechnique.LockedCanditates2;
                hintHighlighter.showLockedCandidates2(this, upgrade);
                break;
            case HiddenPair:
                currentHint = SolvingTechnique.HiddenPair;
                hintHighlighter.showHiddenPair(this, upgrade);
                break;
            case HiddenTriple:
                currentHint = SolvingTechnique.HiddenTriple;
                hintHighlighter.showHiddenTriple(this, upgrade);
                break;
            // The enum names differ here: X_Wing maps to XWing.
            case X_Wing:
                currentHint = SolvingTechnique.XWing;
                hintHighlighter.showXWing(this, upgrade);
                break;
            default:
                break;
        }
    }

    /**
     * step is the 0-based page index from goToStep. The board view is redrawn through that step.
     */
    public void highlightStep(int step) {
        boardView.refreshUpTo(step);
    }

    @Override
    public boolean remove() {
        dialogStack.hint = null;
        return super.remove();
    }

    /**
     * The panel is 240 high and 8 narrower than the world. From the bottom up: the buttons sit at
     * y 12 and are 47 high, the step counter at 23, the pager from 72 to 187, and the title from
     * 199 to 224.
     */
    public class HintContent extends Group implements Callback {
        private Image background;
        private Label titleLabel;
        private Label.LabelStyle textStyle;
        private PagedScroller pager;
        private Label stepLabel;
        private NinePatchButton nextButton;
        private NinePatchButton previousButton;

        public HintContent() {
            setSize(MainGame.worldWidth - 8, 240);

            background = new Image(new NinePatch(sound.popupBg,
                    30, 30, 30, 30));
            background.setSize(getWidth(), getHeight());
            addActor(background);

            Label.LabelStyle titleStyle = new Label.LabelStyle(FontCache.getInstance().getAccentFont(),
                    new Color());
            titleLabel = new Label("Full House", titleStyle);
            titleLabel.setSize(background.getWidth(), 25);
            titleLabel.setAlignment(Align.center);
            titleLabel.setFontScale(28/96f);
            titleLabel.setPosition(0, 199);
            addActor(titleLabel);

            textStyle = new Label.LabelStyle(FontCache.getInstance().getMarkupFont(),
                    new Color(Color.WHITE));

            // Pages are 115 high, the same height StepTextBuilder gives each text label. Content
            // stays null until StepTextBuilder.show() sets it.
            pager = new PagedScroller(null, getWidth(), 115);
            pager.setPosition(0, 72);
            // Sets the nav buttons from the pager's index. Back is hidden on the first page, and
            // Next takes the apply label on the last page. The first-page test is made before the
            // last-page test, so with a single page, index 0 takes the first branch.
            pager.setBeforeMove(new Runnable() {
                @Override
                public void run() {
                    if (pager.getPageIndex() == 0) {
                        previousButton.setVisible(false);
                        nextButton.setVisible(true);
                        nextButton.getLabel().setText(StringLoader.NavButtons.nextLabel);
                    } else if (pager.getPageIndex() == pager.getPageCount() - 1) {
                        previousButton.setVisible(true);
                        nextButton.setVisible(true);
                        nextButton.getLabel().setText(StringLoader.NavButtons.applyLabel);
                    } else {
                        previousButton.setVisible(true);
                        nextButton.setVisible(true);
                        nextButton.getLabel().setText(StringLoader.NavButtons.nextLabel);
                    }
                }
            });
            addActor(pager);

            Label.LabelStyle stepStyle = new Label.LabelStyle(FontCache.getInstance().getSmallFont(),
                    new Color());
            // Empty until goToStep or StepTextBuilder.show fills in the n/total counter.
            stepLabel = new Label(null, stepStyle);
            stepLabel.setSize(background.getWidth(), 23);
            stepLabel.setAlignment(Align.center);
            stepLabel.setFontScale(19/72f);
            stepLabel.setPosition(0, 23);
            addActor(stepLabel);

            Label.LabelStyle labelStyle = new Label.LabelStyle(FontCache.getInstance().getAccentFont(), new Color());
            NinePatch previousShadow = new NinePatch(sound.buttonBg,
                    23, 23, 23, 23);
            NinePatch previousNormal = new NinePatch(sound.buttonBg,
                    23, 23, 23, 23);

            previousButton = new NinePatchButton(previousShadow,
                            null, StringLoader.NavButtons.backLabel, labelStyle, previousNormal);
            previousButton.getLabel().setFontScale(19/72f);
            previousButton.setSize(100, 47);
            previousButton.setPosition(13, 12);
            addActor(previousButton);

            Label.LabelStyle labelStyle2 = new Label.LabelStyle(FontCache.getInstance().getAccentFont(), new Color());
            NinePatch nextShadow = new NinePatch(sound.buttonBg,
                    30, 30, 30, 30);
            NinePatch nextNormal = new NinePatch(sound.buttonShadow,
                    23, 23, 23, 23);
            NinePatch nextTranslucent = new NinePatch(sound.buttonBg,
                    23, 23, 23, 23);

            nextButton = new NinePatchButton(nextShadow,
                    nextNormal, StringLoader.NavButtons.applyLabel, labelStyle2, nextTranslucent);
            nextButton.getLabel().setFontScale(19/72f);
            nextButton.setSize(100, 47);
            // Right-aligned with a 15 margin: x is the panel width minus 115.
            nextButton.setPosition(getWidth() - 15 - nextButton.getWidth(), 12);
            addActor(nextButton);

            // Colors are applied once here, after every widget exists, because execute() touches
            // all of them.
            execute();

            // Back is hidden on page 0, so while it can be tapped the index minus 1 is never below
            // 0.
            previousButton.setAction(new Runnable() {
                @Override public void run() {
                    sound.getLoader().playGeneric();
                    goToStep(pager.getPageIndex() - 1);
                }
            });

            nextButton.setAction(new Runnable() {
                @Override
                public void run() {
                    sound.getLoader().playGeneric();

                    // Before the last page, Next advances one page. On the last page it ends the
                    // hint through complete(true) and then takes one coin with adjustCoins(-1).
                    if (pager.getPageIndex() < pager.getPageCount() - 1) {
                        goToStep(pager.getPageIndex() + 1);
                    } else {
                        finishHint();
                        Animations.adjustCoins(-1);
                    }
                }
            });
        }

        private void finishHint() {
            // Taps are cut off before complete runs, so the button can't fire twice. animate(true)
            // turns them back on at the next show.
            setTouchable(Touchable.disabled);
            GameScreen.this.complete(true);
        }

        /**
         * Moves the pager, writes the 1-based counter and redraws the board up to the same step.
         * For step 2 of a 5-page hint, the label reads 3/5.
         */
        private void goToStep(int step) {
            pager.setPage(step);
            stepLabel.setText((step + 1) + "/" + pager.getPageCount());
            GameScreen.this.highlightStep(step);
        }

        /**
         * Recolors the panel for the current theme. Handheld devices switch on currentPeriod: eye
         * uses its own panel color with night-accent buttons, and any period other than night or
         * eye gets the day colors. Other devices use isNight. Font colors are changed in place
         * with set(), and each button's execute() runs after its colors are set.
         */
        @Override
        public void execute() {
            if (MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    default:
                        background.setColor(Color.WHITE);

                        titleLabel.getStyle().fontColor.set(ColorPalette.lightTitle);
                        stepLabel.getStyle().fontColor.set(ColorPalette.accentText);

                        previousButton.getImage().setColor(Color.WHITE);
                        previousButton.getLabel().getStyle().fontColor.set(ColorPalette.dayAccent);
                        previousButton.execute();

                        nextButton.getImage().setColor(ColorPalette.dayAccent);
                        nextButton.getLabel().getStyle().fontColor.set(Color.WHITE);
                        nextButton.execute();

                        break;
                    case night:
                        background.setColor(ColorPalette.nightHeader);

                        titleLabel.getStyle().fontColor.set(ColorPalette.mutedText);
                        stepLabel.getStyle().fontColor.set(ColorPalette.accentText);

                        previousButton.getImage().setColor(ColorPalette.nightHeader);
                        previousButton.getLabel().getStyle().fontColor.set(ColorPalette.nightText);
                        previousButton.execute();

                        nextButton.getImage().setColor(ColorPalette.nightAccent);
                        nextButton.getLabel().getStyle().fontColor.set(ColorPalette.nightText);
                        nextButton.execute();

                        break;
                    case eye:
                        background.setColor(ColorPalette.eyePanel);

                        titleLabel.getStyle().fontColor.set(ColorPalette.lightTitle);
                        stepLabel.getStyle().fontColor.set(ColorPalette.accentText);

                        previousButton.getImage().setColor(ColorPalette.eyePanel);
                        previousButton.getLabel().getStyle().fontColor.set(ColorPalette.nightAccent);
                        previousButton.execute();

                        nextButton.getImage().setColor(ColorPalette.nightAccent);
                        nextButton.getLabel().getStyle().fontColor.set(Color.WHITE);
                        nextButton.execute();

                        break;
                }
            } else {
                if (GameSettings.isNight) {
                    background.setColor(ColorPalette.nightHeader);

                    titleLabel.getStyle().fontColor.set(ColorPalette.mutedText);
                    stepLabel.getStyle().fontColor.set(ColorPalette.accentText);

                    previousButton.getImage().setColor(ColorPalette.nightHeader);
                    previousButton.getLabel().getStyle().fontColor.set(ColorPalette.nightText);
                    previousButton.execute();

                    nextButton.getImage().setColor(ColorPalette.nightAccent);
                    nextButton.getLabel().getStyle().fontColor.set(ColorPalette.nightText);
                    nextButton.execute();
                } else {
                    background.setColor(Color.WHITE);

                    titleLabel.getStyle().fontColor.set(ColorPalette.lightTitle);
                    stepLabel.getStyle().fontColor.set(ColorPalette.accentText);

                    previousButton.getImage().setColor(Color.WHITE);
                    previousButton.getLabel().getStyle().fontColor.set(ColorPalette.dayAccent);
                    previousButton.execute();

                    nextButton.getImage().setColor(ColorPalette.dayAccent);
                    nextButton.getLabel().getStyle().fontColor.set(Color.WHITE);
                    nextButton.execute();
                }
            }
        }

        public Label getTitleLabel() {
            return titleLabel;
        }

        /**
         * Builds a horizontal strip of text pages for the pager. Each addText appends one
         * panel-wide page. show() installs the strip and sets the counter and buttons as for page
         * one.
         */
        public class StepTextBuilder {
            private Group textGroup;

            public StepTextBuilder() {
                textGroup = new Group();
            }

            private void updateStepLabel() {
                stepLabel.setText("1/" + pager.getPageCount());
                previousButton.setVisible(false);
                nextButton.setVisible(true);
                // A one-page hint shows the apply label at once, because Next on that page ends
                // the hint.
                nextButton.getLabel().setText(pager.getPageCount() == 1 ? StringLoader.NavButtons.applyLabel : StringLoader.NavButtons.nextLabel);
            }

            public StepTextBuilder addText(String text) {
                Label label = new Label(text, textStyle);
                label.setSize(HintContent.this.getWidth() - 24, 115);
                label.setAlignment(Align.topLeft);
                label.setFontScale(19/72f);
                // Each page starts where the strip currently ends plus a 12 margin, and is 24
                // narrower than the panel. With a 400-wide panel, the first page sits at x 12 and
                // the strip grows to 400; the second sits at 412 and the strip grows to 800.
                label.setPosition(textGroup.getWidth() + 12, 0);
                label.setWrap(true);
                textGroup.addActor(label);
                textGroup.setSize(textGroup.getWidth() + HintContent.this.getWidth(), 115);
                return this;
            }

            public void show() {
                pager.setContent(textGroup);
                updateStepLabel();
            }
        }
    }
}
