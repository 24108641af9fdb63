/*
 * Runnable that refreshes the GIF type list screen after a load. It closes the loading dialog and
 * ends the pull-to-refresh state. On first use it creates the adapter over the activity's shared
 * types list; after that it notifies the existing adapter.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import cn.Velmeria.PhonePlus.adapter.GifClassificationAdapter;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;

class GifTypeListUpdater implements Runnable {
    final GifTypeListAct activity;

    GifTypeListUpdater(GifTypeListAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingDialog();
        activity.refreshView.onRefreshComplete();
        if (activity.hasMore) {
            activity.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        if (activity.adapter == null) {
            activity.adapter = new GifClassificationAdapter(activity, activity.types);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
