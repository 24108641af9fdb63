/*
 * Subclassing Gson's TypeToken captures the generic type Map<String, String[]> so it can be read
 * back at runtime.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import java.util.Map;

class IndustryTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String[]>> {
    final IndustrySelectAct industrySelectAct;

    IndustryTypeToken(IndustrySelectAct act) {
        industrySelectAct = act;
    }
}
