package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class AudioRecorderClickListener extends ExtendOnClickListener {

    final AudioRecorderControl recorder;

    AudioRecorderClickListener(AudioRecorderControl recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(boolean isFirstClick, boolean inSameClick, boolean shouldThrottle, View v) {
        // Sends only with a recorded file and an unthrottled click. The upload starts before
        // the listener is told.
        if (!shouldThrottle && !StringUtils.isBlank(recorder.currentFile)) {
            recorder.uploadFile();
            recorder.recorderListener.onPlaybackStart();
        }
    }
}
