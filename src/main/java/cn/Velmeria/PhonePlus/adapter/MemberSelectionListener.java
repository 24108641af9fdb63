/*
 * Receives the number of selected members after each row tap in edit mode.
 */
package cn.Velmeria.PhonePlus.adapter;

public interface MemberSelectionListener {
    void onSelectionChanged(int count);
}
