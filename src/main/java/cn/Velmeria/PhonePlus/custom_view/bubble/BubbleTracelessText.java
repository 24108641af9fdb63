/*
 * Traceless text bubble. It chooses icons and texts for each state and shows a countdown on unread
 * received messages. A long click on an unfinished message registers this bubble with
 * TracelessTimerManager and opens TracelessTextDetaiAct, passing the message as a Serializable
 * extra. The timer's start and onProgress callbacks update the left time text only while this
 * bubble still shows that message. Unlike the picture and video bubbles, it has no resend
 * override.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.message.TracelessTextDetaiAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PNMessage;

public class BubbleTracelessText extends BubbleTracelessBase implements TracelessTimerManager.TracelessTimerListener {

    public BubbleTracelessText(Context context) {
        this(context, null);
    }

    public BubbleTracelessText(Context context, BubbleStyle style) {
        super(context, style);
    }

    @Override
    protected void onLeftViewRefresh(View view, PNMessage message) {
        // 如果被回收
        if (message.getState() == 7) {
            // 以回收
            setLeftTracelessIconAndText(DrawableResources.rec_traceless_txtsms, StringResources.yi_hui_shou);
            // Both finished branches hide the countdown, so a reused bubble does not keep one from
            // an earlier message.
            mLeftTracelessRl.timeText.setVisibility(View.GONE);
        } else if (message.getReadState() == 1) {
            // 阅毁
            setLeftTracelessIconAndText(DrawableResources.rec_traceless_txtsms, StringResources.traceless_have_destory);
            mLeftTracelessRl.timeText.setVisibility(View.GONE);
        } else {
            // An unread message shows the countdown at once, with the raw getTime() value until
            // the timer runs.
            mLeftTracelessRl.timeText.setVisibility(View.VISIBLE);
            // Adding the bubble again to a running timer routes its progress to this view after a
            // rebind.
            if (TracelessTimerManager.getInstance().isPlay(message)) {
                TracelessTimerManager.getInstance().add(this, message, true);
            } else {
                mLeftTracelessRl.timeText.setText(String.valueOf(message.getTime()));
            }
            setLeftTracelessIconAndText(DrawableResources.rec_unread_traceless_txtsms, StringResources.traceless_presss_to_look);
        }

        super.onLeftViewRefresh(view, message);
    }

    @Override
    protected void onRightViewRefresh(View view, PNMessage message) {

        if (message.getState() == 3) {
            // 无痕已读
            setRightTracelessIconAndText(DrawableResources.send_traceless_txtsms_read, StringResources.traceless_have_destory);
        } else {
            setRightTracelessIconAndText(DrawableResources.send_traceless_txtsms, StringResources.traceless_send_tip);
        }
        super.onRightViewRefresh(view, message);
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage message) {
        if (message.getDirection() == 1) {
            PNApplication.recordEvent("102", "查看无痕信息-自己");
        }
        // Only a message outside state 3, read state 1 and state 7 starts the timer and opens the
        // detail screen.
        if (message.getState() != 3 && message.getReadState() != 1 && message.getState() != 7) {

            TracelessTimerManager.getInstance().add(this, message, true);
            Intent it = new Intent();
            it.setClass(getContext(), TracelessTextDetaiAct.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_ASSIST", message);
            it.putExtras(bundle);
            getContext().startActivity(it);
        }
        // Always reports the long click as handled and never calls BubbleBase, unlike the picture
        // and video bubbles.
        return true;
    }

    @Override
    public void start(PNMessage pnMessage) {
        // Reference comparison ignores timer callbacks for a message this reused bubble no longer
        // shows.
        if (pnMessage == getPnMessage()) {
            mLeftTracelessRl.timeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEnd(PNMessage pnMessage) {
    }

    @Override
    public void onProgress(PNMessage pnMessage, int progress) {
        if (pnMessage == getPnMessage()) {
            mLeftTracelessRl.timeText.setText(String.valueOf(progress));
        }
    }

    /**
     * Both helper overrides only delegate to the base.
     */
    @Override
    protected void setRightTracelessIconAndText(int drawableResources, int stringResources) {
        super.setRightTracelessIconAndText(drawableResources, stringResources);
    }

    @Override
    protected void setLeftTracelessIconAndText(int drawableResources, int stringResources) {
        super.setLeftTracelessIconAndText(drawableResources, stringResources);
    }
}
