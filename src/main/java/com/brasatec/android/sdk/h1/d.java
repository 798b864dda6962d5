/*
 * A single true-or-false test, implemented by b and c through their shared base a.
 */
package com.brasatec.android.sdk.h1;

public interface d {
    
    boolean a();
}
