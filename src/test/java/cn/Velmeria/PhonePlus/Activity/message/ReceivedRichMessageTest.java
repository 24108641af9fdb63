package cn.Velmeria.PhonePlus.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.jni.PCPJNIInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.message.lucky_money.LuckyMoneyDetailAct;
import cn.Velmeria.PhonePlus.Activity.message.lucky_money.SendLuckyMoneyAct;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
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
        // The tip's words set the bubble's width, rather than the bubble cutting them.
        AppHost.settle(100);
        TextView tip = (TextView) bubble.findViewById(ViewIds.traceless_send_tip);
        assertEquals((int) Math.ceil(tip.getPaint().measureText(tip.getText().toString())), tip.getWidth());
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppHost.settle(1000);
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(TracelessTextDetaiAct.class.getName(), next.getComponent().getClassName());
        TracelessTextDetaiAct detail = Robolectric.buildActivity(TracelessTextDetaiAct.class, next).setup().get();
        AppHost.settle(500);
        assertEquals("read once", ((TextView) detail.findViewById(ViewIds.tv_traceless_txt)).getText().toString());

        ChatSession.await(detail::isFinishing);
    }

    /**
     * A friend's lucky-money envelope opens showing the friend's words, and opening it takes the gold
     * (the envelope is marked taken); LuckyMoneyDetailAct then lists the user among its openers with the gold got.
     * From there the user sends one back (job 19) from the diamonds held, as the hub fetched them after login.
     */
    @Test
    public void luckyMoneyFromAFriendOpens() throws Exception {
        String phone = ChatSession.newPhone();
        int me = new ChatSession.Peer(phone).userId;
        ChatSession.Peer friend = new ChatSession.Peer(ChatSession.newPhone());
        // Diamonds are bought, which the stand-in can't take.
        PCPJNIInterface.giveDiamonds(friend.userId, 100);
        PCPJNIInterface.giveDiamonds(me, 50);
        friend.sendLuckyMoney(me, 30, "for you");
        ChatSession.login(phone);
        // The hub, as the app opens it after login (MainJumpRunnable).
        AppHost.open(TabHostAct.class, new Intent(RuntimeEnvironment.getApplication(), TabHostAct.class).putExtra("KEY_CHECK", true));
        // Whatever the hub opened (the profile screen, while the user's name is not in yet) is not this test's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(friend.userId);

        AppHost.click(ChatSession.shown(chat.messageList, ViewIds.left_content_container));
        ChatSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(ViewIds.lucky_money_message) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("for you", ((TextView) dialog.findViewById(ViewIds.lucky_money_message)).getText().toString());
        AppHost.click(dialog.findViewById(ViewIds.open_lucky_money));

        ChatSession.await(() -> ChatSession.rows("TPNMessage", "media_type = 13 AND content LIKE '%\"recv\":0%'").size() == 1);

        // The list of openers comes from the HTTP server; the user is on it with the gold got.
        ChatSession.await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(LuckyMoneyDetailAct.class.getName(), next.getComponent().getClassName());
        LuckyMoneyDetailAct detail = Robolectric.buildActivity(LuckyMoneyDetailAct.class, next).setup().get();
        ListView openers = (ListView) detail.findViewById(ViewIds.lucky_person_list);
        AppHost.settle(200);
        assertEquals(1, openers.getChildCount());
        TextView got = openers.getChildAt(0).findViewById(ViewIds.lucky_money_num);
        assertTrue(got.isShown() && got.getHeight() > 0);
        assertEquals(detail.getString(StringResources.d_ke_zuan_shi, 30), got.getText().toString());

        AppHost.click(detail.findViewById(ViewIds.send_lucky_money));
        SendLuckyMoneyAct send = AppHost.open(SendLuckyMoneyAct.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(send.getString(StringResources.dang_qian_zuan_shi_sheng_yd, 50),
                ((TextView) send.findViewById(ViewIds.surplus_diamond)).getText().toString());
        ((EditText) send.findViewById(ViewIds.send_num)).setText("20");
        AppHost.click(send.findViewById(ViewIds.send_lucky_money));
        ChatSession.await(() -> ChatSession.rows("TPNMessage", "media_type = 13 AND direction = 1").size() == 1);
    }
}
