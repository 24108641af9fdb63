/*
 * Shows bill records in a day tab and a month tab that share one pull-to-refresh list. Checking a
 * tab swaps the highlight colours, sets currentTab, resets that tab's paging key and clears the
 * other stored list, then asks PhonePlusApi for the first page through a request handler that
 * carries the tag and paging key. Pulling up requests the next page with a "_MORE" tag unless the
 * paging key is "finish", and currentTab chooses which loader runs. onLoadFailed shows a toast
 * chosen by network state.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.adapter.DayBillAdapter;
import cn.Velmeria.PhonePlus.adapter.MonthDataAdapter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshListView;
import cn.Velmeria.PhonePlus.model.DayData;
import cn.Velmeria.PhonePlus.model.MonthData;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

import java.util.ArrayList;

public class BillDetailAct extends BaseActivity implements CompoundButton.OnCheckedChangeListener, OnRefreshListener<ListView> {

    /**
     * Paging keys: "0" asks for the first page and "finish" stops further pull-up requests.
     */
    String lastDayKey = "0";
    String lastMonthKey = "0";
    private RadioButton dayTab, monthTab;
    PullToRefreshListView listView;
    private TextView emptyView;
    MonthDataAdapter dayAdapter;
    DayBillAdapter monthAdapter;
    ArrayList<MonthData> monthList = new ArrayList<>();
    ArrayList<DayData> dayList = new ArrayList<>();
    /**
     * 0 selects the day loader and 1 the month loader for pull-up.
     */
    int currentTab = 0;
    String requestTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_bill_detail);
        initViews();
    }

    private void initViews() {
        getHeader();
        emptyView = findViewByIdTyped(ViewIds.nodata_msg);
        listView = findViewByIdTyped(ViewIds.pullToRefreshListView);
        listView.setEmptyView(emptyView);
        dayTab = findViewByIdTyped(ViewIds.detail_day_title);
        monthTab = findViewByIdTyped(ViewIds.detail_month_title);
        listView.setOnRefreshListener(this);
        // Checked before the listeners are attached, so no callback fires and the first load is
        // started explicitly below.
        dayTab.setChecked(true);
        monthTab.setOnCheckedChangeListener(this);
        dayTab.setOnCheckedChangeListener(this);
        // The checked tab's text is white and the other tab's is blue; onCheckedChanged keeps that
        // pairing.
        monthTab.setTextColor(Color.parseColor("#3199f2"));
        dayTab.setTextColor(Color.parseColor("#ffffff"));
        loadDayData(buildRequestTag(false), "0", true);
    }

    private void loadDayData(String requestTag, String lastKey, boolean isShowDialog) {
        if (isShowDialog) {
            showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.jia_zai_zhong);
        }
        PhonePlusApi.sendRequest(new BillDayRequestHandler(this, requestTag, lastKey));
    }

    private void loadMonthData(String requestTag, String lastKey, boolean isShowDialog) {
        if (isShowDialog) {
            showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.jia_zai_zhong);
        }
        PhonePlusApi.sendRequest(new BillMonthRequestHandler(this, requestTag, lastKey));
    }

    /**
     * Nothing is shown while paused; network type -1 gives the no-network toast, and any other
     * type or an exception gives the generic failure toast.
     */
    final void onLoadFailed() {
        if (isPaused()) {
            return;
        }
        try {
            if (ServiceHelper.getInstance().getDataService() != null && ServiceHelper.getInstance().getDataService().getNetworkType() == -1) {
                showToastById(StringResources.dang_qian_wang_luo_bu_ky);
            } else {
                showToastById(StringResources.huo_qu_shu_ju_shi_b);
            }
        } catch (Exception e) {
            showToastById(StringResources.huo_qu_shu_ju_shi_b);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the tab that becomes checked acts, and its partner's unchecked callback is ignored,
        // so each switch sends exactly one first-page request.
        int id = buttonView.getId();
        if (id == ViewIds.detail_day_title) {
            if (isChecked) {
                monthTab.setTextColor(Color.parseColor("#3199f2"));
                dayTab.setTextColor(Color.parseColor("#ffffff"));
                currentTab = 0;
                if (dayAdapter != null) {
                    dayAdapter = null;
                }
                if (monthList.size() > 0) {
                    monthList.clear();
                }
                lastDayKey = "0";
                loadDayData(buildRequestTag(false), "0", true);
            }
        } else if (id == ViewIds.detail_month_title) {
            if (isChecked) {
                dayTab.setTextColor(Color.parseColor("#3199f2"));
                monthTab.setTextColor(Color.parseColor("#ffffff"));
                currentTab = 1;
                if (monthAdapter != null) {
                    monthAdapter = null;
                }
                if (dayList.size() > 0) {
                    dayList.clear();
                }
                lastMonthKey = "0";
                loadMonthData(buildRequestTag(false), "0", true);
            }
        }
    }
    /**
     * The tag depends only on the load kind: "BillDetailAct" for a first page and
     * "BillDetailAct_MORE" for a next page; it is also kept in requestTag.
     */
    private String buildRequestTag(boolean isMore) {
        if (isMore) {
            requestTag = BillDetailAct.class.getSimpleName() + "_MORE";
        } else {
            requestTag = BillDetailAct.class.getSimpleName();
        }
        return requestTag;
    }

    /**
     * Pull-down does nothing; a fresh load comes only from switching tabs.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Next-page loads show no progress dialog and are skipped once the checked key reads
        // "finish".
        switch (currentTab) {
            case 0:
                if (!"finish".equals(lastMonthKey)) {
                    loadDayData(buildRequestTag(true), lastMonthKey, false);
                }
                break;
            case 1:
                if (!"finish".equals(lastDayKey)) {
                    loadMonthData(buildRequestTag(true), lastDayKey, false);
                }
                break;
        }
    }
}
