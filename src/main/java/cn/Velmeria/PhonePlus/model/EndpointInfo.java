/*
 * Holds an endpoint and its name, converts them to and from a two-key JSON object, and compares
 * instances by those two strings. The expire time is kept alongside but takes part in neither
 * equality nor JSON. Both toString and hashCode build on isComplete, so every object missing
 * either string prints as an empty string and hashes alike.
 */
package cn.Velmeria.PhonePlus.model;

import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EndpointInfo {

    private String endpoint;                                           // 公司
    private String endpointName;                                       // 部门
    private long expireTime;                                         // 失效时间

    /**
     * 获取公司
     */
    public final String getEndpoint() {
        return endpoint;
    }

    /**
     * 设置公司
     */
    public final void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * 获取部门
     */
    public final String getEndpointName() {
        return endpointName;
    }

    /**
     * 设置部门
     */
    public final void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    /**
     * 公司或部门是否为空（为空时返回true）
     */
    public final boolean isComplete() {
        // Returns true when StringUtils.isBlank holds for either string, that is when the pair is
        // not usable; toString and hashCode rely on this meaning.
        return StringUtils.isBlank(endpoint) || StringUtils.isBlank(endpointName);
    }

    @Override
    public int hashCode() {
        // Hashing the toString text keeps hash and equals consistent, since equal fields give the
        // same text, e.g. endpoint a and name b both hash as the text a:b.
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof EndpointInfo) {
            EndpointInfo info = (EndpointInfo) o;

            // super.equals is the identity test from Object; otherwise both strings must match,
            // with null matching only null.
            result = super.equals(o) || (same(info.endpoint, endpoint) && same(info.endpointName, endpointName));
        }
        return result;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        String result = "";
        if (!isComplete()) {
            result = endpoint + ":" + endpointName;
        }
        return result;
    }

    public String toJson() {
        JSONObject result = null;
        String resultStr = "";

        if (!StringUtils.isBlank(endpoint) && !StringUtils.isBlank(endpointName)) {
            try {
                result = new JSONObject();
                result.put("ep", endpoint);
                result.put("en", endpointName);

                resultStr = result.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return resultStr;
    }

    public static EndpointInfo fromJson(JSONObject json) {
        EndpointInfo result = null;

        try {
            result = new EndpointInfo();
            // result is created before the reads, so a missing ep or en key returns an object with
            // the unread fields null rather than returning null.
            result.endpoint = json.getString("ep");
            result.endpointName = json.getString("en");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static EndpointInfo fromJsonString(String endpointStr) {
        EndpointInfo result = null;
        JSONObject json = null;

        try {
            // Malformed text makes the constructor throw, and the method then returns null.
            json = new JSONObject(endpointStr);
            result = fromJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
