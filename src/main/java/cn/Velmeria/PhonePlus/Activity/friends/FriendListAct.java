/*
 * Shows the user's friends in a sticky-header list with a letter index and a search box, all fed
 * by one cursor loader. onCreate sets up the title bar, views and listeners, starts loader 1 and
 * attaches the adapter. Each change to the search text builds a WHERE clause and restarts that
 * loader with it. onCreateLoader turns the clause into a raw SQL query. loadCursor hands the
 * result to the adapter and rebuilds letterPositions, which maps each leading sort-key character
 * to its first row.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.QuickLocateListView;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.provider.ContentCursorLoader;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.widget.OnQueryChangeListener;
import cn.Velmeria.PhonePlus.widget.SearchView;

import java.util.HashMap;
import java.util.Locale;

public class FriendListAct extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        OnQueryChangeListener {
    private ItemViewHolder titleBar;
    private QuickLocateListView quickLocateListView;// 快速定位按键
    private SearchView searchView;// 搜索框
    TextView keyTextView;
    private View noDataView;// 没好友
    StickyListHeadersListView friendListView;// 好友显示列表
    private LoaderManager loaderManager;
    /**
     * Maps each leading sort_key character to the first row that starts with it, e.g. "A" to 0 and
     * "B" to 3; loadCursor refills this same object rather than replacing it.
     */
    HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
    ContactListAdapter adapter;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Every finished load, whether the first one or one after a restart, goes through
        // loadCursor.
        loadCursor(loader, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_friend_list);
        initTitleBar();
        initViews();
        loaderManager = getSupportLoaderManager();
        // Loader id 1 is the same id that filterContacts restarts; with null args the first query
        // has no filter, and forceLoad makes the loader start loading at once.
        loaderManager.initLoader(1, null, this).forceLoad();
        initListeners();
        // loadCursor calls adapter.changeCursor, so the adapter must be created here before the
        // first load result reaches onLoadFinished.
        initAdapter();
    }

    private void initListeners() {
        friendListView.setOnItemClickListener(new FriendItemClickListener(this));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FriendListAct.class);
        context.startActivity(intent);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Takes focus away from the search box whenever the activity stops.
        searchView.clearFocus();
    }

    final void updateNoDataView() {
        // The empty-state view is visible only while the adapter holds no rows, and hidden
        // otherwise.
        noDataView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // adapter数据源变更监听
    private void initAdapter() {
        // Starts with no cursor; rows arrive later through changeCursor in loadCursor.
        adapter = new ContactListAdapter(getAppContext(), null);
        friendListView.setAdapter(adapter);
        // The observer receives this activity so it can react each time changeCursor alters the
        // data set.
        adapter.registerDataSetObserver(new FriendListObserver(this));
    }

    private void initViews() {
        keyTextView = (TextView) findViewByIdTyped(ViewIds.tv_key);
        quickLocateListView = (QuickLocateListView) findViewById(ViewIds.friend_list_quicklistview);
        quickLocateListView.setOnTouchingLetterChangedListener(new FriendIndexListener(this));
        searchView = (SearchView) findViewById(ViewIds.searchView);/* 搜索框 */
        searchView.setOnQueryChangeListener(this);
        friendListView = (StickyListHeadersListView) findViewByIdTyped(ViewIds.friend_list);/* 好友列表 */
        friendListView.setDividerHeight(0);
        noDataView = findViewByIdTyped(ViewIds.view_nodata);/* 无好友时显示 */
    }

    private void initTitleBar() {
        titleBar = getHeader();
        titleBar.titleText.setText(StringResources.wo_de_hao_you);
        titleBar.leftButton.setOnClickListener(new FriendListCloseClickListener(this));
        titleBar.centerButton.setVisibility(View.VISIBLE);
        titleBar.centerButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableResources.ic_friend_add_selector, 0);
        titleBar.centerButton.setOnClickListener(new FriendListFindClickListener(this));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Without args, or with a blank KEY_DATA, the filter slot stays empty and every listed
        // friend is returned.
        String searchKey = "";
        if (args != null) {
            searchKey = args.getString("KEY_DATA");
        }
        CharSequence arg = StringUtils.isBlank(searchKey) ? "" : searchKey;
        // The %s slot follows the subquery, so a clause from filterContacts must start with its
        // own WHERE and may use only user_id, name, tel, sys_id, net_status and sort_key. The name
        // falls back from remark to contact name to friend name, and sort_key comes from the
        // record that supplied that name, so ordering follows the displayed name. Only friends
        // with product 1, type 2 and group 0 are listed. The left join keeps friends without a
        // contact row, whose sys_id becomes -1, and every row gets _id 0.
        String sql = String
                .format("SELECT *,0 as _id FROM (SELECT f.user_id,"
                        + "CASE WHEN ifnull(length(f.remark),0) > 0 THEN f.remark WHEN ifnull(length(c.name),0) > 0 THEN c.name ELSE f.name END as name,"
                        + "c.phone_number as tel,"
                        + "ifnull(c.sys_id,-1) as sys_id,"
                        + "net_status,"
                        + "CASE WHEN length(f.remark) > 0 OR ifnull(length(c.name),0) = 0 THEN f.sort_key ELSE c.sort_key END as sort_key "
                        + "FROM TFriend f LEFT JOIN TPNContact c ON f.user_id = c.user_id AND c.pid = 1 "
                        + "WHERE f.product_id = 1 "
                        + "AND friend_type = 2 "
                        + "AND friend_group_id = 0 "
                        + ") %s ORDER BY sort_key", arg);
        return new ContentCursorLoader(getAppContext(), sql, null, FriendDb.getUri());
    }

    /**
     * 记录AB..Z型适配器index
     *
     * @param cursor 数据源游标
     */
    public void loadCursor(Loader<Cursor> loader, Cursor cursor) {
        // The adapter gets the new cursor first; the index below is then rebuilt from that same
        // cursor.
        adapter.changeCursor(cursor);
        HashMap<String, Integer> indexs = new HashMap<String, Integer>();
        if (cursor != null) {
            // Starting from a newline means row 0 is recorded unless its sort key itself begins
            // with one.
            char lastCh = '\n';
            for (int i = 0, count = cursor.getCount(); i < count; i++) {
                if (!cursor.moveToPosition(i)) {
                    break;
                }
                char ch = cursor.getString(cursor.getColumnIndex("sort_key")).charAt(0);
                // A row is recorded only when the leading character changes, so sort keys A..,
                // A.., B.. give {A=0, B=2}; because the query orders by sort_key, equal characters
                // sit together and each keeps its first position.
                if (ch != lastCh) {
                    int pos = cursor.getPosition();
                    indexs.put(String.valueOf(ch), pos);
                }
                lastCh = ch;
            }
        }
        // The index is built in a local map and copied in at the end, so letterPositions switches
        // from the old index to the new one in a single step while keeping the same map instance.
        letterPositions.clear();
        letterPositions.putAll(indexs);
    }

    private void filterContacts(CharSequence text) {
        // Null, empty or all-space text leaves selection empty, and onCreateLoader turns that into
        // an unfiltered query.
        String selection = !TextUtils.isEmpty(text) ? text.toString().trim() : "";
        if (!TextUtils.isEmpty(selection)) {
            String key = selection.toUpperCase(Locale.ROOT);
            // 单引号转义，避免拼接SQL出错
            String escapedKey = key.replace("'", "''");
            StringBuilder sbLike = StringUtils.obtainBuilder();
            StringBuilder sbSelection = StringUtils.obtainBuilder();
            // For key "AB" the pattern becomes '%A%B%', which matches sort keys holding A and then
            // B with anything between; quotes are left out of this pattern, while escapedKey
            // doubles them for the plain substring matches.
            sbLike.append("'%");
            for (int i = 0, len = key.length(); i < len; i++) {
                char ch = key.charAt(i);
                if (ch != '\'') {
                    sbLike.append(ch).append('%');
                }
            }
            sbLike.append('\'');
            // For "AB" the clause reads: where (tel LIKE '%AB%' OR sort_key LIKE '%A%B%' OR
            // user_id LIKE '%AB%').
            sbSelection.append(" where (tel LIKE '%");
            sbSelection.append(escapedKey);
            sbSelection.append("%' OR sort_key LIKE ");
            sbSelection.append(sbLike);
            sbSelection.append(" OR user_id LIKE '%");
            sbSelection.append(escapedKey);
            sbSelection.append("%')");
            selection = sbSelection.toString();
            // toString has already produced a separate String, so both builders can go back to
            // StringUtils.
            StringUtils.recycleBuilder(sbLike);
            StringUtils.recycleBuilder(sbSelection);
        }

        Bundle data = new Bundle();
        data.putString("KEY_DATA", selection);
        // restartLoader with id 1 replaces the running query, and onCreateLoader reads KEY_DATA
        // back from this bundle.
        loaderManager.restartLoader(1, data, this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing more, because the list is already filtered on every text change.
        return true;
    }

    @Override
    public void onQueryTextChange(String newText) {
        filterContacts(newText);
    }
}
