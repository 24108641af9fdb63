/*
 * Renders an encrypted-text message on either side using the same layout inflated into both
 * content containers. Each refresh sets the text color and top icon: white with ic_ecrypted_letter
 * on the left, black with send_normal_secret on the right. It also installs a new long-click
 * listener bound to the current message. The long-press menu offers shan_chu, plus chong_fa when
 * the message state is -1.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.PNMessage;

public class BubbleEcryptedText extends BubbleBase {

	static final String TAG = "BubbleEcryptedText";

	private TextView mLeftTv;
	private TextView mRightTv;
	public BubbleEcryptedText(Context context) {
		// A null style is handed on to the superclass constructor.
		this(context, null);
	}

	public BubbleEcryptedText(Context context, BubbleStyle style) {
		super(context, style);
		// View.inflate with a parent returns that parent, so leftView is the content container
		// itself, and the lookup searches it.
		View leftView = View.inflate(context,
				LayoutIds.view_bubble_ecrypted_text, mBubbleLeft.content);
		mLeftTv = (TextView) leftView.findViewById(ViewIds.tv_text);
		View rightView = View.inflate(context,
				LayoutIds.view_bubble_ecrypted_text, mBubbleRight.content);
		mRightTv = (TextView) rightView.findViewById(ViewIds.tv_text);
	}

	@Override
	protected void onLeftViewRefresh(View position, PNMessage msg) {
		mLeftTv.setTextColor(Color.parseColor("#ffffff"));
		// The second argument is the top slot, so the icon sits above the text, and zeros leave
		// the other sides empty.
		mLeftTv.setCompoundDrawablesWithIntrinsicBounds(0,
				DrawableResources.ic_ecrypted_letter, 0, 0);
		// A new listener on each refresh binds the message currently shown, so a reused bubble
		// does not act on an older one.
		mBubbleLeft.content
				.setOnLongClickListener(new BubbleEcryptedTextLeftLongClickListener(
						this, msg));
	}

	@Override
	protected void onRightViewRefresh(View position, PNMessage msg) {
		mRightTv.setTextColor(Color.parseColor("#000000"));
		mRightTv.setCompoundDrawablesWithIntrinsicBounds(0,
				DrawableResources.send_normal_secret, 0, 0);
		mBubbleRight.content
				.setOnLongClickListener(new BubbleEcryptedTextRightLongClickListener(this,
						msg));
	}

	@Override
	protected boolean onItemLongClick(View position, PNMessage msg) {
		CharSequence[] items;
		// For example, state -1 yields the items shan_chu and chong_fa, while any other state
		// yields only shan_chu.
		if (msg.getState() == -1) {
			items = new CharSequence[2];
			items[0] = getContext().getString(StringResources.shan_chu);
			items[1] = getContext().getString(StringResources.chong_fa);
		} else {
			items = new CharSequence[1];
			items[0] = getContext().getString(StringResources.shan_chu);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringResources.cao_zuo));
		builder.setItems(items, new BubbleEcryptedTextMenuListener(this, msg));
		builder.create();
		builder.show();
		return true;
	}
}
