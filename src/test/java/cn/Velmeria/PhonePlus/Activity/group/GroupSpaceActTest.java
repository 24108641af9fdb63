package cn.Velmeria.PhonePlus.Activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.friends.LoggedInTest;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;

@RunWith(RobolectricTestRunner.class)
public class GroupSpaceActTest extends LoggedInTest {

    /** A group made in CreateGroupAct through the engine stand-in. */
    private GroupInfo createGroup() {
        CreateGroupAct create = open(CreateGroupAct.class, new Intent().putExtra("KEY_GROUP_FLAG", false));
        ((EditText) create.findViewById(ViewIds.group_name_edittext)).setText("Climbers");
        AppHost.click(find(create, "Next"));
        awaitTrue(() -> shadowOf(create).peekNextStartedActivity() != null);
        int groupId = shadowOf(create).getNextStartedActivity().getIntExtra("KEY_GROUP_ID", 0);
        awaitTrue(() -> GroupInfoTable.findById(groupId) != null);
        return GroupInfoTable.findById(groupId);
    }

    /** The group's space, opened once its members are shown. */
    private GroupSpaceAct openSpace(GroupInfo group) {
        GroupSpaceAct.start(RuntimeEnvironment.getApplication(), group);
        GroupSpaceAct space = open(GroupSpaceAct.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        awaitTrue(() -> find(space, "Group ID: " + group.getGroupId()) != null);
        awaitTrue(() -> {
            GridView members = (GridView) space.findViewById(ViewIds.group_member_grid);
            return members != null && members.getChildCount() > 0 && members.getChildAt(0).getHeight() > 0;
        });
        // The owner's and the first member's avatars are seen.
        assertTrue(space.findViewById(ViewIds.group_master_avatar).getWidth() > 1);
        assertTrue(((GridView) space.findViewById(ViewIds.group_member_grid)).getChildAt(0).findViewById(ViewIds.member_avatar).getWidth() > 1);
        return space;
    }

    /** Job 37: my group's space shows the group and its members; its owner edits it and enters its chat. */
    @Test
    public void myGroupsSpaceShowsItAndOpensTheOwnersOperations() {
        GroupInfo group = createGroup();
        GroupSpaceAct space = openSpace(group);
        // The group's picture, the default background the server gave it (64 x 64).
        ImageView picture = (ImageView) space.findViewById(ViewIds.bg_image_view);
        awaitTrue(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);

        // The owner is shown the edit button.
        AppHost.click(space.actionBar.rightButton);
        Intent next = shadowOf(space).getNextStartedActivity();
        assertEquals(CreateGroupAct.class.getName(), next.getComponent().getClassName());
        assertEquals(group.getGroupId(), ((GroupInfo) next.getSerializableExtra("KEY_GROUP_INFO")).getGroupId());

        AppHost.click(space.findViewById(ViewIds.enter_chat));
        assertEquals(GroupMessageDetailAct.class.getName(), shadowOf(space).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 37: a member leaves the group from the space's "more" panel. */
    @Test
    public void aMemberLeavesFromTheMorePanel() {
        // A friend's group, opened as the group list opens it.
        GroupInfo group = new GroupInfo();
        group.setGroupId(new ChatSession.Peer(ChatSession.newPhone()).createGroup("Climbers", me));
        GroupSpaceAct space = openSpace(group);
        AppHost.click(space.actionBar.rightImage);
        Intent next = shadowOf(space).getNextStartedActivity();
        assertEquals(GroupMemberOperationAct.class.getName(), next.getComponent().getClassName());

        GroupMemberOperationAct panel = open(GroupMemberOperationAct.class, next);
        View leave = (View) find(panel, panel.getString(StringResources.tui_chu_qun)).getParent();
        AppHost.click(leave.findViewById(ViewIds.option_image));
        assertEquals(panel.getString(StringResources.shi_fuo_tui_chu_gq), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
