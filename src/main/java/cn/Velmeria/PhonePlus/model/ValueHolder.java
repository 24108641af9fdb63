/*
 * Plain holder for an index, a label, a path and a detail; the fields are package-private, and
 * label has a setter but no getter, so package access is the only way to read it.
 */
package cn.Velmeria.PhonePlus.model;

public class ValueHolder {
    int index;
    String label;
    String path;
    String detail;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
