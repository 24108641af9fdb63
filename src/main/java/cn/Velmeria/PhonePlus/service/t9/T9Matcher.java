package cn.Velmeria.PhonePlus.service.t9;

/**
 * Matches a dialpad query against a name's T9 key or against a phone number.
 */
public final class T9Matcher {

    private T9Matcher() {
    }

    /**
     * The query matches the name from token i on when it is spelled by whole tokens, each followed
     * by more of the query, or ends in a token prefix; a token may also give only its initial.
     * "726" finds "san" in "94264,726", "9" + "7" = "97" finds "zhang san" by initials. The match
     * covers the tokens used, so start and length count name characters.
     */
    public static T9MatchInfo matchT9Key(String t9Key, String query) {
        if (t9Key == null || query == null || query.length() == 0) {
            return T9MatchInfo.NOT_FOUND;
        }
        String[] tokens = t9Key.split(",", -1);
        for (int i = 0; i < tokens.length; i++) {
            int used = consume(tokens, i, query, 0);
            if (used > 0) {
                return new T9MatchInfo(i, used);
            }
        }
        return T9MatchInfo.NOT_FOUND;
    }

    /** Number of tokens from index i that spell query from pos on, or 0. */
    private static int consume(String[] tokens, int i, String query, int pos) {
        if (i >= tokens.length || tokens[i].length() == 0) {
            return 0;
        }
        String token = tokens[i];
        String rest = query.substring(pos);
        if (token.startsWith(rest)) {
            return 1;
        }
        if (rest.startsWith(token)) {
            int more = consume(tokens, i + 1, query, pos + token.length());
            if (more > 0) {
                return more + 1;
            }
        }
        if (rest.charAt(0) == token.charAt(0)) {
            int more = consume(tokens, i + 1, query, pos + 1);
            if (more > 0) {
                return more + 1;
            }
        }
        return 0;
    }

    public static T9MatchInfo matchNumber(String number, String query) {
        if (number == null || query == null || query.length() == 0) {
            return T9MatchInfo.NOT_FOUND;
        }
        int start = number.indexOf(query);
        return start < 0 ? T9MatchInfo.NOT_FOUND : new T9MatchInfo(start, query.length());
    }
}
