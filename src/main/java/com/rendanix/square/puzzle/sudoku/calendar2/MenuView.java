/*
 * Side panel that lets the player pick one of two note-highlighting modes and stores the choice.
 * setup() builds a transparent full-screen backdrop and a panel group parked past the right edge.
 * setOpen slides the group in or out, and the closing slide ends by dismissing the dialog, which
 * then rebuilds and refocuses the background view if one exists. The two CheckButtons act as a
 * radio pair: tapping the unchecked one checks it, then applyHighlight unchecks the old one and
 * saves MainGame.highlightNoteBackground to gameData. updateColors and HighlightTheme recolor the
 * text, the panel and the card behind the buttons.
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
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.view.NinePatchActor;

public class MenuView extends BaseDialog {
    private Image backdrop;
    private Image panelBackground;
    private Image closeButton;
    private Label title;
    private Label.LabelStyle titleStyle;
    private Label.LabelStyle textStyle;
    private Label.LabelStyle smallTextStyle;
    /**
     * Holds everything that slides. Its x alone drives the open and close animation.
     */
    private Group panelGroup;
    private CheckButton onButton;
    private CheckButton offButton;
    /**
     * The one checked button. applyHighlight swaps it, and selectHighlightButton sets it during
     * setup.
     */
    private CheckButton selectedButton;
    private HighlightTheme highlightTheme;
    /**
     * Bottom of the 64-high header band: world height minus 64.
     */
    private float panelTop;

    public MenuView(MainGame game) {
        super(game);
    }

    /**
     * Called from a button's onChange after that button has already checked itself, so only the
     * old one needs unchecking. value is true when it comes from offButton and false from
     * onButton.
     */
    private void applyHighlight(CheckButton button, boolean value) {
        selectedButton.setChecked(false);
        selectedButton = button;

        MainGame.highlightNoteBackground = value;
        // Saved under isHiLightNoteBg and written out at once by flush().
        MainGame.gameData.putBoolean("isHiLightNoteBg", MainGame.highlightNoteBackground).flush();
    }

    /**
     * Maps the stored value back to the button whose action stores it: true selects offButton,
     * false selects onButton. It checks that button without unchecking the other, which is enough
     * at setup, where both start unchecked.
     */
    private void selectHighlightButton(boolean value) {
        if (value) {
            selectedButton = offButton;
        } else {
            selectedButton = onButton;
        }

        selectedButton.setChecked(true);
    }


    /**
     * Handheld devices follow GameSettings.currentPeriod, where eye keeps the day text colors but
     * uses its own panel color. Other devices only switch on isNight. smallTextStyle is not
     * recolored here.
     */
    public void updateColors() {
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                default:
                    titleStyle.fontColor = new Color(0, 0, 0, 1);
                    textStyle.fontColor = new Color(0, 0, 0, 1);
                    panelBackground.setColor(248/255f, 248/255f, 251/255f, 1);
                    break;
                case night:
                    titleStyle.fontColor = new Color(225/255f, 225/255f, 233/255f, 1);
                    textStyle.fontColor = new Color(225/255f, 225/255f, 233/255f, 1);
                    panelBackground.setColor(28/255f, 28/255f, 30/255f, 1);
                    break;
                case eye:
                    titleStyle.fontColor = new Color(0, 0, 0, 1);
                    textStyle.fontColor = new Color(0, 0, 0, 1);
                    panelBackground.setColor(ColorPalette.eyeBackground);
            }
        } else {
            if (GameSettings.isNight) {
                titleStyle.fontColor = new Color(225/255f, 225/255f, 233/255f, 1);
                textStyle.fontColor = new Color(225/255f, 225/255f, 233/255f, 1);
                panelBackground.setColor(28/255f, 28/255f, 30/255f, 1);
            } else {
                titleStyle.fontColor = new Color(0, 0, 0, 1);
                textStyle.fontColor = new Color(0, 0, 0, 1);
                panelBackground.setColor(248/255f, 248/255f, 251/255f, 1);
            }
        }

        // Needs highlightTheme already built, which setup() does before calling this.
        highlightTheme.applyTheme();
    }

    @Override
    public void dismiss() {
        dialogStack.menu = null;
        remove();
        if (dialogStack.background != null) {
            dialogStack.background.buildRows();
            // The back key goes to the settings panel again, as after the other side panels.
            assets.getStage().setKeyboardFocus(dialogStack.background);
        }
    }

    @Override
    public void show() {
        // Only slides in. setup() must already have built panelGroup and panelBackground.
        setOpen(true);
    }

    @Override
    public void setup() {
        titleStyle = new Label.LabelStyle();
        titleStyle.font = FontCache.getInstance().getAccentFont();

        textStyle = new Label.LabelStyle();
        textStyle.font = FontCache.getInstance().getSmallFont();

        smallTextStyle = new Label.LabelStyle();
        smallTextStyle.font = FontCache.getInstance().getSmallFont();

        panelGroup = new Group();
        // Starts at x equal to the world width, just past the right edge and without offsetX. The
        // targets in setOpen do include offsetX.
        panelGroup.setPosition(app.viewport.getWorldWidth(), GameSettings.offsetY);
        addActor(panelGroup);

        panelTop = app.viewport.getWorldHeight() - 64;

        backdrop = new Image(sound.errorLimitDialogBg);
        backdrop.setSize(app.viewport.getWorldWidth(), app.viewport.getWorldHeight());
        // Fully transparent, but it still takes taps, so a tap anywhere outside the panel closes
        // it.
        backdrop.setColor(0, 0, 0, 0);
        backdrop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setOpen(false);
            }
        });
        addActor(backdrop);
        // Added after panelGroup, so it would sit on top and catch taps meant for the panel.
        // toBack moves it underneath.
        backdrop.toBack();

        panelBackground = new Image(sound.errorLimitDialogBg);
        panelBackground.setSize(BackgroundView.panelWidth, app.viewport.getWorldHeight());
        panelGroup.addActor(panelBackground);

        closeButton = new Image(sound.arrowBack);
        closeButton.setScale(0.5f);
        closeButton.setOrigin(closeButton.getWidth() / 2, closeButton.getHeight() / 2);
        // Scaling by 0.5 about the center trims w/4 from each side, so the visible arrow's left
        // edge lands at x 12 and its scaled height is centered in the 64 header. With a 48-high
        // image, the scaled height is 24, y is panelTop + 8, and the arrow shows from panelTop +
        // 20 to panelTop + 44.
        closeButton.setPosition(12 - closeButton.getWidth() / 4,
                (panelTop) + (64 - closeButton.getHeight() * closeButton.getScaleY()) / 2
                        - closeButton.getHeight() / 4);
        closeButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Grows to 0.56 while pressed as feedback. Returning true keeps this listener
                // receiving the matching touchUp.
                ScaleToAction up = Actions.action(ScaleToAction.class);
                up.setScale(0.56f);
                up.setDuration(0.1f);
                closeButton.addAction(up);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ScaleToAction up = Actions.action(ScaleToAction.class);
                up.setScale(0.5f);
                up.setDuration(0.1f);
                closeButton.addAction(up);

                // touchUp follows any press that began on the arrow, even one released off it, so
                // the panel closes in either case.
                setOpen(false);
            }
        });
        panelGroup.addActor(closeButton);

        title = new Label(StringLoader.SettingsTexts.highlightNotesLabel, titleStyle);
        title.setFontScale(28 / 96f);
        title.setSize(panelBackground.getWidth(), 64);
        title.setAlignment(Align.center);
        title.setPosition(0, panelTop);
        // The title spans the header over the back arrow; it takes no taps.
        title.setTouchable(Touchable.disabled);
        panelGroup.addActor(title);

        onButton = new CheckButton(sound.settingsOneBg, null,
                StringLoader.SettingsTexts.highlightNotesNumbersLabel,
                StringLoader.SettingsTexts.highlightNotesNumbersDesc,
                textStyle, smallTextStyle, sound.selectedIcon);
        // Centered in the panel, with its top 80 below the world top, which is 16 below the header
        // band.
        onButton.setPosition((panelBackground.getWidth() - onButton.getWidth()) / 2,
                app.viewport.getWorldHeight() - 80 - onButton.getHeight());
        onButton.setAction(new Runnable() {
            @Override public void run() { applyHighlight(onButton, false); }
        });
        panelGroup.addActor(onButton);

        offButton = new CheckButton(sound.settingsThreeBg, null,
                StringLoader.SettingsTexts.highlightNotesBackgroundLabel,
                StringLoader.SettingsTexts.highlightNotesBackgroundDesc,
                textStyle, smallTextStyle, sound.selectedIcon);
        // Stacked directly under onButton with no gap.
        offButton.setPosition((panelBackground.getWidth() - offButton.getWidth()) / 2,
                onButton.getY() - offButton.getHeight());
        offButton.setAction(new Runnable() {
            @Override public void run() { applyHighlight(offButton, true); }
        });
        panelGroup.addActor(offButton);

        // Must come after both buttons are placed, because HighlightTheme sizes its card and
        // dividers from their bounds.
        highlightTheme = new HighlightTheme();
        selectHighlightButton(MainGame.highlightNoteBackground);

        updateColors();
    }

    /**
     * Clearing the actions on both this dialog and the group first lets a new open or close cut
     * off one in progress. The open target puts the panel's right edge at world width plus
     * offsetX. The close target is a full panel width further right, and the dialog is dismissed
     * after it.
     */
    public void setOpen(boolean open) {
        clearActions();
        panelGroup.clearActions();

        if (open) {
            MoveToAction slideIn = Actions.action(MoveToAction.class);
            slideIn.setPosition(app.viewport.getWorldWidth()
                    + GameSettings.offsetX
                    - panelBackground.getWidth(), GameSettings.offsetY);
            slideIn.setDuration(0.2f);
            panelGroup.addAction(slideIn);
        } else {
            MoveToAction slideOut = Actions.action(MoveToAction.class);
            slideOut.setPosition(app.viewport.getWorldWidth()
                    + GameSettings.offsetX, GameSettings.offsetY);
            slideOut.setDuration(0.2f);

            RunnableAction dismiss = Actions.action(RunnableAction.class);
            dismiss.setRunnable(new Runnable() {
                @Override
                public void run() {
                    MenuView.this.dismiss();
                }
            });

            // The dismiss runs only after the slide finishes because both sit in one sequence on
            // panelGroup.
            SequenceAction sequence = Actions.action(SequenceAction.class);
            sequence.addAction(slideOut);
            sequence.addAction(dismiss);
            panelGroup.addAction(sequence);
        }
    }

    /**
     * Radio-style OptionButton. A tap on a checked button does nothing, and a tap on an unchecked
     * one checks it and then runs the owner's action. Only setChecked(false) called from code
     * unchecks it, and setChecked never runs that action.
     */
    public static class CheckButton extends BackgroundView.OptionButton {
        private boolean checked = false;
        private Runnable onChange;

        public CheckButton(TextureRegion bgFinal,
                           TextureRegion focusStart, String title, String subtitle,
                           Label.LabelStyle titleStyle, Label.LabelStyle subtitleStyle,
                           TextureRegion icon) {
            super(bgFinal, focusStart, title, subtitle, titleStyle, subtitleStyle, icon);


            setChecked(false);

            // Calls super.setAction because this class overrides setAction to store the owner's
            // runnable in onChange. Calling the override here would only fill onChange.
            super.setAction(new Runnable() {
                @Override
                public void run() {
                    if (checked) {
                        return;
                    }

                    setChecked(!checked);
                    if (onChange != null) {
                        onChange.run();
                    }
                }
            });
        }

        @Override
        public void setAction(Runnable action) {
            onChange = action;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            // The visibility of arrowImage is the only visual mark of the checked state.
            arrowImage.setVisible(checked);
        }
    }

    /**
     * Card and two dividers drawn around the option buttons, recolored by theme. It reads the
     * positions of onButton and offButton when built, so it must be created after they are placed.
     */
    private class HighlightTheme {
        private NinePatchActor background;
        private Image topDivider;
        private Image bottomDivider;
        private Array<Actor> themedActors;
        private ColorPair currentColors;

        private final ColorPair dayColors = new ColorPair(
                new Color(255/255f, 255/255f, 255/255f, 1),
                new Color(237/255f, 237/255f, 245/255f, 1));

        private final ColorPair nightColors = new ColorPair(
                new Color(44/255f, 44/255f, 46/255f, 1),
                new Color(64/255f, 64/255f, 76/255f, 1));

        public HighlightTheme() {
            themedActors = new Array<Actor>();

            background = new NinePatchActor(sound.settingsBg,
                    23, 23, 23, 23);
            background.setBounds(
                    offButton.getX(),
                    offButton.getY(),
                    offButton.getWidth() * 2,
                    (onButton.getHeight() + offButton.getHeight()) * 2);
            // Its bounds are twice the drawn card, reaching over the header; taps go past it.
            background.setTouchable(Touchable.disabled);
            panelGroup.addActor(background);
            themedActors.add(background);
            // The children before it are panelBackground, closeButton, title, onButton and
            // offButton, at indices 0 to 4. Z-index 3 moves the card just below onButton, so it
            // draws over the panel background and under both buttons.
            background.setZIndex(3);

            topDivider = new Image(sound.lineRegion);
            topDivider.setWidth(372);
            // Each divider sits one unit below its button's bottom edge and runs 372 wide from x
            // 28.
            topDivider.setPosition(28, onButton.getY() - 1);
            panelGroup.addActor(topDivider);
            themedActors.add(topDivider);

            bottomDivider = new Image(sound.lineRegion);
            bottomDivider.setWidth(372);
            bottomDivider.setPosition(28, offButton.getY() - 1);
            panelGroup.addActor(bottomDivider);
            themedActors.add(bottomDivider);

            applyTheme();
        }

        public void applyTheme() {
            // Handheld devices use nightColors only for night; eye and every other period use
            // dayColors. Other devices go by isNight. Each themed actor is then tinted by type:
            // the NinePatchActor card gets fill, and the Image dividers get line.
            if (MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    default:
                        currentColors = dayColors;
                        break;
                    case night:
                        currentColors = nightColors;
                        break;
                }
            } else {
                if (GameSettings.isNight) {
                    currentColors = nightColors;
                } else {
                    currentColors = dayColors;
                }
            }

            for (int i=0; i<themedActors.size; i++) {
                Actor t = themedActors.get(i);
                if (t instanceof NinePatchActor) {
                    t.setColor(currentColors.fill);
                } else if (t instanceof Image) {
                    t.setColor(currentColors.line);
                }
            }
        }

        /**
         * fill tints the card and line tints the dividers. The two ColorPair instances are reused
         * on every applyTheme call.
         */
        private class ColorPair {
            public ColorPair(Color fill, Color line) {
                this.fill = fill;
                this.line = line;
            }

            public Color fill;
            public Color line;
        }
    }
}
