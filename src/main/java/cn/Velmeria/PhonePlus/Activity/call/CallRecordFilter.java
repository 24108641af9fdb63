/*
 * A Filter that loads call logs on the Filter worker thread and hands them to the adapter on the
 * UI thread. An empty constraint loads all log summaries, while any other text is T9-matched
 * against the contact list.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.text.TextUtils;
import android.widget.Filter;

import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.CallLogT9Helper;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Filter for filtering list of call log.
 */
class CallRecordFilter extends Filter {
    /**
     * Held weakly, so a pending filter does not keep the adapter alive.
     */
    Reference<CallRecordAdapter> adapterRef;
    
    CallRecordFilter(CallRecordAdapter adapter) {
        adapterRef = new WeakReference<>(adapter);
    }
    
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<CallLog> result;
        
        // Null and "" both count as empty here.
        if (TextUtils.isEmpty(constraint)) {
            result = CallLogDao.readAllCallLogs(CallLogDao.queryCallLogSummaries());
        } else {
            result = CallLogT9Helper.filterCallLogs(CallLogDao.queryContactList(), constraint.toString());
        }
        
        FilterResults results = new FilterResults();
        // A null result becomes count 0 and null values, which setRecords treats as a request to
        // clear the list.
        if (result != null) {
            results.count = result.size();
            results.values = result;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }
    
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        CallRecordAdapter adapter = adapterRef.get();
        // If the adapter has already been collected, the results are discarded.
        if (adapter != null) {
            //noinspection unchecked
            adapter.setRecords((List<CallLog>) results.values);
        }
    }
}
