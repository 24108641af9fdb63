package cn.Velmeria.PhonePlus.Activity.friends;

import android.database.DataSetObserver;
import android.view.View;

import cn.Velmeria.PhonePlus.utils.ViewUtils;

/**
 * Observer that toggles the "no data" empty view visibility based on
 * contact adapter content state.
 */
class EmptyViewObserver extends DataSetObserver {
    final ContactsFragment fragment;

    EmptyViewObserver(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        // An empty adapter shows noDataView and any row hides it. Invalidation applies the same
        // rule.
        ViewUtils.setVisibilityIfChanged(fragment.noDataView, fragment.contactAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onInvalidated() {
        ViewUtils.setVisibilityIfChanged(fragment.noDataView, fragment.contactAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
