/*
 * Records an emoji use in the dynamic emoji table, running on a pool thread. It deletes any row
 * with the same pack and name, stamps the item with the current time and inserts it again, so
 * repeated use leaves one row carrying the latest time.
 */
package cn.Velmeria.PhonePlus.adapter;

import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.service.data.db.DynamicEmojiDb;

class SaveRecentTask implements Runnable {
    final BaseFacePagerAdapter outer;
    final EndpointInfo item;

    SaveRecentTask(BaseFacePagerAdapter outer, EndpointInfo item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void run() {
        DynamicEmojiDb.deleteEmoji("pack = ? AND name = ?",
                new String[]{String.valueOf(item.getEndpoint()), String.valueOf(item.getEndpointName())});
        // This changes the shared EndpointInfo object itself, not a copy.
        item.setExpireTime(System.currentTimeMillis());
        DynamicEmojiDb.insertEmoji(item);
    }
}
