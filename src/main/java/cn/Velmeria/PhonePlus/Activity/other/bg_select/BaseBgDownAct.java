/*
 * Shared screen for picking a downloadable background from a paged grid. Pulling down or up calls
 * loadData, which asks PhonePlusApi for goods of the subclass's type after lastDt under a fresh
 * requestId. The reply comes back as message 2044 and counts only if its task flag matches the
 * latest requestId; a first page replaces the items behind a leading default entry, later pages
 * append. A tap applies the default, applies a file already on disk, or records the path silently
 * and queues its download. Subclasses supply goods type, target id, request code and storage.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.adapter.GoodsAdapter;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshGridView;
import cn.Velmeria.PhonePlus.model.GoodsAttachInfo;
import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.upload.TaskDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBgDownAct extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener<GridView> {
    /**
     * Prefix for requestId, so each load carries a flag the reply can be compared against.
     */
    private final String             tag        = "BaseBgDownAct";
    protected GoodsAdapter           adapter;
    protected ItemViewHolder         bgUi;
    /**
     * Flag of the latest load only; replies with any older flag are dropped in handleMessage.
     */
    private String                   requestId  = "";
    /**
     * Decides on reply whether the page replaces the items or is appended.
     */
    private boolean                  fromStart  = true;
    /**
     * Paging cursor: 0 for a first page, then taken from KEY_DT after each successful reply.
     */
    private long                     lastDt     = 0L;
    protected PullToRefreshGridView                  refreshGridView;

    /**
     * Adds subclass keys to the JSON extra of a queued download.
     */
    protected abstract void appendExtras(JSONObject json);

    protected abstract void onListLoaded(ArrayList<GoodsInfo> list);

    protected abstract GoodsAdapter createAdapter();

    /**
     * isDefault selects the default background; skipNotify holds back the change notice while the
     * file is still being fetched.
     */
    protected abstract void applyBackground(boolean isDefault, boolean skipNotify, String path);

    /**
     * A value of 0 makes onCreate close the screen at once.
     */
    protected abstract int getGoodsType();

    protected abstract int getTargetId();

    /**
     * Passed to queued downloads and compared with KEY_FLAG of messages 2035 and 2036.
     */
    protected abstract int getRequestCode();

    @Deprecated
    protected int getTitleRes() {
        return 0;
    }

    /**
     * Runs on every non-null tap before the background is applied; empty by default.
     */
    protected void onGoodsSelected(GoodsInfo goodsInfo) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so such a screen builds no views and registers no message
        // ids.
        if (getGoodsType() == 0) {
            finish();
            return;
        }
        setContentView(LayoutIds.activity_base_bg_down);
        initViews();
        // Registers exactly the three ids handled in handleMessage.
        registerMessageIds(new int[] { 2044, 2035, 2036 });
    }

    private void initViews() {
        bgUi = getHeader();
        bgUi.titleText.setText(StringResources.liao_tian_bei_jing);

        refreshGridView = (PullToRefreshGridView) findViewById(ViewIds.pull_refresh_grid_view);
        refreshGridView.setOnRefreshListener(this);
        refreshGridView.loadingLayout.setRefreshingLabel(getString(StringResources.jia_zai_zhong));

        adapter = createAdapter();
        // Reads the subclass target id, so subclasses must set it before calling super.onCreate.
        adapter.setSelectionMode(getTargetId());
        adapter.setPlaceholderRes(getTitleRes());
        refreshGridView.setAdapter(adapter);
        refreshGridView.setOnItemClickListener(this);
        refreshGridView.getViewTreeObserver().addOnPreDrawListener(new BgDownPreDrawListener(this));
    }

    private void loadData(boolean fromStart) {
        this.fromStart = fromStart;
        if (fromStart) {
            lastDt = 0L;
        }
        // The millisecond timestamp gives each load a new flag, so replies to earlier loads stop
        // matching.
        requestId = tag + "_" + System.currentTimeMillis();
        PhonePlusApi.getInstance().openGoods(requestId, getGoodsType(), lastDt);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadData(false);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean processed = true;
        Bundle bundle = msg.getData();
        switch (msg.what) {
        case 2035:
        case 2036:
            // Messages for another screen's request code are ignored; a match only redraws the
            // grid.
            if (bundle.getInt("KEY_FLAG") == getRequestCode()) {
                adapter.notifyDataSetChanged();
            }
            break;
        case 2044:
            // A stale reply leaves the refresh indicator running for the newer request.
            if (!requestId.equals(bundle.getString("KEY_TASK_FLAG"))) {
                break;
            }
            refreshGridView.onRefreshComplete();
            // A missing KEY_RESULT counts as failure, since its default is -1.
            if (bundle.getInt("KEY_RESULT", -1) == 0) {
                @SuppressWarnings("unchecked")
                ArrayList<GoodsInfo> listGoods = (ArrayList<GoodsInfo>) bundle.getSerializable("KEY_LIST");
                // Subclasses see the list before the default entry is added, even when it is null.
                onListLoaded(listGoods);
                if (listGoods != null) {
                    if (fromStart == false) {
                        // Appends in place to the adapter's list, so the default entry stays at
                        // position 0.
                        adapter.getItems().addAll(listGoods);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Placeholder entry for the default background
                        GoodsInfo goodsInfo = new GoodsInfo();
                        // Id -1 is the value onItemClick checks to apply the default instead of a
                        // file.
                        goodsInfo.setGoodsId(-1);
                        goodsInfo.setGoodsName("默认");
                        listGoods.add(0, goodsInfo);
                        adapter.setItems(listGoods);
                    }
                    // The next pull-up continues from here; a missing KEY_DT falls back to 0.
                    lastDt = bundle.getLong("KEY_DT", 0);
                    // A missing KEY_FINISHED counts as finished; only an unfinished list allows
                    // pulling up for more.
                    refreshGridView.setMode(bundle.getBoolean("KEY_FINISHED", true)
                            ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                }
            } else {
                // The refresh indicator was already stopped above, so failure only shows a toast.
                showToastById(StringResources.huo_qu_shu_ju_shi_b);
            }
            break;
        default:
            processed = false;
            break;
        }
        return processed;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsInfo goodsInfo = adapter.getItem(position);
        // A null item is ignored: no hook, no change.
        if (goodsInfo == null) {
            return;
        }
        onGoodsSelected(goodsInfo);

        if (goodsInfo.getGoodsId() == -1) {
            applyBackground(true, false, "");
        } else {
            // Uses the first large-image attachment; SdCardManager gives its local path and
            // PhonePlusApi its remote URL.
            List<GoodsAttachInfo> largeImageList = goodsInfo.getAttachs().get(GoodsAttachInfo.TYPE_LARGE_IMAGE);
            GoodsAttachInfo attach = largeImageList.get(0);
            String path = SdCardManager.getGoodsAttachPath(attach);
            File file = new File(path);
            // A regular file already at the path is applied and announced at once.
            if (file.exists() && file.isFile()) {
                applyBackground(false, false, path);
            } else {
                // Clears whatever is at the path, then records it without notifying, since the
                // image is not there yet.
                file.delete();
                applyBackground(false, true, path);
                String remoteUrl = PhonePlusApi.buildGoodsAttachUrl(attach);
                // Repeated taps while a download of the same URL is pending queue nothing more.
                if (!PhonePlusApi.isRequestPending(remoteUrl)) {
                    JSONObject json = new JSONObject();
                    // If a put fails, the JSON built so far is still sent.
                    try {
                        json.put("KEY_GOODS_TYPE", goodsInfo.getGoodsType());
                        appendExtras(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Queued with getRequestCode(), the value handleMessage compares to KEY_FLAG.
                    TaskDispatcher.getInstance().enqueue(true, getRequestCode(), remoteUrl, path, json.toString());
                }
            }
        }
        // Redraws the grid after every non-null tap, whichever branch ran.
        adapter.notifyDataSetChanged();
    }

}
