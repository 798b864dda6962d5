/*
 * Holds the app's colour constants as shared libGDX Color objects built from packed RGBA8888 ints,
 * with two hex digits each for red, green, blue and alpha. Every named constant ends in ff, so all
 * are fully opaque. Nothing here chooses between them: callers reference the constant they need by
 * name. All of them are created together the first time the class is touched.
 */
package com.rendanix.square.puzzle.sudoku.common;

import com.badlogic.gdx.graphics.Color;

/**
 * 颜色常量
 */
public class ColorPalette {//rgba
	/**
	 * libGDX Color keeps r, g, b and a as public mutable floats, and final fixes only the
	 * reference. Calling set, mul or lerp on any constant here changes it for every user, so take
	 * a copy with cpy() or new Color(other) before tinting.
	 */
	public static final Color colorN = new Color(0x20c74fff);
	/**
	 * Worked example of the packing: 0x7381ffff gives r = 0x73/255 = 115/255 ≈ 0.451, g = 0x81/255
	 * = 129/255 ≈ 0.506, b = 1.0 and a = 1.0.
	 */
	public static final Color fallbackColor = new Color(0x7381ffff);
	/**
	 * dayProgressBg and colorC differ by only a few steps in green and blue, yet they are distinct
	 * objects. Retuning one leaves the other as it is.
	 */
	public static final Color dayProgressBg = new Color(0x5f6ef5ff);
	/**
	 * In numbers, green is 0x6e against 0x6d and blue 0xf5 against 0xef, gaps of 1 and 6 out of
	 * 255.
	 */
	public static final Color colorC = new Color(0x5f6defff);
	
	public static final Color accentText = new Color(0xa2a2b4ff);
	/**
	 * Differs from accentText only in green: 0xab against 0xa2, that is 171/255 ≈ 0.671 against
	 * 162/255 ≈ 0.635.
	 */
	public static final Color nightLabel = new Color(0xa2abb4ff);
	/**
	 * Converts to r = g = 248/255 ≈ 0.973 and b = 251/255 ≈ 0.984.
	 */
	public static final Color background = new Color(0xf8f8fbff);
	public static final Color nightTitleText = new Color(0xe1e1e9ff);
	public static final Color eyeText = new Color(0xebe1e1ff);
	public static final Color secondaryText = new Color(0x40404cff);
	public static final Color lightTitle = new Color(0x393946ff);
	public static final Color nightLine = new Color(0x3b3b45ff);
	public static final Color nightHighlight = new Color(0xededf5ff);
	public static final Color colorM = new Color(0xeae8eeff);
	public static final Color dayDotColor = new Color(0xff2d55ff);
	public static final Color nightHeader = new Color(0x2c2c2eff);
	public static final Color panelNight = new Color(0x1c1c1eff);
	public static final Color nightSameValueColor = new Color(0x17181cff);
	public static final Color mutedText = new Color(0xc3c3cbff);
	public static final Color nightGreen = new Color(0x269c48ff);
	public static final Color dayProgressText = new Color(0x909ab3ff);
	public static final Color nightNumber = new Color(0x999db8ff);
	public static final Color marker = new Color(0x9ea4b8ff);
	public static final Color nightProgressText = new Color(0x717c92ff);
	public static final Color nightBright = new Color(0xced3f4ff);
	/**
	 * Close to background: 0xf6f6fa against 0xf8f8fb, two steps lower in red and green and one
	 * step lower in blue.
	 */
	public static final Color colorZ = new Color(0xf6f6faff);

	public static final Color dividerNight = new Color(0x36363dff);
	/**
	 * Upper-case names such as this one and PUZZLE_DIGIT are plain public static final fields like
	 * the rest; the case carries no extra meaning in the code.
	 */
	public static final Color DAY_HIGHLIGHT = new Color(0x36383bff);
	public static final Color dayCellGreen = new Color(0xcef4d9ff);
	public static final Color dayCellRed = new Color(0xf3bfc9ff);
	public static final Color darkDotColor = new Color(0xcb3f5aff);
	public static final Color nightCellGreen = new Color(0x1d5b3aff);
	public static final Color dayGreen = new Color(0x56ca77ff);
	public static final Color lightSelectedColor = new Color(0xfec2d2ff);
	public static final Color nightPeerColor = new Color(0x22232bff);
	public static final Color nightSelectedColor = new Color(0x672938ff);
	public static final Color lightEmptyColor = new Color(0xfef5aeff);
	public static final Color nightIconColor = new Color(0x8f8f8fff);
	public static final Color colorAltM = new Color(0x8f8f92ff);
	public static final Color colorAltN = new Color(0x5a1cdcff);
	public static final Color PUZZLE_DIGIT = new Color(0xba231eff);
	public static final Color nightNumberHighlight = new Color(0xc2506dff);
	public static final Color border = new Color(0x312f37ff);
	public static final Color accent = new Color(0x057fc3ff);
	/**
	 * Sits close to accent: one step higher in red, four lower in green and seven lower in blue
	 * (0x067bbc against 0x057fc3).
	 */
	public static final Color nightAccent = new Color(0x067bbcff);
	/**
	 * Works out to r ≈ 0.031 (8/255), g ≈ 0.624 (159/255) and b ≈ 0.953 (243/255).
	 */
	public static final Color dayAccent = new Color(0x089ff3ff);
	public static final Color nightText = new Color(0xb5d6e8ff);
	public static final Color nightSecondaryButtonTextColor = new Color(0x0b8bd2ff);
	/**
	 * nightMark, nightPauseIconColor, NIGHT_HIGHLIGHT and dayCircleActive are greys only one or two
	 * steps apart per channel. Keep them as separate constants: merging them would make a later
	 * change to one affect every place that used either.
	 */
	public static final Color nightMark = new Color(0x7a7979ff);
	public static final Color nightPauseIconColor = new Color(0x7a7a7aff);
	public static final Color NIGHT_HIGHLIGHT = new Color(0x757578ff);
	public static final Color dayCircleActive = new Color(0x757575ff);

	/**
	 * A near twin of nightPauseIconColor, 0x7a7a7b against 0x7a7a7a, one step apart in blue. Like
	 * the group above, it stays a separate object.
	 */
	public static final Color nightCircleActive = new Color(0x7a7a7bff);
	public static final Color lightSecondary = new Color(0xeb5c77ff);
	public static final Color darkSecondary = new Color(0x993b51ff);
	public static final Color colorD0 = new Color(0x575757ff);
	public static final Color nightPrimary = new Color(0x565360ff);
	public static final Color dayLabel = new Color(0x5c5c5cff);
	public static final Color nightCircleInactive = new Color(0x515152ff);
	public static final Color defaultPrimary = new Color(0xcad1e3ff);
	public static final Color defaultSecondary = new Color(0xdfe3eeff);
	public static final Color nightSecondary = new Color(0x48464eff);
	public static final Color dayYearColor = new Color(0x2d91cdff);
	public static final Color nightYearColor = new Color(0x99b9ccff);
	public static final Color completeDayColor = new Color(0xa06205ff);
	public static final Color completeNightColor = new Color(0xf9b300ff);
	public static final Color nightSelectorAlt = new Color(0x98989aff);
	public static final Color colorP0 = new Color(0x969191ff);
	public static final Color colorQ0 = new Color(0x656567ff);
	public static final Color iconPlain = new Color(0x71cc29ff);
	public static final Color dayIcon2 = new Color(0xffa500ff);
	public static final Color dayIcon3 = new Color(0xff5f27ff);
	public static final Color dayIcon4 = new Color(0xe20000ff);
	public static final Color colorV0 = new Color(0xad7d24ff);
	public static final Color colorW0 = new Color(0xac5334ff);
	public static final Color colorX0 = new Color(0xa51818ff);
	public static final Color lightPeerColor = new Color(0xedeff8ff);
	/**
	 * cellBlue and DAY_NOTE_MARKER differ by one step in red only.
	 */
	public static final Color cellBlue = new Color(0xd0d2e2ff);
	public static final Color DAY_NOTE_MARKER = new Color(0xcfd2e2ff);
	public static final Color lightFilledColor = new Color(0xc4cdfeff);
	/**
	 * The blue byte is at its maximum, so b is exactly 1.0, as is a.
	 */
	public static final Color DEFAULT_NOTE_MARKER = new Color(0xbdd3ffff);
	public static final Color daySelector = new Color(0x2140abff);
	public static final Color nightFilledColor = new Color(0x153678ff);
	public static final Color nightSelector = new Color(0x6985c6ff);
	public static final Color dayCircleInactive = new Color(0xadadadff);
	/**
	 * Differs from nightBackdrop further down (0xa85268) by one step in green. They are separate
	 * objects, so changing one does not move the other.
	 */
	public static final Color CONFLICT_DIGIT = new Color(0xa85368ff);
	public static final Color dayBackdrop = new Color(0xff5935ff);
	public static final Color nightLabelText = new Color(0xc6d4ddff);
	public static final Color colorAltK0 = new Color(0x525967ff);
	public static final Color colorAltL0 = new Color(0x888889ff);
	public static final Color dayLine = new Color(0xf1f1f8ff);
	public static final Color primaryText = new Color(0xbba1a3ff);
	public static final Color fontColor = new Color(0x848ba3ff);
	public static final Color markerTint = new Color(0x727273ff);
	public static final Color eyeBackground = new Color(0xf1e6e4ff);
	public static final Color eyeIconColor = new Color(0x645855ff);
	public static final Color eyeHighlight = new Color(0xe5d3cfff);
	public static final Color eyeCircleActive = new Color(0x7c6f6cff);
	public static final Color panelDay = new Color(0xfff9f8ff);
	public static final Color colorAltV0 = new Color(0xf5dad4ff);
	public static final Color colorAltW0 = new Color(0x27b650ff);
	/**
	 * Three steps higher in red and two higher in green and blue than eyeBackground (0xf4e8e6
	 * against 0xf1e6e4).
	 */
	public static final Color eyePanel = new Color(0xf4e8e6ff);
	public static final Color eyeTextColor = new Color(0x8cb8dbff);
	public static final Color dividerDay = new Color(0xf8efeeff);

	public static final Color eyePauseIconColor = new Color(0x8f8380ff);
	public static final Color eyeBackdrop = new Color(0xcc6a58ff);
	public static final Color eyeSelector = new Color(0x374783ff);
	public static final Color colorD1 = new Color(0x7d6e6bff);
	public static final Color eyeSelectorAlt = new Color(0xa69592ff);
	public static final Color dayIcon = new Color(0x6180edff);
	public static final Color nightIcon = new Color(0x495ca3ff);
	public static final Color eyeAccentIcon = new Color(0xe1e3ebff);
	public static final Color nightBackdrop = new Color(0xa85268ff);
	/**
	 * Each colour channel is 3/255 ≈ 0.012, near 0 but not equal to it.
	 */
	public static final Color nightBadgeTextColor = new Color(0x030303ff);
	public static final Color eyePrimary = new Color(0xceb5afff);
	public static final Color eyeSecondary = new Color(0xd8c0baff);
	public static final Color eyeAccent = new Color(0xfcf2f0ff);
	public static final Color nightFailed = new Color(0x676c71ff);
	public static final Color colorO1 = new Color(0xff8513ff);
	public static final Color colorP1 = new Color(0xf44b6cff);
	public static final Color colorQ1 = new Color(0xbb9040ff);
	public static final Color colorR1 = new Color(0x58586bff);
	public static final Color colorS1 = new Color(0x8e8e8eff);

	// 未使用的颜色
	static {
		new Color(0x7280ffff);
		new Color(0xe8e8e8ff);
		new Color(0x414154ff);
		new Color(0x1f90f9ff);
		new Color(0x1fc64fff);
		new Color(0xfd9e10ff);
		new Color(0x63b2fbff);
		new Color(0x63d884ff);
		new Color(0xfebc58ff);
		new Color(0xff6c88ff);
		new Color(0x8f9af8ff);
		new Color(0x269c47ff);
		new Color(0x5561ceff);
		new Color(0xbfc4f0ff);
		new Color(0xbb7000ff);
		new Color(0x373c68ff);
		new Color(0x255e93ff);
		new Color(0x26793eff);
		new Color(0x94651fff);
		new Color(0x952c41ff);
		new Color(0x454d91ff);
		new Color(0x828282ff);
		new Color(0x74464fff);
		new Color(0x49bf6aff);
		new Color(0x57f5ffff);
		new Color(0x055067ff);
		new Color(0xffee57ff);
		new Color(0xb37e42ff);
		new Color(0xf8c718ff);
		new Color(0x8f939aff);
		new Color(0x5a982aff);
		new Color(0xad2a0eff);
		new Color(0xc6d5ddff);
	}

}
