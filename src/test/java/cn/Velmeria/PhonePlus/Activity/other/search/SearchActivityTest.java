package cn.Velmeria.PhonePlus.Activity.other.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.widget.SearchView;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity search;

    @After
    public void tearDown() {
        AppHost.closeScreens();
    }

    @Before
    public void setUp() {
        String phone = ChatSession.newPhone();
        int me = new ChatSession.Peer(phone).userId;
        send(new ChatSession.Peer(ChatSession.newPhone()), me, "Ann", "see you at dinner");
        ChatSession.Peer bob = new ChatSession.Peer(ChatSession.newPhone());
        send(bob, me, "Bob", "dinner at eight");
        send(bob, me, "Bob", "dinner tomorrow?");
        ChatSession.login(phone);
        ChatSession.await(() -> ChatSession.rows("TPNMessage", "media_type = 0").size() == 3);
        search = AppHost.open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    /** A text message of a single chat, as the sender's app writes it. */
    private static void send(ChatSession.Peer from, int to, String name, String text) {
        from.send(to, "{\"mt\":0,\"sn\":\"" + name + "\",\"st\":101,\"c\":\"" + text + "\"}");
    }

    private RecyclerView find(String text) {
        ((SearchView) search.findViewById(ViewIds.searchView)).setQuery(text, false);
        RecyclerView list = (RecyclerView) search.findViewById(ViewIds.recyclerView);
        ChatSession.await(() -> list.getAdapter().getItemCount() > 0 || search.findViewById(ViewIds.no_result).isShown());
        return list;
    }

    /** Clicks the row of the chat the list titles with this name. */
    private static void click(RecyclerView list, String title) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row instanceof ItemHolder && ((ItemHolder) row).title.getText().toString().equals(title)) {
                AppHost.click(row.itemView);
                return;
            }
        }
        throw new AssertionError("no chat titled " + title);
    }

    /** Job 29: each chat is listed under its sender's name, and the one with two matches lists them. */
    @Test
    public void findsMessagesAndListsTheMatchesOfAChat() {
        RecyclerView list = find("dinner");
        assertEquals(3, list.getAdapter().getItemCount());

        click(list, "Bob");
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MessagesSearchResultActivity.class.getName(), next.getComponent().getClassName());
        MessagesSearchResultActivity results = AppHost.open(MessagesSearchResultActivity.class, next);
        RecyclerView matches = (RecyclerView) results.findViewById(ViewIds.recyclerView);
        ChatSession.await(() -> matches.getAdapter() != null);
        assertEquals(3, matches.getAdapter().getItemCount());
    }

    @Test
    public void aChatWithOneMatchOpensAtThatMessage() {
        click(find("dinner"), "Ann");
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SingleMessageDetailAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noMatchShowsNoResult() {
        find("lunch");
        assertTrue(search.findViewById(ViewIds.no_result).isShown());
    }
}
