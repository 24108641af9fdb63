/*
 * Shows a one-field text editor that returns the edited text to its caller. start passes the
 * title, hint and starting text as extras, and onCreate shows them and adds a done button to the
 * header wired to EditTextConfirmListener. A text watcher and an editor-action listener are
 * attached to the field. onDone finishes with RESULT_OK and the text under "edited_value". The
 * soft keyboard is requested once the window is attached and hidden on pause.
 */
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

public class EditTextActivity extends BaseActivity {

    /**编辑框*/
    EditText editText; 
    
    /**默认*/
    String defaultValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_edit_text);
        editText = (EditText) findViewByIdTyped(ViewIds.editText);
        Intent intent = getIntent();
        defaultValue = intent.getStringExtra("default_value");
        // A missing "default_value" extra is null, which leaves the field empty.
        editText.setText(defaultValue);
        editText.setHint(intent.getStringExtra("hint"));
        ItemViewHolder header = getHeader();
        header.titleText.setText(intent.getStringExtra("title"));
        header.centerButton.setText(StringResources.wan_cheng);
        header.centerButton.setVisibility(View.VISIBLE);
        // The header's center button is reused as the done button and made visible, since the
        // layout's header may hide it.
        header.centerButton.setOnClickListener(new EditTextConfirmListener(this));
        editText.addTextChangedListener(new DoneButtonTextWatcher(this, header));
        editText.setOnEditorActionListener(new EditTextEditorListener(this)); 
    }

    @Override
    protected void onPause() {
        super.onPause();
        DeviceUtil.hideSoftInput(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requested on attach rather than in onCreate, so the field is in a window when the
        // keyboard is asked for.
        DeviceUtil.showSoftInput(this, editText, 600L);
    }

    /**
     * 完成
     * @param value 参数字符串
     */
    final void onDone(String value) {
        Intent intent = new Intent();
        // The result uses the caller's request code from start and carries the text under
        // "edited_value".
        intent.putExtra("edited_value", value);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 开始页面
     * @param activity  页面
     * @param title 标题
     * @param hint  提示
     * @param defaultValue 默认值
     * @param requestCode 请求代号
     */
    public static void start(Activity activity, String title,
            String hint, String defaultValue, int requestCode) {
        Intent intent = new Intent(activity, EditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("default_value", defaultValue);
        activity.startActivityForResult(intent, requestCode);
    }
}
