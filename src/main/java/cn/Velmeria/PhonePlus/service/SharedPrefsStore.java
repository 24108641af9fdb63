/*
 * PreferenceStore backed by an Android SharedPreferences. One editor is obtained in the
 * constructor and reused by every put and remove, each of which applies at once. Reads go straight
 * to the preferences, with getString, getInt and getLong falling back to "", 0 and 0.
 */
package cn.Velmeria.PhonePlus.service;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import cn.Velmeria.PhonePlus.utils.prefs.PreferenceStore;

class SharedPrefsStore implements PreferenceStore {

    /**
     * The lint warning is suppressed because edit() is called here without a commit. The editor is
     * kept and applied after each change instead.
     */
    @SuppressLint({"CommitPrefEdits"})
    SharedPrefsStore(SharedPreferences sharedPreferences)
    {
        prefs = sharedPreferences;
        editor = prefs.edit();
    }

    @Override
    public void put(String key, Object value)
    {
        // The value's runtime type picks the editor method. There is no Double or Set branch, so a
        // Double such as 1.5, or null, reaches the exception.
        if(value instanceof String)
        {
            editor.putString(key, (String)value);
        } else
        if(value instanceof Integer)
        {
            editor.putInt(key, ((Integer)value).intValue());
        } else
        if(value instanceof Float)
        {
            editor.putFloat(key, ((Float)value).floatValue());
        } else
        if(value instanceof Long)
        {
            editor.putLong(key, ((Long)value).longValue());
        } else
        if(value instanceof Boolean)
        {
            editor.putBoolean(key, ((Boolean)value).booleanValue());
        } else
        {
            throw new IllegalArgumentException((new StringBuilder()).append("Cannot put data: ").append(value).append(", unsupported type. Supported types: String, Integer, Long, Float and Boolean.").toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read through prefs right after sees the new value.
        editor.apply();
    }

    @Override
    public void remove(String key)
    {
        editor.remove(key).apply();
    }

    @Override
    public String getStringOrDefault(String key, String defaultValue)
    {
        // The typed getters throw ClassCastException if the key holds a value of another type.
        return prefs.getString(key, defaultValue);
    }

    @Override
    public String getString(String key)
    {
        return getStringOrDefault(key, "");
    }

    @Override
    public boolean getBooleanOrDefault(String key, boolean defaultValue)
    {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public float getFloatOrDefault(String key, float defaultValue)
    {
        return prefs.getFloat(key, defaultValue);
    }

    @Override
    public int getIntOrDefault(String key, int defaultValue)
    {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public int getInt(String key)
    {
        return getIntOrDefault(key, 0);
    }

    @Override
    public long getLongOrDefault(String key, long defaultValue)
    {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public long getLong(String key)
    {
        return getLongOrDefault(key, 0L);
    }

    private SharedPreferences prefs;
    private android.content.SharedPreferences.Editor editor;
}
