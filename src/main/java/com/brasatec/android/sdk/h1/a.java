/*
 * Keeps a timestamp and a t0 for subclasses; b returns what t0's a gives for that stored
 * timestamp.
 */
package com.brasatec.android.sdk.h1;

import com.brasatec.android.sdk.t0;

abstract class a implements d {
    
    private long a;
    
    private t0 b;
    
    a(long timestamp, t0 clock) {
        this.a = timestamp;
        this.b = clock;
    }
    
    long b() {
        return b.a(a);
    }
}
