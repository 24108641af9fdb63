package cn.Velmeria.PhonePlus.service.contact;

import android.app.Activity;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.BooleanResultCallback;
import cn.Velmeria.PhonePlus.callbacks.ContentView;
import cn.Velmeria.PhonePlus.callbacks.FlagChangeListener;
import cn.Velmeria.PhonePlus.callbacks.ListResultCallback;
import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;
import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * QQ ContentView (share type 4): login, user info, and shares to QQ friends (scene 1) or Qzone
 * (scene 2). The session and the profile of the signed-in QQ user are kept in static fields.
 */
public class TencentManager implements ContentView<Tencent> {
    private static final String APP_ID = "YOUR_QQ_APP_ID";

    static Tencent s_tencent;
    static Tencent s_shareInstance;
    static String s_openId;
    static String s_accessToken;
    static String s_expiresIn;

    public static String nickname;
    public static int gender = -1;
    public static String avatarUrl;

    private Activity activity;
    BooleanResultCallback authCallback;
    MapResultCallback userInfoCallback;
    SelectionListener shareCallback;

    private static Tencent tencent() {
        if (s_tencent == null) {
            s_tencent = Tencent.createInstance(APP_ID, PNApplication.getAppContext());
            s_shareInstance = s_tencent;
        }
        return s_tencent;
    }

    @Override
    public Tencent getData() {
        return tencent();
    }

    @Override
    public void attach(Activity context) {
        this.activity = context;
    }

    @Override
    public void setListCallback(ListResultCallback cb) {
    }

    @Override
    public void setMapCallback(MapResultCallback cb) {
        userInfoCallback = cb;
    }

    @Override
    public void setBooleanCallback(BooleanResultCallback cb) {
        authCallback = cb;
    }

    @Override
    public void setFlagListener(FlagChangeListener cb) {
    }

    @Override
    public void setSelectionListener(SelectionListener l) {
        shareCallback = l;
    }

    @Override
    public void load(String key) {
    }

    /**
     * Scene 1 shares to a QQ friend, scene 2 to Qzone.
     */
    @Override
    public void loadWithParams(int scene, String title, String content, String imageUrl, String targetUrl) {
        tencent();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("summary", content);
        bundle.putString("targetUrl", targetUrl);
        if (scene == 2) {
            ArrayList<String> images = new ArrayList<String>();
            if (imageUrl != null && imageUrl.length() > 0) {
                images.add(imageUrl);
            }
            bundle.putInt("req_type", 1);
            bundle.putStringArrayList("imageUrl", images);
            activity.runOnUiThread(new QzoneShareTask(this, activity, bundle));
        } else {
            bundle.putInt("req_type", 1);
            bundle.putString("imageUrl", imageUrl);
            activity.runOnUiThread(new QqShareTask(this, activity, bundle));
        }
    }

    /** 登录 */
    @Override
    public void refresh() {
        tencent().login(activity, "all", new QqLoginListener(this));
    }

    /** 获取用户信息 */
    @Override
    public void loadMore() {
        new UserInfo(activity, tencent().getQQToken()).getUserInfo(new QqUserInfoListener(this));
    }

    /** 注销: the session and the profile are dropped. */
    @Override
    public void reset() {
        tencent().logout(PNApplication.getAppContext());
        s_openId = null;
        s_accessToken = null;
        s_expiresIn = null;
        prepare();
    }

    @Override
    public void cancel() {
    }

    /** Whether a QQ session is signed in. */
    @Override
    public boolean isBusy() {
        return tencent().isSessionValid();
    }

    /** Drops the cached profile, so that the next user info request loads it afresh. */
    @Override
    public void prepare() {
        nickname = null;
        gender = -1;
        avatarUrl = null;
    }

    @Override
    public void release() {
        reset();
        activity = null;
    }
}
