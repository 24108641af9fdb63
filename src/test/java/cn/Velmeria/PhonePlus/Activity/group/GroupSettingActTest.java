package cn.Velmeria.PhonePlus.Activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.Activity.setting.MyAccountActTest;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingActTest {

    private GroupInfo group;
    /** The member the owner invited, a user on an engine of their own. */
    private int invited;

    @After
    public void tearDown() {
        AppHost.closeScreens();
    }

    @Before
    public void setUp() {
        GroupSession.login("+8613800000024");
        invited = new ChatSession.Peer(ChatSession.newPhone()).userId;
        group = GroupSession.createGroup("Team", invited);
        // The owner is told who joined too: the notice is in before a test opens the settings, whose member list it reloads.
        GroupSession.await(() -> !ChatSession.rows("TPNMessageGroup", "group_id = ? AND short_message_type = -10001", String.valueOf(group.getGroupId())).isEmpty());
    }

    private GroupSettingAct open(GroupInfo info) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GroupSettingAct.class);
        intent.putExtra("KEY_GROUP_INFO", info);
        GroupSettingAct act = AppHost.open(GroupSettingAct.class, intent);
        AppHost.settle(500);
        return act;
    }

    private static void confirm() {
        // The dialog is laid out once the looper runs after it shows.
        AppHost.settle(100);
        AppHost.click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.settle(2000);
    }

    /** The owner taps Dissolve and confirms: the group is dissolved and gone. */
    private void dissolves(GroupSettingAct settings) {
        AppHost.click(scrollTo(settings.findViewById(ViewIds.dissolution_group)));
        confirm();
        assertEquals(settings.getString(StringResources.jie_san_cheng_gong), MyAccountActTest.prompt());
        assertNull(GroupInfoTable.findById(group.getGroupId()));
    }

    /** Scrolls the settings page until the view is on screen, as a user does, and returns it. */
    private static View scrollTo(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        AppHost.settle(100);
        return view;
    }

    @Test
    public void ownerRenamesThenDissolvesTheGroup() {
        GroupSettingAct settings = open(group);
        AppHost.click(settings.findViewById(ViewIds.group_name_container));
        Intent next = shadowOf(settings).getNextStartedActivity();
        SetGroupNameAct rename = AppHost.open(SetGroupNameAct.class, next);
        rename.nameEdit.setText("Team Blue");
        AppHost.click(rename.titleBar.centerButton);
        AppHost.settle(2000);
        assertEquals("Team Blue", GroupInfoTable.findById(group.getGroupId()).getGroupName());

        dissolves(settings);
    }

    /** The owner dissolves a group while a friend's chat settings are open behind: the screen behind takes the answer in its stride. */
    @Test
    public void ownerDissolvesWithAFriendsChatSettingsBehind() {
        GroupSettingAct.start(RuntimeEnvironment.getApplication(), invited);
        AppHost.open(GroupSettingAct.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppHost.settle(500);
        GroupSettingAct settings = open(group);

        dissolves(settings);
    }

    @Test
    public void memberIsOfferedQuitAndLeaves() {
        group.setGroupCreatorId(100999);
        GroupSettingAct settings = open(group);
        TextView quit = (TextView) settings.findViewById(ViewIds.dissolution_group);
        assertEquals(settings.getString(StringResources.tui_chu_qun), quit.getText().toString());

        AppHost.click(scrollTo(quit));
        confirm();
        assertEquals(settings.getString(StringResources.ni_yi_cheng_gong_tui_cgq), MyAccountActTest.prompt());
        assertNull(GroupInfoTable.findById(group.getGroupId()));
    }

    @Test
    public void refusedDissolveShowsFailureAndKeepsTheGroup() {
        GroupInfo unknown = new GroupInfo();
        unknown.setGroupId(999999);
        unknown.setGroupName("Gone");
        unknown.setGroupCreatorId(group.getGroupCreatorId());
        GroupInfoTable.insertGroup(unknown);
        GroupSettingAct settings = open(unknown);

        AppHost.click(scrollTo(settings.findViewById(ViewIds.dissolution_group)));
        confirm();
        assertEquals(settings.getString(StringResources.jie_san_shi_bai), MyAccountActTest.prompt());
        assertEquals("Gone", GroupInfoTable.findById(999999).getGroupName());
    }

    /** Job 25: the owner taps Delete under the members, picks one and confirms the removal. */
    @Test
    public void ownerRemovesAMember() {
        group = GroupSession.createGroup("Crew", invited, new ChatSession.Peer(ChatSession.newPhone()).userId);
        GroupSettingAct settings = open(group);
        GridView grid = (GridView) settings.findViewById(ViewIds.avatar_show_bar);
        GroupSession.await(() -> grid.getAdapter().getCount() == 5);
        AppHost.settle(500);
        View delete = AppHost.find(grid, v -> v instanceof TextView
                && settings.getString(StringResources.shan_chu).equals(((TextView) v).getText().toString()));
        View cell = (View) delete.getParent();
        // The grid is as tall as its rows: the Delete cell is shown whole, not cut by the grid's edge.
        Rect shown = new Rect();
        assertTrue(cell.getGlobalVisibleRect(shown) && shown.height() == cell.getHeight());
        AppHost.click(cell);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupMemberAct.class.getName(), intent.getComponent().getClassName());
        GroupMemberAct act = AppHost.open(GroupMemberAct.class, intent);
        GroupSession.await(() -> act.adapter.getCount() == 3);

        ListView list = (ListView) act.findViewById(ViewIds.member_apply_listview);
        int row = 0;
        while (act.adapter.getItem(row).getUserId() != invited) {
            row++;
        }
        AppHost.click(list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
        AppHost.click(act.findViewById(ViewIds.sys_header_btn_right));
        AppHost.settle(100);
        assertEquals("Remove the selected members from the group?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals(act.getString(StringResources.yi_chu_cheng_gong), MyAccountActTest.prompt());
        GroupSession.await(() -> GroupMemberTable.listByGroup(group.getGroupId()).size() == 2);
        assertTrue(GroupMemberTable.listByGroup(group.getGroupId()).stream().noneMatch(m -> m.getUserId() == invited));
    }

    /** Job 24: the owner adds a friend under the members; the open settings then show the friend. */
    @Test
    public void ownerAddsAFriendAndTheSettingsShowThem() {
        GroupMessageDetailActTest.addFriend(new ChatSession.Peer(ChatSession.newPhone()).userId, "Ann");
        GroupSettingAct settings = open(group);
        GridView grid = (GridView) settings.findViewById(ViewIds.avatar_show_bar);
        GroupSession.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        AppHost.click((View) AppHost.find(grid, v -> v instanceof TextView
                && settings.getString(StringResources.tian_jia).equals(((TextView) v).getText().toString())).getParent());
        GroupUserSelectActivity select = AppHost.open(GroupUserSelectActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView friends = (ListView) select.findViewById(ViewIds.friend_list);
        View[] row = new View[1];
        GroupSession.await(() -> (row[0] = AppHost.find(friends, v -> v.hasOnClickListeners() && AppHost.find(v, name -> name.getId() == ViewIds.friend_name) != null)) != null);
        AppHost.click(row[0]);
        AppHost.click(select.findViewById(ViewIds.check_ok));
        GroupSession.await(() -> grid.getAdapter().getCount() == 5);
    }

    /** Job 24, a member's side: the owner's invite brings the group; when the owner dissolves it, the member's open chat says so. */
    @Test
    public void aMembersChatSaysWhenTheOwnerDissolvesTheGroup() {
        ChatSession.Peer owner = new ChatSession.Peer(ChatSession.newPhone());
        int groupId = owner.createGroup("Club", LoginSession.getInstance().getUserId());
        ChatSession.await(() -> GroupInfoTable.findById(groupId) != null);
        AppHost.open(GroupMessageDetailAct.class, new Intent(RuntimeEnvironment.getApplication(), GroupMessageDetailAct.class)
                .putExtra("KEY_GROUP_ID", groupId));
        AppHost.settle(1000);

        owner.engine.groupDismiss("", groupId);
        ChatSession.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(StringResources.gai_qun_yi_bei_jie_s),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Job 24, a member's side: removed by the owner, the member's open chat tells by whom. */
    @Test
    public void aMemberRemovedByTheOwnerIsToldByWhom() {
        ChatSession.Peer owner = new ChatSession.Peer(ChatSession.newPhone());
        owner.name("Olga");
        int me = LoginSession.getInstance().getUserId();
        int groupId = owner.createGroup("Club", me);
        ChatSession.await(() -> GroupInfoTable.findById(groupId) != null);
        GroupMessageDetailAct chat = AppHost.open(GroupMessageDetailAct.class, new Intent(RuntimeEnvironment.getApplication(), GroupMessageDetailAct.class)
                .putExtra("KEY_GROUP_ID", groupId));
        AppHost.settle(1000);

        owner.engine.groupDelMember(groupId, new int[]{me});
        String told = chat.getString(StringResources.ni_bei_s_yi_chu_ql, "Olga");
        ChatSession.await(() -> ChatSession.listShows((ListView) chat.findViewById(ViewIds.message_list), told));
    }

    @Test
    public void ownerIsOfferedDissolve() {
        GroupSettingAct settings = open(group);
        TextView dissolve = (TextView) settings.findViewById(ViewIds.dissolution_group);
        assertEquals(settings.getString(StringResources.jie_san_qun), dissolve.getText().toString());
        assertTrue(dissolve.isShown() && dissolve.getHeight() > 0);
    }
}
