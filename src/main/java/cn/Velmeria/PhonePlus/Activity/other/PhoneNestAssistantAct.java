/*
 * Shows a contact and help screen. The email, website and third contact rows are handled by
 * onClick here. The header back button, avatar, call and message buttons and the system-call row
 * each get their own listener class. Email opens a mail app with an address taken from resources,
 * and both web rows go through openWebView into WebviewBrowserAct. showConfirmDialog builds a
 * two-button dialog whose positive button is handled by CallServiceDialogListener.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.IconButton;

public class PhoneNestAssistantAct extends BaseActivity implements OnClickListener {

	@Override
    protected boolean handleMessage(Message msg) {
	    // Handles no messages and returns false for all of them.
	    return false;
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_phonenet_assist);

		ItemViewHolder titleBar = getHeader();
		titleBar.leftButton.setOnClickListener(new CloseClickListener(this));
		titleBar.titleText.setText(StringResources.feng_liao_zhu_shou);
		RelativeLayout detailEmail = (RelativeLayout) findViewById(ViewIds.detail_emailinfo);
		RelativeLayout detailWWWUrl = (RelativeLayout) findViewById(ViewIds.detail_wwwurl);
		RelativeLayout detailWeibo = (RelativeLayout) findViewById(ViewIds.detail_weibo);
		detailEmail.setOnClickListener(this);
		detailWWWUrl.setOnClickListener(this);
		detailWeibo.setOnClickListener(this);
		
		findViewById(ViewIds.avatar).setOnClickListener(new AvatarPreviewClickListener(this));

        bindCustomerButtons();
    }
	
	private void bindCustomerButtons() {
		IconButton customerCall = (IconButton) findViewByIdTyped(ViewIds.customer_call);
		IconButton customerMessage = (IconButton) findViewByIdTyped(ViewIds.customer_message);
		RelativeLayout sysCallLayout = (RelativeLayout) findViewByIdTyped(ViewIds.detail_sys_call);
		
		customerCall.setOnClickListener(new VoiceChatClickListener(this));
		// The message button uses the same CloseClickListener class as the header back button.
		customerMessage.setOnClickListener(new CloseClickListener(this));
		sysCallLayout.setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * Package-visible so that listener classes in this package can call it.
	 */
	final void showConfirmDialog() {
	    AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
	    confirmDialog.setTitle(StringResources.feng_liao_zhu_shou);
	    confirmDialog.setMessage(StringResources.shi_yong_xi_tong_dian_hbd);
	    confirmDialog.setPositiveButton(StringResources.que_ding, new CallServiceDialogListener(this));
	    // With a null listener, AlertDialog's negative button only dismisses the dialog.
	    confirmDialog.setNegativeButton(StringResources.qu_xiao, null);
	    confirmDialog.show();
    }
	
	

    public void sendEmail() {
    	// ACTION_SENDTO with a mailto URI targets mail apps. If no app can take it, startActivity
    	// throws and the catch shows a long toast instead.
    	try{
    		Uri emailUri = Uri.parse("mailto:"+getString(StringResources.you_xiang_di_zhi));
        	startActivity(new Intent(Intent.ACTION_SENDTO, emailUri));
        }catch(Exception e){
        	Toast.makeText(this, getString(StringResources.mei_you_you_jian_dz), Toast.LENGTH_LONG).show();
        }
	    
    }
    

	public void openWebsite() {
		String url = getString(StringResources.wang_zhi_di_zhi);
		openWebView(url);
	}
	
	private void openWeibo(){
		// This row opens an address fixed in code. The website row reads its address from a string
		// resource instead.
		String url = "http://weibo.com/exampleapp";
		openWebView(url);
	}
	
	 @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.detail_emailinfo) {
            sendEmail();
        } else if (id == ViewIds.detail_wwwurl) {
            openWebsite();
        } else if (id == ViewIds.detail_weibo) {
            openWeibo();
        }
    }
	 
	/**
	 * All web destinations share this path, so each one opens in WebviewBrowserAct.
	 */
	private void openWebView(String url){
		WebviewBrowserAct.start(this, url);
	}
	 
}
