/*
 * Static helpers that post and cancel the app's status-bar notifications through
 * NotificationManager, each kind under a fixed ID: 8193 for the secret-message notice, 8194 for
 * chat (only cancelled here), 8195 for the chatroom invitation, 8196 for the group invite and 8197
 * for the ongoing voice call. Each ID also serves as its PendingIntent request code, so reposting
 * a kind replaces the earlier one. Calls into the data service swallow their exceptions, and the
 * chatroom notice is posted later by InviteNotifyCallback once the host's user detail arrives.
 */
package cn.Velmeria.PhonePlus.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.chatroom.ChatroomInviteAct;
import cn.Velmeria.PhonePlus.Activity.chatroom.ChatroomNotificationAct;
import cn.Velmeria.PhonePlus.Activity.message.VoiceChatAct;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.GroupCommand;

public class NotificationHelper {

    /**
     * Set muted flag
     * 
     * @param muted
     */
    public static void setMuted(boolean muted) {
        // Any exception from reaching the data service is swallowed, so the flag may stay
        // unchanged without any sign.
        try {
            ServiceHelper.getInstance().getDataService().setMuted(muted);
        } catch (Exception ignored) {
        }
    }

    /**
     * Cancel secret notification, at the same time clear cached secret session
     * data
     */
    public static void cancelSecretNotify() {
        // The notification is removed first, so it disappears even when clearing the cached secret
        // session throws; that exception is ignored.
        cancelNotification(8193);
        try {
            ServiceHelper.getInstance().getDataService().clearSecretSession();
        } catch (Exception ignored) {
        }
    }

    /**
     * Cancel notification with given ID
     * 
     * @param notifyId
     *            ID of notification
     */
    public static void cancelNotification(int notifyId) {
        NotificationManager nm = (NotificationManager) PNApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notifyId);
    }

    /**
     * show voice chat notify
     * 
     * @param userId
     */
    public static void showVoiceChatNotify(int userId) {
        Context context = PNApplication.getAppContext();

        // A non-positive user ID posts nothing and leaves any existing call notification as it
        // was.
        if (userId > 0) {

            Intent intent = VoiceChatAct.buildCallIntent(2, userId);

            // FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 8197 and refreshes its
            // extras.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 8197, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // setOngoing stops the user from swiping it away, so it stays until
            // cancelVoiceChatNotify removes ID 8197.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(DrawableResources.ic_stat_phon_nest)
                    .setTicker(context.getString(StringResources.tong_hua_zhong))
                    .setContentTitle(context.getString(StringResources.app_name)).setContentText(context.getString(StringResources.tong_hua_zhong)).setContentIntent(contentIntent).setOngoing(true)
                    .setWhen(System.currentTimeMillis());

            NotificationManager nm = (NotificationManager) PNApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(8197, builder.build());
        }

    }

    /**
     * Cancel talk online notification
     */
    public static void cancelVoiceChatNotify() {
        NotificationManager nm = (NotificationManager) PNApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(8197);
    }

    /**
     * cancel chat notification
     */
    public static void cancelChatNotify() {
        NotificationManager nm = (NotificationManager) PNApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(8194);
    }

    /**
     * Show chatroom notify once the host's user detail is available
     */
    public static void showChatroomNotify(final int hostUserId, final int groupId, int chatRoomId) {
        final Context context = PNApplication.getAppContext();

        // Extras carried to ChatroomNotificationAct: the group and chatroom IDs, with KEY_TYPE
        // fixed at 1.
        Intent intent = new Intent(context, ChatroomNotificationAct.class);
        intent.putExtra("KEY_TYPE", 1);
        intent.putExtra("KEY_GROUP_ID", groupId);
        intent.putExtra("KEY_CHATROOM_ID", chatRoomId);

        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with request code 8195, so an
        // older invitation's intent stops working and the new extras apply.
        PendingIntent contentIntent = PendingIntent.getActivity(PNApplication.getAppContext(), 8195, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        InviteNotifyCallback callback = new InviteNotifyCallback(context, contentIntent);
        // Nothing is shown yet; the notification and the alert come from
        // InviteNotifyCallback.onUserDetailLoaded when the host's detail is ready.
        UserDetailManager.fetchUserDetailAsync(hostUserId, callback);

    }

    /**
     * cancel chatroom notification
     */
    public static void cancelChatroomNotify() {
        NotificationManager nm = (NotificationManager) PNApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(8195);
    }

    /**
     * show invite notify
     * 
     * @param groupCommand
     */
    public static void showInviteNotify(GroupCommand groupCommand) {
        // A null command posts nothing and plays no alert.
        if (groupCommand == null) { return; }

        Context context = PNApplication.getAppContext();

        Intent intent = ChatroomInviteAct.createIntent(context, groupCommand);
        // FLAG_CANCEL_CURRENT replaces any earlier invite PendingIntent, so a previous invite
        // notification no longer opens its old group command.
        PendingIntent contentIntent = PendingIntent.getActivity(PNApplication.getAppContext(), 8196, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The title string is formatted with the group host's name taken from the command.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(DrawableResources.ic_stat_phon_nest).setTicker(context.getString(StringResources.app_name))
                .setContentTitle(context.getString(StringResources.s_yao_qing_nin_jin_rtdjthy, groupCommand.getGroupHostName())).setContentIntent(contentIntent).setAutoCancel(true)
                .setWhen(System.currentTimeMillis());

        NotificationManager nm = (NotificationManager) PNApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted under 8196, matching its request code, so cancelInviteNotify removes it.
        nm.notify(8196, builder.build());

        // Sound and vibration go through AlertPlayer, which still honours the ringer mode and the
        // last ringtone's duration.
        AlertPlayer.getInstance().playAlert(context, true, true);

    }

    /**
     * cancel invite notification
     */
    public static void cancelInviteNotify() {
        NotificationManager nm = (NotificationManager) PNApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(8196);
    }

    /**
     * show secret message notify
     */
    public static void showSecretNotify() {
        Context context = PNApplication.getAppContext();
        final String content = context.getString(StringResources.feng_mi_you_xin_ban_bksj);

        // Uses the legacy Notification constructor and setLatestEventInfo instead of
        // NotificationCompat; tapping it opens TabHostAct.
        Notification notification = new Notification(DrawableResources.ic_stat_phon_nest, content, System.currentTimeMillis());
        Intent intent = new Intent(context, TabHostAct.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 8193, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // This is an assignment, not an OR, so FLAG_AUTO_CANCEL is the only flag, and the notice
        // clears when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, context.getString(StringResources.feng_mi_ti_shi), content, contentIntent);

        NotificationManager nm = (NotificationManager) PNApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(8193, notification);

        // ActivityStack reports valid only when its top activity is neither finishing nor paused;
        // with an empty stack the notice stays posted.
        if (ActivityStack.getInstance().isTopActivityValid()) {
            // The top activity is active, so the notification is removed again
            nm.cancel(8193);
        }
    }
}
