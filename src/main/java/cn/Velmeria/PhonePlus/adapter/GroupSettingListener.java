/*
 * Callbacks for the group settings grid, one each for a member cell, the add cell and the delete
 * cell, each given the clicked cell view.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.model.GroupMember;

public interface GroupSettingListener {

    void onItemClick(View itemView, GroupMember member);

    void onAddButtonClick(View addView);

    void onReduceButtonClick(View reduceView);
}
