/*
 * Finishes an upload on the UI thread. It decides success from the response, updates the loading
 * dialog, and always passes the trimmed response, or "" when it is null, to the page's callback.
 */
package cn.Velmeria.PhonePlus.utils;

import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultRunnable implements Runnable {

    private final UploadCallback uploadCallback;
    private final String data;
    private final BaseActivity activity;

    UploadResultRunnable(UploadCallback uploadCallback, String data, BaseActivity activity) {
        this.uploadCallback = uploadCallback;
        this.data = data;
        this.activity = activity;
    }

    @Override
    public void run() {
        int result = PromptDialog.ICON_FAILED;
        // Success needs toErrorCode to return 0 and the "result" field to read 0. On a nonzero
        // error code, bad JSON or a missing field, result stays ICON_FAILED.
        if (PhonePlusApi.toErrorCode(this.data) == 0) {
            try {
                result = new JSONObject(this.data).optInt("result",
                        PromptDialog.ICON_FAILED);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (result == 0) { // 成功
            this.activity.dismissLoadingDialog();
            this.uploadCallback.fileChooserCallback.callback.onResult(this.data != null ? this.data
                    .trim() : "");
        } else { // 失败
            // On failure the dialog switches to the failure icon and runDelayedDefault is called,
            // then the page gets the same response text as on success.
            this.activity.showLoadingDialog(PromptDialog.ICON_FAILED);
            this.activity.runDelayedDefault();
            this.uploadCallback.fileChooserCallback.callback.onResult(this.data != null ? this.data
                    .trim() : "");
        }
    }
}
