/*
 * Receives blog-related SDK callbacks, most of which are left empty. A blog-friend setting reply
 * clears its pending request, stores the static blogFriendFlag on success and then resets it. A
 * notification batch is handed to a BlogNotifyTask on the thread pool, which calls the static
 * helpers here to convert items, broadcast the pending count and name the commenter.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.BlogNotify;
import cn.Velmeria.PhonePlus.model.FriendTemp;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.FriendTempDb;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.PushNotifier;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.ixtetor.jni.STRU_BLOG_THREAD_NOTIFY_INFO;
import com.ixtetor.listeners.PCBlogStateListener;

import java.util.ArrayList;

public class BlogStateHandler implements PCBlogStateListener {

	/**
	 * Value stored when the blog-friend setting succeeds; it is reset to 0 on every reply, so it
	 * must be set before the request is sent.
	 */
	public static int blogFriendFlag = 0;

    @Override
	public void onQueryBlogNotifyStateChanged(int result, ArrayList<STRU_BLOG_THREAD_NOTIFY_INFO> blogNotifys) {

	}

	@Override
	public void onBlogNotifyShieldStateChanged(int op_type) {
		
	}

	@Override
	public void onBlogNotifyShieldFlagStateChanged(int result, byte flag) {
		
	}

	@Override
	public void onGetSGCacheList(int result) {
		
	}

	@Override
	public void onSetBlogFriendStateChanged(int result) {
        // The pending request is removed before the result is checked, so failed replies clear it
        // too.
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000107));
        if (result == 0) {
            SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_PUBLISH_BLOG_FRIEND", Integer.valueOf(blogFriendFlag));
        }
        blogFriendFlag = 0;

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        PushManager.getInstance().sendMessage(3000108, bundle);
    }

	@Override
	public void onBlogNotifyIDStateChanged(ArrayList<STRU_BLOG_THREAD_NOTIFY_INFO> notifyInfos) {
        // Conversion and database writes run on the thread pool instead of the SDK callback
        // thread.
        ThreadPoolManager.getInstance().submitTask(new BlogNotifyTask(this, notifyInfos));
    }

    @Override
    public void onNewSGAttention(String content, long user_id, long plaza_id) {
    }

    /**
     * Ids of 0 or below do nothing. The friend name from FriendTempDb is preferred, and the user
     * detail name is used only when that is blank. The notifier is still called with null when
     * neither source yields a name.
     */
    static final void refreshNotifyName(int user_id) {
        String name = null;
        if (user_id > 0) {
            FriendTemp temp = FriendTempDb.getFriendTemp(user_id);
            name = temp == null ? null : temp.getFriendName();
            if (StringUtils.isBlank(name)) {
                UserDetail detail = PesUserDetailManager.getInstance().getUserDetail(user_id);
                if (detail != null) {
                    name = detail.getName();
                }
            }
            PushNotifier.getInstance().notifyBlogComment(name);
        }
    }

    static final void notifyBlogCount(int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_COUNT", count);
        PushManager.getInstance().sendMessage(1000048, bundle);
    }

    /**
     * The SDK thread id becomes the comment id and the source thread id becomes the blog id,
     * alongside the notify type and the supplying user.
     */
    static final BlogNotify toNotifyItem(STRU_BLOG_THREAD_NOTIFY_INFO info) {
        BlogNotify blog = new BlogNotify();
        blog.setCommentId(info.GetThreadID());
        blog.setType(info.GetNotifyType());
        blog.setBlogId(info.GetSrcThreadID());
        blog.setUserId(info.GetSuplyUserID());
        return blog;
    }

}
