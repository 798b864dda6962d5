/*
 * Builds the daily-challenge screen: a full-screen background, back and trophy buttons, a title, a
 * date calendar and a pulsing play button, all positioned from the screen height. Pressing play
 * reads the calendar's selected date and either opens a resume dialog, when a save file for that
 * date exists, or runs a transition mask that calls startSelectedDC. The start and resume paths
 * share one order: initDC stores the date and daily flag in MainGame statics and preferences, the
 * game screen loads or creates the puzzle, then DCStarted switches screens and flushes
 * preferences. updateColor recolors the calendar, title and play button for the current theme.
 */
package com.rendanix.square.puzzle.sudoku.actor.group;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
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
import com.rendanix.square.puzzle.sudoku.actor.widget.DailyChallengeCalendar;
import com.rendanix.square.puzzle.sudoku.actor.widget.ImageButton;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.asset.FileManager;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.panel.DCResumeDialog;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen;
import com.rendanix.square.puzzle.sudoku.solver.Utils;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.Flurry;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

import java.util.Calendar;
import java.util.Date;

public class DailyChallengeGroup extends Group {
    private Imagedata imageData;
    private MainGame mainGame;

    /**
     * Same object as MainGame.gameDataPreference, so puts made here without a flush are written by
     * any later flush on either reference, such as the one in DCStarted.
     */
    private Preferences preferences;

    private Image background;
    private Image backButton;
    private Image trophyButton;
    private Label titleLabel;
    private ImageButton playButton;
    public DailyChallengeCalendar dailyChallengeCalendar;

    /**
     * Each style gets its own Color instance so updateColor can change the colors in place with
     * set() instead of replacing them.
     */
    private Label.LabelStyle titleStyle, subtitleStyle;

    public DailyChallengeGroup(MainGame game){
        mainGame = game;
        imageData = mainGame.imagedata;
        preferences = MainGame.gameDataPreference;

        titleStyle = new Label.LabelStyle();
        titleStyle.font = LabelFontsManage.ins().getMedium();
        titleStyle.fontColor = new Color();
        subtitleStyle = new Label.LabelStyle();
        subtitleStyle.font = LabelFontsManage.ins().getMedium();
        subtitleStyle.fontColor = new Color();

        // Screens at least 900 tall keep full scale and measure extra height above 900; shorter
        // ones shrink the calendar to 0.84 and measure above 800. For height 1000: degradeH 100,
        // adHeight_Y 748, so the back button's centre sits at Constant.Y + 964; for height 850:
        // degradeH 50, adHeight_Y 648, centre at Constant.Y + 814.
        boolean bigScreen = MainGame.height >= 900f;
        float adjustScale = bigScreen ? 1f : 0.84f;
        float degradeH = bigScreen ? MainGame.height - 900 : MainGame.height - 800;
        float adHeight_Y = bigScreen ? 748 : 648;

        background = new Image(imageData.dcBackground);
        background.setPosition(Constant.X, Constant.Y);
        background.setSize(MainGame.width,MainGame.height);
        addActor(background);

        backButton = new Image(imageData.buttonBackRegion);
        // The button rests at half scale with a centred origin, so the press animation grows it
        // around its middle.
        backButton.setScale(0.5f);
        backButton.setOrigin(Align.center);
        backButton.setPosition(28, Constant.Y + adHeight_Y + 16 + degradeH + 100, Align.center);
        backButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                back();
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                imageData.GetMusicAssert().GetUIButtonsound();
                backButton.addAction(Actions.scaleTo(0.6f, 0.6f, 0.1f));
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Clearing first stops an unfinished grow to 0.6 from overriding the shrink back
                // to the 0.5 resting scale.
                backButton.clearActions();
                backButton.addAction(Actions.scaleTo(0.5f, 0.5f, 0.1f));
                super.touchUp(event, x, y, pointer, button);
            }
        });
        addActor(backButton);

        titleLabel = new Label(LangaManger.DailyChallenge.title, titleStyle);
        titleLabel.setFontScale(0.29166666f);
        titleLabel.setSize(480f, titleLabel.getPrefHeight() + 7);
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(0, Constant.Y + adHeight_Y + degradeH + 100);
        addActor(titleLabel);

        trophyButton = new Image(imageData.iconTrophy);
        trophyButton.setScale(0.5f);
        trophyButton.setOrigin(Align.center);
        trophyButton.setPosition(448, Constant.Y + adHeight_Y + 16 + degradeH + 100, Align.center);
        trophyButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Both branches run the same steps: mask 1 covers the stage, and its callback adds
                // the award-cup dialog and then mask 2 above it; the colour-theme branch also
                // passes a transition colour.
                if(MainGame.isColorTheme()){
                    getStage().addActor(Utils.getTransmitMask1(Utils.getTransmitColor(false), () -> {
                        getStage().addActor(MainGame.uiCenter.getAwardCupDialog(DailyChallengeGroup.this));
                        getStage().addActor(Utils.getTransmitMask2(Utils.getTransmitColor(false), null));
                    }));
                }else {
                    getStage().addActor(Utils.getTransmitMask1(() -> {
                        getStage().addActor(MainGame.uiCenter.getAwardCupDialog(DailyChallengeGroup.this));
                        getStage().addActor(Utils.getTransmitMask2(null));
                    }));
                }
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                imageData.GetMusicAssert().GetUIButtonsound();
                trophyButton.addAction(Actions.scaleTo(0.6f, 0.6f, 0.1f));
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                trophyButton.clearActions();
                trophyButton.addAction(Actions.scaleTo(0.5f, 0.5f, 0.1f));
                super.touchUp(event, x, y, pointer, button);
            }
        });
        addActor(trophyButton);

        dailyChallengeCalendar = new DailyChallengeCalendar(game);
        dailyChallengeCalendar.setSize(453, 624);
        dailyChallengeCalendar.setOrigin(Align.center);
        dailyChallengeCalendar.setScale(adjustScale);
        // Centred at x 239.5, with y rising by two thirds of the extra height; for height 1000
        // this gives Constant.Y + 412 + 66.67 + 100 = Constant.Y + 578.67.
        dailyChallengeCalendar.setPosition(239.5f, Constant.Y + 412 + degradeH / 3f * 2 + (bigScreen ? 100 : 50), Align.center);
        addActor(dailyChallengeCalendar);

        ImageButton.IBStyle ibStyle = new ImageButton.IBStyle(LangaManger.DailyChallenge.playButtonText);
        ibStyle.fontScale = 0.37041667f;
        // Large screens place the wide button by its lower-left corner at x 11; small screens use
        // a narrower button placed by its centre at x 240, adding half its height so the bottom
        // edge lands at the same y as the corner-placed version.
        if(bigScreen){
            playButton = new ImageButton(ibStyle);
            playButton.setSize(458.67f, 74.67f);
            playButton.setOrigin(Align.center);
            playButton.setPosition(11f, Constant.Y + 18 + degradeH / 3f + 100);
        }else {
            playButton = new ImageButton(ibStyle);
            playButton.setSize(385.56f, 74.67f);
            playButton.setOrigin(Align.center);
            playButton.setPosition(240f, Constant.Y + 18 + playButton.getHeight() / 2f + degradeH / 3f + 100, Align.center);
        }

        animatePlayButton();

        playButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                imageData.GetMusicAssert().GetUIButtonsound();
                Date date = dailyChallengeCalendar.getSelectedDate();
                // Day becomes zero-based and month one-based; for 5 March, getDate gives 5 and
                // getMonth gives 2, so day 4 and month 3. initSelectedDC converts the same way, so
                // the save-file name here matches the date the game is started with.
                int day = date.getDate() - 1;
                int month = date.getMonth() + 1;
                int year = date.getYear();
                // An existing save file under this date's name sends the player to the resume
                // dialog; otherwise a transition mask runs startSelectedDC.
                boolean isContinue = MainGame.doodleHelper.createFileVariable("sudoku" + year + "-" + month + "-" + day).exists();
                if(isContinue){
                    DCResumeDialog dlg = new DCResumeDialog(game, DailyChallengeGroup.this);
                    getStage().addActor(dlg);
                    dlg.Show();
                }else {
                    if(MainGame.isColorTheme()){
                        getStage().addActor(Utils.getTransmitMask1(Utils.getTransmitColor(false), () -> startSelectedDC()));
                    }else {
                        getStage().addActor(Utils.getTransmitMask1(() -> startSelectedDC()));
                    }
                }
            }
        });
        addActor(playButton);

        updateColor();
    }

    // Pulses the play button every few seconds
    private void animatePlayButton(){
        // One cycle lasts 5.6 s: 5 s idle, 0.3 s growing to 1.05, 0.3 s back to 1.
        playButton.addAction(Actions.forever(Actions.sequence(
                Actions.delay(5f),
                Actions.scaleTo(1.05f, 1.05f, 0.3f),
                Actions.scaleTo(1f, 1f, 0.3f))));
    }

    /**
     * Final step of every start or resume path; it expects initDC to have set MainGame's daily
     * date fields first.
     */
    public void DCStarted() {
        GameScreen.isLongPress = false;
        Calendar calendar = Calendar.getInstance();
        Actor dailyRemind = MainGame.gameScreen.newButton.dailyRemind;
        // Calendar's date is made zero-based and its month one-based to match the fields initDC
        // stores; the reminder is hidden only when the started challenge is today's and the
        // reminder is still showing, and the time it was seen is flushed.
        if(calendar.get(Calendar.DATE) - 1 == MainGame.dailyDay && calendar.get(Calendar.MONTH) + 1 == MainGame.dailyMonth
                && calendar.get(Calendar.YEAR) == MainGame.dailyYear && dailyRemind.isVisible()){
            MainGame.gameDataPreference.putLong("lastSeenDaily", calendar.getTimeInMillis()).flush();
            dailyRemind.setVisible(false);
        }
        mainGame.setGameScreen();
        // After switching screens, touch on the game's UI group is re-enabled.
        mainGame.GetGameScreen().getUIGroup().setTouchable(Touchable.enabled);
        // Packs the date into one integer: day 4, month 3, year 2024 gives 4 + 300 + 20240000 =
        // 20240304; fields stay apart while day and month are below 100. This flush also writes
        // the booleans initDC put earlier.
        preferences.putInteger("YMD", MainGame.dailyDay + MainGame.dailyMonth * 100 + MainGame.dailyYear * 10000).flush();
    }

    /**
     * Leaves through a transition mask on the daily stage; the callback runs once the mask covers
     * the screen.
     */
    public void back(){
        if(MainGame.isColorTheme()){
            mainGame.dailyChallengeScreen.dailyStage.addActor(Utils.getTransmitMask1(Utils.getTransmitColor(false),
                    () -> {
                        mainGame.isDailyChalleng = false;
                        GameScreen.isLongPress = false;
                        // The daily flag is cleared before the history game is reloaded, and
                        // dailyBack is set before the screen switch.
                        MainGame.gameScreen.LoadHistoryGame();
                        Constant.dailyBack = true;
                        mainGame.setGameScreen();
                    }));
        }else {
            mainGame.dailyChallengeScreen.dailyStage.addActor(Utils.getTransmitMask1(
                    () -> {
                        mainGame.isDailyChalleng = false;
                        GameScreen.isLongPress = false;
                        MainGame.gameScreen.LoadHistoryGame();
                        Constant.dailyBack = true;
                        mainGame.setGameScreen();
                    }));
        }
    }

    public Calendar getCurTimeCal(){
        return dailyChallengeCalendar.getCurTimeCal();
    }

    public ImageButton getPlayButton() {
        return playButton;
    }

    public Vector2 getSelectedCenter(){
        return dailyChallengeCalendar.getSelectedCenter();
    }

    /**
     * Records the chosen date in MainGame statics and sets the daily flag both in memory and in
     * preferences; nothing is flushed here, so the values persist only when a later flush runs.
     * dailyShowAdEn is always stored as false.
     */
    public void initDC(int day, int month, int year){
        boolean dailyShowAdEn = false;
        mainGame.isDailyChalleng = true;
        MainGame.dailyYear = year;
        MainGame.dailyMonth = month;
        MainGame.dailyDay = day;
        preferences.putBoolean("dailyShowAdEn", dailyShowAdEn);
        preferences.putBoolean("isDailyChalleng", true);
    }

    /**
     * Uses the same zero-based day and one-based month conversion as the play button's save-file
     * check.
     */
    public void initSelectedDC(){
        Date date = dailyChallengeCalendar.getSelectedDate();
        initDC(date.getDate() - 1, date.getMonth() + 1, date.getYear());
    }

    /**
     * initDC must run before LoadHistoryGame so the date fields and daily flag are set when the
     * saved game is loaded, and DCStarted then switches screens.
     */
    public void resumeDC(int day, int month, int year){
        initDC(day, month, year);
        mainGame.GetGameScreen().LoadHistoryGame();
        DCStarted();
    }

    /**
     * Same steps as resumeDC, with the date taken from the calendar's selection.
     */
    public void resumeSelectedDC(){
        initSelectedDC();
        mainGame.GetGameScreen().LoadHistoryGame();
        DCStarted();
    }

    public void setToMonth(int year, int month){
        dailyChallengeCalendar.setToMonth(year, month);
    }

    public void show(){
        dailyChallengeCalendar.show();
        Flurry.dailyStart();
        // A daily flag left true in preferences is cleared and flushed on each show, and the
        // in-memory flag is cleared with it.
        if(preferences.getBoolean("isDailyChalleng", false)){
            preferences.putBoolean("isDailyChalleng", false).flush();
            mainGame.isDailyChalleng = false;
        }
        PlatformManager.instance.showBannerAds();
    }

    /**
     * When FileManager.isNewed reports true for the date, the level comes from the generator's
     * current puzzle difficulty; otherwise mainGame.setPuzzleLevel() picks it and the generator's
     * difficulty type is set to match. Both branches start a new game at dailyCurrentLevel, then
     * DCStarted switches screens.
     */
    public void startDC(int day, int month, int year){
        initDC(day, month, year);
        GameScreen game = mainGame.GetGameScreen();
        if(FileManager.isNewed(MainGame.dailyYear, MainGame.dailyMonth, MainGame.dailyDay)){
            mainGame.setCurrentLevel(game.struct.sudokuGenerator.getPuzzleDifficultyLeve(), true);
            game.StartNewGame(mainGame.dailyCurrentLevel);
        }else {
            mainGame.setCurrentLevel(mainGame.setPuzzleLevel(), true);
            MainGame.gameScreen.struct.sudokuGenerator.setDiffiType(mainGame.dailyCurrentLevel, true);
            game.StartNewGame(mainGame.dailyCurrentLevel);
        }
        DCStarted();
    }

    /**
     * Same steps as startDC, with the date taken from the calendar's selection through
     * initSelectedDC.
     */
    public void startSelectedDC(){
        initSelectedDC();
        GameScreen game = mainGame.GetGameScreen();
        if(FileManager.isNewed(MainGame.dailyYear,MainGame.dailyMonth, MainGame.dailyDay)){
            mainGame.setCurrentLevel(game.struct.sudokuGenerator.getPuzzleDifficultyLeve(), true);
            game.StartNewGame(mainGame.dailyCurrentLevel);
        }else {
            mainGame.setCurrentLevel(mainGame.setPuzzleLevel(), true);
            MainGame.gameScreen.struct.sudokuGenerator.setDiffiType(mainGame.dailyCurrentLevel, true);
            game.StartNewGame(mainGame.dailyCurrentLevel);
        }
        DCStarted();
    }

    /**
     * Recolors the calendar first, then the title colour and the play button's background and
     * label.
     */
    public void updateColor(){
        dailyChallengeCalendar.updateColor();
        if(MainGame.isColorTheme()){
            // Under the colour theme, night uses gray text with a dark-blue button and light-blue
            // label; eye keeps the default text colours but uses the dark-blue button; every other
            // style uses the cerulean button with white label.
            switch (Constant.style){
                case night:
                    titleStyle.fontColor.set(ColorMore.Lavender_Gray);
                    subtitleStyle.fontColor.set(ColorMore.Bright_Gray);
                    playButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                    playButton.getLabel().setColor(ColorMore.Beau_Blue);
                    break;
                case eye:
                    titleStyle.fontColor.set(Color.BLACK);
                    subtitleStyle.fontColor.set(Color.WHITE);
                    playButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                    playButton.getLabel().setColor(Color.WHITE);
                    break;
                default:
                    titleStyle.fontColor.set(Color.BLACK);
                    subtitleStyle.fontColor.set(Color.WHITE);
                    playButton.getBackground().setColor(ColorMore.Vivid_Cerulean);
                    playButton.getLabel().setColor(Color.WHITE);
                    break;
            }
        }else {
            // Without the colour theme, Constant.isNight chooses between the same night and
            // default palettes.
            if(Constant.isNight){
                titleStyle.fontColor.set(ColorMore.Lavender_Gray);
                subtitleStyle.fontColor.set(ColorMore.Bright_Gray);
                playButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                playButton.getLabel().setColor(ColorMore.Beau_Blue);
            }else {
                titleStyle.fontColor.set(Color.BLACK);
                subtitleStyle.fontColor.set(Color.WHITE);
                playButton.getBackground().setColor(ColorMore.Vivid_Cerulean);
                playButton.getLabel().setColor(Color.WHITE);
            }
        }
    }

}
