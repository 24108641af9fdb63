/*
 * Orders link specs by start ascending and, for equal starts, by end descending, so 0..9 sorts
 * before 0..5. removeOverlaps relies on this, so a containing span comes before spans nested at
 * its start.
 */
package cn.Velmeria.PhonePlus.utils.text;

import java.util.Comparator;

import cn.Velmeria.PhonePlus.model.LinkSpec;

/**
 * 用于Span排序的比较器。
 *
 */
final class SpanRangeComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return compareSpans((LinkSpec) a, (LinkSpec) b);
    }

    public final int compareSpans(LinkSpec a, LinkSpec b) {
        if (a.start < b.start) {
            return -1;
        }

        if (a.start > b.start) {
            return 1;
        }

        if (a.end < b.end) {
            return 1;
        }

        if (a.end > b.end) {
            return -1;
        }

        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        return false;
    }
}
