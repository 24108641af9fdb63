package cn.Velmeria.PhonePlus.Activity.other.task;

import android.support.v7.widget.ct;
import android.support.v7.widget.dt;
import android.view.ViewGroup;

/**
 * Shows the sign-in header at position 0 in front of the wrapped adapter's items.
 */
class WrappedAdapter extends ct{
    final TaskPageAdapter owner;
    final ct adapter;

    WrappedAdapter(TaskPageAdapter owner, ct adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public dt a(ViewGroup parent, int viewType) {
        dt holder = adapter.a(parent, viewType);
        // A null from the wrapped adapter is answered with the single shared signInHolder.
        if (holder == null) {
            return owner.signInHolder;
        } else {
            return holder;
        }
    }

    @Override
    public void a(dt holder, int position) {
        // Position 0 is the header and is not bound here; others map to position - 1.
        if (position > 0) {
            adapter.a(holder, position - 1);
        }
    }

    @Override
    public int a() {
        return adapter.a() + 1;
    }

    @Override
    public int a(int position) {
        // Position 0 always gives 0; the rest are shifted down by one.
        return position == 0 ? 0 : adapter.a(position - 1);
    }
}
