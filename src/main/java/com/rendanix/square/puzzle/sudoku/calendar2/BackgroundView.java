/*
 * Builds and runs the settings panel that slides in from the right over a dimmed overlay. setup
 * creates the overlay, the panel, the header and the title, then calls buildRows, which stacks
 * toggle rows and option buttons bottom-up in a scrolling content group and places PanelBackdrop's
 * cards and separators behind the rows it groups. Each toggle flips a MainGame or app flag, saves
 * it to MainGame.gameData and refreshes the board or HUD at once. show slides the panel in; a tap
 * on the overlay slides it out, and dismiss then logs every setting and hands control back to the
 * board. The theme methods of the panel, the rows, the switches and the backdrop each pick night,
 * eye or day colors from GameSettings.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.board.SudokuBoard;
import com.rendanix.square.puzzle.sudoku.common.Analytics;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.Language;
import com.rendanix.square.puzzle.sudoku.common.Logger2;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.view.NinePatchActor;

import java.util.Arrays;

public class BackgroundView extends BaseDialog {
    /**
     * Width of the panel and its content group, and the distance the panel slides. A 384-wide row
     * centered in it gets (416 - 384) / 2 = 16 on each side.
     */
    public static float panelWidth = 416.0f;
    private SettingsRow highlightAreasRow;
    private SettingsRow highlightIdenticalRow;
    private SettingsRow highlightNotesButton;
    private SettingsRow mistakesLimitButton;
    private Label titleLabel;
    private Image panelBackground;
    public Image headerBackground;
    private Group panelGroup;
    private ScrollPane scrollPane;
    private Group contentGroup;
    public Image dimOverlay;
    private PanelBackdrop backdrop;
    private SettingsRow howToPlayButton;
    private SettingsRow statisticsButton;
    private SettingsRow historyButton;
    private SettingsRow soundEffectsRow;
    private SettingsRow screenTimeoutRow;
    private SettingsRow timerRow;
    private SettingsRow notificationRow;
    private SettingsRow numberFirstRow;
    private SettingsRow mistakesRow;
    private SettingsRow autoCheckRow;

    /**
     * Copied from panelWidth in setup; sizes the content group, the panel background, the header,
     * the title and the scroll pane.
     */
    private float headerWidth = 0.0f;
    /**
     * Snapshot of the logged settings in a fixed slot order, filled by logSettingStates.
     */
    private boolean[] settingStates = new boolean[11];

    public BackgroundView(MainGame app) {
        super(app);
    }


    /**
     * Plays the generic click and starts the slide-out; dismiss runs only when that slide ends.
     */
    private void closePanel() {
        sound.getLoader().playGeneric();
        animatePanel(false);
    }

    /**
     * Sends one analytics event per setting, after logFindSetting, and stores each value in its
     * slot of settingStates. Arrays.fill clears all 11 slots first, so no value from an earlier
     * call survives. dismiss calls this, so every close of the panel reports the values it closed
     * with.
     */
    public void logSettingStates(){
        Arrays.fill(settingStates, false);
        Analytics.logFindSetting();
        Analytics.logSetting("Number-First Input", MainGame.numberFirstInput);
        settingStates[0] = MainGame.numberFirstInput;
        Analytics.logSetting("Mistakes Limit", MainGame.showMistakes);
        settingStates[1] = MainGame.showMistakes;
        Analytics.logSetting("Auto-Check for Mistakes", MainGame.autoDetectErrors);
        settingStates[2] = MainGame.autoDetectErrors;
        Analytics.logSetting("Highlight Duplicates", MainGame.highlightDuplicates);
        settingStates[3] = MainGame.highlightDuplicates;
        Analytics.logSetting("Highlight Areas", MainGame.highlightAreas);
        settingStates[4] = MainGame.highlightAreas;
        Analytics.logSetting("Highlight Identical Numbers", MainGame.highlightIdenticalNumber);
        settingStates[5] = MainGame.highlightIdenticalNumber;
        Analytics.logSetting("Highlight Identical Notes", MainGame.highlightSameNumberAlt);
        settingStates[6] = MainGame.highlightSameNumberAlt;
        // The label "Auto Remove Notes" is paired with MainGame.isReady as it stands; slot 7 holds
        // the same value.
        Analytics.logSetting("Auto Remove Notes", MainGame.isReady);
        settingStates[7] = MainGame.isReady;
    }


    /**
     * Only the panel background, header, title and backdrop are recolored here. Rows keep the
     * colors they took in their constructors until buildRows rebuilds them. Handheld devices use
     * the three-way GameSettings.currentPeriod; others use only isNight.
     */
    public void applyTheme() {
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    panelBackground.setColor(0.10980392f, 0.10980392f, 0.11764706f, 1.0f);
                    headerBackground.setColor(ColorPalette.nightHeader);
                    titleLabel.getStyle().fontColor = new Color(0.7647059f, 0.7647059f, 0.79607844f, 1.0f);
                    break;
                case eye:
                    panelBackground.setColor(ColorPalette.eyeAccent);
                    headerBackground.setColor(ColorPalette.eyeAccent);
                    titleLabel.getStyle().fontColor = new Color(0.0f, 0.0f, 0.0f, 1.0f);
                    break;
                default:
                    panelBackground.setColor(0.972549f, 0.972549f, 0.9843137f, 1.0f);
                    headerBackground.setColor(Color.WHITE);
                    titleLabel.getStyle().fontColor = new Color(0.0f, 0.0f, 0.0f, 1.0f);
                    break;
            }
        } else if (GameSettings.isNight) {
            panelBackground.setColor(0.10980392f, 0.10980392f, 0.11764706f, 1.0f);
            headerBackground.setColor(ColorPalette.nightHeader);
            titleLabel.getStyle().fontColor = new Color(0.7647059f, 0.7647059f, 0.79607844f, 1.0f);
        } else {
            panelBackground.setColor(0.972549f, 0.972549f, 0.9843137f, 1.0f);
            headerBackground.setColor(Color.WHITE);
            titleLabel.getStyle().fontColor = new Color(0.0f, 0.0f, 0.0f, 1.0f);
        }
        // The backdrop is created only in buildRows, so this method needs buildRows to have run
        // first.
        backdrop.applyTheme();
    }

    @Override
    public void dismiss() {
        // Brings the board back, since the panel covered it while open.
        assets.showBoard();
        // Logs the settings as they stand when the panel closes.
        logSettingStates();
        // Clears the dialog stack's reference to this panel so it is no longer taken as the open
        // background dialog.
        dialogStack.background = null;
        // Pairs with gauge.saveProgress in show, so the gauge carries on from where it stopped.
        assets.inputController.gauge.resume();
        // Takes the panel off the stage; a later show needs it added again.
        remove();
    }

    @Override
    public void show() {
        // Pairs with gauge.resume in dismiss, so the gauge is held for as long as the panel is
        // open.
        assets.inputController.gauge.saveProgress();
        this.animatePanel(true);
        // The banner stays hidden while the panel is open.
        AdManager.instance.hideBanner();
    }

    @Override
    public void setup() {
        // The overlay covers the whole world. new Color(0) is RGBA8888 zero, i.e. transparent
        // black, so it starts invisible and animatePanel fades it to 0.6 alpha.
        this.dimOverlay = new Image(this.sound.rectangleBackground);
        this.dimOverlay.setColor(new Color(0));
        this.dimOverlay.setBounds(GameSettings.offsetX, GameSettings.offsetY, MainGame.worldWidth, MainGame.worldHeight);
        this.addActor((this.dimOverlay));
        // Taps that land outside the panel reach the overlay and close the panel; taps inside hit
        // the panel group, which is added later and so sits above.
        this.dimOverlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                BackgroundView.this.onBackdropTapped();
            }
        });
        // Added after the overlay, so it draws on top and is hit first.
        this.addActor(this.panelGroup = new Group());
        this.contentGroup = new Group();
        // The content group must have its width before buildRows, because centerInParent and the
        // backdrop card positions read it.
        this.contentGroup.setWidth(this.headerWidth = panelWidth);
        this.panelBackground = new Image(this.app.adManager.settingsDialogBg);
        // The panel background fills the full world height; the header and title sit in its top 64
        // units.
        this.panelBackground.setSize(this.headerWidth, this.app.viewport.getWorldHeight());
        this.panelGroup.addActor((this.panelBackground));
        this.headerBackground = new Image(this.sound.rectangleBackground);
        this.headerBackground.setSize(this.headerWidth, 64.0f);
        // Header band at the top of the panel: y = world height - 64.
        this.headerBackground.setPosition(0.0f, this.panelBackground.getHeight() - this.headerBackground.getHeight());
        this.panelGroup.addActor((this.headerBackground));
        // Rows and backdrop are built here, before the title exists; applyTheme further down needs
        // both.
        this.buildRows();
        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = FontCache.getInstance().getAccentFont();
        this.titleLabel = new Label(StringLoader.SettingsTexts.settingsTitle, titleStyle);
        // Title text drawn at about 0.29 of the accent font size.
        this.titleLabel.setFontScale(0.29166666f);
        this.titleLabel.setSize(this.headerWidth, 64.0f);
        // Align value 1 is libGDX center alignment.
        this.titleLabel.setAlignment(1);
        // Same top band as the header image, so the title sits centered on it.
        this.titleLabel.setPosition(0.0f, this.app.viewport.getWorldHeight() - this.titleLabel.getHeight());
        this.panelGroup.addActor((this.titleLabel));
        this.scrollPane = new ScrollPane(this.contentGroup, new ScrollPane.ScrollPaneStyle());
        // The scroll area reaches from the panel bottom up to the title's bottom edge, so content
        // scrolls below the header and never over it.
        this.scrollPane.setBounds(0.0f, 0.0f, this.headerWidth, this.titleLabel.getY());
        this.panelGroup.addActor((this.scrollPane));
        // Starts off-screen to the right; animatePanel slides it in.
        this.panelGroup.setPosition(this.app.viewport.getWorldWidth() + GameSettings.offsetX, GameSettings.offsetY);
        this.applyTheme();
    }

    // Rows are stacked bottom-up; rows placed without a 16px gap share one card.
    public void buildRows() {
        // Clearing first lets buildRows run again without stacking old rows and cards under new
        // ones.
        this.contentGroup.clearChildren();
        // This one title style is handed to every row built here, so each row's applyTheme writes
        // into the same shared fontColor.
        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = FontCache.getInstance().getSmallFont();
        titleStyle.fontColor = new Color(0.0f, 0.0f, 0.0f, 1.0f);
        // Description style shared by the rows that carry a description line.
        Label.LabelStyle descStyle = new Label.LabelStyle();
        descStyle.font = FontCache.getInstance().getSmallFont();
        descStyle.fontColor = new Color(0.7647059f, 0.7647059f, 0.79607844f, 1.0f);
        this.highlightAreasRow = new ToggleRow(this.sound.settingsBg, this.sound.highlightAreasIcon,
                StringLoader.SettingsTexts.highlightAreasLabel, StringLoader.SettingsTexts.highlightAreasDesc,
                titleStyle, descStyle, this.sound.switchBg, this.sound.switchEllipse);
        // The bottom row sits 48 units above the content bottom; every later row takes its y from
        // the one below.
        this.highlightAreasRow.setY(48.0f);
        ((ToggleRow) this.highlightAreasRow).setToggleOn(MainGame.highlightAreas);
        // Flips area highlighting, saves it and redraws the highlight of the selected cell.
        this.highlightAreasRow.setAction(new Runnable() {
            @Override
            public void run() {
                BackgroundView.this.sound.getLoader().playGeneric();
                MainGame.highlightAreas = !MainGame.highlightAreas;
                MainGame.gameData.putBoolean("isHightAreas", MainGame.highlightAreas).flush();
                SudokuBoard boardController = BackgroundView.this.assets.boardController;
                // Only a selected cell inside the 9 by 9 grid is refreshed; a row or column of -1
                // means no selection and is skipped.
                if (boardController.selectedRow >= 0 && boardController.selectedRow < 9 &&
                        boardController.selectedCol >= 0 && boardController.selectedCol < 9) {
                    boardController.updateCellHighlight(boardController.selectedRow, boardController.selectedCol);
                }
            }
        });
        this.contentGroup.addActor((this.highlightAreasRow));
        // centerInParent needs the parent set, so it always follows addActor.
        this.highlightAreasRow.centerInParent();
        // The title given here is replaced by reset, which runs at the end of buildRows.
        this.highlightNotesButton = new OptionButton(this.sound.settingsThreeBg, null,
                MainGame.highlightNoteBackground ? StringLoader.SettingsTexts.highlightNotesBackgroundLabel
                        : StringLoader.SettingsTexts.highlightNotesNumbersLabel,
                titleStyle, this.sound.arrowRight);
        // The 16-unit gap starts a new card; this button and the identical-numbers row above share
        // the fourth backdrop card.
        this.highlightNotesButton.setY(this.highlightAreasRow.getY() + this.highlightAreasRow.getHeight() + 16.0f);
        // Opens the next dialog through dialogStack.getMenu.
        this.highlightNotesButton.setAction(new Runnable() {
            @Override
            public void run() {
                BackgroundView.this.sound.getLoader().playGeneric();
                BackgroundView.this.dialogStack.getMenu();
            }
        });
        this.contentGroup.addActor((this.highlightNotesButton));
        this.highlightNotesButton.centerInParent();
        this.highlightIdenticalRow = new ToggleRow(this.sound.settingsOneBg, this.sound.highlightIdenticalIcon,
                StringLoader.SettingsTexts.highlightIdenticalLabel, StringLoader.SettingsTexts.highlightIdenticalDesc,
                titleStyle, descStyle, this.sound.switchBg, this.sound.switchEllipse);
        // No gap, so this row sits flush on the notes button inside the same card.
        this.highlightIdenticalRow.setY(this.highlightNotesButton.getY() + this.highlightNotesButton.getHeight());
        ((ToggleRow) this.highlightIdenticalRow).setToggleOn(MainGame.highlightIdenticalNumber);
        this.highlightIdenticalRow.setAction(new Runnable() {
            @Override
            public void run() {
                BackgroundView.this.sound.getLoader().playGeneric();
                // Both identical-number flags take the same new value, so they stay equal after
                // every tap of this row.
                boolean highlightIdenticalNumber = !MainGame.highlightIdenticalNumber;
                MainGame.highlightIdenticalNumber = highlightIdenticalNumber;
                MainGame.highlightSameNumberAlt = highlightIdenticalNumber;
                // The notes option is usable only while identical-number highlighting is on.
                BackgroundView.this.setNotesEnabled(MainGame.highlightIdenticalNumber);
                if (MainGame.highlightIdenticalNumber) {
                    // Passes GameScreen2.selectedCell + 1 to the board highlighter when turning
                    // on; turning off clears the highlights instead.
                    BackgroundView.this.assets.boardController.highlightSameNumber(GameScreen2.selectedCell + 1, true);
                } else {
                    BackgroundView.this.assets.boardController.clearHighlights();
                }
                MainGame.gameData.putBoolean("isHightlightIdenticalNumber", MainGame.highlightIdenticalNumber).flush();
                SudokuBoard boardController = BackgroundView.this.assets.boardController;
                // Re-runs the selection of the current cell so the new highlighting shows at once;
                // skipped when row or column is -1.
                if (boardController.selectedRow != -1 && boardController.selectedCol != -1) {
                    Logger2.debug("Settting", "即时响应的模拟点击");
                    SudokuBoard boardController2 = BackgroundView.this.assets.boardController;
                    boardController2.selectCellInternal(boardController2.selectedRow, boardController2.selectedCol, false, true);
                }
                // When turning off, drops the highlighted flag on every cell of assets.cells, not
                // just the visible highlight.
                if (!MainGame.highlightIdenticalNumber) {
                    for (int i = 0; i < BackgroundView.this.assets.cells.length; ++i) {
                        for (int j = 0; j < BackgroundView.this.assets.cells[i].length; ++j) {
                            BackgroundView.this.assets.cells[i][j].highlighted = false;
                        }
                    }
                }
            }
        });
        this.contentGroup.addActor((this.highlightIdenticalRow));
        this.highlightIdenticalRow.centerInParent();
        this.autoCheckRow = new ToggleRow(this.sound.settingsBg, this.sound.autoCheckMistakesIcon,
                StringLoader.SettingsTexts.autoCheckLabel, titleStyle, this.sound.switchBg, this.sound.switchEllipse);
        // Gap of 16, so this row stands alone on its own background.
        this.autoCheckRow.setY(this.highlightIdenticalRow.getY() + this.highlightIdenticalRow.getHeight() + 16.0f);
        ((ToggleRow) this.autoCheckRow).setToggleOn(MainGame.autoDetectErrors);
        this.autoCheckRow.setAction(new Runnable() {
            @Override
            public void run() {
                BackgroundView.this.sound.getLoader().playGeneric();
                // Both flags flip together, so they stay paired only as long as they started
                // equal.
                MainGame.autoDetectErrors = !MainGame.autoDetectErrors;
                MainGame.highlightDuplicates = !MainGame.highlightDuplicates;
                // This put is not flushed by itself; the flush on the next line writes both
                // values.
                MainGame.gameData.putBoolean("isHightDuplicates", MainGame.highlightDuplicates);
                MainGame.gameData.putBoolean("isAutDetectionError", MainGame.autoDetectErrors).flush();
                // Cell states and the score text are redrawn to match the new checking mode.
                BackgroundView.this.assets.boardController.refreshCellStates();
                BackgroundView.this.assets.inputController.updateScoreText();
                SudokuBoard boardController = BackgroundView.this.assets.boardController;
                // With a selected cell, its highlight is cleared and rebuilt under the new mode.
                if (boardController.selectedRow != -1 && boardController.selectedCol != -1) {
                    Logger2.debug("Settting", "即时响应的模拟点击");
                    BackgroundView.this.assets.boardController.clearHighlights();
                    SudokuBoard boardController2 = BackgroundView.this.assets.boardController;
                    boardController2.updateCellHighlight(boardController2.selectedRow, boardController2.selectedCol);
                }
            }
        });
        this.contentGroup.addActor((this.autoCheckRow));
        this.autoCheckRow.centerInParent();
        // Passes a null title; reset fills it from mistakesLimitFormat and app.errorLimit.
        this.mistakesLimitButton = new OptionButton(this.sound.settingsThreeBg, null, null,
                titleStyle, this.sound.arrowRight);
        // The 16 gap starts the third card, shared with the mistakes row above.
        this.mistakesLimitButton.setY(this.autoCheckRow.getY() + this.autoCheckRow.getHeight() + 16.0f);
        // Opens the next dialog through dialogStack.getHud.
        this.mistakesLimitButton.setAction(new Runnable() {
            @Override
            public void run() {
                BackgroundView.this.sound.getLoader().playGeneric();
                BackgroundView.this.dialogStack.getHud();
            }
        });
        this.contentGroup.addActor((this.mistakesLimitButton));
        this.mistakesLimitButton.centerInParent();
        this.mistakesRow = new ToggleRow(this.sound.settingsOneBg, this.sound.mistakesLimitIcon,
                StringLoader.SettingsTexts.mistakesLimitLabel, titleStyle, this.sound.switchBg, this.sound.switchEllipse);
        // No gap: stacks directly on the limit button inside the third card.
        this.mistakesRow.setY(this.mistakesLimitButton.getY() + this.mistakesLimitButton.getHeight());
        ((ToggleRow) this.mistakesRow).setToggleOn(MainGame.showMistakes);
        this.mistakesRow.setAction(new Runnable() {
            @Override
            public void run() {
                BackgroundView.this.sound.getLoader().playGeneric();
                // Flips the mistakes limit and saves it under "isMistake".
                MainGame.showMistakes = !MainGame.showMistakes;
                MainGame.gameData.putBoolean("isMistake", MainGame.showMistakes).flush();
                // Turning the limit on while auto-check is off plays the auto-check switch.
                // animateToggle runs that row's callback, so autoDetectErrors and
                // highlightDuplicates flip and are saved exactly as on a tap.
                if (MainGame.showMistakes) {
                    if (!MainGame.autoDetectErrors) {
                        ((ToggleRow)BackgroundView.this.autoCheckRow).playToggleAnimation();
                    }
                }
                // With the limit on, the auto-check row is dimmed and untouchable and the limit
                // button usable; with it off, the reverse.
                BackgroundView.this.setAutoCheckEnabled(MainGame.showMistakes);
                if (MainGame.showMistakes) {
                    // On turning the limit on, gameSubMode is clamped below errorLimit: with
                    // errorLimit 3 and gameSubMode 4 it becomes 2. Values already below the limit
                    // are left alone.
                    if (MainGame.gameSubMode >= BackgroundView.this.app.errorLimit) {
                        MainGame.gameSubMode = BackgroundView.this.app.errorLimit - 1;
                    }
                }
                BackgroundView.this.assets.boardController.refreshCellStates();
                BackgroundView.this.assets.inputController.updateScoreText();
            }
        });
        this.contentGroup.addActor((this.mistakesRow));
        this.mistakesRow.centerInParent();
        this.numberFirstRow = new ToggleRow(this.sound.settingsBg, this.sound.numberFirstIcon,
                StringLoader.SettingsTexts.numberFirstInputLabel, StringLoader.SettingsTexts.numberFirstInputDesc,
                titleStyle, descStyle, this.sound.switchBg, this.sound.switchEllipse);
        // Gap of 16, so number-first input stands on its own.
        this.numberFirstRow.setY(this.mistakesRow.getY() + this.mistakesRow.getHeight() + 16.0f);
        ((ToggleRow) this.numberFirstRow).setToggleOn(MainGame.numberFirstInput);
        this.numberFirstRow.setAction(new Runnable() {
            @Override
            public void run() {
                BackgroundView.this.sound.getLoader().playGeneric();
                // Branches on the value before the flip. Turning off closes the number panel,
                // hides cornerAnim and refreshes the number buttons with false; turning on resets
                // boardController.pendingRows to -1.
                if (MainGame.numberFirstInput) {
                    GameScreen2.isNumberPanelOpen = false;
                    BackgroundView.this.assets.cornerAnim.setVisible(false);
                    BackgroundView.this.assets.refreshNumberButtons(false);
                } else {
                    BackgroundView.this.assets.boardController.pendingRows = -1;
                }
                // The flip comes after the branch because the branch reads the old value.
                MainGame.numberFirstInput = !MainGame.numberFirstInput;
                MainGame.gameData.putBoolean("isNumfirst", MainGame.numberFirstInput).flush();
                // Digit buttons are redrawn for the new input mode.
                BackgroundView.this.assets.boardController.updateDigitButtons();
            }
        });
        this.contentGroup.addActor((this.numberFirstRow));
        this.numberFirstRow.centerInParent();
        this.notificationRow = new ToggleRow(this.sound.settingsThreeBg, this.sound.notificationIcon,
                StringLoader.SettingsTexts.notificationLabel, titleStyle, this.sound.switchBg, this.sound.switchEllipse);
        // Starts the second card, which spans notification, timer, screen timeout and sound
        // effects, with no gaps between them.
        this.notificationRow.setY(this.numberFirstRow.getY() + this.numberFirstRow.getHeight() + 16.0f);
        ((ToggleRow) this.notificationRow).setToggleOn(this.app.receiveNotify);
        this.notificationRow.setAction(new Runnable() {
            @Override
            public void run() {
                BackgroundView.this.sound.getLoader().playGeneric();
                // Flips app.receiveNotify and saves it under "isRecive".
                boolean receiveNotify = !BackgroundView.this.app.receiveNotify;
                BackgroundView.this.app.receiveNotify = receiveNotify;
                MainGame.gameData.putBoolean("isRecive", receiveNotify).flush();
            }
        });
        this.contentGroup.addActor((this.notificationRow));
        this.notificationRow.centerInParent();
        this.timerRow = new ToggleRow(this.sound.settingsTwoBg, this.sound.timerIcon,
                StringLoader.SettingsTexts.timerLabel, titleStyle, this.sound.switchBg, this.sound.switchEllipse);
        // No gap: second row of the second card.
        this.timerRow.setY(this.notificationRow.getY() + this.notificationRow.getHeight());
        ((ToggleRow) this.timerRow).setToggleOn(this.app.timerEnabled);
        this.timerRow.setAction(new Runnable() {
            @Override
            public void run() {
                BackgroundView.this.sound.getLoader().playGeneric();
                boolean timerEnabled = !BackgroundView.this.app.timerEnabled;
                BackgroundView.this.app.timerEnabled = timerEnabled;
                MainGame.gameData.putBoolean("isTimer", timerEnabled).flush();
                // The gauge is shown only while the timer is on, and the left icon is refreshed to
                // match.
                BackgroundView.this.assets.inputController.gauge.setVisible(BackgroundView.this.app.timerEnabled);
                BackgroundView.this.assets.inputController.updateLeftIcon();
            }
        });
        this.contentGroup.addActor((this.timerRow));
        this.timerRow.centerInParent();
        this.screenTimeoutRow = new ToggleRow(this.sound.settingsTwoBg, this.sound.screenTimeoutIcon,
                StringLoader.SettingsTexts.screenTimeoutLabel, titleStyle, this.sound.switchBg, this.sound.switchEllipse);
        // No gap: third row of the second card.
        this.screenTimeoutRow.setY(this.timerRow.getY() + this.timerRow.getHeight());
        ((ToggleRow) this.screenTimeoutRow).setToggleOn(this.app.screenTimeout);
        this.screenTimeoutRow.setAction(new Runnable() {
            @Override
            public void run() {
                BackgroundView.this.sound.getLoader().playGeneric();
                boolean screenTimeout = !BackgroundView.this.app.screenTimeout;
                BackgroundView.this.app.screenTimeout = screenTimeout;
                MainGame.gameData.putBoolean("isScreenTimeout", screenTimeout).flush();
                // After saving the new value, AdManager.instance.release is called.
                AdManager.instance.release();
            }
        });
        this.contentGroup.addActor((this.screenTimeoutRow));
        this.screenTimeoutRow.centerInParent();
        this.soundEffectsRow = new ToggleRow(this.sound.settingsOneBg, this.sound.soundIcon,
                StringLoader.SettingsTexts.soundEffectsLabel, titleStyle, this.sound.switchBg, this.sound.switchEllipse);
        // No gap: top row of the second card.
        this.soundEffectsRow.setY(this.screenTimeoutRow.getY() + this.screenTimeoutRow.getHeight());
        ((ToggleRow) this.soundEffectsRow).setToggleOn(this.app.soundEffects);
        this.soundEffectsRow.setAction(new Runnable() {
            @Override
            public void run() {
                BackgroundView.this.sound.getLoader().playGeneric();
                boolean soundEffects = !BackgroundView.this.app.soundEffects;
                BackgroundView.this.app.soundEffects = soundEffects;
                MainGame.gameData.putBoolean("isSoundEffects", soundEffects).flush();
            }
        });
        this.contentGroup.addActor((this.soundEffectsRow));
        this.soundEffectsRow.centerInParent();
        // With app.hasHistory set there is no history button; statistics and how-to-play each
        // stand alone, with 16 gaps.
        if (this.app.hasHistory) {
            this.statisticsButton = new OptionButton(this.sound.settingsBg, this.sound.statisticsIcon,
                    StringLoader.SettingsTexts.statisticsLabel, titleStyle, this.sound.arrowRight);
            this.statisticsButton.setY(this.soundEffectsRow.getY() + this.soundEffectsRow.getHeight() + 16.0f);
            this.statisticsButton.setAction(new Runnable() {
                @Override
                public void run() {
                    BackgroundView.this.sound.getLoader().playGeneric();
                    BackgroundView.this.dialogStack.getResult();
                }
            });
            this.contentGroup.addActor((this.statisticsButton));
            this.statisticsButton.centerInParent();
            this.howToPlayButton = new OptionButton(this.sound.settingsBg, this.sound.howToPlayIcon,
                    StringLoader.SettingsTexts.howToPlayLabel, titleStyle, this.sound.arrowRight);
            this.howToPlayButton.setY(this.statisticsButton.getY() + this.statisticsButton.getHeight() + 16.0f);
            this.howToPlayButton.setAction(new Runnable() {
                @Override
                public void run() {
                    BackgroundView.this.sound.getLoader().playGeneric();
                    BackgroundView.this.dialogStack.getBanner();
                }
            });
            this.contentGroup.addActor((this.howToPlayButton));
            this.howToPlayButton.centerInParent();
        } else {
            // Without history, a history button is added; it shares the first card with the
            // statistics button placed above it.
            this.historyButton = new OptionButton(this.sound.settingsThreeBg, this.sound.historyIcon,
                    StringLoader.SettingsTexts.historyLabel, titleStyle, this.sound.arrowRight) {
                @Override
                public void applyTheme() {
                    // super sets the row colors first; then the icon is tinted from currentPeriod
                    // alone, with no handheld check: nightAccent at night, black otherwise.
                    // SettingsRow's constructor runs this after the icon is created.
                    super.applyTheme();
                    switch (GameSettings.currentPeriod) {
                        case night:
                            this.icon.setColor(ColorPalette.nightAccent);
                            return;
                        default:
                            this.icon.setColor(Color.BLACK);
                    }
                }
            };
            this.historyButton.setY(this.soundEffectsRow.getY() + this.soundEffectsRow.getHeight() + 16.0f);
            this.historyButton.setAction(new Runnable() {
                @Override
                public void run() {
                    BackgroundView.this.sound.getLoader().playGeneric();
                    BackgroundView.this.dialogStack.getHeader();
                }
            });
            this.contentGroup.addActor((this.historyButton));
            this.historyButton.centerInParent();
            this.statisticsButton = new OptionButton(this.sound.settingsOneBg, this.sound.statisticsIcon,
                    StringLoader.SettingsTexts.statisticsLabel, titleStyle, this.sound.arrowRight);
            // No gap: statistics sits on the history button inside the first card.
            this.statisticsButton.setY(this.historyButton.getY() + this.historyButton.getHeight());
            this.statisticsButton.setAction(new Runnable() {
                @Override
                public void run() {
                    BackgroundView.this.sound.getLoader().playGeneric();
                    BackgroundView.this.dialogStack.getResult();
                }
            });
            this.contentGroup.addActor((this.statisticsButton));
            this.statisticsButton.centerInParent();
            this.howToPlayButton = new OptionButton(this.sound.settingsBg, this.sound.howToPlayIcon,
                    StringLoader.SettingsTexts.howToPlayLabel, titleStyle, this.sound.arrowRight);
            // Gap of 16: how-to-play stands alone at the top in both branches.
            this.howToPlayButton.setY(this.statisticsButton.getY() + this.statisticsButton.getHeight() + 16.0f);
            this.howToPlayButton.setAction(new Runnable() {
                @Override
                public void run() {
                    BackgroundView.this.sound.getLoader().playGeneric();
                    BackgroundView.this.dialogStack.getBanner();
                }
            });
            this.contentGroup.addActor((this.howToPlayButton));
            this.howToPlayButton.centerInParent();
        }
        // Content height is the top of the last row plus 16, which sets the scroll extent: a
        // how-to-play row at y 900 with height 60 gives 976.
        this.contentGroup.setHeight(this.howToPlayButton.getY() + this.howToPlayButton.getHeight() + 16.0f);
        // Built only after every row has its final y and height, since the cards and separators
        // are placed from them.
        this.backdrop = new PanelBackdrop();
        // Fills the titles that depend on errorLimit and highlightNoteBackground.
        this.reset();
        // Enable states are applied last, so freshly built rows match the current flags.
        this.setAutoCheckEnabled(MainGame.showMistakes);
        this.setNotesEnabled(MainGame.highlightIdenticalNumber);
    }

    /**
     * Refreshes the two titles that show a chosen value; call it after errorLimit or
     * highlightNoteBackground changes. The limit title is String.format of mistakesLimitFormat
     * with app.errorLimit.
     */
    public void reset() {
        this.mistakesLimitButton.setTitle(String.format(StringLoader.SettingsTexts.mistakesLimitFormat, app.errorLimit));
        if (MainGame.highlightNoteBackground) {
            this.highlightNotesButton.setTitle(StringLoader.SettingsTexts.highlightNotesBackgroundDesc);
        } else {
            this.highlightNotesButton.setTitle(StringLoader.SettingsTexts.highlightNotesNumbersDesc);
        }
    }

    /**
     * fadeOverlayOut gets no callback; closePanel then slides the panel out, and dismiss follows
     * when the slide ends.
     */
    public void onBackdropTapped() {
        this.assets.fadeOverlayOut(null);
        this.closePanel();
    }


    /**
     * The notes button is usable only while identical-number highlighting is on.
     */
    public void setNotesEnabled(boolean enabled) {
        this.highlightNotesButton.setRowEnabled(enabled);
    }

    public void animatePanel(boolean show) {
        // Actions are cleared first so a reversal mid-slide starts from the current position
        // rather than running both moves at once.
        this.panelGroup.clearActions();
        this.dimOverlay.clearActions();
        if (show) {
            MoveToAction moveIn = Actions.action(MoveToAction.class);
            // Slides so the panel's right edge meets the world's right edge: with world width 720
            // and offsetX 0 the panel ends at x 304.
            moveIn.setPosition(this.app.viewport.getWorldWidth() + GameSettings.offsetX - panelWidth, GameSettings.offsetY);
            moveIn.setDuration(0.2f);
            this.panelGroup.addAction(moveIn);
            // Fades the overlay to 0.6 alpha over the same 0.2 seconds as the slide.
            this.dimOverlay.addAction(Actions.alpha(0.6f, 0.2f, Interpolation.circleIn));
        } else {
            MoveToAction moveOut = Actions.action(MoveToAction.class);
            moveOut.setPosition(this.app.viewport.getWorldWidth() + GameSettings.offsetX, GameSettings.offsetY);
            moveOut.setDuration(0.2f);
            // dismiss runs only after the slide-out ends, because the sequence chains it behind
            // the move. The overlay fade runs alongside on its own actor.
            RunnableAction dismissAction = Actions.action(RunnableAction.class);
            dismissAction.setRunnable(new Runnable() {
                @Override
                public void run() {
                    BackgroundView.this.dismiss();
                }
            });
            SequenceAction sequenceAction = Actions.action(SequenceAction.class);
            sequenceAction.addAction(moveOut);
            sequenceAction.addAction(dismissAction);
            this.panelGroup.addAction(sequenceAction);
            this.dimOverlay.addAction(Actions.alpha(0.0f, 0.2f, Interpolation.circleIn));
        }
    }

    // The auto-check row is only usable while the mistakes limit is off; the limit button only while it is on.
    public void setAutoCheckEnabled(boolean enabled) {
        // The parameter arrives as the mistakes-limit flag and is inverted: limit on disables
        // auto-check and enables the limit button.
        enabled = !enabled;
        this.autoCheckRow.setRowEnabled(enabled);
        this.mistakesLimitButton.setRowEnabled(!enabled);
    }


    /**
     * A tappable row with an optional right arrow; taps run the action set through setAction, and
     * the background is tinted while pressed.
     */
    public static class OptionButton extends SettingsRow {
        /**
         * Pressed-state fills for OptionButton. applyTheme picks one per theme.
         */
        protected static final ButtonColor dayFill = new ButtonColor(new Color(0.92941177f, 0.92941177f, 0.9607843f, 1.0f));
        protected static final ButtonColor nightFill = new ButtonColor(new Color(0.2509804f, 0.2509804f, 0.29803923f, 1.0f));
        /**
         * The eye-theme pressed fill is a copy of ColorPalette.nightGreen.
         */
        protected static final ButtonColor eyeFill = new ButtonColor(new Color(ColorPalette.nightGreen));
        protected OptionButton.ButtonClickListener clickListener;
        protected ButtonColor activeFill;
        /**
         * Null when no arrow region is given.
         */
        protected Image arrowImage;

        public OptionButton(TextureRegion backgroundRegion, TextureRegion iconRegion, String title, Label.LabelStyle style, TextureRegion arrowRegion) {
            // Title-only form: no description and no description style.
            this(backgroundRegion, iconRegion, title, null, style, null, arrowRegion);
        }

        private void installClickHandler() {
            // The listener is kept in a field so setAction can reach it; it exists only once the
            // constructor has finished.
            this.addListener(this.clickListener = new OptionButton.ButtonClickListener());
        }

        /**
         * SettingsRow's constructor calls this override before OptionButton's constructor body runs,
         * so activeFill is already set when the row is built. That only holds while activeFill has
         * no field initializer. Adding one, even "= null", would overwrite the value after the
         * super call, and touchDown would then dereference a null fill.
         */
        @Override
        public void applyTheme() {
            // super sets rowColors and the background before the pressed fill is chosen.
            super.applyTheme();
            // Handheld devices pick from the three periods; others go by isNight only and never
            // use eyeFill.
            if (MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    case night:
                        this.activeFill = OptionButton.nightFill;
                        return;
                    case eye:
                        this.activeFill = OptionButton.eyeFill;
                        return;
                    default:
                        this.activeFill = OptionButton.dayFill;
                        return;
                }
            } else if (GameSettings.isNight) {
                this.activeFill = OptionButton.nightFill;
            } else {
                this.activeFill = OptionButton.dayFill;
            }
        }

        @Override
        public void setAction(Runnable action) {
            // Needs the click listener installed, so only call it after construction.
            this.clickListener.setAction(action);
        }


        /**
         * Holds one pressed-state color.
         */
        private static class ButtonColor {
            public Color color;

            public ButtonColor(Color color) {
                this.color = color;
            }
        }

        public OptionButton(TextureRegion backgroundRegion, TextureRegion iconRegion, String title, String description, Label.LabelStyle style, Label.LabelStyle descStyle, TextureRegion arrowRegion) {
            super(backgroundRegion, iconRegion, title, description, style, descStyle);
            // A description is narrowed to row width minus 115 (269 for a 384 row) and shrunk;
            // layoutDescription then recomputes heights for the new wrap.
            if (this.descLabel != null) {
                this.descLabel.setFontScale(0.18055555f);
                this.descLabel.setWidth((this.getWidth() - 115.0f));
                this.layoutDescription();
            }
            if (arrowRegion != null) {
                (this.arrowImage = new Image(arrowRegion)).setScale(0.5f);
                // The arrow is drawn at half scale at x 340 and centered vertically: y = (row
                // height - arrow height * 0.5) / 2.
                this.arrowImage.setPosition(340.0f, (this.getHeight() - this.arrowImage.getHeight() * this.arrowImage.getScaleY()) / 2.0f);
                this.addActor(this.arrowImage);
            }
            // Installed last, after the arrow, so the listener sits on the finished row.
            this.installClickHandler();
        }

        // Tints the row background while pressed.
        private class ButtonClickListener extends ClickListener {
            /**
             * Null until setAction is called.
             */
            private Runnable action;

            public void setAction(Runnable action) {
                this.action = action;
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // With no action set, a click does nothing.
                if (this.action != null) {
                    this.action.run();
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Tints the row background with the pressed fill for as long as the touch is held.
                OptionButton.this.background.setColor(OptionButton.this.activeFill.color);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Restores the theme background after super.touchUp, which has already fired
                // clicked for a release inside the row.
                OptionButton.this.background.setColor(OptionButton.this.rowColors.background);
            }
        }
    }

    /**
     * A row with an on/off switch at its right edge; the row action runs when the switch flips.
     */
    private static class ToggleRow extends SettingsRow {
        private ToggleSwitch toggle;

        public ToggleRow(TextureRegion backgroundRegion, TextureRegion iconRegion, String title, Label.LabelStyle style, TextureRegion trackRegion, TextureRegion knobRegion) {
            // Title-only form: no description and no description style.
            this(backgroundRegion, iconRegion, title, null, style, null, trackRegion, knobRegion);
        }

        @Override
        public void setAction(Runnable action) {
            // The action goes to the switch; the row itself has no listener, so only touches on
            // the switch toggle it.
            this.toggle.setOnToggle(action);
        }

        @Override
        public void setRowEnabled(boolean enabled) {
            // super dims the labels and icon and makes the row untouchable; the switch is dimmed
            // to half alpha as well.
            super.setRowEnabled(enabled);
            if (enabled) {
                this.toggle.getColor().a = 1.0f;
            } else {
                this.toggle.getColor().a = 0.5f;
            }
        }

        public void playToggleAnimation() {
            // Runs the row's callback too, since animateToggle calls onToggle.
            this.toggle.animateToggle();
        }

        public void setToggleOn(boolean on) {
            // Sets the state and snaps the knob with no animation and without running the
            // callback.
            this.toggle.setOn(on);
        }

        public ToggleRow(TextureRegion backgroundRegion, TextureRegion iconRegion, String title, String description, Label.LabelStyle style, Label.LabelStyle descStyle, TextureRegion trackRegion, TextureRegion knobRegion) {
            super(backgroundRegion, iconRegion, title, description, style, descStyle);
            (this.toggle = new ToggleSwitch(trackRegion, knobRegion)).setScale(0.5f);
            // The switch is drawn at half scale at x 316 and centered vertically.
            this.toggle.setPosition(316.0f, (this.getHeight() - this.toggle.getHeight() * this.toggle.getScaleY()) / 2.0f);
            this.addActor(this.toggle);
        }
    }

    /**
     * Track and knob pair that animates between off (knob left) and on (knob right).
     */
    private static class ToggleSwitch extends Group {
        private Image track;
        private Image knob;
        private Runnable onToggle;
        /**
         * Current state; animateToggle flips it only after the callback has run.
         */
        private boolean on;
        private final SwitchColors dayColors;
        private final SwitchColors nightColors;
        /**
         * Chosen by applyTheme from dayColors or nightColors.
         */
        private SwitchColors activeColors;

        public ToggleSwitch(TextureRegion trackRegion, TextureRegion knobRegion) {
            this.on = false;
            // Day colors: on track, off track, knob.
            this.dayColors = new SwitchColors(new Color(0.1254902f, 0.78039217f, 0.30980393f, 1.0f), new Color(0.88235295f, 0.88235295f, 0.9137255f, 1.0f), new Color(1.0f, 1.0f, 1.0f, 1.0f));
            this.nightColors = new SwitchColors(ColorPalette.secondaryText, ColorPalette.mutedText, ColorPalette.mutedText);
            Color color = ColorPalette.nightTitleText;
            Color color2 = ColorPalette.eyeAccent;
            Color color3 = ColorPalette.eyeAccent;
            this.track = new Image(trackRegion);
            this.addActor(this.track);
            this.knob = new Image(knobRegion);
            this.addActor(this.knob);
            // on is still false here, so the knob goes to (8, 8) and the group width, still unset,
            // is not read.
            this.layoutKnob();
            this.setSize(this.track.getWidth(), this.track.getHeight());
            // touchDown returns true so the switch receives the touchUp, and each touchUp after a
            // touchDown on the switch toggles it.
            this.addListener(new ClickListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    ToggleSwitch.this.animateToggle();
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }
            });
        }

        /**
         * Places the knob for the current state: on puts it 8 in from the right edge, off at (8,
         * 8); then recolors.
         */
        private void layoutKnob() {
            if (this.on) {
                this.knob.setPosition(this.getWidth() - this.knob.getWidth() - 8.0f, 8.0f);
            } else {
                this.knob.setPosition(8.0f, 8.0f);
            }
            // The track color depends on the state, so the switch is recolored after every
            // placement.
            this.applyTheme();
        }

        public void applyTheme() {
            // On handheld devices only night gets its own colors; the eye period falls back to the
            // day colors.
            if (MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    case night:
                        this.activeColors = this.nightColors;
                        break;
                    default:
                        this.activeColors = this.dayColors;
                        break;
                }
            } else if (GameSettings.isNight) {
                this.activeColors = this.nightColors;
            } else {
                this.activeColors = this.dayColors;
            }
            if (this.on) {
                this.track.setColor(this.activeColors.onTrack);
            } else {
                this.track.setColor(this.activeColors.offTrack);
            }
            this.knob.setColor(this.activeColors.knob);
        }

        // Runs the callback before flipping, so it sees the previous state.
        public void animateToggle() {
            // Both actions are added before their end values are set; those are filled in below
            // from the state before the flip.
            this.track.clearActions();
            ColorAction colorAction = Actions.action(ColorAction.class);
            colorAction.setDuration(0.1f);
            this.track.addAction(colorAction);
            this.knob.clearActions();
            MoveToAction moveToAction = Actions.action(MoveToAction.class);
            moveToAction.setDuration(0.1f);
            this.knob.addAction(moveToAction);
            // The callback sees the old state, so code that reads the flag inside it reads the
            // value before this toggle.
            if (this.onToggle != null) {
                this.onToggle.run();
            }
            if (this.on) {
                colorAction.setEndColor(this.activeColors.offTrack);
                moveToAction.setPosition(8.0f, 8.0f);
            } else {
                colorAction.setEndColor(this.activeColors.onTrack);
                // Target x = switch width - scaled knob width - 8, the knob's on position.
                moveToAction.setPosition(this.getWidth() - this.knob.getWidth() * this.knob.getScaleX() - 8.0f, 8.0f);
            }
            this.on = !this.on;
        }

        public void setOnToggle(Runnable onToggle) {
            this.onToggle = onToggle;
        }

        /**
         * Used when a row is built to show the saved setting.
         */
        public void setOn(boolean on) {
            this.on = on;
            this.layoutKnob();
        }

        /**
         * On-track, off-track and knob colors of one theme.
         */
        private class SwitchColors {
            Color onTrack;
            Color offTrack;
            Color knob;

            public SwitchColors(Color onColor, Color offColor, Color knobColor) {
                this.onTrack = onColor;
                this.offTrack = offColor;
                this.knob = knobColor;
            }
        }
    }

    /**
     * Base of every panel row: a 384-wide group with title, optional description and icon, a
     * half-scale nine-patch background, and enabled and dimmed label styles.
     */
    public abstract static class SettingsRow extends Group {
        private static final RowColors dayRowColors = new RowColors(new Color(1.0f, 1.0f, 1.0f, 1.0f), new Color(0.0f, 0.0f, 0.0f, 1.0f), new Color(-1010578433));
        private static final RowColors nightRowColors = new RowColors(new Color(0.17254902f, 0.17254902f, 0.18039216f, 1.0f),
                new Color(0.88235295f, 0.88235295f, 0.9137255f, 1.0f), new Color(0.63529414f, 0.63529414f, 0.7058824f, 1.0f));
        /**
         * Eye row colors are copies of palette colors, so tinting them leaves the palette
         * untouched.
         */
        private static final RowColors eyeRowColors = new RowColors(new Color(ColorPalette.eyeAccent), new Color(Color.BLACK), new Color(ColorPalette.mutedText));
        /**
         * The row colors chosen by the last applyTheme; OptionButton restores its background from
         * them after a press.
         */
        protected RowColors rowColors;
        private Label.LabelStyle titleStyle;
        private Label.LabelStyle descStyle;
        /**
         * Dimmed styles share the fonts of the normal ones; applyTheme gives them the theme colors
         * at half alpha.
         */
        private Label.LabelStyle dimTitleStyle;
        private Label.LabelStyle dimDescStyle;
        protected Label titleLabel;
        protected Label descLabel;
        protected NinePatchActor background;
        protected Image icon;

        public SettingsRow(TextureRegion backgroundRegion, TextureRegion iconRegion, String title, String description, Label.LabelStyle style, Label.LabelStyle descStyle) {
            // Fixed row width; every height below follows from the labels.
            this.setWidth(384.0f);
            this.titleStyle = style;
            this.descStyle = descStyle;
            this.dimTitleStyle = new Label.LabelStyle();
            this.dimDescStyle = new Label.LabelStyle();
            this.dimTitleStyle.font = style.font;
            if (descStyle != null) {
                this.dimDescStyle.font = descStyle.font;
            }
            // Title-only rows: row height is the title's preferred height plus 42.
            if (description == null) {
                (this.titleLabel = new Label(title, this.titleStyle)).setFontScale(0.2638889f);
                this.titleLabel.setSize(this.titleLabel.getPrefWidth(), this.titleLabel.getPrefHeight() + 42.0f);
                this.titleLabel.setAlignment(1, 12);
                if (iconRegion == null) {
                    this.titleLabel.setX(48.0f);
                } else {
                    this.titleLabel.setX(48.0f);
                }
                this.addActor(this.titleLabel);
                // The row height comes from the title label alone.
                this.setHeight(this.titleLabel.getHeight());
            } else {
                (this.titleLabel = new Label(title, this.titleStyle)).setFontScale(0.2638889f);
                this.titleLabel.setSize(this.titleLabel.getPrefWidth(), this.titleLabel.getPrefHeight());
                this.titleLabel.setAlignment(12);
                this.addActor(this.titleLabel);
                (this.descLabel = new Label(description, this.descStyle)).setFontScale(0.22222222f);
                // The description wraps at 252 units.
                this.descLabel.setWrap(true);
                this.descLabel.setWidth(252.0f);
                this.descLabel.setHeight(this.descLabel.getPrefHeight());
                this.descLabel.setAlignment(10);
                this.addActor(this.descLabel);
                // Description 16 above the row bottom, title above it with a gap of 4, or 6 for
                // Japanese; height adds 32 for padding. With description 40 and title 30: 30 + 40
                // + 4 + 32 = 106.
                this.descLabel.setPosition(48.0f, 16.0f);
                this.titleLabel.setPosition(48.0f, this.descLabel.getY() + this.descLabel.getHeight() + (MainGame.language == Language.JAPANESE ? 6 : 4));
                this.setHeight(this.titleLabel.getHeight() + this.descLabel.getHeight() + 4.0f + 32.0f);
            }
            // The nine-patch is drawn at half scale, hence the doubled size.
            (this.background = new NinePatchActor(backgroundRegion, 23, 23, 23, 23)).setSize(this.getWidth() * 2.0f, this.getHeight() * 2.0f);
            this.addActor(this.background);
            // Sent to the back so labels and icon draw over it.
            this.background.toBack();
            // Its bounds are twice the drawn card, reaching over the next row; taps go to the row.
            this.background.setTouchable(Touchable.disabled);
            if (iconRegion != null) {
                (this.icon = new Image(iconRegion)).setScale(0.5f);
                // The icon is drawn at half scale at x 12, centered vertically.
                this.icon.setPosition(12.0f, (this.getHeight() - this.icon.getHeight() * this.icon.getScaleY()) / 2.0f);
                this.addActor(this.icon);
            }
            // The background must exist before this call because applyTheme colors it; subclass
            // overrides run here too.
            this.applyTheme();
        }


        /**
         * Picks the row colors and writes them into the label styles. The title style may be
         * shared with other rows, so the last row themed sets its color.
         */
        public void applyTheme() {
            if (MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    case night:
                        this.rowColors = nightRowColors;
                        break;
                    case eye:
                        this.rowColors = eyeRowColors;
                        break;
                    default:
                        this.rowColors = dayRowColors;
                        break;
                }
            } else if (GameSettings.isNight) {
                this.rowColors = nightRowColors;
            } else {
                this.rowColors = dayRowColors;
            }
            this.background.setColor(this.rowColors.background);
            this.titleStyle.fontColor = this.rowColors.titleColor;
            // Works on a copy so halving alpha for the dim style leaves the normal title color
            // unchanged.
            Color color = this.titleStyle.fontColor.cpy();
            color.a = 0.5f;
            this.dimTitleStyle.fontColor = color;
            // Title-only rows have no description style to update.
            if (this.descLabel != null) {
                this.descStyle.fontColor = this.rowColors.descColor;
                color = this.descStyle.fontColor.cpy();
                color.a = 0.5f;
                this.dimDescStyle.fontColor = color;
            }
        }

        public void centerInParent() {
            // Without a parent there is no width to center in, so call it only after addActor.
            if (this.getParent() == null) {
                return;
            }
            this.setX((this.getParent().getWidth() - this.getWidth()) / 2.0f);
        }

        /**
         * Recomputes height for a changed description width, always with a gap of 4, and resizes
         * the background to match.
         */
        protected void layoutDescription() {
            this.descLabel.setHeight(this.descLabel.getPrefHeight());
            this.titleLabel.setPosition(48.0f, this.descLabel.getY() + this.descLabel.getHeight() + 4.0f);
            this.setHeight(this.titleLabel.getHeight() + this.descLabel.getHeight() + 4.0f + 32.0f);
            // Kept at twice the row size because the nine-patch draws at half scale.
            this.background.setSize(this.getWidth() * 2.0f, this.getHeight() * 2.0f);
        }

        /**
         * Enabled rows use the normal styles and take touches; disabled rows use the half-alpha
         * styles, a half-alpha icon, and ignore touches.
         */
        public void setRowEnabled(boolean enabled) {
            if (enabled) {
                if (this.icon != null) {
                    this.icon.getColor().a = 1.0f;
                }
                this.titleLabel.setStyle(this.titleStyle);
                if (this.descLabel != null) {
                    this.descLabel.setStyle(this.descStyle);
                }
                this.setTouchable(Touchable.enabled);
            } else {
                if (this.icon != null) {
                    this.icon.getColor().a = 0.5f;
                }
                this.titleLabel.setStyle(this.dimTitleStyle);
                if (this.descLabel != null) {
                    this.descLabel.setStyle(this.dimDescStyle);
                }
                this.setTouchable(Touchable.disabled);
            }
        }

        public void setTitle(String title) {
            // Changes the text only; the title label keeps its size and position.
            this.titleLabel.setText(title);
        }

        /**
         * Each row type routes the action to its own input: the click listener or the switch.
         */
        public abstract void setAction(Runnable action);


        /**
         * Background, title and description colors of one theme.
         */
        private static class RowColors {
            public Color background;
            public Color titleColor;
            public Color descColor;

            public RowColors(Color background, Color titleColor, Color descColor) {
                this.background = background;
                this.titleColor = titleColor;
                this.descColor = descColor;
            }
        }

    }

    // Rounded cards and separator lines drawn behind the grouped rows.
    private class PanelBackdrop {
        private ColorPair activeColors;
        private final ColorPair nightColors;
        private final ColorPair dayColors;
        private final ColorPair eyeColors;
        /**
         * Every card and separator added here, so applyTheme can recolor them in one pass.
         */
        private Array<Actor> actors;
        private NinePatchActor firstCard;
        private NinePatchActor secondCard;
        private NinePatchActor thirdCard;
        private NinePatchActor fourthCard;
        private Image separator1;
        private Image separator2;
        private Image separator3;
        private Image separator4;
        private Image separator5;
        private Image separator6;

        /**
         * Reads row positions and heights, so it must run after buildRows has placed every row.
         */
        public PanelBackdrop() {
            this.nightColors = new ColorPair(new Color(0.17254902f, 0.17254902f, 0.18039216f, 1.0f), new Color(0.2509804f, 0.2509804f, 0.29803923f, 1.0f));
            this.dayColors = new ColorPair(new Color(1.0f, 1.0f, 1.0f, 1.0f), new Color(0.92941177f, 0.92941177f, 0.9607843f, 1.0f));
            this.eyeColors = new ColorPair(new Color(ColorPalette.eyeAccent), new Color(ColorPalette.colorAltV0));
            this.actors = new Array<>();
            // The first card exists only without history and spans the history and statistics
            // buttons.
            if (!BackgroundView.this.app.hasHistory) {
                this.firstCard = new NinePatchActor(BackgroundView.this.sound.settingsBg, 23, 23, 23, 23);
                // Sizes are doubled because the nine-patch draws at half scale: 768 wide shows as
                // 384.
                this.firstCard.setSize((384.0f * 2.0f), (BackgroundView.this.statisticsButton.getHeight() + BackgroundView.this.historyButton.getHeight()) * 2.0f);
                // x = (416 - 768 / 2) / 2 = 16, the same x as the centered rows; y is the history
                // button's y.
                this.firstCard.setPosition((BackgroundView.this.contentGroup.getWidth() - this.firstCard.getWidth() / 2.0f) / 2.0f, BackgroundView.this.soundEffectsRow.getY() + BackgroundView.this.soundEffectsRow.getHeight() + 16.0f);
                BackgroundView.this.contentGroup.addActor(this.firstCard);
                this.actors.add(this.firstCard);
                // Sent to the back so it draws behind the rows it groups.
                this.firstCard.toBack();
            }
            // The second card spans the four flush rows from notification to sound effects and
            // starts at the notification row's y.
            this.secondCard = new NinePatchActor(BackgroundView.this.sound.settingsBg, 23, 23, 23, 23);
            this.secondCard.setSize((384.0f * 2.0f), (BackgroundView.this.notificationRow.getHeight() + BackgroundView.this.timerRow.getHeight() + BackgroundView.this.screenTimeoutRow.getHeight() + BackgroundView.this.soundEffectsRow.getHeight()) * 2.0f);
            this.secondCard.setPosition((BackgroundView.this.contentGroup.getWidth() - this.secondCard.getWidth() / 2.0f) / 2.0f, BackgroundView.this.numberFirstRow.getY() + BackgroundView.this.numberFirstRow.getHeight() + 16.0f);
            BackgroundView.this.contentGroup.addActor(this.secondCard);
            this.actors.add(this.secondCard);
            this.secondCard.toBack();
            // The third card spans the limit button and the mistakes row.
            this.thirdCard = new NinePatchActor(BackgroundView.this.sound.settingsBg, 23, 23, 23, 23);
            this.thirdCard.setSize((384.0f * 2.0f), (BackgroundView.this.mistakesLimitButton.getHeight() + BackgroundView.this.mistakesRow.getHeight()) * 2.0f);
            this.thirdCard.setPosition((BackgroundView.this.contentGroup.getWidth() - this.thirdCard.getWidth() / 2.0f) / 2.0f, BackgroundView.this.autoCheckRow.getY() + BackgroundView.this.autoCheckRow.getHeight() + 16.0f);
            BackgroundView.this.contentGroup.addActor(this.thirdCard);
            this.actors.add(this.thirdCard);
            this.thirdCard.toBack();
            // The fourth card spans the notes button and the identical-numbers row.
            this.fourthCard = new NinePatchActor(BackgroundView.this.sound.settingsBg, 23, 23, 23, 23);
            this.fourthCard.setSize((384.0f * 2.0f), (BackgroundView.this.highlightNotesButton.getHeight() + BackgroundView.this.highlightIdenticalRow.getHeight()) * 2.0f);
            this.fourthCard.setPosition((BackgroundView.this.contentGroup.getWidth() - this.fourthCard.getWidth() / 2.0f) / 2.0f, BackgroundView.this.highlightNotesButton.getY());
            BackgroundView.this.contentGroup.addActor(this.fourthCard);
            this.actors.add(this.fourthCard);
            this.fourthCard.toBack();
            // This separator exists only with the first card: between history and statistics.
            if (!BackgroundView.this.app.hasHistory) {
                this.separator1 = new Image(BackgroundView.this.sound.lineRegion);
                this.separator1.setWidth(342.0f);
                // Each separator sits 1 unit below the top of the lower row of its pair, starting
                // 42 in from the card: 16 + 42 = 58, and 58 + 342 = 400, the card's right edge.
                this.separator1.setPosition(this.firstCard.getX() + 42.0f, BackgroundView.this.historyButton.getY() + BackgroundView.this.historyButton.getHeight() - 1.0f);
                BackgroundView.this.contentGroup.addActor(this.separator1);
                this.actors.add(this.separator1);
            }
            this.separator2 = new Image(BackgroundView.this.sound.lineRegion);
            this.separator2.setWidth(342.0f);
            // Separator between screen timeout and sound effects.
            this.separator2.setPosition(this.secondCard.getX() + 42.0f, BackgroundView.this.screenTimeoutRow.getY() + BackgroundView.this.screenTimeoutRow.getHeight() - 1.0f);
            BackgroundView.this.contentGroup.addActor(this.separator2);
            this.actors.add(this.separator2);
            this.separator3 = new Image(BackgroundView.this.sound.lineRegion);
            this.separator3.setWidth(342.0f);
            this.separator3.setPosition(this.secondCard.getX() + 42.0f, BackgroundView.this.timerRow.getY() + BackgroundView.this.timerRow.getHeight() - 1.0f);
            BackgroundView.this.contentGroup.addActor(this.separator3);
            this.actors.add(this.separator3);
            this.separator4 = new Image(BackgroundView.this.sound.lineRegion);
            this.separator4.setWidth(342.0f);
            this.separator4.setPosition(this.secondCard.getX() + 42.0f, BackgroundView.this.notificationRow.getY() + BackgroundView.this.notificationRow.getHeight() - 1.0f);
            BackgroundView.this.contentGroup.addActor(this.separator4);
            this.actors.add(this.separator4);
            this.separator5 = new Image(BackgroundView.this.sound.lineRegion);
            this.separator5.setWidth(342.0f);
            this.separator5.setPosition(this.thirdCard.getX() + 42.0f, BackgroundView.this.mistakesLimitButton.getY() + BackgroundView.this.mistakesLimitButton.getHeight() - 1.0f);
            BackgroundView.this.contentGroup.addActor(this.separator5);
            this.actors.add(this.separator5);
            this.separator6 = new Image(BackgroundView.this.sound.lineRegion);
            this.separator6.setWidth(342.0f);
            this.separator6.setPosition(this.fourthCard.getX() + 42.0f, BackgroundView.this.highlightNotesButton.getY() + BackgroundView.this.highlightNotesButton.getHeight() - 1.0f);
            BackgroundView.this.contentGroup.addActor(this.separator6);
            this.actors.add(this.separator6);
            // Colors the cards and separators as soon as they exist.
            this.applyTheme();
        }


        public void applyTheme() {
            if (MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    case night:
                        this.activeColors = this.nightColors;
                        break;
                    case eye:
                        this.activeColors = this.eyeColors;
                        break;
                    default:
                        this.activeColors = this.dayColors;
                        break;
                }
            } else if (GameSettings.isNight) {
                this.activeColors = this.nightColors;
            } else {
                this.activeColors = this.dayColors;
            }
            // Cards take the card color and separator images the separator color.
            for (int i = 0; i < this.actors.size; ++i) {
                Actor actor = this.actors.get(i);
                if (actor instanceof NinePatchActor) {
                    actor.setColor(this.activeColors.cardColor);
                } else if (actor instanceof Image) {
                    actor.setColor(this.activeColors.separatorColor);
                }
            }
        }

        /**
         * Card color and separator color of one theme.
         */
        private class ColorPair {
            public Color cardColor;
            public Color separatorColor;

            public ColorPair(Color cardColor, Color separatorColor) {
                this.cardColor = cardColor;
                this.separatorColor = separatorColor;
            }
        }
    }
}
