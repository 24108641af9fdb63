package cn.Velmeria.PhonePlus.Activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.friends.LoggedInTest;
import cn.Velmeria.PhonePlus.AppHost;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupActTest extends LoggedInTest {

    /** Job 38: a named group is created, then the member picker opens for it. */
    @Test
    public void aNamedGroupIsCreatedAndItsMemberPickerOpens() {
        CreateGroupAct create = open(CreateGroupAct.class, new Intent().putExtra("KEY_GROUP_FLAG", false));
        ((EditText) create.findViewById(ViewIds.group_name_edittext)).setText("Hikers");
        AppHost.click(find(create, "Next"));
        awaitTrue(() -> shadowOf(create).peekNextStartedActivity() != null);

        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(GroupMemberInvitedAct.class.getName(), next.getComponent().getClassName());
        assertEquals("Hikers", next.getStringExtra("KEY_GROUP_NAME"));
        assertTrue(next.getIntExtra("KEY_GROUP_ID", 0) > 0);
        GroupMemberInvitedAct invite = open(GroupMemberInvitedAct.class, next);
        AppHost.click(find(invite, "Done"));
        awaitTrue(invite::isFinishing);
    }
}
