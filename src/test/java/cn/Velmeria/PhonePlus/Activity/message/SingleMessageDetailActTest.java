package cn.Velmeria.PhonePlus.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.push.PushManager;

/** Job 18: chat with one friend; and the send rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SingleMessageDetailActTest {

    static SingleMessageDetailAct openChat(int friendId) {
        SingleMessageDetailAct chat = Robolectric.buildActivity(SingleMessageDetailAct.class,
                new Intent().putExtra("KEY_USER_ID", friendId).putExtra("KEY_GROUP_ID", String.valueOf(friendId))).setup().get();
        AppHost.settle(1000);
        return chat;
    }

    @Test
    public void typedTextIsSentMarkedSentAndShown() {
        ChatSession.login(ChatSession.newPhone());
        ChatSession.Peer friend = new ChatSession.Peer(ChatSession.newPhone());
        SingleMessageDetailAct chat = openChat(friend.userId);
        // The list fills the space above the input box, which lies on the screen; with no friend
        // request or call waiting, neither request bar shows.
        assertTrue(chat.messageList.isShown() && chat.messageList.getHeight() > 0);
        int[] at = new int[2];
        chat.inputBox.getLocationInWindow(at);
        assertTrue(chat.inputBox.getHeight() > 0 && at[1] + chat.inputBox.getHeight() <= chat.getWindow().getDecorView().getHeight());
        assertFalse(chat.findViewById(ViewIds.btn_add).isShown());
        assertFalse(chat.findViewById(ViewIds.voicecall_accept_btn).isShown());

        ChatSession.type(chat, "hello friend");
        List<ContentValues> rows = ChatSession.rows("TPNMessage", "content = ?", "hello friend");
        assertEquals(1, rows.size());
        assertEquals(1, (int) rows.get(0).getAsInteger("state"));
        assertTrue(ChatSession.listShows(chat.messageList, "hello friend"));
    }

    @Test
    public void blankTextIsNotSent() {
        ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = openChat(new ChatSession.Peer(ChatSession.newPhone()).userId);

        ChatSession.type(chat, "   ");

        assertEquals(0, ChatSession.rows("TPNMessage", null).size());
    }

    @Test
    public void textSentWhileOfflineIsMarkedFailed() {
        ChatSession.login(ChatSession.newPhone());
        SingleMessageDetailAct chat = openChat(new ChatSession.Peer(ChatSession.newPhone()).userId);
        // As the engine's offline notice leaves it.
        PushManager.getInstance().setLoginState((byte) 0);

        ChatSession.type(chat, "are you there");

        List<ContentValues> rows = ChatSession.rows("TPNMessage", "content = ?", "are you there");
        assertEquals(1, rows.size());
        assertEquals(-1, (int) rows.get(0).getAsInteger("state"));
    }

    @Test
    public void messageFromTheEngineIsStoredAndShown() {
        String phone = ChatSession.newPhone();
        // The friend writes while the user is not logged in; the message waits on the server.
        int me = new ChatSession.Peer(phone).userId;
        ChatSession.Peer friend = new ChatSession.Peer(ChatSession.newPhone());
        friend.send(me, "{\"mt\":0,\"sn\":\"Friend\",\"st\":101,\"c\":\"are you there\"}");
        ChatSession.login(phone);

        SingleMessageDetailAct chat = openChat(friend.userId);

        assertEquals(1, ChatSession.rows("TPNMessage", "content = ? AND int_id = ?", "are you there", String.valueOf(friend.userId)).size());
        assertTrue(ChatSession.listShows(chat.messageList, "are you there"));
    }

    @Test
    public void messageSentWhileTheChatIsOpenIsShown() {
        int me = ChatSession.login(ChatSession.newPhone());
        ChatSession.Peer friend = new ChatSession.Peer(ChatSession.newPhone());
        SingleMessageDetailAct chat = openChat(friend.userId);

        friend.send(me, "{\"mt\":0,\"sn\":\"Friend\",\"st\":101,\"c\":\"still there\"}");

        ChatSession.await(() -> ChatSession.listShows(chat.messageList, "still there"));
        // Each bubble shows on its own side only: the friend's on the left, the reply on the right.
        ChatSession.type(chat, "yes I am");
        int sides = 0;
        for (int i = 0; i < chat.messageList.getChildCount(); i++) {
            View row = chat.messageList.getChildAt(i);
            boolean mine = ChatSession.shows(row, "yes I am");
            if (mine || ChatSession.shows(row, "still there")) {
                assertEquals(!mine, row.findViewById(ViewIds.left_content_container).isShown());
                assertEquals(mine, row.findViewById(ViewIds.right_content_container).isShown());
                sides++;
            }
        }
        assertEquals(2, sides);
    }
}
