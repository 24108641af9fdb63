/*
 * Edits the user's signature on top of ProfileEditorAct, which supplies the titleBar, editText and
 * oldValue used here. Save is enabled only while the trimmed text differs from oldValue. This is
 * checked on each window focus gain, and a SignatureTextWatcher is attached to editText. When
 * message 2038 reports success, the new signature is written into the cached UserDetail, replaces
 * the user's database rows and is broadcast before the success dialog shows. Pressing back with
 * changed text opens a dialog to save or discard.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改个性签名
 */
public class PersonalSignatureEditAct extends ProfileEditorAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only message 2038 is registered by this screen.
        registerMessageIds(new int[]{2038});
        initTitleButtons();

    }

    // ---------- 布局初始化和刷新 ----------

    /**
     * 初始化标题栏按钮
     */
    private void initTitleButtons() {
        titleBar.centerButton.setVisibility(View.VISIBLE);
        titleBar.centerButton.setText(StringResources.bao_cun);
        titleBar.centerButton.setOnClickListener(new SignatureSaveClickListener(this));// 提交触发器
        titleBar.leftButton.setOnClickListener(new SignatureBackClickListener(this));
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-evaluates the Save button whenever the window regains focus, for example after a
        // dialog closes.
        if (hasFocus) {
            submitValue();
        }
    }

    /**
     * edittext监听输入事件
     */
    @Override
    protected void addTextWatcher() {
        editText.addTextChangedListener(new SignatureTextWatcher(this));
    }

    /**
     * The title goes in as a string resource id and the current signature as old_value. The
     * activity is started without a request code.
     */
    public static void start(Activity context, String value) {
        Intent intent = new Intent(context, PersonalSignatureEditAct.class);
        intent.putExtra("edit_title", StringResources.ge_xing_qian_ming);
        intent.putExtra("old_value", value);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean result;
        Bundle data = msg.getData();
        switch (msg.what) {
            case 2038:
                // A missing KEY_RESULT counts as failure (-1). On success the stored signature is
                // updated first, and then the success dialog gets an ExitOnDismissListener.
                if (data.getInt("KEY_RESULT", -1) == 0) {
                    showSoftInput();
                    showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.bao_cun_cheng_gong);
                    getLoadingDialog().setOnDismissListener(new ExitOnDismissListener(this));
                    runDelayedDefault();
                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.bao_cun_shi_bai);
                    runDelayedDefault();
                }
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Writes the trimmed edit text as the signature of the current user's UserDetail and puts it
     * in the cache. It then deletes that user's rows from the database, inserts the updated record
     * and broadcasts the change.
     */
    private void showSoftInput() {
        UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId());
        userDetail.setSignature(editText.getText().toString().trim());
        CacheManager.getInstance().getUserDetailCache().put(userDetail.getUserId(), userDetail);
        UserDetailDao.deleteWhere("user_id = ?", new String[]{String.valueOf(userDetail.getUserId())});
        UserDetailDao.insertViaProvider(userDetail);
        UserDetailManager.sendUserDetailUpdate(userDetail);
    }

    /**
     * 询问用户对改动的处理方式并在选择后正确处理（选择保存资料或放弃修改）
     */
    void confirmSave(final Map<String, Object> newData) {
        // newData holds only the signature key built by dispatchKeyEvent, and the positive button
        // passes it to SignatureSaveConfirmListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringResources.ti_shi));
        builder.setMessage(getString(StringResources.ge_xing_qian_ming_yi_xg));
        builder.setPositiveButton(StringResources.bao_cun, new SignatureSaveConfirmListener(this, newData));
        builder.setNegativeButton(StringResources.fang_qi, new ExitDialogClickListener(this));
        AlertDialog dialog = builder.create();

        // Outside touches do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a back key-down with changed text is intercepted: the confirm dialog opens and the
        // event is not passed to super, so the screen stays open. Unchanged text and all other
        // keys go through normally. For example, oldValue "hi" and text " hi " are equal after
        // trimming, so back closes without asking.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                String newValue = editText.getText().toString().trim();
                if (!newValue.equals(oldValue)) {
                    Map<String, Object> newData = new HashMap<>();
                    newData.put("signature", newValue);
                    confirmSave(newData);
                    return false;
                }
            }
        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * Compares trimmed text, so adding only spaces keeps Save disabled.
     */
    final void submitValue() {
        String name = editText.getText().toString().trim();
        if (!oldValue.equals(name)) {
            titleBar.centerButton.setEnabled(true);
        } else {
            titleBar.centerButton.setEnabled(false);
        }
    }


}
