/*
 * Batches repeated send calls. Each call adds to count, and once count reaches maxCount every
 * message id in whats is posted through PushManager with the latest bundle and the handler runs.
 * Calls below the limit keep a fixed-rate timer running, and its SendTimerTask flushes any pending
 * count on the next tick, so a pending send waits at most one delay period. After three idle ticks
 * the timer releases itself until the next send.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 在多个sender都发同一个消息的时候用
 * 
 */
class RepeatSender implements Serializable {
	/** 执行次数 */
	int count;
	/** 间隔时间与加载周期 */
	private int delay;
	/** 定时器 */
	private Timer timer;
	/** 最大检查次数 */
	private final int MAX_CHECK_TIMES = 3;
	/** 发送消息 */
	List<Integer> whats;
	/** 是否运行 */
	private boolean running;
	/** 每轮最大计数 */
	private int maxCount;
	/** 带参数的接口回调 */
	BundleHandler iOnHandlerSendMessage;
	/** 私有锁 */
	private Object lock;
	/** 本轮检查次数 */
	int checkTime;

	/**
	 * The timer starts here with the 2000 ms default, so a later setDelay takes effect only after
	 * the timer has been released and recreated.
	 */
	RepeatSender(BundleHandler iOnHandlerSendMessage, int maxCount, int... whats) {
		this.delay = 2000;// 默认值
		this.running = true;
		this.maxCount = maxCount;
		this.iOnHandlerSendMessage = iOnHandlerSendMessage;

		this.whats = new ArrayList<Integer>();
		for (int i : whats) {
			this.whats.add(i);
		}

		this.lock = new Object();

		checkTime = 0;

		startTimer();
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	Bundle mBundle;

	public void send(Bundle mBundle) {
		count++;
		// Only the newest bundle survives, because earlier bundles from the same batch are
		// overwritten before the flush.
		this.mBundle = mBundle;

		if (count >= maxCount) {
			for (int what : whats) {
				PushManager.getInstance().sendMessage(what, mBundle);
			}
			if (iOnHandlerSendMessage != null) {
				iOnHandlerSendMessage.handle(mBundle);
			}

			reset();
		} else {
			startTimer();
		}
	}

	public void send() {
		count++;
		this.mBundle = null;

		if (count >= maxCount) {
			for (int what : whats) {
				PushManager.getInstance().sendMessage(what, null);
			}

			if (iOnHandlerSendMessage != null) {
				iOnHandlerSendMessage.handle(null);
			}

			reset();
		} else {
			startTimer();
		}
	}

	public void releaseTimer() {
		if (timer != null) {
			synchronized (lock) {
				if (timer != null) {
					try {
						handlerTask.cancel();
						timer.cancel();

						// Both references are cleared because a cancelled java.util.Timer cannot
						// be scheduled again, and startTimer checks for null before it builds a
						// fresh one.
						handlerTask = null;
						timer = null;

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private SendTimerTask handlerTask;

	public void startTimer() {
		if (running && timer == null) {
			synchronized (lock) {
				if (timer == null) {
					timer = new Timer();
					handlerTask = new SendTimerTask(this);
					timer.scheduleAtFixedRate(handlerTask, delay, delay);
				}
			}
		}
	}

	public void reset() {
		synchronized (lock) {
			this.count = 0;
			this.checkTime = 0;
		}
	}
}
