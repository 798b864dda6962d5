/*
 * Loads and holds the game's texture atlases and the named image regions that screens draw, kept
 * in one shared instance made by init. loadRes sets the atlas paths, then queues every common
 * atlas and both the day and night sets (plus the eye theme atlas) on the AssetManager, and queues
 * the music assets as well. Once loading is done, LoadFinished calls getCorrectResPath, takes the
 * atlases for the active theme, and fills the region fields through GameScreenData,
 * DailyChallengeData, SettingData and GeneralData, in that order. LoadNewAssert runs the same
 * steps again to switch to a new theme's images without loading anything more.
 */
package com.rendanix.square.puzzle.sudoku.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.spine.DDAtlasAttachmentLoader;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

/**
 * 图像资源数据
 */

public class Imagedata {
    /**
     * The single shared instance. It stays null until init is called for the first time.
     */
    public static Imagedata ins;

    /**
     * Starts empty. initAtlasPaths sets it to "B/", and every atlas path except the digit font
     * atlas is built on top of it.
     */
    private static String pathPrefix = "";

    //新版皮肤资源
    // night
    private static String nightAtlasPath = "atlas/nightNew.atlas";
    /**
     * Null until initAtlasPaths picks the language folder. loadRes calls initAtlasPaths first so
     * that no null path gets queued. The same holds for dayTextAtlasPath.
     */
    private static String nightTextAtlasPath = null;
    private static String shadowNightAtlasPath = "atlas/shadowNight.atlas";
    private static String nightUncompressAtlasPath = "atlas/nightUncompress.atlas";
    private static String themeNightAtlasPath = "atlas/themeNight.atlas";

    // day
    private static String dayAtlasPath = "atlas/dayNew.atlas";
    private static String dayTextAtlasPath = null;
    private static String shadowDayAtlasPath = "atlas/shadowDay.atlas";
    private static String dayUncompressAtlasPath = "atlas/dayUncompress.atlas";
    /**
     * Set by getCorrectResPath to the shadow atlas path for the current theme. Like
     * uncompressAtlasName below, it is static and public, so it is shared beyond this instance.
     */
    public static String shadowAtlasName = null;

    public static String uncompressAtlasName = null;
    private static String themeDayAtlasPath = "atlas/themeDay.atlas";
    private static String themeEyeAtlasPath = "atlas/themeEye.atlas";


    private MusicAsset musicAsset;

    /**
     * commontAtlas, newCommonAtlas, newCommonColorAtlas and shuziAtlas come from fixed paths.
     * newAtlas, textAtlas, shadowAtlas, uncompressAtlas and themeAtlas are chosen per theme in
     * LoadFinished.
     */
    public TextureAtlas commontAtlas;
    public TextureAtlas newCommonAtlas;
    public TextureAtlas newCommonColorAtlas;
    public TextureAtlas newAtlas;
    public TextureAtlas shuziAtlas;
    public TextureAtlas textAtlas;
    public TextureAtlas shadowAtlas;
    public TextureAtlas uncompressAtlas;
    public TextureAtlas themeAtlas;
    /**
     * Filled by getCorrectResPath with one of the static day, night or eye paths, and then read by
     * LoadFinished.
     */
    private String newAtlasPath = "";
    private String textAtlasPath;
    private String themeAtlasPath;

    public TextureRegion hintBgRegion;
    public TextureRegion baiDiRegion;
    public TextureRegion homeRegion;
    public TextureRegion buttonPanelRegion;
    public TextureRegion leftRegion;
    public TextureRegion rightRegion;


    private MainGame mainGame;
    public AssetManager assetManager;




    /**
     * Twelve month keys. Their count sets the size of both cup arrays, and GeneralData uses each
     * key as a region name, with "_gray" added for the gray version.
     */
    public static final String[] cupNames = {
            "jan",
            "feb",
            "mar",
            "apr",
            "may",
            "jun",
            "jul",
            "aug",
            "sep",
            "oct",
            "nov",
            "dec"
    };


    private String commonAtlasPath = "atlas/common.atlas";

    private String newCommonAtlasPath = "atlas/newCommon.atlas";
    private String newCommonColorAtlasPath = "atlas/newCommonColor.atlas";

    /**
     * initAtlasPaths replaces this with "font/shuziNewC.atlas", which gets no pathPrefix, unlike
     * the other atlas paths.
     */
    private String shuziAtlasPath = "font/shuziNew.atlas";


    public TextureRegion numBgRegion;
    public TextureRegion hint1Region;
    public TextureRegion numberBgRegion;
    public TextureRegion autoinput;
    public TextureRegion adRegion;
    public TextureRegion AIAdRegion;
    public TextureRegion buttonBackRegion;
    public TextureRegion buttonAwardRegion;
    public TextureRegion hintBtnBg;
    public TextureRegion hintBtnShadow;
    public TextureRegion calendarBg;
    public TextureRegion calendarShadow;
    public TextureRegion calendarBgGray;
    public TextureRegion cabinetBg;
    public TextureRegion cabinetShadow;
    public TextureRegion cupLabelBg;
    public TextureRegion dailyStar;
    public TextureRegion dailyLight;
    public TextureRegion dcStar;
    public TextureRegion dcButtonBgMask;
    public TextureRegion dcSelectionCircle;
    public TextureRegion dcProgressBar;
    public TextureRegion dcCalendarArrowLeft;
    public TextureRegion dcCalendarArrowRight;
    public TextureRegion dcBackground;
    public TextureRegion newPFace;
    public TextureRegion oldPFace;
    public TextureRegion exPFace;
    public TextureRegion dailyRegion;
    public TextureRegion dailyRemindRegion;
    public TextureRegion settingRegion;
    public TextureRegion nightRegion;

    public TextureRegion[] cupTextures;
    public TextureRegion[] grayCupTextures;
    public TextureRegion handTexRegion;
    public TextureRegion recordRegion;
    public TextureRegion recordBg;
    public TextureRegion themeBgShadow;
    public TextureRegion newGameButtonBg;
    public TextureRegion newGameButtonArrowDec;
    public TextureRegion checkerBoardRegion;

    public TextureRegion smallCB;

    //通关界面
    public TextureRegion completedBg;
    public TextureRegion completeLight;
    public TextureRegion completeCheckBg;
    public TextureRegion completeCheckBoard;
    public TextureRegion pauseRegion1Bg;
    public TextureRegion pauseRegion1;

    public TextureRegion buttonClickEffect;
    public TextureRegion pauseRegion;

    public TextureRegion jinduAwardBgRegion;


    public TextureRegion suspendButtonRegion1;

    public TextureRegion jinduAwardRegion;

    //通关界面数据框
    public TextureRegion completeDataBg;
    public TextureRegion completeDataLine;
    public TextureRegion completeLevelIcon;
    public TextureRegion completeTimeIcon;
    public TextureRegion completeBestTimeIcon;

    public TextureRegion iconError;
    public TextureRegion iconLevel;
    public TextureRegion iconFailed;
    public TextureRegion iconPass;
    public TextureRegion iconProccess;
    public TextureRegion iconTime;

    // 自动完成的背景
    public TextureRegion autoCompleteShadow;
    public TextureRegion autoCompleteBgRegion;
    public TextureRegion autoCompleteRegion;
    //自动填写的背景
    public TextureRegion autoInputShadow;
    public TextureRegion autoInputBgRegion;
    public TextureRegion autoInputRegion;
    public TextureRegion autoInputHandRegion;

    public TextureRegion color;
    public TextureRegion icon_movie;
    public TextureRegion fontBg;
    public TextureRegion fontBg1;

    public TextureRegion circleSepLine;
    public TextureRegion selectKnob;
    public TextureRegion dataItemSepLine;
    public TextureRegion dataSelectionBarBg;
    public TextureRegion dataSelectionItemBg;
    public TextureRegion statisticBg;
    public TextureRegion statisticSepLine;

    public TextureRegion scrollItemHowToPlay;
    public TextureRegion scrollItemStatistics;
    public TextureRegion scrollItemHistory;
    public TextureRegion scrollItemSound;
    public TextureRegion scrollItemTimeout;
    public TextureRegion scrollItemTimer;
    public TextureRegion scrollItemNotification;
    public TextureRegion scrollItemNumFirstInput;
    public TextureRegion scrollItemErrorLimit;
    public TextureRegion scrollItemAutoCheckError;
    public TextureRegion scrollItemHideUsedNum;
    public TextureRegion scrollItemHighlightDup;
    public TextureRegion scrollItemHightlightAreas;
    public TextureRegion scrollItemHighlightIden;
    public TextureRegion scrollItemAutoRemoveNote;
    public TextureRegion scrollItemAutoInputNote;
    public TextureRegion scrollItemArchive;
    public TextureRegion scrollItemArrow;

    public TextureRegion errorLimitBg;
    public TextureRegion themeBg;
    public TextureRegion scrollItemRoundBg;
    public TextureRegion scrollItemNonRoundBg;
    public TextureRegion scrollItemTopRoundBg;
    public TextureRegion scrollItemBottomRoundBg;
    public TextureRegion scrollItemCheck;
    public TextureRegion scrollItemSwitchBg;
    public TextureRegion scrollItemSwitchKnob;

    public TextureRegion oneLineTR;
    public TextureRegion thereLineTR;

    public TextureRegion settingBg;
    public TextureRegion helpBg;
    public TextureRegion rect;

    public TextureRegion scrollItemSepLine;

    // 图形统计
    public TextureRegion triangleRegion;
    public TextureRegion columnWeekly;
    public TextureRegion columnMonthly;
    public TextureRegion columnYearly;
    public TextureRegion barDialogRectangle;
    public TextureRegion barDialogTriangle;
    public TextureRegion pieChartCircle;

    public TextureRegion awardBg;
    public TextureRegion awardBar;
    public TextureRegion awardBarBg;
    public TextureRegion dialogBg;

    public TextureRegion hintTextBg;
    public TextureRegion hintKuang;

    public TextureRegion iconBestSteak;
    public TextureRegion iconCurrentSteak;
    public TextureRegion iconAverageTime;
    public TextureRegion iconBestTime;
    public TextureRegion iconWinRate;
    public TextureRegion iconGamesWon;
    public TextureRegion iconGamesStart;
    public TextureRegion iconDaysStreak;
    public TextureRegion iconTrophiesWon;
    public TextureRegion iconTrophy;

    public TextureRegion icPlay;

    public TextureRegion[] newButtonLevels;
    public TextureRegion[] tutorialTextures;

    public TextureRegion rectBg;
    public TextureRegion[] numbers;
    public TextureRegion[] noteNumbers;

    public TextureRegion dotLine;

    public TextureRegion themeIconBg;
    public TextureRegion themeIconDark;
    public TextureRegion themeIconEye;
    public TextureRegion themeIconLight;

    public TextureRegion btnBg;
    public TextureRegion btnShadow;
    public TextureRegion dcContinueBg;
    public TextureRegion dcContinueLine;
    public TextureRegion dcButtonBg1;
    public TextureRegion dcButtonBg2;

    /**
     * Private, so init is the only way to create an instance. It only allocates the region arrays,
     * with 6 level buttons, 3 tutorial pages, 12 cups of each kind and 9 digits of each kind. No
     * assets are touched until loadRes runs.
     */
    private Imagedata(MainGame mainGame) {
        this.mainGame = mainGame;
        assetManager = mainGame.assetManager;

        newButtonLevels = new TextureRegion[6];
        // 引导教程资源
        tutorialTextures = new TextureRegion[3];

        // 奖杯资源
        cupTextures = new TextureRegion[cupNames.length];
        grayCupTextures = new TextureRegion[cupNames.length];

        numbers = new TextureRegion[9];
        noteNumbers = new TextureRegion[9];

    }

    /**
     * Every call adds pathPrefix in front of the current path values again, so the paths are
     * correct only after one call. For example, "atlas/dayNew.atlas" becomes
     * "B/atlas/dayNew.atlas".
     */
    private void initAtlasPaths(){

        pathPrefix = "B/";

        shuziAtlasPath = "font/shuziNewC.atlas";
        commonAtlasPath = pathPrefix + commonAtlasPath;
        newCommonAtlasPath = pathPrefix + newCommonAtlasPath;
        newCommonColorAtlasPath = pathPrefix + newCommonColorAtlasPath;

        nightAtlasPath = pathPrefix + nightAtlasPath;
        shadowNightAtlasPath = pathPrefix + shadowNightAtlasPath;
        nightUncompressAtlasPath = pathPrefix + nightUncompressAtlasPath;
        themeNightAtlasPath = pathPrefix + themeNightAtlasPath;

        dayAtlasPath = pathPrefix + dayAtlasPath;
        shadowDayAtlasPath = pathPrefix + shadowDayAtlasPath;
        dayUncompressAtlasPath = pathPrefix + dayUncompressAtlasPath;
        themeDayAtlasPath = pathPrefix + themeDayAtlasPath;
        themeEyeAtlasPath = pathPrefix +themeEyeAtlasPath;

        // Japanese takes the text atlases from the japanese folder, and every other language takes
        // them from the english folder. Both branches set both paths.
        switch (MainGame.language) {
            case JAPANESE:
                nightTextAtlasPath = pathPrefix + "atlas/japanese/textNight.atlas";
                dayTextAtlasPath = pathPrefix + "atlas/japanese/textDay.atlas";
                break;
            default:
                nightTextAtlasPath = pathPrefix + "atlas/english/textNight.atlas";
                dayTextAtlasPath = pathPrefix + "atlas/english/textDay.atlas";
                break;
        }
    }

    /**
     * Creates the instance on the first call. Later calls return that same instance and ignore the
     * mainGame they are given.
     */
    public static Imagedata init(MainGame mainGame) {
        if (ins == null) {
            ins = new Imagedata(mainGame);
        }
        return ins;
    }

    /**
     * On the first call it wraps the found atlas region in a new TextureRegion. On later calls it
     * changes the existing object in place with setRegion, so any code holding that object sees
     * the new theme's image. Fields assigned straight from findRegion get a new object instead.
     */
    public TextureRegion updateRegion(TextureRegion region, TextureAtlas textureAtlas, String regionName) {
        if (region == null) {
            region = new TextureRegion(textureAtlas.findRegion(regionName));
        } else {
            region.setRegion(textureAtlas.findRegion(regionName));
        }
        return region;
    }

    /**
     * Fills the regions used by the game screen from the theme atlases. It needs LoadFinished to
     * have set newAtlas, themeAtlas, textAtlas, uncompressAtlas and the common atlases first.
     */
    public void GameScreenData() {
        smallCB = updateRegion(smallCB, themeAtlas, "checkerboard");
        themeBgShadow = updateRegion(themeBgShadow, newAtlas, "theme_bg_shadow");
        // The three difficulty faces are set only for the day style of a color theme, or for a
        // non-color theme that is not night. In every other case they keep whatever an earlier
        // call set.
        if(MainGame.isColorTheme()){
            switch (Constant.style){
                case day:
                    newPFace = updateRegion(newPFace, newAtlas, "level1");
                    oldPFace = updateRegion(oldPFace, newAtlas, "level2");
                    exPFace = updateRegion(exPFace, newAtlas, "level3");
                    break;
                case night:
                case eye:
                    break;
                default:
                    break;
            }
        }else{
            if (!Constant.isNight) {
                newPFace = updateRegion(newPFace, newAtlas, "level1");
                oldPFace = updateRegion(oldPFace, newAtlas, "level2");
                exPFace = updateRegion(exPFace, newAtlas, "level3");
            }
        }

        if (!MainGame.isColorTheme()) {
            dailyRegion = updateRegion(dailyRegion, newAtlas, "icon_challenge");
        }
        // These come from atlases that do not depend on the theme, apart from textAtlas, and are
        // assigned directly without updateRegion.
        dailyRemindRegion = newCommonAtlas.findRegion("point");
        adRegion = textAtlas.findRegion("hint_ad");

        if (!MainGame.isColorTheme()) {
            settingRegion = updateRegion(settingRegion, newAtlas, "icon_settings");
            nightRegion = updateRegion(nightRegion, newAtlas, "icon_theme_day");
        }
        // The eye style uses "button_new_game_eye". All other cases, night or day, use
        // "button_new_game" from the current text atlas.
        if(MainGame.isColorTheme()){
            switch (Constant.style){
                case eye:
                    homeRegion = updateRegion(homeRegion, textAtlas, "button_new_game_eye");
                    break;
                default:
                    homeRegion = updateRegion(homeRegion, textAtlas, "button_new_game");
                    break;
            }
        }else{
            if (Constant.isNight) {
                homeRegion = updateRegion(homeRegion, textAtlas, "button_new_game");
            } else {
                homeRegion = updateRegion(homeRegion, textAtlas, "button_new_game");
            }
        }

        recordRegion = commontAtlas.findRegion("record");
        baiDiRegion = commontAtlas.findRegion("baidi");
        hint1Region = newAtlas.findRegion("hint_bg");
        numberBgRegion = newCommonAtlas.findRegion("button_number_bg");
        oneLineTR = commontAtlas.findRegion("line1");
        thereLineTR = commontAtlas.findRegion("line3");

        // Only the eye style of a color theme uses "checkerboard_eye". Every other case uses
        // "checkerboard_C" from the uncompressed atlas.
        if(MainGame.isColorTheme()){
            switch (Constant.style){
                case eye:
                    checkerBoardRegion = updateRegion(checkerBoardRegion, uncompressAtlas, "checkerboard_eye");
                    break;
                default:
                    checkerBoardRegion = updateRegion(checkerBoardRegion, uncompressAtlas, "checkerboard_C");
                    break;
            }
        }else{
            checkerBoardRegion = updateRegion(checkerBoardRegion, uncompressAtlas, "checkerboard_C");
        }

        buttonPanelRegion = updateRegion(buttonPanelRegion, newAtlas, "bg_operating");
        autoInputHandRegion = newCommonColorAtlas.findRegion("hand");
        triangleRegion = newCommonAtlas.findRegion("triangle");
        hintBgRegion = newCommonAtlas.findRegion("rectangle");
        handTexRegion = commontAtlas.findRegion("hand2");

        newGameButtonBg = newCommonAtlas.findRegion("bg_new_game");
        newGameButtonArrowDec = newCommonColorAtlas.findRegion("icon_arrow_right");
        AIAdRegion = updateRegion(AIAdRegion, newAtlas, "video_C");
        completedBg = updateRegion(completedBg, themeAtlas, "bg");

        completeCheckBoard = updateRegion(completeCheckBoard, themeAtlas, "completeCheckerboard");
        autoinput = updateRegion(autoinput, newAtlas, "auto_input");
    }

    /**
     * Fills the daily-challenge screen regions. Most go through updateRegion so that existing
     * objects switch theme in place. The calendar backgrounds follow the same rule as the
     * checkerboard: the eye style gets its "_eye" version and every other case gets the plain one.
     */
    public void DailyChallengeData() {
        dcBackground = updateRegion(dcBackground, newAtlas, "bg_page");
        iconTrophy = updateRegion(iconTrophy, newAtlas, "icon_trophy");
        if(MainGame.isColorTheme()){
            switch (Constant.style){
                case eye:
                    calendarBg = updateRegion(calendarBg, uncompressAtlas, "rili_bg_eye");
                    calendarBgGray = updateRegion(calendarBgGray, uncompressAtlas, "rili_bg_gray_eye");
                    break;
                default:
                    calendarBg = updateRegion(calendarBg, uncompressAtlas, "rili_bg");
                    calendarBgGray = updateRegion(calendarBgGray, uncompressAtlas, "rili_bg_gray");
                    break;
            }
        }else{
            calendarBg = updateRegion(calendarBg, uncompressAtlas, "rili_bg");
            calendarBgGray = updateRegion(calendarBgGray, uncompressAtlas, "rili_bg_gray");
        }


        dcCalendarArrowLeft = updateRegion(dcCalendarArrowLeft,  newAtlas, "ic_arrow_lift");
        dcCalendarArrowRight = updateRegion(dcCalendarArrowRight, newAtlas, "ic_arrow_right");


        cabinetBg = updateRegion(cabinetBg, themeAtlas, "year_bg");

        cupLabelBg = updateRegion(cupLabelBg, newAtlas, "bg_month");

        dailyStar = updateRegion(dailyStar, newAtlas, "star");
        dcStar = updateRegion(dcStar, newAtlas, "dc_star");
    }

    /**
     * Picks the path set from two settings. If a color theme is on, Constant.style decides.
     * Otherwise Constant.isNight decides between night and day. Both static fields and instance
     * fields are written, and LoadFinished reads them right after.
     */
    public void getCorrectResPath(){
        boolean isColor = MainGame.isColorTheme();
        if (isColor) {
            switch (Constant.style){
                case day:
                    newAtlasPath = dayAtlasPath;
                    textAtlasPath = dayTextAtlasPath;
                    shadowAtlasName = shadowDayAtlasPath;
                    uncompressAtlasName = dayUncompressAtlasPath;
                    themeAtlasPath = themeDayAtlasPath;
                    break;
                case night:
                    newAtlasPath = nightAtlasPath;
                    textAtlasPath = nightTextAtlasPath;
                    shadowAtlasName = shadowNightAtlasPath;
                    uncompressAtlasName = nightUncompressAtlasPath;
                    themeAtlasPath = themeNightAtlasPath;
                    break;
                // The eye style reuses every day atlas except the theme atlas, which comes from
                // themeEye.
                case eye:
                    newAtlasPath = dayAtlasPath;
                    textAtlasPath = dayTextAtlasPath;
                    shadowAtlasName = shadowDayAtlasPath;
                    uncompressAtlasName = dayUncompressAtlasPath;
                    themeAtlasPath = themeEyeAtlasPath;
                    break;
                default:
                    newAtlasPath = dayAtlasPath;
                    textAtlasPath = dayTextAtlasPath;
                    shadowAtlasName = shadowDayAtlasPath;
                    uncompressAtlasName = dayUncompressAtlasPath;
                    themeAtlasPath = themeDayAtlasPath;
                    break;
            }
        } else {
            // Without a color theme, isNight picks the full night set and anything else picks the
            // full day set.
            if (Constant.isNight) {
                newAtlasPath = nightAtlasPath;
                textAtlasPath = nightTextAtlasPath;
                shadowAtlasName = shadowNightAtlasPath;
                uncompressAtlasName = nightUncompressAtlasPath;
                themeAtlasPath = themeNightAtlasPath;
            } else {
                newAtlasPath = dayAtlasPath;
                textAtlasPath = dayTextAtlasPath;
                shadowAtlasName = shadowDayAtlasPath;
                uncompressAtlasName = dayUncompressAtlasPath;
                themeAtlasPath = themeDayAtlasPath;
            }

        }
    }

    /**
     * Only queues the loads. The AssetManager has to finish them before LoadFinished can call get.
     * initAtlasPaths must run first because the text atlas paths are null until it sets them.
     */
    public void loadRes() {
        initAtlasPaths();
        musicAsset = new MusicAsset(mainGame, assetManager);

        assetManager.load(commonAtlasPath, TextureAtlas.class);
        assetManager.load(newCommonAtlasPath, TextureAtlas.class);
        assetManager.load(newCommonColorAtlasPath, TextureAtlas.class);
        assetManager.load(shuziAtlasPath, TextureAtlas.class);

        // The night and day sets and the eye theme atlas are all queued up front. This lets
        // getCorrectResPath pick any theme later without loading anything new.
        assetManager.load(nightAtlasPath, TextureAtlas.class);
        assetManager.load(nightTextAtlasPath, TextureAtlas.class);
        assetManager.load(shadowNightAtlasPath, TextureAtlas.class);
        assetManager.load(nightUncompressAtlasPath, TextureAtlas.class);
        assetManager.load(themeNightAtlasPath, TextureAtlas.class);

        assetManager.load(dayAtlasPath, TextureAtlas.class);
        assetManager.load(dayTextAtlasPath, TextureAtlas.class);
        assetManager.load(shadowDayAtlasPath, TextureAtlas.class);
        assetManager.load(dayUncompressAtlasPath, TextureAtlas.class);
        assetManager.load(themeDayAtlasPath, TextureAtlas.class);
        assetManager.load(themeEyeAtlasPath, TextureAtlas.class);


        musicAsset.LoadAssert();
    }

    /**
     * Run after the AssetManager has finished the queued loads. The atlases are then held as
     * fields, and the region methods read from those fields.
     */
    public void LoadFinished() {
        getCorrectResPath();

        // getCorrectResPath has just set the theme-dependent path fields read below.
        // AssetManager.get fails for any path that was never queued or is not loaded yet.
        commontAtlas = assetManager.get(commonAtlasPath, TextureAtlas.class);
        newCommonAtlas = assetManager.get(newCommonAtlasPath, TextureAtlas.class);
        newCommonColorAtlas = assetManager.get(newCommonColorAtlasPath, TextureAtlas.class);

        newAtlas = assetManager.get(newAtlasPath, TextureAtlas.class);
        shuziAtlas = assetManager.get(shuziAtlasPath, TextureAtlas.class);
        textAtlas = assetManager.get(textAtlasPath, TextureAtlas.class);
        shadowAtlas = assetManager.get(shadowAtlasName, TextureAtlas.class);
        uncompressAtlas = assetManager.get(uncompressAtlasName, TextureAtlas.class);
        themeAtlas = assetManager.get(themeAtlasPath, TextureAtlas.class);

        // Passes commontAtlas, wrapped in an array of one, to the attachment loader.
        DDAtlasAttachmentLoader.setCommonTextureAtlas(new TextureAtlas[]{commontAtlas});

        buttonBackRegion = updateRegion(buttonBackRegion, newAtlas, "icon_arrow_back");

        // GeneralData runs last. With a color theme, its settings, theme and daily icons from
        // newCommonAtlas replace anything set before it.
        GameScreenData();
        DailyChallengeData();
        SettingData();
        GeneralData();
    }

    /**
     * Re-runs the whole fetch-and-assign step. Regions kept through updateRegion change in place,
     * while fields assigned by findRegion get new objects.
     */
    public void LoadNewAssert() {
        LoadFinished();
    }

    /**
     * Fills regions that mostly come from newCommonAtlas and newCommonColorAtlas, which do not
     * depend on the theme. It also fills the digit and cup arrays.
     */
    public void GeneralData() {
        iconBestSteak = newCommonAtlas.findRegion("ic_best_win_steak");
        iconCurrentSteak = newCommonAtlas.findRegion("ic_current_win_steak");
        iconAverageTime = newCommonAtlas.findRegion("ic_average_time");
        iconBestTime = newCommonAtlas.findRegion("ic_best_time");
        iconWinRate = newCommonAtlas.findRegion("ic_win_rate");
        iconGamesWon = newCommonAtlas.findRegion("ic_games_won");
        iconGamesStart = newCommonAtlas.findRegion("ic_games_started");
        iconDaysStreak = newCommonAtlas.findRegion("ic_days_steak");
        iconTrophiesWon = newCommonAtlas.findRegion("ic_trophies_won");
        // With a color theme these three icons come from the common atlas. Otherwise
        // GameScreenData has already taken them from newAtlas.
        if(MainGame.isColorTheme()){
            settingRegion = newCommonAtlas.findRegion("ic_settings");
            nightRegion = newCommonAtlas.findRegion("ic_theme");
            dailyRegion = newCommonAtlas.findRegion("ic_daily");
        }
        icPlay = newCommonAtlas.findRegion("ic_play");

        pauseRegion1 = newCommonAtlas.findRegion("ic_play1");
        pauseRegion1Bg = newCommonAtlas.findRegion("ic_play1_bg");

        autoCompleteShadow = newCommonAtlas.findRegion("auto_complete_shadow");
        autoCompleteBgRegion = newCommonAtlas.findRegion("auto_complete_bg");

        autoInputShadow = newCommonAtlas.findRegion("auto_input_notes_shadow");
        autoInputBgRegion = newCommonAtlas.findRegion("auto_input_notes_free_bg");
        // Japanese uses the "_jp" versions of the auto-complete and auto-input labels. Every other
        // language uses the plain names.
        switch (MainGame.language){
            case JAPANESE:
                autoCompleteRegion = newCommonAtlas.findRegion("auto_complete_jp");
                autoInputRegion = newCommonAtlas.findRegion("auto_input_notes_free_jp");
                break;
            default:
                autoCompleteRegion = newCommonAtlas.findRegion("auto_complete");
                autoInputRegion = newCommonAtlas.findRegion("auto_input_notes_free");
                break;
        }
        // Index 0 is the daily icon, indexes 1 to 4 are easy, normal, hard and expert, and index 5
        // is restart. This fills all six slots allocated in the constructor.
        newButtonLevels[0] = newCommonAtlas.findRegion("icon_daily");
        newButtonLevels[1] = newCommonAtlas.findRegion("icon_easy");
        newButtonLevels[2] = newCommonAtlas.findRegion("icon_normal");
        newButtonLevels[3] = newCommonAtlas.findRegion("icon_hard");
        newButtonLevels[4] = newCommonAtlas.findRegion("icon_expert");
        newButtonLevels[5] = newCommonAtlas.findRegion("icon_restart");
        suspendButtonRegion1 = newCommonAtlas.findRegion("icon_pause");
        pauseRegion = newCommonAtlas.findRegion("icon_play");
        rectBg = newCommonAtlas.findRegion("rectangle_background");

        // i + 1 is added as numbers before the string is joined, so i = 0 gives the name "1" and
        // the note name "beixuan1", and i = 8 gives "9" and "beixuan9".
        for(int i = 0; i < numbers.length; i++){
            numbers[i] = shuziAtlas.findRegion(i + 1 + "");
            noteNumbers[i] = shuziAtlas.findRegion("beixuan" + (i + 1));
        }

        dialogBg = newCommonAtlas.findRegion("rectangle_pop_ups");

        icon_movie = newCommonAtlas.findRegion("ic_video");
        rect = newCommonAtlas.findRegion("rectangle");
        themeBg = newCommonAtlas.findRegion("theme_bg");
        fontBg = newCommonAtlas.findRegion("font_bg");
        fontBg1 = newCommonAtlas.findRegion("font_bg1");
        themeIconBg = newCommonAtlas.findRegion("theme_icon_bg");
        themeIconDark = newCommonAtlas.findRegion("theme_icon_dark");
        themeIconEye = newCommonAtlas.findRegion("theme_icon_eye");
        themeIconLight = newCommonAtlas.findRegion("theme_icon_light");

        iconError = newCommonAtlas.findRegion("history_mistakes");
        iconTime = newCommonAtlas.findRegion("history_time");
        iconLevel = newCommonAtlas.findRegion("history_difficulty");
        iconPass = newCommonAtlas.findRegion("history_pass");
        iconFailed = newCommonAtlas.findRegion("history_fail");
        iconProccess = newCommonAtlas.findRegion("history_processing");

        completeLight = newCommonAtlas.findRegion("light");
        completeCheckBg = newCommonAtlas.findRegion("checkerboard_bg");

        completeDataBg = newCommonAtlas.findRegion("data_bg");
        completeDataLine = newCommonAtlas.findRegion("game_completed_line");
        completeLevelIcon = newCommonAtlas.findRegion("icon_difficulty");
        completeTimeIcon = newCommonAtlas.findRegion("icon_time");
        completeBestTimeIcon = newCommonAtlas.findRegion("icon_best_time");

        dailyLight = newCommonColorAtlas.findRegion("light_daily");
        buttonClickEffect = newCommonColorAtlas.findRegion("mask");
        jinduAwardBgRegion = newCommonAtlas.findRegion("jindu_bg_award");
        jinduAwardRegion = newCommonAtlas.findRegion("jindu_award");
        numBgRegion = newCommonAtlas.findRegion("autoinput_num_bg");
        awardBg = newCommonAtlas.findRegion("gift_bg");
        awardBar = newCommonAtlas.findRegion("award_group_jindu");
        awardBarBg = newCommonAtlas.findRegion("jindu_bg");

        hintTextBg = newCommonAtlas.findRegion("bg_popup");
        hintKuang = newCommonAtlas.findRegion("biankuang");
        hintBtnBg = newCommonAtlas.findRegion("button_bg");
        hintBtnShadow = newCommonAtlas.findRegion("button_shadow");
        calendarShadow = newCommonAtlas.findRegion("shadow");

        dcButtonBgMask = newCommonColorAtlas.findRegion("dc_mask");
        dcSelectionCircle = newCommonAtlas.findRegion("yuan");
        dcProgressBar = newCommonAtlas.findRegion("jindu");
        // For each month key, for example "jan", this takes "jan" as the colored cup and
        // "jan_gray" as the gray cup from the color atlas.
        for(int i = 0; i < cupNames.length; i++){
            cupTextures[i] = newCommonColorAtlas.findRegion(cupNames[i]);
            grayCupTextures[i] = newCommonColorAtlas.findRegion(cupNames[i] + "_gray");
        }
        btnBg = newCommonAtlas.findRegion("button1");
        btnShadow = newCommonAtlas.findRegion("button_1_shaw");

        cabinetShadow =  newCommonAtlas.findRegion("cupCabinetShadow");

        dcContinueBg = newCommonAtlas.findRegion("dcContinueBg");
        dcContinueLine = newCommonAtlas.findRegion("dcContinueLine");
        // This uses the atlas lookup by name and index, so both buttons share the name
        // "dcButtonBg" and differ only by index 1 or 2.
        dcButtonBg1 = newCommonAtlas.findRegion("dcButtonBg", 1);
        dcButtonBg2 = newCommonAtlas.findRegion("dcButtonBg", 2);
        buttonAwardRegion = newCommonAtlas.findRegion("button_award");
    }

    /**
     * Returns null until loadRes has created the music asset holder.
     */
    public MusicAsset GetMusicAssert() {
        return musicAsset;
    }


    /**
     * Fills the settings, statistics and tutorial regions. Icons from the theme atlases go through
     * updateRegion, while shared backgrounds come straight from newCommonAtlas.
     */
    public void SettingData() {
        settingBg = newCommonAtlas.findRegion("settings_dialog_bg");
        recordBg = newCommonAtlas.findRegion("record_dialog_bg");
        helpBg = newCommonAtlas.findRegion("help_dialog_bg");
        errorLimitBg = newCommonAtlas.findRegion("errorlimit_dialog_bg");

        scrollItemRoundBg = newCommonAtlas.findRegion("bg_settings");
        scrollItemNonRoundBg = newCommonAtlas.findRegion("bg_settings_two");
        scrollItemTopRoundBg = newCommonAtlas.findRegion("bg_settings_one");
        scrollItemBottomRoundBg = newCommonAtlas.findRegion("bg_settings_three");

        // This is the same region as newGameButtonArrowDec in GameScreenData, which also comes
        // from newCommonColorAtlas.
        scrollItemArrow = newCommonColorAtlas.findRegion("icon_arrow_right");
        scrollItemCheck = newAtlas.findRegion("icon_selected");
        scrollItemSwitchBg = newCommonAtlas.findRegion("switch_bg");
        scrollItemSwitchKnob = newCommonAtlas.findRegion("switch_ellipse");
        scrollItemSepLine = newCommonAtlas.findRegion("Line");

        // These icons come from the theme's newAtlas, so they are updated in place when the theme
        // is reloaded.
        scrollItemHowToPlay = updateRegion(scrollItemHowToPlay, newAtlas, "icon_how_to_play");
        scrollItemStatistics = updateRegion(scrollItemStatistics, newAtlas, "icon_statistics");
        scrollItemHistory = updateRegion(scrollItemHistory, newAtlas, "icon_history");
        scrollItemSound = updateRegion(scrollItemSound, newAtlas, "icon_sound");
        scrollItemTimeout = updateRegion(scrollItemTimeout, newAtlas, "icon_screen_timeout");
        scrollItemTimer = updateRegion(scrollItemTimer, newAtlas, "icon_timer");
        scrollItemNotification = updateRegion(scrollItemNotification, newAtlas, "icon_notification");
        scrollItemNumFirstInput = updateRegion(scrollItemNumFirstInput, newAtlas, "icon_number_first");
        scrollItemErrorLimit = updateRegion(scrollItemErrorLimit, newAtlas, "icon_mistakes_limit");
        scrollItemAutoCheckError = updateRegion(scrollItemAutoCheckError, newAtlas, "icon_auto_check_mistakes");
        scrollItemHideUsedNum = updateRegion(scrollItemHideUsedNum, newAtlas, "icon_hide_used_numbers");
        scrollItemHighlightDup = updateRegion(scrollItemHighlightDup, newAtlas, "icon_highlight_duplicates");
        scrollItemHightlightAreas = updateRegion(scrollItemHightlightAreas, newAtlas, "icon_highlight_areas");
        scrollItemHighlightIden = updateRegion(scrollItemHighlightIden, newAtlas, "icon_highlight_identical_numbers");
        scrollItemAutoRemoveNote = updateRegion(scrollItemAutoRemoveNote, newAtlas, "icon_auto_remove_notes");
        scrollItemAutoInputNote = updateRegion(scrollItemAutoInputNote, newAtlas, "icon_auto_input_notes");
        // Uses the same region name "history_time" as iconTime in GeneralData.
        scrollItemArchive = updateRegion(scrollItemArchive, newCommonAtlas, "history_time");

        // The tutorial pages come from textAtlas, so they depend on both the language folder and
        // the day or night theme.
        tutorialTextures[0] = updateRegion(tutorialTextures[0], textAtlas, "tutorial_one");
        tutorialTextures[1] = updateRegion(tutorialTextures[1], textAtlas, "tutorial_two");
        tutorialTextures[2] = updateRegion(tutorialTextures[2], textAtlas, "tutorial_three");

        leftRegion = updateRegion(leftRegion, newCommonAtlas, "ic_arrow_left");
        rightRegion = updateRegion(rightRegion, newCommonAtlas, "ic_arrow_right");

        statisticBg = newCommonAtlas.findRegion("bg_statistics");
        dataSelectionBarBg = newCommonAtlas.findRegion("data_rectangle_one");
        // This is the only region taken from shadowAtlas, which getCorrectResPath chose for the
        // current theme.
        dataSelectionItemBg = updateRegion(dataSelectionItemBg, shadowAtlas, "data_rectangle_two");
        dataItemSepLine = newCommonAtlas.findRegion("data_line_vertical");
        statisticSepLine = newCommonAtlas.findRegion("statisticSepLine");

        dotLine = newCommonAtlas.findRegion("dotted_line");
        columnWeekly = newCommonAtlas.findRegion("column_weekly_and_total");
        columnMonthly = newCommonAtlas.findRegion("column_monthly");
        columnYearly = newCommonAtlas.findRegion("column_yearly");
        barDialogRectangle = newCommonAtlas.findRegion("statistic_rectangle");
        barDialogTriangle = newCommonAtlas.findRegion("statistic_triangle");
        color = newCommonAtlas.findRegion("color");
        pieChartCircle = newCommonAtlas.findRegion("ellipse");
        circleSepLine = newCommonAtlas.findRegion("circle_sep_line");
        selectKnob = newCommonAtlas.findRegion("knob");
    }

}
