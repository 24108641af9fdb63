/*
 * Shows one gif kind as a grid that pages when pulled up. Cached rows for the kind are drawn
 * first; with none, the first page is requested from the server. Each response appends items,
 * re-sorts them by order id and posts GalleryRefreshTask to the main thread to redraw the grid.
 * Pulling up sends a request carrying the largest order id held, and message 2173 closes the
 * screen.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.GridView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.adapter.GifGalleryAdapter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshGridView;
import cn.Velmeria.PhonePlus.model.GifItem;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.GifGalleryDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GifGalleryAct extends BaseActivity implements
		OnRefreshListener<GridView> {

	public static void start(Context context, int kindId, String name) {
		Intent intent = new Intent();
		intent.putExtra("KEY_KIND_ID", kindId);
		intent.putExtra("KEY_NAME", name);
		intent.setClass(context, GifGalleryAct.class);
		context.startActivity(intent);
	}

	private int kindId;
	private String kindName;

	PullToRefreshGridView refreshView;
	GridView gridView;
	GifGalleryAdapter adapter;

	/**
	 * GalleryItemClickListener reads this list and GifListResponseHandler appends to it. loadGifs
	 * may swap it for the cached list.
	 */
	List<GifItem> items = new ArrayList<GifItem>();
	/**
	 * Set from each server response; GalleryRefreshTask reads it to change the pull mode.
	 */
	boolean hasMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Message 2173 is routed to handleMessage, which finishes this screen.
		registerMessageIds(new int[] { 2173 });

		kindId = getIntent().getIntExtra("KEY_KIND_ID", 0);
		kindName = getIntent().getStringExtra("KEY_NAME");

		setContentView(LayoutIds.activity_gif_gallery);

		// The header and grid must be bound first, because loadGifs may post
		// GalleryRefreshTask, which uses refreshView and gridView.
		initViews();
		loadGifs();
	}

	/**
	 * 加载view
	 */
	private void initViews() {
		ItemViewHolder holder = getHeader();
		holder.titleText.setText(kindName);
		holder.leftButton.setOnClickListener(new GalleryBackListener(this));

		refreshView = (PullToRefreshGridView) findViewById(ViewIds.gif_pull_refresh_grid_view);
		refreshView.setScrollingWhileRefreshingEnabled(false);
		refreshView.setOnRefreshListener(this);
		gridView = refreshView.getRefreshableView();

		gridView.setOnItemClickListener(new GalleryItemClickListener(this));
	}

	private void loadGifs() {
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS,
				StringResources.jia_zai_zhong);

		// A non-null cache replaces items and is drawn at once. An empty cache still leads to a
		// server request below.
		final List<GifItem> cache = GifGalleryDao.queryByKindId(kindId);
		if (cache != null) {
			items = cache;
			refreshList(0);
		}

		// The loading dialog shown above is closed by GalleryRefreshTask, which runs either from
		// the cache path or after a response.
		if (items.size() == 0) {
			requestGifs(0);
		}
	}

	/**
	 * Sorts items by ascending order id on the calling thread, then posts the redraw to the main
	 * handler.
	 */
	void refreshList(long reqTime) {
		Collections.sort(items, new GifTimeComparator(this));

		HandlerManager.getMainHandler().post(new GalleryRefreshTask(this));
	}

	private void requestGifs(long reqTime) {
		// A reqTime of 0 starts a fresh first page, so old items are dropped before the response
		// appends to the list.
		if (reqTime == 0) {
			items.clear();
		}

		PhonePlusApi.sendRequest(new GifListResponseHandler(this,
				1011, 1, reqTime, kindId, reqTime));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		requestGifs(latestItemTime());
	}

	/**
	 * Returns the largest order id, or 0 for an empty list; ids 3, 9 and 5 give 9.
	 */
	private long latestItemTime() {
		long res = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getOrderId() > res) {
				res = items.get(i).getOrderId();
			}
		}
		return res;
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2173:
			this.finish();
			break;

		default:
			break;
		}
		return false;
	}
}
