/*
 * Holds a width and height in public fields, with ZERO as a shared 0 by 0 instance.
 */
package com.doodlemobile.helper;

public class Size {
	public int width, height;

	public Size(int w, int h) {
		width = w;
		height = h;
	}

	public static final Size ZERO = new Size(0, 0);
}
