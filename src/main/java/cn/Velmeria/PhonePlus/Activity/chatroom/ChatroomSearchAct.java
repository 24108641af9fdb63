/*
 * Lets the user enter a chat room by typing its numeric id, start creating one, or pick from
 * recently visited hosts stored in shared preferences. initViews wires the search button and the
 * create row to listeners. onResume rebuilds the recent list each time the screen shows. search
 * parses the typed id and hands it to ChatroomJoinAct. A 2166 notification closes the screen.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseAct;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.service.RemarkManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class ChatroomSearchAct extends BaseAct {
	EditText 	   				searchEdit;
	private ImageButton 		searchButton;
	private RelativeLayout 		createLayout;
	private RelativeLayout 		recentlyLayout;
	private LinearLayout 		recentlyContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_chatroom_search);
		registerNotifications(2166);
		initViews();
	}

	/**
	 * 按钮监听
	 */
	private void initViews() {
		getHeaderHolder().titleView.setText(StringResources.yu_yin_hui_yi);
		searchEdit = (EditText)findViewById(ViewIds.chatroom_search_search_et);
		searchButton = (ImageButton)findViewById(ViewIds.chatroom_search_bt);
		createLayout = (RelativeLayout)findViewById(ViewIds.chatroom_search_create);
		recentlyLayout = (RelativeLayout)findViewById(ViewIds.chatroom_search_recently);
		recentlyContainer = (LinearLayout)findViewById(R.id.chatroom_search_recently_ll);
		searchButton.setOnClickListener(new SearchClickListener(this));
		createLayout.setOnClickListener(new CreateRoomClickListener(this));
	}

	/**
	 * 初始化历史聊天室
	 */
	private void showRecentRooms() {
		// The stored value is a comma-separated list of user ids; the empty default produces no
		// rows.
		String chatroomHistory = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_CHATROOM_RECENTLY", "");
		recentlyContainer.removeAllViews();
		boolean isHasHistory = false;
		if (!StringUtils.isEmpty(chatroomHistory)) {
			// Empty entries and zero ids are skipped; for example "12,,0,34" produces rows for 12
			// and 34 only.
			String[] history = chatroomHistory.split(",");
			for (int i = 0; i < history.length; i++) {
				if (!StringUtils.isEmpty(history[i])) {
					int userId = Integer.parseInt(history[i]);
					if (userId != 0) {
						// Each row shows the avatar, a remark-or-formatted name and the id text
						// for that user, and its click listener carries that id.
						View view = View.inflate(this, LayoutIds.view_chatroom_history_item, null);
						AvatarImageLoader.displayUserAvatar((SimpleAsyncImageView)view.findViewById(ViewIds.chatroom_search_recently_item_avatar), userId);
						RemarkManager.bindRemark(userId, (TextView)view.findViewById(ViewIds.chatroom_search_recently_item_name), StringResources.zhu_chi_ren_s, "");
						((TextView)view.findViewById(ViewIds.chatroom_search_recently_item_uid)).setText(getString(StringResources.feng_jia_hao_s, String.valueOf(history[i])));
						recentlyContainer.addView(view);
						view.setOnClickListener(new RecentItemClickListener(this,userId));
						isHasHistory = true;
					}
				}
			}
		}
		// The whole recent section is hidden when no row was added, including when every stored
		// entry was empty or 0.
		if (!isHasHistory) {
			recentlyLayout.setVisibility(View.GONE);
		} else {
			recentlyLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 进入聊天室
	 */
	void search(boolean isSaved) {
		// Empty input does nothing; input that is not an integer, or is 0, shows the not-found
		// prompt instead of joining.
		if (!StringUtils.isEmpty(searchEdit.getText().toString())) {
			int chatroomId = 0;
			try {
				chatroomId = Integer.parseInt(searchEdit.getText().toString());	
			} catch (Exception e) {
				postStringResource(StringResources.gai_hui_yi_bu_cun_z);
				return;
			}
		
			if (chatroomId != 0) {
				// The flag is passed on as 1 or 0, and the other arguments are fixed for a join by
				// typed id.
				ChatroomJoinAct.start(this, chatroomId, 0, false, 0, isSaved ? 1 : 0, false, 0);
			} else {
				postStringResource(StringResources.gai_hui_yi_bu_cun_z);
			}
		}
	}

	@Override
	protected void onResume() {
		// Rebuilt on every resume, so rooms recorded while another screen was in front show up on
		// return.
		showRecentRooms();
		super.onResume();
	}
	@Override
	protected boolean handleMessage(Message msg) {
		boolean isHandled = false;
		switch (msg.what) {
		case 2166:					//关闭页面
			isHandled = true;
			finish();
			break;
		
		default:
			break;
		}
		return isHandled;
	}
	
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ChatroomSearchAct.class);
		context.startActivity(intent);
		// Records a usage event every time this screen is started.
		PNApplication.recordEvent("103", "\u70b9\u51fb\u8bed\u97f3\u4f1a\u8bae");
	}
}
