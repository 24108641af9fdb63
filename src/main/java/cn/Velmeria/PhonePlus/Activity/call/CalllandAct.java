/*
 * Runs the in-call screen for a VoIP call or a callback request. The screen reads the number, name
 * and mode from its launching intent. If VoIPCallService already has a call, it adopts that call;
 * otherwise it asks the server for a call type behind a cancelable loading dialog. After that,
 * direct mode binds to the service, and callback mode reports the call using stored accounts.
 * Service callbacks switch the data service between named modes, update the timer text and close
 * the screen through exitCall. callBackMode can flip to true at runtime, which hangs up the VoIP
 * call and reruns initCallView.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.AnimRes;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.drawables.RoundRectColorDrawable;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.CallEventListener;
import cn.Velmeria.PhonePlus.service.VoipCallInfo;
import cn.Velmeria.PhonePlus.service.CallReportManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.VoIPCallService;
import cn.Velmeria.PhonePlus.service.VoIpAccountStore;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.service.http.HttpRequestHandle;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.CallTypeRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.TagInfo;
import cn.Velmeria.PhonePlus.service.http_handlers.model.VoIpCallAccountHttpWrapper.VoIpCallAccount;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.UiHelper;
import cn.Velmeria.PhonePlus.widget.RippleView;

public class CalllandAct extends BaseActivity implements SensorEventListener, View.OnClickListener, CallEventListener {
    /**
     * Intent extra keys shared by startCallActivity, createCallIntent and readIntentExtras;
     * KEY_CALL_TYPE carries the boolean callback flag.
     */
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";

	private static final String KEY_NAME = "KEY_NAME";
	/**
	 * True when ActivityStack held activities at launch; initViews hides the pack-up button when
	 * it is false or absent.
	 */
	private static final String BACKABLE = "BACKABLE";
	private int			userId;
	private String		phoneNumber;
	private String 		userName;
	/**
	 * Cleared by unbindCallService; every use in this class checks for null first.
	 */
	VoIPCallService callService;

	private ServiceConnection serviceConnection;

	/**
	 * Background of callStateText; showCallInfo recolours it from the call info's state with the
	 * alpha forced opaque.
	 */
	final RoundRectColorDrawable callBackground = new RoundRectColorDrawable();

	RelativeLayout 		defaultLayout;
	RelativeLayout		keyboardContainer;

	/**
	 * True while the default layout, not the keypad, is showing; toggleKeyboard flips it as soon
	 * as an animation starts.
	 */
	private boolean		defaultShown = true;
	/**
	 * When true, exitCall keeps the screen open, the back key is swallowed, sensor readings are
	 * ignored and hang-up retries the report instead of calling the service.
	 */
	private boolean		callBackMode;
	private SensorManager sensorManager;
	private Sensor 		proximitySensor;
	private View 		keyboardToggle;
	private ImageView 	packUpButton;
	TextView 			nameText;
	private TextView 	attributionText;
	TextView 			callStateText;
	RippleView 			rippleView;
	ImageView 			avatarView;
	private TextView 	roomNameText;
	private TextView	speakerButton;
	private View		keyboardLayout;
	private TextView 	muteButton;
	private TextView 	topTimeText;
	private RelativeLayout maskLayout;
	private TextView 	numberText;
	private Animation 	rotateUpAnim;
	private Animation 	rotateDownAnim;
	private RelativeLayout callBackPrompt;
	private TextView	changeCallbackButton;
	int 				themeColor;
	/**
	 * Set by fadeOutDefaultLayout and slideOutKeyboard; toggleKeyboard ignores taps while it is
	 * true.
	 */
	boolean 			animating = false;
	/**
	 * Every DTMF key pressed during the call; only the last 20 characters are displayed.
	 */
	private StringBuilder dialedDigits = new StringBuilder();
	/**
	 * -1 means no earlier reading, so the first sensor event only records a value.
	 */
	private float 		lastSensorValue = -1;
	/**
	 * Keeps the error 10003 dialog to a single showing per activity instance.
	 */
	private boolean 	limitDialogShown = false;
	String 				displayName;
	/**
	 * Replaced by the new request's id each time requestCallFromServer runs.
	 */
	String 				requestId = "";
	/**
	 * Passed to setShowPhoneNumber when attachCallService starts a new call.
	 */
	boolean 			mutedOnStart = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_calll_ex);
		initAnimations();
		this.readIntentExtras();
		this.initViews();
		this.initCallView();
		markStopped();
		overridePendingTransition(AnimRes.slide_in_from_top, 0);

	}

	/**
	 * Both rotations turn about the view's centre in 200 ms, and fillAfter keeps the arrow at its
	 * end angle. toggleKeyboard alternates between them by checking which one is attached.
	 */
	private void initAnimations() {
		rotateUpAnim = new RotateAnimation(0.0f, 180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setInterpolator(new LinearInterpolator());
		rotateUpAnim.setDuration(200);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setInterpolator(new LinearInterpolator());
		rotateDownAnim.setDuration(200);
		rotateDownAnim.setFillAfter(true);
	}

	/**
	 * bindService with flags 0 does not create the service, so it is started first when no call is
	 * active. If binding fails, the screen closes.
	 */
	private void bindCallService() {
		if (!VoIPCallService.isCalling()) {
			VoIPCallService.startService();
		}
		serviceConnection = new CallServiceConnection(this);
		if (!bindService(new Intent(this, VoIPCallService.class), serviceConnection, 0)) {
			finish();
		}
	}

    /**
     * Clears the data service's current state; a RemoteException is only logged.
     */
    public void stopCallMedia() {
        try {
            PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
            if (dataService != null) {
                dataService.clear();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a phone number; otherwise the work runs on the shared thread pool, off
     * the UI thread.
     */
    private void reportCallEvent(final String name, final int userId, final String phoneNumber) {
		if (phoneNumber != null) {
            ThreadPoolManager.getInstance().submitTask(new ResolveContactNameTask(this, userId, name, phoneNumber));
		}
	}

	void showCallInfo(VoipCallInfo callInfo) {
		if (callInfo != null) {
			callStateText.setText(callInfo.extraInfo);
			// state holds an RGB colour; OR-ing 0xff000000 makes it opaque, so 0x3366cc becomes
			// 0xff3366cc.
			callBackground.setColor(callInfo.state | 0xff000000);
			callStateText.setVisibility(View.VISIBLE);
			reportCallEvent(callInfo.name, callInfo.userId, callInfo.phoneNumber);
		}
	}

	/**
	 * The listener is registered first so that later callbacks reach this screen. With no call
	 * active, a new call info is built from the intent fields and themeColor, and the call starts
	 * unmuted. Otherwise the running call's info is shown.
	 */
	void attachCallService(VoIPCallService service) {
		service.setCallListener(this);
		syncControlStates(service);
		if (!VoIPCallService.isCalling()) {
			VoipCallInfo callInfo = new VoipCallInfo();
			callInfo.phoneNumber = phoneNumber;
			callInfo.name = userName;
			callInfo.state = themeColor;
			callInfo.extraInfo = displayName;
			service.setCallInfo(callInfo);
            service.setShowPhoneNumber(mutedOnStart);
            // Toggled only when muted, so every new call starts unmuted.
            if (service.isMuted())
            	service.toggleMute();
			service.startCall();
		} else {
			VoipCallInfo callInfo = service.getCallInfo();
			showCallInfo(callInfo);
		}
	}

	@Override
    public void onCallInfoReady(VoipCallInfo callInfo, String requestId) {

    }

	@Override
	public void onVoipDisconnected() {

	}

    @Override
	public void onVoipConnected() {
			try {
				PNDataInterface dataService = ServiceHelper.getInstance().getDataService();

				if (dataService != null) {
					dataService.setAccount("reset");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onCallCancelled() {
		showToastById(StringResources.hu_jiao_shi_bai);
		stopCallMedia();
		exitCall();
	}

	@Override
	public void onCallStateChanged(int seconds) {
		int second = seconds / 1000;
		int minute = second / 60;
		second = second % 60;
		String minuteString;
		String secondString;
		if (minute == 0) {
			minuteString = "00";
		} else if (minute < 10) {
			minuteString = "0" + minute;
		} else {
			minuteString = minute + "";
		}
		if (second == 0) {
			secondString = "00";
		} else if (second < 10) {
			secondString = "0" + second;
		} else {
			secondString = second + "";
		}
		// Both texts are updated together, and only when both views exist.
		if (roomNameText != null && topTimeText != null) {
			roomNameText.setText(minuteString + " : " + secondString);
			topTimeText.setText(minuteString + " : " + secondString);
		}
	}

	@Override
	public void onCallConnected(String callInfo) {

	}

	@Override
	public void onCallRinging(String callInfo) {
        stopCallMedia();
        try {
            PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
            if (dataService != null) {
                dataService.setAccount("ringBack");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onCallAnswered(String callInfo) {
        stopCallMedia();
        try {
            PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
            if (dataService != null) {
                dataService.setAccount("afterVoice");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onCallReleased(String callInfo) {
        try {
        	PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
            if (dataService != null) {
            	dataService.setAccount("reset");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		exitCall();
	}

	@Override
	public void onCallFailed(String callInfo, int errCode) {
		showToastById(StringResources.hu_jiao_shi_bai);
		exitCall();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindCallService();
	}

	/**
	 * Clearing the listener stops service callbacks from reaching a finished screen. Nulling
	 * serviceConnection and callService makes a second call, from onDestroy after exitCall, a no-op.
	 */
	private void unbindCallService() {
		if (serviceConnection != null) {
			unbindService(serviceConnection);
			serviceConnection = null;
		}
		if (callService != null) {
			callService.setCallListener(null);
			callService = null;
		}
	}

	/**
	 * Always unbinds, but finishes only outside callback mode. This lets the VoIP call's release
	 * callback arrive after a switch to callback without closing the screen.
	 */
	private void exitCall() {
		unbindCallService();
		if (!callBackMode) {
			finish();
		}
	}


	/**
	 * Uses stored accounts when at least one of them is valid. Otherwise it fetches them
	 * asynchronously, and CallAccountListener receives the result.
	 */
	private void startCallWithAccounts() {
		VoIpCallAccount ytx = VoIpAccountStore.loadYtxAccount();
		VoIpCallAccount yzx = VoIpAccountStore.loadYzxAccount();
		if (ytx.isValidate() || yzx.isValidate()) {
			requestCall(yzx, ytx);
		} else {
			VoIpAccountStore.fetchAccounts(new CallAccountListener(this));
		}
	}

	/**
	 * replace removes every occurrence of each prefix, not just a leading one. For example,
	 * "+8613800001111" becomes "13800001111". The "+86" pass does not alter "+886", since that
	 * string has no "+86" run. An empty or null caller number is passed through unchanged.
	 */
	void requestCall(VoIpCallAccount yzx, VoIpCallAccount ytx) {
		String callerPhoneNumber = LoginSession.getInstance().getMasterInfo().getPhoneNumber();
		if (!TextUtils.isEmpty(callerPhoneNumber)) {
			callerPhoneNumber = callerPhoneNumber.replace("+86", "").replace("+886", "").replace("+1", "");
		}
		CallReportManager.getInstance().report(yzx.userId, ytx.userId, phoneNumber, callerPhoneNumber, userId, userName);
	}

	@Override
	protected boolean shouldRegisterSession() {
		return false;
	}

	private void initViews() {
		this.keyboardToggle = this.findViewByIdTyped(ViewIds.keyboard_ic);
		this.packUpButton = (ImageView) findViewById(ViewIds.call_pack_up);
		this.nameText = (TextView) findViewById(ViewIds.call_name);
		this.attributionText = (TextView) findViewById(ViewIds.call_attribution);
		this.callStateText = (TextView) findViewById(ViewIds.call_state);
		this.callBackPrompt = (RelativeLayout) findViewById(ViewIds.call_back_prompt);
		this.rippleView = this.findViewByIdTyped(ViewIds.ripple_view);
		this.avatarView = (ImageView) findViewById(ViewIds.call_avatar);
		this.roomNameText = (TextView) findViewById(ViewIds.chatroom_room_name);
		this.speakerButton = (TextView) findViewById(ViewIds.call_pa);
		this.keyboardLayout = findViewById(ViewIds.call_keyboard);
		this.muteButton = (TextView) findViewById(ViewIds.call_mute);
        ImageButton hangupButton = (ImageButton) findViewById(ViewIds.call_hang);
        this.topTimeText = (TextView) findViewById(ViewIds.call_top_time);
		this.numberText = (TextView) findViewById(ViewIds.call_number);
		this.maskLayout = (RelativeLayout) findViewById(ViewIds.call_mask);
		this.changeCallbackButton = (TextView) findViewById(ViewIds.call_change_callback);
		// The pack-up button is hidden unless the launcher marked the screen as BACKABLE.
		if (!getIntent().getBooleanExtra(BACKABLE, false)) {
			packUpButton.setVisibility(View.INVISIBLE);
		}
		RelativeLayout dial1 = (RelativeLayout) findViewById(ViewIds.call_dial_1);
		RelativeLayout dial2 = (RelativeLayout) findViewById(ViewIds.call_dial_2);
		RelativeLayout dial3 = (RelativeLayout) findViewById(ViewIds.call_dial_3);
		RelativeLayout dial4 = (RelativeLayout) findViewById(ViewIds.call_dial_4);
		RelativeLayout dial5 = (RelativeLayout) findViewById(ViewIds.call_dial_5);
		RelativeLayout dial6 = (RelativeLayout) findViewById(ViewIds.call_dial_6);
		RelativeLayout dial7 = (RelativeLayout) findViewById(ViewIds.call_dial_7);
		RelativeLayout dial8 = (RelativeLayout) findViewById(ViewIds.call_dial_8);
		RelativeLayout dial9 = (RelativeLayout) findViewById(ViewIds.call_dial_9);
		RelativeLayout dialStar = (RelativeLayout) findViewById(ViewIds.call_dial_X);
		RelativeLayout dial0 = (RelativeLayout) findViewById(ViewIds.call_dial_0);
		RelativeLayout dialSharp = (RelativeLayout) findViewById(ViewIds.call_dial_J);
		this.defaultLayout = (RelativeLayout) findViewById(ViewIds.call_default);
		this.keyboardContainer = (RelativeLayout) findViewById(ViewIds.call_keyboard_rl);
		this.packUpButton.setOnClickListener(this);
		this.speakerButton.setOnClickListener(this);
		this.keyboardLayout.setOnClickListener(this);
		this.muteButton.setOnClickListener(this);
		hangupButton.setOnClickListener(this);
		dial1.setOnClickListener(this);
		dial2.setOnClickListener(this);
		dial3.setOnClickListener(this);
		dial4.setOnClickListener(this);
		dial5.setOnClickListener(this);
		dial6.setOnClickListener(this);
		dial7.setOnClickListener(this);
		dial8.setOnClickListener(this);
		dial9.setOnClickListener(this);
		dial0.setOnClickListener(this);
		dialStar.setOnClickListener(this);
		dialSharp.setOnClickListener(this);
		this.changeCallbackButton.setOnClickListener(this);
	}

	/**
	 * Looks up a setting keyed by the phone number. Any exception, including the one raised when
	 * getDataService returns null, yields an empty string.
	 */
	public String getAttribution() {
        String value = "";
		try {
			value = ServiceHelper.getInstance().getDataService().getSetting(this.phoneNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * Also rerun by the change-callback click, so it must tolerate a second call. It adopts the
	 * running call's number when one exists; otherwise it requests a call from the server. In
	 * callback mode it then hides the call controls and shows the callback prompt.
	 */
	private void initCallView() {
		reportCallEvent(this.userName, this.userId, this.phoneNumber);
		this.attributionText.setText(getAttribution());
		this.callStateText.setBackgroundDrawable(this.callBackground);
		this.callStateText.setPadding(dpToPx(8), dpToPx(2), dpToPx(8) , dpToPx(2));
		if (VoIPCallService.isCalling() && VoIPCallService.getCurrentCallInfo() != null) {
			VoipCallInfo callInfo = VoIPCallService.getCurrentCallInfo();
			this.phoneNumber = callInfo == null ? null : callInfo.phoneNumber;
			this.showCallInfo(callInfo);
			this.startCallFlow();
		} else {
			this.requestCallFromServer();
		}
		this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		this.proximitySensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		if (this.callBackMode) {
			this.packUpButton.setVisibility(View.INVISIBLE);
			this.roomNameText.setVisibility(View.INVISIBLE);
			this.speakerButton.setVisibility(View.INVISIBLE);
			this.keyboardLayout.setVisibility(View.INVISIBLE);
			this.muteButton.setVisibility(View.INVISIBLE);
			this.callBackPrompt.setVisibility(View.VISIBLE);
			this.changeCallbackButton.setVisibility(View.INVISIBLE);
		} else {
			this.changeCallbackButton.setVisibility(View.VISIBLE);
		}
	}

	private void syncControlStates(VoIPCallService service) {
		this.changeCallbackButton.setVisibility(View.VISIBLE);
		this.speakerButton.setActivated(service.isLoudSpeaker());
		this.muteButton.setActivated(service.isMuted());
	}

	private void requestCallFromServer() {
		this.roomNameText.setText(this.callBackMode ? StringResources.zheng_zai_hui_bo : StringResources.zheng_zai_hu_jiao);
		this.callStateText.setVisibility(View.INVISIBLE);
		// For example, "13800001111" is sent as "+8613800001111", while "021..." or "+1..." is
		// sent unchanged.
		String phoneNumber = this.phoneNumber;
		// Numbers without a "+" or "0" prefix get the +86 country code
		if (phoneNumber != null && phoneNumber.length() > 0) {
			if (phoneNumber.charAt(0) != '+' && phoneNumber.charAt(0) != '0') {
				phoneNumber = "+86" + phoneNumber;
			}
		}
		// callBackMode selects which of the two request codes is sent.
		CallTypeRequest request = new CallTypeRequest(phoneNumber, callBackMode ? 1000202 : 1000201);
		this.requestId = request.requestId;
		CallInfoHttpCallback callback = new CallInfoHttpCallback(this, this);
		HttpRequestHandle callHandle = PhonePlusApi.sendRequest(new JsonResultCallback(request, TagInfo.class, callback));
		PromptDialog dialog = showLoadingDialog(PromptDialog.ICON_PROGRESS);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

		// Cancelling the loading dialog hands the pending request handle to the cancel listener.
		dialog.setOnCancelListener(new CancelRequestOnCancelListener(this, callHandle));
	}

	/**
	 * Callback mode reports the call with the stored accounts and posts a state update 5000 ms
	 * later. Direct mode binds the call service instead.
	 */
	final void startCallFlow() {
		if (this.callBackMode) {
			startCallWithAccounts();
			getHandler().postDelayed(new CallStateUpdateRunnable(this), 5000);
		} else {
			bindCallService();
		}
	}

	/**
	 * "del" drops the last character (and does nothing when empty), and "delAll" empties the
	 * buffer. Any other key is appended. With 23 digits typed, characters 4 to 23 are displayed.
	 * The key's first character goes to the service as DTMF when one is attached.
	 */
	private void appendDigit(String key) {
		switch(key) {
			case "del":
				if (dialedDigits.length() > 0)
					dialedDigits.delete(dialedDigits.length() - 1, dialedDigits.length());
				break;
			case "delAll":
				dialedDigits.setLength(0);
				break;
			default:
				dialedDigits.append(key);
				break;
		}
		if (dialedDigits.length() > 20) {
			numberText.setText(dialedDigits.substring(dialedDigits.length() - 20));
		} else {
			numberText.setText(dialedDigits);
		}
		if (callService != null)
			callService.sendDtmf(key.charAt(0));
	}

	/**
	 * Taps during an animation are ignored. The arrow alternates between its two rotations, and
	 * the change-callback button moves between VISIBLE and GONE.
	 */
	private void toggleKeyboard() {
		if (!animating) {
			if (defaultShown) {
				fadeOutDefaultLayout();
				defaultShown = false;
			} else {
				slideOutKeyboard();
				defaultShown = true;
			}
			if (keyboardToggle.getAnimation() == rotateUpAnim) {
				keyboardToggle.startAnimation(rotateDownAnim);
			} else {
				keyboardToggle.startAnimation(rotateUpAnim);
			}
			int visibleState = changeCallbackButton.getVisibility();
			changeCallbackButton.setVisibility(visibleState == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * 10001 shows a confirm dialog and returns without closing the screen. The first 10003 shows a
	 * one-time alert, also without closing. A later 10003 closes silently, 10006 shows its own
	 * toast, and any other code shows the generic failure toast. Every case except 10001 and the
	 * first 10003 closes the screen with the bottom exit animation.
	 */
	void handleCallError(int errCode) {
		switch (errCode) {
		case 10001:
			UiHelper.showConfirmDialog(this, getString(StringResources.zhang_hu_yu_e_bu_z))
					.setOnDismissListener(new ResetOnDismissListener(this));
			return;
		case 10003:
			break;
		case 10006:
			showToastById(StringResources.dian_hua_gong_neng_yi_sd);
			break;
		default:
			showToastById(StringResources.hu_jiao_shi_bai);
			break;
		}
		if (errCode == 10003 && !limitDialogShown) {
			limitDialogShown = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(StringResources.ti_shi));
			builder.setMessage(getString(StringResources.nin_you_yu_wei_gui_cz12_xsnwfsythgnryywqzxkf));
			builder.setPositiveButton(StringResources.zhi_dao_le, null);
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new ResetOnDismissListenerB(this));
			dialog.show();
		} else {
			finishActivity(false);
		}
	}

	private void fadeOutDefaultLayout() {
		this.animating = true;
		// A 400 ms fade to transparent; the listener shows the keypad once the fade ends.
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation fadeAnimation = new AlphaAnimation(1f, 0f);
		fadeAnimation.setDuration(400);
		animationSet.addAnimation(fadeAnimation);
		this.defaultLayout.startAnimation(animationSet);
		animationSet.setAnimationListener(new ShowKeyboardAnimListener(this));
	}

	private void slideOutKeyboard() {
		this.animating = true;
		// Moves the keypad container from its place up by its own height in 400 ms; the listener
		// then restores the default layout.
		TranslateAnimation moveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.00f, Animation.RELATIVE_TO_SELF, 0.00f,
				Animation.RELATIVE_TO_PARENT,  0.00f, Animation.RELATIVE_TO_SELF,  -1.00f);
		moveAnimation.setDuration(400);
		this.keyboardContainer.startAnimation(moveAnimation);
		moveAnimation.setAnimationListener(new ShowDefaultLayoutAnimListener(this));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (!callBackMode) {
			float sensorValue = event.values[0];
			if (lastSensorValue != -1) {
				if (sensorValue < lastSensorValue) {
					this.maskLayout.setVisibility(View.VISIBLE);
					DeviceUtil.setFullScreen(this);
				} else if (sensorValue > lastSensorValue) {
					this.maskLayout.setVisibility(View.GONE);
					DeviceUtil.clearFullScreen(this);
				}
			}
			lastSensorValue = sensorValue;
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == ViewIds.call_pack_up) {
			finishActivity(true);
		} else if (viewId == ViewIds.call_pa) {
			if (callService != null) {
				callService.toggleLoudSpeaker();
				this.speakerButton.setActivated(callService.isLoudSpeaker());
			}
		} else if (viewId == ViewIds.call_keyboard) {
			toggleKeyboard();
		} else if (viewId == ViewIds.call_mute) {
			if (callService != null) {
				callService.toggleMute();
				this.muteButton.setActivated(callService.isMuted());
			}
		} else if (viewId == ViewIds.call_hang) {
			// In callback mode there is no service call to end, so the report is retried and the
			// screen closes. Otherwise the screen closes later through onCallReleased.
			if (this.callBackMode) {
				CallReportManager.getInstance().retryReport();
				finishActivity(false);
			} else {
				if (callService != null) {
					callService.hangUp();
				}
			}
		} else if (viewId == ViewIds.call_dial_1) {
			appendDigit("1");
		} else if (viewId == ViewIds.call_dial_2) {
			appendDigit("2");
		} else if (viewId == ViewIds.call_dial_3) {
			appendDigit("3");
		} else if (viewId == ViewIds.call_dial_4) {
			appendDigit("4");
		} else if (viewId == ViewIds.call_dial_5) {
			appendDigit("5");
		} else if (viewId == ViewIds.call_dial_6) {
			appendDigit("6");
		} else if (viewId == ViewIds.call_dial_7) {
			appendDigit("7");
		} else if (viewId == ViewIds.call_dial_8) {
			appendDigit("8");
		} else if (viewId == ViewIds.call_dial_9) {
			appendDigit("9");
		} else if (viewId == ViewIds.call_dial_X) {
			appendDigit("*");
		} else if (viewId == ViewIds.call_dial_0) {
			appendDigit("0");
		} else if (viewId == ViewIds.call_dial_J) {
			appendDigit("#");
		} else if (viewId == ViewIds.call_change_callback) {
			PNApplication.recordEvent("106", "转为回拨次数");
			// The flag is set before hangUp, so the release callback that follows does not finish
			// the screen. initCallView then reruns in callback mode.
			this.callBackMode = true;
			if (callService != null) {
				callService.setReportEnabled(true);
				callService.hangUp();
			}
			initCallView();
		}
	}

	@Override
	protected void onResume() {
		// Registration is paired with the unregister in onPause, so the sensor only reports while
		// the screen is in the foreground.
		this.sensorManager.registerListener(this, this.proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
		this.rippleView.startRipples(3, 3000);
		super.onResume();
	}

	@Override
	protected void onPause() {
		this.sensorManager.unregisterListener(this);
		this.rippleView.pruneRipples();
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.maskLayout.getVisibility() == View.VISIBLE || this.callBackMode) {
				return true;
			} else {
				finishActivity(true);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * overridePendingTransition after finish picks the exit animation: true slides to the top,
	 * false slides to the bottom.
	 */
	public void finishActivity(boolean useTopExitAnim) {
		finish();
		if (useTopExitAnim) {
			overridePendingTransition(0, AnimRes.slide_out_to_top);
		} else {
			overridePendingTransition(0, AnimRes.slide_out_to_bottom);
		}
	}

	/**
	 * Starts from the application context, which is why createCallIntent sets
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void launchCallFromApp() {
		Intent callIntent = CalllandAct.createCallIntent();
		PNApplication.getAppContext().startActivity(callIntent);
	}
	
	/**
	 * Packs the call parameters under the keys that readIntentExtras reads back, and records
	 * whether other activities exist as BACKABLE.
	 */
	public static void startCallActivity(Context context, int userId, String phoneNumber, String name, boolean callBackMode) {
		Intent callIntent = new Intent(context, CalllandAct.class);
		callIntent.putExtra(KEY_PHONE_NUMBER, phoneNumber);
		callIntent.putExtra(KEY_CALL_TYPE, callBackMode);
		callIntent.putExtra(KEY_USER_ID, userId);
		callIntent.putExtra(KEY_NAME, name);
		callIntent.putExtra(BACKABLE, ActivityStack.getInstance().hasActivities());
		context.startActivity(callIntent);
	}

	private void readIntentExtras() {
		// Missing extras default to false, null and 0.
		callBackMode = getIntent().getBooleanExtra(KEY_CALL_TYPE, false);
        phoneNumber = getIntent().getStringExtra(KEY_PHONE_NUMBER);
        userId = getIntent().getIntExtra(KEY_USER_ID, 0);
        userName = getIntent().getStringExtra(KEY_NAME);
        
	}
	
	/**
	 * Carries no number, name or mode, so readIntentExtras gets null, 0 and false. The screen then
	 * relies on an active call in initCallView. CLEAR_TOP clears any activities above an existing
	 * instance of this screen.
	 */
	public static Intent createCallIntent() {
        
		Context context = PNApplication.getAppContext();
		
		Intent ret = new Intent();
		ret.putExtra("NO_DATA", true);
		ret.setClass(context, CalllandAct.class);
		ret.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ret.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ret.putExtra(BACKABLE, ActivityStack.getInstance().hasActivities());
        return ret;
	}
}
