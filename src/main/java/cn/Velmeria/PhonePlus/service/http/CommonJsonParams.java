/*
 * Builds a JSON request body filled in with the logged-in user's id and auth key, fixed client
 * type and pid values, the version code under two keys, the language tag, and optionally a time
 * field. The int, long and double put overloads are overridden, so numbers written through them,
 * including the ones set here, are stored as strings. Callers add their own fields with put after
 * construction.
 */
package cn.Velmeria.PhonePlus.service.http;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.VersionManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJsonParams extends JSONObject {
    public CommonJsonParams() {
        this(true);
    }

    /**
     * Pass false to leave out the "t" field.
     */
    public CommonJsonParams(boolean appendTime) {
        try {
            MasterInfo user = LoginSession.getInstance().getMasterInfo();
            put("user_id", user.getUserId());
            put("login_auth_key", user.getAuthKey());
            put("c_type", 1);
            put("pid", 1);
            put("c_ver", VersionManager.getVersionCode());
            put("client_version", VersionManager.getVersionCode());
            put("lang", StringUtils.getLanguageTag());
            if (appendTime) {
                // Integer division by 1000 drops the remainder, so a server time of 1234567 is
                // stored as "1234".
                put("t", TimeUtils.getServerTime() / 1000L);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, so the object keeps whatever fields were put before
            // the failure.
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject put(String name, double value) throws JSONException {
        return super.put(name, String.valueOf(value));
    }

    @Override
    public JSONObject put(String name, int value) throws JSONException {
        return super.put(name, String.valueOf(value));
    }

    @Override
    public JSONObject put(String name, long value) throws JSONException {
        return super.put(name, String.valueOf(value));
    }
}
