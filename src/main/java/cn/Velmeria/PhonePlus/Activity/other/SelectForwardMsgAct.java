/*
 * Lets the user pick one friend and forwards a message to them by opening the single-message
 * screen with that friend and the message. start puts the message and a max of 1 into the intent.
 * onCreate clones the message and runs the first filter, and queryCursor then passes the user's
 * own id and the message's int id to the friend queries. canSelect refuses a second pick, and
 * onCountChanged enables the confirm button only while a pick exists; onDone reads that single
 * pick and closes the screen.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.friends.BaseSelectFriendsAct;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailAct;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.SelectFriend;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

import java.util.ArrayList;

public class SelectForwardMsgAct extends BaseSelectFriendsAct {
    private PNMessage forwardMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Confirm starts disabled because nothing is picked yet; onCountChanged turns it on once
        // the count is above zero.
        titleBar.centerButton.setEnabled(false);
        // The extra must be present: a missing KEY_PN_MESSAGE makes the clone call throw a
        // NullPointerException.
        forwardMessage = ((PNMessage) getIntent().getSerializableExtra("KEY_PN_MESSAGE")).clone();
        filterList(null);
    }

    @Override
    protected Cursor queryCursor(CharSequence constraint) {
        Cursor cursor = null;
        // Blank or whitespace-only text, e.g. "  ", takes the full-list query instead of a search;
        // both branches pass the same two ids.
        if (TextUtils.isEmpty(constraint) || constraint.toString().trim()
                .length() == 0) {
            cursor = FriendDb.queryMergedFriends(new int[] {selfUserId, forwardMessage.getIntId()});
        } else {
            cursor = FriendDb.searchMergedFriends(constraint.toString(),
                    new int[] {selfUserId, forwardMessage.getIntId()});
        }
        return cursor;
    }

    @Override
    protected void onDone(ArrayList<SelectFriend> selectedFriends) {
        // Only the first entry is read, because canSelect refuses any pick once one is held.
        int userId = selectedFriends.get(0).getUserId();
        SingleMessageDetailAct.startWithMessage(getAppContext(), userId, forwardMessage);
        finish();
    }

    @Override
    public boolean canSelect(SelectFriend selectFriend, int count) {
        // count is the number already picked, so with one picked every further pick is refused
        // with a toast.
        if (count >= 1) {
            showToast(getString(StringResources.zui_duo_xuan_ze_ge, 1));
            return false;
        }
        return true;
    }

    @Override
    public void onSelectChanged(SelectFriend selectFriend, boolean add) {
    }

    @Override
    public void onCountChanged(int count) {
        super.onCountChanged(count);
        if (count == 0) {
            titleBar.centerButton.setEnabled(false);
        } else {
            titleBar.centerButton.setEnabled(true);
        }
    }

    @Override
    public void finish() {
        // Hiding the keyboard here covers onDone and every other path that closes the screen.
        DeviceUtil.hideSoftInput(this);
        super.finish();
    }

    public static void start(Context context, PNMessage message) {
        Intent starter = new Intent(context, SelectForwardMsgAct.class);
        // The intent carries a max of 1 together with the message to forward.
        starter.putExtra("KEY_MAX", 1);
        starter.putExtra("KEY_PN_MESSAGE", message);
        context.startActivity(starter);
    }
}
