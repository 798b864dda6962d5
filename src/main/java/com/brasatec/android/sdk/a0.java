/*
 * Wraps two z instances, m and n, and forwards most calls to whichever one r() picks at the moment
 * of the call. The constructor hands the config fields and both callback sets to the z
 * constructor, and it keeps the two delegates as given.
 */
package com.brasatec.android.sdk;

import android.os.Bundle;

import java.util.Set;

class a0 extends z {
    private final z m;
    private final z n;

    a0(
            z.b config,
            Set<com.brasatec.android.sdk.f1.b> callbacks,
            Set<com.brasatec.android.sdk.f1.d.a> imageCallbacks,
            z primary,
            z secondary
    ) {

        super(
                config.a,
                config.b,
                config.c_3,
                config.d,
                config.i,
                config.e,
                config.h,
                callbacks,
                imageCallbacks
        );

        this.m = primary;
        this.n = secondary;
    }

    /**
     * Returns n when any of e.k(), e.l(), e.m() or z.g().g.d() is true, and otherwise returns m.
     * The checks run again on every call, so the target can change from one call to the next.
     */
    private z r() {
        return e.k()
                || e.l()
                || e.m()
                || z.g().g.d()
                ? n
                : m;
    }
    @Override
    public z a() {
        // Calls a() on both delegates only when e.k() is false. It returns n in every case, never
        // this wrapper.
        if (!e.k()) {
            m.a();
            n.a();
        }

        return n;
    }

    @Override
    v0 c() {
        return r().c();
    }

    @Override
    public boolean h() {
        return r().h();
    }

    @Override
    public m0 k(l0 request) {
        return r().k(request);
    }

    @Override
    public m0 l(boolean force, Bundle extras) {
        return r().l(force, extras);
    }

    @Override
    public <E extends k0> z m(
            E event,
            com.brasatec.android.sdk.f1.a<E> callback
    ) {
        return r().m(event, callback);
    }

    @Override
    public z n() {
        return r().n();
    }

    @Override
    public z q() {
        return r().q();
    }
}
