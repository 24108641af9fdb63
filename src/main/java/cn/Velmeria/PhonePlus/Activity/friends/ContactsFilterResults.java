package cn.Velmeria.PhonePlus.Activity.friends;

import android.util.SparseIntArray;

/**
 * The contacts cursor (values), its row count and its letter index; the filter hands it on as
 * the values of its results.
 */
class ContactsFilterResults {
    final ContactsFilter filter;
    Object values;
    int count;
    SparseIntArray sectionIndex;

    ContactsFilterResults(ContactsFilter filter) {
        this.filter = filter;
    }
}
