/*
 * Binds a video message as a thumbnail with a video icon over it, using one holder per side. The
 * left thumbnail shows an unread marker unless the state is 3, and a click starts playback. The
 * right side uses a different click listener. A long press offers delete and forward, plus resend
 * in state -1. Resend submits a send task to the thread pool unless the data service reports it is
 * disconnected.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.image.UrlImageLoadTask;

/**
 * 视频消息气泡绑定cell
 */
public class BubbleVideo extends BubbleBase {
    static final String TAG = "BubbleVideo";

    /**
     * These holders keep the thumbnail and icon views inflated into the left and right bubble
     * content.
     */
    private BubbleVideoViewHolder mLeftViewHolder;
    private BubbleVideoViewHolder mRightViewHolder;

    public BubbleVideo(Context context) {
        this(context, null);
    }

    public BubbleVideo(Context context, BubbleStyle bubbleStyle) {
        super(context, bubbleStyle);

        // With a parent given, the inflated thumb layout is attached to the content group, and the
        // lookups below search within that group. Each side has its own group, so the two holders
        // never share views.
        View leftView = View.inflate(context, LayoutIds.view_bubble_thumb, mBubbleLeft.content);
        mLeftViewHolder = new BubbleVideoViewHolder();
        mLeftViewHolder.image = (SimpleAsyncImageView) leftView.findViewById(ViewIds.saiv_image);
        mLeftViewHolder.icon = (ImageView) leftView.findViewById(ViewIds.iv_icon);
        // The icon is fixed once here; refreshes only change the thumbnail.
        mLeftViewHolder.icon.setImageResource(DrawableResources.ic_video);

        View rightView = View.inflate(context, LayoutIds.view_bubble_thumb, mBubbleRight.content);
        mRightViewHolder = new BubbleVideoViewHolder();
        mRightViewHolder.image = (SimpleAsyncImageView) rightView.findViewById(ViewIds.saiv_image);
        mRightViewHolder.icon = (ImageView) rightView.findViewById(ViewIds.iv_icon);
        mRightViewHolder.icon.setImageResource(DrawableResources.ic_video);
    }

    @Override
    protected void onLeftViewRefresh(View convertView, PNMessage message) {

        // A fresh load task from the small-file URL and local path is set on every refresh, so a
        // rebound cell loads the new thumbnail.
        mLeftViewHolder.image.setImageLoadTask(new UrlImageLoadTask(message.getSmallFileUrl(), message.getSmallFilePath()));
        //更新小图查看状态
        if (message.getState() == 3) {
            mBubbleLeft.voiceUnread.setVisibility(View.GONE);
        } else {
            mBubbleLeft.voiceUnread.setVisibility(View.VISIBLE);
        }
        // A new listener per refresh binds the message currently shown.
        mBubbleLeft.content.setOnClickListener(new VideoPlayClickListener(this,message));
    }

    @Override
    protected void onRightViewRefresh(View convertView, PNMessage message) {

        mRightViewHolder.image.setImageLoadTask(new UrlImageLoadTask(message.getSmallFileUrl(), message.getSmallFilePath()));

        // The right side has no unread marker and uses VideoClickListener instead of
        // VideoPlayClickListener.
        mBubbleRight.content.setOnClickListener(new VideoClickListener(this,message));
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage msg) {
        // Three slots are reserved; the third holds resend only for state -1. Otherwise the array
        // shrinks to two, leaving no null item. For example, state 0 gives [delete, forward].
        // Positions 0 and 1 mean the same in both cases.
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
        builder.setItems(charSequences, new VideoMenuListener(this,msg));
        builder.create();
        builder.show();
        // Always consumes the long press.
        return true;
    }

    @Override
    protected void resend(PNMessage message) {
        // Only state -1 is resent. A null service or a RemoteException still lets the task be
        // submitted; only a reported disconnect stops it.
        if (message.getState() == -1) {
            try {
                if (ServiceHelper.getInstance().getDataService() != null && !ServiceHelper.getInstance().getDataService().isConnected()) {
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            ThreadPoolManager.getInstance().submitTask(new BubbleVideoSendTask(this,message));
        }
    }

}
