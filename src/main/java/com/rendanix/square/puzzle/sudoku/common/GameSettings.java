package com.rendanix.square.puzzle.sudoku.common;

/**
 * 游戏设置结构类
 */
public class GameSettings {
	/**
	 * All fields are static and shared by the whole process. A change made here is seen at once by
	 * every reader, with no notification.
	 */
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
	 * This array runs parallel to difficultyKeys: index i of both arrays describes the same
	 * difficulty. Their order matches the first four DifficultyLevel constants, so reorder or
	 * extend all three together.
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
		 * Each entry is built from typeKeys, so entry i is the key in braces, e.g. "{type1}".
		 * Renaming a key changes its placeholder too.
		 */
		public static final String[] typeTemplates = {
				"{" + typeKeys[0] + "}", "{" + typeKeys[1] + "}"
		};

		public static final String[] numberKeys = {
				"num1", "num2","num3"
		};

		public static final String[] numberTemplates = {
				"{" + numberKeys[0] + "}", "{" + numberKeys[1] + "}", "{" + numberKeys[2] + "}"
		};
	}

	public static ColorTheme currentPeriod = ColorTheme.day;
	public static GridSize boardSize = GridSize.MID;
	public static boolean hardMode = false;
	public static int animDuration = 55;
	public static float touchScale = 0f;
	public static float dragThreshold = 0f;
	public static float zoomLevel = 0f;
	public static float cellPadding = 0f;
	public static float lineWidth = 0f;
	public static float marginTop = 0f;
	public static float marginLeft = 0f;
	public static float animSpeed = 0f;
	public static float screenHeight = 848.0f;
	public static float toolbarHeight = 100.0F;
	public static int levelOffset = 0;
	public static int gameCount = 0;
	public static int streak = 0;
	public static int hintCount = 0;
	public static int lastPlayed = -1;
	public static int lastLevel = -1;
	public static boolean pendingReward = false;
	public static boolean pendingSave = false;
	public static float zoomFactor =1.05f;
	public static int gridPadding =0;

	public static boolean enableAds = false;
	public static boolean enableIncent = false;
	public static boolean enableDiamond = false;
	public static boolean enableIntegral = false;
}
