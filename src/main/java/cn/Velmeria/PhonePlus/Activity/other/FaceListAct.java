/*
 * Lists face goods in a pull-to-refresh list; pages come from openGoods and arrive on message
 * 2044. requestGoods records whether the request is a refresh and stamps a new requestFlag, and
 * handleMessage drops any 2044 reply whose task flag differs, so only the latest request's result
 * is applied. A refresh replaces the adapter items, a pull-up appends to them, and the KEY_DT
 * value from each reply becomes the cursor for the next pull-up. Tapping a row opens
 * FaceDownloadAct with that GoodsInfo.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.adapter.FaceListAdapter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshListView;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;

import java.util.ArrayList;

public class FaceListAct extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener<ListView> {

	private PullToRefreshListView listView;
	private FaceListAdapter adapter;

	private String requestFlag = "";
	/**
	 * Starts true to match the requestGoods(true) call in onCreate.
	 */
	private boolean refreshing = true;
	/**
	 * 0 asks for the first page; every refresh resets it.
	 */
	private long lastDataTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_header_and_listview);
		registerMessageIds(new int[] { 2044 });

		initViews();

		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		adapter = new FaceListAdapter(getAppContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.jia_zai_zhong);
		requestGoods(true);
	}

	private void initViews() {
		getHeader().titleText.setText(StringResources.biao_qing_shang_dian);

		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_view);
		ViewCompat.setOverScrollMode(listView.getRefreshableView(), ViewCompat.OVER_SCROLL_NEVER);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean realHandled = false;
		Bundle bundle = msg.getData();

		switch (msg.what) {
		case 2044:
			if (requestFlag.equals(bundle.getString("KEY_TASK_FLAG"))) {
				// Only 0 counts as success; a missing result falls back to -1 and shows the
				// failure prompt.
				if (bundle.getInt("KEY_RESULT", -1) == 0) {
					dismissLoadingDialog();
					@SuppressWarnings("unchecked")
					ArrayList<GoodsInfo> result = (ArrayList<GoodsInfo>) bundle.getSerializable("KEY_LIST");
					if (result != null) {
						if (!refreshing) {
							adapter.getItems().addAll(result);
							adapter.notifyDataSetChanged();
						} else {
							adapter.setItems(result);
						}
						lastDataTime = bundle.getLong("KEY_DT", 0);
						// A missing KEY_FINISHED counts as finished and disables pull-up; false
						// switches to BOTH so more pages can be pulled.
						listView.setMode(bundle.getBoolean("KEY_FINISHED", true) ? Mode.PULL_FROM_START : Mode.BOTH);
					}
				} else {
					showLoadingDialogNow(PromptDialog.ICON_FAILED, 0);
					runDelayedDefault();
				}
				// Runs on both success and failure so the pull indicator always stops.
				listView.onRefreshComplete();
				realHandled = true;
			}
			break;
		}

		return realHandled;
	}

	private void requestGoods(boolean refresh) {
		refreshing = refresh;
		if (refresh)
			lastDataTime = 0;

		requestFlag = "FaceListAct_" + System.currentTimeMillis();
		PhonePlusApi.getInstance().openGoods(requestFlag, 1, lastDataTime);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestGoods(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestGoods(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header views, so they are subtracted; with one header, position 1
		// maps to adapter item 0.
		GoodsInfo goodsInfo = adapter.getItem(position - listView.getRefreshableView().getHeaderViewsCount());
		FaceDownloadAct.startWithGoods(asBaseActivity(), goodsInfo);
	}
}
