/*
 * Builds and runs the heads-up layer of the puzzle screen with libGDX scene2d actors. It creates a
 * top bar of icons, a mistake-count label, a timer gauge, a badge beside the hint button and four
 * bottom action buttons. The constructor calls the builders in a fixed order: bindListeners
 * attaches to touchArea, which buildTopBar creates, and applyTheme colours actors made by both
 * builders. Taps go through ClickListeners into methods such as useHint, toggleTheme,
 * checkCompletion and pauseGame, which call into the screen, board controller and overlay.
 * updateState sets the badge's look by picking one of three DisplayState objects from the clamped
 * coin count and the video-ad count. Those objects share the pulsing flag with startPulse.
 */
package com.rendanix.square.puzzle.sudoku.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.common.Analytics;
import com.rendanix.square.puzzle.sudoku.common.CoinManager;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.Holiday;
import com.rendanix.square.puzzle.sudoku.common.Logger2;
import com.rendanix.square.puzzle.sudoku.common.PrefKeys;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.render.SpineGroup;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;
import com.rendanix.square.puzzle.sudoku.hint.Animations;
import com.rendanix.square.puzzle.sudoku.hint.HintEngine;
import com.rendanix.square.puzzle.sudoku.view.CellTooltip;
import com.rendanix.square.puzzle.sudoku.view.MessageBubble;
import com.rendanix.square.puzzle.sudoku.view.NinePatchActor;
import com.rendanix.square.puzzle.sudoku.view.ProgressLabel;
import com.rendanix.square.puzzle.sudoku.view.RegionActor;
import com.rendanix.square.puzzle.sudoku.view.RegionActor2;
import com.rendanix.square.puzzle.sudoku.view.SelectorGroup;
import com.rendanix.square.puzzle.sudoku.view.TimerLabel;
import com.esotericsoftware.spine.AnimationState;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds the screen and game it was built for, plus every HUD actor it creates. The public fields
 * let the screen and other code reach these actors directly.
 */
public class GameHud {

    GameScreen2 screen;
    MainGame game;

    public Group rootGroup;
    public ProgressLabel tipPanel;

    public Image overlayIcon;
    public MessageBubble hintPopup;

    private TextureAssets controller;
    private Label titleLabel;

    public Image exitIcon;
    public Image menuIcon;
    public Label scoreLabel;
    public Image themeIcon;
    public Image hintImage;
    public TimerLabel gauge;
    public Image leftIcon;
    public Actor touchArea;

    public Group restartGroup;
    public RegionActor pauseButton;
    public Group badgeGroup;
    public NinePatchActor badge;
    public Label badgeLabel;
    public RegionActor2 badgeIcon;
    /**
     * Each index selects a behaviour in createButtonListener: 0 undo, 1 erase, 2 pencil toggle, 3
     * hint.
     */
    public RegionActor2[] actionButtons = new RegionActor2[4];
    /**
     * Set by updateState to one of the three state objects below and then told about the new
     * count.
     */
    private DisplayState currentState;
    /**
     * True means startPulse may install the pulse animation. startPulse clears it, and every state
     * that cancels the badge's actions sets it again.
     */
    private boolean pulsing = true;
    private DisplayState defaultState = new GameHud.DisplayState();
    private DisplayState hiddenState = new GameHud.HiddenState();
    private DisplayState readyState = new GameHud.ReadyState();

    public GameHud(GameScreen2 screen, MainGame game) {
        this.screen = screen;
        this.game = game;

        Vector2 vector2 = new Vector2(419, 180);

        this.rootGroup = screen.getHudGroup();
        Group menuGroup = new Group();
        this.controller = game.getAdManager();
        // Sets the shared animTime to the vertical middle of the background image plus 5; for
        // example, an image at y 100 with height 600 gives 405.
        game.animTime = screen.backgroundImage.getY() + screen.backgroundImage.getHeight() / 2 + 5;
        // Order matters: bindListeners needs touchArea from buildTopBar, and applyTheme colours
        // leftIcon (from buildTopBar) and the badge actors (from buildUi).
        this.buildUi();
        this.buildTopBar();
        this.bindListeners();
        this.buildNumberButtons();
        this.applyTheme();
    }

    /**
     * The flag guard means repeated calls while a pulse is installed do not restart it. Each loop
     * waits 6 s, then does three 0.2 s up and 0.2 s down bounces to 1.15×, so one cycle lasts 7.2
     * s and repeats forever.
     */
    private void startPulse() {
        if (pulsing) {
            badgeGroup.clearActions();
            badgeGroup.addAction(Actions.forever(Actions.sequence(
                Actions.delay(6),
                Actions.scaleTo(1.15f, 1.15f, 0.2f, Interpolation.sineIn),
                Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut),
                Actions.scaleTo(1.15f, 1.15f, 0.2f, Interpolation.sineIn),
                Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut),
                Actions.scaleTo(1.15f, 1.15f, 0.2f, Interpolation.sineIn),
                Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut)
            )));
            pulsing = false;
        }
    }

    /**
     * Compares the stored lastSeenDaily time, which defaults to 0L when absent, with now by
     * day-of-year and year in the default calendar. Checking the year as well means the same day
     * number in different years still counts as a new day.
     */
    public static boolean isNewDay() {

        Date date1 = new Date(MainGame.gameData.getLong("lastSeenDaily", 0L));
        Date date2 = new Date();
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        return cal1.get(Calendar.DAY_OF_YEAR) != cal2.get(Calendar.DAY_OF_YEAR)
            || cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR);
    }

    /**
     * The popup is built, scaled to half size, placed at x 414 and 80 units above the hint button,
     * clamped to the screen and added to the root only once. Later calls just show the same
     * instance again.
     */
    private void showHintPopup() {
        if (hintPopup == null) {
            hintPopup = new MessageBubble(game);
            hintPopup.setScale(0.5f);
            hintPopup.setMessage(StringLoader.DailyChallengeTexts.limitReachedMessage);
            hintPopup.setPosition(414, screen.hintButton.getY() + 80);
            hintPopup.clampToScreen();
            rootGroup.addActor(hintPopup);

        }

        hintPopup.show();
    }

    /**
     * The label width is the text's preferred width plus 6, but never under 16, and the background
     * is twice that. For example, prefWidth 7 gives 13, which rises to 16, so the badge is 32;
     * prefWidth 20 gives a label of 26 and a badge of 52.
     */
    public void setBadgeValue(int value) {
        badgeLabel.setText(String.valueOf(value));
        badgeLabel.setWidth((badgeLabel.getPrefWidth() + 6 < 16) ? 16 : badgeLabel.getPrefWidth() + 6);
        badge.setWidth(badgeLabel.getWidth() * 2);
    }

    /**
     * Does nothing before titleLabel exists. A null title keeps the old text, but visibility is
     * still applied.
     */
    public void setTitle(String title, boolean visible) {
        if (this.titleLabel != null) {
            this.titleLabel.setVisible(visible);
            if (title != null) {
                this.titleLabel.setText(title);
            }
        }
    }

    /**
     * Wraps the chosen region in a new drawable on every call; it is skipped while leftIcon is
     * still null.
     */
    public void setLeftIconState(boolean showPause) {
        if (this.leftIcon != null) {
            if (showPause) {
                this.leftIcon.setDrawable(new TextureRegionDrawable(this.controller.pauseIcon));
            } else {
                this.leftIcon.setDrawable(new TextureRegionDrawable(this.controller.playIconSmall));
            }
        }
    }

    /**
     * Centres the icon at x 240 when the timer is off and at x 213 when it is on, then has the
     * gauge restyle itself.
     */
    public void updateLeftIcon() {
        if (!game.timerEnabled) {
            this.leftIcon.setX(240, Align.center);
        } else {
            this.leftIcon.setX(213, Align.center);
        }

        this.gauge.refreshStyle();
    }

    /**
     * Runs on release of the settings icon: asks the overlay for getBackground, then saves the
     * gauge's progress.
     */
    public void restartGame() {
        game.getAdOverlay().getBackground();
        this.gauge.saveProgress();
    }

    /**
     * Acts only while the game is unfinished and the gauge is running; it saves progress before
     * asking the overlay for getInfo.
     */
    public void onTimerTap() {
        if (!game.isFinished && gauge.isRunning()) {
            gauge.saveProgress();
            game.getAdOverlay().getInfo();
        }
    }

    /**
     * There are three paths. With coins, it spends one on a hint from HintEngine or on filling a
     * wrong cell directly. Without coins but under the video limit, it offers a rewarded video.
     * Past the limit, it shows the limit popup and plays a sound.
     */
    public void useHint() {
        GameSettings.hintUsed = true;
        SudokuBoard sudokuBoardController = this.screen.boardController;

        // Clamping to 0–999 means a negative coin count is treated as zero and falls through to
        // the video path.
        if (Animations.clamp(0, 999, CoinManager.getCoins()) > 0) {
            this.controller.getLoader().playGeneric();

            GameScreen2 gameScreen = this.screen;
            gameScreen.progressTracker.hint = HintEngine.getHint(game, gameScreen.cells, gameScreen.progressTracker);
            // If HintEngine finds nothing, no hint is shown. Instead the answer is written into
            // the first mismatching cell, found by scanning from the bottom row upward and each
            // row left to right.
            if (gameScreen.progressTracker.hint == null) {
                boolean found = false;

                // no hint found: fill in the first wrong cell, scanning rows from the bottom
                for (int row = gameScreen.cells.length - 1; row > -1 && !found; --row) {
                    for (int col = 0; col < gameScreen.cells[row].length && !found; ++col) {
                        // Answers are stored flat, nine per row; for example, row 8, column 2
                        // reads index 74.
                        int answer = gameScreen.boardState.candidates[row * 9 + col];
                        if (gameScreen.cells[row][col].getDigit() != answer) {
                            SudokuBoard.CellActions cellActions = sudokuBoardController.new CellActions();
                            // The answer is passed minus one, so an answer of 7 is written with 6.
                            // clearUndo then keeps this auto-filled move out of the undo history.
                            cellActions.setCellNumber(row, col, answer - 1);
                            cellActions.clearUndo();
                            Animations.adjustCoins(-1);
                            found = true;
                        }
                    }
                }
            } else {
                // The coin for this path is not taken here; the overlay's getHint call handles the
                // found hint.
                game.getAdOverlay().getHint();
            }

        } else if (game.videoAdCount < GameSettings.videoAdLimit) {
            if (AdManager.instance.isAdOpen()) {
                // Resets the reward state before requesting the "adsHint" video. The timer
                // progress is saved so time spent in the ad can be restored.
                MainGame.videoRewardState = 0;
                AdManager.instance.showVideo(true, "adsHint");
                screen.inputController.gauge.saveProgress();
                Analytics.logAdShow("Ads_Hint");
            } else {
                // When isAdOpen is false, the request is handed to the screen's game state instead
                // of showing a video.
                this.screen.gameState.getAd();
            }
        } else {
            this.showHintPopup();
            this.controller.getLoader().play2(1);
        }
    }

    /**
     * Handheld devices pick colours from a three-way period (night, eye, otherwise day). Other
     * devices use the isNight boolean and leave the menu, theme and daily icons at their current
     * colour.
     */
    public void applyTheme() {
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
            case night:
                this.menuIcon.setColor(ColorPalette.nightIconColor);
                this.themeIcon.setColor(ColorPalette.nightIconColor);
                this.hintImage.setColor(ColorPalette.nightIconColor);
                this.badgeIcon.setColor(ColorPalette.nightBadgeTextColor);
                this.overlayIcon.setColor(ColorPalette.darkDotColor);
                this.badge.setColor(ColorPalette.nightBackdrop);
                this.badgeLabel.setColor(ColorPalette.nightBadgeTextColor);
                this.leftIcon.setColor(ColorPalette.nightPauseIconColor);
                break;
            case eye:
                this.menuIcon.setColor(ColorPalette.eyeIconColor);
                this.themeIcon.setColor(ColorPalette.eyeIconColor);
                this.hintImage.setColor(ColorPalette.eyeIconColor);
                this.badgeIcon.setColor(ColorPalette.eyeText);
                this.overlayIcon.setColor(ColorPalette.darkDotColor);
                this.badge.setColor(ColorPalette.eyeBackdrop);
                this.badgeLabel.setColor(ColorPalette.eyeText);
                this.leftIcon.setColor(ColorPalette.eyePauseIconColor);
                break;
            default:
                this.menuIcon.setColor(Color.BLACK);
                this.themeIcon.setColor(Color.BLACK);
                this.hintImage.setColor(Color.BLACK);
                this.badgeIcon.setColor(Color.WHITE);
                this.overlayIcon.setColor(ColorPalette.dayDotColor);
                this.badge.setColor(ColorPalette.dayBackdrop);
                this.badgeLabel.setColor(Color.WHITE);
                this.leftIcon.setColor(ColorPalette.nightLabel);
                break;
            }
        } else if (GameSettings.isNight) {
            this.badgeIcon.setColor(ColorPalette.nightBadgeTextColor);
            this.overlayIcon.setColor(ColorPalette.darkDotColor);
            this.badge.setColor(ColorPalette.nightBackdrop);
            this.badgeLabel.setColor(ColorPalette.nightBadgeTextColor);
            this.leftIcon.setColor(ColorPalette.nightPauseIconColor);
        } else {
            this.badgeIcon.setColor(Color.WHITE);
            this.overlayIcon.setColor(ColorPalette.dayDotColor);
            this.badge.setColor(ColorPalette.dayBackdrop);
            this.badgeLabel.setColor(Color.WHITE);
            this.leftIcon.setColor(ColorPalette.nightLabel);
        }

    }

    /**
     * Each of the three labels has its running actions cleared, so an earlier fade cannot override
     * this one. It then starts fully transparent and fades to opaque over the given seconds.
     */
    public void fadeIn(float time) {
        this.scoreLabel.clearActions();
        this.scoreLabel.getColor().a = 0.0F;
        this.scoreLabel.addAction(Actions.alpha(1.0F, time));
        this.tipPanel.getLabel().clearActions();
        this.tipPanel.getLabel().getColor().a = 0.0F;
        this.tipPanel.getLabel().addAction(Actions.alpha(1.0F, time));
        this.gauge.getLabel().clearActions();
        this.gauge.getLabel().getColor().a = 0.0F;
        this.gauge.getLabel().addAction(Actions.alpha(1.0F, time));
    }

    /**
     * The game is saved first. onExitConfirmed runs only when the screen's intro animation reports
     * completion.
     */
    public void saveAndExit() {
        this.game.saveGameDefault();
        this.screen.playIntro(new SpineGroup.CompletionListener() {
            public void onComplete() {
                GameHud.this.onExitConfirmed();
            }
        });
    }

    /**
     * Lays out the hint badge and the top-bar icons. It must run before buildTopBar's actors are
     * styled by applyTheme, and before bindListeners, which attaches to menu, theme, restart, exit
     * and pause actors created here.
     */
    public void buildUi() {
        this.badgeGroup = new Group();
        // The badge sits at x 419, 3.66 units above the hint button's y.
        this.badgeGroup.setPosition(419, screen.getHintButton().getY() + 3.66f);
        this.badge = new NinePatchActor(this.controller.autoInputNumBg, 14, 14, 14, 14);
        this.badge.setSize(32, 32);
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = FontCache.getInstance().getAccentFont();
        this.badgeLabel = new Label(null, style);
        this.badgeLabel.setPosition(this.badge.getX(), this.badge.getY());
        this.badgeLabel.setHeight(this.badge.getHeight() / 2.0F);
        // Scales the accent font to one sixth. Alignment 1 is Align.center.
        this.badgeLabel.setFontScale(0.16666667F);
        this.badgeLabel.setAlignment(1);
        this.badgeIcon = new RegionActor2(game.adManager.videoIcon);
        this.badgeIcon.setScale(0.5f);
        this.badgeGroup.addActor(this.badge);
        this.badgeGroup.addActor(this.badgeIcon);
        this.badgeGroup.addActor(this.badgeLabel);
        this.rootGroup.addActor(this.badgeGroup);
        this.menuIcon = new Image(this.controller.settingsIcon);
        // Origin 1 centres the pivot, so the 0.5 scale and the press bounce to 0.6 grow and shrink
        // around the icon's middle.
        this.menuIcon.setOrigin(1);
        // The top-row icons share one baseline: world height + offsetY + gapBeforeHeader − 53 + 16,
        // centred (align 1).
        this.menuIcon.setPosition(448, this.game.viewport.getWorldHeight() + (float)GameSettings.offsetY - 53.0F + (float)GameSettings.gapBeforeHeader + 16, 1);
        this.menuIcon.setScale(0.5f);
        // Removes any earlier listeners so the settings icon keeps exactly one handler.
        this.menuIcon.clearListeners();
        this.menuIcon.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer is accepted, and only after the first game. Returning
                // false means touchUp is never delivered for that touch.
                if (pointer == 0 && MainGame.notFirstGame) {
                    AdManager.instance.hideBanner();
                    GameHud.this.controller.getLoader().playGeneric();
                    GameHud.this.menuIcon.addAction(Actions.scaleTo(0.6F, 0.6F, 0.1F));
                    return true;
                } else {
                    return false;
                }
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Cancels the press bounce and snaps back to 0.5 before restarting.
                GameHud.this.menuIcon.clearActions();
                GameHud.this.menuIcon.setScale(0.5f);
                GameHud.this.restartGame();
            }
        });
        this.rootGroup.addActor(this.menuIcon);
        this.themeIcon = new Image(this.controller.themeIcon);
        this.themeIcon.setOrigin(1);
        this.themeIcon.setPosition(396, this.game.viewport.getWorldHeight() + (float)GameSettings.offsetY - 53.0F + (float)GameSettings.gapBeforeHeader + 16, 1);
        this.themeIcon.setScale(0.5f);
        this.rootGroup.addActor(this.themeIcon);
        this.restartGroup = new Group();
        this.restartGroup.setScale(0.5f);
        this.restartGroup.setSize(64, 64);
        this.restartGroup.setOrigin(1);
        // Converts the scaled size into a centre point. Here x is 328 + 64 × 0.5 / 2 = 344, and y
        // is the header baseline + 16, matching the +16 used by the settings and theme icons.
        this.restartGroup.setPosition(328 + this.restartGroup.getWidth() * this.restartGroup.getScaleX() / 2, this.game.viewport.getWorldHeight() + (float)GameSettings.offsetY - 53.0F + (float)GameSettings.gapBeforeHeader + this.restartGroup.getHeight() * this.restartGroup.getScaleY() / 2, 1);
        this.rootGroup.addActor(this.restartGroup);
        this.hintImage = new Image(this.controller.dailyIcon);
        this.restartGroup.addActor(this.hintImage);
        this.overlayIcon = new Image(this.controller.point);
        // Puts the dot in the daily icon's top-right corner, inside restartGroup.
        this.overlayIcon.setPosition(this.hintImage.getWidth() - this.overlayIcon.getWidth(), this.hintImage.getHeight() - this.overlayIcon.getHeight());
        // The dot shows only when isNewDay reports a different calendar day from lastSeenDaily.
        this.overlayIcon.setVisible(isNewDay());
        this.restartGroup.addActor(this.overlayIcon);
        Holiday.updateCurrent();
        Label.LabelStyle style2 = new Label.LabelStyle();
        style2.font = FontCache.getInstance().getAccentFont();
        // Gives this style its own Color object, so the set calls below and in applyStyles change
        // only the title's colour, not a shared constant.
        style2.fontColor = new Color();
        this.titleLabel = new Label(StringLoader.DailyChallengeTexts.dailyChallengeTitle, style2);
        this.titleLabel.setAlignment(1);
        this.titleLabel.setFontScale(0.29166666F);
        this.titleLabel.setY(this.game.viewport.getWorldHeight() + (float)GameSettings.offsetY - 72.0F + (float)GameSettings.gapBeforeHeader);
        // The title's bottom is at top − 72 + gap and its height is 72 − gap, so it always ends
        // exactly at world height + offsetY.
        this.titleLabel.setSize(480.0F, 72.0F - (float)GameSettings.gapBeforeHeader);
        // The colour is set after the Label is built; the same Color object is later changed again
        // through titleLabel.getStyle() in applyStyles.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
            case night:
                style2.fontColor.set(ColorPalette.mutedText);
                break;
            default:
                style2.fontColor.set(Color.BLACK);
            }
        } else if (GameSettings.isNight) {
            style2.fontColor.set(ColorPalette.mutedText);
        } else {
            style2.fontColor.set(Color.BLACK);
        }

        // The title spans the top bar over the settings, theme and daily icons; it takes no taps.
        this.titleLabel.setTouchable(Touchable.disabled);
        this.rootGroup.addActor(this.titleLabel);
        this.exitIcon = new Image(this.controller.arrowBack);
        this.exitIcon.setOrigin(1);
        this.exitIcon.setScale(0.5f);
        // The back arrow is centred at x 28, halfway down the header band (36 below the top plus
        // half the gap).
        this.exitIcon.setPosition(28, this.game.viewport.getWorldHeight() + (float)GameSettings.offsetY - 36.0F + (float)GameSettings.gapBeforeHeader / 2.0F, 1);
        this.rootGroup.addActor(this.exitIcon);
        this.pauseButton = new RegionActor(this.controller.newGameButton);
        this.pauseButton.setSize(this.pauseButton.getRegionWidth(), this.pauseButton.getRegionHeight());
        this.pauseButton.setOrigin(this.pauseButton.getWidth() / 2, (float)this.pauseButton.getHeight() / 2);
        // The draw position is shifted back by a quarter of the region's size on each axis before
        // the 0.5 scale is applied.
        this.pauseButton.setDrawPosition((float)8 - (float)this.pauseButton.getRegionWidth() / 4, this.game.viewport.getWorldHeight() + (float)GameSettings.offsetY - 65.0F - (float)this.pauseButton.getRegionHeight() / 4 + (float)GameSettings.gapBeforeHeader, 0.0F, 0.0F);
        this.pauseButton.setScale(0.5f);
        this.rootGroup.addActor(this.pauseButton);
    }

    /**
     * Adds the press-and-release behaviour of the top-bar controls and the timer tap area. Each
     * touchDown plays the generic sound and bounces the control up; each touchUp restores its
     * scale and runs the action.
     */
    public void bindListeners() {
        this.pauseButton.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Like the other controls, it ignores secondary pointers and does nothing before
                // the first game.
                if (pointer == 0 && MainGame.notFirstGame) {
                    GameHud.this.controller.getLoader().playGeneric();
                    GameHud.this.pauseButton.addAction(Actions.scaleTo(0.56F, 0.56F, 0.1F));
                    return true;
                } else {
                    return false;
                }
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                GameHud.this.pauseButton.clearActions();
                GameHud.this.pauseButton.setScale(0.5f);
                GameHud.this.pauseGame();
            }
        });
        this.exitIcon.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Unlike the other icons, the back arrow does not check notFirstGame; only
                // secondary pointers are rejected.
                if (pointer != 0) {
                    return false;
                } else {
                    GameHud.this.controller.getLoader().playGeneric();
                    GameHud.this.exitIcon.addAction(Actions.scaleTo(0.6F, 0.6F, 0.1F));
                    return true;
                }
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                GameHud.this.exitIcon.clearActions();
                // checkCompletion runs only after the 0.1 s scale-back finishes, chained in one
                // sequence.
                GameHud.this.exitIcon.addAction(Actions.sequence(Actions.scaleTo(0.5F, 0.5F, 0.1F), Actions.run(new Runnable() {
                    public void run() {
                        GameHud.this.checkCompletion();
                    }
                })));
            }
        });
        this.restartGroup.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0 && MainGame.notFirstGame) {
                    // Timer progress is saved already on press, before the cover actor asks about
                    // leaving.
                    GameHud.this.gauge.saveProgress();
                    GameHud.this.controller.getLoader().playGeneric();
                    GameHud.this.restartGroup.clearActions();
                    GameHud.this.restartGroup.addAction(Actions.scaleTo(0.6F, 0.6F, 0.1F));
                    return true;
                } else {
                    return false;
                }
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                GameHud.this.restartGroup.clearActions();
                GameHud.this.restartGroup.addAction(Actions.sequence(Actions.scaleTo(0.5F, 0.5F, 0.1F)));
                // Adds a cover actor whose callback runs saveAndExit, so leaving happens only
                // through that cover.
                GameHud.this.screen.getStage().addActor(Animations.cover(() -> saveAndExit()));
            }
        });
        this.themeIcon.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0 && MainGame.notFirstGame) {
                    GameHud.this.controller.getLoader().playGeneric();
                    GameHud.this.themeIcon.addAction(Actions.scaleTo(0.6F, 0.6F, 0.1F));
                    return true;
                } else {
                    return false;
                }
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Unlike the menu icon, the running bounce is not cleared first; the new scaleTo
                // runs alongside it.
                GameHud.this.themeIcon.addAction(Actions.scaleTo(0.5F, 0.5F, 0.1F));
                GameHud.this.toggleTheme();
            }
        });
        // touchArea is an invisible 70×25 actor centred at x 240 on the timer row, so taps on the
        // timer reach onTimerTap.
        this.touchArea.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0 && MainGame.notFirstGame) {
                    GameHud.this.controller.getLoader().playGeneric();
                    return true;
                } else {
                    return false;
                }
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                GameHud.this.onTimerTap();
            }
        });
    }

    /**
     * Handheld devices open the overlay's layout chooser at the theme icon's height. Other devices
     * flip isNight and restyle at once.
     */
    public void toggleTheme() {
        if (MainGame.isHandheld()) {
            MainGame.adOverlay.showButtonLayout(this.themeIcon.getY());
        } else {
            GameSettings.isNight = !GameSettings.isNight;
            this.applyStyles();
        }
    }

    /**
     * Restyles the whole game for the current theme. It persists the choice, reloads textures,
     * clears the font cache, then recolours the home board, screen, every cell, panels and
     * buttons, and ends with applyTheme for the HUD icons.
     */
    public void applyStyles() {
        // Any open pencil panel is closed before restyling.
        if (this.screen.getPencilPanel() != null) {
            this.screen.getPencilPanel().close();
        }

        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
            case night:
                // Style ids 25, 26 and 27 select day, night and eye, mirroring applyTheme's
                // three-way choice.
                scoreLabel.setStyle(FontCache.getInstance().getSmallLabelStyle(26));
                break;
            case eye:
                scoreLabel.setStyle(FontCache.getInstance().getSmallLabelStyle(27));
                break;
            default:
                scoreLabel.setStyle(FontCache.getInstance().getSmallLabelStyle(25));
                break;
            }
        } else if (GameSettings.isNight) {
            scoreLabel.setStyle(FontCache.getInstance().getSmallLabelStyle(26));
        } else {
            scoreLabel.setStyle(FontCache.getInstance().getSmallLabelStyle(25));
        }

        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
            case night:
                titleLabel.getStyle().fontColor.set(ColorPalette.mutedText);
                break;
            default:
                titleLabel.getStyle().fontColor.set(Color.BLACK);
            }
        } else if (GameSettings.isNight) {
            titleLabel.getStyle().fontColor.set(ColorPalette.mutedText);
        } else {
            titleLabel.getStyle().fontColor.set(Color.BLACK);
        }

        // The screen's fade overlay is set to 70% opacity.
        screen.fadeOverlay.getColor().a = 0.7f;
        if (MainGame.isHandheld()) {
            // Handheld devices store the period name under visualStyleKey; others store the
            // isNight boolean. One flush below writes either choice.
            MainGame.gameData.putString(
                PrefKeys.visualStyleKey,
                GameSettings.currentPeriod.toString()
            );
        } else {
            MainGame.gameData.putBoolean("isNight", GameSettings.isNight);
        }

        MainGame.gameData.flush();
        controller.reload();
        FontCache.getInstance().labelStyles.clear();
        if (game.getHomeScreen() != null) {
            game.getHomeScreen().board.applyTheme();
        }

        screen.applyColors();
        screen.refreshNumberButtons(GameScreen2.isNumberPanelOpen);

        // Assumes a 9×9 grid of cells.
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                // execute is run on every cell before its background is recoloured for night or
                // day.
                screen.cells[row][col].execute();
                Actor background = screen.cells[row][col].getBackground();
                if (background != null) {
                    if (MainGame.isHandheld()) {
                        switch (GameSettings.currentPeriod) {
                        case night:
                            background.setColor(0.13333334F, 0.15686275F, 0.21176471F, 1.0F);
                            break;
                        default:
                            background.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                        }
                    } else if (GameSettings.isNight) {
                        background.setColor(0.13333334F, 0.15686275F, 0.21176471F, 1.0F);
                    } else {
                        background.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                    }
                }

                int digit = screen.cells[row][col].getDigit();
                // Empty cells (digit 0) get no marker. Filled ones get a colour chosen from
                // whether the cell is a given and whether its digit equals the stored answer.
                if (digit != 0) {
                    BoardController brd = screen.boardState;
                    screen.cells[row][col].showMarker(digit, GameScreen2.markerColor(brd.cells[row][col].given, digit == brd.candidates[row * 9 + col]));
                }
            }
        }

        tipPanel.applyStyle();
        screen.boardController.applyPalette();
        gauge.applyStyle();
        screen.refreshSkins();
        game.adHelper.refreshStyles();
        screen.refreshNumberButtons(GameScreen2.isNumberPanelOpen);
        ((CellTooltip) this.screen.getHudGroup().findActor("DisFilledActor")).layoutTooltip(false);
        screen.applyBoardColor();
        this.applyTheme();
    }

    /**
     * Persists the board size, then rescales every cell's number actor and every number button's
     * circle to Animations.getDigitScale().
     */
    public void resetBoardScale() {
        MainGame.gameData.putString(PrefKeys.fontSizeKey, GameSettings.boardSize.toString()).flush();
        GameScreen2 screen = this.screen;

        for (int row = 0; row < screen.cells.length; ++row) {
            for (int col = 0; col < screen.cells[row].length; ++col) {
                if (screen.cells[row][col].getNumberActor() != null) {
                    // Running actions are cleared so an in-flight scale animation cannot overwrite
                    // the new scale.
                    screen.cells[row][col].getNumberActor().clearActions();

                    screen.cells[row][col].getNumberActor().setScale(Animations.getDigitScale());
                }
            }
        }

        SelectorGroup[] buttons = screen.numberButtons;
        for (SelectorGroup btn : buttons) {
            btn.setCircleScale(Animations.getDigitScale());
        }
    }

    /**
     * With history, only the back arrow shows; without it, the new-game button and the daily group
     * show instead. The gauge, mistake text and badge state are then refreshed.
     */
    public void updateVisibility() {
        if (this.game.hasHistory) {
            this.exitIcon.setVisible(true);
            this.pauseButton.setVisible(false);
            this.restartGroup.setVisible(false);
        } else {
            this.exitIcon.setVisible(false);
            this.pauseButton.setVisible(true);
            this.restartGroup.setVisible(true);
        }

        gauge.setElapsed(MainGame.gameMoveCount);

        updateScoreText();

        updateState();
    }

    /**
     * Any clamped coins select the default state. No coins with the video limit reached selects
     * hidden, and no coins below the limit selects ready. For example, 3 coins shows "3"; 0 coins
     * with 2 of 3 videos used shows the pulsing video icon; 3 of 3 hides both.
     */
    public void updateState() {

        int count = Animations.clamp(0, 999, CoinManager.getCoins());
        if (count != 0) {
            this.currentState = defaultState;
        } else if (this.game.videoAdCount >= GameSettings.videoAdLimit) {
            this.currentState = hiddenState;
        } else if (count == 0) {
            this.currentState = readyState;
        } else {
            this.currentState = defaultState;
        }
        // A non-zero count goes to onCountChanged, and zero goes to onCountCleared, which hidden
        // and ready override.
        if (count != 0) {
            this.currentState.onCountChanged(count);
        } else {
            this.currentState.onCountCleared(count);
        }
    }

    /**
     * With showMistakes, the text reads label: mistakes/limit, for example ": 2/3"; otherwise the
     * limit is left off. The label is visible only when autoDetectErrors is on.
     */
    public void updateScoreText() {
        tipPanel.updateText();

        if (MainGame.showMistakes) {
            scoreLabel.setText(StringLoader.DailyChallengeTexts.errorLabel + ": " + MainGame.gameSubMode + "/" + game.errorLimit);
        } else {
            scoreLabel.setText(StringLoader.DailyChallengeTexts.errorLabel + ": " + MainGame.gameSubMode);
        }

        scoreLabel.setVisible(MainGame.autoDetectErrors);
    }

    /**
     * Acts only with history, and returns early while auto-solving or any board animation runs; an
     * early return also skips removeTutorial. Otherwise it adds a cover whose callback saves or
     * discards the run, then plays the intro to exit.
     */
    public void checkCompletion() {
        if (game.hasHistory) {
            if (GameSettings.isAutoSolving) {
                return;
            }

            if (GameScreen2.isAnimating) {
                return;
            }

            if (GameSettings.isBoardAnimating) {
                return;
            }

            Actor dialog = Animations.cover(() -> {
                // count the filled cells
                int filled = 0;
                for (int row = 0; row < screen.cells.length; row++) {
                    for (int col = 0; col < screen.cells[row].length; col++) {
                        if (screen.cells[row][col].getDigit() != 0) {
                            filled++;
                        }
                    }
                }
                // If hints were used and the board is not full, the game is saved, "Dmistake" is
                // reset and progress is stored. Otherwise the day's save file is deleted.
                if (MainGame.gameHintsUsed > 0 && filled != 81) {
                    game.saveGameDefault();
                    MainGame.gameData.putInteger("Dmistake", 0).flush();
                    // The progress key joins year, month and day digits with no separator,
                    // followed by "-progress".
                    game.dcMetaPrefs.putFloat(String.valueOf(MainGame.historyYear) + String.valueOf(MainGame.historyMonth) + String.valueOf(MainGame.historyDay) + "-progress",
                        screen.getProgress()).flush();
                } else {
                    // The file name uses dashes between year, month and day, unlike the progress
                    // key above.
                    File file = MainGame.fileStore.getFile("sudoku" + MainGame.historyYear + "-" + MainGame.historyMonth + "-" + MainGame.historyDay);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                Analytics.logDailyChallenge_1st_Failed();
                // Re-enables touch on the HUD root before the exit animation runs.
                rootGroup.setTouchable(Touchable.enabled);
                screen.playIntro(new ExitCompletionListener(this));
            });
            screen.getStage().addActor(dialog);
        }

        // Runs when there is no history, and after the cover is added when there is.
        screen.removeTutorial();
    }

    /**
     * Places the mistake label, pause/play icon, timer tap area, timer gauge and progress label on
     * the row below the header.
     */
    public void buildTopBar() {
        // The label is the ad helper's infoLabel rather than a new one. Adding it to rootGroup
        // moves it out of any earlier parent.
        this.scoreLabel = game.getAdHelper().infoLabel;

        scoreLabel.setPosition(
            6.0f,
            (float) this.game.viewport.getWorldHeight()
                + (float) GameSettings.offsetY
                - 84.7f
                - (float) GameSettings.extraSpacing + (float) GameSettings.headerTop
        );
        // Alignment 8 is Align.left, so the text grows rightward from x 6.
        scoreLabel.setAlignment(8);
        this.rootGroup.addActor(this.scoreLabel);

        this.leftIcon = new Image(this.controller.pauseIcon);
        this.leftIcon.setOrigin(1);
        // Starts centred at x 207; updateLeftIcon later moves it to 213 or 240 depending on the
        // timer.
        this.leftIcon.setPosition(207, this.game.viewport.getWorldHeight() + (float)GameSettings.offsetY - 84.7F - (float)GameSettings.extraSpacing + (float)GameSettings.headerTop, 1);
        this.leftIcon.setScale(0.5f);
        this.rootGroup.addActor(this.leftIcon);
        this.touchArea = new Actor();
        this.touchArea.setSize(70.0F, 25.0F);
        this.touchArea.setPosition(240, this.game.viewport.getWorldHeight() + (float)GameSettings.offsetY - 84.7F - (float)GameSettings.extraSpacing + (float)GameSettings.headerTop, 1);
        this.rootGroup.addActor(this.touchArea);
        this.gauge = new TimerLabel(game);
        // The gauge is hidden when the timer setting is off, but it is still created and added.
        this.gauge.setVisible(this.game.timerEnabled);
        this.rootGroup.addActor(this.gauge);
        this.tipPanel = new ProgressLabel(game);
        this.rootGroup.addActor(this.tipPanel);
    }

    /**
     * Four 80×80 hit areas start at x 26 and step by 116, giving x 26, 142, 258 and 374, so the
     * last ends at 454. They share one row, 676 below the top adjusted by spacing and header
     * height.
     */
    public void buildNumberButtons() {
        float yPos = (float) this.game.viewport.getWorldHeight() + (float) GameSettings.offsetY - 676.0F - (float) GameSettings.extraSpacing * 2.0F + (float) GameSettings.headerHeight;
        float xPos = 26.0f;

        for (int i = 0; i < this.actionButtons.length; ++i) {
            this.actionButtons[i] = new RegionActor2(null);

            this.actionButtons[i].addListener(this.createButtonListener(i));
            this.actionButtons[i].setBounds(xPos, yPos, 80.0f, 80.0f);
            xPos += 116.0f;
            this.rootGroup.addActor(this.actionButtons[i]);
        }
    }

    /**
     * index is captured per button. clicked fires only after a press and release on the actor, and
     * indexes outside 0–3 do nothing.
     */
    public ClickListener createButtonListener(int index) {
        return new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                switch(index) {
                case 0:
                    Logger2.debug("NewButton", "undo called!");
                        // Plays the on-screen undo animation once, then undoes on the board
                        // controller.
                        GameHud.this.screen.undoButton.playAnimation("undo_a",false);
                        GameHud.this.screen.boardController.undoMove();
                    break;
                case 1:
                    GameHud.this.screen.eraseButton.playAnimation("erase_a",false);
                    // Erases the selected cell through the board controller after starting the
                    // erase animation.
                    GameHud.this.screen.boardController.eraseSelectedCell(true, false);
                    break;
                case 2:
                    GameHud.this.controller.getLoader().play2(3);
                    GameHud.this.togglePencil();
                    break;
                case 3:
                    GameHud.this.screen.hintButton.playAnimation("hint_a",false);
                    GameHud.this.useHint();
                    break;
                }

            }
        };
    }

    /**
     * Runs on release of the new-game button: asks the overlay for getStatus, then saves timer
     * progress.
     */
    public void pauseGame() {
        this.game.getAdOverlay().getStatus();
        this.gauge.saveProgress();
    }

    /**
     * Treats MainGame.isLoadingGame as the current pencil mode and flips it. Off plays "pencil_b",
     * sets it true and tints with fillColor; on plays "pencil_d", sets it false and tints with
     * noteColor.
     */
    public void togglePencil() {

        // On first use, the pencil panel is added before the mode changes.
        if (game.firstUsePencil) {
            screen.addPencilPanel();
        }

        GameScreen2.BoardColors config = screen.boardColors;
        if (!MainGame.isLoadingGame) {
            screen.pencilToggleButton.playAnimation("pencil_b",false).setListener(new AnimationState.AnimationStateAdapter() {
                public void complete(AnimationState.TrackEntry trackEntry) {
                    // The pencil label's colour changes only when the animation completes, not at
                    // the moment of the tap.
                    screen.pencilLabel.getStyle().fontColor.set(screen.currentTheme.pencilActiveColor);
                }
            });

            MainGame.isLoadingGame = true;
            screen.cornerAnim.getSkeleton().setColor(config.fillColor);
        } else {
            screen.pencilToggleButton.playAnimation("pencil_d",false).setListener(new AnimationState.AnimationStateAdapter() {
                public void complete(AnimationState.TrackEntry trackEntry) {
                    screen.pencilLabel.getStyle().fontColor.set(screen.currentTheme.pencilInactiveColor);
                }
            });

            MainGame.isLoadingGame = false;
            screen.cornerAnim.getSkeleton().setColor(config.noteColor);
        }

        // Number buttons are refreshed so they reflect the new mode.
        screen.refreshNumberButtons(GameScreen2.isNumberPanelOpen);
    }

    /**
     * Ends on the home screen, hides the overlay popup, resets mode to 0 and logs the event.
     */
    public void onExitConfirmed() {
        this.game.showHomeScreen();

        MainGame.adOverlay.hidePopup();
        this.game.mode = 0;
        Analytics.logFindDailyChallenge();
    }

    /**
     * Used when there are no coins and the video limit is reached. The label and video icon are
     * both hidden and any pulse is stopped, with pulsing re-armed so a later ReadyState can start
     * it again.
     */
    private class HiddenState extends DisplayState {
        private HiddenState() {
            super();
        }

        @Override
        public void onCountCleared(int count) {
            GameHud.this.badgeLabel.setVisible(false);
            GameHud.this.badgeIcon.setVisible(false);
            GameHud.this.badgeGroup.clearActions();
            GameHud.this.pulsing = true;
        }
    }

    /**
     * Used when there are no coins but videos remain. It shows the video icon, hides the number
     * and starts the pulse; because startPulse clears the flag, repeated updates do not restart
     * the 7.2 s cycle.
     */
    private class ReadyState extends DisplayState {
        private ReadyState() {
            super();
        }

        @Override
        public void onCountCleared(int count) {
            GameHud.this.badgeLabel.setVisible(false);
            GameHud.this.badgeIcon.setVisible(true);
            GameHud.this.startPulse();
        }
    }

    /**
     * The default state for a non-zero count. Both callbacks show the number, hide the video icon,
     * stop any pulse and re-arm it.
     */
    private class DisplayState {
        public void onCountChanged(int count) {
            this.applyState(count);
        }

        public void onCountCleared(int count) {
            this.applyState(count);
        }

        public void applyState(int count) {
            GameHud.this.setBadgeValue(count);
            GameHud.this.badgeLabel.setVisible(true);
            GameHud.this.badgeGroup.clearActions();
            GameHud.this.pulsing = true;
            GameHud.this.badgeIcon.setVisible(false);
        }
    }
}
