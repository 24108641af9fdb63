// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import cn.Velmeria.PhonePlus.utils.DigestUtils;

import com.velmeria.video.CameraSetListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine in plain Java, with no device and no network. A request returns at once whether it
 * was sent; its answer comes later on the engine's own thread, through the listener the app
 * registered, built from the request's arguments. The server side lives in this process and keeps
 * only what a later answer needs: accounts, friends, groups, chat rooms and messages waiting for
 * their receiver. Account requests need the gatekeeper address (setGKDomain); it is also handed
 * out as the PES and chat room address.
 */
public class PCPJNIInterface {
	private static final String TAG = "PCPJNIInterface";

	/** Answer to a request the server refuses: unknown account or group, wrong password or code. */
	private static final int FAILED = -1;
	/** queryAccount: the account is already registered. */
	private static final int ACCOUNT_EXISTS = 1020009;
	/** JoinQueryChatRoom: the group chat has no open room (the app then creates one). */
	private static final int NO_ROOM = 1100000;
	/** A batch answer after which there is no further batch (the app asks again on 0). */
	private static final int NO_MORE = 1;

	private static final ExecutorService engine = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "pcp-engine");
		t.setDaemon(true);
		return t;
	});

	private static final Map<String, Account> accounts = new HashMap<>();
	private static final Map<Integer, Account> accountsById = new HashMap<>();
	private static final Map<Integer, Group> groups = new HashMap<>();
	private static final Map<Integer, ChatRoom> rooms = new HashMap<>();
	/** Users waiting for a random chat partner, with the sex each sent, in the order they entered. */
	private static final Map<Integer, Integer> randomWaiting = new LinkedHashMap<>();
	/** Each user paired by random chat, with the one paired with, until their call ends. */
	private static final Map<Integer, Integer> randomPairs = new HashMap<>();
	private static final Map<Long, RedEnvelope> envelopes = new HashMap<>();
	/** The engine each user is logged in on, to push what others do to them. */
	private static final Map<Integer, PCPJNIInterface> online = new HashMap<>();
	private static final Random random = new Random();
	private static int nextUserId = 100001;
	private static int nextGroupId = 1001;
	private static long nextSmsId = 1;
	private static long nextRedId = 1;
	/** The engine answering JSON requests (request) that name no user: the one with a common listener. */
	private static volatile PCPJNIInterface requestTarget;

	private PCPJNICallback callback;
	private volatile String gkAddr;
	private volatile int gkPort;
	/** The logged-in user, 0 when none. Read and written on the engine thread only. */
	private int userId;
	private int clientVersion;
	private int productId;
	/** The network the user logged in over, as the app sends it; the friends see it as net_status. */
	private byte netType;
	private ChatRoom room;

	private static class Account {
		int userId;
		String password;
		String authKey;
		String code;
		String phone;
		String email;
		final Map<Byte, String> thirdIds = new HashMap<>();
		JSONObject property = new JSONObject();
		final Map<Integer, STRU_FRIEND_EX_INFO> friends = new LinkedHashMap<>();
		final Set<Integer> blackList = new LinkedHashSet<>();
		byte friendToken = 1;
		byte blackToken = 1;
		final Map<Integer, Integer> sentCount = new HashMap<>();
		final List<Sms> inbox = new ArrayList<>();
		final Map<String, String> bindCodes = new HashMap<>();
		int honey;
		int diamonds;
	}

	private static class Sms {
		int reqId;
		long smsId;
		int senderId;
		String content;
		int timestamp;
	}

	private static class Group {
		int ownerId;
		JSONObject info;
		final Set<Integer> members = new LinkedHashSet<>();
		final List<STRU_GROUP_SMS_INFO> messages = new ArrayList<>();
		/** Each member's own settings of the group, by user id (groupUpdMemberProperty). */
		final Map<Integer, JSONObject> memberProperties = new HashMap<>();
	}

	/** Diamonds the sender paid in ("gold" here), shared among the first count users who open it. */
	private static class RedEnvelope {
		int senderId;
		int gold;
		int count;
		/** Each opener, in the order they opened it, with the share got and when: {gold, time}. */
		final Map<Integer, int[]> openers = new LinkedHashMap<>();
	}

	private static class ChatRoom {
		int roomId;
		String name;
		String password;
		int ownerId;
		/** The group chat the room belongs to, 0 for a public room. */
		int groupId;
		final Map<Integer, JSONObject> members = new LinkedHashMap<>();
		/** The users invited to the room who have not answered yet, with the names they were invited by. */
		final Map<Integer, String> ringing = new LinkedHashMap<>();
	}

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	private static byte nextToken(byte token) {
		// 0 means "no token yet" to the app, so the count skips it.
		return ++token == 0 ? 1 : token;
	}

	/** The address as the app stores it: first byte lowest. */
	private static int ipToInt(String addr) {
		try {
			byte[] b = InetAddress.getByName(addr).getAddress();
			return b[0] & 0xFF | b[1] << 8 & 0xFF00 | b[2] << 16 & 0xFF0000 | b[3] << 24 & 0xFF000000;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Phone accounts are kept with their country code, as the app sends them on login. */
	private static String accountKey(String account, int accountType) {
		return accountType == 2 && account != null && !account.startsWith("+") ? "+86" + account : account;
	}

	private static String newKey() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
	}

	/** A new verification code; with no SMS gateway it is written to the log. */
	private static String newCode(String target) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		Log.i(TAG, "verification code for " + target + ": " + code);
		return code;
	}

	private static boolean codeMatches(String code, String given) {
		return code != null && given != null && !given.isEmpty()
				&& (given.equals(code) || given.equals(DigestUtils.digestString(code)));
	}

	private static Account newAccount(String key, short accountType) {
		Account a = new Account();
		a.userId = nextUserId++;
		a.authKey = newKey();
		if (accountType == 2) {
			a.phone = key;
		} else if (accountType == 1) {
			a.email = key;
		} else if (accountType == 4 || accountType == 5) {
			a.thirdIds.put((byte) accountType, key);
		}
		accounts.put(key, a);
		accountsById.put(a.userId, a);
		return a;
	}

	private Account me() {
		return accountsById.get(userId);
	}

	/** The engine the given user is logged in on, or null when the user is offline. */
	private static PCPJNIInterface engineOf(int userId) {
		PCPJNIInterface e = online.get(userId);
		return e != null && e.userId == userId ? e : null;
	}

	/** Tells this user's friends who are logged in that the user came online or went offline. */
	private void tellFriendsOnline(byte onlineState) {
		STRU_FRIEND_ONLINE_INFO info = new STRU_FRIEND_ONLINE_INFO();
		info._friendID = userId;
		info._onlineState = onlineState;
		info._netType = onlineState == 0 ? -1 : netType;
		ArrayList<STRU_FRIEND_ONLINE_INFO> list = new ArrayList<>();
		list.add(info);
		for (STRU_FRIEND_EX_INFO f : me().friends.values()) {
			PCPJNIInterface friend = engineOf(f._friendID);
			if (f._friendType == 2 && friend != null && friend.callback.friendStateListener != null) {
				friend.callback.friendStateListener.onFriendOnlineStateChanged(list);
			}
		}
	}

	private void post(Runnable answer) {
		engine.execute(answer);
	}

	public boolean initInterface(PCPJNICallback callbackInstance, String libPath, byte logLevel) {
		callback = callbackInstance;
		if (callbackInstance.commonListener != null) {
			requestTarget = this;
		}
		return true;
	}

	/** The server lists the product a user last logged in with among the user's properties. */
	public void setProductID(int productId) {
		this.productId = productId;
	}

	public String signatureNative(Context context, String comment) {
		return DigestUtils.digestBytes(comment.getBytes(Charset.forName("UTF-8")));
	}

	// ---- gatekeeper, PES, account and login ----

	public boolean setGKDomain(String addr, int port) {
		gkAddr = addr;
		gkPort = port;
		return true;
	}

	public boolean queryPesAddr(int userId, int version) {
		if (gkAddr == null) {
			return false;
		}
		post(() -> callback.regStateListener.onQueryPesAddrStateChanged(0, gkAddr, ipToInt(gkAddr), (short) gkPort));
		return true;
	}

	public int setPesInfo(int serverId, short type) {
		post(() -> callback.loginStateListener.onPesSessionConnected());
		return 0;
	}

	public boolean activeAccountEx(String account, short accountType, String pwd, String model, String release,
			String display, int channelId, String mac, String deviceId, int version, String reserve1, String reserve2) {
		if (gkAddr == null) {
			return false;
		}
		post(() -> {
			String key = accountKey(account, accountType);
			Account a = accounts.get(key);
			// A phone or e-mail account is registered first (regAccount); a QQ or Weibo one is made on its first sign-in.
			if (a == null && accountType != 1 && accountType != 2) {
				a = newAccount(key, accountType);
			}
			// The first activation sets the password; later ones must give the same.
			if (a != null && a.password == null) {
				a.password = pwd;
			}
			if (a != null && a.password.equals(pwd)) {
				callback.regStateListener.onActiveAccountExStateChanged(0, a.userId, pwd, a.authKey, gkAddr,
						ipToInt(gkAddr), (short) gkPort, "", "");
			} else {
				callback.regStateListener.onActiveAccountExStateChanged(FAILED, 0, pwd, "", "", 0, (short) 0, "", "");
			}
		});
		return true;
	}

	/**
	 * Registers the account, or starts a password reset ("-1") for a known one, and makes the
	 * verification code for the code login. A phone or e-mail account gets no auth key here: it
	 * logs in with the code.
	 */
	public boolean regAccount(String account, short accountType, String pwd, String model, String release,
			String display, int channelId, String mac, String deviceId) {
		if (gkAddr == null) {
			return false;
		}
		post(() -> {
			String key = accountKey(account, accountType);
			Account a = accounts.get(key);
			if (a == null) {
				a = newAccount(key, accountType);
			}
			if (accountType <= 2) {
				a.code = newCode(key);
			}
			callback.regStateListener.onRegAccountStateChanged(0, a.userId, accountType <= 2 ? "" : a.authKey, gkAddr,
					ipToInt(gkAddr), (short) gkPort);
		});
		return true;
	}

	public boolean queryAccount(String account, short accountType) {
		if (gkAddr == null) {
			return false;
		}
		post(() -> callback.regStateListener.onQueryAccountStateChanged(
				accounts.containsKey(accountKey(account, accountType)) ? ACCOUNT_EXISTS : 0));
		return true;
	}

	/**
	 * The operations the app sends here check the user's password ("pwd"); cmd echoes the request.
	 */
	public boolean commonMini(int opType, String cmd) {
		post(() -> {
			Account a = me();
			int result = FAILED;
			try {
				if (a != null && a.password != null && a.password.equals(new JSONObject(cmd).optString("pwd", null))) {
					result = 0;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.regStateListener.onCommonMiniStateChanged(result, opType, cmd);
		});
		return true;
	}

	/**
	 * The auth key is the one handed out on activation or registration, or the digest of the
	 * verification code.
	 */
	public boolean login(int userId, String authKey, int version, int token, byte netType, String extras) {
		post(() -> {
			Account a = accountsById.get(userId);
			boolean ok = a != null && authKey != null && (authKey.equals(a.authKey) || codeMatches(a.code, authKey));
			if (ok) {
				this.userId = userId;
				this.netType = netType;
				online.put(userId, this);
				tellFriendsOnline((byte) 1);
				try {
					a.property.put("product_id", productId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				clientVersion = version;
				// The latest client version is the one logging in, so no update is offered.
				callback.loginStateListener.onLoginStateChanged(0, gkAddr, gkPort, (short) 0, (short) 0, 0, version, 0,
						(byte) 0);
			} else {
				callback.loginStateListener.onLoginStateChanged(FAILED, gkAddr, gkPort, (short) 0, (short) 0, 0, 0, 0,
						(byte) 0);
			}
		});
		return true;
	}

	public boolean loginEx(int userId, String authKey, int version, int token, byte netType) {
		return login(userId, authKey, version, token, netType, "");
	}

	public boolean logout() {
		post(() -> {
			if (userId != 0) {
				tellFriendsOnline((byte) 0);
			}
			userId = 0;
			room = null;
			callback.logoutStateListener.onLogoutStateChanged(0);
		});
		return true;
	}

	public boolean disconnect() {
		return true;
	}

	public boolean keepAlive() {
		return true;
	}

	public boolean switchBackground(byte state) {
		return true;
	}

	public boolean getLatestClientVersion() {
		post(() -> callback.loginStateListener.onVersionStateChanged(0, 0, clientVersion, (byte) 0));
		return true;
	}

	public boolean queryAccountID(String target, byte accountType) {
		post(() -> {
			Account a = accounts.get(accountKey(target, accountType));
			callback.loginStateListener.onQueryAccountIDStateChanged(a == null ? FAILED : 0, a == null ? 0 : a.userId);
		});
		return true;
	}

	public boolean queryAccountInfo(String userName) {
		post(() -> {
			Account a = me();
			JSONObject info = new JSONObject();
			try {
				info.put("be", a.email);
				info.put("bp", a.phone);
				info.put("bsina", a.thirdIds.get((byte) 5));
				info.put("bqq", a.thirdIds.get((byte) 4));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.loginStateListener.onQueryAccountInfoStateChanged(0, info.toString());
		});
		return true;
	}

	public boolean bindPhone(String phone, String userID) {
		post(() -> {
			me().bindCodes.put(phone, newCode(phone));
			callback.loginStateListener.onBindPhoneStateChanged(0);
		});
		return true;
	}

	public boolean confirmBindPhone(String phone, String code, String userID) {
		post(() -> {
			Account a = me();
			boolean ok = codeMatches(a.bindCodes.get(phone), code);
			if (ok) {
				a.bindCodes.remove(phone);
				a.phone = phone;
				accounts.put(accountKey(phone, 2), a);
			}
			callback.loginStateListener.onConfirmBindPhoneStateChanged(ok ? 0 : FAILED, phone);
		});
		return true;
	}

	public boolean bind3rdAccount(String user_id, byte from_where) {
		post(() -> {
			Account a = me();
			a.thirdIds.put(from_where, user_id);
			accounts.put(user_id, a);
			callback.loginStateListener.onBind3rdAccount(0, user_id, from_where);
		});
		return true;
	}

	public boolean unbind3rdAccount(byte from_where) {
		post(() -> {
			String id = me().thirdIds.remove(from_where);
			if (id != null) {
				accounts.remove(id);
			}
			callback.loginStateListener.onUnbind3rdAccount(0, from_where);
		});
		return true;
	}

	public boolean upd3rdFriends(int client_id, ArrayList<STRU_THIRD_PARTY_FRIEND_INFO> friendlist, byte from_where) {
		post(() -> callback.loginStateListener.onUpd3rdFriends(0, friendlist.size()));
		return true;
	}

	/**
	 * Each third-party id is bound (_friendType 0) when a user registered with it.
	 */
	public boolean query3rdFriends(ArrayList<String> friendlist, byte from_where) {
		post(() -> {
			ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO> list = new ArrayList<>();
			for (String id : friendlist) {
				Account a = accounts.get(id);
				STRU_THIRD_PARTY_FRIEND_STATE_INFO info = new STRU_THIRD_PARTY_FRIEND_STATE_INFO();
				info._account = id;
				info._friendID = a == null ? 0 : a.userId;
				info._friendType = (byte) (a == null ? 1 : 0);
				list.add(info);
			}
			callback.loginStateListener.onQuery3rdFriends(0, list, from_where);
		});
		return true;
	}

	// ---- gold ("honey") and diamonds: both are bought, which this stand-in can't take, so a user
	// holds only the gold tasks paid and the diamonds envelopes brought (or a test's own call gives) ----

	public static void giveHoney(int userId, int honey) {
		accountsById.get(userId).honey = honey;
	}

	public static void giveDiamonds(int userId, int diamonds) {
		accountsById.get(userId).diamonds = diamonds;
	}

	public boolean getHoney(int userId, int taskId) {
		post(() -> {
			Account a = me();
			// The gold (bns) and the diamonds (fdou) that envelopes move.
			callback.loginStateListener.onGetHoneyStateChange(0, this.userId, "{\"bns\":" + (a == null ? 0 : a.honey)
					+ ",\"fdou\":" + (a == null ? 0 : a.diamonds) + "}");
		});
		return true;
	}

	public boolean queryHoneyTask(int userId, int taskId) {
		post(() -> callback.loginStateListener.onQueryHoneyTaskStateChange(0, userId, taskId, "{}", ""));
		return true;
	}

	/** A task done: the HTTP server side (apiserver.GoldApi) pays its prize once (1020027 when paid already, FAILED for no such task). */
	public boolean taskHoney(int taskId) {
		post(() -> {
			JSONObject paid = null;
			try {
				paid = userId == 0 ? null : apiserver.GoldApi.payTask(userId, taskId);
			} catch (Exception e) {
				Log.w(TAG, "taskHoney", e);
			}
			callback.loginStateListener.onTaskHoneyStateChange(paid == null ? FAILED : paid.has("bns") ? 0 : 1020027, userId,
					taskId, "{\"c\":1,\"t\":1}", paid == null ? "" : paid.toString());
		});
		return true;
	}

	// ---- user property and contacts ----

	/**
	 * The stored properties, with the account's phone number (tel) and whether the user is logged in
	 * now, and over which network.
	 */
	public boolean queryUserProperty(int userId, int reserved) {
		post(() -> {
			Account a = accountsById.get(userId);
			String property = "";
			if (a != null) {
				PCPJNIInterface e = engineOf(userId);
				try {
					property = new JSONObject(a.property.toString()).put("tel", a.phone)
							.put("online_status", e == null ? 0 : 1).put("net_status", e == null ? -1 : e.netType)
							.toString();
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
			callback.contactsStateListener.onQueryPropertyStateChanged(a == null ? FAILED : 0, userId, property);
		});
		return true;
	}

	/**
	 * The given keys replace the stored ones.
	 */
	public boolean setUserProperty(String property) {
		post(() -> {
			int result = 0;
			try {
				JSONObject json = new JSONObject(property);
				for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
					String key = keys.next();
					me().property.put(key, json.get(key));
				}
			} catch (JSONException e) {
				result = FAILED;
			}
			callback.contactsStateListener.onSetPropertyStateChanged(result);
		});
		return true;
	}

	/** The address book of the sync under way, page by page (page 0 starts a sync). */
	private final List<STRU_CONTACTS_UPDATE_INFO> syncedContacts = new ArrayList<>();

	/**
	 * Each page is answered "" until the last, which is answered with the digest the client makes of
	 * the book it sent: the last digit of each of its own numbers (sync type 0), in the numbers'
	 * order. The user is then told which of the numbers belong to accounts. The app sends the book's
	 * size as version and the page, which each answer names, as userCount.
	 */
	public boolean contactsUpdateEx(byte tntTag, int version, byte pagetag, short userCount,
			ArrayList<STRU_CONTACTS_UPDATE_INFO> users) {
		post(() -> {
			if (userCount == 0) {
				syncedContacts.clear();
			}
			syncedContacts.addAll(users);
			if (syncedContacts.size() < version) {
				callback.contactsStateListener.onContactsUpdateExState(0, userCount, "");
				return;
			}
			List<String> numbers = new ArrayList<>();
			ArrayList<STRU_CONTACTS_ONLINE_INFO> plusUsers = new ArrayList<>();
			for (STRU_CONTACTS_UPDATE_INFO contact : syncedContacts) {
				if (contact._syncType == 0 && contact._phoneNum != null) {
					numbers.add(contact._phoneNum);
				}
				Account a = contact._phoneNum == null ? null : accounts.get(contact._phoneNum);
				if (a != null && contact._phoneNum.equals(a.phone) && a.userId != userId) {
					STRU_CONTACTS_ONLINE_INFO info = new STRU_CONTACTS_ONLINE_INFO();
					info._contactsID = a.userId;
					try {
						info._phoneNum = new JSONObject().put("pn", a.phone).put("pdi", 1).toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					plusUsers.add(info);
				}
			}
			numbers.sort(null);
			StringBuilder digits = new StringBuilder();
			for (String number : numbers) {
				digits.append(number.isEmpty() ? "" : number.substring(number.length() - 1));
			}
			syncedContacts.clear();
			callback.contactsStateListener.onContactsUpdateExState(0, userCount, DigestUtils.digestString(digits.toString()));
			if (!plusUsers.isEmpty()) {
				callback.contactsStateListener.onPhonePlusUserChgList(plusUsers, now());
			}
		});
		return true;
	}

	public boolean syncPhonePlusUserChgReply(int version) {
		return true;
	}

	public boolean getContactsPropertyCacheList() {
		post(() -> callback.contactsStateListener.onContactsPropertyCacheList(new ArrayList<STRU_CONTACTS_PROPERTY_INFO>()));
		return true;
	}

	public boolean setBlogFriend(short optType, short type, int[] friendIDList) {
		post(() -> callback.blogStateListener.onSetBlogFriendStateChanged(0));
		return true;
	}

	// ---- friends ----

	private void answerFriend(int result, int friendId, FriendAnswer answer) {
		Account a = me();
		answer.send(result, friendId, a.friendToken, a.blackToken, (byte) 0);
	}

	private interface FriendAnswer {
		void send(int result, int userId, byte friendToken, byte blackToken, byte strangerToken);
	}

	private static STRU_FRIEND_EX_INFO friendEntry(int friendId, byte type) {
		STRU_FRIEND_EX_INFO f = new STRU_FRIEND_EX_INFO();
		f._friendID = friendId;
		Account friend = accountsById.get(friendId);
		f._friendName = friend == null ? "" : friend.property.optString("name");
		f._friendType = type;
		f._addTime = now();
		return f;
	}

	/**
	 * A request (type 0 in the asker's list) is shown to the other user when logged in; once the
	 * other user adds the asker back, both are friends (type 2), and the asker, when logged in, is
	 * told of the change in their list. _friendName of the request carries the greeting, not a name.
	 */
	public boolean addFriend(STRU_FRIEND_INFO info) {
		int friendId = info._friendID;
		String greeting = info._friendName;
		post(() -> {
			Account a = me();
			Account other = accountsById.get(friendId);
			byte type = other != null && other.friends.containsKey(userId) ? (byte) 2 : 0;
			a.friends.put(friendId, friendEntry(friendId, type));
			a.friendToken = nextToken(a.friendToken);
			PCPJNIInterface asked = engineOf(friendId);
			if (type == 2) {
				STRU_FRIEND_EX_INFO entry = friendEntry(userId, type);
				other.friends.put(userId, entry);
				other.friendToken = nextToken(other.friendToken);
				if (asked != null) {
					ArrayList<STRU_FRIEND_EX_INFO> changed = new ArrayList<>();
					changed.add(entry);
					asked.callback.friendStateListener.onFriendChgStateChanged(changed, other.friendToken,
							other.blackToken, (byte) 0);
				}
			} else if (asked != null) {
				asked.callback.friendStateListener.onBeAddedFriendStateChanged(userId, greeting);
			}
			callback.friendStateListener.onAddFriend(0, friendId, type, a.friendToken, a.blackToken, (byte) 0);
		});
		return true;
	}

	public boolean updFriend(STRU_FRIEND_INFO info) {
		int friendId = info._friendID;
		String name = info._friendName;
		post(() -> {
			Account a = me();
			STRU_FRIEND_EX_INFO f = a.friends.get(friendId);
			if (f != null) {
				f._friendName = name;
				a.friendToken = nextToken(a.friendToken);
			}
			answerFriend(f == null ? FAILED : 0, friendId, callback.friendStateListener::onUpdFriendStateChanged);
		});
		return true;
	}

	public boolean delFriend(int friendId) {
		post(() -> {
			Account a = me();
			boolean known = a.friends.remove(friendId) != null;
			if (known) {
				a.friendToken = nextToken(a.friendToken);
				Account other = accountsById.get(friendId);
				if (other != null && other.friends.remove(userId) != null) {
					other.friendToken = nextToken(other.friendToken);
				}
			}
			answerFriend(known ? 0 : FAILED, friendId, callback.friendStateListener::onDelFriendStateChanged);
		});
		return true;
	}

	public boolean getFriendList() {
		post(() -> callback.friendStateListener.onGetFriendList(0, new ArrayList<>(me().friends.values()), "", ""));
		return true;
	}

	public boolean addBlackList(int friendId) {
		post(() -> {
			Account a = me();
			a.blackList.add(friendId);
			a.blackToken = nextToken(a.blackToken);
			answerFriend(0, friendId, callback.friendStateListener::onAddBlackListStateChanged);
		});
		return true;
	}

	public boolean delBlackList(int friendId) {
		post(() -> {
			Account a = me();
			boolean known = a.blackList.remove(friendId);
			if (known) {
				a.blackToken = nextToken(a.blackToken);
			}
			answerFriend(known ? 0 : FAILED, friendId, callback.friendStateListener::onDelBlackListStateChanged);
		});
		return true;
	}

	public boolean getBlackList() {
		post(() -> callback.friendStateListener.onBlackListStateChanged(0, new ArrayList<>(me().blackList)));
		return true;
	}

	/**
	 * "cc" counts the messages this user sent to the friend.
	 */
	public boolean getIntimacyUser(int friendId) {
		post(() -> {
			Integer count = me().sentCount.get(friendId);
			JSONObject json = new JSONObject();
			try {
				json.put("cc", count == null ? 0 : count);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.friendStateListener.onGetIntimacyInfoStateChange(0, userId, friendId, json.toString());
		});
		return true;
	}

	// ---- one-to-one messages ----

	public boolean sendSmsEx(ArrayList<STRU_SMS_RECVER_INFO> recvInfoArray, int recordId, String content, int action) {
		return sendSms(recvInfoArray, recordId, content);
	}

	/**
	 * Each receiver's copy waits in their inbox until they fetch it (getSmsCache) or confirm it
	 * (sendSmsReply), and is handed at once to a receiver who is logged in; the sender gets state 1
	 * (delivered to the server) for the record id.
	 */
	public boolean sendSms(ArrayList<STRU_SMS_RECVER_INFO> recvInfoArray, int recordId, String content) {
		post(() -> {
			Account a = me();
			for (STRU_SMS_RECVER_INFO recver : recvInfoArray) {
				Sms sms = new Sms();
				sms.reqId = recordId;
				sms.smsId = nextSmsId++;
				sms.senderId = userId;
				sms.content = content;
				sms.timestamp = now();
				Integer count = a.sentCount.get(recver._userID);
				a.sentCount.put(recver._userID, count == null ? 1 : count + 1);
				Account other = accountsById.get(recver._userID);
				if (other != null) {
					other.inbox.add(sms);
				}
				PCPJNIInterface to = engineOf(recver._userID);
				if (to != null && to.callback.smsStateListener != null) {
					to.callback.smsStateListener.onNewSms(sms.reqId, sms.smsId, sms.senderId, sms.content, sms.content,
							sms.timestamp);
				}
				callback.smsStateListener.onSmsStateChanged(recordId, sms.smsId, recver._userID, (byte) 1, sms.timestamp);
			}
		});
		return true;
	}

	public boolean getSmsCache() {
		post(() -> {
			Account a = me();
			List<Sms> inbox = new ArrayList<>(a.inbox);
			a.inbox.clear();
			for (Sms sms : inbox) {
				callback.smsStateListener.onNewSms(sms.reqId, sms.smsId, sms.senderId, sms.content, sms.content,
						sms.timestamp);
			}
		});
		return true;
	}

	/** The receiver confirms a message, which then no longer waits in their inbox. */
	public boolean sendSmsReply(int recverId, int senderId, long smsId) {
		post(() -> {
			Account a = me();
			if (a != null) {
				a.inbox.removeIf(sms -> sms.smsId == smsId);
			}
		});
		return true;
	}

	public boolean sendSmsReadNotification(int recverId, int seqId, long smsId) {
		post(() -> callback.smsStateListener.onSendSmsReadNotification(userId, recverId, seqId, smsId, 0));
		return true;
	}

	public boolean sendSmsRecycledNotification(int recverId, int seqId, long smsId) {
		post(() -> callback.smsStateListener.onSendSmsRecycledNotification(userId, recverId, seqId, smsId, 0));
		return true;
	}

	public boolean requestServerTimeStamp() {
		post(() -> callback.smsStateListener.onRequestServerTimeStamp(now()));
		return true;
	}

	// ---- groups ----

	private Group myGroup(int groupId) {
		Group g = groups.get(groupId);
		return g != null && g.members.contains(userId) ? g : null;
	}

	private static ArrayList<Integer> toList(int[] members) {
		ArrayList<Integer> list = new ArrayList<>();
		if (members != null) {
			for (int m : members) {
				list.add(m);
			}
		}
		return list;
	}

	public boolean groupCreateEX(String requestUuid, long seqId, String groupName, String groupIntro, byte state,
			byte classify, String extra, int[] members) {
		post(() -> {
			int groupId = nextGroupId++;
			int createDt = now();
			Group g = new Group();
			g.ownerId = userId;
			g.members.add(userId);
			g.members.addAll(toList(members));
			g.info = new JSONObject();
			try {
				g.info.put("gid", groupId);
				g.info.put("gcid", userId);
				g.info.put("gcdt", String.valueOf(createDt));
				g.info.put("gn", groupName);
				g.info.put("gi", groupIntro);
				g.info.put("gs", state);
				g.info.put("gc", classify);
				g.info.put("gex", extra);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			groups.put(groupId, g);
			callback.groupStateListener.onGroupCreateII(0, seqId, groupId, createDt, extra == null ? "" : extra);
			// The members, the creator too, are told who joined, as an invite tells them.
			for (int member : toList(members)) {
				pushGroupSms(groupId, (byte) 0, memberNotice(2, member), g.members);
			}
		});
		return true;
	}

	/**
	 * A group notice (type 0, "ct" 2 joined, 3 quit, 4 removed, about user "guid" named "gun") or
	 * command (type 1, "ct" 55 removed, 56 dismissed) from this user, pushed to the given members
	 * who are logged in; a notice also stays with the group's messages for those who fetch them later.
	 */
	private void pushGroupSms(int groupId, byte smsType, JSONObject content, Iterable<Integer> to) {
		STRU_GROUP_SMS_INFO sms = new STRU_GROUP_SMS_INFO();
		sms._groupID = groupId;
		sms._smsID = nextSmsId++;
		sms._smsType = smsType;
		sms._senderID = userId;
		sms._sendDT = now();
		sms._smsContent = content.toString();
		Group g = groups.get(groupId);
		if (smsType == 0 && g != null) {
			g.messages.add(sms);
		}
		ArrayList<STRU_GROUP_SMS_INFO> list = new ArrayList<>();
		list.add(sms);
		for (int member : to) {
			PCPJNIInterface e = engineOf(member);
			if (e != null && e.callback.groupSmsStateListener != null) {
				e.callback.groupSmsStateListener.onGroupRecvSms(list);
			}
		}
	}

	/** The group notice about a member: "ct" with the member's id and name. */
	private static JSONObject memberNotice(int ct, int memberId) {
		Account a = accountsById.get(memberId);
		try {
			return new JSONObject().put("ct", ct).put("guid", memberId).put("gun", a == null ? "" : a.property.optString("name"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean groupInviteMember(String requestUuid, long seqId, int groupId, int[] members) {
		post(() -> {
			Group g = myGroup(groupId);
			if (g != null) {
				g.members.addAll(toList(members));
				// The members, the inviter and the new ones too, are told who joined.
				for (int member : toList(members)) {
					pushGroupSms(groupId, (byte) 0, memberNotice(2, member), g.members);
				}
			}
			callback.groupStateListener.onGroupInviteMember(g == null ? FAILED : 0, seqId, groupId);
		});
		return true;
	}

	public boolean groupDismiss(String requestUuid, int groupId) {
		post(() -> {
			Group g = myGroup(groupId);
			boolean ok = g != null && g.ownerId == userId;
			if (ok) {
				// A meeting still running in the group's room ends with the group.
				for (ChatRoom r : new ArrayList<>(rooms.values())) {
					if (r.groupId == groupId) {
						try {
							closeRoom(r);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				groups.remove(groupId);
				List<Integer> others = new ArrayList<>(g.members);
				others.remove((Integer) userId);
				try {
					pushGroupSms(groupId, (byte) 1, new JSONObject().put("ct", 56).put("gn", g.info.optString("gn")), others);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			callback.groupStateListener.onGroupDismiss(ok ? 0 : FAILED, groupId);
		});
		return true;
	}

	public boolean groupQuit(String requestUuid, int groupId) {
		post(() -> {
			Group g = myGroup(groupId);
			if (g != null) {
				g.members.remove(userId);
				pushGroupSms(groupId, (byte) 0, memberNotice(3, userId), g.members);
			}
			callback.groupStateListener.onGroupQuit(g == null ? FAILED : 0, groupId);
		});
		return true;
	}

	public boolean groupGetInfo(int groupId) {
		post(() -> {
			Group g = groups.get(groupId);
			String info = "";
			if (g != null) {
				try {
					g.info.put("gmc", g.members.size());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				info = g.info.toString();
			}
			callback.groupStateListener.onGroupGetInfo(g == null ? FAILED : 0, info);
		});
		return true;
	}

	public boolean groupDelMember(int groupId, int[] members) {
		post(() -> {
			Group g = myGroup(groupId);
			ArrayList<Integer> list = toList(members);
			if (g != null) {
				g.members.removeAll(list);
				// The members left are told who was removed; each one removed is told by whom.
				for (int member : list) {
					pushGroupSms(groupId, (byte) 0, memberNotice(4, member), g.members);
					pushGroupSms(groupId, (byte) 1, memberNotice(55, userId), toList(new int[]{member}));
				}
			}
			callback.groupStateListener.onGroupDelMember(g == null ? FAILED : 0, groupId, list);
		});
		return true;
	}

	/**
	 * The given keys ("gn", "gi", "ga" ...) replace the stored ones.
	 */
	public boolean groupUpdInfo(int groupId, String info) {
		post(() -> {
			Group g = myGroup(groupId);
			int result = g == null ? FAILED : 0;
			if (g != null) {
				try {
					JSONObject json = new JSONObject(info);
					for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
						String key = keys.next();
						g.info.put(key, json.get(key));
					}
				} catch (JSONException e) {
					result = FAILED;
				}
			}
			callback.groupStateListener.onGroupUpdInfo(result, groupId, info);
		});
		return true;
	}

	/**
	 * Joining needs no approval here, so the join and invite dealings below have nothing pending
	 * to change.
	 */
	public boolean groupJoin(String requestUuid, int groupId, String remark) {
		post(() -> {
			Group g = groups.get(groupId);
			if (g != null) {
				g.members.add(userId);
			}
			callback.groupStateListener.onGroupJoin(g == null ? FAILED : 0, groupId);
		});
		return true;
	}

	public boolean groupDealJoin(String requestUuid, int groupId, int[] members, byte dealResult) {
		post(() -> callback.groupStateListener.onGroupDealJoin(myGroup(groupId) == null ? FAILED : 0, groupId,
				dealResult, toList(members)));
		return true;
	}

	public boolean groupDealInvite(String requestUuid, int groupId, byte dealResult) {
		post(() -> callback.groupStateListener.onGroupDealInvite(groups.get(groupId) == null ? FAILED : 0, groupId,
				dealResult));
		return true;
	}

	public boolean groupDelInvite(String requestUuid, int groupId, int[] members) {
		post(() -> {
			Group g = myGroup(groupId);
			ArrayList<Integer> list = toList(members);
			if (g != null) {
				g.members.removeAll(list);
			}
			callback.groupStateListener.onGroupDelInvite(g == null ? FAILED : 0, groupId, list);
		});
		return true;
	}

	public boolean groupSub(int groupId, int subFlag) {
		post(() -> callback.groupStateListener.onGroupSub(myGroup(groupId) == null ? FAILED : 0, groupId));
		return true;
	}

	public boolean groupUnsub(int groupId, int subFlag) {
		post(() -> callback.groupStateListener.onGroupUnsub(myGroup(groupId) == null ? FAILED : 0, groupId));
		return true;
	}

	/** The member's own settings of the group ({"gms": saved to contacts}, {"smsShield": ...}): the given keys replace the kept ones. */
	public boolean groupUpdMemberProperty(int groupId, String property) {
		post(() -> {
			Group g = myGroup(groupId);
			int result = g == null ? FAILED : 0;
			if (g != null) {
				try {
					JSONObject kept = g.memberProperties.computeIfAbsent(userId, k -> new JSONObject());
					JSONObject json = new JSONObject(property);
					for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
						String key = keys.next();
						kept.put(key, json.get(key));
					}
				} catch (JSONException e) {
					result = FAILED;
				}
			}
			callback.groupStateListener.onGroupUpdMemberProperty(result, groupId);
		});
		return true;
	}

	/**
	 * The app reads the user id from the second argument and the group id from the third.
	 */
	public boolean groupAppointMent(int groupId, String json) {
		post(() -> callback.groupStateListener.onGroupAppointment(myGroup(groupId) == null ? FAILED : 0, userId,
				groupId, json));
		return true;
	}

	public boolean groupDealAppointMent(int groupId, int dealResult, String remark) {
		post(() -> callback.groupStateListener.onGroupAppointmentDeal(myGroup(groupId) == null ? FAILED : 0, userId,
				groupId, dealResult, remark));
		return true;
	}

	public boolean groupSendSms(int recordId, int groupId, String content) {
		post(() -> {
			Group g = myGroup(groupId);
			STRU_GROUP_SMS_INFO sms = new STRU_GROUP_SMS_INFO();
			sms._seqID = recordId;
			sms._groupID = groupId;
			sms._smsID = nextSmsId++;
			sms._smsType = 0;
			sms._senderID = userId;
			sms._sendDT = now();
			sms._smsContent = content;
			if (g != null) {
				g.messages.add(sms);
				// Handed at once to the other members who are logged in.
				ArrayList<STRU_GROUP_SMS_INFO> list = new ArrayList<>();
				list.add(sms);
				for (int m : g.members) {
					PCPJNIInterface to = engineOf(m);
					if (m != userId && to != null && to.callback.groupSmsStateListener != null) {
						to.callback.groupSmsStateListener.onGroupRecvSms(list);
					}
				}
			}
			callback.groupSmsStateListener.onGroupSendSms(g == null ? FAILED : 0, recordId, groupId, sms._smsID,
					sms._sendDT);
		});
		return true;
	}

	public boolean groupGetSmsHistory(int groupId, long fromSmsId) {
		post(() -> {
			Group g = myGroup(groupId);
			callback.groupSmsStateListener.onGroupGetSmsHistory(g == null ? FAILED : 0, groupId,
					g == null ? new ArrayList<STRU_GROUP_SMS_INFO>() : new ArrayList<>(g.messages));
		});
		return true;
	}

	/**
	 * Messages from the other members after lastSmsId, all in one batch.
	 */
	public boolean groupGetCacheSms(int groupId, long lastSmsId) {
		post(() -> {
			Group g = myGroup(groupId);
			ArrayList<STRU_GROUP_SMS_INFO> list = new ArrayList<>();
			if (g != null) {
				for (STRU_GROUP_SMS_INFO sms : g.messages) {
					if (sms._smsID > lastSmsId && sms._senderID != userId) {
						list.add(sms);
					}
				}
			}
			callback.groupSmsStateListener.onGroupGetCacheSms(list.isEmpty() ? NO_MORE : 0, groupId, list);
		});
		return true;
	}

	/**
	 * Group commands come from the group server's own tasks, which the stand-in has none of.
	 */
	public boolean groupGetCmdSms(int groupId) {
		post(() -> callback.groupSmsStateListener.onGroupGetCmdSms(NO_MORE, groupId,
				new ArrayList<STRU_GROUP_SMS_INFO>()));
		return true;
	}

	public boolean groupRecvSmsReply(ArrayList<STRU_GROUP_SMS_REPLY_INFO> replies) {
		return true;
	}

	// ---- the JSON channel: chat rooms, red envelopes, random match ----

	/**
	 * Answers through the common listener under the native reply name, with the request's own
	 * fields and those the reply adds. A request naming its user (_userID) is answered on the engine
	 * that user is logged in on; the others on the app's.
	 */
	public static String request(String path, String content) {
		engine.execute(() -> {
			PCPJNIInterface user = online.get(userIdOf(content));
			PCPJNIInterface target = user != null && user.callback.commonListener != null ? user : requestTarget;
			if (target != null) {
				target.answerRequest(path, content);
			}
		});
		return "true";
	}

	/** Who invited each user to a group's meeting, by "group:user", until the user answers. */
	private static final Map<String, Integer> inviters = new HashMap<>();

	/** Tells the other members of this user's room what this user did there. */
	private void tellRoom(String name, JSONObject data) {
		for (int member : room.members.keySet()) {
			if (member != userId) {
				tell(member, name, data);
			}
		}
	}

	private static int userIdOf(String content) {
		try {
			return content == null || content.isEmpty() ? 0 : new JSONObject(content).optInt("_userID");
		} catch (JSONException e) {
			return 0;
		}
	}

	/** Tells a logged-in user what another user's request did, as the server pushes it. */
	private static void tell(int userId, String name, JSONObject data) {
		PCPJNIInterface user = online.get(userId);
		if (user != null && user.userId == userId && user.callback.commonListener != null) {
			user.callback.commonListener.onRecvData(0, name, data.toString());
		}
	}

	/**
	 * Ends the room: its other members are told it closed, and the members of the group chat whose
	 * meeting it held, the closer too, get the group's meeting-ended notice (ct 7, mt_state 0).
	 */
	private void closeRoom(ChatRoom r) throws JSONException {
		rooms.remove(r.roomId);
		for (int member : r.members.keySet()) {
			PCPJNIInterface e = engineOf(member);
			if (e != null && e.room == r) {
				e.room = null;
			}
			if (member != userId) {
				tell(member, "OnCloseChatroom", new JSONObject().put("_userID", userId).put("_roomID", r.roomId));
			}
		}
		Group g = groups.get(r.groupId);
		if (g != null) {
			STRU_GROUP_SMS_INFO sms = new STRU_GROUP_SMS_INFO();
			sms._groupID = r.groupId;
			sms._smsID = nextSmsId++;
			sms._senderID = userId;
			sms._sendDT = now();
			sms._smsContent = new JSONObject().put("ct", 7).put("mt_state", 0).put("mt_cid", r.ownerId).toString();
			g.messages.add(sms);
			ArrayList<STRU_GROUP_SMS_INFO> list = new ArrayList<>();
			list.add(sms);
			for (int member : g.members) {
				PCPJNIInterface to = engineOf(member);
				if (to != null && to.callback.groupSmsStateListener != null) {
					to.callback.groupSmsStateListener.onGroupRecvSms(list);
				}
			}
		}
	}

	private void answerRequest(String path, String content) {
		try {
			JSONObject args = content == null || content.isEmpty() ? new JSONObject() : new JSONObject(content);
			int result = 0;
			String reply;
			switch (path) {
				case "createChatRoom": {
					ChatRoom r = new ChatRoom();
					r.name = args.optString("_chatRoomName");
					r.password = args.optString("_password");
					r.ownerId = userId;
					r.groupId = new JSONObject(args.optString("_reserved", "{}")).optInt("gid");
					// As the app reads room ids: a group's room (a meeting's) has the group's id, which
					// it dismisses with the meeting; a public room has its host's user id.
					r.roomId = r.groupId != 0 ? r.groupId : userId;
					rooms.put(r.roomId, r);
					args.put("_roomId", r.roomId);
					args.put("_pcmsIp", ipToInt(gkAddr));
					args.put("_pcmsPort", gkPort);
					args.put("_createTime", now());
					reply = "onSelfCreateChatRoom";
					// The creator enters the new room at once, and is then handed it as anyone asking
					// to join it is.
					String join = new JSONObject().put("_roomId", r.roomId).put("_password", r.password)
							.put("_userName", args.optString("_userName")).toString();
					post(() -> answerRequest("joinChatRoom", join));
					post(() -> answerRequest("JoinQueryChatRoom", "{\"_roomID\":" + r.roomId + "}"));
					break;
				}
				case "JoinQueryChatRoom": {
					// Room 0 asks for the open room of the group chat named in _jsonData.
					ChatRoom r = rooms.get(args.optInt("_roomID"));
					int gid = new JSONObject(args.optString("_jsonData", "{}")).optInt("gid");
					for (ChatRoom open : rooms.values()) {
						if (r == null && gid != 0 && open.groupId == gid) {
							r = open;
						}
					}
					result = r != null ? 0 : args.optInt("_roomID") == 0 ? NO_ROOM : FAILED;
					if (r != null) {
						args.put("_roomID", r.roomId);
					}
					args.put("_pcmsAddress", ipToInt(gkAddr));
					args.put("_pcmsPort", gkPort);
					args.put("_password", r == null ? "" : r.password);
					args.put("_roomName", r == null ? "" : r.name);
					reply = "OnJoinQeryChatRoom";
					break;
				}
				case "joinChatRoom": {
					ChatRoom r = rooms.get(args.optInt("_roomId"));
					if (r == null || !r.password.equals(args.optString("_password"))) {
						result = FAILED;
					} else {
						JSONObject member = new JSONObject();
						member.put("_userId", userId);
						member.put("_userName", args.optString("_userName"));
						member.put("_status", 0);
						member.put("_userSeat", 0);
						member.put("_forbidSpeak", 0);
						r.members.put(userId, member);
						r.ringing.remove(userId);
						room = r;
						args.put("_ownerUserId", r.ownerId);
						args.put("_memberNum", r.members.size());
						args.put("_mapSeatMemberInfo", new JSONArray(r.members.values()));
						tellRoom("onMemberJoinChatRoom", new JSONObject(member.toString()).put("_memberNum", r.members.size()));
					}
					reply = "onSelfJoinChatRoom";
					break;
				}
				case "getMemberList": {
					int memberType = args.optInt("_memberType");
					JSONArray list = new JSONArray();
					// Type 0 lists the members on a seat, type 1 those in the room without one, type 3
					// the users still being rung (their name in a JSON "un", "s" 1 while ringing); the
					// black list and the numbers rung by phone (types 2 and 4) hold no one here.
					if (room != null && memberType < 2) {
						for (JSONObject m : room.members.values()) {
							if ((m.optInt("_userSeat") != 0) == (memberType == 0)) {
								list.put(m);
							}
						}
					}
					if (room != null && memberType == 3) {
						for (Map.Entry<Integer, String> rung : room.ringing.entrySet()) {
							list.put(new JSONObject().put("_userId", rung.getKey()).put("_userSeat", 0).put("_forbidSpeak", 0)
									.put("_userName", new JSONObject().put("s", 1).put("un", rung.getValue()).toString()));
						}
					}
					args.put("_mapMemberInfo", list);
					args.put("_finished", 0);
					reply = "onSelfGetMemberList";
					break;
				}
				case "exitChatRoom":
				case "forceExitChatRoom":
					if (room != null) {
						JSONObject member = room.members.remove(userId);
						if (member != null) {
							tellRoom("onMemberExitChatRoom", member.put("_memberNum", room.members.size()));
						}
						room = null;
					}
					reply = "exitChatRoom".equals(path) ? "onSelfExitChatRoom" : null;
					break;
				case "changeSeatState":
					// A member on a seat speaks (status 1); the room is told who moved.
					if (room != null && room.members.containsKey(userId)) {
						room.members.get(userId).put("_userSeat", args.optInt("_userSeat"))
								.put("_status", args.optInt("_userSeat") != 0 ? 1 : 0);
						tellRoom("onMemberSeatStateChanged", new JSONObject().put("_userId", userId)
								.put("_userSeat", args.optInt("_userSeat")));
					}
					reply = "onSelfChangeSeatState";
					break;
				case "kickOut":
					result = room != null && room.members.remove(args.optInt("_userId")) != null ? 0 : FAILED;
					reply = "onSelfKickOut";
					break;
				case "forbidSpeak": {
					JSONObject m = room == null ? null : room.members.get(args.optInt("_userId"));
					if (m != null) {
						m.put("_forbidSpeak", args.optInt("_opType"));
					}
					result = m == null ? FAILED : 0;
					reply = "onSelfForbidSpeak";
					break;
				}
				case "setBlackList":
					reply = "onSelfSetBlackList";
					break;
				case "setChatRoomPwd":
					if (room != null) {
						room.password = args.optString("_password");
					}
					reply = "onSelfSetChatRoomPwd";
					break;
				case "CloseChatroom": {
					ChatRoom r = rooms.get(args.optInt("_roomID"));
					if (r != null) {
						closeRoom(r);
					}
					result = r == null ? FAILED : 0;
					reply = "OnCloseChatroom";
					break;
				}
				case "PhoneNumInvite": {
					// The invite (_jsonData, ct 8 with the group's id) goes to each listed user (_list,
					// whose "pn" holds the user's "uid") as a notice of the group from the inviter, who
					// is kept to be told the answer; the room rings them until they answer.
					int groupId = new JSONObject(args.optString("_jsonData", "{}")).optInt("gid");
					Group g = myGroup(groupId);
					ChatRoom r = rooms.get(args.optInt("_roomID"));
					JSONArray invitees = args.optJSONArray("_list");
					if (g != null && invitees != null) {
						STRU_GROUP_SMS_INFO sms = new STRU_GROUP_SMS_INFO();
						sms._groupID = groupId;
						sms._smsID = nextSmsId++;
						sms._senderID = userId;
						sms._sendDT = now();
						sms._smsContent = args.optString("_jsonData");
						ArrayList<STRU_GROUP_SMS_INFO> list = new ArrayList<>();
						list.add(sms);
						for (int i = 0; i < invitees.length(); i++) {
							int invitee = new JSONObject(invitees.getJSONObject(i).optString("pn", "{}")).optInt("uid");
							inviters.put(groupId + ":" + invitee, userId);
							if (r != null && invitee != userId) {
								r.ringing.put(invitee, invitees.getJSONObject(i).optString("n"));
								// The room's members, the inviter too, are told its lists changed: a user is rung.
								for (int member : r.members.keySet()) {
									tell(member, "onMemberSeatStateChanged", new JSONObject().put("_userId", invitee).put("_userSeat", 0));
								}
							}
							PCPJNIInterface user = engineOf(invitee);
							if (invitee != userId && user != null && user.callback.groupSmsStateListener != null) {
								user.callback.groupSmsStateListener.onGroupRecvSms(list);
							}
						}
					}
					reply = "OnPhoneNumInvite";
					break;
				}
				case "PhoneNumInviteUpd": {
					// The invited user (_userID) answered, so the room rings them no more; a refusal
					// (_state 3) gets the inviter the group's notice that the user refused (ct 12, s 14),
					// named by the user's own name or else the one the inviter listed.
					int groupId = args.optInt("_groupID");
					int invitee = args.optInt("_userID");
					Integer inviter = inviters.remove(groupId + ":" + invitee);
					Group g = groups.get(groupId);
					String name = "";
					for (ChatRoom r : rooms.values()) {
						if (r.roomId == args.optInt("_roomID") || groupId != 0 && r.groupId == groupId) {
							name = r.ringing.containsKey(invitee) ? r.ringing.remove(invitee) : name;
						}
					}
					PCPJNIInterface to = inviter == null ? null : engineOf(inviter);
					if (args.optInt("_state") == 3 && g != null && to != null && to.callback.groupSmsStateListener != null) {
						Account a = accountsById.get(invitee);
						STRU_GROUP_SMS_INFO sms = new STRU_GROUP_SMS_INFO();
						sms._groupID = groupId;
						sms._smsID = nextSmsId++;
						sms._senderID = invitee;
						sms._sendDT = now();
						sms._smsContent = new JSONObject().put("ct", 12).put("s", 14).put("tid", invitee)
								.put("ph", a == null ? "" : a.phone).put("gun", a == null || a.property.optString("name").isEmpty() ? name : a.property.optString("name")).toString();
						ArrayList<STRU_GROUP_SMS_INFO> list = new ArrayList<>();
						list.add(sms);
						to.callback.groupSmsStateListener.onGroupRecvSms(list);
					}
					reply = "OnPhoneNumInviteUpd";
					break;
				}
				case "SendRedEnvelope": {
					// The sender's diamonds go into the envelope, which reaches each receiver as a message.
					Account a = accountsById.get(args.optInt("_userID"));
					JSONObject data = new JSONObject(args.optString("_jsonData", "{}"));
					RedEnvelope red = new RedEnvelope();
					red.senderId = args.optInt("_userID");
					red.gold = args.optInt("_fengdou");
					red.count = Math.max(1, data.optInt("cnt"));
					result = a == null || red.gold <= 0 || a.diamonds < red.gold ? FAILED : 0;
					long expire = now() + 24 * 60 * 60;
					if (result == 0) {
						a.diamonds -= red.gold;
						long redId = nextRedId++;
						envelopes.put(redId, red);
						args.put("_redID", redId);
						JSONObject sms = new JSONObject().put("st", 101).put("mt", 13)
								.put("sn", a.property.optString("name")).put("cnt", red.count)
								.put("rt", args.optInt("_type")).put("redid", redId).put("fdou", red.gold)
								.put("edt", expire).put("c", args.optString("_content"));
						for (String receiver : data.optString("rlist").split(",")) {
							Account other = receiver.trim().isEmpty() ? null : accountsById.get(Integer.valueOf(receiver.trim()));
							if (other != null) {
								Sms message = new Sms();
								message.smsId = nextSmsId++;
								message.senderId = red.senderId;
								message.content = sms.toString();
								message.timestamp = now();
								other.inbox.add(message);
							}
						}
					}
					args.put("_jsonData", new JSONObject().put("edt", expire).toString());
					reply = "OnSendRedEnvelope";
					break;
				}
				case "GetRedEnvelope":
				case "DealRedEnvelope": {
					// Asking (Get) checks that the user may still open it; opening (Deal) moves a share
					// of the diamonds to the user. err: -101 no such envelope, -102 already opened, -103
					// all taken.
					int user = args.optInt("_userID");
					RedEnvelope red = envelopes.get(args.optLong("_redID"));
					int err = red == null ? -101 : red.openers.containsKey(user) ? -102
							: red.senderId != user && red.openers.size() >= red.count ? -103 : 0;
					if (err == 0 && "DealRedEnvelope".equals(path) && red.senderId != user) {
						int share = red.gold / (red.count - red.openers.size());
						red.gold -= share;
						red.openers.put(user, new int[]{share, now()});
						accountsById.get(user).diamonds += share;
					}
					result = err == 0 ? 0 : FAILED;
					args.put("_jsonData", new JSONObject().put("err", err).put("cnt", red == null ? 0 : red.openers.size())
							.put("fdou", red == null ? 0 : red.gold).toString());
					reply = "On" + path;
					break;
				}
				case "QueryRandom":
				case "ExitRandom":
					if ("ExitRandom".equals(path)) {
						randomWaiting.remove(args.optInt("_userID"));
					}
					args.put("_matcherCount", randomWaiting.size());
					reply = "On" + path;
					break;
				case "EnterRandom": {
					// The first other user waiting is paired with this one: this one calls (ms 2), the
					// other is told to wait for the call (state 3). With nobody waiting, this one waits.
					int user = args.optInt("_userID");
					randomWaiting.remove(user);
					Iterator<Map.Entry<Integer, Integer>> waiting = randomWaiting.entrySet().iterator();
					if (waiting.hasNext()) {
						Map.Entry<Integer, Integer> other = waiting.next();
						waiting.remove();
						randomPairs.put(user, other.getKey());
						randomPairs.put(other.getKey(), user);
						args.put("_jsonData", new JSONObject().put("ms", 2).put("mid", other.getKey())
								.put("mgd", other.getValue()).put("mdt", now()).toString());
						tell(other.getKey(), "OnResultRandom", new JSONObject().put("_userID", other.getKey())
								.put("_matcherCount", randomWaiting.size()).put("_ranDomState", 3).put("_matchedID", user));
					} else {
						randomWaiting.put(user, args.optInt("_gender"));
					}
					args.put("_matcherCount", randomWaiting.size());
					reply = "OnEnterRandom";
					break;
				}
				default:
					// selfInterrupted and anything else: nobody to tell, no reply.
					reply = null;
					break;
			}
			if (reply != null) {
				callback.commonListener.onRecvData(result, reply, args.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This user's call ended (the call manager hung up): a random chat pair in it is over, which
	 * both are told (state 4).
	 */
	public void randomCallEnded() {
		post(() -> {
			Integer other = randomPairs.remove(userId);
			if (other != null && randomPairs.remove(other) != null) {
				try {
					tell(userId, "OnResultRandom", new JSONObject().put("_userID", userId)
							.put("_matcherCount", randomWaiting.size()).put("_ranDomState", 4).put("_matchedID", other));
					tell(other, "OnResultRandom", new JSONObject().put("_userID", other)
							.put("_matcherCount", randomWaiting.size()).put("_ranDomState", 4).put("_matchedID", userId));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// ---- voice and call media: the stand-in has no audio device ----

	public int pauseMic(boolean pause) {
		return 0;
	}

	public int pausePlay(boolean pause) {
		return 0;
	}

	public int speakerOn(boolean isOn) {
		return 0;
	}

	public boolean sendAction(byte action) {
		return true;
	}

	/** The call manager of this engine (CallMgrInterfaceConvert.setCallDelegate), which rings its user. */
	public volatile com.ixtetor.callconvert.CallMgrInterfaceConvert callManager;

	/**
	 * Hands the call manager of the given user when that user is logged in (else null), with this
	 * engine's user as the caller, so that a call can reach the callee.
	 */
	public void findCallee(int calleeId, java.util.function.BiConsumer<Integer, com.ixtetor.callconvert.CallMgrInterfaceConvert> found) {
		post(() -> {
			PCPJNIInterface callee = engineOf(calleeId);
			found.accept(userId, callee == null ? null : callee.callManager);
		});
	}

	/** The call sound pack is a native resource the stand-in cannot read. */
	public boolean loadCallSrcInfo(String path) {
		return false;
	}

	public int getCallSrcIdx(String marker) {
		return 65535;
	}

	public int getCurrentCallSrcFileToken() {
		return 0;
	}

	public STRU_TRAFFIC_STATISTICS getNetFlowStat() {
		return new STRU_TRAFFIC_STATISTICS();
	}

	public int getUploadTraffic() {
		return 0;
	}

	public int getDownloadTraffic() {
		return 0;
	}

	public int getNetState() {
		return 0;
	}

	public int getNetworkDelay() {
		return 0;
	}

	public int getUploadBitrate() {
		return 0;
	}

	// ---- video recorder: the camera and its encoder are the device's, which this machine has none
	// of. Recording runs by the app's clock; stopping a started recording leaves a small MP4 file at
	// the path given to initRecord: its file-type box and an empty media box, with no frames ----

	private String recordPath;
	private boolean recordStarted;

	public void initialCamera(int cameraId, int mode) {
	}

	/**
	 * Reports the views set on the main thread, as the camera code does.
	 */
	public void setImageviews(Context context, FrameLayout container, String configPath, CameraSetListener listener) {
		new Handler(Looper.getMainLooper()).post(listener::CameraSetDone);
	}

	public int initRecord(String audioPath, int mode, String tmpPath) {
		recordPath = audioPath;
		return audioPath == null ? FAILED : 0;
	}

	public int startRecord() {
		recordStarted = recordPath != null;
		return recordStarted ? 0 : FAILED;
	}

	public int pauseRecord() {
		return recordStarted ? 0 : FAILED;
	}

	public int resumeRecord() {
		return recordStarted ? 0 : FAILED;
	}

	public int stopRecord() {
		if (!recordStarted) {
			return FAILED;
		}
		recordStarted = false;
		File file = new File(recordPath);
		file.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(24);
			out.writeBytes("ftypisom");
			out.writeInt(0x200);
			out.writeBytes("isommp41");
			out.writeInt(8);
			out.writeBytes("mdat");
		} catch (IOException e) {
			return FAILED;
		}
		return 0;
	}

	public int switchCamera() {
		return -1;
	}

	public void releaseCamera() {
	}

	// ---- The server side shared with the HTTP API stand-in (stubs/apiserver): each access runs on
	// the engine's thread, where this state is read and written ----

	public static <T> T onEngine(java.util.concurrent.Callable<T> work) throws Exception {
		return Thread.currentThread().getName().equals("pcp-engine") ? work.call() : engine.submit(work).get();
	}

	/** Whether the key is the user's auth key, as the app got it on activation or code login. */
	public static boolean authKeyMatches(int userId, String authKey) throws Exception {
		return onEngine(() -> {
			Account a = accountsById.get(userId);
			return a != null && (authKey.equals(a.authKey) || codeMatches(a.code, authKey));
		});
	}

	/**
	 * Sets the password the login checks, when the old one is the user's, the user has none yet, or
	 * the user came in with the texted code (a forgotten password: the auth key is the code's).
	 */
	public static boolean changePassword(int userId, String authKey, String oldPassword, String newPassword) throws Exception {
		return onEngine(() -> {
			Account a = accountsById.get(userId);
			boolean ok = a != null && !newPassword.isEmpty()
					&& (a.password == null || a.password.equals(oldPassword) || codeMatches(a.code, authKey));
			if (ok) {
				a.password = newPassword;
			}
			return ok;
		});
	}

	/** The gold the user holds, as getHoney reports it; plus what a task pays. */
	public static int addHoney(int userId, int honey) throws Exception {
		return onEngine(() -> accountsById.get(userId).honey += honey);
	}

	/** The diamonds the user holds, as getHoney reports them. */
	public static int diamonds(int userId) throws Exception {
		return onEngine(() -> accountsById.get(userId).diamonds);
	}

	/** Tells the user, when logged in, of gold a task paid over HTTP (paid: GoldApi.payTask's answer), as taskHoney tells its own. */
	public static void honeyNotify(int userId, int taskId, JSONObject paid) throws Exception {
		onEngine(() -> {
			PCPJNIInterface e = engineOf(userId);
			if (e != null) {
				e.post(() -> e.callback.loginStateListener.onHoneyUpdStateChange(userId, taskId, "{\"c\":1,\"t\":1}", paid.toString()));
			}
			return null;
		});
	}

	/** The user's property (its "name", ...), a copy. */
	public static JSONObject property(int userId) throws Exception {
		return onEngine(() -> new JSONObject(accountsById.get(userId).property.toString()));
	}

	/** The ids of the groups the user is a member of, in the order made. */
	public static List<Integer> groupsOf(int userId) throws Exception {
		return onEngine(() -> {
			List<Integer> ids = new ArrayList<>();
			for (Map.Entry<Integer, Group> g : groups.entrySet()) {
				if (g.getValue().members.contains(userId)) {
					ids.add(g.getKey());
				}
			}
			ids.sort(null);
			return ids;
		});
	}

	/** The group's info as groupGetInfo gives it (a copy, with the member count), or null. */
	public static JSONObject groupInfo(int groupId) throws Exception {
		return onEngine(() -> {
			Group g = groups.get(groupId);
			return g == null ? null : new JSONObject(g.info.toString()).put("gmc", g.members.size());
		});
	}

	/** The member's own settings of the group as groupUpdMemberProperty kept them (a copy, {} if none). */
	public static JSONObject groupMemberProperty(int groupId, int userId) throws Exception {
		return onEngine(() -> {
			Group g = groups.get(groupId);
			JSONObject kept = g == null ? null : g.memberProperties.get(userId);
			return new JSONObject(kept == null ? "{}" : kept.toString());
		});
	}

	public static List<Integer> groupMembers(int groupId) throws Exception {
		return onEngine(() -> groups.containsKey(groupId) ? new ArrayList<>(groups.get(groupId).members) : new ArrayList<>());
	}

	/** The group chat's open chat room, where its meeting runs: {"mt_id": room, "mt_cid": creator}, or null. */
	public static JSONObject groupRoom(int groupId) throws Exception {
		return onEngine(() -> {
			for (ChatRoom r : rooms.values()) {
				if (r.groupId == groupId) {
					return new JSONObject().put("mt_id", r.roomId).put("mt_cid", r.ownerId);
				}
			}
			return null;
		});
	}

	/** Tells the user, when logged in, of a comment on a moments post: the comment, the post, the notice's type and who commented. */
	public static void blogNotify(int userId, String commentId, String threadId, int type, int fromUserId) throws Exception {
		onEngine(() -> {
			PCPJNIInterface e = engineOf(userId);
			if (e != null && e.callback.blogStateListener != null) {
				STRU_BLOG_THREAD_NOTIFY_INFO info = new STRU_BLOG_THREAD_NOTIFY_INFO();
				info._threadID = commentId;
				info._srcThreadID = threadId;
				info._notifyType = type;
				info._suplyUserID = fromUserId;
				ArrayList<STRU_BLOG_THREAD_NOTIFY_INFO> list = new ArrayList<>();
				list.add(info);
				e.post(() -> e.callback.blogStateListener.onBlogNotifyIDStateChanged(list));
			}
			return null;
		});
	}

	/** The envelope's openers, in the order they opened it: {"uid", "gold" got, "time" in seconds} each; null for no such envelope. */
	public static JSONArray envelopeOpeners(long redId) throws Exception {
		return onEngine(() -> {
			RedEnvelope red = envelopes.get(redId);
			if (red == null) {
				return null;
			}
			JSONArray list = new JSONArray();
			for (Map.Entry<Integer, int[]> o : red.openers.entrySet()) {
				list.put(new JSONObject().put("uid", o.getKey()).put("gold", o.getValue()[0]).put("time", o.getValue()[1]));
			}
			return list;
		});
	}
}
