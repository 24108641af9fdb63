package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.HttpCallback;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;

/**
 * Fetches the task list and hands the response to the listener.
 */
public class FilteredTaskListRequest extends JsonResultCallback<TaskListResponse> {
    public FilteredTaskListRequest(HttpCallback<TaskListResponse> listener) {
        super(new BaseRequest("http://api.service.example/", 0), TaskListResponse.class, listener);
    }
}
