/*
 * Binds a plain voice message. Each side has a holder with duration text, play icon, progress bar
 * and loading bar, plus a click listener on its content group. On bind, showView picks the holder
 * by direction and records the voice file path. If VoicePlayManager reports that file playing, the
 * shared VoicePlayCallback is bound to the holder and message and installed on the manager.
 * Otherwise the holder is reset to its idle duration and play icon. The long-press menu and resend
 * follow the same state -1 pattern as the other bubbles, and release frees both click listeners.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

/**
 * 语音消息气泡绑定cell
 */
public class BubbleVoice extends BubbleBase {

    static boolean mIsDoPlayEnd;
    final static String TAG = "BubbleVoice";

    private VoiceViewHolder mLeftContent = new VoiceViewHolder(this);
    private VoiceViewHolder mRightContent = new VoiceViewHolder(this);
    /**
     * There is one callback per bubble. Each bind that finds its file playing points it at the
     * current holder and message.
     */
    VoicePlayCallback playCallBackListener = new VoicePlayCallback(this);

    public BubbleVoice(Context context) {
        this(context, null);
    }

    public BubbleVoice(Context context, BubbleStyle bubbleStyle) {
        super(context, bubbleStyle);
        // This must be set before initViews, which reads isRight to choose the play icon and text
        // colour.
        mRightContent.isRight = true;

        initViews(context, mBubbleLeft.content, mLeftContent, bubbleStyle);
        initViews(context, mBubbleRight.content, mRightContent, bubbleStyle);
    }

    public void initViews(final Context context, ViewGroup parent, VoiceViewHolder holder, BubbleStyle bubbleStyle) {

        // The layout is attached to the given parent, and the lookups run within it.
        View layout = View.inflate(context, LayoutIds.view_bubble_voice, parent);
        holder.durationText = (TextView) layout.findViewById(ViewIds.tv_time);
        holder.playIcon = (ImageView) layout.findViewById(ViewIds.iv_icon);
        holder.playProgress = (ProgressBar) layout.findViewById(ViewIds.progress_bar);
        holder.loadingBar = (ProgressBar) layout.findViewById(ViewIds.down_load_pg);
        // The progress bar's range is 0 to 1000, so whatever updates it must scale to that range.
        holder.playProgress.setMax(1000);
        holder.playIcon.setImageResource(holder.isRight ? DrawableResources.ic_media_play2 : DrawableResources.ic_media_play1);
        // The listener is set on the whole content group, so a tap anywhere in the bubble content
        // reaches it.
        holder.clickListener = new VoicePlayClickListener(this);
        parent.setOnClickListener(holder.clickListener);

        // With a null style, the layout's default text colour stays.
        if (bubbleStyle != null) {
            holder.durationText.setTextColor(holder.isRight ? bubbleStyle.senderTextColor : bubbleStyle.receiverTextColor);
        }
    }

    @Override
    public void onBubbleStyleChanged(BubbleStyle bubbleStyle) {
        // The right side gets the sender colour and the left the receiver colour, matching
        // initViews.
        super.onBubbleStyleChanged(bubbleStyle);
        if (bubbleStyle != null) {
            mLeftContent.durationText.setTextColor(bubbleStyle.receiverTextColor);
            mRightContent.durationText.setTextColor(bubbleStyle.senderTextColor);
        }
    }

    @Override
    public void onBind(PNMessage msg) {
        // The base binding runs first, then the voice-specific view.
        super.onBind(msg);
        showView(msg);
    }

    private void showView(PNMessage message) {
        VoiceViewHolder holder;
        // Both paths are cleared so the side not used for this message keeps no path from an
        // earlier binding.
        mRightContent.filePath = null;
        mLeftContent.filePath = null;
        // Direction 1 uses the right holder. Otherwise the left holder is used, and its unread
        // marker hides only for state 3.
        if (message.getDirection() == 1) {
            holder = mRightContent;
        } else {
            holder = mLeftContent;
            if (message.getState() == 3) {
                mBubbleLeft.voiceUnread.setVisibility(View.GONE);
            } else {
                mBubbleLeft.voiceUnread.setVisibility(View.VISIBLE);
            }
        }
        holder.filePath = message.getVoiceFilePath();
        // A bubble bound to the file that is currently playing takes over the callback, so
        // playback progress shows in this view.
        if (VoicePlayManager.getInstance().isPlaying(message.getVoiceFilePath())) {
            playCallBackListener.bind(holder, message);
            VoicePlayManager.getInstance().setCallback(playCallBackListener);
        } else {
            // The idle state shows the duration with a trailing quote; for example, getTime 12
            // shows 12". The progress bar is hidden but keeps its layout space.
            holder.durationText.setText(message.getTime() + "\"");
            ViewUtils.setVisibilityIfChanged(holder.playProgress, View.INVISIBLE);
            holder.playIcon.setImageResource(holder.isRight ? DrawableResources.ic_media_play2 : DrawableResources.ic_media_play1);
        }
        // The listener receives the holder and message on every bind.
        holder.clickListener.setData(holder, message);
    }

    @Override
    public void release() {

        // Both sides' listeners are released, whichever side was last bound.
        mLeftContent.clickListener.release();
        mRightContent.clickListener.release();
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage msg) {
        CharSequence[] charSequences = new CharSequence[3];
        charSequences[0] = getContext().getString(StringResources.shan_chu);
        charSequences[1] = getContext().getString(StringResources.zhuan_fa);
        // Three slots are reserved, and the third holds resend only for state -1. Otherwise the
        // array shrinks to [delete, forward].
        if (msg.getState() == -1) {
            charSequences[2] = getContext().getString(StringResources.chong_fa);
        } else {
            charSequences = new CharSequence[]{charSequences[0], charSequences[1]};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(StringResources.cao_zuo));
        builder.setItems(charSequences, new VoiceMenuListener(this, msg));
        builder.create();
        builder.show();
        return true;
    }

    @Override
    protected void resend(PNMessage msg) {
        // Only state -1 is resent. A null service or a RemoteException still submits the task;
        // only a reported disconnect stops it.
        if (msg.getState() == -1) {
            try {
                if (ServiceHelper.getInstance().getDataService() != null && !ServiceHelper.getInstance().getDataService().isConnected()) {
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            ThreadPoolManager.getInstance().submitTask(new VoiceSendTask(this, msg));
        }
    }


}
