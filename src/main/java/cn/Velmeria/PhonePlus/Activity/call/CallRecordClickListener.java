package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

/**
 * Click listener for a call log.
 */
class CallRecordClickListener implements View.OnClickListener {
    final CallRecordAdapter adapter;
    final CallRecordHolder holder;
    
    CallRecordClickListener(CallRecordAdapter adapter, CallRecordHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        // A negative value from getAdapterPosition() is ignored, so no callback is made.
        int position = holder.getAdapterPosition();
        if (position >= 0) {
            adapter.listener.onRecordClick(adapter, position);
        }
    }
}
