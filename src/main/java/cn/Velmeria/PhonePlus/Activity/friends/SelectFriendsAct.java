package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.adapter.FriendPickAdapter;
import cn.Velmeria.PhonePlus.adapter.PickListener;
import cn.Velmeria.PhonePlus.custom_view.QuickLocateListView;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshStickyHeaderListView;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.model.SelectFriend;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.utils.GeoHashEncoder;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base screen for choosing friends. selectedIds holds the assist ids plus, for a group, the
 * fetched member ids. It is passed to every FriendDb candidate query.
 */
public abstract class SelectFriendsAct extends BaseActivity implements PickListener,
        OnRefreshListener<StickyListHeadersListView> {

    protected ItemViewHolder titleBar;
    PullToRefreshStickyHeaderListView listView;
    StickyListHeadersListView stickyListView;

    private QuickLocateListView quickLocateView;
    TextView keyHintView;

    private View noDataView;

    EditText searchEdit;
    ImageView searchDeleteButton;
    FriendPickAdapter adapter;

    Cursor cursor;

    /**
     * Defaults to 500 when KEY_MAX is absent.
     */
    int maxCount;
    protected ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
    private ArrayList<Integer> assistIds = null;

    protected int groupId = 0;
    protected String groupName = "";

    protected int userId;
    boolean loaded = false;
    protected abstract void onFriendsSelected(ArrayList<SelectFriend> friends);

    protected Cursor queryFriends(String key)
    {
        // An empty key lists all candidates and any other key searches. loadFriends trims the key
        // first.
        return key.equals("") ? FriendDb.queryContactCandidates(selectedIds) : FriendDb.searchContactCandidates(key, selectedIds);
    }

    boolean hideCheck = false;

    protected boolean showOnlineStatus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_select_friends);

        registerMessageIds(new int[] {
                2140
        });

        Intent i = getIntent();
        assistIds = i.getIntegerArrayListExtra("KEY_ASSIST");
        maxCount = i.getIntExtra("KEY_MAX", 500);
        groupId = i.getIntExtra("KEY_GROUP_ID", 0);
        // Becomes null when the extra is absent, replacing the "" default.
        groupName = i.getStringExtra("KEY_GROUP_NAME");
        hideCheck = i.getBooleanExtra("KEY_HIDE_CHECK", false);

        userId = LoginSession.getInstance().getMasterInfo().getUserId();

        initViews();

        // The ids are copied, so later additions leave the intent's list untouched.
        if (assistIds != null)
            selectedIds.addAll(assistIds);

        ViewCompat.setOverScrollMode(listView.getRefreshableView(), ViewCompat.OVER_SCROLL_NEVER);
        // With assist ids, or with no group, nothing is fetched: pull-to-refresh is off and the
        // local list loads at once. Otherwise loading is handed to SelectFriendsLayoutRunnable
        // through the handler.
        if ((assistIds != null && assistIds.size() > 0) || groupId == 0) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            loaded = true;
            // 如果已经加载完成则加载数据
            loadFriends();
        } else {
            getHandler().post(new SelectFriendsLayoutRunnable(this));
        }

    }

    private void initViews() {
        // 初始化标题栏
        titleBar = getHeader();
        titleBar.titleText.setText(StringResources.xuan_ze_hao_you);

        titleBar.centerButton.setText(StringResources.wan_cheng);
        titleBar.centerButton.setVisibility(View.VISIBLE);
        titleBar.centerButton.setOnClickListener(new SelectFriendsConfirmClickListener(this));

        listView = (PullToRefreshStickyHeaderListView) ViewUtils.findView(this, ViewIds.invite_list);
        stickyListView = listView.getRefreshableView();
        listView.setOnRefreshListener(this);

        quickLocateView = (QuickLocateListView) ViewUtils.findView(this, ViewIds.friend_list_quicklistview);
        keyHintView = (TextView) ViewUtils.findView(this, ViewIds.tv_key);
        noDataView = ViewUtils.findView(this, ViewIds.view_nodata);

        searchEdit = (EditText)ViewUtils.findView(this, ViewIds.friend_list_search_edit);
        searchDeleteButton = (ImageView)ViewUtils.findView(this, ViewIds.friend_list_search_delete);

        quickLocateView.setOnTouchingLetterChangedListener(new SelectFriendsIndexListener(this));
        searchEdit.addTextChangedListener(new SelectFriendsTextWatcher(this));
        searchDeleteButton.setOnClickListener(new ClearSearchClickListener(this));

    }

    private void requestMembers() {
        String hash = GeoHashEncoder.encode(GeoHashEncoder.getLastLocation());

        // handleMessage only accepts 2140 replies whose KEY_TASK_FLAG equals this tag.
        PhonePlusApi.getInstance().fetchGroupList("SelectFriendsAct", groupId, 3, hash, false);
    }

    @Override
    public void onSelectedCountChanged(int selectedCount) {

    }

    @Override
    public void onSingleChoiceClicked(int userId) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
        requestMembers();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
    }

    /**
     * The query runs on the thread pool with the trimmed search text.
     */
    final void loadFriends() {
        String key = searchEdit.getText().toString().trim();
        ThreadPoolManager.getInstance().submitTask(new ContactIndexTask(this, this, key));
    }

    final void showNoData() {
        // Only a GONE view is made visible. An INVISIBLE one stays as it is.
        if (noDataView.getVisibility() == View.GONE) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    final void hideNoData() {
        if (noDataView.getVisibility() == View.VISIBLE) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean processed = false;
        Bundle bundle = msg.getData();
        int result = msg.getData().getInt(
                "KEY_RESULT");
        switch (msg.what)
        {
            case 2140:

                processed = true;
                // processed is set before the tag check, so a 2140 reply with another tag is still
                // reported as handled.
                if (!"SelectFriendsAct".equals(bundle.getString("KEY_TASK_FLAG")))
                {
                    break;
                }
                if (result == 0)
                {
                    loaded = true;
                    ArrayList<GroupMember> members = (ArrayList<GroupMember>) bundle.getSerializable("KEY_DATA");
                    if(members != null && members.size() > 0)
                    {
                        for(int i=0; i<members.size(); i++)
                        {
                            // Member ids are appended to the assist ids. Repeated ids are not
                            // removed.
                            selectedIds.add(members.get(i).getUserId());
                        }
                    }
                    loadFriends();
                } else {
                    // On failure, pull-to-refresh is re-enabled from the start so the user can try
                    // again.
                    loaded = false;
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    try {
                        // -1 shows the no-network message. Any exception while reading the state
                        // falls back to the generic failure toast.
                        if (ServiceHelper.getInstance().getDataService().getNetworkState() == -1) {
                            Toast.makeText(getAppContext(), StringResources.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getAppContext(), StringResources.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getAppContext(), StringResources.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }

        return processed;
    }

    @Override
    public void onDestroy() {
        // The cursor may never have been set, or may already be closed.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        super.onDestroy();
    }
}
