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
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.LmLinkifier;

public class BubbleText extends BubbleBase {
    private TracelessTextHolder mLeftContent, mRightContent;

    ClipboardManager mClipboardManager;

    public BubbleText(Context context) {
        this(context, null);
    }

    public BubbleText(Context context, BubbleStyle style) {
        super(context, style);

        // Each holder is created before its text view is inflated, and the view is assigned to it
        // straight after.
        mLeftContent = new TracelessTextHolder(this);
        mRightContent = new TracelessTextHolder(this);

        View leftView = View.inflate(context, LayoutIds.view_bubble_text, null);
        mLeftContent.textView = (TextView) leftView;
        // The container and the base long-click listener go to the movement method, so long
        // presses on linked text are routed to them as well.
        mLeftContent.textView.setMovementMethod(new LongClickLinkMovementMethod(mBubbleLeft.content, mOnItemLongClickListener));
        mBubbleLeft.content.addView(leftView);

        View rightView = View.inflate(context, LayoutIds.view_bubble_text, null);
        mRightContent.textView = (TextView) rightView;
        mRightContent.textView.setMovementMethod(new LongClickLinkMovementMethod(mBubbleRight.content, mOnItemLongClickListener));
        mBubbleRight.content.addView(rightView);

        // A null style leaves the colors from the layout.
        if (style != null) {
            mLeftContent.textView.setTextColor(style.receiverTextColor);
            mRightContent.textView.setTextColor(style.senderTextColor);
        }

        mClipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void onBubbleStyleChanged(BubbleStyle style) {
        // The base class handles the style change first; the text colors are then updated only for
        // a non-null style, so null keeps the current colors.
        super.onBubbleStyleChanged(style);
        if (style != null) {
            mLeftContent.textView.setTextColor(style.receiverTextColor);
            mRightContent.textView.setTextColor(style.senderTextColor);
        }
    }

    @Override
    protected void onLeftViewRefresh(View convertView, PNMessage data) {
        super.onLeftViewRefresh(convertView, data);
        SpannableStringBuilder buffer = StringUtils.buildEmojiText(data.getContent(), false);
        // Links are added to the emoji-built buffer in place, after emoji processing.
        LmLinkifier.linkify(buffer);
        mLeftContent.textView.setText(buffer);
        // Asks for a new measure and layout pass once the text has been replaced.
        mLeftContent.textView.requestLayout();
    }

    @Override
    protected void onRightViewRefresh(View convertView, PNMessage data) {
        super.onRightViewRefresh(convertView, data);
        SpannableStringBuilder buffer = StringUtils.buildEmojiText(data.getContent(), false);
        LmLinkifier.linkify(buffer);
        mRightContent.textView.setText(buffer);
        mRightContent.textView.requestLayout();
    }

    @Override
    protected boolean onItemLongClick(View v, PNMessage data) {
        CharSequence[] items;

        // chong_fa is appended as a fourth item, so shan_chu, fu_zhi and zhuan_fa keep positions 0
        // to 2 in both cases.
        if (data.getState() == -1) {
            items = new CharSequence[] { this.getContext().getString(StringResources.shan_chu), this.getContext().getString(StringResources.fu_zhi), this.getContext().getString(StringResources.zhuan_fa), this.getContext().getString(StringResources.chong_fa) };
        } else {
            items = new CharSequence[] { this.getContext().getString(StringResources.shan_chu), this.getContext().getString(StringResources.fu_zhi), this.getContext().getString(StringResources.zhuan_fa) };
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setTitle(this.getContext().getString(StringResources.cao_zuo));
        builder.setItems(items, new TextMenuListener(this, data));
        builder.create();
        builder.show();
        return true;
    }

    @Override
    public void release() {
    }
}
