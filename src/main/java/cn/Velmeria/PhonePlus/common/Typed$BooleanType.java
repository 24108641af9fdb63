package cn.Velmeria.PhonePlus.common;

import com.google.gson.annotations.SerializedName;

public enum Typed$BooleanType {
    /**
     * Gson maps the JSON string "1" to TRUE and "0" to FALSE, in both directions.
     */
    @SerializedName("1") TRUE,
    @SerializedName("0") FALSE
}
