/*
 * Runs on the UI thread to make the header's right image visible and attach a ShareClickListener
 * to it, built from this runnable.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class LangmaMobileVisibleRunnable implements Runnable {
    final LangmaMobileJsInterface jsInterface;

    LangmaMobileVisibleRunnable(LangmaMobileJsInterface langmaMobileJsInterface) {
        jsInterface = langmaMobileJsInterface;
    }

    @Override
    public void run() {
        jsInterface.langmaAct.header.rightImage.setVisibility(View.VISIBLE);
        jsInterface.langmaAct.header.rightImage.setOnClickListener(new ShareClickListener(this));
    }
}
