/*
 * Started service that turns a chatroom invite, a group command, a call or a shortcut launch into
 * activity launches. The static start helpers send it an intent with action BOOT, a KEY_TYPE code
 * and extras, and onStartCommand dispatches on the action and stops the service after each
 * command. BOOT and BOOT_WHIT_INTENTS are deferred through ServiceHelper.whenConnected, while
 * shortcuts are handled at once. Each launcher first checks whether TabHostAct is in the activity
 * stack: if it is, the tab is switched and the target is opened directly; otherwise TabHostAct and
 * the target are started together as a back stack.
 */
package cn.Velmeria.PhonePlus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.Velmeria.PhonePlus.Activity.call.random_chat.RandomChatAct;
import cn.Velmeria.PhonePlus.Activity.chatroom.ChatroomInviteAct;
import cn.Velmeria.PhonePlus.Activity.chatroom.PhoneMeetingReceiveAct;
import cn.Velmeria.PhonePlus.Activity.other.HandleApiCalls;
import cn.Velmeria.PhonePlus.Activity.other.MainAct;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.Activity.other.VoiceCallDetailAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.model.ChatroomInviteMessage;
import cn.Velmeria.PhonePlus.model.GroupCommand;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class BootService extends Service {
    public BootService() {
    }

    /**
     * KEY_TYPE 1 with the whole invite message as KEY_ASSIST; startUserChatroomInvite uses the
     * same type code but spreads the fields into separate extras.
     */
    public static void startChatroomInvite(ChatroomInviteMessage msg) {
        Intent i = new Intent(PNApplication.getAppContext(), BootService.class);
        i.setAction("cn.Velmeria.PhonePlus.action.BOOT");
        i.putExtra("KEY_TYPE", 1);
        i.putExtra("KEY_ASSIST", msg);
        PNApplication.getAppContext().startService(i);
    }

    /**
     * These extra keys match the ones handleGroupCommand reads, and a type of 2 selects the
     * meeting screen there.
     */
    public static void startUserChatroomInvite(int userId, String name, int chatroomId, int groupId, String gsub, int type) {
        Intent i = new Intent(PNApplication.getAppContext(), BootService.class);
        i.setAction("cn.Velmeria.PhonePlus.action.BOOT");
        i.putExtra("KEY_TYPE", 1);
        i.putExtra("KEY_USER_ID", userId);
        i.putExtra("KEY_USER_NAME", name);
        i.putExtra("KEY_CHATROOM_ID", chatroomId);
        i.putExtra("KEY_GROUP_ID", groupId);
        i.putExtra("KEY_GSUB", gsub);
        i.putExtra("KEY_GROUP_TYPE", type);
        PNApplication.getAppContext().startService(i);
    }

    /**
     * Type 4 sets only KEY_GROUP_COMMAND; when handleGroupCommand reads such an intent, the
     * missing user id and group type default to 0, which picks the ChatroomInviteAct path built
     * from the command.
     */
    public static void startGroupCommand(GroupCommand groupCommand) {
        Intent i = new Intent(PNApplication.getAppContext(), BootService.class);
        i.setAction("cn.Velmeria.PhonePlus.action.BOOT");
        i.putExtra("KEY_TYPE", 4);
        i.putExtra("KEY_GROUP_COMMAND", groupCommand);
        PNApplication.getAppContext().startService(i);
    }

    /**
     * Type 2, with the CallInfo stored as KEY_ASSIST, the same key that handleVoiceCall reads.
     */
    public static void startCall(CallInfo callInfo) {
        Intent i = new Intent(PNApplication.getAppContext(), BootService.class);
        i.setAction("cn.Velmeria.PhonePlus.action.BOOT");
        i.putExtra("KEY_TYPE", 2);
        i.putExtra("KEY_ASSIST", callInfo);
        PNApplication.getAppContext().startService(i);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can receive a null intent; it is stopped without any dispatch.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        switch (intent.getAction()) {
            case "cn.Velmeria.PhonePlus.action.SHORTCUT_LAUNCHE":
                handleShortcut(intent);
                break;
            case "cn.Velmeria.PhonePlus.action.BOOT":
                handleBoot(intent);
                break;
            case "cn.Velmeria.PhonePlus.action.BOOT_WHIT_INTENTS":
                handleBootWithIntents(intent);
                break;
        }
        // Stops right after dispatch, even though the deferred BOOT work has been given this
        // service as its context.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleBootWithIntents(Intent intent) {
        ServiceHelper.getInstance().whenConnected(new BootActivityLauncher(this, intent));
    }

    private final void handleBoot(Intent intent) {
        ServiceHelper.getInstance().whenConnected(new BootTypeDispatcher(this, intent));
    }

    private void handleShortcut(Intent intent) {
        // When the last-login user id is 0, MainAct is opened instead of the shortcut target.
        if (LoginSession.getLastLoginUserId() == 0) {
            MainAct.launch(getApplicationContext(), true, false);
        } else if (ActivityStack.getInstance().isActivityInStack(new Class[]{TabHostAct.class})) {
            TabHostAct.sendTabIndexMessage(1);
            HandleApiCalls.launchShortcut(this, intent.getExtras());
        } else {
            // FLAG_ACTIVITY_NEW_TASK is required because a Service is not an Activity context, and
            // TabHostAct comes first so that backing out of the target lands on it.
            Intent[] intents = new Intent[]{
                    new Intent(this, TabHostAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    HandleApiCalls.buildShortcutIntent(this, intent.getExtras())
            };
            startActivities(intents);
        }
    }

    final void handlePhoneCall(Intent intent, String action) {

        String number = intent.getStringExtra("KEY_NUMBER");
        String name = intent.getStringExtra("KEY_NAME");
        long time = intent.getLongExtra("KEY_TIME", 0);
        // A blank number ends call handling before anything is launched.
        if (StringUtils.isBlank(number)) return;

        if (LoginSession.getLastLoginUserId() == 0) {
            MainAct.launch(getApplicationContext(), true, false);
        } else if (ActivityStack.getInstance().isActivityInStack(new Class[]{TabHostAct.class})) {
            // Uses tab index 0 here, versus 1 for shortcuts; the action, number, name and time are
            // passed to HandleApiCalls unchanged.
            TabHostAct.sendTabIndexMessage(0);
            HandleApiCalls.launchCallAction(this, action, number, name, time);
        } else {
            Intent[] intents = new Intent[]{
                    new Intent(this, TabHostAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    HandleApiCalls.buildCallIntent(this, action, number, name, time),
            };
            startActivities(intents);
        }

    }

    final void handleVoiceCall(Intent intent) {
        CallInfo callInfo = intent.getParcelableExtra("KEY_ASSIST");
        // A missing CallInfo extra means nothing is launched.
        if (callInfo == null) return;
        int callType = callInfo.getCallType();
        if (ActivityStack.getInstance().isActivityInStack(new Class[]{TabHostAct.class})) {
            // Call type 3 brings an existing RandomChatAct forward through REORDER_TO_FRONT, if
            // one is running, and posts message 2226 instead of opening VoiceCallDetailAct.
            if (callType == 3) {
                // 随机聊天
                Intent i = new Intent(this, RandomChatAct.class);
                startActivity(i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
                HandlerManager.getInstance().sendEmptyMessage(2226);
            } else {
                TabHostAct.sendTabIndexMessage(0);
                VoiceCallDetailAct.startCall(this, callInfo.getUserId(), callInfo.getCallType());
            }
        } else {
            Intent[] intents = new Intent[]{
                    new Intent(this, TabHostAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    VoiceCallDetailAct.createIntent(this, callInfo.getUserId(), callInfo.getCallType()),
            };
            startActivities(intents);
        }
    }

    /**
     * Static and given a Context, so activities are started through that context rather than
     * through a service instance.
     */
    static void handleGroupCommand(Context context, Intent intent) {
        GroupCommand command = (GroupCommand) intent.getSerializableExtra("KEY_GROUP_COMMAND");
        int userId = intent.getIntExtra("KEY_USER_ID", 0);
        // Ignores entries whose sender id equals the logged-in user's id.
        if (userId == LoginSession.getInstance().getUserId()) return;

        int id = intent.getIntExtra("KEY_GROUP_ID", 0);
        String gsub = intent.getStringExtra("KEY_GSUB");
        int chatroomId = intent.getIntExtra("KEY_CHATROOM_ID", 0);
        int groupType = intent.getIntExtra("KEY_GROUP_TYPE", 0);
        String userName = intent.getStringExtra("KEY_USER_NAME");
        if (ActivityStack.getInstance().isActivityInStack(new Class[]{TabHostAct.class})) {
            // Group type 2 goes to PhoneMeetingReceiveAct on tab 0; any other type goes to
            // ChatroomInviteAct on tab 2, built from the command object when one is present and
            // from the separate extras otherwise.
            if (groupType == 2) {
                TabHostAct.sendTabIndexMessage(0);
                PhoneMeetingReceiveAct.start(userId, userName, chatroomId, id, gsub);
            } else {
                TabHostAct.sendTabIndexMessage(2);
                if (command != null) ChatroomInviteAct.start(command);
                else ChatroomInviteAct.start(userId, chatroomId, id, gsub, groupType);
            }
        } else {
            Intent ready;
            if (groupType == 2) {
                TabHostAct.sendTabIndexMessage(0);
                ready = PhoneMeetingReceiveAct.createIntent(context, userId, userName, chatroomId, id, gsub);
            } else {
                TabHostAct.sendTabIndexMessage(2);
                if (command != null) ready = ChatroomInviteAct.createIntent(context, command);
                else
                    ready = ChatroomInviteAct.createIntent(context, userId, chatroomId, id, gsub, groupType);
            }
            // KEY_INDEX carries the same tab index as the message sent above (0 for type 2,
            // otherwise 2), and NEW_TASK is needed because the context need not be an Activity.
            Intent toMain = new Intent(context, TabHostAct.class).putExtra("KEY_INDEX", groupType == 2 ? 0 : 2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{toMain, ready});
        }
    }

    /**
     * Returns null, so the service supports only start requests and no binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
