package cn.Velmeria.PhonePlus.Activity.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.friends.LoggedInTest;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;

@RunWith(RobolectricTestRunner.class)
public class GroupSpaceActTest extends LoggedInTest {

    /** Job 37: my group's space shows the group, and its owner gets the owner's operations. */
    @Test
    public void myGroupsSpaceShowsItAndOpensTheOwnersOperations() {
        CreateGroupAct create = open(CreateGroupAct.class, new Intent().putExtra("KEY_GROUP_FLAG", false));
        ((EditText) create.findViewById(ViewIds.group_name_edittext)).setText("Climbers");
        find(create, "Next").performClick();
        awaitTrue(() -> shadowOf(create).peekNextStartedActivity() != null);
        int groupId = shadowOf(create).getNextStartedActivity().getIntExtra("KEY_GROUP_ID", 0);
        awaitTrue(() -> GroupInfoTable.findById(groupId) != null);

        GroupSpaceAct.start(create, GroupInfoTable.findById(groupId));
        GroupSpaceAct space = open(GroupSpaceAct.class, shadowOf(create).getNextStartedActivity());
        awaitTrue(() -> find(space, "Group ID: " + groupId) != null);
        // The group's picture, the default background the server gave it (64 x 64).
        ImageView picture = (ImageView) space.findViewById(ViewIds.bg_image_view);
        awaitTrue(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);
        space.actionBar.rightImage.performClick();

        Intent next = shadowOf(space).getNextStartedActivity();
        assertEquals(GroupOwnerOperationAct.class.getName(), next.getComponent().getClassName());
        assertEquals(groupId, ((GroupInfo) next.getSerializableExtra("KEY_GROUP_INFO")).getGroupId());
    }
}
