/*
 * Plays back a meeting recording in a dialog. The constructor derives a remote key, a local path
 * and its file Uri from the SyncTimeConfig. onCreate builds the views and then either plays the
 * local file or downloads it first, and onStop releases the player. Download results arrive
 * through DownloadCallback and DownloadCompleteRunnable, which call startPlayback or showPlayIcon.
 * The VoicePlayer reports through the PlayerListener methods, which drive the time labels and a
 * seek bar scaled to 0..1000.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StyleResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.SyncTimeConfig;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.PlayerListener;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.VoicePlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * 功能：会议录音回放
 */
class MeetingRecordingDialog extends Dialog implements View.OnClickListener, PlayerListener{
    /**
     * The recording being played. Its from and period values name the file and key, and its time
     * value seeds the duration label.
     */
    final SyncTimeConfig message;

    /**
     * Created in startPlayback and reused while its Uri matches fileUri; it is released in onStop.
     */
    VoicePlayer player;
    /**
     * Remote key from buildGroupFileUrl. onClick also uses it to ignore taps while a request for
     * it is pending.
     */
    String fileKey;
    Uri fileUri;
    /**
     * Local path of the recording. DownloadCompleteRunnable compares the finished download's path
     * against this value.
     */
    String fileName;
    /**
     * Buffer behind formatter. It is cleared before each format call so that successive labels do
     * not pile up in it.
     */
    StringBuilder textBuilder;
    Formatter formatter;

    private SeekBar seekBar;
    private ProgressBar progressBar;
    private FrameLayout playControl;
    private ImageView playIcon;
    private TextView currentTimeView;
    private TextView durationView;
    private ImageView closeButton;

    /**
     * 暂停按钮监听事件
     */
    View.OnClickListener pauseClickListener = new PlayButtonListener(this);

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);


    /**
     * All file identifiers are derived once here, so onCreate, onClick and the download callbacks
     * all work on the same path and key.
     */
    public MeetingRecordingDialog(Context context, final SyncTimeConfig message) {
        super(context, StyleResources.Dialog_MeetingRecordingDialog);
        this.message = message;
        this.textBuilder = new StringBuilder();
        this.formatter = new Formatter(textBuilder, Locale.getDefault());
        this.fileKey = PhonePlusApi.buildGroupFileUrl(message.period, message.from);
        this.fileName = SdCardManager.getUserSubDirPath(SdCardManager.UserDir.GROUP_SMS_VOICE, String.valueOf(message.from));
        this.fileUri = Uri.fromFile(new File(fileName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startVoiceService();
        setContentView(LayoutIds.pop_meeting_recording_play);
        // initViews must run before bindMessage and loadRecording, because those two write to the
        // views it looks up.
        initViews();
        bindMessage(message);
        loadRecording();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // requestUserSync is paired with the requestUserUpdate call made in onCreate.
        stopVoiceService();
        if (player != null) {
            player.release();
        }
    }

    private void initViews() {
        currentTimeView = (TextView) this.findViewById(ViewIds.current_play_time);
        durationView = (TextView) this.findViewById(ViewIds.duration);
        seekBar = (SeekBar) this.findViewById(ViewIds.play_recording_seekbar);
        seekBar.setOnSeekBarChangeListener(seekListener);
        closeButton = (ImageView) this.findViewById(ViewIds.close_recording);
        progressBar = (ProgressBar) findViewById(ViewIds.record_download_progress);
        // The dialog starts with the progress bar visible and the play icon hidden; showPlayIcon
        // and showPauseIcon later swap the two.
        progressBar.setVisibility(View.VISIBLE);
        playControl = (FrameLayout) this.findViewById(ViewIds.play_controler_tag);
        playIcon = (ImageView) this.findViewById(ViewIds.iv_meeting_recording_play_icon);
        playIcon.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseButtonListener(this));
    }

    private void bindMessage(final SyncTimeConfig message) {
        updateDuration(message.time);
        currentTimeView.setText("0:00");
        // The seek bar always has 1000 steps whatever the recording length; updateProgress and
        // SeekBarListener both scale against this maximum.
        seekBar.setMax(1000);
        seekBar.setProgress(0);
    }

    final void startPlayback() {
        PNApplication.recordEvent("108", "“播放-录音”按钮次数");
        // A new player is created when none exists or when the current one points at another Uri;
        // otherwise the existing player is started again.
        if (player == null || !player.getUri().equals(fileUri))
            player = VoicePlayer.create(getContext(), fileUri);
        // If create returns null, the dialog closes instead of showing playback controls.
        if (player != null) {
            showPauseIcon();
            player.setListener(this);
            player.start();
        } else
            dismiss();
    }

    /**
     * Sets indeterminate progress, hides the icon, disables the seek bar and removes the click
     * handler, so taps on the play control do nothing while the download runs.
     */
    void showLoading() {
        this.progressBar.setIndeterminate(true);
        playIcon.setVisibility(View.GONE);
        seekBar.setEnabled(false);
        playControl.setOnClickListener(null);
    }

    /**
     * Play state: a click on the play control goes to this dialog's onClick, which replays the
     * local file.
     */
    void showPlayIcon() {
        final Drawable drawable = getContext().getResources().getDrawable(DrawableResources.ic_play_selector);
        this.playControl.setOnClickListener(this);
        playIcon.setVisibility(View.VISIBLE);
        this.playIcon.setImageDrawable(drawable);
        progressBar.setVisibility(View.GONE);
        seekBar.setEnabled(true);
    }

    /**
     * Pause state: a click on the play control goes to PlayButtonListener, which pauses the player
     * and returns the control to the play state.
     */
    void showPauseIcon() {
        final Drawable drawable = getContext().getResources().getDrawable(DrawableResources.ic_pause_selector);
        this.playControl.setOnClickListener(pauseClickListener);
        playIcon.setVisibility(View.VISIBLE);
        this.playIcon.setImageDrawable(drawable);
        progressBar.setVisibility(View.GONE);
        seekBar.setEnabled(true);
    }

    @Override
    public void onPrepared(VoicePlayer player) {
        showPauseIcon();
        updateDuration(player.getDuration());
        updateProgress(0, player.getDuration());
    }

    @Override
    public void onProgress(VoicePlayer player, int current, int duration) {
        updateProgress(current, duration);
    }

    @Override
    public void onCompletion(VoicePlayer player) {
        resetProgress();
    }

    @Override
    public boolean onError(VoicePlayer player, int what, int extra) {
        // For a file Uri the local file is deleted, so the next tap on the play control finds no
        // file and closes the dialog. The method returns the result of the delete, or true for
        // other Uri schemes.
        if ("file".equals(fileUri.getScheme()))
            return new File(fileUri.getPath()).delete();
        else
            return true;
    }

    private void resetProgress() {
        currentTimeView.setText("0:00");
        seekBar.setProgress(0);
        showPlayIcon();
    }

    private void updateDuration(int duration) {
        // Converts milliseconds to m:ss with minutes wrapping at 60. For example, 3725000 ms is
        // 3725 s, which shows as 2:05 because the hour is dropped.
        final int durationInSeconds = duration / 1000;
        final int ss = durationInSeconds % 60;
        final int mm = durationInSeconds / 60 % 60;
        seekBar.setMax(1000);
        textBuilder.setLength(0);
        durationView.setText(formatter.format("%d:%02d", mm, ss).toString());
    }

    private void updateProgress(int current, int duration) {
        final int currentInSeconds = current / 1000;
        final int ss = currentInSeconds % 60;
        final int mm = currentInSeconds / 60 % 60;
        textBuilder.setLength(0);
        currentTimeView.setText(formatter.format("%d:%02d", mm, ss).toString());
        if (duration != 0) {
            final int max = seekBar.getMax();
            // Scales the position to the bar: 30000 of 120000 ms with a maximum of 1000 gives 250.
            // The bar is left unchanged when duration is 0.
            final int progress = (int) ((current * 1.0d / duration) * max);
            seekBar.setProgress(progress);
        }
    }

    private void loadRecording() {
        // Returns early when the message, key or Uri is missing, which leaves the initial loading
        // views in place.
        if (message == null
                || fileKey == null
                || fileUri == null)
            return;
        final String path = fileUri.getPath();
        final File recordingFile = new File(path);
        // When the local file is missing, the recording is downloaded first;
        // DownloadCompleteRunnable starts playback if it receives status 0.
        if (!recordingFile.exists() || !recordingFile.isFile()) {
            downloadRecording();
        } else {
            startPlayback();
        }
    }

    private void startVoiceService() {
        try {
            // A RemoteException here is swallowed, so the dialog still opens.
            ServiceHelper.getInstance().requestUserUpdate();
        } catch (RemoteException ignored) {
        }
    }

    private void stopVoiceService() {
        try {
            ServiceHelper.getInstance().requestUserSync();
        } catch (RemoteException ignored) {
        }
    }

    private void downloadRecording() {
        showLoading();
        // DownloadCallback checks this weak reference before it posts the completion step.
        final WeakReference<MeetingRecordingDialog> reference = new WeakReference<>(MeetingRecordingDialog.this);
        PhonePlusApi.downloadFileWithListener(fileName, fileKey, fileName, new DownloadCallback(this, reference));
    }

    @Override
    public void onClick(View v) {
        // Only the play control reacts, and only when no request for fileKey is pending, so taps
        // while the download is in flight do nothing.
        if (playControl == v
                && message != null
                && fileKey != null
                && fileUri != null
                && !PhonePlusApi.isRequestPending(fileKey)) {
            final String path = fileUri.getPath();
            final File recordingFile = new File(path);
            // If the file is gone, for example after onError deleted it, the dialog closes instead
            // of starting playback.
            if (!recordingFile.exists() || !recordingFile.isFile())
                dismiss();
            else
                startPlayback();
        }
    }
}
