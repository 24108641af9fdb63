/*
 * Base screen for choosing group members. onCreate reads the group id, the preselected member ids
 * and a maximum count from the intent, then initViews sets up the title bar's done button, the
 * pull-to-refresh sticky-header list and the letter index bar. Loading is posted to the handler so
 * that it starts after onCreate returns. Subclasses receive the loaded list through setMembers,
 * and the cursor is closed in onDestroy.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseAct;
import cn.Velmeria.PhonePlus.Activity.other.TitleBar;
import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.adapter.GroupMemberAdapter;
import cn.Velmeria.PhonePlus.adapter.MemberSelectionListener;
import cn.Velmeria.PhonePlus.custom_view.QuickLocateListView;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshStickyHeaderListView;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择群成员
 */
public abstract class SelectMemberAct extends BaseAct implements MemberSelectionListener, OnRefreshListener<StickyListHeadersListView> {

    protected TitleBar titleBar;
    PullToRefreshStickyHeaderListView listView;
    private QuickLocateListView letterListView;
    TextView letterHint;
    private View emptyView;
    int groupId;
    /**
     * Comes from an unchecked cast of KEY_EXTRAS and is null when that extra is absent.
     */
    private ArrayList<Integer> selectedIds;

    /**
     * Closed in onDestroy only when it is non-null and not already closed.
     */
    private Cursor cursor;
    GroupMemberAdapter adapter;
    private int maxCount;

    HashMap<String, Integer> indexMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_member);
        registerNotifications(new int[]{2140});
        Intent intent = getIntent();
        groupId = intent.getIntExtra("KEY_GROUP_ID", 0);
        selectedIds = (ArrayList<Integer>) intent.getSerializableExtra("KEY_EXTRAS");
        // Falls back to 20 when the intent has no KEY_MAX.
        maxCount = intent.getIntExtra("KEY_MAX", 20);

        initViews();
    }

    private void initViews() {
        titleBar = getHeaderHolder();
        titleBar.titleView.setText(StringResources.yao_qing_cheng_yuan);
        titleBar.rightButton.setText(StringResources.wan_cheng);
        titleBar.rightButton.setVisibility(View.VISIBLE);
        titleBar.rightButton.setOnClickListener(new DoneClickListener(this));
        listView = (PullToRefreshStickyHeaderListView) ViewUtils.findView(this,
                R.id.select_list);
        listView.setOnRefreshListener(this);

        letterListView = (QuickLocateListView) ViewUtils
                .findView(this, R.id.member_list_quicklistview);
        letterHint = (TextView) ViewUtils.findView(this, ViewIds.tv_key);

        emptyView = ViewUtils.findView(this, ViewIds.view_nodata);
        letterListView
                .setOnTouchingLetterChangedListener(new LetterChangeListener(this));
        // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll effect on the inner list.
        ViewCompat.setOverScrollMode(listView.getRefreshableView(), 2);

        // Posting defers the load until after onCreate and the first layout pass, instead of doing
        // it inside onCreate.
        getHandler().post(new DeferredLoadTask(this));
    }

    @Override
    public void onDestroy() {
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        super.onDestroy();
    }

    /**
     * Called by subclasses' loading code with the members to show; each subclass decides how to
     * present them.
     */
    protected abstract void setMembers(ArrayList<GroupMember> members);
}
