package cn.Velmeria.PhonePlus.Activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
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

    @Test
    public void pickedFriendIsInvitedToANewMeeting() throws Exception {
        SignedInUser.signIn();
        ChatSession.Peer friend = new ChatSession.Peer(ChatSession.newPhone());
        // A friend called lately, as the call service logs the call; recent contacts come first.
        CallLog recent = new CallLog();
        recent.setUserId(friend.userId);
        recent.setName("Li Lei");
        recent.setDirection(2);
        recent.setDate(1000000L);
        CallLogDao.insertCallLog(recent);

        NewMeetingAct act = Robolectric.buildActivity(NewMeetingAct.class).setup().get();
        StickyListHeadersListView list = (StickyListHeadersListView) act.findViewById(ViewIds.friend_list);
        SignedInUser.awaitTrue(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        AppHost.find(list.getAdapter().getView(0, null, list), View::hasOnClickListeners).performClick();
        act.findViewById(ViewIds.check_ok).performClick();
        Intent next = SignedInUser.awaitStarted(MeetingActivity.class);
        assertNotNull(next);
        assertTrue(act.isFinishing());

        Robolectric.buildActivity(MeetingActivity.class, next).setup();
        // The group has no room yet: the meeting creates one and enters it.
        Intent create = SignedInUser.awaitStarted(ChatroomCreateActEx.class);
        assertNotNull(create);
        Robolectric.buildActivity(ChatroomCreateActEx.class, create).setup();
        SignedInUser.awaitTrue(ChatRoomManager::isRunning);
        assertEquals(next.getIntExtra("KEY_GROUP_ID", 0), ChatRoomManager.getGroupId());

        // The friend's phone gets the meeting's invite (a group notice) and, answering it, joins the host.
        SignedInUser.awaitTrue(() -> !friend.groupNotices.isEmpty());
        assertEquals(next.getIntExtra("KEY_GROUP_ID", 0), new JSONObject(friend.groupNotices.get(0)).getInt("gid"));
        assertEquals(2, friend.answerMeetingInvite("Li Lei"));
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
