/*
 * Lets the user pick one string from a three-column grid built from the array and title passed in
 * by start, then reports the pick back to the caller. readIntent must run before the header and
 * grid are set up, because they use title and data. Both the back key and the header's left button
 * lead to finishWithSelection. That method formats the title and selectedValue with the ss1
 * format, sets the formatted string as the result, unwinds the stack to PersonalProfileAct when
 * present, and sends the same string as message 2040.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * 更多行业
 */
public class IndustryMoreAct extends BaseActivity {
	public static void start(Activity activity, String title, String[] data) {
		
		Intent intent = new Intent(activity, IndustryMoreAct.class);		
		intent.putExtra("KEY_DATA", data);
		intent.putExtra("KEY_TITLE", title);
		// The caller sees request code 100 in onActivityResult.
		activity.startActivityForResult(intent, 100);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_industry_more);
		readIntent();
		
		ItemViewHolder header = getHeader();
		header.titleText.setText(title);
		header.leftButton.setOnClickListener(new IndustryMoreClickListener(this));
		initGridView();
		initAdapter();
	}
	
	final void finishWithSelection() {
		// With nothing selected, the screen closes without calling setResult, so the caller gets
		// Android's default canceled result.
		if(StringUtils.isBlank(selectedValue))
			finish();
		else
		{
			Intent intent = new Intent();
			// The title and the selection are the two arguments to the ss1 format, so the one
			// result string carries both levels.
			String value=String.format(StringUtils.getStringRes(StringResources.ss1), title, selectedValue);
			intent.putExtra("new_value", value);
			setResult(Activity.RESULT_OK, intent);
			
			// 清理行业选择页面
			ActivityStack activityStack = ActivityStack.getInstance();
			// The stack is unwound only when PersonalProfileAct is present in it.
			if (activityStack.isActivityInStack(PersonalProfileAct.class))
				activityStack.finishUntilActivity(PersonalProfileAct.class, false);

			// 通知个人资料界面更新
			Bundle bundle = new Bundle();
			bundle.putString("KEY_DATA", value);
			// Handlers registered for message 2040 receive the same formatted string under
			// KEY_DATA.
			HandlerManager.getInstance().sendMessage(2040, bundle);
		}
	}
	
	private void initGridView() {
		gridView = (GridView) findViewByIdTyped(ViewIds.industry_more_data);
		gridView.setNumColumns(3);
		gridView.setOnItemClickListener(new IndustryMoreItemClickListener(this));
	}
	
	private void initAdapter() {
		adapter = new IndustryMoreAdapter(this);							
		gridView.setAdapter(adapter);
	}
	
	private void readIntent() {
		Intent intent = getIntent(); // 获取Intent中传递的信息
		title = intent.getStringExtra("KEY_TITLE");
		data = intent.getStringArrayExtra("KEY_DATA");
	
		// finish() does not stop onCreate, so the header and grid are still set up after this
		// returns.
		if (StringUtils.isBlank(title) || data == null)
			finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key-down is routed to finishWithSelection instead of the default back handling,
		// and the matching key-up still goes to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishWithSelection();
			return false;
		} else
			return super.dispatchKeyEvent(event);
	}
	
	IndustryMoreAdapter adapter;
	
	String[] data;
	String selectedValue;
	
	private GridView gridView;
	private String title;
}
