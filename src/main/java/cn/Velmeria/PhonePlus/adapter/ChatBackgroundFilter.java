/*
 * Decides whether a goods entry counts as selected by comparing its selection string with the
 * current chat background value. That value comes from the group config for a non-zero selection
 * mode, or from the secondary preferences when the config value is blank.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;

import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.model.GroupConfig;
import cn.Velmeria.PhonePlus.service.GroupConfigCache;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class ChatBackgroundFilter extends GoodsAdapter {

    public ChatBackgroundFilter(Context context) {
        super(context);
    }

    @Override
    protected boolean isItemSelected(GoodsInfo goodsInfo, String selection) {
        String bgPath = "";
        if (getSelectionMode() != 0) {
            GroupConfig config = GroupConfigCache.getInstance().getGroupConfig(getSelectionMode());
            if (config != null)
                bgPath = config.getMessageBgPath();
        }

        if (StringUtils.isBlank(bgPath)) {
            bgPath = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_CHAT_BACKGROUND", "DEFAULT");
        }

        // An entry with goods id -1 also counts as selected while the value is still "DEFAULT",
        // the fallback used when no preference was saved.
        return (goodsInfo.getGoodsId() == -1 && "DEFAULT".equals(bgPath)) || selection.equals(bgPath);
    }
}
