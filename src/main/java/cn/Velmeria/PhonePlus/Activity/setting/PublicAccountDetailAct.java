/*
 * Shows one public account's detail page. start passes the account id under "KEY_ID"; onCreate
 * reads it, binds the views and click listeners, then loads the avatar by id and submits
 * AccountDetailCallback to the thread pool. updateViews fills the name, description and
 * subscription controls from account, and does nothing while account is null.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

//公共号主页
public class PublicAccountDetailAct extends BaseActivity{
	PublicAccountInfo account;
	/**
	 * Stays -1 when the intent carries no id.
	 */
	int accountId = -1;
	
	private SimpleAsyncImageView avatar;
	private TextView nameView;
	private TextView introductionView;
	private RelativeLayout historyLayout;
	private TextView subscribeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_public_account_detail);
		accountId = getIntent().getIntExtra("KEY_ID", -1);
		// Binds the views, so it must run before loadDetails, which uses avatar.
		initViews();
		loadDetails();
	}
	
	private void initViews() {
		getHeader().titleText.setText(StringResources.xiang_xi_zi_liao);
		avatar = (SimpleAsyncImageView) findViewById(ViewIds.public_accout_detail_avatar);
		nameView = (TextView) findViewById(ViewIds.public_accout_detail_name);
		introductionView = (TextView) findViewById(ViewIds.public_accout_detail_introduction);
		historyLayout = (RelativeLayout) findViewById(ViewIds.public_accout_detail_look_history_msg_rl);
		subscribeButton = (TextView) findViewById(ViewIds.public_accout_detail_subscribe_btn);
		historyLayout.setOnClickListener(new MessageDetailClickListener(this));
		subscribeButton.setOnClickListener(new FollowToggleClickListener(this));
	}
	
	private void loadDetails() {
		AvatarImageLoader.displayAvatarById(avatar, accountId);
		ThreadPoolManager.getInstance().submitTask(new AccountDetailCallback(this));
	}
	
	final void updateViews() {
		if(account != null){
			nameView.setText(account.getAccountName());
			introductionView.setText(account.getAccountDesc());
			// Sub state 0 shows the subscribe label and hides the history row; any other value
			// shows the cancel label and the history row.
			if (account.getSubState() == 0) {
				subscribeButton.setText(StringResources.ding_yue);
				historyLayout.setVisibility(View.GONE);
			} else {
				subscribeButton.setText(StringResources.qu_xiao_ding_yue);
				historyLayout.setVisibility(View.VISIBLE);
			}
			// Separately, a cancel-sub state other than 0 hides the button whatever label it
			// holds.
			if (account.getCancelSubState() == 0) {
				subscribeButton.setVisibility(View.VISIBLE);
			} else {
				subscribeButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The extra key must match the one onCreate reads.
	 */
	public static void start(Context context, int accoutId) {
		Intent intent = new Intent();
		intent.putExtra("KEY_ID", accoutId);
		intent.setClass(context, PublicAccountDetailAct.class);
		context.startActivity(intent);
	}
}
