/*
 * Runs the filter constraint as a raw SQL query and swaps the resulting cursor into the fragment's
 * contact adapter. performFiltering packs a ContactsFilterResults (the cursor, its row count and a
 * first-letter section index) into the framework's FilterResults. publishResults unpacks it and
 * sets fragment.letterIndex and the adapter cursor in the same step, so the index describes the
 * cursor being shown.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.database.Cursor;
import android.util.SparseIntArray;
import android.widget.Filter;

import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class ContactsFilter extends Filter {
    final ContactsFragment fragment;

    ContactsFilter(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ContactsFilterResults contacts = queryContacts(constraint);
        FilterResults results = new FilterResults();
        results.values = contacts;
        results.count = contacts.count;
        return results;
    }

    protected ContactsFilterResults queryContacts(CharSequence constraint) {
        // The constraint text itself is used as the SQL statement.
        Cursor cursor = ProviderClient.queryRawSql(constraint.toString(), null);

        ContactsFilterResults filterResults = new ContactsFilterResults(this);
        if (cursor != null) {
            filterResults.values = cursor;
            filterResults.count = cursor.getCount();
            filterResults.sectionIndex = buildSectionIndex(cursor);
        } else {
            filterResults.count = 0;
            filterResults.values = null;
            filterResults.sectionIndex = new SparseIntArray();
        }

        return filterResults;
    }

    // Maps the first character of each sort key to the position of the first row starting with it.
    private SparseIntArray buildSectionIndex(Cursor cursor) {
        SparseIntArray information = new SparseIntArray();

        // preLetter starts as a newline, so the first non-blank key is recorded. For the keys
        // "Anna", "Alex", "Bob" the index maps 'A' to 0 and 'B' to 2.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            char preLetter = '\n';
            int colIdx = cursor.getColumnIndex("sort_key");
            do {
                String displayName = cursor.getString(colIdx);
                // Inside do-while, continue still reaches moveToNext, so a blank key skips only
                // its own row.
                if (StringUtils.isBlank(displayName))
                    continue;

                char currentLetter = displayName.charAt(0);
                if (currentLetter != preLetter) {
                    information.put(currentLetter, cursor.getPosition());
                    preLetter = currentLetter;
                }
            } while (cursor.moveToNext());
        }

        return information;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        final Cursor oldCursor = fragment.contactAdapter.getCursor();

        ContactsFilterResults contacts = (ContactsFilterResults) results.values;
        // Handing the same cursor back is skipped, and a null cursor keeps the old data.
        // CursorAdapter.changeCursor closes the cursor it replaces.
        if (contacts.values != null && contacts.values != oldCursor) {
            final Cursor newCursor = (Cursor) contacts.values;
            fragment.letterIndex = contacts.sectionIndex;
            fragment.contactAdapter.changeCursor(newCursor);
        }
    }
}
