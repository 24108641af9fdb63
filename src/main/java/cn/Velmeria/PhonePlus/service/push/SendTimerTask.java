/*
 * Timer tick for RepeatSender. A pending count is flushed to every id in whats and to the handler,
 * then reset. With nothing pending, the third idle tick since the last reset releases the timer.
 */
package cn.Velmeria.PhonePlus.service.push;

import java.io.Serializable;
import java.util.TimerTask;

class SendTimerTask extends TimerTask implements Serializable {
	final RepeatSender owner;

	SendTimerTask(RepeatSender instance) {
		this.owner = instance;
	}

	@Override
	public void run() {
		if (owner.count == 0) {
			owner.checkTime++;

			if (owner.checkTime == 3) {
				owner.releaseTimer();// 本轮达到最大次数时，释放定时器
			}
		} else {
			for (int what : owner.whats) {
				PushManager.getInstance().sendMessage(what, owner.mBundle);
			}

			if (owner.iOnHandlerSendMessage != null) {
				owner.iOnHandlerSendMessage.handle(owner.mBundle);
			}

			owner.reset();
		}
	}

}
