/*
 * Carries one batch and its acknowledgement flag onto the listener's single-thread executor, where
 * run passes both to saveSms.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import java.util.ArrayList;

class GroupSmsSaveTask implements Runnable {
	final GroupSmsListener owner;
	final ArrayList smsList;
	final boolean update;

	GroupSmsSaveTask(GroupSmsListener owner, ArrayList smsList, boolean update) {
		this.owner = owner;
		this.smsList = smsList;
		this.update = update;
	}

	@Override
	public void run() {
		owner.saveSms(smsList, update);
	}
}
