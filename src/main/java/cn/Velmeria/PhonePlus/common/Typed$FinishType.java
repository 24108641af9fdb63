package cn.Velmeria.PhonePlus.common;

import com.google.gson.annotations.SerializedName;

public enum Typed$FinishType
{
    /**
     * Gson reads "0" or "finish" as FINISHED and writes "0".
     */
    @SerializedName(alternate={"finish"}, value="0")
    FINISHED,
    @SerializedName("1")
    UNFINISHED;

    /**
     * A null type counts as finished.
     */
    public static boolean isFinished(Typed$FinishType type)
    {
        return (type == null) || (type == FINISHED);
    }
}
