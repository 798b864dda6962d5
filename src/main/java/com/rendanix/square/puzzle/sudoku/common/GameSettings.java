/*
 * Holds process-wide game settings and runtime flags as public static fields, with no logic of its
 * own. Any class can read or overwrite them, and every change is seen everywhere at once. Fields
 * without an initializer start at the Java defaults false, 0, 0f or null. The nested Templates
 * class derives brace-wrapped placeholders from its key arrays.
 */
package com.rendanix.square.puzzle.sudoku.common;

/**
 * 游戏设置结构类
 */
public class GameSettings {
	public static String languageCode;
	public static String themeName;
	public static int  themeId;
	public static boolean themeAdsType;
	public static boolean themeAdsStatus;
	public static int selectedTemplate;
	public static boolean enableVideoPlay;
	public static boolean enableProgressiveAds;
	public static boolean enableHintSpeedUp;
	public static boolean enableIncentiveVideo;

	public static boolean enableLog;
	public static boolean enableAdsAvoidance;

	public static boolean hintsEnabled = true;

	//=== 难度常量定义 ===
	public static final String[] difficultyKeys = {
			"easy", "normal", "hard", "expert"
	};

	/**
	 * Index-aligned with difficultyKeys: index 2 is "hard" there and "Hard" here. Both hold four
	 * entries, 0 to 3, matching DifficultyLevel's first four constants by position. final fixes
	 * only the array reference; its elements can still be reassigned.
	 */
	public static final String[] difficultyLabels = {
			"Easy", "Normal", "Hard", "Expert"
	};

	public static boolean highlightRow;
	public static boolean highlightCol;

	public static boolean confirmExit;
	public static boolean fullScreen;
	public static boolean largeFont;

	public static long lastSaveTime;

	public static float fontScale;

	public static boolean tutorialShown;
	public static boolean rateShown;

	public static class Templates {
		public static final String[] typeKeys = {
				"type1", "type2"
		};

		/**
		 * Built at class load from typeKeys, which must stay declared above it so that it is
		 * already set; typeTemplates[0] is "{type1}".
		 */
		public static final String[] typeTemplates = {
				"{" + typeKeys[0] + "}", "{" + typeKeys[1] + "}"
		};

		public static final String[] numberKeys = {
				"num1", "num2","num3"
		};

		/**
		 * Same derivation: numberTemplates[2] is "{num3}". Each index is read explicitly, so keep
		 * both arrays the same length.
		 */
		public static final String[] numberTemplates = {
				"{" + numberKeys[0] + "}", "{" + numberKeys[1] + "}", "{" + numberKeys[2] + "}"
		};
	}

	/**
	 * These initial values hold until something assigns the fields: currentPeriod starts at
	 * ColorTheme.day and boardSize at GridSize.MID.
	 */
	public static ColorTheme currentPeriod = ColorTheme.day;
	public static GridSize boardSize = GridSize.MID;
	public static boolean hardMode = false;
	public static int videoAdLimit = 55;
	public static float offsetY = 0f;
	public static float offsetX = 0f;
	public static float extraSpacing = 0f;
	public static float gapBeforeHeader = 0f;
	public static float headerTop = 0f;
	public static float headerHeight = 0f;
	public static float headerBottom = 0f;
	public static float boardTop = 0f;
	public static float smallScreenHeight = 848.0f;
	public static float toolbarHeight = 100.0F;
	public static float titleY = 0f;
	public static long pausedAt = 0;
	public static int appState;
	public static boolean isAppActive;
	public static boolean resumedFromAd = false;
	public static boolean adJustShown = false;
	public static boolean needsRefresh = false;
	public static boolean dailyFlag = false;
	public static boolean isNight = false;
	public static boolean isAnimationDone = false;
	public static boolean isHalfway = false;
	public static boolean showMarkers = true;
	public static boolean showBackgrounds = false;
	public static boolean isThirdShown = false;
	public static boolean isAutoSolving = false;
	public static boolean isExpertPlayer = false;
	public static boolean isBoardAnimating = false;
	public static boolean assetsLoaded = false;
	public static boolean minTimeReached = false;
	public static boolean hintUsed = false;
	public static boolean dailyActive = false;
	public static int coinBalance = 0;
	public static int totalWon = 0;
	public static int streak = 0;
	public static int easyFastCount = 0;
	/**
	 * deathRecorded and gameOverFlag start at -1, unlike the counters around them, which start at
	 * 0.
	 */
	public static int deathRecorded = -1;
	public static int gameOverFlag = -1;
	public static int winState = 0;
	public static int curScore = 0;
	public static boolean pendingReward = false;
	public static boolean pendingSave = false;
	public static float animDuration =1.05f;
	public static int gridPadding =0;
	public static boolean hasWon = false;
	public static boolean isWinPending = false;
	public static boolean pendingRewardEnabled = false;
	public static boolean pendingRewardShown = false;
	public static boolean fixedPuzzleMode = false;
	public static int lastSetIndex = 0;
	public static int lastLibIndex = 0;

	public static boolean enableAds = false;
	public static boolean enableIncent = false;
	public static boolean enableDiamond = false;
	public static boolean enableIntegral = false;
}
