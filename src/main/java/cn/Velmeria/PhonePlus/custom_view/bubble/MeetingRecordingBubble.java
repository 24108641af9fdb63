package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailBaseAct;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.SyncTimeConfig;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

/**
 * 多人会议录音: a meeting recording message. Its content is the SyncTimeConfig JSON; a tap plays
 * the recording in a MeetingRecordingDialog, and the deadline row tells how many days the
 * recording is kept on the server until it is downloaded.
 */
public class MeetingRecordingBubble extends Bubble {

    /** Set while a recording dialog is open, so a second tap opens no other. */
    static boolean sIsDialogShowing = false;

    PNMessage mPNMessage;
    SyncTimeConfig mMeetingRecording;
    TextView mDeadline;

    public MeetingRecordingBubble(Context context, BubbleStyle bubbleStyle) {
        super(context, bubbleStyle);
        View view = View.inflate(context, LayoutIds.view_bubble_meeting_recording, this);
        mDeadline = (TextView) ViewUtils.findView(view, ViewIds.deadline);
        View content = ViewUtils.findView(view, ViewIds.meeting_recording_view);
        content.setOnClickListener(new RecordingClickListener(this));
        content.setOnLongClickListener(new RecordingLongClickListener(this));
    }

    @Override
    protected void onBubbleStyleChanged(BubbleStyle style) {
    }

    @Override
    public void onBind(PNMessage pnMessage) {
        mPNMessage = pnMessage;
        mMeetingRecording = new Gson().fromJson(pnMessage.getContent(), SyncTimeConfig.class);
        mDeadline.setText("");
        mDeadline.setTag(null);
        if (mMeetingRecording != null) {
            String filePath = SdCardManager.getUserSubDirPath(SdCardManager.UserDir.GROUP_SMS_VOICE,
                    String.valueOf(mMeetingRecording.from));
            DurationTextTask task = new DurationTextTask(this, mDeadline, filePath, mMeetingRecording.endTime,
                    getContext(), ServiceHelper.getInstance().getServerTime());
            // Only the latest task bound to the row may write its text.
            mDeadline.setTag(task);
            task.runOnSerialExecutor();
        }
    }

    /**
     * Offers to delete the message and its downloaded recording.
     */
    boolean onItemLongClick(PNMessage message) {
        new AlertDialog.Builder(getContext())
                .setItems(new CharSequence[]{getContext().getString(StringResources.shan_chu)},
                        new DeleteDialogListener(this, message))
                .show();
        return true;
    }

    /**
     * The recording is past its deadline and was never downloaded: says so and offers to delete
     * the message.
     */
    void dealDeadlineMessage() {
        new AlertDialog.Builder(getContext())
                .setTitle(StringResources.ti_shi)
                .setMessage(StringResources.hui_yi_lu_yin_yi_gq)
                .setPositiveButton(StringResources.shan_chu, new DeleteConfirmListener(this))
                .setNegativeButton(StringResources.qu_xiao, null)
                .show();
    }

    void deleteRecordingFile(String path) {
        new DeleteFileTask(this, path).runOnSerialExecutor();
    }

    void deleteMessageFromSmsType(PNMessage message) {
        ThreadPoolManager.getInstance().submitTask(new DeleteMessageTask(this, message));
    }

    /**
     * Posts message 2045 so the detail screen of the message reloads: GroupMessageDetailAct for
     * smsType 2, SingleMessageDetailBaseAct for every other type.
     */
    static void sendMsgToNotify(int smsType) {
        Bundle bundle = new Bundle();
        if (smsType == 2) {
            bundle.putSerializable("KEY_CLASS", GroupMessageDetailAct.class);
        } else {
            bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
        }
        HandlerManager.getInstance().sendMessage(2045, bundle);
    }
}
