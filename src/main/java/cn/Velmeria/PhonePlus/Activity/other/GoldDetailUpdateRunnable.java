/*
 * Applies one gold-detail page on the UI thread. It merges the page into the activity's records,
 * refreshes or creates the adapter, and sets the list's pull mode.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.adapter.GoldDetailAdapter;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;

import java.util.ArrayList;

class GoldDetailUpdateRunnable
    implements Runnable
{
    final GoldDetailRequestCallback owner;
    final int resultCode;
    final String requestType;
    final ArrayList items;
    final String nextPage;

    GoldDetailUpdateRunnable(GoldDetailRequestCallback owner, int resultCode, String requestType, ArrayList items, String nextPage)
    {
        super();
        this.owner = owner;
        this.resultCode = resultCode;
        this.requestType = requestType;
        this.items = items;
        this.nextPage = nextPage;
    }

    @Override
    public final void run()
    {
        // resultCode 0 is success. Any other value keeps the current records and shows the load
        // error.
        if (resultCode == 0)
        {
            boolean appending;
            boolean pageEmpty;
            // A requestType ending in "_MORE" appends. Any other type replaces. For example, a
            // "_MORE" page of 20 added to 20 records gives 40.
            if (requestType.endsWith("_MORE"))
            {
                appending = true;
            } else
            {
                appending = false;
            }
            if (items == null || items.size() == 0)
            {
                pageEmpty = true;
            } else
            {
                pageEmpty = false;
            }
            // lastId is updated even when the page is empty.
            owner.activity.lastId = nextPage;
            // An empty page leaves the records untouched, even for a replacing request.
            if (!pageEmpty)
            {
                if (owner.activity.records != null)
                {
                    if (!appending)
                    {
                        owner.activity.records.clear();
                    }
                    owner.activity.records.addAll(items);
                } else
                {
                    // With no list yet, the received list object itself becomes the activity's
                    // records.
                    owner.activity.records = items;
                }
            }
            // The adapter is created on the first success and reused after that.
            if (owner.activity.adapter == null)
            {
                owner.activity.adapter = new GoldDetailAdapter(owner.activity.getAppContext(), owner.activity.records);
                owner.activity.listView.setAdapter(owner.activity.adapter);
                owner.activity.adapter.updateItems(owner.activity.records);
            } else
            {
                owner.activity.adapter.updateItems(owner.activity.records);
            }
        } else
        {
            if (owner.activity.adapter != null)
            {
                owner.activity.adapter.updateItems(owner.activity.records);
            }
            owner.activity.showLoadError();
        }
        // The refresh indicator is ended on both success and failure.
        owner.activity.listView.onRefreshComplete();
        PullToRefreshBase.Mode mode;
        // A nextPage of "finish" allows only pull-from-start. Any other value also enables pulling
        // from the end.
        if ("finish".equals(nextPage))
        {
            mode = cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase.Mode.PULL_FROM_START;
        } else
        {
            mode = cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase.Mode.BOTH;
        }
        owner.activity.listView.setMode(mode);
    }
}
