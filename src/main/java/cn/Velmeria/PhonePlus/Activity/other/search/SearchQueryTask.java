/*
 * Runs the message search for one conversation off the main thread and hands the rows to
 * MessagesSearchResultActivity.showResults.
 */
package cn.Velmeria.PhonePlus.Activity.other.search;

import cn.Velmeria.PhonePlus.service.WeakAsyncTask;

import java.util.List;

class SearchQueryTask
        extends WeakAsyncTask<MessagesSearchResultActivity, Void, Void, List<SearchItem>> {

    final MessagesSearchResultActivity activity;
    final SearchResult searchResult;

    SearchQueryTask(MessagesSearchResultActivity activity, MessagesSearchResultActivity owner,
                    SearchResult searchResult) {
        super(owner);
        this.activity = activity;
        this.searchResult = searchResult;
    }

    @Override
    protected List<SearchItem> doInBackground(Void... params) {
        StringBuilder keyword = new StringBuilder();
        // The keys are joined with % wildcards into one LIKE pattern, so {"a","b"} gives "%a%b%",
        // which matches content holding a and then b later on.
        for (String key : searchResult.keys) {
            keyword.append('%').append(key);
        }
        keyword.append('%');
        return MessagesSearchResultActivity.queryMessages(searchResult, keyword.toString());
    }

    @Override
    protected void onResult(MessagesSearchResultActivity target, List<SearchItem> results) {
        // A null target receives no results and they are dropped.
        if (target != null) {
            target.showResults(results, searchResult.keys);
        }
    }
}
