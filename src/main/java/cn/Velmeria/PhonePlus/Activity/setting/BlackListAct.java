/*
 * Shows the current user's blacklist and lets the user remove entries from it. onCreate registers
 * for message 2013 and submits a BlackListLoadTask to the shared thread pool. A row click of type
 * -2 shows a progress prompt and asks ServiceHelper to delete that user id from the blacklist.
 * Replies come back through handleMessage: on result 0 the entry is dropped from the list, the
 * empty view is updated, the cached name is cleared and a success prompt is shown; any other
 * result shows a failure prompt, each followed by runDelayed(2000).
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.adapter.BlackListAdapter;
import cn.Velmeria.PhonePlus.adapter.OnFriendClickListener;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import java.util.ArrayList;

public class BlackListAct extends BaseActivity implements OnFriendClickListener {

	ListView listView = null;
	RelativeLayout emptyView = null;
	BlackListAdapter adapter = null;
	/**
	 * Rows shown in the blacklist; removeFriend edits this list in place and then calls
	 * notifyDataSetChanged, so a removal shows on screen only if the adapter reads this same list.
	 */
	ArrayList<Friend> friends = new ArrayList<Friend>();
	/**
	 * Name of the entry most recently taken out by removeFriend; stays empty until a removal
	 * matches.
	 */
	private String removedFriendName = "";

	public static void start(Context context) {
		context.startActivity(new Intent(context, BlackListAct.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_blacklist);
		initViews();
		// Subscribes to 2013 before the load is submitted, so removal results are delivered to
		// handleMessage.
		registerMessageIds(new int[] { 2013 });
		loadBlacklist();
	}

	private void initViews() {
		getHeader().titleText.setText(StringResources.hei_ming_dan);
		listView = (ListView) findViewById(ViewIds.blacklist);
		emptyView = (RelativeLayout) findViewById(ViewIds.friends_backlist_default_view);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// -1 is the fallback when the bundle carries no KEY_RESULT, so such a reply takes the
		// failure branch.
		int result = bundle.getInt("KEY_RESULT", -1);
		switch (msg.what) {
		case 2013:
			if (result == 0) {
				int uid = bundle.getInt("KEY_USER_ID");
				// The list must shrink before updateEmptyView reads the adapter count; removing
				// the only entry gives a count of 0, which hides the list and shows the empty
				// view.
				removeFriend(uid);
				updateEmptyView();
				dismissLoadingDialog();
				NameResolver.removeCachedName(uid);
				showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.que_xiao_hei_ming_dang_cheng_gone);
				runDelayed(2000);
			} else {
				dismissLoadingDialog();
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.que_xiao_hei_ming_dang_shi_bai);
				runDelayed(2000);
			}
			break;
		case 2015:
			if (result == 0) {
				dismissLoadingDialog();
				showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.que_xiao_shan_chu_cheng_gong);
				runDelayed(2000);
			} else {
				dismissLoadingDialog();
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.que_xiao_shan_chu_shi_bai);
				runDelayed(2000);
			}
			break;

		default:
			break;
		}
		return false;
	}

	private void updateEmptyView() {
		if (adapter.getCount() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	private void removeFriend(int uid) {
		// Linear scan by user id; only the first match is removed, and an unknown uid leaves the
		// list unchanged although the adapter is still notified.
		for (int i = 0; i < friends.size(); i++) {
			if (friends.get(i).getUserId() == uid) {
				removedFriendName = friends.get(i).getName();
				friends.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void loadBlacklist() {
		ThreadPoolManager.getInstance().submitTask(new BlackListLoadTask(this, this));
	}

	@Override
	public void onClick(View view, Friend friend, int type) {
		switch (type) {
		// -2 is the only click type acted on; every other type is ignored.
		case -2:

			showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.que_xiao_zhong);
			ServiceHelper.getInstance().deleteBlackList(friend.getUserId());
			break;

		default:
			break;
		}
	}

}
