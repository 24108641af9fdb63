/*
 * Registry of RepeatSender instances keyed by small event keys, built once as a double-checked
 * singleton. The constructor registers ten keys. Each has a batch size, a delay in ms, an optional
 * BundleHandler and one message code. sendEvent and sendEventWithData forward to the key's sender
 * and ignore unregistered keys.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;
import android.util.SparseArray;

public class PushEventDispatcher {

    private static volatile PushEventDispatcher instance;
    private static Object lock = new Object();
    private SparseArray<RepeatSender> eventSenders = new SparseArray<>();

    private PushEventDispatcher() {
        // One RingMessageHandler instance is shared by keys 1 and 10.
        RingMessageHandler ringMessageHandler = new RingMessageHandler(this);
        registerEvent(1, 100, 2000, ringMessageHandler, 1000001);
        registerEvent(10, 100, 2000, ringMessageHandler, 1000026);
        registerEvent(9, 100, 2000, null, 1000017);

        registerEvent(5, 10, 3000, new UserIdMessageHandler(this), 1000005);
        registerEvent(2, 50, 3000, null, 1000002);
        registerEvent(3, 50, 3000, null, 1000003);
        registerEvent(4, 10, 2000, null, 1000004);

        registerEvent(7, 5, 1000, null, 1000008);
        registerEvent(8, 5, 1000, null, 1000009);
        registerEvent(11, 20, 1000, null, 1000028);
    }

    public static PushEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PushEventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * @param key       事件的标志
     * @param batchSize 一次性合并的数量
     * @param delay     发送延时
     * @param handler   数据处理回调类
     * @param events    所有事件消息
     */
    public void registerEvent(int key, int batchSize, int delay, BundleHandler handler, int... events) {
        // A key registered twice keeps its first sender, so the later batch size, delay and
        // handler are ignored.
        if (eventSenders.get(key) == null) {
            // This is the same static lock that guards singleton creation.
            synchronized (lock) {
                if (eventSenders.get(key) == null) {
                    RepeatSender repeatSender = new RepeatSender(handler, batchSize, events);
                    repeatSender.setDelay(delay);
                    eventSenders.put(key, repeatSender);
                }

            }
        }

    }

    public void sendEvent(int key) {
        RepeatSender sender = eventSenders.get(key);
        if (sender != null)
            sender.send();
    }

    public void sendEventWithData(int key, Bundle bundle) {
        RepeatSender sender = eventSenders.get(key);
        if (sender != null)
            sender.send(bundle);
    }

}
