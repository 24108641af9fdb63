package cn.Velmeria.PhonePlus.common;

public enum Typed$EAttachType
{
    /**
     * The first argument is an extension, the second a tag such as "_s", and the third a code
     * shared by variants of one kind (0, 12, 13).
     */
    IMAGE_THUMB(".jpg", "_s", 0), IMAGE_BLUR_THUMB(".jpg", "_g", 0), IMAGE(".jpg", "", 0)
    , VOICE(".amr", "", 1),
    SHAKE_IMAGE_THUMB(".jpg", "_s", 12), SHAKE_IMAGE(".jpg", "", 12),
    CHANNEL_ICON(".jpg", "_n", 13), CHANNEL_ICON_PRESSED(".jpg", "", 13);
    private final String mSuffix;
    private final String mFileType;
    private final int mAttacheType;

    private Typed$EAttachType(String suffix, String fileType, int attacheType)
    {
        this.mSuffix = suffix;
        this.mFileType = fileType;
        this.mAttacheType = attacheType;
    }

}
