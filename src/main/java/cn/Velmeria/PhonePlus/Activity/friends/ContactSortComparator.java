package cn.Velmeria.PhonePlus.Activity.friends;

import java.util.Comparator;

/**
 * Orders PhoneEntry items so entries with a positive type come before those with a zero or
 * negative type, and among positive types those equal to sortType come first.
 */
final class ContactSortComparator implements Comparator {
    final int sortType;

    ContactSortComparator(int sortType) {

        this.sortType = sortType;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareEntries((PhoneEntry) lhs, (PhoneEntry) rhs);
    }

    public int compareEntries(PhoneEntry e1, PhoneEntry e2) {
        int ret = -1;
        // Example with sortType 2: types 2 and 5 give -1, 5 and 2 give 1, 5 and 7 give 0, 0 and 5
        // give 1.
        if (e1.type <= 0 || e2.type <= 0) {
            if (e1.type <= 0) {
                if (e2.type <= 0) {
                    ret = 0;
                } else {
                    ret = 1;
                }
            }
        } else {
            if (e1.type == sortType) {
                ret = e2.type == sortType ? 0 : -1;
            } else if (e2.type != sortType) {
                ret = 0;
            } else {
                ret = 1;
            }
        }
        return ret;
    }
}
