/*
 * Gson-mapped sync time settings stored under one- to three-letter JSON keys, plus a static check
 * of the server time against a given time.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

public class SyncTimeConfig {
    @SerializedName("f")
    public int from;
    @SerializedName("p")
    public String period;
    @SerializedName("t")
    public int time;
    @SerializedName("edt")
    public int endTime;
    @SerializedName("df")
    public String dateFrom;
    @SerializedName("tf")
    public String timeFrom;

    /**
     * True only when the normalized server time is strictly later than the normalized argument;
     * equal values give false.
     */
    public static boolean isNewerThan(long time) {
        return TimeUtils.normalizeTimestamp(ServiceHelper.getInstance().getServerTime()) > TimeUtils
                .normalizeTimestamp(time);
    }
}
