/*
 * Handles a JSON reply that holds a "gif" token. When that token differs from the one saved under
 * SDKEY_GIF_TOKEN, the new value is saved and the type list is requested again from since id 0.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GifTokenResponseHandler implements StringResultCallback {
    final GifTypeListAct activity;

    GifTokenResponseHandler(GifTypeListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String jsonString) {
        try {
            JSONObject jsnData = new JSONObject(jsonString);
            // optLong gives 0 for a missing or non-numeric key, and 0 is also the stored default.
            long gifToken = jsnData.optLong("gif");
            long local = SharedPrefsFactory.getInstance().getSecondaryPrefs().getLong("SDKEY_GIF_TOKEN", 0L);
            if (gifToken != local) {
                SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GIF_TOKEN", Long.valueOf(gifToken));
                activity.requestTypes(0L);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
