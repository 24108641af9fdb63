/*
 * List screen of recommended apps built on BaseListAct. onCreate enables the pre-draw hook, sets
 * the layout, adapter, dividers and title. Each pull gesture reaches resetRequestId, which updates
 * the page counter and sends an AppRecommendActLoader for that page. Message 2182 redraws the
 * adapter. AppRecommendInfo is the Gson-mapped record that list items and the detail screen share.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseListAct;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppRecommendAct extends BaseListAct<AppRecommendAct.AppRecommendInfo> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedPreDraw(true);
        super.onCreate(savedInstanceState);
        registerMessageIds(new int[]{2182});
        setContentView(LayoutIds.sys_header_and_listview);
        setAdapter(new AppRecommendAdapter(this, getAppContext()));
        ListView listView = getListView();
        listView.setDivider(new ColorDrawable(0xffd9d9d9));
        listView.setDividerHeight(1);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        ItemViewHolder header = getHeader();
        header.titleText.setText(StringResources.jing_pin_tui_jian);
    }

    @Override
    protected int getListViewId() {
        return ViewIds.pull_refresh_list_view;
    }

    @Override
    protected void resetRequestId(boolean more) {
        super.resetRequestId(more);
        // A pull-up advances one page and a pull-down restarts at 1, so three pull-ups then a
        // pull-down give pages 2, 3, 4, then 1.
        page = more ? page + 1 : 1;
        // Built after super.resetRequestId, so the loader receives requestId as that call left it.
        PhonePlusApi.sendRequest(new AppRecommendActLoader(this, requestId, page));
    }

    /**
     * Starts at 1, so the first pull-up requests page 2.
     */
    private int page = 1;

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 2182:
            // Redraws rows from the data already held; no new request is sent.
            adapter.notifyDataSetChanged();
            return true;
        default:
            break;
        }

        return false;

    }

    /**
     * Serializable so it can travel as an intent extra to AppDetailAct, and cloneable for shallow
     * copies.
     */
    public static class AppRecommendInfo implements Serializable, Cloneable {

        @SerializedName(value = "app_id")
        public int id;

        /**
         * String defaults stay in place when the JSON omits the key.
         */
        @SerializedName(value = "app_name")
        public String name = "";

        @SerializedName(value = "package_name")
        public String packageName;

        @SerializedName(value = "app_brief")
        public String brief = "";

        @SerializedName(value = "upd_dt")
        public int updateDate;

        @SerializedName(value = "order_id")
        public int orderId;

        @SerializedName(value = "app_icon_url")
        public String iconUrl = "";

        @SerializedName(value = "app_desc")
        public String desc = "";

        @SerializedName(value = "app_addr")
        public String appAddr;

        @Override
        public AppRecommendInfo clone() {
            // A failed clone returns null instead of throwing.
            AppRecommendInfo r = null;
            try {
                r = (AppRecommendInfo) super.clone();
            } catch (Exception e) {
            }
            return r;
        }

        @Override
        public String toString() {
            return "AppRecommendInfo [id=" + id + ", name=" + name + ", packageName=" + packageName + ", brief=" + brief + ", updateDate=" + updateDate
                    + ", orderId=" + orderId + ", iconUrl=" + iconUrl + ", desc=" + desc + ", appAddr=" + appAddr + "]";
        }
    }
}
