package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.HttpNetCenter;
import cn.Velmeria.PhonePlus.service.http.HttpTask;
import cn.Velmeria.PhonePlus.service.http.RequestType;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * 群默认背景: the group file server names the default background of a new group, and serves each
 * background image by its file name.
 */
public class GroupImageHelper {

    private static final String GROUP_FILE_URL = "http://pgfs.service.example/group_file_pack.php";

    public static String getImageUrl(String fileName) {
        return GROUP_FILE_URL + "?file_name=" + fileName;
    }

    /**
     * The reply body is the default background's file name; a failed request reports -1.
     */
    public static void requestDefaultBg(final HttpConnectionListener listener) {
        final String url = StringUtils.isBlank(listener.url) ? GROUP_FILE_URL + "?default_bg=1" + listener.params : listener.url;
        HttpTask task = HttpTask.obtain();
        task.setRequestType(RequestType.GET);
        task.setUrl(url);
        task.setResultCallback(new StringResultCallback() {
            @Override
            public void onResult(String result) {
                if (StringUtils.isBlank(result) || "HttpUtils_Net_Error".equals(result)) {
                    listener.onError(url, -1, listener.tag);
                } else {
                    listener.onCompleted(url, result, listener.tag);
                }
            }
        });
        HttpNetCenter.getInstance().addAsyncTask(task);
    }

    public abstract static class HttpConnectionListener {
        final String url;
        final String params;
        final String tag;

        public HttpConnectionListener(String url, String params, String tag) {
            this.url = url;
            this.params = params;
            this.tag = tag;
        }

        public abstract void onCompleted(String url, String response, String tag);

        public abstract void onError(String url, int responseCode, String tag);
    }
}
