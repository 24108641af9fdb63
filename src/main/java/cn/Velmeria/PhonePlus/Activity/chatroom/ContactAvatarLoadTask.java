/*
 * Looks up a phone contact by number in the background and shows that contact's avatar in an
 * ImageView held by WeakAsyncTask. The result is cached under the same key. A default contact and
 * name are used when the lookup or the name comes back empty.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.util.LruCache;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;

// 为非会议成员（电话联系人）加载头像
class ContactAvatarLoadTask extends WeakAsyncTask {

    final ChatTopFragment fragment;
    final String avatarKey;
    final PNContact defaultContact;
    final LruCache cache;
    final String defaultName;

    ContactAvatarLoadTask(ChatTopFragment fragment, ImageView view, String avatarKey,
            PNContact defaultContact, LruCache cache, String defaultName) {
        super(view);
        this.fragment = fragment;
        this.avatarKey = avatarKey;
        this.defaultContact = defaultContact;
        this.cache = cache;
        this.defaultName = defaultName;
    }

    @Override
    protected void onResult(Object target, Object result) {
        showAvatar((ImageView) target, (PNContact) result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The params are passed on but ignored; the lookup uses only the avatarKey given at
        // construction.
        return loadContact((String[]) params);
    }

    protected PNContact loadContact(String... args) {
        return PNContactTable.queryContactByPhoneNumber(avatarKey);
    }

    protected void showAvatar(ImageView view, PNContact result) {
        // The view is null when the weakly held target has gone, and then nothing is cached
        // either.
        if (view == null) {
            return;
        }
        if (result == null) {
            result = defaultContact;
        }
        // The fallback contact is cached too, so the entry is written even when the lookup found
        // nothing.
        cache.put(avatarKey, result);

        // 检查是否为最近一次加载的
        if (view.getTag() == this) {
            // The tag is cleared before drawing, so a later task carrying this same tag check
            // cannot match it again.
            view.setTag(null);
            AvatarImageLoader.displayContactAvatar(
                    view,
                    (long) result.getSysId(),
                    StringUtils.isBlank(result.getName()) ? defaultName : result
                            .getName());
        }
    }

}
