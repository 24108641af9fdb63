/*
 * Link span that draws its URL underlined in a fixed color and, when tapped, opens it in
 * WebviewBrowserAct instead of URLSpan's default handling.
 */
package cn.Velmeria.PhonePlus.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.WebviewBrowserAct;

/**
 * 设置url文字颜色，并点击后打开webview
 */
public class UrlSpan extends URLSpan {

    private int linkColor;

    /**
     * Constructs a {@link URLSpan} from a url string.
     *
     * @param url URL string.
     */
    public UrlSpan(String url) {
        super(url);
        this.linkColor = 0xFF0000FF;
    }

    @Override
    public int getSpanTypeId() {
        return 0;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the theme's link color with the fixed value set in the constructor.
        ds.setColor(linkColor);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        WebviewBrowserAct.start(widget.getContext(), getURL());
    }
}
