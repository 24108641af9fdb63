/*
 * Web browser screen whose start page is read from secondary preferences under
 * SDKEY_GOLD_MALL_URL, with a built-in address used when that key is absent. start opens it from
 * any Context.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Context;
import android.content.Intent;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

public class ShopActivity extends WebviewBrowserAct {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShopActivity.class));
    }

    @Override
    protected String getDefaultUrl() {
        return SharedPrefsFactory.getInstance().getSecondaryPrefs().getString(
                "SDKEY_GOLD_MALL_URL", "http://store.example/mall/index.php");
    }
}
