/*
 * Lists entries from NewFriendTable below a fixed header view, with buttons for adding a friend,
 * phone contacts and search. A background task loads the list on creation and again when message
 * 2018 or 2122 arrives. Message 2015 carries an add-friend result: it shows a status dialog and
 * reloads the list on success. Entries are marked read on creation and again on destroy. A tap
 * opens the contact's detail page, and a long press opens an item menu for the pressed row.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.IdRes;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;

public class NewFriendsAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    ListView listView;
    /**
     * Backs the list rows; the click handlers move it to the pressed row, and onDestroy clears it.
     */
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_new_friends);
        registerMessageIds(new int[]{2018, 2015, 2122});
        ItemViewHolder header = getHeader();
        header.leftButton.setOnClickListener(this);
        header.titleText.setText(StringResources.xin_de_hao_you);
        header.rightImage.setVisibility(View.VISIBLE);
        header.rightImage.setImageResource(DrawableResources.ic_add_friend);
        header.rightImage.setOnClickListener(new NewFriendsFindClickListener(this));
        listView = (ListView) findViewById(ViewIds.list_view);
        LayoutInflater inflater = LayoutInflater.from(this);
        View newFriend = inflater.inflate(LayoutIds.view_new_friends_head, null);
        // The header takes list position 0, so positions reported by the list are shifted by the
        // header count before they index the cursor.
        listView.addHeaderView(newFriend);
        loadNewFriends();
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Entries are marked read as soon as the screen opens, not only when it closes.
        markAllAsRead();
        findViewByIdTyped(ViewIds.add_contact).setOnClickListener(new NewFriendsPhoneContactClickListener(this));
        findViewByIdTyped(ViewIds.search).setOnClickListener(new NewFriendsSearchClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the header's left button is handled here; clicks with any other id are ignored.
            case ViewIds.sys_header_btn_left:
                finish();
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            // The pending dialog is closed before the outcome dialog is shown.
            case 2015:
                dismissLoadingDialog();
                handleAddFriendResult(data);
                return true;
            case 2018:
            case 2122:
                loadNewFriends();
                return true;
        }
        // Other message ids return false and are not passed on to the parent handler.
        return false;
    }

    private void loadNewFriends() {
        // NewFriendsLoadTask runs the load on the thread pool rather than on the main thread.
        ThreadPoolManager.getInstance().submitTask(new NewFriendsLoadTask(this));
    }

    @Override
    protected void onDestroy() {
        if (cursor != null) {
            // An empty list at close sends message 2108; a null cursor sends nothing.
            if (cursor.getCount() == 0) {
                HandlerManager.getInstance().sendEmptyMessage(2108);
            }
        }

        markAllAsRead();
        // The cursor reference is dropped before the parent's onDestroy runs.
        cursor = null;
        super.onDestroy();
    }

    private void markAllAsRead() {
        ThreadPoolManager.getInstance().submitTask(new NewFriendsClearTask(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With one header view, list position 3 maps to cursor row 2, and a tap on the header
        // gives -1 and is ignored.
        position = position - listView.getHeaderViewsCount();
        if (position < 0) {
            return;
        }
        // The user id is read from the row the cursor now points to.
        cursor.moveToPosition(position);
        ContactDetailActivity.start(getAppContext(), NewFriendTable.readNewFriendByColumnName(cursor).getUserId());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        position = position - listView.getHeaderViewsCount();
        if (position < 0) {
            return false;
        }
        // The cursor stays on the pressed row while the menu is open; returning true consumes the
        // long press, so no item click follows.
        cursor.moveToPosition(position);
        showItemMenu();
        return true;
    }

    private void showItemMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringResources.xuan_xiang));
        // Menu choices go to NewFriendsConfirmListener, which is given this activity.
        builder.setItems(IdRes.menu_delete, new NewFriendsConfirmListener(this));
        builder.show();
    }

    final void loadUnreadCount() {
        // Runs a NewFriendsAcceptTask on the thread pool.
        ThreadPoolManager.getInstance().submitTask(new NewFriendsAcceptTask(this));
    }

    private void handleAddFriendResult(Bundle data) {
        int result = data.getInt("KEY_RESULT", -1);
        // Missing keys read as 0 for the type and the user id, and as -1 for the result, which
        // then counts as a failure.
        int type = data.getInt("KEY_FRIEND_TYPE");
        int userId = data.getInt("KEY_USER_ID");
        // The user's cached profile is removed whatever the result.
        CacheManager.getInstance().getProfileCache().remove(Integer.valueOf(userId));
        // Only results 0 and 1040003 count as success, and both show the same success dialogs.
        if (result != 0 && result != 1040003) {
            showLoadingDialogDelayed(PromptDialog.ICON_FAILED, StringResources.hao_you_shen_qing_fa_song_shi_bai);
            runDelayedDefault();
        } else {
            // Type 0 selects one success message and any other type selects the other; both are
            // followed by a list reload.
            if (type == 0) {
                showLoadingDialogDelayed(PromptDialog.ICON_OK, StringResources.hao_you_qing_qiu_yi_fa_cong);
            } else {
                showLoadingDialogDelayed(PromptDialog.ICON_OK, StringResources.tian_jia_cheng_gong);
            }
            runDelayedDefault();
            loadNewFriends();
        }
    }
}
