/*
 * JavaScript bridge for LangmaMobileAct's web page. getSource, callable from page script, first
 * passes the HTML to WebSourceBridge and then, if the HTML is not blank, posts
 * LangmaMobileVisibleRunnable to show the share button.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.webkit.JavascriptInterface;

import cn.Velmeria.PhonePlus.Activity.other.WebSourceBridge;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class LangmaMobileJsInterface extends WebSourceBridge {

    final LangmaMobileAct langmaAct;

    LangmaMobileJsInterface(LangmaMobileAct act) {
        super(act);
        langmaAct = act;
    }

    @Override
    @JavascriptInterface
    public void getSource(String html) {
        super.getSource(html);
        if (!StringUtils.isBlank(html)) {
            // Bridge methods run off the main thread, so the view change is posted through
            // runOnUiThread.
            langmaAct.runOnUiThread(new LangmaMobileVisibleRunnable(this));
        }
    }
}
