package cn.Velmeria.PhonePlus.Activity.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.ixtetor.jni.PCPJNIInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.call.NewMeetingActTest;
import cn.Velmeria.PhonePlus.Activity.call.SignedInUser;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.BootService;
import cn.Velmeria.PhonePlus.service.push.ChatRoomManager;

/** Job 17: a meeting's invite rings the member the host picked, on the incoming-meeting screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMeetingReceiveActTest {

    @Test
    public void inviteRingsThePickedMemberOnly() throws Exception {
        int me = SignedInUser.signIn();
        ChatSession.Peer host = new ChatSession.Peer(ChatSession.newPhone());
        ChatSession.Peer other = new ChatSession.Peer(ChatSession.newPhone());
        // The host's meeting group holds both, and its room is open, as NewMeetingAct and the meeting screen ask the engine.
        int group = host.createGroup("Weekly", me, other.userId);
        // The group's own notices (members joined) are not the invite.
        int told = other.groupNotices.size();
        PCPJNIInterface.request("createChatRoom", new JSONObject().put("_userID", host.userId).put("_chatRoomName", "Weekly")
                .put("_password", "").put("_userName", "Host").put("_reserved", new JSONObject().put("gid", group).toString()).toString());
        // The host picks this user only, as ChatroomCreateActEx invites (ChatRoomApi.inviteByPhoneNum).
        JSONArray picked = new JSONArray().put(new JSONObject().put("n", "Me").put("pn", new JSONObject().put("uid", me).toString()));
        PCPJNIInterface.request("PhoneNumInvite", new JSONObject().put("_userID", host.userId).put("_roomID", group).put("_list", picked)
                .put("_jsonData", new JSONObject().put("guid", host.userId).put("gun", "Host").put("ct", 8).put("gsub", "Weekly")
                        .put("gid", group).put("gat", 2).toString()).toString());

        Intent[] boot = new Intent[1];
        SignedInUser.awaitTrue(() -> (boot[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && boot[0].getComponent().getClassName().equals(BootService.class.getName()));
        Robolectric.buildService(BootService.class, boot[0]).create().startCommand(0, 1);
        Intent ring = SignedInUser.awaitStarted(PhoneMeetingReceiveAct.class);
        assertNotNull(ring);
        assertEquals(group, ring.getIntExtra("KEY_GROUP_ID", 0));
        assertEquals(host.userId, ring.getIntExtra("KEY_USER_ID", 0));
        assertEquals(told, other.groupNotices.size());
    }

    /** Job 17: the picked member declines the ring, as this screen's refuse asks the engine; the host's meeting screen says so. */
    @Test
    public void aDeclinedInviteIsShownOnTheHostsMeeting() throws Exception {
        SignedInUser.signIn();
        ChatSession.Peer friend = new ChatSession.Peer(ChatSession.newPhone());
        NewMeetingActTest.pickAndStart(friend);
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class, SignedInUser.awaitStarted(MeetingActivity.class)).setup().get();
        Robolectric.buildActivity(ChatroomCreateActEx.class, SignedInUser.awaitStarted(ChatroomCreateActEx.class)).setup();
        int group = friend.meetingInviteGroup();
        // The host's meeting shows the friend's seat as being rung.
        SignedInUser.awaitTrue(() -> ringing(meeting));

        PCPJNIInterface.request("PhoneNumInviteUpd", new JSONObject().put("_userID", friend.userId).put("_roomID", group)
                .put("_groupID", group).put("_state", 3).put("_jsonData", "").toString());
        SignedInUser.awaitTrue(() -> ShadowToast.showedToast(meeting.getString(StringResources.s_ju_jue_jie_ting, "Li Lei")));
    }

    private static boolean ringing(MeetingActivity meeting) {
        RecyclerView seats = (RecyclerView) meeting.findViewById(ViewIds.my_recycler_view);
        for (int i = 0; i < seats.getChildCount(); i++) {
            if (seats.getChildAt(i).findViewById(ViewIds.avatar_mask).isShown()) {
                return true;
            }
        }
        return false;
    }

    @After
    public void tearDown() {
        if (ChatRoomManager.isRunning()) {
            ChatRoomManager.leaveRoom();
            AppHost.settle(500);
        }
    }
}
