/*
 * Builds the full-screen daily challenge page from the world height: a background, a back arrow, a
 * title, a trophy button that opens the board from MainGame.adOverlay, a calendar and a pulsing
 * play button. When the player presses play, the page opens a MenuDialog if a saved file for the
 * selected day exists. Otherwise it plays a cover animation and starts that day. Every start path
 * writes the chosen day into MainGame's static history fields through setDate, restores a session
 * or picks a level, and then calls onShow, which switches to the game screen and stores the day in
 * preferences.
 */
package com.rendanix.square.puzzle.sudoku.popup;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.hint.Animations;
import com.rendanix.square.puzzle.sudoku.common.Analytics;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.calendar.CalendarView;
import com.rendanix.square.puzzle.sudoku.calendar.NinePatchButton;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.ui.DailyStore;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.calendar2.MenuDialog;

import java.util.Calendar;
import java.util.Date;

public class DailyChallengeDialog extends Group {
    /**
     * Public; the start button, selectToday and getCalendar all take their dates from this view,
     * so replacing it detaches them.
     */
    public CalendarView calendarView;
    private MainGame game;
    private Image background;
    private Label titleLabel;
    private Image infoButton, backButton;
    private NinePatchButton startButton;
    private TextureAssets assets;
    private Preferences prefs;
    /**
     * Each style gets its own Color instance, so applyTheme can recolour it in place with set
     * instead of swapping objects.
     */
    private Label.LabelStyle titleStyle, hintStyle;

    public DailyChallengeDialog(MainGame game) {
        super();

        this.game = game;
        assets = game.adManager;
        prefs = MainGame.gameData;

        titleStyle = new Label.LabelStyle();
        titleStyle.font = FontCache.getInstance().getAccentFont();
        titleStyle.fontColor = new Color();
        hintStyle = new Label.LabelStyle();
        hintStyle.font = FontCache.getInstance().getAccentFont();
        hintStyle.fontColor = new Color();

        // Layout switches at a world height of 900. At 960 the page is tall, extra is 60, base is
        // 748 and the calendar keeps full scale. At 850 it is short, extra is 50, base is 648 and
        // the calendar shrinks to 84%.
        boolean tall = MainGame.worldHeight >= 900;
        float calendarScale = tall ? 1f : 0.84f;
        float extra = tall ? MainGame.worldHeight - 900f : MainGame.worldHeight - 800f;
        float base = tall ? 748f : 648f;

        // ── Background ──────────────────────────────
        background = new Image(assets.pageBg);
        background.setPosition(GameSettings.offsetX, GameSettings.offsetY);
        background.setSize(MainGame.worldWidth, MainGame.worldHeight);
        addActor(background);

        // ── Top bar: back button ─────────────────────
        backButton = new Image(assets.arrowBack);
        backButton.setScale(0.5f);
        backButton.setOrigin(Align.center);
        // Top bar centre y is offsetY + base + 16 + extra + 100; with base 748 and extra 60 that
        // is offsetY + 924, at x 28.
        backButton.setPosition(32 - 4, GameSettings.offsetY + base + 16 + extra + 100f, Align.center);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBack();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                assets.getLoader().playGeneric();
                backButton.addAction(Actions.scaleTo(0.6f, 0.6f, 0.1f));
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Clearing first stops a grow that is still running from overriding the shrink
                // back to 0.5.
                backButton.clearActions();
                backButton.addAction(Actions.scaleTo(0.5f, 0.5f, 0.1f));
                super.touchUp(event, x, y, pointer, button);
            }
        });
        addActor(backButton);

// ── Title ─────────────────────────────────────
        titleLabel = new Label(StringLoader.CalendarTexts.calendarTitle, titleStyle);
        // A scale of 21/72 draws the accent font at about 21 units; the 480-wide box with centre
        // alignment centres the title horizontally.
        titleLabel.setFontScale(21f / 72f);
        titleLabel.setSize(480, titleLabel.getPrefHeight() + 7f);
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(0, GameSettings.offsetY + base + extra + 100f);
        addActor(titleLabel);

        infoButton = new Image(assets.trophyIcon);
        infoButton.setScale(0.5f);
        infoButton.setOrigin(Align.center);
        infoButton.setPosition(448, GameSettings.offsetY + base + 16 + extra + 100f, Align.center);
        infoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The board is added inside the cover callback, so it appears only once the screen
                // is covered, and the reveal is pushed above it afterwards; handheld builds use
                // the styled cover and reveal pair.
                if (MainGame.isHandheld()) {
                    getStage().addActor(Animations.coverWithStyle(Animations.createStyle(false), () -> {
                        getStage().addActor(MainGame.adOverlay.getBoard(DailyChallengeDialog.this));
                        getStage().addActor(Animations.revealWithStyle(Animations.createStyle(false), null));
                    }));
                } else {
                    getStage().addActor(Animations.cover(() -> {
                        getStage().addActor(MainGame.adOverlay.getBoard(DailyChallengeDialog.this));
                        getStage().addActor(Animations.reveal(null));
                    }));
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                assets.getLoader().playGeneric();
                infoButton.addAction(Actions.scaleTo(0.6f, 0.6f, 0.1f));
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                infoButton.clearActions();
                infoButton.addAction(Actions.scaleTo(0.5f, 0.5f, 0.1f));
                super.touchUp(event, x, y, pointer, button);
            }
        });
        addActor(infoButton);

        calendarView = new CalendarView(game);
        calendarView.setSize(453f, 624f);
        calendarView.setOrigin(Align.center);
        calendarView.setScale(calendarScale);
        // Calendar centre y is offsetY + 412 + two thirds of extra, plus 100 when tall or 50 when
        // short; with extra 60 and a tall page that is offsetY + 552.
        calendarView.setPosition(240f - 0.5f, GameSettings.offsetY + 412f + extra / 3f * 2f + (tall ? 100f : 50f), Align.center);
        addActor(calendarView);

        NinePatchButton.ButtonConfig cfg = new NinePatchButton.ButtonConfig(StringLoader.CalendarTexts.playLabel);
        cfg.fontScale = 0.37041667f;
        // The tall button is placed by its bottom-left corner at x 11, which with width 458.67
        // puts its centre near x 240. The short, narrower button is placed by its centre at x 240,
        // with half its height added. Both end up with a bottom edge of offsetY + 118 + extra/3.
        if (tall) {
            startButton = new NinePatchButton(cfg);
            startButton.setSize(458.67f, 74.67f);
            startButton.setOrigin(Align.center);
            startButton.setPosition(11f, GameSettings.offsetY + 18f + extra / 3f + 100f);
        } else {
            startButton = new NinePatchButton(cfg);
            startButton.setSize(385.56f, 74.67f);
            startButton.setOrigin(Align.center);
            startButton.setPosition(240f, GameSettings.offsetY + 18f + startButton.getHeight() / 2f + extra / 3f + 100f, Align.center);
        }
        startPulseAnimation();
        startButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                assets.getLoader().playGeneric();
                // Encodes the selected date as day of month minus one, month plus one and the raw
                // getYear value, the same encoding selectToday passes to setDate; the 15th with
                // getMonth 3 gives date 14 and month 4.
                Date cal = calendarView.getSelectedDate();
                int date = cal.getDate() - 1;
                int month = cal.getMonth() + 1;
                int year = cal.getYear();
                // When a file with this name exists in MainGame.fileStore, a MenuDialog tied to
                // this page is shown instead of starting the day directly.
                if (MainGame.fileStore.getFile("sudoku" + year + "-" + month + "-" + date).exists()) {
                    MenuDialog menuDialog = new MenuDialog(game, DailyChallengeDialog.this);
                    getStage().addActor(menuDialog);
                    menuDialog.show();
                } else if (MainGame.isHandheld()) {
                    getStage().addActor(Animations.coverWithStyle(Animations.createStyle(false), () -> startSelectedDay()));
                } else {
                    getStage().addActor(Animations.cover(DailyChallengeDialog.this::startSelectedDay));
                }
            }
        });
        addActor(startButton);
        applyTheme();
    }

    /**
     * Pulse animation: repeatedly waits 5 s, then scales the
     * start button up 5% and back.
     */
    private void startPulseAnimation() {
        // Because the sequence repeats forever, this action stays on startButton for the life of
        // the dialog; a clearActions call on startButton would also stop the pulse.
        startButton.addAction(
            Actions.forever(
                Actions.sequence(
                    Actions.delay(5f),
                    Actions.scaleTo(1.05f, 1.05f, 0.3f),
                    Actions.scaleTo(1.0f, 1.0f, 0.3f)
                )
            )
        );
    }

    /**
     * Colours the elements for the current theme; outside handheld mode
     * only the night-mode flag is used.
     */
    public void applyTheme() {
        // The calendar is recoloured first, independently of the branches below.
        calendarView.applyTheme();

        // Handheld mode reads the three-way period; eye and default differ only in the start
        // button fill, nightAccent versus dayAccent.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    // set copies into the Color made in the constructor, so titleLabel, which
                    // holds titleStyle, changes colour without being rebuilt.
                    titleStyle.fontColor.set(ColorPalette.mutedText);
                    hintStyle.fontColor.set(ColorPalette.nightHighlight);
                    startButton.getImage().setColor(ColorPalette.nightAccent);
                    startButton.getLabel().setColor(ColorPalette.nightText);
                    break;
                case eye:
                    titleStyle.fontColor.set(Color.BLACK);
                    hintStyle.fontColor.set(Color.WHITE);
                    startButton.getImage().setColor(ColorPalette.nightAccent);
                    startButton.getLabel().setColor(Color.WHITE);
                    break;
                default:
                    titleStyle.fontColor.set(Color.BLACK);
                    hintStyle.fontColor.set(Color.WHITE);
                    startButton.getImage().setColor(ColorPalette.dayAccent);
                    startButton.getLabel().setColor(Color.WHITE);
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                // Night colours
                titleStyle.fontColor.set(ColorPalette.mutedText);
                hintStyle.fontColor.set(ColorPalette.nightHighlight);
                startButton.getImage().setColor(ColorPalette.nightAccent);
                startButton.getLabel().setColor(ColorPalette.nightText);
            } else {
                // Day colours
                titleStyle.fontColor.set(Color.BLACK);
                hintStyle.fontColor.set(Color.WHITE);
                startButton.getImage().setColor(ColorPalette.dayAccent);
                startButton.getLabel().setColor(Color.WHITE);
            }

        }
    }

    public void onShow() {
        GameScreen2.isNumberPanelOpen = false;
        Calendar now = Calendar.getInstance();
        Actor boardState = MainGame.gameScreen.inputController.overlayIcon;
        // Encodes the current clock like the calendar dates (day minus one, month plus one) and
        // compares it with the stored history day. Only on a match while the overlay icon is
        // visible does it record the time under lastSeenDaily and hide the icon.
        if (now.get(Calendar.DATE) - 1 == MainGame.historyDay &&
            now.get(Calendar.MONTH) + 1 == MainGame.historyMonth &&
            now.get(Calendar.YEAR) == MainGame.historyYear &&
            boardState.isVisible()) {
            MainGame.gameData.putLong("lastSeenDaily", now.getTimeInMillis()).flush();
            boardState.setVisible(false);
        }
        game.showGameScreen();
        // The HUD group is made touchable only after the screen switch.
        game.getGameScreen().getHudGroup().setTouchable(Touchable.enabled);
        // Packs the history day as day + month*100 + year*10000, so year 1, month 2, day 3 stores
        // 10203. This flush also persists the booleans setDate put without flushing.
        prefs.putInteger("YMD", MainGame.historyDay + MainGame.historyMonth * 100 + MainGame.historyYear * 10000).flush();
    }

    public void onBack() {
        // All work runs inside the cover callback on the home screen's stage, so the session is
        // restored and the game screen shown only after the cover plays; hasHistory is cleared and
        // dailyFlag set before the screen is shown.
        if (MainGame.isHandheld()) {
            game.homeScreen.stage.addActor(Animations.coverWithStyle(Animations.createStyle(false), () -> {
                (game).hasHistory = false;
                GameScreen2.isNumberPanelOpen = false;
                MainGame.gameScreen.restoreSession();
                GameSettings.dailyFlag = true;
                game.showGameScreen();
            }));
        } else {
            game.homeScreen.stage.addActor(Animations.cover(() -> {
                (game).hasHistory = false;
                GameScreen2.isNumberPanelOpen = false;
                MainGame.gameScreen.restoreSession();
                GameSettings.dailyFlag = true;
                game.showGameScreen();
            }));
        }
    }

    /**
     * Returns the calendar held by the calendar view.
     */
    public Calendar getCalendar() {
        return calendarView.getToday();
    }

    /**
     * The start/play button.
     */
    public NinePatchButton getStartButton() {
        return startButton;
    }

    public void setDate(int d, int m, int y) {
        // These static history fields are what onShow compares and packs into YMD and what
        // DailyStore.hasTime is asked about; the two booleans below are put but not flushed here.
        MainGame.historyDay = d;
        MainGame.historyMonth = m;
        MainGame.historyYear = y;
        game.hasHistory = true;
        prefs.putBoolean("dailyShowAdEn", false);
        prefs.putBoolean("isDailyChalleng", true);
    }

    public void selectToday() {
        // Despite its name, reads the calendar's selected date rather than the clock, using the
        // same day-minus-one, month-plus-one, getYear encoding as the start button.
        Date cal = calendarView.getSelectedDate();
        int y = cal.getYear();
        int m = cal.getMonth() + 1;
        int d = cal.getDate() - 1;
        setDate(d, m, y);
    }

    public void startDailyChallenge(int day, int month, int year)
    {
        // Restores the saved session instead of choosing a level; setDate runs first so onShow
        // sees the new history day.
        setDate(day, month, year);
        game.getGameScreen().restoreSession();
        onShow();
    }

    public void startToday() {
        selectToday();
        game.getGameScreen().restoreSession();
        onShow();
    }

    public void selectMonth(int year, int month) {
        // Only moves the calendar's shown month; the history fields are not touched.
        calendarView.setYearMonth(year, month);
    }

    public void onHide() {
        calendarView.refreshMonth();
        Analytics.logDailyChallenge_Start();
        // The daily flag from setDate is cleared and flushed only when it was set, and hasHistory
        // drops with it; refresh, analytics and the banner run on every hide.
        if (prefs.getBoolean("isDailyChalleng", false)) {
            prefs.putBoolean("isDailyChalleng", false).flush();
            game.hasHistory = false;
        }
        AdManager.instance.showBanner();
    }

    public void startDailyFromDate(int day, int month, int year) {
        setDate(day, month, year);
        GameScreen2 gs = game.getGameScreen();
        // hasTime reads the history fields just written by setDate. If a time exists, the level
        // index comes from the solver's getBaseIndex. Otherwise a random level is set and its
        // difficulty saved. Either way game.savedLevel, read after setLevel, goes to
        // addFinishRecord before onShow.
        if (DailyStore.hasTime(MainGame.historyYear, MainGame.historyMonth, MainGame.historyDay)) {
            game.setLevel(gs.boardState.solver.getBaseIndex(), true);
            gs.addFinishRecord(game.savedLevel);
        } else {
            game.setLevel(game.pickRandomLevel(), true);
            MainGame.gameScreen.boardState.solver.saveDifficulty(game.savedLevel, true);
            gs.addFinishRecord(game.savedLevel);
        }
        onShow();
    }

    public void startSelectedDay() {
        // Uses the same level choice as startDailyFromDate, but the day comes from the calendar
        // selection; the start button reaches this after its cover animation.
        selectToday();
        GameScreen2 gs = game.getGameScreen();
        if (DailyStore.hasTime(MainGame.historyYear, MainGame.historyMonth, MainGame.historyDay)) {
            game.setLevel(gs.boardState.solver.getBaseIndex(), true);
            gs.addFinishRecord(game.savedLevel);
        } else {
            game.setLevel(game.pickRandomLevel(), true);
            MainGame.gameScreen.boardState.solver.saveDifficulty(game.savedLevel, true);
            gs.addFinishRecord(game.savedLevel);
        }
        onShow();
    }
}
