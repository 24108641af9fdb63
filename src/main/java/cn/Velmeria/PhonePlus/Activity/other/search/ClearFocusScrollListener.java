package cn.Velmeria.PhonePlus.Activity.other.search;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for SearchActivity's result list. The idle and settling states both count as not
 * dragging.
 */
class ClearFocusScrollListener extends RecyclerView.OnScrollListener {

    final SearchActivity activity;

    ClearFocusScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Clear the search view's focus whenever the list is not being dragged.
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.searchView.clearFocus();
        }
    }
}
