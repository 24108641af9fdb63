/*
 * One recharge product as Gson reads it: integer rate, ID, bonus and tips, and a float price.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import com.google.gson.annotations.SerializedName;

public class RechargeProduct {
    @SerializedName("rate")
    public int rate;

    @SerializedName("product_id")
    public int productId;

    @SerializedName("bonus")
    public int bonus;

    @SerializedName("price")
    public float price;

    @SerializedName("tips")
    public int tips;
}
