package cn.Velmeria.PhonePlus.Activity.message;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.net.Uri;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.ixtetor.callconvert.CallbackInterface;
import com.ixtetor.jni.PCPJNICallback;
import com.ixtetor.jni.PCPJNIInterface;
import com.ixtetor.jni.STRU_SMS_RECVER_INFO;
import com.ixtetor.listeners.PCCommonListener;
import com.ixtetor.listeners.PCContactsStateListener;
import com.ixtetor.listeners.PCFriendStateListener;
import com.ixtetor.listeners.PCGroupSmsStateListener;
import com.ixtetor.listeners.PCGroupStateListener;
import com.ixtetor.listeners.PCLoginStateListener;
import com.ixtetor.listeners.PCRegStateListener;
import com.ixtetor.listeners.PCSmsStateListener;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

/**
 * The user of the chat tests, logged in through the engine stand-in, and the people they chat with,
 * each on an engine of their own as a second phone would be. The engine keeps its accounts for the
 * whole run, so every account gets a new phone number.
 */
public final class ChatSession {
    static final String PASSWORD = DigestUtils.digestString("secret");
    private static int next = 1000;

    private ChatSession() {
    }

    public static String newPhone() {
        return "+86137009" + next++;
    }

    /**
     * Logs the app in as the given account; the PES session opens as the probe thread opens it once
     * a probe host answers. The app's singletons outlive a test, so each step waits for this
     * account's own answer.
     */
    public static int login(String phone) {
        int userId = new Peer(phone).userId;
        AppHost.bindServices();
        AppHost.settle(500);
        ServiceHelper.getInstance().loginWithAccount(phone, PASSWORD, (byte) 2);
        await(() -> LoginSession.getInstance().getMasterInfo().getUserId() == userId
                && LoginSession.getInstance().getMasterInfo().getPesPort() != 0);
        MasterInfo master = LoginSession.getInstance().getMasterInfo();
        PushManager.getInstance().setLoginState((byte) 0);
        PushManager.getInstance().setPesInfoPending(true);
        PushManager.getInstance().applyPesInfo(master.getPesIp(), master.getPesPort());
        await(() -> PushManager.getInstance().isLoggedIn());
        // The user's own detail, as the app stores it once fetched after the first login.
        UserDetail self = new UserDetail();
        self.setUserId(userId);
        self.setName("Me");
        UserDetailDao.insertViaProvider(self);
        // What follows the login (the group list, the waiting messages) settles too.
        AppHost.settle(2000);
        return userId;
    }

    /** Lets time pass until the condition holds, for up to 30 s of real time however busy the machine is. */
    public static void await(java.util.function.BooleanSupplier condition) {
        assertTrue(AppHost.await(condition, 30000));
    }

    /** The rows of a table in the logged-in user's database, one "column=value ..." map per row. */
    public static List<android.content.ContentValues> rows(String table, String selection, String... args) {
        List<android.content.ContentValues> rows = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://cn.velmeria.phoneplus/" + table + "/" + LoginSession.getInstance().getUserId()),
                null, selection, args, null)) {
            while (c.moveToNext()) {
                android.content.ContentValues row = new android.content.ContentValues();
                android.database.DatabaseUtils.cursorRowToContentValues(c, row);
                rows.add(row);
            }
        }
        return rows;
    }

    public static void type(Activity chat, String text) {
        View root = chat.getWindow().getDecorView();
        ((EditText) shown(root, ViewIds.edit_text)).setText(text);
        shown(root, ViewIds.send).performClick();
        AppHost.settle(2000);
    }

    /** The view with this id that the user sees: the chat screen holds one input row per mode. */
    public static View shown(View view, int id) {
        return AppHost.find(view, v -> v.getId() == id && v.isShown());
    }

    /** Whether a row of the message list, as its adapter makes it, shows the text. */
    public static boolean listShows(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shows(View view, String text) {
        return AppHost.find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null;
    }

    /** The first visible view of a list row that passes the test. */
    public static View find(View view, Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Another user, registered and logged in on an engine of its own. */
    public static final class Peer {
        public final PCPJNIInterface engine = new PCPJNIInterface();
        public volatile int userId;
        private volatile String authKey;
        /** The group this user last created, 0 until the engine answers. */
        public volatile int groupId;
        /** The engine's answer to this user's last group message, -2 until one comes. */
        public volatile int groupSendResult = -2;
        /** The call manager of this user's engine, and what it told this user, by method name. */
        public final CallMgrInterfaceConvert calls = new CallMgrInterfaceConvert();
        public final List<String> callEvents = new CopyOnWriteArrayList<>();
        /** The group messages pushed to this user. */
        public final List<String> groupNotices = new CopyOnWriteArrayList<>();
        /** The engine's last answer on its JSON channel, by reply name. */
        private final java.util.Map<String, String> replies = new java.util.concurrent.ConcurrentHashMap<>();

        public Peer(String phone) {
            InvocationHandler answers = (proxy, method, args) -> {
                if (method.getName().equals("onActiveAccountExStateChanged")) {
                    userId = (Integer) args[1];
                    authKey = (String) args[3];
                } else if (method.getName().equals("onGroupCreateII")) {
                    groupId = (Integer) args[2];
                } else if (method.getName().equals("onGroupSendSms")) {
                    groupSendResult = (Integer) args[0];
                } else if (method.getName().equals("onGroupRecvSms")) {
                    for (Object sms : (List<?>) args[0]) {
                        groupNotices.add(((com.ixtetor.jni.STRU_GROUP_SMS_INFO) sms)._smsContent);
                    }
                } else if (method.getName().equals("onRecvData")) {
                    replies.put((String) args[1], (String) args[2]);
                }
                return null;
            };
            PCPJNICallback callback = new PCPJNICallback();
            callback.setRegStateListener(listener(PCRegStateListener.class, answers));
            callback.setLoginStateListener(listener(PCLoginStateListener.class, answers));
            callback.setSmsStateListener(listener(PCSmsStateListener.class, answers));
            callback.setGroupStateListener(listener(PCGroupStateListener.class, answers));
            callback.setGroupSmsStateListener(listener(PCGroupSmsStateListener.class, answers));
            callback.setFriendStateListener(listener(PCFriendStateListener.class, answers));
            callback.setContactsStateListener(listener(PCContactsStateListener.class, answers));
            engine.initInterface(callback, "", (byte) 0);
            // This user takes any call that comes in.
            calls.setCallDelegate(engine, listener(CallbackInterface.class, (proxy, method, args) -> {
                callEvents.add(method.getName());
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            }));
            // Set after init, so that the app's engine stays the one answering requests that name no user.
            callback.setCommonListener(listener(PCCommonListener.class, answers));
            engine.setProductID(1);
            engine.setGKDomain("127.0.0.1", 30000);
            engine.regAccount(phone, (short) 2, "", "", "", "", 0, "", "");
            engine.activeAccountEx(phone, (short) 2, PASSWORD, "", "", "", 0, "", "", 1, "", "");
            await(() -> authKey != null);
            engine.login(userId, authKey, 1, 0, (byte) 0, "");
            AppHost.settle(300);
        }

        /** Sends a one-to-one message as the app writes its SMS JSON. */
        public void send(int to, String smsJson) {
            STRU_SMS_RECVER_INFO recver = new STRU_SMS_RECVER_INFO();
            recver._userID = to;
            ArrayList<STRU_SMS_RECVER_INFO> list = new ArrayList<>();
            list.add(recver);
            engine.sendSms(list, 1, smsJson);
            AppHost.settle(300);
        }

        /** Names this user (setUserProperty) as the profile screen does. */
        public void name(String name) {
            engine.setUserProperty("{\"name\":\"" + name + "\"}");
            AppHost.settle(300);
        }

        /** Asks the given user to be friends, or accepts their request, as the app does (FriendApi). */
        public void addFriend(int friendId) {
            com.ixtetor.jni.STRU_FRIEND_INFO request = new com.ixtetor.jni.STRU_FRIEND_INFO();
            request._friendID = friendId;
            engine.addFriend(request);
            AppHost.settle(300);
        }

        /** Creates a group chat and invites the given users, as CreateGroupAct and the invite screen have the app do; returns its id. */
        public int createGroup(String name, int... members) {
            engine.groupCreateEX("", 1, name, "", (byte) 0, (byte) 0, "", new int[0]);
            await(() -> groupId != 0);
            engine.groupInviteMember("", 2, groupId, members);
            AppHost.settle(300);
            return groupId;
        }

        /** Enters random chat as the app does (RandomRequests.enterRandom). */
        public void enterRandom() {
            PCPJNIInterface.request("EnterRandom", "{\"_userID\":" + userId + ",\"_gender\":1,\"_jsonData\":\"{\\\"rm\\\":1}\"}");
            AppHost.settle(300);
        }

        /** Sends gold in a lucky-money envelope to one user, as the app asks the engine (RedEnvelopeRequests). */
        public void sendLuckyMoney(int to, int gold, String words) throws org.json.JSONException {
            org.json.JSONObject request = new org.json.JSONObject().put("_userID", userId).put("_seqID", 1)
                    .put("_fengdou", gold).put("_type", 1).put("_content", words)
                    .put("_jsonData", new org.json.JSONObject().put("rlist", String.valueOf(to)).put("cnt", 1).toString());
            PCPJNIInterface.request("SendRedEnvelope", request.toString());
            AppHost.settle(300);
        }

        /** Joins a chat room as the app does (ChatRoomApi.joinChatRoom), naming its user as its own engine would. */
        public void joinRoom(int roomId, String password, String name) throws org.json.JSONException {
            PCPJNIInterface.request("joinChatRoom", new org.json.JSONObject().put("_userID", userId).put("_roomId", roomId)
                    .put("_password", password).put("_userName", name).toString());
            AppHost.settle(300);
        }

        /** Waits for a meeting invite (a group notice naming the group, after the one of who joined) and gives the last one's group. */
        public int meetingInviteGroup() throws org.json.JSONException {
            await(() -> groupNotices.stream().anyMatch(notice -> notice.contains("\"gid\"")));
            return new org.json.JSONObject(groupNotices.get(groupNotices.size() - 1)).getInt("gid");
        }

        /**
         * Answers the last meeting invite (a group notice, ct 8) as the invite screen does: asks for the
         * group's open room, joins it and takes a seat. Returns how many are in the room then, 0 if not let in.
         */
        public int answerMeetingInvite(String name) throws org.json.JSONException {
            int groupId = meetingInviteGroup();
            PCPJNIInterface.request("JoinQueryChatRoom", new org.json.JSONObject().put("_userID", userId).put("_roomID", 0)
                    .put("_jsonData", new org.json.JSONObject().put("gid", groupId).put("jt", 1).toString()).toString());
            await(() -> replies.containsKey("OnJoinQeryChatRoom"));
            org.json.JSONObject room = new org.json.JSONObject(replies.get("OnJoinQeryChatRoom"));
            joinRoom(room.getInt("_roomID"), room.getString("_password"), name);
            await(() -> replies.containsKey("onSelfJoinChatRoom"));
            // Let in, the meeting screen takes a seat to speak (ChatroomAct on 2127, setSpeakState(1)).
            PCPJNIInterface.request("changeSeatState", new org.json.JSONObject().put("_userID", userId).put("_userSeat", 1).toString());
            return new org.json.JSONObject(replies.get("onSelfJoinChatRoom")).optInt("_memberNum");
        }

        /** Sends a request to the moments server as this user's app does (the json form field, with the user's id and key); the answer. */
        public org.json.JSONObject blog(org.json.JSONObject json) throws Exception {
            json.put("user_id", userId).put("login_auth_key", authKey);
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL("http://pbs.example/blog_client_pack.php").openConnection();
            connection.setDoOutput(true);
            try (java.io.OutputStream out = connection.getOutputStream()) {
                out.write(("json=" + java.net.URLEncoder.encode(json.toString(), "UTF-8")).getBytes("UTF-8"));
            }
            try (java.io.InputStream in = connection.getInputStream()) {
                return new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8"));
            }
        }

        private static <T> T listener(Class<T> type, InvocationHandler answers) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, answers));
        }
    }
}
