/*
 * Turns the outcome of a QQ share into a yes/no answer on the TencentManager share callback,
 * reached through the owning task.
 */
package cn.Velmeria.PhonePlus.service.contact;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqShareListener implements IUiListener {
    final QqShareTask task;

    QqShareListener(QqShareTask task) {
        this.task = task;
    }

    public void onComplete(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // A ret of 0 counts as success, and optInt returns 0 when ret is absent, so a reply with
        // no ret also reports true.
        if (jsonObject.optInt("ret") == 0)
            task.handler.shareCallback.onSelected(true);
        else
            task.handler.shareCallback.onSelected(false);
    }

    public void onError(UiError e) {
        task.handler.shareCallback.onSelected(false);
    }

    public void onCancel() {
        task.handler.shareCallback.onSelected(false);
    }
}
