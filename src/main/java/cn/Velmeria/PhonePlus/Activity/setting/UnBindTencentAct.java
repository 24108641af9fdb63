/*
 * Fills in the bound account name for channel 4. It uses the cached nickname if there is one,
 * otherwise it fetches user info, and it logs in when the channel is not available. handleUserInfo
 * checks the returned uid against the session's Tencent uid: a match posts
 * TencentScreenNameUpdater, and a mismatch prepares the channel handler and posts
 * TencentUnbindConfirmTask. The confirm dialog leads to TencentUnbindStartListener or
 * TencentFinishListener, and a 2057 reply with result 0 releases the handler, sends 2201 and
 * finishes.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;
import cn.Velmeria.PhonePlus.service.contact.TencentManager;

import com.tencent.tauth.Tencent;

import java.util.Map;

/**
 * Unbind screen for the account reached through share channel 4. It sets bindType TYPE_TENCENT and handles
 * reply id 2057.
 */
public class UnBindTencentAct extends UnBindAccountAct {

    /**
     * Assigned only on the login path. onActivityResult forwards results to it only once it is
     * non-null.
     */
    private Tencent tencentApi;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessageIds(2057);
    }
	@Override
	protected void showBindAccount() {
		bindType = TYPE_TENCENT;
		// A cached nickname skips the loading prompt, the fetch and the login.
		if (!TextUtils.isEmpty(TencentManager.nickname)) {
			bindUsernameText.setText(TencentManager.nickname);
		} else {
			showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.zheng_zai_jia_zai);
			if (ShareManager.getInstance().isAvailable(this, 4)) {
				ShareManager.getInstance().fetchUserInfo(4, new TencentUnbindResultCallback(this));
			} else {
				authorize();
				// Taken from the channel 4 handler right after login has been started, so later
				// activity results can reach it.
				tencentApi = (Tencent) ShareManager.getInstance().getHandler(4).getData();
			}
		}
	}

	final void authorize() {
		ShareManager.getInstance().login(this, 4, new TencentUnbindAuthCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        if (tencentApi!=null) {
            tencentApi.onActivityResult(requestCode, resultCode, data);
        }
	}

    void handleUserInfo(Map<String, String> result) {
        dismissLoadingDialog();
        // Both uid and name must be present. If either is missing, only the loading dialog is
        // dismissed and the name field stays as it was.
        if (!result.containsKey("uid")||!result.containsKey("name")){
            return;
        }
        MasterInfo info =LoginSession.getInstance().getMasterInfo();
        // Here the returned uid is the receiver of equals, so a null stored Tencent uid counts as
        // a mismatch and takes the confirm path.
        if (result.get("uid").equals(info.getTencentUid())){
            getHandler().post(new TencentScreenNameUpdater(this, bindUsernameText, result));
        }else{
            ShareManager.getInstance().getHandler(4).prepare();
            // The handler is prepared before the confirm task is posted, so it is ready when the
            // user goes on to unbind.
            getHandler().post(new TencentUnbindConfirmTask(this));
        }
    }

	@Override
	protected void showUnbindDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getAppContext());
		builder.setTitle(StringResources.ti_shi);
		builder.setMessage(StringResources.que_ding_yao_jie_chu_bdm);
		// Confirming starts the unbind through TencentUnbindStartListener, while cancelling goes
		// to TencentFinishListener.
		builder.setPositiveButton(StringResources.que_ding, new TencentUnbindStartListener(this));
		builder.setNegativeButton(StringResources.qu_xiao, new TencentFinishListener(this));
		builder.setCancelable(true);
		builder.show();
	}

    @Override
    protected boolean handleMessage(Message msg) {
        // An absent KEY_RESULT reads as 0 because getInt is called without a default.
        final int result = msg.getData().getInt("KEY_RESULT");
        switch (msg.what) {
            case 2057:
                dismissLoadingDialog();
                if (result == 0) {
                    // Releases the channel 4 handler on success before message 2201 is sent.
                    ShareManager.getInstance().getHandler(4).release();
                    HandlerManager.getInstance().sendEmptyMessage(2201);
                    showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.jie_chu_bang_ding_cheng_gong);
                    dismissLoadingDialog();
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
	}

}
