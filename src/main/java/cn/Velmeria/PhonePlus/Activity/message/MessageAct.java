/*
 * Shows the message conversation list as a tab fragment, filled from one SQL query run through a
 * ContentCursorLoader whose cursor is handed to MessageListAdapter. onCreate builds the adapter,
 * starts loader 0 and registers a content observer on the group info URI; onCreateView inflates
 * the view once, wires the list and forces the first load. Taps open a detail screen chosen by the
 * item's flag, and follow-up work runs as tasks on ThreadPoolManager. A static currentTarget,
 * guarded by a shared lock, can be read and set from any thread, and the host TabHostAct reports
 * connection changes that show or hide the disconnect bar.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.message.public_account.PublicAccountMsgDetailAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseFragment;
import cn.Velmeria.PhonePlus.Activity.other.BooleanChangeListener;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.data.provider.ContentCursorLoader;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

public class MessageAct extends BaseFragment implements
        LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, BooleanChangeListener {
    private View contentView;
    private View disconnectBar;
    private boolean resumed = false;
    private boolean connected = true;
    /**
     * Static, so it is shared by every instance and by static callers; it is only read or written
     * while holding lock.
     */
    private static String currentTarget;
    MessageListAdapter adapter;
    private static final Object lock = new Object();
    Runnable refreshTask = new MessageRefreshTask(this);
    private final ContentObserver dataObserver = new MessageContentObserver(this,
            null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new fragment clears the target left by an earlier instance.
        synchronized (lock) {
            currentTarget = null;
        }

        adapter = new MessageListAdapter(getAppContext());
        getLoaderManager().initLoader(0, null, this);

        // 这里使用observer方式
        getAppContext().getContentResolver().registerContentObserver(
                GroupInfoTable.getContentUri(), true, dataObserver);
    }

    @Override
    public void onDestroy() {
        getAppContext().getContentResolver()
                .unregisterContentObserver(dataObserver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept, so list setup, message subscription and the forced load run
        // once per fragment instance; later calls reuse the same view through detachView.
        if (contentView == null) {
            contentView = inflater.inflate(LayoutIds.activity_message,
                    container, false);
            setupListView(contentView);
            subscribeMessages(2030, 2003, 2105);
            // Loader 0 already exists because onCreate calls initLoader before any view is
            // created.
            getLoaderManager().getLoader(0).forceLoad();
        }
        return detachView(contentView);
    }

    private void setupListView(View content) {
        ListView list = (ListView) content.findViewById(ViewIds.list_view);
        list.setEmptyView(content.findViewById(ViewIds.no_data_view));
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        list.setAdapter(adapter);
        disconnectBar = ViewUtils.findView(content, ViewIds.disconnect_bar);
        disconnectBar.setOnClickListener(new MessageLongClickListener(this));
        // Applies the current connected value right away, which may have been set by onChanged
        // before this view existed.
        updateDisconnectBar();

        content.findViewById(ViewIds.search).setOnClickListener(
                new MessageSearchClickListener(this));
    }

    /**
     * For group rows (flag=2) the title prefers the group name, members is a GROUP_CONCAT of each
     * member's friend name, else contact name, else user name, and flags comes from the group
     * shield flag (0 if missing); other rows keep their own title, have NULL members and take user
     * config flags, or -1 with no config row. group_id is also exposed as _id, and rows come
     * newest first.
     */
    private static String messageQuery = "SELECT i.group_id,int_id,"
            + "CASE WHEN flag=2 THEN IFNULL(g.group_name,title) ELSE title END AS title,"
            + "content,seq_id,sms_id,time_stamp,sms_type,send_state,draft_content,"
            + "direction,un_read_count,flag,assist,i.group_id AS _id,"
            + "CASE WHEN flag=2 THEN (SELECT GROUP_CONCAT(CASE "
            + "WHEN ifnull(length(f.friend_name),0) > 0 THEN f.friend_name "
            + "WHEN ifnull(length(c.name),0) > 0 THEN c.name ELSE m.user_name END) "
            + "FROM GroupMember m LEFT JOIN TPNContact c ON "
            + "c.user_id=m.user_id AND c.pid=1 LEFT JOIN TFriendTemp f ON "
            + "f.friend_id=m.user_id AND f.friend_group_id=0 WHERE group_id=i.group_id ) "
            + "ELSE NULL END AS members,"
            + "IFNULL(group_memeber_count,0) AS member_count,"
            + "IFNULL(voice_meetting_state,0) AS meeting_state,"
            + "CASE WHEN flag=2 THEN IFNULL(g.shield_flag,0) ELSE IFNULL(u.flags,-1) END AS flags "
            + "FROM TMessageItem i LEFT JOIN TGroupInfo g ON "
            + "i.group_id = g.group_id "
            + "LEFT JOIN TUserConfig u ON i.group_id = u.user_id "
            + "ORDER BY time_stamp DESC";

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Passes the raw query without arguments together with the three content URIs tied to the
        // tables it reads.
        return new ContentCursorLoader(getAppContext(), messageQuery, null,
                MessageItemTable.getCurrentUserUri(),
                GroupInfoTable.getContentUri(),
                GroupMemberTable.getContentUri());
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        swapCursor(loader, (Cursor) data);
    }

    public void swapCursor(Loader<Cursor> cursorLoader, Cursor cursor) {
        adapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the service only while the bar is showing; an exception counts as disconnected,
        // and only a connected result calls onChanged to hide the bar.
        if (disconnectBar.getVisibility() == View.VISIBLE) {
            boolean connected = false;
            try {
                connected = ServiceHelper.getInstance().getDataService().isConnected();
            } catch (Exception e) {
            }
            if (connected) {
                onChanged(connected);
            }
        }
        // The flag flips on each resume, so MessageDestroyTask is submitted on the second, fourth
        // and later even-numbered resumes only.
        if (resumed) {
            resumed = false;
            ThreadPoolManager.getInstance().submitTask(
                    new MessageDestroyTask(this));
        } else {
            resumed = true;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2030:
            case 2003:
            case 2105:
            case 2081: {
                // Each listed code only triggers a redraw of the current rows and is reported as
                // handled; any other code returns false.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        final MessageItem item = adapter.getMessageAt(position);
        // The dialog has one entry, and MessageDeleteDialogListener receives the pressed item.
        String[] items = new String[]{getString(StringResources.shan_chu)};
        // Options dialog with a single delete entry
        new android.support.v7.app.AlertDialog.Builder(getBaseAct().getAppContext())
                .setTitle(StringResources.cao_zuo)
                .setItems(items, new MessageDeleteDialogListener(this, item)).show();
        return true;
    }

    /**
     * Flag 0 items have their temporary messages removed by int_id; any other flag removes group
     * messages and group members by group_id. In both cases the list row itself is then deleted by
     * group_id.
     */
    static void deleteMessage(MessageItem item) {
        if (item.getFlag() == 0) {
            PNMessageTable.existsInGroup(item.getGroupId());
            MessageTempTable.deleteMessages("int_id = ?",
                    new String[]{String.valueOf(item.getIntId())});
        } else {
            String[] args = new String[]{item.getGroupId()};
            MessageGroupTable.deleteMessages("group_id = ?", args);
            GroupMemberTable.deleteWhere("group_id = ?", args);
        }
        MessageItemTable.delete("group_id = ?",
                new String[]{String.valueOf(item.getGroupId())});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MessageItem item = adapter.getMessageAt(position);
        // Flag 1 opens the public account detail and submits a mark-read task; this branch never
        // submits MessageClearTask.
        if (item.getFlag() == 1) {
            PublicAccountMsgDetailAct.start(getAppContext(), item.getTitle(),
                    item.getIntId());
            ThreadPoolManager.getInstance().submitTask(
                    new MessageMarkReadTask(this, item));
        } else {
            if (item.getFlag() == 2) {
                int groupId;
                try {
                    // The group id is stored as text; "123" becomes 123, while a non-numeric id
                    // submits MessageRemoveTask and returns before any screen opens or
                    // MessageClearTask is queued.
                    groupId = Integer.parseInt(item.getGroupId());
                } catch (NumberFormatException e) {
                    ThreadPoolManager.getInstance().submitTask(
                            new MessageRemoveTask(this, item));
                    return;
                }
                GroupMessageDetailAct.start(getAppContext(), groupId,
                        item.getTitle());
            } else {
                // Int id 10000 opens the assistant screen; any other id opens a single chat with
                // an empty string and -1 as the last two arguments.
                if (item.getIntId() == 10000) {
                    AssistantMessageDetailAct.launch(getAppContext());
                } else {
                    SingleMessageDetailAct.startWithAssist(getAppContext(),
                            item.getIntId(), item.getGroupId(), "",
                            -1);
                }
            }
            ThreadPoolManager.getInstance().submitTask(new MessageClearTask
                    (this, item));
        }
    }

    public static String getCurrentTarget() {
        // Copies the value under lock so a reader never overlaps a concurrent setCurrentTarget.
        String current = null;
        synchronized (lock) {
            current = currentTarget;
        }
        return current;
    }

    public static void setCurrentTarget(String target) {
        synchronized (lock) {
            currentTarget = target;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a TabHostAct, since the cast throws otherwise; this registration is
        // undone in onDetach.
        super.onAttach(activity);
        ((TabHostAct) activity).addPageListener(this);
    }

    @Override
    public void onDetach() {
        ((TabHostAct) getActivity()).removePageListener(this);
        super.onDetach();
    }

    @Override
    public void onChanged(boolean connected) {
        this.connected = connected;
        updateDisconnectBar();
    }

    private void updateDisconnectBar() {
        // onChanged can arrive before onCreateView has found the bar, so the stored value is
        // applied later in setupListView.
        if (disconnectBar != null) {
            ViewUtils.setVisible(disconnectBar, !connected);
        }
    }
}
