package cn.Velmeria.PhonePlus.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.group.GroupSession;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.listeners.HttpCallbackHandler;
import cn.Velmeria.PhonePlus.model.PublicAccountInfo;

import java.util.ArrayList;

/** Public accounts come from the HTTP account server, which is not here: its answers are fed to the app's handlers. */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountSearchActTest {

    private MyPublicAccountAct mine;

    @Before
    public void setUp() {
        GroupSession.login("+8613800000031");
        mine = AppHost.open(MyPublicAccountAct.class, new Intent(RuntimeEnvironment.getApplication(), MyPublicAccountAct.class));
    }

    @After
    public void tearDown() {
        AppHost.closeScreens();
    }

    private PublicAccountSearchAct search(String keyword) {
        mine.findViewById(ViewIds.sys_header_img_right).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(PublicAccountSearchAct.class.getName(), next.getComponent().getClassName());
        PublicAccountSearchAct search = AppHost.open(PublicAccountSearchAct.class, next);
        ((EditText) search.findViewById(ViewIds.public_account_search_edit)).setText(keyword);
        search.findViewById(ViewIds.public_account_search_search).performClick();
        return search;
    }

    @Test
    public void searchesAnAccountAndOpensItsDetails() {
        PublicAccountSearchAct search = search("news");
        new SearchTask(search, "news").onFinish("{\"code\":0,\"account_info\":[{\"account_id\":501,\"account_name\":\"Daily News\",\"is_sub\":0}]}");
        AppHost.settle(200);

        ListView results = (ListView) search.findViewById(ViewIds.public_account_search_listview);
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("Daily News", ((TextView) row.findViewById(ViewIds.search_public_account_item_name)).getText().toString());
        row.findViewById(ViewIds.search_public_account_item_rl).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(PublicAccountDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(501, detail.getIntExtra("KEY_ID", 0));
    }

    @Test
    public void aFailedSearchSaysSoAndShowsNoResults() {
        PublicAccountSearchAct search = search("news");
        new SearchTask(search, "news").onFinish(null);
        AppHost.settle(200);
        assertEquals(search.getString(StringResources.sou_suo_shi_bai), ShadowToast.getTextOfLatestToast());
        assertTrue(search.findViewById(ViewIds.public_account_search_not_data).isShown());
    }

    @Test
    public void myListLeavesOutAccountsNoLongerFollowed() {
        // The list request fails first here (no server); the answer below is the next load's.
        GroupSession.await(() -> mine.getString(StringResources.jia_zai_shi_bai).equals(ShadowToast.getTextOfLatestToast()));
        ArrayList<PublicAccountInfo> list = new ArrayList<>();
        list.add(account(501, 1));
        list.add(account(502, 0));
        new HttpCallbackHandler().onListLoaded("", 0, list);
        AppHost.settle(200);
        ListView accounts = (ListView) mine.findViewById(ViewIds.my_public_account_listview);
        assertEquals(1, accounts.getAdapter().getCount());
    }

    private static PublicAccountInfo account(int id, int subscribed) {
        PublicAccountInfo info = new PublicAccountInfo();
        info.setAccountId(id);
        info.setAccountName("Account " + id);
        info.setSubState(subscribed);
        return info;
    }
}
