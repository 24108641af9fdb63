package cn.Velmeria.PhonePlus.Activity.other.blog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.bg_select.ZoneBgDownAct;
import cn.Velmeria.PhonePlus.Activity.other.bg_select.ZoneBgSelectAct;
import cn.Velmeria.PhonePlus.Activity.setting.MyAccountActTest;
import cn.Velmeria.PhonePlus.Activity.setting.PersonalSignatureEditAct;
import cn.Velmeria.PhonePlus.Activity.message.ChatSession;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshGridView;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

import java.io.File;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.UserDetailManager;

/** Customizing my space from my moments page: its cover and my signature. */
@RunWith(RobolectricTestRunner.class)
public class SpaceCustomizeTest {

    @Before
    public void logIn() {
        AppHost.logIn();
    }

    @Test
    public void changeTheCoverAndTheSignature() throws Exception {
        BlogHomeAct home = Robolectric.buildActivity(BlogHomeAct.class).setup().get();
        home.getBackgroundView().performClick();
        Intent cover = shadowOf(home).getNextStartedActivity();
        assertEquals(ZoneBgSelectAct.class.getName(), cover.getComponent().getClassName());
        ZoneBgSelectAct select = Robolectric.buildActivity(ZoneBgSelectAct.class, cover).setup().get();
        select.findViewById(ViewIds.from_beautiful_gallery_layout).performClick();
        Intent gallery = shadowOf(select).getNextStartedActivity();
        assertEquals(ZoneBgDownAct.class.getName(), gallery.getComponent().getClassName());
        ZoneBgDownAct covers = Robolectric.buildActivity(ZoneBgDownAct.class, gallery).setup().get();
        GridView grid = ((PullToRefreshGridView) covers.findViewById(ViewIds.pull_refresh_grid_view)).getRefreshableView();
        // The covers the server offers, after the default one.
        ChatSession.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, grid.getAdapter().getItemId(2));
        String chosen = SharedPrefsFactory.getInstance().getSecondaryPrefs().getStringOrDefault("SDKEY_ZONE_BACKGROUND", "");
        ChatSession.await(() -> new File(chosen).length() > 0);

        home.getSignatureView().performClick();
        Intent sign = shadowOf(home).getNextStartedActivity();
        PersonalSignatureEditAct edit = Robolectric.buildActivity(PersonalSignatureEditAct.class, sign).setup().get();
        ((EditText) edit.findViewById(ViewIds.profile_edit_text)).setText("Carpe diem");
        edit.findViewById(ViewIds.sys_header_btn_right).performClick();
        AppHost.settle(1000);
        assertEquals(edit.getString(StringResources.bao_cun_cheng_gong), MyAccountActTest.prompt());
        assertEquals("Carpe diem", UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getUserId()).getSignature());
    }
}
