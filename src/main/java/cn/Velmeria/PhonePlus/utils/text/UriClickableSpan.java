/*
 * Base for clickable spans tied to a Uri, drawn blue and underlined, carrying an optional extra
 * string. The static create factory picks a concrete span from the Uri's scheme and the matcher
 * result.
 */
package cn.Velmeria.PhonePlus.utils.text;

import android.content.UriMatcher;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class UriClickableSpan extends ClickableSpan {
    /**
     * Matches on authority and path only; create checks the scheme separately.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int MATCH_ACTIVITY = 1;

    static {
        UriMatcher matcher = URI_MATCHER;
        matcher.addURI("a.pp", "a", MATCH_ACTIVITY);
    }

    public UriClickableSpan(Uri uri) {
        this.uri = uri;
    }

    private final Uri uri;
    private String extra;

    public Uri getUri() {
        return uri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(true);
    }

    public static UriClickableSpan create(Uri uri) {
        UriClickableSpan span = null;
        if ("lm".equalsIgnoreCase(uri.getScheme())) {
            switch (URI_MATCHER.match(uri)) {
                case MATCH_ACTIVITY:
                    try {
                        span = new ActivityLinkSpan(uri);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        return span;
    }
}
