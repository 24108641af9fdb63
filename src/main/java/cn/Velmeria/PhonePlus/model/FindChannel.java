/*
 * Plain serializable record for one channel entry: names, ids, a tip, an order value and an icon
 * name. Equality and hashing look only at channelId and groupId, so two instances with those
 * values equal count as the same channel in hash-based collections, whatever their other fields
 * hold.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

public class FindChannel implements Serializable {

	private String channelName;// 频道名
	private int channelId;// 频道id
	private String tip;
	private int groupId;// 组id
	private int orderId;
	private String iconName;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only channelId and groupId affect the hash, as they alone decide equality.
		result = prime * result + channelId;
		result = prime * result + groupId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a subclass instance never equals a FindChannel, even with
		// the same ids; with channelId 5 and groupId 2 on both sides the result is true, even if
		// the names differ.
		if (getClass() != obj.getClass())
			return false;
		FindChannel other = (FindChannel) obj;
		if (channelId != other.channelId)
			return false;
		if (groupId != other.groupId)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "FindChannel [channelName=" + channelName + ", channelId=" + channelId + ", tip=" + tip + ", groupId="
				+ groupId + ", orderId=" + orderId + ", iconName=" + iconName + "]";
	}
	

}
