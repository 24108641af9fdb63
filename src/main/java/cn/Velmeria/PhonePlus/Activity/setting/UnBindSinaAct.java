/*
 * Fills in the bound account name for channel 5. It uses the cached screenName if there is one,
 * otherwise it fetches user info, and it logs in when the channel is not available. handleUserInfo
 * compares the returned id with the session's stored uid: a match posts SinaScreenNameUpdater, and
 * a mismatch prepares the channel handler and posts SinaUnbindConfirmTask. The confirm dialog
 * starts SinaUnbindStartListener, and a 2057 reply with result 0 releases the handler, sends 2201
 * and finishes.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;
import cn.Velmeria.PhonePlus.service.contact.WeiboManager;

import java.util.Map;

/**
 * Unbind screen for the account reached through share channel 5. It sets bindType TYPE_WEIBO and handles
 * reply id 2057.
 */
public class UnBindSinaAct extends UnBindAccountAct {

	/**
	 * Set only on the login path. While it stays null, onActivityResult forwards nothing.
	 */
	private com.weibo.sdk.android.a.a ssoHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessageIds(2057);
	}

	@Override
	protected void showBindAccount() {
		bindType = TYPE_WEIBO;
		// A cached name skips the loading prompt and any fetch or login step.
		if (!TextUtils.isEmpty(WeiboManager.screenName)) {
			bindUsernameText.setText(WeiboManager.screenName);
		} else {
			showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.zheng_zai_jia_zai);
			if (ShareManager.getInstance().isAvailable(this, 5)) {
				ShareManager.getInstance().fetchUserInfo(5, new SinaUnbindResultCallback(this));
			} else {
				authorize();
				// Read from the channel 5 handler after login has been started.
				ssoHandler = (com.weibo.sdk.android.a.a) ShareManager.getInstance().getHandler(5).getData();
			}
		}
	}

	final void authorize() {
		ShareManager.getInstance().login(this, 5, new SinaUnbindAuthCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (ssoHandler != null) {
			// Forwards every activity result once the handler exists; nothing here filters by
			// request code.
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	void handleUserInfo(Map<String, String> result) {
		dismissLoadingDialog();
		// Both keys are required. If either is missing, the method returns with only the loading
		// dialog dismissed and the name field left unchanged.
		if (!result.containsKey("id") || !result.containsKey("screen_name")) {
			return;
		}
		// The stored uid is the receiver of equals, so the returned id may be null but the stored
		// uid must not be.
		if ((LoginSession.getInstance().getMasterInfo()).getSinaUid().equals(result.get("id"))) {
			getHandler().post(new SinaScreenNameUpdater(this, bindUsernameText, result));
		} else {
			ShareManager.getInstance().getHandler(5).prepare();
			getHandler().post(new SinaUnbindConfirmTask(this, this));
		}
	}

	@Override
	protected void showUnbindDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getAppContext());
		builder.setTitle(StringResources.ti_shi);
		builder.setMessage(StringResources.que_ding_yao_jie_chu_bdm);
		builder.setPositiveButton(StringResources.que_ding, new SinaUnbindStartListener(this));
		builder.setNegativeButton(StringResources.qu_xiao, new SinaFinishListener(this));
		builder.setCancelable(true);
		builder.show();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// Without a default, a missing KEY_RESULT reads as 0.
		final int result = msg.getData().getInt("KEY_RESULT");
		switch (msg.what) {
		case 2057:
			dismissLoadingDialog();
			if (result == 0) {
				// The channel 5 handler is released before the 2201 message, the success prompt
				// and finish.
				ShareManager.getInstance().getHandler(5).release();
				HandlerManager.getInstance().sendEmptyMessage(2201);
				showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.jie_chu_bang_ding_cheng_gong);
				runDelayedDefault();
				finish();
			} else {
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.jie_chu_bang_ding_shi_bai);
				runDelayedDefault();
			}
			break;
		}
		return false;
	}

	@Override
	protected void onAddFriends() {
		// Opens ThirdAccountFriendsAct with no extras.
		Intent intent = new Intent(UnBindSinaAct.this, ThirdAccountFriendsAct.class);
		startActivity(intent);
	}

}
