package cn.Velmeria.PhonePlus.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.group.GroupSession;
import cn.Velmeria.PhonePlus.Activity.message.public_account.PublicAccountMsgDetailAct;
import cn.Velmeria.PhonePlus.Activity.message.public_account.ThreadDetailAct;
import cn.Velmeria.PhonePlus.Activity.message.public_account.ThreadShareAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshListView;


/** Public accounts come from the HTTP account server's stand-in. */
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
        AppHost.click(mine.findViewById(ViewIds.sys_header_img_right));
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(PublicAccountSearchAct.class.getName(), next.getComponent().getClassName());
        PublicAccountSearchAct search = AppHost.open(PublicAccountSearchAct.class, next);
        ((EditText) search.findViewById(ViewIds.public_account_search_edit)).setText(keyword);
        AppHost.click(shown(search, search.getString(StringResources.sou_suo)));
        return search;
    }

    /** The button or row around the shown label with the given text, which a user's tap on the label reaches. */
    private static View shown(Activity screen, String text) {
        View label = AppHost.find(screen.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
        assertNotNull(text, label);
        while (!label.isClickable()) {
            label = (View) label.getParent();
        }
        return label;
    }

    /** Job 31: an account is found, subscribed to, and its article read and shared; the articles are kept for the next opening. */
    @Test
    public void anAccountIsFoundSubscribedToAndItsArticleRead() throws Exception {
        PublicAccountSearchAct search = search("news");
        ListView results = (ListView) search.findViewById(ViewIds.public_account_search_listview);
        GroupSession.await(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1 && results.getChildCount() > 0);
        AppHost.settle(100);
        View row = results.getChildAt(0);
        assertEquals("Daily News", ((TextView) row.findViewById(ViewIds.search_public_account_item_name)).getText().toString());
        AppHost.click(row.findViewById(ViewIds.search_public_account_item_rl));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(PublicAccountDetailAct.class.getName(), next.getComponent().getClassName());

        PublicAccountDetailAct detail = AppHost.open(PublicAccountDetailAct.class, next);
        TextView subscribe = (TextView) detail.findViewById(ViewIds.public_accout_detail_subscribe_btn);
        GroupSession.await(() -> "Daily News".equals(((TextView) detail.findViewById(ViewIds.public_accout_detail_name)).getText().toString()));
        AppHost.click(subscribe);
        GroupSession.await(() -> detail.getString(StringResources.qu_xiao_ding_yue).equals(subscribe.getText().toString()));

        // A finger on the screen puts it in touch mode, where a list selects no row.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        AppHost.click(shown(detail, detail.getString(StringResources.cha_kan_li_shi_xiao_x)));
        Intent history = shadowOf(detail).getNextStartedActivity();
        assertEquals(PublicAccountMsgDetailAct.class.getName(), history.getComponent().getClassName());
        PublicAccountMsgDetailAct articles = AppHost.open(PublicAccountMsgDetailAct.class, history);
        // Pulled down, the list asks for the account's newer articles and is answered.
        PullToRefreshListView list = (PullToRefreshListView) articles.findViewById(ViewIds.account_msg_refresh_list_view);
        for (int y = 100; y <= 1000; y += 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 1000, 0));
        assertTrue(list.isRefreshing());
        assertTrue(AppHost.await(() -> !list.isRefreshing() && shows(articles, "Spring comes early"), 30000));

        // The article's page, from its address, offers to share it.
        View article = AppHost.find(articles.getWindow().getDecorView(),
                v -> v instanceof TextView && "Spring comes early".equals(((TextView) v).getText().toString()));
        while (!article.hasOnClickListeners()) {
            article = (View) article.getParent();
        }
        AppHost.click(article);
        ThreadDetailAct page = AppHost.open(ThreadDetailAct.class, shadowOf(articles).getNextStartedActivity());
        AppHost.loadPage((WebView) page.findViewById(ViewIds.webview_content));
        GroupSession.await(() -> page.header.rightImage.isShown() && page.header.rightImage.getWidth() > 0);
        AppHost.click(page.header.rightImage);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(ThreadShareAct.class.getName(), share.getComponent().getClassName());
        assertEquals("Spring comes early", share.getStringExtra("KEY_TITLE"));

        // The articles are kept, so the next opening shows them at once.
        AppHost.closeScreens();
        PublicAccountMsgDetailAct again = AppHost.open(PublicAccountMsgDetailAct.class, history);
        AppHost.settle(500);
        assertTrue(shows(again, "Spring comes early"));
    }

    private static boolean shows(PublicAccountMsgDetailAct screen, String text) {
        return AppHost.find(screen.getWindow().getDecorView(),
                v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) != null;
    }
}
