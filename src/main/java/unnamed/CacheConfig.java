/*
 * Keeps a static registry of named MultiLevelCache objects and creates each one on first request,
 * with limits taken from a built-in defaults table. ApplyEnabledTask and InitDefaultsTask reach
 * the same registry from the executor thread to trim the caches.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 缓存 配置信息
 *
 */
public class CacheConfig
{
	/**
	 * Keys are built in readConfigLong as "cache." + name + suffix; a key that is missing here
	 * falls back to the caller's default.
	 */
	private static final Map<String, Long> defaults = new HashMap<String, Long>();

	static Map<String, MultiLevelCache> caches = new ConcurrentHashMap<String, MultiLevelCache>();
	public static final String cacheNames[] = { "picwall" };

	static
	{
		defaults.put("cache.picwall.size.level0", 1572864L);
		defaults.put("cache.picwall.size.level1", 10485760L);
		defaults.put("cache.picwall.size.level2", 20971520L);
	}

	/**
	 * 获取一个缓存
	 */
	public static synchronized MultiLevelCache getCache(String name)
	{
		// 先在容器中查找缓存
		MultiLevelCache cache = caches.get(name);
		// 容器中找不到缓存
		if (cache == null)
		{
			cache = new MultiLevelCache(name, getMaxCount(name), 2097152L,
					getLifetime(name));
			// Levels 0 to 2 match the three size keys. For "picwall", level 1 gives 10485760; a
			// name with no entries gets 0x200000 at each level.
			for (int i = 0; i < 3; i++)
			{
				cache.setMaxSize(getSizeLevel(name, i), i);
			}

			// The cache is registered only after its levels are set, and getCache is synchronized,
			// so two callers cannot build two caches for one name.
			caches.put(name, cache);

		}
		return cache;
	}

	private static long readConfigLong(String name, String type, long defaultValue)
	{
		name = "cache." + name + type;
		Long value = null;
		long result;
		value = defaults.get(name);
		result = (value != null ? value.longValue() : defaultValue);
		return result;
	}

	public static long getMaxCount(String name)
	{
		// The defaults table has no ".num" entries, so every name gets -1 here.
		return readConfigLong(name, ".num", -1L);
	}

	public static long getSizeLevel(String name, int level)
	{
		String type = ".size.level";
		type = (new StringBuilder()).append(type).append(level).toString();

		return readConfigLong(name, type, 0x200000L);
	}

	public static long getLifetime(String name)
	{
		return readConfigLong(name, ".lifetime", -1L);
	}

	public static synchronized void applyEnabledToAll(boolean enabled)
	{
		TaskExecutor.getInstance().execute(new ApplyEnabledTask(enabled));
	}

	public static void initDefaultCaches()
	{
		TaskExecutor.getInstance().execute(new InitDefaultsTask());
	}

	static void enableDefaultCaches()
	{
		if (cacheNames != null)
		{
			for (int i = 0; i < cacheNames.length; i++)
				getCache(cacheNames[i]).trim(true);

		}
	}
}
