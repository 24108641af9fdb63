package cn.Velmeria.PhonePlus.Activity.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.widget.SearchView;

@RunWith(RobolectricTestRunner.class)
public class FindActTest extends LoggedInTest {

    /** Job 33: find a user by phone number, open the profile, ask them to be friends. */
    @Test
    public void searchByPhoneOpensTheProfileAndAddsTheFriend() {
        Peer peer = new Peer();
        FindAct find = open(FindAct.class, null);
        search(find, peer.phone);
        awaitTrue(() -> shadowOf(find).peekNextStartedActivity() != null);

        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), next.getComponent().getClassName());
        ContactDetailActivity detail = open(ContactDetailActivity.class, next);
        find(detail, "Add as friend").performClick();

        awaitTrue(() -> "Friend request sent".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(peer.calls.contains("onBeAddedFriendStateChanged"));

        // The other side accepts, as NewFriendsAct does: the asker's friend list shows them.
        peer.addFriend(me);
        awaitTrue(() -> FriendDb.isFriend(peer.userId));
        FriendListAct list = open(FriendListAct.class, null);
        awaitTrue(() -> find(list, peer.name) != null);
    }

    @Test
    public void anUnknownIdIsReportedAsNotExisting() {
        FindAct find = open(FindAct.class, null);
        search(find, "99999");
        assertNotFoundShown();
        assertNull(shadowOf(find).getNextStartedActivity());
    }

    @Test
    public void id10000AndTextThatIsNoIdPhoneOrEmailAreNotLookedUp() {
        FindAct find = open(FindAct.class, null);
        search(find, "10000");
        assertNotFoundShown();
        assertEquals(-1, FindAct.getSearchType("abc"));
        assertEquals(-1, FindAct.getSearchType("9999999999"));
        assertEquals(2, FindAct.getSearchType("+8613700551234"));
        assertEquals(1, FindAct.getSearchType("a@b.cn"));
    }

    static void search(FindAct find, String key) {
        ((SearchView) find.findViewById(ViewIds.searchView)).setQuery(key, true);
    }

    private static void assertNotFoundShown() {
        awaitTrue(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This user does not exist", shadowOf(alert).getMessage().toString());
    }
}
