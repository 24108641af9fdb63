package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

/**
 * Click listener for call log detail.
 */
class CallRecordDetailClickListener implements View.OnClickListener {
    final CallRecordAdapter adapter;
    final CallRecordHolder holder;
    
    CallRecordDetailClickListener(CallRecordAdapter adapter, CallRecordHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // A negative value from getAdapterPosition() is ignored, so no callback is made.
        if (position >= 0) {
            adapter.listener.onDetailClick(adapter, position);
        }
    }
}
