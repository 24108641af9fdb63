/*
 * Callback for a label row click; it receives the row's label index.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

public interface LabelActionListener {
    void onEditRemark(int labelIndex);
    void onAddFriend(int labelIndex);
}
