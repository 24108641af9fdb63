package cn.Velmeria.PhonePlus.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.MainAct;
import cn.Velmeria.PhonePlus.Activity.other.SwitchAccountAct;
import cn.Velmeria.PhonePlus.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SettingActTest {

    @Before
    public void logIn() {
        AppHost.logIn();
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(1000);
    }

    @Test
    public void clearCacheCheckUpdatesAboutAndLogOut() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingAct setting = Robolectric.buildActivity(SettingAct.class).setup().get();
        setting.findViewById(ViewIds.clear_cache).performClick();
        confirm();
        assertEquals(setting.getString(StringResources.qing_chu_cheng_gong), MyAccountActTest.prompt());

        setting.findViewById(ViewIds.check_update).performClick();
        AppHost.settle(1000);
        assertEquals(setting.getString(StringResources.dang_qian_yi_shi_zui_xbb), MyAccountActTest.prompt());

        setting.findViewById(ViewIds.about_phoneplus).performClick();
        assertEquals(AboutPhoneNestAct.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        setting.findViewById(ViewIds.settings_logout).performClick();
        confirm();
        AppHost.settle(2000);
        Intent relogin = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), relogin.getComponent().getClassName());
        assertEquals(SwitchAccountAct.class, relogin.getSerializableExtra("KEY_CLASS"));
    }
}
