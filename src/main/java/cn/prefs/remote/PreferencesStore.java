package cn.prefs.remote;

import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Serves one SharedPreferences file to other processes. The owner process keeps the store; the
 * descriptor it hands out carries the store's binder, and RemoteSharedPreferences reads and writes
 * through it.
 */
public class PreferencesStore extends Binder {
    static final String DESCRIPTOR = "cn.prefs.remote.PreferencesStore";
    static final int TRANSACTION_GET_ALL = FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_COMMIT = FIRST_CALL_TRANSACTION + 1;

    private final SharedPreferences prefs;

    public PreferencesStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public PreferencesDescriptor getDescriptor() {
        return new PreferencesDescriptor(this);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_GET_ALL:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeMap(toParcelable(prefs.getAll()));
                return true;
            case TRANSACTION_COMMIT: {
                data.enforceInterface(DESCRIPTOR);
                boolean clear = data.readInt() != 0;
                ArrayList<String> removed = new ArrayList<String>();
                data.readStringList(removed);
                HashMap<String, Object> values = new HashMap<String, Object>();
                data.readMap(values, getClass().getClassLoader());
                SharedPreferences.Editor editor = prefs.edit();
                if (clear) {
                    editor.clear();
                }
                for (String key : removed) {
                    editor.remove(key);
                }
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    putValue(editor, e.getKey(), e.getValue());
                }
                boolean ok = editor.commit();
                reply.writeNoException();
                reply.writeInt(ok ? 1 : 0);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /** String sets travel as string arrays, since a Parcel map cannot hold a Set. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toParcelable(Map<String, ?> all) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object value = e.getValue();
            if (value instanceof Set) {
                value = ((Set<String>) value).toArray(new String[0]);
            }
            map.put(e.getKey(), value);
        }
        return map;
    }

    static Set<String> toSet(String[] values) {
        return new HashSet<String>(Arrays.asList(values));
    }

    static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof String) editor.putString(key, (String) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof String[]) editor.putStringSet(key, toSet((String[]) value));
        else if (value == null) editor.remove(key);
    }
}
