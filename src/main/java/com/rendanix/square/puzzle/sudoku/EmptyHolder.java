/*
 * Declares an empty package-private class with no members.
 */
package com.rendanix.square.puzzle.sudoku;

class EmptyHolder {
}
