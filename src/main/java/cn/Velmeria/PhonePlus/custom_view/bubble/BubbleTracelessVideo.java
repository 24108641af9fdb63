/*
 * Traceless video bubble. It chooses icons and texts for each state and shows a countdown on
 * unread received videos. A long click first refuses while CallStateUtils reports a busy voice
 * call, then opens TracelessVideoDetailAct only if the large file exists on disk and the message
 * is unfinished, registering the timer first. resend hands a message in state -1 to
 * TracelessVideoSendRunnable on the shared thread pool unless the data service says it is
 * unavailable.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.message.TracelessVideoDetailAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;

import java.io.File;

public class BubbleTracelessVideo extends BubbleTracelessBase implements TracelessTimerManager.TracelessTimerListener {

    public BubbleTracelessVideo(Context context) {
        this(context, null);
    }

    public BubbleTracelessVideo(Context context, BubbleStyle style) {
        super(context, style);
    }

    @Override
    protected void onLeftViewRefresh(View view, PNMessage message) {

        // 如果被回收
        if (message.getState() == 7) {
            // 以回收
            setLeftTracelessIconAndText(DrawableResources.rec_traceless_videosms, StringResources.yi_hui_shou);
            // State 7 and read state 1 both hide the countdown; state 3 is not checked on this
            // side.
            mLeftTracelessRl.timeText.setVisibility(View.GONE);
        } else {
            // 如果已读
            if (message.getReadState() == 1) {
                mLeftTracelessRl.timeText.setVisibility(View.GONE);
                setLeftTracelessIconAndText(DrawableResources.rec_traceless_videosms, StringResources.traceless_have_destory);

            } else {
                // An unread video shows the countdown at once, with the raw getTime() value until
                // the timer reports progress.
                mLeftTracelessRl.timeText.setVisibility(View.VISIBLE);
                if (TracelessTimerManager.getInstance().isPlay(message)) {
                    TracelessTimerManager.getInstance().add(this, message, true);
                } else {
                    mLeftTracelessRl.timeText.setText(String.valueOf(message.getTime()));
                }

                setLeftTracelessIconAndText(DrawableResources.rec_unread_traceless_videosms, StringResources.traceless_presss_to_look);
            }
        }

        super.onLeftViewRefresh(view, message);
    }

    @Override
    protected void onRightViewRefresh(View view, PNMessage message) {

        if (message.getState() == 3) {
            // 无痕已读
            setRightTracelessIconAndText(DrawableResources.send_traceless_videosms_read, StringResources.traceless_have_destory);
        } else {
            setRightTracelessIconAndText(DrawableResources.send_traceless_videosms, StringResources.traceless_send_tip);
        }
        super.onRightViewRefresh(view, message);
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage message) {
        if (message.getDirection() == 1) {
            PNApplication.recordEvent("102", "查看无痕信息-自己");
        }
        try {
            // 如果正在和别人语音提示
            if (ServiceHelper.getInstance().getDataService() != null && CallStateUtils.isVoipBusy()) {
                Toast.makeText(getContext(), StringResources.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
                // Returning false reports the long click as not handled, and BubbleBase is
                // skipped.
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // getLargeFilePath() must not be null, since new File(null) throws NullPointerException.
        // When the file does not exist, the click returns false and nothing opens.
        File file = new File(message.getLargeFilePath());
        if (file.exists()) {
            // Even with the file present, only a message outside state 3, read state 1 and state 7
            // starts the timer and the player.
            if (message.getState() != 3 && message.getReadState() != 1 && message.getState() != 7) {

                TracelessTimerManager.getInstance().add(this, message, true);
                // Passes the small and large file paths and URLs, false, and the message to the
                // detail screen.
                TracelessVideoDetailAct.launch(getContext(), message.getSmallFilePath(), message.getSmallFileUrl(), message.getLargeFilePath(),
                        message.getLargeFileUrl(), false, message);
            }
            // BubbleBase's result is used only when the file exists.
            return super.onItemLongClick(view, message);
        }

        return false;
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
        super.setRightTracelessIconAndText(drawableResources, stringResources);
    }

    @Override
    protected void setLeftTracelessIconAndText(int drawableResources, int stringResources) {
        super.setLeftTracelessIconAndText(drawableResources, stringResources);
    }

    @Override
    protected void resend(PNMessage message) {
        // Only state -1 is resent; any other state does nothing.
        if (message.getState() == -1) {
            try {
                // The send is skipped only when a data service exists and reports that it is
                // unavailable. With no service, or when the check throws, it still goes ahead.
                if (ServiceHelper.getInstance().getDataService() != null
                        && !ServiceHelper.getInstance().getDataService().isAvailable()) {
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // The video send work runs on the shared pool, off the calling thread.
            ThreadPoolManager.getInstance().submitTask(new TracelessVideoSendRunnable(this, message));
        }
    }
}
