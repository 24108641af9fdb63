/*
 * Common JSON request envelope. The constructor fills the session user id and auth key, fixed
 * client type and pid, the app version (twice, under two keys), a language tag and a timestamp in
 * seconds, and toJson serializes the object with Gson using the SerializedName keys. The request
 * address is kept in tag, which is transient, so Gson leaves it out of the JSON.
 */
package cn.Velmeria.PhonePlus.service.http;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.VersionManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseRequest {

    @Expose
    @SerializedName("op_type")
    public int opType;
    @Expose
    @SerializedName("task_id")
    public String taskId;
    public transient String tag;   // 请求地址
    @Expose
    @SerializedName("user_id")
    public int userId;
    @Expose
    @SerializedName("login_auth_key")
    private String loginAuthKey;
    @Expose
    @SerializedName("c_type")
    private int clientType;
    @Expose
    @SerializedName("pid")
    private int pid;
    @Expose
    @SerializedName("c_ver")
    private int clientVer;
    @Expose
    @SerializedName("client_version")
    private int clientVersion;
    @Expose
    @SerializedName("lang")
    private String lang;
    @Expose
    @SerializedName("t")
    private long timestamp;

    /**
     * 基础HttpRequest构造函数
     *
     * @param tag    请求地址
     * @param opType 请求op
     */
    public BaseRequest(String tag, int opType) {
        this.tag = tag;
        this.opType = opType;
        // Millisecond time used as the task id, so two requests built in the same millisecond
        // share an id.
        taskId = String.valueOf(System.currentTimeMillis());

        // Assumes LoginSession already holds master info; its user id and auth key go into every
        // request.
        MasterInfo info = LoginSession.getInstance().getMasterInfo();
        userId = info.getUserId();
        loginAuthKey = info.getAuthKey();
        clientType = 1;
        pid = 1;

        clientVer = VersionManager.getVersionCode();
        clientVersion = clientVer;
        lang = StringUtils.getLanguageTag();
        // Integer division drops the remainder, e.g. 1234567 becomes 1234.
        timestamp = TimeUtils.getServerTime() / 1000;
    }

    /**
     * Hook for subclasses that need Gson options; toJson always builds its Gson through here.
     */
    protected Gson createGson() {
        Gson gson = new Gson();
        return gson;
    }

    protected String toJson() {
        Gson gson = createGson();
        String json = gson.toJson(this);
        return json;
    }
}
