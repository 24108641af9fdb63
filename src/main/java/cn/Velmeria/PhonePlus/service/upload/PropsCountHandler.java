/*
 * Stores the props count from a response in the secondary prefs, then posts message 2180.
 */
package cn.Velmeria.PhonePlus.service.upload;

import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

import org.json.JSONObject;

public class PropsCountHandler implements ResponseHandler {

    @Override
    public void onProgress(HttpOperation operation, int count) {

    }

    @Override
    public void onResponse(HttpOperation operation, int count, JSONObject jsonObj) {
        // Every exception is swallowed. A null jsonObj throws at the first optInt, so nothing is
        // stored or posted.
        try {
            JSONObject json = jsonObj;
            int zoneNum = json.optInt("thread_num", 0);// 空间
            int collectNum = json.optInt("collect_num", 0);// 收藏
            // Missing fields default to 0, so an absent props_num stores 0.
            int propsCount = json.optInt("props_num", 0);// 道具数量
            SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_PROPS_COUNT", Integer.valueOf(propsCount));
            HandlerManager.getInstance().sendEmptyMessage(2180);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

}
