/*
 * Gson maps the JSON keys id, src and link onto three private fields, which callers can then only
 * read through the getters. There are no setters, so the values come from deserialization.
 * toString prints them for logging.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Advert implements Serializable {
    	@SerializedName("id")private String advId;  //广告的id
    	@SerializedName("src")private String imageUrl; //广告图片的url
    	@SerializedName("link")private String jumpUrl; //广告跳转地址

        public String getAdvId()
        {
            return advId;
        }

        public String getImageUrl()
        {
            return imageUrl;
        }

        public String getJumpUrl()
        {
            return jumpUrl;
        }

		@Override
		public String toString() {
			return "Advert{" +
					"imageUrl='" + imageUrl + '\'' +
					", jumpUrl='" + jumpUrl + '\'' +
					", advId='" + advId + '\'' +
					'}';
		}
}
