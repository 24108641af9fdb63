package cn.Velmeria.PhonePlus.Activity.friends;

import static org.junit.Assert.assertTrue;

import com.ixtetor.jni.PCPJNICallback;
import com.ixtetor.jni.PCPJNIInterface;
import com.ixtetor.jni.STRU_FRIEND_INFO;
import com.ixtetor.listeners.PCContactsStateListener;
import com.ixtetor.listeners.PCFriendStateListener;
import com.ixtetor.listeners.PCLoginStateListener;
import com.ixtetor.listeners.PCRegStateListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import cn.Velmeria.PhonePlus.AppHost;

/**
 * Another user, registered and logged in on an engine of its own, as a second phone would be.
 * Each peer gets a new phone number, since the engine stand-in keeps its accounts for the whole run.
 */
final class Peer {
    private static int next = 1000;

    final PCPJNIInterface engine = new PCPJNIInterface();
    final String phone = newPhone();
    final String name = "Peer" + phone.substring(7);
    volatile int userId;
    private volatile String authKey;
    /** The engine's answers and notices to this user, by method name. */
    final List<String> calls = new CopyOnWriteArrayList<>();
    private final Semaphore answers = new Semaphore(0);

    Peer() {
        InvocationHandler listener = (proxy, method, args) -> {
            if (method.getName().equals("onActiveAccountExStateChanged")) {
                userId = (Integer) args[1];
                authKey = (String) args[3];
            }
            calls.add(method.getName());
            answers.release();
            return null;
        };
        PCPJNICallback callback = new PCPJNICallback();
        callback.setRegStateListener(listener(PCRegStateListener.class, listener));
        callback.setLoginStateListener(listener(PCLoginStateListener.class, listener));
        callback.setFriendStateListener(listener(PCFriendStateListener.class, listener));
        callback.setContactsStateListener(listener(PCContactsStateListener.class, listener));
        engine.initInterface(callback, "", (byte) 0);
        engine.setProductID(1);
        engine.setGKDomain("127.0.0.1", 30000);
        engine.regAccount(phone, (short) 2, "", "", "", "", 0, "", "");
        awaitCall("onRegAccountStateChanged");
        engine.activeAccountEx(phone, (short) 2, "pwd", "", "", "", 0, "", "", 1, "", "");
        awaitCall("onActiveAccountExStateChanged");
        engine.login(userId, authKey, 1, 0, (byte) 0, "");
        awaitCall("onLoginStateChanged");
        engine.setUserProperty("{\"name\":\"" + name + "\"}");
        awaitCall("onSetPropertyStateChanged");
    }

    /** Waits for the engine's answer of that name, as the steps of logging in follow one another. */
    private void awaitCall(String name) {
        assertTrue(name, AppHost.await(() -> calls.contains(name), 10000));
    }

    /** Asks the given user to be friends, or accepts their request, as the app does. */
    void addFriend(int friendId) {
        STRU_FRIEND_INFO request = new STRU_FRIEND_INFO();
        request._friendID = friendId;
        request._friendName = "hello";
        engine.addFriend(request);
        awaitAnswer();
    }

    /** The app's listeners may wait on the main looper, so it keeps running meanwhile. */
    private void awaitAnswer() {
        AppHost.await(answers::tryAcquire, 5000);
    }

    static String newPhone() {
        return "1370055" + next++;
    }

    private static <T> T listener(Class<T> type, InvocationHandler answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, answers));
    }
}
