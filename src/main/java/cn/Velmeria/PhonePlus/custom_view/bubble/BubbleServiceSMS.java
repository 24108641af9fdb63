package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.utils.text.LmLinkifier;

public class BubbleServiceSMS extends BubbleBase {

	static final String TAG = "BubbleServiceSMS";

	private TextView mContent;

	ClipboardManager mClipboardManager;

	/**
	 * One builder is shared by every instance; each refresh clears it first, so no text from an
	 * earlier message remains.
	 */
	private static final SpannableStringBuilder sBuffer = new SpannableStringBuilder();

	public BubbleServiceSMS(Context context) {
		this(context, null);
	}

	public BubbleServiceSMS(Context context, BubbleStyle style) {
		super(context, style);

		mContent = (TextView) View.inflate(context, LayoutIds.view_bubble_text, null);
		// The movement method is given the left container and the base long-click listener, so
		// long presses on linked text are routed to them as well.
		mContent.setMovementMethod(new LongClickLinkMovementMethod(mBubbleLeft.content, mOnItemLongClickListener));
		mBubbleLeft.content.addView(mContent);
		mClipboardManager = (ClipboardManager) this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	protected void onLeftViewRefresh(View convertView, PNMessage data) {
		sBuffer.clear();
		sBuffer.append(data.getContent());
		// Links are added to the buffer in place before it is handed to the text view.
		LmLinkifier.linkify(sBuffer);
		mContent.setText(sBuffer);
	}

	@Override
	protected boolean onItemLongClick(View v, PNMessage data) {
		CharSequence[] items = new CharSequence[] { this.getContext().getString(StringResources.shan_chu), this.getContext().getString(StringResources.fu_zhi), };
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setTitle(this.getContext().getString(StringResources.cao_zuo));
		builder.setItems(items, new ServiceSmsMenuListener(this, data));
		builder.create();
		builder.show();
		return true;
	}

}
