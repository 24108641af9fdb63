/*
 * Plain holder for a labelled record with an id and start and end timestamps, all set through
 * setters.
 */
package cn.Velmeria.PhonePlus.model;

public class RecordInfo {
    private int id;
    private long startTime;
    private String label;
    /**
     * Nothing here ties endTime to startTime; callers must keep their order themselves.
     */
    private long endTime;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public long getStartTime() {
        return startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public long getEndTime() {
        return endTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
