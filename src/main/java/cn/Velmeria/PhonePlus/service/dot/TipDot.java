/*
 * Base for persisted badge state: each subclass is kept as one cached instance, loaded from JSON
 * in the secondary preferences and written back there on each update, after which a change message
 * goes to HandlerManager. An instance must come from getTipDotFactory, because only that method
 * sets the storage key that update requires.
 */
package cn.Velmeria.PhonePlus.service.dot;

import android.os.Bundle;
import android.os.Message;
import android.util.AndroidRuntimeException;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

public abstract class TipDot {
    private static final Gson sGson = new Gson();
    private static final HashMap<String, TipDot> sFactoryMap = new HashMap<>();

    /**
     * Transient so Gson leaves it out of the stored JSON; only getTipDotFactory sets it.
     */
    transient String mkey;

    public abstract int getCount();

    public abstract boolean hasDot();

    protected abstract void clearImp();

    public final void clear() {
        clearImp();

        // Checks that the subclass really cleared everything; clear itself saves nothing, so an
        // update call is still needed to persist the cleared state.
        if (hasDot() || getCount() > 0) {
            throw new IllegalStateException("Not clean out.");
        }
    }

    public final void update(Serializable arg) {
        // Uses the same class lock as the synchronized static methods, so saving never interleaves
        // with loading or cache clearing.
        synchronized (TipDot.class) {
            if (mkey == null || mkey.trim().length() == 0) {
                throw new IllegalStateException("No key.");
            }

            SharedPrefsFactory.getInstance().getSecondaryPrefs().put(mkey, sGson.toJson(this));
            notifyTipDotChanged(arg);
        }
    }

    public final void update() {
        update(null);
    }

    public void notifyTipDotChanged(Serializable arg) {
        notifyTipDotChanged(this, arg);
    }

    public static void notifyTipDotChanged(TipDot dot, Serializable arg) {
        Bundle bundle = null;

        if (arg != null) {
            bundle = new Bundle();
            bundle.putSerializable("KEY_TOKEN", arg);
        }

        Message message = Message.obtain();
        message.what = 2095;
        message.obj = dot;
        message.setData(bundle);

        HandlerManager.getInstance().dispatchMessage(message);
    }

    public synchronized static <T extends TipDot> T getTipDotFactory(Class<T> tipDotClass) {
        String key;
        if (tipDotClass == TaskListTipDot.class) {
            key = "KEY_TASK_LIST";
        } else if (tipDotClass == MineTipDot.class) {
            key = "DOT_MINE";
        } else if (tipDotClass == GroupTipDot.class) {
            key = "KEY_GROUP";
        } else throw new AndroidRuntimeException(
                "TipDotFactory:" + tipDotClass.getName() + " not Found.");

        // The first call for a key reads its JSON, defaulting to "{}" so an unsaved dot starts
        // from its field defaults; later calls return that same instance until clearCache runs.
        TipDot factory = sFactoryMap.get(key);

        if (factory == null) {
            String factoryJs = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString(key, "{}");

            factory = sGson.fromJson(factoryJs, tipDotClass);
            factory.mkey = key;

            sFactoryMap.put(key, factory);
        }

        return (T) factory;
    }

    public synchronized static void clearCache() {
        sFactoryMap.clear();
    }
}
