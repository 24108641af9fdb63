/*
 * Looks up a user's PublicAccountInfo, caches it in CacheManager's avatar cache, and loads the
 * sized avatar URL derived from it. Its WeakAsyncTask target is Void, so the widget is kept in a
 * field instead. The avatar tag that displayUserAvatarInternal sets to userId decides whether the
 * result is still wanted.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.service.data.db.PublicAccountInfoTable;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.widget.TypedViewAware;

import com.nostra13.universalimageloader.core.ImageLoader;

final class UserAvatarTask extends WeakAsyncTask<Void, Void, Void, PublicAccountInfo> {
    final int userId;
    final TypedViewAware widget;

    UserAvatarTask(int userId, TypedViewAware widget) {
        this.userId = userId;
        this.widget = widget;
    }

    @Override
    protected PublicAccountInfo doInBackground(Void... args) {
        return loadUserInfo(args);
    }

    protected PublicAccountInfo loadUserInfo(Void... args) {
        return PublicAccountInfoTable.findByAccountId(this.userId);
    }

    /**
     * A found account is cached even when the widget has moved on, so a later
     * displayUserAvatarInternal hits the cache. With no account, a widget still tagged with this
     * user gets the normal default drawable instead of a network load.
     */
    @Override
    protected void onResult(Void target, final PublicAccountInfo acc) {
        if (acc != null) {
            CacheManager.getInstance().getAvatarCache().put(userId, acc);
        }

        if (this.widget.hasTag(ViewIds.view_tag_key_avatar, this.userId)) {
            if (acc == null) {
                this.widget.setImageDrawable(PNApplication.getAppContext().getResources().getDrawable(DrawableResources.default_avatar_normal));
            } else {
                final ImageLoader imageLoader = ImageLoader.getInstance();
                final String url = PhonePlusApi.buildAvatarUrlSized(this.userId, acc.getAvatarState());
                imageLoader.displayImage(url, this.widget, AvatarImageLoader.normalOptions);
            }
        }
    }
}
