/*
 * Verification-code step used after registration or for a password reset. start passes a country
 * code, phone number and forgetPassword flag as extras. onCreate reads them and picks the title
 * for the mode. An entered code is digested with DigestUtils and sent through loginWithPassword. A
 * resend repeats the registerAccount call for the same number, and message results are left to
 * BaseVerifyAct.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.trace.MethodTracer;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

public class RegisterVerifyAct extends BaseVerifyAct {

    private String  countryCode;
    private String phoneNumber;
    private boolean forgetPassword;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, as RegisterAct also does.
        setActionBarEnabled(false);
        
        super.onCreate(savedInstanceState);
        
        addCodeTextWatcher();
    }

    private void addCodeTextWatcher() {
        // Only reads the extras and sets the title. A missing string extra comes back as null, and
        // a missing flag as false.
        countryCode = getIntent().getStringExtra("KEY_COUNTRY_CODE");
        phoneNumber = getIntent().getStringExtra("KEY_PHONE_NUMBER");
        forgetPassword = getIntent().getBooleanExtra("KEY_FORGET_PASSWORD", false);
        
        if(forgetPassword) {
            registerController.titleText.setText(StringResources.zhao_hui_mi_ma);
        }
        else {
            registerController.titleText.setText(StringResources.zhu_ce);    
        }
    }
    
    public static void start(Context context, String countryCode, String phoneNumber, boolean forgetPassword){
        Intent intent = new Intent(context, RegisterVerifyAct.class);
        intent.putExtra("KEY_PHONE_NUMBER", phoneNumber);
        intent.putExtra("KEY_COUNTRY_CODE", countryCode);
        intent.putExtra("KEY_FORGET_PASSWORD", forgetPassword);
        context.startActivity(intent);
    }

    @Override
    protected void fillCode(String code) {
        MethodTracer.enterMethod(3003, code);
        
        // Only the digest from DigestUtils.digestString is passed to loginWithPassword, not the
        // raw code.
        String digest = DigestUtils.digestString(code);
        showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.yan_zheng_zhong);
        ServiceHelper.getInstance().loginWithPassword(digest);
    }

    @Override
    protected void resendCode() {
        // The second argument is "-1" in password-reset mode and empty otherwise. For example, a
        // countryCode of "+1" and a phoneNumber of "5550100" send "+15550100".
        ServiceHelper.getInstance().registerAccount(countryCode + phoneNumber, forgetPassword ? "-1" : "", (byte) 2);
    }
    
    @Override
    protected boolean handleMessage(Message msg) {
    	// Passes every message to BaseVerifyAct unchanged.
    	return super.handleMessage(msg);
    }
    
    @Override
    protected void onSmsReceived(String code) {
	    // The base handling runs first, then the received code is traced under id 3005.
	    super.onSmsReceived(code);
	    MethodTracer.enterMethod(3005, code);
    }
}
