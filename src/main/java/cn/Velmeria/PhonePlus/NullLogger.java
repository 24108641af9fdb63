/*
 * Implements the interface a with both a methods left empty, so every message and throwable handed
 * to it is dropped.
 */
package cn.Velmeria.PhonePlus;

import com.xiaomi.a.a.c.a;

class NullLogger implements a {
    final PNApplication application;

    NullLogger(PNApplication application) {
        this.application = application;
    }

    @Override
    public void a(String s) {
    }

    @Override
    public void a(String s, Throwable throwable) {
    }
}
