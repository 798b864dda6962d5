/*
 * Plain mutable holder for one Sudoku cell: its i and j position, the digit entered, and flags
 * marking pencil entries and given digits; the empty constructor leaves all of these zero or
 * false.
 */
package com.rendanix.square.puzzle.sudoku.sudoku;

public class SuduNode {							//一个Suduku格子类

	public int i;
	public int j;
	public int value;							//用于记录该格子中的填写的数字
	public boolean isPencil;					//用于记录该格子是否为铅笔填写
	public boolean isOriginal;					//用于记录该格子是否为原始数字

	public SuduNode() {

	}

	public SuduNode(int i, int j, int value, boolean isOriginal, boolean isPen) {
		this.i = i;
		this.j = j;
		this.value = value;						//参数值
		this.isOriginal = isOriginal;			//是否为原始数字
		this.isPencil = isPen;					//是否为铅笔填写
	}

}
