/*
 * Chrome client for AgreementAct's web view. Its progress callback is empty, so loading progress
 * changes nothing on screen.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AgreementChromeClient extends WebChromeClient {
    final AgreementAct activity;

    AgreementChromeClient(AgreementAct activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
    }
}
