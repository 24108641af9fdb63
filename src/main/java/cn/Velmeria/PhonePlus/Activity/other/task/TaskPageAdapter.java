/*
 * Screen adapter for the task page that places the sign-in header before the task items.
 * createAdapter wraps the ItemAdapter content in WrappedAdapter. It then registers
 * WrappedAdapterObserver on the content adapter, so content changes reach the wrapper shifted by
 * one position.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.Velmeria.PhonePlus.widget.ItemAdapter;
import cn.Velmeria.PhonePlus.widget.ItemScreen;
import cn.Velmeria.PhonePlus.widget.ItemViewHolder;

class TaskPageAdapter extends ItemScreen {
    SignInViewHolder signInHolder;

    public TaskPageAdapter(SignInViewHolder signIn, Context context) {
        super(context);
        this.signInHolder = signIn;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        final RecyclerView.Adapter<ItemViewHolder> contentAdapter = new ItemAdapter(this);
        RecyclerView.Adapter adapter = new WrappedAdapter(this, contentAdapter);
        // The observer is registered on the content adapter but notifies the wrapper that the
        // RecyclerView sees.
        contentAdapter.registerAdapterDataObserver(new WrappedAdapterObserver(this, adapter));
        return adapter;
    }
}
