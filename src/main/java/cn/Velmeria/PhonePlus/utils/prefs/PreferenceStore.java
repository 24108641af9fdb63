package cn.Velmeria.PhonePlus.utils.prefs;

/**
 * 偏好设置的包装器。
 */
public interface PreferenceStore {

    /**
     * @param key key
     * @param defValue 默认值
     * @return 若设置项不存在，则会返回默认值。
     */
    String getStringOrDefault(String key, String defValue);

    /**
     * @param key key
     * @param defValue 默认值
     * @return 若设置项不存在，则会返回默认值。
     */
    int getIntOrDefault(String key, int defValue);

    /**
     * @param key key
     * @param defValue 默认值
     * @return 若设置项不存在，则会返回默认值。
     */
    float getFloatOrDefault(String key, float defValue);

    /**
     * @param key key
     * @param defValue 默认值
     * @return 若设置项不存在，则会返回默认值。
     */
    long getLongOrDefault(String key, long defValue);

    /**
     * @param key key
     * @param defValue 默认值
     * @return 若设置项不存在，则会返回默认值。
     */
    boolean getBooleanOrDefault(String key, boolean defValue);

    String getString(String key);

    int getInt(String key);

    long getLong(String key);

    default String getString(String key, String defValue) {
        return getStringOrDefault(key, defValue);
    }

    default int getInt(String key, int defValue) {
        return getIntOrDefault(key, defValue);
    }

    default long getLong(String key, long defValue) {
        return getLongOrDefault(key, defValue);
    }

    default float getFloat(String key, float defValue) {
        return getFloatOrDefault(key, defValue);
    }

    default boolean getBoolean(String key, boolean defValue) {
        return getBooleanOrDefault(key, defValue);
    }

    /**
     * 放置键值对。
     */
    void put(String key, Object value);

    default void putValue(String key, Object value) {
        put(key, value);
    }

    void remove(String key);

}
