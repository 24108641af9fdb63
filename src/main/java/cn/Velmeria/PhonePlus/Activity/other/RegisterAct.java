/*
 * Registration screen that uses header, account-row, country-code and dialog members inherited
 * from BasePhoneVeifyAct. handleMessage drives a two-step flow. For 2032, a result of 0 sends the
 * registration request for the full number, 1020009 shows a dialog for an already registered
 * number, and other codes show a failure prompt. For 2034, a result of 0 opens RegisterVerifyAct,
 * and anything else shows the same failure prompt.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.trace.MethodTracer;

/**
 * 注册界面
 * 
 */

public class RegisterAct extends BasePhoneVeifyAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarEnabled(false);
        super.onCreate(savedInstanceState);
        registerMessageIds(new int[]{2034});
        initRegisterViews();
    }

    private void initRegisterViews() {
        loginHelper.titleText.setText(StringResources.zhu_ce);
        loginHelper.centerButton.setVisibility(View.VISIBLE);
        // Puts the help drawable at the right of the center button. The zeros leave the other
        // three sides without a drawable.
        loginHelper.centerButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableResources.ic_veify_help_selector, 0);

        sinaAccountLayout.setOnClickListener(new RegisterWeiboClickListener(this));
        tencentAccountLayout.setOnClickListener(new RegisterQqClickListener(this));
        loginHelper.centerButton.setOnClickListener(new RegisterHelpClickListener(this));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle result = msg.getData();
        int errorno = 0;
        boolean handled = true;
        // Both cases skip all UI work while isPaused() is true, but the MethodTracer call placed
        // before that check still runs.
        switch (msg.what) {
        case 2032: {
            errorno = result.getInt("KEY_RESULT", -1);
            // The trace string joins the error code, prefix and number with no separators. For
            // example, 0, "+1" and "5550100" give "0+15550100".
            MethodTracer.enterMethod(2002, errorno + "" + countryCodePrefix + countryCode);
            if (isPaused()) {
                break;
            }
            if (errorno == 0) {
                requestRegister();
            } else if (errorno == 1020009) {
                dismissLoadingDialog();
                showRegisteredDialog();
            } else {
                showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.zhu_ce_shi_bai);
                runDelayedDefault();
            }
            break;
        }
        case 2034: {
            errorno = result.getInt("KEY_RESULT", -1);
            MethodTracer.enterMethod(2003, errorno);
            if (isPaused()) {
                break;
            }
            switch (errorno) {
            case 0: {
                dismissLoadingDialog();
                // The argument order matters: countryCodePrefix fills RegisterVerifyAct's
                // countryCode parameter and countryCode fills its phoneNumber parameter.
                // forgetPassword is false for a new registration.
                RegisterVerifyAct.start(getAppContext(), countryCodePrefix, countryCode, false);
                break;
            }
            default:
                showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.zhu_ce_shi_bai);
                runDelayedDefault();
            }
            break;
        }
        default:
            // Any other id is reported as unhandled.
            handled = false;
            break;
        }
        return handled;
    }

    protected void requestRegister() {
        // Sends prefix and number joined as one string with an empty second argument.
        // RegisterVerifyAct.resendCode makes the same call with "-1" in that slot in
        // password-reset mode.
        ServiceHelper.getInstance().registerAccount(countryCodePrefix + countryCode, "", (byte) 2);
    }

    // 注册手机提示

    private void showRegisteredDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(StringResources.gai_hao_ma_yi_zhu_ce);
        // countryCode is formatted into the message, so the dialog names the number that was
        // entered.
        dialog.setMessage(getString(StringResources.gai_hao_ma_s_yi_zhu_ce, countryCode));
        // The positive choice is handled by RegisterLoginDialogListener and the negative choice by
        // RegisterConfirmListener.
        dialog.setPositiveButton(StringResources.zhi_jie_deng_lu, new RegisterLoginDialogListener(this));
        dialog.setNegativeButton(StringResources.wang_ji_mi_ma, new RegisterConfirmListener(this));
        dialog.show();
    }

}
