package cn.Velmeria.PhonePlus.Activity.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.setting.PhoneContactAct;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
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

    /** Job 33: a number in the phone's address book that belongs to a user is offered in PhoneContactAct once the book is synced. */
    @Test
    public void addressBookNumberOfAUserIsOfferedAfterTheSync() {
        Peer peer = new Peer();
        AddressBook.rows = new Object[][]{{"Lucy Book", peer.phone, 7L}};
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The address book is synced as a user logs in.
        logIn();

        awaitTrue(() -> NewFriendTable.hasNewFriend(peer.userId));
        PhoneContactAct contacts = open(PhoneContactAct.class, null);
        assertTrue(find(contacts, "Lucy Book") != null);
        assertFalse(contacts.findViewById(ViewIds.phone_contact_no_data).isShown());
    }

    /** The phone's address book: its phone rows, the only ones the sync reads. */
    public static class AddressBook extends ContentProvider {
        public static Object[][] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (!uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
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
