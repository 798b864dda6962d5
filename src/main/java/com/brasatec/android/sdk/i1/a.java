/*
 * An Iterator that can also be switched, through b, into one of the modes NONE, UP_TO_CURRENT or
 * ALL.
 */
package com.brasatec.android.sdk.i1;

import java.util.Iterator;

public interface a<T> extends Iterator<T> {
    
    void b(a_2 mode);
    
    enum a_2 {
        NONE,
        UP_TO_CURRENT,
        ALL
    }
}
