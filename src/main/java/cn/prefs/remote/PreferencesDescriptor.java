package cn.prefs.remote;

import android.os.Parcel;

/**
 * The descriptor as the owning process hands it out for its PreferencesStore.
 */
public class PreferencesDescriptor extends RemotePrefsDescriptor {
    PreferencesDescriptor(PreferencesStore store) {
        super(store);
    }

    private PreferencesDescriptor(Parcel source) {
        super(source.readStrongBinder());
    }

    public static final Creator<PreferencesDescriptor> CREATOR = new Creator<PreferencesDescriptor>() {
        @Override
        public PreferencesDescriptor createFromParcel(Parcel source) {
            return new PreferencesDescriptor(source);
        }

        @Override
        public PreferencesDescriptor[] newArray(int size) {
            return new PreferencesDescriptor[size];
        }
    };
}
