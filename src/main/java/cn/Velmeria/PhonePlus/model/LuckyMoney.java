/*
 * Carries one red packet's fields and converts them to and from a JSON object with the short keys
 * cnt, rt, redid, fdou, edt, c and recv, using the same key set in both directions. fromJsonString
 * parses text and hands it to fromJson, which reads every key in a fixed order. hashCode is
 * derived from toString, so it covers all seven fields.
 */
package cn.Velmeria.PhonePlus.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyMoney {
    private int count;
    private int type;
    private long redId;
    private int diamond;
    private long expireDate;//时间戳
    private String content;
    private int receive;

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRedId() {
        return redId;
    }

    public void setRedId(long redId) {
        this.redId = redId;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

    /**
     * Returns an empty string if a put fails. A null content drops the c key, because
     * JSONObject.put with a null value removes the mapping. Reading such a string back stops at c,
     * so content stays null and receive stays 0.
     */
    public String toJson() {
        String json = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("cnt", count);
            obj.put("rt", type);
            obj.put("redid", redId);
            obj.put("fdou", diamond);
            obj.put("edt", expireDate);
            obj.put("c", content);
            obj.put("recv", receive);
            json = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A missing or mistyped key still returns the partly filled object. Keys are read in the order
     * cnt, rt, redid, fdou, edt, c, recv, and each field after the failing key keeps its default.
     * Example: JSON without c fills count through expireDate and leaves content null and receive
     * 0.
     */
    public static LuckyMoney fromJson(JSONObject obj) {
        LuckyMoney luckyMoney = null;
        try {
            luckyMoney = new LuckyMoney();
            luckyMoney.count = obj.getInt("cnt");
            luckyMoney.type = obj.getInt("rt");
            luckyMoney.redId =obj.getLong("redid");
            luckyMoney.diamond = obj.getInt("fdou");
            luckyMoney.expireDate = obj.getLong("edt");
            luckyMoney.content = obj.getString("c");
            luckyMoney.receive = obj.getInt("recv");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return luckyMoney;
    }
    /**
     * Returns null only when the text itself is not valid JSON.
     */
    public static LuckyMoney fromJsonString(String jsonStr) {
        LuckyMoney luckyMoney = null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            luckyMoney = fromJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return luckyMoney;
    }

    /**
     * Hashes the toString text, so two objects with the same field values hash alike. Editing
     * toString changes hash values, and changing a field after the object is stored in a
     * hash-based collection moves its hash.
     */
    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        // Content is wrapped in single quotes. Every field appears here, so each one feeds
        // hashCode.
        return "LuckyMoney{" +
                "count=" + count +
                ", type=" + type +
                ", redId=" + redId +
                ", diamond=" + diamond +
                ", expireDate=" + expireDate +
                ", content='" + content + '\'' +
                ", receive=" + receive +
                '}';
    }
}
