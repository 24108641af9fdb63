/*
 * Base screen for a third-party account that is already bound: it shows the account, offers
 * unbinding and, unless the type hides it, an add-friends entry. onCreate binds the views, lets
 * the subclass fill in the account through showBindAccount, then applies the fixed texts for
 * bindType. Clicks on the unbind button and on the add-friends entry both reach onClick. onClick
 * hands the actual work to the subclass through showUnbindDialog and onAddFriends.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;

/**
 * 已经绑定过的三方账号，取消绑定通知界面抽象类
 * 
 */
public abstract class UnBindAccountAct extends BaseActivity implements View.OnClickListener{

	protected TextView thirdAccountLogo;//微博(qq)的logo icon 
	protected TextView alreadyBindText;
	protected TextView bindTipsText;//bind the third account into phoneplus
	protected TextView bindNameText;//微博（ten_xun）
	protected TextView bindUsernameText;//third account name
	protected RelativeLayout addFriendsLayout;//添加(微博/腾讯)好友入口
	protected Button unbindButton;//解除绑定按钮
	protected RelativeLayout bindTypeLayout;
	

	protected final int TYPE_WEIBO = 0;
	protected final int TYPE_TENCENT = 1;
	protected final int TYPE_OTHER = 2;
	
	/**
	 * Subclasses must set this before initTypeView, at the latest in showBindAccount. Left
	 * unset it is 0, so the Weibo texts are applied.
	 */
	protected int bindType;//精确区别绑定过谁
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_unbind_account);
		// Must run first, because showBindAccount and initTypeView both use the views it
		// assigns.
		initViews();
		showBindAccount();
		initTypeView();
	}
	
	private void initViews() {

		thirdAccountLogo = (TextView)findViewById(ViewIds.third_account_logo);
		alreadyBindText = (TextView)findViewById(ViewIds.already_bind_account);
		bindTipsText = (TextView)findViewById(ViewIds.already_bind_account_tips);
		bindNameText = (TextView)findViewById(ViewIds.bind_third_account_name);
		bindUsernameText = (TextView)findViewById(ViewIds.bind_third_account_username);
		addFriendsLayout = (RelativeLayout)findViewById(ViewIds.add_third_account_friends);
		bindTypeLayout = (RelativeLayout)findViewById(ViewIds.bind_account_type);
		
		unbindButton = (Button)findViewById(ViewIds.btn_unbind);
		unbindButton.setOnClickListener(this);
		
		addFriendsLayout.setOnClickListener(this);
	}

	private void initTypeView() {
	    ItemViewHolder header=getHeader();
		header.leftImage.setOnClickListener(new UnBindAccountCloseListener(this));
		//设置不同标识下，固化的文字信息
		switch (bindType) {
		case TYPE_WEIBO:
			header.titleText.setText(StringResources.bang_ding_wei_bo);
			bindTipsText.setText(StringResources.ke_yi_tong_guo_xin_lang_zh);
			bindTypeLayout.setBackgroundResource(DrawableResources.bg_mine_item_selector);
			addFriendsLayout.setVisibility(View.GONE);
			break;
		case TYPE_TENCENT:
			header.titleText.setText(StringResources.bang_ding_ten_xun);
			thirdAccountLogo.setText(StringResources.ten_xun);
			thirdAccountLogo.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_unbind_tencent, 0, 0, 0);
			alreadyBindText.setText(StringResources.yi_bang_ding_ten_xun);
			bindTipsText.setText(StringResources.ke_yi_tong_guo_ten_xun_zh);
			bindNameText.setText(StringResources.ten_xun);
			bindTypeLayout.setBackgroundResource(DrawableResources.bg_mine_item_selector);
			addFriendsLayout.setVisibility(View.GONE);
			break;

		case TYPE_OTHER:
			break;
		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == ViewIds.btn_unbind){
			//第三方只有一个绑定情况
			if(isOnlyOneBound()){
				// The dialog's only button is the negative one, handled by DialogDismissListener;
				// setCancelable(true) also lets the back key close it.
				AlertDialog.Builder dialog = new AlertDialog.Builder(getAppContext());
				dialog.setTitle(StringResources.ti_shi);
				dialog.setMessage(StringResources.zhi_shao_yi_bang_ding_yz);
				dialog.setNegativeButton(StringResources.wo_zhi_dao_le, new DialogDismissListener(this));
				dialog.setCancelable(true);
				dialog.show();
			}else{
				showUnbindDialog();
			}
		}else if(id == ViewIds.add_third_account_friends){
				//第三方添加好友界面
				onAddFriends();
		}
	}
	

    private boolean isOnlyOneBound(){
        boolean isOnNum = false;
        MasterInfo masterInfo =  LoginSession.getInstance().getMasterInfo();
		int boundNum = 0;
		// Counts the non-empty phone, Sina and Tencent bindings. Example: phone and Sina set with
		// Tencent empty gives 2, so false; phone alone gives 1 and no binding gives 0, both true.
		if(!TextUtils.isEmpty(masterInfo.getPhoneNumber())){
			boundNum += 1;
		}
		if(!TextUtils.isEmpty(masterInfo.getSinaUid())){
			boundNum += 1;
		}
		if(!TextUtils.isEmpty(masterInfo.getTencentUid())){
			boundNum += 1;
		}
		if(boundNum <= 1){
			isOnNum = true;
		}
        return isOnNum;
    }
    

	
	@Override
	protected boolean handleMessage(Message msg) {
		
		// No message is handled here; every message returns false.
		return false;
	}

	/**
	 * 回调初始化界面
	 */
	protected abstract void showBindAccount();

	/**
	 * 回调解除绑定
	 */
	protected abstract void showUnbindDialog();
	/**
	 * 回调添加第三方账号好友
	 */
	protected abstract void onAddFriends();
}
