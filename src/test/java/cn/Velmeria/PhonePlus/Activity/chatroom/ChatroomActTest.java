package cn.Velmeria.PhonePlus.Activity.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.group.GroupSession;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.push.ChatRoomManager;

@RunWith(RobolectricTestRunner.class)
public class ChatroomActTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GroupInfo group;

    @Before
    public void setUp() {
        GroupSession.login("+8613800000026");
        group = GroupSession.createGroup("Band", 100999);
    }

    @After
    public void leaveRoom() throws Exception {
        ServiceHelper.getInstance().getDataService().pause();
        AppHost.settle(200);
        AppHost.closeScreens();
    }

    /** Waits for the next screen the app starts, and starts it. */
    private <T extends Activity> T next(Class<T> cls) {
        Intent[] intent = new Intent[1];
        GroupSession.await(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        return AppHost.open(cls, intent[0]);
    }

    /** Opens the group's voice room as the group chat does, and waits until the user is in it. */
    private ChatroomAct openRoom(Class<? extends Activity> step) {
        ChatroomAct.start(app, group.getGroupId(), false, 0, 0);
        ChatroomAct room = next(ChatroomAct.class);
        next(step);
        GroupSession.await(() -> room.findViewById(ViewIds.speaker).isEnabled());
        return room;
    }

    @Test
    public void opensTheGroupRoomCreatingItFirst() {
        ChatroomAct room = openRoom(ChatroomCreateActEx.class);

        assertTrue(room.findViewById(ViewIds.speaker).isEnabled());
        assertTrue(ChatRoomManager.isRunning());
        assertEquals(group.getGroupId(), ChatRoomManager.getGroupId());
    }

    /** Jobs 15 and 16: the room shows its members' seats, and its add button opens the invite screen. */
    @Test
    public void theRoomShowsItsSeatsAndInvitesMore() {
        ChatroomAct room = openRoom(ChatroomCreateActEx.class);
        RecyclerView seats = (RecyclerView) room.findViewById(ViewIds.my_recycler_view);
        GroupSession.await(() -> seats.getChildCount() > 0 && seats.getChildAt(0).getHeight() > 0);
        assertTrue(room.findViewById(ViewIds.btn_return).getWidth() > 0);
        // The host's own seat shows the host's avatar.
        assertTrue(seats.getChildAt(0).findViewById(ViewIds.avatar).getWidth() > 1);

        AppHost.click(room.findViewById(ViewIds.add_member));
        assertEquals(ChatRoomInviteMemAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinsTheRoomAlreadyOpenInTheGroup() throws Exception {
        int roomId = openRoom(ChatroomCreateActEx.class).getRoomId();
        leaveRoom();

        ChatroomAct room = openRoom(ChatroomJoinAct.class);
        assertTrue(room.findViewById(ViewIds.speaker).isEnabled());
        assertEquals(roomId, ChatRoomManager.getRoomId());
    }
}
