/*
 * Downloadable chat background picker for one group. It gives the base screen goods type 2 and
 * request code 4100 and shows items through ChatBackgroundFilter. Each choice is stored in the
 * group's GroupConfig, both in the database through GroupConfigDao and in GroupConfigCache. The
 * group id goes into the JSON extra of queued downloads.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.adapter.ChatBackgroundFilter;
import cn.Velmeria.PhonePlus.adapter.GoodsAdapter;
import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.model.GroupConfig;
import cn.Velmeria.PhonePlus.service.GroupConfigCache;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.data.db.GroupConfigDao;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatBgDownAct extends BaseBgDownAct {
    /**
     * 0 when the intent lacks KEY_GROUP_ID; applyBackground still uses that value as the group id.
     */
    private int groupId;

    public static void start(Context context, int groupId) {
        Intent intent = new Intent(context, GroupChatBgDownAct.class);
        intent.putExtra("KEY_GROUP_ID", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, because the base onCreate calls getTargetId, which
        // returns groupId.
        groupId = getIntent().getIntExtra("KEY_GROUP_ID", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onListLoaded(ArrayList<GoodsInfo> listGoods) {

    }

    @Override
    protected GoodsAdapter createAdapter() {
        ChatBackgroundFilter adapter = new ChatBackgroundFilter(getAppContext());
        return adapter;
    }

    @Override
    protected int getTitleRes() {
        return DrawableResources.bg_message;
    }

    @Override
    protected int getTargetId() {
        return groupId;
    }

    @Override
    protected void applyBackground(boolean isDefault, boolean skipNotify, String path) {
        if (isDefault) {
            // The default is saved as the marker DEFAULT rather than a path.
            path = "DEFAULT";
        }
        // Updates the existing row and its object, or inserts a new config; either way the cache
        // ends up holding the config with the new path.
        GroupConfig entry = GroupConfigDao.queryByGroupId(groupId);
        if (entry != null) {
            GroupConfigDao.updateMessageBgPath(groupId, path);
            entry.setMessageBgPath(path);
            GroupConfigCache.getInstance().putGroupConfig(groupId, entry);
        } else {
            GroupConfig config = new GroupConfig();
            config.setGroupId(groupId);
            config.setMessageBgPath(path);
            GroupConfigDao.insertConfig(config);
            GroupConfigCache.getInstance().putGroupConfig(groupId, config);
        }
        // Sent only once the image is in place; the message carries no group id.
        if (!skipNotify) {
            HandlerManager.getInstance().sendEmptyMessage(2042);
        }
    }

    @Override
    protected void appendExtras(JSONObject json) {
        try {
            json.put("KEY_GROUP_ID", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getGoodsType() {

        // Same goods type as ChatBgDownAct, so both screens request the same kind of goods.
        return 2;
    }

    @Override
    protected int getRequestCode() {
        // Differs from ChatBgDownAct's 4097, so download messages reach the right screen.
        return 4100;
    }
}
