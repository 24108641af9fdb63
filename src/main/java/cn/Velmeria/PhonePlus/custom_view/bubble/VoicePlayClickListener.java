/*
 * Handles a tap on a voice bubble. It refuses while a VoIP call is busy, plays the local file when
 * it exists, and otherwise starts a download with a spinner. setData must run before a click to
 * supply the holder, the message and the path snapshot. Playing an incoming message whose state is
 * not 3 also sends a receipt, hides the unread mark and sets mIsDoPlayEnd, so the play callback
 * can chain to the next message.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.callbacks.Releasable;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.io.File;

class VoicePlayClickListener extends ExtendOnClickListener implements Releasable {
    final BubbleVoice voice;

    VoiceViewHolder holder;
    private PNMessage message;
    /**
     * The path is captured in setData; the file checks use this copy rather than re-reading the
     * message.
     */
    private String filePath;

    VoicePlayClickListener(BubbleVoice voice) {
        this.voice = voice;
    }

    public void setData(VoiceViewHolder holder, PNMessage message) {

        filePath = message.getVoiceFilePath();
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void release() {

        holder = null;
        message = null;
    }

    @Override
    public void onClick(boolean isLongClick, boolean isDoubleClick, boolean isMultiSelectMode, View v) {

        if (isMultiSelectMode)
            return;

        try {
            // The busy check only runs when the data service is available. A RemoteException or
            // missing resource is printed, and the click goes on to playback.
            if (ServiceHelper.getInstance().getDataService() != null && CallStateUtils.isVoipBusy()) {
                Toast.makeText(voice.getContext(), StringResources.ni_zheng_zai_yu_liao_bu_yxly,
                               Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // A blank path makes the tap do nothing.
        if (!StringUtils.isBlank(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                // Skips while a request for the same URL is pending, so a tap during a download
                // neither plays nor starts a second request.
                if (!PhonePlusApi.isRequestPending(message.getVoiceFileUrl())) {
                    // Binds first, so the shared callback's hooks aim at this row and message
                    // before play starts.
                    voice.playCallBackListener.bind(holder, message);
                    VoicePlayManager.getInstance().play(filePath, voice.playCallBackListener);

                    if (message.getDirection() == 0 && message.getState() != 3) {

                        // Group messages report through postTask with group and sms ids;
                        // one-to-one messages send a receipt with peer, seq and sms ids.
                        if (message.getSmsType() == 2) {
                            ServiceHelper.getInstance().postTask(message.getGroupId(), message.getSmsId());
                        } else {
                            ServiceHelper.getInstance().sendSmsReceipt(message.getIntId(), message.getSeqId(),
                                                                       message.getSmsId());
                        }

                        voice.mBubbleLeft.voiceUnread.setVisibility(View.GONE);
                        // onPlayEnd reads this flag; true lets playback of the next message
                        // follow.
                        BubbleVoice.mIsDoPlayEnd = true;
                    } else {
                        // Outgoing or state 3 messages clear the flag, so onPlayEnd starts no
                        // follow-up.
                        BubbleVoice.mIsDoPlayEnd = false;
                    }
                }
            } else {
                if (!PhonePlusApi.isRequestPending(message.getVoiceFileUrl())) {
                    // The download tasks compare the bar's tag with their tag before changing
                    // views, which guards rows rebound to another message.
                    holder.loadingBar.setTag(message.getVoiceFilePath());
                    ViewUtils.setVisibilityIfChanged(holder.loadingBar, View.VISIBLE);
                    ViewUtils.setVisibilityIfChanged(holder.playIcon, View.INVISIBLE);

                    PhonePlusApi.createImageDownload("", message.getVoiceFileUrl(), message.getVoiceFilePath(), null,
                                                     -1, -1, new VoiceDownloadCallback(this, holder));
                }
            }
        }
    }
}
