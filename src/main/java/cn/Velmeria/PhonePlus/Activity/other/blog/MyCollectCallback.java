/*
 * Favorite-list result handler that ignores replies whose request id differs from MyCollectAct's
 * current one. For a matching reply it records the last item's insert time, then forwards the
 * result.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.BlogFavoriteInfo;
import cn.Velmeria.PhonePlus.service.http_handlers.FavoriteChangeHandler;

import java.util.List;

class MyCollectCallback extends FavoriteChangeHandler {
    final MyCollectAct activity;

    MyCollectCallback(MyCollectAct activity, String reqId, String funcId) {
        super(reqId, funcId);
        this.activity = activity;
    }

    @Override
    public void onResult(int errorCode, String requestId, boolean eof,
                             List<BlogFavoriteInfo> infos) {
        if (requestId.equals(activity.requestId)) {
            if (infos != null && infos.size() > 0) {
                BlogFavoriteInfo last = infos.get(infos.size() - 1);
                // lastId keeps its old value when the batch is null or empty.
                activity.lastId = String.valueOf(last.getInsertDt());
            }
            activity.onDataLoaded(requestId, errorCode, eof, infos);
        }
    }
}
