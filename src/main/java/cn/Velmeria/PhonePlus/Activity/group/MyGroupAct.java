/*
 * Lists the groups the user has joined, with pull-down refresh, an empty-state view and two
 * create-group buttons. loadGroupsFromServer and loadLocalGroups queue callbacks on
 * ThreadPoolManager, and requestGroups sends a GetGroupsRequest. showGroups sorts the results and
 * posts them to the UI thread. Notifications that arrive while paused only set needRefresh or
 * needFullReload, and onResume uses those flags to choose between setRefreshing, a server reload
 * and a local load. Item taps branch on the group's relation value.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseAct;
import cn.Velmeria.PhonePlus.Activity.other.TitleBar;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.adapter.GroupListAdapter;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshListView;
import cn.Velmeria.PhonePlus.model.GroupCommand;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.image.PauseOnScrollListener;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 我的群，加入的群列表
 */
public class MyGroupAct extends BaseAct implements AdapterView.OnItemClickListener,
        OnRefreshListener<ListView>
{
    GroupListAdapter adapter;

    PullToRefreshListView listView;

    /**
     * Set from the login session in onCreate.
     */
    int userId;

    /**
     * Stays 0 when no UserDetail is found; it is sent with every GetGroupsRequest.
     */
    private int gender;

    /**
     * Reset to "0" on every requestGroups(true) call.
     */
    String pageCursor;

    private View emptyView;

    private Button createButton;

    /**
     * 返回页面时是否从服务器重新加载数据
     */
    private boolean needRefresh;

    /**
     * 返回页面时是否触发列表刷新
     */
    private boolean needFullReload;

    // 数据请求标识
    String requestTag = "";

    /**
     * 作用：启动act
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, MyGroupAct.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 2045 is registered but has no case in handleMessage, so it is reported as not
        // intercepted.
        registerNotifications(2045, 2112, 2145, 2153, 2144, 2124, 2121, 2137, 2003);

        userId = LoginSession.getInstance().getMasterInfo().getUserId();
        UserDetail mine = UserDetailManager.getInstance().getUserDetail(userId);
        // A missing detail leaves gender at its default of 0.
        if (mine != null)
        {
            gender = mine.getGender();
        }

        // Must come before initViews, whose lookups search this layout.
        setContentView(R.layout.activity_my_group_list);

        initViews();

        initTitleBar();
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar()
    {
        TitleBar titleBar = getHeaderHolder();
        titleBar.titleView.setText(StringResources.wo_de_qun);
        titleBar.rightButton.setText(StringResources.chuang_jian_qun);
        titleBar.rightButton.setVisibility(View.VISIBLE);
        titleBar.rightButton.setOnClickListener(new CreateGroupClickListener(this));
    }

    /**
     * 初始化View
     */
    private void initViews()
    {
        emptyView = ViewUtils.findView(this, ViewIds.view_nodata);

        createButton = (Button) ViewUtils.findView(this, R.id.click_creat);
        // The empty-state button and the title bar's right button share the same create handler.
        createButton.setOnClickListener(new CreateGroupClickListener(this));

        adapter = new GroupListAdapter(this);

        listView = (PullToRefreshListView) ViewUtils.findView(this, ViewIds.pullToRefreshListView);

        // Only pull-down is enabled, which matches the empty onPullUpToRefresh.
        listView.setMode(Mode.PULL_FROM_START);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        listView.setOnRefreshListener(this);

        listView.setScrollingWhileRefreshingEnabled(true);

        listView.setOnScrollListener(new PauseOnScrollListener(0, new ScrollCallback(this)));

        listView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));

        android.support.v4.view.ViewCompat.setOverScrollMode(listView.getRefreshableView(), View.OVER_SCROLL_NEVER);

        // On first launch onResume follows onCreate with both flags false, so a local load also
        // runs after this server load.
        loadGroupsFromServer();
    }

    /**
     * 隐藏空视图
     */
    public final void hideEmptyView()
    {
        ViewUtils.setVisibilityIfChanged(emptyView, View.GONE);
    }

    /**
     * 显示空视图
     */
    public final void showEmptyView()
    {
        ViewUtils.setVisibilityIfChanged(emptyView, View.VISIBLE);
    }

    /**
     * 控制空视图的显示和隐藏
     */
    final void updateEmptyView()
    {
        // A null adapter counts as empty.
        if (adapter == null || adapter.isEmpty())
        {
            showEmptyView();
        }
        else
        {
            hideEmptyView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        hideEmptyView();
        // Always restarts from the first page.
        requestGroups(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {

    }

    /**
     * 从服务器请求新的我的群列表数据
     */
    private void requestGroups(boolean getMy)
    {
        // Falls back to an empty string when no location is stored.
        String findLoc = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_FIND_LOCATION", "");
        requestTag = System.nanoTime() + "FLAG_GET_GROUPS";
        // Both callers in this class pass true; the false path keeps the current cursor and marks
        // the tag with "_MORE".
        if (getMy)
        {
            pageCursor = "0";
        }
        else
        {
            requestTag = requestTag + "_MORE";
        }
        PhonePlusApi.sendRequest(new GetGroupsRequest(this, pageCursor, gender, findLoc, requestTag));
    }

    /**
     * 从数据库加载数据
     */
    public void loadLocalGroups()
    {
        ThreadPoolManager.getInstance().submitTask(new LoadLocalGroupsCallback(this, this));
    }

    /**
     * 从服务器重新加载数据
     */
    public void loadGroupsFromServer()
    {
        ThreadPoolManager.getInstance().submitTask(new RefreshGroupsCallback(this, this));
    }

    /**
     * 获取群配置
     */
    public Set<Integer> getConfiguredGroupIds()
    {
        // Runs the supplier on the calling thread.
        return new GroupConfigSupplier(this).call();
    }

    /**
     * 排序后在UI线程刷新群列表显示
     */
    protected void showGroups(List<GroupInfo> groups, Set<Integer> topGroupIds)
    {
        // A null topGroupIds drops the results without updating the list.
        if (topGroupIds == null)
        {
            return;
        }

        // Sorts the caller's list in place on the calling thread before handing it to the UI
        // thread.
        Collections.sort(groups, new GroupSortComparator(this));
        runOnUiThread(new ShowGroupsRunnable(this, groups));
    }

    /**
     * 作用：群列表item点击监听回调函数
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        GroupInfo groupInfo = (GroupInfo) parent.getItemAtPosition(position);
        // Relation 0 opens the group space, 1 and -1 show a notice, and any other value does
        // nothing.
        if (groupInfo.getRelation() == 0)
        {
            GroupSpaceAct.start(getSelfContext(), groupInfo);
        }
        else if (groupInfo.getRelation() == 1)
        {
            // 被移除
            showRemovedNotice(groupInfo.getGroupId(), StringResources.ni_yi_bei_yi_chu_gq);
        }
        else if (groupInfo.getRelation() == -1)
        {
            // 群已被删除
            showRemovedNotice(groupInfo.getGroupId(), StringResources.gai_qun_yi_bei_sc);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // needFullReload takes priority over needRefresh; each flag is cleared after use so it
        // applies only once.
        if (needFullReload)
        {
            listView.setRefreshing();
            needFullReload = false;
        }
        else
        {
            if (needRefresh)
            {
                loadGroupsFromServer();
                needRefresh = false;
            }
            else
            {
                loadLocalGroups();
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg)
    {
        Bundle data = msg.getData();

        boolean isIntercepted;
        GroupCommand command;

        switch (msg.what)
        {
            // Consumed with no action.
            case 2003:
                isIntercepted = true;
                break;
            case 2112:
                // Only a result of 0 marks the list for a server reload; the reload waits for the
                // next onResume.
                if (data.getInt("KEY_RESULT") == 0)
                {
                    needRefresh = true;
                }
                isIntercepted = true;
                break;
            case 2121:
            case 2124:
            case 2144:
                // The local list is reloaded at once; when paused, a server reload is also queued
                // for onResume.
                if (isPaused())
                {
                    needRefresh = true;
                }

                loadLocalGroups();
                isIntercepted = true;
                break;
            case 2137:
                command = (GroupCommand) data.getSerializable("KEY_GROUP_COMMAND");
                // Command 52 while paused schedules a full reload on resume; when visible, it asks
                // the server for the first page right away.
                if (command != null && command.getCommand() == 52)
                {
                    if (isPaused())
                    {
                        needFullReload = true;
                        loadLocalGroups();
                    }
                    else
                    {
                        requestGroups(true);
                    }

                    isIntercepted = true;
                    break;
                }
                // 其他命令按 2145/2153 处理
            case 2145:
            case 2153:
                // When paused, the server reload is deferred to onResume; otherwise it starts now.
                if (isPaused())
                {
                    needRefresh = true;
                }
                else
                {
                    loadGroupsFromServer();
                }
                isIntercepted = true;
                break;
            default:
                isIntercepted = false;
                break;
        }

        // The base class's handleMessage is never called, so unlisted ids, 2045 among them, return
        // false here.
        return isIntercepted;
    }

    /**
     * 显示被移出群或群已删除的提示框
     *
     * @param groupId specify the group.
     */
    public void showRemovedNotice(final int groupId, final int message)
    {
        // message is a string resource id; the OK button passes groupId to NoticeOkListener.
        AlertDialog loadingDialog = new AlertDialog.Builder(getSelfContext())
                .setMessage(message)
                .setPositiveButton(StringResources.wo_zhi_dao_le, new NoticeOkListener(this, groupId))
                .create();
        // Not cancelable, so the OK button is the only way to close it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }
}
