package cn.Velmeria.PhonePlus.Activity.friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;

@RunWith(RobolectricTestRunner.class)
public class FriendListActTest extends LoggedInTest {

    /** Job 35: a friend is listed, their profile opens, and a remark name is saved for them. */
    @Test
    public void aListedFriendsProfileOpensAndTakesARemark() {
        Peer peer = newFriend();
        FriendListAct list = open(FriendListAct.class, null);
        clickItem((ListView) list.findViewById(ViewIds.friend_list), find(list, peer.name));

        Intent next = shadowOf(list).getNextStartedActivity();
        ContactDetailActivity detail = open(ContactDetailActivity.class, next);
        find(detail, "Set remark name").performClick();
        RemarkEditAct remark = open(RemarkEditAct.class, shadowOf(detail).getNextStartedActivity());
        EditText edit = (EditText) remark.findViewById(ViewIds.edit_text);
        edit.setText("Best buddy");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);

        awaitTrue(remark::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        assertEquals("Bestbuddy", FriendDb.getFriend(peer.userId).getRemark());
    }
}
