package cn.Velmeria.PhonePlus.service.push;

import cn.Velmeria.PhonePlus.model.UserDetail;

/**
 * Both callbacks run while the manager's callbackLock is held; each listener is removed before
 * being called.
 */
public interface UserDetailListener {
	/**
	 * 获取用户详细信息失败的回调方法
	 * 
	 * @param userId
	 *        用户id
	 * @param resultCode
	 *        错误码
	 */
	void onUserDetailFailed(int userId, PesUserDetailManager.EOnGetUserDetail resultCode);

	/**
	 * 获取用户详细信息成功的回调方法
	 * 
	 * @param userId
	 *        用户id
	 * @param detail
	 *        用户详细信息
	 */
	void onUserDetail(int userId, UserDetail detail);
}
