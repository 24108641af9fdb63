/*
 * Keeps one UserConfig per user id in step with incoming updates. Each update method loads the
 * stored config, applies its fields and writes back through UserConfigDao, then posts message
 * 1000012 with the user id when something changed. User id 0 is ignored everywhere. getUserConfig
 * fills in a missing friend state from FriendTempDb and caches only configs whose intimacy is
 * known.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.data.db.FriendTempDb;
import cn.Velmeria.PhonePlus.service.data.db.UserConfigDao;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.hub.MemoryCache;

public class UserConfigManager {
	private static UserConfigManager instance;

	public static UserConfigManager getInstance() {
		if (instance == null) {
			instance = new UserConfigManager();
		}
		return instance;
	}

	private UserConfigManager() {
	}

	/**
	 * 更新亲密度配置
	 */
	public void updateIntimacy(int userId, int intimacy, long meetTime, int callCount) {
		if (userId == 0) {
			return;
		}

		UserConfig config = UserConfigDao.findByUserId(userId);
		UserConfig oldConfig = null;
		if (config == null) {
			config = new UserConfig();
			config.setUserId(userId);
		} else {
			// The clone is kept so that saveIfChanged can compare against it after the setters
			// run.
			oldConfig = config.clone();
		}

		config.setIntimacy(intimacy);
		config.setMeetTime(meetTime);
		config.setCallCount(callCount);

		// When intimacy and meet time are both zero, the first-chat and refuse-request flags are
		// also reset to 0.
		if (intimacy == 0 && meetTime == 0) {
			config.setIsFirstChat((short) 0);// 解绑时，第一次聊天设置为可聊天
			config.setIsRefuseFriendRq(0);
		}

		saveIfChanged(config, oldConfig);
	}

	private void notifyUserConfigChanged(UserConfig config) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", config.getUserId());
		PushManager.getInstance().sendMessage(1000012, bundle);
	}

	private void saveIfChanged(UserConfig config, UserConfig oldConfig) {
		// 只有在配置有变时，才更新
		if (!config.equals(oldConfig)) {
			UserConfigDao.insertViaProvider(config);

			notifyUserConfigChanged(config);
		}
	}

	/**
	 * 更新好友状态
	 */
	public void updateFriendsState(int userId, int friendsState) {
		if (userId == 0) {
			return;
		}

		boolean isNeedUpdate = false;
		UserConfig config = UserConfigDao.findByUserId(userId);
		if (config == null) {
			// 新增配置
			config = new UserConfig();
			config.setUserId(userId);
			config.setFriendsState(friendsState);
			// A brand-new config is inserted without posting 1000012, because isNeedUpdate stays
			// false.
			UserConfigDao.insertConfig(config);
		} else {
			int oldFriendState = config.getFriendsState();
			isNeedUpdate = (oldFriendState != friendsState);
			if (isNeedUpdate) {
				// Leaving state 0 clears intimacy and meet time. Example: going from 0 to 1 stores
				// intimacy 0 and meet time 0, while going from 1 to 2 keeps both.
				if (oldFriendState == 0) {
					config.setIntimacy(0);
					config.setMeetTime(0);
				}

				config.setFriendsState(friendsState);
				config.setIsRefuseFriendRq(0);// 聊天请求被拒绝更新成可发送
				config.setIsFirstChat((short) 0);// 解绑时，第一次聊天设置为可聊天
				UserConfigDao.updateConfig(config);
			}
		}

		// An unchanged state writes nothing and posts nothing.
		if (isNeedUpdate) {
			notifyUserConfigChanged(config);
		}
	}

	public void updateFromType(int userId, int fromType) {
		if (userId == 0) {
			return;
		}

		UserConfig config = UserConfigDao.findByUserId(userId);
		UserConfig oldConfig = null;

		if (config == null) {
			config = new UserConfig();
			config.setUserId(userId);
		} else {
			oldConfig = config.clone();
		}

		config.setFromType(fromType);

		saveIfChanged(config, oldConfig);
	}

	public void updateFriendsStateAndFromType(int userId, int friendsState, int fromType) {
		if (userId == 0) {
			return;
		}

		boolean isNeedUpdate = false;
		UserConfig config = UserConfigDao.findByUserId(userId);
		if (config == null) {
			// 新增配置
			config = new UserConfig();
			config.setUserId(userId);
			config.setFriendsState(friendsState);
			config.setFromType(fromType);
			UserConfigDao.insertConfig(config);
		} else {
			int oldFriendState = config.getFriendsState();
			isNeedUpdate = (oldFriendState != friendsState);
			// fromType is written only together with a changed friend state, so a new fromType
			// alone is not saved. Unlike updateFriendsState, this method leaves the flags as they
			// are.
			if (isNeedUpdate) {
				if (oldFriendState == 0) {
					config.setIntimacy(0);
					config.setMeetTime(0);
				}

				config.setFriendsState(friendsState);
				config.setFromType(fromType);
				UserConfigDao.updateConfig(config);
			}
		}

		if (isNeedUpdate) {
			notifyUserConfigChanged(config);
		}
	}

	/**
	 * 第一次设置好友状态，需要本地去查一次。<br>
	 * 只有取得到正确的状态后才进行缓存
	 */
	public UserConfig getUserConfig(int userId) {
		if (userId == 0) {
			return null;
		}

		// 查数据库
		UserConfig config = findUserConfig(userId);
		// A missing row or state -1 means the state is unknown. A FriendTempDb entry gives 0, and
		// no entry gives 1.
		if (config == null || config.getFriendsState() == -1) {
			int state;
			if (FriendTempDb.hasFriendTemp(userId)) {
				state = 0;
			} else {
				state = 1;
			}

			// 因为取得到的只好友状态，所以需要设置亲密度为-1
			if (config == null) {
				config = new UserConfig();
				// Intimacy -1 marks the new config as incomplete and keeps it out of the cache
				// below. Example: no row and no temp entry give state 1 and intimacy -1, so the
				// config is returned but not cached.
				config.setIntimacy(-1);
				config.setUserId(userId);
			}

			config.setFriendsState(state);
		}

		// 取得到好友状态就可以缓存
		if (config.getFriendsState() != -1 && config.getIntimacy() >= 0) {
			cacheUserConfig(config);
		}

		return config;
	}

	/**
	 * 查本地
	 */
	public UserConfig findUserConfig(int userId) {
		return (userId == 0) ? null : UserConfigDao.findByUserId(userId);
	}

	/**
	 * 把配置表存到内存和本地
	 */
	public void cacheUserConfig(UserConfig userConfig) {
		if (userConfig == null || userConfig.getUserId() == 0) {
			return;
		}

		// Writes the database first, then replaces the memory cache entry.
		UserConfigDao.insertViaProvider(userConfig);

		MemoryCache<Integer, UserConfig> userConfigCache = CacheManager.getInstance().getUserConfigCache();
		userConfigCache.remove(userConfig.getUserId());
		userConfigCache.put(userConfig.getUserId(), userConfig);
	}
}
