package cn.Velmeria.PhonePlus.custom_view.input_box;

import java.util.Comparator;

class FaceInfoComparator implements Comparator<DynamicFaceInfo> {

	FaceInfoComparator(MessageInputBoxFace owner) {
		this.owner = owner;
	}

	final MessageInputBoxFace owner;

	@Override
	public int compare(DynamicFaceInfo lhs, DynamicFaceInfo rhs) {
		// Sorts ascending by sortKey and never returns 0.
		return lhs.sortKey > rhs.sortKey ? 1 : -1;
	}

}
