/*
 * Builds and queues every network call the client makes: each method fills a JSON payload keyed by
 * an op_type, wraps it in HttpPostParams under the key "json", configures a pooled HttpTask
 * (request type, cache flag, URL, result callback) and hands it to the shared HttpNetCenter queue.
 * Many calls append a "sign" query value computed by buildSignature over the exact params being
 * sent. Results reach callers through per-request callback objects, several of which receive this
 * instance. Payload-building failures are reported at once to the caller's listener or to the
 * shared requestListener. Static helpers assemble GET and CDN URLs from user session data or path
 * segments.
 */
package cn.Velmeria.PhonePlus.service;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.common.Typed;
import cn.Velmeria.PhonePlus.listeners.HttpCallbackHandler;
import cn.Velmeria.PhonePlus.model.BlogAttachment;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.model.GoodsAttachInfo;
import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.upload.UploadFileEntity;
import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.service.http.HttpNetCenter;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.HttpProgressCallback;
import cn.Velmeria.PhonePlus.service.http.HttpRequestHandle;
import cn.Velmeria.PhonePlus.service.http.HttpTask;
import cn.Velmeria.PhonePlus.service.http.RequestType;
import cn.Velmeria.PhonePlus.service.http.ServerCallback;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.UserInfoUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhonePlusApi implements Typed {
    /**
     * Lazily created singleton instance, read and written only inside the synchronized
     * getInstance(); it shares its name with that method.
     */
    protected static volatile PhonePlusApi getInstance
            = null;

    /**
     * Shared sink for failures raised before a task is queued; each request method that catches a
     * payload error reports -1 through one of its callbacks.
     */
    protected ServerCallback requestListener = new HttpCallbackHandler();

    /**
     * Plain HashMap keyed by string and handed out by getListenerMap without a copy, so every
     * caller reads and changes the same map; it has no synchronization of its own.
     */
    private Map<String, UploadFileEntity> listenerMap = new HashMap<>();

    /**
     * Runs once per process through getInstance, so the pool size of 5 and the enabled cache apply
     * to every task queued afterwards, including those from the static helpers.
     */
    protected PhonePlusApi() {
        HttpNetCenter.getInstance().setMaxThreads(5);
        HttpNetCenter.getInstance().setCacheEnabled(true);
    }

    /**
     * Synchronized on the class, so two threads racing here still build only one instance and
     * configure HttpNetCenter only once.
     */
    public synchronized static PhonePlusApi getInstance() {
        if (null == getInstance) {
            getInstance = new PhonePlusApi();
        }
        return getInstance;
    }

    /**
     * 读取返回体中的 code 字段
     */
    protected static int getResultCode(JSONObject param) {
        // A null body and a body with no integer "code" both give -1, so callers cannot tell these
        // apart from a server-sent -1.
        return param != null ? param.optInt("code", -1) : -1;
    }

    /**
     * Any failure, including a null json, is printed and yields null, so callers must check for
     * null before queuing the URL.
     */
    public static String buildJsonUrl(String url, JSONObject json) {
        String result = null;
        try {
            // The whole payload goes URL-encoded into one query value: a payload {"op_type":2016}
            // becomes ?json=%7B%22op_type%22%3A2016%7D after the base URL.
            result = url + "?json=" + URLEncoder.encode(json.toString(),
                    "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String appendUserParams(String url, String sessionInfo) {
        // The master info is dereferenced with no null check, so this needs a logged-in session;
        // any exception propagates to the caller.
        MasterInfo master = LoginSession.getInstance().getMasterInfo();

        // Parameters are appended straight after the given url with no separator, so the url must
        // already end in "?" or be empty; buildFileUrl passes "" and adds the "?" itself.
        StringBuilder builder = new StringBuilder(url);
        builder.append("user_id=").append(master.getUserId());
        builder.append("&").append("login_auth_key=")
                .append(master.getAuthKey());
        builder.append("&").append("c_type=1");
        builder.append("&").append("c_ver=" + VersionManager.getVersionCode());
        builder.append("&").append("pid=1");
        builder.append("&").append("lang=" + StringUtils.getLanguageTag());
        // sessionInfo is appended raw, so it must carry its own leading "&" and already-encoded
        // values, as buildFileUrl's "&file_name=...&file_type=..." does.
        if (!TextUtils.isEmpty(sessionInfo)) {
            builder.append(sessionInfo);
        }
        return builder.toString();
    }

    /**
     * Queues a generic request described by the handle and returns the same handle even when
     * queuing threw, in which case nothing was sent and no callback will run.
     */
    public static HttpRequestHandle sendRequest(HttpRequestHandle handle) {
        try {
            HttpTask task = HttpTask.obtain();
            switch (handle.getType()) {
                // Only type 1 maps to POST; every other value, including unknown ones, falls back
                // to GET.
                case 1: {
                    task.setRequestType(RequestType.POST);
                    break;
                }
                default:
                    task.setRequestType(RequestType.GET);
                    break;
            }
            task.setCacheable(true);

            String url = handle.getUrl();
            HttpPostParams params = handle.getParams();
            if (params != null) {
                task.setParams(params);
                // The signature is joined with "?", so the handle's URL must not already carry a
                // query string; with no params, or a blank signature, the URL is used unchanged.
                String sign = buildSignature(params);
                if (!StringUtils.isBlank(sign)) {
                    url += "?sign=" + sign;
                }
            }
            task.setUrl(url);

            // ForwardingCallback receives the handle so the network result is routed back to
            // whatever listener the handle carries.
            task.setResultCallback(new ForwardingCallback(handle));
            HttpNetCenter.getInstance().addAsyncTask(task);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return handle;
    }

    /**
     * The signed text is each key immediately followed by its value, in the iteration order of
     * params.keys(); for keys json and MD5 it reads "json{...}MD5", so the key order must match on
     * both ends for the same params.
     */
    public static String buildSignature(HttpPostParams params) {
        Set<String> keys = params.keys();

        // The builder comes from a pool and goes back after toString(), so the returned string is
        // unaffected by later reuse of the builder.
        StringBuilder builder = StringUtils.obtainBuilder();
        for (String key : keys) {
            builder.append(key).append(params.get(key));
        }
        String sign;
        // Process type 2 signs through PushManager, every other process through ServiceHelper, so
        // the same params may be signed by different code depending on which process runs this.
        if (2 == PNApplication.getProcessType()) {
            sign = PushManager.getInstance().sign(builder.toString());
        } else {
            sign = ServiceHelper.getInstance().getSignature(builder.toString());
        }
        StringUtils.recycleBuilder(builder);
        return sign;
    }

    /**
     * Maps a callback's result string to an integer code, using the unchecked variant of the
     * mapping below.
     */
    public static int toErrorCode(String errorKey) {
        return toErrorCodeChecked(errorKey, false);
    }

    /**
     * "HttpUtils_Net_Error", the token that requestDownloadConfig, requestServerInfo and
     * requestMarketConfig hand to their callbacks on payload errors, maps to -10001; null or empty
     * maps to -1; any other string maps to 0.
     */
    public static int toErrorCodeChecked(String errorKey,
                                         boolean returnSuccess) {
        int errorCode = 0;
        if ("HttpUtils_Net_Error".equals(errorKey)) {
            errorCode = -10001;
        } else if (TextUtils.isEmpty(errorKey)) {
            errorCode = -1;
        }
        return errorCode;
    }

    /**
     * Core of every image download: a ranged, cacheable DOWNLOAD task written to filePath, whose
     * completion goes through EmptyResponseCallback with the task id and path.
     */
    static HttpTask downloadImageWithListener(String taskId, String url,
                                              String filePath, EImageType type, int rangeStart, int rangeEnd,
                                              HttpErrorCallback listener) {
        HttpTask task = HttpTask.obtain();
        task.setRequestType(RequestType.DOWNLOAD);
        task.setFilePath(filePath);
        task.setImageType(type);
        task.setRangeStart(rangeStart);
        task.setRangeEnd(rangeEnd);
        task.setCacheable(true);
        task.setUrl(url);

        task.setResultCallback(new EmptyResponseCallback(listener, taskId,
                filePath));
        // Progress reports are wired only when the listener also implements HttpProgressCallback;
        // plain error listeners get completion and failure only.
        if (listener instanceof HttpProgressCallback) {
            task.setListener(new ProgressCallbackAdapter(filePath,
                    (HttpProgressCallback) listener));
        }

        // The task is returned after being queued, so the caller holds the same object the network
        // center is running.
        HttpNetCenter.getInstance().addAsyncTask(task);
        return task;
    }

    /**
     * Same as the image path but without type or byte range, and with NetResultCallback handling
     * completion.
     */
    public static HttpTask downloadFileWithListener(String taskId, String url,
                                                    String filePath, HttpErrorCallback listener) {
        HttpTask task = HttpTask.obtain();
        task.setRequestType(RequestType.DOWNLOAD);
        task.setFilePath(filePath);
        task.setCacheable(true);
        task.setUrl(url);

        task.setResultCallback(new NetResultCallback(listener, taskId, filePath));
        if (listener instanceof HttpProgressCallback) {
            task.setListener(new ProgressCallbackAdapter(filePath,
                    (HttpProgressCallback) listener));
        }

        HttpNetCenter.getInstance().addAsyncTask(task);
        return task;
    }

    /**
     * Delegates unchanged to downloadImageWithListener and returns its queued task.
     */
    public static HttpTask createImageDownload(String taskId, String url,
                                               String filePath, EImageType type, int rangeStart, int rangeEnd,
                                               HttpErrorCallback listener) {
        HttpTask task = downloadImageWithListener(taskId, url, filePath, type, rangeStart,
                rangeEnd, listener);
        return task;
    }

    /**
     * Identical to createImageDownload: the same delegation with the same arguments.
     */
    public static HttpTask queueImageDownload(String taskId, String url,
                                              String filePath, EImageType type, int rangeStart, int rangeEnd,
                                              HttpErrorCallback listener) {
        HttpTask task = downloadImageWithListener(taskId, url, filePath, type, rangeStart,
                rangeEnd, listener);
        return task;
    }

    public void uploadFile(String remoteName, int tag, String filePath, int type, int bindInfo) {
        // The file name keeps the separator: for "/sdcard/a/b.jpg" lastIndexOf gives 9, so
        // "/b.jpg" is sent; a path without a separator gives -1, clamped to 0, and the whole path
        // is sent.
        String url = buildFileUrl(filePath.substring(Math.max(filePath.lastIndexOf(File.separatorChar), 0), filePath.length()), type);
        HttpTask task = HttpTask.obtain();
        task.setRequestType(RequestType.UPLOAD);
        task.setCacheable(true);
        task.setFilePath(filePath);
        task.setUrl(url);
        // StatusPathCallback receives this instance plus remoteName, tag and bindInfo, so the
        // result can be matched back to the upload that produced it.
        task.setResultCallback(new StatusPathCallback(this, remoteName, tag, bindInfo));

        HttpNetCenter.getInstance().addAsyncTask(task);
    }

    /**
     * A null handle queues nothing and reports nothing; otherwise the handle's URL is used as
     * given, with no signing or user parameters added.
     */
    public void uploadRequest(String filePath, HttpRequestHandle requestHandle) {
        if (null != requestHandle) {
            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.UPLOAD);
            task.setCacheable(true);
            task.setFilePath(filePath);
            task.setUrl(requestHandle.getUrl());
            task.setResultCallback(new UploadForwardingCallback(this, requestHandle));

            HttpNetCenter.getInstance().addAsyncTask(task);
        }
    }

    /**
     * Endpoint and endpoint name are concatenated into the download path without encoding, so
     * values containing query characters change the URL; a null endpoint throws to the caller
     * before anything is queued.
     */
    public static HttpTask downloadDynamicFile(String taskId,
                                               String filePath, EndpointInfo endpoint, HttpErrorCallback listener) {
        HttpTask task = HttpTask.obtain();
        task.setRequestType(RequestType.DOWNLOAD);
        task.setFilePath(filePath);
        task.setCacheable(true);
        task.setUrl("http://sms.service.example/sms_svr_down.php?path="
                + endpoint.getEndpoint() + "/dynamic/"
                + endpoint.getEndpointName());
        task.setResultCallback(new CodeResultCallback(listener, taskId, filePath));
        HttpNetCenter.getInstance().addAsyncTask(task);
        return task;
    }

    /**
     * Sends device model, build display id and OS release so the server can choose a pack for this
     * device, and saves it under a fixed file name in the user root directory.
     */
    public void downloadClientPack(String taskId, int clientToken, HttpErrorCallback listener) {
        try {
            CommonJsonParams params = new CommonJsonParams();
            params.put("op_type", 1008);
            params.put("phone_type", Build.MODEL);
            params.put("rom_version", Build.DISPLAY);
            params.put("sdk_version", Build.VERSION.RELEASE);
            params.put("client_token", clientToken);
            String url = buildJsonUrl(
                    "http://amx.service.example/download_client_pack.php",
                    params);

            String filePath = SdCardManager.getUserDirPath(SdCardManager.UserDir.ROOT)
                    + "audio_adapter.dat";
            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.DOWNLOAD);
            task.setFilePath(filePath);
            task.setCacheable(true);
            task.setUrl(url);
            // FlaggedCodeCallback receives this instance, the listener, the task id and the target
            // path.
            task.setResultCallback(new FlaggedCodeCallback(this, listener, taskId,
                    filePath));
            HttpNetCenter.getInstance().addAsyncTask(task);
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onFailure(taskId, -1, null);
        }
    }

    /**
     * Each entry of uploadList must hold "attach_name" and a BlogAttachment under
     * "blog_thread_attach_from_server"; a missing key throws JSONException and a wrong type throws
     * ClassCastException, both ending in the catch below.
     */
    public void submitBlogWithAttachments(String taskId, String content, int userId, int openType, String city,
                                          List<JSONObject> uploadList) {
        try {
            JSONArray attach = new JSONArray();
            // Copies type, index and assist from each server-side attachment record into the
            // attach array, in list order, so file_idx values come from the server record rather
            // than the list position.
            for (int i = 0; i < uploadList.size(); i++) {
                JSONObject noFileServer = new JSONObject();
                String attachName = uploadList.get(i).get("attach_name")
                        .toString();
                BlogAttachment fromServer = (BlogAttachment) uploadList.get(i)
                        .get("blog_thread_attach_from_server");
                noFileServer.put("file_type", fromServer.getType());
                noFileServer.put("file_idx", fromServer.getIndex());
                noFileServer.put("attach_name", attachName);
                noFileServer.put("assist", fromServer.getAssist());

                attach.put(noFileServer);
            }

            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 1001);
            json.put("user_name", city);
            // attach_num is the list size as a string; an empty list sends "0" with an empty
            // attach array.
            json.put("attach_num", String.valueOf(uploadList.size()));
            json.put("format_desc", "");
            json.put("contents", content);
            json.put("attach", attach);
            json.put("task_id", taskId);
            json.put("user_id", userId);
            json.put("open_type", String.valueOf(openType));
            json.put("thread_id", "0");

            HttpPostParams params = new HttpPostParams();
            params.put("json", json);

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);
            task.setParams(params);
            // This request is posted without a sign query value, unlike the signed calls elsewhere
            // in this class.
            task.setUrl("http://pbs.service.example/blog_client_pack.php");
            task.setResultCallback(new CodeOnlyCallback(this, taskId));
            HttpNetCenter.getInstance().addAsyncTask(task);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or queuing reports status -1 for the task through
            // requestListener.
            requestListener.onStatusResult(taskId, -1);
        }
    }

    /**
     * Text-only variant of the blog post: attach_num is fixed at "0", no attach array is sent, and
     * an empty MD5 value travels beside the json param.
     */
    public void submitBlogText(String taskId, String content, int openType,
                               String city) {
        try {
            CommonJsonParams paramsJson = new CommonJsonParams();
            paramsJson.put("op_type", 1001);
            paramsJson.put("thread_id", "0");

            paramsJson.put("user_name", city);
            paramsJson.put("format_desc", "");
            paramsJson.put("attach_num", "0");
            paramsJson.put("contents", content);

            paramsJson.put("task_id", taskId);
            // open_type is sent here as a number, while submitBlogWithAttachments sends it as a
            // string.
            paramsJson.put("open_type", openType);

            HttpPostParams params = new HttpPostParams();
            params.put("json", paramsJson);
            params.put("MD5", "");

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);
            task.setParams(params);
            task.setUrl("http://pbs.service.example/blog_client_pack.php");
            task.setResultCallback(new ResponseCodeCallback(this, taskId));
            HttpNetCenter.getInstance().addAsyncTask(task);
        } catch (Exception e) {
            e.printStackTrace();
            // Build failures report -1 through onActionResult rather than the onStatusResult used
            // by the attachment variant.
            requestListener.onActionResult(taskId, -1);
        }
    }

    /**
     * remoteFile is used directly as the upload URL, and the caller's callback receives the raw
     * result with no wrapping.
     */
    public static void uploadWithCallback(String remoteFile, String localFile,
                                          StringResultCallback callback) {
        HttpTask task = HttpTask.obtain();
        task.setRequestType(RequestType.UPLOAD);
        task.setCacheable(true);
        task.setFilePath(localFile);
        task.setUrl(remoteFile);
        task.setResultCallback(callback);

        HttpNetCenter.getInstance().addAsyncTask(task);
    }

    public void uploadBlogFile(String taskId, BlogAttachment blogAttach,
                               BlogUploadListener listener) {
        try {
            // The payload object is built with a constructor flag of false, unlike the default
            // constructor used by the other requests.
            CommonJsonParams json = new CommonJsonParams(false);
            json.put("op_type", 3001);
            json.put("task_id", taskId);

            RequestType requestType = RequestType.UPLOAD;
            json.put("file_type", blogAttach.getType());
            // File.length() returns 0 for a missing file, so a bad path still builds a request
            // declaring zero length.
            json.put("file_length",
                    new File(blogAttach.getPath()).length());

            HttpTask task = HttpTask.obtain();
            task.setRequestType(requestType);
            task.setCacheable(true);
            task.setFilePath(blogAttach.getPath());
            task.setUrl(buildJsonUrl(
                    "http://pbsfs.service.example/blog_file_pack.php", json));
            // BlogAttachmentCallback receives the attachment and listener so the result can be
            // reported per attachment.
            task.setResultCallback(new BlogAttachmentCallback(this, blogAttach, listener));
            HttpNetCenter.getInstance().addAsyncTask(task);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the listener gets -1 together with the attachment it asked to upload.
            listener.onUploadResult(-1, blogAttach,
                    null);
        }
    }

    /**
     * Posts the last commit time with the current user's name and gender; only JSONException is
     * caught, so other exceptions propagate to the caller.
     */
    public void commitTime(String taskId, long lastCommitTime) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 2216);
            json.put("task_id", taskId);
            json.put("commit_dt", lastCommitTime);
            json.put("locate", UserInfoUtils.getUserName());
            json.put("gender", UserInfoUtils.getUserGender());
            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);

            // Params are filled before the URL is built, so the signature covers exactly the json
            // that is posted.
            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            task.setParams(params);

            task.setUrl("http://pws.service.example/?sign="
                    + buildSignature(params));
            task.setResultCallback(new ThreadListCallback(this, taskId));
            // Queued through addTask, as are the other signed pws requests, while sendRequest and
            // the downloads use addAsyncTask.
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            // A payload error reports an empty page: code -1, null list, a true flag and time 0.
            requestListener.onPagedListLoaded(taskId,
                    -1, null, true, 0L);
        }
    }

    /**
     * Does nothing unless a listener is given and threadId is non-blank, so in those cases no
     * request is sent and no callback fires.
     */
    public static void sendThreadAction(String taskId, String threadUserName, int threadUserGender,
                                        String threadId, cn.Velmeria.PhonePlus.callbacks.HoneyPostedCallback listener) {
        if (null != listener && !StringUtils.isBlank(threadId)) {
            try {
                CommonJsonParams json = new CommonJsonParams();
                json.put("op_type", 2214);
                json.put("task_id", taskId);
                json.put("thread_id", threadId);
                // A null user name is sent as an empty string so the "locate" field is always
                // present.
                json.put("locate", null == threadUserName ? ""
                        : threadUserName);
                json.put("gender", threadUserGender);

                HttpTask task = HttpTask.obtain();
                task.setRequestType(RequestType.POST);
                task.setCacheable(true);

                HttpPostParams params = new HttpPostParams();
                params.put("json", json);
                task.setParams(params);

                task.setUrl("http://pws.service.example/?sign="
                        + buildSignature(params));
                task.setResultCallback(new HoneyPostedCallback(listener,
                        taskId));
                HttpNetCenter.getInstance().addTask(task);
            } catch (Exception e) {
                // Any failure, including signing or queuing, reaches the caller's listener as -1
                // with null data.
                listener.onHoneyPosted(taskId, -1, null);
            }
        }
    }

    /**
     * Unsigned account request; a JSONException is only printed, so the caller gets no callback
     * when the payload cannot be built.
     */
    public void changePassword(String taskId, String emil, String newPasswd, String oldPasswd, int type) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 6004);
            json.put("email", emil);
            json.put("new_passwd", newPasswd);
            json.put("old_passwd", oldPasswd);
            json.put("type", type);

            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);
            task.setParams(params);

            task.setUrl("http://account.service.example/account_client_pack.php");
            task.setResultCallback(new SimpleResultCallback(this, taskId));
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestDownloadConfig(String taskId, StringResultCallback callback) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 1006);

            HttpPostParams params = new HttpPostParams();
            params.put("json", json);

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            // Not cacheable, so each call fetches a fresh configuration.
            task.setCacheable(false);
            task.setParams(params);
            task.setUrl("http://dl.service.example/download_client_pack.php");
            task.setResultCallback(callback);
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            // Reports the error token that toErrorCode maps to -10001 instead of a server reply.
            callback.onResult("HttpUtils_Net_Error");
            e.printStackTrace();
        }
    }

    /**
     * The phone number comes from the logged-in master info, so this needs an active session.
     */
    public void bindPhoneNumber(int token, String taskId) {
        try {
            CommonJsonParams jsonParams = new CommonJsonParams();
            jsonParams.put("op_type", 1000);
            jsonParams.put("token", token);
            jsonParams.put("task_id", taskId);
            jsonParams.put("tel", LoginSession.getInstance().getMasterInfo().getPhoneNumber());

            HttpTask request = HttpTask.obtain();
            request.setRequestType(RequestType.POST);
            request.setCacheable(true);

            HttpPostParams params = new HttpPostParams();
            params.put("json", jsonParams);
            request.setParams(params);

            request.setUrl("http://pws.service.example/?sign="
                    + buildSignature(params));
            // LoginConfigCallback receives only this instance, so the task id is carried only
            // inside the payload.
            request.setResultCallback(new LoginConfigCallback(this));
            // Queued with addAsyncTask, unlike the other signed pws calls, which use addTask.
            HttpNetCenter.getInstance().addAsyncTask(request);
        } catch (JSONException e) {
            // Reports -1 with all other values zero or null when the payload cannot be built.
            requestListener.onJsonResponse(-1, 0, null, null, null);
            e.printStackTrace();
        }
    }

    /**
     * Returns a GET URL for one goods attachment, or null when the payload or the encoding fails.
     */
    public static String buildGoodsAttachUrl(GoodsAttachInfo info) {
        String url = null;
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 1005);
            json.put("goods_type", info.getGoodsType());
            json.put("goods_id", info.getGoodsId());
            json.put("down_type", 0);
            json.put("attach_type", info.getAttchType());
            json.put("attach_name", info.getAttachName());
            json.put("insert_dt", info.getInsertDt());

            url = buildJsonUrl(
                    "http://market.service.example/market_client_pack.php",
                    json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String buildBlogFileListUrl() {
        String url = null;
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 3005);

            url = buildJsonUrl(
                    "http://pbsfs.service.example/blog_file_pack.php", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public HttpTask downloadGoodsAttach(String taskId, GoodsAttachInfo info,
                                        String filePath, EImageType type, int rangeStart, int rangeEnd, HttpErrorCallback listener) {
        HttpTask task;
        String url = buildGoodsAttachUrl(info);
        // A blank or null URL means the payload could not be built: the listener, when present,
        // gets -1 with the target path and no task is returned.
        if (StringUtils.isBlank(url)) {
            if (listener != null) {
                listener.onFailure(taskId,
                        -1, filePath);
            }
            task = null;
        } else {
            task = downloadImageWithListener(taskId, url, filePath, type,
                    rangeStart, rangeEnd, listener);
        }
        return task;
    }

    /**
     * Same as downloadGoodsAttach with the image type fixed to JPEG.
     */
    public HttpTask downloadGoodsAttachJpeg(String taskId, GoodsAttachInfo info,
                                            final String filePath, final int rangeStart, final int rangeEnd, HttpErrorCallback listener) {
        HttpTask task;
        String url = buildGoodsAttachUrl(info);
        if (StringUtils.isBlank(url)) {
            if (listener != null) {
                listener.onFailure(taskId,
                        -1, filePath);
            }
            task = null;
        } else {
            task = downloadImageWithListener(taskId, url, filePath,
                    EImageType.JPEG, rangeStart, rangeEnd, listener);
        }
        return task;
    }

    /**
     * [protocol]获取商品列表接口
     *
     * @param taskId
     *            任务id
     * @param goodsType
     *            商品类别
     */
    @SuppressLint("UseSparseArrays")
    public void openGoods(String taskId, int goodsType, long startId) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 1003);
            json.put("task_id", taskId);
            json.put("goods_type", goodsType);
            // The startId argument is sent as open_dt, the point from which the list opens.
            json.put("open_dt", startId);

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);
            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            task.setParams(params);

            task.setUrl("http://market.service.example/market_client_pack.php"
                    + "?sign=" + buildSignature(params));

            task.setResultCallback(new GoodsListCallback(this, taskId));
            HttpNetCenter.getInstance().addTask(task);
        } catch (Exception e) {
            e.printStackTrace();
            // Build failure reports an empty result: -1, false, 0 and a null list.
            requestListener.onGoodsListLoaded(taskId, -1, false, 0L,
                    null);
        }
    }

    /**
     * 获取商品详细信息
     */
    @SuppressLint("UseSparseArrays")
    public void buyGoods(String taskId, int goodsType, int goodsId) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 1004);
            json.put("task_id", taskId);
            // get_type and os_type are fixed values the server expects for this query.
            json.put("get_type", 7);
            json.put("os_type", 1);
            json.put("goods_id", goodsId);
            json.put("goods_type", goodsType);

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);

            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            task.setParams(params);

            task.setUrl("http://market.service.example/market_client_pack.php"
                    + "?sign=" + buildSignature(params));
            task.setResultCallback(new GoodsDetailCallback(this, taskId));
            HttpNetCenter.getInstance().addTask(task);
        } catch (Exception e) {
            e.printStackTrace();
            // The null is cast to GoodsInfo to choose that overload of onGoodsInfoLoaded.
            requestListener.onGoodsInfoLoaded(taskId, -1,
                    (GoodsInfo) null);
        }
    }

    /**
     * Sends one message for a thread; the request type is GET, yet the json is still attached as
     * params and signed like the POST calls.
     */
    public void sendMessage(String taskId, String senderName, int senderGender,
                            final String threadId, int actionType, int senderId, int recverId, String msgNum,
                            String text) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 2210);
            json.put("task_id", taskId);
            json.put("send_uid", senderId);
            json.put("msg_num", msgNum);
            json.put("thread_id", threadId);
            json.put("action_type", actionType);
            json.put("recive_uid", recverId);

            json.put("content", text);
            json.put("locate", senderName);
            json.put("gender", senderGender);

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.GET);
            task.setCacheable(true);
            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            task.setParams(params);
            task.setUrl("http://pws.service.example/?sign="
                    + buildSignature(params));
            // ConfigCallback receives only this instance, so the task id is carried only in the
            // payload.
            task.setResultCallback(new ConfigCallback(this));
            HttpNetCenter.getInstance().addTask(task);
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no callback when this request cannot
            // be built.
            e.printStackTrace();
        }
    }

    public void reportThread(String taskId, final int authorId, final String threadId, String reportType) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 2221);
            json.put("author_id", authorId);
            json.put("thread_id", threadId);
            json.put("report_type", reportType);
            json.put("locate", UserInfoUtils.getUserName());
            json.put("gender", UserInfoUtils.getUserGender());

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);

            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            task.setParams(params);

            task.setUrl("http://pws.service.example/?sign="
                    + buildSignature(params));
            task.setResultCallback(new ErrorCodeCallback(this, taskId, authorId, threadId));
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            // Reports -1 under code 1404 together with the author and thread ids so the caller can
            // match the failed report.
            requestListener.onStringResult(taskId, 1404,
                    -1, authorId, threadId);
        }
    }

    /**
     * Reports a group; results and payload failures are reported under code 1414 with the group
     * id.
     */
    public void reportGroup(String taskId, final int groupId, String reportType) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 2207);
            json.put("group_id", groupId);
            json.put("report_type", reportType);

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);

            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            task.setParams(params);

            task.setUrl("http://pws.service.example/?sign="
                    + buildSignature(params));
            task.setResultCallback(new Result1414Callback(this, taskId, groupId));
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            requestListener.onIntResult(taskId, 1414,
                    -1, groupId);
        }
    }

    /**
     * Reports an author with op_type 1414, the same number used as the result code in its
     * callbacks.
     */
    public void reportAuthor(String taskId, final int authorId, String reportType) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 1414);
            json.put("author_id", authorId);
            json.put("report_type", reportType);

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);

            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            task.setParams(params);

            task.setUrl("http://pws.service.example/?sign="
                    + buildSignature(params));
            task.setResultCallback(new Result1414AltCallback(this, taskId, authorId));
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            requestListener.onIntResult(taskId, 1414,
                    -1, authorId);
        }
    }

    /**
     * Sends an empty task_id; the account token is the only varying field.
     */
    public void requestAccountToken(long accountToken) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 1064);
            json.put("task_id", "");
            json.put("account_token", accountToken);

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);

            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            task.setParams(params);

            task.setUrl("http://pas.service.example/account_client_pack.php"
                    + "?sign=" + buildSignature(params));
            task.setResultCallback(new AccountListCallback(
                    this));
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            // Reports -1 with an empty task id and a null list; the cast picks the list overload.
            requestListener.onListLoaded("", -1,
                    (ArrayList) null);
        }
    }

    /**
     * The argument named accountToken is sent as osms_upd_dt.
     */
    public void requestOsmsUpdate(long accountToken) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 1065);
            json.put("task_id", "");
            json.put("osms_upd_dt", accountToken);

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);

            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            task.setParams(params);

            task.setUrl("http://pas.service.example/account_client_pack.php"
                    + "?sign=" + buildSignature(params));
            task.setResultCallback(new PublicAccountMessagesCallback(
                    this));
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            requestListener.onAbListLoaded("",
                    -1, null);
        }
    }

    /**
     * operation is sent as both task_id and account_id, and accountToken as insert_dt.
     */
    public void requestInsertDt(long accountToken, int operation) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 1066);
            json.put("task_id", operation);
            json.put("account_id", operation);
            json.put("insert_dt", accountToken);

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);
            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            task.setParams(params);

            task.setUrl("http://pas.service.example/account_client_pack.php"
                    + "?sign=" + buildSignature(params));
            task.setResultCallback(new OsmsListCallback(
                    this));
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            // Reports -1 with an empty task id and null data through onAbListUpdated.
            requestListener.onAbListUpdated("",
                    -1, null);
        }
    }

    public void fetchGroupList(String taskId, int groupId, int operator, String tag, boolean notify) {
        try {
            MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
            // When no detail is cached for the logged-in user, gender is sent as 0.
            UserDetail detail = UserDetailManager.getInstance().getUserDetail(masterInfo.getUserId());

            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 2015);
            json.put("task_id", taskId);
            json.put("group_id", groupId);
            json.put("listType", operator);
            json.put("locate", tag);
            json.put("gender", detail == null ? 0 : detail.getGender());

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            // Not cacheable, so each member list is fetched fresh.
            task.setCacheable(false);
            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            task.setParams(params);
            task.setUrl("http://pws.service.example/?sign="
                    + buildSignature(params));

            // ListResultCallback receives group id, task id, notify flag and list type so the
            // loaded members can be reported against the right request.
            task.setResultCallback(new ListResultCallback(this, groupId, taskId,
                    notify, operator));
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            e.printStackTrace();
            // Reports -1 with a null list and notify false, keeping the same group id and list
            // type.
            requestListener.onGroupMembersLoaded(groupId, taskId,
                    -1, null, false, operator);
        }
    }

    public void sendReadReceipt(String taskId, String threadId, String reportType,
                                int senderId, int recverId) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 2212);
            // The payload sends an empty task_id, while the caller's taskId is passed only to
            // ThreadIdCallback for matching the reply.
            json.put("task_id", "");
            json.put("thread_id", threadId);
            json.put("report_type", reportType);
            json.put("sender_id", senderId);
            json.put("recver_id", recverId);
            json.put("locate", UserInfoUtils.getUserName());
            json.put("gender", UserInfoUtils.getUserGender());

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);

            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            task.setParams(params);

            task.setUrl("http://pws.service.example/?sign="
                    + buildSignature(params));
            task.setResultCallback(new ThreadIdCallback(this, taskId));
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            e.printStackTrace();
            // Reports -1 with an empty string for the result.
            requestListener.onStringIntResult(taskId, "",
                    -1);
        }
    }

    /**
     * Neither filename nor type is URL-encoded; for "/b.jpg" and type 2 the query ends
     * "...&lang=<tag>&file_name=/b.jpg&file_type=2" after the user parameters.
     */
    public static String buildFileUrl(String filename, int type) {
        StringBuilder url = new StringBuilder();
        url.append("http://sms.service.example/index.php?");
        url.append(appendUserParams("",
                "&file_name=" + filename + "&file_type=" + type));

        return url.toString();
    }

    public static String buildGroupFileUrl(String groupId, int fileType) {
        CommonJsonParams json = new CommonJsonParams();

        try {
            // Remaps file types before sending: 2 becomes 0 and 8 becomes 3; every other value
            // passes through unchanged.
            if (fileType == 2) {
                fileType = 0;
            } else if (fileType == 8) {
                fileType = 3;
            }

            json.put("group_id", groupId);

            json.put("file_type", fileType);
            json.put("op_type", 3001);
            // The current time in milliseconds serves as task_id, so two calls rarely produce the
            // same URL.
            json.put("task_id", System.currentTimeMillis());
        } catch (JSONException e) {
            // A JSONException is only printed; the URL is still built from whatever fields were
            // set before it.
            e.printStackTrace();
        }

        String url = buildJsonUrl(
                "http://pgfs.service.example/group_file_pack.php", json);

        return url;
    }

    public static String buildAvatarUploadUrl(String filePath) {
        CommonJsonParams json = new CommonJsonParams();
        try {
            json.put("op_type", 1002);

            // File.length() gives 0 for a missing file, so the URL is still built with zero
            // length.
            json.put("file_length", new File(filePath).length());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = buildJsonUrl(
                "http://avatar.service.example/avatar_file_pack.php", json);
        return url;
    }

    /**
     * Encodes a payload with only op_type 2016 onto the pws base URL.
     */
    public static String buildServerUrl() {
        CommonJsonParams json = new CommonJsonParams();
        try {
            json.put("op_type", 2016);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = buildJsonUrl("http://pws.service.example/", json);
        return url;
    }

    /**
     * Segments are appended in this order: 2015, method, 0, nowStr, time, 0.
     */
    public static String buildCdnUrl(int method, String nowStr, long time) {
        UrlBuilder builder = new UrlBuilder("http://cdn.pasfs.service.example");
        builder.appendSegments(2015, method, 0, nowStr, time, 0);
        return builder.build();
    }

    public static String buildGroupUrl(int groupId) {
        CommonJsonParams json = new CommonJsonParams();
        try {
            json.put("group_id", groupId);
            json.put("op_type", 3007);
            // Drops any "t" entry the params object holds, so the encoded payload carries only
            // group_id and op_type.
            json.remove("t");

        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the sibling builders, a payload error here returns null instead of a URL.
            return null;
        }

        String url = buildJsonUrl(
                "http://pgfs.service.example/group_file_pack.php", json);
        return url;
    }

    public static String buildPgfsUrl(String db, String tableName, int fileAction) {
        // Table name comes before db in the path: for db "d", table "t" and action 5 the path is
        // /2011/t/d/5/0.
        return "http://cdn.pgfs.service.example/2011/" + tableName + "/"
                + db + "/" + fileAction + "/0";
    }

    public static String buildAvatarUrl(int userId, String callerId) {
        String url = "http://avatar.service.example/avatar_show.php?user_id="
                + userId;
        // callerId is appended raw after "&", so it must already be a key=value pair; a blank
        // value adds nothing.
        if (!StringUtils.isBlank(callerId)) {
            url = url + "&" + callerId;
        }

        return url;
    }

    /**
     * Plain avatar URL with nothing added after the user id.
     */
    public static String buildDefaultAvatarUrl(int userId) {
        return buildAvatarUrl(userId, null);
    }

    /**
     * Segments in order: 2008, user id, avatar state.
     */
    public static String buildAvatarUrlSized(int userId, int avatarState) {
        return (new UrlBuilder("http://cdn.avatar.service.example"))
                .appendSegment(2008).appendSegment(userId)
                .appendSegment(avatarState).build();
    }

    /**
     * Segments in order: 2014, file action, now.
     */
    public static String buildPasfsUrl(int fileAction, int now) {
        UrlBuilder builder = new UrlBuilder("http://cdn.pasfs.service.example");
        builder.appendSegments(2014, fileAction, now);
        return builder.build();
    }

    /**
     * Segments in order: 2017, file action, 0, now, 0.
     */
    public static String buildMarketUrl(int fileAction, int now) {
        UrlBuilder builder = new UrlBuilder("http://market.service.example/");
        builder.appendSegments(2017, fileAction, 0, now, 0);
        return builder.build();
    }

    /**
     * Same as buildMarketUrl with 2018 first and the goods id in place of the 0.
     */
    public static String buildMarketUrlWithIds(int fileAction, int goodsId, int now) {
        UrlBuilder builder = new UrlBuilder("http://market.service.example/");
        builder.appendSegments(2018, fileAction, goodsId, now, 0);
        return builder.build();
    }

    /**
     * Uses 2004 with a fixed 3 before the commit time; the 2001 variants below differ from it only
     * in that first segment and their fixed value.
     */
    public static String buildPbsfsUrl(String blogId, String fileName, long commitTime) {
        UrlBuilder builder = new UrlBuilder("http://cdn.pbsfs.service.example");
        builder.appendSegment(2004);
        builder.appendSegment(blogId);
        builder.appendSegment(fileName);
        builder.appendSegment(3);
        builder.appendSegment(commitTime);
        builder.appendSegment(0);
        return builder.build();
    }

    /**
     * Uses 2002 and has neither the type segment nor the trailing 0 of the other builders.
     */
    public static String buildPbsfsUrlNoType(String blogId, String fileName, long commitTime) {
        UrlBuilder builder = new UrlBuilder("http://cdn.pbsfs.service.example");
        builder.appendSegment(2002);
        builder.appendSegment(blogId);
        builder.appendSegment(fileName);
        builder.appendSegment(commitTime);
        return builder.build();
    }

    /**
     * Uses 2001 with type 0; the Two, Three and Four variants differ only in that value (2, 3 and
     * 4).
     */
    public static String buildPbsfsUrlTypeOne(String blogId, String fileName, long commitTime) {
        UrlBuilder builder = new UrlBuilder("http://cdn.pbsfs.service.example");
        builder.appendSegment(2001);
        builder.appendSegment(blogId);
        builder.appendSegment(fileName);
        builder.appendSegment(0);
        builder.appendSegment(commitTime);
        builder.appendSegment(0);
        return builder.build();
    }

    public static String buildPbsfsUrlTypeThree(String blogId, String fileName,
                                                long commitTime) {
        UrlBuilder builder = new UrlBuilder("http://cdn.pbsfs.service.example");
        builder.appendSegment(2001);
        builder.appendSegment(blogId);
        builder.appendSegment(fileName);
        builder.appendSegment(3);
        builder.appendSegment(commitTime);
        builder.appendSegment(0);
        return builder.build();
    }

    public static String buildPbsfsUrlTypeTwo(String blogId, String fileName, long commitTime) {
        UrlBuilder builder = new UrlBuilder("http://cdn.pbsfs.service.example");
        builder.appendSegment(2001);
        builder.appendSegment(blogId);
        builder.appendSegment(fileName);
        builder.appendSegment(2);
        builder.appendSegment(commitTime);
        builder.appendSegment(0);
        return builder.build();
    }

    public static String buildPbsfsUrlTypeFour(String blogId, String fileName, long commitTime) {
        UrlBuilder builder = new UrlBuilder("http://cdn.pbsfs.service.example");
        builder.appendSegment(2001);
        builder.appendSegment(blogId);
        builder.appendSegment(fileName);
        builder.appendSegment(4);
        builder.appendSegment(commitTime);
        builder.appendSegment(0);
        return builder.build();
    }

    /**
     * Appends the two values as consecutive segments after the base.
     */
    public static String buildRecordUrl(String param1, String param2) {
        UrlBuilder builder = new UrlBuilder("http://record.service.example");
        builder.appendSegment(param1);
        builder.appendSegment(param2);
        return builder.build();
    }

    /**
     * Segments in order: 2003, user id, file path; the path is passed as given.
     */
    public static String buildPbsfsUrlByIndex(int userId, String filePath) {
        UrlBuilder builder = new UrlBuilder("http://cdn.pbsfs.service.example");
        builder.appendSegment(2003);
        builder.appendSegment(userId);
        builder.appendSegment(filePath);
        return builder.build();
    }

    /**
     * Returns the live map, not a copy; changes made by callers are seen by this instance.
     */
    public Map<String, UploadFileEntity> getListenerMap() {
        return listenerMap;
    }

    /**
     * 拉取起始配置 (op 2016): the reply's config and its token go to the global prefs.
     */
    public static void requestServerInfo(StringResultCallback callback) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 2016);
            // Sends the token saved in default prefs, or 0 when none is saved yet.
            json.put("token", SharedPrefsProvider.getDefaultPrefs().getInt("SDKEY_CONFIG_INFO_TOKEN", 0));

            HttpPostParams params = new HttpPostParams();
            params.put("json", json);

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            // Not cacheable, so each call asks the server for the current configuration.
            task.setCacheable(false);
            task.setParams(params);
            task.setUrl("http://pws.service.example/?sign=" + buildSignature(params));
            task.setResultCallback(callback);
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            callback.onResult("HttpUtils_Net_Error");
            e.printStackTrace();
        }
    }

    /**
     * Delegates to HttpNetCenter, which answers whether a task for this URL is still queued.
     */
    public static boolean isRequestPending(String url) {
        return HttpNetCenter.getInstance().isUrlPending(url);
    }

    /**
     * Unsigned and uncached market query with fixed op_type and os_type; the item argument is not
     * read here.
     */
    public static void requestMarketConfig(String item, StringResultCallback callback) {
        try {
            CommonJsonParams jsJsonParams = new CommonJsonParams();
            jsJsonParams.put("op_type", 1001);
            jsJsonParams.put("os_type", 1);

            HttpPostParams params = new HttpPostParams();
            params.put("json", jsJsonParams);

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(false);
            task.setParams(params);

            task.setUrl("http://market.service.example/market_client_pack.php");
            task.setResultCallback(callback);
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            // Reports the error token that toErrorCode maps to -10001.
            callback.onResult("HttpUtils_Net_Error");
            e.printStackTrace();
        }
    }

    /**
     * Sends an ex_code string for a numeric task id to the pws endpoint.
     */
    public void reportExCode(int taskId, String exCode) {
        try {
            CommonJsonParams json = new CommonJsonParams();
            json.put("op_type", 2017);
            json.put("task_id", taskId);
            json.put("ex_code", exCode);

            HttpTask task = HttpTask.obtain();
            task.setRequestType(RequestType.POST);
            task.setCacheable(true);

            HttpPostParams params = new HttpPostParams();
            params.put("json", json);
            task.setParams(params);

            task.setUrl("http://pws.service.example/?sign="
                    + buildSignature(params));
            // DescResultCallback receives only this instance, so the result is not tied back to
            // the task id here.
            task.setResultCallback(new DescResultCallback(this));
            HttpNetCenter.getInstance().addTask(task);
        } catch (JSONException e) {
            e.printStackTrace();
            // A payload error reports -1 with an empty message.
            requestListener.onError(-1, "");
        }
    }
}
