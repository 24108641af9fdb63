/*
 * Mutable record of one new-friend entry: the other user's id and name, a read state, a source
 * name and source type, a state and a timestamp, all stored as given with no checks.
 */
package cn.Velmeria.PhonePlus.model;

public class NewFriend {
    private int userId;
    private String name;
    private int readState;
    private String fromName;
    private int fromType;
    /**
     * Explicitly starts at 0, the same as Java's default; the other int fields also start at 0 and
     * the strings at null.
     */
    private int state = 0;
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    @Override
    public String toString() {
        // Prints all seven fields in a bracketed list, in a different order from the field
        // declarations.
        return "NewFriend [userId=" + userId + ", name=" + name + ", fromName=" + fromName
                + ", state=" + state + ", readState=" + readState + ", fromType="
                + fromType + ", timestamp=" + timestamp + "]";
    }
}
