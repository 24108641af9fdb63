package cn.Velmeria.PhonePlus.Activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.model.GroupInfo;

@RunWith(RobolectricTestRunner.class)
public class MineGroupActTest {

    private MyGroupFragment groups;

    @After
    public void tearDown() {
        AppHost.closeScreens();
    }

    @Before
    public void setUp() {
        GroupSession.login(ChatSession.newPhone());
    }

    /**
     * Jobs 24, 25 and 38: the user makes two groups with a friend, sees a group's members, renames
     * it and saves it to contacts; "my group chats" then lists only that group, by its new name.
     */
    @Test
    public void aSavedGroupIsListedByItsNewNameAndOpens() {
        ChatSession.Peer ann = new ChatSession.Peer(ChatSession.newPhone());
        GroupInfo hikers = GroupSession.createGroup("Hikers", ann.userId);
        GroupSession.createGroup("Work", ann.userId);

        GroupSettingAct settings = AppHost.open(GroupSettingAct.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSettingAct.class).putExtra("KEY_GROUP_INFO", hikers));
        TextView members = (TextView) settings.findViewById(ViewIds.all_group_memeber);
        GroupSession.await(() -> members.getText().toString().equals(settings.getString(StringResources.quan_bu_qun_cheng_yuan_d, 2)));
        AppHost.click(settings.findViewById(ViewIds.group_name_container));
        SetGroupNameAct rename = AppHost.open(SetGroupNameAct.class, shadowOf(settings).getNextStartedActivity());
        rename.nameEdit.setText("Hikers Blue");
        AppHost.click(rename.titleBar.centerButton);
        GroupSession.await(rename::isFinishing);
        AppHost.click(settings.findViewById(ViewIds.save_address_book));
        GroupSession.await(() -> ShadowToast.showedToast(settings.getString(StringResources.yi_bao_cun_dao_lian_xr)));

        MineGroupAct act = AppHost.open(MineGroupAct.class, new Intent(RuntimeEnvironment.getApplication(), MineGroupAct.class));
        groups = (MyGroupFragment) act.getSupportFragmentManager().findFragmentByTag("my_group");
        ListView list = (ListView) groups.groupListView.getRefreshableView();
        GroupSession.await(() -> groups.groupAdapter.getCount() == 1 && ChatSession.listShows(list, "Hikers Blue"));

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupMessageDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals(hikers.getGroupId(), next.getIntExtra("KEY_GROUP_ID", 0));
    }

    /** Job 37 starts from the joined groups' own screen: with none joined yet, it offers to create one. */
    @Test
    public void myGroupScreenOffersToCreateAGroup() {
        MyGroupAct.start(RuntimeEnvironment.getApplication());
        MyGroupAct act = AppHost.open(MyGroupAct.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppHost.settle(1000);

        View create = act.findViewById(R.id.click_creat);
        assertTrue(create.isShown() && create.getHeight() > 0);
        AppHost.click(create);
        assertEquals(CreateGroupAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Job 37: the joined groups' screen lists a group the user made, with its avatar; pulled down it
     * refreshes with its header as high as the hidden one, and the group's row opens its space.
     */
    @Test
    public void myGroupScreenListsAGroupAndOpensItsSpace() {
        GroupInfo hikers = GroupSession.createGroup("Hikers", new ChatSession.Peer(ChatSession.newPhone()).userId);
        MyGroupAct.start(RuntimeEnvironment.getApplication());
        MyGroupAct act = AppHost.open(MyGroupAct.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView list = act.listView.getRefreshableView();
        View[] name = new View[1];
        GroupSession.await(() -> (name[0] = AppHost.find(list, v -> v instanceof TextView && v.isShown() && "Hikers".equals(((TextView) v).getText().toString()))) != null);

        // The header's height as the list hid it; the user pulls the list down and lets go.
        int hidden = -act.listView.getPaddingTop();
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            act.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 160, touch[1], 0));
        }
        assertTrue(act.listView.isRefreshing());
        AppHost.settle(50);
        assertEquals(hidden, act.listView.loadingLayout.getHeight());
        GroupSession.await(() -> !act.listView.isRefreshing());
        View row = name[0];
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        View avatar = row.findViewById(ViewIds.avatar);
        assertTrue(avatar.isShown() && avatar.getWidth() > 0 && avatar.getHeight() > 0);
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(GroupSpaceAct.class.getName(), next.getComponent().getClassName());
        assertEquals(hikers.getGroupId(), ((GroupInfo) next.getSerializableExtra("KEY_ASSIST")).getGroupId());
    }
}
