package cn.Velmeria.PhonePlus.Activity.setting;

/**
 * One Weibo friend in ThirdAccountFriendsAct: the name, the avatar URL and registered, 1 for the
 * friends listed first (with the add button) and -1 for the others (with the invite button).
 */
class FriendInfo {
	final String name;
	final String avatarUrl;
	final int registered;

	FriendInfo(ThirdAccountFriendsAct activity, int friendId, String name, String avatarUrl, int registered) {
		this.name = name;
		this.avatarUrl = avatarUrl;
		this.registered = registered;
	}
}
