/*
 * Callback from the friend picker: the selected count in multi-choice mode, or the tapped user id
 * in single choice.
 */
package cn.Velmeria.PhonePlus.adapter;

public interface PickListener {
    public void onSelectedCountChanged(int selectedCount);
    public void onSingleChoiceClicked(int userId);
}
