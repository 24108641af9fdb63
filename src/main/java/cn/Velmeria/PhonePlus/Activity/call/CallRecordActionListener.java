/*
 * Callbacks that row listeners fire with the adapter and the row's current position.
 */
package cn.Velmeria.PhonePlus.Activity.call;

public interface CallRecordActionListener {
    void onRecordClick(CallRecordAdapter adapter, int position);
    
    void onDetailClick(CallRecordAdapter adapter, int position);
    
    boolean onRecordLongClick(CallRecordAdapter adapter, int position);
}
