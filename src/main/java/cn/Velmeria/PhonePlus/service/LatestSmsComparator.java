/*
 * Orders PublicAccountMsgList groups by the insert time of each group's last message, oldest
 * first, so sorting a list with it puts the newest group at the end.
 */
package cn.Velmeria.PhonePlus.service;

import java.util.Comparator;

import cn.Velmeria.PhonePlus.model.PublicAccountMsg;
import cn.Velmeria.PhonePlus.model.PublicAccountMsgList;

/**
 * 信息排序方式<br>
 * 按最新消息的时间排序
 */
public class LatestSmsComparator implements Comparator {

    final PhonePlusApi owner;

    public LatestSmsComparator(PhonePlusApi owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Comparator is raw, so every element must be a PublicAccountMsgList or the cast throws
        // ClassCastException.
        PublicAccountMsgList item1 = (PublicAccountMsgList) o1;
        PublicAccountMsgList item2 = (PublicAccountMsgList) o2;

        return compareByTime(item1, item2);
    }

    public int compareByTime(PublicAccountMsgList item1, PublicAccountMsgList item2) {
        int ret = 0;
        PublicAccountMsg msg1 = item1.getLastMsg();
        PublicAccountMsg msg2 = item2.getLastMsg();

        // If either group has no last message, the pair compares as equal (0).
        if (msg1 == null || msg2 == null) {
            return ret;
        }

        long dt1 = msg1.getInsertDt();
        long dt2 = msg2.getInsertDt();

        // Compares with branches rather than by subtracting the long times, so no int overflow
        // occurs; for example, times 200 and 100 give 1, and 100 and 200 give -1.
        if (dt1 > dt2) {
            ret = 1;
        } else if (dt1 < dt2) {
            ret = -1;
        }

        return ret;
    }
}
