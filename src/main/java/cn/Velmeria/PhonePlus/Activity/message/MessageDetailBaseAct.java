/*
 * Base for chat detail screens: it lays out a shared list, header, background image, recorder view
 * and MessageInputBox, and routes input, key and touch events through the box. onCreate runs a
 * fixed order: layout, view lookup with the onInputBoxInit hook, send and record listeners,
 * message id registration, the enter-to-send setting, then the refreshData hook and a posted focus
 * runnable. Subclasses supply refreshData, onInputBoxInit and onInputBoxAction, and handleMessage
 * calls them again when the registered ids arrive.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.DynamicEmojiViewer;
import cn.Velmeria.PhonePlus.custom_view.PressRecorderView;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.custom_view.input_box.MessageInputBox;
import cn.Velmeria.PhonePlus.custom_view.input_box.MessageInputCallback;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;
import cn.Velmeria.PhonePlus.service.image.PauseOnScrollListener;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

public abstract class MessageDetailBaseAct extends BaseActivity implements MessageInputCallback {
    private LinearLayout headerContainer;
    protected ListView messageList;
    public MessageInputBox inputBox;
    protected SimpleAsyncImageView backImage;
    private PressRecorderView recorderView;
    private DynamicEmojiViewer emojiViewer;
    private int screenWidth = 48;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_message_detail_base);
        // Must run before the listener and setting calls, which use inputBox and recorderView
        // found here.
        initViews();
        initInputBoxListeners();
        registerMessageIds(2042,
                2053,
                2075,
                2032);
        loadEnterToSendSetting();
        refreshData();
        // Posted to the main handler, so it runs after onCreate returns instead of during it.
        HandlerManager.getMainHandler().post(new InputBoxFocusRunnable(this));
        screenWidth = DeviceUtil.getScreenWidth();
    }

    private void loadEnterToSendSetting() {
        // Read from the secondary preferences and false when the key is unset; it is read again
        // when message 2053 arrives.
        inputBox.setSoftpadEnterToSend(SharedPrefsFactory.getInstance()
                .getSecondaryPrefs().getBoolean("SDKEY_ENTER_TO_SEND", false));
    }

    private void initInputBoxListeners() {
        inputBox.setOnSendListener(this);
        inputBox.setRecordListener(recorderView, 50);
    }

    @Override
    public void onEmojiSelected(EndpointInfo emoji) {
        emojiViewer.show(emoji);
    }

    @Override
    public void reset() {
        emojiViewer.hide();
    }

    protected void hideInputMethod() {
        DeviceUtil.hideSoftInput(this);
        inputBox.resetPanels();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While recording, every event goes only to the input box and the rest of the window
        // receives none.
        if (inputBox.isRecording()) {
            inputBox.dispatchTouchEvent(ev);
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int[] location = new int[2];
                messageList.getLocationOnScreen(location);
                // A press strictly inside the list's vertical span hides the keyboard and input
                // panels; with the list top at 200 and height 800, a raw y of 500 hides them but
                // 200 or 1000 does not.
                if (ev.getRawY() > location[1]
                        && ev.getRawY() < (location[1] + messageList
                        .getHeight())) {
                    hideInputMethod();
                }
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initViews() {
        backImage = (SimpleAsyncImageView) findViewById(ViewIds.back_image);
        backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //设置背景图片的大小
        ViewGroup.LayoutParams layoutParams = backImage.getLayoutParams();
        // Sizes the background to the full display in pixels, and CENTER_CROP fills it without
        // distortion.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        backImage.setLayoutParams(layoutParams);

        messageList = (ListView) findViewById(ViewIds.message_list);
        messageList.setOnScrollListener(new PauseOnScrollListener());
        headerContainer = (LinearLayout) findViewById(ViewIds.header_container);
        recorderView = (PressRecorderView) findViewById(ViewIds.press_recorder_view);
        inputBox = (MessageInputBox) findViewById(ViewIds.message_input_box);
        // Recorder completion is forwarded to the input box, so inputBox must be found before this
        // call.
        recorderView.setOnRecorderOverListener(inputBox
                .getRecorderOverListener());
        // Subclasses get the box here, before initInputBoxListeners sets its send and record
        // listeners.
        onInputBoxInit(inputBox);
        emojiViewer = (DynamicEmojiViewer) ViewUtils.findView(
                this, ViewIds.dynamic_emoji_viewer);
    }

    protected void setHeaderView(View view) {
        // Keeps at most one header view by clearing the container before adding.
        headerContainer.removeAllViews();
        headerContainer.addView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The input box gets first chance at the result; only unhandled results reach the base
        // activity.
        if (!inputBox.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        inputBox.release();
        VoicePlayManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return inputBox.onKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 2042: {
                refreshData();
                return true;
            }
            case 2053: {
                loadEnterToSendSetting();
                return true;
            }
            case 2075: {
                inputBox.getMessageInputBoxFace().loadFaces(false);
                return true;
            }
            case 2032: {
                onInputBoxAction(inputBox);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void onPause() {
        if (inputBox.isRecording()) {
            // Recording is stopped with onRecordEnd(true) before the activity leaves the
            // foreground.
            inputBox.onRecordEnd(true);
        }
        super.onPause();
    }

    protected abstract void refreshData();

    protected abstract void onInputBoxInit(MessageInputBox inputBox);

    protected abstract void onInputBoxAction(MessageInputBox inputBox);
}
