package cn.Velmeria.PhonePlus.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.UserDetailManager;

@RunWith(RobolectricTestRunner.class)
public class PersonalProfileActTest {

    @Before
    public void logIn() {
        AppHost.logIn();
    }

    static String opened(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void editTheNameAndSaveIt() {
        PersonalProfileAct profile = Robolectric.buildActivity(PersonalProfileAct.class).setup().get();
        profile.findViewById(ViewIds.name).performClick();
        ShadowActivity.IntentForResult forName = shadowOf(profile).getNextStartedActivityForResult();

        ProfileEditorAct editor = Robolectric.buildActivity(ProfileEditorAct.class, forName.intent).setup().get();
        ((EditText) editor.findViewById(ViewIds.profile_edit_text)).setText("Li Lei");
        editor.findViewById(ViewIds.sys_header_btn_left).performClick();
        shadowOf(profile).receiveResult(forName.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        profile.findViewById(ViewIds.sys_header_btn_right).performClick();
        AppHost.settle(1000);
        assertEquals(profile.getString(StringResources.bao_cun_cheng_gong), MyAccountActTest.prompt());
        assertEquals("Li Lei", UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getUserId()).getName());

        profile.findViewById(ViewIds.industry).performClick();
        assertEquals(IndustrySelectAct.class.getName(), opened(profile));
        profile.findViewById(ViewIds.area).performClick();
        assertEquals(CustomLocationAct.class.getName(), opened(profile));
        profile.findViewById(ViewIds.my_er_wei_ma).performClick();
        assertEquals(QRCardActivity.class.getName(), opened(profile));
    }
}

