/*
 * Listens for the sender-detail query started in GroupNoticeHandler.canHandle, calling endUpload
 * on both success and failure to balance the beginUpload made before the query; the detail it
 * receives is not used here.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;

class SenderDetailCallback implements UserDetailListener {

	final GroupNoticeHandler outer;

	SenderDetailCallback(GroupNoticeHandler outer) {
		this.outer = outer;
	}

	@Override
	public void onUserDetail(int userId, UserDetail userDetail) {
		outer.endUpload();
	}

	@Override
	public void onUserDetailFailed(int userId, PesUserDetailManager.EOnGetUserDetail eType) {
		outer.endUpload();
	}
}
