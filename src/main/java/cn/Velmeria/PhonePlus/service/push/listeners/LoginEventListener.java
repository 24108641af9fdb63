/*
 * Receives login-layer callbacks and turns each result into a message posted through PushManager,
 * usually after removing the matching pending request from RequestCheckManager. Login runs in a
 * fixed order. onPesSessionConnected restores the password and calls AccountRequests.login.
 * onLoginStateChanged stores the config and hands the result to LoginResultTask on the thread
 * pool. That task calls back onLoginSuccess or notifyLoginResult. onLoginSuccess persists the
 * account, loads the audio adapter, queues push init and loads groups through GroupListCallback
 * and GroupListRequest. The loginResultCode field links onLoginStateChanged to onLoginSuccess.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.HoneyTask;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.VoIpAccountStore;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupListResponse;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupSymbolRequest;
import cn.Velmeria.PhonePlus.service.push.AlarmScheduler;
import cn.Velmeria.PhonePlus.service.push.ConnectionHelper;
import cn.Velmeria.PhonePlus.service.push.ContactSyncManager;
import cn.Velmeria.PhonePlus.service.push.PushQueues;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;
import cn.Velmeria.PhonePlus.service.push.api.AccountRequests;
import cn.Velmeria.PhonePlus.service.push.api.SmsApi;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;
import cn.Velmeria.PhonePlus.utils.CallLogHelper;
import cn.Velmeria.PhonePlus.utils.ContactsHelper;
import cn.Velmeria.PhonePlus.utils.NetworkUtil;
import cn.Velmeria.PhonePlus.utils.SmsUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.prefs.PreferenceStore;
import cn.velmeria.phoneplus.audioadapter.model.AudioChannelModel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.ixtetor.jni.STRU_THIRD_PARTY_FRIEND_STATE_INFO;
import com.ixtetor.jni.STRU_USER_GRADE_INFO;
import com.ixtetor.listeners.PCLoginStateListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEventListener implements PCLoginStateListener {
    int retryCount = 0;
    /**
     * Raw result of the last onLoginStateChanged, saved before 1020005 is rewritten to 0.
     * onLoginSuccess checks it, so a 1020005 login is still reported as success but skips the
     * audio adapter, contact sync, push init and group loading.
     */
    private int loginResultCode = 0;

    @Override
    public void onOfflineStateChanged(byte reason) {
        // Uses login state 0, the same value LoginResultTask sets after a failed login, before
        // probing the connection again.
        PushManager.getInstance().setLoginState((byte) 0);
        ConnectionHelper.getInstance().startProbe(true, false);
    }

    @Override
    public void onKickoffStateChanged() {

    }

    @Override
    public void onLoginStateChanged(int result, String serverIp, int serverPort, short fast_nat_d, short fast_nat_s,
                                    int configVersion, int configType, int audioAdapterToken, byte configExFlag) {

        loginResultCode = result;
        // From here on 1020005 counts as success: the config is stored and LoginResultTask
        // receives 0, while loginResultCode keeps 1020005.
        if (result == 1020005) {
            result = 0;
        }
        // Request and reply codes in this class mostly differ by one: login request 3000001 ends
        // here, and its result goes out as 3000002 through notifyLoginResult.
        RequestCheckManager.getInstance().removeRequest(3000001);
        /*配置信息随登录成功返回*/
        if (result == 0) {
            PushManager.getInstance().setLatestConfig(configType, configVersion, configExFlag);
        } else {
            // A failed login zeroes the stored config so no stale version survives it.
            PushManager.getInstance().setLatestConfig(0, 0, (byte) 0);
        }
        // The login queue is reset before LoginResultTask is submitted, so the lazy tasks that
        // task enqueues for this login are not thrown away by the reset.
        PushQueues.getLoginQueue().reset();
        // serverIp travels through LoginResultTask's account field back into onLoginSuccess, where
        // it is handed to the contact sync.
        ThreadPoolManager.getInstance().submitTask(new LoginResultTask(this, result, audioAdapterToken, serverIp));
        PushManager.getInstance().setPesInfoPending(true);
    }

    /**
     * Clears bit value 4 of the switch flag, for example 7 becomes 3. It sends the new flag to the
     * server as {"switch":3}, then writes it to the local user_detail row. A JSONException skips
     * only the server call; the local row is still updated. Null detail does nothing.
     */
    void saveSwitchFlag(UserDetail detail) {
        if (detail != null) {
            detail.setSwitchFlag(detail.getSwitchFlag() & ~4);

            try {
                JSONObject json = new JSONObject();
                json.put("switch", detail.getSwitchFlag());
                UserPropertyApi.setUserPropertyQuiet(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ContentValues values = new ContentValues(1);
            values.put("switch_flag", detail.getSwitchFlag());
            UserDetailDao.updateWhere(values, "user_id=?", new String[]{String.valueOf(detail.getUserId())});
        }
    }

    private void refreshCallValidDate() {
        // 网络状态检测
        NetworkInfo netinfo = NetworkUtil.getActiveNetworkInfo(PNApplication.getAppContext());
        // On a connected network other than Wi-Fi, only the current time is recorded. On Wi-Fi or
        // with no active connection, the call log check and SMS sync run instead.
        if (netinfo != null && netinfo.isConnected() && netinfo.getType() != ConnectivityManager.TYPE_WIFI) {
            SharedPrefsFactory.getInstance().getSecondaryPrefs()
                    .put("SDKEY_CALL_VALID_DATE2", System.currentTimeMillis());
        } else {
            CallLogHelper.runCallLogCheck();
            SmsUtils.startSync();
        }
    }

    /**
     * Returns true when the stored login time is more than 7 days (604800000 ms) older than server
     * time. For example, stored 1000000000000 and now 1000700000000 differ by 700000000, which
     * gives true. In that case the stored time is left unchanged, so later calls keep returning
     * true. When nothing is stored (-1), or the gap is within 7 days, the current time is stored
     * and false is returned.
     */
    private boolean checkLoginInterval() {
		/*本地登录超过7天提示*/
        boolean shouldRefreshDevice = false;
        PreferenceStore prefs = SharedPrefsFactory.getInstance().getSecondaryPrefs();
        long loginInterval = prefs.getLongOrDefault("KEY_LOGIN_INTERVAL", -1L);
        long currentTime;
        currentTime = TimeUtils.getServerTime();
        if (loginInterval == -1) {
            // 首次登陆
            prefs.put("KEY_LOGIN_INTERVAL", currentTime);
        } else if (loginInterval + 604800000L < currentTime) {
            // 登陆间隔大于7天
            shouldRefreshDevice = true;
        } else {
            prefs.put("KEY_LOGIN_INTERVAL", currentTime);
        }
        return shouldRefreshDevice;
    }

    /**
     * Called by LoginResultTask only when a local user detail row exists. Storage, session and
     * interval bookkeeping run for every result passed in. The heavier setup runs only when the
     * raw login result was 0.
     */
    final void onLoginSuccess(int resultCode, MasterInfo masterInfo, int adapterToken, String serverIp) {
        MasterInfoTable.insertMasterInfo(masterInfo);
        PushManager.getInstance().getServerTime();
        SdCardManager.initUserDirectories(masterInfo.getUserId());
        LoginSession.saveLastLoginUserId(masterInfo.getUserId());
        refreshCallValidDate();
        boolean shouldRefreshDevice = checkLoginInterval();
        ContactsHelper.requestPhoneLines();

        if (loginResultCode == 0) {
            loadAudioAdapter(adapterToken);
            if (!StringUtils.isBlank(masterInfo.getPhoneNumber())) {
                // Contact sync is skipped when the account has no phone number.
                ContactSyncManager.getInstance().submitSync(serverIp);
            }

            // PushInitTask waits on the login queue reset in onLoginStateChanged.
            PushQueues.getLoginQueue().enqueue(new PushInitTask(this));
            CallMgrInterfaceConvert.getInstance().getAPNSCallInfo();
            loadGroups(new GroupListCallback(this));
        }
        // A successful login whose last recorded login is over 7 days old is reported as 1020026
        // instead of 0. Other codes pass through unchanged.
        notifyLoginResult(resultCode == 0 && shouldRefreshDevice ? 1020026 : resultCode,
                masterInfo.getUserId());
    }

    /**
     * Shared by the success path and LoginResultTask's failure path, so both report with message
     * 3000002 and the same bundle keys.
     */
    final void notifyLoginResult(int resultCode, int userId) {
        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", resultCode);
        data.putInt("KEY_USER_ID", userId);
        PushManager.getInstance().sendMessage(3000002, data);
    }

    /**
     * The cached file is reused only when the token stored in prefs equals the token from this
     * login and the path is a regular file. Otherwise any existing file is deleted and the client
     * pack is downloaded, with AudioAdapterTokenCallback receiving the new token.
     */
    private void loadAudioAdapter(int adapterToken) {
        String path = SdCardManager.getUserDirPath(SdCardManager.UserDir.ROOT) + "audio_adapter.dat";
        File audioAdapterFile = new File(path);
        if (SharedPrefsFactory.getInstance().getSecondaryPrefs().getIntOrDefault("SDKEY_AUDIO_ADAPTER_TOKEN",
                0) == adapterToken
                && audioAdapterFile.exists() && audioAdapterFile.isFile()) {
            loadAudioAdapterFile(path);
        } else {
            if (audioAdapterFile.exists()) {
                audioAdapterFile.delete();
            }
            PhonePlusApi.getInstance().downloadClientPack(null, 0, new AudioAdapterTokenCallback(this, adapterToken));
        }
    }

    /**
     * Loads the channel model from the file, keyed with the session's auth key. If loading
     * succeeds, it schedules the alarm and passes the join parameters. If loading fails, it
     * deletes the file and clears the model so the next login downloads it again. Any exception is
     * printed and returns false, because result is set only after setJoinChannelParam. The stream
     * is closed in finally on every path.
     */
    boolean loadAudioAdapterFile(String filePath) {
        FileInputStream inputStream = null;
        boolean result = false;
        try {
            AudioChannelModel channelModel = PushManager.getInstance().getChannel();
            File file = new File(filePath);
            inputStream = new FileInputStream(file);
            if (channelModel.load(inputStream, LoginSession.getInstance().getMasterInfo().getAuthKey())) {
                AlarmScheduler.getInstance().scheduleAlarm();
                CallMgrInterfaceConvert.getInstance().setJoinChannelParam(
                        channelModel.getJoinParams().getChannelType(),
                        channelModel.getJoinParams().getChannelMode(),
                        channelModel.getJoinParams().getChannelId(),
                        channelModel.getJoinParams().getChannelFlag());
                result = true;
            } else {
                file.delete();
                channelModel.clear();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActionStateChanged(int result, byte actionCode) {
    }

    @Override
    public void onPesSessionConnected() {
        // Removes the "pes_info" check, which is keyed by a string rather than a request code.
        RequestCheckManager.getInstance().removeRequest("pes_info");
        PushManager.getInstance().updateNetworkType();
        // Login is skipped when the session is already logged in or network type is -1; the
        // pending flag is kept set in that case.
        if (PushManager.getInstance().isLoggedIn() || PushManager.getInstance().getNetworkType() == -1) {
            // 已经登录或者未连接网络
            PushManager.getInstance().setPesInfoPending(true);
            return;
        }
        // 正常登录
        PushManager.getInstance().setLoginState((byte) -100);

        MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
        // For account types up to 2 that hold an auth key but no password in the session, the
        // password is restored from the stored row before login runs. A blank stored password is
        // ignored.
        if (!StringUtils.isBlank(masterInfo.getAuthKey())
                && StringUtils.isBlank(masterInfo.getPassword())
                && masterInfo.getAccountType() <= 2) {
            MasterInfo dbMasterInfo = MasterInfoTable.queryByUserId(masterInfo.getUserId());
            if (dbMasterInfo != null && !StringUtils.isBlank(dbMasterInfo.getPassword())) {
                masterInfo.setPassword(dbMasterInfo.getPassword());
                LoginSession.getInstance().setMasterInfo(masterInfo);
            }
        }

        // When login returns false, the pending flag is set so the attempt can be made again.
        if (!AccountRequests.login(false)) {
            PushManager.getInstance().setPesInfoPending(true);
        }
    }

    @Override
    public void onVersionStateChanged(int resultCode, int configVersion, int configType, byte configExFlag) {
        // Applies the same config rule as login, but without the 1020005 mapping, so only result 0
        // keeps the new config.
        RequestCheckManager.getInstance().removeRequest(3000045);

        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", resultCode);
        if (resultCode == 0) {
            PushManager.getInstance().setLatestConfig(configType, configVersion, configExFlag);
        } else {
            PushManager.getInstance().setLatestConfig(0, 0, (byte) 0);
        }
        PushManager.getInstance().sendMessage(3000046, data);
    }

    @Override
    public void onBind3rdAccount(int resultCode, String tpOpenid, byte accountType) {
        RequestCheckManager.getInstance().removeRequest(3000017);
        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", resultCode);
        data.putString("KEY_ACCOUNT", tpOpenid);
        data.putByte("KEY_TYPE", accountType);
        PushManager.getInstance().sendMessage(3000018, data);
    }

    @Override
    public void onUnbind3rdAccount(int resultCode, byte accountType) {
        RequestCheckManager.getInstance().removeRequest(3000025);
        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", resultCode);
        // The byte account type is widened with putInt, so readers of 3000026 must read it with
        // getInt rather than getByte.
        data.putInt("KEY_ACCOUNT_TYPE", accountType);
        PushManager.getInstance().sendMessage(3000026, data);
    }

    @Override
    public void onBindPhoneStateChanged(int result) {
        RequestCheckManager.getInstance().removeRequest(3000021);
        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", result);
        PushManager.getInstance().sendMessage(3000022, data);
    }

    @Override
    public void onConfirmBindPhoneStateChanged(int result, String phoneNumber) {
        RequestCheckManager.getInstance().removeRequest(3000023);
        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", result);
        data.putString("KEY_PHONE_NUMBER", phoneNumber);
        PushManager.getInstance().sendMessage(3000024, data);

        // VoIP accounts are cleared for every result, before the success check.
        VoIpAccountStore.clearAccounts();
        if (result == 0) {
            updatePhoneNumber(phoneNumber);
        }
    }

    private void updatePhoneNumber(String phoneNumber) {
        MasterInfo masterInfo = MasterInfoTable.queryByUserId(LoginSession.getInstance().getMasterInfo().getUserId());
        // Updates only when the stored number differs. A null phoneNumber always counts as
        // different, so it replaces a non-null stored number. On update, the session is refreshed,
        // 1000016 is posted and ClearLocalDataTask runs on the thread pool. If no stored row
        // exists, nothing happens.
        if (masterInfo != null && (phoneNumber == null || !phoneNumber.equals(masterInfo.getPhoneNumber()))) {
            masterInfo.setPhoneNumber(phoneNumber);
            MasterInfoTable.updateByUserId(masterInfo);
            LoginSession.getInstance().setMasterInfo(masterInfo);
            PushManager.getInstance().sendMessage(1000016, null);
            ThreadPoolManager.getInstance().submitTask(new ClearLocalDataTask(this));
        }
    }

    @Override
    public void onUpd3rdFriends(int result, int friendNum) {
    }

    @Override
    public void onQuery3rdFriends(int result, ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO> list,
                                  byte type) {
        RequestCheckManager.getInstance().removeRequest(3000029);
        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", result);
        data.putSerializable("KEY_LIST", list);
        data.putByte("KEY_TYPE", type);
        PushManager.getInstance().sendMessage(3000030, data);
    }

    @Override
    public void onRecv3rdFriendsDealResult(int result) {
    }

    @Override
    public void onQueryAccountIDStateChanged(int result, int userID) {
        RequestCheckManager.getInstance().removeRequest(3000041);
        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", result);
        if (result == 0) {
            // On success the bundle goes to UserDetailLoadTask with the queried user id; 3000042
            // is posted here only on failure.
            ThreadPoolManager.getInstance().submitTask(new UserDetailLoadTask(this, userID, data));
        } else {
            PushManager.getInstance().sendMessage(3000042, data);
        }
    }

    @Override
    public void onQueryAccountInfoStateChanged(int result, String pcoAccountInfo) {
        RequestCheckManager.getInstance().removeRequest(3000027);

        MasterInfo masterInfo = MasterInfoTable.queryByUserId(LoginSession.getInstance().getUserId());
        try {
            // optString returns "" for a missing key, so any absent field overwrites the stored
            // value with an empty string. On JSONException nothing is saved and 1000016 is not
            // posted, but 3000028 below is still sent.
            JSONObject json = new JSONObject(pcoAccountInfo);
            masterInfo.setEmail(json.optString("be"));
            masterInfo.setPhoneNumber(json.optString("bp"));
            masterInfo.setSinaUid(json.optString("bsina"));
            masterInfo.setTencentUid(json.optString("bqq"));
            MasterInfoTable.updateByUserId(masterInfo);
            PushManager.getInstance().sendMessage(1000016, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", result);
        PushManager.getInstance().sendMessage(3000028, data);
    }

    @Override
    public void onUserPropertyStateChanged(int result, String property) {
    }

    @Override
    public void onGradeStateChanged(int result, STRU_USER_GRADE_INFO loginGradeResultInfo) {
    }

    @Override
    public void onJoinGradeActivityStateChanged(int result) {
    }

    /**
     * Joins group ids into a list, for example 12 and 34 give "12,34". It then deletes sms_type=2
     * rows whose group_id is not in that list from the temp, group and item message tables. An
     * empty list deletes nothing.
     */
    public static void deleteSmsForGroups(List<GroupInfo> groupList) {
        if (!groupList.isEmpty()) {
            StringBuilder groupIds = new StringBuilder();
            for (int i = 0, n = groupList.size(); i < n; i++) {
                if (i != 0) {
                    groupIds.append(",");
                }
                groupIds.append(groupList.get(i).getGroupId());
            }
            MessageTempTable.deleteMessages("sms_type=2 and group_id not in(" + groupIds + ")", null);

            MessageGroupTable.deleteMessages("sms_type=2 and group_id not in(" + groupIds + ")", null);
            MessageItemTable.delete("sms_type=2 and group_id not in(" + groupIds + ")", null);
        }
    }

    /**
     * Stores the sum of all group ids as a signature, for example 12+34 gives 46; the int sum
     * wraps on overflow. It then requests cached SMS for each group starting from time 0. A null
     * or empty list changes nothing.
     */
    void updateGroupSign(List<GroupInfo> groups) {
        if (groups != null && groups.size() != 0) {
            int sign = 0;
            for (int i = 0; i < groups.size(); i++) {
                sign += groups.get(i).getGroupId();
            }
            SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_ALL_GROUP_ID_SINGN", sign);

            for (int i = 0; i < groups.size(); i++) {
                SmsApi.groupLoadCacheSms(groups.get(i).getGroupId(), 0L);
            }
        }
    }

    /**
     * Builds one GroupListRequest that carries the last-update time, the listener and the list
     * collecting received groups, then sends it through PhonePlusApi.
     */
    final void queryGroupsFromServer(List<GroupInfo> receivedGroups, String lastUpdateTimeString,
                                     GroupListListener groupListListener) {
        final GroupListRequest request = new GroupListRequest(this,
                new GroupSymbolRequest(lastUpdateTimeString),
                GroupListResponse.class, null,
                groupListListener, receivedGroups);
        PhonePlusApi.sendRequest(request);
    }

    /**
     * Local groups are used when any exist, and the server is not queried. With an empty table the
     * server is asked for all groups, using an empty list and an empty time string. A null
     * listener with local groups does nothing.
     */
    private void loadGroups(GroupListListener groupListListener) {
        List<GroupInfo> list = GroupInfoTable.getAllGroups();
        if (!list.isEmpty()) {
            if (groupListListener != null) {
                groupListListener.onGroupListLoaded(list);
            }
        } else {
            queryGroupsFromServer(new ArrayList<GroupInfo>(), "", groupListListener);
        }
    }

    @Override
    public void onGetHoneyStateChange(int result, int userId, String jsonData) {
        RequestCheckManager.getInstance().removeRequest(3000049);
        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", result);
        data.putInt("KEY_USER_ID", userId);
        // On success the bundle goes to HoneySaveTask and no 3000050 is sent from here. A
        // JsonParseException sends 3000050 with the bundle as built.
        if (result == 0) {
            try {
                Gson gson = new Gson();
                UserHoney userHoney = gson.fromJson(jsonData, UserHoney.class);//解析json数据到userHoney对象中
                userHoney.setUserId(userId);
                ThreadPoolManager.getInstance().submitTask(new HoneySaveTask(this, userHoney, data));
            } catch (JsonParseException e) {
                e.printStackTrace();
                PushManager.getInstance().sendMessage(3000050, data);
            }
        } else {
            PushManager.getInstance().sendMessage(3000050, data);
        }
    }

    @Override
    public void onHoneyUpdStateChange(int userId, int taskId, String strTaskSerial,
                                      String strExtendResult) {
        // This update is not matched to a pending request, so nothing is removed. 1000054 is
        // posted first. sendHoneyResult then receives strExtendResult as its data and
        // strTaskSerial as its assist, with reply code 1000023.
        Bundle data = new Bundle();
        data.putInt("KEY_TASK_ID", taskId);
        data.putInt("KEY_USER_ID", userId);
        data.putString("KEY_ASSIST", strTaskSerial);
        data.putString("KEY_JSON", strExtendResult);
        PushManager.getInstance().sendMessage(1000054, data);
        sendHoneyResult(userId, taskId, strExtendResult, strTaskSerial, data, 1000023);
    }

    @Override
    public void onQueryHoneyTaskStateChange(int result, int userId, int taskId, String strHoneyTask,
                                            String strTaskCompleteInfo) {
        RequestCheckManager.getInstance().removeRequest(3000047);
        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", result);
        data.putInt("KEY_TASK_ID", taskId);
        data.putInt("KEY_USER_ID", userId);
        // The task is parsed only when completion info is not blank. On a JSONException the
        // KEY_HONEYTASK entry is left out, but 3000048 is still sent.
        if (!StringUtils.isBlank(strTaskCompleteInfo)) {
            try {
                JSONObject honeyTaskJson = new JSONObject(strHoneyTask);
                JSONObject completeInfoJson = new JSONObject(strTaskCompleteInfo);
                HoneyTask task = ModelJsonParser.parseHoneyTask(taskId, honeyTaskJson, completeInfoJson);
                data.putSerializable("KEY_HONEYTASK", task);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PushManager.getInstance().sendMessage(3000048, data);
    }

    @Override
    public void onTaskHoneyStateChange(int result, int userId, int taskId, String strTaskSerial,
                                       String strExtendResult) {
        RequestCheckManager.getInstance().removeRequest(3000051);
        Bundle data = new Bundle();
        data.putInt("KEY_RESULT", result);
        data.putInt("KEY_TASK_ID", taskId);
        data.putInt("KEY_USER_ID", userId);
        // Task id -1 with result 0 or 1020027 marks the first-login gift as received.
        if (result == 0 || result == 1020027) {
            if (taskId == -1) {
                SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GOT_FIRST_LOGIN_GIFT-1", true);
            }
        }
        // On success the reply 3000052 is left to the task submitted by sendHoneyResult; other
        // results post it here with the bare bundle.
        if (result == 0) {
            sendHoneyResult(userId, taskId, strExtendResult, strTaskSerial, data, 3000052);
        } else {
            PushManager.getInstance().sendMessage(3000052, data);
        }
    }

    /**
     * Parses both strings as JSON objects before anything else. A JSONException aborts before
     * HoneyTaskUpdateTask is submitted, so no reply with requestSesId goes out for that call.
     * encryptData is parsed twice: once as JSON for the task, and once by Gson into the UserHoney
     * for the same user.
     */
    private void sendHoneyResult(int userId, int taskId, String encryptData, String assist, Bundle data,
                                 final int requestSesId) {
        try {
            JSONObject extendJson = new JSONObject(encryptData);
            JSONObject assistJson = new JSONObject(assist);
            Gson gson = new Gson();
            UserHoney userHoney = gson.fromJson(encryptData, UserHoney.class);//解析json数据到userHoney对象中
            userHoney.setUserId(userId);
            HoneyTask task = ModelJsonParser.parseHoneyTask(taskId, assistJson, extendJson);
            ThreadPoolManager.getInstance().submitTask(new HoneyTaskUpdateTask(this, userHoney, data, task, taskId, requestSesId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
