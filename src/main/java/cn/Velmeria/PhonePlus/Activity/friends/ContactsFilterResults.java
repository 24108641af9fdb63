package cn.Velmeria.PhonePlus.Activity.friends;

import android.util.SparseIntArray;
import android.widget.Filter;

class ContactsFilterResults extends Filter.FilterResults {
    final ContactsFilter filter;
    SparseIntArray sectionIndex;

    ContactsFilterResults(ContactsFilter filter) {
        this.filter = filter;
    }
}
