package cn.Velmeria.PhonePlus.Activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.friends.ContactDetailActivity;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.Activity.message.CreateMessageActivity;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshStickyHeaderListView;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;

/** Jobs 22 and 23: start a group chat with two friends, who hear of it, then talk in it. */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageDetailActTest {

    static void addFriend(int userId, String name) {
        Friend friend = new Friend();
        friend.setUserId(userId);
        friend.setName(name);
        friend.setSortKey(name.toLowerCase());
        friend.setFriendType((short) 2);
        friend.setProductId(1);
        FriendDb.insertFriend(friend);
    }

    private ChatSession.Peer ann;
    private ChatSession.Peer bob;

    /** Job 22's path: "+" -> CreateMessageActivity, pick two friends, confirm; returns the chat it opens. */
    private Intent createGroupChat() {
        ChatSession.login(ChatSession.newPhone());
        ann = new ChatSession.Peer(ChatSession.newPhone());
        bob = new ChatSession.Peer(ChatSession.newPhone());
        addFriend(ann.userId, "Ann");
        addFriend(bob.userId, "Bob");

        CreateMessageActivity.launch(RuntimeEnvironment.getApplication());
        CreateMessageActivity create = Robolectric.buildActivity(CreateMessageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView friends = (ListView) create.findViewById(ViewIds.friend_list);
        // The list's first row is the "my groups" entry.
        ChatSession.await(() -> friends.getAdapter().getCount() == 3);
        for (int i = 1; i < friends.getAdapter().getCount(); i++) {
            View row = friends.getAdapter().getView(i, null, friends);
            ChatSession.find(row, View::hasOnClickListeners).performClick();
        }
        AppHost.click(create.findViewById(ViewIds.check_ok));
        AppHost.settle(3000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void twoPickedFriendsMakeAGroupChatThatOpens() {
        Intent next = createGroupChat();

        assertEquals(GroupMessageDetailAct.class.getName(), next.getComponent().getClassName());
        int groupId = next.getIntExtra("KEY_GROUP_ID", 0);
        assertTrue(groupId > 0);
        // Each friend's phone hears of the new group chat: who joined it.
        ChatSession.await(() -> ann.groupNotices.size() == 2 && bob.groupNotices.size() == 2);
        // The group is the engine's: a member can write to it.
        ann.engine.groupSendSms(1, groupId, "{\"mt\":0,\"sn\":\"Ann\",\"st\":101,\"c\":\"hi\"}");
        ChatSession.await(() -> ann.groupSendResult == 0);
    }

    @Test
    public void theNewGroupChatOpensWithItsTitle() {
        GroupMessageDetailAct group = Robolectric.buildActivity(GroupMessageDetailAct.class, createGroupChat()).setup().get();

        TextView title = (TextView) group.findViewById(ViewIds.title);
        ChatSession.await(() -> "Group chat".equals(title.getText().toString()));
    }

    @Test
    public void textIsSentToTheGroupAndShown() {
        Intent next = createGroupChat();
        int groupId = next.getIntExtra("KEY_GROUP_ID", 0);
        GroupMessageDetailAct group = Robolectric.buildActivity(GroupMessageDetailAct.class, next).setup().get();
        AppHost.settle(1000);

        ChatSession.type(group, "hello both");
        List<ContentValues> rows = ChatSession.rows("TPNMessageGroup", "content = ?", "hello both");
        assertEquals(1, rows.size());
        assertEquals(String.valueOf(groupId), rows.get(0).getAsString("group_id"));
        assertEquals(1, (int) rows.get(0).getAsInteger("state"));
        assertTrue(ChatSession.listShows((ListView) group.findViewById(ViewIds.message_list), "hello both"));
    }

    @Test
    public void aMembersMessageIsShownWhileTheChatIsOpen() {
        GroupSession.login(ChatSession.newPhone());
        ann = new ChatSession.Peer(ChatSession.newPhone());
        int groupId = GroupSession.createGroup("Team", ann.userId).getGroupId();
        GroupMessageDetailAct group = Robolectric.buildActivity(GroupMessageDetailAct.class,
                new Intent().putExtra("KEY_GROUP_ID", groupId)).setup().get();
        AppHost.settle(1000);

        ann.engine.groupSendSms(1, groupId, "{\"mt\":0,\"sn\":\"Ann\",\"st\":101,\"c\":\"hi all\"}");

        ChatSession.await(() -> ChatSession.listShows((ListView) group.findViewById(ViewIds.message_list), "hi all"));
    }

    /** Job 22: a user asked from their profile accepts; a group chat made with them and another friend is named after its members, by the names they gave themselves. */
    @Test
    public void aFriendWhoAcceptsIsNamedInTheGroupMadeWithThem() {
        int me = ChatSession.login(ChatSession.newPhone());
        ann = new ChatSession.Peer(ChatSession.newPhone());
        ann.name("Ann");
        ContactDetailActivity profile = AppHost.open(ContactDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class).putExtra("KEY_USER_ID", ann.userId));
        AppHost.click(profile.getHeader().rightImage);
        AppHost.settle(300);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.click(AppHost.find(menu, v -> v instanceof TextView && "Add friend".equals(((TextView) v).getText().toString())));
        AppHost.settle(1000);
        ann.addFriend(me);
        ChatSession.await(() -> FriendDb.isFriend(ann.userId));
        addFriend(new ChatSession.Peer(ChatSession.newPhone()).userId, "Bob");

        CreateMessageActivity.launch(RuntimeEnvironment.getApplication());
        CreateMessageActivity create = AppHost.open(CreateMessageActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The header's Cancel says so.
        assertEquals(create.getString(StringResources.qu_xiao), ((TextView) create.findViewById(ViewIds.sys_header_btn_right)).getText().toString());
        ListView friends = (ListView) create.findViewById(ViewIds.friend_list);
        ChatSession.await(() -> friends.getAdapter().getCount() == 3);
        for (int i = 1; i < 3; i++) {
            ChatSession.find(friends.getAdapter().getView(i, null, friends), View::hasOnClickListeners).performClick();
        }
        AppHost.click(create.findViewById(ViewIds.check_ok));
        ChatSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        int groupId = next.getIntExtra("KEY_GROUP_ID", 0);
        AppHost.open(GroupMessageDetailAct.class, next);
        // The group is named after its members, as the picker lists them.
        ChatSession.await(() -> GroupInfoTable.findById(groupId) != null);
        assertTrue(GroupInfoTable.findById(groupId).getGroupName().contains(",Ann"));
    }

    @Test
    public void groupChatPickerListsFriends() {
        ChatSession.login(ChatSession.newPhone());
        addFriend(new ChatSession.Peer(ChatSession.newPhone()).userId, "Ann");

        GroupChatSelectAct select = AppHost.open(GroupChatSelectAct.class, new Intent(RuntimeEnvironment.getApplication(), GroupChatSelectAct.class));
        ListView friends = ((PullToRefreshStickyHeaderListView) select.findViewById(ViewIds.invite_list)).getRefreshableView();
        // The list has the page beside its letter bar: the friend's row is shown, and tapping it picks them.
        // (Its name is the one the server holds for the friend, which this friend never set.)
        View[] row = new View[1];
        ChatSession.await(() -> (row[0] = AppHost.find(friends, v -> v.hasOnClickListeners() && AppHost.find(v, name -> name.getId() == ViewIds.friend_name) != null)) != null);
        AppHost.click(row[0]);
        assertTrue(((CheckBox) row[0].findViewById(ViewIds.selected)).isChecked());
    }
}
