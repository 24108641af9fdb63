/*
 * Holds badge state for the personal area as five flags that TipDot saves as JSON; the dot shows
 * when any flag is true, and the count stays zero. Each setter stores its flag and then persists
 * and broadcasts the whole object through update, so callers need no separate save step.
 */
package cn.Velmeria.PhonePlus.service.dot;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MineTipDot extends TipDot implements Serializable {
    @SerializedName("hsd")
    private boolean hasSignDot;
    @SerializedName("hgmd")
    private boolean hasGoldMallDot;
    @SerializedName("hvsd")
    private boolean hasVersionDot;
    @SerializedName("hcld")
    private boolean hasCallLandDot;
    /**
     * Shares the JSON name had with GroupTipDot without a clash, because each class is stored
     * under its own preference key.
     */
    @SerializedName("had")
    private boolean hasActivityDot;

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean hasDot() {
        // The non-short-circuit OR reads every flag but gives the same result as ||.
        return hasSignDot | hasVersionDot | hasCallLandDot | hasActivityDot | hasGoldMallDot;
    }

    @Override
    protected void clearImp() {
        hasGoldMallDot = false;
        hasActivityDot = false;
        hasCallLandDot = false;
        hasVersionDot = false;
        hasSignDot = false;
    }

    /**
     * Outside code cannot construct this class directly; TipDot.getTipDotFactory builds it through
     * Gson reflection.
     */
    private MineTipDot() {

    }

    public void setHasSignDot(boolean value) {
        hasSignDot = value;
        update();
    }

    public boolean isHasGoldMallDot() {
        return hasGoldMallDot;
    }

    public void setHasGoldMallDot(boolean hasGoldMallDot) {
        this.hasGoldMallDot = hasGoldMallDot;
        update();
    }

    public boolean isHasCallLandDot() {
        return hasCallLandDot;
    }

    public void setHasCallLandDot(boolean hasCallLandDot) {
        this.hasCallLandDot = hasCallLandDot;
        update();
    }

    public boolean isHasVersionDot() {
        return hasVersionDot;
    }

    public void setHasVersionDot(boolean hasVersionDot) {
        this.hasVersionDot = hasVersionDot;
        update();
    }

    public void setHasActivityDot(boolean hasActivityDot) {
        this.hasActivityDot = hasActivityDot;
        update();
    }

    @Override
    public String toString() {
        return "MineTipDot [hasSignDot=" + hasSignDot + ", hasGoldMallDot=" + hasGoldMallDot + ", hasVersionDot="
                + hasVersionDot + ", hasCallLandDot=" + hasCallLandDot + ", hasActivityDot=" + hasActivityDot + "]";
    }


}
