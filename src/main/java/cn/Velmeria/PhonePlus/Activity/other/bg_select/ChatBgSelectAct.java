/*
 * Photo-based chat background setter for one contact, or for the global background when no user id
 * is given. The crop matches the display size. In the global case the picked image is moved to a
 * fixed path and stored in the secondary prefs. For one contact its path is saved in that
 * UserConfig. Both cases announce the change with message 2042, and the per-user one carries the
 * id. Reset is handed to ChatBgSelectClickListener.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.UserConfigManager;

import java.io.File;

public class ChatBgSelectAct extends BaseBgSelectAct {
    /**
     * 0 means the global background; startDefault starts the screen without the extra, which gives
     * 0.
     */
    int userId = 0;

    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, ChatBgSelectAct.class);
        intent.putExtra("KEY_USER_ID", userId);
        context.startActivity(intent);
    }

    public static void startDefault(Context context) {
        Intent intent = new Intent(context, ChatBgSelectAct.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        super.onCreate(savedInstanceState);
        bgUi.titleText.setText(StringResources.liao_tian_bei_jing);
        // The tip text differs for one chat versus the global setting.
        if (userId != 0) {
            views.titleView.setText(StringResources.ying_yong_dao_dang_qian_Liao_tian_bei_jing);
        } else {
            views.titleView.setText(StringResources.she_zhi_de_bei_jing_jiang_yyd);
        }

        // Wired here because the base class leaves resetLayout without a listener.
        views.resetLayout.setOnClickListener(new ChatBgSelectClickListener(this));
    }

    @Override
    protected void onImageSelected(String filePath) {
        if (userId == 0) {
            File file = new File(filePath);
            String newFilePath = SdCardManager.getChatBackgroundPath();
            // Moves the picked file to the global background path; if the move fails, nothing is
            // stored or announced.
            boolean result = file.renameTo(new File(newFilePath));
            if (result) {
                SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_CHAT_BACKGROUND", (Object) newFilePath);
                HandlerManager.getInstance().sendEmptyMessage(2042);
            }
        } else {
            UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(userId);
            if (userConfig != null) {
                // The per-user case leaves the picked file in place and stores its own path.
                userConfig.setMessageBgPath(filePath);
                UserConfigManager.getInstance().saveUserConfig(userConfig);
                Bundle data = new Bundle();
                data.putInt("KEY_USER_ID", userId);
                // The bundle tells receivers which user's background changed.
                HandlerManager.getInstance().sendMessage(2042, data);
            }
        }

    }

    @Override
    protected int getCropWidth() {
        // Crop width and height are the display's pixel size, e.g. 1080 by 1920 on such a screen.
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected int getCropHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
