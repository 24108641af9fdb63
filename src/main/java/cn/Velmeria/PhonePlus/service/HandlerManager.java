/*
 * Fans event messages out to Android Handlers that registered for particular event ids. register
 * stores a HandlerItem keyed by the handler's hashCode. The send methods build a Message, and
 * dispatch sends a fresh copy to each handler whose set contains the message's what, so each
 * subscriber handles it on its own Looper's thread. Registration and dispatch lock the same
 * instance, so a handler unregistered before a dispatch starts receives nothing from it.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Description : Handler消息分发管理
 */

public class HandlerManager {

    private final String TAG = "HandlerManager";
    private static HandlerManager instance;
    /**
     * Keys are boxed Integer hash codes. unregister(Object) must be given that same boxed value; a
     * Handler passed as a plain Object matches no key.
     */
    private Map<Object, HandlerItem> handlerItems;

    /**
     * Bound to the main Looper when the class loads; getMainHandler returns it, and registration
     * does not use it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerManager() {
        handlerItems = new HashMap<Object, HandlerItem>();
    }

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public synchronized static HandlerManager getInstance() {
        if (instance == null) {
            instance = new HandlerManager();
        }
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 注册消息监听
     *
     * @param isRecover true=已存在的监听器则覆盖，false:已存在的监听器则忽略
     * @param handler   监听器
     * @param eventIds  事件id
     */
    public synchronized void register(final boolean isRecover, final Handler handler, final int... eventIds) {
        // A null handler or an empty id list registers nothing and leaves any existing entry
        // alone.
        if (handler == null || eventIds == null || eventIds.length <= 0) {
            return;
        }

        final int uniquakey = handler.hashCode();
        // Without isRecover, an existing entry wins and the new ids are ignored; with it, the old
        // item is removed and released, then replaced. Example: register(false, h, 1) then
        // register(false, h, 2) leaves h listening to 1 only, while register(true, h, 2) leaves it
        // listening to 2 only.
        if (!isRecover) {
            if (!handlerItems.containsKey(uniquakey)) {
                HandlerItem value = new HandlerItem(handler, eventIds);
                handlerItems.put(uniquakey, value);
            }
        } else {
            unregister(handler);
            HandlerItem value = new HandlerItem(handler, eventIds);
            handlerItems.put(uniquakey, value);
        }
    }

    public synchronized void register(final boolean isRecover, final Handler handler,
                         final Collection<Integer> eventIds) {
        if (handler == null || eventIds == null || eventIds.size() <= 0) {
            return;
        }

        final int uniquakey = handler.hashCode();
        if (!isRecover) {

            if (!handlerItems.containsKey(uniquakey)) {
                HandlerItem value = new HandlerItem(handler, eventIds);
                handlerItems.put(uniquakey, value);
            }
        } else {
            // The boxed hash goes to unregister(Object), which removes the same key that the
            // Handler overload would.
            unregister(uniquakey);
            HandlerItem value = new HandlerItem(handler, eventIds);
            handlerItems.put(uniquakey, value);
        }
    }

    /**
     * 解除监听
     *
     * @param key 键值 {@code Handler.hashCode()}
     */
    public synchronized void unregister(final Object key) {
        // The item leaves the map before release, so no later dispatch can reach its nulled id
        // set.
        final HandlerItem item = handlerItems.remove(key);
        if (item != null) {
            try {
                item.release();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void unregister(final Handler handler) {
        if (handler == null) {
            return;
        }
        int uniquakey = handler.hashCode();
        final HandlerItem item = handlerItems.remove(uniquakey);
        if (item != null) {
            try {
                item.release();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendEmptyMessage(int msgId) {
        // Both args get -10000, as in the Bundle overload, and obj and data are null.
        sendMessageInternal(msgId, null, -10000, -10000, null, false);
    }

    public void sendMessage(int msgId, int arg1, int arg2) {
        sendMessageInternal(msgId, null, arg1, arg2, null, false);
    }

    public void sendMessage(int msgId, Bundle data) {
        sendMessageInternal(msgId, data, -10000, -10000, null, false);
    }

    /**
     * The Message is taken from the pool, and only its fields are copied out to subscribers; this
     * instance itself is never sent to a Handler.
     */
    private void sendMessageInternal(int msgId, Bundle data, int arg1, int arg2, Object target, boolean urgent) {
        Message msg = Message.obtain();
        msg.what = msgId;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = target;
        msg.setData(data);
        dispatchMessageToHandlers(msg, false);
    }

    /**
     * Dispatches a caller's Message the same way; only copies are sent, so msg stays with the
     * caller.
     */
    public void dispatchMessage(Message msg) {
        dispatchMessageToHandlers(msg, false);
    }

    private synchronized void dispatchMessageToHandlers(Message msg, boolean urgent) {
        try {
            if (msg.what == 2001) {
            }
            Set<Map.Entry<Object, HandlerItem>> entrySet = handlerItems.entrySet();
            if (entrySet != null && !entrySet.isEmpty()) {
                // The loop runs over a copy of the entries rather than the live map.
                Set<Map.Entry<Object, HandlerItem>> tempSet = new HashSet<Map.Entry<Object, HandlerItem>>(entrySet);
                for (final Map.Entry<Object, HandlerItem> entry : tempSet) {
                    if (entry != null) {
                        // 取出监听器
                        HandlerItem item = entry.getValue();
                        // 判断是否监听该事件
                        if (item != null) {
                            if (item.eventIds.contains(msg.what)) {
                                final Handler handler = item.handler;
                                if (handler != null) {
                                    // Each handler needs its own Message because one Message can
                                    // sit in only one queue. The Bundle from peekData is attached
                                    // to every copy as the same object, not cloned, and it may be
                                    // null.
                                    final Message copy = Message.obtain(handler, msg.what,
                                            msg.arg1, msg.arg2, msg.obj);
                                    copy.setData(msg.peekData());

                                    // 发给订阅者，在订阅者线程里处理
                                    handler.sendMessage(copy);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty delayed message, with only what set, to each matching handler. Unlike
     * dispatch it sends no args, obj or data, and each handler's own queue applies the delay.
     */
    public synchronized void sendEmptyDelayed(int msgId, long delayMillis) {
        try {
            Set<Map.Entry<Object, HandlerItem>> entrySet = handlerItems.entrySet();
            if (entrySet != null && !entrySet.isEmpty()) {
                Set<Map.Entry<Object, HandlerItem>> tempSet = new HashSet<Map.Entry<Object, HandlerItem>>(entrySet);
                for (final Map.Entry<Object, HandlerItem> entry : tempSet) {
                    if (entry != null) {
                        // 取出监听器
                        HandlerItem item = entry.getValue();
                        // 判断是否监听该事件
                        if (item != null) {
                            if (item.eventIds.contains(msgId)) {
                                final Handler handler = item.handler;
                                if (handler != null) {
                                    handler.sendEmptyMessageDelayed(msgId, delayMillis);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
