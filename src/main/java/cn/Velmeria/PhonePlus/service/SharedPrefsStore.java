package cn.Velmeria.PhonePlus.service;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import cn.Velmeria.PhonePlus.utils.prefs.PreferenceStore;

class SharedPrefsStore implements PreferenceStore {

    /**
     * One editor is fetched here and reused for every write. Every put and remove calls apply,
     * which is why the lint warning is suppressed.
     */
    @SuppressLint({"CommitPrefEdits"})
    SharedPrefsStore(SharedPreferences sharedpreferences)
    {
        prefs = sharedpreferences;
        editor = prefs.edit();
    }

    @Override
    public void put(String s, Object obj)
    {
        android.content.SharedPreferences.Editor editor1 = editor;
        // Only String, Integer, Float, Long and Boolean are accepted. Anything else, null
        // included, throws before apply.
        if(obj instanceof String)
        {
            editor1.putString(s, (String)obj);
        } else
        if(obj instanceof Integer)
        {
            editor1.putInt(s, ((Integer)obj).intValue());
        } else
        if(obj instanceof Float)
        {
            editor1.putFloat(s, ((Float)obj).floatValue());
        } else
        if(obj instanceof Long)
        {
            editor1.putLong(s, ((Long)obj).longValue());
        } else
        if(obj instanceof Boolean)
        {
            editor1.putBoolean(s, ((Boolean)obj).booleanValue());
        } else
        {
            throw new IllegalArgumentException((new StringBuilder()).append("Cannot put data: ").append(obj).append(", unsupported type. Supported types: String, Integer, Long, Float and Boolean.").toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor1.apply();
    }

    @Override
    public void remove(String s)
    {
        editor.remove(s).apply();
    }

    @Override
    public String getStringOrDefault(String s, String s1)
    {
        return prefs.getString(s, s1);
    }

    @Override
    public String getString(String s)
    {
        // A missing key yields an empty string rather than null.
        return getStringOrDefault(s, "");
    }

    @Override
    public boolean getBooleanOrDefault(String s, boolean flag)
    {
        return prefs.getBoolean(s, flag);
    }

    @Override
    public float getFloatOrDefault(String s, float f)
    {
        return prefs.getFloat(s, f);
    }

    @Override
    public int getIntOrDefault(String s, int i)
    {
        return prefs.getInt(s, i);
    }

    @Override
    public int getInt(String s)
    {
        // A missing key reads as 0. A value stored under another type makes SharedPreferences
        // throw ClassCastException.
        return getIntOrDefault(s, 0);
    }

    @Override
    public long getLongOrDefault(String s, long l)
    {
        return prefs.getLong(s, l);
    }

    @Override
    public long getLong(String s)
    {
        return getLongOrDefault(s, 0L);
    }

    private SharedPreferences prefs;
    private android.content.SharedPreferences.Editor editor;
}
