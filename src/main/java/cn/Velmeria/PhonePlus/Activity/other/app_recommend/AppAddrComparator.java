/*
 * Orders AppAddrInfo entries by addrType ascending, then by orderId ascending, and returns 0 only
 * when both match; for example, type 1 with order 5 sorts before type 2 with order 0.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import java.util.Comparator;

class AppAddrComparator implements Comparator {
    final AppInfoCallback request;

    AppAddrComparator(AppInfoCallback request) {
        this.request = request;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareAppAddr((AppAddrInfo) object1, (AppAddrInfo) object2);
    }

    public int compareAppAddr(AppAddrInfo lhs, AppAddrInfo rhs) {
        if (lhs.addrType > rhs.addrType) {
            return 1;
        }

        if (lhs.addrType < rhs.addrType) {
            return -1;
        }
        if (lhs.orderId > rhs.orderId) {
            return 1;
        }
        if (lhs.orderId < rhs.orderId) {
            return -1;
        }
        return 0;
    }
}
