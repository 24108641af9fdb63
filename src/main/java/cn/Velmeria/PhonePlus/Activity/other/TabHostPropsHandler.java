/*
 * On a successful, non-empty props list, replaces the stored props with the new list. It then sets
 * a pending key for the card type of each prop, skipping props id 1000201.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import java.util.ArrayList;

import cn.Velmeria.PhonePlus.model.PropsInfo;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.service.data.db.PropsInfoTable;
import cn.Velmeria.PhonePlus.service.http_handlers.PropsListHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class TabHostPropsHandler extends PropsListHandler {
	final TabHostAct activity;

	TabHostPropsHandler(TabHostAct activity, String tag, int lastId, int firstId, int pageSize) {
		super(tag, lastId, firstId, pageSize);
		this.activity = activity;
	}

	@Override
	public void onPropsResult(String tag, int code, int total, ArrayList<PropsInfo> propsList) {
		if (code != 0 || propsList == null || propsList.size() <= 0) {
			return;
		}
		// An error or empty response has already returned above, so the stored props are only
		// removed when a replacement list is about to be inserted.
		PropsInfoTable.deleteProps(null, null);
		PropsInfoTable.insertProps(propsList);
		int size = propsList.size();
		for (int i = 0; i < size; i++) {
			PropsInfo propsInfo = propsList.get(i);
			if (propsInfo.getPropsId() == 1000201) {
				continue;
			}
			String tab = StringUtils.getCardTypeName(propsInfo.getPropsId());
			// Called once per prop that is not skipped, in list order.
			UiStateHelper.setPendingKey(tab);
		}
	}
}
