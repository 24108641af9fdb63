package cn.Velmeria.PhonePlus.Activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.chatroom.ChatroomCreateActEx;
import cn.Velmeria.PhonePlus.Activity.chatroom.MeetingActivity;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.push.ChatRoomManager;

/** Job 15: start a phone meeting with a friend, who is invited and joins. */
@RunWith(RobolectricTestRunner.class)
public class NewMeetingActTest {

    /** The friend, called lately (recent contacts come first), is picked on NewMeetingAct and the meeting started with OK. */
    public static NewMeetingAct pickAndStart(ChatSession.Peer friend) {
        CallLog recent = new CallLog();
        recent.setUserId(friend.userId);
        recent.setName("Li Lei");
        recent.setDirection(2);
        recent.setDate(1000000L);
        CallLogDao.insertCallLog(recent);

        NewMeetingAct act = Robolectric.buildActivity(NewMeetingAct.class).setup().get();
        StickyListHeadersListView list = (StickyListHeadersListView) act.findViewById(ViewIds.friend_list);
        SignedInUser.awaitTrue(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View[] row = new View[1];
        SignedInUser.awaitTrue(() -> (row[0] = AppHost.find(list, v -> v.hasOnClickListeners() && AppHost.find(v, name -> name.getId() == ViewIds.friend_name) != null)) != null);
        AppHost.click(row[0]);
        AppHost.click(act.findViewById(ViewIds.check_ok));
        return act;
    }

    @Test
    public void pickedFriendIsInvitedToANewMeeting() throws Exception {
        SignedInUser.signIn();
        ChatSession.Peer friend = new ChatSession.Peer(ChatSession.newPhone());
        NewMeetingAct act = pickAndStart(friend);
        Intent next = SignedInUser.awaitStarted(MeetingActivity.class);
        assertNotNull(next);
        assertTrue(act.isFinishing());

        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class, next).setup().get();
        // The group has no room yet: the meeting creates one and enters it.
        Intent create = SignedInUser.awaitStarted(ChatroomCreateActEx.class);
        assertNotNull(create);
        Robolectric.buildActivity(ChatroomCreateActEx.class, create).setup();
        SignedInUser.awaitTrue(ChatRoomManager::isRunning);
        assertEquals(next.getIntExtra("KEY_GROUP_ID", 0), ChatRoomManager.getGroupId());

        // The friend's phone gets the meeting's invite (a group notice) and, answering it, joins the host.
        assertEquals(next.getIntExtra("KEY_GROUP_ID", 0), friend.meetingInviteGroup());
        assertEquals(2, friend.answerMeetingInvite("Li Lei"));
        // The host sees the friend on a seat beside their own, no longer waiting.
        SignedInUser.awaitTrue(() -> seated(meeting) == 2);

        // Hanging up saves the meeting's call log, then leaves the room and closes the screen at
        // once: the clock stands still, so the room's own 45 s close timer plays no part.
        SignedInUser.awaitTrue(() -> meeting.findViewById(ViewIds.speak_state_action).isEnabled());
        AppHost.click(meeting.findViewById(ViewIds.speak_state_action));
        for (long end = System.currentTimeMillis() + 20000; !meeting.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(meeting.isFinishing());
        assertFalse(ChatRoomManager.isRunning());
    }

    /** How many seats of the meeting are taken, or -1 while one of them still shows the waiting dots. */
    private static int seated(MeetingActivity meeting) {
        RecyclerView seats = (RecyclerView) meeting.findViewById(ViewIds.my_recycler_view);
        seats.measure(0, 0);
        seats.layout(0, 0, 480, 800);
        int taken = 0;
        for (int i = 0; i < seats.getChildCount(); i++) {
            View seat = seats.getChildAt(i);
            if (seat.findViewById(ViewIds.avatar_mask).isShown()) {
                return -1;
            }
            taken += seat.findViewById(ViewIds.name).isShown() ? 1 : 0;
        }
        return taken;
    }

    @After
    public void tearDown() {
        // The room outlives the test in this one process; leave it as the app does on hang-up.
        if (ChatRoomManager.isRunning()) {
            ChatRoomManager.leaveRoom();
            AppHost.settle(500);
        }
    }
}
