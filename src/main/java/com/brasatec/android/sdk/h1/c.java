/*
 * A d condition that holds when the value from b() is a whole multiple of the interval and, if the
 * limit is positive, no larger than interval times limit.
 */
package com.brasatec.android.sdk.h1;

import com.brasatec.android.sdk.t0;

public class c extends a {
    
    private final long c;
    private long d;
    
    public c(long interval, long limit, t0 clock, long timestamp) {
        super(timestamp, clock);
        this.c = interval;
        this.d = limit;
    }
    
    @Override
    public boolean a() {
        final long elapsed = b();
        
        // With interval 5 and limit 3, 15 passes and 20 fails; a limit of 0 or less removes the
        // cap. An interval of 0 makes the long % throw ArithmeticException.
        return elapsed % c == 0
            && (d <= 0 || d * c >= elapsed);
    }
}
