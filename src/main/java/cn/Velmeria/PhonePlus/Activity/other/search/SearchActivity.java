/*
 * Runs a live search over contacts, call logs and messages, chosen by a bit mask from the intent:
 * 1 for contacts, 2 for calls, 4 for messages and 7 for all. Each text change goes to
 * SearchFilter, which calls back into updateResults to refill the adapter and to switch between
 * the category buttons, the list and the no-result view. Content observers on the call-log and
 * message URIs let SearchObserver rerun the current query after data changes. Result clicks open
 * contact, call or conversation screens, and a conversation with several matches opens
 * MessagesSearchResultActivity.
 */
package cn.Velmeria.PhonePlus.Activity.other.search;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.call.CallRecardDetailAct;
import cn.Velmeria.PhonePlus.Activity.call.MeetingRecordActivity;
import cn.Velmeria.PhonePlus.Activity.friends.ContactDetailActivity;
import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.ContactRecord;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.DividerDecoration;
import cn.Velmeria.PhonePlus.widget.OnQueryChangeListener;
import cn.Velmeria.PhonePlus.widget.SearchView;

import com.tonicartos.superslim.LayoutManager;

public class SearchActivity extends BaseActivity implements View.OnClickListener, OnResultClickListener, OnQueryChangeListener {

    private View flagsLayout;
    private View contactsView;
    private View callsView;
    private View messagesView;
    private View noResultView;
    private RecyclerView recyclerView;

    /**
     * This is package-visible so ClearFocusScrollListener can clear its focus on scroll and
     * SearchRunnable can read its current query.
     */
    SearchView searchView;

    private SearchAdapter adapter;
    /**
     * SearchRunnable shares this filter to refilter the current query after data changes.
     */
    SearchFilter searchFilter;

    /**
     * A single instance is kept so that SearchObserver can remove a pending post before reposting
     * it.
     */
    final Runnable searchRunnable = new SearchRunnable(this);

    private int flags;
    /**
     * This is set only when an observer was registered, so onDestroy unregisters only then. The
     * one observer instance covers both the call-log and the message URIs.
     */
    private boolean observing;
    private final ContentObserver contentObserver = new SearchObserver(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_search);
        initViews();
        initFilter();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window regains focus, focus goes back to the search box; the scroll listener
        // clears it while the list moves.
        if (hasFocus) {
            searchView.requestFocus();
        }
    }

    private void initViews() {
        searchView = findViewByIdTyped(ViewIds.searchView);
        flagsLayout = findViewByIdTyped(ViewIds.flags_layout);
        contactsView = findViewByIdTyped(ViewIds.contacts);
        callsView = findViewByIdTyped(ViewIds.calls);
        messagesView = findViewByIdTyped(ViewIds.messages);
        noResultView = findViewByIdTyped(ViewIds.no_result);
        searchView.setOnQueryChangeListener(this);

        recyclerView = findViewByIdTyped(ViewIds.recyclerView);
        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerDecoration dividerDecoration = new DividerDecoration();
        dividerDecoration.setDrawLastDivider(true);
        recyclerView.addItemDecoration(dividerDecoration);
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ClearFocusScrollListener(this));

        findViewByIdTyped(ViewIds.btn_back).setOnClickListener(this);
        contactsView.setOnClickListener(this);
        callsView.setOnClickListener(this);
        messagesView.setOnClickListener(this);
    }

    private void initFilter() {
        // When the extra is absent, all three categories are enabled (0x07).
        flags = getIntent().getIntExtra("flags", 0x07);
        if (flags == 0) {
            finish();
        }

        searchFilter = new SearchFilter(this, flags);

        int count = 0;
        String hint = "";

        // Each enabled category shows its button and overwrites hint, and count tracks how many
        // categories are on.
        boolean hasContacts = hasContactsFlag(flags);
        ViewUtils.setVisible(contactsView, hasContacts);
        if (hasContacts) {
            hint = getString(StringResources.sou_suo_lian_xi_ren);
            count++;
        }
        boolean hasCalls = hasCallsFlag(flags);
        ViewUtils.setVisible(callsView, hasCalls);
        if (hasCalls) {
            observing = true;
            // Only calls and messages register observers; contacts register none.
            getContentResolver().registerContentObserver(CallLogDao.getCallLogUri(), true, contentObserver);
            hint = getString(StringResources.sou_suo_tong_hua);
            count++;
        }
        boolean hasMessages = hasMessagesFlag(flags);
        ViewUtils.setVisible(messagesView, hasMessages);
        if (hasMessages) {
            observing = true;
            ContentResolver resolver = getContentResolver();
            resolver.registerContentObserver(PNMessageTable.getUserUri(), true, contentObserver);
            resolver.registerContentObserver(MessageGroupTable.getUserUri(), true, contentObserver);
            hint = getString(StringResources.sou_suo_xin_xi);
            count++;
        }

        // With exactly one category the hint names it, so flags 2 gives the calls hint. With two
        // or three categories the buttons show and the hint is generic.
        ViewUtils.setVisible(flagsLayout, count > 1);
        if (count == 1) {
            searchView.setQueryHint(hint);
        } else {
            searchView.setQueryHint(getString(StringResources.sou_suo));
        }
    }

    @Override
    protected void onDestroy() {
        if (observing) {
            getContentResolver().unregisterContentObserver(contentObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.btn_back) {
            onBackPressed();
        } else {
            // Any view that is not back, contacts or calls is the messages button, so flags
            // defaults to 4. The tapped category opens a new SearchActivity limited to it.
            int flags = 4;
            if (v == contactsView) {
                flags = 1;
            } else if (v == callsView) {
                flags = 2;
            }
            startWithFlags(this, flags);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public void onQueryTextChange(String newText) {
        searchFilter.filter(newText);
    }

    void updateResults(SearchResults results) {
        adapter.update(results.items, results.keywords);
        recyclerView.swapAdapter(adapter, false);
        // Null keywords mean an empty query: the list and the no-result view are hidden, and the
        // category buttons show only when more than one category is enabled. Keywords with no
        // items show the no-result view, and otherwise the list shows.
        if (results.keywords == null) {
            ViewUtils.setVisible(recyclerView, false);
            ViewUtils.setVisible(flagsLayout, countEnabledFlags() > 1);
            ViewUtils.setVisible(noResultView, false);
        } else if (results.items == null || results.items.isEmpty()) {
            ViewUtils.setVisible(recyclerView, false);
            ViewUtils.setVisible(noResultView, true);
            ViewUtils.setVisible(flagsLayout, false);
        } else {
            ViewUtils.setVisible(recyclerView, true);
            ViewUtils.setVisible(noResultView, false);
            ViewUtils.setVisible(flagsLayout, false);
        }
    }

    private int countEnabledFlags() {
        int count = 0;
        int flags = this.flags;
        if (hasContactsFlag(flags)) {
            count++;
        }
        if (hasCallsFlag(flags)) {
            count++;
        }
        if (hasMessagesFlag(flags)) {
            count++;
        }

        return count;
    }

    @Override
    public void onContactClick(ContactRecord record) {
        ContactDetailActivity.start(this, record.getUserId(), record.getSysId(), record.getName());
    }

    @Override
    public void onCallLogClick(CallLog callLog) {
        // A non-blank session key opens the meeting record screen; otherwise the plain call detail
        // opens.
        if (!StringUtils.isBlank(callLog.getSessionKey())) {
            MeetingRecordActivity.start(this, callLog);
        } else {
            CallRecardDetailAct.start(this, callLog);
        }
    }

    @Override
    public void onGroupMessageClick(SearchResult results) {
        // A conversation with one match opens directly at that message's position. More matches
        // open the per-conversation list, which receives the keys inside results.
        if (results.count == 1) {
            if (results.isGroup) {
                GroupMessageDetailAct.start(this, results.id, results.title, results.position);
            } else {
                SingleMessageDetailAct.startWithType(this, results.id, results.position);
            }
        } else {
            MessagesSearchResultActivity.start(this, results);
        }
    }

    /**
     * Each test masks one bit, so flags 5 has contacts and messages but not calls.
     */
    static boolean hasContactsFlag(int flags) {
        return (flags & 1) == 1;
    }

    static boolean hasCallsFlag(int flags) {
        return (flags & 2) == 2;
    }

    static boolean hasMessagesFlag(int flags) {
        return (flags & 4) == 4;
    }

    /**
     * Opens the search over all three categories.
     */
    public static void start(Context context) {
        startWithFlags(context, 7);
    }

    public static void startWithFlags(Context context, int flags) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("flags", flags);
        context.startActivity(intent);
    }
}
