/*
 * Hosts a full-screen WebView browser that opens the address passed in the launching intent.
 * onCreate reads the intent extras, normalises the address, asks the data service for the network
 * state, builds the header and views, then loads the page or closes the activity. Navigation state
 * flows back through updateNavButtons, hideControls and showBackControl, which read the WebView
 * history. The lifecycle callbacks forward pause and resume to the WebView and to the
 * JsBridgeUtils instance, and onDestroy tears both down.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.JsBridgeUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: WebviewBrowserAct
 * @Description: 跳转到网页浏览
 */
public class WebviewBrowserAct extends BaseActivity implements View.OnClickListener {

	protected WebView webView;
	protected ImageView controlLeft;
	protected ImageView controlRight;
	protected ImageView controlRefresh;
	protected ProgressBar progressBar;
	public WebviewHeaderHolder header;
	protected boolean showOtherControl = false;
	protected boolean controlsEnabled = true;
	protected boolean showWebSave = true;
	protected String url;
	protected String userInfoJson;
	/**
	 * Starts at the -2 sentinel until onCreate asks the service for the real state; loadPage
	 * refuses to load while it still equals that sentinel.
	 */
	protected int networkState = ERR_NETWORK_FAILED;
	Map<String, String> extraHeaders = new HashMap<>();
	/**
	 * 未初始化或者错误
	 */
	private static final int ERR_NETWORK_FAILED = -2;

	private JsBridgeUtils jsBridge;

	/**
	 * Launches the browser at once; createIntent builds the same intent, so a caller can add the
	 * showOtherControl or showWebSave extras or start it for a result.
	 */
	public static void start(Context context, String url) {
		Intent intent = new Intent();
		intent.setClass(context, WebviewBrowserAct.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	public static Intent createIntent(Context context, String url) {
		Intent intent = new Intent();
		intent.setClass(context, WebviewBrowserAct.class);
		intent.putExtra("url", url);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_webview_browser);
		Intent intent = getIntent();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		showOtherControl = intent.getBooleanExtra("showOtherControl", true);
		showOtherControl = false;
		showWebSave = intent.getBooleanExtra("showWebSave", true);
		url = intent.getStringExtra("url");
		if (StringUtils.isBlank(url)) {
			url = getDefaultUrl();
		}
		if (!StringUtils.isBlank(url)) {
			if (!url.contains("http://") && !url.contains("https://")) {
				url = "http://" + url;
			}
		}
		try {
			networkState = ServiceHelper.getInstance().getDataService().getNetworkState();
		} catch (RemoteException e) {
			// A RemoteException gives -1, which differs from the -2 sentinel, so loadPage still
			// tries to load the page.
			networkState = -1;
		}

		initViews();

		loadPage();

		// Closes the activity when neither the intent nor getDefaultUrl supplied a non-blank
		// address.
		if (StringUtils.isBlank(url)) {
			finish();
		}
	}

	/**
	 * Hook for subclasses; returning null here means the address comes only from the intent.
	 */
	protected String getDefaultUrl() {
		return null;
	}

	@Override
	public void finish() {
		// Detaches every view from the window before the activity closes.
		ViewGroup root = (ViewGroup) getWindow().getDecorView();
		root.removeAllViews();

		super.finish();
	}

	/**
	 * @throws
	 * @Description: 初始化View
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		// The header must exist before its rightImage is configured on the next line.
		header = createHeader();
		header.rightImage.setImageResource(DrawableResources.ic_selector_transmit);

		webView = (WebView) findViewById(ViewIds.webview_content);
		controlLeft = (ImageView) findViewById(ViewIds.control_left);
		controlRight = (ImageView) findViewById(ViewIds.control_right);
		controlRefresh = (ImageView) findViewById(ViewIds.control_refresh);
		progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);

		if (showOtherControl) {
			findViewById(ViewIds.control_browser).setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			int margin = dpToPx(48);
			params.setMargins(0, margin, 0, margin);
			webView.setLayoutParams(params);
		} else {
			findViewById(ViewIds.control_browser).setVisibility(View.GONE);
		}

		if (showWebSave) {
			header.rightImage.setVisibility(View.GONE);
		} else {
			header.rightImage.setVisibility(View.GONE);
		}
		header.rightImage.setOnClickListener(this);
		controlLeft.setOnClickListener(this);
		controlRight.setOnClickListener(this);
		controlRefresh.setOnClickListener(this);

		String userAgent = AppConfigManager.getInstance().getUserAgent();
		if (!TextUtils.isEmpty(userAgent)) {
			// Appends the configured string to the WebView's default user agent rather than
			// replacing it.
			webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + userAgent);
		}
		// Network images are blocked at load time.
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// 不保存密码
		webView.getSettings().setSavePassword(false);

		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setDownloadListener(new DownloadHandler(this));

		// Back and forward start disabled because the new WebView has no history; updateNavButtons
		// re-enables them later.
		controlLeft.setEnabled(false);
		controlRight.setEnabled(false);

		header.leftButton.setOnClickListener(new WebviewBackClickListener(this));
	}

	private WebviewHeaderHolder createHeader() {
		WebviewHeaderHolder head = new WebviewHeaderHolder();
		head.rootLayout = (RelativeLayout) findViewById(ViewIds.sys_header_container);
		head.leftButton = (Button) findViewById(ViewIds.btn_return);
		head.leftButton.setText(StringResources.fan_hui);
		head.rightButton = (Button) findViewById(ViewIds.sys_header_close);
		head.rightButton.setOnClickListener(new WebviewCloseClickListener(this));
		head.leftImage = (ImageView) findViewById(ViewIds.sys_header_img_left);
		head.centerButton = (Button) findViewById(ViewIds.sys_header_btn_right);
		head.rightImage = (ImageView) findViewById(ViewIds.sys_header_img_right);
		head.titleText = (TextView) findViewById(ViewIds.sys_header_title);
		return head;
	}

	// 加载链接
	private void loadPage() {
		if (networkState == ERR_NETWORK_FAILED) {
			Toast.makeText(this, StringResources.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
			finish();
		} else if (url == null) {
			Toast.makeText(this, getString(StringResources.gai_ye_mian_bu_cun_zai), Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// With no user info the address is loaded as is; otherwise the user fields are
			// appended as query parameters.
			if (TextUtils.isEmpty(userInfoJson)) {
				webView.loadUrl(url);
			} else {
				JSONObject jsonObject = null;

				try {
					jsonObject = new JSONObject(userInfoJson);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				String url1 = this.url;
				if (url1 != null) {
					// Picks the separator from the existing query, so an address with a query
					// string such as /p?a=1 becomes /p?a=1&pp_user_id=…&…&check=false.
					url1 += url1.contains("?") ? "&" : "?";
					url1 += "pp_user_id=" + jsonObject.optString("user_id") + "&";
					url1 += "pp_c_type=" + jsonObject.optString("c_type") + "&";
					url1 += "pp_c_ver=" + jsonObject.optString("c_ver") + "&";
					url1 += "pp_login_auth_key=" + jsonObject.optString("login_auth_key") + "&";
					url1 += "check=false";
				}
				// 用户信息以pp_前缀参数附加到链接上
				webView.loadUrl(url1);
			}
			progressBar.setVisibility(View.VISIBLE);
			// 增加一个js接口使用对象，这就是供js调用的接口名字
			webView.addJavascriptInterface(createJsInterface(), "local_obj");
			// Created once and shared with the header and WebView, so repeated loads reuse the
			// same bridge.
			if (jsBridge == null) {
				jsBridge = new JsBridgeUtils(this, header, webView);
			}
			webView.setWebViewClient(new BrowserWebViewClient(this));
			webView.setWebChromeClient(new BrowserChromeClient(this));
		}
	}

	/**
	 * Hook returning the object exposed to page scripts as local_obj; subclasses may supply
	 * another.
	 */
	protected Object createJsInterface() {
		return new WebSourceBridge(this);
	}

	protected void stopShaking() {
		jsBridge.stopShake();
	}

	/**
	 * Syncs the back and forward icons with the WebView's current history.
	 */
	final void updateNavButtons() {
		controlLeft.setEnabled(webView.canGoBack());
		controlRight.setEnabled(webView.canGoForward());
	}

	/**
	 * @Description: 根据手机的分辨率将dp值转换成px
	 */
	public int dpToPx(float dipValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Rounds half up, so 48 dp at density 1.5 gives (int)(72 + 0.5) = 72 px and at density 2
		// gives 96 px.
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	protected void onPause() {
		invokeWebViewMethod("onPause");
		jsBridge.pauseShake();
		super.onPause();
	}

	@Override
	protected void onResume() {
		invokeWebViewMethod("onResume");
		jsBridge.resumeShake();
		super.onResume();
	}

	/**
	 * Looks up a public no-argument WebView method by name and invokes it; any reflection failure
	 * is swallowed, so a missing method is a silent no-op.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView == null)
			return;
		try {
			Method m = WebView.class.getMethod(methodName);
			m.invoke(webView);
		} catch (NoSuchMethodException e) {

		} catch (IllegalAccessException e) {

		} catch (InvocationTargetException e) {

		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.sys_header_img_right) {

		} else if (id == ViewIds.control_left) {
			// Going back also hides the extra header buttons; going forward leaves them as they
			// are.
			if (webView.canGoBack()) {
				webView.goBack();
				hideControls();
			}
		} else if (id == ViewIds.control_right) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		} else if (id == ViewIds.control_refresh) {
			webView.reload();
		}
	}

	/**
	 * The close button stays visible only while history remains; the center button and right image
	 * are always hidden.
	 */
	final void hideControls() {
		if (!webView.canGoBack()) {
			header.rightButton.setVisibility(View.GONE);
		}
		header.centerButton.setVisibility(View.GONE);
		header.rightImage.setVisibility(View.GONE);
	}

	/**
	 * Shows the close button only once there is a page to return to.
	 */
	final void showBackControl() {
		if (webView.canGoBack()) {
			header.rightButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				hideControls();
				processed = true;
			}
		}
		// Back navigates WebView history while possible; otherwise the default handling runs,
		// which normally closes the activity.
		return processed || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Session cookies are removed before the WebView is torn down.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		webView.stopLoading();
		if (jsBridge != null) {
			jsBridge.release();
		}

		webView.removeAllViews();

		// Passing true clears the disk cache files as well as the memory cache.
		webView.clearCache(true);

		webView.clearHistory();

		// Must come last: after destroy the WebView must not be used, so the cleanup calls above
		// it depend on this order.
		webView.destroy();// 停掉网页上的所有东西。

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// File chooser results are handled first; any other result is reported to the bridge as a
		// finished share with -1 codes and then passed to the superclass.
		if (!jsBridge.parseFileChooserResult(requestCode, resultCode, data)) {
			jsBridge.onShareFinish(-1, -1);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
