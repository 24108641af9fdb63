package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.model.TaskInfo;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Task list; valid when the request succeeded and a list came back.
 */
public class TaskListResponse extends BaseResponse {
    @SerializedName("list")
    public ArrayList<TaskInfo> taskList;

    public boolean isValid() {
        return isSuccess() && taskList != null;
    }
}
