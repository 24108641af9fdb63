/*
 * Releases the handler's pending upload when the sender-detail query finishes, whether it
 * succeeded or failed; the returned detail is not read here.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager.EOnGetUserDetail;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;

class BaseUserDetailCallback implements UserDetailListener
{
	final BaseGroupSmsHandler handler;

	BaseUserDetailCallback(BaseGroupSmsHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onUserDetail(int intId, UserDetail detail)
	{
		handler.endUpload();
	}

	@Override
	public void onUserDetailFailed(int intId, EOnGetUserDetail failedResult)
	{
		handler.endUpload();

	}
}
