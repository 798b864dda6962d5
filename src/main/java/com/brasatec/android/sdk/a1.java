/*
 * Holds a single public int constant, iso_4217, for other code to reference.
 */
package com.brasatec.android.sdk;

public final class a1 {
    public static final int iso_4217 = 2131689475;
}
