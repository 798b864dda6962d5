/*
 * Keeps app-wide settings, flags and per-game state as public static fields that any class can
 * read and write directly, with no locking or persistence here. It also holds fixed values:
 * durations, the board's cell width, difficulty and weekday labels, and the text placeholder
 * tokens grouped in StringPlaceVar.
 */
package com.rendanix.square.puzzle.sudoku.utils;

public class Constant {
	/** BUTTON_LABEL */
	public static boolean isShowLable = false;
	public static float animSpeedScale = 8f;
	public static boolean dailyBack = false;
	public static int rewardAdLimit = 55;

	/** 是否结束Ads计时->showAds  */
	public static boolean isShowedAds = false;
	/** 每次唤醒等待广告完成标记 */
	public static boolean resumeAdsEnable = false;

	/**
	 * These layout offsets start at zero and nothing in this class assigns them, so they stay zero
	 * until other code sets them.
	 */
	public static float Y = 0;
	public static float X = 0;
	public static float ThirRedunY = 0;
	public static float NonIdealTopAdjust = 0;
	public static float NonIdealMiddleAdjust = 0;
	public static float NonIdealBottomAdjust1 = 0;
	public static float NonIdealBottomAdjust2 = 0;
	public static float NonIdealBottomAdjust3 = 0;
	public static float IdealWorldHeight = 848;
	public static float BannerHeight = 100;

	public static float statusBArOffsetY1 = 0;
	public static long pauseTime = 0;
	public static boolean loading = false;

	public static final float singleFluctDuration = 0.05f;
	public static final float longPressDuration = 0.5f;
	public static final float blinkDuration = 0.2f;

	// 游戏面板一行一列的宽度以及一个宫格的高度
	public static final float gridWidth = 50f;

	// DEBUG印记 主要用于控制调试工具和数据的操作
	public static boolean DEBUG = true;

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds; the product is computed in int and fits well
	 * below Integer.MAX_VALUE before being widened to long.
	 */
	public static final long dayLength = 24 * 60 * 60 * 1000;

	public static boolean isDailyNewPuzzle = false;
	/**
	 * The lowercase and capitalized label arrays each hold four entries in the order Easy, Normal,
	 * Hard, Expert, matching the first four Difficulty ordinals; Difficulty.General has ordinal 4,
	 * which indexes past the end of either array.
	 */
	public static final String[] showLevel = { "easy", "normal", "hard", "expert" };
	/**
	 * Index 0 is Sunday and index 6 is Saturday.
	 */
	public static final String[] Week = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	public static final String[] ShowLevel = { "Easy", "Normal", "Hard", "Expert" };

	// 动画播放状态
	public static boolean isPlayerAnimation = false;

	/** 模式开关 夜间/白天 */
	public static boolean isNight = false;
	public static boolean isShowRegion = false;
	public static boolean isShowAnimation = true;
	public static final int countAsStartLimit = 1;

	/** 颜色风格 */
	public static VisualStyle style = VisualStyle.day;
	/** 字体 */
	public static FontSize fontSize = FontSize.MID;

	/** 是否已经点了hint using时的动画 */
	public static boolean isHint = false;

	/**
	 * Each placeholder comes as a full token to put in text and a bare name to match against. For
	 * example, nums[0] is built as "{" + "num1" + "}" = "{num1}", while the colour tokens add
	 * square brackets, so red is "[{red}]" but redMatch is just "red".
	 */
	public static class StringPlaceVar {
		public static final String red = "[{red}]";
		public static final String green = "[{green}]";
		public static final String blue = "[{blue}]";
		public static final String gray = "[{gray}]";

		public static final String redMatch = "red";
		public static final String greenMatch = "green";
		public static final String blueMatch = "blue";
		public static final String grayMatch = "gray";

		public static final String[] numsMatch = new String[] { "num1", "num2", "num3" };
		public static final String[] nums = new String[] {
				"{" + numsMatch[0] + "}",
				"{" + numsMatch[1] + "}",
				"{" + numsMatch[2] + "}",
		};
		public static final String type = "{type}";
		public static final String typeMatch = "type";

		public static final String answer = "{answer}";
		public static final String answerMatch = "answer";

		public static final String pluralMatch = "plural";
		public static final String plural = "{" + pluralMatch + "}";
		public static final String pronounMatch = "pronoun";
		public static final String pronoun = "{" + pronounMatch + "}";

		/**
		 * Built the same way as nums: xwingType[1] is "{type2}".
		 */
		public static final String[] xwingTypeMatch = new String[] { "type1", "type2" };
		public static final String[] xwingType = new String[] {
				"{" + xwingTypeMatch[0] + "}",
				"{" + xwingTypeMatch[1] + "}",
		};
	}

	public static boolean isAutoCompleting = false;

	/** 当前关卡使用hint次数 */
	public static int curGameHintStartCount = 0;

	public static boolean isExpertPlayer = false;
	public static boolean isAnim3ing = false;
	public static int totalWon = 0;
	public static boolean isLoadFinished = false;
	public static boolean stopWaitingABTest = false;
	public static boolean isDdnaAbTestLate = false;

	public static int firstInstallVersionCode = 0;
	public static int EasyCount = 0;
	public static int EastStatu = -1;
	public static int LeaveStatu = -1;
	/** 版本信息 */
	public static int NOW_VERSION_CODE;
	public static String NOW_VERSION_NAME;
	public static String FIRST_VERSION_NAME;
	public static boolean magerFlurryBanch = false;
	public static boolean adsRestart = false;

	/**
	 * Defaults to 0, the same value as GameStatus.start.
	 */
	public static int playStatus;
	public static int winStatus = 0;
	/** 用于存储每局积分 */
	public static int curScore = 0;
	/** 显示swirl的动画效果 */
	public static float SwirlAnimDuration = 1.05f;
	public static boolean hintAnimation = false;
	public static boolean finish = false;
	public static boolean jieSuanStarted = false;

	public static boolean isTestAllPuzzles = false;
	public static boolean isFinish = false;
	public static boolean fromAdEnc = false;
	public static int puzzleType = 9;
	public static boolean noSolution = false;
}
