/*
 * Body for the user action report: the base class gets the endpoint and op 7001, and Gson writes
 * the action plus device and version details captured when the request is built.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.VersionManager;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

import com.google.gson.annotations.SerializedName;

class UserActionRequest extends BaseRequest {
    /**
     * transient keeps Gson from writing the owning handler into the body.
     */
    final transient UserActionHandler owner;

    @SerializedName("user_action")
    public String userAction;

    @SerializedName("os_type")
    public int osType = 1;

    @SerializedName("phone_module")
    public String phoneModule = DeviceUtil.getDeviceModel();

    @SerializedName("os_ver")
    public String osVersion = DeviceUtil.getOsVersion();

    @SerializedName("user_from")
    public int userFrom = DeviceUtil.getChannelId();

    @SerializedName("id")
    public String deviceId = DeviceUtil.getDeviceId();

    @SerializedName("client_ver")
    public int clientVersion2 = VersionManager.getVersionCode();

    public UserActionRequest(UserActionHandler handler, String userAction, String extra) {
        super("http://pws.callapp.example/", 7001);
        owner = handler;
        this.userAction = userAction;
        // The extra string goes into the inherited taskId rather than a field of its own.
        taskId = extra;
    }
}
