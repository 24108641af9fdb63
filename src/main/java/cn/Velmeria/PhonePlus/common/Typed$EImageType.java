package cn.Velmeria.PhonePlus.common;

public enum Typed$EImageType
{
    /**
     * Codes 0 to 3 follow declaration order. HEAD is deprecated.
     */
    JPEG(0), PNG(1), ROUNDED_IMAGE(2)
    ,@Deprecated
    HEAD(3);

    private final int mType;

    private Typed$EImageType(int type)
    {
        this.mType = type;
    }


}
