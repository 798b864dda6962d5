package com.rendanix.square.puzzle.sudoku.solver;

/**
 * The unit a hint was found in, or the unit that blocks a candidate cell.
 */
public enum PosType {
    Row,                //行
    Col,                //列
    House,              //同宫
}
