/*
 * Names the kind of house a hint refers to: a row, a column or a 3x3 box.
 */
package com.rendanix.square.puzzle.sudoku.hint;

public enum HouseType
{
	Row, Col, House
}
