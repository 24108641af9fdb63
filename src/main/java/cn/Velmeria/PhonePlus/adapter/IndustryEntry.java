package cn.Velmeria.PhonePlus.adapter;

/**
 * One cell of the industry grid: the index of its section and its text ("more" for the cell that
 * expands a section).
 */
public class IndustryEntry {
    public final int section;
    public final String text;

    public IndustryEntry(int section, String text) {
        this.section = section;
        this.text = text;
    }
}
