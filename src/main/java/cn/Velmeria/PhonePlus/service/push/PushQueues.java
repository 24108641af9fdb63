package cn.Velmeria.PhonePlus.service.push;

import cn.Velmeria.PhonePlus.service.LazyTaskQueue;

/**
 * Two lazy task queues, built when this class is first used. Each has a readiness condition
 * set first.
 */
public final class PushQueues {

    private static LazyTaskQueue loginQueue;
    private static LazyTaskQueue contactQueue;

    static {
        loginQueue = new LazyTaskQueue();
        loginQueue.setTag("Login");
        // Both conditions are ready only while push is enabled.
        loginQueue.setCondition(new LoginStateCheck());

        contactQueue = new LazyTaskQueue();
        contactQueue.setTag("Contact");
        contactQueue.setCondition(new ContactStateCheck());
    }

    public static LazyTaskQueue getLoginQueue() {
        return loginQueue;
    }

    public static LazyTaskQueue getContactQueue() {
        return contactQueue;
    }

}
