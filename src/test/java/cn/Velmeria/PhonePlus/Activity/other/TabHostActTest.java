package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.ixtetor.jni.PCPJNIInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.call.NewMeetingAct;
import cn.Velmeria.PhonePlus.Activity.friends.FindAct;
import cn.Velmeria.PhonePlus.Activity.friends.FriendListAct;
import cn.Velmeria.PhonePlus.Activity.message.CreateMessageActivity;
import cn.Velmeria.PhonePlus.Activity.setting.AgreementAct;
import cn.Velmeria.PhonePlus.Activity.setting.SettingAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.MineComplexButton;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

@RunWith(RobolectricTestRunner.class)
public class TabHostActTest {

    @After
    public void closeScreens() {
        AccountSteps.closeAll();
    }

    @Test
    public void tabsSwitchAndThePlusMenuOpensItsScreens() {
        AccountSteps.haveAccount("+12015550801", "secret", "Ann");
        MainAct main = AccountSteps.launch();
        ServiceHelper.getInstance().loginWithAccount("+12015550801", DigestUtils.digestString("secret"), (byte) 2);
        TabHostAct tabs = AppHost.open(TabHostAct.class, AccountSteps.next(main));
        ViewPager pager = (ViewPager) tabs.findViewById(ViewIds.view_pager);
        // The tab bar leaves the page the screen's height above it.
        assertTrue(pager.isShown() && pager.getHeight() > 0);
        AppHost.settle(1000);
        assertFalse("the hub stays open after its first resume", tabs.isFinishing());

        int[] buttons = {ViewIds.friends, ViewIds.message, ViewIds.mine, ViewIds.call};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < buttons.length; i++) {
            AppHost.click(tabs.findViewById(buttons[i]));
            assertEquals(pages[i], pager.getCurrentItem());
        }

        // The Me page's Settings row says what it is and opens the settings.
        // A tab ignores a second tap that comes within its interval of the first.
        AppHost.settle(1000);
        AppHost.click(tabs.findViewById(ViewIds.mine));
        AppHost.settle(100);
        View settings = AppHost.find(tabs.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && tabs.getString(StringResources.she_zhi).equals(((TextView) v).getText().toString()));
        View row = (View) settings.getParent();
        // The user's avatar has a size of its own.
        View avatar = tabs.findViewById(ViewIds.mine_profile_item_avatar);
        assertTrue(avatar.isShown() && avatar.getWidth() > 1 && avatar.getHeight() > 1);
        // The user scrolls the page down to the row.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        AppHost.settle(100);
        AppHost.click(row);
        assertEquals(SettingAct.class.getName(), AccountSteps.next(tabs).getComponent().getClassName());
        AppHost.click(tabs.findViewById(ViewIds.call));
        // The Contacts tab's list takes the page beside its letter bar: My friends opens the friend list.
        // A tab tapped at once after another is dropped, so a moment passes first.
        AppHost.settle(1000);
        AppHost.click(tabs.findViewById(ViewIds.friends));
        AppHost.click(tabs.findViewById(ViewIds.my_friend));
        assertEquals(FriendListAct.class.getName(), AccountSteps.next(tabs).getComponent().getClassName());

        int[] items = {ViewIds.start_chat, ViewIds.create_meeting, ViewIds.add_friend, ViewIds.help};
        Class<?>[] screens = {NewMeetingAct.class, CreateMessageActivity.class, FindAct.class, AgreementAct.class};
        int[] labels = {StringResources.fa_qi_dian_hua_hui_y, StringResources.fa_qi_qun_liao, StringResources.tian_jia_hao_you, StringResources.bang_zhu};
        assertEquals(tabs.getString(StringResources.tian_jia), ((TextView) tabs.findViewById(ViewIds.btn_add)).getText().toString());
        for (int i = 0; i < items.length; i++) {
            AppHost.click(tabs.findViewById(ViewIds.btn_add));
            AppHost.settle(100);
            assertTrue(tabs.phoneWidget.isShowing());
            // The menu is laid out once the looper runs after it shows.
            AppHost.settle(100);
            View item = tabs.phoneWidget.getContentView().findViewById(items[i]);
            assertEquals(tabs.getString(labels[i]), ((TextView) item).getText().toString());
            AppHost.click(item);
            assertEquals(screens[i].getName(), AccountSteps.next(tabs).getComponent().getClassName());
        }
    }

    /** Jobs 19, 42: gold is no diamonds; the Me tab, come back to, offers no diamonds for a user who holds gold only. */
    @Test
    public void goldIsNotTakenForDiamonds() {
        AccountSteps.haveAccount("+12015550802", "secret", "Bob");
        MainAct main = AccountSteps.launch();
        ServiceHelper.getInstance().loginWithAccount("+12015550802", DigestUtils.digestString("secret"), (byte) 2);
        Intent next = AccountSteps.next(main);
        // Gold is bought, which the stand-in can't take.
        PCPJNIInterface.giveHoney(LoginSession.getInstance().getUserId(), 60);
        ActivityController<TabHostAct> hub = Robolectric.buildActivity(TabHostAct.class, next).setup();
        AppHost.click(hub.get().findViewById(ViewIds.mine));
        TextView gold = ((MineComplexButton) hub.get().findViewById(ViewIds.complex_gold)).getHolder().primaryText;
        assertTrue(AccountSteps.await(() -> gold.getText().toString().startsWith("60")));

        // The user opens another screen and comes back.
        hub.pause().stop().restart().start().resume();
        AppHost.settle(1000);
        String offer = hub.get().getString(StringResources.you_yu_suo_you_huo_btywjbnsydd_zsjaz110_blwnd, 60);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(AppHost.find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && offer.contentEquals(((TextView) v).getText())));
        }
        hub.pause().stop().destroy();
    }
}
