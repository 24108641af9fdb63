package cn.Velmeria.PhonePlus.Activity.message.gif;

import cn.Velmeria.PhonePlus.model.GifItem;

import java.util.Comparator;

public class GifTimeComparator implements Comparator {
	final GifGalleryAct owner;

	public GifTimeComparator(GifGalleryAct act) {
		owner = act;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareTime((GifItem) obj, (GifItem) obj1);
	}

	/**
	 * Ascending by order id, returning -1, 0 or 1. Comparing instead of subtracting keeps long ids
	 * from overflowing an int.
	 */
	public int compareTime(GifItem kit1, GifItem kit2) {
		return kit1.getOrderId() <= kit2.getOrderId() ? ((int) (kit1
				.getOrderId() >= kit2.getOrderId() ? 0 : -1)) : 1;
	}
}
