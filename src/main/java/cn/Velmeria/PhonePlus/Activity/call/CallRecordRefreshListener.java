/*
 * Keeps the fragment's empty-state view in step with full data-set changes.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.support.v7.widget.RecyclerView;

class CallRecordRefreshListener extends RecyclerView.AdapterDataObserver {

    final CallFragment fragment;

    CallRecordRefreshListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only full changes are handled, so item-range notifications such as notifyItemRemoved do not
     * trigger it.
     */
    @Override
    public void onChanged() {
        fragment.updateEmptyState();
    }

}
