package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

/**
 * Long click listener for call log list item.
 */
class CallRecordLongClickListener implements View.OnLongClickListener {
    final CallRecordAdapter adapter;
    final CallRecordHolder holder;
    
    CallRecordLongClickListener(CallRecordAdapter adapter, CallRecordHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        // A negative value from getAdapterPosition() consumes the long click without calling the listener.
        return position < 0 || adapter.listener.onRecordLongClick(adapter, position);
    }
}
