/*
 * Wraps one value given at construction and hands it back unchanged from getKey.
 */
package com.rendanix.square.puzzle.sudoku.utils;

public class Converter<T> {

	public Converter(T key) {
		this.value = key;
	}

	private T value;

	public T getKey() {
		return value;
	}
}
