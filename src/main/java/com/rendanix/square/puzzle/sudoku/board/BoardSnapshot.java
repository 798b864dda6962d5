/*
 * Groups the cell states recorded for one step with a move count, and converts to and from
 * SaveData messages, where the move count travels as the version field.
 */
package com.rendanix.square.puzzle.sudoku.board;

import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.SaveData;

public class BoardSnapshot {
    public int moveCount;
    public Array<CellState> cells;
    /**
     * Single-cell snapshot; moveCount keeps its default of 0.
     */
    public BoardSnapshot(CellState cell) {
        cells = new Array<CellState>(1);
        cells.add(cell);
    }

    public BoardSnapshot(int moveCount, Array<CellState> cells) {
        this.moveCount = moveCount;
        this.cells = cells;
    }

    /**
     * Rebuilds the cell list in message order and reads the version back as moveCount.
     */
    public static BoardSnapshot fromMessage(SaveData data) {
        Array<CellState> itemList = new Array<CellState>();
        for(int i = 0; i < data.getItemsCount(); i++) {
            itemList.add(CellState.fromMessage(data.getItem(i)));
        }
        return new BoardSnapshot(data.getVersion(), itemList);
    }

    /**
     * Cells are written in list order, so fromMessage reproduces the same order.
     */
    public SaveData toMessage() {
        SaveData.SaveDataBuilder builder = SaveData.newBuilder();
        builder.setVersion(moveCount);
        for(int i = 0; i < cells.size; i++) {
            builder.addItem(cells.get(i).toMessage());
        }
        return builder.build();
    }
}
