package cn.Velmeria.PhonePlus.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixtetor.jni.CallUnit;

import java.util.Collections;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.call.CallRecardDetailAct;
import cn.Velmeria.PhonePlus.Activity.call.SignedInUser;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.Activity.other.VoiceCallDetailAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.BootService;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;

/** Job 10: a free voice call with a friend. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChatActTest {
    private Activity from;
    private int me;

    @Before
    public void setUp() {
        me = SignedInUser.signIn();
        from = Robolectric.buildActivity(TabHostAct.class).setup().get();
    }

    /** A call to a friend rings until answered; hung up, the call history shows it outgoing, with its talk time (job 11). */
    @Test
    public void callToAFriendRingsIsAnsweredAndLoggedWithItsTalkTime() {
        ChatSession.Peer friend = new ChatSession.Peer(ChatSession.newPhone());
        VoiceChatAct.startCall(from, 0, friend.userId);
        Intent next = SignedInUser.nextStarted(VoiceChatAct.class);
        VoiceChatAct chat = Robolectric.buildActivity(VoiceChatAct.class, next).setup().get();
        TextView state = (TextView) chat.findViewById(ViewIds.chatroom_room_name);
        SignedInUser.awaitTrue(() -> chat.getString(StringResources.deng_dai_dui_fang_yu_liao).equals(state.getText().toString()));

        SignedInUser.awaitTrue(() -> friend.callEvents.contains("onCallIn"));
        friend.calls.callAnswer();
        SignedInUser.awaitTrue(() -> state.getText().toString().matches("00:0[2-9]"));
        AppHost.click(chat.findViewById(ViewIds.call_hang));
        SignedInUser.awaitTrue(chat::isFinishing);
        CallRecardDetailAct history = Robolectric.buildActivity(CallRecardDetailAct.class, SignedInUser.openCallRecord(CallRecardDetailAct.class)).setup().get();
        View[] row = new View[1];
        SignedInUser.awaitTrue(() -> (row[0] = AppHost.find(history.getWindow().getDecorView(), v -> v.getId() == ViewIds.call_type && v.isShown())) != null);
        assertEquals("Outgoing", ((TextView) row[0]).getText().toString());
        assertTrue(((TextView) ((View) row[0].getParent()).findViewById(ViewIds.call_state)).getText().toString().matches("[1-9]\\d* s"));
    }

    /** The callee's side: a friend's call rings, is answered, and both sides see it end. */
    @Test
    public void incomingCallIsAnsweredFromTheCallScreen() {
        ChatSession.Peer friend = new ChatSession.Peer(ChatSession.newPhone());
        CallUnit callee = new CallUnit();
        callee.setUserID(me);
        friend.calls.callOut(0, Collections.singletonList(callee));

        Intent[] boot = new Intent[1];
        SignedInUser.awaitTrue(() -> (boot[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && boot[0].getComponent().getClassName().equals(BootService.class.getName()));
        Robolectric.buildService(BootService.class, boot[0]).create().startCommand(0, 1);
        Intent next = SignedInUser.nextStarted(VoiceCallDetailAct.class);
        assertEquals(friend.userId, next.getIntExtra("KEY_USER_ID", 0));

        VoiceCallDetailAct incoming = Robolectric.buildActivity(VoiceCallDetailAct.class, next).setup().get();
        AppHost.click(incoming.findViewById(ViewIds.chatroom_invite_accept_btn));
        Intent chat = shadowOf(incoming).getNextStartedActivity();
        assertEquals(VoiceChatAct.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.userId, chat.getIntExtra("USERID", 0));
        VoiceChatAct talk = Robolectric.buildActivity(VoiceChatAct.class, chat).setup().get();
        SignedInUser.awaitTrue(() -> friend.callEvents.contains("onTalkBegin"));
        AppHost.click(talk.findViewById(ViewIds.call_hang));
        SignedInUser.awaitTrue(talk::isFinishing);
        SignedInUser.awaitTrue(() -> friend.callEvents.contains("onCallEnd"));
        // The call this user hung up is in the call history, with the friend (job 11).
        SignedInUser.awaitTrue(() -> CallLogDao.readAllCallLogs(CallLogDao.queryCallLogSummaries()).stream()
                .anyMatch(log -> log.getUserId() == friend.userId));
    }
}
