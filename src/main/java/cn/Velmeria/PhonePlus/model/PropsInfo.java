/*
 * Serializable prop record that Gson fills from the props_id and expired keys. The expiry can
 * later be overwritten with setExpired, while the id keeps its deserialized value.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PropsInfo implements Serializable
{

    @SerializedName("props_id")
    private int propsId;

    @SerializedName("expired")
    private long expired;

    public int getPropsId()
    {
        return propsId;
    }

    public long getExpired()
    {
        return expired;
    }

    public void setExpired(long expired)
    {
        this.expired = expired;
    }

    /**
     * Reports both fields for logging.
     */
    @Override
    public String toString()
    {
        return "PropsInfo [propsId=" + propsId + ", expired=" + expired + "]";
    }

}
