/*
 * Connects a WebView page to native features through WebViewJavascriptBridge: the constructor
 * wires a shake detector and registers eight named handlers, each given this object, and
 * package-private methods cover file picking, sharing, user info, shaking and the activity id.
 * Work that touches views is posted with runOnUiThread, and results of activities started here
 * come back when the host passes its onActivityResult arguments to parseFileChooserResult. release
 * ends the detector and the bridge.
 */
package cn.Velmeria.PhonePlus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.WebviewHeaderHolder;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.VersionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeUtils {

    /**
     * Request codes 100 and 101 let parseFileChooserResult tell its own activity results apart.
     */
    public static final int REQUEST_CODE_SHARE = 0X64;
    public static final int REQUEST_CODE_FILE_CHOOSER = 0X65;

    public static final int DIALOG_DISMISS_TIME = 2000;
    private static final String TAG = "GoldMallUtils";
    Context mContext;
    WebviewHeaderHolder mHeaderHolder;
    String mActId = "";
    WebViewJavascriptBridge mBridge;
    private ShakeDetector mShakeUtils;
    private ShakeListener mOnShakeListener;
    private ValueCallback<Uri> mFilePathCallback;

    /**
     * Each cast of mContext to Activity throws ClassCastException for any other Context.
     * registerHandle needs mBridge, so it runs last.
     */
    public JsBridgeUtils(Context context, WebviewHeaderHolder headerHolder, WebView webView) {
        mContext = context;
        mHeaderHolder = headerHolder;
        mShakeUtils = new ShakeDetector(mContext);
        mOnShakeListener = new ShakeCallback(this);
        mShakeUtils.setListener(mOnShakeListener);
        mBridge = new WebViewJavascriptBridge((Activity) mContext, webView, new NoopHandler(this));
        registerHandle();
    }

    /**
     * mShakeUtils itself is kept, so later shake calls still reach the stopped detector.
     */
    public void release() {
        if (mShakeUtils != null) {
            mShakeUtils.stop();
            mShakeUtils.setListener(null);
        }
        if (mOnShakeListener != null) {
            mOnShakeListener = null;
        }
        if (mBridge != null) {
            mBridge.release();
            mBridge = null;
        }
    }

    /**
     * The callback is held until parseFileChooserResult answers it; if starting the chooser
     * throws, it gets null at once and is cleared so it is never answered twice.
     */
    final void openFileChooser(ValueCallback<Uri> valueCb, String acceptType) {
        mFilePathCallback = valueCb;
        try {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(acceptType);
            ((Activity) mContext).startActivityForResult(
                    Intent.createChooser(i, mContext.getString(StringResources.xuan_ze_zhao_pian)
                    ),
                    REQUEST_CODE_FILE_CHOOSER);
        } catch (Exception e) {
            valueCb.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    /**
     * Returns true only for this class's two request codes, so the host can route other codes
     * elsewhere. A share result with data reports its share_type with code 0; without data nothing
     * is reported. A file result gets the picked Uri only on RESULT_OK with data, otherwise null,
     * and the callback is cleared each time.
     */
    public boolean parseFileChooserResult(int requestCode, int resultCode, Intent data) {
        boolean acceptable = false;
        switch (requestCode) {
            case REQUEST_CODE_SHARE:
                acceptable = true;
                if (data != null) {
                    onShareFinish(data.getIntExtra("share_type", 0), 0);
                }
                break;

            case REQUEST_CODE_FILE_CHOOSER:
                acceptable = true;
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
                }
                mFilePathCallback = null;
                break;

            default:
                break;
        }
        return acceptable;
    }

    final void useCustomer(String handleId, String jsonStr) {
        ((Activity) mContext).runOnUiThread(new HeaderTitleRunnable(this, jsonStr, handleId));
    }

    final void useShare(String handleId, String jsonStr) {
        String title = "";
        String desc = "";
        String imgUrl = "";
        String share_url = "";
        try {
            // optString turns a missing key into an empty string, and malformed JSON leaves all
            // four values empty, so the share still proceeds.
            JSONObject jsonObject = new JSONObject(jsonStr);
            title = jsonObject.optString("title");
            desc = jsonObject.optString("desc");
            imgUrl = jsonObject.optString("img_url");
            share_url = jsonObject.optString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Descriptions are cut to 40 chars: a 55-char one keeps its first 40.
        if (desc.length() > 40) {
            desc = desc.substring(0, 40);
        }
        final String shareT = title;
        final String shareC = desc;
        final String shareUrl = share_url;
        // A timestamp name gives each share its own file; at 12345 ms it is TEMP_DIR plus
        // "12345.png".
        final String shareImgPath = SdCardManager.TEMP_DIR + System.currentTimeMillis() + ".png";
        ((Activity) mContext).runOnUiThread(new GoldMallShareRunnable(this, imgUrl, shareImgPath, shareT, shareC, shareUrl, handleId));
    }

    public void onShareFinish(int shareType, int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("share_type", shareType);
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((Activity) mContext).runOnUiThread(new ShareFinishRunnable(this, json));
    }

    /**
     * Builds the user JSON from the logged-in MasterInfo with client_type fixed at 1; on a
     * JSONException the keys put so far are still returned.
     */
    final String getUserInfo() {
        JSONObject json = new JSONObject();
        final MasterInfo userInfo = LoginSession.getInstance().getMasterInfo();
        try {
            json.put("user_id", userInfo.getUserId());
            json.put("login_auth_key", userInfo.getAuthKey());
            json.put("locate", UserInfoUtils.getUserName());
            json.put("phone_num", userInfo.getPhoneNumber());
            json.put("phone_num", userInfo.getPhoneNumber());
            json.put("client_version", VersionManager.getVersionCode());
            json.put("client_type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    final void setActId(String jsStr) {
        try {
            final JSONObject jsonObject = new JSONObject(jsStr);
            // A missing act_id sets mActId to an empty string; malformed JSON keeps the previous
            // value.
            mActId = jsonObject.optString("act_id");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    final void needShake(int state) {
        // Only 1 starts shake detection; 0 or any other value stops it.
        if (state == 1) {
            startShake();
        } else {
            stopShake();
        }
    }

    public void startShake() {
        mShakeUtils.start();
    }

    public void stopShake() {
        mShakeUtils.stop();
    }

    public void pauseShake() {
        mShakeUtils.pause();
    }

    public void resumeShake() {
        mShakeUtils.resume();
    }

    private void registerHandle() {
        mBridge.registerHandler("openFileChooser", new FileChooserHandler(this));

        mBridge.registerHandler("useCustomer", new CustomerServiceHandler(this));

        mBridge.registerHandler("useShare", new ShareHandler(this));

        mBridge.registerHandler("getUserInfo", new UserInfoHandler(this));

        mBridge.registerHandler("needShake", new NeedShakeHandler(this));

        mBridge.registerHandler("setActId", new SetActIdHandler(this));

        mBridge.registerHandler("redirect", new OpenActivityHandler(this));

        mBridge.registerHandler("updatePropsInfo", new PropsHandler(this));
    }

    /**
     * The call is posted to the UI thread, so it may be made from any thread.
     */
    public void callHandler(String handleId, String jsonStr) {
        ((Activity) mContext).runOnUiThread(new CallHandlerRunnable(this, handleId, jsonStr));
    }
}
