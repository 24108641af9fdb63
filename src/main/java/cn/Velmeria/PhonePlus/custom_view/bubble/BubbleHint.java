/*
 * Shows a hint line in a single text view inflated straight into this Bubble, not into left or
 * right containers. onBind copies the message content. When the content contains the yu_yin_hui_yi
 * string, it appends a space and the timestamp formatted by TimeUtils.formatTimeDefault. The style
 * argument is not used.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

public class BubbleHint extends Bubble {

	private TextView mTopTipTv;

	public BubbleHint(Context context) {
		this(context, null);
	}

	public BubbleHint(Context context, BubbleStyle style) {
		super(context);
		View.inflate(getContext(), LayoutIds.view_bubble_hint, this);
		mTopTipTv = (TextView) findViewById(ViewIds.bubble_tip);

	}

	@Override
	public void onBind(PNMessage msg) {
		if (msg.getContent().contains(getContext().getString(StringResources.yu_yin_hui_yi))) {
			mTopTipTv.setText(msg.getContent() + " " + TimeUtils.formatTimeDefault(msg.getTimeStamp()));
		} else {
			mTopTipTv.setText(msg.getContent());
		}
	}

	@Override
	public void onBubbleStyleChanged(BubbleStyle style) {
	}

	@Override
	public void release() {
	}

}
