/*
 * URL span drawn blue and underlined; a tap opens its URL in WebviewBrowserAct instead of
 * URLSpan's default handling.
 */
package cn.Velmeria.PhonePlus.utils.text;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.WebviewBrowserAct;

public class WebLinkSpan extends URLSpan {
    public WebLinkSpan(String url) {
        super(url);
    }

    /**
     * Starts as blue, and nothing in this class changes it.
     */
    private int linkColor = Color.BLUE;

    @Override
    public int getSpanTypeId() {
        return 0;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View view) {
        WebviewBrowserAct.start(view.getContext(), getURL());
    }
}
