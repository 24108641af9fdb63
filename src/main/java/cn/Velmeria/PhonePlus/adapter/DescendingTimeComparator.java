/*
 * Orders public account message lists by the insert time of each list's last message, using the
 * same logic as AscendingTimeComparator. PublicAccountMsgAdapter's constructor sorts its items
 * with it.
 */
package cn.Velmeria.PhonePlus.adapter;

import java.util.Comparator;

import cn.Velmeria.PhonePlus.model.PublicAccountMsg;
import cn.Velmeria.PhonePlus.model.PublicAccountMsgList;

/**
 * 升序排序
 * */
class DescendingTimeComparator implements Comparator {

	public DescendingTimeComparator(PublicAccountMsgAdapter publicAccountMsgAdapter) {
		this.adapter = publicAccountMsgAdapter;
	}
	
	final PublicAccountMsgAdapter adapter;

	@Override
	public int compare(Object o1, Object o2) {
		// Any element that is not a PublicAccountMsgList throws ClassCastException.
		PublicAccountMsgList p1 = (PublicAccountMsgList) o1;
		PublicAccountMsgList p2 = (PublicAccountMsgList) o2;
		return compareByTime(p1, p2);
	}

	public int compareByTime(PublicAccountMsgList o1, PublicAccountMsgList o2) {
		PublicAccountMsg m1 = o1.getLastMsg();
		PublicAccountMsg m2 = o2.getLastMsg();

		// Ascending by insert time; a missing last message sorts first.
		// Equal times, or both last messages missing, give 0.
		if (m1 == null || m2 == null) {
			return m1 == null ? (m2 == null ? 0 : -1) : 1;
		}
		// For insert times 5 and 9 this returns -1, so the list with 5 sorts first.
		return m1.getInsertDt() > m2.getInsertDt() ? 1 : (m1.getInsertDt() < m2.getInsertDt() ? -1 : 0);
	}
}
