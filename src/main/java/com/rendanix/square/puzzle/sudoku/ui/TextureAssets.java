/*
 * Loads the game's texture atlases and exposes them, plus the TextureRegion fields the UI draws
 * from, through one shared instance. loadAssets first adds a "B/" prefix to every path and picks a
 * text atlas by language. It then queues every day, night and eye atlas variant on the shared
 * AssetManager, along with the sound assets. After the manager has finished loading, loadAtlases
 * picks one variant of each themed atlas by platform and the current period or night flag, fetches
 * them, and fills the region fields in four groups. reload repeats that step; regions built
 * through loadRegion are updated in place, so references held elsewhere stay valid.
 */
package com.rendanix.square.puzzle.sudoku.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.util.AtlasUtils;

/**
 * Holds one set of atlases and regions for the whole game. Screens read the public fields
 * directly, so these fields are only usable after loadAtlases has run.
 */
public class TextureAssets {
    /**
     * Created by the first getInstance call. The field is public and static, so any code can read
     * it without going through getInstance.
     */
    public static TextureAssets instance = null;
    /**
     * Filled by loadAtlases from the AssetManager. fontAtlas, newCommonAtlas and
     * newCommonColorAtlas do not depend on the theme. textAtlas, shadowAtlas, uncompressAtlas and
     * themeAtlas switch between day, night and eye variants.
     */
    public TextureAtlas fontAtlas, newCommonAtlas, newCommonColorAtlas, uncompressAtlas, shadowAtlas, themeAtlas, textAtlas;
    /**
     * Regions are filled by the load*Regions methods. Fields filled through loadRegion keep the
     * same object across reloads, while fields assigned straight from findRegion are replaced on
     * each reload. The arrays get fixed lengths in the constructor, and the loaders fill them by
     * index.
     */
    public TextureRegion giftBg, frameBg, numberButtonBg, yuan, buttonBg, buttonShadow, point, checkerboardBg, dataBg, checkerboard, mask, hand, lightRegion, awardGroupJindu,
            triangle, rectangleShape, shadow, cupCabinetShadow, buttonOne, buttonOneShadow, buttonAward, jinduBg, lineRegion, howToPlayIcon, statisticsIcon, historyIcon, soundIcon,
            gameCompletedLine, difficultyIcon, timeIcon, bestTimeBigIcon, screenTimeoutIcon, timerIcon, notificationIcon, numberFirstIcon, mistakesLimitIcon, autoCheckMistakesIcon,
            hideUsedNumbersIcon, highlightDuplicatesIcon, highlightAreasIcon, highlightIdenticalIcon, autoRemoveNotesIcon, autoInputNotesIcon, historyTimeIcon, rectangleBackground,
            rectangle, autoInputNotesFreeBg, autoInputNotesFree, videoIcon, autoInputNumBg, dataLineVertical,
            arrowRightAlt, star, dcStar,
            bestWinStreakIcon, statisticSepLine, dcButtonBgOne, dcButtonBgTwo, currentWinStreakIcon, averageTimeIcon, bestTimeIcon,
            winRateIcon, gamesWonIcon, gamesStartedIcon, videoC, autoInput, monthBg, daysStreakIcon, dcContinueBg, dcContinueLine,
            trophiesWonIcon, playButtonIcon, playOneIcon, playIconSmall, calendarBg, arrowLeftIcon, arrowRightLarge, arrowLeft,
            arrowRightIcon, pauseIcon, levelOne, levelTwo, levelThree, blankBg, autoComplete, autoCompleteBg, popupBg, yearBg,
            autoInputNotesShadow, autoCompleteShadow, fontBg1, jinduBgAward, jinduAward, themeIcon, themeIconBg, themeIconDark, themeIconEye, themeBg, boardBg, jindu,
            knob, statisticsBg, themeIconLight, historyMistakes, historyTime, historyPass, historyFail, historyProcessing, historyDifficulty, checkerboardLarge, completeCheckerboard,
            dailyIcon, settingsIcon, trophyIcon, difficultyIcons[], fontBg, arrowBack, playOneBg, settingsDialogBg, errorLimitDialogBg, settingsBg, themeBgShadow,
            calendarBgGray, settingsTwoBg, settingsOneBg, settingsThreeBg, arrowRight, selectedIcon, operatingBg,
            switchBg, switchEllipse, tutorialRegions[], dataRectangleTwo, newGameBg,
            monthRegionsArray[], monthGrayRegions[], numberRegions[], beixuanRegions[], newGameButton, pageBg;
    /**
     * Created in loadAssets, so getLoader returns null before that call.
     */
    private SoundPlayer loader;
    public TextureAtlas mainAtlas, commonAtlas;
    private MainGame game;
    /**
     * Replaced by the "C" font atlas in initPaths. That path is not given the "B/" prefix, unlike
     * the others.
     */
    private String fontAtlasPath = "font/shuziNew.atlas";
    public AssetManager assetManager;
    /**
     * Starts empty and becomes "B/" in initPaths. It is static, so it is shared by every instance.
     */
    private static String pathPrefix = "";
    /**
     * Both are written by selectAtlasPaths. Because they are public and static, they hold the
     * theme chosen by the most recent loadAtlases.
     */
    public static String shadowAtlasPath, uncompressAtlasPath;
    private String commonAtlasPath = "atlas/common.atlas";
    private String newCommonAtlasPath = "atlas/newCommon.atlas";
    private String newCommonColorAtlasPath = "atlas/newCommonColor.atlas";
    /**
     * Stays empty until selectAtlasPaths assigns the day or night main atlas path. loadAtlases
     * always calls selectAtlasPaths before fetching with this path.
     */
    private String mainAtlasPath = "";
    private static String nightNewAtlasPath = "atlas/nightNew.atlas";
    /**
     * Null until initPaths sets it from the language. Its day counterpart follows the same rule.
     */
    private static String textNightAtlasPath;
    private static String shadowNightAtlasPath = "atlas/shadowNight.atlas";
    private static String nightUncompressAtlasPath = "atlas/nightUncompress.atlas";
    private static String themeNightAtlasPath = "atlas/themeNight.atlas";
    private static String dayNewAtlasPath = "atlas/dayNew.atlas";
    private static String textDayAtlasPath;
    private static String shadowDayAtlasPath = "atlas/shadowDay.atlas";
    private static String dayUncompressAtlasPath = "atlas/dayUncompress.atlas";
    /**
     * textAtlasPath and themeAtlasPath are set only by selectAtlasPaths, choosing from the static
     * per-theme paths.
     */
    private String textAtlasPath;
    private String themeAtlasPath;
    private static String themeDayAtlasPath = "atlas/themeDay.atlas";
    private static String themeEyeAtlasPath = "atlas/themeEye.atlas";

    // 添加静态数组用于存储月份名称资源
    public static final String[] monthNames = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};

    private TextureAssets(MainGame game) {
        this.game = game;
        this.assetManager = game.assetManager;
        // Array lengths are fixed here: 6 difficulty icons, 3 tutorial pages, 12 months in colour
        // and 12 in gray, and 9 digits each for numbers and "beixuan". The loops in
        // loadPanelRegions take their bounds from these lengths and from monthNames.
        difficultyIcons = new TextureRegion[6];
        tutorialRegions = new TextureRegion[3];
        monthRegionsArray = new TextureRegion[12];
        monthGrayRegions = new TextureRegion[12];
        numberRegions = new TextureRegion[9];
        beixuanRegions = new TextureRegion[9];
    }

    /**
     * The first call stores its game and AssetManager. Later calls return the same instance and
     * ignore their argument, even if it is a different game.
     */
    public static TextureAssets getInstance(MainGame game) {
        if (instance == null) {
            instance = new TextureAssets(game);
        }
        return instance;
    }

    /**
     * Sets the final path of every atlas. It must run before any path is queued or fetched, and
     * loadAssets calls it first. Each call adds the prefix to the value a path holds at that
     * moment.
     */
    private void initPaths() {
        // For example, "atlas/common.atlas" becomes "B/atlas/common.atlas" a few lines below.
        pathPrefix = "B/";
        fontAtlasPath = "font/shuziNewC.atlas";

        // The instance paths and the static theme paths are all prefixed here. The font path was
        // already replaced whole on the line above and gets no prefix.
        commonAtlasPath = pathPrefix + commonAtlasPath;
        newCommonAtlasPath = pathPrefix + newCommonAtlasPath;
        newCommonColorAtlasPath = pathPrefix + newCommonColorAtlasPath;
        nightNewAtlasPath = pathPrefix + nightNewAtlasPath;
        shadowNightAtlasPath = pathPrefix + shadowNightAtlasPath;
        nightUncompressAtlasPath = pathPrefix + nightUncompressAtlasPath;
        themeNightAtlasPath = pathPrefix + themeNightAtlasPath;
        dayNewAtlasPath = pathPrefix + dayNewAtlasPath;
        shadowDayAtlasPath = pathPrefix + shadowDayAtlasPath;
        dayUncompressAtlasPath = pathPrefix + dayUncompressAtlasPath;
        themeDayAtlasPath = pathPrefix + themeDayAtlasPath;
        themeEyeAtlasPath = pathPrefix + themeEyeAtlasPath;
        // Only JAPANESE selects the japanese folder. Every other language falls to the english
        // text atlases, for both day and night.
        switch (MainGame.language) {
            case JAPANESE:
                textNightAtlasPath = pathPrefix + "atlas/japanese/textNight.atlas";
                textDayAtlasPath = pathPrefix + "atlas/japanese/textDay.atlas";
                break;
            default:
                textNightAtlasPath = pathPrefix + "atlas/english/textNight.atlas";
                textDayAtlasPath = pathPrefix + "atlas/english/textDay.atlas";
                break;
        }
    }

    /**
     * Fills the calendar header regions: page background, trophy, arrows, year and month
     * backgrounds, and stars. It reads mainAtlas, uncompressAtlas and themeAtlas, so loadAtlases
     * must have fetched them first.
     */
    public void loadHeaderRegions() {
        pageBg = loadRegion(pageBg, mainAtlas, "bg_page");
        trophyIcon = loadRegion(trophyIcon, mainAtlas, "icon_trophy");
        // Eye-specific calendar backgrounds are used only on handheld during the eye period. In
        // every other case, including all non-handheld platforms, the plain "rili_bg" pair is
        // used.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case eye:
                    calendarBg = loadRegion(calendarBg, this.uncompressAtlas, "rili_bg_eye");
                    calendarBgGray = loadRegion(calendarBgGray, this.uncompressAtlas, "rili_bg_gray_eye");
                    break;
                default:
                    calendarBg = loadRegion(calendarBg, this.uncompressAtlas, "rili_bg");
                    calendarBgGray = loadRegion(calendarBgGray, this.uncompressAtlas, "rili_bg_gray");
                    break;
            }
        } else {
            calendarBg = loadRegion(calendarBg, this.uncompressAtlas, "rili_bg");
            calendarBgGray = loadRegion(calendarBgGray, this.uncompressAtlas, "rili_bg_gray");
        }
        arrowLeftIcon = loadRegion(arrowLeftIcon, mainAtlas, "ic_arrow_lift");
        arrowRightLarge = loadRegion(arrowRightLarge, mainAtlas, "ic_arrow_right");
        yearBg = loadRegion(yearBg, themeAtlas, "year_bg");
        monthBg = loadRegion(monthBg, mainAtlas, "bg_month");
        star = loadRegion(star, mainAtlas, "star");
        dcStar = loadRegion(dcStar, mainAtlas, "dc_star");
    }

    /**
     * Fills the board and game-screen regions: checkerboards, level badges, the new-game button,
     * operating area and theme backgrounds. Several regions are chosen by platform and period, so
     * a later reload may pick different names.
     */
    public void loadBoardRegions() {
        checkerboardLarge = loadRegion(checkerboardLarge, themeAtlas, "checkerboard");
        themeBgShadow = loadRegion(themeBgShadow, mainAtlas, "theme_bg_shadow");
        // Level badges load on handheld only in the day period, and elsewhere only when not night.
        // In other cases the three fields are left as they were: null if never loaded, or still
        // holding the last-loaded region.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case day:
                    levelOne = loadRegion(levelOne, mainAtlas, "level1");
                    levelTwo = loadRegion(levelTwo, mainAtlas, "level2");
                    levelThree = loadRegion(levelThree, mainAtlas, "level3");
                    break;
                default:
                    break;
            }
        } else {
            // Non-handheld platforms decide by isNight alone. So the badges load there whenever it
            // is not night.
            if (!GameSettings.isNight) {
                levelOne = loadRegion(levelOne, mainAtlas, "level1");
                levelTwo = loadRegion(levelTwo, mainAtlas, "level2");
                levelThree = loadRegion(levelThree, mainAtlas, "level3");
            }
        }
        // On handheld, dailyIcon, settingsIcon and themeIcon are assigned instead in
        // loadPanelRegions from newCommonAtlas. Here they come from mainAtlas only on other
        // platforms.
        if (!MainGame.isHandheld()) {
            dailyIcon = loadRegion(dailyIcon, mainAtlas, "icon_challenge");
        }
        // Direct findRegion results are atlas-owned objects. Each reload replaces these fields
        // with new objects, unlike the loadRegion fields.
        point = newCommonAtlas.findRegion("point");
        textAtlas.findRegion("hint_ad");
        if (!MainGame.isHandheld()) {
            settingsIcon = loadRegion(settingsIcon, mainAtlas, "icon_settings");
            themeIcon = loadRegion(themeIcon, mainAtlas, "icon_theme_day");
        }

        // Only the handheld eye period uses the eye variant of the new-game button. Any other case
        // uses "button_new_game".
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case eye:
                    newGameButton = loadRegion(newGameButton, textAtlas, "button_new_game_eye");
                    break;
                default:
                    newGameButton = loadRegion(newGameButton, textAtlas, "button_new_game");
                    break;
            }
        } else {
            newGameButton = loadRegion(newGameButton, textAtlas, "button_new_game");
        }
        commonAtlas.findRegion("record");
        blankBg = commonAtlas.findRegion("baidi");
        mainAtlas.findRegion("hint_bg");
        numberButtonBg = newCommonAtlas.findRegion("button_number_bg");
        commonAtlas.findRegion("line1");
        commonAtlas.findRegion("line3");
        // The checkerboard follows the same rule: "checkerboard_eye" only on handheld during the
        // eye period, otherwise "checkerboard_C" from the uncompressed atlas.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case eye:
                    checkerboard = loadRegion(checkerboard, this.uncompressAtlas, "checkerboard_eye");
                    break;
                default:
                    checkerboard = loadRegion(checkerboard, this.uncompressAtlas, "checkerboard_C");
                    break;
            }
        } else {
            checkerboard = loadRegion(checkerboard, this.uncompressAtlas, "checkerboard_C");
        }
        operatingBg = loadRegion(operatingBg, mainAtlas, "bg_operating");
        hand = newCommonColorAtlas.findRegion("hand");
        triangle = newCommonAtlas.findRegion("triangle");
        rectangleShape = newCommonAtlas.findRegion("rectangle");
        commonAtlas.findRegion("hand2");
        newGameBg = newCommonAtlas.findRegion("bg_new_game");
        arrowRightAlt = newCommonColorAtlas.findRegion("icon_arrow_right");
        videoC = loadRegion(videoC, mainAtlas, "video_C");
        boardBg = loadRegion(boardBg, themeAtlas, "bg");
        completeCheckerboard = loadRegion(completeCheckerboard, themeAtlas, "completeCheckerboard");
        autoInput = loadRegion(autoInput, mainAtlas, "auto_input");
    }

    /**
     * Fills the icons and backgrounds used by panels, dialogs, statistics, history and the
     * calendar. Almost all of them come from the theme-independent newCommonAtlas, fontAtlas and
     * newCommonColorAtlas, so their names do not change with the theme.
     */
    public void loadPanelRegions() {
        bestWinStreakIcon = newCommonAtlas.findRegion("ic_best_win_steak");
        currentWinStreakIcon = newCommonAtlas.findRegion("ic_current_win_steak");
        averageTimeIcon = newCommonAtlas.findRegion("ic_average_time");
        bestTimeIcon = newCommonAtlas.findRegion("ic_best_time");
        winRateIcon = newCommonAtlas.findRegion("ic_win_rate");
        gamesWonIcon = newCommonAtlas.findRegion("ic_games_won");
        gamesStartedIcon = newCommonAtlas.findRegion("ic_games_started");
        daysStreakIcon = newCommonAtlas.findRegion("ic_days_steak");
        trophiesWonIcon = newCommonAtlas.findRegion("ic_trophies_won");
        // On handheld these three icons are set here. loadAtlases runs this method after
        // loadBoardRegions, which sets the same fields only on other platforms.
        if (MainGame.isHandheld()) {
            settingsIcon = newCommonAtlas.findRegion("ic_settings");
            themeIcon = newCommonAtlas.findRegion("ic_theme");
            dailyIcon = newCommonAtlas.findRegion("ic_daily");
        }
        playButtonIcon = newCommonAtlas.findRegion("ic_play");
        playOneIcon = newCommonAtlas.findRegion("ic_play1");
        playOneBg = newCommonAtlas.findRegion("ic_play1_bg");
        autoCompleteShadow = newCommonAtlas.findRegion("auto_complete_shadow");
        autoCompleteBg = newCommonAtlas.findRegion("auto_complete_bg");
        autoInputNotesShadow = newCommonAtlas.findRegion("auto_input_notes_shadow");
        autoInputNotesFreeBg = newCommonAtlas.findRegion("auto_input_notes_free_bg");
        // JAPANESE adds a "_jp" suffix to the two auto-feature regions. Any other language uses
        // the plain names.
        switch (MainGame.language) {
            case JAPANESE:
                autoComplete = newCommonAtlas.findRegion("auto_complete_jp");
                autoInputNotesFree = newCommonAtlas.findRegion("auto_input_notes_free_jp");
                break;
            default:
                autoComplete = newCommonAtlas.findRegion("auto_complete");
                autoInputNotesFree = newCommonAtlas.findRegion("auto_input_notes_free");
                break;
        }

        // Load all fields in difficultyIcons
        difficultyIcons[0] = newCommonAtlas.findRegion("icon_daily");
        // Index 0 holds the daily icon, 1 to 4 hold easy, normal, hard and expert, and 5 holds
        // restart. Callers index the array by that order.
        difficultyIcons[1] = newCommonAtlas.findRegion("icon_easy");
        difficultyIcons[2] = newCommonAtlas.findRegion("icon_normal");
        difficultyIcons[3] = newCommonAtlas.findRegion("icon_hard");
        difficultyIcons[4] = newCommonAtlas.findRegion("icon_expert");
        difficultyIcons[5] = newCommonAtlas.findRegion("icon_restart");

        pauseIcon = newCommonAtlas.findRegion("icon_pause");

        playIconSmall = newCommonAtlas.findRegion("icon_play");
        rectangleBackground = newCommonAtlas.findRegion("rectangle_background");

        // The number regions are named by digit. For example, i = 0 looks up "1" and "beixuan1",
        // and i = 8 looks up "9" and "beixuan9", so both arrays cover digits 1 to 9.
        for (int i = 0; i < numberRegions.length; i++) {
            numberRegions[i] = fontAtlas.findRegion((i + 1) + "");
            beixuanRegions[i] = fontAtlas.findRegion("beixuan" + (i + 1));
        }

        newCommonAtlas.findRegion("rectangle_pop_ups");
        videoIcon = newCommonAtlas.findRegion("ic_video");

        rectangle = newCommonAtlas.findRegion("rectangle");
        themeBg = newCommonAtlas.findRegion("theme_bg");
        fontBg = newCommonAtlas.findRegion("font_bg");
        fontBg1 = newCommonAtlas.findRegion("font_bg1");
        themeIconBg = newCommonAtlas.findRegion("theme_icon_bg");
        themeIconDark = newCommonAtlas.findRegion("theme_icon_dark");
        themeIconEye = newCommonAtlas.findRegion("theme_icon_eye");
        themeIconLight = newCommonAtlas.findRegion("theme_icon_light");

        historyMistakes = newCommonAtlas.findRegion("history_mistakes");
        historyTime = newCommonAtlas.findRegion("history_time");
        historyDifficulty = newCommonAtlas.findRegion("history_difficulty");
        historyPass = newCommonAtlas.findRegion("history_pass");
        historyFail = newCommonAtlas.findRegion("history_fail");
        historyProcessing = newCommonAtlas.findRegion("history_processing");

        lightRegion = newCommonAtlas.findRegion("light");
        checkerboardBg = newCommonAtlas.findRegion("checkerboard_bg");
        dataBg = newCommonAtlas.findRegion("data_bg");
        gameCompletedLine = newCommonAtlas.findRegion("game_completed_line");
        difficultyIcon = newCommonAtlas.findRegion("icon_difficulty");
        timeIcon = newCommonAtlas.findRegion("icon_time");

        bestTimeBigIcon = newCommonAtlas.findRegion("icon_best_time");
        newCommonColorAtlas.findRegion("light_daily");
        mask = newCommonColorAtlas.findRegion("mask");
        jinduBgAward = newCommonAtlas.findRegion("jindu_bg_award");
        jinduAward = newCommonAtlas.findRegion("jindu_award");
        autoInputNumBg = newCommonAtlas.findRegion("autoinput_num_bg");

        giftBg = newCommonAtlas.findRegion("gift_bg");
        awardGroupJindu = newCommonAtlas.findRegion("award_group_jindu");
        jinduBg = newCommonAtlas.findRegion("jindu_bg");

        popupBg = newCommonAtlas.findRegion("bg_popup");
        frameBg = newCommonAtlas.findRegion("biankuang");
        buttonBg = newCommonAtlas.findRegion("button_bg");
        buttonShadow = newCommonAtlas.findRegion("button_shadow");
        shadow = newCommonAtlas.findRegion("shadow");
        newCommonColorAtlas.findRegion("dc_mask");

        yuan = newCommonAtlas.findRegion("yuan");
        jindu = newCommonAtlas.findRegion("jindu");


        // monthNames and both month arrays have 12 entries. Index 0 is "jan" and "jan_gray", and
        // index 11 is "dec" and "dec_gray".
        for (int i = 0; i < monthNames.length; i++) {
            monthRegionsArray[i] = newCommonColorAtlas.findRegion(monthNames[i]);
            monthGrayRegions[i] = newCommonColorAtlas.findRegion(monthNames[i] + "_gray");
        }
        buttonOne = newCommonAtlas.findRegion("button1");
        buttonOneShadow = newCommonAtlas.findRegion("button_1_shaw");
        cupCabinetShadow = newCommonAtlas.findRegion("cupCabinetShadow");
        dcContinueBg = newCommonAtlas.findRegion("dcContinueBg");
        dcContinueLine = newCommonAtlas.findRegion("dcContinueLine");
        // These two use the index form of findRegion: the atlas holds two regions named
        // "dcButtonBg", with indices 1 and 2.
        dcButtonBgOne = newCommonAtlas.findRegion("dcButtonBg", 1);
        dcButtonBgTwo = newCommonAtlas.findRegion("dcButtonBg", 2);
        buttonAward = newCommonAtlas.findRegion("button_award");
    }

    /**
     * Returns the SoundPlayer built in loadAssets, or null if loadAssets has not run.
     */
    public SoundPlayer getLoader() {
        return loader;
    }

    /**
     * Requires the AssetManager to have finished loading the atlases queued by loadAssets.
     * AssetManager.get only returns assets that are already loaded.
     */
    public void loadAtlases() {
        // Must come first, because the get calls below read the paths it chooses.
        selectAtlasPaths();
        commonAtlas = assetManager.get(commonAtlasPath, TextureAtlas.class);
        newCommonAtlas = assetManager.get(newCommonAtlasPath, TextureAtlas.class);
        newCommonColorAtlas = assetManager.get(newCommonColorAtlasPath, TextureAtlas.class);
        mainAtlas = assetManager.get(mainAtlasPath, TextureAtlas.class);
        fontAtlas = assetManager.get(fontAtlasPath, TextureAtlas.class);
        textAtlas = assetManager.get(textAtlasPath, TextureAtlas.class);
        shadowAtlas = assetManager.get(shadowAtlasPath, TextureAtlas.class);
        uncompressAtlas = assetManager.get(uncompressAtlasPath, TextureAtlas.class);
        themeAtlas = assetManager.get(themeAtlasPath, TextureAtlas.class);
        // Only the common atlas is passed to AtlasUtils.prepareAtlases. The other atlases are used
        // as fetched.
        AtlasUtils.prepareAtlases(new TextureAtlas[]{commonAtlas});
        arrowBack = loadRegion(arrowBack, mainAtlas, "icon_arrow_back");
        // Runs four fill steps in order: board, header, settings, panels. The panel step runs
        // last, so on handheld its icon assignments stand.
        loadBoardRegions();
        loadHeaderRegions();
        loadSettingsRegions();
        loadPanelRegions();
    }

    /**
     * Fetches the atlases again for the current platform, period and night flag, then refills
     * every region. Because all variants were queued in loadAssets, this works only after they
     * have finished loading.
     */
    public void reload() {
        loadAtlases();
    }

    /**
     * Fills the settings, help, tutorial and statistics regions. Settings icons come from the
     * themed mainAtlas through loadRegion, and the tutorial pages come from the language- and
     * theme-specific textAtlas.
     */
    public void loadSettingsRegions() {

        settingsDialogBg = newCommonAtlas.findRegion("settings_dialog_bg");
        newCommonAtlas.findRegion("record_dialog_bg");
        newCommonAtlas.findRegion("help_dialog_bg");
        errorLimitDialogBg = newCommonAtlas.findRegion("errorlimit_dialog_bg");

        settingsBg = newCommonAtlas.findRegion("bg_settings");
        settingsTwoBg = newCommonAtlas.findRegion("bg_settings_two");
        settingsOneBg = newCommonAtlas.findRegion("bg_settings_one");
        settingsThreeBg = newCommonAtlas.findRegion("bg_settings_three");
        arrowRight = newCommonColorAtlas.findRegion("icon_arrow_right");
        selectedIcon = mainAtlas.findRegion("icon_selected");
        switchBg = newCommonAtlas.findRegion("switch_bg");
        switchEllipse = newCommonAtlas.findRegion("switch_ellipse");
        lineRegion = newCommonAtlas.findRegion("Line");

        howToPlayIcon = loadRegion(howToPlayIcon, mainAtlas, "icon_how_to_play");
        statisticsIcon = loadRegion(statisticsIcon, mainAtlas, "icon_statistics");
        historyIcon = loadRegion(historyIcon, mainAtlas, "icon_history");
        soundIcon = loadRegion(soundIcon, mainAtlas, "icon_sound");
        screenTimeoutIcon = loadRegion(screenTimeoutIcon, mainAtlas, "icon_screen_timeout");

        timerIcon = loadRegion(timerIcon, mainAtlas, "icon_timer");
        notificationIcon = loadRegion(notificationIcon, mainAtlas, "icon_notification");
        numberFirstIcon = loadRegion(numberFirstIcon, mainAtlas, "icon_number_first");
        mistakesLimitIcon = loadRegion(mistakesLimitIcon, mainAtlas, "icon_mistakes_limit");
        autoCheckMistakesIcon = loadRegion(autoCheckMistakesIcon, mainAtlas, "icon_auto_check_mistakes");
        hideUsedNumbersIcon = loadRegion(hideUsedNumbersIcon, mainAtlas, "icon_hide_used_numbers");
        highlightDuplicatesIcon = loadRegion(highlightDuplicatesIcon, mainAtlas, "icon_highlight_duplicates");
        highlightAreasIcon = loadRegion(highlightAreasIcon, mainAtlas, "icon_highlight_areas");
        highlightIdenticalIcon = loadRegion(highlightIdenticalIcon, mainAtlas, "icon_highlight_identical_numbers");
        autoRemoveNotesIcon = loadRegion(autoRemoveNotesIcon, mainAtlas, "icon_auto_remove_notes");
        autoInputNotesIcon = loadRegion(autoInputNotesIcon, mainAtlas, "icon_auto_input_notes");

        // historyTimeIcon uses the same "history_time" region as historyTime. It is a loadRegion
        // copy, so a reload updates it in place, while historyTime is replaced.
        historyTimeIcon = loadRegion(historyTimeIcon, newCommonAtlas, "history_time");
        tutorialRegions[0] = loadRegion(tutorialRegions[0], textAtlas, "tutorial_one");
        tutorialRegions[1] = loadRegion(tutorialRegions[1], textAtlas, "tutorial_two");
        tutorialRegions[2] = loadRegion(tutorialRegions[2], textAtlas, "tutorial_three");

        arrowLeft = loadRegion(arrowLeft, newCommonAtlas, "ic_arrow_left");
        arrowRightIcon = loadRegion(arrowRightIcon, newCommonAtlas, "ic_arrow_right");
        statisticsBg = newCommonAtlas.findRegion("bg_statistics");
        newCommonAtlas.findRegion("data_rectangle_one");
        // This is one of the few regions taken from the themed shadow atlas, so it changes between
        // the day and night variants.
        dataRectangleTwo = loadRegion(dataRectangleTwo, this.shadowAtlas, "data_rectangle_two");
        dataLineVertical = newCommonAtlas.findRegion("data_line_vertical");
        statisticSepLine = newCommonAtlas.findRegion("statisticSepLine");
        newCommonAtlas.findRegion("dotted_line");
        newCommonAtlas.findRegion("column_weekly_and_total");
        newCommonAtlas.findRegion("column_monthly");
        newCommonAtlas.findRegion("column_yearly");
        newCommonAtlas.findRegion("statistic_rectangle");
        newCommonAtlas.findRegion("statistic_triangle");
        newCommonAtlas.findRegion("color");
        newCommonAtlas.findRegion("ellipse");
        newCommonAtlas.findRegion("circle_sep_line");
        knob = newCommonAtlas.findRegion("knob");
    }

    /**
     * On handheld the choice follows currentPeriod. Night uses the night set. Eye uses the day
     * main, text, shadow and uncompress atlases and changes only the theme atlas. Any other period
     * uses the day set. Other platforms choose only by isNight and never use the eye theme
     * atlas.
     */
    public void selectAtlasPaths() {
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    mainAtlasPath = nightNewAtlasPath;
                    textAtlasPath = textNightAtlasPath;
                    shadowAtlasPath = shadowNightAtlasPath;
                    uncompressAtlasPath = nightUncompressAtlasPath;
                    themeAtlasPath = themeNightAtlasPath;
                    break;
                case eye:
                    mainAtlasPath = dayNewAtlasPath;
                    textAtlasPath = textDayAtlasPath;
                    shadowAtlasPath = shadowDayAtlasPath;
                    uncompressAtlasPath = dayUncompressAtlasPath;
                    themeAtlasPath = themeEyeAtlasPath;
                    break;
                default:
                    mainAtlasPath = dayNewAtlasPath;
                    textAtlasPath = textDayAtlasPath;
                    shadowAtlasPath = shadowDayAtlasPath;
                    uncompressAtlasPath = dayUncompressAtlasPath;
                    themeAtlasPath = themeDayAtlasPath;
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                mainAtlasPath = nightNewAtlasPath;
                textAtlasPath = textNightAtlasPath;
                shadowAtlasPath = shadowNightAtlasPath;
                uncompressAtlasPath = nightUncompressAtlasPath;
                themeAtlasPath = themeNightAtlasPath;
            } else {
                mainAtlasPath = dayNewAtlasPath;
                textAtlasPath = textDayAtlasPath;
                shadowAtlasPath = shadowDayAtlasPath;
                uncompressAtlasPath = dayUncompressAtlasPath;
                themeAtlasPath = themeDayAtlasPath;
            }
        }
    }

    /**
     * Must run once, before the AssetManager is updated and before loadAtlases. It fixes the paths
     * and queues the atlases and sounds, but does not wait for them to load.
     */
    public void loadAssets() {
        // Paths are prefixed before queueing, so the names queued here match the ones loadAtlases
        // later fetches.
        initPaths();
        loader = new SoundPlayer(game, this.assetManager);
        // The shared atlases come first. Then every day, night and eye variant is queued,
        // whichever theme is active, so selectAtlasPaths can switch themes without further
        // loading.
        assetManager.load(commonAtlasPath, TextureAtlas.class);
        assetManager.load(newCommonAtlasPath, TextureAtlas.class);
        assetManager.load(newCommonColorAtlasPath, TextureAtlas.class);
        assetManager.load(fontAtlasPath, TextureAtlas.class);
        // Both text atlases are queued with the language folder chosen in initPaths.
        assetManager.load(nightNewAtlasPath, TextureAtlas.class);
        assetManager.load(textNightAtlasPath, TextureAtlas.class);
        assetManager.load(shadowNightAtlasPath, TextureAtlas.class);
        assetManager.load(nightUncompressAtlasPath, TextureAtlas.class);
        assetManager.load(themeNightAtlasPath, TextureAtlas.class);
        assetManager.load(dayNewAtlasPath, TextureAtlas.class);
        assetManager.load(textDayAtlasPath, TextureAtlas.class);
        assetManager.load(shadowDayAtlasPath, TextureAtlas.class);
        assetManager.load(dayUncompressAtlasPath, TextureAtlas.class);
        assetManager.load(themeDayAtlasPath, TextureAtlas.class);
        assetManager.load(themeEyeAtlasPath, TextureAtlas.class);
        // Sound assets join the same AssetManager queue, so one finished load covers textures and
        // sounds.
        loader.loadAssets();
    }

    /**
     * Returns one TextureRegion per field that survives reloads. The named region must exist in
     * the atlas, since findRegion yields null for unknown names.
     */
    public TextureRegion loadRegion(TextureRegion region, TextureAtlas atlas, String regionName) {
        if (region == null) {
            // On first use the atlas region is copied into a new TextureRegion. The field then
            // owns an object separate from the atlas's own region.
            region = new TextureRegion(atlas.findRegion(regionName));
        } else {
            // Later calls point the existing object at the newly fetched atlas region. Anything
            // already holding this reference picks up the new theme texture after reload.
            region.setRegion(atlas.findRegion(regionName));
        }
        return region;
    }

}
