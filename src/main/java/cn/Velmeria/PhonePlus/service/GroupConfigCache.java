/*
 * Reads group configs through the shared memory cache, falling back to GroupConfigDao by group id
 * and caching any row found. putGroupConfig also lets callers store a config directly, and
 * getGroupConfig uses it on a database hit.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.GroupConfig;
import cn.Velmeria.PhonePlus.service.data.db.GroupConfigDao;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.hub.MemoryCache;

public class GroupConfigCache
{

	private static GroupConfigCache instance;

	private GroupConfigCache()
	{
	}

	public static GroupConfigCache getInstance()
	{
		if(instance == null)
			instance = new GroupConfigCache();
		return instance;
	}
	
	public GroupConfig getGroupConfig(int groupId)
	{
		MemoryCache<Integer, GroupConfig> cache = CacheManager.getInstance().getGroupConfigCache();
		GroupConfig groupConfig = cache.get(groupId);
		if(groupConfig == null)
		{
			groupConfig = GroupConfigDao.queryByGroupId(groupId);
			// A missing row is not cached, so each lookup of an unknown group queries the database
			// again.
			if(groupConfig!=null)
				putGroupConfig(groupId, groupConfig);
		}
		return groupConfig;
	}
	
	public void putGroupConfig(int groupId,GroupConfig groupConfig)
	{
		MemoryCache<Integer, GroupConfig> cache = CacheManager.getInstance().getGroupConfigCache();
		cache.put(groupId, groupConfig);
	}
}
