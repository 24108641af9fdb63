/*
 * Shows an animated voice icon and a time label over a translucent background while a message's
 * countdown runs. onCreate sets up the views, then registers this screen with
 * TracelessTimerManager for the message passed under KEY_ASSIST. It then posts a
 * TracelessPlayRunnable to the main handler one second later. Progress callbacks update the label.
 * The screen closes on any finger lift, on the manager's end callback, or on message 2052, which
 * also stops VoicePlayManager. onDestroy stops the timer and the voice only for messages whose
 * direction is 1.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager;
import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager.TracelessTimerListener;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;

public class TracelessVoiceDetailAct extends BaseActivity implements TracelessTimerListener {

    ImageView voiceIcon;
    AnimationDrawable voiceAnimation;
    private TextView timeText;
    PNMessage message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The message ids are registered before the base onCreate, as in the video screen.
        registerMessages();
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_traceless_voice_detail);
        // Must run after setContentView, because it looks up views in that layout.
        initViews();
        // Depends on timeText from initViews, so the call order matters.
        startPlayback();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger lift closes the screen and consumes the event.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            finish();
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2052:
                VoicePlayManager.getInstance().stop();
                finish();
                break;

            default:
                break;
        }

        // Returns false for every message without calling the base handler, unlike
        // TracelessVideoDetailAct.
        return false;
    }

    private void initViews() {
        voiceIcon = (ImageView) findViewById(ViewIds.iv_traceless_voice);
        timeText = (TextView) findViewById(ViewIds.voice_traceless_time);

        // The icon background is cast to AnimationDrawable, so the resource must be an animation
        // list or the cast throws.
        voiceIcon.setBackgroundResource(DrawableResources.traceless_voice);
        voiceAnimation = (AnimationDrawable) voiceIcon.getBackground();
    }

    private void startPlayback() {
        // Reads the message from the intent extras and throws if the intent carries no extras
        // bundle.
        message = (PNMessage) getIntent().getExtras().getSerializable("KEY_ASSIST");
        timeText.setVisibility(View.VISIBLE);
        TracelessTimerManager.getInstance().add(this, message, false);
        // The one second delay comes before playback starts; the runnable keeps a reference to
        // this activity until it runs.
        HandlerManager.getMainHandler().postDelayed(new TracelessPlayRunnable(this), 1000L);
    }

    @Override
    protected int getBackgroundResource() {
        return DrawableResources.translucent_background;
    }

    private void registerMessages() {
        registerMessageIds(new int[]{2052});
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
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onProgress(PNMessage message, int millisecond) {
        // Shows the raw value from the timer manager with no formatting.
        timeText.setText(String.valueOf(millisecond));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For any other direction, closing the screen leaves the timer and voice playback running.
        if (message.getDirection() == 1) {
            TracelessTimerManager.getInstance().stop(false);
            VoicePlayManager.getInstance().stop();
        }
    }
}
