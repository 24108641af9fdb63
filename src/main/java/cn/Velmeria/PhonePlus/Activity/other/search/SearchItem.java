package cn.Velmeria.PhonePlus.Activity.other.search;

/**
 * One row of the search results: a section header or an entry. type is the section (1 contacts,
 * 2 call logs, 4 messages), data the entry's record (ContactRecord, CallLog or SearchResult,
 * null for a header), and position the index of the section's first row.
 */
class SearchItem {
    final int type;
    final Object data;
    final int position;
    final boolean isHeader;

    SearchItem(int type, Object data, int position, boolean isHeader) {
        this.type = type;
        this.data = data;
        this.position = position;
        this.isHeader = isHeader;
    }
}
