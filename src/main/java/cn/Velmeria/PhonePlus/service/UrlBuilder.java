/*
 * Builds a slash-separated URL from a base and path segments; for example, base "api/" then
 * appendSegment(5) and appendSegments("a", null, "b") builds "api/5/a/b".
 */
package cn.Velmeria.PhonePlus.service;

public class UrlBuilder {


    private StringBuilder builder;

    public UrlBuilder(String baseUrl) {
        // Only one trailing slash is removed, so a base ending in "//" keeps one and the result
        // has a double slash.
        if (baseUrl.endsWith("" + '/')) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        builder = new StringBuilder(baseUrl);
    }

    public UrlBuilder appendSegments(Object... params) {
        if (params != null) {
            StringBuilder b = builder;
            for (Object o : params) {
                // null entries are skipped, while appendSegment(String) given null appends the
                // text "null"; segments are not URL-encoded.
                if (o != null) {
                    b.append('/').append(o);
                }
            }
        }
        return this;
    }

    public UrlBuilder appendSegment(int code) {
        return this.appendSegment(code + "");
    }

    public UrlBuilder appendSegment(long code) {
        return this.appendSegment(code + "");
    }

    public UrlBuilder appendSegment(String code) {
        builder.append('/').append(code);
        return this;
    }

    public String build() {
        return builder.toString();
    }

    @Override
    public String toString() {
        return this.build();
    }
}
