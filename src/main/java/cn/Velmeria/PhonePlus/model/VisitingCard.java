/*
 * Converts a user-id and nickname card to and from a JSON object with keys uid and un; every
 * conversion catches JSONException and prints it instead of throwing.
 */
package cn.Velmeria.PhonePlus.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片
 */
public class VisitingCard {
    private int userId;             //ID
    private String userName;        //昵称

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "VisitingCard [userId=" + userId + ", userName=" + userName + "]";
    }

    public String toJsonString() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("uid", userId);
            // A null name is written as an empty string, so after a round trip userName is ""
            // rather than null.
            json.put("un", userName == null ? "" : userName);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static VisitingCard fromJson(JSONObject json) {
        VisitingCard card = null;
        try {
            // card exists before the reads, so a missing uid gives a card with userId 0 and
            // userName null instead of null.
            card = new VisitingCard();
            card.userId = json.getInt("uid");
            card.userName = json.getString("un");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return card;
    }

    public static VisitingCard fromJsonString(String cardString) {
        VisitingCard card = null;
        try {
            // Malformed text makes the constructor throw, so this returns null.
            JSONObject json = new JSONObject(cardString);
            card = fromJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return card;
    }
}
