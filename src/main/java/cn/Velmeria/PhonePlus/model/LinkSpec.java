package cn.Velmeria.PhonePlus.model;

/**
 * Holds a url with start and end offsets within some text; toString is its only logic.
 */
public class LinkSpec {
    public String url;
    public int start;
    public int end;

    @Override
    public String toString() {
        return "LinkSpec [url=" + url + ", start=" + start + ", end=" + end
                + "]";
    }
}
