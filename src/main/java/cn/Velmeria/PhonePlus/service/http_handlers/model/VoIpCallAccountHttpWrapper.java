package cn.Velmeria.PhonePlus.service.http_handlers.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the VoIP account type the account response carries.
 */
public class VoIpCallAccountHttpWrapper {

    public static class VoIpCallAccount {
        @SerializedName("user_id")
        public String userId;
        @SerializedName("password")
        public String password;

        /**
         * Valid when both the user id and the password are set.
         */
        public boolean isValidate() {
            return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(password);
        }
    }
}
