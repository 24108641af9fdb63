package cn.Velmeria.PhonePlus.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.SelectForwardMsgAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshStickyHeaderListView;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;

/** Job 21: a received text is forwarded from its bubble menu to another friend. */
@RunWith(RobolectricTestRunner.class)
public class ForwardMessageTest {

    @Test
    public void receivedTextIsForwardedToAnotherFriend() {
        String phone = ChatSession.newPhone();
        int me = new ChatSession.Peer(phone).userId;
        ChatSession.Peer from = new ChatSession.Peer(ChatSession.newPhone());
        ChatSession.Peer to = new ChatSession.Peer(ChatSession.newPhone());
        from.send(me, "{\"mt\":0,\"sn\":\"From\",\"st\":101,\"c\":\"pass it on\"}");
        ChatSession.login(phone);
        Friend friend = new Friend();
        friend.setUserId(to.userId);
        friend.setName("To");
        friend.setSortKey("to");
        friend.setFriendType((short) 1);
        friend.setProductId(1);
        FriendDb.insertFriend(friend);

        SingleMessageDetailAct chat = openStarted(SingleMessageDetailAct.class, () -> SingleMessageDetailAct.start(RuntimeEnvironment.getApplication(), from.userId)).get();
        ActivityController<SingleMessageDetailAct> next = forward(chat);
        ChatSession.type(next.get(), ((EditText) ChatSession.shown(next.get().getWindow().getDecorView(), ViewIds.edit_text)).getText().toString());
        assertEquals(1, ChatSession.rows("TPNMessage", "int_id = ? AND direction = 1 AND content = ?",
                String.valueOf(to.userId), "pass it on").size());

        // That friend's chat, the one opened last, is closed; forwarded to them again, the text reaches their chat.
        next.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        next.pause().stop().destroy();
        assertEquals(to.userId, forward(chat).get().getIntent().getIntExtra("KEY_USER_ID", 0));
    }

    /** Forwards the chat's first message from its bubble menu to the one friend listed; the chat it opens, the text in its input box. */
    private static ActivityController<SingleMessageDetailAct> forward(SingleMessageDetailAct chat) {
        View row = chat.messageList.getAdapter().getView(0, null, chat.messageList);
        ChatSession.find(row, View::isLongClickable).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

        SelectForwardMsgAct select = openStarted(SelectForwardMsgAct.class, null).get();
        ListView friends = ((PullToRefreshStickyHeaderListView) select.findViewById(ViewIds.friend_list)).getRefreshableView();
        View[] pick = new View[1];
        ChatSession.await(() -> (pick[0] = AppHost.find(friends, v -> v.hasOnClickListeners() && AppHost.find(v, name -> name.getId() == ViewIds.friend_name) != null)) != null);
        AppHost.click(pick[0]);
        AppHost.click(select.getHeader().centerButton);

        ActivityController<SingleMessageDetailAct> next = openStarted(SingleMessageDetailAct.class, null);
        assertEquals("pass it on", ((EditText) ChatSession.shown(next.get().getWindow().getDecorView(), ViewIds.edit_text)).getText().toString());
        return next;
    }

    /** Runs the launcher, then starts the activity it asked for, as Android would. */
    private static <T extends Activity> ActivityController<T> openStarted(Class<T> type, Runnable launcher) {
        if (launcher != null) {
            launcher.run();
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> activity = Robolectric.buildActivity(type, next).setup();
        AppHost.settle(1000);
        return activity;
    }
}
