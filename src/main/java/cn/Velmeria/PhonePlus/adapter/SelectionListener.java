/*
 * Lets SelectFriendAdapter ask whether a friend may be selected, and report selection and count
 * changes.
 */
package cn.Velmeria.PhonePlus.adapter;

import cn.Velmeria.PhonePlus.model.SelectFriend;

public interface SelectionListener {
    boolean canSelect(SelectFriend friend, int selectedCount);

    void onSelectChanged(SelectFriend friend, boolean isSelected);

    void onCountChanged(int selectedCount);
}
