/*
 * Gson model for one titled section: a title plus the GoldDetail rows listed under the data key.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GoldMonth {


    @SerializedName("title")
    private String title;

    @SerializedName("data")
    private ArrayList<GoldDetail> data;

    public String getTitle() {
        return title;
    }

    /**
     * Returns the parsed list itself; it is null when the JSON has no data key.
     */
    public ArrayList<GoldDetail> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GoldMonthData [title=" + title + ", detailDataList=" + data + "]";
    }

}
