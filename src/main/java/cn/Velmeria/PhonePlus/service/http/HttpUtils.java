/*
 * Performs HTTP work through Apache HttpClient: GET and form POST requests that return the
 * response body as a string, an image download into a file with progress callbacks, and a file
 * upload whose response body comes back as a string. Every request gets its own DefaultHttpClient
 * from createClient, and all of them share one set of static parameters and one scheme registry,
 * built once on first use. Bodies whose Content-Encoding says gzip are decompressed, and each
 * string result passes through decodeResult. Downloads go to a temporary file that is then renamed
 * or resized into place, and uploads put their entity in PhonePlusApi's listener map while the
 * request runs.
 */
package cn.Velmeria.PhonePlus.service.http;

import android.text.TextUtils;

import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.upload.UploadFileEntity;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 用途：http请求接口封装类
 */
public class HttpUtils {

	/**
	 * 用途：http错误枚举量
	 *
	 */
	public enum HttpErrorType {
		/** 网络异常 */
		NET_ERROR,
		/** 文件存在IO错误 */
		FILE_ERROR,
		/** 连接错误 */
		CONN_ERROR,
		
		CANCEL, // 取消
		/** 未知错误 */
		UNKNOWN,
	}

	/**
	 * Shared by all threads and built together inside the synchronized newClient; if any one of
	 * them is null, all three are rebuilt.
	 */
	private static HttpParams httpParams = null;
	private static ClientConnectionManager connManager = null;
	private static SchemeRegistry schemeRegistry = null;

	/**
	 * 获取HttpClient连接
	 * 
	 * @return 返回Httpclient实例
	 */
	public static DefaultHttpClient createClient(String strUrl) {
		// Each call returns a new client, so the callers release it in their own finally blocks,
		// either through shutdown or through abort.
		return newClient();
	}

	/**
	 * 获取HttpClient连接（私有函数）
	 * 
	 * @return 返回Httpclient实例
	 */
	private static synchronized DefaultHttpClient newClient() {

		// The synchronized method ensures only one thread builds the shared parameters and
		// registry.
		if (null == httpParams || null == connManager || null == schemeRegistry) {
			// Timeouts are in milliseconds: 15 s to connect and to wait for a pooled connection,
			// 45 s of socket inactivity while reading.
			int connTimeout = 15000;
			int socketTimeout = 45000;

			httpParams = new BasicHttpParams();
			ConnManagerParams.setTimeout(httpParams, connTimeout);
			HttpConnectionParams.setConnectionTimeout(httpParams, connTimeout);
			HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
			// One connection per route and one in total.
			ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(1));
			ConnManagerParams.setMaxTotalConnections(httpParams, 1);
			HttpProtocolParams.setUseExpectContinue(httpParams, true);
			HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
			// Redirects are not followed, so a 3xx reply is not SC_OK: the string methods return
			// null and downloadImage reports CONN_ERROR.
			HttpClientParams.setRedirecting(httpParams, false);
			HttpConnectionParams.setTcpNoDelay(httpParams, true);
			HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

			// 为HttpClient 的实例的管理器设置一个 scheme 注册表,为具体的HTTP 或 HTTPS协议设置 SocketFactory和端口
			schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			connManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		}
		// Each client gets its own SingleClientConnManager built from the shared params and
		// registry, so shutting one client down does not touch the others.
		return new DefaultHttpClient(new SingleClientConnManager(httpParams, schemeRegistry), httpParams);
	}

	/**
	 * 发送post请求
	 * 
	 * @param strUrl
	 *            请求的url地址
	 * @param headers
	 *            请求头部信息
	 * @param params
	 *            请求参数信息
	 * @param encoding
	 *            编码格式
	 * @return 返回请求内容
	 */
	public static String postString(String strUrl, List<Header> headers, HttpPostParams params, String encoding) {

		// This marker is returned if an exception occurs before the body is read, while a non-200
		// status yields null; decodeResult leaves the marker as it is because it does not start
		// with '%'.
		String returnStr = "HttpUtils_Net_Error";
		InputStream is = null;
		HttpPost httpRequest = null;// 声明网络请求对象
		DefaultHttpClient httpClient = null;// 默认HttpClient
		try {
			httpRequest = new HttpPost(strUrl);// 初始化网络请求对象
			// The server is asked for gzip, but the body is decompressed only when the response's
			// Content-Encoding actually contains gzip.
			httpRequest.addHeader("Accept-Encoding", "gzip");
			if (headers != null)
				for (Header header : headers)
					httpRequest.addHeader(header);
			String userAgent = AppConfigManager.getInstance().getUserAgent();
			if (!TextUtils.isEmpty(userAgent))
				httpRequest.addHeader("User-Agent", userAgent);
			// The form is encoded as UTF-8 when encoding is blank.
			if (params != null) {
				// 添加post表单
				httpRequest.setEntity(new UrlEncodedFormEntity(params.toNameValuePairs(),
						StringUtils.isBlank(encoding) ? HTTP.UTF_8 : encoding));
			}

			httpClient = HttpUtils.createClient(strUrl);
			HttpResponse httpResponse = httpClient.execute(httpRequest);// 执行网络请求并得到返回值
			// Only status 200 is read; any other status makes the result null.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 如果返回成功
				is = httpResponse.getEntity().getContent();

				Header contentEncoding = httpResponse.getEntity().getContentEncoding();
				if (contentEncoding != null && contentEncoding.getValue().contains("gzip")) {
					GZIPInputStream zis = new GZIPInputStream(is);
					returnStr = StringUtils.readStream(zis);
				} else {
					returnStr = StringUtils.readStream(is);// 取得返回主体
				}

			} else {
				returnStr = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// This sits in finally, so the client's single connection is released both after
			// success and after an exception.
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		// Null stays null; any other value is trimmed, and it is URL-decoded only if it starts
		// with '%'.
		returnStr = decodeResult(returnStr);

		return returnStr;
	}

	/**
	 * 解码请求返回的内容，以%开头时进行URLDecode
	 * 
	 * @param rawResult
	 *            原始返回内容
	 * @return 去除首尾空白并解码后的内容
	 */
	private static String decodeResult(String rawResult) {
		String result;
		if (rawResult == null) {
			result = null;
		} else {
			result = rawResult.trim();
			// Example: "  %41b " is trimmed to "%41b" and decoded to "Ab"; a string that does not
			// start with '%' is only trimmed.
			if (result.startsWith("%")) {
				try {
					// A malformed escape such as "%zz" throws IllegalArgumentException, which is
					// caught, so the trimmed text is returned without decoding.
					result = URLDecoder.decode(result, HTTP.UTF_8);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 发送get请求
	 * 
	 * @param strUrl
	 *            请求的url地址
	 * @return 返回请求内容
	 */
	public static String getString(String strUrl) {
		return getStringWithHeaders(strUrl, null);
	}

	/**
	 * 用Get方式从url获取字符串
	 * 
	 * @param strUrl
	 *            请求的url地址
	 * @return 返回请求内容
	 */
	public static String getStringWithHeaders(String strUrl, List<Header> headers) {
		// Same failure marker and null-on-non-200 rule as postString.
		String result = "HttpUtils_Net_Error";
		HttpGet httpRequest = null;
		DefaultHttpClient httpClient = null;
		InputStream inputStream = null;
		GZIPInputStream gzipInputStream = null;
		try {
			httpRequest = new HttpGet(strUrl);
			httpRequest.addHeader("Accept-Encoding", "gzip");
			if (headers != null)
				for (Header header : headers)
					httpRequest.addHeader(header);

			httpClient = HttpUtils.createClient(strUrl);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// 请求结果res
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 获得相应对象
				inputStream = httpResponse.getEntity().getContent();

				Header contentEncoding = httpResponse.getEntity().getContentEncoding();
				if (contentEncoding != null && contentEncoding.getValue().contains("gzip")) {
					gzipInputStream = new GZIPInputStream(inputStream);
					result = StringUtils.readStream(gzipInputStream);
				} else {
					result = StringUtils.readStream(inputStream);
				}
			} else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The gzip wrapper is closed before the stream it wraps.
				if (gzipInputStream != null)
					gzipInputStream.close();
				if (inputStream != null)
					inputStream.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}

		result = decodeResult(result);
		return result;
	}

	/**下载图片
	 * @param url               请求url
	 * @param savePath			请求保存路径
	 * @param width             请求图片width
	 * @param height            请求图片height
	 * @param imageType         图片类型
	 * @param listener          http下载进度回调
	 * @return 已下载长度等于内容长度且处理无误时返回true
	 */
	public static boolean downloadImage(String url, String savePath, int width, int height, EImageType imageType, HttpTaskListener listener) {
		// A null save path fails at once, without a request and without calling the listener.
		if (savePath == null) {
			return false;
		}

		// The body is first written to a temporary file named by System.nanoTime(); the finally
		// block deletes it on every path.
		final String tmpSavePath = SdCardManager.TEMP_DIR + System.nanoTime();
		// contentLength starts at -1 and alreadyLoad at 0; the finally block and the return value
		// compare these two.
		long contentLength = -1;
		InputStream is = null;

		long alreadyLoad = 0;
		FileOutputStream bos = null;
		int len = 0;
		HttpGet httpRequest = null;
		DefaultHttpClient httpClient = null;
		boolean isError = false;
		try {
			httpRequest = new HttpGet(url);
			httpClient = HttpUtils.createClient(url);
			HttpResponse res = httpClient.execute(httpRequest);
			// On a failed status the method returns false right away; the finally block still
			// runs, but it leaves savePath alone because alreadyLoad (0) differs from
			// contentLength (-1).
			if (res == null || res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				isError = true;
				if (listener != null)
					listener.onError(HttpErrorType.CONN_ERROR);
				return false;
			}

			is = res.getEntity().getContent();
			// Uses the first Content-Length header; a missing or non-numeric value throws and is
			// reported as NET_ERROR by the catch below.
			contentLength = Long.valueOf(res.getHeaders("Content-Length")[0].getValue());
			// 文件损坏
			if (contentLength < 52) {
				// A declared length below 52 bytes is rejected as FILE_ERROR before any file is
				// created.
				if (listener != null)
					listener.onError(HttpErrorType.FILE_ERROR);
				return false;
			}

			// An existing temp file is deleted; otherwise its parent directory is created when
			// missing.
			File temp = new File(tmpSavePath);
			if (null != temp && temp.exists()) { // 如果已经存在，则删除原有的
				temp.delete();
			} else {
				File parentFile = temp.getParentFile(); // 得到路径
				if (!parentFile.exists() || parentFile.isFile()) {
					parentFile.mkdirs(); // 创建文件夹
				}
			}

			bos = new FileOutputStream(tmpSavePath);

			byte[] data = new byte[8192]; // 读取缓冲区
			int speed = 0;

			// Progress is reported before the chunk is counted, and the last call, made when len
			// is -1, reports the full total. Example with contentLength 20000 and reads of 8192,
			// 8192, 3616, -1: calls report 0 (0%), 8192 (40%), 16384 (81%), 20000 (100%).
			while (len != -1) {
				len = is.read(data);

				// 更新进度条
				if (listener != null) {
					// contentLength is at least 52 here, so there is no division by zero; the
					// product is a long, so large files do not overflow int.
					speed = (int) (alreadyLoad * 100 / contentLength);
					listener.onProgress(contentLength, alreadyLoad, speed);
				}

				if (len > 0) {
					alreadyLoad += len;
					bos.write(data, 0, len);

				}
			}
			// The byte count must equal the declared length exactly; a short or a longer body is a
			// FILE_ERROR.
			if (alreadyLoad != contentLength) { // 下载不完整
				isError = true;
				if (listener != null) {
					listener.onError(HttpErrorType.FILE_ERROR);
				}
			} else {
				// Both streams are closed and set to null before the file is processed, which
				// releases the temp file and keeps finally from closing them again.
				if (bos != null) {
					bos.close();
					bos = null;
				}
				if (is != null) {
					is.close();
					is = null;
				}
				// 下载成功重命名
				File save = new File(savePath);
				// An existing file at savePath is deleted so the new image replaces it; otherwise
				// its parent directory is created.
				if (null != save && save.exists()) { // 如果已经存在，则删除原有的
					save.delete();
				} else {
					File parentFile = save.getParentFile(); // 得到路径
					if (!parentFile.exists() || parentFile.isFile()) {
						parentFile.mkdirs(); // 创建文件夹
					}
				}
				// When both dimensions are positive, BitmapUtils writes a processed image from the
				// temp file to savePath; otherwise the temp file is simply renamed to savePath.
				if (width > 0 && height > 0) {
					if (!BitmapUtils.compressAndRotateImage(imageType, savePath, tmpSavePath, width, height)) {
						isError = true;// 处理失败，标记为错误
					}
				} else {
					if (!temp.renameTo(save)) {
						isError = true;// 处理失败，标记为错误
					}
				}

				if (!isError) { // 下载完成
					if (listener != null)
						listener.onSuccess(savePath);
				} else { // 处理失败
					isError = true;
					if (listener != null)
						listener.onError(HttpErrorType.FILE_ERROR);
				}

			}

		} catch (Exception e) {
			// This also catches a missing or unparsable Content-Length and read failures, and
			// reports them all as NET_ERROR.
			e.printStackTrace();
			isError = true;
			if (listener != null) {
				listener.onError(HttpErrorType.NET_ERROR);
			}
		} finally {
			try {
				if (bos != null)
					bos.close();
				if (is != null)
					is.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The temp file is deleted whatever happened; after a successful rename nothing is
				// left at that path.
				File file = new File(tmpSavePath);
				if (null != file && file.exists() && file.isFile()) {
					file.delete();
				}

				// An error after a full download also deletes savePath, which may hold a partly processed image.
				if (isError && alreadyLoad == contentLength) {
					File errfile = new File(savePath);
					if (null != errfile && errfile.exists() && errfile.isFile()) {
						errfile.delete();
					}
				}
			}
			// Unlike the string methods, this releases the connection by aborting the request, not
			// by shutting down the connection manager.
			if (httpClient != null) {
				httpClient.clearRequestInterceptors();
				httpClient.clearResponseInterceptors();
			}
			if (httpRequest != null) {
				httpRequest.abort();
			}

		}
		// The result depends on the byte count read and on whether any error occurred.
		return !isError && alreadyLoad == contentLength;
	}

	/**
	 * 上传文件
	 * 
	 * @param strUrl
	 *            请求的url地址
	 * @param filePath
	 *            上传文件所在路径
	 * @return 返回请求内容
	 */
	public static String uploadFile(String strUrl, String filePath) {
		return uploadFileWithHeaders(strUrl, filePath, null);
	}

	/**
	 * 上传文件
	 * 
	 * @param strUrl
	 *            请求的url地址
	 * @param headers
	 *            请求头部信息
	 * @param filePath
	 *            上传文件所在路径
	 * @return 返回请求内容
	 */
	public static String uploadFileWithHeaders(String strUrl, String filePath, List<Header> headers) {
		String result = null;
		StringBuffer outBuffer = new StringBuffer();
		// The result is null when the upload fails or the status is not 200; otherwise the body
		// goes through decodeResult.
		if (uploadFileToBuffer(strUrl, filePath, headers, outBuffer)) {
			result = decodeResult(outBuffer.toString());
		}
		return result;
	}

	/**
	 * 上传文件
	 * 
	 * @param strUrl
	 *            请求的url地址
	 * @param headers
	 *            请求头部信息
	 * @param filePath
	 *            上传文件所在路径
	 * @return 返回请求内容
	 */
	private static boolean uploadFileToBuffer(String strUrl, String filePath, List<Header> headers,
			StringBuffer outBuffer) {
		boolean rel = false;
		// A blank URL or path fails before any request is made or the listener map is touched.
		if (StringUtils.isBlank(strUrl) || StringUtils.isBlank(filePath)) {
			return false;
		}
		InputStream is = null;

		HttpPost httpRequest = null;
		DefaultHttpClient httpClient = null;
		try {
			// 设置超时时间
			httpClient = HttpUtils.createClient(strUrl);
			httpRequest = new HttpPost(strUrl);
			if (headers != null)
				for (Header header : headers)
					httpRequest.addHeader(header);
			// The entity sends the file through ProgressOutputStream, which updates the entity's
			// counters and listener.
			UploadFileEntity entity = new UploadFileEntity(new File(filePath), "binary/octet-stream");
			// The key is the filePath argument as given; the finally block removes it whatever the
			// outcome.
			PhonePlusApi.getInstance().getListenerMap().put(filePath, entity);
			httpRequest.setEntity(entity);

			HttpResponse res = httpClient.execute(httpRequest);
			if (res != null) {
				for (Header header : res.getAllHeaders()) {
				}
				is = res.getEntity().getContent();

				// The body is read for any status but is kept only when the status is 200.
				Header contentEncoding = res.getEntity().getContentEncoding();
				String response = "";
				if (contentEncoding != null && contentEncoding.getValue().contains("gzip")) {
					GZIPInputStream zis = new GZIPInputStream(is);
					response = StringUtils.readStream(zis);
				} else {
					response = StringUtils.readStream(is);// 取得返回主体
				}

				if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					outBuffer.append(response);
					rel = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (httpClient != null) {
				httpClient.clearRequestInterceptors();
				httpClient.clearResponseInterceptors();
			}
			if (httpRequest != null) {
				httpRequest.abort();
			}
			PhonePlusApi.getInstance().getListenerMap().remove(filePath);
		}

		return rel;
	}

}
