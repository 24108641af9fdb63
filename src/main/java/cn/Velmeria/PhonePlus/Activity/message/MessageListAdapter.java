package cn.Velmeria.PhonePlus.Activity.message;

import android.content.Context;
import android.database.Cursor;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.widget.AvatarGroupView;

public class MessageListAdapter extends CursorAdapter {
    final LruCache<Integer, CharSequence> textCache = new LruCache<>(100);

    @Override
    public Object getItem(int position) {
        return getMessageAt(position);
    }

    public MessageListAdapter(Context context, Cursor cur) {
        super(context, cur, false);
    }

    public MessageListAdapter(Context context) {
        this(context, null);
    }

    public MessageItem getMessageAt(int position) {
        Cursor cur = (Cursor) super.getItem(position);
        return MessageItemTable.cursorToMessageItem(cur);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return new MessageItemHolder(context, parent).rootView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MessageItemHolder holder = (MessageItemHolder) view.getTag();
        MessageItem messageItem = MessageItemTable.cursorToMessageItem(cursor);
        bindAvatar(holder.avatarView, messageItem);
        bindUnreadBadge(holder.unreadView, messageItem);
        bindTitle(holder.titleView, cursor, messageItem);
        bindContent(holder.contentView, messageItem);
        bindMuteState(holder.placeholderView, cursor, messageItem);
        holder.timeView.setText(TimeUtils.formatDateTimeFull(messageItem.getTimeStamp()));
    }

    private void bindAvatar(AvatarGroupView imageView, MessageItem message) {
        int flag = message.getFlag();
        if (flag == 1) {
            AvatarImageLoader.displayUserGroupAvatar(imageView, message.getIntId());
        } else if (flag == 2) {
            AvatarImageLoader.loadGroupAvatar(imageView, message.getGroupIdNumber());
        } else {
            AvatarImageLoader.displayGroupAvatar(imageView, message.getIntId());
        }
    }

    private void bindTitle(TextView text, Cursor cursor, MessageItem message) {
        text.setTag(null);
        text.setCompoundDrawables(null, null, null, null);
        String title = message.getTitle();
        if (message.getFlag() == 1) {
            text.setText(title);
        } else if (message.getGroupId().equals(String.valueOf(10000))) {
            text.setText(StringResources.feng_liao_zhu_shou);
        } else if (message.getFlag() == 2) {
            int meetingStateIndex = cursor.getColumnIndex("meeting_state");
            int meetingState = meetingStateIndex >= 0 ? cursor.getInt(meetingStateIndex) : 0;
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, meetingState > 0 ? DrawableResources.ic_voice_meetting_sign : 0, 0);

            // Without a usable group title, fall back to the member names, then to the member count.
            int membersIndex = cursor.getColumnIndex("members");
            String membersText;
            if (title != null && title.length() != 0 && !title.startsWith("\u0001\u0001") || membersIndex <= 0
                    || StringUtils.isBlank(membersText = cursor.getString(membersIndex))) {
                membersText = title;
            }

            if (!StringUtils.isBlank(membersText)) {
                text.setText(membersText);
            } else {
                int countIndex = cursor.getColumnIndex("member_count");
                int count = countIndex >= 0 ? cursor.getInt(countIndex) : 0;
                text.setText(StringUtils.formatStringRes(StringResources.qun_liao_d, new Object[]{count}));
            }
        } else {
            NameResolver.bindName(text, message.getIntId(), title);
        }
    }

    private void bindUnreadBadge(TextView unreadCount, MessageItem message) {
        int unreadFlag = message.getUnReadCount();
        boolean showUnreadMark = !message.getGroupId().equals(MessageAct.getCurrentTarget()) && unreadFlag > 0;

        if (showUnreadMark) {
            String content;
            if (unreadFlag > 99) {
                content = "99+";
            } else {
                content = String.valueOf(unreadFlag);
            }

            unreadCount.setText(content);

            ViewUtils.setVisibilityIfChanged(unreadCount, View.VISIBLE);
        } else {
            ViewUtils.setVisibilityIfChanged(unreadCount, View.GONE);
        }
    }

    private void bindMuteState(View view, Cursor cursor, MessageItem message) {
        final int flagsIndex = cursor.getColumnIndex("flags");
        int status = flagsIndex >= 0 ? cursor.getInt(flagsIndex) : 0;
        boolean muteGroup = (message.getFlag() == 2) && !GroupInfo.isMsgNotifiable(status);
        boolean muteUser = (message.getFlag() == 0) && !UserConfig.isMsgNotifiable(status);

        ViewUtils.setVisibilityIfChanged(view, (muteGroup || muteUser) && (message.getGroupIdNumber() != 10000) ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindContent(TextView textView, MessageItem message) {
        Object tag = textView.getTag();
        if (tag instanceof WeakAsyncTask) {
            WeakAsyncTask task = (WeakAsyncTask) tag;
            task.cancel(false);
        }
        textView.setTag(null);

        String draft = message.getDraftContent();
        String content = message.getContent();
        int sendState = message.getSendState();

        // Plain content without a draft or special state is shown as is.
        if (!StringUtils.isBlank(draft)) {
        } else if (sendState == -1 || sendState == 2 || sendState == 3 || "DESTROYED".equals(message.getAssist()) || content == null || content.contains("/")) {
        } else {
            textView.setText(content);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ViewUtils.setVisibilityIfChanged(textView, View.VISIBLE);
            return;
        }

        textView.setCompoundDrawablesWithIntrinsicBounds((sendState == -1) ? DrawableResources.ic_msg_send_failed : 0, 0, 0, 0);

        if (!StringUtils.isBlank(draft)) {
            content = draft;
        }
        if (StringUtils.isBlank(content)) {
            ViewUtils.setVisibilityIfChanged(textView, View.GONE);
            textView.setText(null);
            return;
        }

        int hashCode = message.computeHashCode();

        // Formatted text is cached; otherwise it is built in the background.
        CharSequence cached = textCache.get(hashCode);
        if (cached != null) {
            textView.setText(cached);

            ViewUtils.setVisibilityIfChanged(textView, View.VISIBLE);
        } else {
            ViewUtils.setVisibilityIfChanged(textView, View.GONE);

            WeakAsyncTask task = loadContentAsync(textView, message, !StringUtils.isBlank(draft), content);
            textView.setTag(task);
        }
    }

    private WeakAsyncTask<?, ?, ?, ?> loadContentAsync(TextView textView, MessageItem message, boolean isDraft, String content) {
        WeakAsyncTask task = new BuildContentTask(this, textView, content, isDraft, message);
        return task.runOnSerialExecutor(new Void[0]);
    }
}
