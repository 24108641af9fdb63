/*
 * JavaScript-callable bridge bound to a WebviewBrowserAct; page script calls getSource with a
 * string.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.webkit.JavascriptInterface;

public class WebSourceBridge {

    final WebviewBrowserAct activity;

    protected WebSourceBridge(WebviewBrowserAct activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getSource(String source) {
    }
}
