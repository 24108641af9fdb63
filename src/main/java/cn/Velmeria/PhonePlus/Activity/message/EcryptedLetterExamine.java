/*
 * Shows a received secret letter and can decrypt it with a password. onCreate reads the intent
 * extras first, because initViews picks the title from the type, and startCountdown must run after
 * initViews because it writes into contentText. The countdown puts the content on screen, resets
 * elapsed and schedules a progress runnable on the activity handler 10 ms later. decrypt derives
 * an AES key from a digest of the password and accepts the plaintext only if its digest equals the
 * verify text. Message 2040 closes the screen when it names this letter's id. On destroy, a
 * receipt is sent for a successful decryption of the plain secret-letter type.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.AESCryption;
import cn.Velmeria.PhonePlus.utils.CharsetUtils;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

public class EcryptedLetterExamine extends BaseActivity {
	/**
	 * Read in onDestroy to decide whether a receipt is sent.
	 */
	protected EncryptionInfo decryptResult;
	ImageView lockIcon;
	RelativeLayout progressContainer;
	ProgressBar progressBar;
	TextView decodeText;
	protected RelativeLayout timerContainer;
	protected TextView timeText;
	TextView contentText;
	int shortMessageType;
	String verifyText;
	String content;
	String password;
	private long smsId;
	private long duration;
	/**
	 * Reset to 0 each time the countdown starts.
	 */
	int elapsed;
	protected PNMessage message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_ecrypted_letter_examine);
		registerMessageIds(new int[] { 2040 });
		readIntentExtras();
		initViews();
		startCountdown();
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2040:
			// arg1 is an int and is widened to long before being compared with smsId.
			if(smsId == msg.arg1){
				finish();
			}
			break;
		default:
			break;
		}
		// The result is false even when 2040 was handled.
		return false;
	}
	
	/**
	 * Empty hook; subclasses can override it to react when a traceless letter is revealed.
	 */
	protected void onTracelessRevealed() {

	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// If no type is supplied, it defaults to the same value that later selects the plain
		// secret-letter title and allows the receipt.
		shortMessageType = intent.getIntExtra("KEY_SHORT_MESSAGE_TYPE", 0x03e8);
		content = intent.getStringExtra("KEY_CONTENT");
		verifyText = intent.getStringExtra("KEY_VERIFY_TEXT");
		password = intent.getStringExtra("KEY_PASSWORD");
		smsId = intent.getLongExtra("KEY_SMS_ID",0L);
		// A missing duration is read as -1 and a missing sms id as 0.
		duration = intent.getLongExtra("KEY_DURATION", -1L);
		// The message travels as a Serializable inside a separate Bundle, matching how launch()
		// stores it.
		message = (PNMessage) intent.getExtras().getSerializable("KEY_ASSIST");
	}

	private void initViews() {
		ItemViewHolder holder = getHeader();
		if (shortMessageType == 0x03e8) {
			holder.titleText.setText(getString(StringResources.mi_xin));
		} else {
			holder.titleText.setText(getString(StringResources.wu_hen_mi_xin));
		}
		timerContainer = (RelativeLayout) findViewById(ViewIds.container_timer);
		timerContainer.setVisibility(View.INVISIBLE);
		timeText = (TextView) findViewById(ViewIds.tv_time);
		contentText = (TextView) findViewById(ViewIds.tv_content);
		decodeText = (TextView) findViewById(ViewIds.tv_decode);
		lockIcon = (ImageView) findViewById(ViewIds.iv_lock_state);
		progressContainer = (RelativeLayout) findViewById(ViewIds.container_progress);
		progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);
	}

	private void startCountdown() {
		contentText.setText(content);
		elapsed = 0;
		Runnable runnable = new EcryptedLetterProgressRunnable(this);
		// A 10 ms delay, so the first progress step runs after onCreate returns.
		getHandler().postDelayed(runnable, 10);
	}

	EncryptionInfo decrypt(String password, String content, String verifyText) {
		EncryptionInfo info = new EncryptionInfo(this);
		try {
			// With an empty verify text no decryption is attempted, and info is returned as the
			// EncryptionInfo constructor left it.
			if (!TextUtils.isEmpty(verifyText)) {
				String key = DigestUtils.digestString(password);
				AESCryption crypt = new AESCryption(key);
				String result = crypt.decrypt(content);
				String md5Str = DigestUtils.digestBytes(CharsetUtils.getBytes(result, "UTF-8"));
				// A wrong password gives a plaintext whose digest does not match, so the result is
				// marked failed and keeps the original ciphertext as its content.
				if (md5Str.equals(verifyText)) {
					info.content = result;
					info.md5 = md5Str;
				} else {
					info.success = false;
					info.content = content;
				}

			}
		} catch (Exception e) {
			// When decryption throws, success is false and this method does not set content.
			info.success = false;
			e.printStackTrace();
		}
		return info;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(decryptResult.success){
			// Only the type checked here sends a receipt; the message's own type is used, not the
			// intent extra.
			if(message.getShortMessageType() == 0x03e8){
				ServiceHelper.getInstance().sendSmsReceipt(message.getIntId(), message.getSeqId(),message.getSmsId());
			}
		}
	}
	public static void launch(Context context, long smsId, int shortMessageType,	String content, String verifyText, String password, long duration, PNMessage message) {
		Intent intent = new Intent(context, EcryptedLetterExamine.class);
		intent.putExtra("KEY_SHORT_MESSAGE_TYPE", shortMessageType);
		intent.putExtra("KEY_CONTENT", content);
		intent.putExtra("KEY_VERIFY_TEXT", verifyText);
		intent.putExtra("KEY_PASSWORD", password);
		intent.putExtra("KEY_SMS_ID", smsId);
		intent.putExtra("KEY_DURATION", duration);
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ASSIST", message);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
