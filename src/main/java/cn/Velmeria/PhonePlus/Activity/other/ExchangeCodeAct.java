/*
 * Shows a small screen for redeeming an exchange code. submitCode rejects blank input, shows a
 * progress prompt and calls reportExCode. The outcome arrives as message 2185, whose KEY_RESULT
 * selects the prompt shown, and dismissListener is attached to every prompt shown for a listed
 * code. Taps on containerLayout go to ExchangeCodeCloseListener. exchangeLayout has its own click
 * listener, so taps on it are consumed there and never reach the container's.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ColorRes;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class ExchangeCodeAct extends BaseActivity {

    /**兑换码输入*/
    EditText codeEdit;

    /**兑换*/
    private TextView exchangeButton;

    /**包含布局*/
    private ViewGroup containerLayout;

    /**兑换布局*/
    private ViewGroup exchangeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_exchange_code);
        containerLayout = (RelativeLayout) findViewById(ViewIds.contain);
        exchangeLayout = (ViewGroup) findViewById(ViewIds.ex_code_rl);
        codeEdit = (EditText) findViewById(ViewIds.titletip);
        exchangeButton = (TextView) findViewById(ViewIds.i_know);
        initListeners();
        // 2185: 兑换码结果
        registerMessageIds(new int[] { 2185 });
    }
    
    /**
     * 设置监听
     */
    private void initListeners(){
        exchangeButton.setOnClickListener(new ExchangeCodeSubmitListener(this));
        codeEdit.setOnEditorActionListener(new ExchangeCodeEditorListener(this));
        codeEdit.addTextChangedListener(new ExchangeCodeTextWatcher(this));
        containerLayout.setOnClickListener(new ExchangeCodeCloseListener(this));
        exchangeLayout.setOnClickListener(new ExchangeCodeNoopListener(this));
    }
    
    /**
     * 背景资源
     */
    @Override
    protected int getBackgroundResource() {
        return ColorRes.color_44000000;
    }

    /**
     * 消息监听
     */
    @Override
    protected boolean handleMessage(Message msg) {
         Bundle bd = msg.getData();
         switch (msg.what) {
             case 2185:
            	 // Bundle.getInt without a default returns 0 when the key is missing, which takes
            	 // the success branch.
            	 int result = bd.getInt("KEY_RESULT");
            	 dismissLoadingDialog();
            	 // Only 0, -2, -3, -4 and -5 map to prompts. Any other value shows nothing new,
            	 // but runDelayedDefault still runs.
            	 if(result == 0){
            		showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.dui_huan_cheng_gong).setOnDismissListener(dismissListener);
            	 }else if(result == -2){
            		 showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.huo_dong_yi_guo_qi).setOnDismissListener(dismissListener);
            	 }else if(result == -4){
            		 showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.dui_huan_ma_wu_xiao).setOnDismissListener(dismissListener);
            	 }else if(result == -3){
            		 showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.dui_huan_ma_da_dao_dhsxwfdh).setOnDismissListener(dismissListener);
            	 }else if(result == -5){
            		 showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.dui_huan_ma_zai_ben_chdysyg).setOnDismissListener(dismissListener);
            	 }
            	 runDelayedDefault();
                 return true;
         }
        // Every message other than 2185 goes to the base class.
        return super.handleMessage(msg);
    }
    
    /**
     * 对话框关闭回调
     */
    public DialogInterface.OnDismissListener dismissListener = new ExchangeCodeDismissListener(this);
    
    /**
     * 提交兑换码
     */
    final void submitCode(){
        String code = codeEdit.getText().toString().trim();
        // A blank or whitespace-only code shows a toast and sends no request.
        if (StringUtils.isBlank(code)) {
            showToastById(StringResources.dui_huan_ma_bu_neng_wk);
        } else {
            showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
            try {
                // Exceptions from the request are only printed. The progress prompt shown above
                // stays up until a 2185 message arrives.
                PhonePlusApi.getInstance().reportExCode(1, code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
