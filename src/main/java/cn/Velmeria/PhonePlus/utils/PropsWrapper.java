package cn.Velmeria.PhonePlus.utils;

import cn.Velmeria.PhonePlus.model.PropsInfo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the payload's top-level "data" object holding one PropsInfo.
 */
class PropsWrapper {
    @SerializedName("data")
    PropsInfo data;
}
