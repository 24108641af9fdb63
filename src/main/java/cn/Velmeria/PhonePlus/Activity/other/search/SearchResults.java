package cn.Velmeria.PhonePlus.Activity.other.search;

import java.util.List;

/**
 * Filter output (the values of the filter results) that also carries the split keywords used
 * for highlighting.
 */
class SearchResults {
    public String[] keywords;
    public List<SearchItem> items;
}
