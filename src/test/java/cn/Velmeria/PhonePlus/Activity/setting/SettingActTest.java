package cn.Velmeria.PhonePlus.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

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

    @Test
    public void messageSettingsRowOpensMessageSettingsWhoseRowsSayWhatTheyDo() {
        SettingAct setting = Robolectric.buildActivity(SettingAct.class).setup().get();
        assertEquals(setting.getString(StringResources.xiao_xi_ti_xing), ((TextView) setting.findViewById(ViewIds.msg_reminder)).getText().toString());
        TextView messageSettings = (TextView) setting.findViewById(ViewIds.info_setting);
        assertEquals(setting.getString(StringResources.xin_xi_she_zhi), messageSettings.getText().toString());
        AppHost.click(messageSettings);
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(MessageSetAct.class.getName(), next.getComponent().getClassName());

        MessageSetAct messages = Robolectric.buildActivity(MessageSetAct.class, next).setup().get();
        int[][] rows = {{ViewIds.night_mode, StringResources.ye_jian_mo_shi}, {ViewIds.press_enter_send, StringResources.jian_pan_enter_jian_fsxx},
                {ViewIds.use_receiver, StringResources.shi_yong_ting_tong_bfyy}, {ViewIds.use_default, StringResources.mo_ren_wu_hen_msfsxx},
                {ViewIds.retain_record, StringResources.bao_liu_wu_hen_xxjl}, {ViewIds.chat_background, StringResources.liao_tian_bei_jing}};
        for (int[] row : rows) {
            TextView label = (TextView) messages.findViewById(row[0]);
            assertEquals(messages.getString(row[1]), label.getText().toString());
            assertTrue(label.isShown() && label.getHeight() > 0);
        }
        assertNotNull(AppHost.find(messages.findViewById(ViewIds.clear_all_msg_button),
                v -> v instanceof TextView && ((TextView) v).getText().toString().equals(messages.getString(StringResources.qing_kong_shuo_you_liao_tian))));
    }
}
