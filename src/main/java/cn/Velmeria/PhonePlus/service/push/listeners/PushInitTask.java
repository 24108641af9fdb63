/*
 * Submits an empty blog friend setting if none was ever saved locally, then always requests the
 * friend list and the black list.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.service.LazyTask;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.push.api.BlogFriendApi;
import cn.Velmeria.PhonePlus.service.push.api.FriendApi;

class PushInitTask implements LazyTask {

    final LoginEventListener owner;

    PushInitTask(LoginEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        //本地未保存过发布权限时，提交一次空的权限设置
        int blogFriendLimit = SharedPrefsFactory.getInstance().getSecondaryPrefs().
                getInt("SDKEY_PUBLISH_BLOG_FRIEND", -100);
        if (blogFriendLimit == -100) {
            BlogFriendApi.setBlogFriend((short) 0, (short) 0, new int[]{});
        }
        FriendApi.getFriendList();
        FriendApi.getBlackList();
    }
}
