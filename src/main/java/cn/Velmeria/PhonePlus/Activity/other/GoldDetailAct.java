/*
 * Shows a paged, pull-to-refresh list of records, filtered by an asset type chosen from a popup
 * opened by the title bar's right image. Each request goes through PhonePlusApi.sendRequest with a
 * GoldDetailRequestCallback that carries statsTag, the paging cursor and assetType. Pull-down
 * restarts from "0", and pull-up continues from lastId unless lastId equals "finish".
 * buildStatsTag writes the shared statsTag field to tell a first page from a further one.
 * showLoadError picks a toast based on network state, and only while the activity is not paused.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.adapter.GoldDetailAdapter;
import cn.Velmeria.PhonePlus.custom_view.OptionPopupWindow;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshListView;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.model.GoldMonth;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

import java.util.ArrayList;

public class GoldDetailAct extends BaseActivity implements OnRefreshListener<ListView> {

	ItemViewHolder titleBar;
	PullToRefreshListView listView;

	String statsTag;
	/**
	 * "0" asks for the first page; when this equals "finish", pull-up sends nothing.
	 */
	String lastId = "0";
	ArrayList<GoldMonth> records = new ArrayList<GoldMonth>();
	GoldDetailAdapter adapter;
	/**
	 * Used both as the popup's selected position and as the filter passed to each request.
	 */
	int assetType = 0;
	int[] assetTypeIds = new int[] { 0, 1, 9, 2, 12, 8, 13, 3, 10, 11, 15, 14, 4, 7, 5, 6, 18, 19, 20, 21 };
	private OptionPopupWindow assetTypePopup;

	public static void start(Context context) {
		Intent intent = new Intent(context, GoldDetailAct.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_detail);

		initViews();
	}

	private void initViews() {
		titleBar = getHeader();
		titleBar.rightImage.setImageResource(R.drawable.ic_friend_order_selector);
		titleBar.rightImage.setVisibility(View.VISIBLE);
		titleBar.rightImage.setOnClickListener(new GoldDetailClickListener(this));

		// The title is the ming_xi_s format with quan_bu as its argument.
		titleBar.titleText.setText(getString(StringResources.ming_xi_s,
				getString(StringResources.quan_bu)));
		View emptyView = findViewByIdTyped(R.id.nodata_msg);
		listView = (PullToRefreshListView) findViewByIdTyped(R.id.pullToRefreshListView);
		ViewCompat.setOverScrollMode(listView.getRefreshableView(), ViewCompat.OVER_SCROLL_NEVER);
		listView.setOnRefreshListener(this);
		listView.setEmptyView(emptyView);
		listView.getViewTreeObserver().addOnPreDrawListener(new GoldDetailPreDrawListener(this));
	}

	/**
	 * The parameters shadow the fields of the same names; the callback gets the argument values
	 * plus assetType as it stands when the call is made.
	 */
	private void requestRecords(String statsTag, String lastId) {
		PhonePlusApi.sendRequest(new GoldDetailRequestCallback(this, statsTag, lastId, assetType));
	}

	final void showLoadError() {
		if (!isPaused()) {
			try {
				// The data service is null-checked before its network type is read; any exception
				// falls back to the generic failure toast.
				if (ServiceHelper.getInstance().getDataService() != null
						&& ServiceHelper.getInstance().getDataService()
								.getNetworkType() == -1) {
					// 没有网络
					showToastById(StringResources.dang_qian_wang_luo_bu_ky);
				} else {
					showToastById(StringResources.huo_qu_shu_ju_shi_b);
				}
			} catch (Exception e) {
				showToastById(StringResources.huo_qu_shu_ju_shi_b);
			}
		}
	}

	/**
	 * Stores the tag in the statsTag field as well as returning it.
	 */
	private String buildStatsTag(boolean more) {
		if (more) {
			statsTag = "GoldDetailAct_MORE";
		} else {
			statsTag = "GoldDetailAct";
		}
		return statsTag;
	}

	/**
	 * Creates the popup on first use, then toggles it between dismissed and dropped below source.
	 */
	void toggleTypePopup(View source) {
		if (assetTypePopup == null) {
			createTypePopup();
		}

		if (assetTypePopup.isShowing()) {
			assetTypePopup.dismiss();
		} else {
			assetTypePopup.showAsDropDown(source);
		}
	}

	@SuppressLint("InflateParams")
	private void createTypePopup() {
		assetTypePopup = new OptionPopupWindow(this, R.array.asset_detail_types);
		assetTypePopup.setOutsideTouchable(true);
		// The popup starts on the current assetType only when created; it is reused afterwards.
		assetTypePopup.setSelectedPosition(assetType);
		assetTypePopup.setOnSelectListener(new GoldDetailTypeSelectListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestRecords(buildStatsTag(false), "0");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Once lastId is "finish", pull-up sends no further request.
		if (!"finish".equals(lastId)) {
			requestRecords(buildStatsTag(true), lastId);
		}
	}
}
