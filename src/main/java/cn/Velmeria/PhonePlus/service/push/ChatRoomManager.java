/*
 * Holds the state of the one current chat room in static fields and turns server callbacks into
 * that state and into UI messages, each a Bundle sent through PushManager.sendMessage. Most
 * handlers clear their tracked request in RequestCheckManager, apply the model's fields when its
 * result is 0 (some call resetRoom otherwise), and then post a result message. A member refresh
 * sends four ChatRoomApi.getMemberList requests, and onSelfGetMemberList collects the answers
 * before it publishes them. Speaker and mic flags change only after CallApi accepts the new state,
 * and resetRoom puts the room fields back to their idle values.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.MiscResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnChatRoomRestoreModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnChatRoomShutDownModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnJoinQeryChatRoomModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnMemberExitChatRoomModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnMemberJoinChatRoomModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnMemberKickOutModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnMemberListModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnMemberSeatStateChangedModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnMemberSpeakingModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnSelfCreateChatRoomModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnSelfExitChatRoomModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnSelfGetMemberListModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnSelfJoinChatRoomModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.SpokesmanListModel;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.push.api.CallApi;
import cn.Velmeria.PhonePlus.service.push.api.ChatRoomApi;
import cn.velmeria.phoneplus.audioadapter.model.AudioPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

public class ChatRoomManager {
    /**
     * Monitor held by resetRoom, resetMemberLists, onSelfGetMemberList, the seat handlers and
     * applySpeaker/applySilence; the other handlers write the statics without it.
     */
    private static final Object lock = new Object();
    /**
     * NOT_RUN means no room is active; isRunning tests against it, and only a successful
     * onSelfJoinChatRoom sets RUN_SHOW.
     */
    private static MemberInfo.ChatroomType chatroomType;
    private static int groupId;
    /**
     * Creator id of the group, looked up in setGroupId; notifyLeaveRoom compares it with the
     * logged-in user to fill KEY_MY_CHATROOM.
     */
    private static int homeownerId;
    private static int roomId;
    private static String roomName;
    private static String roomPassword;
    private static String sessionTag;
    /**
     * Values sent to the server but not yet confirmed; onPasswordResult copies pendingPassword
     * into roomPassword only on result 0.
     */
    private static String pendingName;
    private static String pendingPassword;

    private static boolean speakerEnabled;
    private static boolean silenced;
    /**
     * 4 while no room is active, 1 after joining or taking seat type 0, and 2 after taking any
     * other seat type.
     */
    private static int userType;
    private static int memberCount;
    /**
     * -1 means no countdown; package-visible so CountdownTask can read and decrement it on each
     * tick.
     */
    static int countdownSeconds;
    private static long pcmsAddress;
    private static int pcmsPort;
    private static boolean isMyChatroom;
    static int groupType;
    /**
     * Member-list answers still awaited; it starts at 4 to match the four requests that
     * resetMemberLists sends.
     */
    private static int pendingListCount;
    private static CountdownTask countdownTask;
    /**
     * Package-visible so CountdownTask can cancel it when the countdown runs out.
     */
    static Timer countdownTimer;
    /**
     * Each of these five lists is filled by the onSelfGetMemberList answer with the matching
     * memberType, 0 through 4.
     */
    private static ArrayList<MemberInfo> speakMembers;
    private static ArrayList<MemberInfo> audienceMembers;
    private static ArrayList<MemberInfo> blackMembers;
    private static ArrayList<MemberInfo> ringingUserMembers;
    private static ArrayList<MemberInfo> ringingGuestMembers;
    /**
     * Merged view of the speak, audience and both ringing lists (the black list is left out), also
     * updated entry by entry by updateMember.
     */
    private static ArrayList<MemberInfo> spokesmen;
    /**
     * Null when no ringtone is playing; at most one player exists at a time.
     */
    private static AudioPlayer ringtonePlayer;

    static {
        chatroomType = MemberInfo.ChatroomType.NOT_RUN;
        groupId = 0;
        roomId = 0;
        homeownerId = 0;
        sessionTag = "";
        speakerEnabled = true;
        silenced = false;
        userType = 4;
        memberCount = 0;
        countdownSeconds = -1;
        countdownTask = null;
        countdownTimer = null;
        pendingListCount = 4;
        isMyChatroom = false;
        groupType = 0;
        pcmsAddress = 0L;
        pcmsPort = 0;
        spokesmen = new ArrayList<MemberInfo>();
        speakMembers = new ArrayList<MemberInfo>();
        audienceMembers = new ArrayList<MemberInfo>();
        blackMembers = new ArrayList<MemberInfo>();
        ringingUserMembers = new ArrayList<MemberInfo>();
        ringingGuestMembers = new ArrayList<MemberInfo>();
    }

    public static long getPcmsAddress() {
        return pcmsAddress;
    }

    public static int getPcmsPort() {
        return pcmsPort;
    }

    public static int getUserType() {
        return userType;
    }

    public static int getRoomId() {
        return roomId;
    }

    /**
     * Also loads the group's creator; if the table has no such group, homeownerId keeps its
     * previous value.
     */
    public static void setGroupId(int id) {
        groupId = id;
        GroupInfo info = GroupInfoTable.findById(groupId);
        if(info != null) {
            homeownerId = info.getGroupCreatorID();
        }
    }

    public static void setGroupType(int type) {
        groupType = type;
    }

    public static int getGroupType() {
        return groupType;
    }

    public static int getGroupId() {
        return groupId;
    }

    public static String getRoomName() {
        return roomName;
    }

    public static boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public static boolean isSilenced() {
        return silenced;
    }

    public static String getSessionTag() {
        return sessionTag;
    }

    /**
     * speakerEnabled changes only when CallApi accepts the new state, so it always holds the last
     * accepted value.
     */
    public static boolean applySpeaker(boolean enabled) {
        synchronized(lock) {
            boolean success = false;
            if(CallApi.setSpeaker(enabled)) {
                speakerEnabled = enabled;
                success = true;
            }

            return success;
        }
    }

    /**
     * Same rule as applySpeaker: silenced changes and true is returned only when CallApi.pauseMic
     * accepts the new state.
     */
    public static boolean applySilence(boolean enabled) {
        synchronized(lock) {
            boolean success = false;
            if(CallApi.pauseMic(enabled)) {
                silenced = enabled;
                success = true;
            }

            return success;
        }
    }

    /**
     * A previous player is stopped and released first, so only one ringtone plays at a time.
     */
    public static void playRingtone(int resId) {
        ChatRoomManager.stopRingtone();
        ringtonePlayer = new AudioPlayer(PNApplication.getAppContext(), 3, PushManager.getInstance().getChannel());
        ringtonePlayer.play(resId, true);
    }

    public static void playDefaultRingtone() {
        ChatRoomManager.playRingtone(MiscResources.ring_sun);
    }

    public static void stopRingtone() {
        if(ringtonePlayer != null) {
            // The player may throw IllegalStateException if it is in the wrong state; the field is
            // still cleared below, so the old player is never reused.
            try {
                ringtonePlayer.stop();
                ringtonePlayer.release();
            }
            catch(IllegalStateException e) {
                e.printStackTrace();
            }

            ringtonePlayer = null;
        }
    }

    public static boolean isRunning() {
        return chatroomType != MemberInfo.ChatroomType.NOT_RUN;
    }

    /**
     * Matches by userId with a linear search. On a match only the status is copied and the stored
     * entry is kept; the loop index reaches size only when nothing matched, and then info is
     * appended. The spokesman and split-list messages are sent afterwards.
     */
    private static void updateMember(MemberInfo info) {
        int i;
        for(i = 0; i < spokesmen.size(); ++i) {
            if(spokesmen.get(i).getUserId() == info.getUserId()) {
                spokesmen.get(i).setStatus(info.getStatus());
                break;
            }
        }

        if(i == spokesmen.size()) {
            spokesmen.add(info);
        }

        notifySpokesmen();
    }

    /**
     * On success this stores the room and PCMS address, marks the room as its own, and starts
     * tracking request 3000081, which onJoinQueryChatRoom removes. The result message is sent
     * either way and carries model.roomId.
     */
    public static void onSelfCreateChatRoom(OnSelfCreateChatRoomModel model) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000079));
        if(model.result == 0) {
            roomId = model.roomId;
            roomName = model.roomName;
            pcmsAddress = model.pcmsIp;
            pcmsPort = model.pcmsPort;
            RequestCheckManager.getInstance().addRequest(Integer.valueOf(3000081), 3000081, 3000082);
            isMyChatroom = true;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", model.result);
        bundle.putInt("KEY_ROOM_ID", model.roomId);
        PushManager.getInstance().sendMessage(3000080, bundle);
    }

    public static void onJoinQueryChatRoom(OnJoinQeryChatRoomModel model) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000081));

        // A failed query calls resetRoom, which also drops the groupId and groupType set earlier.
        if(model.result == 0) {
            roomId = model.roomId;
            roomPassword = model.password;
            roomName = model.name;
            pcmsAddress = model.pcmsAddress;
            pcmsPort = model.pcmsPort;
        }
        else {
            ChatRoomManager.resetRoom();
        }

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", model.result);
        bundle.putInt("KEY_CHATROOM_ID", model.roomId);
        bundle.putString("KEY_PASSWORD", model.password);
        PushManager.getInstance().sendMessage(3000082, bundle);
    }

    /**
     * The result message and resetMemberLists run on failure too. Because resetRoom leaves
     * isRunning false, onSelfGetMemberList then ignores the replies.
     */
    public static void onSelfJoinChatRoom(OnSelfJoinChatRoomModel model) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000079));
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000105));

        if(model.result == 0) {
            PushManager.getInstance().getChannel().setMode("afterVoice");
            roomId = model.roomId;
            memberCount = model.memberNum;
            chatroomType = MemberInfo.ChatroomType.RUN_SHOW;
            userType = 1;
            // Re-sends the stored speaker and mic flags so the new call matches the state already
            // shown to the user.
            ChatRoomManager.applySpeaker(speakerEnabled);
            ChatRoomManager.applySilence(silenced);
            ChatRoomManager.notifyRoomInfo();
        }
        else {
            ChatRoomManager.resetRoom();
        }

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", model.result);
        bundle.putInt("KEY_ROOM_ID", model.roomId);
        PushManager.getInstance().sendMessage(3000106, bundle);
        ChatRoomManager.resetMemberLists();
    }

    public static void onSeatStateEvent(int currentState, int previousState, int roomId) {
    }

    /**
     * seatType 0 gives userType 1 and any other value gives 2. Your own entry is merged into
     * spokesmen and the mic is unmuted on every successful seat change. notifyUserType, the result
     * message and a member refresh run whatever the result.
     */
    public static void onSelfSeatResult(int result, int seatType) {
        synchronized(lock) {
            if(result == 0) {
                MemberInfo info;
                if(seatType == 0) {
                    info = new MemberInfo(LoginSession.getInstance().getMasterInfo().getUserId(), PesUserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId()).getName(), 0, 0, 0);
                    userType = 1;
                }
                else {
                    info = new MemberInfo(LoginSession.getInstance().getMasterInfo().getUserId(), PesUserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId()).getName(), 1, 0, 0);
                    userType = 2;
                }

                ChatRoomManager.updateMember(info);
                silenced = false;
                ChatRoomManager.applySilence(silenced);
                ChatRoomManager.notifySilence();
            }

            ChatRoomManager.notifyUserType();
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_RESULT", result);
            bundle.putInt("KEY_USER_SEAT", seatType);
            PushManager.getInstance().sendMessage(3000098, bundle);
            ChatRoomManager.resetMemberLists();
        }
    }

    public static void onSelfExitChatRoom(OnSelfExitChatRoomModel model) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000083));

        // notifyLeaveRoom reads groupId, groupType and homeownerId, so it has to run before
        // resetRoom zeroes them; leaveRoom, onMemberKickOut, onChatRoomShutDown and CountdownTask
        // keep the same order.
        notifyLeaveRoom(0);
        resetRoom();
    }

    /**
     * Copies the server's member count and reports change type 1; onMemberExit uses 2 and a kick
     * of another member uses 3. Each of these also triggers a full list refresh through
     * notifyMemberChange.
     */
    public static void onMemberJoin(OnMemberJoinChatRoomModel model) {
        if(model.result == 0) {
            memberCount = model.memberNum;
            notifyMemberCount();
            notifyMemberChange(model.uid, model.userName, 1);
        }
    }

    public static void onMemberExit(OnMemberExitChatRoomModel model) {
        if(model.result == 0) {
            memberCount = model.memberNum;
            notifyMemberCount();
            notifyMemberChange(model.userId, model.userName, 2);
        }
    }

    public static void onMemberKickOut(OnMemberKickOutModel model) {
        if(model.result == 0) {
            // If you are the member kicked out, the room is left with code 1 and the count update
            // is skipped.
            if(model.userId == LoginSession.getInstance().getMasterInfo().getUserId()) {
                ChatRoomManager.notifyLeaveRoom(1);
                resetRoom();
            }
            else {
                memberCount = model.memberNum;
                ChatRoomManager.notifyMemberCount();
                ChatRoomManager.notifyMemberChange(model.userId, model.userName, 3);
            }
        }
    }

    public static void onMemberSeatStateChanged(OnMemberSeatStateChangedModel model) {
        synchronized(lock) {
            if(model.result == 0) {
                ChatRoomManager.resetMemberLists();
            }
        }
    }

    public static void onMemberSpeaking(OnMemberSpeakingModel model) {
        synchronized(lock) {
            if(model.result == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_DATA", model);
                PushManager.getInstance().sendMessage(1000033, bundle);
            }
        }
    }

    /**
     * Reason 0 starts a countdown of model.timeout seconds, and the room is left when it reaches
     * zero; any other reason leaves at once with code 2.
     */
    public static void onChatRoomShutDown(OnChatRoomShutDownModel model) {
        if(model.result == 0) {
            switch(model.reason) {
                case 0: {
                    countdownSeconds = model.timeout;
                    ChatRoomManager.startCountdown();
                    break;
                }
                default: {
                    ChatRoomManager.notifyLeaveRoom(2);
                    ChatRoomManager.resetRoom();
                    break;
                }
            }
        }
    }

    public static void onChatRoomRestore(OnChatRoomRestoreModel model) {
        if(model.result == 0) {
            countdownSeconds = -1;
            ChatRoomManager.notifyRoomInfo();
            ChatRoomManager.cancelCountdown();
        }
    }

    /**
     * Switches the channel mode back and clears every room field and list and the countdown. The
     * ringtone, pendingName and pendingPassword are left as they are.
     */
    public static void resetRoom() {
        synchronized(lock) {
            PushManager.getInstance().getChannel().setMode("reset");
            chatroomType = MemberInfo.ChatroomType.NOT_RUN;
            userType = 4;
            roomName = "";
            roomPassword = "";
            pcmsAddress = 0L;
            pcmsPort = 0;
            memberCount = 0;
            speakerEnabled = true;
            silenced = false;
            countdownSeconds = -1;
            pendingListCount = 4;
            groupId = 0;
            groupType = 0;
            roomId = 0;
            homeownerId = 0;
            sessionTag = "";
            isMyChatroom = false;
            ChatRoomManager.audienceMembers.clear();
            ChatRoomManager.blackMembers.clear();
            ChatRoomManager.speakMembers.clear();
            ChatRoomManager.ringingUserMembers.clear();
            ChatRoomManager.ringingGuestMembers.clear();
            spokesmen.clear();
            ChatRoomManager.cancelCountdown();
        }
    }

    public static void resetMemberLists() {
        synchronized(lock) {
            speakMembers.clear();
            audienceMembers.clear();
            blackMembers.clear();
            ringingUserMembers.clear();
            ringingGuestMembers.clear();
            // memberType 2 (the black list) is not requested here, and the four requests match the
            // initial value of pendingListCount.
            ChatRoomApi.getMemberList(0, 0);
            ChatRoomApi.getMemberList(1, 0);
            ChatRoomApi.getMemberList(3, 0);
            ChatRoomApi.getMemberList(4, 0);
            RequestCheckManager.getInstance().addRequest(Integer.valueOf(3000101), 3000101, 3000102);
        }
    }

    public static void applyRoomName(Bundle data) {
        ChatRoomManager.pendingName = data.getString("KEY_NAME");
    }

    /**
     * The password is sent right away but becomes roomPassword only when onPasswordResult reports
     * 0.
     */
    public static void applyRoomPassword(Bundle data) {
        ChatRoomManager.pendingPassword = data.getString("KEY_PASSWORD");
        ChatRoomApi.setChatRoomPwd(pendingPassword, 0);
    }

    /**
     * The result message is sent whatever the outcome; on a non-zero result roomPassword keeps its
     * old value.
     */
    public static void onPasswordResult(int result) {
        if(result == 0) {
            ChatRoomManager.roomPassword = ChatRoomManager.pendingPassword;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        PushManager.getInstance().sendMessage(3000112, bundle);
    }

    public static void onSelfGetMemberList(OnSelfGetMemberListModel model) {
        synchronized(lock) {
            // A reply that arrives after the room was left or reset answers no current refresh.
            if(!isRunning()) {
                return;
            }
            // one answer per requested list; publish once all have arrived
            --pendingListCount;
            if(model != null) {
                // Each answer replaces only its own list, so answers can arrive in any order.
                switch(model.memberType) {
                    case 0: {
                        speakMembers.clear();
                        speakMembers.addAll(model.members);
                        break;
                    }
                    case 1: {
                        audienceMembers.clear();
                        audienceMembers.addAll(model.members);
                        break;
                    }
                    case 2: {
                        blackMembers.clear();
                        blackMembers.addAll(model.members);
                        break;
                    }
                    case 3: {
                        ringingUserMembers.clear();
                        ringingUserMembers.addAll(model.members);
                        break;
                    }
                    case 4: {
                        ringingGuestMembers.clear();
                        ringingGuestMembers.addAll(model.members);
                        break;
                    }
                }
            }

            // After the fourth answer (4 → 3 → 2 → 1 → 0) the tracked request is removed, all five
            // lists are published, spokesmen is rebuilt from every list but the black list, and
            // the counter goes back to 4 for the next round.
            if(pendingListCount == 0) {
                RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000101));
                OnMemberListModel listModel = new OnMemberListModel();
                listModel.speakMembers = speakMembers;
                listModel.audiencesMembers = audienceMembers;
                listModel.blackMembers = blackMembers;
                listModel.ringingUserMembers = ringingUserMembers;
                listModel.ringingGuestMembers = ringingGuestMembers;
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_DATA", listModel);
                PushManager.getInstance().sendMessage(3000102, bundle);
                spokesmen.clear();
                spokesmen.addAll(ChatRoomManager.speakMembers);
                spokesmen.addAll(ChatRoomManager.audienceMembers);
                spokesmen.addAll(ChatRoomManager.ringingUserMembers);
                spokesmen.addAll(ChatRoomManager.ringingGuestMembers);
                ChatRoomManager.notifySpokesmen();
                pendingListCount = 4;
            }
        }
    }

    /**
     * The current timer is cancelled first, so only one countdown runs. The first tick comes after
     * 900 ms and then every 900 ms, each taking one off countdownSeconds.
     */
    public static void startCountdown() {
        ChatRoomManager.cancelCountdown();
        ChatRoomManager.countdownTimer = new Timer();
        ChatRoomManager.countdownTask = new CountdownTask();
        ChatRoomManager.countdownTimer.schedule(ChatRoomManager.countdownTask, 900L, 900L);
    }

    /**
     * Cancels and nulls the task and the timer separately, and does nothing when neither exists.
     */
    private static void cancelCountdown() {
        if(ChatRoomManager.countdownTask != null) {
            ChatRoomManager.countdownTask.cancel();
            ChatRoomManager.countdownTask = null;
        }

        if(ChatRoomManager.countdownTimer != null) {
            ChatRoomManager.countdownTimer.cancel();
            ChatRoomManager.countdownTimer = null;
        }
    }

    /**
     * Splits seconds into minutes and a remainder with no zero padding: 125 gives 2 and 5, so
     * "2'5''"; 45 gives "45''"; 65 gives "1'5''".
     */
    static String formatDuration(int duration) {
        int minutes = duration / 60;
        duration %= 60;
        return (minutes == 0 ? "" : minutes + "\'") + duration + "\'\'";
    }

    private static void notifyRoomInfo() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_GROUP_ID", groupId);
        bundle.putBoolean("KEY_MY_CHATROOM", isMyChatroom);
        bundle.putInt("KEY_CHATROOM_ID", roomId);
        bundle.putInt("KEY_GROUP_TYPE", groupType);
        PushManager.getInstance().sendMessage(1000037, bundle);
    }

    /**
     * Re-sends every piece of room state as its own message without changing any field.
     */
    public static void broadcastState() {
        ChatRoomManager.notifyRoomIds();
        ChatRoomManager.notifyRoomName();
        ChatRoomManager.notifyMemberCount();
        ChatRoomManager.notifyUserType();
        ChatRoomManager.notifySpeaker();
        ChatRoomManager.notifySilence();
        ChatRoomManager.notifySpokesmen();
    }

    public static void broadcastRoomInfo() {
        ChatRoomManager.notifyRoomName();
        ChatRoomManager.notifyPassword();
    }

    /**
     * Like applySpeaker, the flag flips only when CallApi accepts the new state.
     */
    public static void toggleSpeaker() {
        if(CallApi.setSpeaker(!speakerEnabled)) {
            speakerEnabled = !speakerEnabled;
            ChatRoomManager.notifySpeaker();
        }
    }

    /**
     * Same order as toggleSpeaker: silenced flips only when pauseMic succeeds.
     */
    public static void toggleSilence() {
        if(CallApi.pauseMic(!silenced)) {
            silenced = !silenced;
            ChatRoomManager.notifySilence();
        }
    }

    private static void notifyRoomIds() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CHATROOM_ID", roomId);
        bundle.putInt("KEY_GROUP_ID", groupId);
        bundle.putInt("key_homeowners_id", homeownerId);
        PushManager.getInstance().sendMessage(1000030, bundle);
    }

    private static void notifyRoomName() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_NAME", roomName);
        PushManager.getInstance().sendMessage(1000046, bundle);
    }

    private static void notifyMemberCount() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CHATROOM_NUMBER", memberCount);
        PushManager.getInstance().sendMessage(1000031, bundle);
    }

    private static void notifyUserType() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", userType);
        PushManager.getInstance().sendMessage(1000040, bundle);
    }

    private static void notifySpeaker() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_CHATROOM_SPEAKER", speakerEnabled);
        PushManager.getInstance().sendMessage(1000034, bundle);
    }

    private static void notifySilence() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_CHATROOM_SILENCE", silenced);
        PushManager.getInstance().sendMessage(1000035, bundle);
    }

    /**
     * Leave codes used in this file: 0 own exit, 1 kicked out, 2 room shut down, 3 countdown
     * finished, 4 forced leave. KEY_MY_CHATROOM comes from the creator comparison, not from
     * isMyChatroom.
     */
    static void notifyLeaveRoom(int error) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", error);
        bundle.putBoolean("KEY_MY_CHATROOM", ChatRoomManager.homeownerId == LoginSession.getInstance().getMasterInfo().getUserId());
        bundle.putInt("KEY_GROUP_ID", groupId);
        bundle.putInt("KEY_GROUP_TYPE", ChatRoomManager.groupType);
        PushManager.getInstance().sendMessage(3000084, bundle);
    }

    private static void notifyMemberChange(int userId, String userName, int changeType) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_USER_ID", userId);
        bundle.putString("KEY_NAME", userName);
        bundle.putInt("KEY_TYPE", changeType);
        bundle.putInt("KEY_GROUP_ID", groupId);
        PushManager.getInstance().sendMessage(1000047, bundle);
        // Each of the three change types triggers a full member-list refresh; any other value only
        // sends the message.
        switch(changeType) {
            case 1: {
                ChatRoomManager.resetMemberLists();
                return;
            }
            case 2: {
                ChatRoomManager.resetMemberLists();
                return;
            }
            case 3: {
                ChatRoomManager.resetMemberLists();
                return;
            }
        }
    }

    public static void notifyUserSeat(int userId, int seat) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_USER_ID", userId);
        bundle.putInt("KEY_GROUP_ID", groupId);
        bundle.putInt("KEY_USER_SEAT", seat);
        PushManager.getInstance().sendMessage(1000064, bundle);
    }

    private static void notifyPassword() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PASSWORD", roomPassword);
        PushManager.getInstance().sendMessage(1000051, bundle);
    }

    /**
     * Splits spokesmen by status, with 1 going to speakers and 0 to audience, and drops entries
     * with any other status. The message is sent only while a room is running and when at least
     * one of the two lists is non-empty.
     */
    private static void notifyMemberLists() {
        OnMemberListModel model = new OnMemberListModel();
        ArrayList<MemberInfo> chatters = new ArrayList<MemberInfo>();
        ArrayList<MemberInfo> audiences = new ArrayList<MemberInfo>();
        Iterator<MemberInfo> iterator = spokesmen.iterator();
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            MemberInfo item = iterator.next();
            if(item.getStatus() == 1) {
                chatters.add(item);
                continue;
            }

            if(item.getStatus() != 0) {
                continue;
            }

            audiences.add(item);
        }

        model.speakMembers = chatters;
        model.audiencesMembers = audiences;
        Bundle data = new Bundle();
        data.putSerializable("KEY_DATA", model);
        data.putInt("KEY_GROUP_ID", groupId);
        if(ChatRoomManager.isRunning()) {
            if((model.speakMembers.size() != 0) || (model.audiencesMembers.size() != 0)) {
                PushManager.getInstance().sendMessage(1000056, data);
            }
        }
    }

    /**
     * Sends the live spokesmen list and then the status-split view built from it.
     */
    private static void notifySpokesmen() {
        SpokesmanListModel model = new SpokesmanListModel();
        model.members = ChatRoomManager.spokesmen;
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_DATA", model);
        bundle.putInt("KEY_GROUP_ID", groupId);
        PushManager.getInstance().sendMessage(1000061, bundle);
        ChatRoomManager.notifyMemberLists();
    }

    /**
     * Does nothing when no room is running; otherwise it asks the server to exit, reports code 4
     * and resets.
     */
    public static void leaveRoom() {
        if(ChatRoomManager.isRunning()) {
            ChatRoomApi.forceExitChatRoom();
            ChatRoomManager.notifyLeaveRoom(4);
            ChatRoomManager.resetRoom();
        }
    }
}
