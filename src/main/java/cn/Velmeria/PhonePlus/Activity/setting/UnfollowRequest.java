package cn.Velmeria.PhonePlus.Activity.setting;

class UnfollowRequest extends FollowRequest {

	UnfollowRequest(FollowToggleClickListener listener, int accountId, int type) {
		super(listener, accountId, type);
	}
}
