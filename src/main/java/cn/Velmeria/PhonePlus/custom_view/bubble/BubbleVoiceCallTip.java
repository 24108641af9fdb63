/*
 * Shows a voice-call time reminder as a text bubble on either side, putting the message content
 * into each side's TextView.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.model.PNMessage;

/**
 * 语音通话的时间提醒气泡
 *
 */
public class BubbleVoiceCallTip extends BubbleBase {

    private VoiceCallTipHolder mLeftContent = new VoiceCallTipHolder(this);
    private VoiceCallTipHolder mRightContent = new VoiceCallTipHolder(this);

	public BubbleVoiceCallTip(Context context) {
		this(context,null);
	}

	public BubbleVoiceCallTip(Context context, BubbleStyle bubbleStyle) {
		super(context,bubbleStyle);

        // The layout is inflated without a parent and added by hand. Its root is cast directly, so
        // it must be a TextView.
        View leftView = View.inflate(context,LayoutIds.view_bubble_text,null);
        mLeftContent.textView = (TextView) leftView;
        mBubbleLeft.content.addView(leftView);

        View rightView = View.inflate(context,LayoutIds.view_bubble_text,null);
        mRightContent.textView = (TextView) rightView;
        mBubbleRight.content.addView(rightView);
        // Colours are applied only at construction, since this class does not override
        // onBubbleStyleChanged.
        if (bubbleStyle != null) {
        	mLeftContent.textView.setTextColor(bubbleStyle.receiverTextColor);
			mRightContent.textView.setTextColor(bubbleStyle.senderTextColor);
		}

	}

	@Override
	protected void onLeftViewRefresh(View convertView, PNMessage message) {
		// The base refresh runs first, then the text is set.
		super.onLeftViewRefresh(convertView, message);
		mLeftContent.textView.setText(message.getContent());
	}
	
	@Override
	protected void onRightViewRefresh(View convertView, PNMessage message) {
		super.onRightViewRefresh(convertView, message);
		mRightContent.textView.setText(message.getContent());
		
	}

}
