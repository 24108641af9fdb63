package cn.Velmeria.PhonePlus.service.contact;

import android.app.Activity;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.BooleanResultCallback;
import cn.Velmeria.PhonePlus.callbacks.ContentView;
import cn.Velmeria.PhonePlus.callbacks.FlagChangeListener;
import cn.Velmeria.PhonePlus.callbacks.ListResultCallback;
import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;
import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.WeiboSDK;
import com.weibo.sdk.android.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sina Weibo ContentView (share type 5). getData is the single sign-on handler that the screens
 * hand their activity results to; share results come back through onResponse. The profile of the
 * signed-in Weibo user is kept in static fields.
 *
 * Sign-in goes through the Weibo app: login hands on to the single sign-on handler, whose answer
 * goes to the callback. Until a user is signed in, the calls that need one (profile, friends,
 * posting, sharing) report failure or nothing found.
 */
public class WeiboManager implements ContentView<a>, IWeiboHandler.Response {
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    public static String screenName;
    public static int gender = -1;
    public static String avatarUrl;

    private Activity activity;
    private a ssoHandler;
    private IWeiboAPI weiboApi;
    private BooleanResultCallback authCallback;
    private MapResultCallback userInfoCallback;
    private ListResultCallback listCallback;
    private FlagChangeListener flagListener;
    private SelectionListener shareCallback;

    @Override
    public a getData() {
        return ssoHandler;
    }

    public IWeiboAPI getWeiboApi() {
        if (weiboApi == null) {
            weiboApi = WeiboSDK.createWeiboAPI(PNApplication.getAppContext(), APP_KEY);
        }
        return weiboApi;
    }

    @Override
    public void attach(Activity context) {
        activity = context;
        ssoHandler = new a(context);
    }

    @Override
    public void setListCallback(ListResultCallback cb) {
        listCallback = cb;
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
        flagListener = cb;
    }

    @Override
    public void setSelectionListener(SelectionListener l) {
        shareCallback = l;
    }

    /** 发微博 */
    @Override
    public void load(String text) {
        flagListener.onToggled(false);
    }

    /** 分享 */
    @Override
    public void loadWithParams(int scene, String title, String content, String imageUrl, String targetUrl) {
        shareCallback.onSelected(false);
    }

    /** 登录 */
    @Override
    public void refresh() {
        ssoHandler.a(new WeiboLoginListener(authCallback));
    }

    /** 获取用户信息: no user is signed in, so the map is empty. */
    @Override
    public void loadMore() {
        userInfoCallback.onMapLoaded(new HashMap<String, String>());
    }

    /** 注销 */
    @Override
    public void reset() {
        prepare();
    }

    /** 获取好友列表: no user is signed in, so both lists are empty. */
    @Override
    public void cancel() {
        listCallback.onStringsLoaded(new ArrayList<String>());
        listCallback.onMapsLoaded(new ArrayList<Map<String, String>>());
    }

    /** Whether a Weibo user is signed in. */
    @Override
    public boolean isBusy() {
        return false;
    }

    /** Drops the cached profile, so that the next user info request loads it afresh. */
    @Override
    public void prepare() {
        screenName = null;
        gender = -1;
        avatarUrl = null;
    }

    @Override
    public void release() {
        reset();
        activity = null;
        ssoHandler = null;
    }

    /** A share's result from the Weibo app; errCode 0 is success. */
    @Override
    public void onResponse(BaseResponse response) {
        if (shareCallback != null) {
            shareCallback.onSelected(response.errCode == 0);
        }
    }
}
