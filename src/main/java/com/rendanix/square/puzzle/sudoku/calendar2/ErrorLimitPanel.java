/*
 * Slides a panel in from the right edge where the player picks a mistake limit of 3, 5 or 10, and
 * slides it back out when the back arrow or the dimmed area beside it is tapped. setup builds
 * every actor and parks panelGroup past the right edge, and it must run before show or applyTheme
 * because they use the fields it creates. A pick flows from CheckButton's guarded tap to
 * selectErrorLimit, which moves the check mark, stores the limit in app.errorLimit and in
 * preferences, clamps MainGame.gameSubMode and refreshes the score text. applyTheme colors the
 * labels and header, and ThemeHighlighter colors the card and dividers behind the options.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.view.NinePatchActor;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;

/**
 * side-sliding panel that selects how many mistakes
 * the player may make in the current puzzle
 */
public class ErrorLimitPanel extends BaseDialog {

    private Image backdrop;

    private Image panelBackground;

    private Image headerImage;

    private Image closeButton;

    private Label titleLabel;

    private Label.LabelStyle primaryLabelStyle;

    private Label.LabelStyle secondaryLabelStyle;

    private Group panelGroup;

    private CheckButton option3Button;

    private CheckButton option5Button;

    private CheckButton option10Button;

    /**
     * The button whose check mark is showing. highlightSelectedLimit sets it during setup, and
     * selectErrorLimit replaces it on each new pick, so exactly one option stays checked.
     */
    private CheckButton selectedButton;

    private ThemeHighlighter themeHighlighter;

    /**
     * Bottom edge of the 64-unit header in panelGroup coordinates. The back arrow and the title
     * are placed from it.
     */
    private float headerTop;

    public ErrorLimitPanel(MainGame game) {
        super(game);
    }

    /**
     * Runs after CheckButton has already checked the tapped button, so only the old selection
     * needs unchecking here. app.errorLimit must be set before decreaseErrorLimit, which reads it.
     * For example, with limit 10 and gameSubMode 7, picking 5 sets gameSubMode to 4. flush writes
     * the preference at once rather than at exit.
     */
    private void selectErrorLimit(CheckButton checkButton, int count) {
        selectedButton.setChecked(false);
        selectedButton = checkButton;
        app.errorLimit = count;
        MainGame.gameData.putInteger("errorLimitNum", count).flush();
        decreaseErrorLimit();
        assets.inputController.updateScoreText();
    }

    /**
     * Only 3, 5 and 10 map to a button. Any other count leaves selectedButton as it was. From
     * setup it has no value yet, so the saved limit must be one of those three. Nothing is
     * unchecked here.
     */
    private void highlightSelectedLimit(int count) {
        switch (count) {
            case 3:
                selectedButton = option3Button;
                break;

            case 5:
                selectedButton = option5Button;
                break;

            case 10:
                selectedButton = option10Button;
                break;
        }
        selectedButton.setChecked(true);
    }

    /**
     * On handheld devices GameSettings.currentPeriod chooses night, eye or day. Elsewhere only
     * GameSettings.isNight is read, so eye colors never apply there. The shared label styles are
     * changed in place because titleLabel holds primaryLabelStyle itself and the option buttons
     * were given secondaryLabelStyle.
     */
    public void applyTheme() {

        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night :
                    /* night mode */
                    primaryLabelStyle.fontColor = new Color(225 / 255f, 225 / 255f, 233 / 255f, 1);
                    secondaryLabelStyle.fontColor = new Color(225 / 255f, 225 / 255f, 233 / 255f, 1);
                    panelBackground.setColor(28 / 255f, 28 / 255f, 30 / 255f, 1);
                    headerImage.setColor(ColorPalette.nightHeader);
                    break;

                case eye :
                    primaryLabelStyle.fontColor = new Color(0, 0, 0, 1);
                    secondaryLabelStyle.fontColor = new Color(0, 0, 0, 1);
                    panelBackground.setColor(ColorPalette.eyeBackground);
                    headerImage.setColor(ColorPalette.eyeAccent);
                    break;

                /* day mode */
                default :
                    primaryLabelStyle.fontColor = new Color(0, 0, 0, 1);
                    secondaryLabelStyle.fontColor = new Color(0, 0, 0, 1);
                    panelBackground.setColor(248 / 255f, 248 / 255f, 251 / 255f, 1);
                    headerImage.setColor(Color.WHITE);
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                /* night mode */
                primaryLabelStyle.fontColor = new Color(225 / 255f, 225 / 255f, 233 / 255f, 1);
                secondaryLabelStyle.fontColor = new Color(225 / 255f, 225 / 255f, 233 / 255f, 1);
                panelBackground.setColor(28 / 255f, 28 / 255f, 30 / 255f, 1);
                headerImage.setColor(ColorPalette.nightHeader);
            } else {
                /* day mode */
                primaryLabelStyle.fontColor = new Color(0, 0, 0, 1);
                secondaryLabelStyle.fontColor = new Color(0, 0, 0, 1);
                panelBackground.setColor(248 / 255f, 248 / 255f, 251 / 255f, 1);
                headerImage.setColor(Color.WHITE);
            }
        }

        // The card and dividers choose their own colors, and eye mode falls to the day pair there.
        themeHighlighter.refreshColors();
    }

    @Override
    public void dismiss() {
        // This runs as the last step of the slide-out sequence, so the panel is already off-screen
        // when it leaves the stage. The hud slot is cleared so the dialog stack no longer points
        // at this panel.
        dialogStack.hud = null;
        remove();
        if (dialogStack.background != null) {
            dialogStack.background.reset();
            // The back key goes to the settings panel again, as after the other side panels.
            assets.getStage().setKeyboardFocus(dialogStack.background);
        }
    }

    @Override
    public void show() {
        // The panel was placed off the right edge by setup, so showing it is only the slide-in.
        slidePanel(true);
    }

    @Override
    public void setup() {

        primaryLabelStyle = new Label.LabelStyle();
        primaryLabelStyle.font = FontCache.getInstance().getAccentFont();

        secondaryLabelStyle = new Label.LabelStyle();
        secondaryLabelStyle.font = FontCache.getInstance().getSmallFont();

        panelGroup = new Group();
        // It starts at x equal to the world width, just past the right edge, so the first
        // slidePanel(true) brings it in from the side.
        panelGroup.setPosition(app.viewport.getWorldWidth(), GameSettings.offsetY);
        addActor(panelGroup);

        // Top of the world minus the header height. The header image lands at the same y because
        // panelBackground is as tall as the world.
        headerTop = app.viewport.getWorldHeight() - 64;

        // The backdrop covers the whole world with alpha 0, so it is invisible yet still catches
        // taps. A tap anywhere beside the panel slides it out. toBack moves it under panelGroup,
        // which was added first, so taps on the panel reach the panel instead.
        backdrop = new Image(sound.errorLimitDialogBg);
        backdrop.setSize(app.viewport.getWorldWidth(), app.viewport.getWorldHeight());
        backdrop.setColor(0, 0, 0, 0);
        backdrop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                slidePanel(false);
            }
        });
        addActor(backdrop);
        backdrop.toBack();

        panelBackground = new Image(sound.errorLimitDialogBg);
        panelBackground.setSize(BackgroundView.panelWidth, app.viewport.getWorldHeight());
        panelGroup.addActor(panelBackground);

        headerImage = new Image(sound.rectangleBackground);
        headerImage.setSize(BackgroundView.panelWidth, 64);
        headerImage.setPosition(0, panelBackground.getHeight() - headerImage.getHeight());
        panelGroup.addActor(headerImage);

        // Scale 0.5 about a centered origin shrinks the drawn arrow by a quarter of its size on
        // each side, while getWidth and getHeight keep the unscaled size. The width/4 and height/4
        // terms undo that offset. For a 48-unit arrow: x = 12 - 12 puts the drawn left edge at 12,
        // and y = headerTop + (64 - 24)/2 - 12 puts the drawn bottom at headerTop + 20, centering
        // it in the header.
        closeButton = new Image(sound.arrowBack);
        closeButton.setScale(0.5f);
        closeButton.setOrigin(closeButton.getWidth() / 2, closeButton.getHeight() / 2);
        closeButton.setPosition(12 - closeButton.getWidth() / 4,
                headerTop + (64 - closeButton.getHeight() * closeButton.getScaleY()) / 2 - closeButton.getHeight() / 4);
        closeButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Pressing grows the arrow to 0.56 as feedback. touchUp shrinks it back to 0.5 and
                // closes the panel. Because touchUp is overridden without calling super, release
                // closes the panel even if the finger slid off the arrow.
                ScaleToAction scale = Actions.action(ScaleToAction.class);
                scale.setScale(0.56f);
                scale.setDuration(0.1f);
                closeButton.addAction(scale);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ScaleToAction scale = Actions.action(ScaleToAction.class);
                scale.setScale(0.5f);
                scale.setDuration(0.1f);
                closeButton.addAction(scale);
                slidePanel(false);
            }
        });
        panelGroup.addActor(closeButton);

        titleLabel = new Label(StringLoader.MistakeLimitTexts.mistakeLimitTitle, primaryLabelStyle);
        titleLabel.setFontScale(0.29166666666666666f);
        titleLabel.setSize(panelBackground.getWidth(), 64);
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(0, headerTop);
        // The title spans the header over the back arrow; it takes no taps.
        titleLabel.setTouchable(Touchable.disabled);
        panelGroup.addActor(titleLabel);

        // Rows sit 144, 208 and 272 units below the world top, one header height apart, and each
        // is centered in the panel. The second background is null. Each label comes from the
        // shared format string with its count.
        option3Button = new CheckButton(sound.settingsOneBg, null, String.format(StringLoader.MistakeLimitTexts.mistakeLimitFormat, 3), secondaryLabelStyle, sound.selectedIcon);
        option3Button.setPosition((panelBackground.getWidth() - option3Button.getWidth()) / 2, app.viewport.getWorldHeight() - 144);
        // This reaches CheckButton's override, so the runnable only becomes clickAction and the
        // tap guard stays in place.
        option3Button.setAction(new Runnable() {
            @Override
            public void run() {
                selectErrorLimit(option3Button, 3);
            }
        });
        panelGroup.addActor(option3Button);

        option5Button = new CheckButton(sound.settingsTwoBg, null, String.format(StringLoader.MistakeLimitTexts.mistakeLimitFormat, 5), secondaryLabelStyle, sound.selectedIcon);
        option5Button.setPosition((panelBackground.getWidth() - option5Button.getWidth()) / 2, app.viewport.getWorldHeight() - 208);
        option5Button.setAction(new Runnable() {
            @Override
            public void run() {
                selectErrorLimit(option5Button, 5);
            }
        });
        panelGroup.addActor(option5Button);

        option10Button = new CheckButton(sound.settingsThreeBg, null, String.format(StringLoader.MistakeLimitTexts.mistakeLimitFormat, 10), secondaryLabelStyle, sound.selectedIcon);
        option10Button.setPosition((panelBackground.getWidth() - option10Button.getWidth()) / 2, app.viewport.getWorldHeight() - 272);
        option10Button.setAction(new Runnable() {
            @Override
            public void run() {
                selectErrorLimit(option10Button, 10);
            }
        });
        panelGroup.addActor(option10Button);

        // The order matters. ThemeHighlighter reads the option buttons' positions,
        // highlightSelectedLimit needs the buttons, and applyTheme calls
        // themeHighlighter.refreshColors.
        themeHighlighter = new ThemeHighlighter();
        highlightSelectedLimit(app.errorLimit);
        applyTheme();
    }

    /* keeps the current count below the newly chosen limit */
    public void decreaseErrorLimit() {
        // Only applies while MainGame.showMistakes is set. With limit 3 and gameSubMode 3 it
        // becomes 2, keeping it one below the limit.
        if (MainGame.showMistakes && MainGame.gameSubMode >= app.errorLimit) {
            MainGame.gameSubMode = app.errorLimit - 1;
        }
    }

    public void slidePanel(boolean show) {
        // Clearing actions on both this dialog and panelGroup cancels an unfinished slide in
        // either direction, including a pending dismiss, so the newest call decides the final
        // position.
        clearActions();
        panelGroup.clearActions();
        if (show) {
            MoveToAction action = Actions.action(MoveToAction.class);
            // Shown position: the panel's right edge sits at world width plus offsetX.
            action.setPosition(app.viewport.getWorldWidth() + GameSettings.offsetX - panelBackground.getWidth(), GameSettings.offsetY);
            action.setDuration(0.2f);
            panelGroup.addAction(action);
        } else {
            // The panel moves back to world width plus offsetX. dismiss then runs only as the next
            // step of the sequence, so the dialog is removed after the 0.2 s slide ends rather
            // than at once.
            MoveToAction action = Actions.action(MoveToAction.class);
            action.setPosition(app.viewport.getWorldWidth() + GameSettings.offsetX, GameSettings.offsetY);
            action.setDuration(0.2f);

            RunnableAction runnable = Actions.action(RunnableAction.class);
            runnable.setRunnable(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });

            SequenceAction sequence = Actions.action(SequenceAction.class);
            sequence.addAction(action);
            sequence.addAction(runnable);

            panelGroup.addAction(sequence);
        }
    }

    /**
     * Radio-style option. A tap on an unchecked button checks it, then runs the action given
     * through setAction. A tap on an already checked one does nothing, so the current limit
     * is never saved again.
     */
    public static class CheckButton extends BackgroundView.OptionButton {

        /**
         * The guard flag. setChecked changes it without running any action.
         */
        private boolean checked = false;

        private Runnable clickAction;

        public CheckButton(TextureRegion background, TextureRegion background2, String title, Label.LabelStyle labelStyle, TextureRegion checkMark) {
            super(background, background2, title, labelStyle, checkMark);

            // The label is moved to x 12 and the check mark hidden before any action is attached.
            titleLabel.setX(12);
            setChecked(this.checked);
            // The base class gets a fixed wrapper that holds the checked guard. The overridden
            // setAction stores the caller's action separately, so it cannot replace the
            // guard.
            super.setAction(new Runnable() {
                @Override
                public void run() {
                    if (checked) {
                        return;
                    }
                    setChecked(!checked);

                    if (clickAction != null) {
                        clickAction.run();
                    }
                }
            });
        }

        @Override
        public void setAction(Runnable runnable) {
            // The stored runnable runs only on a tap that changes the button from unchecked to
            // checked.
            this.clickAction = runnable;
        }

        /**
         * The check-mark image's visibility follows the flag. selectErrorLimit calls this with
         * false to clear the previous option.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
            arrowImage.setVisible(checked);
        }
    }

    /**
     * Builds the rounded card behind the three options and the two divider lines between the rows.
     * It keeps them in themedActors so refreshColors can recolor them whenever the theme changes.
     */
    private class ThemeHighlighter {

        private ColorPair currentColors;

        /**
         * panelColor tints the nine-patch card and imageColor tints the dividers.
         */
        private final ColorPair nightColors = new ColorPair(new Color(44 / 255f, 44 / 255f, 46 / 255f, 1), new Color(64 / 255f, 64 / 255f, 76 / 255f, 1));

        private final ColorPair dayColors = new ColorPair(new Color(1, 1, 1, 1), new Color(237 / 255f, 237 / 255f, 245 / 255f, 1));

        private Array<Actor> themedActors;

        private NinePatchActor panelBackground;

        private Image topDivider, bottomDivider;

        public ThemeHighlighter() {

            themedActors = new Array<Actor>();

            // Nine-patch with 23-unit fixed borders on every side, so the corners keep their shape
            // when the card stretches.
            panelBackground = new NinePatchActor(sound.settingsBg, 23, 23, 23, 23);

            // The lower-left corner sits on option10Button, the lowest row. The height sums the
            // rows with option5Button counted twice.
            panelBackground.setBounds(option10Button.getX(), option10Button.getY(),
                    option10Button.getWidth() * 2, (option3Button.getHeight() + option5Button.getHeight() + option5Button.getHeight()) * 2);
            // Its bounds are twice the drawn card, reaching over the header; taps go past it.
            panelBackground.setTouchable(Touchable.disabled);
            panelGroup.addActor(panelBackground);
            themedActors.add(panelBackground);
            // Z-index 3 puts the card right after panelBackground, headerImage and closeButton in
            // panelGroup. That way it draws above the header and under titleLabel and all three
            // option buttons, which were added before it.
            panelBackground.setZIndex(3);

            topDivider = new Image(sound.lineRegion);
            topDivider.setWidth(372);
            // Each divider sits 1 unit below the bottom of option3Button or option5Button, which
            // is the seam between rows one and two and between rows two and three. The dividers
            // are added after the card is reordered, so they draw on top.
            topDivider.setPosition(28, option3Button.getY() - 1);
            panelGroup.addActor(topDivider);
            themedActors.add(topDivider);

            bottomDivider = new Image(sound.lineRegion);
            bottomDivider.setWidth(372);
            bottomDivider.setPosition(28, option5Button.getY() - 1);
            panelGroup.addActor(bottomDivider);
            themedActors.add(bottomDivider);

            refreshColors();
        }

        public void refreshColors() {

            // Only night selects the dark pair. Eye mode and every other period use the day pair.
            if (MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                /* night mode */
                    case night :
                        currentColors = nightColors;
                        break;

                    default :
                        currentColors = dayColors;
                }
            } else {
                if (GameSettings.isNight) {
                    currentColors = nightColors;
                } else {
                    currentColors = dayColors;
                }
            }

            // The NinePatchActor test comes first, so the card always gets panelColor. Other Image
            // actors get imageColor, and any actor of another type is left as it is.
            for (int i = 0; i < themedActors.size; ++i) {
                Actor actor = themedActors.get(i);
                if (actor instanceof NinePatchActor)
                    actor.setColor(currentColors.panelColor);
                else if (actor instanceof Image)
                    actor.setColor(currentColors.imageColor);
            }
        }

        private class ColorPair {

            public Color panelColor, imageColor;

            public ColorPair(Color panelColor, Color imageColor) {
                this.panelColor = panelColor;
                this.imageColor = imageColor;
            }
        }
    }
}
