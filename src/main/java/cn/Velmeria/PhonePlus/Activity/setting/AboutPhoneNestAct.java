/*
 * Shows the about screen: onCreate sets the layout, puts the about title in the header, and
 * attaches click listeners to the user-agreement view and the help view, each listener built
 * around this activity.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;

public class AboutPhoneNestAct extends BaseActivity {
	private TextView agreementView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_about_phone_nest);
		// Runs after setContentView so the views that initLinks looks up already exist in the
		// inflated layout.
		initViews();	
	}

	/**
	 * Handles no messages; returning false reports every message as not consumed.
	 */
	@Override
	protected boolean handleMessage(Message msg) {
		//do nothing
		return false;
	}

	private void initViews() {
		
		getHeader().titleText.setText(StringResources.guan_yu_feng_wo);
		initLinks();
	}

	private void initLinks() {
	
		agreementView = (TextView) findViewByIdTyped(ViewIds.user_agreement);
		agreementView.setOnClickListener(new AgreementLinkListener(this));
		
		findViewByIdTyped(ViewIds.help_text_view).setOnClickListener(new HelpClickListener(this));
			
	}
}
