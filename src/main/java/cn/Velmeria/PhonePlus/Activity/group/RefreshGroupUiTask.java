/*
 * UI-thread step after a server group fetch. It builds the views if no cached info was loaded yet,
 * then applies the fresh info, hides the loading dialog and calls onAttachReady. The null check on
 * get() guards only initViews; the later calls go through parentCallback.activity.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.GroupInfo;

class RefreshGroupUiTask extends ValueRunnable<GroupMessageDetailAct>{
	final GroupInfoCallback parentCallback;
	final GroupInfo info;
	RefreshGroupUiTask(GroupInfoCallback parentCallback,GroupMessageDetailAct activity,GroupInfo info){
		super(activity);
		this.parentCallback=parentCallback;
		this.info=info;
	}
	@Override
	public void run() {
		GroupMessageDetailAct ma = get();
		if (ma != null && ma.cachedGroupInfo == null) {
			parentCallback.activity.initViews();
		}
		parentCallback.activity.applyGroupInfo(info);
		parentCallback.activity.dismissLoadingDialog();
		parentCallback.activity.onAttachReady();
	}
}
