/*
 * Dialog with an editable text field and cancel, title and confirm controls that report to a
 * ShareDialogListener. Confirm passes the edited text with the suffix appended, then dismisses.
 * Cancel notifies and dismisses. The title only notifies.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private TextView cancelView, titleView,sureView;
	private EditText contentEdit;
    private String suffix;
	private ShareDialogListener listener;
	
	public ShareDialog(Context context, int theme,ShareDialogListener listener,String suffix) {
		super(context, theme);
		initViews(context, listener,suffix);
	}

	private void initViews(Context context, ShareDialogListener listener,String suffix) {
		this.listener = listener;
		setContentView(LayoutIds.view_share_sina);
		cancelView = (TextView) findViewById(ViewIds.cancel);
		titleView = (TextView) findViewById(ViewIds.title);
		sureView = (TextView) findViewById(ViewIds.sure);
		contentEdit = (EditText) findViewById(ViewIds.content);
        this.suffix = suffix;
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        titleView.setOnClickListener(this);
	}

	public void setContent(String content){
		if(contentEdit != null){
			contentEdit.setText(content);
			// Puts the cursor at the end of the new text, so content must not be null.
			contentEdit.setSelection(content.length());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Without a listener, cancel and confirm do nothing, not even dismiss.
		if (id == ViewIds.cancel) {
			if (listener != null) {
				listener.onCancel();
				dismiss();
			}
		} else if (id == ViewIds.title) {
			if (listener != null) {
				listener.onTitleClick();
			}
		} else if (id == ViewIds.sure) {
			if (listener != null) {
				// E.g. the text hello with suffix #tag yields hello#tag; the empty string literal
				// adds nothing.
				listener.onSure(contentEdit.getText().toString()+""+suffix);
				dismiss();
			}
		}
	}
}
