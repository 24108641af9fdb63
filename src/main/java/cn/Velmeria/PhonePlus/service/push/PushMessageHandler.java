/*
 * Routes integer-coded Android Handler messages to the push service's request APIs, its call-state
 * and chat-room managers, and the local message and call-log tables. handleMessage reads the
 * Bundle attached to each Message and switches on msg.what. Most codes pass Bundle fields, or the
 * whole Bundle, to a static request method. Outgoing messages go through handlePnMessage, which
 * stores the message, fills a notification item, and then either calls savePnMessageResult
 * directly or hands the same arguments to a PushMessageContentTask when the text holds name links.
 * Replies go back through PushManager.sendMessage with their own codes.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.LinkSpec;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.service.push.api.AccountApi;
import cn.Velmeria.PhonePlus.service.push.api.AccountRequests;
import cn.Velmeria.PhonePlus.service.push.api.BlogFriendApi;
import cn.Velmeria.PhonePlus.service.push.api.CallApi;
import cn.Velmeria.PhonePlus.service.push.api.ChatRoomApi;
import cn.Velmeria.PhonePlus.service.push.api.FriendApi;
import cn.Velmeria.PhonePlus.service.push.api.GroupRequests;
import cn.Velmeria.PhonePlus.service.push.api.LogoutRequests;
import cn.Velmeria.PhonePlus.service.push.api.RandomRequests;
import cn.Velmeria.PhonePlus.service.push.api.RedEnvelopeRequests;
import cn.Velmeria.PhonePlus.service.push.api.SmsApi;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;
import cn.Velmeria.PhonePlus.service.push.api.VersionApi;
import cn.Velmeria.PhonePlus.service.push.listeners.SmsStateHandler;
import cn.Velmeria.PhonePlus.upgrade.OldCallLog;
import cn.Velmeria.PhonePlus.upgrade.OldMessage;
import cn.Velmeria.PhonePlus.upgrade.OldDatabaseHelper;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.text.LmLinkifier;

import com.ixtetor.jni.STRU_GROUP_SMS_INFO;
import com.ixtetor.jni.STRU_SMS_RECVER_INFO;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pusher Service 消息事件处理器
 */
public class PushMessageHandler implements Handler.Callback {
    /**
     * Returns true for each code it handles, and false for unknown codes so the Handler can fall
     * back to its own handleMessage. Code 2000006 instead returns whatever the property-cache call
     * returns.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Message.getData creates an empty Bundle when none was attached, so data is never null
        // here; absent keys yield the default given to each getter, or 0/null where none is given.
        Bundle data = msg.getData();
        switch (msg.what) {
            case 2000001: {
                // Gives PushManager the sender's replyTo Messenger; the later sendMessage replies
                // in this class go through PushManager.
                PushManager.getInstance().setMessenger(msg.replyTo);
                break;
            }
            case 2000002: {
                CallApi.keepAlive();
                break;
            }
            case 2000004: {
                PushManager.getInstance().resetTimeBase();
                break;
            }
            case 2000005: {
                // 已登录，发送操作请求
                if (PushManager.getInstance().isLoggedIn() && data.containsKey("KEY_ASSIST")) {
                    CallApi.sendAction(data.getByte("KEY_ASSIST"));
                }
                break;
            }
            case 2000006: {
                // The boolean comes straight from getContactsPropertyCache, so a false result
                // reports this message as unhandled.
                return UserPropertyApi.getContactsPropertyCache();
            }
            case 2000009: {
                // 呼出电话
                int userId = data.getInt("KEY_USER_ID", 0);
                long waitTime = data.getLong("KEY_WAIT_TIME", 55000L); // 等待接听时间
                int type = data.getInt("KEY_CALL_TYPE", 0); // 音视频类型
                long endDuration = data.getLong("KEY_ON_END_DURATION_TIME", 2000L);
                // Calls to user 10000 ignore the caller's values. For example, a request with type
                // 0 and wait 55000 goes out as type 1, with a 30000 ms ring wait, a 3000 ms end
                // duration and answer mode 3.
                if (userId == 10000) {
                    type = 1;
                    endDuration = 3000;
                    waitTime = 30 * 1000;
                    CallStateManager.getCallInfo().setAnswerMode(3);
                }
                // Both timeouts and the call type are set on CallStateManager before callOutTo, so
                // the outgoing call starts with these values in place.
                CallStateManager.setStateTimeout(endDuration);
                CallStateManager.setRingTimeout(waitTime);
                CallStateManager.getCallInfo().setCallType(type);
                CallApi.callOutTo(type, userId);
                break;
            }
            case 2000010: {
                // 接听通话
                CallApi.answer();
                break;
            }
            case 2000011: {
                // A call the user hangs up is not redialled; it keeps its direction and talk time
                // for its log, and endCall resets it after the release.
                CallStateManager.getCallInfo().setAnswerMode(0);
                CallApi.hangUp();
                break;
            }
            case 2000012: {
                // 同步通讯录数据
                if (PushManager.getInstance().isLoggedIn()) {
                    // The contact sync starts only for a logged-in session; otherwise the request
                    // is dropped.
                    ContactSyncManager.startSync();
                }
                break;
            }
            case 2000013: {
                // The chat-room cases close their block before break; the break after the brace
                // still ends the switch, so nothing falls through.
                ChatRoomManager.broadcastState();
            }
            break;
            case 2000014: {
                ChatRoomManager.toggleSpeaker();
            }
            break;
            case 2000015: {
                ChatRoomManager.toggleSilence();
            }
            break;
            case 2000016: {
                ChatRoomManager.leaveRoom();
            }
            break;
            case 2000017: {
                // Group SMS sync sends the receiver list, sequence id and JSON straight through,
                // with no session state or reply.
                handleSmsSync(data);
            }
            break;
            case 2000019: {
                // Uses the sum of all local group ids as a change signature. For example, groups 3
                // and 5 give 8; if the stored value is 8 nothing is reloaded. With no groups the
                // sum is 0, which matches the default 0.
                int lastSum = SharedPrefsFactory.getInstance().getSecondaryPrefs().getInt("SDKEY_ALL_GROUP_ID_SINGN", 0);
                ArrayList<Integer> allgroups = GroupInfoTable.getAllGroupIds();
                int tempLastSum = 0;
                for (int i = 0; i < allgroups.size(); i++) {
                    tempLastSum += allgroups.get(i);
                }
                if (tempLastSum == lastSum) {
                    //没有改变
                } else {

                    //有改变 重新拉取缓存
                    SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_ALL_GROUP_ID_SINGN", Integer.valueOf(tempLastSum));
                    // On a changed signature the new sum is stored first, then each group's cached
                    // SMS is reloaded from position 0.
                    for (int i = 0; i < allgroups.size(); i++) {
                        SmsApi.groupLoadCacheSms(allgroups.get(i), 0L);
                    }
                }
            }
            break;
            case 2000020:{
                // KEY_USER_ID has no default here, so a missing key looks up user 0; a null lookup
                // leaves the session's MasterInfo unchanged.
                MasterInfo masterInfo = MasterInfoTable.queryByUserId(data.getInt("KEY_USER_ID"));
                if (masterInfo != null) {
                    LoginSession.getInstance().setMasterInfo(masterInfo);
                }
                break;
            }
            case 2000021: {
                // A missing or null KEY_DATA is skipped; otherwise the group is cached under its
                // id, replacing any earlier entry.
                GroupInfo groupInfo = (GroupInfo) data.getSerializable("KEY_DATA");
                if (groupInfo != null) {
                    CacheManager.getInstance().getGroupInfoCache().put(Integer.valueOf(groupInfo.getGroupId()), groupInfo);
                }
                break;
            }
            case 2000022:{
                // Upgrade path: the three lists come in from an older data store and each may be
                // null. KEY_ASSIST holds the old call logs here, not an action byte.
                ArrayList<OldMessage> list = (ArrayList<OldMessage>) data.getSerializable("KEY_LIST");
                ArrayList<OldCallLog> logList = (ArrayList<OldCallLog>) data.getSerializable("KEY_ASSIST");
                ArrayList<STRU_GROUP_SMS_INFO> groupList = (ArrayList<STRU_GROUP_SMS_INFO>) data.getSerializable("group_list");
                int userId = data.getInt("KEY_USER_ID", 0);
                // A user id of 0 skips the whole upgrade and sends no reply.
                if (userId != 0) {
                    MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
                    masterInfo.setUserId(userId);
                    LoginSession.getInstance().setMasterInfo(masterInfo);
                    // Opens the older per-user database, named after the user id, only to look up
                    // user names in t_pp_card_info.
                    OldDatabaseHelper helper = new OldDatabaseHelper(PNApplication.getAppContext(), userId + "_blogMarket.db");
                    SQLiteDatabase readDb = helper.getReadableDatabase();
                    // 升级通话记录
                    if (logList != null && !logList.isEmpty()) {
                        Cursor cursor;
                        ArrayList<CallLog> callLogList = new ArrayList<>();
                        // Each old call log becomes a CallLog with its number, user id, normalized
                        // time and length.
                        for (int i = 0; i < logList.size(); i++) {
                            CallLog callLog = new CallLog();
                            OldCallLog oldCallLog = logList.get(i);
                            callLog.setTel(oldCallLog.getPhoneNum());
                            callLog.setUserId(oldCallLog.getUserId());
                            callLog.setDate(TimeUtils.normalizeTimestamp((long) oldCallLog.getTime()));
                            callLog.setDuration(oldCallLog.getLength());
                            // Maps the old type to a direction: types 2 and 3 give 0, type 4 gives
                            // 2, and every other type gives 1. For example, old type 3 is stored
                            // with direction 0.
                            int direction = 1;
                            if (oldCallLog.getType() == 2 || oldCallLog.getType() == 3) {
                                direction = 0;
                            } else if (oldCallLog.getType() == 4) {
                                direction = 2;
                            }
                            callLog.setDirection(direction);
                            // A log with a nonzero user id is kept only if t_pp_card_info has a
                            // row for that user, and it takes that row's name and index key. A log
                            // with user id 0 is kept without a name.
                            if (oldCallLog.getUserId() != 0) {
                                cursor = readDb.rawQuery("select user_name from t_pp_card_info where user_id = " + oldCallLog.getUserId(), null);
                                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    String userName = cursor.getString(cursor.getColumnIndex("user_name"));
                                    callLog.setName(userName);
                                    callLog.setSortKey(StringUtils.getIndexKey(userName));
                                    CursorUtils.closeQuietly(cursor);
                                } else {
                                    CursorUtils.closeQuietly(cursor);
                                    continue;
                                }

                            }
                            callLogList.add(callLog);
                        }
                        // Existing call logs are removed and replaced only when the old list has
                        // entries; an empty or null list leaves them alone.
                        CallLogDao.deleteCallLogs(null, null);
                        CallLogDao.insertCallLogs(callLogList);
                    }
                    // The temp message table is cleared on every upgrade run, before either
                    // message list is processed.
                    MessageTempTable.deleteMessages(null, null);
                    // 升级群聊消息

                    if(groupList != null && !groupList.isEmpty()){
                        // Force-connect is turned on and the group table cleared only when group
                        // messages exist to migrate.
                        ConnectionChecker.setForceConnect(true);
                        MessageGroupTable.deleteMessages(null, null);
                        ArrayList<PNMessage> groupMsgList = new ArrayList<>(groupList.size());
                        for (STRU_GROUP_SMS_INFO info : groupList) {
                            PNMessage pnMessage = MessageHandler.fromGroupInfo(info);
                            // A group message is kept only if bit 0 of its apType is set, a
                            // handler exists for it, parseAndHandle succeeds on the raw content,
                            // and no stored row has the same SMS id.
                            if ((pnMessage.getApType() & 1) == 1) {
                                MessageHandler handler = MessageHandler.forMessage(pnMessage);
                                boolean result = handler != null && handler.parseAndHandle(pnMessage, info._smsContent);
                                if (result) {
                                    if (!MessageGroupTable.existsBySmsId(pnMessage)) {
                                        groupMsgList.add(pnMessage);
                                    }
                                }
                            }
                        }
                        // shouldSync becomes true if at least one message not already in the temp
                        // table is inserted with a non-null result.
                        boolean shouldSync = false;
                        for (PNMessage pnMessage : groupMsgList) {
                            if (!MessageTempTable.existsMessage(pnMessage)) {
                                shouldSync |= MessageTempTable.insertMessage(pnMessage) != null;
                            }
                        }

                        if (shouldSync) {
                            // The connection check starts here only when there are no one-to-one
                            // messages to migrate.
                            if (list == null ||list.isEmpty()) {
                                ConnectionChecker.getInstance().tryStartCheck();
                            }
                        }
                    }

                    // 升级消息
                    if (list != null && !list.isEmpty()) {
                        // The one-to-one table is cleared only when old messages exist; each
                        // message is then fed through the normal new-SMS path.
                        ConnectionChecker.setForceConnect(true);
                        PNMessageTable.deleteMessages(null, null);
                        int oSize = list.size();
                        for (int i = 0; i < oSize; i++) {
                            OldMessage oldMessage = list.get(i);
                            // Messages with ioType 1 need a card row: the name is added to the
                            // JSON content as "sn" with "direction" 1. Without a row the message
                            // is skipped; if the content is not valid JSON it is handled
                            // unchanged.
                            if(oldMessage.getIoType() == 1){
                                Cursor cursor = readDb.rawQuery("select user_name from t_pp_card_info where user_id = " + oldMessage.getUserId(), null);
                                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    String userName = cursor.getString(cursor.getColumnIndex("user_name"));
                                    try {
                                        String content = oldMessage.getContent();
                                        JSONObject obj = new JSONObject(content);
                                        obj.put("sn", userName);
                                        obj.put("direction", 1);
                                        oldMessage.setContent(obj.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    CursorUtils.closeQuietly(cursor);
                                } else {
                                    CursorUtils.closeQuietly(cursor);
                                    continue;
                                }
                            }
                            // The message time is cast from long to int for handleNewSms.
                            SmsStateHandler.handleNewSms(oldMessage.getSeqId(), oldMessage.getSmsId(),
                                    oldMessage.getUserId(), oldMessage.getContent(), (int) oldMessage.getMsgDt());
                        }
                    }

                    // Sends 1000049 only when both message lists are null or empty; migrated call
                    // logs do not affect this.
                    if( (list == null ||list.isEmpty()) && (groupList == null ||groupList.isEmpty())){//所有消息都不存在
                        PushManager.getInstance().sendMessage(1000049, null);
                    }
                    // The old database and its helper are closed only after every step above has
                    // run.
                    readDb.close();
                    helper.close();
                }
                break;
            }

            case 2000023: {
                // Sets the MasterInfo from the Bundle as given, then probes the connection with
                // both flags set.
                MasterInfo info = (MasterInfo) data.getSerializable("KEY_MASTER_INFO");
                LoginSession.getInstance().setMasterInfo(info);
                ConnectionHelper.getInstance().startProbe(true, true);
                break;
            }
            case 2000024: {
                ChatRoomManager.broadcastRoomInfo();
                break;
            }
            case 3000001: {
                // Three login routes: with an auth code on a pool thread, account activation when
                // KEY_ACTIVE_FIRST is set, or else with the password stored as the session's auth
                // key.
                if (data.getBoolean("KEY_LOGIN_WITH_CODE", false)) {
                    // 使用Auth Code登录
                    loginWithCode(data.getString("KEY_PASSWORD"));
                } else {
                    if (data.getBoolean("KEY_ACTIVE_FIRST")) {
                        AccountApi.activeAccount(data.getString("KEY_ACCOUNT"),
                                data.getString("KEY_PASSWORD"), data.getShort("KEY_ACCOUNT_TYPE"));
                    } else {
                        // 使用Auth Key登录
                        MasterInfo info = LoginSession.getInstance().getMasterInfo();
                        info.setAuthKey(data.getString("KEY_PASSWORD"));
                        LoginSession.getInstance().setMasterInfo(info);
                        // Registers the request with RequestCheckManager under 3000001 and 3000002
                        // before the probe starts the connection.
                        RequestCheckManager.getInstance().addRequest(Integer.valueOf(3000001), 3000001, 3000002);
                        ConnectionHelper.getInstance().startProbe(true, true);
                    }
                }
                break;
            }

            // 查询用户属性
            case 3000003: {
                // The callback holds this handler; the query itself passes user id and token, both
                // defaulting to 0.
                UserPropertyApi.queryUserProperty(data.getInt("KEY_USER_ID", 0),
                        data.getInt("KEY_TOKEN", 0), new UserDetailCallback(this));
                break;
            }
            case 3000005: {
                FriendApi.updateFriend(data.getInt("KEY_USER_ID", 0),
                        data.getString("KEY_REMARK"));
                break;
            }
            // 添加短信任务
            case 3000007: {
                // A Bundle carrying a PNMessage goes through the store-then-send path; otherwise
                // it is treated as a plain SMS task.
                if (data.getSerializable("KEY_PN_MESSAGE") != null) {
                    handlePnMessage(data);
                } else {
                    handleTaskRequest(data);
                }
                break;
            }
            // 登出
            case 3000009: {
                // Logout order: server logout, local PushManager logout, stop friend sync, reset
                // contact sync, then 3000010 tells the client it is done.
                LogoutRequests.logout();
                PushManager.getInstance().logout();
                FriendSyncScheduler.getInstance().stop();
                ContactSyncManager.getInstance().reset();
                PushManager.getInstance().sendMessage(3000010, null);
                break;
            }
            case 3000011: {
                // 检查亲密度，发包
                FriendApi.getIntimacyUser(data.getInt("KEY_USER_ID"));
                break;
            }
            case 3000013: {
                // 查询账号绑定信息
                AccountApi.queryAccount(data.getString("KEY_ACCOUNT"),
                        data.getByte("KEY_ACCOUNT_TYPE"));
                break;
            }
            case 3000015: {
                // 注册第三方账号
                AccountApi.registerAccount(data.getString("KEY_ACCOUNT"),
                        data.getString("KEY_PASSWORD"), data.getShort("KEY_ACCOUNT_TYPE"));
                break;
            }
            case 3000017: {
                // 绑定第三方账号
                AccountRequests.bind3rdAccount(data.getString("KEY_ACCOUNT"), data.getByte("KEY_TYPE"));
                break;
            }
            case 3000019: {
                // 设置用户属性
                UserPropertyApi.setUserProperty(data.getString("KEY_ASSIST"));
                break;
            }
            case 3000021: {
                // 请求绑定手机号码
                AccountRequests.bindPhone(data.getString("KEY_PHONE_NUMBER"), data.getString("KEY_PASSWORD"));
                break;
            }
            case 3000023: {
                // 验证码，确认绑定手机号
                AccountRequests.confirmBindPhone(data.getString("KEY_PHONE_NUMBER"),
                        data.getString("KEY_VERIFY_TEXT"),
                        data.getString("KEY_PASSWORD"));
                break;
            }
            case 3000025: {
                // 解除绑定第三方账号请求
                AccountRequests.unbind3rdAccount(data.getByte("KEY_ACCOUNT_TYPE"));
                break;
            }
            case 3000027: {
                // 查询账号绑定信息请求
                AccountRequests.queryAccountInfo(data.getString("KEY_PASSWORD"));
                break;
            }
            // 查询第三方应用好友
            case 3000029: {
                // The string list is cast unchecked from the Bundle and may be null if the key is
                // absent.
                AccountRequests.query3rdFriends((ArrayList<String>) data.getSerializable("KEY_LIST"),
                        data.getByte("KEY_TYPE"));
                break;
            }
            case 3000032: {
                SmsApi.sendSmsRecycledNotice(data.getInt("KEY_USER_ID"),
                        data.getInt("KEY_SEQ_ID"), data.getLong("KEY_SMS_ID"));
                break;
            }
            // 删除好友
            case 3000033: {
                FriendApi.deleteFriend(data.getInt("KEY_USER_ID", 0));
                break;
            }
            case 3000035: {
                FriendApi.getBlackList();
                break;
            }
            case 3000037: {
                FriendApi.addBlackList(data.getInt("KEY_USER_ID", 0));
                break;
            }
            case 3000039: {
                FriendApi.deleteBlackList(data.getInt("KEY_USER_ID", 0));
                break;
            }
            // 查询账号id 手机号，第三方，蜜蜂
            case 3000041: {
                // Account type is read as an int with default 1 and narrowed to a byte.
                AccountRequests.queryAccountId(data.getString("KEY_ACCOUNT"),
                        (byte) data.getInt("KEY_ACCOUNT_TYPE", 1));
                break;
            }
            // 添加好友
            case 3000043: {
                FriendApi.addFriend(data.getInt("KEY_USER_ID"), data.getString("KEY_USER_NAME"));
                break;
            }
            case 3000045: {
                // 检查服务器版本
                VersionApi.checkLatestVersion();
                break;
            }
            case 3000047: {
                // 查询任务的状态
                AccountRequests.queryHoneyTask(data.getInt("KEY_USER_ID"), data.getInt("KEY_TASK_ID"));
                break;
            }
            case 3000049: {
                // 领取蜂蜜
                AccountRequests.getHoney(data.getInt("KEY_USER_ID"), data.getInt("KEY_CHANGE_TIME"));
                break;
            }
            case 3000051: {
                // 任务领蜂蜜
                AccountRequests.taskHoney(data.getInt("KEY_TASK_ID"));
                break;
            }
            case 3000059: {
                // All group requests from here on receive the whole Bundle, or a few fields from
                // it, and read their own keys.
                GroupRequests.createGroupRequest(data);
                break;
            }
            case 3000061: {
                GroupRequests.dismissGroupRequest(data);
                break;
            }
            case 3000063: {
                GroupRequests.inviteMembersRequest(data);
                break;
            }
            case 3000065: {
                GroupRequests.quitGroupRequest(data);
                break;
            }
            case 3000067: {
                GroupRequests.getGroupInfoRequest(data);
                break;
            }
            case 3000069: {
                GroupRequests.deleteMembersRequest(data);
                break;
            }
            case 3000071: {
                GroupRequests.updateGroupInfoRequest(data);
                break;
            }
            case 3000073: {
                GroupRequests.joinGroupRequest(data);
                break;
            }
            case 3000075: {
                GroupRequests.dealJoinRequest(data);
                break;
            }
            case 3000077: {
                GroupRequests.deleteInviteRequest(data);
                break;
            }
            case 3000079: {
                ChatRoomApi.createChatRoom(data);
            }
            break;
            case 3000081: {
                ChatRoomApi.queryJoinChatRoom(data);
            }
            break;
            case 3000083: {
                ChatRoomApi.exitChatRoom();
            }
            break;
            case 3000085: {
                GroupRequests.dealInviteRequest(data);
                break;
            }
            case 3000087: {
                ChatRoomApi.kickOut(data);
            }
            break;
            case 3000089: {
                if (data.getSerializable("KEY_PN_MESSAGE") != null) {
                    // Unlike 3000007, a Bundle without a PNMessage is ignored rather than sent as
                    // a plain task.
                    handlePnMessage(data);
                }
            }
            break;
            case 3000091: {
                GroupRequests.subscribeGroupRequest(data);
                break;
            }
            case 3000093: {
                GroupRequests.unsubscribeGroupRequest(data);
                break;
            }
            case 3000095: {
                GroupRequests.setSmsShield(data.getInt("KEY_GROUP_ID"), data.getInt("KEY_FLAG"));
                break;
            }
            case 3000097: {
                ChatRoomApi.changeSeatState(data);
            }
            break;
            case 3000099: {
                ChatRoomApi.forbidSpeak(data);
            }
            break;
            case 3000101: {
                ChatRoomManager.resetMemberLists();
            }
            break;
            case 3000103: {
                ChatRoomApi.setBlackList(data);
            }
            break;
            case 3000105: {
                ChatRoomApi.joinChatRoom(data);
            }
            break;
            case 3000107: {
                // Total count and count are read as shorts, with the user id array passed as is.
                BlogFriendApi.setBlogFriend(data.getShort("KEY_TOTAL_COUNT"),
                        data.getShort("KEY_COUNT"),
                        data.getIntArray("KEY_ARRAY"));
            }
            break;
            case 3000109: {
                ChatRoomManager.applyRoomName(data);
            }
            break;
            case 3000111: {
                ChatRoomManager.applyRoomPassword(data);
            }
            break;
            case 3000113: {
                sendGroupJson(data);
            }
            break;
            case 3000115: {
                // The group id and type default to 0 when absent; the JSON string may be null.
                GroupRequests.dealAppointRequest(data.getInt("KEY_GROUP_ID"), data.getInt("KEY_TYPE"), data.getString("KEY_JSON"));
                break;
            }
            case 3000117: {
                GroupRequests.groupAppointRequest(data);
                break;
            }

            case 3000119:{
                RedEnvelopeRequests.dealRedEnvelope(data);
                break;
            }
            case 3000121:{
                RedEnvelopeRequests.sendRedEnvelope(data);
                break;
            }
            case 3000123:{
                RedEnvelopeRequests.getRedEnvelope(data);
                break;
            }

            case 3000125:{
                RandomRequests.queryRandom(data);
                break;
            }

            case 3000127:{
                RandomRequests.enterRandom(data);
                break;
            }
            case 3000129:{
                RandomRequests.exitRandom(data);
                break;
            }
            case 3000132:{
                ChatRoomApi.inviteByPhoneNum(data);
                break;
            }
            case 3000134: {
                GroupRequests.setGms(data.getInt("KEY_GROUP_ID"), data.getInt("KEY_FLAG"));
                break;
            }
            case 3000135: {
                ChatRoomApi.updateInvite(data);
            }
            break;
            case 3000137: {
                ChatRoomApi.closeChatRoom(data);
            }
            break;
            case 3000139: {
                AccountApi.sendCommonMini(data);
                break;
            }
            case 3000141: {
                //已回执
                SmsApi.sendSmsReadReceipt(data.getInt("KEY_USER_ID"),
                        data.getInt("KEY_SEQ_ID"), data.getLong("KEY_SMS_ID"));
                break;
            }
            default:
                // Unknown codes return false so the Handler can process them itself.
                return false;
        }
        return true;
    }

    /**
     * Auth Code登录
     *
     * @param authCode 登录授权码
     */
    private void loginWithCode(String authCode) {
        // The auth-code login runs as a task on the thread pool, so handleMessage returns without
        // waiting for it.
        ThreadPoolManager.getInstance().submitTask(new AuthKeyLoginTask(this, authCode));
    }

    /**
     * 处理普通短信任务请求
     *
     * @param data 数据
     */
    private void handleTaskRequest(Bundle data) {
        // A missing or zero KEY_SEQ_ID is replaced with PushManager's next sequence number.
        String taskFlag = data.getString("KEY_TASK_FLAG");
        int seqId = data.getInt("KEY_SEQ_ID", 0);
        if (seqId == 0) {
            seqId = PushManager.getInstance().nextSequence();
        }
        // The session state holds the sequence id while sending. If sendSms returns false it goes
        // back to -1 and 1000014 reports that sequence with result -1.
        PushManager.getInstance().setSessionState(seqId);
        if (!SmsApi.sendSms(taskFlag, (ArrayList<STRU_SMS_RECVER_INFO>) data.getSerializable("KEY_LIST"),
                seqId, data.getString("KEY_SMS_CONTENT"), data.getInt("KEY_TYPE", -1))) {
            PushManager.getInstance().setSessionState(-1);
            Bundle bd1 = new Bundle();
            bd1.putInt("KEY_SEQ_ID", seqId);
            bd1.putInt("KEY_RESULT", -1);
            PushManager.getInstance().sendMessage(1000014, bd1);
        }
    }

    /**
     * 处理群短信同步
     *
     * @param data 数据
     */
    private void handleSmsSync(Bundle data) {
        // KEY_SEQ_ID has no default, so a missing key sends sequence 0.
        SmsApi.sendSmsDirect((ArrayList<STRU_SMS_RECVER_INFO>) data.getSerializable("KEY_LIST"),
                data.getInt("KEY_SEQ_ID"), data.getString("KEY_JSON"));
    }

    /**
     * 请求消息发送
     *
     * @param data 数据
     */
    private void handlePnMessage(Bundle data) {
        // Stores the outgoing message, then either sends it at once or defers the send to a task
        // when the text contains name links.
        String taskFlag = data.getString("KEY_TASK_FLAG");
        PNMessage message = (PNMessage) data.getSerializable("KEY_PN_MESSAGE");
        boolean needMessageContentAdapter = false;
        ArrayList<LinkSpec> nameLinks = null;
        String messageContent = null;
        // Media type 0 scans the message's own text. Types 3 and 8 read the text from the large
        // file path. Any other type leaves messageContent null and collects no links.
        if (message.getMediaType() == 0) {
            // 先收集名字
            ArrayList<LinkSpec> nameSpecs = LmLinkifier.findLmLinks(message.getContent());
            // Walks the list backwards so removing an entry does not shift the ones still to
            // check. For example, removing index 2 of 4 leaves indices 0 and 1 where they were.
            for (int i = nameSpecs.size() - 1; i >= 0; i--) {
                // Drops links exactly 22 characters long that start with the fixed short-link
                // prefix; only the remaining links need the content task.
                if (nameSpecs.get(i).url.length() == 22 && nameSpecs.get(i).url.indexOf("http://short.example/") == 0) {
                    nameSpecs.remove(i);
                }
            }
            if (nameSpecs.size() != 0) {
                needMessageContentAdapter = true;
                nameLinks = nameSpecs;
            }
            messageContent = message.getContent();
        } else if (message.getMediaType() == 3 || message.getMediaType() == 8) {
            File nFile = new File(message.getLargeFilePath());
            messageContent = DeviceUtil.readFile(nFile.getPath(), -1);
            // 先收集名字
            ArrayList<LinkSpec> nameSpecs = LmLinkifier.findLmLinks(messageContent);
            for (int i = nameSpecs.size() - 1; i >= 0; i--) {
                if (nameSpecs.get(i).url.length() == 22 && nameSpecs.get(i).url.indexOf("http://short.example/") == 0) {
                    nameSpecs.remove(i);
                }
            }
            if (nameSpecs.size() != 0) {
                needMessageContentAdapter = true;
                nameLinks = nameSpecs;
            }
        }
        boolean needInsertOrUpdate = false;
        boolean isSms = message.getSmsType() == 0;
        // Only smsType 0 (one-to-one) and 2 (group) are stored; any other type skips both tables.
        boolean isGroupSms = message.getSmsType() == 2;
        // 记录是否发送失败
        boolean isFailed = message.getState() == -1;
        message.setState((short) 0);
        // A sequence of 0 gets a fresh number, so storage and sending below use the same non-zero
        // sequence.
        if (message.getSeqId() == 0) {
            message.setSeqId(PushManager.getInstance().nextSequence());
        }
        if (isSms) {
            // Updates the row when this outgoing sequence already exists, else inserts it;
            // needInsertOrUpdate records whether either write succeeded.
            if (!PNMessageTable.existsOutgoingSeq(message.getSeqId())) {
                needInsertOrUpdate |= PNMessageTable.insertMessage(message) != null;
            } else {
                needInsertOrUpdate |= PNMessageTable.updateBySeqId(message) > 0;
            }
        } else if (isGroupSms) {
            if (!MessageGroupTable.existsBySeq(message)) {
                needInsertOrUpdate |= MessageGroupTable.insertMessage(message) != null;
            } else {
                needInsertOrUpdate |= MessageGroupTable.updateMessage(message);
            }
        }
        MessageHandler handler = MessageHandler.forMessage(message);
        MessageItem item = new MessageItem();
        // fillNotification decides whether the item is written; it runs again after sending so the
        // item gets the final state.
        if (handler.fillNotification(message, item)) {
            MessageItemTable.insertWithProvider(item);
        }
        // 需要异步处理链接
        if (needMessageContentAdapter) {
            // 先发送消息给UI
            Bundle pInfo = new Bundle();
            pInfo.putString("KEY_TASK_FLAG", taskFlag);
            // With name links, the client gets 3000008 carrying only the task flag right away; the
            // send and the final reply are left to PushMessageContentTask.
            PushManager.getInstance().sendMessage(3000008, pInfo);
            PhonePlusApi.sendRequest(new PushMessageContentTask(this, nameLinks, messageContent,
                    nameLinks, message, isSms, item, taskFlag, data, isFailed, needInsertOrUpdate, isGroupSms, handler));
        } else {
            // Without name links the send and final storage happen at once on this thread.
            savePnMessageResult(message, isSms, taskFlag, data, isFailed, needInsertOrUpdate, isGroupSms, handler, item);
        }
    }


    /**
     * 发送消息任务返回结果
     *
     * @param message            PNMessage
     * @param isSms              短信
     * @param taskFlag           任务Flag
     * @param data               Task Bundle
     * @param isFailed           发送状态失败标记
     * @param needInsertOrUpdate insert or update结果
     * @param isGroupSms         群组消息
     * @param handler            消息处理器
     * @param item               消息通知
     */
    final void savePnMessageResult(PNMessage message, boolean isSms, String taskFlag,
                                   Bundle data, boolean isFailed, boolean needInsertOrUpdate,
                                   boolean isGroupSms, MessageHandler handler, MessageItem item) {
        // result stays false for any smsType other than 0 or 2, and for a group id that is not a
        // number, so those messages end in state -1.
        boolean result = false;
        switch (message.getSmsType()) {
            case 0:
                // The one-to-one send takes the message's SMS JSON as content, not the raw text.
                result = SmsApi.sendSms(taskFlag, (ArrayList<STRU_SMS_RECVER_INFO>) data.getSerializable("KEY_LIST"),
                        message.getSeqId(), message.getSmsJson(), data.getInt("KEY_TYPE", -1));
                break;
            case 2:
                try {
                    result = SmsApi.groupSendSms(taskFlag, message.getSeqId(),
                            Integer.parseInt(message.getGroupId()), message.getSmsJson());
                } catch (NumberFormatException ignored) {
                }
                break;
        }
        // Final state: -1 when sending failed. On success it becomes 1, unless the message was a
        // retry of a failed send or has short message type 102, which keep state 0.
        if (!result) {
            message.setState((short) -1);
        } else {
            if (!isFailed && message.getShortMessageType() != 102) {
                message.setState((short) 1);
            }
        }
        if (isSms) {
            int seqId = message.getSeqId();
            // The existence check is repeated because the first pass may have inserted the row; an
            // existing row has only its id and state updated by sequence.
            if (PNMessageTable.existsOutgoingSeq(seqId)) {
                // 更新发送短信序列号消息状态
                needInsertOrUpdate |= PNMessageTable.updateStateBySeqId(seqId, message.getIntId(), message.getState());
            } else {
                needInsertOrUpdate |= PNMessageTable.insertMessage(message) != null;
            }
        } else if (isGroupSms) {
            if (MessageGroupTable.existsBySeq(message)) {
                needInsertOrUpdate |= MessageGroupTable.updateMessage(message);
            } else {
                needInsertOrUpdate |= MessageGroupTable.insertMessage(message) != null;
            }
        }
        // Rebuilds the notification item with the state set above.
        if (handler.fillNotification(message, item)) {
            MessageItemTable.insertWithProvider(item);
        }
        // The client is answered only if some write succeeded in either pass. The original request
        // Bundle is reused with KEY_RESULT set to 0 or -1.
        if (needInsertOrUpdate) {
            data.putInt("KEY_RESULT", result ? 0 : -1);
            if (isSms) {
                PushManager.getInstance().sendMessage(3000008, data);
            } else if (isGroupSms){
                try {
                    // Group replies go out as 3000090 with the parsed group id added; a
                    // non-numeric group id sends no reply.
                    data.putInt("KEY_GROUP_ID", Integer.parseInt(message.getGroupId()));
                    PushManager.getInstance().sendMessage(3000090, data);
                } catch (NumberFormatException e) {
                }
            }
        }
    }


    /**
     * 发送群组json
     */
    private void sendGroupJson(Bundle data) {
        ArrayList<String> tels = (ArrayList<String>) data.getSerializable("KEY_LIST");
        // A null or empty phone list sends nothing.
        if (tels == null || tels.isEmpty()) {
            return;
        }

        int groupId = data.getInt("KEY_GROUP_ID");
        JSONObject jsonObject = new JSONObject();
        // The sender name comes from the stored user detail and stays empty if none is found.
        int userId = LoginSession.getInstance().getMasterInfo().getUserId();
        UserDetail ud = UserDetailDao.findByUserId(userId);
        String userName = "";
        if (ud != null) {
            userName = ud.getName();
        }
        try {
            // Builds the payload with the sender id ("guid"), name ("gun"), content type 8 ("ct"),
            // title ("gsub", empty when absent) and the phone numbers as "list". After a
            // JSONException the partly built object is still sent.
            jsonObject.put("guid", userId);
            jsonObject.put("gun", userName);
            jsonObject.put("ct", 8);
            jsonObject.put("gsub", data.getString("KEY_TITLE", ""));

            JSONArray jsonArray = new JSONArray();
            for (int i = 0, j = tels.size(); i < j; i++) {
                jsonArray.put(tels.get(i));
            }
            jsonObject.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each group JSON send uses a fresh sequence number and an empty task flag, and has no
        // reply path.
        int seqId = PushManager.getInstance().nextSequence();
        try {
            SmsApi.groupSendSms("", seqId, groupId, jsonObject.toString());
        } catch (NumberFormatException ignored) {
        }
    }
}
