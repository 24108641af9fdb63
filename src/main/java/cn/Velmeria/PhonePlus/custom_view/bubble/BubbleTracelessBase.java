/*
 * Shared layer for the traceless bubbles. The constructor inflates the same traceless layout into
 * both the left and right bubble content and keeps its views in two TracelessViewHolder objects.
 * It attaches one recall listener to the right retry button and one tip listener to both contents.
 * Subclasses first pick the icon and text for the current state through the set...IconAndText
 * helpers, then call the refresh methods here, which set visibility, colours and the formatted
 * status time before handing on to BubbleBase. Each listener keeps only the message from the
 * latest refresh, so a click acts on whichever message was bound last.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ColorRes;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BubbleTracelessBase extends BubbleBase {
    /**
     * The constructor gives only the left holder a timeText and only the right holder a
     * retryButton. So subclasses reach timeText through mLeftTracelessRl and retryButton through
     * mRightTracelessRl.
     */
    protected TracelessViewHolder mLeftTracelessRl = new TracelessViewHolder(this);
    protected TracelessViewHolder mRightTracelessRl = new TracelessViewHolder(this);

    private TracelessClickListener mContentTipClickListener;// 无痕信息点击监听

    private TracelessRecallListener mRecycleBtnClickListener;// 撤回消息监听

    /**
     * One formatter per bubble, used by both refresh methods for the status line; the pattern puts
     * two spaces between the date and the time.
     */
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault());

    @Override
    protected boolean performCustomLongClick() {
        return true;
    }

    public BubbleTracelessBase(Context context) {
        this(context, null);
    }

    /**
     * super runs first so that mBubbleLeft and mBubbleRight exist. The holder fields above are
     * initialised after super returns and before this body, so they can be filled here.
     */
    public BubbleTracelessBase(Context context, BubbleStyle style) {
        super(context, style);

        View leftContentView = View.inflate(context, LayoutIds.view_bubble_traceless_base, null);
        mLeftTracelessRl.icon = (ImageView) leftContentView.findViewById(ViewIds.traceless_icon);
        mLeftTracelessRl.contentText = (TextView) leftContentView.findViewById(ViewIds.traceless_send_tip);
        mLeftTracelessRl.timeText = (TextView) leftContentView.findViewById(ViewIds.traceless_time);
        mLeftTracelessRl.statusText = (TextView) leftContentView.findViewById(ViewIds.traceless_destroy_time);
        mBubbleLeft.content.addView(leftContentView);

        View rightContentView = View.inflate(context, LayoutIds.view_bubble_traceless_base, null);
        mRightTracelessRl.icon = (ImageView) rightContentView.findViewById(ViewIds.traceless_icon);
        mRightTracelessRl.contentText = (TextView) rightContentView
                .findViewById(ViewIds.traceless_send_tip);
        mRightTracelessRl.retryButton = (ImageButton) rightContentView
                .findViewById(ViewIds.send_traceless_recycle_btn);
        mRightTracelessRl.statusText = (TextView) rightContentView.findViewById(ViewIds.traceless_destroy_time);
        mBubbleRight.content.addView(rightContentView);

        // Each listener is created once per bubble and reused for every message it shows; the
        // refresh methods only swap the message field.
        mRecycleBtnClickListener = new TracelessRecallListener(this);
        mContentTipClickListener = new TracelessClickListener(this);

        mRecycleBtnClickListener.setAlert(EAlertType.TOAST, getContext());
        mRightTracelessRl.retryButton.setOnClickListener(mRecycleBtnClickListener);
        // The same tip listener serves both sides, so its message is whichever side refreshed
        // last.
        mBubbleLeft.content.setOnClickListener(mContentTipClickListener);
        mBubbleRight.content.setOnClickListener(mContentTipClickListener);
    }

    @Override
    protected void onLeftViewRefresh(View view, PNMessage message) {
        mContentTipClickListener.message = message;
        // Read state 1 shows the time and dims both texts; any other value hides the status line
        // and restores white text with a 7.5 dp top padding. Each branch undoes what the other
        // sets, which keeps a reused bubble correct when the state changes.
        if (message.getReadState() == 1) {
            mLeftTracelessRl.statusText.setVisibility(View.VISIBLE);
            // getTime() is multiplied by 1000 to give the milliseconds SimpleDateFormat formats,
            // treating it as seconds; for example 90 becomes 90000.
            mLeftTracelessRl.statusText.setText(mTimeFormat.format(message.getTime() * 1000L));
            mLeftTracelessRl.statusText.setTextColor(getContext().getResources().getColor(ColorRes.color_6bffffff));
            mLeftTracelessRl.contentText
                    .setTextColor(getContext().getResources().getColor(ColorRes.color_6bffffff));
            mLeftTracelessRl.contentText.setPadding(0, 0, 0, 0);
        } else {
            mLeftTracelessRl.statusText.setVisibility(View.GONE);
            mLeftTracelessRl.contentText.setTextColor(Color.WHITE);
            mLeftTracelessRl.contentText.setPadding(0, DeviceUtil.dpToPx(getContext(), 7.5f), 0, 0);
        }
        // Called last, so BubbleBase runs after the traceless views are set.
        super.onLeftViewRefresh(view, message);
    }

    @Override
    protected void onRightViewRefresh(View view, PNMessage message) {
        mRecycleBtnClickListener.message = message;
        mContentTipClickListener.message = message;

        // State 3 shows the time, greys both texts and hides the retry button. Otherwise the text
        // turns black, and the button shows only when getSmsType() is not 2 and getSmsId() is not
        // 0; for example, type 1 with id 0 still hides it.
        if (message.getState() == 3) {
            mRightTracelessRl.statusText.setVisibility(View.VISIBLE);
            mRightTracelessRl.statusText.setText(mTimeFormat.format(message.getTime() * 1000L));
            mRightTracelessRl.statusText.setTextColor(getContext().getResources()
                    .getColor(
                            ColorRes.color_4c000000));
            mRightTracelessRl.contentText
                    .setTextColor(getContext().getResources().getColor(ColorRes.color_4c000000));
            mRightTracelessRl.retryButton.setVisibility(View.GONE);
        } else {
            mRightTracelessRl.statusText.setVisibility(View.GONE);
            mRightTracelessRl.contentText.setTextColor(Color.BLACK);

            if (message.getSmsType() == 2 || message.getSmsId() == 0L) {
                mRightTracelessRl.retryButton.setVisibility(View.GONE);
            } else {
                mRightTracelessRl.retryButton.setVisibility(View.VISIBLE);
            }

        }

        super.onRightViewRefresh(view, message);
    }

    /**
     * Looks up the string resource through the context and sets it together with the icon;
     * subclasses call this before the super refresh.
     */
    protected void setLeftTracelessIconAndText(int drawableResources, int stringResources) {
        mLeftTracelessRl.contentText.setText(getContext().getString(stringResources));
        mLeftTracelessRl.icon.setImageResource(drawableResources);
    }

    protected void setRightTracelessIconAndText(int drawableResources, int stringResources) {
        mRightTracelessRl.contentText.setText(getContext().getString(stringResources));
        mRightTracelessRl.icon.setImageResource(drawableResources);
    }
}
