package cn.Velmeria.PhonePlus.Activity.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.group.GroupSession;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.BootService;

@RunWith(RobolectricTestRunner.class)
public class ChatroomInviteActTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private int me;

    @After
    public void tearDown() {
        AppHost.closeScreens();
    }

    @Before
    public void setUp() {
        me = GroupSession.login("+8613800000027");
    }

    /** Runs the BootService start the app just asked for. */
    private void runBootService() {
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!BootService.class.getName().equals(start.getComponent().getClassName()));
        Robolectric.buildService(BootService.class, start).create().startCommand(0, 1);
        AppHost.settle(200);
    }

    @Test
    public void acceptingAGroupRoomInviteOpensTheGroupChat() {
        BootService.startUserChatroomInvite(100999, "Ann", 7, 3001, "Ann's voice room", 0);
        runBootService();

        Intent invite = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatroomInviteAct.class.getName(), invite.getComponent().getClassName());
        ChatroomInviteAct act = AppHost.open(ChatroomInviteAct.class, invite);
        assertEquals("Ann's voice room", ((TextView) act.findViewById(ViewIds.chatroom_inivte_title)).getText().toString());

        AppHost.click(act.findViewById(ViewIds.chatroom_invite_accept_btn));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupMessageDetailAct.class.getName(), chat.getComponent().getClassName());
        assertEquals(3001, chat.getIntExtra("KEY_GROUP_ID", 0));
        assertEquals(7, chat.getIntExtra("KEY_ROOM_ID", 0));
        assertTrue(act.isFinishing());
    }

    /** Back closes an invite screen once: the next invite shows, and one more while it shows does not show a second screen. */
    @Test
    public void afterBackTheNextInviteShowsOnlyOnce() {
        ChatroomInviteAct first = invite(100999, 7);
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(first.isFinishing());

        assertFalse(invite(100998, 8).isFinishing());
        assertTrue(invite(100997, 9).isFinishing());
    }

    private ChatroomInviteAct invite(int from, int room) {
        BootService.startUserChatroomInvite(from, "Ann", room, 3001, "Ann's voice room", 0);
        runBootService();
        Intent invite = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatroomInviteAct.class.getName(), invite.getComponent().getClassName());
        return AppHost.open(ChatroomInviteAct.class, invite);
    }

    @Test
    public void anInviteFromMyselfIsDropped() {
        BootService.startUserChatroomInvite(me, "Me", 7, 3001, "", 0);
        runBootService();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
