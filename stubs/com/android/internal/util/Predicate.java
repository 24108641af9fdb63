// Stand-in for com.android.internal.util.Predicate, a hidden Android class that the public API (and
// so the build's android.jar) does not hold.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
