/*
 * Lists the hint techniques a HintResult can name; toString decodes positions in a special way
 * only for HiddenSingle1.
 */
package com.rendanix.square.puzzle.sudoku.hint;

public enum Technique
{
	CheckError, FullHouse,
	NakedSingle1, NakedSingle2,
	HiddenSingle1, CheckAlternative, HiddenSingle2,
	LockedPair, LockedTriple, LockedCanditates1, LockedCanditates2,
	HiddenPair, HiddenTriple,
	X_Wing, W_Wing, XY_Wing, Skyscraper, String2Kite, EmptyRectangle, NoAnswer
}
