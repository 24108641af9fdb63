/*
 * Comparator that orders GIF kinds by ascending orderId; the raw compare casts both objects to
 * KindItem and delegates.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import cn.Velmeria.PhonePlus.model.KindItem;

import java.util.Comparator;

public class GifTypeItemComparator implements Comparator{
    final GifTypeListAct activity;

    public GifTypeItemComparator(GifTypeListAct activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareModels((KindItem) first, (KindItem) second);
    }

    public int compareModels(KindItem left, KindItem right) {
        // For example, orderIds 3 and 5 give -2, which places the first kind earlier.
        return left.getOrderId() - right.getOrderId();
    }
}
