/*
 * Opens an inherited web view screen at a mall address stored in secondary shared preferences.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

/**
 * 商城
 */
public class ShopActivity11 extends WebviewBrowserAct {
    @Override
    protected String getDefaultUrl() {
        // The literal address is used only when the key is unset.
        return SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_GOLD_MALL_URL", "http://shop.example/mall/index.php");
    }
}
