package cn.Velmeria.PhonePlus.service.t9;

/**
 * Where a T9 query matched: start and length in the matched text. T9Matcher finds one
 * contiguous match per text, so a match has no next one.
 */
public class T9MatchInfo {
    private final int start;
    private final int length;

    public static final T9MatchInfo NOT_FOUND = new T9MatchInfo(-1, 0);

    public T9MatchInfo(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public boolean found() {
        return start >= 0;
    }

    public int start() {
        return start;
    }

    public int length() {
        return length;
    }

    public boolean hasNext() {
        return false;
    }

    public T9MatchInfo next() {
        return null;
    }
}
