/*
 * One URL entry with idx and url; UrlReportHandler sends idx as the list position.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import com.google.gson.annotations.SerializedName;

public class UrlInfo {
    @SerializedName("idx")
    public int idx;
    @SerializedName("url")
    public String url;

    @Override
    public String toString() {
        return "UrlInfo [idx=" + idx + ", url=" + url + "]";
    }
}
