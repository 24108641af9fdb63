/*
 * Provides a two-page message input bar: page 0 and page 1 are inflated from the same layout and
 * bound into normalHolder and tracelessHolder, and smsMode chooses which page is shown and which
 * holder getViewHolder returns. The bar switches between a collapsed and a full height as the face
 * and extra panels open, and resetPanels collapses it again. Widget listeners are attached on the
 * first setOnSendListener call. Typed text, recorded voice and activity results are turned into
 * JSON extras plus PNMessage objects and handed to the MessageInputCallback. Extra function
 * buttons are laid out four per row on each page, and release tears down the views, the recorder
 * and the callbacks, leaving recorder null.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.MediaResource;
import cn.Velmeria.PhonePlus.Activity.message.MessageImageEditAct;
import cn.Velmeria.PhonePlus.adapter.MessagePagerAdapter;
import cn.Velmeria.PhonePlus.callbacks.Releasable;
import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.custom_view.CViewPager;
import cn.Velmeria.PhonePlus.custom_view.OnRecordTimeoutListener;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.SelectFriend;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;
import cn.Velmeria.PhonePlus.service.sms.AmrUploadThread;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.FileUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.recorder.VoiceRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息输入框
 */
public class MessageInputBox extends FrameLayout implements Releasable {

	/**
	 * Both constructors delegate to init, so the view is set up the same way whether it is built
	 * in code or inflated from XML.
	 */
	public MessageInputBox(Context context) {
		super(context);
		init(context);
	}

	public MessageInputBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private View rootView;
	private CViewPager viewPager;
	/**
	 * True selects page 0 and normalHolder, false selects page 1 and tracelessHolder; it also
	 * drives getSmsType and is passed to most send callbacks.
	 */
	boolean smsMode;

	/**
	 * Expanded height while a face or extra panel is open; toggleInputMode and onKeyDown compare
	 * currentHeight against it to tell whether a panel is showing.
	 */
	private int fullHeight;
	int collapsedHeight;
	int currentHeight;

	/**
	 * Order matters here: the holders and functionViews map must exist before bindViews fills
	 * them, and the screen size is cached for the button width in addFunctions and the panel delay
	 * checks.
	 */
	private void init(Context context) {
		functionViews = new HashMap<>();
		normalHolder = new InputBoxViewHolder(this);
		tracelessHolder = new InputBoxViewHolder(this);

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		extraVisible = true;
		inputable = true;
		smsMode = true;

        // getDimension returns a float in pixels; the int cast truncates any fraction.
        fullHeight = (int) getResources().getDimension(ActivityDimens.input_box_all_height);
		collapsedHeight = (int) getResources().getDimension(ActivityDimens.input_box_height);
		currentHeight = collapsedHeight;

		// View.inflate with this as the root attaches the layout and returns the root itself, so
		// rootView is this input box and the background is set on it.
		rootView = View.inflate(getContext(), LayoutIds.view_message_input_box, this);
		rootView.setBackgroundResource(DrawableResources.input_bg);

		viewPager = (CViewPager) rootView.findViewById(ViewIds.message_input_box_view_pager);
		// Touch paging starts off; setPage and setExtraVisible later turn it on or off from
		// extraVisible.
		viewPager.setOnTouchable(false);
		List<View> pages = new ArrayList<>();

		{
			// Page 0: the face and extra indicator icons get opposite focus drawables on the two
			// pages, so the indicator shows which page is current.
			View v = View.inflate(getContext(), LayoutIds.view_message_input_normal, null);
			bindViews(normalHolder, v);
			normalHolder.container.setBackgroundResource(DrawableResources.input_bg);
			normalHolder.extraLayout.setBackgroundResource(DrawableResources.bg_sms_extra_function_normal);
			normalHolder.editText.setHint(StringResources.pu_tong_mo_shi_hdqh);
			normalHolder.faceIcon.setBackgroundResource(DrawableResources.input_viewpager_focus);
			normalHolder.extraIcon.setBackgroundResource(DrawableResources.input_viewpager_unfocus);
			pages.add(v);
		}

		{
			// Page 1 uses the same layout, so both holders expose the same widgets; only this edit
			// text is activated and also gets a MessageInputBoxTextWatcher, in addition to the
			// InputTextWatcher that bindListeners adds later.
			View v = View.inflate(getContext(), LayoutIds.view_message_input_normal, null);
			bindViews(tracelessHolder, v);
			tracelessHolder.container.setBackgroundResource(DrawableResources.input_traceless_bg);
			tracelessHolder.extraLayout.setBackgroundResource(DrawableResources.bg_sms_extra_function_traceless);
			tracelessHolder.editText.setHint(StringResources.wu_heng_mo_shi_hdqh);
			tracelessHolder.editText.setActivated(true);
			tracelessHolder.faceIcon.setBackgroundResource(DrawableResources.input_viewpager_unfocus);
			tracelessHolder.extraIcon.setBackgroundResource(DrawableResources.input_viewpager_focus);

			tracelessHolder.editText.addTextChangedListener(new MessageInputBoxTextWatcher(this));
			pages.add(v);
		}

		// Pages are added in the order normal then traceless, which matches setPage mapping sms to
		// item 0 and otherwise to item 1.
		pagerAdapter = new MessagePagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// The face box is looked up in the root layout rather than in a page, so one face box
		// serves both pages.
		faceBox = (MessageInputBoxFace) rootView.findViewById(ViewIds.message_input_box_face);
		faceBox.setFaceClickListener(new EmojiActionListener(this));

		// 录音
		recorder = new VoiceRecorder();
	}

	private MessagePagerAdapter pagerAdapter;

	InputBoxViewHolder normalHolder;
	InputBoxViewHolder tracelessHolder;

	/**
	 * Send and focus paths act only on this holder, while mode and panel switches update both
	 * holders so that changing page shows consistent buttons.
	 */
	public InputBoxViewHolder getViewHolder() {
		return smsMode ? normalHolder : tracelessHolder;
	}

	/**
	 * 是否在录音
	 * 
	 * @return
	 */
	public boolean isRecording() {
		return recording;
	}

	MessageInputBoxFace faceBox;

	public void setOnPrivateModeChangeListener(FaceVisibilityListener listener) {
		this.privateModeListener = listener;
	}

	/**
	 * 设置草稿标记
	 * 
	 * @param draft
	 */
	public void setDraftAt(boolean draft) {
		this.draft = draft;
	}

	ExtraFunctionClickListener functionItemClickListener;

	/**
	 * Set to true by setPage and reported by functionsShown(); nothing in this class sets it back
	 * to false.
	 */
	private boolean functionsShown;
	/**
	 * The horizontal row currently being filled on each page; addFunctions replaces it every
	 * fourth button.
	 */
	private LinearLayout firstRowLayout, secondRowLayout;
	/**
	 * Buttons added so far per page; a count that is a multiple of 4 makes addFunctions start a
	 * new row.
	 */
	private int firstRowCount, secondRowCount;
	private Object countLock = new Object();
	private boolean extraVisible;
	private int screenWidth, screenHeight;
	/**
	 * Guards setOnSendListener so that each holder's widget listeners are bound at most once.
	 */
	private boolean listenerAttached = false;

	/**
	 * Keeps the overlay for this view and also hands it, with the reminder time in seconds, to the
	 * recorder.
	 */
	public void setRecordListener(RecordOverlay mRecordListener, int recordingOverlayRemindTimeSec) {
		recordListener = mRecordListener;
		// 设置结束录音回调
		recorder.setRecordOverlay(mRecordListener, recordingOverlayRemindTimeSec);
	}

	/**
	 * 录音结束监听
	 */
	private OnRecordTimeoutListener recorderOverListener = new RecordStartListener(this);

	/**
	 * True while the press-to-talk view replaces the edit text; setExtraVisible keeps paging
	 * disabled while it is set.
	 */
	boolean faceShown = false;

	RecordOverlay recordListener;
	VoiceRecorder recorder;
	boolean recording = false;
	/**
	 * Set when onRecordEnd is called with cancel true.
	 */
	boolean recordCancelled = false;
	private boolean draft = false;
    boolean extraFlag = false;

	/**
	 * At full height a panel is open, so this returns to the keyboard and collapses the bar;
	 * otherwise it opens the face panel. resetPanels and the soft input request run even when
	 * showKeyboard returns early because recording is disabled.
	 */
	public void toggleInputMode() {
		if (currentHeight == fullHeight) {
			showKeyboard();
			resetPanels();
			DeviceUtil.showSoftInput(getContext(), getViewHolder().editText, 0);
		} else {
			showFacePanel();
		}
	}

	// 切换到按住说话模式
	final void showFaceMode() {
		// Both holders switch to voice input together: the send button shows the keyboard icon,
		// and sendMessage treats the visible voice view as a request to go back to the keyboard.
		faceShown = true;
		normalHolder.sendButton.setImageResource(DrawableResources.input_keyboard);
		ViewUtils.setVisibilityIfChanged(normalHolder.voiceView, View.VISIBLE);
		ViewUtils.setVisibilityIfChanged(normalHolder.editText, View.GONE);
		tracelessHolder.sendButton.setImageResource(DrawableResources.input_keyboard);
		ViewUtils.setVisibilityIfChanged(tracelessHolder.voiceView, View.VISIBLE);
		ViewUtils.setVisibilityIfChanged(tracelessHolder.editText, View.GONE);

		normalHolder.inputLayout.setVisibility(View.GONE);
		tracelessHolder.inputLayout.setVisibility(View.GONE);
	}

	// 显示键盘模式
	final void showKeyboard() {
		// When recording is not allowed nothing changes, including faceShown and the focus
		// request.
		if (!recordable)
			return;
		faceShown = false;
		// The icon depends on the trimmed text: "  " counts as empty and shows the record icon,
		// while "hi" shows the send icon.
		if (normalHolder.editText.getText().toString().trim().equals("")) {
			normalHolder.sendButton.setImageResource(DrawableResources.input_record);
		} else {
			normalHolder.sendButton.setImageResource(DrawableResources.input_send);
		}
		ViewUtils.setVisibilityIfChanged(normalHolder.voiceView, View.GONE);
		ViewUtils.setVisibilityIfChanged(normalHolder.editText, View.VISIBLE);
		tracelessHolder.sendButton.setImageResource(DrawableResources.input_record);
		if (tracelessHolder.editText.getText().toString().trim().equals("")) {
			tracelessHolder.sendButton.setImageResource(DrawableResources.input_record);
		} else {
			tracelessHolder.sendButton.setImageResource(DrawableResources.input_send);
		}
		ViewUtils.setVisibilityIfChanged(tracelessHolder.voiceView, View.GONE);
		ViewUtils.setVisibilityIfChanged(tracelessHolder.editText, View.VISIBLE);

		// The page indicator row only comes back when extra functions are visible;
		// setExtraVisible(true) keeps it hidden.
		if (isExtraVisible()) {
			normalHolder.inputLayout.setVisibility(View.VISIBLE);
			tracelessHolder.inputLayout.setVisibility(View.VISIBLE);
		}
		// Only the edit text of the current page takes focus.
		InputBoxViewHolder current = getViewHolder();
		current.editText.requestFocus();
	}

	/**
	 * Shows the extra function area: both pages show the extra icon on the record button and the
	 * keyboard icon on the emoji button, the face box becomes visible and the soft keyboard is
	 * hidden.
	 */
	public void showExtraPanel() {
		normalHolder.recordButton.setImageResource(DrawableResources.input_extra);
		normalHolder.emojiButton.setImageResource(DrawableResources.input_keyboard);
		tracelessHolder.recordButton.setImageResource(DrawableResources.input_extra);
		tracelessHolder.emojiButton.setImageResource(DrawableResources.input_keyboard);
		showKeyboard();

		ViewUtils.setVisibilityIfChanged(faceBox, View.VISIBLE);
		DeviceUtil.hideSoftInput((Activity) getContext());
		// ResetPanelRunnable runs 500 ms later so the keyboard hide can take effect first; if the
		// top of the normal page's extra layout is reported exactly at screenHeight, it runs with
		// no delay.
		int delay = 500;
		int[] location = new int[2];
		normalHolder.extraLayout.getLocationOnScreen(location);
		if (location[1] == screenHeight) {
			delay = 0;
		}
		postDelayed(new ResetPanelRunnable(this), delay);
	}

	/**
	 * Grows the bar to full height after the keyboard has been hidden.
	 */
	final void onKeyboardHidden() {
		expandHeight();
	}

	/**
	 * Mirrors showExtraPanel, but hides the face box and posts HidePanelRunnable, using the same
	 * 500 ms or 0 ms delay rule.
	 */
	public void showFacePanel() {
		normalHolder.recordButton.setImageResource(DrawableResources.input_keyboard);
		normalHolder.emojiButton.setImageResource(DrawableResources.input_face);
		tracelessHolder.recordButton.setImageResource(DrawableResources.input_keyboard);
		tracelessHolder.emojiButton.setImageResource(DrawableResources.input_face);

		ViewUtils.setVisibilityIfChanged(faceBox, View.GONE);
		showKeyboard();

		DeviceUtil.hideSoftInput((Activity) getContext());

		int delay = 500;
		int[] location = new int[2];
		normalHolder.extraLayout.getLocationOnScreen(location);
		if (location[1] == screenHeight) {
			delay = 0;
		}
		postDelayed(new HidePanelRunnable(this), delay);
	}

	/**
	 * Grows the bar to full height, the same as onKeyboardHidden.
	 */
	final void onFaceHidden() {
		expandHeight();
	}

	/**
	 * Does nothing until layout params exist, and only calls setLayoutParams when the height
	 * really changes, so currentHeight stays as it was if params are null.
	 */
	private void resetHeight() {
		ViewGroup.LayoutParams params = getLayoutParams();

		if (params != null) {
			int expectHeight = collapsedHeight;
			if (params.height != expectHeight) {
				currentHeight = expectHeight;
				params.height = expectHeight;
				setLayoutParams(params);
			}
		}
	}

	/**
	 * Same guard as resetHeight, but targets fullHeight.
	 */
	private void expandHeight() {
		ViewGroup.LayoutParams params = getLayoutParams();

		if (params != null) {
			int expectHeight = fullHeight;
			if (params.height != expectHeight) {
				currentHeight = expectHeight;
				params.height = expectHeight;
				setLayoutParams(params);
			}
		}
	}

	/**
	 * Collapses the bar, hides the face box and restores the default extra and face icons on both
	 * pages.
	 */
	public void resetPanels() {
		resetHeight();
		ViewUtils.setVisibilityIfChanged(faceBox, View.GONE);
		normalHolder.recordButton.setImageResource(DrawableResources.input_extra);
		normalHolder.emojiButton.setImageResource(DrawableResources.input_face);
		tracelessHolder.recordButton.setImageResource(DrawableResources.input_extra);
		tracelessHolder.emojiButton.setImageResource(DrawableResources.input_face);
	}

	boolean recordable = true;

	/**
	 * Reapplies the send button state on both pages so the new flag takes effect at once.
	 */
	public void setRecordable(boolean recordable) {
		this.recordable = recordable;

		setRecordState(normalHolder );
		setRecordState(tracelessHolder );
	}

	private boolean enterToSend = true;

	public void setEnter(boolean enterToSend) {
		this.enterToSend = enterToSend;
	}

	/**
	 * With empty text the button is enabled only if recording is allowed, and shows the record
	 * icon when recordable and the send icon when not. With text it is an enabled send button.
	 * inputable can then only disable it: recordable true and inputable false gives a disabled
	 * record icon.
	 */
	private void setRecordState(InputBoxViewHolder holder) {
		if (holder.editText.length() <= 0) {
			// 设定可以录音时，才禁用发送按钮
			holder.sendButton.setEnabled(recordable);

			holder.sendButton.setImageResource(recordable ? DrawableResources.input_record : DrawableResources.input_send);
		} else {
			holder.sendButton.setEnabled(true);
			holder.sendButton.setImageResource(DrawableResources.input_send);
		}

		if ( holder.sendButton.isEnabled() ) {
			holder.sendButton.setEnabled(inputable);
		}
	}

	private boolean inputable = true;

	/**
	 * Only acts when the value changes, so repeated calls do not re-enable widgets.
	 */
	public void setInputable(boolean inputable) {
		if (this.inputable != inputable) {
			this.inputable = inputable;
			setInputableState(normalHolder );
			setInputableState(tracelessHolder );
		}
	}

	/**
	 * Enables or disables every control, then narrows the send button again: with empty text and
	 * recording disallowed it stays disabled even when input is allowed.
	 */
	private void setInputableState(InputBoxViewHolder holder) {
		holder.editText.setEnabled(inputable);
		holder.sendButton.setEnabled(inputable);
		holder.recordButton.setEnabled(inputable);
		holder.emojiButton.setEnabled(inputable);
		holder.voiceView.setEnabled(inputable);

		// 输入框无文本时，发送按钮是否可用取决于是否可以录音
		if (  holder.sendButton.isEnabled() &&  holder.editText.length() == 0 ) {
			holder.sendButton.setEnabled(recordable);
		}
	}

	private boolean dynamicEmotion = true;

	public void setEnableDynamicEmotion(boolean enable) {
		dynamicEmotion = enable;
	}

	public boolean isSmsMode() {
		return smsMode;
	}

	/**
	 * Switches page without animation.
	 */
	public void setSendType(boolean sms) {
		setPage(sms, false);
	}

	// sms 为 true 时显示第一页
	public void setPage(boolean sms, boolean smoothScroll) {
		functionsShown = true;
		smsMode = sms;
		viewPager.setOnTouchable(extraVisible );
		viewPager.setCurrentItem(sms ? 0 : 1, smoothScroll);
	}

	/**
	 * The parameter is inverted: true hides the extras. Only the normal page's hint and indicator
	 * row change here.
	 */
	public void setExtraVisible(boolean invisible) {
		extraVisible = !invisible;
		viewPager.setOnTouchable(extraVisible && !faceShown );
		if (invisible) {
			normalHolder.editText.setHint("");
			normalHolder.inputLayout.setVisibility(View.GONE);
		} else {
			normalHolder.editText.setHint(StringResources.pu_tong_mo_shi_hdqh);
			normalHolder.inputLayout.setVisibility(View.VISIBLE);
		}
	}

	public boolean isExtraVisible() {
		return extraVisible;
	}

	PanelCallback softPadListener;

	public void setOnSoftPadShowListener(PanelCallback listener) {
		softPadListener = listener;
	}

	public void setOnFunctionItemClickListener(ExtraFunctionClickListener listener) {
		functionItemClickListener = listener;
	}

	/**
	 * Collapses the panels, opens the soft keyboard on the current page and notifies the pad
	 * listener through onShow.
	 */
	final void hideSoftPad() {
		resetPanels();
		DeviceUtil.showSoftInput(getContext(), getViewHolder().editText, 0);
		if (softPadListener != null) {
			softPadListener.onShow();
		}
	}

	/**
	 * Each holder gets its own listener instances; the PointF is created once per holder and
	 * shared with that holder's voice touch listener.
	 */
	private void bindListeners(InputBoxViewHolder holder) {
		holder.editText.setOnTouchListener(new ReleaseTouchListener(this));

		holder.editText.addTextChangedListener(new InputTextWatcher(this));

		holder.sendButton.setOnClickListener(new SendOrRecordClickListener(this, holder));

		holder.recordButton.setOnClickListener(new ExtraToggleClickListener(this));

		final PointF touchPoint = new PointF();

		holder.voiceView.setOnTouchListener(new VoiceTouchListener(this, touchPoint));
		holder.emojiButton.setOnClickListener(new SendClickListener(this));
	}

	/**
	 * 设置回车发送
	 * 
	 */
	public void setSoftpadEnterToSend(boolean enable) {
		// Enabled: both edit texts become single-line with the done IME action and a per-page
		// editor action listener. Disabled: they return to multi-line, IME_NULL and no listener.
		if (enable) {
			normalHolder.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			normalHolder.editText.setSingleLine(true);
			normalHolder.editText.setOnEditorActionListener(new SendEditorActionListener(this));
			tracelessHolder.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			tracelessHolder.editText.setSingleLine(true);
			tracelessHolder.editText.setOnEditorActionListener(new TracelessSendEditorActionListener(this));

		} else {
			normalHolder.editText.setImeOptions(EditorInfo.IME_NULL);
			normalHolder.editText.setSingleLine(false);
			normalHolder.editText.setOnEditorActionListener(null);
			tracelessHolder.editText.setImeOptions(EditorInfo.IME_NULL);
			tracelessHolder.editText.setSingleLine(false);
			tracelessHolder.editText.setOnEditorActionListener(null);

		}
	}

	/**
	 * Builds the extra object and message with type code 4 and passes them with the endpoint to
	 * sendEmojiMessage; does nothing when no callback is set.
	 */
	void sendPendingMessage(EndpointInfo endpointInfo) {
		if (sendListener != null) {
			JSONObject extraObj = sendListener.newExtraObject(4);

			PNMessage message = sendListener.createMessage(4);

			sendListener.sendEmojiMessage(endpointInfo, extraObj, message);
		}
	}

	/**
	 * Three outcomes. If the voice view is visible, this switches back to the keyboard. If the
	 * trimmed text is blank, it switches to voice input and hides the keyboard. Otherwise it
	 * clears the field and sends the text.
	 */
	public void sendMessage() {
		EditText editText = getViewHolder().editText;
		String text = editText.getText().toString().trim();

		if (!ViewUtils.isVisible(getViewHolder().voiceView)) {
			if (StringUtils.isBlank(text)) {
				resetPanels();
				showFaceMode();
				DeviceUtil.hideSoftInput((Activity) getContext());
				if (softPadListener != null) {
					softPadListener.onHide();
				}
			} else {
				getViewHolder().editText.setVisibility(View.VISIBLE);
				// The field is cleared before sending; only the long-text path puts the text back,
				// and only if the file write fails.
				editText.setText("");

				if (sendListener != null) {
					// 超过 140 字符时以文件形式发送
					if (text.length() > 140) {
						JSONObject extraObj = sendListener.newExtraObject(8);
						PNMessage message = sendListener.createMessage(8);
						message.setContent(text.substring(0, 140));
						String fileName = sendListener.getEmojiText(8);
						String filePath = sendListener.getExtraName(8) + fileName;
						if (DeviceUtil.writeFile(filePath, text)) {
							message.setLargeFilePath(filePath);

							try {
								extraObj.put("f", fileName);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							sendListener.sendMessage(extraObj, message);
						} else {
							// On a failed write nothing is sent, and the text is restored with the
							// cursor at its end.
							editText.setText(text);
							editText.setSelection(text.length());
						}
					} else {
						// Short text uses type code 0 and is handed to sendFileMessage along with
						// the current mode.
						JSONObject extraObj = sendListener.newExtraObject(0);
						PNMessage message = sendListener.createMessage(0);
						sendListener.sendFileMessage(text, smsMode, extraObj, message);
					}
				}
			}
		} else {
			showKeyboard();
			DeviceUtil.showSoftInput(getContext(), getViewHolder().editText, 0);
			if (softPadListener != null) {
				softPadListener.onShow();
			}
		}
	}

	/**
	 * 结束录音
	 */
	public void onRecordEnd(boolean cancel) {
		// Only a cancel sets the flag; a normal end leaves it unchanged.
		if (cancel) {
			this.recordCancelled = true;
		}
		if (recorder.isRecording()) {
			recorder.stop();
		}
		// Assumes the voice view is a ViewGroup whose first child is a TextView, whose label is
		// reset when recording was active; recording is cleared in every case.
		if (recording) {
			ViewGroup container = (ViewGroup) getViewHolder().voiceView;
			((TextView) container.getChildAt(0)).setText(StringResources.an_zhu_shuo_hua);
			getViewHolder().voiceView.setPressed(false);
		}
		recording = false;
	}

	/**
	 * 开始录音并上传语音
	 */
	final void startVoiceUpload() {

		// Requires sendListener to be set, because it is dereferenced without a check; the file
		// name, upload path and directory all come from the callback with type code 1.
		String fileName = sendListener.getEmojiText(1);
		String filePath = sendListener.getEmojiCode(fileName, 1);
		String extra = sendListener.getExtraName(1);
		VoicePlayManager.getInstance().stop();// 录音前停止播放

		// A RemoteException from the service is only logged, and recording still starts.
		try {
			ServiceHelper.getInstance().requestUserUpdate();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// The recorder writes into the extra directory, and the AmrUploadThread is given the
		// upload path and a callback that carries the file name.
		recorder.start(extra, fileName, new AmrUploadThread(filePath, new VoiceRecordCallback(this, fileName)));
	}

	/**
	 * Functions already present on each page, so addFunctions ignores a function that is added a
	 * second time to the same page.
	 */
	private Set<EMsgExtraFunctions> firstRowFunctions = new HashSet<>();

	private Set<EMsgExtraFunctions> secondRowFunctions = new HashSet<>();

	/**
	 * Looks up every widget of one page by id; this must run before anything reads the holder's
	 * fields, which init ensures.
	 */
	private void bindViews(InputBoxViewHolder holder, View rootView) {
		holder.editText = (EditText) rootView.findViewById(ViewIds.edit_text);
		holder.panelView = rootView.findViewById(ViewIds.btn_mic);
		holder.extraLayout = (LinearLayout) rootView.findViewById(ViewIds.func_container);
		holder.sendButton = (ImageButton) rootView.findViewById(ViewIds.send);
		holder.recordButton = (ImageButton) rootView.findViewById(ViewIds.extra);
		holder.emojiButton = (ImageButton) rootView.findViewById(ViewIds.face);
		holder.voiceView = rootView.findViewById(ViewIds.press_record);
		holder.container = (ViewGroup) rootView.findViewById(ViewIds.container);
		holder.inputLayout = (RelativeLayout) rootView.findViewById(ViewIds.message_bottom_change_viewpage_icon_rl);
		holder.extraIcon = (ImageView) rootView.findViewById(ViewIds.message_change_model_right);
		holder.faceIcon = (ImageView) rootView.findViewById(ViewIds.message_change_model_left);
	}

	/**
	 * 添加功能按钮，一行以4个为单位，自动新起一行
	 * 已添加过的功能不会重复添加
	 * 
	 * @param function
	 *            功能枚举
	 * @param row
	 *            位标志：1 表示第一页，2 表示第二页，可组合
	 * @param showRedPoint
	 *             是否显示红点
	 */
	public void addFunctions(EMsgExtraFunctions function, int row,    boolean showRedPoint) {

		// Each button is a quarter of the screen width; for example, 1080 px gives 270 px buttons.
		int width = screenWidth / 4;
        // Bit 1 places the button on page 0 and bit 2 on page 1, so row 3 adds it to both pages
        // and row 0 adds it nowhere.
        boolean inFirstRow = ((row & 0x01) == 1);
		if (inFirstRow) {
			// This return leaves the whole method, so with row 3 a function already on the first
			// page also skips the second page.
			if (firstRowFunctions.contains(function)) {
				return;
			}
			firstRowFunctions.add(function);
			View v = createFunctionView(function, true, showRedPoint);
			v.setOnClickListener(new EMsgExtraFunctionClickListener(this, function, v));
			// Counts 0, 4, 8 and so on start a new row, so the fifth button begins the second row.
			if (firstRowCount % 4 == 0) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				firstRowLayout = new LinearLayout(getContext());
				firstRowLayout.setLayoutParams(layoutParams);
				firstRowLayout.setOrientation(LinearLayout.HORIZONTAL);
				normalHolder.extraLayout.addView(firstRowLayout);
			}
			synchronized (countLock) {
				firstRowCount++;
			}
			// Button height comes from the extra button dimension, with a 7 dp top padding.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, getResources().getDimensionPixelSize(ActivityDimens.input_box_extra_button_height));
			v.setPadding(0, DeviceUtil.dpToPx(getContext(), 7.0F),0,0);
			v.setLayoutParams(params);
			firstRowLayout.addView(v);
		}
        boolean inSecondRow = ((row & 2) == 2);
		if (inSecondRow) {
			if (secondRowFunctions.contains(function)) {
				return;
			}
			secondRowFunctions.add(function);
			View v = createFunctionView(function, false, showRedPoint);
			v.setOnClickListener(new EMsgExtraFunctionClickListener(this, function, v));
			// The same four-per-row rule, applied to page 1's extra layout.
			if (secondRowCount % 4 == 0) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				secondRowLayout = new LinearLayout(getContext());
				secondRowLayout.setLayoutParams(layoutParams);
				secondRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                tracelessHolder.extraLayout.addView(secondRowLayout);
			}
			synchronized (countLock) {
				secondRowCount++;
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, getResources().getDimensionPixelSize(ActivityDimens.input_box_extra_button_height));
			v.setPadding(0, DeviceUtil.dpToPx(getContext(), 7.0F),0,0);
			v.setLayoutParams(params);
			secondRowLayout.addView(v);
		}

	}

	/**
	 * 创建发送消息额外功能按钮UI
	 * 
	 * @param function
	 * @param firstRow
	 *            是否位于第一行
	 * @param showRedPoint
	 *            是否显示红点
	 * @return
	 */
	@SuppressLint("ResourceAsColor")
	private View createFunctionView(EMsgExtraFunctions function, boolean firstRow, boolean showRedPoint) {

		// Registers a holder for the new button under the function key plus "true" or "false", so
		// getFunctionView can later reach the button on either page; a second call for the same
		// key replaces the entry.
		View root = View.inflate(getContext(), LayoutIds.view_message_input_box_function, null);
		ImageView img = (ImageView) root.findViewById(ViewIds.image);
		img.setImageResource(function.getIconId());
		final TextView text = (TextView) root.findViewById(ViewIds.text);
		ImageView imgRed =(ImageView) root.findViewById(ViewIds.redTip);
		text.setText(function.getTextId());
		// The two pages use different fixed text colours.
		text.setTextColor(firstRow ? Color.parseColor("#757572") : Color.parseColor("#c9c9c9"));
		ViewUtils.setVisibilityIfChanged(imgRed, showRedPoint ? View.VISIBLE : View.GONE);

		final ExtraViewHolder viewHolder = new ExtraViewHolder(this);
		viewHolder.rootView = root;
		viewHolder.textView = text;
		viewHolder.imageView = imgRed;
		viewHolder.iconView = img;
		functionViews.put(function.getKey() + Boolean.toString(firstRow), viewHolder);

		return root;
	}

	/**
	 * 获取功能消息的视图
	 * 
	 * @param function
	 * @param firstRow
	 * @return
	 */
	public ExtraViewHolder getFunctionView(EMsgExtraFunctions function, boolean firstRow) {
		// Returns null for a null function or for a function that has not been added to that page.
		if (function == null) {
			return null;
		}
		return functionViews.get(function.getKey() + Boolean.toString(firstRow));
	}

	private Map<String, ExtraViewHolder> functionViews;

	/**
	 * 返回当前短信类型
	 * 
	 * @return
	 */
	public int getSmsType() {
		// 101 for page 0 and 102 for page 1.
		return smsMode ? 101 : 102;
	}

	/**
	 * 是否在等待选择结果
	 */
	boolean awaitingResult;

	/**
	 * Returns true for a handled request code, even when nothing is sent, and false for unknown
	 * codes; any exception thrown inside is logged and also yields false.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			switch (requestCode) {

			case 100: {
				if (!awaitingResult) {
					return true;
				}
				awaitingResult = false;

				if (data == null) {
					return true;
				}
				ArrayList<MediaResource> mrs = data.getParcelableArrayListExtra("mrls");
				// An empty selection is reported as a failed album send with no message.
				if (null == mrs || mrs.isEmpty()) {
					if (sendListener != null) {
						sendListener.sendAlbumMessage(false, smsMode, null, null);
					}
					return true;
				}

				int size = mrs.size();

				// A single image is either compressed in the background, when the intent flags
				// equal 2, or opened in MessageImageEditAct with request code 106, whose result
				// comes back through case 106.
				if (size == 1) {
					if (data.getFlags() == 2) {
						final MediaResource mr = mrs.get(0);
						final long now = System.nanoTime();
						ThreadPoolManager.getInstance().submitTask(new ImageCompressRunnable(this, mr, now));
						return true;
					}
					MessageImageEditAct.startImageEdit((Activity) getContext(), 106, StringUtils.toFileUri(mrs.get(0).getFilePath()), smsMode );
					return true;
				}

				JSONObject extraObj = null;
				PNMessage message = null;
				// With several images, each gets its own message: a large file limited by 720 *
				// 1024 = 737280 and a small one limited by 60000. The small one is only tried
				// after the large one succeeds, and success or failure is reported per image.
				for (int i = 0; sendListener != null && i < size; i ++) {
					extraObj = sendListener.newExtraObject(2);
					message = sendListener.createMessage(2);
					MediaResource mr = mrs.get(i);
					//压缩图片
					String filePath = mr.getFilePath();
					String fileName = sendListener.getEmojiText(2);
					String largePath = sendListener.getExtraName(2) + fileName;
					// The small file sits next to the large one with an "_s" suffix.
					String smallName = fileName + "_s";
					String smallPath = sendListener.getExtraName(2) + smallName;

					// 压缩大图
					boolean hasLarge = BitmapUtils.compressImageFile(
							EImageType.JPEG, largePath, filePath, 720 * 1024);
					// 大图成功后再压缩小图
					boolean hasSmall = hasLarge && BitmapUtils.compressImageFile(
							EImageType.JPEG, smallPath, filePath, 60000);
					if (hasLarge && hasSmall) {
						message.setLargeFilePath(largePath);
						message.setSmallFilePath(smallPath);
						extraObj.put("f", fileName);
						if (sendListener != null) {
							sendListener.sendAlbumMessage(true, smsMode, extraObj, message);
						}
					} else {
						if (sendListener != null) {
							sendListener.sendAlbumMessage(false, smsMode, null, null);
						}
					}
				}
				break;
			}

			case 101: {
				JSONObject extraObj = sendListener.newExtraObject(9);
				PNMessage message = sendListener.createMessage(9);
				// Uses only the first entry of the returned list; the name, an empty "pn" and the
				// user id go into the extras.
				SelectFriend selectFriend = (SelectFriend) ((ArrayList<?>) data.getSerializableExtra("KEY_DATA_LIST")).get(0);
				if (selectFriend == null) {
					return true;
				}
				extraObj.put("un", selectFriend.getName());
				extraObj.put("pn", "");
				extraObj.put("uid", selectFriend.getUserId());

				if (sendListener != null) {
					sendListener.sendLocationMessage(extraObj, message);
				}
				break;
			}

			case 102: {
				JSONObject extraObj = sendListener.newExtraObject(11);
				PNMessage message = sendListener.createMessage(11);

				int gifId = data.getIntExtra("KEY_GIF_ID", 0);
				int kindId = data.getIntExtra("KEY_KIND_ID", 0);

				// A missing id reads as 0 and ends handling without sending.
				if (gifId == 0 || kindId == 0) {
					return true;
				}
				// Local paths and market URLs are built for both sizes, with 0 and 1 selecting the
				// small and large URL.
				String path_s = SdCardManager.getGifPath(kindId, gifId, true);
				String path_l = SdCardManager.getGifPath(kindId, gifId, false);

				message.setSmallFilePath(path_s);
				message.setLargeFilePath(path_l);

				String urlsmall = PhonePlusApi.buildMarketUrlWithIds(kindId, gifId, 0);
				String urlbig = PhonePlusApi.buildMarketUrlWithIds(kindId, gifId, 1);

				message.setSmallFileUrl(urlsmall);
				message.setLargeFileUrl(urlbig);

				extraObj.put("gifid", gifId);
				extraObj.put("kid", kindId);

				if (sendListener != null) {
					sendListener.sendWhisperMessage(extraObj, message);
				}
				break;
			}

			// 相机返回
			case 103: {
				if (!awaitingResult) {
					return true;
				}
				awaitingResult = false;

				try {
					ServiceHelper.getInstance().requestUserSync();
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				// With no data nothing is sent, but the result still counts as handled.
				if (data != null) {
					String extra = data.getStringExtra("KEY_PATH");
					String big = data.getStringExtra("KEY_IMAGE_FILE_PATH");
					JSONObject extraObj = sendListener.newExtraObject(6);
					PNMessage message = sendListener.createMessage(6);
					// The duration defaults to 20000 when absent and becomes the message time by
					// dividing by 1000, so 20000 gives 20.
					long dur = data.getLongExtra("KEY_TIME", 20000L);
					message.setTime((int) dur / 1000);
					String fileName = sendListener.getEmojiText(6);
					String largePath = sendListener.getExtraName(6) + fileName;
					String smallName = fileName + "_s";
					String smallPath = sendListener.getExtraName(6) + smallName;
					message.setLargeFilePath(largePath);
					message.setSmallFilePath(smallPath);
					extraObj.put("f", fileName);

					// Only the small path receives a file here, by renaming the returned image;
					// the large path is only recorded on the message.
					File file = new File(big);
					if (file.exists()) {
						file.renameTo(new File(smallPath));
					}

					if (sendListener != null) {
						sendListener.sendCardMessage(extra, smsMode, extraObj, message);
					}
				}
				break;
			}

			case 104: {
				JSONObject extraObj = sendListener.newExtraObject(10);
				PNMessage message = sendListener.createMessage(10);
				double itude = data.getDoubleExtra("KEY_LATITUDE", 0);
				double lntude = data.getDoubleExtra("KEY_LONGITUDE", 0);
				String map = data.getStringExtra("KEY_ADDRESS");

				// A latitude or longitude of exactly 0.0 is treated as no location, and nothing is
				// sent.
				if (itude == 0.0 || lntude == 0.0) {
					return true;
				}

				extraObj.put("ltt", String.valueOf(itude));
				extraObj.put("lgt", String.valueOf(lntude));
				extraObj.put("l", map);

				if (sendListener != null) {
					sendListener.sendChatroomMessage(extraObj, message);
				}

				break;
			}

			case 105: {
				JSONObject extraObj = sendListener.newExtraObject(0);
				PNMessage message = sendListener.createMessage(0);
				String cipherText = data.getStringExtra("KEY_SECRET_LETTER_CIPHERTEXT");
				String proof = data.getStringExtra("KEY_SECRET_LETTER_PROOF");
				int type = data.getIntExtra("KEY_TYPE", 0);

				// The cipher text and proof are carried both in the extras and on the message
				// itself, with type defaulting to 0.
				extraObj.put("c", cipherText);
				extraObj.put("cc", proof);
				extraObj.put("st", type);

				message.setShortMessageType(type);
				message.setAssist(proof);
				message.setContent(cipherText);
				if (sendListener != null) {
					sendListener.sendImageMessage(smsMode, extraObj, message);
				}

				break;
			}

			case 106: {
				String bigFile = data.getStringExtra("KEY_IMAGE_OUT_FILE_PATH");
				String audioPath = data.getStringExtra("KEY_AUDIO_OUT_FILE_PATH");
				long voiceName = data.getIntExtra("KEY_TIME", 0);
				// Without audio the edited image goes the same way as album images, using type
				// code 2 and the same large and small limits.
				if (StringUtils.isBlank(audioPath)) { // 没有语音时只发送图片
					JSONObject extraObj = sendListener.newExtraObject(2);
					PNMessage message = sendListener.createMessage(2);

					String fileName = sendListener.getEmojiText(2);
					String largePath = sendListener.getExtraName(2) + fileName;
					String smallName = fileName + "_s";
					String smallPath = sendListener.getExtraName(2) + smallName;


					// 压缩大图
					boolean hasLarge = BitmapUtils.compressImageFile(
							EImageType.JPEG, largePath, bigFile, 720 * 1024);
					// 大图成功后再压缩小图
					boolean hasSmall = hasLarge && BitmapUtils.compressImageFile(
							EImageType.JPEG, smallPath, bigFile, 60000);
					if (hasLarge && hasSmall) {
						message.setLargeFilePath(largePath);
						message.setSmallFilePath(smallPath);

						extraObj.put("f", fileName);
						if (sendListener != null) {
							sendListener.sendAlbumMessage(true, smsMode, extraObj, message);
						}
					} else {
						if (sendListener != null) {
							sendListener.sendAlbumMessage(false, smsMode, null, null);
						}
					}
				} else {
					JSONObject extraObj = sendListener.newExtraObject(7);
					PNMessage message = sendListener.createMessage(7);

					String fileName = sendListener.getEmojiText(7);
					String largePath = sendListener.getExtraName(7) + fileName;
					// largePath already equals the directory plus the file name, so "_s", "_i" and
					// "_v" give sibling files, for example name_s, name_i and name_v.
					String smallName = largePath + "_s";

					String textName = largePath + "_i";
					String voiceLocalName = largePath + "_v";

					message.setTime((int) voiceName);

					File file = new File(bigFile);
					File voice = new File(audioPath);
					// The image and the audio are renamed to the "_i" and "_v" files and zipped
					// together into largePath; if either source file is missing, nothing is sent.
					if (file.exists()) {
						file.renameTo(new File(textName));
						if (voice.exists()) {
							voice.renameTo(new File(voiceLocalName));
							try {
								FileUtils.zipFiles(
										new File[]{new File(textName), new File( voiceLocalName )}, largePath);
							} catch (Exception e) {
								e.printStackTrace();
								if (sendListener != null) {
									sendListener.sendLuckyMoneyMessage(false, null, null);
								}
								break;
							}

							// 压缩缩略图
							boolean hasLarge = BitmapUtils.compressImageFile(
									EImageType.JPEG, smallName, textName, 60000);

							if (hasLarge ) {
								message.setLargeFilePath(largePath);

								message.setVoiceFilePath(voiceLocalName);

								message.setSmallFilePath(smallName);
								extraObj.put("f", fileName);



								if (sendListener != null) {
									sendListener.sendLuckyMoneyMessage(true, extraObj, message);
								}
							} else {
								if (sendListener != null) {
									sendListener.sendLuckyMoneyMessage(false, null, null);
								}
							}
						}
					}

				}
				break;
			}
			case 107: {
				// Reopens the keyboard, then appends the returned name and a space to the current
				// text and moves the cursor to the end; a blank name changes nothing else.
				DeviceUtil.showSoftInput(getContext(), getViewHolder().editText, 100);
				String name = data.getStringExtra("KEY_NAME");
				if (!StringUtils.isBlank(name)) {
					getViewHolder().editText.setText(getViewHolder().editText.getText().toString() + name + " ");
					getViewHolder().editText.setSelection(getViewHolder().editText.getText().toString().length());
				}
				break;
			}
			default: {
				return false;
			}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean functionsShown() {
		return functionsShown;
	}

	/**
	 * Only the first call binds the widget listeners; later calls just replace the callback.
	 */
	public void setOnSendListener(MessageInputCallback listener) {
        if (!listenerAttached) {
            listenerAttached = true;
			bindListeners(normalHolder );
			bindListeners(tracelessHolder );
        }
		sendListener = listener;
	}
	MessageInputCallback sendListener;

	/**
	 * Clears the function map, releases the face box, removes every extra button, detaches and
	 * releases the recorder and drops the callbacks; recorder is null afterwards, so recording
	 * methods must not be called after this.
	 */
	@Override
	public void release() {
		if (functionViews != null) {
			functionViews.clear();
		}
		if (faceBox != null) {
			faceBox.release();
		}
		if (normalHolder != null) {
			normalHolder.extraLayout.removeAllViews();
		}
		if ( tracelessHolder != null ) {
			tracelessHolder.extraLayout.removeAllViews();
		}
		recordListener = null;
		recorder.setRecordOverlay(null, 0L);
		recorder.release();
		recorder = null;
		sendListener = null;
		recordListener = null;
		softPadListener = null;

		viewPager.removeAllViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only collapses an open panel and consumes the key; otherwise it returns false so
		// the key passes on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentHeight == fullHeight) {
				resetPanels();
				return true;
			}
		}
		return false;
	}

	public MessageInputBoxFace getMessageInputBoxFace() {
		return faceBox;
	}

	/**
	 * Returns the single instance created when this view was constructed.
	 */
	public OnRecordTimeoutListener getRecorderOverListener() {
		return recorderOverListener;
	}

	FaceVisibilityListener privateModeListener;
}
