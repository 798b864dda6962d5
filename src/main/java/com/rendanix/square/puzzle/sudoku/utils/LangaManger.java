/*
 * Holds the game's user-facing text, font asset paths and a few per-language values as public
 * static fields, grouped into nested classes by screen or dialog. Each nested class fills its
 * fields in a static init method that switches on MainGame.language. The JAPANESE constant selects
 * Japanese text, and any other value falls to the default branch with English. The outer init
 * calls those methods one after another, so it has to run once MainGame.language is set and again
 * whenever it changes; until then most fields are null. Many strings carry literal brace tokens or
 * %d specifiers that must be filled in before display.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.rendanix.square.puzzle.sudoku.MainGame;

public class LangaManger {
  /**
   * Calls the init of each of the twenty nested classes. None of them reads another nested class's
   * fields, so their order does not matter among themselves. HintContent, however, reads the
   * Constant.StringPlaceVar arrays while building its strings, so those arrays must hold their
   * values before this runs. Running it again after MainGame.language changes rebuilds the fields
   * with the new language's text.
   */
  public static void init() {
    DailyChallenge.init();
    GameScreen.init();
    GameOverDialog.init();
    AdEncourageDialog.init();
    AwardDialog.init();
    BadNetworkDialog.init();
    JieSuanDialog.init();
    NewDialog.init();
    RateDialog.init();

    HintDialog.init();
    AutoInputDialog.init();
    Setting.init();
    RecordDialog.init();

    HistoryDialog.init();

    ErrorLimitDialog.init();
    ImagePath.init();
    PopUpDialog.init();

    TutorialDialog.init();

    // Hint and HintContent come last. HintContent.init in turn calls twelve more init methods for
    // the solving-technique texts, so this single call covers all of them.
    Hint.init();
    HintContent.init();
  }

  /**
   * Font asset locations. Each base path has no extension, and the .fnt and .png fields are
   * derived from it by appending one, so after init a base path and its two derived paths always
   * agree.
   */
  public static class ImagePath {
    public static String fontRegular;
    public static String fontMedium;
    public static String fontRegularFnt;
    public static String fontRegularPng;
    public static String fontMediumFnt;
    public static String fontMediumPng;

    public static void init() {
      // A Java switch on an enum picks the matching case label wherever default is written, so
      // default runs only when language is not JAPANESE. A null language throws
      // NullPointerException at the switch. Every init in this file relies on the same rule.
      switch (MainGame.language) {
        default:
          fontRegular = "font/english/newFont";
          fontMedium = "font/english/adTitleFont";
          // The derived paths are computed from the base path at this moment:
          // "font/english/newFont" becomes "font/english/newFont.fnt" and
          // "font/english/newFont.png". Assigning fontRegular later does not update them until
          // init runs again.
          fontRegularFnt = fontRegular + ".fnt";
          fontRegularPng = fontRegular + ".png";
          fontMediumFnt = fontMedium + ".fnt";
          fontMediumPng = fontMedium + ".png";
          // Without this break, the default branch, being written first, would fall through into
          // the JAPANESE assignments and overwrite the English paths. Each default branch in the
          // file depends on its break in the same way.
          break;
        // A new language needs its own case that repeats all four derivations; otherwise the
        // derived fields keep whatever the previous init wrote.
        case JAPANESE:
          fontRegular = "font/japanese/japanese_regular";
          fontMedium = "font/japanese/japanese_medium";
          fontRegularFnt = fontRegular + ".fnt";
          fontRegularPng = fontRegular + ".png";
          fontMediumFnt = fontMedium + ".fnt";
          fontMediumPng = fontMedium + ".png";
          break;

      }
    }
  }

  /**
   * Labels for the play screen: button captions, difficulty names, short month names and two
   * multi-line notices.
   */
  public static class GameScreen {
    public static String title;
    public static String error;
    public static String undoText;
    public static String eraseText;
    public static String pencilText;
    public static String hintText;
    public static String levelEasy;
    public static String levelNormal;
    public static String levelHard;
    public static String levelExpert;
    /**
     * Four entries in the order easy, normal, hard, expert. They hold the same text as levelEasy
     * through levelExpert but are written as separate literals, so editing one does not change the
     * other.
     */
    public static String[] levels;
    /**
     * Twelve short month names with index 0 for January. A 1-based month number therefore needs
     * one subtracted: month 3 gives month[2], which is "Mar" in English and "3月" in Japanese.
     */
    public static String[] month;
    public static String firstPenStatement;
    public static String reachAdLimitState;

    /**
     * Assigns all fourteen fields in either branch. The arrays are new objects on every call, so a
     * reference held from an earlier init keeps the old language's text.
     */
    public static void init() {
      switch (MainGame.language) {
        default:
          title = "Daily Challenge";
          error = "Error";
          undoText = "Undo";
          eraseText = "Erase";
          pencilText = "Pencil";
          hintText = "Hint";
          levelEasy = "Easy";
          levelNormal = "Normal";
          levelHard = "Hard";
          levelExpert = "Expert";
          levels = new String[]{"Easy", "Normal", "Hard", "Expert"};
          month = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
              "Oct", "Nov", "Dec"};
          // Line breaks are written into the text with \n rather than left to automatic wrapping.
          // The English text breaks once and the Japanese one three times, so the Japanese notice
          // needs room for four lines.
          firstPenStatement = "Use pencil mode just like you\n"
              + "make notes on the paper.";
          reachAdLimitState = "Sorry but today's tips have reached\n"
              + "the upper limit. Let's try harder!";
          break;
        case JAPANESE:
          title = "デイリーチャレンジ";
          error = "エラー";
          undoText = "元に戻す";
          eraseText = "消す";
          pencilText = "メモ";
          hintText = "ヒント";
          levelEasy = "かんたん";
          levelNormal = "ふつう";
          levelHard = "むずかしい";
          levelExpert = "エキスパート";
          levels = new String[]{"かんたん", "ふつう", "むずかしい", "エキスパート"};
          month = new String[]{
              "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
          firstPenStatement = "メモモードを使用すれば、紙にメ\n"
              + "モするのと同じく、選択したグリッ\n"
              + "ドに数字を仮で追加または削除して\n"
              + "推理できます。";
          reachAdLimitState = "本日のチップは上限に達しました。\n"
              + "さらに挑戦しましょう。";
          break;

      }
    }
  }

  /**
   * Entries for the menu that starts a game, collected into options for display as a list.
   */
  public static class NewDialog {
    public static String[] options;
    public static String dailyChallenge;
    public static String levelEasy;
    public static String levelNormal;
    public static String levelHard;
    public static String levelExpert;
    public static String levelRestart;

    public static void init() {
      switch (MainGame.language) {
        default:
          dailyChallenge = "Daily Challenges";
          levelEasy = "Easy";
          levelNormal = "Normal";
          levelHard = "Hard";
          levelExpert = "Expert";
          levelRestart = "Restart";
          // options is built from the fields just assigned, so those fields must be set first.
          // Building the array earlier in the branch would copy the previous language's text, or
          // null on the first init. Index 0 is the daily challenge, 1 to 4 are the levels from
          // easy to expert, and 5 is restart. The levels sit one index later than in
          // GameScreen.levels: options[2] and GameScreen.levels[1] both hold the normal label.
          options = new String[]{
              dailyChallenge,
              levelEasy,
              levelNormal,
              levelHard,
              levelExpert,
              levelRestart
          };
          break;
        case JAPANESE:
          dailyChallenge = "デイリーチャレンジ";
          levelEasy = "かんたん";
          levelNormal = "ふつう";
          levelHard = "むずかしい";
          levelExpert = "エキスパート";
          levelRestart = "最初からプレイ";
          // Same six-entry order as the default branch, so an index means the same option in both
          // languages.
          options = new String[]{
              dailyChallenge,
              levelEasy,
              levelNormal,
              levelHard,
              levelExpert,
              levelRestart
          };
          break;
      }
    }
  }

  /**
   * Text for the daily-challenge calendar: a title, full month names, weekday initials, button
   * captions, and short month names for the award dialog.
   */
  public static class DailyChallenge {
    public static String title;

    /**
     * Seven labels starting from Sunday at index 0. In English "S" and "T" each appear twice, so a
     * label cannot be mapped back to its weekday by its text; the index has to be kept.
     */
    public static String[] dayLabels;
    public static String playButtonText;
    public static String continButton;
    public static String restartButton;
    public static String cancelButton;

    /**
     * Full month names with index 0 for January. awardMonth holds the short English forms in the
     * same order, while the Japanese branch gives both arrays identical entries.
     */
    public static String[] month;

    public static String[] awardMonth;
    public static String awardDialgTitle;

    /**
     * Both branches assign all nine fields, so switching languages leaves no field from the
     * previous language.
     */
    public static void init() {
      switch (MainGame.language) {
        default:
          title = "Daily Challenge";
          month = new String[]{
              "January", "February", "March", "April", "May",
              "June", "July", "August", "September", "October",
              "November", "December"
          };
          dayLabels = new String[]{
              "S", "M", "T", "W", "T", "F", "S"
          };
          playButtonText = "Play";
          continButton = "Continue";
          restartButton = "Restart";
          cancelButton = "Cancel";
          awardDialgTitle = "Award";
          awardMonth = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun",
              "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
          break;
        case JAPANESE:
          title = "デイリーチャレンジ";
          month = new String[]{
              "1月", "2月", "3月", "4月", "5月", "6月",
              "7月", "8月", "9月", "10月", "11月", "12月"
          };
          dayLabels = new String[]{
              "日", "月", "火", "水", "木", "金", "土"
          };
          playButtonText = "プレイする";
          continButton = "続ける";
          restartButton = "最初からプレイ";
          cancelButton = "キャンセル";
          awardDialgTitle = "賞";
          awardMonth = new String[]{"1月", "2月", "3月", "4月", "5月", "6月",
              "7月", "8月", "9月", "10月", "11月", "12月"};
          break;
      }
    }
  }

  /**
   * Two button labels, assigned by the same switch-on-language pattern as the other dialogs.
   */
  public static class AwardDialog {
    public static String claimText;
    public static String noThanksText;

    public static void init() {
      switch (MainGame.language) {
        default:
          claimText = "Claim";
          noThanksText = "No thanks";
          break;
        case JAPANESE:
          claimText = "視聴する";
          noThanksText = "視聴しない";
          break;
      }
    }
  }

  /**
   * Title, message and two button captions for the screen shown after the game ends.
   */
  public static class GameOverDialog {
    public static String titleText;
    public static String statementText;
    public static String scButtonText;
    public static String newButtonText;

    public static void init() {
      switch (MainGame.language) {
        default:
          titleText = "Game Over";
          // The count 3 is part of the literal text in both languages. Unlike
          // ErrorLimitDialog.option, it has no %d specifier to format.
          statementText = "You have made 3 mistakes, watch a video"
              + " for a second chance.";
          scButtonText = "Second Chance";
          newButtonText = "New Game";
          break;
        case JAPANESE:
          titleText = "ゲームオーバー";
          statementText = "3回ミスしました。動画を視聴して、もう一度チャレンジしましょう。";
          scButtonText = "もう一度チャレンジ";
          newButtonText = "新規ゲーム";
          break;
      }
    }
  }

  /**
   * Title, one-line statement and two button captions. claimText and noThanksText hold the same
   * values as AwardDialog's fields of the same names but are stored separately.
   */
  public static class AdEncourageDialog {
    public static String titleText;
    public static String statementText;
    public static String claimText;
    public static String noThanksText;

    public static void init() {
      switch (MainGame.language) {
        default:
          titleText = "Daily Hint";
          statementText = "By watching a short video";
          claimText = "Claim";
          noThanksText = "No thanks";
          break;
        case JAPANESE:
          titleText = "デイリーヒント";
          statementText = "短い動画を視聴して獲得";
          claimText = "視聴する";
          noThanksText = "視聴しない";
          break;
      }
    }
  }

  public static class BadNetworkDialog {
    /**
     * These field initializers supply Japanese text from class initialization until init runs.
     * init then overwrites all three fields in either branch, so English appears only once init
     * has run with a language other than JAPANESE.
     */
    public static String titleText = "接続失敗";
    public static String statementText = "後でもう一度お試しください。";
    public static String okText = "OK";

    public static void init() {
      switch (MainGame.language) {
        default:
          titleText = "Connection Failed";
          statementText = "Please try again later.";
          okText = "OK";
          break;
        case JAPANESE:
          titleText = "接続失敗";
          statementText = "後でもう一度お試しください。";
          okText = "OK";
          break;
      }
    }
  }

  /**
   * Text for the result dialog shown after a puzzle, including a level list and a sentence with a
   * number placeholder.
   */
  public static class JieSuanDialog {
    public static String titleCongratulation;
    public static String titleNewRecord;
    public static String difficulty;
    public static String time;
    public static String bestTime;
    public static String allStatistics;
    public static String newGame;
    public static String[] levels;
    public static String compState;
    // Placeholder inside compState that is replaced with a number.
    public static final String compStatePH = "{num}";
    /**
     * Unlike the other fields, these two hold names rather than prose. Each branch picks its own
     * pair: "open" and "show" for the default, "open2" and "show2" for JAPANESE.
     */
    public static String openAnimName;
    public static String showAnimName;

    public static void init() {
      switch (MainGame.language) {
        default:
          titleCongratulation = "Congratulations！";
          titleNewRecord = "New Best Time!";
          difficulty = "Difficulty";
          time = "Time";
          bestTime = "Best Time";
          allStatistics = "All Statistics";
          newGame = "New Game";
          // Four level names in the order easy, normal, hard, expert, matching GameScreen.levels
          // index for index.
          levels = new String[]{"Easy", "Normal", "Hard", "Expert"};
          // compStatePH is concatenated into the text, so the placeholder sits mid-sentence in
          // English but at the start in Japanese. Replacing "{num}" with "12" gives "Complete 12
          // Sudoku." Because compStatePH is final and shared by both branches, changing it changes
          // the token in both texts at once.
          compState = "Complete " + compStatePH + " Sudoku.";
          openAnimName = "open";
          showAnimName = "show";
          break;
        case JAPANESE:
          titleCongratulation = "おめでとう！";
          titleNewRecord = "ベストタイム新記録！";
          difficulty = "難易度";
          time = "タイム";
          bestTime = "ベストタイム";
          allStatistics = "すべての統計";
          newGame = "新規ゲーム";
          levels = new String[]{"かんたん", "ふつう", "むずかしい", "エキスパート"};
          compState = compStatePH + "つの数独を完了します.";
          openAnimName = "open2";
          showAnimName = "show2";
          break;
      }
    }


  }

  /**
   * Titles and explanations for the settings screen. Most options come as a short title (…Tit)
   * paired with a longer statement (…Stamnt).
   */
  public static class Setting {
    public static String title;
    public static String statistics;
    public static String howToPlay;
    public static String history;
    public static String soundEffect;
    public static String screenTimeOut;
    public static String timer;
    public static String notification;
    public static String numberFirstTitle;
    public static String numberFirstStatement;
    public static String errorLimitTitle;
    public static String errorLimitNumTit;
    public static String errorLimitNumStamnt;
    public static String autoCheckErrorTit;
    public static String autoCheckErrorStamnt;
    public static String highLightAreaTit;
    public static String highLightAreaStamnt;
    public static String hilightIdenNumTit;
    public static String hilightIdenNumStamnt;
    public static String hilightNoteNumTit;
    public static String hilightNoteNumStamnt;
    public static String hilightNoteBgTit;
    public static String hilightNoteBgStamnt;

    public static String autoRemoveTit;
    public static String autoRemoveStamnt;

    public static String autoInputNoteTit;
    public static String autoInputNoteStamnt;

    public static String hilightDialogTit;
    public static String okText;

    /**
     * Fills every field of this class in either branch, including the two declared after this
     * method.
     */
    public static void init() {
      switch (MainGame.language) {
        default:
          title = "Settings";
          statistics = "Statistics";
          howToPlay = "How to Play";
          history = "History";
          soundEffect = "Sound Effects";
          screenTimeOut = "Screen Timeout";
          timer = "Timer";
          notification = "Notification";
          numberFirstTitle = "Number-First Input";
          // Two string literals joined with +, so the space at the end of the first piece is what
          // separates "then" from "fill".
          numberFirstStatement = "Tap and hold a number to lock it, then "
              + "fill in multiple cells.";
          errorLimitTitle = "Mistakes Limit";
          // errorLimitNumTit and errorLimitNumStamnt each contain one %d, a java.util.Formatter
          // integer specifier, so they must be formatted with one integer before display.
          // String.format(errorLimitNumTit, 3) gives " 3 Mistakes Limit Number", keeping the
          // leading space. A translation must keep exactly one %d: with two, formatting one
          // argument throws, and with none the argument is silently ignored.
          errorLimitNumTit = " %d Mistakes Limit Number";
          errorLimitNumStamnt = "Limit the number of possible mistake to"
              + " %d per game. Auto-Check for Mistakes will be enabled.";
          autoCheckErrorTit = "Auto-Check for Mistakes";
          autoCheckErrorStamnt = "Mark numbers that don’t match the final"
              + " sudoku solution.";
          highLightAreaTit = "Highlight Areas";
          highLightAreaStamnt = "Highlight the row, column, and block for a selected cell.";
          hilightIdenNumTit = "Highlight Identical Numbers";
          hilightIdenNumStamnt = "Highlight the same numbers or notes throughout the grid"
              + " when selecting a cell with a number.";
          hilightNoteNumTit = "Highlight notes numbers";
          hilightNoteNumStamnt = "When a number is seleted, this number itself in all"
              + " notes will be highlighted.";
          hilightNoteBgTit = "Highlight notes background";
          hilightNoteBgStamnt =
              "When a number is seleted, the background of this number in all"
                  + " notes will be highlighted.";
          autoRemoveTit = "Auto-Remove Notes";
          autoRemoveStamnt = "Remove a number from all notes when it’s placed in a cell.";
          autoInputNoteTit = "Auto-Input Notes";
          autoInputNoteStamnt =
              "Set all possible notes at the beginning of a game. (Available at next game)";
          hilightDialogTit = "Highlight Notes";
          // howToPlayTit and howToPlaySkip are declared below this method. Java lets a method
          // assign a static field wherever in the class that field is declared.
          howToPlayTit = "How to play";
          okText = "OK";
          howToPlaySkip = "Skip";
          break;
        case JAPANESE:
          title = "設定";
          statistics = "統計";
          howToPlay = "遊び方";
          history = "履歴";
          soundEffect = "効果音";
          screenTimeOut = "画面タイムアウト";
          timer = "タイマー";
          notification = "通知";
          numberFirstTitle = "数字を固定入力";
          numberFirstStatement = "数字をタップして長押しすることでロックし、複数のマ"
              + "スを埋めます。";
          errorLimitTitle = "ミスの上限";
          // The Japanese versions also keep exactly one %d each, so both languages can be
          // formatted with the same single integer argument.
          errorLimitNumTit = "ミスの上限%d回";
          errorLimitNumStamnt = "ミスの上限を1ゲームあたり%d回までに"
              + "します。「ミスを自動チェック」が有効になります。";
          autoCheckErrorTit = "ミスを自動チェック";
          autoCheckErrorStamnt = "ナンプレの正答と一致しない数字にマークを"
              + "付けます。";
          highLightAreaTit = "エリアをハイライト";
          highLightAreaStamnt = "選択したマスの横列、縦列、ブロックをハイライトします。";
          hilightIdenNumTit = "重複している数字をハイライト";
          hilightIdenNumStamnt = "数字の入ったセルを選択したときに、"
              + "グリッド全体で同じ数字やノートをハイライトします。 ";
          hilightNoteNumTit = "メモの数字をハイライト";
          hilightNoteNumStamnt = "数字を選択すると、すべてのメモにある"
              + "同じ数字がハイライトされます。";
          hilightNoteBgTit = "メモ背景をハイライト";
          hilightNoteBgStamnt = "数字を選択すると、すべてのメモにある"
              + "同じ数字の背景がハイライトされます。";
          autoRemoveTit = "メモを自動的に削除";
          autoRemoveStamnt = "マスに入力した数字を、すべてのメモから削除します。";
          autoInputNoteTit = "メモを自動的に入力";
          autoInputNoteStamnt =
              "ゲーム開始時に、使用可能なすべてのメモを設定します。（次のゲームで利用可能）";
          hilightDialogTit = "メモをハイライト";
          howToPlayTit = "遊び方";
          okText = "OK";
          howToPlaySkip = "スキップ";
          break;
      }
    }

    /**
     * Assigned by init in both branches like the fields above; only their position in the class
     * differs.
     */
    public static String howToPlayTit;
    public static String howToPlaySkip;

  }

  /**
   * Title and two button captions for the list of past games.
   */
  public static class HistoryDialog {
    public static String titleText;
    public static String playText;
    public static String continueText;

    public static void init() {
      switch (MainGame.language) {
        default:
          titleText = "History";
          playText = "Play";
          continueText = "Continue";
          break;
        case JAPANESE:
          titleText = "履歴";
          playText = "プレイする";
          continueText = "続ける";
          break;
      }
    }
  }

  /**
   * Title and one option pattern for the mistakes-limit choice.
   */
  public static class ErrorLimitDialog {
    public static String title;
    public static String option;

    public static void init() {
      switch (MainGame.language) {
        default:
          title = "Mistakes Limit";
          // %d comes first in both languages, so String.format(option, 5) gives "5 Mistake Limit
          // Number" in English and "5ミスの上限回数" in Japanese. Formatting with different integers
          // produces one label per choice.
          option = "%d Mistake Limit Number";
          break;
        case JAPANESE:
          title = "ミスの上限";
          option = "%dミスの上限回数";
          break;
      }

    }

  }

  /**
   * Labels for the statistics screen: period tabs, level tabs, section headings, row captions and
   * weekday names, plus a per-language scale factor.
   */
  public static class RecordDialog {
    public static String[] labelsText;
    public static String[] labelsTextB;
    public static String[] labelsText2;
    public static String[] levels;
    /**
     * A float set per language, smaller for JAPANESE (0.19444445f) than for the default branch
     * (0.22222222f). Unlike the other fields, it is a number rather than text.
     */
    public static float labelScale;
    public static String titleText;
    public static String trophiesText;
    public static String gamesText;
    public static String timeText;
    public static String streaksText;
    public static String gamesCompleteText;

    public static String dataText;
    public static String gamesStartedText;
    public static String gamesWonText;
    public static String winRateText;
    public static String bestTimeText;
    public static String averageTimeText;
    public static String currentWinSteakText;
    public static String bestWinSteakText;
    public static String dailyStreakText;
    public static String trophiesWonText;
    public static String weeklyTotal;
    public static String monthlyTotal;
    public static String yearlyTotal;
    public static String total;
    public static String dailyAverage;
    public static String monthlyAverage;
    public static String yearlyAverage;

    public static String[] weekDays;

    public static void init() {
      switch (MainGame.language) {
        default:
          labelScale = 0.22222222f;
          titleText = "Statistics";
          // labelsText lists five periods from today to total, labelsTextB the four levels plus
          // daily, and labelsText2 only the four levels. All of them keep the easy, normal, hard,
          // expert order, so one index picks the same level in each.
          labelsText = new String[]{"Today", "Weekly", "Monthly", "Yearly", "Total"};
          labelsTextB = new String[]{"Easy", "Normal", "Hard", "Expert", "Daily"};
          labelsText2 = new String[]{"Easy", "Normal", "Hard", "Expert"};
          // Five entries with daily last. The default branch writes them as lowercase words, while
          // the JAPANESE branch repeats labelsTextB's display text, so the values differ between
          // languages even though the order is the same.
          levels = new String[]{"easy", "normal", "hard", "expert", "daily"};
          trophiesText = "Trophies";
          gamesText = "Games";
          timeText = "Time";
          streaksText = "Streaks";
          gamesCompleteText = "Games Complete";

          dataText = "Data";
          gamesStartedText = "Games Started";
          gamesWonText = "Games Won";
          winRateText = "Win Rate";
          bestTimeText = "Best Time";
          averageTimeText = "Average Time";
          currentWinSteakText = "Current Win Streak";
          bestWinSteakText = "Best Win Streak";
          dailyStreakText = "Days Streak";
          trophiesWonText = "Trophies Won";

          weeklyTotal = "Weekly Total";
          monthlyTotal = "Monthly Total";
          yearlyTotal = "Yearly Total";
          total = "Total";
          dailyAverage = "Daily Average";
          monthlyAverage = "Monthly Average";
          yearlyAverage = "Yearly Average";

          // Seven short names starting from Sunday at index 0, the same order as
          // DailyChallenge.dayLabels.
          weekDays = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

          break;
        case JAPANESE:
          labelScale = 0.19444445f;
          titleText = "統計";
          labelsText = new String[]{"今日", "今週", "今月", "今年", "通算"};
          labelsTextB = new String[]{"かんたん", "ふつう", "むずかしい", "エキスパート", "デイリー"};
          labelsText2 = new String[]{"かんたん", "ふつう", "むずかしい", "エキスパート"};
          levels = new String[]{"かんたん", "ふつう", "むずかしい", "エキスパート", "デイリー"};
          trophiesText = "トロフィー";
          gamesText = "ゲーム";
          timeText = "タイム";
          streaksText = "連続クリア数";
          gamesCompleteText = "ゲームクリア";

          dataText = "データ";
          gamesStartedText = "開始したゲーム";
          gamesWonText = "クリアしたゲーム";
          winRateText = "クリア率";
          bestTimeText = "ベストタイム";
          averageTimeText = "平均タイム";
          currentWinSteakText = "現在の連続クリア数";
          bestWinSteakText = "最高連続クリア数";
          dailyStreakText = "連続プレィ日数";
          trophiesWonText = "獲得したトロフィー";

          weeklyTotal = "今週通算";
          monthlyTotal = "今月通算";
          yearlyTotal = "今年通算";
          total = "通算";
          dailyAverage = "今日平均";
          monthlyAverage = "今月平均";
          yearlyAverage = "今年平均";

          weekDays = new String[]{"日", "月", "火", "水", "木", "金", "土"};
          break;
      }
    }
  }

  /**
   * Title, prompt and two button captions for the rating request.
   */
  public static class RateDialog {
    public static String titleText;
    public static String stateText;
    public static String rateButtonText;
    public static String laterButtonText;

    public static void init() {
      switch (MainGame.language) {
        default:
          titleText = "Rate Us";
          // Two literals joined with +; the space after "game?" separates the sentences.
          stateText = "Do you love our game? "
              + "Give us 5 stars or tell us what you think.";
          rateButtonText = "Rate Now";
          laterButtonText = "Later";
          break;
        case JAPANESE:
          titleText = "評価をお願いします";
          stateText = "ゲームは気に入りましたか？星5の評価とご意見を送信してください。";
          rateButtonText = "今すぐ評価";
          laterButtonText = "後で";
          break;
      }
    }
  }

  /**
   * Captions for stepping backward, stepping forward and applying a hint.
   */
  public static class HintDialog {
    public static String applyText;
    public static String nextText;
    public static String backText;

    public static void init() {
      switch (MainGame.language) {
        default:
          backText = "Back";
          nextText = "Next";
          applyText = "Apply";
          break;
        case JAPANESE:
          backText = "戻る";
          nextText = "次へ";
          applyText = "適用";
          break;
      }
    }
  }

  /**
   * Title, two statements and two button captions. stamntAdText differs from stamntText by also
   * mentioning a short video; both are set in each branch.
   */
  public static class AutoInputDialog {
    public static String titleText;
    public static String stamntText;
    public static String stamntAdText;
    public static String btn1Text;
    public static String btn2Text;

    public static void init() {
      switch (MainGame.language) {
        default:
          titleText = "Auto-Input Notes";
          stamntText = "Fill in all the possible numbers.";
          stamntAdText = "Fill in all the possible numbers by watching a short vedio.";
          btn1Text = "OK";
          btn2Text = "No Thanks";
          break;
        case JAPANESE:
          titleText = "メモを自動的に入力";
          stamntText = "使用可能なすべてのメモを設定します。";
          stamntAdText = "使用可能なすべてのメモを設定します， 短い動画を視聴して獲得。";
          btn1Text = "OK";
          btn2Text = "視聴しない";
          break;
      }
    }
  }

  /**
   * Message for an attempt to fill a cell that was given in the puzzle.
   */
  public static class PopUpDialog {
    public static String disFillText;
    public static String firstPenText;

    public static void init() {
      switch (MainGame.language) {
        default:
          disFillText = "Can’t fill in pre-filled cells.";
          break;
        case JAPANESE:
          disFillText = "最初から表示されているマスは埋められません。";
          break;
      }
    }
  }

  /**
   * Two answers for asking whether the player knows the game, and three successive prompts for the
   * guided first moves.
   */
  public static class TutorialDialog {
    public static String newStateText;
    public static String oldStateText;
    public static String remind1;
    public static String remind2;
    public static String remind3;

    public static void init() {
      switch (MainGame.language) {
        default:
          newStateText = "I'm new at Sudoku";
          oldStateText = "I've played Sudoku";
          remind1 = "Tap this cell";
          remind2 = "Tap this number";
          remind3 = "Tap the correct number";
          break;
        case JAPANESE:
          newStateText = "ナンプレをプレイしたことがない";
          oldStateText = "ナンプレをプレイしたことがある";
          remind1 = "このマスをタップしてください";
          remind2 = "この数字をタップしてください";
          remind3 = "正しい数字をタップしてください";
          break;
      }
    }
  }

  /**
   * Word pieces rather than sentences: nouns for block, row and column, plural suffixes and
   * demonstratives, kept separate so a sentence can be assembled for one cell or several.
   */
  public static class Hint {
    public static String singularText;
    public static String pluralText;
    public static String pronounSingular;
    public static String pronounPlural;
    public static String blockText;
    public static String rowText;
    public static String colText;

    public static void init() {
      switch (MainGame.language) {
        default:
          blockText = "block";
          rowText = "row";
          colText = "column";
          // English marks plurals with a suffix: singularText adds nothing and pluralText adds
          // "s", so "cell" followed by pluralText reads "cells". Japanese nouns take no suffix, so
          // both fields are empty there, and only pronounSingular and pronounPlural tell one cell
          // from several.
          singularText = "";
          pluralText = "s";
          pronounSingular = "this";
          pronounPlural = "these";
          break;
        case JAPANESE:
          blockText = "ブロック";
          rowText = "横列";
          colText = "縦列";
          singularText = "";
          pluralText = "";
          pronounSingular = "この";
          pronounPlural = "これらの";
          break;
      }
    }

  }

  /**
   * Hint texts for solving techniques. Each technique has a title and one to four numbered text
   * fields, filled by init and the twelve init methods it calls.
   */
  public static class HintContent {

    public static String fullHouseTitle;
    public static String fullHouseText1;
    public static String fullHouseText2;
    public static String checkErrorTitle;
    public static String checkErrorText;

    public static String hiddenSingleTitle;
    public static String hiddenSingle1Text1;
    public static String hiddenSingle1Text2;

    public static String hiddenSingle2Title;
    public static String hiddenSingle2Text1;
    public static String hiddenSingle2Text2;

    public static String checkAlternativeTitle;
    public static String checkAlternativeText;

    public static String hiddenPairTitle;
    public static String hiddenPairText1;
    public static String hiddenPairText2;

    public static String hiddenTripleTitle;
    public static String hiddenTripleText1;
    public static String hiddenTripleText2;

    public static String lockCanType1Title;
    public static String lockCanType1Text1;
    public static String lockCanType1Text2;
    public static String lockCanType1Text3;

    public static String lockCanType2Title;
    public static String lockCanType2Text1;
    public static String lockCanType2Text2;
    public static String lockCanType2Text3;

    public static String lockedPairTitle;
    public static String lockedPairText1;
    public static String lockedPairText2;

    public static String lockedTripleTitle;
    public static String lockedTripleText1;
    public static String lockedTripleText2;

    public static String nakedSingleTitle;
    public static String nakedSingle1Text1;
    public static String nakedSingle1Text2;

    public static String nakedSingle2Title;
    public static String nakedSingle2Text1;
    public static String nakedSingle2Text2;

    public static String xwingTitle;
    public static String xwingText1;
    public static String xwingText2;
    public static String xwingText3;
    public static String xwingText4;

    /**
     * Sets the check-error and full-house texts directly, then calls the per-technique methods.
     * Each of those switches on MainGame.language by itself, so calling one alone after a language
     * change updates only its own fields.
     */
    public static void init() {
      switch (MainGame.language) {
        default:
          checkErrorTitle = "Check Error";
          // The strings use bracket spans: "[" followed by a brace token and "]" opens a span, and
          // an empty "[]" closes the most recent one. Spans therefore nest and must balance. Here
          // the gray span wraps the whole text and the red spans sit inside it. {pronoun},
          // {plural} and the span tokens remain literal text, since nothing in this class
          // substitutes them.
          checkErrorText = "[{gray}]Examine [{red}]{pronoun} cell{plural}[].\n"
              + "Every Sudoku has only one possible solution, and the number{plural} "
              + "in [{red}]{pronoun} cell{plural}[] do not match the solution.[]\n";
          fullHouseTitle = "Full House";
          // "[{gray}]Examine [{blue}]this {type}[].[]" opens two spans and closes two; the inner
          // [] ends the blue span before the period. An edit that drops one [] leaves a span open
          // to the end of the text.
          fullHouseText1 = "[{gray}]Examine [{blue}]this {type}[].[]";
          fullHouseText2 = "[{gray}]In Sudoku, the numbers 1-9 can only appear once in "
              + "each row, column, or block.\n"
              + "{answer} is the only number that has not been put in [{blue}]this {type}[]. "
              + "So [{green}]this cell[] must be {answer}.[]";
          break;
        case JAPANESE:
          // The English text ends with \n and this one does not, so trailing spacing after the
          // hint differs between the languages.
          checkErrorTitle = "チェックエラー";
          checkErrorText = "[{gray}][{red}]{pronoun}マス[]を見てみましょう。\n"
              + "ナンプレの答えは1つだけです。 [{red}]{pronoun}マス[]に入っている数字は答えと一致しません。[]";
          fullHouseTitle = "フルハウス";
          fullHouseText1 = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
          // {answer} appears twice in each language's fullHouseText2, so every occurrence has to
          // be substituted, not just the first.
          fullHouseText2 = "[{gray}]ナンプレでは、横列、縦列、ブロックそれぞれに、"
              + "1から9の各数字が1つだけ入ります。 "
              + "[{blue}]この{type}[]には、{answer}だけがありません。"
              + "そのため、 [{green}]このマス[]の数字は{answer}となります。[]";
          break;
      }
      // These calls come after the switch and are outside both branches, so they run for every
      // language value.
      initHiddenSingle1();
      initNakedSingle1();
      initCheckAlternative();
      initHiddenSingle2();
      initNakedSingle2();
      initLockedCandidateType1();
      initLockedCandidateType2();
      initLockedPair();
      initLockedTriple();
      initHiddenPair();
      initHiddenTriple();
      initXWing();
    }

    /**
     * Assigns nakedSingleTitle; initNakedSingle2 keeps its own title field with the same text, so
     * the two variants can be edited independently.
     */
    public static void initNakedSingle1() {
      switch (MainGame.language) {
        default:
          nakedSingleTitle = "Naked Single";
          nakedSingle1Text1 = "[{gray}]Pay attention to [{green}]this cell[] and the highlight "
              + "areas.\nAll numbers except {answer} have been placed in the highlight areas.[]";
          nakedSingle1Text2 = "[{gray}]So [{green}]this cell[] must be {answer}.[]";
          break;
        case JAPANESE:
          nakedSingleTitle = "ネイキッドシングル";
          nakedSingle1Text1 =
              "[{gray}][{green}]このマス[]と強調表示されたエリアに注目しましょう。\n"
                  + "強調表示されたエリアには、{answer}以外のすべての数字が入っています。[]";
          nakedSingle1Text2 = "[{gray}]そのため、[{green}]このマス[]には{answer}しか入りません。[]";
          break;
      }
    }

    /**
     * A shorter two-step form of the naked single hint that points at a block, with {answer} in
     * the second step.
     */
    public static void initNakedSingle2() {
      switch (MainGame.language) {
        default:
          nakedSingle2Title = "Naked Single";
          nakedSingle2Text1 = "[{gray}]Examine [{blue}]this block[].[]";
          nakedSingle2Text2 = "[{gray}][{green}]This cell[] can only be a {answer}.[]";
          break;
        case JAPANESE:
          nakedSingle2Title = "ネイキッドシングル";
          nakedSingle2Text1 = "[{gray}][{blue}]このブロック[]を見てみましょう。[]";
          nakedSingle2Text2 = "[{gray}][{green}]このマス[]には{answer}しか入りません。[]";
          break;
      }
    }

    /**
     * {type} stands for whichever unit the hint refers to. Hint holds nouns for block, row and
     * column in each language that fit this slot.
     */
    public static void initHiddenSingle1() {
      switch (MainGame.language) {
        default:
          hiddenSingleTitle = "Hidden Single";
          hiddenSingle1Text1 = "[{gray}]Pay attention to [{blue}]this {type}[] and [{green}]this cell[].[]";
          hiddenSingle1Text2 = "[{gray}]In Sudoku, the numbers 1-9 can only appear once in "
              + "each row, column, or block.\n"
              + "So in [{blue}]this {type}[], only [{green}]one cell[] remaining can contain"
              + " a {answer}.[]";
          break;
        case JAPANESE:
          hiddenSingleTitle = "ヒドゥンシングル";
          hiddenSingle1Text1 =
              "[{gray}][{blue}]この{type}[]と[{green}]このマス[]に注目してみましょう。[]";
          hiddenSingle1Text2 = "[{gray}]ナンプレでは、横列、縦列、ブロックそれぞれに、"
              + "1から9の各数字が1つだけ入ります。\n"
              + "そのため、 [{blue}]この{type}[]では、残った[{green}]1つのマス[]に"
              + "だけ{answer}を入れられます。[]";
          break;
      }
    }

    /**
     * A shorter variant of the hidden single hint with its own title field, using {type} and
     * {answer} like the first.
     */
    public static void initHiddenSingle2() {
      switch (MainGame.language) {
        default:
          hiddenSingle2Title = "Hidden Single";
          hiddenSingle2Text1 = "[{gray}]Examine [{blue}]this {type}[].[]";
          hiddenSingle2Text2 = "[{gray}][{green}]This cell[] is the only one that "
              + "can contain a {answer}.[]";
          break;
        case JAPANESE:
          hiddenSingle2Title = "ヒドゥンシングル";
          hiddenSingle2Text1 = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
          hiddenSingle2Text2 = "[{gray}]{answer}は、 [{green}]このマス[]に"
              + "しか入りません。[]";
          break;
      }
    }

    /**
     * A single text with no tokens besides the gray span, so it needs no substitution beyond the
     * span markup.
     */
    public static void initCheckAlternative() {
      switch (MainGame.language) {
        default:
          checkAlternativeTitle = "Notes";
          checkAlternativeText = "[{gray}]Filling all possible numbers as notes correctly in "
              + "all empty cells will help to uncover more information.[]";
          break;
        case JAPANESE:
          checkAlternativeTitle = "メモ";
          checkAlternativeText = "[{gray}]空いているマスに入る可能性のある数字をメモして"
              + "正確に記入することで、情報を確保しましょう。[]";
          break;
      }
    }

    public static void initHiddenPair() {
      switch (MainGame.language) {
        default:
          hiddenPairTitle = "Hidden Pair";
          hiddenPairText1 = "[{gray}]Examine [{blue}]this {type}[].[]";
          // Constant.StringPlaceVar.nums is read now, and its element values are concatenated into
          // the string, so later changes to that array do not reach this text until this method
          // runs again. nums needs at least two elements here and three for the triple texts, or
          // the concatenation throws ArrayIndexOutOfBoundsException. A null element would appear
          // as the word "null".
          hiddenPairText2 = "[{gray}]" + Constant.StringPlaceVar.nums[0] + " and "
              + Constant.StringPlaceVar.nums[1] + " appear only in [{green}]these cells[].\n"
              + "One of these cells has to be " + Constant.StringPlaceVar.nums[0]
              + " and the other " + Constant.StringPlaceVar.nums[1] + ". \n"
              + "So [{red}]the other notes[] in these two cells can be erased.[]";
          break;
        case JAPANESE:
          hiddenPairTitle = "ヒドゥンペア";
          hiddenPairText1 = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
          hiddenPairText2 = "[{gray}]" + Constant.StringPlaceVar.nums[0] + "と" + Constant.StringPlaceVar.nums[1]
              + "は、 [{green}]これらのマス[]にしか入りません。\n"
              + "これらのマスのうち、1つが" + Constant.StringPlaceVar.nums[0]
              + "か" + Constant.StringPlaceVar.nums[1] + "である必要があります。 "
              + "そのため、これらの2マスにある[{red}]他のメモ[]は消してよいでしょう。[]";
          break;
      }

    }

    public static void initHiddenTriple() {
      switch (MainGame.language) {
        default:
          hiddenTripleTitle = "Hidden Triple";
          hiddenTripleText1 = "[{gray}]Examine [{blue}]this {type}[].[]";
          // Reads nums[0] through nums[2], so this is the method that needs nums to hold at least
          // three elements.
          hiddenTripleText2 = "[{gray}]" + Constant.StringPlaceVar.nums[0] + ", " + Constant.StringPlaceVar.nums[1]
              + " and " + Constant.StringPlaceVar.nums[2] + " appear only in [{green}]these cells[].\n"
              + "So [{red}]the other notes[] in these three cells can be erased.[]";
          break;
        case JAPANESE:
          hiddenTripleTitle = "ヒドゥントリプル";
          hiddenTripleText1 = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
          hiddenTripleText2 = "[{gray}]" + Constant.StringPlaceVar.nums[0] + "、" + Constant.StringPlaceVar.nums[1]
              + "、" + Constant.StringPlaceVar.nums[2] + "は、 [{green}]これらのマス[]にしか入りません。\n"
              + "そのため、これらの3マスにある[{red}]他のメモ[]は消してよいでしょう。[]";
          break;
      }
    }

    /**
     * Type 1 starts from a block and removes the candidate along a {type}.
     * initLockedCandidateType2 reverses this, starting from a {type} and removing in a block. Both
     * use {answer} for the candidate number.
     */
    public static void initLockedCandidateType1() {
      switch (MainGame.language) {
        default:
          lockCanType1Title = "Locked Candidate";
          lockCanType1Text1 = "[{gray}]Examine [{blue}]this block[].[]";
          lockCanType1Text2 = "[{gray}]All [{green}]the cells[] in [{blue}]this block[] that "
              + "can contain the number {answer} are in the same {type}.[]";
          lockCanType1Text3 = "[{gray}]Since one of [{green}]the cells[] "
              + "have to contain {answer}, no other cells in [{red}]this {type}[] can "
              + "contain {answer}.[]";
          break;
        case JAPANESE:
          lockCanType1Title = "ロックされた候補";
          lockCanType1Text1 = "[{gray}][{blue}]このブロック[]を見てみましょう。[]";
          lockCanType1Text2 = "[{gray}][{blue}]このブロック[]内にある、{answer}が"
              + "入るすべての[{green}]マス[]が同じ{type}にあります。[]";
          lockCanType1Text3 = "[{gray}][{green}]マス[]の1つに{answer}を入れる必要が"
              + "あるので、 [{red}]この{type}[]の他に{answer}が入るマスはありません。[]";
          break;
      }
    }

    /**
     * Mirror of type 1: {type} now appears in the first two texts and the fixed word block in the
     * third, in both languages.
     */
    public static void initLockedCandidateType2() {
      switch (MainGame.language) {
        default:
          lockCanType2Title = "Locked Candidate";
          lockCanType2Text1 = "[{gray}]Examine [{blue}]this {type}[].[]";
          lockCanType2Text2 = "[{gray}]All [{green}]the cells[] in [{blue}]this {type}[] that can "
              + "contain the number {answer} are in the same block.[]";
          lockCanType2Text3 = "[{gray}]Since one of [{green}]the cells[] "
              + "have to contain {answer}, no other cells in [{red}]this block[] can contain "
              + "{answer}.[]";
          break;
        case JAPANESE:
          lockCanType2Title = "ロックされた候補";
          lockCanType2Text1 = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
          lockCanType2Text2 = "[{gray}][{blue}]この{type}[]内にある、{answer}が"
              + "入るすべての[{green}]マス[]が同じブロックにあります。[]";
          lockCanType2Text3 = "[{gray}][{green}]マス[]の1つに{answer}を入れる必要が"
              + "あるので、 [{red}]このブロック[]の他に{answer}が入るマスはあ"
              + "りません。[]";
          break;
      }
    }

    /**
     * Fills the lockedPair fields with the text titled Naked Pair. In the English text, nums[0]
     * and nums[1] appear three times each, every copy fixed when this method runs.
     */
    public static void initLockedPair() {
      switch (MainGame.language) {
        default:
          lockedPairTitle = "Naked Pair";
          lockedPairText1 = "[{gray}]Examine [{blue}]this {type}[].[]";
          lockedPairText2 = "[{gray}]" + Constant.StringPlaceVar.nums[0] + " and "
              + Constant.StringPlaceVar.nums[1] + " appear only in [{green}]these cells[].\n"
              + "One of these cells has to be " + Constant.StringPlaceVar.nums[0]
              + " and the other " + Constant.StringPlaceVar.nums[1] + ". \n"
              + "So no [{red}]other cells[] in [{blue}]this {type}[] can contain "
              + Constant.StringPlaceVar.nums[0] + " and " + Constant.StringPlaceVar.nums[1] + ".[]";
          break;
        case JAPANESE:
          lockedPairTitle = "ネイキッドペア";
          lockedPairText1 = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
          lockedPairText2 = "[{gray}]" + Constant.StringPlaceVar.nums[0] + "と" + Constant.StringPlaceVar.nums[1]
              + "は、 [{green}]これらのマス[]にしか入りません。\n"
              + "これらのマスのうち、1つが" + Constant.StringPlaceVar.nums[0]
              + "か" + Constant.StringPlaceVar.nums[1] + "である必要があります。"
              + "そのため、 [{blue}]この{type}[]の[{red}]他のマス[]には、"
              + Constant.StringPlaceVar.nums[0] + "か" + Constant.StringPlaceVar.nums[1] + "が入ります。[]";
          break;
      }
    }

    /**
     * Like initLockedPair but with three numbers: nums[0], nums[1] and nums[2] each appear twice
     * in each language's second text.
     */
    public static void initLockedTriple() {
      switch (MainGame.language) {
        default:
          lockedTripleTitle = "Naked Triple";
          lockedTripleText1 = "[{gray}]Examine [{blue}]this {type}[].[]";
          lockedTripleText2 = "[{gray}]" + Constant.StringPlaceVar.nums[0] + ", " + Constant.StringPlaceVar.nums[1]
              + " and " + Constant.StringPlaceVar.nums[2] + " appear only in [{green}]these cells[].\n"
              + "So no [{red}]other cells[] in [{blue}]this {type}[] can contain "
              + Constant.StringPlaceVar.nums[0] + ", " + Constant.StringPlaceVar.nums[1] + " and "
              + Constant.StringPlaceVar.nums[2] + ".[]";
          break;
        case JAPANESE:
          lockedTripleTitle = "ネイキッドトリプル";
          lockedTripleText1 = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
          lockedTripleText2 = "[{gray}]" + Constant.StringPlaceVar.nums[0] + "、" + Constant.StringPlaceVar.nums[1]
              + "、" + Constant.StringPlaceVar.nums[2] + "は、 [{green}]これらのマス[]にしか入りませ"
              + "ん。\nそのため、 [{blue}]この{type}[]の[{red}]他のマス[]には、"
              + Constant.StringPlaceVar.nums[0] + "、" + Constant.StringPlaceVar.nums[1] + "、"
              + Constant.StringPlaceVar.nums[2]
              + "のいずれかが入ります。[]";
          break;
      }
    }

    /**
     * Builds four steps from Constant.StringPlaceVar.xwingType. Element 0 fills the places where
     * the text names the two lines holding the corners, and element 1 the place naming the lines
     * to be cleared. The array therefore needs at least two elements, and its values are fixed
     * into the strings at this call.
     */
    public static void initXWing() {
      switch (MainGame.language) {
        default:
          xwingTitle = "X-Wing";
          xwingText1 = "[{gray}]Examine [{green}]these cells[] containing note {answer}.[]";
          xwingText2 = "[{gray}]Notice these [{blue}]two " + Constant.StringPlaceVar.xwingType[0] + "[] where"
              + " [{green}]note {answer}[] appears at most twice in each.\n"
              + "The {answer}'s form the corners of a rectangle.[]";
          // {answer} occurs five times in this text in both languages, so a substitution that
          // replaced only the first occurrence would leave four tokens visible.
          xwingText3 = "[{gray}]A {answer} must be placed in [{green}]one concer[] "
              + "for [{blue}]each " + Constant.StringPlaceVar.xwingType[0] + "[].\n"
              + "So a {answer} in the top left cell would force the bottom right cell to "
              + "be a {answer}.\n"
              + "Or a {answer} in the top right cell would force the bottom left cell to be"
              + " a {answer}.[]";
          xwingText4 = "[{gray}]Since opposite [{green}]corners[] are in different "
              + "[{blue}]" + Constant.StringPlaceVar.xwingType[0] + "[].\n"
              + "This means [{red}]the " + Constant.StringPlaceVar.xwingType[1]
              + "[] connecting the corners cannot contain {answer}.[]";
          break;
        case JAPANESE:
          xwingTitle = "X-ウィング";
          xwingText1 = "[{gray}]メモ{answer}のある[{green}]これらのマス[]を見てみましょう。[]";
          xwingText2 = "[{gray}][{green}]メモ{answer}[]が"
              + "それぞれ最大2回出現する[{blue}]2つの"
              + Constant.StringPlaceVar.xwingType[0] + "[]に注目してください。\n"
              + "{answer}が四角形の隅にあります。[]";
          xwingText3 = "[{gray}][{blue}]各" + Constant.StringPlaceVar.xwingType[0]
              + "[]の[{green}]1つの隅[]に{answer}が入るはずです。\n"
              + "つまり左上のマスに{answer}が入ると、必然的に右下のマスも{answer}になります。"
              + "同様に、右上のマスに{answer}が入ると、必然的に左下のマスも{answer}になります。[]";
          // Reads both xwingType elements again. As with the other steps, a language case added
          // here must keep the same element choice so that both languages name the same lines.
          xwingText4 = "[{gray}]反対側の[{green}]隅[]が別の[{blue}]"
              + Constant.StringPlaceVar.xwingType[0] + "[]にあります。\n"
              + "つまり、[{red}]" + Constant.StringPlaceVar.xwingType[1] + "[]とつながった隅に{answer}は入りません。[]";
          break;
      }
    }
  }
}
