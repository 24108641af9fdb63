/*
 * Photo-based chat background setter for one group. The base screen handles picking and cropping
 * to the display size. onImageSelected saves the path into the group's GroupConfig in the database
 * and GroupConfigCache, then sends message 2042 with the group id. The tip text is hidden, and
 * reset is handed to GroupChatBgSelectClickListener.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.GroupConfig;
import cn.Velmeria.PhonePlus.service.GroupConfigCache;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.data.db.GroupConfigDao;

public class GroupChatBgSelectAct extends BaseBgSelectAct {
    int groupId = 0;

    public static void start(Context context, int groupId) {
        Intent intent = new Intent(context, GroupChatBgSelectAct.class);
        intent.putExtra("KEY_GROUP_ID", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        groupId = getIntent().getIntExtra("KEY_GROUP_ID", 0);
        super.onCreate(savedInstanceState);
        bgUi.titleText.setText(StringResources.liao_tian_bei_jing);
        views.titleView.setVisibility(View.GONE);

        // Wired here because the base class leaves resetLayout without a listener.
        views.resetLayout.setOnClickListener(new GroupChatBgSelectClickListener(this));
    }

    @Override
    protected void onImageSelected(String filePath) {

        // Same update-or-insert as GroupChatBgDownAct, so the cache always holds the config with
        // the new path.
        GroupConfig entry = GroupConfigDao.queryByGroupId(groupId);
        if (entry != null) {
            GroupConfigDao.updateMessageBgPath(groupId, filePath);
            entry.setMessageBgPath(filePath);
            GroupConfigCache.getInstance().putGroupConfig(groupId, entry);
        } else {
            GroupConfig config = new GroupConfig();
            config.setGroupId(groupId);
            config.setMessageBgPath(filePath);
            GroupConfigDao.insertConfig(config);
            GroupConfigCache.getInstance().putGroupConfig(groupId, config);
        }
        // Unlike the download screen's empty 2042, this message names the group.
        Bundle data = new Bundle();
        data.putInt("KEY_GROUP_ID", groupId);
        HandlerManager.getInstance().sendMessage(2042, data);

    }

    @Override
    protected int getCropWidth() {
        // The crop fills the whole display, measured in pixels.
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected int getCropHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
