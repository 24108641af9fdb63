/*
 * Implements the ContentView contract for WeChat, where only webpage sharing does work: the other
 * contract methods are empty, and isBusy is false. attach stores the activity that loadWithParams
 * needs for the SDK API, the fallback thumbnail and the install dialog, so attach must come first.
 * loadWithParams registers the API, then either shows an install prompt or sends a webpage
 * message. onResp turns WeChat's reply into a yes/no on the listener set by setSelectionListener.
 */
package cn.Velmeria.PhonePlus.service.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.callbacks.BooleanResultCallback;
import cn.Velmeria.PhonePlus.callbacks.ContentView;
import cn.Velmeria.PhonePlus.callbacks.FlagChangeListener;
import cn.Velmeria.PhonePlus.callbacks.ListResultCallback;
import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;
import cn.Velmeria.PhonePlus.callbacks.SelectionListener;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShareHandler implements ContentView {
    private Activity activity;
    /**
     * Null until the first loadWithParams, which builds a new API object on every call; getData
     * and getApi return it as is.
     */
    private IWXAPI api;
    /**
     * onResp calls this listener, so one must be set before a WeChat response is delivered.
     */
    private SelectionListener callback;

    @Override
    public void prepare() {
    }

    @Override
    public void release() {

    }

    @Override
    public Object getData() {
        return getApi();
    }

    public IWXAPI getApi() {
        return api;
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setBooleanCallback(BooleanResultCallback callback) {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void setMapCallback(MapResultCallback callback) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void loadWithParams(int scene, String title, String content, String imageUrl, String targetUrl) {
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        if (!api.isWXAppInstalled()) {
            // When WeChat is not installed, only the dialog is shown and no result goes to the
            // SelectionListener.
            showInstallDialog();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = webpage;
            msg.description = content;
            msg.title = title;
            // The thumbnail is scaled to 100 by 100; a failed load or a blank imageUrl falls back
            // to the icon_action_bar drawable.
            Bitmap thumb = BitmapUtils.loadScaledBitmap(imageUrl, 100, 100, true);
            if (thumb == null || StringUtils.isBlank(imageUrl)) {
                thumb = BitmapFactory.decodeResource(activity.getResources(),
                        DrawableResources.icon_action_bar);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            //设置缩略图
            thumb.compress(Bitmap.CompressFormat.PNG, 100, bos);
            // PNG is lossless, so the quality argument of 100 has no effect; the encoded bytes
            // become the message thumbnail.
            msg.thumbData = bos.toByteArray();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds tags this request so its response can be told apart
            // from others.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // scene 1 sends to a chat session and 2 to the timeline; any other value leaves
            // req.scene unassigned.
            if (scene == 1)
                req.scene = SendMessageToWX.Req.WXSceneSession;
            else if (scene == 2)
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void setListCallback(ListResultCallback callback) {

    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void load(String appId) {

    }

    @Override
    public void setFlagListener(FlagChangeListener callback) {

    }

    public void onReq(BaseReq baseReq) {

    }

    public void onResp(BaseResp baseResp) {
        // Only errCode 0 reports true; any other code, such as -2, reports false.
        if (baseResp.errCode == 0) {
            callback.onSelected(true);
        } else {
            callback.onSelected(false);
        }
    }

    private void showInstallDialog() {
        // The prompt uses the string resources ti_shi and ni_wei_an_zhuang_wei_xin, with one
        // wo_zhi_dao_le button that dismisses it; because it is cancelable, back-press also closes
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringResources.ti_shi);
        builder.setMessage(StringResources.ni_wei_an_zhuang_wei_xin);
        builder.setNegativeButton(StringResources.wo_zhi_dao_le, new DismissDialogListener(this));
        builder.setCancelable(true);
        builder.show();
    }


}
