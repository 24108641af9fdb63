/*
 * Orders emoji by their file names read as integers, so "10" follows "9"; SearchFaceAdapter sorts
 * with it.
 */
package cn.Velmeria.PhonePlus.adapter;

import cn.Velmeria.PhonePlus.model.EndpointInfo;

import java.util.Comparator;

class EmojiIndexComparator implements Comparator {
	final SearchFaceAdapter adapter;

	EmojiIndexComparator(SearchFaceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByIndex((EndpointInfo) lhs, (EndpointInfo) rhs);
	}

	public int compareByIndex(EndpointInfo info1, EndpointInfo info2) {
		// Both names must be decimal integers, otherwise parseInt throws NumberFormatException.
		return Integer.compare(Integer.parseInt(info1.getEndpointName()), Integer.parseInt(info2.getEndpointName()));
	}
}
