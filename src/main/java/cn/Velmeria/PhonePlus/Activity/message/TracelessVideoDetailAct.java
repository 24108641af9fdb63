/*
 * Shows a received video through the inherited preview screen while a countdown for the same
 * message runs in TracelessTimerManager. onCreate registers this screen as the manager's listener
 * for the message passed under KEY_ASSIST. onProgress and onTimerTick write the remaining value
 * into tracelessTime. The screen closes on any finger lift, when the manager reports the end, on
 * message 2052, or when playback completes. launch builds the intent with every extra the base
 * screen reads, plus that message.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager;
import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager.TracelessTimerListener;
import cn.Velmeria.PhonePlus.model.PNMessage;

public class TracelessVideoDetailAct extends VideoPreviewAct implements TracelessTimerListener {

    private PNMessage assistMessage;
    private volatile int progressSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers message id 2052 before the base onCreate runs, unlike the voice screen's order
        // relative to setContentView.
        initViews();
        super.onCreate(savedInstanceState);
        // Needs the extras that launch puts in; started without a bundle, getExtras returns null
        // and this line throws.
        assistMessage = (PNMessage) getIntent().getExtras().getSerializable("KEY_ASSIST");
        TracelessTimerManager.getInstance().add(TracelessVideoDetailAct.this, assistMessage, false);
        // The base duration label is hidden because the countdown is shown in tracelessTime
        // instead.
        tvDuration.setVisibility(View.GONE);
    }

    private void initViews(){
        registerMessageIds(new int[]{2052});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger lift anywhere closes the screen, and returning true consumes the event so no
        // child view sees the ACTION_UP.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            finish();
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onVideoProgress(VideoView videoView, int position) {
        int millsecond = position - progressSeconds * 1000;
    }

    private void updateProgress() {

    }

    @Override
    protected void onTimerTick(int millisecond) {
        // Only the first tick makes the label visible and sets its text; later values come through
        // onProgress.
        if (tracelessTime.getVisibility() != View.VISIBLE) {
            tracelessTime.setVisibility(View.VISIBLE);
            tracelessTime.setText(String.valueOf(millisecond));
        }
        // Restarts the shared manager whenever it is not playing this message, then lets the base
        // hook run.
        if (!TracelessTimerManager.getInstance().isPlay(assistMessage)) {
            TracelessTimerManager.getInstance().start();
        }
        super.onTimerTick(millisecond);
    }

    @Override
    public void start(PNMessage message) {
    }

    @Override
    public void onEnd(PNMessage message) {
        finish();
    }

    @Override
    public void finish() {
        // Removing the transition animation here covers every close path: touch, timer end,
        // message 2052 and playback completion.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onProgress(PNMessage message, int millisecond) {
        // Keeps the latest value reported by the timer manager and shows it as plain text.
        progressSeconds = millisecond;
        tracelessTime.setText(String.valueOf(millisecond));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateProgress();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // On 2052 the screen closes, but the message still goes on to the base handler, whose
        // result is returned.
        switch (msg.what) {
            case 2052:
                finish();
                break;

            default:
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    protected void onPlayCompleted() {
        // The screen closes before the base hook, which is empty in VideoPreviewAct.
        finish();
        super.onPlayCompleted();
    }

    /**
     * Puts the same four path and URL extras as VideoPreviewAct.launch plus KEY_LOOP, and
     * serializes the message into a Bundle under KEY_ASSIST so onCreate can read it back.
     */
    public static void launch(Context context, String thumbPath, String thumbUrl, String videoPath, String videoUrl, boolean loop, PNMessage assistMessage) {
        Intent intent = new Intent(context, TracelessVideoDetailAct.class);
        intent.putExtra("KEY_THUMB_PATH", thumbPath);
        intent.putExtra("KEY_THUMB_URL", thumbUrl);
        intent.putExtra("KEY_VIDEO_PATH", videoPath);
        intent.putExtra("KEY_VIDEO_URL", videoUrl);
        intent.putExtra("KEY_LOOP", loop);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ASSIST", assistMessage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
