package com.rendanix.square.puzzle.sudoku.generator;

/**
 * Sudoku status.
 *
 */
public enum SudokuStatus {
    
    /**
     * Listed first, so its ordinal is 0.
     */
    EMPTY, 
    
    
    /**
     * Violation rules.
     */
    INVALID,
    
    
    
    /**
     * Legal and one solution.
     */
    VALID,
    
    /**
     * Legal and multiple solutions.
     */
    MULTIPLE_SOLUTIONS
}
