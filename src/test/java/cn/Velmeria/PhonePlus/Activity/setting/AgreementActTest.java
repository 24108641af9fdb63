package cn.Velmeria.PhonePlus.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

@RunWith(RobolectricTestRunner.class)
public class AgreementActTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void aboutScreenOpensTheUserAgreementAndHelpPages() throws Exception {
        AppHost.bindServices();
        ServiceHelper.getInstance().connect();
        AppHost.settle(1000);
        AboutPhoneNestAct about = open(AboutPhoneNestAct.class, new Intent(RuntimeEnvironment.getApplication(), AboutPhoneNestAct.class));

        about.findViewById(ViewIds.user_agreement).performClick();
        AgreementAct agreement = open(AgreementAct.class, shadowOf(about).getNextStartedActivity());
        assertEquals(about.getString(StringResources.yong_hu_xie_yi_ji_yszc),
                ((TextView) agreement.findViewById(ViewIds.sys_header_title)).getText().toString());
        assertEquals("file:///android_asset/important_protocol_en.html",
                shadowOf((WebView) agreement.findViewById(ViewIds.web_content)).getLastLoadedUrl());

        about.findViewById(ViewIds.help_text_view).performClick();
        AgreementAct help = open(AgreementAct.class, shadowOf(about).getNextStartedActivity());
        assertTrue(shadowOf((WebView) help.findViewById(ViewIds.web_content)).getLastLoadedUrl().contains("\"target\":0"));
        // The web page, in the app's language, comes from the help pages' server.
        assertTrue(AppHost.loadPage((WebView) help.findViewById(ViewIds.web_content)).contains("<title>User agreement</title>"));
    }
}
