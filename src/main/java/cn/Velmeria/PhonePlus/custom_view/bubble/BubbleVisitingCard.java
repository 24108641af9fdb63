/*
 * Binds a contact-card message. The content is parsed from JSON into a VisitingCard, then the ID
 * (through a format string), the name and an avatar loaded by user ID are shown. Both sides
 * inflate the same card layout. On the right, the content's background and padding are cleared.
 * Each side's container gets its own click and long-click listeners, built with this bubble and
 * the card or message. The bubble-level long press shows a delete and forward menu, with resend
 * added in state -1.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.VisitingCard;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.DefaultAvatarDisplayer;
import cn.Velmeria.PhonePlus.service.UiStateHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 名片消息气泡绑定cell
 *
 */
public class BubbleVisitingCard extends BubbleBase {

    final static String TAG = "BubbleVisitingCard";

    /**
     * The left holder is created at field initialisation and the right one in the constructor.
     * Both are filled before any refresh.
     */
    private BubbleVisitingCardViewHolder mLeftViewHolder = new BubbleVisitingCardViewHolder();
    private BubbleVisitingCardViewHolder mRightViewHolder;

    /**
     * Built once when the class loads and shared by every card bubble.
     */
    private static final DisplayImageOptions AVATAR_IMAGE_OPTIONS;

    static {
        // The static block reads PNApplication.getAppContext(), so the application context must be
        // available when this class is first loaded. The corner radius comes from a dimension
        // resource in pixels. The image is reset before loading, and a placeholder shows while the
        // avatar loads.
        DisplayImageOptions.Builder builder = UiStateHelper.createDisplayOptionsBuilder();
        builder.resetViewBeforeLoading(true);
        builder.displayer(new DefaultAvatarDisplayer(PNApplication.getAppContext().getResources().getDimensionPixelOffset(ActivityDimens.avater_corners_radius)));
        AVATAR_IMAGE_OPTIONS = builder.showImageOnLoading(DrawableResources.contact_avater_120x120).build();
    }

    /**
     * This is the only constructor. It takes no BubbleStyle and calls the single-argument base
     * constructor.
     */
    public BubbleVisitingCard(Context context) {
        super(context);
        // The layout is attached to the content group, and the lookups run within that group.
        View leftCardLayout = View.inflate(context, LayoutIds.view_bubble_visiting_card, mBubbleLeft.content);
        mLeftViewHolder.contain = (RelativeLayout) leftCardLayout.findViewById(ViewIds.container);
        mLeftViewHolder.userID = (TextView) leftCardLayout.findViewById(ViewIds.tv_id);
        mLeftViewHolder.name = (TextView) leftCardLayout.findViewById(ViewIds.tv_name);
        mLeftViewHolder.avatar = (SimpleAsyncImageView) leftCardLayout.findViewById(ViewIds.saiv_avatar);

        mRightViewHolder = new BubbleVisitingCardViewHolder();
        View rightCardLayout = View.inflate(context, LayoutIds.view_bubble_visiting_card, mBubbleRight.content);
        mRightViewHolder.contain = (RelativeLayout) rightCardLayout.findViewById(ViewIds.container);
        mRightViewHolder.userID = (TextView) rightCardLayout.findViewById(ViewIds.tv_id);
        mRightViewHolder.name = (TextView) rightCardLayout.findViewById(ViewIds.tv_name);
        mRightViewHolder.avatar = (SimpleAsyncImageView) rightCardLayout.findViewById(ViewIds.saiv_avatar);

        // Only the right side loses its content background and padding; the left keeps both.
        mBubbleRight.content.setBackgroundColor(Color.TRANSPARENT);
        mBubbleRight.content.setPadding(0, 0, 0, 0);
    }

    /**
     * Does not call super, so a style change has no effect on this bubble.
     */
    @Override
    public void onBubbleStyleChanged(BubbleStyle bubbleStyle) {

    }

    @Override
    protected void onLeftViewRefresh(View convertView, PNMessage message) {

        // The card is parsed again from the message content on every refresh.
        VisitingCard visitingCard = VisitingCard.fromJsonString(message.getContent());
        // The card's user ID is substituted into the feng_wo_hao format string.
        mLeftViewHolder.userID.setText(getResources().getString(StringResources.feng_wo_hao, visitingCard.getUserId()));
        mLeftViewHolder.name.setText(visitingCard.getUserName());
        AvatarImageLoader.displayAvatarWithOptions(mLeftViewHolder.avatar, visitingCard.getUserId(), AVATAR_IMAGE_OPTIONS);
        // New listeners each refresh bind the card and message being shown.
        mLeftViewHolder.contain.setOnClickListener(new VisitingCardContactClickListener(this,visitingCard));
        mLeftViewHolder.contain.setOnLongClickListener(new VisitingCardLongClickListener(this,message));
    }

    @Override
    protected void onRightViewRefresh(View convertView, PNMessage message) {

        VisitingCard visitingCard = VisitingCard.fromJsonString(message.getContent());
        mRightViewHolder.userID.setText(getResources().getString(StringResources.feng_wo_hao, visitingCard.getUserId()));
        mRightViewHolder.name.setText(visitingCard.getUserName());
        AvatarImageLoader.displayAvatarWithOptions(mRightViewHolder.avatar, visitingCard.getUserId(), AVATAR_IMAGE_OPTIONS);
        // The right side uses the avatar click listener and the message long-click listener, which
        // are different classes from the left side's.
        mRightViewHolder.contain.setOnClickListener(new VisitingCardAvatarClickListener(this,visitingCard));
        mRightViewHolder.contain.setOnLongClickListener(new VisitingCardMessageLongClickListener(this,message));
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage msg) {
        // Three slots are reserved, and the third holds resend only for state -1. Otherwise the
        // array shrinks to [delete, forward], so positions 0 and 1 keep the same meaning.
        CharSequence[] charSequences = new CharSequence[3];
        charSequences[0] = getContext().getString(StringResources.shan_chu);
        charSequences[1] = getContext().getString(StringResources.zhuan_fa);
        if (msg.getState() == -1) {
            charSequences[2] = getContext().getString(StringResources.chong_fa);
        } else {
            charSequences = new CharSequence[] { charSequences[0], charSequences[1] };
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(StringResources.cao_zuo));
        builder.setItems(charSequences, new VisitingCardMenuListener(this,msg));
        builder.create();
        builder.show();
        // Always consumes the long press.
        return true;
    }

}
