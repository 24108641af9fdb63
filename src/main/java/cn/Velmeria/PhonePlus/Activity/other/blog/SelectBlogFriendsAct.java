/*
 * Lets the user pick friends for blog sharing, with friends already stored in ShareFriendsTable
 * shown as selected. On the first cursor query it walks the friend rows and marks those whose ids
 * are in the table; later queries only filter by the search text. onDone keeps the chosen ids,
 * shows a progress dialog and uploads them. When message 2176 returns result 0, the table is
 * rewritten with those ids and the screen closes.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.friends.BaseSelectFriendsAct;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.SelectFriend;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.ShareFriendsTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 选择朋友
 */
public class SelectBlogFriendsAct extends BaseSelectFriendsAct {
	/**
	 * True until the first queryCursor call, so preselection from the share table happens only
	 * once.
	 */
	private AtomicBoolean firstQuery = new AtomicBoolean(true);
	/**
	 * Filled by onDone and read by handleMessage when message 2176 arrives, so onDone must run
	 * before that reply.
	 */
	private List<Integer> selectedUserIds;

	public static void start(Context context) {
		Intent intent = new Intent(context, SelectBlogFriendsAct.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessageIds(new int[]{2176});
		// A null constraint loads the full friend list at start.
		filterList(null);
	}

	@Override
	protected Cursor queryCursor(CharSequence constraint) {
		// A null, empty or whitespace-only constraint lists every friend except the user; any
		// other text is searched as given, still excluding the user.
		Cursor cursor = TextUtils.isEmpty(constraint) || constraint.toString().trim().length() == 0 ?
				FriendDb.queryFriendsExcept(selfUserId) :
				FriendDb.searchFriends(constraint.toString(), selfUserId);
		if (firstQuery.get()) {
			firstQuery.set(false);
			int[] userIds = ShareFriendsTable.getFriendUserIds();
			SparseArray<SelectFriend> map = new SparseArray<>();
			while (cursor.moveToNext()) {
				SelectFriend friend = SelectFriend.cursorToModel(cursor);
				// Each row is matched against every stored id. For example, stored ids {7, 9} and
				// rows for users 7, 8 and 9 put users 7 and 9 in the map.
				for (int userId : userIds) {
					if (userId == friend.getUserId()) {
						map.put(userId, friend);
					}
				}
			}
			adapter.setSelectedFriends(map);
		}
		return cursor;
	}

	@Override
	protected void onDone(ArrayList<SelectFriend> selectedFriends) {
		try {
			// A login state of -1 stops the upload and shows the dang_qian_wang_luo_bu_ky toast.
			// An exception during this check is swallowed, and the upload goes ahead.
			if (ServiceHelper.getInstance().getDataService() != null
					&& ServiceHelper.getInstance().getDataService().getLoginState() == -1) {
				showToastById(StringResources.dang_qian_wang_luo_bu_ky);
				return;
			}
		} catch (Exception e) {
		}
		selectedUserIds = new ArrayList<Integer>(selectedFriends.size());
		for (SelectFriend friend : selectedFriends) {
			selectedUserIds.add(friend.getUserId());
		}
		// Copies the ids into an int array; three selected friends give an array of length 3.
		int[] userIds = new int[selectedUserIds == null ? 0 : selectedUserIds.size()];
		for (int i = 0; i < userIds.length; i++) {
			userIds[i] = selectedUserIds.get(i);
		}
		showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.she_zhi_zhong);
		// An empty selection still sends an upload, with both counts set to 0 and an empty array.
		if(userIds.length>0) {
			ServiceHelper.getInstance().uploadAlbumIds(userIds.length, userIds.length, userIds);
		} else {
			ServiceHelper.getInstance().uploadAlbumIds(0, 0, new int[]{});
		}
	}

	@Override
	public boolean canSelect(SelectFriend friend, int count) {
		// Once count reaches 100 the pick is refused, and a zui_duo_xuan_ze_ge toast formatted
		// with 100 is shown.
		if (count >= 100) {
			showToast(getString(StringResources.zui_duo_xuan_ze_ge, 100));
			return false;
		}
		return true;
	}

	@Override
	public void onSelectChanged(SelectFriend friend, boolean isAdd) {

	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// A missing KEY_RESULT reads as -1 and is treated as a failure.
		int result = bundle.getInt("KEY_RESULT", -1);
		switch (msg.what) {
			case 2176:
				// On result 0 the stored share list is wiped and refilled from selectedUserIds.
				// The screen closes only if insertAll reports more than zero rows; otherwise only
				// the dialog is dismissed.
				if (result == 0) {
					ShareFriendsTable.deleteWhere(null, null);
					boolean ok = ShareFriendsTable.insertAll(selectedUserIds) > 0;
					dismissLoadingDialog();
					if (ok) {
						finish();
					}
				} else {
					dismissLoadingDialog();
				}
				break;
		}
		// Every message is still passed on to the base handler afterwards.
		return super.handleMessage(msg);
	}
}
