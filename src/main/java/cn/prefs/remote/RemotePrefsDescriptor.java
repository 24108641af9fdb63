package cn.prefs.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a client needs to reach a PreferencesStore in another process: the store's binder.
 */
public class RemotePrefsDescriptor implements Parcelable {
    final IBinder binder;

    RemotePrefsDescriptor(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
    }

    public static final Creator<RemotePrefsDescriptor> CREATOR = new Creator<RemotePrefsDescriptor>() {
        @Override
        public RemotePrefsDescriptor createFromParcel(Parcel source) {
            return new RemotePrefsDescriptor(source.readStrongBinder());
        }

        @Override
        public RemotePrefsDescriptor[] newArray(int size) {
            return new RemotePrefsDescriptor[size];
        }
    };
}
