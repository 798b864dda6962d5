/*
 * A d condition that holds only when the value from b() for the stored timestamp equals the target
 * exactly.
 */
package com.brasatec.android.sdk.h1;

import com.brasatec.android.sdk.t0;

public class b extends a {
    
    private final long c;
    
    public b(long target, t0 clock, long timestamp) {
        super(timestamp, clock);
        this.c = target;
    }
    
    @Override
    public boolean a() {
        return c == b();
    }
}
