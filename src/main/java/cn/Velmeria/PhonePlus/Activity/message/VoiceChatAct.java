/*
 * Runs the voice call screen: it reads the direction and peer user id from the launching intent,
 * shows the peer's avatar and name, asks the service to start the call, then follows progress
 * through message 2098, whose CallInfo state drives the status text and unlocks the two toggle
 * buttons. Static startCall and buildCallIntent build the intents it expects. While in the
 * foreground it listens to the proximity sensor and covers the screen with a mask as something
 * comes closer.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.Activity.AnimRes;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.ToastUtils;
import cn.Velmeria.PhonePlus.utils.UiHelper;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.widget.RippleView;

public class VoiceChatAct extends BaseActivity implements SensorEventListener {
    TextView paView;
    TextView muteView;
    private TextView roomNameView;
    private ImageView packUpView;
    private ImageView avatarView;
    private RippleView rippleView;
    private TextView nameView;
    private TextView stateView;
    private ImageButton hangButton;
    /**
     * From the DIREACTION extra: 0 requests a call type, 1 starts a sync, and any other value
     * requests nothing.
     */
    private int direction;
    private int userId;
    /**
     * Previous proximity reading; -1 means none yet, so the first event only records a baseline.
     */
    float lastDistance = -1;
    private View maskView;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    /**
     * Built on first need and reused; while it is showing, a call-ended state does not close the
     * screen.
     */
    private AlertDialog serviceBusyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call screen turn the display on, show above the lock screen and keep the
        // display on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        setContentView(LayoutIds.actvity_voice_call);

        markStopped();
        // Subscribes to message 2098, which carries the CallInfo updates read in handleMessage.
        registerMessageIds(new int[]{2098,});


        // Direction defaults to 0 here but to 1 in initCall; only value 2 slides the screen in
        // from the top.
        if (getIntent().getIntExtra("DIREACTION", 0) == 2) {
            overridePendingTransition(AnimRes.slide_in_from_top, AnimRes.slide_out_to_top);
        } else {
            overridePendingTransition(AnimRes.slide_in_from_bottom, AnimRes.slide_out_to_bottom);
        }

        // Order matters: initViews binds the views the next two calls use, and
        // initCall sets userId, which the self-call check below reads.
        initViews();
        initCall();
        initListeners();
        // finish does not end onCreate, so the sensor lookup and self-call check below still run;
        // a RemoteException skips the network check and the call goes on.
        try {
            if (!ServiceHelper.getInstance().getDataService().isNetworkAvailable()) {
                showToastById(StringResources.dang_qian_wang_luo_bu_ky);
                finish();
            }
        } catch (RemoteException e) {
        }
        // The proximity sensor is only looked up here; it is registered in onResume.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Covers intents that skip startCall's self-call check, such as the one from
        // buildCallIntent.
        if (userId == LoginSession.getInstance().getMasterInfo().getUserId()) {
            showToastById(StringResources.bu_neng_hu_jiao_zi_j);
            finish();
        }

    }

    @Override
    protected boolean shouldRegisterSession() {
        return false;
    }

    private void initViews() {
        roomNameView = (TextView) findViewById(ViewIds.chatroom_room_name);
        packUpView = (ImageView) findViewById(ViewIds.call_pack_up);
        avatarView = (ImageView) findViewById(ViewIds.call_avatar);
        rippleView = findViewByIdTyped(ViewIds.ripple_view);
        nameView = (TextView) findViewById(ViewIds.call_name);
        stateView = (TextView) findViewById(ViewIds.call_state);
        paView = (TextView) findViewById(ViewIds.call_pa);
        hangButton = (ImageButton) findViewById(ViewIds.call_hang);
        muteView = (TextView) findViewById(ViewIds.call_mute);
        maskView = findViewById(ViewIds.call_mask);
        // Without BACKABLE the pack-up button is hidden but, being INVISIBLE, still keeps its
        // place in the layout.
        if (!getIntent().getBooleanExtra("BACKABLE", false)) {
            packUpView.setVisibility(View.INVISIBLE);
        }
    }

    private void initCall() {
        // Both toggle buttons stay disabled until a CallInfo with state 3 arrives.
        paView.setEnabled(false);
        muteView.setEnabled(false);
        direction = getIntent().getIntExtra("DIREACTION", 1);
        userId = getIntent().getIntExtra("USERID", 0);
        AvatarImageLoader.displayAvatarWidget(avatarView, userId);
        NameResolver.bindName(nameView, userId);
        stateView.setText(StringResources.mian_fei_dian_hua);
        stateView.setBackgroundResource(DrawableResources.bg_call_type_free);
        UserConfig uc = UserConfigManager.getInstance().getUserConfig(userId);
        // A missing USERID extra gives 0, in which case no request is sent for any direction.
        if (userId != 0) {
            if (direction == 0) {
                ServiceHelper.getInstance().requestCallType(userId, uc.getFriendsState() == 0 ? 0 : 0);
            } else if (direction == 1) {
                ServiceHelper.getInstance().requestSyncStart();
            }
        }

        boolean paEnabled = false;
        try {
            paEnabled = ServiceHelper.getInstance().getDataService().isPaEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Selection mirrors the service's isPaEnabled and isMuted values; if either remote call
        // fails the button stays unselected.
        paView.setSelected(paEnabled);
        boolean muted = false;
        try {
            muted = ServiceHelper.getInstance().getDataService().isMuted();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        muteView.setSelected(muted);
        // Stops any clip VoicePlayManager is playing before the call proceeds.
        VoicePlayManager.getInstance().stop();
    }

    private void initListeners() {
        packUpView.setOnClickListener(new VoiceChatSwitchListener(this));
        paView.setOnClickListener(new VoiceChatMicListener(this));
        hangButton.setOnClickListener(new VoiceChatHangupListener(this));
        muteView.setOnClickListener(new VoiceChatSpeakerListener(this));
    }

    /**
     * A call to the logged-in user shows a short toast, passes it to ToastUtils.replaceToast and
     * starts nothing. Otherwise a non-Activity context needs FLAG_ACTIVITY_NEW_TASK and BACKABLE
     * depends on whether ActivityStack holds any activity, while an Activity caller always gets
     * BACKABLE true.
     */
    public static void startCall(Context from, int direction, int userId) {
        if (userId == LoginSession.getInstance().getMasterInfo().getUserId()){
            Toast toast = Toast.makeText(from,StringResources.bu_neng_hu_jiao_zi_j,Toast.LENGTH_SHORT);
            toast.show();
            ToastUtils.replaceToast(toast);
        }else {
            Intent intent = new Intent(from, VoiceChatAct.class);
            intent.putExtra("DIREACTION", direction);
            intent.putExtra("USERID", userId);
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("BACKABLE", ActivityStack.getInstance().hasActivities());
            } else {
                intent.putExtra("BACKABLE", true);
            }

            from.startActivity(intent);
        }
    }

    /**
     * Same extras as startCall, but always from the application context with NEW_TASK and without
     * the self-call check, which onCreate performs instead.
     */
    public static Intent buildCallIntent(int direction, int userId) {
        Context context = PNApplication.getAppContext();
        Intent intent = new Intent(context, VoiceChatAct.class);
        intent.putExtra("DIREACTION", direction);
        intent.putExtra("USERID", userId);
        intent.putExtra("BACKABLE", ActivityStack.getInstance().hasActivities());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back leaves through finishCall(true), the slide-to-top exit.
        finishCall(true);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for unknown message ids and for a 2098 without CallInfo; everything else
        // counts as handled.
        boolean handled = true;
        Bundle b = msg.getData();
        switch (msg.what) {
            case 2098:
                // The class loader must be set before reading the parcelable, or unparceling
                // CallInfo from the bundle can fail.
                b.setClassLoader(CallInfo.class.getClassLoader());
                CallInfo callInfo = b.getParcelable("KEY_CALL_INFO");
                if (callInfo != null) {
                    switch (callInfo.getState()) {
                        case 0:
                            // State 0 closes the screen unless the busy dialog is up, leaving the
                            // user to pick one of its buttons.
                            if (serviceBusyDialog == null || !serviceBusyDialog.isShowing()) {
                                finishCall(false);
                            }
                            break;
                        case 1:
                            roomNameView.setText(getString(StringResources.deng_dai_dui_fang_yu_liao));
                            break;
                        case 3:
                            // State 3 shows the running duration and unlocks both toggle buttons.
                            roomNameView.setText(TimeUtils.formatDuration(callInfo.getDuration()));
                            paView.setEnabled(true);
                            muteView.setEnabled(true);
                            break;
                        // Codes 5, 6 or 103, and 7, 105 or 11 set a reason text and may show the
                        // busy dialog; any other code calls plain finish, without finishCall's
                        // transition.
                        case -1:
                            switch (callInfo.getErrorCode()) {
                                case 5:
                                    roomNameView.setText(StringResources.ju_jue_yu_liao);
                                    showServiceBusyDialog(callInfo);
                                    break;
                                case 103:
                                case 6:
                                    roomNameView.setText(StringResources.dui_fang_zheng_zai_yu_liao_zhong);
                                    showServiceBusyDialog(callInfo);
                                    break;
                                case 7:
                                case 105:
                                case 11:
                                    roomNameView.setText(StringResources.deng_dai_yu_liao_chao_shi);
                                    showServiceBusyDialog(callInfo);
                                    break;
                                default:
                                    finish();
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    handled = false;
                }
                break;
            // 2099 and 2100 close the screen with the slide-to-bottom exit.
            case 2099:
            case 2100:
                finishCall(false);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Shows only for user 10000. The dialog is built once and reused, and it is not
     * cancelable, so it closes only through a button.
     */
    private void showServiceBusyDialog(CallInfo info) {
        // A null info or any other user id leaves only the reason text on screen.
        if(null != info && info.getUserId() == 10000){
            if (serviceBusyDialog == null) {
                serviceBusyDialog = new AlertDialog.Builder(getAppContext())
                        .setTitle(StringResources.ti_shi)
                        .setMessage(StringResources.hen_bao_qian_ke_fu_wrxynkyxzyjfkhzshzs)
                        .setPositiveButton(StringResources.yi_jian_fan_kui,
                                new AssistantClearListener(VoiceChatAct.this))
                        .setNegativeButton(StringResources.shao_hou_zai_shi, new VoiceChatExitListener(this))
                        .setCancelable(false).create();
            }
            if (!serviceBusyDialog.isShowing()) {
                serviceBusyDialog.show();
            }
        }
    }

    /**
     * sendHangUp only selects the transition here: true slides out to the top, false to the
     * bottom; nothing else depends on it in this method.
     */
    public void finishCall(boolean sendHangUp) {
        super.finish();
        if (sendHangUp) {
            overridePendingTransition(AnimRes.slide_in_from_top, AnimRes.slide_out_to_top);
        } else {
            overridePendingTransition(AnimRes.slide_in_from_bottom, AnimRes.slide_out_to_bottom);
        }
    }

    @Override
    protected void onResume() {
        // Registered here and released in onPause, so the sensor and the ripple animation run only
        // while the screen is in the foreground.
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        rippleView.startRipples(3, 3000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        rippleView.pruneRipples();
        super.onPause();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Compares each reading with the previous one, not a fixed threshold: 5 then 0 shows the
        // mask and enters full screen, 0 then 5 hides it, and an equal reading changes nothing.
        float currentDistance = event.values[0];
        if (lastDistance != -1) {
            if (currentDistance < lastDistance) {
                maskView.setVisibility(View.VISIBLE);
                UiHelper.enterFullScreen(this);
            } else if (currentDistance > lastDistance) {
                maskView.setVisibility(View.GONE);
                UiHelper.exitFullScreen(this);
            }
        }
        lastDistance = currentDistance;
    }
}
