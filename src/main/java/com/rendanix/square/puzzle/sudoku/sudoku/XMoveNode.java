/*
 * One cell change inside an XMove: the i and j position, the digit v, and flags for pencil versus
 * number and add versus delete. The four isX methods name the four flag combinations. For storage,
 * i, j and v are packed into one decimal int.
 */
package com.rendanix.square.puzzle.sudoku.sudoku;

import com.rendanix.square.puzzle.sudoku.SudokuMessages;

public class XMoveNode {

    public int i;
    public int j;
    public int v;
    public boolean isPen;
    public boolean isAdd;

    public XMoveNode(int i, int j, int v, boolean isPen, boolean isAdd) {
        this.i = i;
        this.j = j;
        this.v = v;
        this.isPen = isPen;
        this.isAdd = isAdd;
    }

    public static XMoveNode create(SudokuMessages.MoveNodeMessage node) {
        int val = node.getInfo();
        // Unpacks hundreds, tens and units: 358 gives i=3, j=5, v=8.
        int i = val / 100;
        int j = (val % 100) / 10;
        int v = val % 10;
        return new XMoveNode(i, j, v, node.getIsPen(), node.getIsAdd());
    }

    public SudokuMessages.MoveNodeMessage save() {
        SudokuMessages.MoveNodeMessage.Builder msg = SudokuMessages.MoveNodeMessage.newBuilder();
        // i*100 + j*10 + v round-trips through create only while j and v each stay within 0–9 and
        // all three are non-negative.
        int val = i * 100 + j * 10 + v;
        msg.setInfo(val);
        msg.setIsAdd(isAdd);
        msg.setIsPen(isPen);
        return msg.build();
    }

    public boolean isAddNumber() {
        return isAdd && !isPen;
    }

    public boolean isAddPencil() {
        return isAdd && isPen;
    }

    public boolean isDelNumber() {
        return !isAdd && !isPen;
    }

    public boolean isDelPencil() {
        return !isAdd && isPen;
    }

    public void print() {
    }
}
