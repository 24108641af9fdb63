/*
 * Loads a user's name data off the calling thread. doInBackground queries the local contact
 * database, and onResult caches the result and hands it to the callback. When nothing usable is
 * found locally, it starts a network request through NameResolver.requestName.
 */
package cn.Velmeria.PhonePlus.utils.text;

import android.text.TextUtils;

import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.ContactInfoQuery;

/**
 * 异步加载名称数据的任务。
 */
final class NameLoadTask extends WeakAsyncTask {

    final int uid;
    final CharSequence fallbackText;
    final NameCallback callback;

    NameLoadTask(int uid, CharSequence fallbackText, NameCallback callback) {
        this.uid = uid;
        this.fallbackText = fallbackText;
        this.callback = callback;
    }

    @Override
    protected void onResult(Object partition, Object names) {
        applyName((Void) partition, (NameValues) names);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return queryName((Void[]) params);
    }

    protected NameValues queryName(Void... params) {
        NameValues names = ContactInfoQuery.queryContactNameInfo(uid);

        if (names == null) {
            names = new NameValues();
            // Empty or whitespace-only fallback text gives a null nickname, so a miss with a
            // fallback of a single space still counts as nameless.
            names.setNickname(!TextUtils.isEmpty(fallbackText) && TextUtils.getTrimmedLength(fallbackText) > 0 ? fallbackText.toString() : null);
        }

        return names;
    }

    protected void applyName(Void partition, NameValues names) {
        // The placeholder is cached as well, so a later bindName for the same uid finds it and
        // also subscribes to the pending request.
        NameResolver.putCachedName(uid, names);

        callback.onNameLoaded(names);

        // 当无昵称且无代表性信息时，需要重新请求名称数据。
        if (!names.hasAnyName() && names.getNickname() == null) {
            NameResolver.requestName(callback, uid);
        }
    }

}
