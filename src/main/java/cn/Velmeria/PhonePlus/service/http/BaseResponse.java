/*
 * Gson target for the fields every server reply shares; code 0 means success, and whether the
 * reply is the last one is decided by Typed.FinishType.isFinished.
 */
package cn.Velmeria.PhonePlus.service.http;

import cn.Velmeria.PhonePlus.common.Typed;

import com.google.gson.annotations.SerializedName;

/**
 * 基类响应对象
 */
public class BaseResponse {
    @SerializedName("task_id")
    public String taskId;
    @SerializedName("op_type")
    public int opType;
    @SerializedName("symbol")
    public String symbol;
    @SerializedName("code")
    public int code;
    @SerializedName("finish")
    public Typed.FinishType finishType;

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isFinished() {
        return Typed.FinishType.isFinished(finishType);
    }
}
