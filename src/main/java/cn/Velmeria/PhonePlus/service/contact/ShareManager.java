/*
 * Routes login, share, user-info, list, bind and logout requests by share type to a ContentView
 * handler built on first use and cached in a SparseArray inside a process-wide singleton. Each
 * public method looks up the handler, installs the matching callback, attaches the activity where
 * one is given, then makes one handler call. For a type with no handler, the callback is answered
 * at once with false, null or empty lists. release tears all handlers down.
 */
package cn.Velmeria.PhonePlus.service.contact;

import android.app.Activity;
import android.util.SparseArray;

import cn.Velmeria.PhonePlus.callbacks.BooleanResultCallback;
import cn.Velmeria.PhonePlus.callbacks.ContentView;
import cn.Velmeria.PhonePlus.callbacks.FlagChangeListener;
import cn.Velmeria.PhonePlus.callbacks.ListResultCallback;
import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;
import cn.Velmeria.PhonePlus.callbacks.Releasable;
import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

import java.util.ArrayList;
import java.util.List;

public class ShareManager implements Releasable {
    /**
     * Created on the first getInstance call; release clears the handlers but keeps this instance.
     */
    private static ShareManager instance;
    private SparseArray<ContentView<?>> handlers;

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    private ShareManager() {
        handlers = new SparseArray<>();
    }

    public void login(Activity activity, int shareType, BooleanResultCallback callback) {
        ContentView<?> shareHandler = getHandler(shareType);
        if (shareHandler != null) {
            // The callback and activity are set first so they are in place when refresh starts the
            // login.
            shareHandler.setBooleanCallback(callback);
            shareHandler.attach(activity);
            shareHandler.refresh();
        } else {
            callback.onResult(false);
        }
    }


    public void share(Activity activity, int shareType, int scene, String title, String content, String imageUrl, String targetUrl, SelectionListener callback) {
        ContentView<?> shareHandler = getHandler(shareType);
        if (shareHandler != null) {
            shareHandler.setSelectionListener(callback);
            shareHandler.attach(activity);
            // scene and the four strings go straight to loadWithParams; for WeChat, scene 1 means
            // a chat and 2 means the timeline.
            shareHandler.loadWithParams(scene, title, content, imageUrl, targetUrl);
        } else {
            callback.onSelected(false);
        }
    }
    public void fetchUserInfo(int shareType, MapResultCallback callback) {
        ContentView<?> shareHandler = getHandler(shareType);
        if (shareHandler != null) {
            shareHandler.setMapCallback(callback);
            // User info is requested through loadMore; an unknown type answers with a null map
            // rather than an empty one.
            shareHandler.loadMore();
        } else {
            callback.onMapLoaded(null);
        }
    }

    public void fetchList(int shareType, ListResultCallback callback) {
        ContentView<?> shareHandler = getHandler(shareType);
        if (shareHandler != null) {
            shareHandler.setListCallback(callback);
            // The list request is started by the handler's cancel method; with no handler, both
            // list callbacks receive empty lists.
            shareHandler.cancel();
        } else {
            callback.onStringsLoaded(new ArrayList<String>());
            callback.onMapsLoaded((List) new ArrayList());
        }
    }

    public void logout(int shareType) {
        ContentView<?> shareHandler = getHandler(shareType);
        if (shareHandler != null) {
            // Logging out an unknown type does nothing.
            shareHandler.reset();
        }
    }

    public void bind(int shareType, String accessToken, FlagChangeListener listener) {
        ContentView<?> shareHandler = getHandler(shareType);
        if (shareHandler != null) {
            shareHandler.setFlagListener(listener);
            // The access token is passed to the handler's load; unknown types report false to the
            // listener.
            shareHandler.load(accessToken);
        } else {
            listener.onToggled(false);
        }
    }

    public boolean isAvailable(Activity activity, int shareType) {
        ContentView<?> shareHandler = getHandler(shareType);
        if (shareHandler != null) {
            shareHandler.attach(activity);
            // The result is the handler's isBusy after attaching, so type 6, whose isBusy returns
            // false, always reads false here, as do unknown types.
            return shareHandler.isBusy();
        } else {
            return false;
        }
    }

    // Handlers are created lazily and cached per share type
    public ContentView<?> getHandler(int shareType) {
        ContentView handler = handlers.get(shareType);
        // Type 4 maps to TencentManager, 5 to WeiboManager and 6 to WeChatShareHandler; no other
        // type is ever stored, so the lookup returns null.
        switch (shareType) {
            case 4:
                if (handler == null) {
                    handler = new TencentManager();
                    handlers.put(shareType, handler);
                }
                break;
            case 5:
                if (handler == null) {
                    handler = new WeiboManager();
                    handlers.put(shareType, handler);
                }
                break;
            case 6:
                if (handler == null) {
                    handler = new WeChatShareHandler();
                    handlers.put(shareType, handler);
                }
                break;
            default:
                break;
        }
        return handler;
    }

    public void release() {
        // Every cached handler is released before the map is cleared, so the next getHandler
        // builds fresh instances.
        int size = handlers.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ContentView<?> view = handlers.valueAt(i);
                if (view != null) {
                    view.release();
                }
            }
        }
        handlers.clear();
    }
}
