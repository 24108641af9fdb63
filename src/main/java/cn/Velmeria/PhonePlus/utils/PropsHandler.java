/*
 * Stores a prop item pushed by the page and keeps a cached prop count in step. Gson parses the
 * payload through PropsWrapper, the expiry is normalized, and the item is written to
 * PropsInfoTable. When the table's count differs from the stored SDKEY_PROPS_COUNT, the new count
 * is saved and message 2205 is sent.
 */
package cn.Velmeria.PhonePlus.utils;

import cn.Velmeria.PhonePlus.model.PropsInfo;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.UiStateHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

class PropsHandler implements BridgeHandler {

    private final JsBridgeUtils utils;

    PropsHandler(JsBridgeUtils utils) {
        this.utils = utils;
    }

    @Override
    public void handle(String data, BridgeCallback callback) {
        try {
            PropsInfo propsInfo = new Gson().fromJson(new JsonParser()
                    .parse(data), PropsWrapper.class).data;
            // A payload without a "data" object leaves propsInfo null, and nothing is stored.
            if (propsInfo != null) {
                propsInfo.setExpired(TimeUtils.normalizeTimestamp(propsInfo
                        .getExpired()));
                // Prop id 1000201 skips the pending key and uses tryInsertProp. Every other id
                // sets the pending key from its card type name and uses insertPropAndPrune.
                if (propsInfo.getPropsId() != 1000201) {
                    UiStateHelper.setPendingKey(StringUtils.getCardTypeName(propsInfo.getPropsId()));
                }
                if (propsInfo.getPropsId() == 1000201) {
                    cn.Velmeria.PhonePlus.service.data.db.PropsInfoTable.tryInsertProp(propsInfo);
                } else {
                    cn.Velmeria.PhonePlus.service.data.db.PropsInfoTable.insertPropAndPrune(propsInfo);
                }
                int newCount = cn.Velmeria.PhonePlus.service.data.db.PropsInfoTable.countProps();
                // The message goes out only when the count actually changes: with 3 stored and 4
                // counted, 4 is saved and the message is sent once.
                if (newCount != SharedPrefsFactory.getInstance().getSecondaryPrefs()
                        .getInt("SDKEY_PROPS_COUNT")) {
                    SharedPrefsFactory.getInstance().getSecondaryPrefs()
                            .put("SDKEY_PROPS_COUNT", Integer.valueOf(newCount));
                    HandlerManager.getInstance().sendEmptyMessage(2205);
                }
            }
        } catch (Exception e) {
            // Any parse or storage error is printed, and the page gets no reply.
            e.printStackTrace();
        }
    }
}
