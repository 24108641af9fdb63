package cn.Velmeria.PhonePlus.Activity.other.search;

import android.widget.Filter;

import java.util.List;

/**
 * Filter output that also carries the split keywords used for highlighting.
 */
class SearchResults extends Filter.FilterResults {
    public String[] keywords;
    public List<SearchItem> items;
}
