package cn.Velmeria.PhonePlus.Activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MineGroupActTest {

    /** The group list server's page (op 2013): the groups shown in "my group chats" have is_show 1. */
    private static final String PAGE = "{\"code\":0,\"task_id\":\"page1\",\"symbol\":\"\",\"finish\":\"0\",\"list\":["
            + "{\"gid\":2001,\"gn\":\"Family\",\"is_show\":1},{\"gid\":2002,\"gn\":\"Football\",\"is_show\":1},"
            + "{\"gid\":2003,\"gn\":\"Work\",\"is_show\":0}]}";

    private MyGroupFragment groups;

    @After
    public void tearDown() {
        AppHost.closeScreens();
    }

    @Before
    public void setUp() {
        GroupSession.login("+8613800000025");
    }

    private void openMineGroups() {
        MineGroupAct act = AppHost.open(MineGroupAct.class, new Intent(RuntimeEnvironment.getApplication(), MineGroupAct.class));
        groups = (MyGroupFragment) act.getSupportFragmentManager().findFragmentByTag("my_group");
        // No list server here: the page is fed to the list handler as the answer to the latest request.
        groups.requestTag = "page1";
        new MyGroupListCallback(groups, "0", 0, "", "page1", true).onFinish(PAGE);
        GroupSession.await(() -> groups.groupAdapter.getCount() > 0);
    }

    @Test
    public void listsShownGroupsSearchesAndOpensTheChat() {
        openMineGroups();
        assertEquals(2, groups.groupAdapter.getCount());

        groups.searchEdit.setText("Foot");
        groups.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GroupSession.await(() -> groups.groupAdapter.getCount() < 2);
        assertEquals(1, groups.groupAdapter.getCount());

        ListView list = (ListView) groups.groupListView.getRefreshableView();
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupMessageDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals(2002, next.getIntExtra("KEY_GROUP_ID", 0));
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
}
