/*
 * Builds every piece of user-facing text for the Sudoku game, plus font file paths, in either
 * Japanese or English, and stores the results in public static fields on nested holder classes.
 * Each holder has a load method that switches on MainGame.language: the JAPANESE case fills the
 * Japanese strings, and every other language falls through to default, which fills English.
 * loadAllStrings runs every loader, so it must be called again after MainGame.language changes,
 * before screens read the fields. Until then the fields keep their previous values, or stay null
 * before the first load. The exception is ConnectionErrorTexts, which starts with Japanese values.
 * The hint strings also copy values out of GameSettings.Templates while they load.
 */
package com.rendanix.square.puzzle.sudoku.common;

import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.GameSettings.Templates;

/**
 * Works only as a namespace: it has no instance state, and every member is static, either a loader
 * or a nested holder class whose fields other code reads directly.
 */
public class StringLoader {

    /**
     * Switches the whole text set to the current MainGame.language by calling each holder's loader
     * in turn. Each loader overwrites its fields with newly built strings and arrays. Any array a
     * caller fetched before this call still holds the old language, so callers should read the
     * fields again afterwards. If a loader throws, for example on a null language, the loaders
     * after it do not run and their fields keep their old values.
     */
    public static void loadAllStrings() {
        // The loaders are independent of one another, so their order does not matter. HintTexts is
        // the exception: it reads GameSettings.Templates instead of its own fields.
        CalendarTexts.loadCalendarTexts();
        DailyChallengeTexts.loadDailyChallengeTexts();
        GameOverTexts.loadGameOverTexts();
        DailyHintTexts.loadDailyHintTexts();
        VideoChoice.loadVideoChoice();
        ConnectionErrorTexts.loadConnectionTexts();
        ResultDialogTexts.loadResultTexts();
        DifficultyTexts.loadDifficultyTexts();
        RateDialogTexts.loadRateTexts();
        NavButtons.loadNavLabels();
        LanguageIndex.loadLanguageIndex();
        SettingsTexts.loadSettingsTexts();
        StatisticsTexts.loadStatisticsTexts();
        HistoryButtons.loadHistoryButtons();
        MistakeLimitTexts.loadMistakeLimitTexts();
        // Only builds path strings and does not open or load any file; the font assets themselves
        // have to be loaded elsewhere from the resulting paths.
        FontPaths.loadFontPaths();
        PrefilledMessage.loadPrefilledMessage();
        PlayExperience.loadExperienceOptions();
        UnitWords.loadUnitWords();
        // The hint texts copy Templates.numberTemplates and typeTemplates into the strings at
        // this moment. If those arrays change later, this call has to be repeated for the hints to
        // pick up the new values. The arrays must be non-null by now, or the concatenations throw.
        HintTexts.loadAllHintTexts();
    }

    /**
     * Holds the labels for the daily-challenge calendar screen: its title, month and weekday
     * names, and the play, continue, restart, cancel and award buttons.
     */
    public static class CalendarTexts {
        public static String calendarTitle;
        /**
         * Twelve entries in calendar order, so index 0 is January; code that indexes this with a
         * month number from a zero-based calendar API can use it directly, while a one-based month
         * needs minus one.
         */
        public static String[] monthNames;
        /**
         * Seven entries starting with Sunday at index 0. The English letters repeat (two "T" and
         * two "S"), so these are display-only and cannot be used to look up a weekday by text.
         */
        public static String[] weekdayNames;
        public static String playLabel;
        public static String continueLabel;
        public static String restartLabel;
        public static String cancelLabel;
        public static String awardLabel;
        /**
         * Same length and order as monthNames, so the two arrays can be indexed with the same
         * month value.
         */
        public static String[] monthShortNames;

        public static void loadCalendarTexts() {
            // A switch on an enum throws NullPointerException when MainGame.language is null, so
            // the language must be set before any loader runs. Adding a new language constant
            // without a case here silently gives it the English texts from default.
            switch (MainGame.language) {
                case JAPANESE:
                    calendarTitle = "デイリーチャレンジ";
                    monthNames = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
                    weekdayNames = new String[]{"日", "月", "火", "水", "木", "金", "土"};
                    playLabel = "プレイする";
                    continueLabel = "続ける";
                    restartLabel = "最初からプレイ";
                    cancelLabel = "キャンセル";
                    awardLabel = "賞";
                    // The Japanese short and full month names are identical, so Japanese layouts
                    // get no shorter text from this array.
                    monthShortNames = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
                    break;
                default:
                    calendarTitle = "Daily Challenge";
                    monthNames = new String[]{"January", "February", "March", "April", "May", "June",
                            "July", "August", "September", "October", "November", "December"};
                    weekdayNames = new String[]{"S", "M", "T", "W", "T", "F", "S"};
                    playLabel = "Play";
                    continueLabel = "Continue";
                    restartLabel = "Restart";
                    cancelLabel = "Cancel";
                    awardLabel = "Award";
                    monthShortNames = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun",
                            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
                    break;
            }
        }
    }

    /**
     * Holds the labels for the difficulty picker: a title, one label per difficulty, and a restart
     * label, both as separate fields and collected into one array.
     */
    public static class DifficultyTexts {
        public static String difficultyTitle;
        public static String easyLabel;
        public static String normalLabel;
        public static String hardLabel;
        public static String expertLabel;
        public static String restartLabel;
        /**
         * Six entries: index 0 is the title, 1 to 4 are Easy, Normal, Hard and Expert, and 5 is
         * Restart. The difficulties therefore sit one index higher here than in
         * ResultDialogTexts.difficultyNames or DailyChallengeTexts.difficultyNames, where Easy is
         * index 0.
         */
        public static String[] difficultyNames;

        public static void loadDifficultyTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    difficultyTitle = "デイリーチャレンジ";
                    easyLabel = "かんたん";
                    normalLabel = "ふつう";
                    hardLabel = "むずかしい";
                    expertLabel = "エキスパート";
                    restartLabel = "最初からプレイ";
                    // The array is built from its own literals, not from the label fields above,
                    // so editing a label means changing the matching array entry too, or the two
                    // will disagree.
                    difficultyNames = new String[]{"デイリーチャレンジ", "かんたん", "ふつう", "むずかしい", "エキスパート", "最初からプレイ"};
                    break;
                default:
                    difficultyTitle = "Daily Challenges";
                    easyLabel = "Easy";
                    normalLabel = "Normal";
                    hardLabel = "Hard";
                    expertLabel = "Expert";
                    restartLabel = "Restart";
                    difficultyNames = new String[]{"Daily Challenges", "Easy", "Normal", "Hard", "Expert", "Restart"};
                    break;
            }
        }
    }

    /**
     * Holds the title, message and two button labels for the rate-the-game prompt.
     */
    public static class RateDialogTexts {
        public static String rateTitle;
        public static String rateMessage;
        public static String rateNowLabel;
        public static String laterLabel;

        public static void loadRateTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    rateTitle = "評価をお願いします";
                    rateMessage = "ゲームは気に入りましたか？星5の評価とご意見を送信してください。";
                    rateNowLabel = "今すぐ評価";
                    laterLabel = "後で";
                    break;
                default:
                    rateTitle = "Rate Us";
                    rateMessage = "Do you love our game? Give us 5 stars or tell us what you think.";
                    rateNowLabel = "Rate Now";
                    laterLabel = "Later";
                    break;
            }

        }
    }

    /**
     * Holds the shared back, next and apply button captions.
     */
    public static class NavButtons {
        public static String backLabel;
        public static String nextLabel;
        public static String applyLabel;

        public static void loadNavLabels() {
            switch (MainGame.language) {
                case JAPANESE:
                    backLabel = "戻る";
                    nextLabel = "次へ";
                    applyLabel = "適用";
                    break;
                default:
                    backLabel = "Back";
                    nextLabel = "Next";
                    applyLabel = "Apply";
                    break;
            }
        }
    }

    public static class LanguageIndex {
        public static void loadLanguageIndex() {
            MainGame.language.ordinal();
        }
    }

    /**
     * Holds the captions and descriptions for the settings screen and the how-to-play dialog. Most
     * options come as a Label and Desc pair that are shown together.
     */
    public static class SettingsTexts {
        public static String settingsTitle;
        public static String statisticsLabel;
        public static String howToPlayLabel;
        public static String historyLabel;
        public static String soundEffectsLabel;
        public static String screenTimeoutLabel;
        public static String timerLabel;
        public static String notificationLabel;
        public static String numberFirstInputLabel;
        public static String numberFirstInputDesc;
        public static String mistakesLimitLabel;
        /**
         * Format string with exactly one %d integer placeholder, meant for String.format or an
         * equivalent. Passing a non-integer or leaving out the argument makes String.format throw.
         */
        public static String mistakesLimitFormat;
        public static String autoCheckLabel;
        public static String highlightAreasLabel;
        public static String highlightAreasDesc;
        public static String highlightIdenticalLabel;
        public static String highlightIdenticalDesc;
        public static String highlightNotesNumbersLabel;
        public static String highlightNotesNumbersDesc;
        public static String highlightNotesBackgroundLabel;
        public static String highlightNotesBackgroundDesc;
        public static String highlightNotesLabel;
        public static String howToPlayTitle;
        public static String okLabel;
        public static String skipLabel;

        public static void loadSettingsTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    settingsTitle = "設定";
                    statisticsLabel = "統計";
                    howToPlayLabel = "遊び方";
                    historyLabel = "履歴";
                    soundEffectsLabel = "効果音";
                    screenTimeoutLabel = "画面タイムアウト";
                    timerLabel = "タイマー";
                    notificationLabel = "通知";
                    numberFirstInputLabel = "数字を固定入力";
                    numberFirstInputDesc = "数字をタップして長押しすることでロックし、複数のマスを埋めます。";
                    mistakesLimitLabel = "ミスの上限";
                    // In Japanese the number sits between the noun and the counter, so
                    // String.format("ミスの上限%d回", 3) yields "ミスの上限3回".
                    mistakesLimitFormat = "ミスの上限%d回";
                    autoCheckLabel = "ミスを自動チェック";
                    highlightAreasLabel = "エリアをハイライト";
                    highlightAreasDesc = "選択したマスの横列、縦列、ブロックをハイライトします。";
                    highlightIdenticalLabel = "重複している数字をハイライト";
                    highlightIdenticalDesc = "数字の入ったセルを選択したときに、グリッド全体で同じ数字やノートをハイライトします。 ";
                    highlightNotesNumbersLabel = "メモの数字をハイライト";
                    highlightNotesNumbersDesc = "数字を選択すると、すべてのメモにある同じ数字がハイライトされます。";
                    highlightNotesBackgroundLabel = "メモ背景をハイライト";
                    highlightNotesBackgroundDesc = "数字を選択すると、すべてのメモにある同じ数字の背景がハイライトされます。";
                    highlightNotesLabel = "メモをハイライト";
                    howToPlayTitle = "遊び方";
                    okLabel = "OK";
                    skipLabel = "スキップ";
                    break;
                default:
                    settingsTitle = "Settings";
                    statisticsLabel = "Statistics";
                    howToPlayLabel = "How to Play";
                    historyLabel = "History";
                    soundEffectsLabel = "Sound Effects";
                    screenTimeoutLabel = "Screen Timeout";
                    timerLabel = "Timer";
                    notificationLabel = "Notification";
                    numberFirstInputLabel = "Number-First Input";
                    numberFirstInputDesc = "Tap and hold a number to lock it, then fill in multiple cells.";
                    mistakesLimitLabel = "Mistakes Limit";
                    // For example, String.format with 3 yields " 3 Mistakes Limit Number", leading
                    // space included, because the format string begins with a space.
                    mistakesLimitFormat = " %d Mistakes Limit Number";
                    autoCheckLabel = "Auto-Check for Mistakes";
                    highlightAreasLabel = "Highlight Areas";
                    highlightAreasDesc = "Highlight the row, column, and block for a selected cell.";
                    highlightIdenticalLabel = "Highlight Identical Numbers";
                    highlightIdenticalDesc = "Highlight the same numbers or notes throughout the grid when selecting a cell with a number.";
                    highlightNotesNumbersLabel = "Highlight notes numbers";
                    highlightNotesNumbersDesc = "When a number is seleted, this number itself in all notes will be highlighted.";
                    highlightNotesBackgroundLabel = "Highlight notes background";
                    highlightNotesBackgroundDesc = "When a number is seleted, the background of this number in all notes will be highlighted.";
                    highlightNotesLabel = "Highlight Notes";
                    howToPlayTitle = "How to play";
                    okLabel = "OK";
                    skipLabel = "Skip";
                    break;
            }
        }
    }

    /**
     * A standalone title and format pair with its own wording, separate from
     * SettingsTexts.mistakesLimitLabel and mistakesLimitFormat; changing one pair does not change
     * the other.
     */
    public static class MistakeLimitTexts {
        public static String mistakeLimitTitle;
        public static String mistakeLimitFormat;

        public static void loadMistakeLimitTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    mistakeLimitTitle = "ミスの上限";
                    // The single %d comes first here too, so String.format with 5 yields
                    // "5ミスの上限回数".
                    mistakeLimitFormat = "%dミスの上限回数";
                    break;
                default:
                    mistakeLimitTitle = "Mistakes Limit";
                    mistakeLimitFormat = "%d Mistake Limit Number";
                    break;
            }
        }
    }

    /**
     * Holds the one message shown when the player tries to fill a cell that was given at the start
     * of the puzzle.
     */
    public static class PrefilledMessage {

        public static String prefilledMessage;

        public static void loadPrefilledMessage() {
            switch (MainGame.language) {
                case JAPANESE:
                    prefilledMessage = "最初から表示されているマスは埋められません。";
                    break;
                default:
                    prefilledMessage = "Can’t fill in pre-filled cells.";
                    break;
            }
        }
    }

    /**
     * Holds the two answers for the new-player experience question: not yet played Sudoku, or
     * played before.
     */
    public static class PlayExperience {
        public static String notPlayedLabel;
        public static String playedLabel;

        public static void loadExperienceOptions() {
            switch (MainGame.language) {
                case JAPANESE:
                    notPlayedLabel = "ナンプレをプレイしたことがない";
                    playedLabel = "ナンプレをプレイしたことがある";
                    break;
                default:
                    notPlayedLabel = "I'm new at Sudoku";
                    playedLabel = "I've played Sudoku";
                    break;
            }
        }
    }

    /**
     * Maps the language to bitmap font assets. Each font is a base path plus a .fnt descriptor and
     * a .png page image. The Japanese and English font sets live in separate folders, so the
     * glyphs they hold can differ.
     */
    public static class FontPaths {
        /**
         * Paths without an extension. They are set only by the switch below and then reused to
         * build the four file fields.
         */
        public static String regularFontBase;
        public static String mediumFontBase;

        public static String regularFontFile;
        public static String regularFontImage;
        public static String mediumFontFile;
        public static String mediumFontImage;

        /**
         * The file fields are rebuilt after the switch on every call, so they always match the
         * base paths chosen for the current language.
         */
        public static void loadFontPaths() {
            switch (MainGame.language) {
                case JAPANESE:
                    regularFontBase = "font/japanese/japanese_regular";
                    mediumFontBase = "font/japanese/japanese_medium";
                    break;
                default:
                    regularFontBase = "font/english/newFont";
                    mediumFontBase = "font/english/adTitleFont";
                    break;
            }

            // For example, English gives regularFontBase "font/english/newFont", so
            // regularFontFile becomes "font/english/newFont.fnt" and regularFontImage
            // "font/english/newFont.png". The descriptor and its image must share a base name for
            // this scheme to find both.
            regularFontFile = regularFontBase + ".fnt";
            regularFontImage = regularFontBase + ".png";
            mediumFontFile = mediumFontBase + ".fnt";
            mediumFontImage = mediumFontBase + ".png";
        }
    }

    /**
     * Holds the loose words for building hint sentences in code: unit names (block, row, column),
     * noun suffixes and the demonstratives "this" and "these".
     */
    public static class UnitWords {
        public static String blockWord;
        public static String rowWord;
        public static String columnWord;
        /**
         * Both suffixes are empty in Japanese and singularSuffix is empty in English, so only the
         * English plural adds anything. For example, "cell" + pluralSuffix gives "cells".
         */
        public static String singularSuffix;
        public static String pluralSuffix;
        public static String demonstrativeThis;
        public static String demonstrativeThese;

        public static void loadUnitWords() {
            switch (MainGame.language) {
                case JAPANESE:
                    blockWord = "ブロック";
                    rowWord = "横列";
                    columnWord = "縦列";
                    // Japanese nouns do not inflect for number, so both suffixes stay empty;
                    // appending them leaves a word unchanged.
                    singularSuffix = "";
                    pluralSuffix = "";
                    demonstrativeThis = "この";
                    demonstrativeThese = "これらの";
                    break;
                default:
                    blockWord = "block";
                    rowWord = "row";
                    columnWord = "column";
                    singularSuffix = "";
                    pluralSuffix = "s";
                    demonstrativeThis = "this";
                    demonstrativeThese = "these";
                    break;
            }
        }
    }

    /**
     * Holds the explanations for each solving technique and for the mistake check. The strings use
     * bracketed markup: each opening token such as [{gray}] or [{blue}] is closed by a later [],
     * and the tags nest, so an edit must keep openings and closings balanced. Curly-brace tokens
     * such as {type}, {answer}, {pronoun} and {plural} stay in the text for the caller to
     * substitute. Some strings differ: they concatenate values from GameSettings.Templates when
     * they load.
     */
    public static class HintTexts {
        public static String nakedPairTitle;
        public static String nakedPairHint;
        public static String nakedPairText;

        public static String nakedTripleTitle;
        public static String nakedTripleHint;
        public static String nakedTripleText;

        public static String hiddenPairTitle;
        public static String hiddenPairHint;
        public static String hiddenPairText;

        public static String hiddenTripleTitle;
        public static String hiddenTripleHint;
        public static String hiddenTripleText;

        public static String xWingTitle;
        public static String xWingHint;
        public static String xWingText;
        public static String xWingDetailText;
        public static String xWingReasonText;

        public static String checkErrorTitle;
        public static String checkErrorText;

        public static String fullHouseTitle;
        public static String fullHouseText;
        public static String fullHouseHint;

        public static String hiddenSingleTitle;
        public static String hiddenSingleHint;
        public static String hiddenSingleText;

        public static String nakedSingleTitle;
        public static String nakedSingleText;
        public static String nakedSingleAnswer;

        public static String notesTitle;
        public static String notesText;

        public static String examineHint;
        public static String onlyCellText;

        public static String blockHint;
        public static String cellOnlyText;

        public static String lockedPointingTitle;
        public static String lockedPointingHint;
        public static String lockedPointingBlockText;
        public static String lockedPointingRowText;

        public static String lockedClaimingTitle;
        public static String lockedClaimingHint;
        public static String lockedClaimingText;
        public static String lockedClaimingBlockText;

        /**
         * Sets the mistake-check and full-house texts in its own switch, then delegates to one
         * sub-loader per remaining technique. Each sub-loader is public and reads
         * MainGame.language itself, so a single one can be rerun alone. For example, after
         * Templates.numberTemplates changes, rerunning loadNakedPairTexts refreshes only the
         * naked-pair strings.
         */
        public static void loadAllHintTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    checkErrorTitle = "チェックエラー";
                    // {pronoun} appears twice and must be replaced in both places. The Japanese
                    // text has no {plural} because the noun does not change for one cell or
                    // several.
                    checkErrorText = "[{gray}][{red}]{pronoun}マス[]を見てみましょう。\nナンプレの答えは1つだけです。 [{red}]{pronoun}マス[]に入っている数字は答えと一致しません。[]";

                    fullHouseTitle = "フルハウス";
                    fullHouseText = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
                    // {answer} appears twice, once as the missing digit and once as the value of
                    // the green cell, so both must be replaced with the same digit.
                    fullHouseHint = "[{gray}]ナンプレでは、横列、縦列、ブロックそれぞれに、1から9の各数字が1つだけ入ります。 [{blue}]この{type}[]には、{answer}だけがありません。そのため、 [{green}]このマス[]の数字は{answer}となります。[]";
                    break;
                default:
                    checkErrorTitle = "Check Error";
                    // {plural} appears three times, after "cell" twice and after "number" once, so
                    // one substitution must cover every occurrence for the sentence to agree.
                    checkErrorText = "[{gray}]Examine [{red}]{pronoun} cell{plural}[].\nEvery Sudoku has only one possible solution, and the number{plural} in [{red}]{pronoun} cell{plural}[] do not match the solution.[]\n";

                    fullHouseTitle = "Full House";
                    fullHouseText = "[{gray}]Examine [{blue}]this {type}[].[]";
                    fullHouseHint = "[{gray}]In Sudoku, the numbers 1-9 can only appear once in each row, column, or block.\n{answer} is the only number that has not been put in [{blue}]this {type}[]. So [{green}]this cell[] must be {answer}.[]";
                    break;
            }
            // The calls run in this order, and the triple loaders read
            // Templates.numberTemplates[2]. With a two-entry array, loadNakedPairTexts succeeds
            // and then loadNakedTripleTexts throws ArrayIndexOutOfBoundsException. The hidden
            // pair, hidden triple and X-Wing texts then keep their previous values, or stay null
            // on a first load. The exception also ends loadAllStrings itself.
            loadHiddenSingleTexts();
            loadNakedSingleTexts();
            loadNotesTexts();
            loadOnlyCellTexts();
            loadBlockHintTexts();
            loadPointingTexts();
            loadClaimingTexts();
            loadNakedPairTexts();
            loadNakedTripleTexts();
            loadHiddenPairTexts();
            loadHiddenTripleTexts();
            loadXWingTexts();
        }

        /**
         * Only loads the generic notes title and explanation. The text has no placeholders, so
         * callers can show it as is after stripping the markup.
         */
        public static void loadNotesTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    notesTitle = "メモ";
                    notesText = "[{gray}]空いているマスに入る可能性のある数字をメモして正確に記入することで、情報を確保しましょう。[]";
                    break;
                default:
                    notesTitle = "Notes";
                    notesText ="[{gray}]Filling all possible numbers as notes correctly in all empty cells will help to uncover more information.[]";
                    break;
            }
        }

        /**
         * The hint string keeps {type} for the caller to fill in, while the explanation embeds the
         * two candidate values right away.
         */
        public static void loadHiddenPairTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    hiddenPairTitle = "ヒドゥンペア";
                    hiddenPairHint = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
                    // Templates.numberTemplates[0] and [1] are concatenated now, not left as
                    // placeholders. The resulting text is fixed to the candidates present at load
                    // time, and the array needs at least two entries.
                    hiddenPairText = "[{gray}]" + Templates.numberTemplates[0] + "と" + Templates.numberTemplates[1] + "は、 [{green}]これらのマス[]にしか入りません。\nこれらのマスのうち、1つが" + Templates.numberTemplates[0] + "か" + Templates.numberTemplates[1] + "である必要があります。 そのため、これらの2マスにある[{red}]他のメモ[]は消してよいでしょう。[]";
                    break;
                default:
                    hiddenPairTitle = "Hidden Pair";
                    hiddenPairHint = "[{gray}]Examine [{blue}]this {type}[].[]";
                    // With hypothetical templates {"3", "7"}, this becomes "[{gray}]3 and 7 appear
                    // only in [{green}]these cells[]...One of these cells has to be 3 and the
                    // other 7...". A null element is concatenated as the literal text "null".
                    hiddenPairText = "[{gray}]" + Templates.numberTemplates[0] + " and " + Templates.numberTemplates[1] + " appear only in [{green}]these cells[].\nOne of these cells has to be " + Templates.numberTemplates[0] + " and the other " + Templates.numberTemplates[1] + ". \nSo [{red}]the other notes[] in these two cells can be erased.[]";
                    break;
            }
        }

        /**
         * Uses {type} for the unit (row, column or block) and {answer} for the digit. Both are
         * left for the caller, so these strings do not depend on Templates.
         */
        public static void loadHiddenSingleTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    hiddenSingleTitle = "ヒドゥンシングル";
                    hiddenSingleHint = "[{gray}][{blue}]この{type}[]と[{green}]このマス[]に注目してみましょう。[]";
                    hiddenSingleText =  "[{gray}]ナンプレでは、横列、縦列、ブロックそれぞれに、1から9の各数字が1つだけ入ります。\nそのため、 [{blue}]この{type}[]では、残った[{green}]1つのマス[]にだけ{answer}を入れられます。[]";
                    break;
                default:
                    hiddenSingleTitle = "Hidden Single";
                    hiddenSingleHint = "[{gray}]Pay attention to [{blue}]this {type}[] and [{green}]this cell[].[]";
                    hiddenSingleText = "[{gray}]In Sudoku, the numbers 1-9 can only appear once in each row, column, or block.\nSo in [{blue}]this {type}[], only [{green}]one cell[] remaining can contain a {answer}.[]";
                    break;
            }
        }

        /**
         * examineHint has the same wording as several technique-specific hint fields, but it is a
         * separate field, so editing one of them does not change the others.
         */
        public static void loadOnlyCellTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    examineHint = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
                    onlyCellText = "[{gray}]{answer}は、 [{green}]このマス[]にしか入りません。[]";
                    break;
                default:
                    examineHint = "[{gray}]Examine [{blue}]this {type}[].[]";
                    onlyCellText = "[{gray}][{green}]This cell[] is the only one that can contain a {answer}.[]";
                    break;
            }
        }

        /**
         * Indexes numberTemplates up to [2], so the array needs at least three entries or this
         * method throws before either field in the current branch is fully assigned.
         */
        public static void loadHiddenTripleTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    hiddenTripleTitle = "ヒドゥントリプル";
                    hiddenTripleHint = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
                    // The hidden-triple title and hint are set first, so if the concatenation
                    // throws, the title and hint hold the new language while hiddenTripleText
                    // keeps its old value.
                    hiddenTripleText = "[{gray}]" + Templates.numberTemplates[0] + "、" + Templates.numberTemplates[1] + "、" + Templates.numberTemplates[2] + "は、 [{green}]これらのマス[]にしか入りません。\nそのため、これらの3マスにある[{red}]他のメモ[]は消してよいでしょう。[]";
                    break;
                default:
                    hiddenTripleTitle = "Hidden Triple";
                    hiddenTripleHint = "[{gray}]Examine [{blue}]this {type}[].[]";
                    hiddenTripleText = "[{gray}]" + Templates.numberTemplates[0] + ", " + Templates.numberTemplates[1] + " and " + Templates.numberTemplates[2] + " appear only in [{green}]these cells[].\nSo [{red}]the other notes[] in these three cells can be erased.[]";
                    break;
            }
        }

        /**
         * Pointing case: the block is fixed in the wording ("this block") and {type} names the row
         * or column that the candidates line up in and from which the note is removed.
         */
        public static void loadPointingTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    lockedPointingTitle = "ロックされた候補";
                    lockedPointingHint = "[{gray}][{blue}]このブロック[]を見てみましょう。[]";
                    lockedPointingBlockText = "[{gray}][{blue}]このブロック[]内にある、{answer}が入るすべての[{green}]マス[]が同じ{type}にあります。[]";
                    // {answer} appears twice and {type} once. The red highlight marks the unit
                    // where the candidate can be erased, while the green cells stay candidates.
                    lockedPointingRowText = "[{gray}][{green}]マス[]の1つに{answer}を入れる必要があるので、 [{red}]この{type}[]の他に{answer}が入るマスはありません。[]";
                    break;
                default:
                    lockedPointingTitle = "Locked Candidate";
                    lockedPointingHint = "[{gray}]Examine [{blue}]this block[].[]";
                    lockedPointingBlockText = "[{gray}]All [{green}]the cells[] in [{blue}]this block[] that can contain the number {answer} are in the same {type}.[]";
                    lockedPointingRowText = "[{gray}]Since one of [{green}]the cells[] have to contain {answer}, no other cells in [{red}]this {type}[] can contain {answer}.[]";
                    break;
            }
        }

        /**
         * Claiming case, the mirror of pointing: {type} is the row or column that holds the
         * candidates, and the fixed word "block" names the unit where they are removed.
         */
        public static void loadClaimingTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    lockedClaimingTitle = "ロックされた候補";
                    lockedClaimingHint = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
                    lockedClaimingText = "[{gray}][{blue}]この{type}[]内にある、{answer}が入るすべての[{green}]マス[]が同じブロックにあります。[]";
                    lockedClaimingBlockText = "[{gray}][{green}]マス[]の1つに{answer}を入れる必要があるので、 [{red}]このブロック[]の他に{answer}が入るマスはありません。[]";
                    break;
                default:
                    lockedClaimingTitle = "Locked Candidate";
                    lockedClaimingHint = "[{gray}]Examine [{blue}]this {type}[].[]";
                    lockedClaimingText = "[{gray}]All [{green}]the cells[] in [{blue}]this {type}[] that can contain the number {answer} are in the same block.[]";
                    lockedClaimingBlockText = "[{gray}]Since one of [{green}]the cells[] have to contain {answer}, no other cells in [{red}]this block[] can contain {answer}.[]";
                    break;
            }
        }

        /**
         * Same template use as the hidden pair, but the conclusion differs: the two values are
         * removed from the other cells of the unit instead of the other notes inside the pair.
         */
        public static void loadNakedPairTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    nakedPairTitle = "ネイキッドペア";
                    nakedPairHint = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
                    nakedPairText = "[{gray}]" + Templates.numberTemplates[0] + "と" + Templates.numberTemplates[1] + "は、 [{green}]これらのマス[]にしか入りません。\nこれらのマスのうち、1つが" + Templates.numberTemplates[0] + "か" + Templates.numberTemplates[1] + "である必要があります。そのため、 [{blue}]この{type}[]の[{red}]他のマス[]には、" + Templates.numberTemplates[0] + "か" + Templates.numberTemplates[1] + "が入ります。[]";
                    break;
                default:
                    nakedPairTitle = "Naked Pair";
                    nakedPairHint = "[{gray}]Examine [{blue}]this {type}[].[]";
                    // numberTemplates[0] and [1] are each inserted three times, so with
                    // hypothetical {"2", "5"} the last sentence reads "So no [{red}]other cells[]
                    // in [{blue}]this {type}[] can contain 2 and 5.[]".
                    nakedPairText = "[{gray}]" + Templates.numberTemplates[0] + " and " + Templates.numberTemplates[1] + " appear only in [{green}]these cells[].\nOne of these cells has to be " + Templates.numberTemplates[0] + " and the other " + Templates.numberTemplates[1] + ". \nSo no [{red}]other cells[] in [{blue}]this {type}[] can contain " + Templates.numberTemplates[0] + " and " + Templates.numberTemplates[1] + ".[]";
                    break;
            }
        }

        /**
         * Needs at least three entries in numberTemplates, and each is inserted twice per
         * language.
         */
        public static void loadNakedTripleTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    nakedTripleTitle = "ネイキッドトリプル";
                    nakedTripleHint = "[{gray}][{blue}]この{type}[]を見てみましょう。[]";
                    nakedTripleText = "[{gray}]" + Templates.numberTemplates[0] + "、" + Templates.numberTemplates[1] + "、" + Templates.numberTemplates[2] + "は、 [{green}]これらのマス[]にしか入りません。\nそのため、 [{blue}]この{type}[]の[{red}]他のマス[]には、" + Templates.numberTemplates[0] + "、" + Templates.numberTemplates[1] + "、" + Templates.numberTemplates[2] + "のいずれかが入ります。[]";
                    break;
                default:
                    nakedTripleTitle = "Naked Triple";
                    nakedTripleHint = "[{gray}]Examine [{blue}]this {type}[].[]";
                    nakedTripleText = "[{gray}]" + Templates.numberTemplates[0] + ", " + Templates.numberTemplates[1] + " and " + Templates.numberTemplates[2] + " appear only in [{green}]these cells[].\nSo no [{red}]other cells[] in [{blue}]this {type}[] can contain " + Templates.numberTemplates[0] + ", " + Templates.numberTemplates[1] + " and " + Templates.numberTemplates[2] + ".[]";
                    break;
            }
        }

        /**
         * Split into a setup text and a conclusion (nakedSingleAnswer), so the caller can show the
         * reasoning in two steps. Both use {answer} for the single remaining digit.
         */
        public static void loadNakedSingleTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    nakedSingleTitle = "ネイキッドシングル";
                    nakedSingleText = "[{gray}][{green}]このマス[]と強調表示されたエリアに注目しましょう。\n強調表示されたエリアには、{answer}以外のすべての数字が入っています。[]";
                    nakedSingleAnswer = "[{gray}]そのため、[{green}]このマス[]には{answer}しか入りません。[]";
                    break;
                default:
                    nakedSingleTitle = "Naked Single";
                    nakedSingleText = "[{gray}]Pay attention to [{green}]this cell[] and the highlight areas.\nAll numbers except {answer} have been placed in the highlight areas.[]";
                    nakedSingleAnswer = "[{gray}]So [{green}]this cell[] must be {answer}.[]";
                    break;
            }
        }

        /**
         * Like loadOnlyCellTexts, but the hint hard-codes "block" instead of using {type}, so it
         * fits only block-based hints.
         */
        public static void loadBlockHintTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    blockHint = "[{gray}][{blue}]このブロック[]を見てみましょう。[]";
                    cellOnlyText = "[{gray}][{green}]このマス[]には{answer}しか入りません。[]";
                    break;
                default:
                    blockHint = "[{gray}]Examine [{blue}]this block[].[]";
                    cellOnlyText = "[{gray}][{green}]This cell[] can only be a {answer}.[]";
                    break;
            }
        }

        /**
         * X-Wing texts built from Templates.typeTemplates. Index 0 is the pair of units holding the
         * rectangle's corners. Index 1 is the units crossing them, where the note is removed. Both
         * are fixed at load time, and the array needs at least two entries.
         */
        public static void loadXWingTexts() {
            // xWingTitle and xWingHint use only {answer} and do not depend on Templates. The other
            // three strings embed typeTemplates[0], and xWingReasonText also embeds
            // typeTemplates[1].
            switch (MainGame.language) {
                case JAPANESE:
                    xWingTitle = "X-ウィング";
                    xWingHint = "[{gray}]メモ{answer}のある[{green}]これらのマス[]を見てみましょう。[]";
                    xWingText = "[{gray}][{green}]メモ{answer}[]がそれぞれ最大2回出現する[{blue}]2つの" + Templates.typeTemplates[0] + "[]に注目してください。\n{answer}が四角形の隅にあります。[]";
                    xWingDetailText = "[{gray}][{blue}]各" + Templates.typeTemplates[0] + "[]の[{green}]1つの隅[]に{answer}が入るはずです。\nつまり左上のマスに{answer}が入ると、必然的に右下のマスも{answer}になります。同様に、右上のマスに{answer}が入ると、必然的に左下のマスも{answer}になります。[]";
                    xWingReasonText = "[{gray}]反対側の[{green}]隅[]が別の[{blue}]" + Templates.typeTemplates[0] + "[]にあります。\nつまり、[{red}]" + Templates.typeTemplates[1] + "[]とつながった隅に{answer}は入りません。[]";
                    break;
                default:
                    xWingTitle = "X-Wing";
                    xWingHint = "[{gray}]Examine [{green}]these cells[] containing note {answer}.[]";
                    // Unlike the number templates, the unit word is inserted straight after "two"
                    // and after "each", so whatever typeTemplates[0] holds appears in both places
                    // verbatim.
                    xWingText = "[{gray}]Notice these [{blue}]two " + Templates.typeTemplates[0] + "[] where [{green}]note {answer}[] appears at most twice in each.\nThe {answer}'s form the corners of a rectangle.[]";
                    xWingDetailText = "[{gray}]A {answer} must be placed in [{green}]one concer[] for [{blue}]each " + Templates.typeTemplates[0] + "[].\nSo a {answer} in the top left cell would force the bottom right cell to be a {answer}.\nOr a {answer} in the top right cell would force the bottom left cell to be a {answer}.[]";
                    xWingReasonText = "[{gray}]Since opposite [{green}]corners[] are in different [{blue}]" + Templates.typeTemplates[0] + "[].\nThis means [{red}]the " + Templates.typeTemplates[1] + "[] connecting the corners cannot contain {answer}.[]";
                    break;
            }
        }
    }

    /**
     * Holds the texts for the puzzle-complete dialog: titles, stat labels, difficulty names and
     * the new-game button.
     */
    public static class ResultDialogTexts {
        public static String congratulationsTitle;
        public static String newBestTimeTitle;
        public static String difficultyLabel;
        public static String timeLabel;
        public static String bestTimeLabel;
        public static String allStatisticsLabel;
        public static String newGameLabel;
        /**
         * Four entries, Easy to Expert at indexes 0 to 3, with no daily entry; a daily puzzle's
         * result cannot index here with the index 4 that StatisticsTexts.difficultyNames uses for
         * it.
         */
        public static String[] difficultyNames;
        public static String completeMessage;
        public static String openAction;
        public static String showAction;

        public static void loadResultTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    congratulationsTitle = "おめでとう！";
                    newBestTimeTitle = "ベストタイム新記録！";
                    difficultyLabel = "難易度";
                    timeLabel = "タイム";
                    bestTimeLabel = "ベストタイム";
                    allStatisticsLabel = "すべての統計";
                    newGameLabel = "新規ゲーム";
                    difficultyNames = new String[]{"かんたん", "ふつう", "むずかしい", "エキスパート"};
                    // Uses a {num} token instead of a %d specifier, so it must be filled by text
                    // replacement; passing it to String.format leaves {num} unchanged.
                    completeMessage = "{num}つの数独を完了します.";
                    // openAction and showAction are short identifiers rather than sentences, and
                    // the Japanese values carry a "2" suffix. Code that compares or builds names
                    // from them gets a different value per language.
                    openAction = "open2";
                    showAction = "show2";
                    break;
                default:
                    congratulationsTitle = "Congratulations！";
                    newBestTimeTitle = "New Best Time!";
                    difficultyLabel = "Difficulty";
                    timeLabel = "Time";
                    bestTimeLabel = "Best Time";
                    allStatisticsLabel = "All Statistics";
                    newGameLabel = "New Game";
                    difficultyNames = new String[]{"Easy", "Normal", "Hard", "Expert"};
                    completeMessage = "Complete {num} Sudoku.";
                    openAction = "open";
                    showAction = "show";
                    break;
            }
        }
    }

    /**
     * Unlike the other holders, its fields start with Japanese values from the field initializers,
     * so they are non-null even before loadConnectionTexts runs. The loader then overwrites them
     * for the current language.
     */
    public static class ConnectionErrorTexts {
        /**
         * The JAPANESE branch assigns the same values as these initializers, so before and after a
         * Japanese load the fields match.
         */
        public static String connectionErrorTitle = "接続失敗";
        public static String connectionErrorMessage = "後でもう一度お試しください。";
        public static String okLabel = "OK";

        public static void loadConnectionTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    connectionErrorTitle = "接続失敗";
                    connectionErrorMessage = "後でもう一度お試しください。";
                    okLabel = "OK";
                    break;
                default:
                    connectionErrorTitle = "Connection Failed";
                    connectionErrorMessage = "Please try again later.";
                    okLabel = "OK";
                    break;
            }
        }
    }

    /**
     * Holds the accept and decline captions for the watch-video offer. The values match
     * DailyHintTexts.claimLabel and noThanksLabel in both languages, but they are separate fields
     * and can drift apart if only one is edited.
     */
    public static class VideoChoice {
        public static String watchLabel;
        public static String skipLabel;

        public static void loadVideoChoice() {
            switch (MainGame.language) {
                case JAPANESE:
                    watchLabel = "視聴する";
                    skipLabel = "視聴しない";
                    break;
                default:
                    watchLabel = "Claim";
                    skipLabel = "No thanks";
                    break;
            }
        }
    }

    /**
     * Holds the texts for the daily-hint offer, where the player watches a short video to claim a
     * hint.
     */
    public static class DailyHintTexts {
        public static String dailyHintTitle;
        public static String dailyHintMessage;
        public static String claimLabel;
        public static String noThanksLabel;

        public static void loadDailyHintTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    dailyHintTitle = "デイリーヒント";
                    dailyHintMessage = "短い動画を視聴して獲得";
                    claimLabel = "視聴する";
                    noThanksLabel = "視聴しない";
                    break;
                default:
                    dailyHintTitle = "Daily Hint";
                    dailyHintMessage = "By watching a short video";
                    claimLabel = "Claim";
                    noThanksLabel = "No thanks";
                    break;
            }
        }
    }

    /**
     * Holds the texts for the game-over dialog and its second-chance and new-game buttons.
     */
    public static class GameOverTexts {
        public static String gameOverTitle;
        public static String gameOverMessage;
        public static String secondChanceLabel;
        public static String newGameLabel;

        public static void loadGameOverTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    gameOverTitle = "ゲームオーバー";
                    // The mistake count is written into the sentence as a literal 3 in both
                    // languages; it is not built from a format string, so a different limit
                    // elsewhere does not change this text.
                    gameOverMessage = "3回ミスしました。動画を視聴して、もう一度チャレンジしましょう。";
                    secondChanceLabel = "もう一度チャレンジ";
                    newGameLabel = "新規ゲーム";
                    break;
                default:
                    gameOverTitle = "Game Over";
                    gameOverMessage = "You have made 3 mistakes, watch a video for a second chance.";
                    secondChanceLabel = "Second Chance";
                    newGameLabel = "New Game";
                    break;
            }
        }
    }

    /**
     * Holds the labels for the statistics screen: the tab names, the per-difficulty section
     * headings and each stat row.
     */
    public static class StatisticsTexts {
        public static String statisticsTitle;
        /**
         * Five entries: Easy to Expert at 0 to 3 plus Daily at 4, one more than ResultDialogTexts
         * and DailyChallengeTexts use.
         */
        public static String[] difficultyNames;
        public static String trophiesLabel;
        public static String gamesLabel;
        public static String timeLabel;
        public static String streaksLabel;
        public static String gamesCompleteLabel;
        public static String dataLabel;
        public static String gamesStartedLabel;
        public static String gamesWonLabel;
        public static String winRateLabel;
        public static String bestTimeLabel;
        public static String averageTimeLabel;
        public static String currentWinStreakLabel;
        public static String bestWinStreakLabel;
        public static String daysStreakLabel;
        public static String trophiesWonLabel;

        public static void loadStatisticsTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    statisticsTitle = "統計";
                    difficultyNames = new String[]{"かんたん", "ふつう", "むずかしい", "エキスパート", "デイリー"};
                    trophiesLabel = "トロフィー";
                    gamesLabel = "ゲーム";
                    timeLabel = "タイム";
                    streaksLabel = "連続クリア数";
                    gamesCompleteLabel = "ゲームクリア";
                    dataLabel = "データ";
                    gamesStartedLabel = "開始したゲーム";
                    gamesWonLabel = "クリアしたゲーム";
                    winRateLabel = "クリア率";
                    bestTimeLabel = "ベストタイム";
                    averageTimeLabel = "平均タイム";
                    currentWinStreakLabel = "現在の連続クリア数";
                    bestWinStreakLabel = "最高連続クリア数";
                    daysStreakLabel = "連続プレィ日数";
                    trophiesWonLabel = "獲得したトロフィー";
                    break;
                default:
                    statisticsTitle = "Statistics";
                    difficultyNames = new String[]{"Easy", "Normal", "Hard", "Expert", "Daily"};
                    trophiesLabel = "Trophies";
                    gamesLabel = "Games";
                    timeLabel = "Time";
                    streaksLabel = "Streaks";
                    gamesCompleteLabel = "Games Complete";
                    dataLabel = "Data";
                    gamesStartedLabel = "Games Started";
                    gamesWonLabel = "Games Won";
                    winRateLabel = "Win Rate";
                    bestTimeLabel = "Best Time";
                    averageTimeLabel = "Average Time";
                    currentWinStreakLabel = "Current Win Streak";
                    bestWinStreakLabel = "Best Win Streak";
                    daysStreakLabel = "Days Streak";
                    trophiesWonLabel = "Trophies Won";
                    break;
            }
        }
    }

    /**
     * Holds the title and the play and continue captions for the history screen. They have the
     * same wording as the matching CalendarTexts fields but are separate fields.
     */
    public static class HistoryButtons {
        public static String historyTitle;
        public static String playLabel;
        public static String continueLabel;

        public static void loadHistoryButtons() {
            switch (MainGame.language) {
                case JAPANESE:
                    historyTitle = "履歴";
                    playLabel = "プレイする";
                    continueLabel = "続ける";
                    break;
                default:
                    historyTitle = "History";
                    playLabel = "Play";
                    continueLabel = "Continue";
                    break;
            }
        }
    }

    /**
     * Holds the texts for the in-game screen, including the toolbar actions, difficulty names and
     * month names, plus the pencil-mode help and the daily tip-limit message.
     */
    public static class DailyChallengeTexts {
        public static String dailyChallengeTitle;
        public static String errorLabel;
        public static String undoLabel;
        public static String eraseLabel;
        public static String pencilLabel;
        public static String hintLabel;
        public static String easyLabel;
        public static String normalLabel;
        public static String hardLabel;
        public static String expertLabel;
        public static String[] difficultyNames;
        /**
         * Despite sharing its name with CalendarTexts.monthNames, the English values here are
         * three-letter abbreviations like CalendarTexts.monthShortNames. Japanese uses the same
         * "1月" to "12月" set in all three arrays.
         */
        public static String[] monthNames;
        public static String pencilModeDesc;
        public static String limitReachedMessage;

        public static void loadDailyChallengeTexts() {
            switch (MainGame.language) {
                case JAPANESE:
                    dailyChallengeTitle = "デイリーチャレンジ";
                    errorLabel = "エラー";
                    undoLabel = "元に戻す";
                    eraseLabel = "消す";
                    pencilLabel = "メモ";
                    hintLabel = "ヒント";
                    easyLabel = "かんたん";
                    normalLabel = "ふつう";
                    hardLabel = "むずかしい";
                    expertLabel = "エキスパート";
                    difficultyNames = new String[]{"かんたん", "ふつう", "むずかしい", "エキスパート"};
                    monthNames = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
                    // The line breaks are written into the string by hand, so after a wording
                    // change the \n positions must be moved by hand to keep the lines within the
                    // layout.
                    pencilModeDesc = "メモモードを使用すれば、紙にメ\nモするのと同じく、選択したグリッ\nドに数字を仮で追加または削除して\n推理できます。";
                    limitReachedMessage = "本日のチップは上限に達しました。\nさらに挑戦しましょう。";
                    break;
                default:
                    dailyChallengeTitle = "Daily Challenge";
                    errorLabel = "Error";
                    undoLabel = "Undo";
                    eraseLabel = "Erase";
                    pencilLabel = "Pencil";
                    hintLabel = "Hint";
                    easyLabel = "Easy";
                    normalLabel = "Normal";
                    hardLabel = "Hard";
                    expertLabel = "Expert";
                    difficultyNames = new String[]{"Easy", "Normal", "Hard", "Expert"};
                    monthNames = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun",
                            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
                    pencilModeDesc = "Use pencil mode just like you\nmake notes on the paper.";
                    // Also carries its own \n, splitting the message into two lines independent of
                    // any wrapping the caller does.
                    limitReachedMessage = "Sorry but today's tips have reached\nthe upper limit. Let's try harder!";
                    break;
            }
        }
    }
}
