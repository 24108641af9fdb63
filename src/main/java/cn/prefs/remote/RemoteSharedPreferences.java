package cn.prefs.remote;

import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences read and written through a PreferencesStore in the process that owns the
 * file. Every read fetches the current values, so writes made by other processes are seen.
 */
public class RemoteSharedPreferences implements SharedPreferences {
    private final IBinder binder;

    public RemoteSharedPreferences(RemotePrefsDescriptor descriptor) {
        this.binder = descriptor.binder;
    }

    @Override
    public Map<String, ?> getAll() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PreferencesStore.DESCRIPTOR);
            binder.transact(PreferencesStore.TRANSACTION_GET_ALL, data, reply, 0);
            reply.readException();
            HashMap<String, Object> map = new HashMap<String, Object>();
            reply.readMap(map, getClass().getClassLoader());
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if (e.getValue() instanceof String[]) {
                    e.setValue(PreferencesStore.toSet((String[]) e.getValue()));
                }
            }
            return map;
        } catch (RemoteException e) {
            return new HashMap<String, Object>();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private Object get(String key) {
        return getAll().get(key);
    }

    @Override
    public String getString(String key, String defValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Object v = get(key);
        return v instanceof Set ? (Set<String>) v : defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        Object v = get(key);
        return v instanceof Long ? (Long) v : defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        Object v = get(key);
        return v instanceof Float ? (Float) v : defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    @Override
    public boolean contains(String key) {
        return getAll().containsKey(key);
    }

    @Override
    public Editor edit() {
        return new RemoteEditor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    /** Collects changes and sends them to the store in one transaction. */
    private class RemoteEditor implements Editor {
        private final HashMap<String, Object> values = new HashMap<String, Object>();
        private final ArrayList<String> removed = new ArrayList<String>();
        private boolean clear;

        @Override
        public Editor putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        @Override
        public Editor putStringSet(String key, Set<String> value) {
            values.put(key, value == null ? null : value.toArray(new String[0]));
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            values.put(key, value);
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            values.put(key, value);
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            values.put(key, value);
            return this;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            values.put(key, value);
            return this;
        }

        @Override
        public Editor remove(String key) {
            removed.add(key);
            return this;
        }

        @Override
        public Editor clear() {
            clear = true;
            return this;
        }

        @Override
        public boolean commit() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(PreferencesStore.DESCRIPTOR);
                data.writeInt(clear ? 1 : 0);
                data.writeStringList(removed);
                data.writeMap(values);
                binder.transact(PreferencesStore.TRANSACTION_COMMIT, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } catch (RemoteException e) {
                return false;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void apply() {
            commit();
        }
    }
}
