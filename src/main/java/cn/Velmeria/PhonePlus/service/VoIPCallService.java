/*
 * Runs one outgoing direct VoIP call through ECVoIPCallManager and reports its progress. startCall
 * checks the number, broadcasts ACTION_START, posts an ongoing notification and dials, either at
 * once or after VoIpConnectionManager reports onConnected. onCallEvents maps SDK states to
 * CallEventListener calls, and answering starts a one-second ACTION_TICK timer. Every ending path
 * stops the timer, broadcasts ACTION_END with the duration, sets finished and calls stopSelf.
 * onDestroy then releases any live call, unregisters listeners, may save a call log and cancels
 * the notification.
 */
package cn.Velmeria.PhonePlus.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.call.CalllandAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPCallManager.ECCallState;
import com.yuntongxun.ecsdk.ECVoIPCallManager.OnVoIPListener;
import com.yuntongxun.ecsdk.ECVoIPCallManager.VoIPCall;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;

public class VoIPCallService extends Service implements VoipStateListener, OnVoIPListener {
    /**
     * Uses the application context. onStartCommand returns START_NOT_STICKY, so the system does
     * not recreate the service after killing it.
     */
    public static void startService() {
        Context context = PNApplication.getAppContext();
        context.startService(new Intent(context, VoIPCallService.class));
    }

    /**
     * Uptime in ms when the call was answered. It stays 0 otherwise, which stopTimer turns into a
     * zero duration.
     */
    private long startTime;
    private long duration;

    /**
     * onDestroy saves the call log only while this is false.
     */
    private boolean reportEnabled = false;

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void setShowPhoneNumber(boolean showPhoneNumber) {
        this.showPhoneNumber = showPhoneNumber;
    }

    /**
     * When false, buildUserInfo sends the caller's own number as an empty string. It only matters
     * if set before makeCall runs.
     */
    private boolean showPhoneNumber = false;

    /**
     * Static, so other classes can see it. It is set in startCall and cleared only in onDestroy,
     * together with currentCallInfo.
     */
    private static boolean isCalling = false;

    public static boolean isCalling() {
        return isCalling;
    }

    private static VoipCallInfo currentCallInfo;

    public static VoipCallInfo getCurrentCallInfo() {
        return currentCallInfo;
    }

    private final IBinder binder = new VoIPCallBinder(this);
    private CallEventListener callListener;
    private VoipCallInfo callInfo;
    private VoIPCall currentCall;
    private ECVoIPCallManager callManager;
    private ECVoIPSetupManager setupManager;
    /**
     * Set once in startCall. It blocks a second start and any later setCallInfo.
     */
    private boolean callStarted;
    private String callId;

    /**
     * Set by every ending path and by onDestroy. Once it is true, the callbacks that check it
     * return early, so the service ends only once.
     */
    private boolean finished;

    public void setCallListener(CallEventListener listener) {
        this.callListener = listener;
    }

    public void setCallInfo(VoipCallInfo info) {
        if (callStarted) {
            throw new IllegalStateException("已经发起呼叫，不能更改CallInfo。");
        }
        callInfo = new VoipCallInfo(info);
    }

    public VoipCallInfo getCallInfo() {
        return callInfo == null ? null : new VoipCallInfo(callInfo);
    }

    public void startCall() {
        // Only the first call proceeds. Missing info or a blank number ends the service through
        // endCall without dialing.
        if (callStarted) return;

        if (callInfo == null || StringUtils.isBlank(callInfo.phoneNumber)) {
            endCall();
            return;
        }

        isCalling = true;
        currentCallInfo = new VoipCallInfo(callInfo);

        callStarted = true;

        sendBroadcast(new Intent("cn.velmeria.phoneplus.voipcall.ACTION_START"));

        showNotification();

        VoIpConnectionManager manager = VoIpConnectionManager.getInstance();
        // If the connection is not up yet, dialing waits for onConnected.
        if (manager.isConnected()) {
            makeCall();
        } else {
            manager.connect();
        }
    }

    /**
     * Nothing is dialed when the SDK manager is unavailable. The listener hears of the call only
     * when makeCall returns a non-empty id.
     */
    private void makeCall() {
        initManagers();

        if (callManager != null) {
            callManager.setOnVoIPCallListener(this);
            if (setupManager != null) {
                setupManager.setVoIPCallUserInfo(buildUserInfo());
                setupManager.setOutgoingSoundEnabled(true);
                setupManager.setAudioConfigEnabled(ECVoIPSetupManager.AudioType.AUDIO_EC, true, ECVoIPSetupManager.AudioMode.EC_Conference);
            }

            callId = callManager.makeCall(ECVoIPCallManager.CallType.DIRECT, callInfo.phoneNumber);

            if (!TextUtils.isEmpty(callId)) {
                notifyCallCreated(callInfo, callId);
            }
        }
    }

    private VoIPCallUserInfo buildUserInfo() {
        String phoneNumber = LoginSession.getInstance().getMasterInfo().getPhoneNumber();
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Removes these prefixes anywhere in the number, in this order. +8613800000000 becomes
            // 13800000000. +886912345678 does not contain +86, so it survives the first pass, then
            // loses +886 and becomes 912345678.
            phoneNumber = phoneNumber.replace("+86", "").replace("+886", "").replace("+1", "");
        }
        VoIPCallUserInfo userInfo = new VoIPCallUserInfo();
        userInfo.setNickName("");
        if(showPhoneNumber){
            userInfo.setPhoneNumber(phoneNumber);}
        else{
            userInfo.setPhoneNumber("");}
        return userInfo;
    }

    private void notifyCallCreated(VoipCallInfo info, String callId) {
        if (callListener != null) {
            callListener.onCallInfoReady(info, callId);
        }
    }

    /**
     * Fetches the SDK managers lazily and keeps them. Either may stay null, and every caller
     * checks for that.
     */
    private void initManagers() {
        if (callManager == null) {
            callManager = VoIpConnectionManager.getVoIPCallManager();
        }

        if (setupManager == null) {
            setupManager = VoIpConnectionManager.getVoIPSetupManager();
        }
    }

    /**
     * Without a manager or call id, the service ends at once through onCallReleased(null).
     * Otherwise only releaseCall is sent, and the service ends when an ECCALL_RELEASED event
     * reaches onCallEvents.
     */
    public void hangUp() {
        initManagers();

        if (callManager == null) {
            onCallReleased(null);
            return;
        }

        if (StringUtils.isBlank(callId)) {
            onCallReleased(null);
        } else {
            callManager.releaseCall(callId);
        }
    }

    public void sendDtmf(char number) {
        // Tones are sent only while the last reported state is answered; otherwise the key press
        // is dropped.
        if (callManager == null || currentCall == null) return;

        if (currentCall.callState == ECCallState.ECCALL_ANSWERED) {
            callManager.sendDTMF(currentCall.callId, number);
        }
    }

    public boolean isMuted() {
        initManagers();
        return setupManager != null && setupManager.getMuteStatus();
    }

    /**
     * Flips the current mute state and returns true only when the SDK returns 0. With no setup
     * manager it returns false, and toggleLoudSpeaker works the same way.
     */
    public boolean toggleMute() {
        initManagers();
        return setupManager != null && setupManager.setMute(!setupManager.getMuteStatus()) == 0;
    }

    public boolean isLoudSpeaker() {
        initManagers();
        return setupManager != null && setupManager.getLoudSpeakerStatus();
    }

    public boolean toggleLoudSpeaker() {
        initManagers();
        return setupManager != null && setupManager.enableLoudSpeaker(!setupManager.getLoudSpeakerStatus()) == 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers for connection events for the whole life of the service; onDestroy removes the
        // listener.
        VoIpConnectionManager.getInstance().addListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        isCalling = false;
        currentCallInfo = null;

        // No ending path has run, so the live call is released here.
        if (!finished) {
            if (callManager != null && !StringUtils.isBlank(callId)) {
                callManager.releaseCall(callId);
            }
        }
        finished = true;
        VoIpConnectionManager.getInstance().removeListener(this);

        if (callManager != null) {
            callManager.setOnVoIPCallListener(null);
        }

        // Uses whatever duration stopTimer last stored, or 0 if no ending path ran.
        if(!reportEnabled) {
            reportCallEnd(callInfo, (int) duration);
        }
        NotificationManager nm = (NotificationManager) PNApplication.getAppContext().getSystemService(Service.NOTIFICATION_SERVICE);
        // Id 100 matches the notification posted in showNotification.
        nm.cancel(100);

        callListener = null;

        super.onDestroy();
    }

    private void reportCallEnd(VoipCallInfo callInfo, int duration) {
        // The duration passed here is in milliseconds, already cast to int by onDestroy.
        new SaveCallLogTask(this, callInfo, duration).saveCallLog(new Void[0]);
    }

    public void showNotification() {
        Intent intent = CalllandAct.createCallIntent();
        // Tapping opens the intent from CalllandAct.createCallIntent. FLAG_IMMUTABLE stops whoever
        // receives the PendingIntent from changing it.
        PendingIntent launchIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(DrawableResources.ic_stat_phon_nest)
                .setTicker(getString(StringResources.tong_hua_zhong))
                .setContentTitle(getString(StringResources.app_name))
                .setContentText(getString(StringResources.tong_hua_zhong))
                .setContentIntent(launchIntent).setOngoing(true) // 设为true之后，就必须用程序自己来清理掉它，否则它会一直存在于Notification Bar
                .setWhen(System.currentTimeMillis());
        NotificationManager nm = (NotificationManager) PNApplication.getAppContext().getSystemService(Service.NOTIFICATION_SERVICE);
        nm.notify(100, builder.build());
    }

    // VoipStateListener methods
    @Override
    public void onConnected() {
        // Once the call has ended, a later connection must not dial again.
        if (finished) return;

        if (callListener != null) {
            callListener.onVoipConnected();
        }
        makeCall();
    }

    @Override
    public void onDisconnected() {
        if (finished) return;
        if (callListener != null) {
            callListener.onVoipDisconnected();
        }
        // A dropped connection ends the call the same way as a release, with the current call id.
        onCallReleased(callId);
    }

    @Override
    public void onError() {
        endCall();
    }

    private void endCall() {
        if (finished) return;
        // The timer stops before the broadcast so that ACTION_END carries the final duration.
        stopTimer();

        sendEndBroadcast();

        if (callListener != null) {
            callListener.onCallCancelled();
        }
        finished = true;
        stopSelf();
    }

    private void sendEndBroadcast() {
        Intent intent = new Intent("cn.velmeria.phoneplus.voipcall.ACTION_END");
        intent.putExtra("call_duration", duration);
        sendBroadcast(intent);
    }

    // OnVoIPListener methods
    @Override
    public void onVideoRatioChanged(VideoRatio ratio) {

    }

    @Override
    public void onCallEvents(VoIPCall voipCall) {
        // Null events are ignored. Any other event replaces currentCall, which sendDtmf reads,
        // before the state switch.
        if (voipCall == null) return;

        currentCall = voipCall;
        String callId = currentCall.callId;

        switch (voipCall.callState) {
            case ECCALL_ANSWERED:
                onCallAnswered(callId);
                break;
            case ECCALL_ALERTING:
                if (callListener != null) {
                    callListener.onCallRinging(callId);
                }
                break;
            case ECCALL_FAILED:
                onCallFailed(callId, currentCall.reason);
                break;
            case ECCALL_PROCEEDING:
                if (callListener != null) {
                    callListener.onCallConnected(callId);
                }
                break;
            case ECCALL_RELEASED:
                onCallReleased(callId);
                break;
            default:
                break;
        }
    }

    /**
     * Ends the service like onCallReleased, but passes the SDK reason code to the listener's
     * onCallFailed.
     */
    private void onCallFailed(String callId, int errorCode) {
        stopTimer();
        sendEndBroadcast();

        if (callListener != null) {
            callListener.onCallFailed(callId, errorCode);
        }
        finished = true;
        stopSelf();
    }

    private void onCallAnswered(String callId) {
        AlertPlayer.vibrateNotify(1);
        startTime = SystemClock.uptimeMillis(); //初始化定时器

        if (callListener != null) {
            callListener.onCallAnswered(callId);
        }
        startTimer();
    }

    private void onCallReleased(String callId) {
        // This guard means repeated release events, or a release after hangUp or onDisconnected,
        // end the service only once.
        if (finished) return;
        stopTimer();

        sendEndBroadcast();

        if (callListener != null) {
            callListener.onCallReleased(callId);
        }
        finished = true;
        stopSelf();
    }

    @Override
    public void onDtmfReceived(String callid, char dtmf) {

    }

    @Override
    public void onSwitchCallMediaTypeRequest(String callId, ECVoIPCallManager.CallType type) {

    }

    @Override
    public void onSwitchCallMediaTypeResponse(String callId, ECVoIPCallManager.CallType type) {

    }

    //remove callback and init duration
    private void stopTimer() {
        // Cancels the pending tick. A call answered at uptime 10,000 and ended at 75,500 gets a
        // duration of 65,500.
        handler.removeCallbacks(tickRunnable);
        if (startTime == 0) {
            this.duration = 0;
        } else {
            this.duration = SystemClock.uptimeMillis() - startTime;
        }
    }

    //notify CallBack and register tickRunnable
    private void startTimer() {
        // Removing any queued tick first keeps a single tick chain. The first tick is sent at
        // once, and tickRunnable is posted one second later.
        handler.removeCallbacks(tickRunnable); //remove the callBack
        sendTickBroadcast();
        handler.postDelayed(tickRunnable, 1000);
    }

    final void sendTickBroadcast() {
        // Elapsed ms since answering. The listener gets it cast to int, so 65.5 seconds arrives as
        // 65,500.
        long currentTime = SystemClock.uptimeMillis() - startTime;
        Intent intent = new Intent("cn.velmeria.phoneplus.voipcall.ACTION_TICK");
        intent.putExtra("duration", currentTime); //milliseconds
        sendBroadcast(intent);
        if (callListener != null) {
            callListener.onCallStateChanged((int) currentTime);
        }
    }

    /**
     * Created during construction, which Android runs on the main thread, so posted ticks run on
     * the main looper.
     */
    final Handler handler = new Handler(); //timer
    private final Runnable tickRunnable = new CallTimerTask(this); //Callback Task

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
