package cn.Velmeria.PhonePlus.Activity.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.message.VoiceChatAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailActivityTest extends LoggedInTest {

    /** A user put on the blacklist from their profile is blocked, and the menu then offers to undo it. */
    @Test
    public void aBlacklistedUserIsBlockedAndTheMenuOffersToRemoveThem() {
        Peer peer = new Peer();
        ContactDetailActivity detail = profile(peer);
        menuItem(detail, "Add to blacklist").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        awaitTrue(() -> "Added to blacklist".equals(ShadowToast.getTextOfLatestToast()));
        awaitTrue(() -> FriendDb.isBlocked(peer.userId));
        assertNotNull(menuItem(profile(peer), "Remove from blacklist"));
    }

    /** A friend deleted from their profile: the profile says it was deleted. */
    @Test
    public void aFriendDeletedFromTheProfileShowsTheDeletion() {
        Peer peer = newFriend();
        ContactDetailActivity detail = profile(peer);
        menuItem(detail, "Delete friend").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        awaitTrue(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 10 from a friend's profile: a friend who is logged in shows online, and Free call opens the call. */
    @Test
    public void aFriendOnlineShowsOnlineAndFreeCallOpensTheCall() {
        Peer peer = newFriend();
        ContactDetailActivity detail = profile(peer);
        awaitTrue(() -> find(detail, "Online on mobile") != null);
        AppHost.click(detail.findViewById(ViewIds.call));

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(VoiceChatAct.class.getName(), next.getComponent().getClassName());
        assertEquals(peer.userId, next.getIntExtra("USERID", 0));
    }

    private ContactDetailActivity profile(Peer peer) {
        return open(ContactDetailActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(),
                ContactDetailActivity.class).putExtra("KEY_USER_ID", peer.userId));
    }

    /** Opens the profile's "more" menu and returns the item with the given text. */
    private static android.view.View menuItem(ContactDetailActivity detail, String text) {
        detail.showOperationMenu(detail.getWindow().getDecorView());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return find(popup.getContentView(), text);
    }
}
