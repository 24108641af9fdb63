/*
 * Deprecated singleton that wraps SharedPrefsProvider's default and current-user preferences in
 * new SharedPrefsStore objects. getInstance is synchronized, so only one factory is created. Each
 * getter call returns a fresh store holding its own editor.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.utils.prefs.PreferenceStore;

@Deprecated
public class SharedPrefsFactory {

    private SharedPrefsFactory()
    {
    }

    public static synchronized SharedPrefsFactory getInstance()
    {
        if(instance == null)
        {
            instance = new SharedPrefsFactory();
        }
        return instance;
    }

    @Deprecated
    public PreferenceStore getDefaultPrefs()
    {
        return new SharedPrefsStore(SharedPrefsProvider.getDefaultPrefs());
    }

    @Deprecated
    public PreferenceStore getSecondaryPrefs()
    {
        return new SharedPrefsStore(SharedPrefsProvider.getCurrentUserPrefs());
    }

    private static SharedPrefsFactory instance;
}
