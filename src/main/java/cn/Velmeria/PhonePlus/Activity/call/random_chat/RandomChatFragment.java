/*
 * Runs the in-call screen of a random chat. It shows the partner's avatar and name, mirrors
 * hands-free and mute state from the data service, and handles three subscribed message codes.
 * Partner id and gender come from the argument bundle: setArguments reads them the first time, and
 * onHiddenChanged reads them again whenever the reused instance is shown. While visible, the
 * fragment follows the proximity sensor to toggle a covering mask and full screen. A connectivity
 * receiver stays registered from onCreate to onDestroy. Hanging up with no call, or a finished
 * match, sends the activity back to the matching screen.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseFragment;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.FriendCache;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.UiHelper;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

public class RandomChatFragment extends BaseFragment implements SensorEventListener, View.OnClickListener {
    /**
     * Obtained in onCreate; the listener is registered only while the fragment is both resumed and
     * not hidden.
     */
    private SensorManager sensorManager;
    private Sensor proximitySensor;

    /**
     * Covering view, shown when the proximity reading drops and hidden when it rises.
     */
    private View callMaskView;
    private TextView muteView;
    private TextView addFriendView;
    private TextView hangUpView;
    private TextView nameView;
    private TextView timeView;

    private TextView handsFreeView;
    private ImageView avatarView;
    private TextView descriptionView;

    /**
     * Duration from the last in-call state update. It stays 0 until one arrives, so a friend
     * request is refused before that.
     */
    private long callDuration;
    /**
     * -1 means no reading has been seen yet, so the first sensor event only records a baseline.
     */
    float lastSensorValue = -1;
    /**
     * Partner's user id from the arguments; it is 0 when the key is missing, because getInt
     * defaults to 0.
     */
    int matcherId;

    /**
     * Gender flag passed back whenever this screen switches to matching; it is true when the key
     * is missing.
     */
    boolean isMale = true;

    /**
     * Created along with the fragment, registered in onCreate and unregistered in onDestroy, so
     * the two calls stay paired.
     */
    private ChatNetworkReceiver callReceiver = new ChatNetworkReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without a proximity sensor.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        IntentFilter callFilter = new IntentFilter();
        callFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(callReceiver, callFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        subscribeMessages(2225, 2098, 2015);

        View view = inflater.inflate(LayoutIds.fragment_random_chat, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        addFriendView = (TextView) ViewUtils.findView(view, ViewIds.add_friend);
        handsFreeView = (TextView) ViewUtils.findView(view, ViewIds.hands_free);
        muteView = (TextView) ViewUtils.findView(view, ViewIds.mute);
        hangUpView = (TextView) ViewUtils.findView(view, ViewIds.hang_up);
        avatarView = (ImageView) ViewUtils.findView(view, ViewIds.avatar);
        descriptionView = (TextView) ViewUtils.findView(view, ViewIds.description);
        TextView report = (TextView) ViewUtils.findView(view, ViewIds.report);
        callMaskView = ViewUtils.findView(view, ViewIds.call_mask);
        nameView = (TextView) ViewUtils.findView(view, ViewIds.name);
        timeView = (TextView) ViewUtils.findView(view, ViewIds.time);
        addFriendView.setOnClickListener(this);
        handsFreeView.setOnClickListener(this);
        muteView.setOnClickListener(this);
        hangUpView.setOnClickListener(this);
        report.setOnClickListener(this);

        // matcherId is already set here, because switchFragment calls setArguments before it adds
        // the fragment.
        AvatarImageLoader.displayAvatarWidget(avatarView, matcherId);
        NameResolver.bindName(nameView, matcherId);
        // Delays grow by 150 ms, so the four buttons rise one after another.
        animateIn(addFriendView, 0);
        animateIn(handsFreeView, 150);
        animateIn(muteView, 300);
        animateIn(hangUpView, 450);
        ViewUtils.setVisible(descriptionView, true);
        updateCallState();
    }

    /**
     * Syncs the hands-free and mute toggles with the data service; a RemoteException leaves that
     * toggle unselected. It also stops any voice playback.
     */
    private void updateCallState() {
        boolean handsFree = false;
        try {
            handsFree = ServiceHelper.getInstance().getDataService().isHandsFree();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        handsFreeView.setSelected(handsFree);
        boolean muted = false;
        try {
            muted = ServiceHelper.getInstance().getDataService().isMuted();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        muteView.setSelected(muted);
        VoicePlayManager.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A hidden fragment still receives onResume, so the check keeps the sensor off while
        // another screen is showing; onHiddenChanged handles switching between visible and hidden.
        if (!isHidden()) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors onResume: when hidden, onHiddenChanged has already unregistered the listener.
        if (!isHidden()) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float sensorValue = event.values[0];
        // Only the direction of change matters. A lower reading shows the mask and enters full
        // screen, a higher one hides it and exits, and an equal reading changes nothing. Example:
        // readings 5 then 0 show the mask, and 0 then 5 hide it.
        if (lastSensorValue != -1) {
            // getActivity can return null once the fragment is detached, which is why the
            // full-screen calls are guarded.
            RandomChatAct activity = (RandomChatAct) getActivity();
            if (sensorValue < lastSensorValue) {
                callMaskView.setVisibility(View.VISIBLE);
                if (activity != null) {
                    UiHelper.enterFullScreen(activity);
                }
            } else if (sensorValue > lastSensorValue) {
                callMaskView.setVisibility(View.GONE);
                if (activity != null) {
                    UiHelper.exitFullScreen(activity);
                }
            }
        }
        lastSensorValue = sensorValue;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        isMale = args.getBoolean("KEY_IS_MALE", true);
        matcherId = args.getInt("KEY_MATCHER_ID");
    }

    private void animateIn(final View view, int delay) {
        // Animates translationY from the screen height to the view's current offset, so the view
        // slides up into place over 800 ms after the given delay.
        float left = view.getTranslationY();
        ObjectAnimator action = ObjectAnimator.ofFloat(view, "translationY",
                DeviceUtil.getScreenHeight(), left);
        action.setDuration(800);
        action.setStartDelay(delay);
        action.setInterpolator(new AccelerateDecelerateInterpolator());
        action.addListener(new ShowViewOnAnimationStart(this, view));
        action.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, the sensor stops and the buttons are hidden so they can slide in again
        // later. When shown, the sensor restarts, the entrance animation replays, and the
        // arguments are read again, because switchFragment merges new values into the existing
        // bundle.
        if (hidden) {
            sensorManager.unregisterListener(this);
            ViewUtils.setVisible(addFriendView, false);
            ViewUtils.setVisible(handsFreeView, false);
            ViewUtils.setVisible(hangUpView, false);
            ViewUtils.setVisible(muteView, false);
        } else {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            animateIn(addFriendView, 0);
            animateIn(handsFreeView, 150);
            animateIn(muteView, 300);
            animateIn(hangUpView, 450);
            Bundle args = getArguments();
            isMale = args.getBoolean("KEY_IS_MALE", true);
            matcherId = args.getInt("KEY_MATCHER_ID");
            ViewUtils.setVisible(descriptionView, true);
            AvatarImageLoader.displayAvatarWidget(avatarView, matcherId);
            NameResolver.bindName(nameView, matcherId);
            updateCallState();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.add_friend) {
            PNApplication.recordEvent("109", "“加为好友”点击次数");
            onAddFriendClicked();
        } else if (viewId == ViewIds.hands_free) {
            boolean isHand = false;
            try {
                isHand = ServiceHelper.getInstance().getDataService().isHandsFree();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Hands-free is turned off only when both the view and the service say it is on; any
            // disagreement turns it on. The view changes only when the service reports that the
            // switch succeeded.
            if (handsFreeView.isSelected() && isHand) {
                try {
                    boolean changHand = ServiceHelper.getInstance().getDataService().setHandsFree(false);
                    if (changHand) {
                        handsFreeView.setSelected(false);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    boolean changHand = ServiceHelper.getInstance().getDataService().setHandsFree(true);
                    if (changHand) {
                        handsFreeView.setSelected(true);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else if (viewId == ViewIds.mute) {
            boolean isMute = false;
            try {
                isMute = ServiceHelper.getInstance().getDataService().isMuted();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Same rule as hands-free: mute is turned off only when the view and the service agree
            // that it is on.
            if (muteView.isSelected() && isMute) {
                try {
                    boolean changMute = ServiceHelper.getInstance().getDataService().setMuted(false);
                    if (changMute) {
                        muteView.setSelected(false);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    boolean changMute = ServiceHelper.getInstance().getDataService().setMuted(true);
                    if (changMute) {
                        muteView.setSelected(true);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else if (viewId == ViewIds.hang_up) {
            // While a call is busy, only the end request is sent here. With no call, the screen
            // goes straight back to matching with beginMatch false, so no new match starts.
            if (CallStateUtils.isBusy()) {
                ServiceHelper.getInstance().requestSyncEnd();
            } else {
                RandomChatAct activity = (RandomChatAct) getActivity();
                activity.switchFragment(this, activity.getFragment(1), isMale, 0, false);
            }
        } else if (viewId == ViewIds.report) {
            showReportDialog();
        }
    }

    private void onAddFriendClicked() {
        // Only a partner who is not yet in the friend cache can be added.
        if (FriendCache.getFriend(matcherId) == null) {
            // 通话时长超过3分钟才可添加好友
            if (callDuration > 180000) {
                ((RandomChatAct) getActivity()).showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS,
                        StringResources.tian_jia_zhong);
                // The add-friend case in handleMessage dismisses this loading dialog and shows the
                // outcome.
                ServiceHelper.getInstance().addFriend(matcherId);
            } else {
                showToast(StringResources.tong_hua_shi_chang_xiao_y3_fzbntjhy);
            }
        } else {
            showToast(StringResources.ni_men_yi_jing_shi_hy);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // While hidden, every message goes straight to the base handler, so a chat screen in the
        // background ignores these updates.
        if (isHidden()) {
            return super.handleMessage(msg);
        }

        Bundle data = msg.getData();
        // Defaults to -1 when the bundle has no result, so a missing result never equals the
        // success value 0.
        int result = data.getInt("KEY_RESULT", -1);
        RandomChatAct activity = (RandomChatAct) getActivity();
        switch (msg.what) {
            // add friend result
            case 2015:
                activity.dismissLoadingDialog();
                handleAddFriendResult(data);
                return true;

            // call state update
            case 2098:
                // The class loader must be set before getParcelable, so that CallInfo can be
                // unmarshalled from the bundle.
                data.setClassLoader(CallInfo.class.getClassLoader());
                CallInfo info = data.getParcelable("KEY_CALL_INFO");
                // A call whose type is not 3 is reported as not handled. Only state 3 updates the
                // stored duration and the timer text.
                if (info != null && info.getCallType() != 3) {
                    return false;
                }
                if (info != null && info.getState() == 3) {
                    callDuration = info.getDuration();
                    timeView.setText(TimeUtils.formatDuration(info.getDuration()));
                }
                return true;

            // match state update
            case 2225:
                // On result 0 with match state 4, any active call is ended and the screen returns
                // to matching without starting a new match.
                if (result == 0) {
                    int status = data.getInt("KEY_MATCH_STATE");
                    if (status == 4) {
                        data.getInt("KEY_MODE");
                        if (CallStateUtils.isCallActive()) {
                            ServiceHelper.getInstance().requestSyncEnd();
                        }
                        activity.switchFragment(this, activity.getFragment(1), isMale, 0, false);
                    }
                }
                return true;
        }

        return super.handleMessage(msg);
    }

    private void handleAddFriendResult(Bundle data) {
        RandomChatAct activity = (RandomChatAct) getActivity();
        int result = data.getInt("KEY_RESULT", -1);
        int friendType = data.getInt("KEY_FRIEND_TYPE");
        // Results 0 and 1040003 both count as success. Friend type 0 shows the request-sent text,
        // and any other type shows the added text.
        if (result == 0 || result == 1040003) {
            if (friendType == 0) {
                activity.showLoadingDialogDelayed(PromptDialog.ICON_OK,
                        StringResources.hao_you_qing_qiu_yi_fa_cong);
            } else {
                activity.showLoadingDialogDelayed(PromptDialog.ICON_OK, StringResources.tian_jia_cheng_gong);
            }
        } else {
            activity.showLoadingDialogDelayed(PromptDialog.ICON_FAILED, StringResources.tian_jia_shi_bai);
        }
        activity.runDelayedDefault();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        getActivity().unregisterReceiver(callReceiver);
        super.onDestroy();
    }

    /**
     * Asks for confirmation before reporting: cancel only closes the dialog, and confirm runs
     * ReportConfirmListener.
     */
    private void showReportDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setTitle(StringResources.ti_shi);
        normalDialog.setMessage(StringResources.feng_jia_jiang_dui_gai_yhdxwzcgzrywgljjxcf);
        normalDialog.setNegativeButton(StringResources.qu_xiao, null);
        normalDialog.setPositiveButton(StringResources.que_ren, new ReportConfirmListener(this));
        normalDialog.show();
    }

}
