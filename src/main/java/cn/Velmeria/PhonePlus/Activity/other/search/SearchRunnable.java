/*
 * Reruns SearchActivity's filter on the search view's current text; SearchObserver posts it after
 * data changes.
 */
package cn.Velmeria.PhonePlus.Activity.other.search;

class SearchRunnable implements Runnable {

    final SearchActivity activity;

    SearchRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchFilter.filter(activity.searchView.getQuery());
    }
}
