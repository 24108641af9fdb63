package cn.Velmeria.PhonePlus.Activity.friends;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;

@RunWith(RobolectricTestRunner.class)
public class NewFriendsActTest extends LoggedInTest {
    private Peer peer;

    /** Another user asks to be this user's friend. */
    @Before
    public void befriended() {
        peer = new Peer();
        peer.addFriend(me);
        awaitTrue(() -> NewFriendTable.hasNewFriend(peer.userId));
    }

    /** Job 34: the request is listed and accepted. */
    @Test
    public void aRequestIsShownAndAccepted() {
        NewFriendsAct act = open(NewFriendsAct.class, null);
        assertNotNull(find(act, "Wants to add you as a friend"));
        // The one asking is named, not left as an unknown name.
        awaitTrue(() -> find(act, peer.name) != null);
        AppHost.click(find(act, "Accept"));

        awaitTrue(() -> find(act, "Accept") == null);
        assertFalse(find(act, "Added").isEnabled());
    }

    @Test
    public void aRequestIsClearedFromTheMenu() {
        NewFriendsAct act = open(NewFriendsAct.class, null);
        ListView list = (ListView) act.findViewById(ViewIds.list_view);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        awaitTrue(() -> !NewFriendTable.hasNewFriend(peer.userId));
        awaitTrue(() -> find(act, "Wants to add you as a friend") == null);
    }
}
