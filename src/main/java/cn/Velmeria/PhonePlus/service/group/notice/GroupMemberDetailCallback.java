/*
 * Releases the pending upload of its GroupSmsWithUserHandler owner once a member-detail query
 * finishes, on success and on failure alike; the detail itself is not read.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager.EOnGetUserDetail;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;

class GroupMemberDetailCallback implements UserDetailListener
{
	final GroupSmsWithUserHandler owner;

	GroupMemberDetailCallback(GroupSmsWithUserHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public void onUserDetail(int intId, UserDetail detail)
	{
		owner.endUpload();
	}

	@Override
	public void onUserDetailFailed(int intId, EOnGetUserDetail failedResult)
	{
		owner.endUpload();
	}
}
