/*
 * Gson model for one gold transaction row, read-only after parsing because it has only getters;
 * GoldMonth holds lists of these.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

public class GoldDetail {

    /**
     * Kept as the raw JSON string, not parsed into a date.
     */
    @SerializedName("time")
    private String time;

    /**
     * Parsed and printed by toString, but no getter exposes it.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("desc")
    private String desc;

    @SerializedName("cost")
    private int cost;

    @SerializedName("from")
    private String from;

    public String getFrom() {
        return from;
    }

    public String getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }

    public int getCost() {
        return cost;
    }

    @Override
    public String toString() {
        return "GoldDetailData [time=" + time + ", type=" + type + ", desc="
                + desc + ", cost=" + cost + "from=" + from + "]";
    }

}
