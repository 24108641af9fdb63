/*
 * Receives one page of GIF kinds for the type list. On the main thread, the page is appended to
 * the activity's types, the list is re-sorted and the whole list is written to the GIF kind table.
 * The table is emptied first when the page was requested from since id 0.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import cn.Velmeria.PhonePlus.model.KindItem;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.data.db.GifKindDao;
import cn.Velmeria.PhonePlus.service.http_handlers.KindListHandler;

import java.util.List;

class GifTypeListPageHandler extends KindListHandler {
    final GifTypeListAct activity;
    final long sinceId;

    GifTypeListPageHandler(GifTypeListAct activity, int result, int errCode, long averageTime, long sinceId) {
        super(result, errCode, averageTime);
        this.activity = activity;
        this.sinceId = sinceId;
    }

    @Override
    public void onResult(int reqResult, final List<KindItem> newDatas, final boolean hasMore) {
        // The kinds are the list adapter's own list, so the page is added on the main thread, where
        // the list view reads it.
        HandlerManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                activity.hasMore = hasMore;
                activity.types.addAll(newDatas);
                activity.sortTypes();
                // A sinceId of 0 starts the list over, so old rows are removed before the insert.
                if (sinceId == 0) {
                    GifKindDao.deleteRows(null, null);
                }
                GifKindDao.insertAll(activity.types);
            }
        });
    }
}
