/*
 * Lists gif kinds so the user can pick one; the screen is started for a result. Cached kinds are
 * sorted and drawn at once and a market config request follows. With no cache, the first page of
 * kinds is requested instead. Pulling up asks again with the largest order id held. Message 2173
 * carries the chosen gif and kind ids, which are returned as RESULT_OK before the screen finishes.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.adapter.GifClassificationAdapter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshListView;
import cn.Velmeria.PhonePlus.model.KindItem;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.GifKindDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GifTypeListAct extends BaseActivity implements
		OnRefreshListener<ListView> {

	/**
	 * The caller receives the chosen ids in onActivityResult, under KEY_GIF_ID and KEY_KIND_ID,
	 * with this requestCode.
	 */
	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, GifTypeListAct.class);
		activity.startActivityForResult(intent, requestCode);
	}

	ListView listView;
	PullToRefreshListView refreshView;
	GifClassificationAdapter adapter;

	/**
	 * Replaced by the cache in loadTypes, cleared for a first-page request, and sorted in place by
	 * sortTypes.
	 */
	List<KindItem> types = new ArrayList<KindItem>();
	boolean hasMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_gif_type_list);
		// Message 2173 reaches handleMessage, which returns the picked ids.
		registerMessageIds(new int[] { 2173 });

		initViews();
		loadTypes();
	}

	/**
	 * 加载view
	 */
	private void initViews() {
		refreshView = (PullToRefreshListView) findViewById(ViewIds.gif_type_list);
		listView = refreshView.getRefreshableView();
		refreshView.setOnRefreshListener(this);
		refreshView.setScrollingWhileRefreshingEnabled(false);

		ItemViewHolder holder = getHeader();
		holder.titleText.setText(StringResources.dong_hua);
		holder.leftButton.setOnClickListener(new GifTypeListCloseListener(this));

		listView.setOnItemClickListener(new GifTypeItemClickListener(this));
	}

	private void loadTypes() {
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS,
				StringResources.jia_zai_zhong);

		// A non-null but empty cache still replaces types and falls through to requestTypes(0).
		List<KindItem> cache = GifKindDao.queryAll();
		if (cache != null) {
			types = cache;
			sortTypes();
		}

		if (types.size() == 0) {
			requestTypes(0);
		} else {
			PhonePlusApi.requestMarketConfig("", new GifTokenResponseHandler(
					this));
		}
	}

	void requestTypes(long reqTime) {
		// 0 marks a first page, so old kinds are dropped before the response fills the list.
		if (reqTime == 0) {
			types.clear();
		}

		PhonePlusApi.sendRequest(new GifTypeListPageHandler(this,
				1010, 1, reqTime, reqTime));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestTypes(latestTypeTime());
	}

	/**
	 * Sorts on the calling thread; the list refresh is posted to the main handler through
	 * GifTypeListUpdater.
	 */
	final void sortTypes() {
		Collections.sort(types, new GifTypeItemComparator(this));
		HandlerManager.getMainHandler().post(new GifTypeListUpdater(this));
	}

	/**
	 * Returns the largest order id, or 0 when the list is empty; ids 2, 7 and 4 give 7.
	 */
	private long latestTypeTime() {
		long res = 0;
		for (int i = 0; i < types.size(); i++) {
			if (types.get(i).getOrderId() > res) {
				res = types.get(i).getOrderId();
			}
		}
		return res;
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean handled = false;
		Bundle data = msg.getData();

		// The data keys match the extra names GifSendAct uses; a missing key reads as 0 from the
		// Bundle.
		switch (msg.what) {
		case 2173:
			int gifId = data.getInt("KEY_GIF_ID");
			int kindId = data.getInt("KEY_KIND_ID");
			Intent intent = new Intent();
			intent.putExtra("KEY_GIF_ID", gifId);
			intent.putExtra("KEY_KIND_ID", kindId);
			setResult(Activity.RESULT_OK, intent);
			finish();

			// Returning true marks the message as consumed, unlike GifGalleryAct, which returns
			// false after finishing.
			handled = true;
			break;
		default:
			break;
		}

		return handled;
	}

}
