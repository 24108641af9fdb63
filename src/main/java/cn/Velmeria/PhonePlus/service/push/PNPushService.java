/*
 * Android service that hosts the push client. onCreate reloads config and refreshes the network
 * type, then restores the last logged-in user. Restoring loads the stored master info and cleans
 * sd-card caches after a version upgrade. When the login is complete it enables notifications and
 * starts online probing. It then records the version and connects if the network is up. Binding
 * returns a Messenger, and each start command schedules the heartbeat alarm.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.VersionManager;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.service.push.listeners.SdCardFileCleaner;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class PNPushService extends Service {

    /**
     * The Handler binds to the looper of the thread that constructs the service, so client
     * messages are handled there by PushMessageHandler.
     */
    private final Messenger messenger = new Messenger(new Handler(new PushMessageHandler()));

    @Override
    public void onCreate() {
        // 先重新加载配置内容
        AppConfigManager.getInstance().reload();

        // 更新一次网络状态
        PushManager.getInstance().updateNetworkType();

        // 先创建成原生服务再说
        super.onCreate();

        // 恢复登陆的用户
        restoreSession();
    }

    private void restoreSession() {
        int userId = LoginSession.getLastLoginUserId();

        // With no stored user, only the default-prefs version write and the connection attempt
        // below run.
        if (userId != 0) {
            LoginSession.getInstance().setUserId(userId);
            MasterInfo masterInfo = MasterInfoTable.queryByUserId(userId);
            // A missing row, or one with user id 0, leaves the session's existing master info in
            // place.
            if (masterInfo != null && masterInfo.getUserId() != 0)
                LoginSession.getInstance().setMasterInfo(masterInfo);

            // Read back from the session, so it is that earlier value when the row was unusable.
            MasterInfo currentMaster = LoginSession.getInstance().getMasterInfo();

            // 0 when this key was never written, and the cleaner then receives 0 as the old
            // version.
            int lastVersion = SharedPrefsFactory.getInstance().getSecondaryPrefs().getInt("SDKEY_VERSION", 0);
            // 版本升级后清理sdcard中的缓冲区
            if (VersionManager.getVersionCode() > lastVersion) {
                SdCardFileCleaner cleaner = new SdCardFileCleaner();
                cleaner.deleteSdCardFile(lastVersion, VersionManager.getVersionCode());
            }

            // With a blank auth key, neither notifications nor probing start; otherwise probing
            // starts even when notifications stay off.
            if (!StringUtils.isBlank(currentMaster.getAuthKey())) {
                UserDetail detail = PesUserDetailManager.getInstance().getUserDetail(currentMaster.getUserId());
                // The empty branch leaves notifications off when the cached detail is missing or
                // unnamed, or when an account type of 2 or below has no saved password.
                if (detail == null || StringUtils.isBlank(detail.getName()) || (currentMaster.getAccountType() <= 2 && StringUtils.isBlank(LoginSession.getInstance().getMasterInfo().getPassword())))
                    ;
                else
                    // 拉起通知栏
                    PushNotifier.getInstance().setNotifyEnabled(true);

                // 开启探测包探测在线状态
                ConnectionHelper.getInstance().startProbe(true, true);
            }

            // 更新版本号
            SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_VERSION", VersionManager.getVersionCode());
        }

        // Written to the default prefs whether or not a user was restored.
        SharedPrefsFactory.getInstance().getDefaultPrefs().put("SDKEY_VERSION", VersionManager.getVersionCode());

        // connect(true) skips the 5-second throttle; nothing happens when already connected.
        if (DeviceUtil.isNetworkAvailable() && !PushManager.getInstance().isConnected())
            PushManager.getInstance().connect(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 启动定时器
        AlarmScheduler.getInstance().scheduleHeartbeat();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when clients bind again.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
