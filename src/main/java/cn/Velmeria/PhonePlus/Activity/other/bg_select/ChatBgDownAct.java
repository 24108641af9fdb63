/*
 * Downloadable chat background picker for one contact, or for the global chat background when
 * userId is 0. It gives the base screen goods type 2 and request code 4097 and uses
 * ChatBackgroundMatcher as the grid adapter. A choice is stored either in the secondary shared
 * prefs or in that user's UserConfig. The user id also goes into the JSON extra of each queued
 * download.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.adapter.ChatBackgroundMatcher;
import cn.Velmeria.PhonePlus.adapter.GoodsAdapter;
import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.UserConfigManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatBgDownAct extends BaseBgDownAct {
    /**
     * 0 when the intent has no KEY_USER_ID, which selects the global setting.
     */
    private int userId;

    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, ChatBgDownAct.class);
        intent.putExtra("KEY_USER_ID", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, because the base onCreate calls getTargetId, which
        // returns userId.
        userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onListLoaded(ArrayList<GoodsInfo> listGoods) {

    }

    @Override
    protected GoodsAdapter createAdapter() {
        ChatBackgroundMatcher adapter = new ChatBackgroundMatcher(getAppContext());
        return adapter;
    }

    @Override
    protected int getTitleRes() {
        return DrawableResources.bg_message;
    }

    @Override
    protected int getTargetId() {
        return userId;
    }

    @Override
    protected void applyBackground(boolean isDefault, boolean skipNotify, String path) {

        if (isDefault) {
            // The default is stored as the marker DEFAULT rather than a path, for global and
            // per-user storage alike.
            path = "DEFAULT";
        }
        // The global case writes the shared key; a per-user change is skipped when no UserConfig
        // exists for the id.
        if (userId == 0) {
            SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_CHAT_BACKGROUND", (Object) path);
        } else {
            UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(userId);
            if (userConfig != null) {
                userConfig.setMessageBgPath(path);
                UserConfigManager.getInstance().saveUserConfig(userConfig);
            }
        }
        // skipNotify is true while the image is still downloading, so no change message goes out
        // yet.
        if (!skipNotify) {
            HandlerManager.getInstance().sendEmptyMessage(2042);
        }
    }

    @Override
    protected void appendExtras(JSONObject json) {
        try {
            json.put("KEY_USER_ID", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getGoodsType() {

        // Non-zero, so the base onCreate keeps the screen open.
        return 2;
    }

    @Override
    protected int getRequestCode() {
        // Differs from the group screen's 4100, so each screen reacts only to its own download
        // messages.
        return 4097;
    }
}
