/*
 * One entry of the move history: a type code plus an ordered list of XMoveNode cell changes.
 * create and save convert it to and from a SudokuMessages.HistoryMessage, storing type in the
 * message's index field and letting each XMoveNode encode itself.
 */
package com.rendanix.square.puzzle.sudoku.sudoku;

import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.SudokuMessages;

public class XMove {

    public int type;
    public Array<XMoveNode> opList;

    /**
     * Single-change constructor; type stays 0.
     */
    public XMove(XMoveNode op) {
        opList = new Array<>(1);
        opList.add(op);
    }

    public XMove(int type, Array<XMoveNode> opList) {
        this.type = type;
        this.opList = opList;
    }

    public void AddMove(XMoveNode op) {
        // Guards against a null list passed to the two-argument constructor.
        if (opList == null)
            opList = new Array<>();
        opList.add(op);
    }

    public static XMove create(SudokuMessages.HistoryMessage node) {
        Array<XMoveNode> opList = new Array<>();
        for (int i = 0; i < node.getNodeCount(); i++) {
            opList.add(XMoveNode.create(node.getNode(i)));
        }
        // The message index becomes type, and the nodes keep their stored order.
        return new XMove(node.getIndex(), opList);
    }

    public SudokuMessages.HistoryMessage save() {
        SudokuMessages.HistoryMessage.Builder msg = SudokuMessages.HistoryMessage.newBuilder();
        msg.setIndex(type);
        for (int i = 0; i < opList.size; i++) {
            msg.addNode(opList.get(i).save());
        }
        return msg.build();
    }

}
