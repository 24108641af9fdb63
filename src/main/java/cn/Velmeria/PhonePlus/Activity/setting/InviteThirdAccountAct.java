/*
 * Builds an invitation that mentions the account name passed in the intent and lets the user edit
 * it while a text watcher tracks the length. The header's center button calls sendInvite.
 * sendInvite builds "@name content suffix", trims it to at most 140 characters with "...", and
 * passes it to ShareManager.bind under id 5. handleMessage does not handle any message.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

/**
 * 邀请第三方页面
 */
public class InviteThirdAccountAct extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_invite_third_account);
		accountName = getIntent().getStringExtra("name");
		initViews();
	}

	private void initViews() {

		titleBar = getHeader();
		titleBar.titleText.setText(StringResources.yao_qing_xin_xi);
		titleBar.centerButton.setVisibility(View.VISIBLE);
		titleBar.centerButton.setText(StringResources.fa_song);
		titleBar.centerButton.setOnClickListener(new InviteThirdAccountClickListener(this));
		contentEdit = (EditText) findViewById(ViewIds.invite_edit_content);
		contentEdit.addTextChangedListener(new InviteThirdAccountTextWatcher(this));
		wordCountView = (TextView) findViewById(ViewIds.invite_edit_words);
		
		// The default text is set after the watcher is attached, so the counter already reflects
		// the initial content.
		contentEdit.setText(StringResources.chang_ye_man_man_you_wzb);
	}

	private EditText contentEdit;
	ItemViewHolder titleBar;
	TextView wordCountView;

	/**
	 * 发送邀请，超过140字时截断内容
	 */
	final void sendInvite() {
		
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.yao_qing_zhong);

		String shareText =  "@" + accountName  
				+ " "  + contentEdit.getText().toString() + " " +  getString(StringResources.p_langma_wh);
		// For example, a 150-character text gives len 13; cutting 13 characters from the content
		// and adding the 3-character "..." brings the total to exactly 140.
		if(shareText.length() > 140 ){
			 int len = shareText.length()-140+3;
			 String shareStr = contentEdit.getText().toString().substring(0, (contentEdit.getText().length()-len))  + "...";
			 shareText =  "@" + accountName  
					+ " "  + shareStr + " " +  getString(StringResources.p_langma_wh);
			
		}
		
		ShareManager.getInstance().bind(5, shareText, new InviteThirdAccountResultListener(this));
		
		
	}

	@Override
	protected boolean handleMessage(Message msg) {
		
		// Returns false for every message.
		return false;
	}
	
    private String accountName;
}
