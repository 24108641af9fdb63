/*
 * Maps a task entry from JSON through Gson field names and exposes it, with duration convertible
 * to minutes.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

public class TaskInfo {

    @SerializedName("task_name")
    public String taskName;

    @SerializedName("task_sn")
    public int taskSn = 0;

    @SerializedName("prize")
    public int prize;

    @SerializedName("order_id")
    public String orderId = "";

    @SerializedName("state")
    public int state;

    @SerializedName("type")
    public int type;

    @SerializedName("duration")
    public int duration;

    public String getTaskName() {
        return taskName;
    }

    public int getTaskSn() {
        return taskSn;
    }

    public int getPrize() {
        return prize;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    /**
     * 转化为分钟
     * @return 分钟
     */
    public int getDurationInMinutes(){
        // Integer division drops the remainder, e.g. 150 gives 2 and 59 gives 0.
        return duration / 60;
    }

    @Override
    public String toString() {
        return "TaskInfo{" +
                "name='" + taskName + '\'' +
                ", id=" + taskSn +
                ", prize=" + prize +
                ", order='" + orderId + '\'' +
                ", state=" + state +
                ", type=" + type +
                ", duration=" + duration +
                '}';
    }
}
