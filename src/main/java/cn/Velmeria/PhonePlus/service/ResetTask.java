/*
 * Posted by report with a one-minute delay, so the reporting state ends even if no reply arrives.
 */
package cn.Velmeria.PhonePlus.service;

class ResetTask implements Runnable {

	final CallReportManager manager;

	ResetTask(CallReportManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.resetReporting();
	}

}
