/*
 * Resolves user ids to display names for views, backed by a 200-entry LRU cache shared by all
 * callers and locked on the cache itself. bindName shows text right away, then fills in the name
 * from the cache, from an asynchronous NameLoadTask database query, or from a user-detail request
 * whose result NameUpdateRunnable caches. An observer registered when the class loads clears the
 * cache after contact table changes.
 */
package cn.Velmeria.PhonePlus.utils.text;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.drawables.TextAvatarDrawable;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.ContactInfoQuery;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class NameResolver {

    private static final LruCache<Integer, NameValues> CACHE = new LruCache<>(200);

    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    static final Runnable REFRESH_TASK = new CacheRefreshTask();

    /**
     * With a null Handler, onChange runs on the thread that delivers the notification.
     * NameChangeObserver moves its work to MAIN_HANDLER itself.
     */
    private static final ContentObserver CONTENT_OBSERVER = new NameChangeObserver(null);

    static {
        // Runs once when the class loads and needs the application context to exist by then.
        // Changes to descendant Uris of each table also notify.
        Uri[] uris = ContactInfoQuery.getTableUris();
        Context context = PNApplication.getAppContext();
        ContentResolver resolver = context.getContentResolver();
        for (Uri uri : uris) {
            resolver.registerContentObserver(uri, true, CONTENT_OBSERVER);
        }
    }

    public static NameValues getCachedName(int pid) {
        synchronized (CACHE) {
            return CACHE.get(pid);
        }
    }

    /**
     * Returns the value previously cached for pid, or null.
     */
    public static NameValues putCachedName(int pid, NameValues names) {
        synchronized (CACHE) {
            return CACHE.put(pid, names);
        }
    }

    public static NameValues removeCachedName(int pid) {
        synchronized (CACHE) {
            return CACHE.remove(pid);
        }
    }

    public static void clearCache() {
        synchronized (CACHE) {
            CACHE.evictAll();
        }
    }

    /**
     * 先查缓存，未命中时查询本地数据库以获取名称。
     */
    public static NameValues loadName(int pid) {
        NameValues names = getCachedName(pid);

        if (names == null) {
            // The query runs on the calling thread. A null result is not cached, so every later
            // miss queries again.
            names = ContactInfoQuery.queryContactNameInfo(pid);
            if (names != null) {
                putCachedName(pid, names);
            }
        }

        return names;
    }

    /**
     * 获取名称数据的展示值。
     *
     * @param names 名称数据表示，若为{@code null}或无名称，则会返回“未知”名称字符串资源。
     * @return 一个有效的展示名称。
     */
    public static String getDisplayName(NameValues names) {
        return getDisplayName(names, true);
    }

    /**
     * 获取名称数据的展示值。
     *
     * @param names 名称数据表示。
     * @param useWeiZhiWhenNoName 如果为true，则为没有名称的对象返回wei_zhi_name字符串资源，否则返回“”。
     * @return 一个有效的展示名称。
     */
    public static String getDisplayName(NameValues names, boolean useWeiZhiWhenNoName) {
        String name = null;

        if (names != null) {
            name = names.getRemarkName();

            if (TextUtils.isEmpty(name)) {
                name = names.getContactName();
            }

            if (TextUtils.isEmpty(name)) {
                name = names.getNickname();
            }
        }

        // With the flag set, whitespace-only names also become the unknown-name string: an empty
        // remark and a contact name of a single space give the resource text. Without the flag,
        // only null becomes an empty string, and whitespace is returned as is.
        if (useWeiZhiWhenNoName && (TextUtils.isEmpty(name) || TextUtils.getTrimmedLength(name) == 0)) {
            name = PNApplication.getAppContext().getResources().getString(StringResources.wei_zhi_name);
        } else if (name == null) {
            name = "";
        }

        return name;
    }

    /**
     * 绑定名称数据到 {@link TextAvatarDrawable} 对象中。
     *
     */
    public static WeakAsyncTask bindName(TextAvatarDrawable avatar, int pid) {
        return bindName(new CustomNameSetter(avatar), pid, null);
    }

    /**
     * 绑定名称数据到 {@link TextView} 之中。
     */
    public static WeakAsyncTask bindName(TextView textView, int pid) {
        return bindName(new TextViewNameSetter(textView), pid, null);
    }

    /**
     * 绑定名称数据到 {@link TextView} 之中。
     */
    public static WeakAsyncTask bindName(TextView textView, int pid, CharSequence defText) {
        return bindName(new TextViewNameSetter(textView), pid, defText);
    }

    /**
     * 查询名称数据并回调至目标设置器
     */
    public static WeakAsyncTask bindName(NameCallback callback, int pid, CharSequence defText) {
        // Returns the started load task only on a cache miss for an id above 10000. Every other
        // path returns null.
        WeakAsyncTask task = null;

        if (pid == 10000) {
            // 特殊账号10000显示固定名称。
            callback.onTextShown(StringUtils.getStringRes(StringResources.feng_liao_zhu_shou));
        } else if (pid < 10000) {
            // 文本为空时显示默认名称。
            if (TextUtils.isEmpty(defText) || TextUtils.getTrimmedLength(defText) == 0) {
                defText = PNApplication.getAppContext().getResources().getString(StringResources.wei_zhi_name);
            }
            callback.onTextShown(defText);
        } else {
            NameValues names = getCachedName(pid);
            if (names != null) {
                callback.onNameLoaded(names);
                // 名称仍在请求中（占位缓存）时再次请求，使结果也回调至此设置器。
                if (!names.hasAnyName() && names.getNickname() == null) {
                    requestName(callback, pid);
                }
            } else {
                // defText, possibly null, is shown at once, so the target does not keep its
                // previous text while the query runs.
                callback.onTextShown(defText);

                // no cache, name loading
                NameLoadTask loadTask = new NameLoadTask(pid, defText, callback);
                task = loadTask.runOnSerialExecutor(new Void[0]);
            }
        }

        return task;
    }

    /**
     * Each call registers a new NameDetailListener for pid before asking UserDetailManager for the
     * details.
     */
    static void requestName(NameCallback callback, int pid) {
        // 请求数据
        UserDetailManager manager = UserDetailManager.getInstance();
        manager.addDetailCallback(pid, new NameDetailListener(pid, callback));
        manager.requestUserDetail(pid, 0);
    }

}
