/*
 * Holds badge state for the group area as two flags persisted as JSON through TipDot; the dot
 * shows if either flag is set, and no count is ever given.
 */
package cn.Velmeria.PhonePlus.service.dot;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupTipDot extends TipDot implements Serializable {
    @SerializedName("had")
    private boolean hasApplyDot;
    @SerializedName("hemd")
    private boolean hasEditMeetingDot;

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean hasDot() {
        // hasApplyDot has no setter, so it changes only when the JSON is loaded or when clearImp
        // runs.
        return hasApplyDot | hasEditMeetingDot;
    }

    @Override
    protected void clearImp() {
        hasEditMeetingDot = false;
        hasApplyDot = false;
    }

    public void setHasEditMeetingDot(boolean hasEditMeetingDot) {
        this.hasEditMeetingDot = hasEditMeetingDot;
        update();
    }

    @Override
    public String toString() {
        return "GroupTipDot{" +
                "hasApplyDot=" + hasApplyDot +
                ", hasEditMeetingDot=" + hasEditMeetingDot +
                '}';
    }
}
