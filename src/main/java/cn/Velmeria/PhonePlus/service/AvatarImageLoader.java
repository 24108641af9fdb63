/*
 * Shows avatars for users, device contacts and groups through Universal Image Loader, falling back
 * to text placeholders or fixed default drawables while images are pending or missing. Most
 * single-avatar calls funnel into displayAvatarInternal, displayContactAvatarInternal or
 * displayUserAvatarInternal. Group views fill up to four slots via showGroupAvatars or
 * showContactAvatars once member ids or sessions come from the static caches, a database lookup or
 * a member-list request. Views carry an avatar tag and a task tag, and late results are drawn only
 * if the avatar tag still matches them. Content observers empty the group caches whenever member
 * or contact tables change.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.drawables.TextAvatarDrawable;
import cn.Velmeria.PhonePlus.model.ContactSession;
import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;
import cn.Velmeria.PhonePlus.service.data.db.MeetingLogMemberTable;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMemberListRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.widget.AvatarGroupView;
import cn.Velmeria.PhonePlus.widget.TypedImageViewAware;
import cn.Velmeria.PhonePlus.widget.TypedViewAware;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public final class AvatarImageLoader {
    /**
     * Option sets built once in the static block. They differ in the drawable shown while loading
     * (defaultOptions has none) and, for the last two, in caching. displayAvatarInternal compares
     * against smallOptions and largeOptions to pick the matching fixed avatar size.
     */
    public static final DisplayImageOptions defaultOptions;
    public static final DisplayImageOptions smallOptions;
    public static final DisplayImageOptions normalOptions;
    public static final DisplayImageOptions largeOptions;
    public static final DisplayImageOptions normalNoCacheOptions;
    public static final DisplayImageOptions noDiskCacheOptions;
    /**
     * 以 URL 的 hashCode 为 key
     */
    static final LruCache<Integer, Object> taskCache;
    private static ImageLoadingListener loadingListener;
    /**
     * Maps a group id to its member user ids, holding up to 50 groups. GroupAvatarLoadTask and
     * GroupMemberAvatarRequest fill it, and loadGroupAvatar reads it. userAvatarObserver empties
     * it completely on any change under GroupMemberTable.baseUri.
     */
    static final LruCache<Integer, int[]> groupUserIdsCache;
    private static final ContentObserver userAvatarObserver;
    /**
     * Maps a session key to its member ContactSession list, holding up to 50 keys.
     * ContactsLoadTask fills it, and contactAvatarObserver empties it when meeting-log members or
     * contacts change.
     */
    static final LruCache<String, List<ContactSession>> groupContactsCache;
    private static final ContentObserver contactAvatarObserver;

    static {
        // One builder yields the first four option sets. Each build() snapshots the builder as it
        // stands, so all four share reset-before-loading and the avatar displayer. Each later set
        // only adds its own loading drawable.
        final DisplayImageOptions.Builder builder = UiStateHelper.createDisplayOptionsBuilder();
        builder.resetViewBeforeLoading(true);
        builder.displayer(new DefaultAvatarDisplayer());
        defaultOptions = builder.build();
        smallOptions = builder.showImageOnLoading(DrawableResources.default_avatar_small).build();
        normalOptions = builder.showImageOnLoading(DrawableResources.default_avatar_normal).build();
        largeOptions = builder.showImageOnLoading(DrawableResources.default_avatar_large).build();
        // Copies smallOptions, swaps in the normal loading drawable and turns memory caching off.
        normalNoCacheOptions = new DisplayImageOptions.Builder().cloneFrom(smallOptions).cacheInMemory(false).showImageOnLoading(DrawableResources.default_avatar_normal).build();
        // Used for contact photos: no disk cache, and no reset before loading. Without the reset,
        // the text placeholder set by displayContactAvatarInternal stays visible until the photo
        // arrives.
        noDiskCacheOptions = new DisplayImageOptions.Builder().cloneFrom(defaultOptions).resetViewBeforeLoading(false).cacheOnDisk(false).build();
        taskCache = new LruCache<>(50);
        loadingListener = new DownloadListener();
        groupUserIdsCache = new LruCache<>(50);
        userAvatarObserver = new UserAvatarObserver(null);
        groupContactsCache = new LruCache<>(50);
        contactAvatarObserver = new ContactAvatarObserver(null);
        // Runs on first use of the class, so the application context must already exist. With
        // notifyForDescendants true, changes to row URIs under these tables also fire the
        // observers.
        final ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
        contentResolver.registerContentObserver(GroupMemberTable.baseUri, true, userAvatarObserver);
        contentResolver.registerContentObserver(MeetingLogMemberTable.baseUri, true, contactAvatarObserver);
        contentResolver.registerContentObserver(PNContactTable.contentUri, true, contactAvatarObserver);
    }

    /**
     * True when taskCache holds an entry for this URL's hash; callers then start no new load for
     * it. removeMemoryCache drops the entry for a user's default URL.
     */
    static boolean isTaskPending(String url) {
        return taskCache.get(url.hashCode()) != null;
    }

    public static void cancelDisplay(final ImageView imageView) {
        ImageLoader.getInstance().cancelDisplayTask(imageView);
    }

    @Deprecated
    public static void displayUserAvatar(ImageView view, int userId) {
        displayAvatarWidget(view, userId);
    }

    @Deprecated
    public static void displayUserAvatarCompat(ImageView view, int userId) {
        displayAvatarWidget(view, userId);
    }

    /**
     * Draws one user in slot 0 and empties slots 1 to 3. Resetting the avatar tag to 0 first means
     * a pending group task or member request no longer matches the view, so it cannot overwrite
     * it.
     */
    public static void displayGroupAvatar(AvatarGroupView view, int userId) {
        setAvatarTag(view, 0);
        view.setAvatar(1, null);
        view.setAvatar(2, null);
        view.setAvatar(3, null);
        displayAvatarInternal(new AvatarGroupTarget(view, 0), userId, null, defaultOptions);
    }

    public static void displayAvatarWidget(ImageView view, int userId) {
        displayAvatarInternal(new TypedImageViewAware(view), userId, null, defaultOptions);
    }

    public static void displayAvatarWithName(ImageView view, int userId, String publicName) {
        displayAvatarInternal(new TypedImageViewAware(view), userId, publicName, defaultOptions);
    }

    public static void displayAvatarWithOptions(ImageView view, int userId, DisplayImageOptions options) {
        displayAvatarInternal(new TypedImageViewAware(view), userId, null, options);
    }

    /**
     * Shows userId's avatar on any TypedViewAware target. A live bitmap already in the memory
     * cache is drawn at once; otherwise a TextAvatarDrawable placeholder with the user's name is
     * shown while the image loads.
     */
    public static void displayAvatarInternal(final TypedViewAware view, int userId, String publicName, DisplayImageOptions options) {
        // Zeroing the avatar tag invalidates any group task, member request or UserAvatarTask
        // still aimed at this view. Those draw only while the tag equals them or their user id.
        view.setTag(ViewIds.view_tag_key_avatar, 0);
        // userId 10000 never loads from the network. smallOptions selects the small fixed
        // drawable, largeOptions the large one, and any other options object the normal one.
        if (userId == 10000) {
            int superDefaultAvatarId = DrawableResources.default_avatar_super_normal;
            if (options.equals(smallOptions)) {
                superDefaultAvatarId = DrawableResources.default_avatar_super_small;
            } else if (options.equals(largeOptions)) {
                superDefaultAvatarId = DrawableResources.default_avatar_super_large;
            }
            view.setImageDrawable(PNApplication.getAppContext().getResources().getDrawable(superDefaultAvatarId));
        } else {
            // Cancels the name lookup that a previous call left in the task tag, since the view is
            // about to get a new placeholder.
            final Object oldTask = view.getTag(ViewIds.view_tag_key_task);
            if (oldTask instanceof WeakAsyncTask) {
                ((WeakAsyncTask) oldTask).cancel(false);
            }
            final String url = PhonePlusApi.buildAvatarUrl(userId, publicName);
            // Non-positive ids, and URLs already recorded in taskCache, get only the text
            // placeholder with the name bound to it; no image load starts.
            if (userId <= 0 || isTaskPending(url)) {
                TextAvatarDrawable placeholder = new TextAvatarDrawable(null, userId);
                view.setImageDrawable(placeholder);
                NameResolver.bindName(placeholder, userId);
            } else {
                // A recycled bitmap cannot be drawn, so it is treated like a cache miss.
                final MemoryCache memoryCache = ImageLoader.getInstance().getMemoryCache();
                Bitmap bitmap = memoryCache.get(url);
                if (bitmap == null || bitmap.isRecycled()) {
                    TextAvatarDrawable placeholder = new TextAvatarDrawable(null, userId);
                    // The lookup task is kept in the task tag so the next call for this view can
                    // cancel it.
                    final Object task = NameResolver.bindName(placeholder, userId);
                    view.setTag(ViewIds.view_tag_key_task, task);

                    // showImageOnLoading(0) clears any resource id copied from options. Universal
                    // Image Loader prefers a loading resource id over a loading drawable, so only
                    // after this is the placeholder shown during the load.
                    DisplayImageOptions options2 = new DisplayImageOptions.Builder().cloneFrom(options).showImageOnLoading(0).showImageOnLoading(placeholder).build();

                    ImageLoader.getInstance().displayImage(url, view, options2, loadingListener);
                } else {
                    view.setImageBitmap(bitmap);
                }
            }
        }
    }

    public static void displayContactAvatarGroup(AvatarGroupView view, long cid, CharSequence name) {
        setAvatarTag(view, 0);
        view.setAvatar(1, null);
        view.setAvatar(2, null);
        view.setAvatar(3, null);
        displayContactAvatarInternal(new AvatarGroupTarget(view, 0), cid, name);
    }

    public static void displayContactAvatar(ImageView view, long cid, CharSequence name) {
        displayContactAvatarInternal(new TypedImageViewAware(view), cid, name);
    }

    /**
     * Shows a device contact's photo, keyed by the contacts-provider URI for cid. A
     * TextAvatarDrawable built from name is the fallback.
     */
    public static void displayContactAvatarInternal(final TypedViewAware view, final long cid, CharSequence name) {
        Object oldTask = view.getTag(ViewIds.view_tag_key_task);
        if (oldTask instanceof WeakAsyncTask) {
            ((WeakAsyncTask) oldTask).cancel(false);
        }
        // Both the name task and any in-flight image load are cancelled before the placeholder is
        // set, so neither can replace it afterwards.
        view.setTag(ViewIds.view_tag_key_task, null);
        final ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.cancelDisplayTask(view);
        view.setImageDrawable(new TextAvatarDrawable(name, cid));
        final String url = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cid).toString();
        // A URL still recorded in taskCache is not loaded again, and the text placeholder stays.
        if (!isTaskPending(url)) {
            imageLoader.displayImage(url, view, noDiskCacheOptions, loadingListener);
        }
    }

    /**
     * Fills a group view from the cached member ids of gid. On a miss it first shows four default
     * tiles, then, for a positive gid, queries GroupMemberTable through
     * GroupAvatarLoadTask.loadUserIds.
     */
    public static void loadGroupAvatar(final AvatarGroupView view, final int gid) {
        clearAvatarTag(view);
        final int[] userIds = groupUserIdsCache.get(gid);
        if (userIds != null) {
            showGroupAvatars(view, userIds);
        } else {
            showGroupAvatars(view, null);
            if (gid > 0) {
                final GroupAvatarLoadTask task = new GroupAvatarLoadTask(view, gid);
                setAvatarTag(view, task.loadUserIds());
            }
        }
    }

    /**
     * Server fallback when GroupMemberTable has no ids for gid. The callback is stored as the
     * avatar tag, so its result is drawn only if the view has not been rebound since.
     * GroupMemberRequest writes the returned members to GroupMemberTable on success.
     */
    static void fetchGroupAvatar(AvatarGroupView view, int gid) {
        final GroupMemberAvatarRequest callback = new GroupMemberAvatarRequest(view, gid);
        setAvatarTag(view, callback);
        GroupMemberListRequest request = new GroupMemberListRequest(gid, 3);
        GroupMemberRequest requestWrapper = new GroupMemberRequest(request, GroupMembersResponse.class, callback, gid);
        PhonePlusApi.sendRequest(requestWrapper);
    }

    /**
     * Same flow as loadGroupAvatar, but keyed by a session key and reading ContactSession lists
     * from groupContactsCache.
     */
    public static void loadGroupAvatarByKey(final AvatarGroupView view, final String key) {
        clearAvatarTag(view);
        final List<ContactSession> contacts = groupContactsCache.get(key);
        if (contacts != null) {
            showContactAvatars(view, contacts);
        } else {
            showContactAvatars(view, null);
            // A blank key has nothing to look up, so the default tiles remain.
            if (!StringUtils.isBlank(key)) {
                final ContactsLoadTask task = new ContactsLoadTask(view, key);
                setAvatarTag(view, task.loadContacts());
            }
        }
    }

    /**
     * Fills four slots from at most the first four sessions. Sessions with a positive user id load
     * as user avatars; the rest load as contact photos by cid and name. One session: slot 1 shows
     * the group default and slots 2 and 3 are emptied. Three sessions: slot 3 is emptied. None or
     * null: all four slots show the group default.
     */
    static void showContactAvatars(final AvatarGroupView view, final List<ContactSession> contacts) {
        final int size = contacts != null ? contacts.size() : 0;
        if (size > 0) {
            for (int i = 0; i < 4; ++i) {
                if (i < size) {
                    ContactSession session = contacts.get(i);
                    if (session.getUserId() > 0) {
                        displayAvatarInternal(new AvatarGroupTarget(view, i), session.getUserId(),
                                "AvatarGroup", defaultOptions);
                    } else {
                        int cid = session.getCid();
                        String name = session.getName();
                        displayContactAvatarInternal(new AvatarGroupTarget(view, i),
                                cid, name);
                    }
                } else if (size == 1 && i == 1) {
                    view.setAvatarResource(1, DrawableResources.avatar_group_default);
                } else {
                    view.setAvatar(i, null);
                }
            }
        } else {
            for (int i = 0; i < 4; ++i) {
                view.setAvatarResource(i, DrawableResources.avatar_group_default);
            }
        }
    }

    public static void displayAvatarById(final ImageView view, final int userId) {
        displayUserAvatarInternal(new TypedImageViewAware(view), userId);
    }

    /**
     * Tags the view with userId rather than 0, because UserAvatarTask draws only while the tag
     * still equals its user id.
     */
    public static void displayUserGroupAvatar(AvatarGroupView view, int userId) {
        view.setTag(ViewIds.view_tag_key_avatar,userId);
        view.setAvatar(1, null);
        view.setAvatar(2, null);
        view.setAvatar(3, null);
        displayUserAvatarInternal(new AvatarGroupTarget(view, 0), userId);
    }

    /**
     * On a cache hit, builds a sized URL from the cached account's avatar state. On a miss, shows
     * the normal fixed default and looks the account up in PublicAccountInfoTable through
     * UserAvatarTask.
     */
    public static void displayUserAvatarInternal(TypedViewAware view, int userId) {
        view.setTag(ViewIds.view_tag_key_avatar, userId);
        final PublicAccountInfo accountInfo = (PublicAccountInfo) CacheManager.getInstance().getAvatarCache().get(userId);
        if (accountInfo != null) {
            final ImageLoader loader = ImageLoader.getInstance();
            loader.displayImage(PhonePlusApi.buildAvatarUrlSized(userId, accountInfo.getAvatarState()), view, normalOptions);
        } else {
            view.setImageDrawable(PNApplication.getAppContext().getResources().getDrawable(DrawableResources.default_avatar_super_normal));
            new UserAvatarTask(userId, view).loadUserInfo();
        }
    }

    /**
     * Loads buildMarketUrl directly, with no placeholder or cache checks, after tagging the view
     * with userId.
     */
    public static void displayAvatarByIndex(final ImageView view, final int userId, int state) {
        view.setTag(ViewIds.view_tag_key_avatar, userId);
        final ImageLoader loader = ImageLoader.getInstance();
        loader.displayImage(PhonePlusApi.buildMarketUrl(userId, state), view, normalOptions);
    }

    public static void setAvatarTag(View view, Object tag) {
        view.setTag(ViewIds.view_tag_key_avatar, tag);
    }

    public static void clearAvatarTag(View view) {
        view.setTag(ViewIds.view_tag_key_avatar, 0);
    }

    public static Object getAvatarTag(View view) {
        return view.getTag(ViewIds.view_tag_key_avatar);
    }

    /**
     * Drops every memory entry whose key contains the group URL, then the disk copy, then posts
     * message 2145 through HandlerManager.
     */
    public static void removeAvatarCache(int groupId) {
        String groupUrl = PhonePlusApi.buildGroupUrl(groupId);
        removeMemoryCacheByKey(groupUrl);
        ImageLoader.getInstance().getDiskCache().remove(groupUrl);
        HandlerManager.getInstance().sendEmptyMessage(2145);
    }

    /**
     * Forgets a user's avatar everywhere: memory, disk cache and both local files. Only then does
     * it notify through notifyAvatarChanged.
     */
    public static void clearAvatarCache(int uid) {
        removeMemoryCache(uid);
        removeDiskCache(uid);
        deleteAvatarFile(uid);
        notifyAvatarChanged(uid);
    }

    /**
     * Caches are cleared first so the next display reloads. The bitmap is then saved scaled
     * (saveScaledBitmap with 200) at getAvatarPath. A null bitmap only clears the caches and
     * notifies.
     */
    public static void updateAvatarCache(int uid, Bitmap avatar) {
        removeDiskCache(uid);
        removeMemoryCache(uid);
        if (avatar != null) {
            BitmapUtils.saveScaledBitmap(avatar, 200, getAvatarPath(uid));
        }
        notifyAvatarChanged(uid);
    }

    /**
     * Posts message 2105 through HandlerManager, carrying the user id under KEY_USER_ID.
     */
    public static void notifyAvatarChanged(int uid) {
        Bundle data = new Bundle();
        data.putInt("KEY_USER_ID", uid);
        HandlerManager.getInstance().sendMessage(2105, data);
    }

    /**
     * Also removes the URL's taskCache entry, so isTaskPending no longer blocks a fresh load for
     * this user.
     */
    public static void removeMemoryCache(int userId) {
        final String url = PhonePlusApi.buildDefaultAvatarUrl(userId);
        taskCache.remove(url.hashCode());
        removeMemoryCacheByKey(url);
    }

    /**
     * Matches by substring rather than equality, because Universal Image Loader memory keys append
     * the target size to the URL. One image can therefore sit under several keys.
     */
    private static void removeMemoryCacheByKey(String url) {
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        for (String key : cache.keys()) {
            if (TextUtils.indexOf(key, url) >= 0) {
                cache.remove(key);
            }
        }
    }


    public static String getAvatarPath(int uid) {
        return SdCardManager.getPublishDirPath(uid);
    }

    public static String getAvatarDir(int uid) {
        return SdCardManager.getPublishTempDirPath(uid);
    }

    public static boolean removeDiskCache(int uid) {
        final String url = PhonePlusApi.buildDefaultAvatarUrl(uid);
        return ImageLoader.getInstance().getDiskCache().remove(url);
    }

    /**
     * Deletes both paths; the returned flag reflects only the temp-directory deletion.
     */
    public static boolean deleteAvatarFile(int uid) {
        SdCardManager.deleteFile(getAvatarPath(uid));
        return SdCardManager.deleteFile(getAvatarDir(uid));
    }

    /**
     * Same slot rules as showContactAvatars, but every entry is a user id. For example, two ids
     * fill slots 0 and 1 and empty slots 2 and 3.
     */
    static void showGroupAvatars(final AvatarGroupView view, final int[] userIds) {
        final int size = userIds != null ? userIds.length : 0;
        if (size > 0) {
            for (int i = 0; i < 4; ++i) {
                if (i < size) {
                    displayAvatarInternal(new AvatarGroupTarget(view, i), userIds[i], "AvatarGroup", defaultOptions);
                } else if (size == 1 && i == 1) {
                    view.setAvatarResource(1, DrawableResources.avatar_group_default);
                } else {
                    view.setAvatar(i, null);
                }
            }
        } else {
            for (int i = 0; i < 4; ++i) {
                view.setAvatarResource(i, DrawableResources.avatar_group_default);
            }
        }
    }
}
