/*
 * Names the group message executor's threads "GroupSmsExecutor - 1", "GroupSmsExecutor - 2" and so
 * on, using an atomic counter so concurrent calls never share a number.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class GroupSmsThreadFactory implements ThreadFactory {
	final GroupSmsListener owner;
	private final AtomicInteger cnt;

	GroupSmsThreadFactory(GroupSmsListener owner) {
		this.owner = owner;
		cnt = new AtomicInteger(1);
	}

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, (new StringBuilder("GroupSmsExecutor - ")).append(cnt.getAndIncrement()).toString());
	}
}
