/*
 * Shows the address-book list: a header row for new friends, groups and friends, followed by
 * contacts from a raw SQL query run by contactFilter, with starred contacts first. On the first
 * view creation it inflates the layout, starts a cursor loader whose single count becomes the
 * search button text, queues the unfiltered query and starts a permission task. Every view
 * creation then subscribes to message 2105, queues a count task and registers content observers,
 * which onDestroyView unregisters. The side letter bar jumps the list through letterIndex, and
 * item clicks open contact details after subtracting the header rows.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.other.BaseFragment;
import cn.Velmeria.PhonePlus.custom_view.IconButton;
import cn.Velmeria.PhonePlus.custom_view.QuickLocateListView;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.Velmeria.PhonePlus.model.ContactRecord;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.data.db.StarFriendTable;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.Locale;

/**
 * 通讯录fragment
 */
public class ContactsFragment extends BaseFragment
        implements LoaderCallbacks, AdapterView.OnItemClickListener {
    private StickyListHeadersListView listView;
    /**
     * 根视图
     */
    private View rootView;

    private IconButton searchButton;

    View noDataView;

    View noDataTextView;

    /**
     * 弹窗字母提示
     */
    private TextView mDialogText;

    ContactsListAdapter contactAdapter;

    private ContactsFilter contactFilter;

    /**
     * Maps a character code to an adapter position, not counting header rows; onResult reads it
     * with -1 as the missing value and looks up '#' under '{'.
     */
    SparseIntArray letterIndex = new SparseIntArray();

    final Runnable hideLetterRunnable = new ContactsReloadRunnable(this);

    /**
     * One instance serves four URIs (contacts, friends, user details, star friends), all
     * registered in onCreateView.
     */
    private final ContentObserver contactObserver = new ContactsChangeObserver(this, null);

    final Runnable refreshRunnable = new ContactsUpdateRunnable(this);

    /**
     * Watches only the new-friend table, separately from contactObserver.
     */
    private final ContentObserver friendObserver = new ContactsUriObserver(this, null);

    View newFriendView;

    View permissionView;

    TextView countView;

    @Override
    public void onLoadFinished(Loader loader, Object data) {

        // The Object result is the cursor built by onCreateLoader; updateFriendCount checks the
        // loader id before reading it.
        updateFriendCount(loader, (Cursor) data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both exist before onCreateView, which binds the adapter in initViews and runs the filter
        // through startLoaders.
        contactAdapter = new ContactsListAdapter(this);
        contactFilter = new ContactsFilter(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // rootView is kept after onDestroyView, so inflation, loaders and the permission task run
        // only on the first call; later calls reuse the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_contacts, container, false);

            initViews(inflater, rootView);// 初始化控件

            // 异步加载数据
            startLoaders();

            loadContacts();
        }

        // The steps from here on run on every onCreateView, pairing with the unregistration in
        // onDestroyView.
        registerMessages();// 注册消息

        // 刷新联系人
        refreshContacts(this);

        // 注册内容观察者,监听联系人
        ContentResolver resolver = getAppContext().getContentResolver();
        // notifyForDescendants is true, so a change to any URI below each base URI also triggers
        // the observer.
        resolver.registerContentObserver(PNContactTable.contentUri, true, contactObserver);
        resolver.registerContentObserver(FriendDb.baseUri, true, contactObserver);
        resolver.registerContentObserver(UserDetailDao.tableUri, true, contactObserver);
        resolver.registerContentObserver(StarFriendTable.baseUri, true, contactObserver);
        resolver.registerContentObserver(NewFriendTable.contentUri, true, friendObserver);

        return detachView(rootView);
    }

    @Override
    public void onDestroyView() {
        // Removes both observers so a destroyed view gets no change callbacks; the next
        // onCreateView registers them again.
        getAppContext().getContentResolver().unregisterContentObserver(contactObserver);
        getAppContext().getContentResolver().unregisterContentObserver(friendObserver);
        super.onDestroyView();

    }

    /**
     * 注册消息
     */
    private void registerMessages() {
        int[] messageIds = new int[]{
                2105};

        subscribeMessages(messageIds);
    }

    /**
     * 异步加载数据
     */
    private void startLoaders() {
        // Uses loader id 0 with this fragment as callbacks, and forceLoad requests the count query
        // right away; resetFilter then queues the unfiltered list query.
        getLoaderManager().initLoader(0, null, this).forceLoad();
        resetFilter();

    }

    /**
     * 初始化控件
     *
     * @param inflater
     * @param rootView
     */
    private void initViews(LayoutInflater inflater, View rootView) {

        searchButton = (IconButton) rootView.findViewById(R.id.search);
        // Shows a count of 0 until the loader passes the real count to updateFriendCount.
        searchButton.setText(StringUtils.formatStringRes(R.string.gong_you_d_ge_lian_xr, 0));
        searchButton.setOnClickListener(new SearchClickListener(this));

        noDataView = ViewUtils.findView(rootView, R.id.no_data);
        noDataTextView = ViewUtils.findView(rootView, R.id.no_data_text);
        noDataTextView.setVisibility(View.VISIBLE);
        listView = (StickyListHeadersListView) ViewUtils.findView(rootView, R.id.stickyListHeadersListView);
        QuickLocateListView sb = (QuickLocateListView) ViewUtils.findView(rootView, R.id.quickNavigation);
        mDialogText = (TextView) ViewUtils.findView(rootView, R.id.key);

        // 设置右侧触摸监听
        sb.setOnTouchingLetterChangedListener(new ContactsLetterListener(this));

        // Inflated with listView as parent only for layout params; addHeaderView below makes it
        // the first list row, which onItemClick and onResult skip using getHeaderViewsCount.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.view_contact_list_header, listView, false);

        // 初始化新的朋友
        newFriendView = view.findViewById(R.id.new_friend);

        // 初始化我的群
        View groupView = view.findViewById(R.id.my_group);
        groupView.setOnClickListener(new GroupClickListener(this));

        // 初始化我的好友
        View friendView = view.findViewById(R.id.my_friend);
        friendView.setOnClickListener(new FriendListClickListener(this));

        countView = (TextView) ViewUtils.findView(newFriendView, R.id.count);
        countView.setVisibility(View.GONE);
        newFriendView.setOnClickListener(new NewFriendsClickListener(this));

        listView.setDividerHeight(0);
        listView.addHeaderView(view);

        // Registered before setAdapter, so it also sees the first data change.
        contactAdapter.registerDataSetObserver(new EmptyViewObserver(this));
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(this);

        permissionView = rootView.findViewById(R.id.permission);
        permissionView.setVisibility(View.GONE);

        View helperView = rootView.findViewById(R.id.permission_button);
        helperView.setOnClickListener(new ContactHelperClickListener(this));

    }

    /**
     * 加载通讯录联系人
     */
    private void loadContacts() {
        // This task and the count task from refreshContacts both go through runOnSerialExecutor;
        // on first creation this one is queued first.
        ContactsPermissionTask task = new ContactsPermissionTask(this, this);
        task.runOnSerialExecutor();
    }

    /**
     * 刷新联系人
     *
     * @param fragment
     */
    static void refreshContacts(ContactsFragment fragment) {
        new ContactsCountTask(fragment).runOnSerialExecutor();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns one row and one column: the number of distinct sys_id values among rows with
        // type > 0 and pid 0 or 1, the same row conditions the list query uses.
        return new CursorLoader(getAppContext(), PNContactTable.getUserContentUri(),
                new String[]{"count(distinct sys_id)"}, "type>0 AND (pid=1 OR pid=0)", new String[]{}, null);
    }

    /**
     * 显示联系人数量
     */
    public void updateFriendCount(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Only loader id 0 is handled; a null cursor or one with no first row leaves the button
        // text as it was. For example, a count of 42 is formatted into the gong_you_d_ge_lian_xr
        // string.
        switch (cursorLoader.getId()) {
            case 0: {
                if (searchButton != null && cursor != null && cursor.moveToFirst()) {

                    int count = cursor.getInt(0);

                    searchButton.setText(StringUtils.formatStringRes(R.string.gong_you_d_ge_lian_xr, count));
                }

                break;
            }
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions below the header count are header rows and are ignored; with one header, list
        // position 5 maps to adapter contact 4.
        if (position >= listView.getHeaderViewsCount()) {
            ContactRecord contact = contactAdapter.getContact(position - listView.getHeaderViewsCount());
            ContactDetailActivity.start(getAppContext(), contact.getUserId(), contact.getSysId(), contact.getName());
        }

    }

    public void onResult(String s) {
        // Only the first character of the touched label is used, so s must be at least one
        // character long.
        char character = s.charAt(0);

        // '#' is looked up under the key '{' (code 123), not under its own code.
        if (character == '#') {
            character = '{';
        }

        Integer position = letterIndex.get(character, -1);

        // A found index is moved past the header rows, and the negative header height offset puts
        // that row at the top; for example, index 12 with one header selects row 13.
        if (position >= 0) {
            ViewUtils.setVisibilityIfChanged(mDialogText, View.VISIBLE);
            mDialogText.setText(s);
            listView.setSelectionFromTop(position + listView.getHeaderViewsCount(), -listView.getHeaderHeight());
        }

    }

    public void onLoadStart() {
        // Both callbacks hide the letter popup that onResult shows.
        mDialogText.setVisibility(View.GONE);
    }

    public void onLoadStop() {
        mDialogText.setVisibility(View.GONE);
    }

    /**
     * 刷新联系人
     */
    final void resetFilter() {
        filterContacts(null);

    }

    /**
     * Builds an outer WHERE clause from the search text and formats it into the list query; null
     * or blank text gives an empty clause, so the full list loads.
     */
    private void filterContacts(CharSequence charSequence) {
        String s = "";

        if (!TextUtils.isEmpty(charSequence)) {
            s = charSequence.toString().trim();
        }

        if (!TextUtils.isEmpty(s)) {

            // Locale.ROOT keeps upper-casing free of locale-specific rules.
            s = s.toUpperCase(Locale.ROOT);
            // 转义单引号,避免破坏SQL语句
            String escaped = s.replace("'", "''");

            StringBuilder sb = StringUtils.obtainBuilder();
            StringBuilder whereBuilder = StringUtils.obtainBuilder();
            // The sort_key pattern puts % after every character and drops quotes, so the
            // characters may be apart: 'AB' becomes '%A%B%', which also matches a sort key like 'A
            // X B'.
            sb.append("'%");
            for (int i = 0, n = s.length(); i < n; i++) {
                char c = s.charAt(i);
                if (c != '\'') {
                    sb.append(c);
                    sb.append('%');
                }
            }
            sb.append('\'');

            whereBuilder.append("WHERE (");
            // tel and user_id must contain the escaped text as one unbroken run: 'AB' gives tel
            // LIKE '%AB%'.
            whereBuilder.append("tel LIKE '%").append(escaped).append("%'");
            whereBuilder.append(" OR ");
            whereBuilder.append("sort_key LIKE ").append(sb);
            whereBuilder.append(" OR ");
            whereBuilder.append("user_id LIKE ").append("'%").append(escaped).append("%'");
            whereBuilder.append(')');

            s = whereBuilder.toString();

            // The builders go back to the pool only after toString has copied their content.
            StringUtils.recycleBuilder(sb);
            StringUtils.recycleBuilder(whereBuilder);

        }

        // The inner UNION has a starred branch (star_group 1, time from TStarFriend, time > 0) and
        // an all-contacts branch (star_group 0, time 0); these columns differ, so a starred
        // contact appears in both. A non-empty friend remark replaces name and sort_key. A row
        // with user_id <= 0 is kept only when no row with the same sys_id has user_id > 0. ORDER
        // BY time DESC puts starred rows first, newest first, then orders by sort_key.
        String sql = String.format(
                "SELECT *,0 as _id FROM ("
                        + " SELECT c.user_id,CASE WHEN IFNULL(length(f.remark),0) > 0 THEN f.remark ELSE c.name END as name,phone_number as tel,sys_id,IFNULL(f.net_status,0) as net_status,CASE WHEN IFNULL(length(f.remark),0) > 0 THEN f.sort_key ELSE c.sort_key END as sort_key,1 as star_group,IFNULL(s.time,0) as time,0 as _id"
                        + " FROM TPNContact c LEFT JOIN TFriend f ON c.user_id = f.user_id LEFT JOIN TStarFriend s ON contact_id = c.sys_id OR (c.user_id = s.user_id AND c.user_id >0)"
                        + " WHERE c.type > 0 AND (c.pid = 0 OR c.pid = 1) AND time > 0 AND (c.user_id > 0 OR c.sys_id NOT IN (SELECT sys_id FROM TPNContact WHERE type > 0 AND (pid = 0 OR pid = 1) AND user_id > 0)) GROUP BY c.sys_id,c.user_id"
                        + " UNION"
                        + " SELECT c.user_id,CASE WHEN IFNULL(length(f.remark),0) > 0 THEN f.remark ELSE c.name END as name,phone_number as tel,sys_id,IFNULL(f.net_status,0) as net_status,CASE WHEN IFNULL(length(f.remark),0) > 0 THEN f.sort_key ELSE c.sort_key END as sort_key,0 as star_group,0 as time,0 as _id"
                        + " FROM TPNContact c LEFT JOIN TFriend f ON c.user_id = f.user_id"
                        + " WHERE c.type > 0 AND (c.pid = 0 OR c.pid = 1) AND (c.user_id > 0 OR c.sys_id NOT IN (SELECT sys_id FROM TPNContact WHERE type > 0 AND (pid = 0 OR pid = 1) AND user_id > 0)) GROUP BY c.sys_id,c.user_id"
                        + ")" + " %s"
                        + " ORDER BY time DESC,sort_key", s);

        // The filter receives the complete SQL string, not the search text.
        contactFilter.filter(sql);
    }

    @Override
    protected boolean handleMessage(Message msg) {

        boolean isHandled = true;

        switch (msg.what) {

            // 2105 only tells the adapter to redraw; it is skipped if the adapter is not created
            // yet.
            case 2105:// 刷新列表
                if (contactAdapter != null) {
                    contactAdapter.notifyDataSetChanged();
                }
                break;

            default:
                // Other ids go to BaseFragment's handler, and its return value is passed on.
                isHandled = super.handleMessage(msg);
                break;
        }

        return isHandled;
    }

}
