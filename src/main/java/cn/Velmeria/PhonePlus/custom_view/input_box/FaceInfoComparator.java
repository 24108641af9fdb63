/*
 * Orders dynamic face entries by ascending sortKey, comparing the longs directly so no subtraction
 * can overflow an int result.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import java.util.Comparator;

class FaceInfoComparator implements Comparator<DynamicFaceInfo> {

	FaceInfoComparator(MessageInputBoxFace owner) {
		this.owner = owner;
	}

	final MessageInputBoxFace owner;

	@Override
	public int compare(DynamicFaceInfo lhs, DynamicFaceInfo rhs) {
		// Sorts ascending by sortKey; equal keys compare as 0.
		return lhs.sortKey > rhs.sortKey ? 1 : (lhs.sortKey < rhs.sortKey ? -1 : 0);
	}

}
