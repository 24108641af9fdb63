package cn.prefs.remote;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** A string set value on its way through a Parcel (a Parcel map has no Set type). */
final class StringSetValue extends ArrayList<String> {
    StringSetValue(Set<String> set) {
        super(set);
    }

    Set<String> toSet() {
        return new HashSet<String>(this);
    }
}
