/*
 * Base for the code-entry screen that follows sending a verification code: it inflates the verify
 * layout, registers message ids 2034, 2001 and 2032, runs a 60-second resend countdown and listens
 * for incoming SMS. The receiver is registered in onCreate and must be unregistered in onDestroy
 * along with the pending countdown tick. handleMessage reacts to verification results (2001) only
 * while waitingResult is set, and to resend results (2034) by restarting the countdown or showing
 * a failure prompt. Subclasses supply fillCode and resendCode.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

public abstract class BaseVerifyAct extends BaseActivity {

    protected Button submitButton;
    protected EditText codeEdit;
    protected ItemViewHolder registerController;
    /** 重发验证码 */
    protected Button resendButton;
    /** 正在等待结果 */
    boolean waitingResult = false;
    /** 获取验证码剩余时间 */
    int countdown;
    private Runnable countdownTask;

    /**
     * Returns false for other message types and for a 2001 that arrives while no verification is
     * pending.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        boolean hanled = true;
        Bundle msgData = msg.getData();
        int errcode;
        switch (msg.what) {
            case 2001:
                if (!waitingResult) {
                    hanled = false;
                    break;
                }
                // Cleared first, so a repeated 2001 for the same attempt is passed on as
                // unhandled.
                waitingResult = false;
                errcode = msgData.getInt("KEY_RESULT", -1);
                int userId;
                userId = msgData.getInt("KEY_USER_ID", 0);
                // The two specific error codes get their own prompts and are checked before the
                // generic one; errcode 0 with a non-zero user id shows nothing here.
                if (errcode == 1020023) {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.gai_hao_ma_bei_feng);
                    runDelayedDefault();
                } else if (errcode == 1020024) {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.ni_de_zhang_hao_you_yyyzwgbfj);
                    runDelayedDefault();
                } else if (userId == 0 || errcode != 0) {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.yan_zheng_ma_cuo_wu);
                    runDelayedDefault();
                }
                break;
            // Result 0 restarts the countdown and disables resend and the header's left button;
            // any other value, including a missing key read as -1, shows the failure prompt.
            case 2034:
                errcode = msg.getData().getInt("KEY_RESULT", -1);
                switch (errcode) {
                    case 0:
                        startCountdown();
                        resendButton.setEnabled(false);
                        registerController.leftButton.setEnabled(false);
                        break;
                    default:
                        showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.cong_fa_shi_bai);
                        runDelayedDefault();
                        break;
                }
                break;
            default:
                hanled = false;
                break;
        }
        return hanled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Swallow the back key unless the activity has a system header
        if (keyCode == KeyEvent.KEYCODE_BACK && !hasSysHeader()) {
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

    @Override
    protected boolean hasSysHeader() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_verify);
        registerMessageIds(new int[]{2034, 2001, 2032});
        registerController = getHeader();
        codeEdit = (EditText) findViewById(ViewIds.verify_code);

        submitButton = (Button) findViewById(ViewIds.submit);
        resendButton = (Button) findViewById(ViewIds.verify_code_resend);
        // Both start disabled; only resend is re-enabled here, when the countdown reaches zero.
        resendButton.setEnabled(false);
        registerController.leftButton.setEnabled(false);
        resendButton.setOnClickListener(new ResendClickListener(this));
        submitButton.setOnClickListener(new VerifyClickListener(this));
        addCodeTextWatcher();
        smsReceiver = new SmsCodeReceiver(this);
        IntentFilter messageFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, messageFilter);
        startCountdown();
    }

    /**
     * The runnable is created once and reused; each call restarts the remaining time at 60 and
     * disables resend.
     */
    protected void startCountdown() {
        if (countdownTask == null) {
            countdownTask = new VerifyCountdownRunnable(this);
        }
        countdown = 60;
        resendButton.setEnabled(false);
        updateCountdown(countdown);
    }

    /**
     * The parameter decides whether to stop, while the label shows the field; at zero or below
     * resend is enabled with its retry text and no further tick is posted, otherwise the next tick
     * runs one second later.
     */
    protected void updateCountdown(int countdown) {
        if (countdown <= 0) {
            resendButton.setText(StringResources.chong_fa);
            resendButton.setEnabled(true);
        } else {
            resendButton.setText(String.valueOf(this.countdown));
            getHandler().postDelayed(countdownTask, 1000);
        }
    }

    private void addCodeTextWatcher() {
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
    }

    protected abstract void fillCode(String code);

    protected void onSmsReceived(String body) {
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick keeps the countdown from touching views after destroy, and
        // unregistering balances the registerReceiver call in onCreate.
        getHandler().removeCallbacks(countdownTask);
        unregisterReceiver(smsReceiver);
        super.onDestroy();
    }

    private SmsCodeReceiver smsReceiver;

    protected abstract void resendCode();
}
