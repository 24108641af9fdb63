/*
 * Shows every message in one conversation that matches a set of search keys. start packs a
 * SearchResult into the intent. onCreate sets up the list, and startQuery reads the SearchResult
 * back and runs SearchQueryTask on a serial executor. The task turns the keys into a LIKE pattern,
 * calls queryMessages for the rows and passes them to showResults. showResults builds a title with
 * the match count and keywords and installs a HeaderSearchAdapter. Tapping a row opens the group
 * or single conversation at that message's position.
 */
package cn.Velmeria.PhonePlus.Activity.other.search;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.ContactRecord;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.widget.DividerDecoration;

import com.tonicartos.superslim.LayoutManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MessagesSearchResultActivity extends BaseActivity implements OnResultClickListener {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_messages_search_result);

        recyclerView = findViewByIdTyped(ViewIds.recyclerView);
        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerDecoration divider = new DividerDecoration();
        divider.setDrawLastDivider(true);
        recyclerView.addItemDecoration(divider);

        startQuery();
    }

    void showResults(List<SearchItem> items, String[] keywords) {
        StringBuilder keywordsBuilder = new StringBuilder();
        for (int i = 0; i < keywords.length; i++) {
            if (i > 0) {
                keywordsBuilder.append(',');
            }
            keywordsBuilder.append(keywords[i]);
        }
        // When there are matches, items holds one extra item with no SearchResult ahead of the
        // rows, so size minus one is the number of matching messages. The keywords are joined with
        // commas, so {"a","b"} becomes "a,b".
        String title = getString(StringResources.gong_d_tiao_yu_s_xgdltjl, items.size() - 1, keywordsBuilder);
        SearchAdapter adapter = new HeaderSearchAdapter(this, this, title);
        adapter.update(items, keywords);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onGroupMessageClick(SearchResult searchResult) {
        if (searchResult.isGroup) {
            GroupMessageDetailAct.start(this, searchResult.id, searchResult.title, searchResult.position);
        } else {
            SingleMessageDetailAct.startWithType(this, searchResult.id, searchResult.position);
        }
    }

    @Override
    public void onCallLogClick(CallLog callLog) {
    }

    @Override
    public void onContactClick(ContactRecord contact) {
    }

    private void startQuery() {
        SearchResult searchResult = (SearchResult) getIntent().getSerializableExtra("search_results");
        // A missing extra or empty keys leaves nothing to search, so the screen finishes, and the
        // return keeps the query from starting on a finishing activity.
        if (searchResult == null || searchResult.keys == null || searchResult.keys.length == 0) {
            finish();
            return;
        }

        getHeader().titleText.setText(searchResult.title);
        new SearchQueryTask(this, this, searchResult).runOnSerialExecutor();
    }

    static List<SearchItem> queryMessages(SearchResult searchResult, String keyword) {
        List<SearchItem> results = new LinkedList<>();
        String sql;
        // The position subquery counts earlier rows of the same group with a smaller _id, which
        // gives the message's index in its conversation; for _ids 5, 9 and 12 the row with 12 gets
        // 2. The column order must match what the SearchResult cursor constructor reads by index.
        String sqlGroup = "SELECT m.group_id,IFNULL(g.group_name,m.title) AS title,'%s' AS members,content,1 as is_group,1 as count,(SELECT count(1) FROM TPNMessageGroup WHERE m.group_id = group_id AND _id<m._id) AS position,time_stamp FROM TPNMessageGroup m LEFT JOIN TGroupInfo g ON m.group_id=g.group_id WHERE (media_type=0 OR media_type=3) AND short_message_type=101 AND content LIKE '%s' AND m.group_id=%d ORDER BY time_stamp";
        // For a single chat the title prefers the friend remark, then the contact name, then the
        // stored title. Only group ids above 10000 are matched, and members is filled with an
        // empty literal.
        String sqlSingle = "SELECT group_id,CASE WHEN ifnull(length(f.remark),0)>0 THEN f.remark WHEN ifnull(length(c.name),0) > 0 THEN c.name ELSE title END AS title,'%s' AS members,content,0 as is_group,1 as count,(SELECT count(1) FROM TPNMessage WHERE m.group_id = group_id AND _id<m._id) AS position,time_stamp FROM TPNMessage m LEFT JOIN TPNContact c ON (group_id = c.user_id AND c.pid = 1) LEFT JOIN TFriend f ON group_id = f.user_id WHERE group_id>10000 AND (media_type=0 OR media_type=3) AND short_message_type=101 AND content LIKE '%s' AND group_id=%d ORDER BY time_stamp";
        if (searchResult.isGroup) {
            // Text values are quote-doubled before they go into the quoted literals, while the
            // numeric id goes in through %d. Locale.US keeps the formatted digits ASCII.
            sql = String.format(Locale.US, sqlGroup, escapeSqlLiteral(searchResult.members), escapeSqlLiteral(keyword), searchResult.id);
        } else {
            sql = String.format(Locale.US, sqlSingle, "", escapeSqlLiteral(keyword), searchResult.id);
        }
        Cursor cursor = ProviderClient.queryRawSql(sql, null);
        if (cursor != null) {
            try {
                // The extra item is added only when the cursor has rows, so no matches gives an
                // empty list with no extra item.
                if (cursor.getCount() > 0) {
                    results.add(new SearchItem(4, null, 0, true));
                }
                while (cursor.moveToNext()) {
                    results.add(new SearchItem(4, new SearchResult(cursor, searchResult.keys), 0, false));
                }
            } finally {
                // Closing in finally releases the cursor even when reading a row throws.
                CursorUtils.closeQuietly(cursor);
            }
        }
        return results;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal.
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The result travels as a Serializable extra under "search_results", which startQuery
     * reads back.
     */
    public static void start(Context context, SearchResult results) {
        Intent intent = new Intent(context, MessagesSearchResultActivity.class);
        intent.putExtra("search_results", results);
        context.startActivity(intent);
    }
}
