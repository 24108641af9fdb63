/*
 * Shows one public account's messages in a pull-to-refresh list, seeded from the local
 * PublicAccountMsgTable and extended by server replies. onCreate reads the account name and id
 * from the intent that start builds, loads the stored messages, and registers for message id 2073.
 * Pulling down sends a request keyed on the first group's insert time, and the reply arrives
 * through handleMessage, which prepends new groups to msgList and refreshes the adapter. msgList
 * is shared by the adapter, handleMessage and loadLatestMessages, so it must stay the list the
 * adapter was built on.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.adapter.PublicAccountMsgAdapter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshListView;
import cn.Velmeria.PhonePlus.model.PublicAccountMsgList;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.PublicAccountMsgTable;

import java.util.ArrayList;

public class PublicAccountMsgDetailAct extends BaseActivity implements OnRefreshListener<ListView> {

	private PullToRefreshListView mPulltoRefreshListview;
	private PublicAccountMsgAdapter adapter;
	/**
	 * Package-private so ScrollToBottomTask can read its item count and set the selection.
	 */
	ListView listView;
	private ArrayList<PublicAccountMsgList> msgList;
	private int accountId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_public_account_msg_detail);
		mPulltoRefreshListview = (PullToRefreshListView) findViewById(ViewIds.account_msg_refresh_list_view);
		listView = mPulltoRefreshListview.getRefreshableView();
		ViewCompat.setOverScrollMode(listView, ViewCompat.OVER_SCROLL_NEVER);// 去除边缘闪光
		mPulltoRefreshListview.setOnRefreshListener(this);

		String nameText = getIntent().getStringExtra("KEY_NAME");
		accountId = getIntent().getIntExtra("KEY_ACCOUNT_ID", 0);
		ItemViewHolder header = getHeader();
		header.rootLayout = (RelativeLayout) findViewById(ViewIds.account_msg_header);
		header.titleText.setText(nameText);
		header.leftButton.setOnClickListener(new BackClickListener(this));
		// Runs before id 2073 is registered, so msgList and adapter exist by the time
		// handleMessage can use them.
		loadMessages();

		registerMessageIds(new int[] { 2073 });
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2073:
			Bundle bundle = msg.getData();
			int result = bundle.getInt("KEY_RESULT");
			if (result == 0) {
				ArrayList<PublicAccountMsgList> dataList = (ArrayList<PublicAccountMsgList>) bundle
						.getSerializable("KEY_DATA_LIST");
				for (int i = 0; i < dataList.size(); i++) {
					PublicAccountMsgList messageList = dataList.get(i);
					if (messageList.getLastMsg() != null) {
						// Each group is inserted at index 0, so a batch ends up reversed ahead of
						// the old items: a reply of [A, B] over [C] gives [B, A, C]. Groups with
						// no last message are dropped.
						msgList.add(0, messageList);
					}
					// A group with page size 0 disables further pulls; nothing in this class turns
					// them back on.
					if (messageList.getPageSize() == 0) {
						mPulltoRefreshListview.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.jia_zai_shi_bai);
				runDelayedDefault();
			}
			// Called on both success and failure, so the pull indicator is stopped either way.
			mPulltoRefreshListview.onRefreshComplete();
			break;
		default:
			break;
		}
		return false;
	}

	public void loadMessages() {
		msgList = PublicAccountMsgTable.getGroupedMessages(accountId);
		adapter = new PublicAccountMsgAdapter(getAppContext(), msgList);
		listView.setAdapter(adapter);
		// Only lists of 4 or more groups are scrolled to their last entry.
		if (msgList.size() > 3) {
			listView.post(new ScrollToBottomTask(this));
		}
	}

	public static void start(Context context, String nameText, int accountId) {
		Intent intent = new Intent();
		intent.setClass(context, PublicAccountMsgDetailAct.class);
		intent.putExtra("KEY_NAME", nameText);
		intent.putExtra("KEY_ACCOUNT_ID", accountId);
		context.startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadLatestMessages();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	/** 加载最新消息 */
	public void loadLatestMessages() {
		long lastId = 0;
		if (msgList != null && msgList.size() > 0) {
			// Index 0 is where replies put groups, and its last message's insert time marks how
			// far this screen has loaded; an unset or empty list sends 0.
			lastId = msgList.get(0).getLastMsg().getInsertDt();
		}
		try {
			PhonePlusApi.getInstance().requestInsertDt(lastId, accountId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
