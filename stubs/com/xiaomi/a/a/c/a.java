// Stand-in for com.xiaomi.a.a.c.a, the obfuscated LoggerInterface of the Xiaomi push SDK (a vendor
// jar).
package com.xiaomi.a.a.c;

public interface a {
    void a(String content);

    void a(String content, Throwable t);
}
