package cn.Velmeria.PhonePlus.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;

/** Job 20: received rich messages open from their bubbles (secret letters: SecretLetterTest). */
@RunWith(RobolectricTestRunner.class)
public class ReceivedRichMessageTest {

    @Test
    public void burnAfterReadingTextOpensAndClosesWhenItsTimeIsUp() {
        String phone = ChatSession.newPhone();
        int me = new ChatSession.Peer(phone).userId;
        ChatSession.Peer friend = new ChatSession.Peer(ChatSession.newPhone());
        friend.send(me, "{\"mt\":0,\"sn\":\"Friend\",\"st\":102,\"c\":\"read once\"}");
        ChatSession.login(phone);
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(friend.userId);

        // The bubble is held down (a press, not a click); its timer runs once the row is on screen.
        View row = chat.messageList.getAdapter().getView(0, null, chat.messageList);
        ((ViewGroup) chat.getWindow().getDecorView()).addView(row);
        View bubble = row.findViewById(ViewIds.left_content_container);
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppHost.settle(1000);
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(TracelessTextDetaiAct.class.getName(), next.getComponent().getClassName());
        TracelessTextDetaiAct detail = Robolectric.buildActivity(TracelessTextDetaiAct.class, next).setup().get();
        AppHost.settle(500);
        assertEquals("read once", ((TextView) detail.findViewById(ViewIds.tv_traceless_txt)).getText().toString());

        ChatSession.await(detail::isFinishing);
    }
}
