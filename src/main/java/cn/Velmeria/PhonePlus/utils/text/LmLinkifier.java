package cn.Velmeria.PhonePlus.utils.text;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.Velmeria.PhonePlus.model.LinkSpec;

/**
 * 工具类，用于自动链接文本中的LM超链接及网页链接。
 */
public final class LmLinkifier {

    /**
     * Accepts the scheme only as lm or LM, not mixed case, followed by ://a.pp. An optional path
     * may follow, made of letters, digits, the listed punctuation, characters from the quoted
     * Unicode ranges, or %XX escapes.
     */
    public static final Pattern LM_URL_PATTERN =
            Pattern.compile("(lm|LM):\\/\\/a\\.pp(\\/(?:(?:[a-zA-Z0-9\u00a0-\ud7ff\uf900-\ufdcf\ufdf0-\uffef\\;\\/\\?\\:\\@\\&\\=\\#\\~\\-\\.\\+\\!\\*\\'\\(\\)\\,\\_])|(?:\\%[a-fA-F0-9]{2}))*)?(?:\\b|$)");

    public static boolean linkify(SpannableStringBuilder spannable) {
        return linkify(spannable, 3);
    }

    public static boolean linkify(SpannableStringBuilder spannable, int mask) {
        boolean linked = false;

        // Remove existing links before parsing again.
        ClickableSpan[] links = spannable.getSpans(0, spannable.length(), ClickableSpan.class);
        // Every existing clickable span, of any kind, is removed, so running this again does not
        // stack spans.
        for (int i = links.length - 1; i >= 0; i--) {
            spannable.removeSpan(links[i]);
        }

        ArrayList<LinkSpec> spans = findLinks(spannable, mask);
        if (spans.size() != 0) {
            linked = true;
            int delta = 0;
            for (LinkSpec link : spans) {
                delta += applySpan(link.url, link.start - delta, link.end - delta, spannable, true);
            }
        }

        return linked;
    }

    /**
     * 按给定标志位查找匹配项。
     *
     * @param text 给定文本。
     * @param mask 标志位，1 为网页链接，2 为LM超链接，可组合。
     * @return 匹配到的链接列表。
     */
    private static ArrayList<LinkSpec> findLinks(CharSequence text, int mask) {
        ArrayList<LinkSpec> links = new ArrayList<>();

        if ((mask & 1) != 0) {
            // The Linkify match filter drops web matches directly preceded by an at sign, as in
            // e-mail addresses.
            addMatches(links, text, Patterns.WEB_URL, new String[]{"http://", "https://", "rtsp://"}, Linkify.sUrlMatchFilter, null);
        }

        if ((mask & 2) != 0) {
            addMatches(links, text, LM_URL_PATTERN, new String[]{"lm://"}, null, null);
        }

        // 删除任何重叠项。
        removeOverlaps(links);

        return links;
    }

    /**
     * 对指定文本应用正则匹配。
     */
    private static void addMatches(ArrayList<LinkSpec> links, CharSequence text, Pattern pattern,
                                   String[] schemes, Linkify.MatchFilter matchFilter,
                                   Linkify.TransformFilter transformFilter) {
        Matcher m = pattern.matcher(text);

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            if (matchFilter == null || matchFilter.acceptMatch(text, start, end)) {
                LinkSpec spec = new LinkSpec();
                String url = m.group(0);
                spec.url = normalizeUrl(url, schemes, m, transformFilter);
                spec.start = start;
                spec.end = end;

                links.add(spec);
            }
        }
    }

    public static boolean linkifyLmLinks(SpannableStringBuilder spannable) {
        boolean linked = false;

        // Remove existing links before parsing again.
        ClickableSpan[] links = spannable.getSpans(0, spannable.length(), UriClickableSpan.class);
        for (int i = links.length - 1; i >= 0; i--) {
            spannable.removeSpan(links[i]);
        }

        ArrayList<LinkSpec> spans = findLinks(spannable, 2);
        if (spans.size() != 0) {
            linked = true;
            int totalDelta = 0;
            for (LinkSpec link : spans) {
                // With withWebLink false, lm links become plain display text, or vanish if they
                // have none, and web links are left untouched.
                totalDelta += applySpan(link.url, link.start - totalDelta, link.end - totalDelta, spannable, false);
            }
        }

        return linked;
    }

    public static ArrayList<LinkSpec> findLmLinks(String text) {
        ArrayList<LinkSpec> lmLinks = findLinks(text, 3);
        for (int i = lmLinks.size() - 1; i >= 0; i--) {
            LinkSpec link = lmLinks.get(i);
            if (link.url.startsWith("lm://")) {
                lmLinks.remove(i);
            }
        }

        return lmLinks;
    }

    /**
     * 应用超链接内容。
     *
     * @param link 链接内容。
     * @return 替换文本总长度差异值。
     */
    // 两种情况，LM超链接与Web链接。
    private static int applySpan(String link, int start, int end, SpannableStringBuilder buf, boolean withWebLink) {
        ClickableSpan span = null;
        int delta = 0;

        if (link.startsWith("lm://")) {
            Uri uri = Uri.parse(link);
            // The raw link text is always deleted, even when no span is created. It is replaced
            // only when the span has non-empty display text; otherwise the link disappears and
            // delta equals the whole url length.
            buf.delete(start, end);
            span = UriClickableSpan.create(uri);
            if (span != null && !TextUtils.isEmpty(((UriClickableSpan) span).getExtra())) {
                String text = ((UriClickableSpan) span).getExtra();
                buf.insert(start, text);
                // For lm matches, normalization only lowercases the scheme, so the url length
                // equals the length of the deleted text.
                delta = link.length() - text.length();
                end = start + text.length();

                if (!withWebLink) {
                    // 仅替换为展示文本，不添加可点击域。
                    span = null;
                }
            } else {
                delta = link.length();
                span = null;
            }
        } else if (withWebLink) {
            span = new WebLinkSpan(link);
        }

        if (span != null) {
            buf.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return delta;
    }

    private static String normalizeUrl(String url, String[] prefixes, Matcher m,
                                       Linkify.TransformFilter filter) {
        boolean hasPrefix = false;

        if (filter != null) {
            url = filter.transformUrl(m, url);
        }

        for (String prefix : prefixes) {
            if (url.regionMatches(true, 0, prefix, 0, prefix.length())) {
                hasPrefix = true;

                // Fix capitalization if necessary
                if (!url.regionMatches(false, 0, prefix, 0, prefix.length())) {
                    url = prefix + url.substring(prefix.length());
                }
                break;
            }
        }

        if (!hasPrefix) {
            url = prefixes[0] + url;
        }

        return url;
    }

    /**
     * 移除所有重叠范围。
     */
    private static void removeOverlaps(ArrayList<LinkSpec> links) {
        Collections.sort(links, new SpanRangeComparator());

        int len = links.size();
        int i = 0;

        while (i < len - 1) {
            LinkSpec a = links.get(i);
            LinkSpec b = links.get(i + 1);
            int remove = -1;

            // Only neighbours in sorted order are compared. If b lies inside a, b is dropped;
            // otherwise the shorter of two partly overlapping links is dropped, so with 0..10 and
            // 5..20 the first goes. Equal lengths keep both and move on.
            if ((a.start <= b.start) && (a.end > b.start)) {
                if (b.end <= a.end) {
                    remove = i + 1;
                } else if ((a.end - a.start) > (b.end - b.start)) {
                    remove = i + 1;
                } else if ((a.end - a.start) < (b.end - b.start)) {
                    remove = i;
                }

                if (remove != -1) {
                    links.remove(remove);
                    len--;
                    // i is not advanced after a removal, so the survivor is compared with its new
                    // neighbour.
                    continue;
                }
            }

            i++;
        }
    }

}
