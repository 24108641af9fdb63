/*
 * Works out whether the app is online and notifies every page listener only when the result
 * differs from the value last stored in animateOnAdd.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.service.DataService;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.NetworkUtil;

class TabHostStateCallback implements DataService {
	final TabHostAct activity;
	final boolean forceCheck;

	TabHostStateCallback(TabHostAct act, boolean forceCheck) {
		activity = act;
		this.forceCheck = forceCheck;
	}

	@Override
	public void setOnline(boolean online) {
		boolean isOnline = false;
		// The network check runs only when forceCheck is set. The data service's connected state
		// is ORed in either way, and the online argument is not used.
		if (forceCheck) {
			TabHostAct host = activity;
			isOnline = NetworkUtil.isNetworkConnected(host.getAppContext());
		}
		try {
			isOnline |= ServiceHelper.getInstance().getDataService().isConnected();
		} catch (Exception ignored) {
		}
		boolean hadWifi = activity.animateOnAdd;
		activity.animateOnAdd = isOnline;
		if (hadWifi != isOnline) {
			for (BooleanChangeListener listener : activity.pageListeners) {
				listener.onChanged(isOnline);
			}
		}
	}
}
