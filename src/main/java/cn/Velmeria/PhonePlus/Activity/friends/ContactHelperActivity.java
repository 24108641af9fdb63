/*
 * Shows a screen with its layout and a header title, and offers a static start method that
 * launches it.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;

public class ContactHelperActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_contact_helper);
		getHeader().titleText.setText(StringResources.tong_xun_lu);
		
	}
	
	/**
	 * Starts this screen from any context with no extras.
	 */
	public static void start(Context context){
		context.startActivity(new Intent(context, ContactHelperActivity.class));
	}

}
