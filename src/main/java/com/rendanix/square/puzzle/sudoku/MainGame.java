/*
 * Acts as the libGDX Game entry point that starts platform services, builds the shared batch and
 * viewport, and switches between the menu, home and puzzle screens. Settings and the puzzle in
 * progress live in static fields that the screens share. saveGameToFile and loadGameFile move
 * those fields to and from a PuzzleMessage file supplied by the platform callbacks. Finished-game
 * records are stored as JSON in the "preferences" store and steer the weighted choice of the next
 * difficulty in pickRandomLevel. gameData and settingsPrefs are assigned only in create(), so the
 * methods that read them depend on create() having run first.
 */
package com.rendanix.square.puzzle.sudoku;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.rendanix.square.puzzle.sudoku.SudokuMessages.HistoryMessage;
import com.rendanix.square.puzzle.sudoku.SudokuMessages.PuzzleMessage;
import com.rendanix.square.puzzle.sudoku.ads.AdDelegate;
import com.rendanix.square.puzzle.sudoku.ads.AdHandler;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.ads.DdnaReporter;
import com.rendanix.square.puzzle.sudoku.ads.PlatformCallbacks;
import com.rendanix.square.puzzle.sudoku.hint.Animations;
import com.rendanix.square.puzzle.sudoku.board.BoardController;
import com.rendanix.square.puzzle.sudoku.board.BoardSnapshot;
import com.rendanix.square.puzzle.sudoku.board.Cell;
import com.rendanix.square.puzzle.sudoku.board.LevelRecord;
import com.rendanix.square.puzzle.sudoku.board.SceneManager;
import com.rendanix.square.puzzle.sudoku.common.Action2;
import com.rendanix.square.puzzle.sudoku.common.Analytics2;
import com.rendanix.square.puzzle.sudoku.common.CoinManager;
import com.rendanix.square.puzzle.sudoku.common.ColorTheme;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.GameStats;
import com.rendanix.square.puzzle.sudoku.common.GridSize;
import com.rendanix.square.puzzle.sudoku.common.HistoryManager;
import com.rendanix.square.puzzle.sudoku.common.JsonObjectList;
import com.rendanix.square.puzzle.sudoku.common.Language;
import com.rendanix.square.puzzle.sudoku.common.Logger2;
import com.rendanix.square.puzzle.sudoku.common.PrefKeys;
import com.rendanix.square.puzzle.sudoku.common.ProgressState;
import com.rendanix.square.puzzle.sudoku.common.SolvingTechnique;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.generator.SudokuGenerator;
import com.rendanix.square.puzzle.sudoku.render.ActorFactory;
import com.rendanix.square.puzzle.sudoku.render.PaddedAtlasLoader;
import com.rendanix.square.puzzle.sudoku.render.PixmapTextureLoader;
import com.rendanix.square.puzzle.sudoku.render.SkeletonDataLoader;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.screen.HintScreen;
import com.rendanix.square.puzzle.sudoku.stats.GeneralStatistic;
import com.rendanix.square.puzzle.sudoku.ui.DailyStore;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.ui.SettingsLabels;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;
import com.rendanix.square.puzzle.sudoku.ui.Warmup;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;
import com.rendanix.square.puzzle.sudoku.view.TimerLabel;
import com.esotericsoftware.spine.SkeletonData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Stack;

public class MainGame extends Game {
  /**
   * Opened from the "GameData" preferences in create(); it is static so that screens can read and
   * write the same store, and it stays null until create() runs.
   */
  public static Preferences gameData;
  /**
   * Written to the save as CurGameId and read back by loadGameFile; saveGame also passes it to
   * HistoryManager to build the file path.
   */
  public static int gameSeed;
  /**
   * Stored in the save message's ErrorCount slot and restored from it, so the slot name does not
   * describe this value.
   */
  public static int gameSubMode;
  /**
   * Stored in the OperationCount slot of the save message.
   */
  public static int gameHintsUsed;
  /**
   * Stored in the TotalErrorCount slot of the save message.
   */
  public static int gameElapsedTime;
  /**
   * Restored from the TimeCost slot on load, while saving fills that slot from
   * TimerLabel.getElapsedSeconds() instead of this field.
   */
  public static int gameMoveCount;
  public static Language language = Language.ENGLISH;
  /**
   * With hasHistory set, these three choose the save name "sudoku"+year-month-day and are packed
   * as year*1000000+month*100+day into "historyDate"; for example month 4 and day 9 add 409.
   */
  public static int historyYear = 0;
  public static int historyMonth = 0;
  public static int historyDay = 0;
  public static boolean isFirstOpen = false;
  public static boolean notFirstGame = false;
  /**
   * isIos treats 0 as iOS and isAndroid treats 1 as Android.
   */
  public static int platform = 1;
  public static boolean isRecordingTime = false;
  public static boolean debugMode = false;
  public static boolean numberFirstInput = true;
  public static boolean showMistakes = true;
  public static boolean autoDetectErrors = true;
  public static boolean highlightDuplicates = true;
  public static boolean highlightAreas = true;
  public static boolean highlightIdenticalNumber = true;
  public static boolean highlightSameNumberAlt = true;
  public static int totalHints;
  public static boolean isReady = true;
  public static boolean highlightNoteBackground = true;
  /**
   * Read from userTypeKey in loadSettings; an unknown stored name falls back to PLAYED and is
   * written back.
   */
  public static ProgressState gameState = ProgressState.NEW;
  /**
   * Saved as GameStatus; saveGame writes nothing while this is 0.
   */
  public static int savedDifficulty;
  public static boolean isGameTimerOn;
  public static int gameErrorCount;
  /**
   * Passed to both logGameStart calls that create() posts when isRecordingTime is set.
   */
  public static int recordOffset = -100;
  public static boolean isLoadingGame = false;
  public static boolean isDailyChallenge;
  public static boolean isNoteMode;
  public static boolean gameHasNotes = false;
  public static boolean gameIsLocked = false;
  public static boolean isGameModified = false;
  /**
   * onVideoRewardResult sets 1 for an earned reward and -1 for a closed ad; resume skips the idle
   * refresh while it is 1.
   */
  public static int videoRewardState = 0;
  public static boolean firstFinish = false;
  public static int mistakeCount;
  // flag bits stored with a cell: a locked digit, or a candidate mask
  public static int givenMask = 0x1000;
  public static int filledMask = 0x2000;
  /**
   * Holds the raw encoded cell ints from the last loaded file, indexed row*9+col.
   */
  public static int[] cellValues = new int[81];
  /**
   * Set by the constructor; it supplies save files and reports whether ads are enabled.
   */
  public static PlatformCallbacks fileStore;
  public static GameScreen2 gameScreen;
  public static SceneManager adOverlay;
  public static Action2 platformHelper;
  /**
   * Captured once in create(); resize recomputes the layout offsets but does not update these two.
   */
  public static float worldWidth;
  public static float worldHeight;
  public boolean isBusy;
  public float animTime;
  public Preferences dcMetaPrefs;
  /**
   * Read from "errorLimitNum" with a default of 3.
   */
  public int errorLimit;
  public GeneralStatistic assetHolder;
  public GeneralStatistic.SummaryView assetCache;
  public Viewport viewport;
  public PolygonSpriteBatch batch;
  public boolean isPaused;
  public boolean isRestarting;
  public Preferences generalPrefs;
  public Preferences settingsPrefs;
  public ActorFactory skeletonCache;
  public HintScreen menuScreen;
  public GameScreen homeScreen;
  public TextureAssets adManager;
  public SettingsLabels adHelper;
  public boolean hasHistory = false;
  public boolean isFinished = false;
  public boolean isMuted = false;
  public boolean firstUsePencil = true;
  public boolean hasFilledNumber = false;
  public boolean receiveNotify = true;
  public boolean timerEnabled = true;
  public boolean soundEffects = true;
  public boolean screenTimeout = true;
  public int mode = 0;
  public boolean useRawTextures = true;
  public boolean isAdShowing = false;
  public boolean isHintShown = false;
  public boolean isWaitingAd = false;
  public int savedLevel = 0;
  public int currentLevel = 0;
  public boolean isFirstGame = false;
  public boolean isTesting = false;
  public boolean isRewardEarned = false;
  public int videoAdCount = 0;
  // four weights per best level index, one for each level to pick
  private int[] levelWeights = {50, 50, 0, 0,
          10, 60, 30, 0,
          0, 10, 60, 30,
          0, 0, 35, 65};
  /**
   * Calls compareTime with its arguments swapped, so sorting yields the reverse of compareTime's
   * order; the same order serves finish records and per-difficulty summaries.
   */
  private Comparator recordOrder = new Comparator<LevelRecord>() {
    @Override
    public int compare(LevelRecord first, LevelRecord second) {
      return second.compareTime(first);
    }
  };
  /**
   * Holds one count per difficulty index of the finishes in the last seven days; getBestLevelIndex
   * resets and refills it on each call.
   */
  int[] weekCounts = {0, 0, 0, 0};

  public ArrayList<LevelRecord> finishRecords = new ArrayList<LevelRecord>();
  /**
   * Rebuilt from finishRecords on every addFinishRecord so the serialized JSON always holds the
   * full list.
   */
  public JsonObjectList recordArray = new JsonObjectList();
  /**
   * Holds one entry per difficulty, built from the weekly count; getBestLevelIndex sorts the
   * entries and reads them back with getTime.
   */
  public ArrayList<LevelRecord> levelRecords = new ArrayList<LevelRecord>();
  public AssetManager assetManager;
  /**
   * Starts string tables, ad management, reporting, solving techniques, analytics, Firebase and
   * AppsFlyer through the given callbacks before storing them in fileStore. It creates the
   * AssetManager here so that create() can install custom loaders on it.
   */
  public MainGame(PlatformCallbacks store) {
    System.out.println("123test:" + platform);


    StringLoader.loadAllStrings();
    AdManager.init(MainGame.this);
    AdManager.instance.setProvider(store);
    DdnaReporter.instance.attachSink(store.getConfig(), MainGame.this);
    SolvingTechnique.registerAll();
    Analytics2.getInstance(this);
    store.initFirebase();
    store.initAppsFlyer();

    fileStore = store;
    HistoryManager.getInstance();
    assetManager = new AssetManager();

  }

  /**
   * Called from loadFinishRecords only after sorting, so the first maxCount records in recordOrder
   * are the ones kept. An exception from the subList removal is printed and the loop that follows
   * removes entries from the end.
   */
  private void trimRecords(ArrayList<LevelRecord> records, int maxCount) {
    try {
      records.removeAll(records.subList(maxCount, records.size()));
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    for (int i = records.size(); i > maxCount; i--) {
      records.remove(i);
    }
  }

  /**
   * Restores daily counters from gameData and stamps lastLoginKey with the current time. Days are
   * counted as whole multiples of 86,400,000 ms since the epoch. For example, a last login on day
   * 19000 and a current time on day 19001 give a gap of 1, which clears the daily won time. On the
   * first run lastLoginKey defaults to now, so the gap is 0.
   */
  private void loadDailyStats() {
    GameStats.isPaused = gameData.getBoolean(PrefKeys.isUsedAutoInputKey, false);
    CoinManager.setCoins(false, gameData.getInteger(PrefKeys.hintNumberKey));
    GameStats.elapsedTime = gameData.getLong(PrefKeys.gameStartTimesKey, 0L);
    GameStats.bestTime = gameData.getLong(PrefKeys.dailyWonTimeKey, 0L);
    long now = Calendar.getInstance().getTimeInMillis();
    GameStats.totalTime = gameData.getLong(PrefKeys.lastLoginKey, now);
    gameData.putLong(PrefKeys.lastLoginKey, now);
    // Integer division truncates to a day number, so any two times within the same UTC day give a
    // gap of 0.
    long elapsed = now / ((1000L) * 3600 * 24);
    long lastSession = GameStats.totalTime / ((1000L) * 3600 * 24);
    long daysGap = elapsed - lastSession;
    if (daysGap != 0) {
      GameStats.bestTime = 0L;
      gameData.putLong(PrefKeys.dailyWonTimeKey, 0L);
    }

    GameStats.itemLeftCount = gameData.getInteger(PrefKeys.autoInputNumKey, 1);
    // Flushes so that the updated login stamp and any reset won time persist even if the app stops
    // before the next flush.
    gameData.flush();
    GameStats.isHintEnabled = gameData.getBoolean(PrefKeys.isLastDailyWonKey, false);

  }

  public static boolean isIos() {
    return platform == 0;
  }

  public static boolean isVideoAdEnabled() {
    return true;
  }

  public static boolean isAndroid() {
    return platform == 1;
  }

  public static boolean isHandheld() {
    return true;
  }

  /**
   * Compares the local calendar year, month and day of the stored "passedDate" with today's. On a
   * new day it resets the video-ad count to 0, and otherwise it reloads the stored count. The
   * default of 0 gives the epoch date, so a first run always takes the reset branch.
   */
  private void loadLastPlayDate() {
    Calendar now = Calendar.getInstance();
    Date lastPlayed = new Date(gameData.getLong("passedDate", 0L));
    Date today = now.getTime();
    if (today.getYear() != lastPlayed.getYear() ||
      today.getMonth() != lastPlayed.getMonth() ||
      today.getDate() != lastPlayed.getDate()) {
      videoAdCount = 0;
      gameData.putInteger("videoAdPlayedNum", videoAdCount);
    } else {
      videoAdCount = gameData.getInteger("videoAdPlayedNum", 0);
    }

    // The stamp is rewritten on every call, including each resume, so the comparison is always
    // made against the most recent launch.
    gameData.putLong("passedDate", today.getTime());
    gameData.flush();
  }

  /**
   * Writes to a path built by HistoryManager from the daily flag and seed, and does nothing while
   * savedDifficulty is 0.
   */
  public void saveGame() {
    if (savedDifficulty != 0)
      saveGameToFile(HistoryManager.historyPath(isDailyChallenge, gameSeed));
  }

  /**
   * A null path makes saveGameToFile build the name from hasHistory and the history date.
   */
  public void saveGameDefault() {
    saveGameToFile(null);
  }

  /**
   * Returns early until a game screen exists and the player has finished the first-game flow. It
   * first flushes the history flag, date and generator index to gameData, then builds a
   * PuzzleMessage from the static game fields and the board. Any exception is printed and the
   * stream is closed in finally, so a failed save leaves no open handle.
   */
  public void saveGameToFile(String path) {

    if (gameScreen == null || !notFirstGame) return;
    OutputStream output = null;
    gameData.putBoolean("history", hasHistory);
    if (hasHistory) {
      gameData.putLong("historyDate", historyYear * 1000000 + historyMonth * 100 + historyDay);
    }

    gameData.putInteger("randomLines", SudokuGenerator.selectedIndex);
    gameData.flush();
    try {
      CandidateCell[][] currentState = gameScreen.cells;
      PuzzleMessage.Builder saveBuilder = PuzzleMessage.newBuilder();
      saveBuilder.setCurGameId(gameSeed);
      saveBuilder.setErrorCount(gameSubMode);
      saveBuilder.setTotalErrorCount(gameElapsedTime);
      saveBuilder.setLevel(getLevelForMode());

      saveBuilder.setTimeCost(TimerLabel.getElapsedSeconds());
      saveBuilder.setOperationCount(gameHintsUsed);
      saveBuilder.setIsUsedPen(isGameTimerOn);
      saveBuilder.setHintCount(gameErrorCount);
      saveBuilder.setIsAutoInputNote(gameHasNotes);
      saveBuilder.setIsHideAuto(gameIsLocked);
      saveBuilder.setLocalHintNum(mistakeCount);
      saveBuilder.setGameStatus(savedDifficulty);
      saveBuilder.setIsDaily(isDailyChallenge);
      saveBuilder.setIsFailed(isNoteMode);
      // Each cell becomes one int: a locked digit 5 becomes 0x1005, an unlocked 5 stays 5, and an
      // empty cell with candidate mask 0x06 becomes 0x2006. loadGameFile reverses this using the
      // same two masks.
      int cellIndex;
      for (int row = 0; row < 9; row++) {
        for (int col = 0; col < 9; col++) {
          cellIndex = row * 9 + col;
          saveBuilder.addPuzzleAns(gameScreen.boardState.candidates[cellIndex]);
          saveBuilder.addPuzzleOld(gameScreen.boardState.problem[cellIndex]);
          if (currentState[row][col].getDigit() > 0) {
            if (currentState[row][col].locked) {
              saveBuilder.addPuzzle(currentState[row][col].getDigit() | givenMask);
            } else {
              saveBuilder.addPuzzle(currentState[row][col].getDigit());
            }

          } else {

            saveBuilder.addPuzzle(filledMask | currentState[row][col].getCandidateMask());
          }
        }
      }
      // Each undo snapshot goes through toByteString and parseFrom to become a HistoryMessage. The
      // stack is iterated bottom to top, so loadGameFile's pushes rebuild it in the same order.
      for (BoardSnapshot move : gameScreen.boardController.getUndoStack()) {
        saveBuilder.addMove(HistoryMessage.parseFrom(move.toMessage().toByteString()));
      }
      PuzzleMessage saveMsg = saveBuilder.build();
      // This naming must match deleteSaveFile's so that deleting removes the file written here.
      String saveFileName = path == null ? (hasHistory ? "sudoku" + historyYear + "-" + historyMonth + "-" + historyDay : "sudoku") : path;
      File outputFile = fileStore.getOrCreateFile(saveFileName);
      output = new BufferedOutputStream(new FileOutputStream(outputFile));
      saveMsg.writeTo(output);
      output.flush();

    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      if (output != null) {
        try {
          output.close();
        } catch (IOException ex) {


        }
      }
    }
  }

  /**
   * Clamps the level to 0..3 and stores it in savedLevel for history games or currentLevel
   * otherwise; for example, setLevel(7, false) stores and returns 3.
   */
  public int setLevel(int level, boolean history) {
    if (history)
      savedLevel = clampLevel(level);
    else
      currentLevel = clampLevel(level);
    return history ? savedLevel : currentLevel;
  }

  public int clampLevel(int level) {
    if (level < 0)
      return 0;
    if (level > 3)
      return 3;
    return level;
  }

  public void setHomeScreen(GameScreen home) {
    homeScreen = home;
  }

  /**
   * Creates the home screen on first use, sends input to its stage and adds a reveal animation on
   * each show.
   */
  public void showHomeScreen() {
    if (homeScreen == null)
      homeScreen = new GameScreen(this);
    setScreen(homeScreen);

    Gdx.input.setInputProcessor(homeScreen.stage);
    homeScreen.stage.addActor(Animations.reveal(null));
  }

  /**
   * The first call creates the game screen and shows it without an animation. Later calls add the
   * styled reveal, because isHandheld returns true.
   */
  public void showGameScreen() {
    boolean firstLaunch = false;
    if (gameScreen == null) {
      gameScreen = new GameScreen2(this);
      firstLaunch = true;
    }
    setScreen(gameScreen);
    Gdx.input.setInputProcessor(gameScreen.getStage());

    if (!firstLaunch) {
      if (isHandheld()) {
        gameScreen.getStage().addActor(Animations.revealWithStyle(Animations.createStyle(false), null));
      } else {
        gameScreen.getStage().addActor(Animations.reveal(null));
      }

    }
  }

  public void setGameScreen(GameScreen2 screen) {
    gameScreen = screen;
  }

  /**
   * Replaces levelWeights with one of two tables chosen by GameStats.isHintEnabled. It then takes
   * the four-weight row of getBestLevelIndex's result and draws a level by cumulative weight. For
   * example, with hints disabled and row 1 the weights are 20, 65, 15 and 0, so a roll of 30 in
   * 0..99 returns 1.
   */
  public int pickRandomLevel() {

    if (GameStats.isHintEnabled) {
      levelWeights = new int[]{
              40, 60, 0, 0,
              15, 50, 35, 0,
              0, 15, 50, 35,
              0, 0, 40, 60
      };
    } else {
      levelWeights = new int[]{
              70, 30, 0, 0,
              20, 65, 15, 0,
              0, 20, 65, 15,
              0, 0, 50, 50
      };
    }
    int bestIndex = getBestLevelIndex();
    // An index that is negative or above 4 falls back to row 0.
    if (bestIndex < 0) bestIndex = 0;
    if (bestIndex > 4) bestIndex = 0;
    int w0 = levelWeights[bestIndex * 4];
    int w1 = levelWeights[bestIndex * 4 + 1];
    int w2 = levelWeights[bestIndex * 4 + 2];
    int w3 = levelWeights[bestIndex * 4 + 3];
    int cumulative0 = w0;
    int cumulative1 = w0 + w1;
    int cumulative2 = w0 + w1 + w2;
    int total = w0 + w1 + w2 + w3;
    // MathUtils.random(int) is inclusive, so the roll lies in 0..total-1 and the trailing return 1
    // is reached only if the roll is not below total.
    int roll = MathUtils.random(total - 1);
    if (roll < cumulative0) return 0;
    if (roll < cumulative1) return 1;
    if (roll < cumulative2) return 2;
    if (roll < total) return 3;
    return 1;
  }

  public GameScreen getHomeScreen() {
    return homeScreen;
  }

  public GameScreen2 getGameScreen() {
    return gameScreen;
  }

  /**
   * Reads each setting from gameData, using the field's current value or a literal as the default,
   * so a missing key keeps the built-in behaviour. Unknown enum names for the user type, theme and
   * grid size fall back to fixed values instead of propagating the exception. gameData must
   * already be assigned, which create() does before calling this.
   */
  public void loadSettings() {
    try {
      gameState = ProgressState.valueOf(gameData.getString(PrefKeys.userTypeKey, ProgressState.NEW.name()));
    } catch (IllegalArgumentException ex) {
      gameState = ProgressState.PLAYED;
      gameData.putString(PrefKeys.userTypeKey, gameState.name()).flush();
    }
    highlightNoteBackground = gameData.getBoolean("isHiLightNoteBg", highlightNoteBackground);
    isReady = true;

    showMistakes = gameData.getBoolean("isMistake", showMistakes);
    numberFirstInput = gameData.getBoolean("isNumfirst", numberFirstInput);
    autoDetectErrors = gameData.getBoolean("isAutDetectionError", autoDetectErrors);
    highlightAreas = gameData.getBoolean("isHightAreas", highlightAreas);


    // Both highlight flags are read from the same key, so they always load the same value.
    highlightSameNumberAlt = gameData.getBoolean("isHightlightIdenticalNumber", highlightIdenticalNumber);
    highlightIdenticalNumber = gameData.getBoolean("isHightlightIdenticalNumber", highlightIdenticalNumber);

    highlightDuplicates = gameData.getBoolean("isHightDuplicates", highlightDuplicates);
    if (isHandheld()) {
      try {
        GameSettings.currentPeriod = ColorTheme.valueOf(gameData.getString(PrefKeys.visualStyleKey, ColorTheme.day.toString()));
      } catch (IllegalArgumentException ex) {
        GameSettings.currentPeriod = ColorTheme.day;
      }
      try {
        GameSettings.boardSize = GridSize.valueOf(gameData.getString(PrefKeys.fontSizeKey, GridSize.MID.toString()));
      } catch (IllegalArgumentException ex) {
        GameSettings.boardSize = GridSize.MID;
      }

    } else {

      GameSettings.isNight = gameData.getBoolean("isNight", GameSettings.isNight);
    }
    soundEffects = gameData.getBoolean("isSoundEffects", true);
    screenTimeout = gameData.getBoolean("isScreenTimeout", true);
    AdManager.instance.release();
    receiveNotify = gameData.getBoolean("isRecive", true);
    timerEnabled = gameData.getBoolean("isTimer", true);
    firstFinish = gameData.getBoolean("isFristFinish", false);
    errorLimit = gameData.getInteger("errorLimitNum", 3);
    isFirstOpen = gameData.getBoolean("isFirstOpen", true);
    notFirstGame = gameData.getBoolean("isNotFirstGame", false);
    // A player who has not finished the first game gets "hitNumber" reset to 1 on every load.
    if (!notFirstGame) {
      gameData.putInteger("hitNumber", 1).flush();
    }
    firstUsePencil = gameData.getBoolean("isFirstUsePencil", true);
    loadDailyStats();
    totalHints = gameData.getInteger("hintTotal", 0);
    hasFilledNumber = gameData.getBoolean("hasFilledNumber", false);
    SudokuGenerator.selectedIndex = gameData.getInteger("randomLines", 0);
    GameSettings.isExpertPlayer = gameData.getBoolean("isExpertPlayer", false);
    GameSettings.totalWon = gameData.getInteger("totalWon", 0);

  }

  /**
   * Builds the batch and a 480x800 ExtendViewport, then derives layout offsets from the extended
   * world size. For example, a world height of 900 gives offsetY -50 and extraSpacing 0, while a
   * height of 1000 gives extraSpacing (1000-800-100)/3 ≈ 33.3. Below smallScreenHeight the header
   * values become 5, 10, 36 and 38, and boardTop becomes 50. Preferences are opened before
   * loadSettings because that method reads gameData.
   */
  @Override
  public void create() {
    Analytics2.instance.logStart();
    Analytics2.instance.logLogin();
    batch = new PolygonSpriteBatch();
    viewport = new ExtendViewport(480.0F, 800.0F);
    viewport.update(Gdx.graphics.getWidth(),
            Gdx.graphics.getHeight(), true);
    GameSettings.offsetY = -(viewport.getWorldHeight() - 800) / 2;
    GameSettings.offsetX = -(viewport.getWorldWidth() - 480) / 2;
    GameSettings.extraSpacing = (viewport.getWorldHeight() - 800) < 100 ? 0 :
            (viewport.getWorldHeight() - 800 - 100) / 3;
    GameSettings.gapBeforeHeader = viewport.getWorldHeight() < GameSettings.smallScreenHeight ? 5 : 0;
    GameSettings.headerTop = viewport.getWorldHeight() < GameSettings.smallScreenHeight ? (GameSettings.gapBeforeHeader + 5) : 0;
    GameSettings.headerHeight = viewport.getWorldHeight() < GameSettings.smallScreenHeight ? 36 : 0;
    GameSettings.headerBottom = viewport.getWorldHeight() < GameSettings.smallScreenHeight ? (GameSettings.headerHeight + 2) : 0;
    GameSettings.boardTop = viewport.getWorldHeight() < GameSettings.smallScreenHeight ? GameSettings.headerBottom + 12 : 0;
    worldWidth = viewport.getWorldWidth();
    worldHeight = viewport.getWorldHeight();
    GameSettings.titleY = GameSettings.offsetY / 2 + 13;

    System.out.println("Sudoku main create: mainX: " + GameSettings.offsetX + "mainY: " + GameSettings.offsetY + " world: " + viewport.getWorldWidth() + " " + viewport.getWorldHeight());

    settingsPrefs = Gdx.app.getPreferences("preferences");
    gameData = Gdx.app.getPreferences("GameData");

    generalPrefs = Gdx.app.getPreferences("GeneralPref");
    dcMetaPrefs = Gdx.app.getPreferences("DCMeta");

    assetHolder = GeneralStatistic.getInstance();
    assetCache = assetHolder.createSummary();

    loadSettings();
    // When this is false, the custom Texture and TextureAtlas loaders below replace the defaults.
    // They must be installed before any asset of those types is queued.
    useRawTextures = AdManager.instance.isLoaded();


    FileHandleResolver resolver = assetManager.getFileHandleResolver();
    assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(resolver));
    if (!useRawTextures) {
      assetManager.setLoader(Texture.class,
              new PixmapTextureLoader(assetManager.getFileHandleResolver()));
      assetManager.setLoader(TextureAtlas.class,
              new PaddedAtlasLoader(assetManager.getFileHandleResolver()));
    }
    ActorFactory.init(this);
    skeletonCache = ActorFactory.getInstance();

    loadLastPlayDate();
    menuScreen = new HintScreen(MainGame.this);

    setScreen(menuScreen);
    adManager = TextureAssets.getInstance(MainGame.this);
    Warmup.preload();
    adOverlay = new SceneManager(MainGame.this);
    Vector2 mainScreenOrigin = new Vector2(0, 0);
    // Runs on the render thread at the next frame, after create() has returned and the menu screen
    // is set.
    Gdx.app.postRunnable(() -> {
      if (isRecordingTime) {
        System.out.println("123Test:record start time");
        AdHandler.instance.logGameStart(recordOffset);
        AdDelegate.instance.logGameStart(recordOffset);
      }
    });
  }

  @Override
  public void dispose() {
    FontCache.getInstance().dispose();
    ActorFactory.dispose();
    super.dispose();
    if (menuScreen != null)
      menuScreen.dispose();
    if (gameScreen != null)
      gameScreen.dispose();
    if (homeScreen != null) {
      homeScreen.dispose();
      homeScreen = null;
    }
    batch.dispose();
    assetManager.dispose();
  }

  /**
   * Builds the same name as saveGameToFile with a null path and deletes that file only if it
   * exists.
   */
  public void deleteSaveFile() {
    String saveFileName = hasHistory ? "sudoku" + historyYear + "-" + historyMonth + "-" + historyDay : "sudoku";
    File saveFile = fileStore.getFile(saveFileName);
    if (saveFile.exists()) {
      saveFile.delete();
    }
  }


  /**
   * Deletes the file without checking whether it exists and prints both the name and the boolean
   * result of delete.
   */
  public void deleteSaveFileDebug() {
    String saveFileName;
    File saveFile;
    if (hasHistory) {
      saveFileName = "sudoku"
              + historyYear + "-" + historyMonth + "-" + historyDay;
      saveFile = fileStore.getFile(saveFileName);
    } else {
      saveFileName = "sudoku";
      saveFile = fileStore.getFile(saveFileName);
    }
    System.out.println(saveFileName);
    boolean r = saveFile.delete();
    System.out.println("Is file deleted2:" + r);

  }

  /**
   * Appends the record, rebuilds recordArray from the whole list, and stores it as pretty-printed
   * JSON under "FinishRecInfo". loadFinishRecords reads that key back.
   */
  public void addFinishRecord(LevelRecord record) {
    finishRecords.add(record);
    recordArray.clear();
    LevelRecord finishRecord;
    for (int i = 0; i < finishRecords.size(); i++) {
      finishRecord = finishRecords.get(i);
      recordArray.add(finishRecord);
    }

    if (recordArray.size != 0) {
      Json serializer1 = new Json();
      String serialized1 = serializer1.prettyPrint(recordArray);
      settingsPrefs.putString("FinishRecInfo", serialized1).flush();
    }
  }

  /**
   * Picks savedLevel for history games and currentLevel otherwise, the same choice setLevel makes
   * for its flag.
   */
  public int getLevelForMode() {
    return hasHistory ? savedLevel : currentLevel;
  }

  public int getLevel(boolean history) {
    return history ? savedLevel : currentLevel;
  }

  public TextureAssets getAdManager() {
    return adManager;
  }

  public SettingsLabels getAdHelper() {
    return adHelper;
  }

  public SceneManager getAdOverlay() {
    return adOverlay;
  }

  /**
   * Prepares the labels and actor factory, updates the first-finish flag, switches to the game
   * screen, then disposes the menu screen and clears the reference, so menuScreen is null
   * afterwards.
   */
  public void restartGame() {
    adHelper = new SettingsLabels(MainGame.this);
    if (ActorFactory.getInstance() == null) {
      ActorFactory.init(this);
      skeletonCache = ActorFactory.getInstance();
    }
    updateFirstFinish();
    showGameScreen();
    if (menuScreen != null)
      menuScreen.dispose();
    menuScreen = null;
  }

  /**
   * The stored state is read by resume, which skips the idle refresh after an earned reward.
   */
  public void onVideoRewardResult(boolean earned) {
    if (earned) {
      videoRewardState = 1;
    } else {
      Gdx.app.debug("handleVideoReward", "close ads back call");
      videoRewardState = -1;
    }
  }

  /**
   * Loads records only when the list is empty, so repeated calls do not duplicate entries. The
   * first child of the parsed root is taken as the record array. The records are sorted with
   * recordOrder and cut to 100. A parse error is printed and leaves whatever was added before it.
   */
  public void loadFinishRecords() {
    if (finishRecords.isEmpty()) {
      try {
        String recordJson = settingsPrefs.getString("FinishRecInfo");

        if (!recordJson.isEmpty()) {
          JsonReader parser = new JsonReader();
          JsonValue parsed = parser.parse(recordJson);
          JsonValue recordList = parsed.get(0);
          for (int i = 0; i < recordList.size; i++) {
            JsonValue entry = recordList.get(i);
            LevelRecord rec = new LevelRecord(entry);
            finishRecords.add(rec);
          }
          Collections.sort(finishRecords, recordOrder);
          if (finishRecords.size() > 100) {
            trimRecords(finishRecords, 100);
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * The timestamp stored here is what resume compares against for its one-minute idle rule.
   */
  @Override
  public void pause() {
    super.pause();
    Logger2.debug("MainGame", "into pause");
    GameSettings.pausedAt = System.currentTimeMillis();
    if (GameSettings.appState == 2) {
      GameSettings.isAppActive = false;
    }
  }

  @Override
  public synchronized void render() {
    super.render();
  }


  /**
   * Repeats create()'s layout formulas after updating the viewport without recentring the camera,
   * so screens pick up the new offsets.
   */
  @Override
  public void resize(int width, int height) {
    viewport.update(width, height, false);

    GameSettings.offsetY = -(viewport.getWorldHeight() - 800) / 2;
    GameSettings.offsetX = -(viewport.getWorldWidth() - 480) / 2;
    GameSettings.extraSpacing = (viewport.getWorldHeight() - 800) < 100 ? 0 :
            (viewport.getWorldHeight() - 800 - 100) / 3;
    GameSettings.gapBeforeHeader = viewport.getWorldHeight() < GameSettings.smallScreenHeight ? 5 : 0;
    GameSettings.headerTop = viewport.getWorldHeight() < GameSettings.smallScreenHeight ? (GameSettings.gapBeforeHeader + 5) : 0;
    GameSettings.headerHeight = viewport.getWorldHeight() < GameSettings.smallScreenHeight ? 36 : 0;
    GameSettings.headerBottom = viewport.getWorldHeight() < GameSettings.smallScreenHeight ? (GameSettings.headerHeight + 2) : 0;
    GameSettings.boardTop = viewport.getWorldHeight() < GameSettings.smallScreenHeight ? GameSettings.headerBottom + 12 : 0;

    Gdx.app.debug("resize", "resize: mainX: " + GameSettings.offsetX + "mainY: " + GameSettings.offsetY + " world: " + viewport.getWorldWidth() + " " + viewport.getWorldHeight());    super.resize(width, height);

  }

  /**
   * Reloads the daily video-ad count, then decides whether the board needs a refresh. After more
   * than 60,000 ms in the background, with ads enabled, the cooldown over and the first game
   * finished, needsRefresh is set. A pending refresh hides the popup and either animates the board
   * clear or shows an interstitial when a dialog exists and no ad is awaited.
   */
  @Override
  public void resume() {
    super.resume();
    loadLastPlayDate();
    if (GameSettings.adJustShown) {
      AdManager.lastShownAt = System.currentTimeMillis();
    }
    if (gameScreen != null &&
      videoRewardState != 1 &&
      !GameSettings.adJustShown &&
      fileStore.isAdEnabled() &&
      AdManager.isCooldownOver() &&
      gameData.getBoolean("isFristFinish", false)) {
      if ((System.currentTimeMillis() - GameSettings.pausedAt) > 60000L) {
        GameSettings.needsRefresh = true;
      }

    }
    if (gameScreen != null && !GameSettings.adJustShown) {
      if (GameSettings.needsRefresh) {
        if (adOverlay.popup != null)
          adOverlay.popup.setVisible(false);
      if (adOverlay.dialog == null) {
        gameScreen.boardController.animateBoardClear(true, true);
      } else if (!isWaitingAd) {
        AdManager.instance.showInterstitial("loadinged", false);
      }
      }


      if (!GameSettings.resumedFromAd && !adOverlay.isShowing()) {
        Logger2.debug("MainGame ", "调无广告动画");
        gameScreen.boardController.animateBoardClear(true, false);
      }
      GameSettings.resumedFromAd = false;
    }


    // Cleared last, so that only the resume directly after an ad is treated as an ad return.
    GameSettings.adJustShown = false;

  }

  /**
   * Sums the "FinishGameCount" values for each difficulty in settingsPrefs and sets
   * "isFristFinish" once the total reaches 1; an existing true value is never rewritten.
   */
  public void updateFirstFinish() {
    long totalFinished = 0;
    for (int level = 0; level < GameSettings.difficultyKeys.length; level++)
      totalFinished += settingsPrefs.getInteger(GameSettings.difficultyKeys[level] + "FinishGameCount");
    if (totalFinished >= 1 && !gameData.getBoolean("isFristFinish", false))
      gameData.putBoolean("isFristFinish", true).flush();
  }

  /**
   * Returns false when the file is missing, the puzzle does not have exactly 81 cells, or an IO or
   * runtime exception occurs; otherwise it fills the board and static game fields and returns
   * true. Cells flagged with givenMask become given with the digit, and cells flagged with
   * filledMask become checked with the candidate mask as their value. Any other value is copied as
   * is.
   */
  public boolean loadGameFile(String path, Cell[][] origValues,
                              GameScreen2 cb, boolean removeOnFail) {
    InputStream input = null;
    File saveFile = null;

    try {
      saveFile = fileStore.getFile(path);
      if (!saveFile.exists()) return false;

      input = new BufferedInputStream(new FileInputStream(saveFile));
      PuzzleMessage parsed = PuzzleMessage.parseFrom(input);

      int puzzleLen = parsed.getPuzzleCount();
      int solLen = parsed.getPuzzleAnsCount();
      if (puzzleLen != 81) {
        System.out.println("load store file error: puzzleLength=" + puzzleLen + " ans:" + solLen);

        return false;
      }
      for (int i = 0; i < 81; i++) {
        cb.boardState.problem[i] = parsed.getPuzzleOld(i);
        cellValues[i] = parsed.getPuzzle(i);
        if ((cellValues[i] & givenMask) > 0) {

          origValues[i / 9][i % 9].given = true;
          origValues[i / 9][i % 9].checked = false;
          origValues[i / 9][i % 9].value = cellValues[i] & ~givenMask;
        } else if ((cellValues[i] & filledMask) > 0) {

          origValues[i / 9][i % 9].given = false;
          origValues[i / 9][i % 9].checked = true;
          origValues[i / 9][i % 9].value = cellValues[i] & ~filledMask;
        } else {
          origValues[i / 9][i % 9].given = false;
          origValues[i / 9][i % 9].checked = false;
          origValues[i / 9][i % 9].value = cellValues[i];
        }
      }


      // Snapshots are pushed in file order, so the last one saved ends up on top of the undo
      // stack.
      Stack<BoardSnapshot> history = new Stack<BoardSnapshot>();
      for (int move = 0; move < parsed.getMoveCount(); move++) {
        history.push(BoardSnapshot.fromMessage(SaveData.PARSER.parseFrom(parsed.getMove(move).toByteString())));
      }

      cb.boardController.setUndoStack(history);
      gameMoveCount = parsed.getTimeCost();
      gameSeed = parsed.getCurGameId();
      gameSubMode = parsed.getErrorCount();
      gameElapsedTime = parsed.getTotalErrorCount();
      BoardController.startIndex = parsed.getLevel();
      gameHintsUsed = parsed.getOperationCount();
      isGameTimerOn = parsed.getIsUsedPen();
      gameErrorCount = parsed.getHintCount();
      isNoteMode = parsed.getIsFailed();
      isGameModified = false;
      gameHasNotes = parsed.getIsAutoInputNote();
      gameIsLocked = parsed.getIsHideAuto();
      savedDifficulty = parsed.getGameStatus();
      isDailyChallenge = parsed.getIsDaily();
      // The true flag marks these as coins restored from a save, while loadDailyStats passes
      // false.
      CoinManager.setCoins(true, parsed.getLocalHintNum());
      return true;

    } catch (IOException ex) {
      ex.printStackTrace();
    } catch (RuntimeException ex) {
      ex.printStackTrace();
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (IOException ex) {

        }
      }

      // the save file is removed once it has been read, whether or not loading worked
      if (removeOnFail && saveFile != null) {
        saveFile.delete();

      }

    }
    return false;
  }

  /**
   * Daily games use DailyStore's dated key and other games use "sudoku". removeOnFail is always
   * true here, so the file is deleted after any attempt to read it.
   */
  public boolean loadGame(boolean isKeepPuzzle, int year, int month, int day,
                          Cell[][] origValues, GameScreen2 cb) {
    Logger2.debug("GameStruct", "loadGame mainGame.isDailyChalleng: " + isKeepPuzzle);
    String saveName = isKeepPuzzle ? DailyStore.sudokuKey(year, month, day) : "sudoku";
    return loadGameFile(saveName, origValues, cb, true);
  }

  /**
   * Returns 1 when there are no records or fewer than 3 finishes in the last 604,800,000 ms, which
   * is seven days. Otherwise it sorts the per-difficulty summaries and prefers a higher index
   * whose value reaches 80% of the first entry's. For example, if index 1 leads with 5, then index
   * 2 with 4 meets 4 ≥ 4.0 and wins, while index 3 with 1 does not.
   */
  public int getBestLevelIndex() {

    if (finishRecords.isEmpty()) return 1;
    long oneWeekAgo = System.currentTimeMillis() - 604800000L;

    for (int i = 0; i < weekCounts.length; i++) {
      weekCounts[i] = 0;

    }
    for (int i = 0; i < finishRecords.size(); i++) {
      LevelRecord next = finishRecords.get(i);
      if (next.getTime() >= oneWeekAgo)
        weekCounts[next.levelIndex()]++;
    }
    levelRecords.clear();
    int total = 0;
    for (int i = 0; i < weekCounts.length; i++) {
      total += weekCounts[i];
      levelRecords.add(new LevelRecord(GameSettings.difficultyKeys[i], weekCounts[i]));
    }
    if (total < 3) return 1;

    Collections.sort(levelRecords, recordOrder);
    int selectedIdx = levelRecords.get(0).levelIndex();
    long selectedTime = levelRecords.get(0).getTime();
    for (int i = 0; i < levelRecords.size(); i++) {
      LevelRecord next = levelRecords.get(i);
      if ((next.getTime() >= selectedTime * 0.8f) && (next.levelIndex() > selectedIdx)) {
        selectedIdx = next.levelIndex();
      }
    }

    return selectedIdx;
  }

}
