package cn.Velmeria.PhonePlus.Activity.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import com.ixtetor.jni.PCPJNIInterface;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.group.GroupSession;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

@RunWith(RobolectricTestRunner.class)
public class ChatroomHallActTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ChatroomCreateAct create;

    private int me;

    @Before
    public void setUp() {
        me = GroupSession.login("+8613800000028");
        ChatroomSearchAct search = AppHost.open(ChatroomSearchAct.class, new Intent(RuntimeEnvironment.getApplication(), ChatroomSearchAct.class));
        search.findViewById(ViewIds.chatroom_search_create).performClick();
        create = next(search, ChatroomCreateAct.class);
    }

    @After
    public void leaveRoom() throws Exception {
        ServiceHelper.getInstance().getDataService().pause();
        AppHost.settle(200);
        AppHost.closeScreens();
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] intent = new Intent[1];
        GroupSession.await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        return AppHost.open(cls, intent[0]);
    }

    /** Job 28: the host opens a public room and is asked whom to invite to it; the room is the host's. */
    @Test
    // A phone's height: the hall's stacked rows alone fill Robolectric's default 470 dp.
    @Config(qualifiers = "h640dp")
    public void createsAConferenceAndShowsWhoIsOnline() {
        ((EditText) create.findViewById(ViewIds.chatroom_create_name)).setText("Evening talk");
        AppHost.click(create.findViewById(ViewIds.sys_header_btn_right));
        ChatroomHallAct hall = next(create, ChatroomHallAct.class);
        Intent invite = shadowOf(hall).getNextStartedActivity();
        assertEquals(ChatroomInviteMemberAct.class.getName(), invite.getComponent().getClassName());
        assertEquals(me, invite.getIntExtra("KEY_ROOM_ID", 0));
        assertEquals("Evening talk", invite.getStringExtra("KEY_TITLE"));
        GroupSession.await(() -> ((TextView) hall.findViewById(ViewIds.chatroom_host_id)).getText().toString().contains(String.valueOf(me)));

        hall.findViewById(ViewIds.chatroom_state).performClick();
        assertEquals(ChatroomOnlineAct.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());

        // The speakers' grid has the hall's room; the pack-up icon shows, and the exit icon leaves the hall.
        assertTrue(hall.findViewById(ViewIds.chatroom_gridview).getHeight() > 0);
        View packUp = hall.findViewById(ViewIds.chatroom_room_pack_up);
        assertTrue(packUp.isShown() && packUp.getWidth() > 0 && packUp.getGlobalVisibleRect(new Rect()));
        AppHost.click(hall.findViewById(R.id.chatroom_room_exit));
        AppHost.settle(100);
        AppHost.click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        next(hall, ChatroomChangAct.class);
        GroupSession.await(hall::isFinishing);
    }

    /** Job 28: a second user joins the host's public room, which has the host's id; the host sees them come in. */
    @Test
    public void aSecondUserJoinsTheRoomAndTheHostSeesThem() throws Exception {
        AppHost.click(create.findViewById(ViewIds.sys_header_btn_right));
        ChatroomHallAct hall = next(create, ChatroomHallAct.class);

        new ChatSession.Peer(ChatSession.newPhone()).joinRoom(me, "", "Guest");

        TextView online = (TextView) hall.findViewById(ViewIds.chatroom_num);
        GroupSession.await(() -> online.getText().toString().equals(hall.getString(StringResources.d_ren_zai_xian, 2)));
        assertTrue(online.isShown());
        assertEquals("Guest", ((TextView) hall.findViewById(ViewIds.chatroom_room_moving_name)).getText().toString());
        assertEquals(hall.getString(StringResources.jin_ru_yu_yin_hui_y),
                ((TextView) hall.findViewById(ViewIds.chatroom_room_moving_doings)).getText().toString());
    }

    /** Job 28: a user joins a public room by its host's id; the hall opens naming the host, and the search screen then lists the host as a recent one. */
    @Test
    public void aUserJoinsByTheHostsIdIntoTheHall() throws Exception {
        ChatSession.Peer host = new ChatSession.Peer(ChatSession.newPhone());
        host.engine.setUserProperty(new JSONObject().put("name", "Ann").toString());
        PCPJNIInterface.request("createChatRoom", new JSONObject().put("_userID", host.userId).put("_chatRoomName", "Evening talk")
                .put("_password", "").put("_userName", "Host").toString());
        ChatroomSearchAct search = AppHost.open(ChatroomSearchAct.class, new Intent(app, ChatroomSearchAct.class));
        ((EditText) search.findViewById(ViewIds.chatroom_search_search_et)).setText(String.valueOf(host.userId));
        AppHost.click(search.findViewById(ViewIds.chatroom_search_bt));
        ChatroomJoinAct join = next(search, ChatroomJoinAct.class);
        ChatroomHallAct hall = next(join, ChatroomHallAct.class);
        GroupSession.await(() -> ((TextView) hall.findViewById(ViewIds.chatroom_host_id)).getText().toString().contains(String.valueOf(host.userId)));
        String hostName = hall.getString(StringResources.zhu_chi_ren_s, "Ann");
        assertTrue(AppHost.await(() -> hostName.equals(((TextView) hall.findViewById(ViewIds.chatroom_host_name)).getText().toString()), 30000));

        ChatroomSearchAct again = AppHost.open(ChatroomSearchAct.class, new Intent(app, ChatroomSearchAct.class));
        assertTrue(again.findViewById(ViewIds.chatroom_search_recently).isShown());
        assertEquals(again.getString(StringResources.feng_jia_hao_s, String.valueOf(host.userId)),
                ((TextView) again.findViewById(ViewIds.chatroom_search_recently_item_uid)).getText().toString());
    }

    @Test
    public void aPasswordShorterThanSixIsRefused() {
        ((EditText) create.findViewById(ViewIds.chatroom_create_password)).setText("12345");
        create.findViewById(ViewIds.sys_header_btn_right).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(create.getString(StringResources.hui_yi_mi_ma_zhang_dxzw6_20_gzfqsyzmsz),
                shadowOf(dialog).getMessage().toString());
        AppHost.settle(1000);
        assertNull(shadowOf(create).getNextStartedActivity());
    }
}
