/*
 * Builds and posts status-bar notifications for incoming single, group and stranger messages and
 * blog comments, each under its own notification id (4097, 4101, 4098, 4102). Every path ends in
 * showNotification, which does nothing until setNotifyEnabled(true) is called, since enabled
 * starts false. It wraps a tab intent and an optional target intent in a BootService intent, posts
 * it unless push is enabled for a push-checked alert, and then plays the alert. postNotification
 * in turn drops the notification while the call state is 3.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.message.AssistantMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.Activity.other.blog.BlogHomeAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.AlertPlayer;
import cn.Velmeria.PhonePlus.service.BootService;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;

public class PushNotifier {

    private static PushNotifier instance;
    private boolean enabled;
    private final NotificationManager notificationManager;

    public static synchronized PushNotifier getInstance() {
        if(instance == null) {
            instance = new PushNotifier();
        }
        return instance;
    }

    private PushNotifier() {
        notificationManager = (NotificationManager)PNApplication.getAppContext().getSystemService("notification");
    }

    /**
     * Cancels each id from 4097 to 4102, covering every id this class posts plus 4099 and 4100.
     */
    public void cancelAllNotifications() {

        notificationManager.cancel(4097);
        notificationManager.cancel(4098);
        notificationManager.cancel(4099);
        notificationManager.cancel(4100);
        notificationManager.cancel(4101);
        notificationManager.cancel(4102);
    }

    public void cancelNotification(int nNotificationType) {
        notificationManager.cancel(nNotificationType);
    }

    /**
     * Only short message types 101 and 102 can notify; for those, a stored UserConfig for the
     * sender overrides with its own flag, and without one they notify.
     */
    private static boolean shouldNotifyMessage(PNMessage pnMessage) {
        boolean blnIsNotifyMessage = false;

        if( pnMessage.getShortMessageType() == 101 || pnMessage.getShortMessageType() == 102) {
            blnIsNotifyMessage = true;
        }

        if( blnIsNotifyMessage == true ) {
            UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(pnMessage.getIntId());
            if( userConfig != null ) {
                blnIsNotifyMessage = userConfig.isMsgNotifiable();
            }
        }

        return blnIsNotifyMessage;
    }

    /**
     * The new-message preference defaults to true when unset; sms type 0 goes to the single path,
     * 2 to the group path, and every other type is dropped.
     */
    public void notifyMessage(PNMessage pnMessage) {
        boolean blnIsChecked = SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_NEW_MESSAGE_NOTIFICATION", true);
        if (blnIsChecked == true) {
            switch( pnMessage.getSmsType() ) {
                case 0:
                    notifySingleMessage(pnMessage);
                    return;
                case 2:
                    notifyGroupMessage(pnMessage);
                    return;
            }
        }
    }

    private void notifySingleMessage( PNMessage pnMessage ) {
        // Only direction 0 messages from a notifiable sender are shown.
        if (pnMessage != null && pnMessage.getDirection() == 0 && PushNotifier.shouldNotifyMessage(pnMessage)) {
            String strMessage = PNMessage.getTipContent(pnMessage);
            Intent intent = new Intent();
            // Sender id 10000 targets AssistantMessageDetailAct with no extras; any other sender
            // targets the single chat with its user and group ids.
            if ( pnMessage.getIntId() == 10000) {
                intent.setClass(PNApplication.getAppContext().getApplicationContext(), AssistantMessageDetailAct.class);
            } else {
                intent.setClass(PNApplication.getAppContext().getApplicationContext(), SingleMessageDetailAct.class);
                intent.putExtra("KEY_USER_ID", pnMessage.getIntId());
                intent.putExtra("KEY_GROUP_ID", pnMessage.getGroupId());
            }
            showNotification(2, intent, 4097, DrawableResources.ic_stat_phon_nest, StringResources.feng_mi_xin_xiao_xi, strMessage, true, true, true);
        }
    }

    /**
     * A group with no stored info is not notifiable.
     */
    private static boolean isGroupNotifiable(int nGroupId) {

        boolean flag = false;
        GroupInfo groupinfo = getGroupInfo(nGroupId);
        if (groupinfo != null)
        {
            if(groupinfo.getMsgNotifyState()){
                flag =  true;
            }
        }
        return flag;
    }

    private static GroupInfo getGroupInfo(int nGroupId) {
        return GroupInfoTable.findById(nGroupId);
    }

    private void notifyGroupMessage(PNMessage pnMessage) {
        // The group id is turned into an int for both the notify check and the intent extras.
        if (pnMessage != null && pnMessage.getDirection() == 0 && isGroupNotifiable(Integer.valueOf(pnMessage.getGroupId())))
        {
            String strContent = PNMessage.getTipContent(pnMessage);
            Intent intent = new Intent(PNApplication.getAppContext(), GroupMessageDetailAct.class);
            int nId = Integer.valueOf(pnMessage.getGroupId());
            intent.putExtra("KEY_GROUP_ID", nId);
            intent.putExtra("KEY_NAME", getGroupName(nId));
            showNotification(2, intent, 4101, DrawableResources.ic_stat_phon_nest, StringResources.feng_mi_xin_xiao_xi, strContent, true, true, true);
        }

    }

    public void notifyStrangerMessage(PNMessage pnMessage, int nUserId) {

        // Skipped while the call state is 3, when the sender is blocked, or for a null message;
        // with a null target intent the BootService list holds only the tab intent for index 1.
        if (CallStateManager.getCallInfo().getState() != 3 && !FriendDb.isBlocked(nUserId) && pnMessage != null) {
            String strContent = PNMessage.getTipContent(pnMessage);
            showNotification(1, null, 4098, DrawableResources.ic_stat_phon_nest, StringResources.feng_mi_xin_xiao_xi, strContent, true, true, true);
        }
    }

    public void notifyBlogComment(String strNickname) {
        // Blank nicknames are ignored; the false push-check flag means this notification is posted
        // even when push is enabled.
        if(!StringUtils.isBlank(strNickname)) {
            String strContent = StringUtils.formatStringRes(StringResources.s_ping_lun_le_ni_ddt, new Object[] { strNickname });
            showNotification(3, new Intent(PNApplication.getAppContext(), BlogHomeAct.class), 4102, DrawableResources.ic_stat_phon_nest, StringResources.xin_de_ping_lun, strContent, true, true, false);
        }
    }

    /**
     * Targets TabHostAct on the tab at nIndex with KEY_CHECK set to false.
     */
    private static final Intent buildTabIntent(int nIndex) {
        Intent intent = new Intent(PNApplication.getAppContext(), TabHostAct.class);
        intent.putExtra("KEY_CHECK", false);
        intent.putExtra("KEY_INDEX", nIndex);
        return intent;
    }

    /**
     * When enabled, the alert is played even if the notification itself is skipped because push is
     * enabled and blnIsCheckPush is true.
     */
    private void showNotification(int nIndex, Intent intent, int nNotificationId, int nIconResId, int nTickerTextId, String strContent, boolean blnIsVibrate, boolean blnIsAudio, boolean blnIsCheckPush){
        if(enabled) {
            Context context = PNApplication.getAppContext().getApplicationContext();
            if(blnIsCheckPush == false || !PushManager.getInstance().isPushEnabled()) {
                Intent serviceIntent = new Intent(context, BootService.class);
                serviceIntent.setAction("cn.Velmeria.PhonePlus.action.BOOT_WHIT_INTENTS");
                // The tab intent goes first and the target intent after it, so the list keeps that
                // order; with nIndex -1 and a null intent nothing is posted.
                ArrayList arrayList = new ArrayList();
                if(nIndex > -1) {
                    arrayList.add(buildTabIntent(nIndex));
                }
                if(intent != null) {
                    arrayList.add(intent);
                }
                if(!arrayList.isEmpty()) {
                    serviceIntent.putExtra("KEY_LIST", arrayList);
                    // The notification id doubles as the request code, so alerts under different
                    // ids get separate PendingIntents.
                    PendingIntent pendingIntent = PendingIntent.getService(context, nNotificationId, serviceIntent, 134217728);
                    postNotification(context, pendingIntent, nNotificationId, nIconResId, nTickerTextId, strContent);
                }
            }
            AlertPlayer.getInstance().playAlert(context, blnIsVibrate, blnIsAudio);
        }


    }

    private void postNotification(Context context, PendingIntent pendingIntent, int nNotificationId, int nIconResId, int nTickerTextId, String strContent) {
        // Nothing is posted while the call state is 3, and the ticker text also serves as the
        // notification title.
        if(CallStateManager.getCallInfo().getState() != 3) {
            Notification notification = new Notification(nIconResId, context.getResources().getString(nTickerTextId), System.currentTimeMillis());
            notification.defaults |= 4;
            notification.ledARGB = 0xff00ff00;
            notification.ledOnMS = 300;
            notification.ledOffMS = 1000;
            notification.flags |= 1;
            notification.flags |= 0x10;
            notification.setLatestEventInfo(context, context.getResources().getString(nTickerTextId), strContent, pendingIntent);
            notificationManager.notify(nNotificationId, notification);
        }
    }

    public void setNotifyEnabled(boolean blnIsEnabled) {
        enabled = blnIsEnabled;
    }

    /**
     * Reads the group cache first; on a miss it loads from GroupInfoTable and stores the result in
     * the cache, so later calls skip the database. Returns an empty string when neither source has
     * the group.
     */
    private String getGroupName(int nGroupId) {
        String strGroupName = "";
        GroupInfo groupInfo = (GroupInfo) CacheManager.getInstance().getGroupInfoCache().get(Integer.valueOf(nGroupId));
        if(groupInfo != null) {
            strGroupName = groupInfo.getGroupName();
            return strGroupName;
        }

        GroupInfo groupInfoColumn = GroupInfoTable.findById(nGroupId);
        if(groupInfoColumn != null) {
            CacheManager.getInstance().getGroupInfoCache().put(Integer.valueOf(nGroupId), groupInfoColumn);
            strGroupName = groupInfoColumn.getGroupName();
        }

        return strGroupName;
    }
}
