/*
 * Builds the recorder panel from a layout and wires the replay and delete views, chronometer ticks
 * and mic layout to same-package listeners that receive this view. Public calls and the a(...)
 * overrides only enqueue messages, so they are handled in call order on the Looper of the thread
 * that built the view. currentFile is set from outside and is what uploadFile hands to
 * VoicePlayManager.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.d.a;

/**
 * All state changes go through handler messages: 1 start, 3 volume, 4, 5 cancel toggle, 6 stop.
 * AudioRecorderHandlerCallback handles them.
 */
public class AudioRecorderControl extends FrameLayout implements a {
    /**
     * Package-private, so the same-package handler callback and listeners can reach these views
     * and state fields.
     */
    ProgressBar loaderBar;
    FrameLayout micContainer;
    ImageView blackMicView, whiteMicView;
    Chronometer timer;
    ViewGroup.LayoutParams layoutParams;

    int recordState;
    String currentFile;
    /**
     * Built with no Looper argument, so it binds to the constructing thread's Looper.
     */
    Handler handler = new Handler(new AudioRecorderHandlerCallback(this));
    /**
     * Mirrors the last value passed to setCancle.
     */
    boolean cancelled = false;


    View playLayout;
    TextView replayView;
    private TextView deleteView;
    PlaybackCallback recorderListener;

    public void setOnRecorderControlListener(PlaybackCallback l) {
        this.recorderListener = l;
    }


    public AudioRecorderControl(Context context) {
        super(context);
        initViews();
    }

    public AudioRecorderControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    private void initViews() {
        // Inflated with a null parent, so the layout root's layout_ attributes are dropped and
        // addView gives it default FrameLayout params.
        addView(View.inflate(getContext(), LayoutIds.view_press_recorder2_layout, null));


        loaderBar = (ProgressBar) findViewById(ViewIds.loader_bar);
        micContainer = (FrameLayout) findViewById(ViewIds.recorder_mic_container);
        blackMicView = (ImageView) findViewById(ViewIds.recorder_mic_black);
        whiteMicView = (ImageView) findViewById(ViewIds.recorder_mic_white);
        timer = (Chronometer) findViewById(ViewIds.recorder_time_tv_recorder);

        replayView = (TextView) ViewUtils.findView(this, ViewIds.re_play);
        deleteView = (TextView) ViewUtils.findView(this, ViewIds.delete);
        playLayout = ViewUtils.findView(this, ViewIds.play_layout);

        replayView.setOnClickListener(new AudioRecorderClickListener(this));
        deleteView.setOnClickListener(new RecorderClickListener(this));

        timer.setOnChronometerTickListener(new RecordTimeListener(this));

        final ViewTreeObserver vto = blackMicView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new RecorderLayoutListener(this));
    }

    @Override
    public void a(int volume) {
        // The volume is carried in arg1 of message 3 and read when the message is handled.
        Message m = handler.obtainMessage(3);
        m.arg1 = volume;
        m.sendToTarget();
    }

    @Override
    public void a() {
        handler.sendEmptyMessage(4);
    }

    public void startRecording() {
        handler.sendEmptyMessage(1);
    }

    public void stopRecording() {
        handler.sendEmptyMessage(6);
    }

    public void setCancle(boolean cancle) {
        // Only a real change posts message 5, so repeated calls with the same value queue nothing.
        if (cancelled != cancle) {
            cancelled = cancle;
            handler.sendEmptyMessage(5);
        }
    }

    final void uploadFile() {
        // Plays currentFile through VoicePlayManager with a listener bound to this view.
        VoicePlayManager.getInstance().play(currentFile, new AudioRecorderPlaybackListener(this));
    }

    public String getCurrentFile() {
        return currentFile;
    }

    public void setCurrentFile(String currentFile) {
        this.currentFile = currentFile;
    }
}
