/*
 * Feedback screen and the request that sends feedback. The title bar's send image is wired to
 * FeedbackClickListener. On message 1, handleMessage dismisses progressDialog and reads result: 1
 * shows success, clears the input and finishes, 2 shows a failure toast, anything else asks the
 * user to tap again. submitFeedback posts form fields taken from a DeviceInfo and the logged-in
 * master info with a one-off HttpClient and returns 1 or 0, or throws IOException.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.model.DeviceInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;

public class FeedbackAct extends BaseActivity {

	/**
	 * handleMessage dismisses this and reads result on message 1, so both have to be set before
	 * that message is sent.
	 */
	ProgressDialog progressDialog;
	String result;

	EditText ideaInput = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_feedback);
		initTitleBar();
		ideaInput = (EditText) findViewById(ViewIds.idea);
	}

	private void initTitleBar() {
		ItemViewHolder titleBar = getHeader();
		titleBar.titleText.setText(StringResources.yi_jian_fan_kui);
		titleBar.rightImage.setVisibility(View.VISIBLE);
		titleBar.rightImage.setImageResource(DrawableResources.ic_selector_send);
		titleBar.rightImage.setOnClickListener(new FeedbackClickListener(this));
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			progressDialog.dismiss();
			if ("1".equals(result)) {
				Toast.makeText(this, getString(StringResources.tijiao_chenggong), Toast.LENGTH_SHORT).show();
				ideaInput.setText("");
				finish();
			} else if ("2".equals(result)) {
				Toast.makeText(this, getString(StringResources.tijiao_shibai), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, getString(StringResources.tijiao_shibai_chongxin_dianji), Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * 提交反馈意见
	 */
	@SuppressWarnings("deprecation")
	public static String submitFeedback(DeviceInfo deviceInfo) throws IOException {

		HttpClient defaultHttpClient = null;

		defaultHttpClient = new DefaultHttpClient();

		/* 创建Post请求 */
		HttpPost post = new HttpPost("https://feedback.example/feedback/index.php");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_version_code", deviceInfo.getAppVersion()));
		params.add(new BasicNameValuePair("content", deviceInfo.getExtra()));
		params.add(new BasicNameValuePair("phone_num", deviceInfo.getPhoneNumber()));
		params.add(new BasicNameValuePair("phone_os_version", deviceInfo.getOsVersion()));
		params.add(new BasicNameValuePair("phone_type", deviceInfo.getModel()));
		params.add(new BasicNameValuePair("phone_os", String.valueOf(deviceInfo.getPlatform())));
		// User id and auth key come from the current session's master info, so a logged-in session
		// has to exist when this runs.
		params.add(new BasicNameValuePair("user_id", String.valueOf(LoginSession.getInstance().getMasterInfo().getUserId())));
		params.add(new BasicNameValuePair("login_auth_key", LoginSession.getInstance().getMasterInfo().getAuthKey()));
		params.add(new BasicNameValuePair("rom_version", Build.DISPLAY));
		// pid is always sent as 1.
		params.add(new BasicNameValuePair("pid", String.valueOf(1)));

		UrlEncodedFormEntity entity;
		// Starts as 1; only a completed request whose status is neither 200 nor 500 changes it to
		// 0.
		String psString = "1";
		// Can throw UnsupportedEncodingException, which is an IOException and goes to the caller.
		entity = new UrlEncodedFormEntity(params, "UTF-8");
		/*
		 * 设置请求的数据使用UrlEncodedFormEntity实体进行编码
		 */
		post.setEntity(entity);
		/* 发送POST请求 */
		try {
			HttpResponse response = defaultHttpClient.execute(post);

			// Both 200 and 500 count as delivered and return 1; a 404, for example, returns 0.
			if (response.getStatusLine().getStatusCode() == 200 || response.getStatusLine().getStatusCode() == 500) {
				psString = "1";
			} else {
				psString = "0";
			}
		} finally {
			// The connection manager is shut down whether execute returns or throws; an
			// IOException from execute still reaches the caller after this.
			defaultHttpClient.getConnectionManager().shutdown();
		}
		return psString;
	}
}
