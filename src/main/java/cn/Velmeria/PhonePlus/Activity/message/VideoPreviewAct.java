/*
 * Plays a video full width on a black screen, showing a thumbnail while it loads. onCreate asks
 * the service to update the user, reads the thumbnail and video extras, and sizes the views. It
 * then attaches the error, prepared, completion and touch listeners and hands the load to a
 * PreviewLoadTask on the thread pool. While playing, handler message 1 repeatedly refreshes a
 * per-mille progress bar. Playback stops in onStop, and onDestroy asks the service to sync the
 * user. The progress, timer, completion and start hooks are empty here so subclasses can override
 * them.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.Velmeria.PhonePlus.Activity.ColorRes;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.image.UrlImageLoadTask;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class VideoPreviewAct extends BaseActivity implements View.OnClickListener {

    VideoView videoView;
    ProgressBar progressBar;
    protected TextView tvDuration;
    protected TextView tracelessTime;
    protected ViewGroup recordControl;
    protected ImageButton cancelButton;
    protected Button completeButton;
    protected ImageButton saveButton;
    ImageView playPauseView;

    boolean loop;
    protected String videoPath;
    private SimpleAsyncImageView thumbView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(0xFF000000);

        // A RemoteException is only printed; the screen carries on without the update.
        try {
            ServiceHelper.getInstance().requestUserUpdate();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        setContentView(LayoutIds.activity_video_preview);

        Intent intent = getIntent();
        // Defaults to true when the extra is absent, so intents from launch and launchForResult
        // give a looping video.
        loop = intent.getBooleanExtra("KEY_LOOP", true);

        String thumbPath = intent.getStringExtra("KEY_THUMB_PATH");
        String thumbUrl = intent.getStringExtra("KEY_THUMB_URL");
        videoPath = intent.getStringExtra("KEY_VIDEO_PATH");
        String videoUrl = intent.getStringExtra("KEY_VIDEO_URL");

        // initViews must come first, because the listeners and the load both use videoView.
        initViews();
        setVideoListeners(videoPath);
        loadVideo(videoPath, videoUrl);

        // The thumbnail is loaded only when both the URL and the local path are non-blank.
        if (!StringUtils.isBlank(thumbUrl) && !StringUtils.isBlank(thumbPath)) {
            thumbView.setImageLoadTask(new UrlImageLoadTask(thumbUrl, thumbPath));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            ServiceHelper.getInstance().requestUserSync();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        markStopped();
        thumbView = (SimpleAsyncImageView) findViewById(ViewIds.saiv_thumb);
        videoView = (VideoView) findViewById(ViewIds.video_view);
        progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);
        tvDuration = (TextView) findViewById(ViewIds.tv_duration);
        tracelessTime = (TextView) findViewById(ViewIds.traceless_video_time);
        recordControl = (ViewGroup) findViewById(ViewIds.video_record_control);
        cancelButton = (ImageButton) findViewById(ViewIds.video_cancel_btn);
        completeButton = (Button) findViewById(ViewIds.video_complete_btn);
        saveButton = (ImageButton) findViewById(ViewIds.video_save_btn);
        playPauseView = (ImageView) findViewById(ViewIds.play_record_pause);

        // Both the video and the thumbnail are made square, sized to the screen width; for
        // example, a 1080 px wide screen gives 1080 px high views.
        int width = getResources().getDisplayMetrics().widthPixels;
        videoView.getLayoutParams().height = width;
        thumbView.getLayoutParams().height = width;
        // A maximum of 1000 makes the bar show playback in thousandths of the duration.
        progressBar.setMax(1000);
        videoView.setZOrderOnTop(false);
    }

    /**
     * 设置VideoView的错误、准备完成、播放完成和触摸监听
     */
    private void setVideoListeners(String videoPath) {
        videoView.setOnErrorListener(new VideoErrorListener(this, videoPath));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnTouchListener(new VideoPreviewTouchListener(this));
    }

    /**
     * videoView播放进度.自定义意义: 传入videoView控件和当前播放位置
     *
     * @param videoView
     * @param currentPosition 当前播放的位置
     */
    protected void onVideoProgress(VideoView videoView, int currentPosition) {

    }

    protected void onTimerTick(int millisecond) {
    }

    // 供子类重写
    protected void onPlayCompleted() {
    }

    // 供子类重写
    protected void onPlayStarted() {

    }

    private void loadVideo(String videoPath, String videoUrl) {
        showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.zheng_zai_jia_zai).setKeyDismissible(true);

        ThreadPoolManager.getInstance().submitTask(new PreviewLoadTask(this, this, videoPath, videoUrl));
    }

    /**
     * Converts the playback position into bar units: at 4500 ms of a 9000 ms video, 1000 * 4500 /
     * 9000 = 500, half the bar. The long arithmetic avoids int overflow once the position passes
     * about 2.1 million ms. While the duration is zero or negative the bar is left as it is, but
     * the position is still returned.
     */
    private int updateProgress() {
        int currentPosition = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        if (duration > 0) {
            long pos = 1000L * currentPosition / duration;
            progressBar.setProgress((int) pos);
        }

        return currentPosition;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int currentPosition = updateProgress();
                if (videoView.isPlaying()) {
                    Message newMsg = getHandler().obtainMessage(1);
                    // Schedules the next refresh on the next whole second of playback; at position
                    // 4300 ms the delay is 1000 - 300 = 700 ms. The chain stops as soon as the
                    // video is not playing.
                    getHandler().sendMessageDelayed(newMsg, 1000 - (currentPosition % 1000));
                }
                break;
        }
        // Returns true for every message id, including ones this class does not handle.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Any view using this listener simply closes the screen.
        finish();
    }

    @Override
    protected void onStop() {
        // Playback is stopped every time the screen leaves view, before the base onStop.
        videoView.stopPlayback();
        super.onStop();
    }

    @Override
    protected int getBackgroundResource() {
        return ColorRes.color_ff000000;
    }

    /**
     * Sets no KEY_LOOP, so onCreate falls back to looping.
     */
    public static void launch(Context context, String thumbPath, String thumbUrl, String videoPath, String videoUrl) {
        Intent intent = new Intent(context, VideoPreviewAct.class);
        intent.putExtra("KEY_THUMB_PATH", thumbPath);
        intent.putExtra("KEY_THUMB_URL", thumbUrl);
        intent.putExtra("KEY_VIDEO_PATH", videoPath);
        intent.putExtra("KEY_VIDEO_URL", videoUrl);
        context.startActivity(intent);
    }

}
