/*
 * Traceless picture bubble. On the left it picks the icon, text and countdown visibility from
 * state 7 and read state 1, and on the right it splits on state 3. A long click on an unfinished
 * message registers this bubble with TracelessTimerManager and opens TracelessPicDetailAct with
 * the message; the timer then feeds start and onProgress. resend hands a message in state -1 to
 * TracelessPicSendRunnable on the shared thread pool, unless the data service says it is
 * unavailable.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.message.TracelessPicDetailAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

public class BubbleTracelessPic extends BubbleTracelessBase implements TracelessTimerManager.TracelessTimerListener {

    public BubbleTracelessPic(Context context) {
        this(context, null);
    }

    public BubbleTracelessPic(Context context, BubbleStyle style) {
        super(context, style);
    }

    @Override
    protected void onLeftViewRefresh(View view, PNMessage message) {
        // 如果被回收
        if (message.getState() == 7) {
            // 以回收
            setLeftTracelessIconAndText(DrawableResources.rec_traceless_picsms, StringResources.yi_hui_shou);
            mLeftTracelessRl.timeText.setVisibility(View.GONE);
        } else {
            // 如果已读
            if (message.getReadState() == 1) {
                // Only read state 1 counts as destroyed on this side; state 3 is not checked,
                // unlike in the encrypted bubble.
                mLeftTracelessRl.timeText.setVisibility(View.GONE);
                setLeftTracelessIconAndText(DrawableResources.rec_traceless_picsms, StringResources.traceless_have_destory);

            } else {
                // The countdown text is shown at once for an unread picture and holds the raw
                // getTime() value until the timer reports progress.
                mLeftTracelessRl.timeText.setVisibility(View.VISIBLE);
                // Adding the bubble again to a running timer reattaches progress to this view
                // after a rebind.
                if (TracelessTimerManager.getInstance().isPlay(message)) {
                    TracelessTimerManager.getInstance().add(this, message, true);
                } else {
                    mLeftTracelessRl.timeText.setText(String.valueOf(message.getTime()));
                }
                setLeftTracelessIconAndText(DrawableResources.rec_unread_traceless_picsms, StringResources.traceless_presss_to_look);
            }
        }

        super.onLeftViewRefresh(view, message);
    }

    @Override
    protected void onRightViewRefresh(View view, PNMessage message) {

        if (message.getState() == 3) {
            // 无痕已读
            setRightTracelessIconAndText(DrawableResources.send_traceless_picsms_read, StringResources.traceless_have_destory);
        } else {
            setRightTracelessIconAndText(DrawableResources.send_traceless_picsms, StringResources.traceless_send_tip);
        }
        super.onRightViewRefresh(view, message);
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage message) {
        if (message.getDirection() == 1) {
            PNApplication.recordEvent("102", "查看无痕信息-自己");
        }
        // Only a message outside state 3, read state 1 and state 7 starts the timer and the detail
        // screen; the event for direction 1 is recorded either way.
        if (message.getState() != 3 && message.getReadState() != 1 && message.getState() != 7) {

            TracelessTimerManager.getInstance().add(this, message, true);
            Intent it = new Intent();
            it.setClass(getContext(), TracelessPicDetailAct.class);
            Bundle bundle = new Bundle();
            // The whole message is passed as a Serializable extra under KEY_ASSIST, which needs
            // PNMessage to implement Serializable.
            bundle.putSerializable("KEY_ASSIST", message);
            it.putExtras(bundle);
            getContext().startActivity(it);
        }

        // Returns whatever BubbleBase returns, whether or not the screen was opened.
        return super.onItemLongClick(view, message);
    }

    @Override
    public void start(PNMessage pnMessage) {
        // Reference comparison keeps callbacks for another message from touching a reused bubble.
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

    @Override
    protected void setRightTracelessIconAndText(int drawableResources, int stringResources) {
        // Both helper overrides only delegate to the base.
        super.setRightTracelessIconAndText(drawableResources, stringResources);
    }

    @Override
    protected void setLeftTracelessIconAndText(int drawableResources, int stringResources) {
        super.setLeftTracelessIconAndText(drawableResources, stringResources);
    }

    @Override
    protected void resend(PNMessage message) {
        // Only state -1 is resent; any other state returns without doing anything.
        if (message.getState() == -1) {
            try {
                // Sending stops only when a data service exists and reports that it is
                // unavailable. With no service, or when the check throws RemoteException, the task
                // is still submitted.
                if (ServiceHelper.getInstance().getDataService() != null
                        && !ServiceHelper.getInstance().getDataService().isAvailable()) {
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // The send work runs on the shared pool, not on the calling thread.
            ThreadPoolManager.getInstance().submitTask(new TracelessPicSendRunnable(this, message));
        }
    }
}
