/*
 * Takes a snapshot of device and user details when it is constructed: the logged-in user's phone
 * number from LoginSession, the build model and OS release, and the app version name from
 * DeviceUtil. Every value is read once in the constructor, and only extra can be changed
 * afterwards.
 */
package cn.Velmeria.PhonePlus.model;

import android.content.Context;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

public class DeviceInfo {
    private Context context;
    private int type;

    private String phoneNumber;        // 用户手机号
    private int platform;        // 用户手机平台

    private String model;        // 用户机型
    private String osVersion;    // 安装的系统版本号
    private String appVersion;    // 安装的APP版本号
    private String extra;        // 额外参数


    /**
     * The phone number comes from LoginSession's master info at the moment of this call, so it
     * reflects that session state. Platform is fixed at 1 and type at 0.
     */
    public DeviceInfo(Context context) {
        this.context = context;

        type = 0;

        // 用户手机号
        phoneNumber = LoginSession.getInstance().getMasterInfo().getPhoneNumber();
        // 用户手机平台
        platform = 1;

        // 用户机型
        model = android.os.Build.MODEL;
        // 安装的系统版本号
        osVersion = android.os.Build.VERSION.RELEASE;
        // 安装的APP版本号
        appVersion = String.valueOf(DeviceUtil.getVersionName(this.context));
        // 额外参数，默认为空
        extra = "";
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getPlatform() {
        return platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getModel() {
        return model;
    }

}
