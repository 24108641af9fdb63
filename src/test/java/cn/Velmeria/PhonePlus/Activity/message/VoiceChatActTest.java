package cn.Velmeria.PhonePlus.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixtetor.jni.CallUnit;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.call.SignedInUser;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.Activity.other.VoiceCallDetailAct;
import cn.Velmeria.PhonePlus.service.BootService;
import cn.Velmeria.PhonePlus.service.push.listeners.CallEventListener;

/** Job 10: a free voice call with a friend. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChatActTest {
    private Activity from;

    @Before
    public void setUp() {
        SignedInUser.signIn();
        from = Robolectric.buildActivity(TabHostAct.class).setup().get();
    }

    @Test
    public void callToAFriendRingsUntilHungUp() {
        VoiceChatAct.startCall(from, 0, 100500);
        Intent next = SignedInUser.nextStarted(VoiceChatAct.class);
        VoiceChatAct chat = Robolectric.buildActivity(VoiceChatAct.class, next).setup().get();
        TextView state = (TextView) chat.findViewById(ViewIds.chatroom_room_name);
        SignedInUser.awaitTrue(() -> chat.getString(StringResources.deng_dai_dui_fang_yu_liao).equals(state.getText().toString()));

        chat.findViewById(ViewIds.call_hang).performClick();
        SignedInUser.awaitTrue(chat::isFinishing);
    }

    @Test
    public void incomingCallIsAnsweredFromTheCallScreen() {
        // What the engine tells the app of a friend calling in (the stand-in has no other party).
        CallEventListener engine = new CallEventListener();
        CallUnit caller = new CallUnit();
        caller.setUserID(100500);
        assertTrue(engine.onPreCallIn());
        engine.onNewCallUnit(caller);
        engine.onCallIn();

        Intent boot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(BootService.class, boot).create().startCommand(0, 1);
        Intent next = SignedInUser.nextStarted(VoiceCallDetailAct.class);
        assertEquals(100500, next.getIntExtra("KEY_USER_ID", 0));

        VoiceCallDetailAct incoming = Robolectric.buildActivity(VoiceCallDetailAct.class, next).setup().get();
        incoming.findViewById(ViewIds.chatroom_invite_accept_btn).performClick();
        Intent chat = shadowOf(incoming).getNextStartedActivity();
        assertEquals(VoiceChatAct.class.getName(), chat.getComponent().getClassName());
        assertEquals(100500, chat.getIntExtra("USERID", 0));

        VoiceChatAct talk = Robolectric.buildActivity(VoiceChatAct.class, chat).setup().get();
        talk.findViewById(ViewIds.call_hang).performClick();
        SignedInUser.awaitTrue(talk::isFinishing);
    }
}
