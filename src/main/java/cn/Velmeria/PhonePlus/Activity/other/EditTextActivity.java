package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

/**
 * Generic one-field editor. It returns the text under "edited_value" with RESULT_OK.
 */
public class EditTextActivity extends BaseActivity {

    /**编辑框*/
    EditText editText; 
    
    /**默认*/
    String defaultValue;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(LayoutIds.activity_edit_text);
        editText = (EditText) findViewByIdTyped(ViewIds.editText);
        Intent localIntent = getIntent();
        // A null default leaves the field empty.
        defaultValue = localIntent.getStringExtra("default_value");
        editText.setText(defaultValue);
        editText.setHint(localIntent.getStringExtra("hint"));
        ItemViewHolder localVoiceStatusBar = getHeader();
        localVoiceStatusBar.titleText.setText(localIntent.getStringExtra("title"));
        localVoiceStatusBar.centerButton.setText(StringResources.wan_cheng);
        localVoiceStatusBar.centerButton.setVisibility(View.VISIBLE);
        localVoiceStatusBar.centerButton.setOnClickListener(new EditTextConfirmListener(this));
        editText.addTextChangedListener(new DoneButtonTextWatcher(this, localVoiceStatusBar));
        editText.setOnEditorActionListener(new EditTextEditorListener(this)); 
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay over the next screen.
        DeviceUtil.hideSoftInput(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shown 600 ms after the window is attached, once the field can take input focus.
        DeviceUtil.showSoftInput(this, editText, 600L);
    }

    /**
     * 完成
     * @param paramString 参数字符串
     */
    final void onDone(String paramString) {
        Intent localIntent = new Intent();
        localIntent.putExtra("edited_value", paramString);
        setResult(Activity.RESULT_OK, localIntent);
        finish();
    }

    /**
     * 开始页面
     * @param paramActivity  页面
     * @param tile 标题
     * @param hint  提示
     * @param defaultValue 默认值
     * @param requestCode 请求代号
     */
    public static void start(Activity paramActivity, String tile,
            String hint, String defaultValue, int requestCode) {
        // These extra keys must match the ones read in onCreate.
        Intent localIntent = new Intent(paramActivity, EditTextActivity.class);
        localIntent.putExtra("title", tile);
        localIntent.putExtra("hint", hint);
        localIntent.putExtra("default_value", defaultValue);
        paramActivity.startActivityForResult(localIntent, requestCode);
    }
}
