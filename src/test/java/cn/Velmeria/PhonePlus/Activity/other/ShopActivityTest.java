package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.setting.LangmaMobileAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

/** The gold mall, the carrier page and links open in the in-app browser at their addresses. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @Before
    public void logIn() {
        AppHost.bindServices();
        AppHost.register("+8613800000001");
        ServiceHelper.getInstance().loginWithAccount("+8613800000001", DigestUtils.digestString("secret1"), (byte) 2);
        AppHost.settle(3000);
    }

    static String loaded(Activity browser) {
        return shadowOf((WebView) browser.findViewById(ViewIds.webview_content)).getLastLoadedUrl();
    }

    @Test
    public void mallCarrierPageAndLinkOpenTheirAddresses() {
        SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GOLD_MALL_URL", "http://mall.example/gold");
        assertEquals("http://mall.example/gold", loaded(Robolectric.buildActivity(ShopActivity.class).setup().get()));

        SharedPrefsFactory.getInstance().getDefaultPrefs().put("SDKEY_CONFIG_INFO_JSON", "{\"url_170\":\"http://m170.example/h5\"}");
        AppConfigManager.getInstance().reload();
        assertEquals("http://m170.example/h5", loaded(Robolectric.buildActivity(LangmaMobileAct.class).setup().get()));

        Intent link = WebviewBrowserAct.createIntent(RuntimeEnvironment.getApplication(), "news.example/today");
        assertEquals("http://news.example/today", loaded(Robolectric.buildActivity(WebviewBrowserAct.class, link).setup().get()));
    }
}
