/*
 * Message settings screen. onCreate sets the layout, the title and the clear-all click handler,
 * then gives each switch its stored value from the secondary preferences and attaches a listener
 * class built with this activity. The chat background and bubble style rows get click listeners of
 * their own, and the clear-all row opens a confirmation dialog. On destroy, the voice player is
 * re-initialised if the receiver playback setting changed while the screen was open.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.Switch;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;

public class MessageSetAct extends BaseActivity implements View.OnClickListener {

	private TextView chatBackgroundView, bubbleStyleView;

	private Switch nightModeSwitch;

	private Switch enterSendSwitch;

	private Switch receiverSwitch;

	private Switch defaultTypeSwitch;

	private Switch retainRecordSwitch;

	/**
	 * Holds SDKEY_RECEIVER_PLAY_VOICE as it was when the screen opened. onDestroy compares it with
	 * the current value.
	 */
	private boolean receiverPlayVoice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_set_msg);
		initViews();
		initSettingItems();
	}

	private void initViews() {
		getHeader().titleText.setText(StringResources.xin_xi_she_zhi);
		((RelativeLayout) findViewById(ViewIds.clear_all_msg_button)).setOnClickListener(this);
	}

	private void initSettingItems() {
		initChatSettings();
		initNightModeSwitch();
		initEnterSendSwitch();
		initMessageTypeSwitch();
	}
	
	private void initChatSettings(){
		chatBackgroundView = (TextView) findViewByIdTyped(ViewIds.chat_background);
		chatBackgroundView.setOnClickListener(new ChatBackgroundClickListener(this));
		bubbleStyleView = (TextView) findViewByIdTyped(ViewIds.bubble_style);
		bubbleStyleView.setOnClickListener(new BubbleStyleClickListener(this));
	}
	
	private void initNightModeSwitch(){
		nightModeSwitch = (Switch)findViewByIdTyped(ViewIds.night_mode);
		// A missing key reads as false, so night mode starts off on a fresh install.
		nightModeSwitch.setChecked(SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_IS_NIGHT_MODE", false));
		nightModeSwitch.setOnCheckedChangeListener(new NightModeCheckedListener(this));
	}
	
	private void initEnterSendSwitch(){
		enterSendSwitch = (Switch)findViewByIdTyped(ViewIds.press_enter_send);
		enterSendSwitch.setChecked(SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_ENTER_TO_SEND", false));
		enterSendSwitch.setOnCheckedChangeListener(new EnterToSendCheckedListener(this));
		
		// The value is kept in a field as well as shown on the switch so that onDestroy can detect
		// a change.
		receiverPlayVoice = SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_RECEIVER_PLAY_VOICE", false);
		receiverSwitch = (Switch)findViewByIdTyped(ViewIds.use_receiver);
		receiverSwitch.setChecked(receiverPlayVoice);
		receiverSwitch.setOnCheckedChangeListener(new ReceiverPlayVoiceCheckedListener(this));
	}
	
	private void initMessageTypeSwitch(){
		defaultTypeSwitch = (Switch)findViewByIdTyped(ViewIds.use_default);
		// The message type is stored as an int, and the switch is on only when it equals 102. A
		// missing key reads as 101, so the switch starts off, and any value other than 102 also
		// shows as off.
		defaultTypeSwitch.setChecked(SharedPrefsFactory.getInstance().getSecondaryPrefs().getInt("SDKEY_SHORT_MESSAGE_TYPE", 
				101) == 102);
		defaultTypeSwitch.setOnCheckedChangeListener(new ShortMessageTypeCheckedListener(this));
		
		retainRecordSwitch = (Switch)findViewByIdTyped(ViewIds.retain_record);
		retainRecordSwitch.setChecked(SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_SAVE_TRACELESS_MESSAGE", false));
		retainRecordSwitch.setOnCheckedChangeListener(new TracelessMessageCheckedListener(this));
		
	}

	/**
	 * This screen handles no messages, so it returns false for every one.
	 */
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only the clear-all row has this activity as its click listener, so other ids are
		// ignored.
		if (v.getId() == ViewIds.clear_all_msg_button) {
			showClearAllDialog();
		}
	}

	private void showClearAllDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(StringResources.ti_shi));
		builder.setMessage(getString(StringResources.que_ding_all_clear));
		// The positive button passes the clearing to ClearHistoryDialogListener. The negative
		// button has no listener, so it just closes the dialog.
		builder.setPositiveButton(StringResources.que_ding, new ClearHistoryDialogListener(this));
		builder.setNegativeButton(StringResources.qu_xiao, null);
		// 根据Builder的相关设置返回一个AlertDialog对象。
		AlertDialog alertDialog = builder.create();
		// Touching outside does not close the dialog, so the user has to choose a button.
		alertDialog.setCanceledOnTouchOutside(false);
		// 在需要弹出窗口的位置运行如下语句显示提示框。
		alertDialog.show();
	}

	
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Runs after super.onDestroy. For example, if the setting was false on opening and was
		// switched to true, the values differ and initPlayer runs once; toggling it back to false
		// before leaving causes no re-initialisation.
		if (receiverPlayVoice != SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_RECEIVER_PLAY_VOICE", false))
			VoicePlayManager.getInstance().initPlayer();
	}
}
