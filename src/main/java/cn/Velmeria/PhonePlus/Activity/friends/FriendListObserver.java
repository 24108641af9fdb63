/*
 * Watches the friend list's data set and refreshes FriendListAct's no-data view whenever the data
 * changes or is invalidated. It does this before passing the event on to the base observer.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.database.DataSetObserver;

class FriendListObserver extends DataSetObserver {
    final FriendListAct friendListAct;

    FriendListObserver(FriendListAct act) {
        this.friendListAct = act;
    }

    @Override
    public void onChanged() {
        this.friendListAct.updateNoDataView();
        super.onChanged();
    }

    @Override
    public void onInvalidated() {
        this.friendListAct.updateNoDataView();
        super.onInvalidated();
    }
}
