/*
 * Request body for reporting a task, serialized by Gson under the SerializedName keys. Only num
 * varies, set to the task id; category, change_type and evt are fixed at 1.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

class TaskReportRequest extends cn.Velmeria.PhonePlus.service.http.BaseRequest{
    @SerializedName("num")
    private int num;
    @SerializedName("category")
    private int category;
    @SerializedName("change_type")
    private int changeType;
    @SerializedName("evt")
    private int evt;
    public TaskReportRequest(int taskId) {
	super("http://api.example/", 2040);
	this.num=taskId;
	this.category=1;
	this.changeType=1;
	this.evt=1;
    }
}
