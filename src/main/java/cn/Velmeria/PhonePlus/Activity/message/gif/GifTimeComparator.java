/*
 * Orders GifItems by ascending order id, so 5 comes before 9. The chained comparisons return -1, 0
 * or 1 without subtracting, so large ids cannot overflow the int result.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import cn.Velmeria.PhonePlus.model.GifItem;

import java.util.Comparator;

public class GifTimeComparator implements Comparator {
	final GifGalleryAct owner;

	public GifTimeComparator(GifGalleryAct act) {
		owner = act;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareTime((GifItem) first, (GifItem) second);
	}

	public int compareTime(GifItem left, GifItem right) {
		return left.getOrderId() <= right.getOrderId() ? (left
				.getOrderId() >= right.getOrderId() ? 0 : -1) : 1;
	}
}
