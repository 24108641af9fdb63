package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.LayoutRes;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseListAct;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;

public class AppRecommendAct extends BaseListAct<AppRecommendAct$AppRecommendInfo> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate; keep it ahead of the base class setup.
        setNeedPreDraw(true);
        super.onCreate(savedInstanceState);
        registerMessageIds(new int[]{2182});
        setContentView(LayoutRes.sys_header_and_listview);
        setAdapter(new AppRecommendAdapter(this, getAppContext()));
        ListView listView = ensureListView();
        listView.setDivider(new ColorDrawable(0xffd9d9d9));
        listView.setDividerHeight(1);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        ItemViewHolder header = getHeader();
        header.titleText.setText(StringResources.jing_pin_tui_jian);
    }

    /**
     * Gives the base class the id of the pull-to-refresh list view.
     */
    @Override
    protected int initVoiceStatusBar() {
        return ViewIds.pull_refresh_list_view;
    }

    @Override
    protected void resetRequestId(boolean more) {
        super.resetRequestId(more);
        // Load more advances one page and a refresh resets to 1. For example, page 3 becomes 4 on
        // more and 1 on refresh.
        page = more ? page + 1 : 1;
        // Uses the requestId just set by super.resetRequestId, so super must run first.
        PhonePlusApi.sendRequest(new AppRecommendActLoader(this, requestId, page));
    }

    private int page = 1;

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 2182:
            // Only redraws the current items.
            adapter.notifyDataSetChanged();
            return true;
        default:
            break;
        }

        return false;

    }
}
