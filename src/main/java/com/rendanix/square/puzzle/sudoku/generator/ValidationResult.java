/*
 * Outcomes a validation reports: empty, invalid, valid, or multiple solutions.
 */
package com.rendanix.square.puzzle.sudoku.generator;

/**
 * Validation result
 */
public enum ValidationResult {
    EMPTY,
    INVALID,
    VALID,
    MULTIPLE_SOLUTIONS
}
