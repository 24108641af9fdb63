/*
 * Marks which chat background in the goods list is the one in use. The stored path comes from the
 * user config for the current selection mode; when the mode is 0 or that config has a blank path,
 * it comes from the SDKEY_CHAT_BACKGROUND preference instead, which defaults to "DEFAULT".
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;

import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class ChatBackgroundMatcher extends GoodsAdapter{

	public ChatBackgroundMatcher(Context context) {
		super(context);
	}

	@Override
	protected boolean isItemSelected(GoodsInfo goodsInfo, String path) {
		String componentPath = null;
		if (getSelectionMode() != 0) {
			UserConfig config = UserConfigManager.getInstance().getUserConfig(getSelectionMode());
			if (config != null) {
				componentPath = config.getMessageBgPath();
			}
		}
		if (StringUtils.isBlank(componentPath)) {
			componentPath = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_CHAT_BACKGROUND", "DEFAULT");
		}
		// Goods id -1 is selected when the resolved path is "DEFAULT", as it is when nothing was
		// ever stored; every other item matches only by exact path, and path must not be null.
		return (goodsInfo.getGoodsId() == -1 && "DEFAULT".equals(componentPath)) || path.equals(componentPath);
	}
}
