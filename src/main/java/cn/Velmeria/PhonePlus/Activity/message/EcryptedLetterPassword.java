/*
 * Collects a six-digit numeric password through a hidden EditText mirrored into six display cells,
 * then either stores it or passes it on. In set-password mode, started by startToSetPassword, the
 * saved password is preloaded and finishAndExamine writes the entered one back to the secondary
 * preferences. Otherwise, started by startWithMessage, the typed password goes with the message
 * extras to TracelessEcryptedExamine or EcryptedLetterExamine. afterTextChanged validates the
 * input, trims it, redraws the cells and finishes the screen once six digits arrive. A
 * cursor-blink handler is started in onCreate and cleared in finishAndExamine, and message 2040
 * closes the screen when its id matches this smsId.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**	
 * 用户输入密码界面
 */
public class EcryptedLetterPassword extends BaseActivity implements TextWatcher
{
	private String content;//需要显示的文本内容
	private String verifyText;//需要校验密码的字段
	private int messageType;//消息类型
	private long smsId;//短信ID

	/**
	 * Six display cells, one per password position: "—" marks an empty slot, a newly typed digit
	 * is shown as itself, and "*" masks a digit already entered.
	 */
	TextView[] passwordCells;
	private EditText passwordInput;
	private TextView errorHint;
	String password;

	/**
	 * While true, the next afterTextChanged masks every cell and never submits, so a preloaded
	 * password shows as six stars without finishing; it is cleared after that call, or at once
	 * when nothing was preloaded.
	 */
	private boolean firstInput = true;//是否第一次输入密码
	private boolean setPasswordMode;//是否是设置密码模式

	private boolean shouldExamine = true;
	
	private PNMessage assistMessage;
	

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_ecrypted_letter_password);
		registerMessageIds(new int[] { 2040 });
		readIntentExtras();
		initViews();
		startCursorBlink();
	}

	@Override
	protected boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 2040:
				// arg1 is an int widened to long, so only an smsId within int range can match.
				if (smsId == msg.arg1)
					finish();
				break;

			default:
				break;
		}
		return false;
	}


	/** 读取 Intent 中传入的参数 */
	private void readIntentExtras()
	{
		Intent intent = getIntent();
		
		// startToSetPassword puts no KEY_ASSIST, so in set-password mode assistMessage stays null.
		assistMessage = (PNMessage) intent.getExtras().getSerializable("KEY_ASSIST");
		// Default 1000 selects the mi_xin title in initViews.
		messageType = intent.getIntExtra("KEY_SHORT_MESSAGE_TYPE", 1000);
		content = intent.getStringExtra("KEY_CONTENT");
		verifyText = intent.getStringExtra("KEY_VERIFY_TEXT");
		smsId = intent.getLongExtra("KEY_SMS_ID", 0);
		setPasswordMode = intent.getBooleanExtra("KEY_SET_PASSWORD", false);

		if (setPasswordMode)
		{
			password = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_SECRET_LETTER_PASSWORD", "");
		}
		else
		{
			password = "";
		}
	}
	
	private void initViews()
	{
		ItemViewHolder holder = getHeader();
		
		if (messageType == 1000)
		{
			holder.titleText.setText(getString(StringResources.mi_xin));
		}
		else
		{
			holder.titleText.setText(getString(StringResources.wu_hen_mi_xin));
		}

		passwordCells = new TextView[6];
		passwordCells[0] = (TextView) findViewById(ViewIds.tv_password_cover1);
		passwordCells[1] = (TextView) findViewById(ViewIds.tv_password_cover2);
		passwordCells[2] = (TextView) findViewById(ViewIds.tv_password_cover3);
		passwordCells[3] = (TextView) findViewById(ViewIds.tv_password_cover4);
		passwordCells[4] = (TextView) findViewById(ViewIds.tv_password_cover5);
		passwordCells[5] = (TextView) findViewById(ViewIds.tv_password_cover6);
		passwordInput = (EditText) findViewById(ViewIds.dt_password);
		errorHint = (TextView) findViewById(ViewIds.tv_error_hint);
		
		passwordInput.addTextChangedListener(this);

		holder.leftButton.setOnClickListener(new PasswordClickListener(this));

		// Blank means no preload, so first input is marked done at once and the sixth typed digit
		// submits; otherwise setText triggers afterTextChanged synchronously with firstInput still
		// true.
		if (StringUtils.isBlank(password))
		{
			firstInput = false;
			password = "";
		}
		else
			passwordInput.setText(password);

		DeviceUtil.showSoftInput(getAppContext(), passwordInput, 100);
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		password = s.toString();

		if (password.length() >= 6)
		{
			// Any non-digit shows the error, clears the field and vibrates once for 1000 ms;
			// setText("") re-enters this method, which resets password to "" before the redraw
			// below runs.
			if (!password.matches("^[0-9]*$"))
			{
				errorHint.setVisibility(View.VISIBLE);
				passwordInput.setText("");

				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(new long[] { 0, 1000 }, -1);
			}
			else
			{
				// Input past six digits, e.g. a pasted "12345678", is cut to "123456" for
				// submission, while the EditText itself keeps all characters.
				if (password.length() > 6)
				{
					password = password.substring(0, 6);

				}

				// After the first input, six digits submit immediately; the return skips the
				// redraw because the screen is finishing.
				if (!firstInput)
				{
					finishAndExamine(false);
					return;
				}
			}
		}

		passwordInput.setSelection(passwordInput.length());

		int i = 0;
		
		// Cells already masked or already showing the same digit are left alone, so only changed
		// positions start a showDigit task.
		for (; i < password.length() && i < 6; i++)
		{
			if (passwordCells[i].getText().toString().equals("*"))
				continue;
			
			if (passwordCells[i].getText().toString().equals(String.valueOf(password.charAt(i))))
				continue;

			showDigit(password.charAt(i), i);

		}

		for (; i < 6; i++)
		{
			passwordCells[i].setText("—");
		}

		i = 0;
		
		// Sets how many leading cells get masked: all of them on the first call, otherwise all but
		// the last; for "123", cells 0 and 1 become "*" while cell 2 keeps the digit just typed.
		if (firstInput)
			i = password.length();
		else
			i = password.length() - 1;

		for (int j = 0; j < i; j++)
		{
			passwordCells[j].setText("*");
		}

		firstInput = false;
	}

	int blinkTick = 2;

	private void showDigit(char num, int index)
	{
		blinkTick = 0;
		
		passwordCells[index].setText(num + "");
		Thread thread = new Thread(new PasswordDelayTask(this, index));
		thread.start();
	}

	

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}

	public static void startToSetPassword(Activity activity, int messageType)
	{
		Intent intent = new Intent(activity, EcryptedLetterPassword.class);
		intent.putExtra("KEY_SHORT_MESSAGE_TYPE", messageType);
		intent.putExtra("KEY_SET_PASSWORD", true);
		activity.startActivity(intent);
	}

	public static void startWithMessage(Context context, int messageType, long smsId, String content,
			String verifyText, long duration, PNMessage assistMessage)
	{
		Intent intent = new Intent(context, EcryptedLetterPassword.class);
		intent.putExtra("KEY_SHORT_MESSAGE_TYPE", messageType);
		intent.putExtra("KEY_CONTENT", content);
		intent.putExtra("KEY_VERIFY_TEXT", verifyText);
		intent.putExtra("KEY_SMS_ID", smsId);
		intent.putExtra("KEY_DURATION", duration);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ASSIST", assistMessage);
		intent.putExtras(bundle);
		
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		context.startActivity(intent);
	}

	/**
	 * fromKey is true only from the back key; it still saves in set-password mode but never
	 * launches an examine screen.
	 */
	void finishAndExamine(boolean fromKey)
	{
		if (setPasswordMode)
		{
			SharedPrefsFactory.getInstance().getSecondaryPrefs()
					.putValue("SDKEY_SECRET_LETTER_PASSWORD", password);
		}
		else
		{
			if (!fromKey && shouldExamine)
			{
				// Assist messages of type 1001 go to the traceless examine screen; a null assist
				// or any other type goes to EcryptedLetterExamine.
				if (assistMessage != null && assistMessage.getShortMessageType() == 1001)
				{
					TracelessEcryptedExamine.launchTraceless(EcryptedLetterPassword.this, smsId, messageType,content, verifyText, password,
							getIntent().getLongExtra("KEY_DURATION", -1), assistMessage);
				}
				else
				{
					EcryptedLetterExamine.launch(this, smsId, messageType, content, verifyText, password,
							getIntent().getLongExtra("KEY_DURATION", -1), assistMessage);
				}
				
				shouldExamine = false;
			}
		}

		// Pending cursor-blink callbacks on cursorHandler are dropped before finishing, so none
		// run after the screen closes.
		if (cursorHandler != null)
		{
			cursorHandler.removeCallbacksAndMessages(null);
		}

		finish();
	}

	Handler cursorHandler;

	private void startCursorBlink()
	{
		cursorHandler = new Handler();
		PasswordCursorTask callback = new PasswordCursorTask(this); 
		cursorHandler.postDelayed(callback, 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finishAndExamine(true);
		}

		return super.onKeyDown(keyCode, event);
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
