/*
 * A splash screen that shows either a bundled default background or a downloaded "guidePic" file
 * from the app's files directory. The choice depends on whether the current time lies inside a
 * start/end window stored in the "pn_info" preferences. init inflates the layout and asks
 * PhonePlusApi for download config through a SplashTokenCallback. It then deletes the stored
 * picture if its window has ended, chooses the image, and optionally adds a channel logo. The
 * static requestGuidePic does the HTTP GET and writes the body to a file only when the server's
 * token is newer. It reports the state code, token and window in a JSONObject, and the static
 * downloading flag shows whether a request is in progress.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.callbacks.Releasable;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashView extends RelativeLayout implements Releasable {

	private ImageView bgImage;
	private View contentView;
	private SharedPreferences prefs;
	/**
	 * Static, so it is shared by all instances; it is true only while requestGuidePic is running.
	 */
	static boolean downloading = false;

	public SplashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SplashView(Context context) {
		super(context);
		init();
	}

	/**
	 * Package-visible so other code in this package reads and writes the same "pn_info" file that
	 * holds the start and end times.
	 */
	static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("pn_info", Context.MODE_PRIVATE);
	}
	
	private void init() {
		prefs = getPrefs(getContext());
		setBackgroundColor(0xFFFFFFFF);
		inflate(getContext(), LayoutIds.splash_view_basice, this);
		bgImage = (ImageView) findViewById(ViewIds.bg);
		// The first child of the inflated layout; it is hidden when the downloaded picture
		// replaces the background.
		contentView = getChildAt(0);
		PhonePlusApi.getInstance().requestDownloadConfig("SplashView", new SplashTokenCallback(this));
        // Deletion runs before the image is chosen, but updateSplashImage checks the window
        // itself, so an expired file is never shown either way.
        deleteExpiredGuide();
        updateSplashImage();
	}

	private void updateSplashImage() {
		String begin_dt = prefs.getString("start_page_start_time", "");
		String end_dt =prefs.getString("start_page_end_time", "");
		
		try {
			// If either stored time is missing, the default image is used and no date parsing
			// happens.
			if (end_dt.equals("") || begin_dt.equals("")) {
				bgImage.setImageResource(DrawableResources.bg_default_splash);
				
			} else {
				//时间转换
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				Date date = new Date();
				Date fullStart = formatter.parse(begin_dt);
				Date fullEnd = formatter.parse(end_dt);
				// compareTo is negative when now is before the start and positive when now is
				// after the end; both ends are inclusive, so at exactly the end time flagEnd is 0
				// and the picture still shows.
				int flagStart = date.compareTo(fullStart);
				int flagEnd = date.compareTo(fullEnd);
				
				if(flagStart < 0 || flagEnd > 0)
				{
					bgImage.setImageResource(DrawableResources.bg_default_splash);
				}
				else
				{
					String filePath = getContext().getFilesDir().getPath() + "/guidePic";
					
					File file = new File(filePath);
					if (file.exists()) {
						contentView.setVisibility(View.GONE);
						// The picture is drawn as the view's own background, which is why
						// contentView is hidden instead of loading the picture into bgImage.
						setBackgroundDrawable(BitmapDrawable.createFromPath(filePath));
					} else {
						bgImage.setImageResource(DrawableResources.bg_default_splash);
					}
				}
			}

		} catch (Throwable tr) {
			// A malformed stored time throws ParseException and lands here, leaving bgImage as
			// inflated; the logo is still added afterwards.
			tr.printStackTrace();
		}
		addChannelLogo();
	}

	private void addChannelLogo() {
		final String pkgname = PNApplication.getAppContext().getPackageName();
		// getIdentifier resolves the drawable by name at runtime and returns 0 when the build has
		// no channel_logo, so no logo view is added in that case.
		int id = getResources().getIdentifier(
				pkgname + ":drawable/channel_logo", null, null);
		if (id > 0) {
			ImageView channelLogoImage = new ImageView(getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// The logo sits centred horizontally, 47 dp above the bottom edge.
			lp.setMargins(0, 0, 0, dpToPx(getContext(), 47));
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp.addRule(ALIGN_PARENT_BOTTOM);
			addView(channelLogoImage, lp);
			channelLogoImage.setImageResource(id);
		}
	}

	private static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; 47 dp at density 1.5 gives
		// 70.5 + 0.5 = 71 px.
		return (int) (dp * scale + 0.5f);
	}

	private void deleteExpiredGuide() {
		try {
			String begin_dt =prefs.getString("start_page_start_time", "");
			String end_dt =	prefs.getString("start_page_end_time", "");
			if (end_dt.equals("") || begin_dt.equals("")) {
				return;
			}
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date fullStart = formatter.parse(begin_dt);
			Date fullEnd = formatter.parse(end_dt);
			Date date = new Date();
			date.compareTo(fullStart);
			int flag2 = date.compareTo(fullEnd);
			
			// The file is deleted only after the window ends; a picture whose window has not
			// started yet is kept for later.
			if(flag2 > 0)
			{
				String filePath = getContext().getFilesDir().getPath() + "/guidePic";
				File file = new File(filePath);
				if(file.exists())
				{
					file.delete();
				}
			}

		} catch (Exception e) {
			
		}
	}


	/** 创建HttpClient */
	private static DefaultHttpClient createHttpClient() {
		HttpParams pParams = new BasicHttpParams();
		// 设定相关参数
		HttpProtocolParams.setVersion(pParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(pParams, HTTP.DEFAULT_CONTENT_CHARSET);
		HttpProtocolParams.setUseExpectContinue(pParams, false);
		// Both connect and read timeouts are 30 seconds, so a stalled download fails into the
		// catch block with state -1.
		HttpConnectionParams.setConnectionTimeout(pParams, 30 * 1000);
		HttpConnectionParams.setSoTimeout(pParams, 30 * 1000);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Only plain http on port 80 is registered with this client.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(pParams, schemeRegistry);
		return new DefaultHttpClient(ccm, pParams);
	}

	/**
	 * 请求下载图片
	 * @param output 下载好图片存储的地方
	 * @return object
	 */
	static JSONObject requestGuidePic(int token, int category, int gameId,
			int channelId, String output, Context context, int pageType) {

		// Set before any work and cleared in finally, so it is reset even when the request throws.
		downloading = true;

		// 数据返回
		JSONObject object = new JSONObject();
		
		// 定义后续用到的变量
		int code = -1;
		// Both stay empty unless a 200 response with code 0 carries the begin_dt and end_dt
		// headers; they are returned as-is.
		String begin_dt = "";
		String end_dt = "";

		DefaultHttpClient client = null;
		HttpGet httpGet = null;
		FileOutputStream outStream = null;
		File file = null;

		try {

			client = createHttpClient();
			StringBuilder sub = new StringBuilder();
			// The request path is built from pageType, category, gameId and channelId, in that
			// order, after a fixed prefix.
			sub.append("/2009").append("/")
                    .append("/"+pageType)
                    .append("/"+category)
					.append("/"+gameId)
					.append("/"+channelId);
			StringBuffer url = new StringBuffer();
			url.append("http://download.example/").append(sub);

			httpGet = new HttpGet(url.toString());
			// 发送请求，等待响应
			HttpResponse response = client.execute(httpGet);

		       // 判断请求响应状态码，状态码为200才是正确的响应
			if (response.getStatusLine().getStatusCode() == 200) {

				// The declared length is used later to verify the download; if the header is
				// missing it stays 0, which makes any written file count as incomplete.
				Header[] cLenth = response.getHeaders("Content-Length");
				int lenth = 0;
				if (cLenth.length > 0) {

					// A non-numeric header value throws NumberFormatException, which the catch
					// turns into state -1.
					lenth = Integer.valueOf(cLenth[0].getValue());
				}
				Header[] cCode = response.getHeaders("code");
				if (cCode.length > 0) {

					// If the header is absent, code stays -1 and nothing is downloaded.
					code = Integer.valueOf(cCode[0].getValue());
				}

				if (code == 0) {

					Header[] tokenHeaders = response.getHeaders("token");
					int t_token = -1;
					if (tokenHeaders.length > 0) {

						t_token = Integer.valueOf(tokenHeaders[0].getValue());
					}
					Header[] begin = response.getHeaders("begin_dt");
					if (begin.length > 0) {

						begin_dt = String.valueOf(begin[0].getValue());
					}
					Header[] end = response.getHeaders("end_dt");
					if (end.length > 0) {

						end_dt = String.valueOf(end[0].getValue());
					}

					// The body is saved only when the server's token is strictly greater; in that
					// case the returned token becomes the server's, otherwise the caller's token
					// is returned unchanged.
					if (t_token > token) {
						token = t_token;
						// Ensures the files directory exists before the output file is created
						// inside it.
						file = new File(context.getFilesDir().getPath());
						if (!file.exists())
							file.mkdirs();

						HttpEntity entity = response.getEntity();
						InputStream in = entity.getContent();

						file = new File(output);
						file.createNewFile();
						outStream = new FileOutputStream(file);
						byte b[] = new byte[1024];
						int j = 0;
						while ((j = in.read(b)) != -1) {
							outStream.write(b, 0, j);
						}
						// Compares the declared length with the bytes written; for example, a
						// declared length of 2048 with 1900 bytes written deletes the file and
						// gives state -1.
						if (lenth == 0 || lenth != file.length()) {

							//删除下载不完整的引导页
							file.delete();
							code = -1;
						} else {

							// 请求成功
							code = 0;
						}

					} else {
						// token号小于旧token, 则下次请求
						code = -2;
					}
				}
				// 未下载时outStream为null，此处抛出的异常按失败处理
				outStream.flush();
				outStream.close();
			} else {
				// A non-200 status reports -2 without reading any headers or body.
				code = -2;
			}

		} catch (Exception e) {

			// Closes the partly written stream and removes the partial file, so a later existence
			// check never sees a truncated picture.
			CursorUtils.closeQuietly(outStream);
			if (file != null && file.exists()) {
				file.delete();
			}
			code = -1;
		} finally {
			// 写入结果
			downloading = false;
			try {
				
				// The caller receives state 0 on success, -1 on failure or an incomplete file, and
				// -2 for a non-200 status or a token that is not newer.
				object.put("state", code);
				object.put("token", token);
				object.put("begin_dt", begin_dt);
				object.put("end_dt", end_dt);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (client != null) {
				client.clearRequestInterceptors();
				client.clearResponseInterceptors();
			}
			if (httpGet != null) {

				// Aborting releases the connection held by the request, whether or not the body
				// was fully read.
				httpGet.abort();
			}

		}

		return object;

	}

	@Override
	public void release() {
		
	}

}
