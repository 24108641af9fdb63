/*
 * Edits one profile text field and hands the value back to the caller. start passes a title
 * resource id and the old value; onCreate reads them, binds the views, picks a length limit from
 * the title, fills the field and opens the soft keyboard. submitValue, run from the left header
 * button listener or a back key press, checks the xing_ming and you_xiang fields and ends with
 * RESULT_OK and the new value under "new_value". The title resource id both labels the screen and
 * selects the rules applied.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.regex.Pattern;

public class ProfileEditorAct extends BaseActivity implements View.OnClickListener {
	/**
	 * -1 means no length limit applies; applyLengthLimit sets 20, 30 or 50.
	 */
	protected int maxLength = -1;
	protected String lengthSuffix;

	protected TextView messageLength;
	protected EditText editText;
	protected ImageView deleteButton;
	ItemViewHolder titleBar;

	protected String oldValue;
	protected int editTitle;
	/**
	 * Length of oldValue, used for the starting counter text.
	 */
	private int oldLength = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_edit_profile);
		Intent intent = getIntent();
		if (intent != null) {
			editTitle = intent.getIntExtra("edit_title", 0);
			oldValue = intent.getStringExtra("old_value");
		}
		initViews();
		deleteButton.setOnClickListener(this);
		// The delete button is shown only when there is an old value; onClick hides it again after
		// clearing.
		oldLength = oldValue.length();
		if (oldLength != 0) {
			deleteButton.setVisibility(View.VISIBLE);
		}
		// Needs editText and messageLength, so it must run after initViews.
		applyLengthLimit(editTitle);
		addTextWatcher();
		showSoftInput();
	}

	public static void start(Activity activity, int editTitle, String oldValue, int requestCode) {
		Intent intent = new Intent(activity, ProfileEditorAct.class);
		intent.putExtra("edit_title", editTitle);
		intent.putExtra("old_value", oldValue);
		activity.startActivityForResult(intent, requestCode);
	}

	private void initViews() {
		titleBar = getHeader();
		// Every branch shows editTitle itself as the title string resource.
		if (editTitle == StringResources.xing_ming) {
			titleBar.titleText.setText(StringResources.xing_ming);
		} else if (editTitle == StringResources.di_zhi) {
			titleBar.titleText.setText(StringResources.di_zhi);
		} else if (editTitle == StringResources.ge_xing_qian_ming) {
			titleBar.titleText.setText(StringResources.ge_xing_qian_ming);
		} else {
			titleBar.titleText.setText(editTitle);
		}
		// The left header button goes through the submit listener rather than a plain back.
		titleBar.leftButton.setOnClickListener(new ProfileSubmitClickListener(this));
		messageLength = (TextView) findViewById(ViewIds.profile_edit_message_length);
		editText = (EditText) findViewById(ViewIds.profile_edit_text);
		editText.requestFocus();
		deleteButton = (ImageView) findViewById(ViewIds.register_write_information_iv_delete);
	}

	// 字段长度显示
	private void applyLengthLimit(int titleRes) {
		// Four title ids get a 20-character limit, two get 30 and you_xiang gets 50; the counter
		// starts at the old length, e.g. old value "Tom" shows "3/20". di_zhi gets the old text
		// with no limit, and any other title leaves the field empty because oldValue is not put
		// into it.
		if (titleRes == StringResources.xing_ming || titleRes == StringResources.zhi_ye
				|| titleRes == StringResources.gong_si || titleRes == StringResources.zhi_wu) {
			maxLength = 20;
			InputFilter[] filters = { new InputFilter.LengthFilter(20) };
			editText.setFilters(filters);
			messageLength.setText(oldLength + "/" + "20");
			lengthSuffix = "/" + "20";
			editText.setText(oldValue);
		} else if (titleRes == StringResources.di_qu || titleRes == StringResources.ge_xing_qian_ming) {
			maxLength = 30;
			InputFilter[] filters = { new InputFilter.LengthFilter(30) };
			editText.setFilters(filters);
			messageLength.setText(oldLength + "/" + "30");
			lengthSuffix = "/" + "30";
			editText.setText(oldValue);
		} else if (titleRes == StringResources.you_xiang) {
			maxLength = 50;
			InputFilter[] filters = { new InputFilter.LengthFilter(50) };
			editText.setFilters(filters);
			messageLength.setText(oldLength + "/" + "50");
			lengthSuffix = "/" + "50";
			editText.setText(oldValue);
		} else if (titleRes == StringResources.di_zhi) {
			editText.setText(oldValue);
		}
		// Puts the cursor after the last character, or at 0 when the field is empty.
		editText.setSelection(editText.getText().length());
	}
	
	protected void addTextWatcher() {
		editText.addTextChangedListener(new ProfileTextWatcher(this));
	}

	// 显示软键盘并且光标在文字输入框
	private void showSoftInput() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ViewIds.register_write_information_iv_delete:
			// Clearing an already empty field does nothing, so the button keeps its state.
			if (!TextUtils.isEmpty(editText.getText().toString())) {
				editText.setText("");
				deleteButton.setVisibility(View.GONE);
			}
			break;
		}
	}

	// 返回键盘事件，设置返回值
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the down event submits and it is not passed on to super; the matching up event
		// still goes to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			submitValue();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
	
	void submitValue() {
		String newValue = editText.getText().toString();
		// An empty value is refused only for xing_ming, with a toast, and the screen stays open.
		if (TextUtils.isEmpty(newValue) && editTitle == StringResources.xing_ming) {
			showToast(getResources().getString(StringResources.qing_shu_ru_ni_yao_xg));
		} else if (!StringUtils.isBlank(newValue) && editTitle == StringResources.you_xiang) {
			if (!Pattern.matches("\\w(\\.?\\w)*\\@\\w+(\\.[\\w&&[\\D]]+)+", newValue)) {
				showToast(getResources().getString(StringResources.qing_shu_ru_zheng_que_dyxdz));
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("new_value", newValue);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("new_value", newValue);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		// No messages are handled on this screen.
		return false;
	}

}
