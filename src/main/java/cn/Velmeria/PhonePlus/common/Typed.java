/*
 * Groups enums under one interface. BooleanType and FinishType map string codes in JSON through
 * Gson. EAttachType and EImageType fix strings and ints to each constant.
 */
package cn.Velmeria.PhonePlus.common;

import com.google.gson.annotations.SerializedName;

/**
 * Empty marker type. The enums below are named under it.
 */
public interface Typed {

    /**
     * Gson reads and writes these as the strings "1" and "0".
     */
    public enum BooleanType {
        @SerializedName("1") TRUE,
        @SerializedName("0") FALSE
    }

    public enum EAttachType
    {
        /**
         * Each constant holds an extension string, a second string and an int that related kinds
         * share.
         */
        IMAGE_THUMB(".jpg", "_s", 0), IMAGE_BLUR_THUMB(".jpg", "_g", 0), IMAGE(".jpg", "", 0)
        , VOICE(".amr", "", 1),
        SHAKE_IMAGE_THUMB(".jpg", "_s", 12), SHAKE_IMAGE(".jpg", "", 12),
        CHANNEL_ICON(".jpg", "_n", 13), CHANNEL_ICON_PRESSED(".jpg", "", 13);
        private final String mSuffix;
        private final String mFileType;
        private final int mAttacheType;

        private EAttachType(String suffix, String fileType, int attacheType)
        {
            this.mSuffix = suffix;
            this.mFileType = fileType;
            this.mAttacheType = attacheType;
        }

    }

    public enum EImageType
    {
        JPEG(0), PNG(1), ROUNDED_IMAGE(2)
        ,@Deprecated
        HEAD(3);
        private final int mType;

        private EImageType(int type)
        {
            this.mType = type;
        }
    }

    public enum FinishType
    {
        /**
         * Gson writes "0" and accepts either "0" or "finish" when reading.
         */
        @SerializedName(alternate={"finish"}, value="0")
        FINISHED,
        @SerializedName("1")
        UNFINISHED;

        /**
         * Null counts as finished, so an absent value reads as done.
         */
        public static boolean isFinished(FinishType type)
        {
            return (type == null) || (type == FINISHED);
        }
    }
}
