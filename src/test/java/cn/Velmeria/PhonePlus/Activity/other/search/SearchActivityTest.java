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
import cn.Velmeria.PhonePlus.Activity.group.GroupSession;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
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
        GroupSession.login("+8613800000029");
        receive(100778, "see you at dinner", 1000);
        receive(100777, "dinner at eight", 2000);
        receive(100777, "dinner tomorrow?", 3000);
        search = AppHost.open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    /** A text message as the app stores one it received in a single chat. */
    private static void receive(int from, String text, long time) {
        PNMessage m = new PNMessage();
        m.setGroupId(String.valueOf(from));
        m.setMediaType(0);
        m.setShortMessageType(101);
        m.setContent(text);
        m.setTimeStamp(time);
        m.setDirection((short) 1);
        PNMessageTable.insertMessage(m);
    }

    private RecyclerView find(String text) {
        ((SearchView) search.findViewById(ViewIds.searchView)).setQuery(text, false);
        RecyclerView list = (RecyclerView) search.findViewById(ViewIds.recyclerView);
        GroupSession.await(() -> list.getAdapter().getItemCount() > 0 || search.findViewById(ViewIds.no_result).isShown());
        return list;
    }

    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void findsMessagesAndListsTheMatchesOfAChat() {
        RecyclerView list = find("dinner");
        assertEquals(3, list.getAdapter().getItemCount());

        click(list, 2);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MessagesSearchResultActivity.class.getName(), next.getComponent().getClassName());
        MessagesSearchResultActivity results = AppHost.open(MessagesSearchResultActivity.class, next);
        RecyclerView matches = (RecyclerView) results.findViewById(ViewIds.recyclerView);
        GroupSession.await(() -> matches.getAdapter() != null);
        assertEquals(3, matches.getAdapter().getItemCount());
    }

    @Test
    public void aChatWithOneMatchOpensAtThatMessage() {
        click(find("dinner"), 1);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SingleMessageDetailAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noMatchShowsNoResult() {
        find("lunch");
        assertTrue(search.findViewById(ViewIds.no_result).isShown());
    }
}
