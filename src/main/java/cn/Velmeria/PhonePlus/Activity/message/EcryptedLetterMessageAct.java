/*
 * Composes a secret letter, encrypts it with the stored six-character password and returns the
 * ciphertext and a proof digest to the calling activity. The title depends on the type passed by
 * launch(), and the send icon starts disabled. A text watcher, the password row, the send icon and
 * the editor action each get a helper listener that holds this activity. encryptAndFinish checks
 * first that a password exists and then that the message is not blank. encryptMessage uses the
 * same key derivation and plaintext digest that EcryptedLetterExamine.decrypt checks. onResume
 * labels the password row as set or change, based on whether a six-character password is stored.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.AESCryption;
import cn.Velmeria.PhonePlus.utils.CharsetUtils;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class EcryptedLetterMessageAct extends BaseActivity {
	private RelativeLayout passwordContainer;
	private TextView passwordLabel;
	EditText messageEdit;
	TextView wordCountText;
	int type;
	private final String tag = "SecretLetterMessageAct";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_secret_letter_message);
		type = getIntent().getIntExtra("KEY_TYPE", -1);
		initViews();
	}

	private void initViews() {
		ItemViewHolder holder = getHeader();
		if (type == 0x03E8) {
			holder.titleText.setText(StringResources.mi_xin);
		} else { // 无痕秘信
			holder.titleText.setText(StringResources.wu_hen_mi_xin);
		}
		holder.rightImage.setVisibility(View.VISIBLE);
		holder.rightImage.setImageResource(DrawableResources.ic_send_sina_selector);
		// The send icon stays disabled until the text watcher enables it.
		holder.rightImage.setEnabled(false);
		passwordContainer = (RelativeLayout) findViewById(ViewIds.set_password);
		passwordLabel = (TextView) findViewById(ViewIds.set_password_lable);
		messageEdit = (EditText) findViewById(ViewIds.set_message);
		wordCountText = (TextView) findViewById(ViewIds.set_words);

		messageEdit.addTextChangedListener(new EcryptedLetterTextWatcher(this, holder));
		passwordContainer.setOnClickListener(new EcryptedLetterPasswordClickListener(this));
		holder.rightImage.setOnClickListener(new EcryptedLetterSendClickListener(this));

		messageEdit.setOnEditorActionListener(new EcryptedLetterEditorActionListener(this));
	}

	final void encryptAndFinish() {
		// The keyboard is hidden here as well as in finish(), because the no-password path shows a
		// dialog and does not finish.
		DeviceUtil.hideSoftInput(this);
		String inputPassword = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_SECRET_LETTER_PASSWORD", "");
		// A stored password of any length other than 6, including the empty default, counts as not
		// set, so the user is asked to set one first.
		if (inputPassword.length() != 6) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(StringResources.qing_xian_she_zhi_mi_m);
			builder.setTitle(StringResources.ti_shi);
			// A non-cancelable dialog can only be closed with its button, whose listener handles
			// the next step.
			builder.setCancelable(false);
			builder.setPositiveButton(StringResources.que_ding, new EcryptedLetterPasswordDialogListener(
					this));

			builder.create().show();
		} else {
			if (StringUtils.isBlank(messageEdit.getText().toString())) {
				showToastById(StringResources.mi_xin_nei_rong_bu_nwk);
				// A blank message shows a toast and leaves the screen open so the user can keep
				// editing.
				return;
			}
			LetterEncryptionInfo info = encryptMessage(inputPassword, messageEdit.getText().toString());
			String crypt = info.content;
			String verify = info.md5;
			// If encryption fails, the caller gets RESULT_CANCELED with no data.
			if (!info.success) {
				setResult(RESULT_CANCELED, null);
				finish();
			} else {
				Bundle bundle = new Bundle();
				// The ciphertext, the proof digest and the letter type are returned in one bundle
				// with RESULT_OK.
				bundle.putString("KEY_SECRET_LETTER_CIPHERTEXT", crypt);
				bundle.putString("KEY_SECRET_LETTER_PROOF", verify);
				bundle.putInt("KEY_TYPE", type);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	private LetterEncryptionInfo encryptMessage(String inputPassword, String message) {
		LetterEncryptionInfo info = new LetterEncryptionInfo(this);
		try {
			// The AES key is a digest of the password, not the password itself. decrypt in
			// EcryptedLetterExamine derives its key the same way.
			String key = DigestUtils.digestString(inputPassword);
			AESCryption crypt = new AESCryption(key);
			String crypting = crypt.encrypt(message);
			info.content = crypting;
			// The proof is a digest of the plaintext's UTF-8 bytes, so the reader can tell a
			// correct password by recomputing it after decryption.
			info.md5 = DigestUtils.digestBytes(CharsetUtils.getBytes(message, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			info.success = false;
		}
		return info;
	}

	@Override
	protected void onResume() {
		// This is re-read on every resume, so the label updates after the user returns from
		// setting a password.
		String password = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_SECRET_LETTER_PASSWORD", "");
		if(password.length() != 6){
			passwordLabel.setText(StringResources.she_zhi_mi_ma);
		}else{
			passwordLabel.setText(StringResources.xiu_gai_mi_ma);
		}
		super.onResume();
	}
	@Override
	public void finish() {
		// Every path that closes this screen hides the soft keyboard first.
		DeviceUtil.hideSoftInput(this);
		super.finish();
	}

	public static void launch(Activity activity, int requestCode, int type) {
		Intent intent = new Intent();
		intent.putExtra("KEY_TYPE", type);
		intent.setClass(activity, EcryptedLetterMessageAct.class);
		// Results come back to the caller's onActivityResult under requestCode.
		activity.startActivityForResult(intent, requestCode);
	}
}
