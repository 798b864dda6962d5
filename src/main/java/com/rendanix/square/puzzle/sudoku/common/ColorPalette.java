package com.rendanix.square.puzzle.sudoku.common;

import com.badlogic.gdx.graphics.Color;

/**
 * 颜色常量
 */
public class ColorPalette {//rgba
	/**
	 * Each literal is packed as 0xRRGGBBAA, the order libGDX's Color(int) constructor reads, so
	 * the last two hex digits are alpha. Every value here ends in ff and is fully opaque. When
	 * adding a colour, write the six RGB digits and then ff. Putting alpha first, as some other
	 * APIs expect, would shift every channel.
	 */
	public static final Color colorN = new Color(0x20c74fff);
	/**
	 * These are final references to mutable objects. Calling set, mul, add, lerp or any other
	 * in-place Color method on one changes it for every reader until the process exits. Take cpy()
	 * first when a tinted or faded variant is needed.
	 */
	public static final Color colorA = new Color(0x7381ffff);
	/**
	 * colorB and colorC differ by only a few steps in green and blue, yet they are distinct
	 * objects. Retuning one leaves the other as it is.
	 */
	public static final Color colorB = new Color(0x5f6ef5ff);
	public static final Color colorC = new Color(0x5f6defff);
	
	/**
	 * Suffix letters follow the alphabet and say nothing about the colour itself. Pick a constant
	 * by its hex value, not by its letter.
	 */
	public static final Color colorD = new Color(0xa2a2b4ff);
	public static final Color colorE = new Color(0xa2abb4ff);
	public static final Color colorF = new Color(0xf8f8fbff);
	public static final Color colorG = new Color(0xe1e1e9ff);
	public static final Color colorH = new Color(0xebe1e1ff);
	public static final Color colorI = new Color(0x40404cff);
	public static final Color colorJ = new Color(0x393946ff);
	public static final Color colorK = new Color(0x3b3b45ff);
	public static final Color colorL = new Color(0xededf5ff);
	public static final Color colorM = new Color(0xeae8eeff);
	public static final Color colorO = new Color(0xff2d55ff);
	public static final Color colorP = new Color(0x2c2c2eff);
	public static final Color colorQ = new Color(0x1c1c1eff);
	public static final Color colorR = new Color(0x17181cff);
	public static final Color colorS = new Color(0xc3c3cbff);
	public static final Color colorT = new Color(0x269c48ff);
	public static final Color colorU = new Color(0x909ab3ff);
	public static final Color colorV = new Color(0x999db8ff);
	public static final Color colorW = new Color(0x9ea4b8ff);
	public static final Color colorX = new Color(0x717c92ff);
	public static final Color colorY = new Color(0xced3f4ff);
	public static final Color colorZ = new Color(0xf6f6faff);

	/**
	 * The Alt, 0 and 1 blocks continue the same naming scheme. A name such as colorAltA0 is just
	 * the next slot after colorZ0, not a variant of colorA.
	 */
	public static final Color colorAltA = new Color(0x36363dff);
	public static final Color colorAltB = new Color(0x36383bff);
	public static final Color colorAltC = new Color(0xcef4d9ff);
	public static final Color colorAltD = new Color(0xf3bfc9ff);
	public static final Color colorAltE = new Color(0xcb3f5aff);
	public static final Color colorAltF = new Color(0x1d5b3aff);
	public static final Color colorAltG = new Color(0x56ca77ff);
	public static final Color colorAltH = new Color(0xfec2d2ff);
	public static final Color colorAltI = new Color(0x22232bff);
	public static final Color colorAltJ = new Color(0x672938ff);
	public static final Color colorAltK = new Color(0xfef5aeff);
	public static final Color colorAltL = new Color(0x8f8f8fff);
	public static final Color colorAltM = new Color(0x8f8f92ff);
	public static final Color colorAltN = new Color(0x5a1cdcff);
	public static final Color colorAltO = new Color(0xba231eff);
	public static final Color colorAltP = new Color(0xc2506dff);
	public static final Color colorAltQ = new Color(0x312f37ff);
	public static final Color colorAltR = new Color(0x057fc3ff);
	public static final Color colorAltS = new Color(0x067bbcff);
	public static final Color colorAltT = new Color(0x089ff3ff);
	public static final Color colorAltU = new Color(0xb5d6e8ff);
	public static final Color colorAltV = new Color(0x0b8bd2ff);
	/**
	 * colorAltW through colorAltZ are greys only one or two steps apart per channel. Keep them as
	 * separate constants: merging them would make a later change to one affect every place that
	 * used either.
	 */
	public static final Color colorAltW = new Color(0x7a7979ff);
	public static final Color colorAltX = new Color(0x7a7a7aff);
	public static final Color colorAltY = new Color(0x757578ff);
	public static final Color colorAltZ = new Color(0x757575ff);

	public static final Color colorA0 = new Color(0x7a7a7bff);
	public static final Color colorB0 = new Color(0xeb5c77ff);
	public static final Color colorC0 = new Color(0x993b51ff);
	public static final Color colorD0 = new Color(0x575757ff);
	public static final Color colorE0 = new Color(0x565360ff);
	public static final Color colorF0 = new Color(0x5c5c5cff);
	public static final Color colorG0 = new Color(0x515152ff);
	public static final Color colorH0 = new Color(0xcad1e3ff);
	public static final Color colorI0 = new Color(0xdfe3eeff);
	public static final Color colorJ0 = new Color(0x48464eff);
	public static final Color colorK0 = new Color(0x2d91cdff);
	public static final Color colorL0 = new Color(0x99b9ccff);
	public static final Color colorM0 = new Color(0xa06205ff);
	public static final Color colorN0 = new Color(0xf9b300ff);
	public static final Color colorO0 = new Color(0x98989aff);
	public static final Color colorP0 = new Color(0x969191ff);
	public static final Color colorQ0 = new Color(0x656567ff);
	public static final Color colorR0 = new Color(0x71cc29ff);
	public static final Color colorS0 = new Color(0xffa500ff);
	public static final Color colorT0 = new Color(0xff5f27ff);
	public static final Color colorU0 = new Color(0xe20000ff);
	public static final Color colorV0 = new Color(0xad7d24ff);
	public static final Color colorW0 = new Color(0xac5334ff);
	public static final Color colorX0 = new Color(0xa51818ff);
	public static final Color colorY0 = new Color(0xedeff8ff);
	/**
	 * colorZ0 and colorAltA0 differ by one step in red only.
	 */
	public static final Color colorZ0 = new Color(0xd0d2e2ff);
	public static final Color colorAltA0 = new Color(0xcfd2e2ff);
	public static final Color colorAltB0 = new Color(0xc4cdfeff);
	public static final Color colorAltC0 = new Color(0xbdd3ffff);
	public static final Color colorAltD0 = new Color(0x2140abff);
	public static final Color colorAltE0 = new Color(0x153678ff);
	public static final Color colorAltF0 = new Color(0x6985c6ff);
	public static final Color colorAltG0 = new Color(0xadadadff);
	public static final Color colorAltH0 = new Color(0xa85368ff);
	public static final Color colorAltI0 = new Color(0xff5935ff);
	public static final Color colorAltJ0 = new Color(0xc6d4ddff);
	public static final Color colorAltK0 = new Color(0x525967ff);
	public static final Color colorAltL0 = new Color(0x888889ff);
	public static final Color colorAltM0 = new Color(0xf1f1f8ff);
	public static final Color colorAltN0 = new Color(0xbba1a3ff);
	public static final Color colorAltO0 = new Color(0x848ba3ff);
	public static final Color colorAltP0 = new Color(0x727273ff);
	public static final Color colorAltQ0 = new Color(0xf1e6e4ff);
	public static final Color colorAltR0 = new Color(0x645855ff);
	public static final Color colorAltS0 = new Color(0xe5d3cfff);
	public static final Color colorAltT0 = new Color(0x7c6f6cff);
	public static final Color colorAltU0 = new Color(0xfff9f8ff);
	public static final Color colorAltV0 = new Color(0xf5dad4ff);
	public static final Color colorAltW0 = new Color(0x27b650ff);
	public static final Color colorAltX0 = new Color(0xf4e8e6ff);
	public static final Color colorAltY0 = new Color(0x8cb8dbff);
	public static final Color colorAltZ0 = new Color(0xf8efeeff);

	public static final Color colorA1 = new Color(0x8f8380ff);
	public static final Color colorB1 = new Color(0xcc6a58ff);
	public static final Color colorC1 = new Color(0x374783ff);
	public static final Color colorD1 = new Color(0x7d6e6bff);
	public static final Color colorE1 = new Color(0xa69592ff);
	public static final Color colorF1 = new Color(0x6180edff);
	public static final Color colorG1 = new Color(0x495ca3ff);
	public static final Color colorH1 = new Color(0xe1e3ebff);
	public static final Color colorI1 = new Color(0xa85268ff);
	public static final Color colorJ1 = new Color(0x030303ff);
	public static final Color colorK1 = new Color(0xceb5afff);
	public static final Color colorL1 = new Color(0xd8c0baff);
	public static final Color colorM1 = new Color(0xfcf2f0ff);
	public static final Color colorN1 = new Color(0x676c71ff);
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
