/*
 * Runs on the main thread. Builds name data holding only the fetched nickname, which is empty when
 * detail is null, replaces the cached entry for userId, and delivers it to the listener's
 * callback.
 */
package cn.Velmeria.PhonePlus.utils.text;

import cn.Velmeria.PhonePlus.model.UserDetail;

class NameUpdateRunnable implements Runnable {
    final NameDetailListener listener;
    final UserDetail detail;
    final int userId;

    NameUpdateRunnable(NameDetailListener parent, UserDetail detail, int userId) {
        this.listener = parent;
        this.detail = detail;
        this.userId = userId;
    }

    @Override
    public void run() {
        NameValues names = new NameValues();
        names.setNickname(detail != null ? detail.getName() : "");
        NameResolver.putCachedName(userId, names);
        listener.callback.onNameLoaded(names);
    }
}
