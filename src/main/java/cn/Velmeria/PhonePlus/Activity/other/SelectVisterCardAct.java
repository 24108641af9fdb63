/*
 * Lets the user pick one friend and hands the pick back to the calling activity as a result. start
 * launches it for a result with the caller's request code. The friend queries get only the user's
 * own id. canSelect caps the selection at one, and onCountChanged enables confirm only while a
 * pick exists. onDone then puts the list under KEY_DATA_LIST, sets the result and finishes.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.friends.BaseSelectFriendsAct;
import cn.Velmeria.PhonePlus.model.SelectFriend;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

import java.util.ArrayList;

public class SelectVisterCardAct extends BaseSelectFriendsAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Confirm starts disabled until onCountChanged sees a non-zero count.
        titleBar.centerButton.setEnabled(false);
        filterList(null);
    }

    @Override
    protected Cursor queryCursor(CharSequence constraint) {
        Cursor cursor = null;
        // Empty or whitespace-only text lists all friends; any other text is passed to the search
        // with the same id array.
        if (TextUtils.isEmpty(constraint) || constraint.toString().trim()
                .length() == 0) {
            cursor = FriendDb.queryMergedFriends(new int[] {selfUserId});
        } else {
            cursor = FriendDb.searchMergedFriends(constraint.toString(),
                    new int[] {selfUserId});
        }
        return cursor;
    }

    @Override
    protected void onDone(ArrayList<SelectFriend> selectedFriends) {
        Intent intent = new Intent();
        intent.putExtra("KEY_DATA_LIST", selectedFriends);
        // -1 is Activity.RESULT_OK, so the caller's onActivityResult receives the list as a
        // success under its request code.
        setResult(-1, intent);
        finish();

    }

    public static void start(Activity context, int requestCode) {
        Intent starter = new Intent(context, SelectVisterCardAct.class);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    public boolean canSelect(SelectFriend selectFriend, int count) {
        // With one friend already picked, any further pick shows a toast and is refused.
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
        // Hides the keyboard on every close, whether after a result or a cancel.
        DeviceUtil.hideSoftInput(this);
        super.finish();
    }
}
